/*
 * Runs on the Swing event thread once the trend scroll bar reaches its end, making the chart's
 * time axis auto-range again at its current visible width.
 */
package gui.trend;

import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.plot.XYPlot;

class AutoRangeTask implements Runnable {
	
	final ScrollListener listener;
	
	AutoRangeTask(ScrollListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void run() {
		JFreeChart chart = listener.panel.chartPanel.getChart();
		XYPlot plot = chart.getXYPlot();							
		ValueAxis axis = plot.getDomainAxis();					
		// Fixing the auto range first keeps the present width once the bounds are restored.
		axis.setFixedAutoRange(axis.getRange().getLength());
		try {
			listener.panel.chartPanel.restoreAutoDomainBounds();
		} catch(NullPointerException e) {
			
		}		
	}
	
}
