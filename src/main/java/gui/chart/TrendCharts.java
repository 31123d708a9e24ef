package gui.chart;

import java.awt.BasicStroke;
import java.awt.Color;
import java.util.Date;
import java.util.Hashtable;

import javax.swing.JOptionPane;

import main.Application;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.AxisLocation;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.ValueMarker;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.StandardXYItemRenderer;
import org.jfree.chart.renderer.xy.XYItemRenderer;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.data.general.Series;
import org.jfree.data.time.Millisecond;
import org.jfree.data.time.TimeSeries;
import org.jfree.data.time.TimeSeriesCollection;
import org.jfree.data.xy.XYDataset;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;
import org.jfree.ui.LengthAdjustmentType;
import org.jfree.ui.RectangleAnchor;
import org.jfree.ui.RectangleInsets;
import org.jfree.ui.TextAnchor;

import resources.ResourceManager;
import gui.util.GuiUtils;

/**
 * The TrendCharts class holds methods for updating the JFreeChart trend graph.
 */
public abstract class TrendCharts {

    /**
     * Direction value for addMarker that draws the marker across the range axis at a y value; any
     * other direction value is treated as a domain marker.
     */
    public static final int MODE_RANGE = 0;

    public static final int MODE_DOMAIN = 1;

    /**
     * Indicates whether information in the chart is currently being updated.
     */
    public static boolean updating = false;

    /**
     * The color used by default for rendering trend curves.
     */
    public final static Color NORMAL_COLOR = new Color(204, 102, 0);

    /**
     * The color used for rendering the trend curve whenever a delay of more than four seconds has been encountered.
     */
    public final static Color SLOW_COLOR = new Color(244, 0, 0);

    /**
     * The color used for rendering the trend curve whenever a delay of more than ten seconds has been encountered.
     */
    public final static Color VERY_SLOW_COLOR = new Color(153, 0, 51);

    /**
     * The color to be used for rendering trend data waiting to be retrieved.
     */
    public static Color currentColor = NORMAL_COLOR;

    /**
     * Together with completedSteps, this drives getStatusText. Below 5000 total steps the status
     * always reads 100%.
     */
    static int totalSteps = 1;

    static int completedSteps = 1;

    /**
     * Set by DatasetLoadWorker for each source it starts. It must be non-null before getStatusText
     * is called.
     */
    static ChannelSource currentSource;

    /**
     * Makes showTrendWarning show its dialog at most once until this is reset to false.
     */
    public static boolean warningShown = false;

    /**
     * Hands the new series to SeriesInitWorker, which takes it when it is created, so a later
     * addSeries call does not change which series gets filled.
     */
    static XYSeries currentXYSeries = null;

    /**
     * Creates and returns a pre-configured trend chart.
     *
     * @return a JFreeChart displaying a trend graph
     */
    public static JFreeChart createDefaultChart() {
        return createTrendChart("", ResourceManager.getMessage("idTimeAxisLabel"));
    }

    /**
     * Creates a JFreeChart according to some default settings.
     */
    private static JFreeChart createTrendChart(String title, String xLabel) {
        JFreeChart chart;
        // Starts with no dataset. Datasets are added per channel by addSeries. Legend and tooltips
        // are on, URLs are off.
        chart = ChartFactory.createXYLineChart(title, xLabel, null, null, PlotOrientation.VERTICAL, true, true, false);
        XYPlot plot = chart.getXYPlot();
        plot.setAxisOffset(new RectangleInsets(4, 4, 4, 4));
        plot.setNoDataMessage(ResourceManager.getMessage("idNoDataAvailable"));
        plot.getDomainAxis().setAutoRange(true);
        // Axes and gridlines stay hidden while the chart is empty. addSeries shows them and
        // removeSeries hides them again.
        plot.getDomainAxis().setVisible(false);
        plot.setDomainGridlinesVisible(false);
        plot.getRangeAxis().setVisible(false);
        plot.setRangeGridlinesVisible(false);
        plot.setDomainCrosshairVisible(false);
        plot.setDomainCrosshairLockedOnData(true);
        plot.setRangeCrosshairVisible(false);
        plot.setRangeCrosshairLockedOnData(false);
        plot.setRangeAxisLocation(AxisLocation.BOTTOM_OR_LEFT);
        return chart;
    }


    public static void addMarker(JFreeChart chart, double value, Color color, float weight, String label, int direction) {
        XYPlot plot = chart.getXYPlot();

        ValueMarker marker = new ValueMarker(value);
        marker.setPaint(color);
        marker.setLabel(label);
        marker.setStroke(new BasicStroke(weight));
        // The label offset is added outside the marker line, so the label does not sit on the
        // line.
        marker.setLabelOffsetType(LengthAdjustmentType.EXPAND);

        if (direction == MODE_RANGE) {
            marker.setLabelAnchor(RectangleAnchor.TOP_LEFT);
            marker.setLabelTextAnchor(TextAnchor.BOTTOM_LEFT);
            plot.addRangeMarker(marker);
        } else {
            marker.setLabelAnchor(RectangleAnchor.TOP_RIGHT);
            marker.setLabelTextAnchor(TextAnchor.TOP_LEFT);
            plot.addDomainMarker(marker);

        }
    }

    /**
     * Creates and adds a dataset corresponding to the given parameter to the chart.
     *
     * @return index of new series
     */
    public static int addSeries(JFreeChart chart, ChannelSource series) {
        // create and attach series
        XYSeries trendSeries = new XYSeries(series.getChannelName());
        currentXYSeries = trendSeries;

        // The channel count is used as the dataset index, the renderer index and the key for axis
        // mapping. Two sources with the same count share one slot, and the later one replaces the
        // earlier.
        int series_index = attachSeries(chart, trendSeries, series.getChannelCount());

        // set range axis
        configureRangeAxis(chart, series_index, series.getChannelDescription(), series.getSampleValue(), series.getSampleTime());
        // Filling starts in the background once the axis has its range: points arriving while an
        // axis is still auto-ranged would give it the range of the points so far.
        new SeriesInitWorker(series).execute();

        // set color

        Color color;
        try {
            // Count 1 gives COLORS[0], and count n+1 wraps back to COLORS[0]. A count of 0 gives
            // index -1, which throws and so also falls back to COLORS[0].
            color = SeriesColors.COLORS[(series.getChannelCount() - 1) % SeriesColors.COLORS.length];
        } catch (ArrayIndexOutOfBoundsException e) {
            color = SeriesColors.COLORS[0];
        }
        setSeriesColor(chart, series_index, color);

        // The first series makes the axis and gridlines visible.
        chart.getXYPlot().getDomainAxis().setVisible(true);
        chart.getXYPlot().setDomainGridlinesVisible(true);
        chart.getXYPlot().setRangeGridlinesVisible(true);

        return series_index;
    }

    public static void removeSeries(JFreeChart chart, ChannelSource ps) {
        XYPlot plot = chart.getXYPlot();

        // remove range axis if it is not used by any other datasets
        ValueAxis axis = plot.getRangeAxisForDataset(ps.getChannelCount());
        // The axis is dropped unless a different dataset is still mapped to it. The check at 178
        // skips the dataset being removed.
        boolean remove_axis = true;
        for (int i = 0; i < plot.getDatasetCount(); i++) {
            XYDataset data = plot.getDataset(i);
            if ((data != null) && axis.equals(plot.getRangeAxisForDataset(i))) {
                if (plot.getDataset(ps.getChannelCount()) != data) {
                    remove_axis = false;
                    break;
                }
            }
        }
        if (remove_axis)
            TrendCharts.removeRangeAxis(plot, axis);

        // remove dataset
        TrendCharts.clearDataset(chart, ps.getChannelCount());

        // Clearing the renderer as well leaves the slot free for the next source with this channel
        // count.
        plot.setRenderer(ps.getChannelCount(), null);

        // With the last dataset gone, the chart returns to the empty look set up by
        // createTrendChart.
        if (countDatasets(plot) == 0) {
            plot.getDomainAxis().setVisible(false);
            plot.setDomainGridlinesVisible(false);
            plot.setRangeGridlinesVisible(false);
            plot.setDomainCrosshairVisible(false);
            plot.getRangeAxis().setVisible(false);
            plot.setRangeCrosshairVisible(false);
        }
    }

    /**
     * Attaches a series (dataset) to a plot.
     *
     * @return the index of the dataset
     */
    private static int attachSeries(JFreeChart chart, Series s, int index) {
        // Replaces any dataset already stored at this index. The cast requires an XYSeries.
        chart.getXYPlot().setDataset(index, new XYSeriesCollection((XYSeries) s));
        return index;
    }

    /**
     * Removes the complete dataset.
     */
    private static void clearDataset(JFreeChart chart, int index) {
        chart.getXYPlot().setDataset(index, null);
    }

    /**
     * Enters trend entries to the given chart for the parameter provided.
     */
    static void updateTrend(JFreeChart chart, ChannelSource series, Hashtable values) {
        new TrendUpdateWorker(values, series, chart).execute();
    }

    /**
     * Prepares the datasets for the given trend entries.
     */
    public static void loadDatasets(JFreeChart chart, Hashtable map) {
        new DatasetLoadWorker(map, chart).execute();
    }

    /**
     * Adds the given x value without a y value to the series of the specified source.
     *
     * @param chart the chart managing the series
     * @param ps the series itself
     * @param value the value for the addition
     */
    public static void addValue(JFreeChart chart, ChannelSource ps, double value) {
        // Adds or overwrites the point at x = value with a null y. If no XYSeriesCollection sits
        // at the channel's index, xs is null.
        XYSeries xs = (XYSeries) getSeries2(chart.getXYPlot().getDataset(ps.getChannelCount()), 0);
        synchronized (xs) {
            xs.addOrUpdate(value, null);
        }
    }

    /**
     * Fills the Series in the background with the values of the given source.
     *
     * @param s the Series to fill
     * @param ps The source containing the values
     */
    static void fillSeries(XYSeries s, ChannelSource ps) {
        new SeriesFillWorker(ps, s).execute();
    }

    /**
     * Binds the specified value axis to the XYDataset. The range and label are specified here.
     */
    public static void configureRangeAxis(JFreeChart chart, int index, String label, double lower, double upper) {
        // Reuses the first range axis whose label matches case-insensitively, or one with a null
        // label. Otherwise it creates a new axis in the first free slot.
        XYPlot plot = chart.getXYPlot();
        NumberAxis axis = null;
        label = (label != null) ? label : "";

        ValueAxis axis_ = null;
        int i = 0;
        // The loop runs to <= count on purpose. The empty slot, whether past the end or a gap,
        // yields a null axis, and the caught NullPointerException stops the loop with i at that
        // slot.
        for (; i <= plot.getRangeAxisCount(); i++) {
            try {
                if (label.equalsIgnoreCase(plot.getRangeAxis(i).getLabel())
                        || (plot.getRangeAxis(i).getLabel() == null)) {
                    axis_ = plot.getRangeAxis(i);
                    break;
                }
            } catch (NullPointerException npe) {
                break;
            }
        }

        if (axis_ == null) {
            // no axis found
            axis = new NumberAxis(label);
            plot.setRangeAxis(i, axis);

            TrendCharts.relocateRangeAxes(plot);
        } else {
            axis = (NumberAxis) axis_;
            // A reused axis only widens. For example, an existing range 0..10 plus a new range
            // 5..20 gives 0..20.
            lower = Math.min(axis.getLowerBound(), lower);
            upper = Math.max(axis.getUpperBound(), upper);
        }
        // Without this, the axis would stretch to include zero even when all data lies far from
        // it.
        axis.setAutoRangeIncludesZero(false);

        try {
            axis.setRange(lower, upper);
        } catch (IllegalArgumentException iae) {
            // occurs when the lower bound is not below the upper bound

            axis.setAutoRange(true);
        }
        axis.setLabel(label);
        axis.setVisible(true);

        // link the dataset to this range axis
        plot.mapDatasetToRangeAxis(index, i);
    }

    /**
     * Removes the specified value axis from the chart.
     */
    public static void removeRangeAxis(XYPlot plot, ValueAxis a) {
        // Slot 0 holds the primary range axis. It is not emptied while another axis exists.
        int index = plot.getRangeAxisIndex(a);

        if (index == 0) {
            // try to find another axis with higher index that is not null
            ValueAxis replacement = null;
            int ii = 1;
            for (; ii < plot.getRangeAxisCount(); ii++) {
                replacement = plot.getRangeAxis(ii);
                if (replacement != null) break;
            }

            // The first non-null higher axis moves into slot 0, and its datasets are remapped to 0
            // first. If no other axis exists, the primary axis stays but loses its label, so
            // configureRangeAxis will reuse it through the null-label check.
            if (replacement != null) {
                // when the master axis is about to be removed, first remap the other datasets to this replacement axis
                for (int i = 0; i < plot.getDatasetCount(); i++) {
                    if (replacement.equals(plot.getRangeAxisForDataset(i))) {
                        plot.mapDatasetToRangeAxis(i, 0);
                    }
                }
                plot.setRangeAxis(0, replacement);
                plot.setRangeAxis(ii, null);
            } else {
                // not even one other axis exists
                a.setLabel(null);
            }
        } else {
            plot.setRangeAxis(index, null);
        }

        relocateRangeAxes(plot);
    }

    /**
     * Checks whether the channels use the left or the right side of the graph for their range
     * axes, and moves axes accordingly.
     */
    public static void relocateRangeAxes(XYPlot plot) {
        int numLeft = 0;
        int numRight = 0;
        for (int i = 0; i < plot.getRangeAxisCount(); i++) {
            if (plot.getRangeAxis(i) != null) {
                AxisLocation al = plot.getRangeAxisLocation(i);
                if (al.equals(AxisLocation.BOTTOM_OR_LEFT)) numLeft++;
                else if (al.equals(AxisLocation.TOP_OR_RIGHT)) numRight++;
            }
        }

        AxisLocation al = null;
        int num = 0;
        // Left may hold at most one more axis than right. For example, 4 left and 1 right moves 2
        // axes to the right, and 1 left and 3 right moves 2 axes to the left.
        if (numLeft > (numRight + 1)) {
            al = AxisLocation.TOP_OR_RIGHT;
            num = numLeft - (numRight + 1);
        } else if (numLeft < numRight) {
            al = AxisLocation.BOTTOM_OR_LEFT;
            num = numRight - numLeft;
        }

        // Scans from the highest index down and never moves axis 0. Only axes currently on the
        // opposite side of the target are moved.
        for (int i = plot.getRangeAxisCount() - 1; i > 0; i--) {
            if (num <= 0) return;
            if (plot.getRangeAxis(i) != null) {
                if (AxisLocation.getOpposite(plot.getRangeAxisLocation(i)).equals(al)) {
                    plot.setRangeAxisLocation(i, al);
                    num--;
                }
            }
        }
    }

    /**
     * Changes the series paint which renders the series curve in the chart.
     */
    public static void setSeriesColor(JFreeChart chart, int seriesIndex, Color c) {
        // Replaces the whole renderer. Any visibility set earlier on the old renderer is lost.
        XYItemRenderer renderer = null;
        renderer = new StandardXYItemRenderer();
        // Each dataset holds a single series, so the series index is always 0.
        renderer.setSeriesPaint(0, c);
        setRenderer2(chart, seriesIndex, renderer);
    }

    /**
     * Sets the renderer used by the specified series.
     * If the renderer argument is null, clears the renderer of a series.
     */
    public static void setRenderer2(JFreeChart chart, int index, XYItemRenderer renderer) {
        chart.getXYPlot().setRenderer(index, renderer);
    }

    /**
     * Switches between the renderers used by all currently active series.
     */
    public static void swapRenderers(JFreeChart chart) {
        XYPlot plot = chart.getXYPlot();
        for (int i = 0; i < plot.getDatasetCount(); i++) {
            if (plot.getDataset(i) != null) {
                XYItemRenderer newRenderer = null;
                // Only the paint is carried over to the new renderer. Each swap toggles between
                // lines only and lines with shapes.
                Color color = (Color) plot.getRenderer(i).getSeriesPaint(0);

                if (plot.getRenderer(i) instanceof StandardXYItemRenderer)
                    newRenderer = new XYLineAndShapeRenderer();
                else if (plot.getRenderer(i) instanceof XYLineAndShapeRenderer)
                    newRenderer = new StandardXYItemRenderer();
                newRenderer.setSeriesPaint(0, color);
                setRenderer2(chart, i, newRenderer);
            }
        }
    }

    /**
     * Sets the visibility of the series curve in the chart.
     */
    public static void setSeriesVisible2(JFreeChart chart, int index, boolean b) {
        chart.getXYPlot().getRenderer(index).setSeriesVisible(0, b);
    }

    /**
     * Changes the series paint which renders the series curve in the chart.
     */
    public static void setSeriesPaint2(JFreeChart chart, int index, Color c) {
        chart.getXYPlot().getRenderer(index).setSeriesPaint(0, c);
    }

    /**
     * Changes the lower bound of the range axis that corresponds to the specified series.
     */
    public static void setRangeLower(JFreeChart chart, int index, double min) {
        // Keeps the current upper bound. A min at or above it makes setRange throw
        // IllegalArgumentException.
        setRangeBounds(chart, index, min, getRangeUpper(chart, index));
    }

    /**
     * Changes the upper bound of the range axis that corresponds to the specified series.
     */
    public static void setRangeUpper(JFreeChart chart, int index, double max) {
        setRangeBounds(chart, index, getRangeLower(chart, index), max);
    }

    /**
     * Changes the range bounds of the range axis that corresponds to the specified series.
     */
    public static void setRangeBounds(JFreeChart chart, int index, double min, double max) {
        // Axes can be shared, so this changes the bounds for every dataset mapped to the same
        // axis.
        chart.getXYPlot().getRangeAxisForDataset(index).setRange(min, max);
    }

    /**
     * Queries the lower range bound of a series.
     */
    public static double getRangeLower(JFreeChart chart, int index) {
        return chart.getXYPlot().getRangeAxisForDataset(index).getLowerBound();
    }

    /**
     * Queries the upper range bound of a series.
     */
    public static double getRangeUpper(JFreeChart chart, int index) {
        return chart.getXYPlot().getRangeAxisForDataset(index).getUpperBound();
    }

    /**
     * Obtains the range axis label of the specified series.
     */
    public static String getRangeLabel(JFreeChart chart, int index) {
        return chart.getXYPlot().getRangeAxisForDataset(index).getLabel();
    }


    /**
     * Returns the visibility of the specified series.
     */
    public static boolean isSeriesVisible2(JFreeChart chart, int index) {
        return chart.getXYPlot().getRenderer(index).isSeriesVisible(0);
    }

    /**
     * Obtains the key of the specified series.
     */
    public static String getSeriesKey(JFreeChart chart, int index) {
        return (String) getSeries2(chart.getXYPlot().getDataset(index), 0).getKey();
    }

    /**
     * Obtains the colour of the specified series.
     */
    public static Color getSeriesColor(JFreeChart chart, int index) {
        return (Color) chart.getXYPlot().getRenderer(index).getSeriesPaint(0);
    }

    /**
     * Obtains the JFreeChart series object contained in the given JFreeChart dataset.
     */
    public static Series getSeries2(XYDataset dataset, int indexInCollection) {
        // Returns null for a null dataset or any other dataset type. Callers here cast or
        // dereference the result without a check.
        if (dataset instanceof XYSeriesCollection)
            return ((XYSeriesCollection) dataset).getSeries(indexInCollection);
        else if (dataset instanceof TimeSeriesCollection)
            return ((TimeSeriesCollection) dataset).getSeries(indexInCollection);
        return null;
    }


    /**
     * Obtains the series index of a value, no matter whether an XYSeries or a TimeSeries storage is used internally.
     */
    public static int indexOfValue(Series s, double xValue) {
        // For a TimeSeries, xValue is read as milliseconds since the epoch. Returns -1 for other
        // series types and a negative index when no point matches.
        if (s instanceof XYSeries)
            return ((XYSeries) s).indexOf(xValue);
        else if (s instanceof TimeSeries)
            return ((TimeSeries) s).getIndex(new Millisecond(new Date((long) xValue)));
        return -1;
    }

    /**
     * Obtains the number of datasets currently in use.
     */
    public static int countDatasets(XYPlot plot) {
        int result = 0;
        // Cleared slots stay in getDatasetCount as nulls, so only non-null slots are counted.
        for (int i = 0; i < plot.getDatasetCount(); i++) {
            if (plot.getDataset(i) != null) result++;
        }
        return result;
    }

    /**
     * Shows a warning and asks whether the trend dB access should be stopped.
     */
    private static void showTrendWarning(int todo, int todoTimesNumSeries, float tryTime) {
        if (warningShown) return;
        warningShown = true;
        int estimateTime = Math.min(Math.round(tryTime / todoTimesNumSeries / 10000f * todo), 60);

        if (JOptionPane.showConfirmDialog(null, GuiUtils.format2(ResourceManager.getMessage("idTrendUpdate"), estimateTime), ResourceManager.getMessage("idTrend"), JOptionPane.YES_NO_OPTION) == JOptionPane.NO_OPTION) {
            // Set before the close prompt, so workers stop even if the trend stays open.
            stopRequested = true;
            Object[] options = {ResourceManager.getMessage("idOk")};
            if (JOptionPane.showOptionDialog(null, ResourceManager.getMessage("idTrendWillClose"), ResourceManager.getMessage("idTrend"),
                    JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE,
                    null, options, options[0]) == JOptionPane.OK_OPTION)
                Application.getMainWindow().closeTrendWindows();
        }
    }

    /**
     * Set when loading the trend data should stop.
     */
    public static boolean stopRequested;

    /**
     * Returns the progress text with the current channel and percentage.
     */
    public static String getStatusText() {
        // For example, totalSteps 10000 and completedSteps 2500 give 25%.
        int todoStatus = (totalSteps < 5000) ? 100 : (100 * completedSteps / totalSteps);
        // Once the status passes 99, the counter starts again. Below 5000 steps this happens on
        // every call.
        if (todoStatus > 99) completedSteps = 1;
        return "[#" + currentSource.getChannelCount() + " " + todoStatus + "%] ";
    }
}
