package gui.chart;

import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

import javax.swing.JScrollBar;
import javax.swing.JScrollPane;

import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.event.AxisChangeEvent;
import org.jfree.chart.event.AxisChangeListener;
import org.jfree.chart.event.ChartChangeEvent;
import org.jfree.chart.event.ChartChangeEventType;
import org.jfree.chart.event.ChartChangeListener;
import org.jfree.chart.plot.XYPlot;
import org.jfree.data.Range;
import org.jfree.data.general.DatasetChangeEvent;
import org.jfree.data.general.DatasetChangeListener;
import org.jfree.data.xy.XYDataset;

/**
 * JScrollBar Synchronizer class.
 * Workaround class to ensure synchronizing the ValueAxis data with the JScrollBar in the trend chart dialog.
 */
public class ChartScrollBarSync implements AdjustmentListener, AxisChangeListener, ChartChangeListener, DatasetChangeListener {

    private JScrollBar scrollBar;           // The JScrollBar
    private JFreeChart chart;               // The chart containing the ValueAxis
    private ValueAxis axis;                 // The axis to synchronize
    private double scale;                   // The scale used to convert data to scrollBar values
    /**
     * Re-entrancy guard. Moving the scrollbar sets the axis range, which fires axisChanged, and
     * without the guard that event would reset the scrollbar mid-drag.
     */
    private boolean updating = false;

    // Fields to storing the statistics of the data
    private double dataMin;                 // The minimum data value.
    private double dataMax;                 // The maximum data value.
    private double axisMin;                 // The current axis minimum value.
    private double axisMax;                 // The current axis maximum value.
    private double axisLength;              // The length of the Axis

    /**
     * The scrollbar always spans 0..MAX_SCROLL, which is mapped onto the whole data range
     * including the upper margin.
     */
    private static int MAX_SCROLL = 1000000;    // the maximum value on the scrollbar.

    /**
     * How the scrollbar appears.
     */
    protected int scrollPolicy = JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED;

    /**
     * Creates a new plot-scrollbar connector for the specified elements.
     */
    public ChartScrollBarSync(JScrollBar scrollBar, JFreeChart chart, ValueAxis axis) {
        this.scrollBar = scrollBar;
        this.chart = chart;
        this.axis = axis;
        axis.addChangeListener(this);
        scrollBar.addAdjustmentListener(this);
        chart.addChangeListener(this);
        // Only datasets present now are registered. Datasets added later are picked up through
        // NEW_DATASET in chartChanged.
        registerDatasetListeners();
    }

    /**
     * Performs cleanup.
     */
    public void dispose() {
        axis.removeChangeListener(this);
        scrollBar.removeAdjustmentListener(this);
        chart.removeChangeListener(this);
        // Must run before chart is set to null, because it walks the chart's datasets. After
        // dispose, any further call fails.
        unregisterDatasetListeners();
        scrollBar = null;
        chart = null;
        axis = null;
    }

    /**
     * Sets the policy for displaying JScrollbars.
     */
    public void setScrollBarPolicy(int scrollPolicy) {
        switch (scrollPolicy) {
            case JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS:
            case JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED:
            case JScrollPane.HORIZONTAL_SCROLLBAR_NEVER:
            case JScrollPane.VERTICAL_SCROLLBAR_ALWAYS:
            case JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED:
            case JScrollPane.VERTICAL_SCROLLBAR_NEVER:
                this.scrollPolicy = scrollPolicy;
                break;
            default:
                throw new IllegalArgumentException("invalid ScrollBarPolicy");
        }
    }

    /**
     * Returns the ScrollBar policy.
     */
    public int getScrollBarPolicy() {
        return scrollPolicy;
    }

    /**
     * Handles an axis change event by updating the scrollbar.
     */
    public void axisChanged(AxisChangeEvent e) {
        updateScrollBar();
    }

    /**
     * Handles a chart change event.
     */
    public void chartChanged(ChartChangeEvent e) {
        if (e.getType() == ChartChangeEventType.DATASET_UPDATED) {
            updateScrollBar();
        } else if (e.getType() == ChartChangeEventType.NEW_DATASET) {
            registerDatasetListeners();
            updateScrollBar();
        } else if (e.getType() == ChartChangeEventType.GENERAL && !(e instanceof AxisChangeEvent)) {
            // Axis events already reach axisChanged directly, so they are skipped here.
            updateScrollBar();
        }
    }

    /**
     * Handles a dataset change event.
     */
    public void datasetChanged(DatasetChangeEvent e) {
        updateScrollBar();
    }

    /**
     * Registers this listener to receive change events from all the datasets in the plot.
     */
    public void registerDatasetListeners() {
        for (int i = 0; i < chart.getXYPlot().getDatasetCount(); i++) {
            XYDataset ds = chart.getXYPlot().getDataset(i);
            if (ds != null) {
                // Removing first keeps repeated registration from adding this listener twice.
                ds.removeChangeListener(this);
                ds.addChangeListener(this);
            }
        }
    }

    /**
     * Unregisters this listener so that it no longer receives dataset change events.
     */
    public void unregisterDatasetListeners() {
        for (int i = 0; i < chart.getXYPlot().getDatasetCount(); i++) {
            XYDataset ds = chart.getXYPlot().getDataset(i);
            if (ds != null) {
                ds.removeChangeListener(this);
            }
        }
    }

    /**
     * Computes the data and axis statistics.
     */
    protected boolean computeRange() {

        // Set the class fields to default values
        dataMin = 0.0;
        dataMax = 0.0;
        axisLength = 0.0;
        scale = 1.0;
        axisMin = 0.0;
        axisMax = 0.0;
        Range dataRange = null;

        // An empty or unmapped plot can throw here. That case counts as no data, and the scrollbar
        // is left unchanged.
        try {
            dataRange = chart.getXYPlot().getDataRange(axis);
        } catch (NullPointerException e) {
            //
        } catch (IndexOutOfBoundsException ae) {
            //
        }

        if (dataRange != null) {
            // Get the data range
            dataMin = dataRange.getLowerBound();
            // The upper margin is included so the scrollbar's end matches the maximum used by
            // alignAxisToData. For example, data 0..100 with margin 0.05 gives dataMax 105 and a
            // scale of about 9524.
            dataMax = dataRange.getUpperBound() + (dataRange.getLength() * axis.getUpperMargin());

            // Get the axis range
            axisMin = axis.getLowerBound();
            axisMax = axis.getUpperBound();
            axisLength = axis.getRange().getLength();

            // Compute the scaling factor for scrollbar units.
            scale = (double) MAX_SCROLL / (dataMax - dataMin);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Updates the scrollbar.
     */
    protected void updateScrollBar() {

        if (updating) {
            return;
        }

        updating = true;
        int extent = 0;
        int max = MAX_SCROLL;
        int min = 0;
        int value = 0;


        if (computeRange()) {
            // For a horizontal orientation, the left portion of the axis is displayed at the minimum scrollbar value, and the right portion of the axis
            // is displayed at a value which is the minimum value plus the maximum value. Normally, the maximum value is set to MAX_SCROLL.
                int min_scroll_pos = 0;
                int leftPos;
                int rightPos;

                // For example, data 0..105 with an axis of 20..40 gives leftPos 190476 and
                // rightPos 809523. Value becomes the smaller, 190476, and extent becomes 20 *
                // scale = 190476.
                if (scrollBar.getOrientation() == JScrollBar.HORIZONTAL) {
                    // Calculate value such that the left portion of the dataset is displayed.
                    leftPos = (int) ((axisMin - dataMin) * scale);
                    // Calculate value such that the right portion of the dataset is displayed.
                    rightPos = (int) ((dataMax - axisLength - dataMin) * scale);
                } else {
                    // For a vertical orientation the value is measured from the top of the data.
                    leftPos = (int) ((dataMax - axisMax) * scale);
                    rightPos = (int) ((dataMax - axisMax) * scale);
                }

                // Set the scrollbar value to the minimum
                value = Math.max(Math.min(leftPos, rightPos), min_scroll_pos);
                // Set the scrollbar thumb extent, which corresponds to the axis window.
                extent = (int) (axisLength * scale);

            // Scrollbar maximum is determined by the thumb extent and the maximum value.
            scrollBar.setValues(value, extent, min, max);

            // Set up scroll bar in set proportions, increments are set as a fraction of the maximum.
            scrollBar.setUnitIncrement((int) (.01 * MAX_SCROLL));
            // The unit increment is 1% of the scale (10000) and the block increment is 10%
            // (100000).
            scrollBar.setBlockIncrement((int) (.1 * MAX_SCROLL));

            switch (scrollPolicy) {
                case JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS:
                case JScrollPane.VERTICAL_SCROLLBAR_ALWAYS:
                    scrollBar.setVisible(true);
                    break;

                case JScrollPane.HORIZONTAL_SCROLLBAR_NEVER:
                case JScrollPane.VERTICAL_SCROLLBAR_NEVER:
                    scrollBar.setVisible(false);
                    break;

                case JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED:
                case JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED:
                    // The bar is shown only when the axis window covers less than the whole data
                    // range.
                    scrollBar.setVisible(extent < MAX_SCROLL);
                    break;

                default:
                    break;

            }
        }
        updating = false;
    }


    /**
     * Sets the axis range to match the scrollbar.
     */
    @Override
    public void adjustmentValueChanged(AdjustmentEvent event) {

        if (updating) {
            return;
        }

        updating = true;
        double dMin = 0.0;
        double dMax = 0.0;


        if (computeRange()) {
            if (scrollBar.getOrientation() == JScrollBar.HORIZONTAL) {
                // This is the inverse of leftPos. In the example, value 190476 maps back to 20,
                // and the axis length is kept.
                dMin = (scrollBar.getValue() / this.scale) + this.dataMin;
                dMax = dMin + this.axisLength;
            } else {
                dMax = this.dataMax - (scrollBar.getValue() / this.scale);
                dMin = dMax - this.axisLength;
            }

            if (dMax > dMin) {
                // Passing isAutoRange as the turn-off flag means scrolling always leaves
                // auto-range off.
                axis.setRange(new Range(dMin, dMax), axis.isAutoRange(), true);
            }

        }
        updating = false;
    }

    /**
     * Aligns ChartAxis with Data range.
     */
    public void alignAxisToData() {
        XYPlot xyp = chart.getXYPlot();
        Range r = xyp.getDataRange(this.axis);

        if (r != null) {
            // Moves the window to the end of the data and keeps its width. For example, data
            // 0..100, margin 0.05 and width 20 give 85..105.
            double max = r.getUpperBound() + (r.getLength() * this.axis.getUpperMargin());
            double min = max - this.axis.getRange().getLength();
            this.axis.setRange(min, max);
        }
    }
}
