/*
 * Starts auto-ranging of the trend chart once the user releases the scroll bar at its end and no
 * update is running.
 */
package gui.trend;

import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

import javax.swing.JScrollBar;
import javax.swing.SwingUtilities;

import gui.chart.TrendCharts;

class ScrollListener implements AdjustmentListener {

	final TrendPanel panel;
	
	ScrollListener(TrendPanel panel) {
		this.panel = panel;
	}

	@Override
	public void adjustmentValueChanged(AdjustmentEvent ev) {
		if (ev.getValueIsAdjusting()) {
			return;
		}
		if (TrendCharts.updating) {
			return;
		}
		
		JScrollBar scrollBar = panel.scrollBar;
		// Example: with maximum 1000, visible amount 100 and unit increment 10, values from 890 up
		// count as the end.
		if (scrollBar.getValue() >= (scrollBar.getMaximum() -
				scrollBar.getUnitIncrement() - 
				scrollBar.getVisibleAmount())) {			
			SwingUtilities.invokeLater(new AutoRangeTask(this));
		}
	}
	
}
