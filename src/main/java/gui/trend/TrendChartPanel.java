/*
 * Chart panel that paints the chart and then draws the zoom rectangle held by the trend panel's
 * controls on top of it.
 */
package gui.trend;

import java.awt.Graphics;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;

class TrendChartPanel extends ChartPanel {

	final TrendPanel panel;

	TrendChartPanel(TrendPanel panel, JFreeChart chart) {		
		super(chart);		
		this.panel = panel;			
	}
		
    /**
     * Handles a 'paint' event.
     *
     * @param g  the graphics device for drawing on.
     */
    @Override
    public void paintComponent(Graphics g) {
        try {
        	// The listed exceptions from drawing the chart are caught, so the zoom rectangle is
        	// still painted.
        	super.paintComponent(g);
        } catch (NullPointerException e) {
        	
        } catch (IndexOutOfBoundsException x) {
        	
        }
        
        try {
        	panel.chartControls.repaintZoomRectangle(g);
        } catch (Exception e) {
        	
        }        
    }
    
}
