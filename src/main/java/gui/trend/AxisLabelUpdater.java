/*
 * Keeps the time-span combo box in step with the chart's visible span, written in seconds.
 */
package gui.trend;

import java.text.DecimalFormat;

import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.event.AxisChangeEvent;
import org.jfree.chart.event.AxisChangeListener;

class AxisLabelUpdater implements AxisChangeListener {
	
	final TrendPanel panel;
	
  AxisLabelUpdater(TrendPanel panel) {
    this.panel = panel;
  }

  @Override
  public void axisChanged(AxisChangeEvent ev) {
    ValueAxis axis = (ValueAxis) ev.getAxis();      
    double value = axis.getRange().getLength();
    // Skipping unchanged lengths avoids reformatting and touching the combo box on events that
    // only shift the axis.
    if (value == panel.lastValue) {
      return;
    }
    panel.lastValue = value;
    DecimalFormat format = (DecimalFormat) DecimalFormat.getNumberInstance();
    format.setMaximumFractionDigits(2);
    // The span is in milliseconds: 1500 becomes 1.5 s in a locale with a decimal point, with at
    // most two fraction digits.
    String formatted = format.format(value / 1000) + " s";                                          
    if (!panel.timeSpanBox.getSelectedItem().equals(formatted)) {                                
      panel.timeSpanBox.setSelectedItem(formatted);                                    
    }    
  }

}
