/*
 * Reacts to any change of the chart's time axis by loading each configured parameter's stored
 * samples for the newly visible interval. The samples are queued with the progress listener, which
 * draws them once the chart is ready. The status label is set from TrendCharts.updating before and
 * after the load.
 */
package gui.trend;

import java.awt.Color;
import java.util.Hashtable;

import javax.swing.BorderFactory;

import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.event.AxisChangeEvent;
import org.jfree.chart.event.AxisChangeListener;
import org.jfree.chart.plot.XYPlot;

import app2.DebugLog;
import gui.chart.TrendCharts;
import resources.ResourceManager;

class AxisDataUpdater implements AxisChangeListener {
				
	final TrendPanel panel;
	
	AxisDataUpdater(TrendPanel panel) {
		this.panel = panel;
	}
	
  @Override
	public void axisChanged(AxisChangeEvent ev) {		 		
	  if (TrendCharts.updating) {
	    panel.statusLabel.setBorder(BorderFactory.createLineBorder(Color.WHITE));
	    panel.statusLabel.setText(ResourceManager.getMessage("idTrendUpdating"));                      
	  } else {
	    panel.statusLabel.setBorder(BorderFactory.createLineBorder(Color.LIGHT_GRAY));
	    panel.statusLabel.setText("");
	  }	  	 
	  
	  XYPlot plot = panel.chartPanel.getChart().getXYPlot();
	  ValueAxis axis = plot.getDomainAxis();	  
	  double timeA = axis.getLowerBound();
	  double timeB = axis.getUpperBound();	
	  try {	  
  	  Hashtable pending2 = new Hashtable();
  	  for (Object obj1: panel.config.parameters) {
  	    Parameter2 p = (Parameter2) obj1;
  	    
  	    try {
  	      // A NullPointerException here, as when no chart listener is set, just skips this
  	      // parameter; the trace prints only with a listener present and debug logging on.
  	      Hashtable pdata2 = panel.chartListener.loadSeriesRange(p, timeA, timeB);
  	      pending2.put(p, pdata2);
  	    } catch (NullPointerException e) {
  	      // No series available
  	      if (panel.chartListener != null && DebugLog.isEnabled())
  	        e.printStackTrace();
  	    }        
  	  }
  	  // Each entry maps a parameter to its loaded time-to-value table, the shape mergePending
  	  // folds into its queue.
  	  if (!pending2.isEmpty())
  	    panel.progressListener.mergePending(pending2);
	  } catch (Exception e) {} 	  	  	  
		
		if (TrendCharts.updating) {
			panel.statusLabel.setBorder(BorderFactory.createLineBorder(Color.WHITE));
			panel.statusLabel.setText(ResourceManager.getMessage("idTrendUpdating"));
		} else {
			panel.statusLabel.setBorder(BorderFactory.createLineBorder(Color.LIGHT_GRAY));
			panel.statusLabel.setText("");
		}
	}
	
}
