/*
 * Builds a panel with a fixed toolbar above a vertical split: a trend chart on top and a channel
 * table below. plotTrace replaces the chart with a fresh one and rebinds the table to it. It then
 * draws a trigger marker from the settings' dataset and adds one stepped series per channel entry.
 * captureState copies per-series colour, range and visibility, legend presence and column order
 * and widths into a ChartSettings. restoreState writes that snapshot back to whatever chart and
 * table rows exist when it is called. The constructor must run initComponents first, because
 * initChart and initTable use the split pane, toolbar and table it creates.
 */
package gui.trace;

import java.awt.Color;
import java.awt.Dimension;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.DefaultCellEditor;
import javax.swing.GroupLayout;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.LayoutStyle;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.renderer.xy.XYStepRenderer;
import org.jfree.data.Range;

import gui.chart.ChannelSource;
import gui.chart.ChannelTableModel;
import gui.chart.ChartController;
import gui.chart.ChartSettings;
import gui.chart.SeriesColors;
import gui.chart.TrendCharts;
import gui.util.ColorCellRenderer;

/**
 * Panel de trazas
 */
public class TracePanel extends JPanel {
    private ChartPanel chartPanel;
    private ChartController chartToolbar;
    /**
     * Snapshot written by captureState or setState and read by restoreState; while it is null,
     * restoreState returns without changing anything.
     */
    private ChartSettings state;

    private JSplitPane splitPane;
    private JScrollPane scrollPane;
    private JTable table;
    private JToolBar toolBar;

    public TracePanel() {
        initComponents();
        initChart();
        initTable();
    }

    private void initChart() {
        JFreeChart chart = TrendCharts.createDefaultChart();
        chartPanel = new ChartPanel(chart);
        chartPanel.setPreferredSize(new Dimension(776, 419));

        // The controller works the shared toolbar's buttons against this chart panel; plotSeries
        // turns the toolbar back on once a series exists.
        chartToolbar = new ChartController(chartPanel, toolBar);
        chartToolbar.setToolBarEnabled(false); //disabled until 1st channel added

        // Add the Panel to the main content.
        splitPane.setTopComponent(chartPanel);
    }

    private void initTable() {
        // The table model is built around a specific chart, so resetChart calls initTable again
        // after each chart swap to keep the rows tied to the chart being shown.
        table.setModel(new ChannelTableModel(chartPanel.getChart()));
        // Special rendering for color cell.
        ColorCellRenderer colorRenderer = new ColorCellRenderer();
        // Colour cells are edited through a combo box offering the SeriesColors.COLORS choices,
        // and both the list and the table's Color cells are drawn by the same renderer.
        JComboBox comboBox = new JComboBox<>(SeriesColors.COLORS);
        comboBox.setRenderer(colorRenderer);
        table.setDefaultRenderer(java.awt.Color.class, colorRenderer);
        DefaultCellEditor colorEditor = new DefaultCellEditor(comboBox);
        table.setDefaultEditor(java.awt.Color.class, colorEditor);
        // Special rendering for the fifth column.
        NumberCellRenderer cellRenderer = new NumberCellRenderer();
        // The column is looked up by the header name at view index 4, so the model must supply at
        // least five columns.
        TableColumn column = table.getColumn(table.getColumnName(4));
        column.setCellRenderer(cellRenderer);
    }

    public void plotTrace(TraceSettings settings) {
        resetChart();
        //Indicador de disparo
        try {
            // If the settings carry no dataset, or anything in this call throws a
            // NullPointerException, the exception is swallowed and the trace is plotted without
            // the black trigger marker.
            TrendCharts.addMarker(chartPanel.getChart(),
                    settings.getDataset().computeTriggerBytes(), Color.black,
                    2f, settings.getDataset().toString(), 1);
        } catch (NullPointerException ex) {
        }
        //Datos de las trazas
        plotAll(settings.getEntries());
    }

    /**
     * Discards every plotted series by installing a new default chart, then refreshes the
     * controller and rebuilds the table model so both refer to the new chart.
     */
    private void resetChart() {
        JFreeChart chart = TrendCharts.createDefaultChart();
        chartPanel.setChart(chart);
        chartToolbar.refresh();
        initTable();

        // Clears the two static TrendCharts flags before any new series is added, since they are
        // shared by all charts through the class.
        TrendCharts.stopRequested = false;
        TrendCharts.updating = false;
    }

    /**
     * Plot all entries
     */
    private void plotAll(Vector entries) {
        // Entries are plotted in vector order; any element that is not a ChannelSource throws
        // ClassCastException and is skipped without stopping the loop.
        for (int i = 0; i < entries.size(); i++) {
            try {
                plotSeries((ChannelSource) entries.get(i));
            } catch (ClassCastException ex) {
            }
        }
    }

    /**
     * Add and plot series with entry data
     * @param entry holds the channel data
     */
    private void plotSeries(ChannelSource entry) {
        //New series added
        try {
            // Each series is followed by a 200 ms sleep on the calling thread, so five channels
            // take at least one second; an interruption is logged and configuration of the series
            // still continues.
            TrendCharts.addSeries(chartPanel.getChart(), entry);
            Thread.sleep(200);
        } catch (InterruptedException ex) {
            Logger.getLogger(TracePanel.class.getName()).log(Level.SEVERE, null, ex);
        }
        //Configure the new series
        int channelCount = entry.getChannelCount();
        // The entry's channel count serves as the series index, so the step renderer is given the
        // colour the chart already holds at that index and installed at the same index.
        XYStepRenderer renderer = new XYStepRenderer();
        renderer.setSeriesPaint(0, TrendCharts.getSeriesColor(chartPanel.getChart(), channelCount));
        TrendCharts.setRenderer2(chartPanel.getChart(), channelCount, renderer);
        //Record that new series added
        chartToolbar.recordRange(entry.getChannelDescription(),
                entry.getSampleValue(), entry.getSampleTime());
        //Enable tool bar after 1st channel added
        chartToolbar.setToolBarEnabled(true);
    }

    /**
     * Treats the text as a span in seconds, parsed with the default locale. Unparseable text
     * leaves the current span, so nothing changes. Example: a 10000 ms axis and "5" give a fixed
     * 5000 ms span; with manual ranging and centre 20000 the window is 17500 to 22500, but if the
     * data end plus margin is 21000 it becomes 16000 to 21000.
     */
    private void applyTimeSpan(String str) {
        // Try to use the text as the default duration
        ValueAxis timeAxis = chartPanel.getChart().getXYPlot().getDomainAxis();
        double durationMillis = timeAxis.getRange().getLength();
        double newDuration = durationMillis/1000;
        try {
            Number num = DecimalFormat.getNumberInstance().parse(str);
            newDuration = num.doubleValue();
        } catch (ParseException ex) {
        }
        // Exact comparison in seconds: parsing the same span that is already shown skips every
        // axis update.
        if (newDuration != durationMillis/1000) {
            // Set duration if valid
            newDuration = newDuration * 1000;
            // Use the new duration as the fixed auto range length
            timeAxis.setFixedAutoRange(newDuration);
            // In auto-range mode the new fixed length takes effect by restoring the auto bounds;
            // otherwise an explicit window centred on the current view is set.
            if (timeAxis.isAutoRange()) {
                chartPanel.restoreAutoDomainBounds();
            } else {
                double lowerMillis = timeAxis.getRange().getCentralValue() - newDuration/2;
                double upperMillis = timeAxis.getRange().getCentralValue() + newDuration/2;
                Range dataRange = chartPanel.getChart().getXYPlot().getDataRange(timeAxis);
                // Upper limit for the window is the data's upper bound extended by the axis upper
                // margin as a fraction of the data length.
                double dataUpperMillis = dataRange.getUpperBound() + dataRange.getLength() * timeAxis.getUpperMargin();
                if (upperMillis >= dataUpperMillis) {
                    upperMillis = dataUpperMillis;
                    lowerMillis = upperMillis - newDuration;
                }
                timeAxis.setRange(new Range(lowerMillis, upperMillis), timeAxis.isAutoRange(), true);
            }
        }
    }

    /**
     * Returns the visible time span in seconds with at most two fraction digits and a trailing "
     * s", e.g. 1500 ms gives "1.5 s" in an English locale.
     */
    private String formatTimeSpan() {
        ValueAxis timeAxis = chartPanel.getChart().getXYPlot().getDomainAxis();
        double durationMillis = timeAxis.getRange().getLength();
        DecimalFormat df = (DecimalFormat)DecimalFormat.getNumberInstance();
        df.setMaximumFractionDigits(2);
        return df.format(durationMillis / 1000) + " s";
    }

    /**
     * Only stores the snapshot; nothing is applied to the chart until restoreState runs.
     */
    public void setState(ChartSettings s) {
        this.state = s;
    }

    public ChartSettings getState() {
        return state;
    }

    public void captureState() {
        state = new ChartSettings();
        state.primaryMap.clear();
        state.secondaryMap.clear();
        state.tertiaryMap.clear();
        state.defaultDuration = null;
        state.extraMap.clear();

        // Dump series settings
        ChannelTableModel model = (ChannelTableModel) table.getModel();
        for (int i = 0; i < model.getRowCount(); i++) {
            // Column 0 of each row holds the series index as an Integer, and the maps are keyed by
            // that index rather than by row, so a restore matches series even when the rows come
            // back in another order.
            int index = ((Integer) model.getValueAt(i, 0)).intValue();
            Color color = TrendCharts.getSeriesColor(chartPanel.getChart(), index);
            state.primaryMap.put(index, color);
            double lower = TrendCharts.getRangeLower(chartPanel.getChart(), index);
            double upper = TrendCharts.getRangeUpper(chartPanel.getChart(), index);
            state.secondaryMap.put(index, new Range(lower, upper));
            boolean visible = TrendCharts.isSeriesVisible2(chartPanel.getChart(), index);
            state.tertiaryMap.put(index, visible);
        }
        // Dump legend settings
        state.enabled = (chartPanel.getChart().getLegend() != null);
        // Dump column header settings
        for (int i = 0 ; i < table.getColumnModel().getColumnCount(); i++) {
            // Each entry is keyed by the column's current view position and holds the column
            // identifier and its width.
            Object key = table.getColumnModel().getColumn(i).getIdentifier();
            // Column index is stored with value because the index could change
            // if user drags and drops to reposition the columns
            int width = table.getColumn(key).getWidth();
            state.extraMap.put(i, new Object[] {key, width});
        }
    }

    public void restoreState() {
        if (state == null) {
            // State not previously captured
            return;
        }
        // Restore series parameters
        ChannelTableModel model = (ChannelTableModel) table.getModel();
        for (int i = 0; i < model.getRowCount(); i++) {
            int index = ((Integer) model.getValueAt(i, 0)).intValue();
            TrendCharts.setSeriesPaint2(chartPanel.getChart(), index, (Color) state.primaryMap.get(index));
            Range range = (Range) state.secondaryMap.get(index);
            if (range != null) {
                TrendCharts.setRangeBounds(chartPanel.getChart(), index, range.getLowerBound(), range.getUpperBound());
            }
            // Range and visibility are applied only when the snapshot has a value for this index.
            Boolean visibility = (Boolean) state.tertiaryMap.get(index);
            if (visibility != null) {
                TrendCharts.setSeriesVisible2(chartPanel.getChart(), index, visibility.booleanValue());
            }
        }
        if (state.defaultDuration != null) {
        }
        // Restore legend settings
        if ((state.enabled && chartPanel.getChart().getLegend() == null) ||
                (!state.enabled && chartPanel.getChart().getLegend() != null)) {
            // Clicking the toolbar's legend button toggles the legend, so it is clicked once only
            // when the current legend presence differs from the stored flag.
            chartToolbar.getLegendButton().doClick();
        }
        // Restore column header settings
        for (int i = 0; i < state.extraMap.size(); i++) {
            // Positions are visited in ascending order and each stored column is moved to position
            // i, which rebuilds the saved left-to-right order. Example: saved {0: B, 1: A} on a
            // table showing A, B moves B to 0, leaving B, A.
            Object[] colSettings = (Object[]) state.extraMap.get(i);
            if (colSettings != null) {
                Object key = colSettings[0];
                int width = ((Integer)colSettings[1]).intValue();
                int viewIndex = i;
                // getColumn throws IllegalArgumentException when the identifier is not in the
                // table, so the whole entry, width and move alike, is skipped.
                try {
                    TableColumn tc = table.getColumn(key);
                    // tc could be null if table model not set to hold the column
                    if (tc != null) {
                        tc.setPreferredWidth(width);
                    }
                    // Move column could throw IllegalArgumentException if column index out of range
                    table.getColumnModel().moveColumn(table.getColumnModel().getColumnIndex(key), viewIndex);
                } catch (IllegalArgumentException iae) {
                    //suppress exception
                }
            }
        }
    }

    public JTable getTable() {
        return table;
    }

    public JSplitPane getSplitPane() {
        return splitPane;
    }

    private void initComponents() {
        splitPane = new JSplitPane();
        scrollPane = new JScrollPane();
        table = new JTable();
        toolBar = new JToolBar();

        splitPane.setDividerLocation(200);
        splitPane.setOrientation(JSplitPane.VERTICAL_SPLIT);
        // A resize weight of 1.0 gives all extra height to the chart on top, leaving the table at
        // its divider position.
        splitPane.setResizeWeight(1.0);
        // Placeholder four-by-four model with generic titles, replaced by the ChannelTableModel as
        // soon as initTable runs.
        table.setModel(
                new DefaultTableModel(
                new Object[][]{
                    { null, null, null, null },
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null}
                },
                new String[]{
                    "Title 1", "Title 2", "Title 3", "Title 4"
                }));
        scrollPane.setViewportView(table);
        splitPane.setBottomComponent(scrollPane);
        toolBar.setFloatable(false);
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // The toolbar spans the full width at a fixed 25 px height, while the split pane is inset
        // 10 px on the left and fills the remaining space.
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(toolBar, GroupLayout.DEFAULT_SIZE, 535, Short.MAX_VALUE)
                .addGroup(layout.createSequentialGroup()
                .addGap(10, 10, 10)
                .addComponent(splitPane, GroupLayout.DEFAULT_SIZE, 515, Short.MAX_VALUE)
                .addContainerGap()));
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addComponent(toolBar, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(splitPane, GroupLayout.DEFAULT_SIZE, 274, Short.MAX_VALUE)
                .addContainerGap()));
    }
}
