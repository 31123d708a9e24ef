/*
 * Swing panel that plots up to ten channels live on a JFreeChart time chart, lists them in a table
 * below it, and has controls to add or remove channels, pick the time span and sampling interval,
 * and start, pause, stop and save a recording. It implements every listener itself and routes each
 * event by source component to a private handler. A TrendModel given to setConfig holds the
 * channels and the start and stop triggers. Samples arrive through the Observer callback and go to
 * a ProgressListener. resetChart rebuilds the chart and its listeners, while captureState and
 * restoreState copy display settings to and from a ChartSettings.
 */
package gui.trend;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultCellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

import org.jfree.chart.ChartPanel;
import ui.UiConstants;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.DateAxis;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.event.AxisChangeListener;
import org.jfree.chart.util.RelativeDateFormat;
import org.jfree.data.Range;
import org.jfree.data.time.Minute;
import org.jfree.ui.DateCellRenderer;

import gui.chart.ChartSettings;
import gui.chart.TrendCharts;
import resources.ResourceManager;

/**
 * One instance listens to its own buttons, labels, combo box, check box, text field and table, so
 * each handler first compares the event source against the component fields before acting.
 */
public class TrendPanel extends JPanel implements ActionListener, FocusListener, ItemListener, KeyListener, MouseListener, Observer {

    /**
     * The chart inside this panel is swapped by resetChart, so code reads chartPanel.getChart()
     * each time rather than keeping a chart reference.
     */
    ChartPanel chartPanel;
    gui.chart.ChartController chartControls;
    /**
     * Null until setConfig runs; nearly every handler dereferences it, so setConfig must be called
     * before the user can interact with the panel.
     */
    TrendModel config;
    /**
     * Only tested for null in updateDomainRange, which does nothing until a loader has been set.
     */
    SeriesLoader chartListener;
    /**
     * Registered on each chart that resetChart builds; onPause flips its ready and paused fields
     * and onChannelUpdate hands it every accepted sample.
     */
    final ProgressListener progressListener = new ProgressListener(this);
    /**
     * Attached to the domain axis after the scroll bar is wired in resetChart, and detached from
     * the old axis before that chart is dropped.
     */
    private final AxisChangeListener domainAxisListener = new AxisDataUpdater(this);
    /**
     * Exists only while scrolling is on; setScrollEnabled disposes and replaces it, and sets it to
     * null when scrolling is turned off.
     */
    private gui.chart.ChartScrollBarSync zoomController;
    private AdjustmentListener scrollListener;
    /**
     * Added to each new domain axis in resetChart and removed from the old one together with
     * domainAxisListener.
     */
    private final AxisChangeListener axisListener = new AxisLabelUpdater(this);
    double lastValue = -1.0;
    /**
     * The constructor gives these commands to the start, stop and record buttons so listeners
     * added through addActionListeners can tell the buttons apart by command.
     */
    public static final String CONFIG_ACTION = "ConfigTrend";
    public static final String START_ACTION = "StartTrend";
    public static final String STOP_ACTION = "StopTrend";
    public static final String RECORD_ACTION = "RecordTrend";
    /**
     * Written into the interval field when auto time is switched on; onIntervalEdited strips the
     * unit and stores 0 in the model.
     */
    public static final String ZERO_INTERVAL_TEXT = "0 ms";
    /**
     * Written back when auto time is switched off, and by filterIntervalKey's fallback, which also
     * stores 200 in the model.
     */
    public static final String DEFAULT_INTERVAL_TEXT = "200 ms";
    /**
     * Static, so shared by every TrendPanel; onStop sets it to false.
     */
    public static boolean recording = false;
    public static boolean paused = false;
    private gui.chart.ChartSettings savedConfig;
    /**
     * Static gate read by onStart: while false, a start click with the drive reachable changes
     * only the label fonts.
     */
    public static boolean enabledFlag = true;
    public boolean startStoplocked = false;
    /**
     * Same bounds as the literals isIntervalValid passes; 86400000 ms is 24 h, the longest span in
     * the time span list.
     */
    public static final int MIN_INTERVAL_MS = 200;
    public static final int MAX_INTERVAL_MS = 86400000;
    /**
     * Set to true once updateDomainRange has fixed the axis to the trigger window, and cleared by
     * resetChart; static, so shared across panels.
     */
    static boolean resetting = false;
    private int pendingIndex;
    /**
     * One dialog shared by all panels, created on first use in onConfigChannels and disposed
     * through disposeConfigDialog.
     */
    private static TimeConfigDialog configDialog;
    private ButtonGroup buttonGroup;
    private JLabel timeLabel;
    private JPanel tablePanel;
    private JCheckBox autoTimeBox;
    private JLabel addChannelLabel;
    private JLabel warningLabel;
    private JLabel removeHintLabel;
    private JLabel intervalLabel;
    private JLabel pauseLabel;
    private JLabel removeChannelLabel;
    private JLabel saveLabel;
    private JLabel startLabel;
    JLabel statusLabel;
    private JLabel stopLabel;
    private JLabel spanLabel;
    private JPanel topPanel;
    private JPanel channelPanel;
    private JPanel bottomPanel;
    private JPanel recordPanel;
    private JPanel timePanel;
    private JPanel codePanel;
    private JScrollPane codeScroll;
    private JTextField intervalField;
    private JTextPane codeText;
    private JSplitPane splitPane;
    private JButton addButton;
    private JToggleButton pauseButton;
    private JButton removeButton;
    private JButton recordButton;
    private JButton configButton;
    private JToggleButton startButton;
    private JToggleButton stopButton;
    /**
     * Editable, so besides the preset entries it can hold typed text; updateTimeSpan reads only
     * the leading number, as seconds.
     */
    JComboBox timeSpanBox;
    private JPanel chartHolder;
    /**
     * Horizontal bar under the chart; hidden at start and whenever scrolling is switched off.
     */
    JScrollBar scrollBar;
    private JScrollPane tableScroll;
    private JTable channelTable;
    private JToolBar toolBar;

    /**
     * The steps run in a fixed order: initComponents creates every component, initChart needs
     * toolBar and chartHolder from it, and initTable needs the chart that initChart built.
     */
    public TrendPanel() {
        initComponents();
        startButton.setActionCommand(START_ACTION);
        stopButton.setActionCommand(STOP_ACTION);
        recordButton.setActionCommand(RECORD_ACTION);
        initChart();
        initTable();
        // Replaces the placeholder title that initComponents gave the code panel with the
        // localized one.
        codePanel.setBorder(BorderFactory.createTitledBorder(ResourceManager.getMessage("idMessage")));
        statusLabel.setBorder(BorderFactory.createLineBorder(Color.LIGHT_GRAY));
        statusLabel.setText("");
        // Clears a static flag in TrendCharts, so opening any panel resets it for every chart.
        gui.chart.TrendCharts.warningShown = false;
        ((JLabel) timeSpanBox.getRenderer()).setHorizontalAlignment(SwingConstants.CENTER);
        intervalField.setHorizontalAlignment(SwingConstants.CENTER);
        // The text pane is disabled in initComponents; giving it the panel's background makes it
        // look like a plain label.
        codeText.setBackground(codePanel.getBackground());
        codeText.setFont(UiConstants.DEFAULT_LABEL_FONT);
        addButton.setIcon(ResourceManager.getIcon("idpicTrendAddChannel"));
        removeButton.setIcon(ResourceManager.getIcon("idpicTrendRemoveChannel"));
        gui.util.SwingLayoutUtils.applyLabelBorder(addChannelLabel);
        gui.util.SwingLayoutUtils.applyLabelBorder(removeChannelLabel);
        gui.util.SwingLayoutUtils.applyLabelBorder(spanLabel);
        gui.util.SwingLayoutUtils.applyLabelBorder(intervalLabel);
        gui.util.SwingLayoutUtils.applyLabelBorder(removeHintLabel);
        gui.util.SwingLayoutUtils.applyLabelBorder(warningLabel);
        // Wrapping the message in HTML lets the JLabel break it over several lines in the fixed
        // space it is given; the same is done for the save hint below.
        String removeHintText = ResourceManager.getMessage("idOnlyTheLastChannelCanBeRemoved");
        StringBuilder removeHintBuilder = new StringBuilder();
        removeHintBuilder.append("<html><body>");
        removeHintBuilder.append("<font color=black><left>").append(removeHintText).append("").append("</font>");
        removeHintBuilder.append("</body></html>");
        removeHintLabel.setText(removeHintBuilder.toString());
        String saveHintText = ResourceManager.getMessage("idAfterTheGraphIsSaved");
        StringBuilder saveHintBuilder = new StringBuilder();
        saveHintBuilder.append("<html><body>");
        saveHintBuilder.append("<font color=black><left>").append(saveHintText).append("").append("</font>");
        saveHintBuilder.append("</body></html>");
        warningLabel.setText(saveHintBuilder.toString());
        // The table already has this panel as a key listener from initComponents, so typed keys
        // reach both KeyHandler and onTableKeyTyped.
        channelTable.addKeyListener(new KeyHandler(this));
    }

    /**
     * Rebuilds the chart when either the new or the old model has channels; with both empty, for
     * example on first use with an empty model, the chart from initChart is kept without the
     * progress and axis listeners that resetChart adds. Trigger markers, channels, button states
     * and interval text are then loaded from the new model.
     */
    public void setConfig(TrendModel trendConfig) {
        if (!trendConfig.parameters.isEmpty() || config != null && !config.getParameters().isEmpty()) {
            resetChart();
        }
        config = trendConfig;
        refreshChannelLabels();
        loadChannels(trendConfig.getParameters());
        updateButtonStates();
        // The model's getMaxPoints value is shown with an " ms" suffix; onIntervalEdited strips
        // that suffix again before parsing.
        intervalField.setText(config.getMaxPoints() + " ms");
    }

    public void setSavedConfig(gui.chart.ChartSettings chartSettings) {
        savedConfig = chartSettings;
    }

    public gui.chart.ChartSettings getSavedConfig() {
        return savedConfig;
    }

    /**
     * Needs config and a chart with the current series. On first use it builds empty settings with
     * a "10 s" default span, then records per channel index the series color, value range and
     * visibility, plus the selected span, legend presence and one entry per table column.
     */
    public void captureState() {
        if (savedConfig == null) {
            savedConfig = new gui.chart.ChartSettings();
            savedConfig.primaryMap.clear();
            savedConfig.secondaryMap.clear();
            savedConfig.tertiaryMap.clear();
            savedConfig.defaultDuration = "10 s";
            savedConfig.extraMap.clear();
        }

        // Keys are channel indexes from the model, which restoreState later uses to look the
        // values up again.
        for (Parameter2 parameter : (Vector<Parameter2>) config.getParameters()) {
            Color seriesColor = TrendCharts.getSeriesColor(chartPanel.getChart(), parameter.getIndex());
            savedConfig.primaryMap.put(parameter.getIndex(), seriesColor);
            double rangeLower = TrendCharts.getRangeLower(chartPanel.getChart(), parameter.getIndex());
            double rangeUpper = TrendCharts.getRangeUpper(chartPanel.getChart(), parameter.getIndex());
            savedConfig.secondaryMap.put(parameter.getIndex(), new org.jfree.data.Range(rangeLower, rangeUpper));
            boolean seriesVisible = TrendCharts.isSeriesVisible2(chartPanel.getChart(), parameter.getIndex());
            savedConfig.tertiaryMap.put(parameter.getIndex(), seriesVisible);
        }
        savedConfig.defaultDuration = (String) timeSpanBox.getSelectedItem();
        ChartSettings chartSettings = savedConfig;
        JFreeChart chart = chartPanel.getChart();
        // Stores whether a legend is present; restoreState compares this with the live chart to
        // decide whether to toggle it.
        chartSettings.enabled = chart.getLegend() != null;
        // Assigns a fixed width by column position and also applies it to the live table;
        // positions 0, 1, 2, 6 and 11 are capped with setMaxWidth so the user cannot widen them
        // afterward.
        for (int col = 0; col < channelTable.getColumnModel().getColumnCount(); col++) {
            Object colName = channelTable.getColumnModel().getColumn(col).getIdentifier();
            int colWidth = 100;
            TableColumn tableColumn = channelTable.getColumn(colName);
            switch (col) {
                case 0:
                    colWidth = 30;
                    tableColumn.setMaxWidth(colWidth);
                    break;
                case 1:
                    colWidth = 50;
                    tableColumn.setMaxWidth(colWidth);
                    break;
                case 2:
                    colWidth = 110;
                    tableColumn.setMaxWidth(colWidth);
                    break;
                case 3:
                    colWidth = 300;
                    break;
                case 4:
                    colWidth = 150;
                    break;
                case 5:
                    colWidth = 200;
                    break;
                case 6:
                    colWidth = 50;
                    tableColumn.setMaxWidth(colWidth);
                    break;
                case 7:
                    colWidth = 110;
                    break;
                case 8:
                    colWidth = 110;
                    break;
                case 9:
                    colWidth = 150;
                    break;
                case 10:
                    colWidth = 200;
                    break;
                case 11:
                    colWidth = 50;
                    tableColumn.setMaxWidth(colWidth);
                    break;
                // Unlisted positions get the identifier's character count as width, so a column
                // named "Value" becomes 5 pixels; the cast throws if the identifier is not a
                // String.
                default:
                    colWidth = ((String) colName).length();
                    break;
            }
            tableColumn.setWidth(colWidth);
            // Each entry holds the column identifier and the width, keyed by column position.
            savedConfig.extraMap.put(col, new Object[]{colName, colWidth});
        }

    }

    /**
     * Does nothing until captureState or setSavedConfig has supplied settings. For each configured
     * channel it reapplies width, color, range and visibility, then the time span, the legend
     * state and every stored column width.
     */
    public void restoreState() {
        if (savedConfig == null) {
            return;
        }
        Iterator channelIterator = config.getParameters().iterator();
        while (channelIterator.hasNext()) {
            Parameter2 channel = (Parameter2) channelIterator.next();
            try {
                // Looks up extraMap with the channel index as key; the stored width is an Integer,
                // whose hashCode equals its int value. A missing entry or unknown column
                // identifier throws and the width step is skipped for that channel.
                int savedWidth = ((Object[]) savedConfig.extraMap.get(channel.getIndex()))[1].hashCode();
                channelTable.getColumn(channel.getIndex()).setWidth(savedWidth);
            } catch (Exception e) {
            }
            Color primaryColor = (Color) savedConfig.primaryMap.get(channel.getIndex());
            TrendCharts.setSeriesPaint2(chartPanel.getChart(), channel.getIndex(), primaryColor);
            Range defaultRange = (Range) savedConfig.secondaryMap.get(channel.getIndex());
            // Range and visibility are applied only when stored, so channels added after the last
            // capture keep their current settings.
            if (defaultRange != null) {
                TrendCharts.setRangeBounds(chartPanel.getChart(), channel.getIndex(), defaultRange.getLowerBound(), defaultRange.getUpperBound());
            }
            Boolean defaultVisible = (Boolean) savedConfig.tertiaryMap.get(channel.getIndex());
            if (defaultVisible != null) {
                TrendCharts.setSeriesVisible2(chartPanel.getChart(), channel.getIndex(), defaultVisible.booleanValue());
            }
        }
        if (savedConfig.defaultDuration != null) {
            // Choosing a different item fires itemStateChanged, which makes updateTimeSpan resize
            // the domain axis to the saved span.
            timeSpanBox.setSelectedItem(savedConfig.defaultDuration);
        }
        ChartSettings chartSettings = savedConfig;
        JFreeChart chart = chartPanel.getChart();
        // toggle the legend when its visibility differs from the saved state
        if (chartSettings.enabled && chart.getLegend() == null || !chartSettings.enabled && chart.getLegend() != null) {
            // Clicking the controller's legend button runs the same path as a user click, so the
            // controller's own state stays in step with the chart.
            chartControls.getLegendButton().doClick();
        }
        int col = 0;
        // Walks keys 0 to size minus one; a key without an entry is skipped rather than ending the
        // loop.
        while (col < savedConfig.extraMap.size()) {
            Object[] colData = (Object[]) ((Object[]) savedConfig.extraMap.get(col));
            if (colData == null) {
                col++;
                continue;
            }
            Object colName = colData[0];
            // Holds the column position, which is the key for the width lookup on the next line.
            int savedWidth = col;
            try {
                int colWidth = ((Object[]) savedConfig.extraMap.get(savedWidth))[1].hashCode();
                channelTable.getColumn(colName).setWidth(colWidth);
            } catch (IllegalArgumentException | NullPointerException e) {
            }
            col++;
        }
    }

    public void setChartListener(SeriesLoader chartListener) {
        this.chartListener = chartListener;
    }

    /**
     * Clears the TrendCharts stop flag, then, when a loader is set, finds the earliest triggered
     * type-1 time and the latest triggered type-2 time among the model's triggers. With both
     * found, the domain axis is fixed to that window; for a start at 1000 and a stop at 61000 the
     * axis shows 1000 to 61000 ms, 60 s.
     */
    public void updateDomainRange() {
        TrendCharts.stopRequested = false;
        if (chartListener != null) {
            double extraRangeMin = Double.MAX_VALUE;
            double extraRangeMax = Double.MIN_VALUE;
            double extraRangeRange = 10000.0D;
            boolean enabledReceived = false;
            boolean disabledReceived = false;
            Iterator triggerIterator = config.getExtraParameters().iterator();
            while (triggerIterator.hasNext()) {
                Trigger trigger = (Trigger) triggerIterator.next();
                if (trigger.getType() == 1 && trigger.isTriggered()) {
                    extraRangeMin = Math.min(extraRangeMin, new Long(trigger.getTime()).doubleValue());
                    enabledReceived = true;
                    continue;
                }
                if (trigger.getType() == 2 && trigger.isTriggered()) {
                    extraRangeMax = Math.max(extraRangeMax, new Long(trigger.getTime()).doubleValue());
                    disabledReceived = true;
                }
            }

            // Returns unless at least one triggered start and one triggered stop exist; a run that
            // was started but not yet stopped leaves the axis unchanged.
            if (!enabledReceived || !disabledReceived) {
                return;
            }
            // Notifications are held off while two points and the range are changed, and one chart
            // change is fired at the end, so the chart redraws once instead of once per step.
            chartPanel.getChart().setNotify(false);
            // Needs at least one configured channel, because get(0) throws on an empty vector;
            // points at both trigger times go into the first channel's series.
            TrendCharts.addValue(chartPanel.getChart(), (gui.chart.ChannelSource) config.getParameters().get(0), extraRangeMin);
            TrendCharts.addValue(chartPanel.getChart(), (gui.chart.ChannelSource) config.getParameters().get(0), extraRangeMax);
            ValueAxis valueAxis = chartPanel.getChart().getXYPlot().getDomainAxis();
            // Passing isAutoRange() as the turn-off flag switches auto range off when it was on,
            // so the axis stays on the trigger window instead of following new data.
            valueAxis.setRange(new Range(extraRangeMin, extraRangeMax), valueAxis.isAutoRange(), true);
            chartPanel.getChart().setNotify(true);
            chartPanel.getChart().fireChartChanged();
            // Marks that the axis now shows the fixed trigger window; resetChart clears this
            // again.
            resetting = true;
        }
    }

    /**
     * The given listener is notified together with this panel, which also listens to these three
     * buttons; the commands set in the constructor identify each one.
     */
    public void addActionListeners(ActionListener toolbarListener) {
        startButton.addActionListener(toolbarListener);
        stopButton.addActionListener(toolbarListener);
        recordButton.addActionListener(toolbarListener);
    }

    /**
     * Undoes addActionListeners; it must receive the same listener instance to detach it.
     */
    public void removeActionListeners(ActionListener toolbarListener) {
        startButton.removeActionListener(toolbarListener);
        stopButton.removeActionListener(toolbarListener);
        recordButton.removeActionListener(toolbarListener);
    }

    /**
     * Builds the first chart and its ChartController on the shared toolbar; the toolbar stays
     * disabled until addChannel enables it, and the scroll bar stays hidden until scrolling is
     * switched on.
     */
    private void initChart() {
        JFreeChart newChart = TrendCharts.createDefaultChart();
        chartPanel = new TrendChartPanel(this, newChart);
        chartPanel.setPreferredSize(new Dimension(700, 400));
        chartControls = new gui.chart.ChartController(chartPanel, toolBar);
        chartControls.setToolBarEnabled(false);
        chartHolder.add(chartPanel, BorderLayout.CENTER);
        scrollBar.setVisible(false);
    }

    /**
     * Builds a fresh table model over the current chart, so it must run again whenever the chart
     * is replaced, as resetChart does. The model must have at least ten columns, because columns 4
     * and 9 are fetched by position and getColumn throws otherwise.
     */
    private void initTable() {
        channelTable.setModel(new gui.chart.ChannelTableModel(chartPanel.getChart()));
        // Mode 0 is single selection, which removeSelectedChannel relies on by reading only
        // getSelectedRow.
        channelTable.setSelectionMode(0);
        gui.util.ColorCellRenderer colorRenderer = new gui.util.ColorCellRenderer();
        // Color cells are edited by picking from the fixed SeriesColors list in a combo box that
        // draws each choice with the same renderer as the table cells.
        JComboBox colorComboBox = new JComboBox<>(gui.chart.SeriesColors.COLORS);
        colorComboBox.setRenderer(colorRenderer);
        channelTable.setDefaultRenderer(Color.class, colorRenderer);
        DefaultCellEditor cellEditor = new DefaultCellEditor(colorComboBox);
        channelTable.setDefaultEditor(Color.class, cellEditor);
        channelTable.getColumnModel().getColumn(4)
                .setCellRenderer(new DateCellRenderer(new SimpleDateFormat("HH:mm:ss.SSS")));
        channelTable.getColumnModel().getColumn(9)
                .setCellRenderer(new DateCellRenderer(new SimpleDateFormat("HH:mm:ss.SSS")));
    }

    /**
     * Replaces the chart with an empty one and rewires its listeners. The table is given an empty
     * model first, the scroll sync and listeners are detached from the old chart, and only then is
     * the old chart dropped. stopRequested stays true during the swap and is cleared before the
     * scroll bar is reattached.
     */
    private void resetChart() {
        resetting = false;
        TrendCharts.stopRequested = true;
        if (chartPanel.getChart() != null) {
            // Detaching the table from the old chart's model first keeps it from drawing rows for
            // a chart that is being torn down.
            channelTable.setModel(new DefaultTableModel());
            setScrollEnabled(false);
            chartControls.removeListeners();
            JFreeChart existingChart = chartPanel.getChart();
            existingChart.removeProgressListener(progressListener);
            existingChart.getXYPlot().getDomainAxis().removeChangeListener(axisListener);
            existingChart.getXYPlot().getDomainAxis().removeChangeListener(domainAxisListener);
            chartPanel.setChart(null);
            // The old plot's domain axis is dropped after detaching its listeners, so that axis no
            // longer calls this panel's listeners.
            existingChart.getXYPlot().setDomainAxis(null);
        }
        JFreeChart newChart = TrendCharts.createDefaultChart();
        chartPanel.setChart(newChart);
        // A DateAxis replaces whatever axis createDefaultChart gave the plot, so the time axis is
        // always a DateAxis; it is hidden and follows the data with no margins.
        DateAxis dateAxis = new DateAxis(ResourceManager.getMessage("idDateAxisLabel"));
        newChart.getXYPlot().setDomainAxis(dateAxis);
        newChart.getXYPlot().getDomainAxis().setAutoRange(true);
        newChart.getXYPlot().getDomainAxis().setVisible(false);
        // Removing before adding keeps exactly one registration of the progress listener even if
        // it was already on this chart.
        newChart.removeProgressListener(progressListener);
        newChart.addProgressListener(progressListener);
        newChart.getXYPlot().getDomainAxis().setLowerMargin(0.0D);
        newChart.getXYPlot().getDomainAxis().setUpperMargin(0.0D);
        // Sets a 10000 ms, or 10 s, window, matching the "10 s" default in the span list.
        newChart.getXYPlot().getDomainAxis().setFixedAutoRange(10000.0D);
        newChart.getXYPlot().getDomainAxis().addChangeListener(axisListener);
        TrendCharts.stopRequested = false;
        // Scrolling is enabled only when the start button is not selected; while a run is live the
        // scroll bar stays off.
        setScrollEnabled(!startButton.isSelected());
        newChart.getXYPlot().getDomainAxis().addChangeListener(domainAxisListener);
        chartControls.refresh();
        initTable();
    }

    private void applyDateFormat(Date date) {
        Minute minute;
        if (date != null) {
            minute = new Minute(date);
        } else {
            minute = new Minute();
        }

        RelativeDateFormat dateFormat = new RelativeDateFormat(minute.getFirstMillisecond());
        dateFormat.setShowZeroDays(false);
        dateFormat.setHourSuffix(":");
        dateFormat.setMinuteSuffix(":");
        dateFormat.setSecondSuffix("");
        dateFormat.setSecondFormatter(new DecimalFormat("00.000"));
        ((DateAxis) chartPanel.getChart().getXYPlot().getDomainAxis()).setDateFormatOverride(dateFormat);
        channelTable.getColumnModel().getColumn(4)
                .setCellRenderer(new DateCellRenderer(dateFormat));
        channelTable.getColumnModel().getColumn(9)
                .setCellRenderer(new DateCellRenderer(new RelativeDateFormat(System.currentTimeMillis())));
    }

    /**
     * Adds each element as a chart series; an element that is not a ChannelSource throws
     * ClassCastException on the cast and is skipped, so the rest still load.
     */
    private void loadChannels(Vector channels) {
        for (int i = 0; i < channels.size(); i++) {
            try {
                addChannel((gui.chart.ChannelSource) channels.get(i));
            } catch (ClassCastException ex) {
                continue;
            }

        }

    }

    /**
     * Adds the series, registers the channel's sample value and time with the controller, and
     * enables the toolbar now that at least one series exists.
     */
    private void addChannel(gui.chart.ChannelSource channel) {
        TrendCharts.addSeries(chartPanel.getChart(), channel);
        chartControls.recordRange(channel.getChannelDescription(), channel.getSampleValue(), channel.getSampleTime());
        chartControls.setToolBarEnabled(true);
    }

    /**
     * Opens a modal channel dialog for the given index; only a result of 1 applies it. The
     * parameter at that index is removed and the selection is appended at the end of the vector,
     * so the model's order can change while the new series is added to the chart.
     */
    private void editChannel(int index) {
        ParameterSelectorPanel2 selector = new ParameterSelectorPanel2(config, index);
        gui.dialog.DialogPanel dialog = new gui.dialog.DialogPanel(selector);
        dialog.setButtons(dialog.okAction, dialog.cancelAction);
        int result = dialog.showDialog((Window) SwingUtilities.getRoot(this), ResourceManager.getMessage("idTrendChannelConfig"), true);
        if (result == 1) {
            Parameter2 channel = selector.getParameter();
            config.getParameters().remove(config.getParameter(index));
            config.getParameters().add(channel);
            try {
                addChannel((gui.chart.ChannelSource) channel);
            } catch (ClassCastException ex) {
            }
        }
    }

    /**
     * Does nothing once ten channels exist. The next index is one more than column 0 of the last
     * table row, or 1 for an empty table; with rows for indexes 1, 2 and 3 it opens the dialog for
     * index 4.
     */
    private void addChannelRow() {
        if (config.getParameters().size() >= 10) {
            return;
        }
        int nextIndex = 1;
        if (channelTable.getRowCount() > 0) {
            int selectedRow = channelTable.getRowCount() - 1;
            // Column 0 must hold an Integer channel index; any other type makes this cast throw.
            int value1 = ((Integer) channelTable.getValueAt(selectedRow, 0)).intValue();
            nextIndex = value1 + 1;
        }
        editChannel(nextIndex);
        updateButtonStates();
    }

    /**
     * Removes the channel in the selected row from the model and the chart; nothing happens
     * without a selection. When the last channel goes, a running trend is stopped first and the
     * chart is then rebuilt empty.
     */
    private void removeSelectedChannel() {
        int selectedRow = channelTable.getSelectedRow();
        if (selectedRow == -1) {
            return;
        }
        // Column 0 holds the channel index, which is the key for config.getParameter.
        int channelIndex = ((Integer) channelTable.getValueAt(selectedRow, 0)).intValue();
        Parameter2 channel = config.getParameter(channelIndex);
        config.getParameters().remove(channel);
        removeChannelFromChart((gui.chart.ChannelSource) channel);
        if (config.getParameters().size() == 0) {
            if (startButton.isSelected()) {
                // Stopping before resetChart lets onStop run against the existing chart before it
                // is replaced.
                stopButton.doClick();
            }
            resetChart();
        }
        updateButtonStates();
    }

    private void removeChannelFromChart(gui.chart.ChannelSource channel) {
        TrendCharts.removeSeries(chartPanel.getChart(), channel);
        chartControls.removeRange(channel.getChannelDescription(), channel.getSampleValue(), channel.getSampleTime());
        // The toolbar stays enabled only while the plot still holds at least one dataset.
        int datasetCount = TrendCharts.countDatasets(chartPanel.getChart().getXYPlot());
        chartControls.setToolBarEnabled(datasetCount != 0);
    }

    /**
     * Draws a black marker, 2 units wide and labeled with the trigger's text, at each trigger time
     * in the model. After each successful marker the inner loop breaks and the outer loop resumes
     * with the same iterator, so every trigger is visited once; a trigger that makes addMarker
     * throw NullPointerException is skipped, and the method returns when the iterator is
     * exhausted.
     */
    private void refreshChannelLabels() {
        Iterator triggerIterator = config.getExtraParameters().iterator();
        while (true) {
            Trigger trigger;
            while (true) {
                if (!triggerIterator.hasNext()) {
                    return;
                }
                trigger = (Trigger) triggerIterator.next();
                try {
                    TrendCharts.addMarker(chartPanel.getChart(), trigger.getTime(), Color.black, 2.0F, trigger.toString(), 1);
                } catch (NullPointerException ex) {
                    continue;
                }
                break;
            }

        }
    }

    public void refreshButtons() {
        updateButtonStates();
    }

    /**
     * Sets which buttons are enabled from the channel count, the trigger count and the start and
     * stop selections. With channels present, start, stop and record are enabled, and add and
     * remove only while start is not selected; with no channels only add stays enabled.
     */
    private void updateButtonStates() {
        if (config.getParameters().size() > 0) {
            addButton.setEnabled(!startButton.isSelected());
            removeButton.setEnabled(!startButton.isSelected());
            startButton.setEnabled(true);
            recordButton.setEnabled(true);
            stopButton.setEnabled(true);
        } else if (config.getParameters().isEmpty()) {
            addButton.setEnabled(true);
            removeButton.setEnabled(false);
            stopButton.setEnabled(false);
            startButton.setEnabled(false);
            recordButton.setEnabled(false);
            return;
        }
        // At ten channels add is disabled and the method returns, so the trigger rules below are
        // not applied in that case.
        if (config.getParameters().size() >= 10) {
            addButton.setEnabled(false);
            return;
        }
        // Two or more triggers mean a start and a stop were recorded; if stop is selected, the
        // buttons return to the idle editing layout with pause off.
        if (config.getExtraParameters().size() >= 2) {
            if (stopButton.isSelected()) {
                stopButton.setEnabled(false);
                startButton.setEnabled(true);
                recordButton.setEnabled(true);
                addButton.setEnabled(true);
                removeButton.setEnabled(true);
                pauseButton.setEnabled(false);
            }
        } else if (config.getExtraParameters().size() == 1 && startButton.isSelected()) {
            pauseButton.setEnabled(true);
            addButton.setEnabled(false);
            removeButton.setEnabled(false);
            startButton.setEnabled(false);
            stopButton.setEnabled(true);
            recordButton.setEnabled(false);
        }
    }

    /**
     * Changes the domain axis width to the span picked in timeSpanBox. The leading number of the
     * text is parsed with the default locale's number format, so "120 s (2 min.)" gives 120
     * seconds. Text that does not parse leaves the span equal to the current one and nothing
     * changes. Inputs are disabled and the wait cursor is shown until the end.
     */
    private void updateTimeSpan() {
        intervalField.setEnabled(false);
        timeSpanBox.setEnabled(false);
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        chartPanel.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        JFreeChart chart = chartPanel.getChart();
        ValueAxis domainAxis = chart.getXYPlot().getDomainAxis();
        // The axis length is in milliseconds, so a 10000 ms range gives 10 seconds, comparable
        // with the parsed number.
        double currentSeconds = domainAxis.getRange().getLength() / 1000.0D;
        double newSpanSeconds = currentSeconds;
        try {
            String selectedText = (String) timeSpanBox.getSelectedItem();
            newSpanSeconds = DecimalFormat.getNumberInstance().parse(selectedText).doubleValue();
        } catch (ParseException ex) {
            setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            chartPanel.setCursor(Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR));
            timeSpanBox.setEnabled(true);
            intervalField.setEnabled(!autoTimeBox.isSelected());
        }
        if (newSpanSeconds != currentSeconds) {
            // A pending stop request is cleared together with warningShown when a new span is
            // chosen.
            if (TrendCharts.stopRequested) {
                TrendCharts.warningShown = false;
                TrendCharts.stopRequested = false;
            }
            double newSpanMillis = newSpanSeconds * 1000.0D;
            domainAxis.setFixedAutoRange(newSpanMillis);
            // With auto range on, the chart panel's auto bounds apply the new fixed width;
            // otherwise the window is resized around its current center.
            if (domainAxis.isAutoRange()) {
                chartPanel.restoreAutoDomainBounds();
            } else {
                // For example, range 0 to 10000 (center 5000) and a new 30 s span give -10000 to
                // 20000; if the data end at 15000 with no upper margin, the upper bound is clamped
                // to 15000 and the lower bound becomes -15000.
                double rangeLen1 = domainAxis.getRange().getCentralValue() - newSpanMillis / 2.0D;
                double rangeLen2 = domainAxis.getRange().getCentralValue() + newSpanMillis / 2.0D;
                org.jfree.data.Range rangeLen = chart.getXYPlot().getDataRange(domainAxis);
                double upper = rangeLen.getUpperBound() + rangeLen.getLength() * domainAxis.getUpperMargin();
                if (rangeLen2 >= upper) {
                    rangeLen2 = upper;
                    rangeLen1 = rangeLen2 - newSpanMillis;
                }
                // This branch runs only with auto range off, so isAutoRange() is false here and
                // auto range stays off.
                domainAxis.setRange(new Range(rangeLen1, rangeLen2), domainAxis.isAutoRange(), true);
            }
        }
        setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        chartPanel.setCursor(Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR));
        timeSpanBox.setEnabled(true);
        intervalField.setEnabled(!autoTimeBox.isSelected());
    }

    /**
     * Turning scrolling on always replaces the sync object and adjustment listener with new ones
     * bound to the current chart and domain axis, removing the old ones first so events are never
     * handled twice. Turning it off detaches and disposes them, ignores any exception while doing
     * so, and hides the bar.
     */
    public void setScrollEnabled(boolean enabled) {
        if (enabled) {
            if (scrollListener != null) {
                scrollBar.removeAdjustmentListener(scrollListener);
            }
            if (zoomController != null) {
                zoomController.dispose();
            }
            zoomController = new gui.chart.ChartScrollBarSync(scrollBar, chartPanel.getChart(), chartPanel.getChart().getXYPlot().getDomainAxis());
            scrollListener = new ScrollListener(this);
            scrollBar.addAdjustmentListener(scrollListener);
        } else {
            try {
                scrollBar.removeAdjustmentListener(scrollListener);
                if (zoomController != null) {
                    zoomController.dispose();
                }
                scrollListener = null;
                zoomController = null;
            } catch (Exception ex) {
            }
            scrollBar.setVisible(false);
        }
    }

    /**
     * Builds the component tree: a vertical split with the chart and scroll bar above the channel
     * table, a toolbar above the split, and a row of four groups below it for channels, time,
     * recording and the code text, with a hint strip under them. Every listener is registered
     * here, so the event methods below depend on these registrations.
     */
    private void initComponents() {
        buttonGroup = new ButtonGroup();
        splitPane = new JSplitPane();
        chartHolder = new JPanel();
        scrollBar = new JScrollBar();
        tablePanel = new JPanel();
        tableScroll = new JScrollPane();
        channelTable = new JTable();
        toolBar = new JToolBar();
        topPanel = new JPanel();
        channelPanel = new JPanel();
        addButton = new JButton();
        addChannelLabel = new JLabel();
        removeButton = new JButton();
        removeChannelLabel = new JLabel();
        removeHintLabel = new JLabel();
        timePanel = new JPanel();
        spanLabel = new JLabel();
        timeSpanBox = new JComboBox();
        intervalLabel = new JLabel();
        intervalField = new JTextField();
        configButton = new JButton();
        autoTimeBox = new JCheckBox();
        timeLabel = new JLabel();
        recordPanel = new JPanel();
        startButton = new JToggleButton();
        pauseButton = new JToggleButton();
        stopButton = new JToggleButton();
        recordButton = new JButton();
        startLabel = new JLabel();
        pauseLabel = new JLabel();
        stopLabel = new JLabel();
        saveLabel = new JLabel();
        statusLabel = new JLabel();
        codePanel = new JPanel();
        codeScroll = new JScrollPane();
        codeText = new JTextPane();
        bottomPanel = new JPanel();
        warningLabel = new JLabel();
        setMinimumSize(new Dimension(922, 578));
        splitPane.setDividerLocation(200);
        // Orientation 0 is a vertical split, chart above and table below; a resize weight of 1
        // gives all extra height to the chart.
        splitPane.setOrientation(0);
        splitPane.setResizeWeight(1.0D);
        chartHolder.setMinimumSize(new Dimension(300, 300));
        chartHolder.setPreferredSize(new Dimension(300, 300));
        chartHolder.setLayout(new BorderLayout());
        // Orientation 0 makes the scroll bar horizontal, and "Last" places it under the chart in
        // the BorderLayout.
        scrollBar.setOrientation(0);
        chartHolder.add(scrollBar, "Last");
        splitPane.setLeftComponent(chartHolder);
        tablePanel.setMaximumSize(new Dimension(32767, 200));
        tablePanel.setMinimumSize(new Dimension(300, 100));
        tablePanel.setPreferredSize(new Dimension(300, 180));
        tableScroll.setAutoscrolls(true);
        tableScroll.setMaximumSize(new Dimension(2000, 400));
        tableScroll.setMinimumSize(new Dimension(300, 32));
        tableScroll.setPreferredSize(new Dimension(300, 320));
        // Placeholder four by four model, replaced by initTable with the chart-backed model right
        // after construction.
        channelTable.setModel(new DefaultTableModel(new Object[][]{{null, null, null, null}, {null, null, null, null}, {null, null, null, null}, {null, null, null, null}}, new String[]{"Title 1", "Title 2", "Title 3", "Title 4"}));
        // Mode 1 resizes only the next column when the user drags a column edge.
        channelTable.setAutoResizeMode(1);
        channelTable.setMinimumSize(new Dimension(300, 32));
        channelTable.addMouseListener(this);
        channelTable.addKeyListener(this);
        tableScroll.setViewportView(channelTable);
        GroupLayout tablePanelLayout = new GroupLayout(tablePanel);
        tablePanel.setLayout(tablePanelLayout);
        tablePanelLayout.setHorizontalGroup(tablePanelLayout.createParallelGroup(Alignment.LEADING).addComponent(tableScroll, GroupLayout.DEFAULT_SIZE, -1, 32767));
        tablePanelLayout.setVerticalGroup(tablePanelLayout.createParallelGroup(Alignment.LEADING).addGroup(tablePanelLayout.createSequentialGroup().addGap(1, 1, 1).addComponent(tableScroll, GroupLayout.DEFAULT_SIZE, 106, 32767).addGap(1, 1, 1)));
        tableScroll.getAccessibleContext().setAccessibleName("");
        tableScroll.getAccessibleContext().setAccessibleDescription("");
        splitPane.setBottomComponent(tablePanel);
        toolBar.setFloatable(false);
        topPanel.setBorder(BorderFactory.createLineBorder(Color.lightGray));
        topPanel.setMinimumSize(new Dimension(800, 154));
        topPanel.setPreferredSize(new Dimension(800, 154));
        topPanel.setLayout(new GridBagLayout());
        channelPanel.setBorder(BorderFactory.createTitledBorder(ResourceManager.getMessage("idTrendChannelConfig")));
        channelPanel.setToolTipText("");
        channelPanel.setMinimumSize(new Dimension(170, 112));
        channelPanel.setPreferredSize(new Dimension(170, 112));
        channelPanel.setLayout(new GridBagLayout());
        addButton.setToolTipText(ResourceManager.getMessage("idAddTrendChannel"));
        addButton.setHorizontalAlignment(2);
        addButton.setMargin(new Insets(2, 2, 2, 2));
        addButton.setMaximumSize(new Dimension(32767, 32767));
        addButton.setMinimumSize(new Dimension(20, 20));
        addButton.setPreferredSize(new Dimension(20, 20));
        addButton.addActionListener(this);
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.ipadx = 3;
        gridBagConstraints.ipady = 3;
        // In these GridBag constraints, anchor 21 is LINE_START, anchor 17 is WEST, fill 2 is
        // horizontal and fill 1 is both directions.
        gridBagConstraints.anchor = 21;
        gridBagConstraints.insets = new Insets(3, 3, 3, 3);
        channelPanel.add(addButton, gridBagConstraints);
        addChannelLabel.setText(ResourceManager.getMessage("idAddTrendChannel"));
        addChannelLabel.setBorder(BorderFactory.createLineBorder(Color.white));
        addChannelLabel.setMaximumSize(new Dimension(32767, 32767));
        addChannelLabel.setMinimumSize(new Dimension(70, 16));
        addChannelLabel.setPreferredSize(new Dimension(70, 16));
        addChannelLabel.addMouseListener(this);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = 2;
        gridBagConstraints.ipadx = 3;
        gridBagConstraints.ipady = 3;
        gridBagConstraints.anchor = 21;
        gridBagConstraints.weightx = 1.0D;
        gridBagConstraints.insets = new Insets(3, 3, 3, 3);
        channelPanel.add(addChannelLabel, gridBagConstraints);
        removeButton.setToolTipText(ResourceManager.getMessage("idRemoveTrendChannel"));
        removeButton.setHorizontalAlignment(2);
        removeButton.setMargin(new Insets(2, 2, 2, 2));
        removeButton.setMaximumSize(new Dimension(32767, 32767));
        removeButton.setMinimumSize(new Dimension(20, 20));
        removeButton.setPreferredSize(new Dimension(20, 20));
        removeButton.addActionListener(this);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.ipadx = 3;
        gridBagConstraints.ipady = 3;
        gridBagConstraints.anchor = 21;
        gridBagConstraints.insets = new Insets(3, 3, 3, 3);
        channelPanel.add(removeButton, gridBagConstraints);
        removeChannelLabel.setText(ResourceManager.getMessage("idRemoveTrendChannel"));
        removeChannelLabel.setBorder(BorderFactory.createLineBorder(Color.white));
        removeChannelLabel.setMaximumSize(new Dimension(32767, 32767));
        removeChannelLabel.setMinimumSize(new Dimension(70, 16));
        removeChannelLabel.setPreferredSize(new Dimension(70, 16));
        removeChannelLabel.addMouseListener(this);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = 2;
        gridBagConstraints.ipadx = 3;
        gridBagConstraints.ipady = 3;
        gridBagConstraints.anchor = 21;
        gridBagConstraints.weightx = 1.0D;
        gridBagConstraints.insets = new Insets(3, 3, 3, 3);
        channelPanel.add(removeChannelLabel, gridBagConstraints);
        removeHintLabel.setBorder(BorderFactory.createLineBorder(Color.white));
        removeHintLabel.setMaximumSize(new Dimension(32767, 32767));
        removeHintLabel.setMinimumSize(new Dimension(70, 28));
        removeHintLabel.setPreferredSize(new Dimension(70, 28));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = 2;
        gridBagConstraints.ipadx = 3;
        gridBagConstraints.ipady = 3;
        gridBagConstraints.anchor = 21;
        gridBagConstraints.weightx = 1.0D;
        gridBagConstraints.insets = new Insets(3, 3, 3, 3);
        channelPanel.add(removeHintLabel, gridBagConstraints);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.ipadx = 3;
        gridBagConstraints.ipady = 3;
        gridBagConstraints.anchor = 17;
        gridBagConstraints.insets = new Insets(3, 3, 3, 3);
        topPanel.add(channelPanel, gridBagConstraints);
        timePanel.setBorder(BorderFactory.createTitledBorder(ResourceManager.getMessage("idTimeConfig")));
        timePanel.setMinimumSize(new Dimension(250, 112));
        timePanel.setPreferredSize(new Dimension(250, 112));
        timePanel.setLayout(new GridBagLayout());
        spanLabel.setHorizontalAlignment(2);
        spanLabel.setText(ResourceManager.getMessage("idTimeSpan"));
        spanLabel.setBorder(BorderFactory.createLineBorder(Color.white));
        spanLabel.setMaximumSize(new Dimension(32767, 32767));
        spanLabel.setMinimumSize(new Dimension(120, 16));
        spanLabel.setPreferredSize(new Dimension(120, 16));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.ipadx = 3;
        gridBagConstraints.ipady = 3;
        gridBagConstraints.anchor = 21;
        gridBagConstraints.insets = new Insets(3, 3, 3, 3);
        timePanel.add(spanLabel, gridBagConstraints);
        timeSpanBox.setEditable(true);
        // The leading number of each entry is the span in seconds, which is all that
        // updateTimeSpan parses; the rest of the text is only for display.
        timeSpanBox.setModel(new DefaultComboBoxModel(new String[]{"10 s", "30 s", "60 s", "90 s", "120 s (2 min.)", "300 s (5 min.)", "900 s (15 min.)", "1800 s (30 min.)", "3600 s (1 h)", "7200 s (2 h)", "14400 s (4 h)", "21600 s (6 h)", "28800 s (8 h)", "36000 s (10 h)", "43200 s (12 h)", "86400 s (24 h)"}));
        timeSpanBox.setSelectedItem("10 s");
        timeSpanBox.setToolTipText(ResourceManager.getMessage("idTimeSpanDesc"));
        timeSpanBox.setAlignmentX(0.0F);
        timeSpanBox.setMinimumSize(new Dimension(100, 20));
        timeSpanBox.setOpaque(false);
        timeSpanBox.setPreferredSize(new Dimension(100, 20));
        timeSpanBox.addItemListener(this);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = 2;
        gridBagConstraints.ipadx = 3;
        gridBagConstraints.ipady = 3;
        gridBagConstraints.anchor = 21;
        gridBagConstraints.weightx = 1.0D;
        gridBagConstraints.insets = new Insets(3, 3, 3, 3);
        timePanel.add(timeSpanBox, gridBagConstraints);
        intervalLabel.setHorizontalAlignment(2);
        intervalLabel.setText(ResourceManager.getMessage("idTimeInterval"));
        intervalLabel.setBorder(BorderFactory.createLineBorder(Color.white));
        intervalLabel.setMaximumSize(new Dimension(32767, 32767));
        intervalLabel.setMinimumSize(new Dimension(120, 16));
        intervalLabel.setPreferredSize(new Dimension(120, 16));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.ipadx = 3;
        gridBagConstraints.ipady = 3;
        gridBagConstraints.anchor = 21;
        gridBagConstraints.insets = new Insets(3, 3, 3, 3);
        timePanel.add(intervalLabel, gridBagConstraints);
        // Starts without the " ms" suffix; setConfig replaces it with the model's value and
        // suffix.
        intervalField.setText("200");
        intervalField.setToolTipText(ResourceManager.getMessage("idTimeIntervalDesc"));
        intervalField.setAlignmentX(0.0F);
        intervalField.setAutoscrolls(false);
        intervalField.setMaximumSize(new Dimension(32767, 32767));
        intervalField.setMinimumSize(new Dimension(50, 20));
        intervalField.setPreferredSize(new Dimension(30, 20));
        intervalField.addKeyListener(this);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = 2;
        gridBagConstraints.ipadx = 3;
        gridBagConstraints.ipady = 3;
        gridBagConstraints.anchor = 21;
        gridBagConstraints.weightx = 1.0D;
        gridBagConstraints.insets = new Insets(3, 3, 3, 3);
        timePanel.add(intervalField, gridBagConstraints);
        configButton.setText("...");
        configButton.setMaximumSize(new Dimension(32767, 32767));
        configButton.setMinimumSize(new Dimension(40, 20));
        configButton.setPreferredSize(new Dimension(40, 20));
        // Focus returning to this button is the point where onConfigFocus copies a value from
        // TimeConfigDialog into the interval field.
        configButton.addFocusListener(this);
        configButton.addActionListener(this);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.ipadx = 3;
        gridBagConstraints.ipady = 3;
        gridBagConstraints.anchor = 21;
        gridBagConstraints.insets = new Insets(3, 3, 3, 3);
        timePanel.add(configButton, gridBagConstraints);
        autoTimeBox.setText(ResourceManager.getMessage("idTrendAutoTime"));
        autoTimeBox.setToolTipText(ResourceManager.getMessage("idTrendAutoTimeDesc"));
        autoTimeBox.setHorizontalAlignment(2);
        autoTimeBox.setIconTextGap(3);
        autoTimeBox.setInheritsPopupMenu(true);
        autoTimeBox.setMargin(new Insets(2, 0, 2, 12));
        autoTimeBox.setMaximumSize(new Dimension(32767, 32767));
        autoTimeBox.setMinimumSize(new Dimension(50, 18));
        autoTimeBox.setPreferredSize(new Dimension(50, 18));
        autoTimeBox.addItemListener(this);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = 2;
        gridBagConstraints.ipadx = 3;
        gridBagConstraints.ipady = 3;
        gridBagConstraints.anchor = 21;
        gridBagConstraints.weightx = 1.0D;
        gridBagConstraints.insets = new Insets(3, 3, 3, 3);
        timePanel.add(autoTimeBox, gridBagConstraints);
        timeLabel.setBorder(BorderFactory.createLineBorder(Color.white));
        timeLabel.setMaximumSize(new Dimension(32767, 32767));
        timeLabel.setMinimumSize(new Dimension(50, 28));
        timeLabel.setPreferredSize(new Dimension(50, 28));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = 2;
        gridBagConstraints.ipadx = 3;
        gridBagConstraints.ipady = 3;
        gridBagConstraints.anchor = 21;
        gridBagConstraints.insets = new Insets(3, 3, 3, 3);
        timePanel.add(timeLabel, gridBagConstraints);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.ipadx = 3;
        gridBagConstraints.ipady = 3;
        gridBagConstraints.anchor = 17;
        gridBagConstraints.insets = new Insets(3, 3, 3, 3);
        topPanel.add(timePanel, gridBagConstraints);
        recordPanel.setBorder(BorderFactory.createTitledBorder(ResourceManager.getMessage("idRecordTrend")));
        recordPanel.setMinimumSize(new Dimension(300, 112));
        recordPanel.setPreferredSize(new Dimension(300, 112));
        recordPanel.setLayout(new GridBagLayout());
        // Start and stop share a ButtonGroup, so selecting one deselects the other; pause is
        // outside the group and toggles on its own.
        buttonGroup.add(startButton);
        startButton.setIcon(ResourceManager.getIcon("idpicTrendPlay"));
        startButton.setToolTipText(ResourceManager.getMessage("idStartTrend"));
        startButton.setFocusPainted(false);
        startButton.setHorizontalTextPosition(0);
        startButton.setIconTextGap(0);
        startButton.setMargin(new Insets(2, 2, 2, 2));
        startButton.setMaximumSize(new Dimension(32767, 32767));
        startButton.setMinimumSize(new Dimension(40, 20));
        startButton.setOpaque(true);
        startButton.setPreferredSize(new Dimension(40, 20));
        startButton.addActionListener(this);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = 2;
        gridBagConstraints.ipadx = 3;
        gridBagConstraints.ipady = 3;
        gridBagConstraints.anchor = 21;
        gridBagConstraints.weightx = 1.0D;
        gridBagConstraints.insets = new Insets(3, 3, 3, 3);
        recordPanel.add(startButton, gridBagConstraints);
        pauseButton.setIcon(ResourceManager.getIcon("idpicTrendPause"));
        pauseButton.setToolTipText(ResourceManager.getMessage("idPauseTrend"));
        pauseButton.setEnabled(false);
        pauseButton.setHorizontalTextPosition(0);
        pauseButton.setIconTextGap(0);
        pauseButton.setMaximumSize(new Dimension(32767, 32767));
        pauseButton.setMinimumSize(new Dimension(40, 20));
        pauseButton.setPreferredSize(new Dimension(40, 20));
        pauseButton.addActionListener(this);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = 2;
        gridBagConstraints.ipadx = 3;
        gridBagConstraints.ipady = 3;
        gridBagConstraints.anchor = 21;
        gridBagConstraints.weightx = 1.0D;
        gridBagConstraints.insets = new Insets(3, 3, 3, 3);
        recordPanel.add(pauseButton, gridBagConstraints);
        buttonGroup.add(stopButton);
        stopButton.setIcon(ResourceManager.getIcon("idpicTrendStop"));
        stopButton.setToolTipText(ResourceManager.getMessage("idStopTrend"));
        stopButton.setEnabled(false);
        stopButton.setFocusPainted(false);
        stopButton.setHorizontalTextPosition(0);
        stopButton.setIconTextGap(0);
        stopButton.setMargin(new Insets(2, 2, 2, 2));
        stopButton.setMaximumSize(new Dimension(32767, 32767));
        stopButton.setMinimumSize(new Dimension(40, 20));
        stopButton.setOpaque(true);
        stopButton.setPreferredSize(new Dimension(40, 20));
        stopButton.addActionListener(this);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = 2;
        gridBagConstraints.ipadx = 3;
        gridBagConstraints.ipady = 3;
        gridBagConstraints.anchor = 21;
        gridBagConstraints.weightx = 1.0D;
        gridBagConstraints.insets = new Insets(3, 3, 3, 3);
        recordPanel.add(stopButton, gridBagConstraints);
        recordButton.setIcon(ResourceManager.getIcon("idpicTrendRecord"));
        recordButton.setToolTipText(ResourceManager.getMessage("idSave"));
        recordButton.setFocusPainted(false);
        recordButton.setHorizontalTextPosition(0);
        recordButton.setIconTextGap(0);
        recordButton.setMargin(new Insets(2, 2, 2, 2));
        recordButton.setMaximumSize(new Dimension(32767, 32767));
        recordButton.setMinimumSize(new Dimension(40, 20));
        recordButton.setPreferredSize(new Dimension(40, 20));
        // The record button has both a mouse listener and an action listener; mousePressed fires
        // on press, before the action fires on release, so stopping happens before saving.
        recordButton.addMouseListener(this);
        recordButton.addActionListener(this);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = 2;
        gridBagConstraints.ipadx = 3;
        gridBagConstraints.ipady = 3;
        gridBagConstraints.anchor = 21;
        gridBagConstraints.weightx = 1.0D;
        gridBagConstraints.insets = new Insets(3, 3, 3, 3);
        recordPanel.add(recordButton, gridBagConstraints);
        startLabel.setHorizontalAlignment(0);
        startLabel.setText(ResourceManager.getMessage("idStartTrend"));
        startLabel.setBorder(BorderFactory.createLineBorder(Color.white));
        startLabel.setMaximumSize(new Dimension(32767, 32767));
        startLabel.setMinimumSize(new Dimension(60, 20));
        startLabel.setPreferredSize(new Dimension(60, 20));
        startLabel.addMouseListener(this);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = 2;
        gridBagConstraints.ipadx = 3;
        gridBagConstraints.ipady = 3;
        gridBagConstraints.anchor = 21;
        gridBagConstraints.weightx = 1.0D;
        gridBagConstraints.insets = new Insets(3, 3, 3, 3);
        recordPanel.add(startLabel, gridBagConstraints);
        pauseLabel.setHorizontalAlignment(0);
        pauseLabel.setText(ResourceManager.getMessage("idPauseTrend"));
        pauseLabel.setBorder(BorderFactory.createLineBorder(Color.white));
        pauseLabel.setMaximumSize(new Dimension(32767, 32767));
        pauseLabel.setMinimumSize(new Dimension(60, 20));
        pauseLabel.setPreferredSize(new Dimension(60, 20));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = 2;
        gridBagConstraints.ipadx = 3;
        gridBagConstraints.ipady = 3;
        gridBagConstraints.anchor = 21;
        gridBagConstraints.weightx = 1.0D;
        gridBagConstraints.insets = new Insets(3, 3, 3, 3);
        recordPanel.add(pauseLabel, gridBagConstraints);
        stopLabel.setHorizontalAlignment(0);
        stopLabel.setText(ResourceManager.getMessage("idStopTrend"));
        stopLabel.setBorder(BorderFactory.createLineBorder(Color.white));
        stopLabel.setMaximumSize(new Dimension(32767, 32767));
        stopLabel.setMinimumSize(new Dimension(60, 20));
        stopLabel.setPreferredSize(new Dimension(60, 20));
        stopLabel.addMouseListener(this);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = 2;
        gridBagConstraints.ipadx = 3;
        gridBagConstraints.ipady = 3;
        gridBagConstraints.anchor = 21;
        gridBagConstraints.weightx = 1.0D;
        gridBagConstraints.insets = new Insets(3, 3, 3, 3);
        recordPanel.add(stopLabel, gridBagConstraints);
        saveLabel.setHorizontalAlignment(0);
        saveLabel.setText(ResourceManager.getMessage("idSave"));
        saveLabel.setToolTipText("");
        saveLabel.setBorder(BorderFactory.createLineBorder(Color.white));
        saveLabel.setMaximumSize(new Dimension(32767, 32767));
        saveLabel.setMinimumSize(new Dimension(60, 20));
        saveLabel.setPreferredSize(new Dimension(60, 20));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = 2;
        gridBagConstraints.ipadx = 3;
        gridBagConstraints.ipady = 3;
        gridBagConstraints.anchor = 21;
        gridBagConstraints.weightx = 1.0D;
        gridBagConstraints.insets = new Insets(3, 3, 3, 3);
        recordPanel.add(saveLabel, gridBagConstraints);
        statusLabel.setFont(new Font("Tahoma", 0, 12));
        statusLabel.setForeground(new Color(204, 102, 0));
        statusLabel.setHorizontalAlignment(0);
        statusLabel.setBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)));
        statusLabel.setMaximumSize(new Dimension(32767, 32767));
        statusLabel.setMinimumSize(new Dimension(70, 28));
        statusLabel.setOpaque(true);
        statusLabel.setPreferredSize(new Dimension(70, 28));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 4;
        gridBagConstraints.fill = 2;
        gridBagConstraints.ipadx = 3;
        gridBagConstraints.ipady = 3;
        gridBagConstraints.anchor = 21;
        gridBagConstraints.weightx = 1.0D;
        gridBagConstraints.insets = new Insets(3, 3, 3, 3);
        recordPanel.add(statusLabel, gridBagConstraints);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.ipadx = 3;
        gridBagConstraints.ipady = 3;
        gridBagConstraints.anchor = 17;
        gridBagConstraints.insets = new Insets(3, 3, 3, 3);
        topPanel.add(recordPanel, gridBagConstraints);
        codePanel.setBorder(BorderFactory.createTitledBorder(" Code"));
        codePanel.setMinimumSize(new Dimension(40, 112));
        codePanel.setPreferredSize(new Dimension(40, 112));
        codePanel.setLayout(new GridBagLayout());
        codeScroll.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        codeScroll.setMinimumSize(new Dimension(40, 10));
        codeScroll.setPreferredSize(new Dimension(40, 10));
        codeText.setFont(new Font("Tahoma", 0, 12));
        codeText.setText(ResourceManager.getMessage("idTrendWarning"));
        codeText.setDisabledTextColor(new Color(0, 0, 0));
        codeText.setDoubleBuffered(true);
        codeText.setEnabled(false);
        codeText.setMinimumSize(new Dimension(40, 10));
        codeText.setPreferredSize(new Dimension(40, 10));
        codeScroll.setViewportView(codeText);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = 1;
        gridBagConstraints.ipadx = 3;
        gridBagConstraints.ipady = 3;
        gridBagConstraints.anchor = 21;
        gridBagConstraints.weightx = 1.0D;
        gridBagConstraints.weighty = 1.0D;
        gridBagConstraints.insets = new Insets(3, 3, 3, 3);
        codePanel.add(codeScroll, gridBagConstraints);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = 2;
        gridBagConstraints.ipadx = 3;
        gridBagConstraints.ipady = 3;
        gridBagConstraints.anchor = 17;
        gridBagConstraints.weightx = 1.0D;
        gridBagConstraints.insets = new Insets(3, 3, 3, 3);
        topPanel.add(codePanel, gridBagConstraints);
        bottomPanel.setBorder(BorderFactory.createLineBorder(Color.lightGray));
        bottomPanel.setMinimumSize(new Dimension(500, 22));
        bottomPanel.setPreferredSize(new Dimension(500, 22));
        bottomPanel.setLayout(new GridBagLayout());
        warningLabel.setBorder(BorderFactory.createLineBorder(Color.white));
        warningLabel.setMaximumSize(new Dimension(32767, 32767));
        warningLabel.setMinimumSize(new Dimension(70, 16));
        warningLabel.setPreferredSize(new Dimension(70, 16));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = 2;
        gridBagConstraints.ipadx = 3;
        gridBagConstraints.ipady = 3;
        gridBagConstraints.weightx = 1.0D;
        gridBagConstraints.insets = new Insets(3, 3, 3, 3);
        bottomPanel.add(warningLabel, gridBagConstraints);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 4;
        gridBagConstraints.fill = 2;
        gridBagConstraints.ipadx = 3;
        gridBagConstraints.ipady = 3;
        gridBagConstraints.anchor = 17;
        gridBagConstraints.weightx = 1.0D;
        gridBagConstraints.insets = new Insets(0, 5, 3, 5);
        topPanel.add(bottomPanel, gridBagConstraints);
        GroupLayout mainLayout = new GroupLayout(this);
        setLayout(mainLayout);
        mainLayout.setHorizontalGroup(mainLayout.createParallelGroup(Alignment.LEADING).addComponent(toolBar, GroupLayout.DEFAULT_SIZE, -1, 32767).addGroup(mainLayout.createSequentialGroup().addGap(1, 1, 1).addGroup(mainLayout.createParallelGroup(Alignment.LEADING).addComponent(splitPane).addComponent(topPanel, GroupLayout.DEFAULT_SIZE, 920, 32767)).addGap(1, 1, 1)));
        // The control rows take their preferred height (-2 is PREFERRED_SIZE) and the split pane
        // absorbs any remaining height.
        mainLayout.setVerticalGroup(mainLayout.createParallelGroup(Alignment.LEADING).addGroup(mainLayout.createSequentialGroup().addComponent(toolBar, -2, -1, -2).addGap(1, 1, 1).addComponent(splitPane, GroupLayout.DEFAULT_SIZE, 415, 32767).addGap(1, 1, 1).addComponent(topPanel, -2, -1, -2).addGap(5, 5, 5)));
    }

    /**
     * Dispatches button clicks by source; external listeners added through addActionListeners
     * receive the same events separately.
     */
    @Override
    public void actionPerformed(ActionEvent evt) {
        if (evt.getSource() == addButton) {
            onAddChannel(evt);
        } else if (evt.getSource() == removeButton) {
            onRemoveChannel(evt);
        } else if (evt.getSource() == configButton) {
            onConfigChannels(evt);
        } else if (evt.getSource() == startButton) {
            onStart(evt);
        } else if (evt.getSource() == pauseButton) {
            onPause(evt);
        } else if (evt.getSource() == stopButton) {
            onStop(evt);
        } else if (evt.getSource() == recordButton) {
            onSave(evt);
        }
    }

    /**
     * Only the configuration button's focus matters; a gained focus may bring back an interval
     * chosen in the dialog.
     */
    @Override
    public void focusGained(FocusEvent evt) {
        if (evt.getSource() == configButton) {
            onConfigFocus(evt);
        }
    }

    @Override
    public void focusLost(FocusEvent evt) {
    }

    @Override
    public void itemStateChanged(ItemEvent evt) {
        if (evt.getSource() == timeSpanBox) {
            onTimeSpanChanged(evt);
        } else if (evt.getSource() == autoTimeBox) {
            onAutoTimeChanged(evt);
        }
    }

    /**
     * Key presses in the interval field handle Enter, Escape and Delete; key presses on the table
     * go to the listeners it has apart from this panel.
     */
    @Override
    public void keyPressed(KeyEvent evt) {
        if (evt.getSource() == intervalField) {
            onIntervalEdited(evt);
        }
    }

    @Override
    public void keyReleased(KeyEvent evt) {
    }

    /**
     * Typed characters on the table refresh the remove button, and in the interval field they are
     * filtered to digits.
     */
    @Override
    public void keyTyped(KeyEvent evt) {
        if (evt.getSource() == channelTable) {
            onTableKeyTyped(evt);
        } else if (evt.getSource() == intervalField) {
            filterIntervalKey(evt);
        }
    }

    /**
     * The text labels act as larger click targets, mirroring the adjacent buttons through doClick.
     */
    @Override
    public void mouseClicked(MouseEvent evt) {
        if (evt.getSource() == channelTable) {
            onTableClicked(evt);
        } else if (evt.getSource() == addChannelLabel) {
            clickAddChannel(evt);
        } else if (evt.getSource() == removeChannelLabel) {
            clickRemoveChannel(evt);
        } else if (evt.getSource() == startLabel) {
            clickStart(evt);
        } else if (evt.getSource() == stopLabel) {
            clickStop(evt);
        }
    }

    @Override
    public void mouseEntered(MouseEvent evt) {
    }

    @Override
    public void mouseExited(MouseEvent evt) {
    }

    /**
     * Handled on press, not on click, so clickSaveAndStop runs before the record button's action
     * event.
     */
    @Override
    public void mousePressed(MouseEvent evt) {
        if (evt.getSource() == recordButton) {
            clickSaveAndStop(evt);
        }
    }

    @Override
    public void mouseReleased(MouseEvent evt) {
    }

    private void onAddChannel(ActionEvent evt) {
        addChannelRow();
    }

    private void onRemoveChannel(ActionEvent evt) {
        removeSelectedChannel();
    }

    /**
     * Releases pause first, since clicking the pause toggle runs onPause and resumes live
     * following. A stop trigger of type 2 is added only when a start trigger already exists, so
     * stopping a run that was never started records no trigger. Markers and button states are then
     * refreshed and the stop label is made bold.
     */
    private void onStop(ActionEvent evt) {
        if (pauseButton.isSelected()) {
            pauseButton.doClick();
        }
        // The model's enabled flag mirrors the auto time check box at each stop.
        config.setEnabled(autoTimeBox.isSelected());
        recording = false;
        if (config.getExtraParameters().size() > 0) {
            ManualTrigger stopTrigger = new ManualTrigger(2);
            config.addExtraParameter(stopTrigger);
            stopTrigger.markTriggered();
        }
        refreshChannelLabels();
        updateButtonStates();
        stopButton.setEnabled(false);
        pauseButton.setEnabled(false);
        // All three label fonts are derived from the pause label's font, so they keep its family
        // and size with only the style changed.
        startLabel.setFont(pauseLabel.getFont().deriveFont(Font.PLAIN));
        pauseLabel.setFont(pauseLabel.getFont().deriveFont(Font.PLAIN));
        stopLabel.setFont(pauseLabel.getFont().deriveFont(Font.BOLD));
    }

    /**
     * Runs only when the model's drive is reachable; otherwise an error dialog is shown. While
     * enabledFlag is true, the buttons switch to the running layout and a start trigger of type 1
     * is added only when the model has no triggers yet, so a later start after a stop adds no
     * second start trigger.
     */
    private void onStart(ActionEvent evt) {
        if (config.drive.isReachable()) {
            if (enabledFlag) {
                updateButtonStates();
                startButton.setEnabled(false);
                pauseButton.setEnabled(true);
                // The record button follows the stop button's state as updateButtonStates just
                // left it.
                recordButton.setEnabled(stopButton.isEnabled());
                if (config.getExtraParameters().isEmpty()) {
                    ManualTrigger startTrigger = new ManualTrigger(1);
                    config.addExtraParameter(startTrigger);
                    startTrigger.markTriggered();
                }
            }
        } else {
            showDriveDisconnected();
        }
        // The start label is bolded whenever the toggle is selected, even when the drive was
        // unreachable, because the selection changed before this handler ran.
        if (startButton.isSelected()) {
            startLabel.setFont(pauseLabel.getFont().deriveFont(Font.BOLD));
        } else {
            startLabel.setFont(pauseLabel.getFont().deriveFont(Font.PLAIN));
        }
        stopLabel.setFont(pauseLabel.getFont().deriveFont(Font.PLAIN));
    }

    /**
     * Runs for each key pressed in the field, before the key's character is inserted. Each press
     * bolds the text and strips the " ms" suffix; Enter (code 10) with non-empty text stores the
     * number in the model, Escape (27) restores the model's value and Delete (127) clears the
     * field.
     */
    void onIntervalEdited(KeyEvent evt) {
        Font intervalFont = intervalField.getFont();
        intervalField.setFont(intervalFont.deriveFont(Font.BOLD));
        intervalField.setText(intervalField.getText().replaceAll(" ms", "").trim());
        if (intervalField.isEditable() && evt.getKeyCode() == 10 && !intervalField.getText().isEmpty()) {
            if (!autoTimeBox.isSelected()) {
                // Keeps at most nine digits so parseInt stays within int range; "1234567890"
                // becomes "123456789", well under 2147483647.
                if (intervalField.getText().length() > 8) {
                    intervalField.setText(intervalField.getText().substring(0, 9));
                }
                // In manual mode an out-of-range value leaves the text bold and unsaved; for
                // example "100" fails the 200 ms minimum and a dialog is shown.
                if (!isIntervalValid(Integer.parseInt(intervalField.getText()), intervalField)) {
                    return;
                }
            }
            // In auto mode validation is skipped, so "0" from ZERO_INTERVAL_TEXT is stored as 0.
            config.setMaxPoints(Integer.parseInt(intervalField.getText()));
            intervalField.setFont(intervalFont.deriveFont(Font.PLAIN));
            intervalField.setText(Integer.parseInt(intervalField.getText()) + " ms");
        }
        if (evt.getKeyCode() == 27) {
            intervalField.setText(config.getMaxPoints() + " ms");
            intervalField.setFont(intervalFont.deriveFont(Font.PLAIN));
        }
        if (evt.getKeyCode() == 127) {
            intervalField.setText("");
        }
    }

    /**
     * A typed character other than 0 to 9 is consumed and never reaches the field.
     */
    private void filterIntervalKey(KeyEvent evt) {
        try {
            if (!evt.isActionKey()) {
                switch (evt.getKeyChar()) {
                    case '0':
                    case '1':
                    case '2':
                    case '3':
                    case '4':
                    case '5':
                    case '6':
                    case '7':
                    case '8':
                    case '9':
                        break;
                    default:
                        evt.consume();
                }
            }
        } catch (NullPointerException | NumberFormatException ex) {
            intervalField.setText(DEFAULT_INTERVAL_TEXT);
            config.setMaxPoints(200);
        }
    }

    private void onTableKeyTyped(KeyEvent evt) {
        updateRemoveButton();
    }

    private void onTableClicked(MouseEvent evt) {
        updateRemoveButton();
    }

    /**
     * Auto time disables manual entry; either way the new text is applied by a synthetic Enter key
     * event passed to onIntervalEdited.
     */
    private void onAutoTimeChanged(ItemEvent evt) {
        intervalField.setEnabled(evt.getStateChange() != java.awt.event.ItemEvent.SELECTED);
        Font intervalFont = intervalField.getFont();
        if (evt.getStateChange() == java.awt.event.ItemEvent.SELECTED) {
            intervalField.setText(ZERO_INTERVAL_TEXT);
            // onIntervalEdited reads only the key code, here 10 for Enter, so the event ids given
            // here have no effect; the check box is already selected, so the 0 is stored without a
            // range check.
            onIntervalEdited(new KeyEvent(this, 10, 65L, 0, 10, KeyEvent.CHAR_UNDEFINED));
            intervalField.setFont(intervalFont.deriveFont(Font.PLAIN));
        } else {
            intervalField.setText(DEFAULT_INTERVAL_TEXT);
            // With auto time now off, 200 is range-checked and passes, so the model goes back to
            // 200.
            onIntervalEdited(new KeyEvent(this, 0, 0L, 0, 10, KeyEvent.CHAR_UNDEFINED));
        }
    }

    private void clickAddChannel(MouseEvent evt) {
        // doClick(75) shows the button pressed for 75 ms and then fires its action, as a real
        // click would.
        addButton.doClick(75);
    }

    private void clickRemoveChannel(MouseEvent evt) {
        removeButton.doClick(75);
    }

    private void clickStart(MouseEvent evt) {
        startButton.doClick(75);
    }

    private void clickStop(MouseEvent evt) {
        stopButton.doClick(75);
    }

    /**
     * Pausing turns scrolling on so the user can browse past data; resuming moves the scroll bar
     * to its end and restores auto bounds so the view follows the newest samples again. The
     * progress listener's ready and paused flags are set opposite each other. With the drive
     * unreachable only an error is shown, but the toggle has already changed state.
     */
    private void onPause(ActionEvent evt) {
        statusLabel.setBorder(BorderFactory.createLineBorder(Color.LIGHT_GRAY));
        statusLabel.setText("");
        if (config.drive.isReachable()) {
            setScrollEnabled(pauseButton.isSelected());
            if (!pauseButton.isSelected()) {
                scrollBar.setValue(scrollBar.getMaximum());
                chartPanel.restoreAutoDomainBounds();
            }
            progressListener.ready = !pauseButton.isSelected();
            progressListener.paused = pauseButton.isSelected();
            if (pauseButton.isSelected()) {
                pauseLabel.setFont(pauseLabel.getFont().deriveFont(Font.BOLD));
            } else {
                pauseLabel.setFont(pauseLabel.getFont().deriveFont(Font.PLAIN));
            }
            stopLabel.setFont(pauseLabel.getFont().deriveFont(Font.PLAIN));
        } else {
            showDriveDisconnected();
        }
    }

    /**
     * Recomputes button states, then keeps stop and pause disabled after a save.
     */
    private void onSave(ActionEvent evt) {
        refreshButtons();
        stopButton.setEnabled(false);
        pauseButton.setEnabled(false);
    }

    /**
     * Creates the shared dialog on first use and opens it only in manual mode, seeded with the
     * current number without its unit and placed at the time panel's screen position, which
     * requires the panel to be showing.
     */
    private void onConfigChannels(ActionEvent evt) {
        if (configDialog == null) {
            configDialog = new TimeConfigDialog();
        }
        if (!autoTimeBox.isSelected()) {
            configDialog.setMsValue(intervalField.getText().replaceAll("ms", "").trim());
            configDialog.setLocation(timePanel.getLocationOnScreen());
            configDialog.setVisible(true);
        }
    }

    /**
     * A positive interval left in the dialog is copied into the field and applied with a synthetic
     * Enter; resetting it to 0 makes each chosen value apply only once.
     */
    private void onConfigFocus(FocusEvent evt) {
        if (configDialog != null && configDialog.interval > 0) {
            intervalField.setText(configDialog.interval + " ms");
            configDialog.interval = 0;
            onIntervalEdited(new KeyEvent(this, 10, 65L, 0, 10, KeyEvent.CHAR_UNDEFINED));
        }
    }

    /**
     * A combo change fires DESELECTED for the old item and SELECTED for the new one; acting only
     * on SELECTED resizes the axis once per change.
     */
    private void onTimeSpanChanged(ItemEvent evt) {
        if (evt.getStateChange() == java.awt.event.ItemEvent.SELECTED) {
            updateTimeSpan();
        }
    }

    /**
     * While the stop button is clicked, the record button's command is STOP_ACTION; afterward it
     * returns to RECORD_ACTION for the action event that follows the mouse release.
     */
    private void clickSaveAndStop(MouseEvent evt) {
        recordButton.setActionCommand(STOP_ACTION);
        stopButton.doClick(75);
        recordButton.setActionCommand(RECORD_ACTION);
    }

    /**
     * Enables remove only when the selected row is the last one. With an empty table and no
     * selection both sides are -1, so it is enabled, but removeSelectedChannel then returns at
     * once.
     */
    private void updateRemoveButton() {
        if (channelTable.getSelectedRow() == channelTable.getRowCount() - 1) {
            removeButton.setEnabled(true);
        } else {
            removeButton.setEnabled(false);
        }
    }

    /**
     * Only notifications from a ChannelAcquisitionProcess are handled; any other observable is
     * ignored.
     */
    @Override
    public void update(Observable chartConfig, Object arg1) {
        if (chartConfig instanceof app.process.ChannelAcquisitionProcess) {
            onChannelUpdate((app.process.ChannelAcquisitionProcess) chartConfig, arg1);
        }
    }

    /**
     * In auto mode the process's scan period is copied into the model and the field; the model's
     * interval is then pushed back to the process together with the auto flag. Type 1 messages
     * carry a channel; type 2 leaves it null, and other types return. A sample reaches the
     * progress listener only when its channel is in the model, so a null channel stops there
     * unless the vector holds a null.
     */
    private void onChannelUpdate(app.process.ChannelAcquisitionProcess chartConfig, Object arg1) {
        if (autoTimeBox.isSelected()) {
            config.setMaxPoints(chartConfig.getScanPeriod());
            intervalField.setText(config.getMaxPoints() + " ms");
        }
        chartConfig.setScanPeriod(config.getMaxPoints(), autoTimeBox.isSelected());
        Parameter2 channel = null;
        switch (chartConfig.getMessageType(arg1)) {
            case 1:
                channel = chartConfig.extractChannel(arg1);
                break;
            case 2:
                break;
            default:
                return;
        }
        if (!config.getParameters().contains(channel)) {
            return;
        }
        progressListener.addSample(channel);
    }

    /**
     * Valid range is 200 to 86400000 ms inclusive; in auto mode any value passes.
     */
    public boolean isIntervalValid(int value, Component field) {
        return checkIntervalRange(value, 200, 86400000, field);
    }

    /**
     * On failure, when the field is this panel, auto time is switched on instead of showing a
     * dialog, which triggers onAutoTimeChanged; otherwise a modal dialog with a single edit option
     * reports the bounds in milliseconds. Focus then returns to the field and false is returned;
     * for example 150 against 200 to 86400000 fails.
     */
    private boolean checkIntervalRange(int value, int minimum, int maximum, Component field) {
        if (value >= minimum && value <= maximum || autoTimeBox.isSelected()) {
            return true;
        }
        Object[] options = {ResourceManager.getMessage("idEdit")};
        if (field == this) {
            autoTimeBox.setSelected(true);
        } else {
            JOptionPane.showOptionDialog(SwingUtilities.getWindowAncestor(field), gui.util.GuiUtils.format2(ResourceManager.getMessage("idMustBeBetween"), minimum + ResourceManager.getMessage("idMiliSeconds"),
                    maximum + ResourceManager.getMessage("idMiliSeconds")), ResourceManager.getMessage("idInvalidSetting"), 0, 0, null, options, options[0]);
        }
        field.requestFocus();
        return false;
    }

    /**
     * Stop runs before record, each as a 75 ms simulated click, so the run is ended before the
     * save action fires.
     */
    public void stopAndRecord() {
        stopButton.doClick(75);
        recordButton.doClick(75);
    }

    public JTable getTable() {
        return channelTable;
    }

    public JSplitPane getSplitPane() {
        return splitPane;
    }

    public void setAutoTimeEnabled(boolean enabled) {
        autoTimeBox.setEnabled(enabled);
    }

    private void showDriveDisconnected() {
        JOptionPane.showMessageDialog(this, ResourceManager.getMessage("idDriveDisconnected"), ResourceManager.getMessage("idTrend"), JOptionPane.ERROR_MESSAGE);
    }

    /**
     * The static field keeps the disposed dialog, so a later onConfigChannels reuses this same
     * dialog object.
     */
    public void disposeConfigDialog() {
        if (configDialog != null) {
            configDialog.dispose();
        }
    }
}
