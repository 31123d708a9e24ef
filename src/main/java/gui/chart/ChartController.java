package gui.chart;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.IOException;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.LegendItemSource;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.event.ChartProgressEvent;
import org.jfree.chart.event.ChartProgressListener;
import org.jfree.chart.plot.Plot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.title.LegendTitle;
import org.jfree.data.Range;

import app2.DebugLog;
import resources.ResourceManager;

/**
 * The ChartController adds interactive controls to JFreeChart's ChartPanel
 */
public class ChartController implements
        ActionListener,
        MouseListener,
        MouseMotionListener,
        ChartProgressListener {
    /// Current chart on which the ChartController is operating
    private ChartPanel chartPanel;
    /// Current reference point for the mouse
    private Point2D anchor;
    /// The rectangle that is currently being drawn for zooming, if any.
    private transient Rectangle2D zoomRectangle = null;
    /// Flag that indicates whether or not some form of zooming has been rendered
    /// on the chart drawing surface.
    private boolean zoomDrawn = false;
    /// When false, panning and zooming out keep the domain axis within the data range
    private boolean clampDomain = false;
    /// Constants representing different modes
    private static final int MODE_NONE = -1;
    /**
     * Mode values are switched on in the mouse handlers. MODE_NONE matches no case there, so
     * presses and drags do nothing and a release only updates the crosshair.
     */
    private static final int MODE_ZOOM = 0;
    private static final int MODE_PAN = 1;
    /// The current mode
    private int mode = MODE_ZOOM;
    /// The last mode other than MODE_NONE, restored when the controller is enabled
    private int savedMode = MODE_ZOOM;
    /// The chart legend to put in place when toggled
    private LegendTitle legend;
    /// The recorded ranges per series
    private Vector series = new Vector();
    /// The chart controller tool bar
    private JToolBar toolBar;
    /// Buttons
    private AbstractButton exportButton;
    private AbstractButton printButton;
    private AbstractButton panButton;
    private AbstractButton zoomBoxButton;
    private AbstractButton zoomInButton;
    private AbstractButton zoomOutButton;
    private AbstractButton fitDomainButton;
    private AbstractButton restoreRangeButton;
    private AbstractButton fitRangeButton;
    private AbstractButton legendButton;
    /// Action strings.
    private static final String ACTION_EXPORT = "export";
    private static final String ACTION_PRINT = "print";
    private static final String ACTION_PAN = "pan";
    private static final String ACTION_ZOOM_BOX = "zoomBox";
    private static final String ACTION_ZOOM_IN = "zoomIn";
    private static final String ACTION_ZOOM_OUT = "zoomOut";
    private static final String ACTION_FIT_DOMAIN = "fitDomain";
    private static final String ACTION_FIT_RANGE = "fitRange";
    private static final String ACTION_FIT_ALL = "fitAll";
    private static final String ACTION_RESTORE_RANGE = "restoreRange";
    private static final String ACTION_LEGEND = "legend";

    /**
     * Creates a new instance of ChartController
     *
     * @param chartPanel The ChartPanel to be controlled
     * @param toolBar    The control Toolbar
     */
    public ChartController(
            final ChartPanel chartPanel,
            final JToolBar toolBar) {
        super();
        this.chartPanel = chartPanel;
        this.toolBar = toolBar;
        // Create the controls
        initialize();
    }

    /**
     * Initialize the controlling listeners
     */
    public void initialize() {
        // Set up the tool bar
        buildToolBar();
        // Attach all the necessary listeners
        attachListeners();
        // Start in zoom mode
        setMode(MODE_ZOOM);
        // Hide legend
        setLegendVisible(false);
    }

    /**
     * Attach necessary listeners
     */
    private void attachListeners() {
        // Attach listeners to the implemented interfaces
        chartPanel.addMouseListener(this);
        chartPanel.addMouseMotionListener(this);
        // The progress listener lets chartProgress clear zoomDrawn after each redraw. The XOR zoom
        // box logic depends on that flag to know whether a box is still on screen.
        chartPanel.getChart().addProgressListener(this);
        // Remove the default pop-up menu
        chartPanel.setPopupMenu(null);
        // Remove the default mouse listener
        chartPanel.setMouseZoomable(false, chartPanel.getFillZoomRectangle());
        // Set up the chart legend
        if (chartPanel.getChart().getLegend() != null) legend = chartPanel.getChart().getLegend();
        // Initialize the series vector
        series.removeAllElements();
    }

    /**
     * Construct the tool bar controls
     */
    private void buildToolBar() {
        // With no tool bar every button field stays null. So refresh, setToolBarEnabled and
        // getLegendButton need a tool bar to have been given here.
        if (toolBar == null) return;
        // Create the buttons and add them to a group
        exportButton = new JButton();
        configureButton(exportButton, ACTION_EXPORT, ResourceManager.getMessage("idExportGraph"), ResourceManager.getMessage("idExportGraph") + "...");
        toolBar.add(exportButton);
        printButton = new JButton();
        configureButton(printButton, ACTION_PRINT, ResourceManager.getMessage("idPrint"), ResourceManager.getMessage("idPrint") + "...");
        toolBar.add(printButton);
        toolBar.addSeparator();
        // The group makes pan and zoom mutually exclusive toggles, matching the single mode field.
        final ButtonGroup group = new ButtonGroup();
        panButton = new JToggleButton();
        configureButton(panButton, ACTION_PAN, ResourceManager.getMessage("idPan"), ResourceManager.getMessage("idPanMode"));
        group.add(panButton);
        toolBar.add(panButton);
        zoomBoxButton = new JToggleButton();
        configureButton(zoomBoxButton, ACTION_ZOOM_BOX, ResourceManager.getMessage("idZoom"), ResourceManager.getMessage("idZoomMode"));
        group.add(zoomBoxButton);
        toolBar.add(zoomBoxButton);
        // Select zoom box button by default
        zoomBoxButton.setSelected(true);
        toolBar.addSeparator();
        zoomInButton = new JButton();
        configureButton(zoomInButton, ACTION_ZOOM_IN, "+", ResourceManager.getMessage("idZoomIn"));
        toolBar.add(zoomInButton);
        zoomOutButton = new JButton();
        configureButton(zoomOutButton, ACTION_ZOOM_OUT, "-", ResourceManager.getMessage("idZoomOut"));
        toolBar.add(zoomOutButton);
        fitDomainButton = new JButton();
        configureButton(fitDomainButton, ACTION_FIT_DOMAIN, ResourceManager.getMessage("idFitDomain"), ResourceManager.getMessage("idFitDomain"));
        toolBar.add(fitDomainButton);
        restoreRangeButton = new JButton();
        configureButton(restoreRangeButton, ACTION_RESTORE_RANGE, ResourceManager.getMessage("idRestoreRange"), ResourceManager.getMessage("idRestoreRange"));
        toolBar.add(restoreRangeButton);
        fitRangeButton = new JButton();
        configureButton(fitRangeButton, ACTION_FIT_RANGE, ResourceManager.getMessage("idFitRange"), ResourceManager.getMessage("idFitRange"));
        toolBar.add(fitRangeButton);
        toolBar.addSeparator();
        // The selected state of this toggle is the only record of legend visibility. refresh and
        // the legend action both read it back.
        legendButton = new JToggleButton();
        configureButton(legendButton, ACTION_LEGEND, ResourceManager.getMessage("idLegend"), ResourceManager.getMessage("idShowLegend"));
        toolBar.add(legendButton);
    }

    /**
     * Utility method to configure a specific button on the Chart toolbar
     *
     * @param button  the button to configure
     * @param command the action command
     * @param title   the "short" name of the button (i.e. what will appear)
     * @param tip     the tool tip for the button
     */
    private void configureButton(
            final AbstractButton button,
            final String command,
            final String title,
            final String tip) {
        // The command string is what actionPerformed dispatches on, so it must equal one of the
        // ACTION_ constants.
        button.setActionCommand(command);
        // The title is trimmed and padded with one space on each side, e.g. "Pan  " becomes " Pan
        // ".
        final String title_ = " " + title.trim() + " ";
        button.setText(title_);
        button.setToolTipText(tip.trim());
        button.addActionListener(this);
    }

    /**
     * Refresh the state of this controller.
     */
    public void refresh() {
        // Attach all the necessary listeners
        attachListeners();
        // Apply visibility state
        setLegendVisible(legendButton.isSelected());
    }

    /**
     * Remove all the listeners attached to this controller.
     */
    public void removeListeners() {
        chartPanel.removeMouseListener(this);
        chartPanel.removeMouseMotionListener(this);
        chartPanel.getChart().removeProgressListener(this);
    }

    /**
     * Enables or disables the controller.
     *
     * @param enabled <code>true</code> to enable the controller
     */
    public void setToolBarEnabled(final boolean enabled) {
        // Enable or disable every tool bar control
        for (int i = 0; i < toolBar.getComponentCount(); i++) {
            // This loop includes separators, not just buttons.
            toolBar.getComponentAtIndex(i).setEnabled(enabled);
        }
        if (!enabled) {
            // MODE_NONE never overwrites savedMode, so re-enabling returns to whichever of pan or
            // zoom was last chosen.
            setMode(MODE_NONE);
        } else {
            setMode(savedMode);
        }
    }

    /**
     * Callback for handling button pressing
     *
     * @param event the action event that occurred
     */
    public void actionPerformed(final ActionEvent event) {
        // Any exception from a tool action is swallowed here. Its stack trace is printed only when
        // debug logging is enabled.
        try {
            final String action = event.getActionCommand();
            if (action.equals(ACTION_EXPORT)) {
                exportChart();
            } else if (action.equals(ACTION_PRINT)) {
                printChart();
            } else if (action.equals(ACTION_PAN)) {
                setMode(MODE_PAN);
            } else if (action.equals(ACTION_ZOOM_BOX)) {
                setMode(MODE_ZOOM);
            } else if (action.equals(ACTION_ZOOM_IN)) {
                zoomIn();
            } else if (action.equals(ACTION_ZOOM_OUT)) {
                zoomOut();
            } else if (action.equals(ACTION_FIT_DOMAIN)) {
                fitDomain();
            } else if (action.equals(ACTION_FIT_RANGE)) {
                fitRange();
            } else if (action.equals(ACTION_FIT_ALL)) {
                fitAll();
            } else if (action.equals(ACTION_RESTORE_RANGE)) {
                restoreRange();
            } else if (action.equals(ACTION_LEGEND)) {
                // By the time the action fires the toggle has already flipped, so isSelected gives
                // the new state.
                setLegendVisible(legendButton.isSelected());
            }
        } catch (final Exception e) {
            if (DebugLog.isEnabled()) e.printStackTrace();
        }
    }

    /**
     * Callback for handling mouse clicks
     *
     * @param event the mouse event that occurred
     */
    public void mouseClicked(final MouseEvent event) {
    }

    /**
     * Callback for handling mouse presses
     *
     * @param event the mouse event that occurred
     */
    public void mousePressed(final MouseEvent event) {
        switch (mode) {
            case MODE_ZOOM:
                startZoom(event.getPoint());
                break;
            case MODE_PAN:
                updateAnchor(event.getPoint());
                break;
        }
    }

    /**
     * Callback for handling mouse releases
     *
     * @param event the mouse event that occurred
     */
    public void mouseReleased(final MouseEvent event) {
        switch (mode) {
            case MODE_ZOOM:
                endZoom(event.getPoint());
                break;
            case MODE_PAN:
                clearAnchor();
                break;
        }
        // The crosshair is updated on every release, whatever the mode, including MODE_NONE.
        updateCrosshair(event.getPoint());
    }

    /**
     * Callback for handling mouse entries
     *
     * @param event the mouse event that occurred
     */
    public void mouseEntered(final MouseEvent event) {
    }

    /**
     * Callback for handling mouse exits
     *
     * @param event the mouse event that occurred
     */
    public void mouseExited(final MouseEvent event) {
    }

    /**
     * Callback for handling mouse drags
     *
     * @param event the mouse event that occurred
     */
    public void mouseDragged(final MouseEvent event) {
        switch (mode) {
            case MODE_ZOOM:
                dragZoomRectangle(event.getPoint());
                break;
            case MODE_PAN:
                panChart(event.getPoint());
                break;
        }
    }

    /**
     * Callback for handling mouse movements
     *
     * @param event the mouse event that occurred
     */
    public void mouseMoved(final MouseEvent event) {
    }

    /**
     * Set the operation mode
     *
     * @param mode the operation mode
     */
    private void setMode(final int mode) {
        // Save the mode if required
        if (mode != MODE_NONE) savedMode = mode;
        // Set the mode
        switch (mode) {
            case MODE_NONE:
                chartPanel.setCursor(Cursor.getDefaultCursor());
                break;
            case MODE_ZOOM:
                chartPanel.setCursor(Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR));
                break;
            case MODE_PAN:
                chartPanel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
                break;
        }
        // The field is assigned after the cursor so a mode value outside the switch still takes
        // effect, only without a cursor change.
        this.mode = mode;
    }

    /**
     * Updated the anchor point
     *
     * @param point the new anchor point
     */
    private void updateAnchor(final Point2D point) {
        try {
            // Only update were it makes sense
            if (chartPanel.getScreenDataArea().contains(point)) {
                // A pan only starts from inside the data area. A press outside leaves anchor null
                // and panChart then ignores the drag.
                anchor = point;
            } else {
                anchor = null;
            }
        } catch (final Exception e) {
            anchor = null;
            if (DebugLog.isEnabled()) e.printStackTrace();
        }
    }

    /**
     * Clear the anchor point
     */
    private void clearAnchor() {
        anchor = null;
    }

    /**
     * This method handles panning of the chart.
     *
     * @param point the current point.
     */
    private void panChart(final Point2D point) {
        // If we don't have a valid anchor, exit
        if (anchor == null)
            return;
        try {
            // Assess the screen rectangle
            final Rectangle2D screenRect = chartPanel.getScreenDataArea();
            // Determine which plot we're working on (assume there are no multiples)
            final Plot plot = chartPanel.getChart().getPlot();
            // Only XYPlot charts are panned. For any other plot just the anchor moves.
            if (plot instanceof XYPlot) {
                final XYPlot xyplot = (XYPlot) plot;
                // Pan domain axis
                final ValueAxis da = xyplot.getDomainAxis();
                // For a vertical plot the domain follows screen x and the range follows screen y.
                // A horizontal plot swaps them.
                if (da != null) {
                    shiftAxisRange(
                            da,
                            da.java2DToValue((float) (!isHorizontal(xyplot) ? anchor.getX() : anchor.getY()), screenRect, xyplot.getDomainAxisEdge()),
                            da.java2DToValue((float) (!isHorizontal(xyplot) ? point.getX() : point.getY()), screenRect, xyplot.getDomainAxisEdge()),
                            clampDomain);
                }
                // Pan range axes
                ValueAxis ra;
                for (int i = 0; i < xyplot.getRangeAxisCount(); i++) {
                    ra = xyplot.getRangeAxis(i);
                    if (hasAxis(ra)) {
                        // Range axes always shift freely. Only the domain axis honours
                        // clampDomain.
                        shiftAxisRange(
                                ra,
                                ra.java2DToValue((float) (!isHorizontal(xyplot) ? anchor.getY() : anchor.getX()), screenRect, xyplot.getRangeAxisEdge(i)),
                                ra.java2DToValue((float) (!isHorizontal(xyplot) ? point.getY() : point.getX()), screenRect, xyplot.getRangeAxisEdge(i)),
                                true);
                    }
                }
            }
            // Update the anchor
            anchor = point;
        } catch (final Exception e) {
            if (DebugLog.isEnabled()) e.printStackTrace();
        }
    }

    /**
     * Shift a given axis range by a specified distance using
     * anchor and current information (which is part of the parent chart).
     *
     * @param axis     the axis to shift
     * @param aa_start start of range in axis values
     * @param aa_end   end of range in axis values.
     * @param clamp    <code>false</code> to keep the shifted range within the data bounds,
     *                 <code>true</code> to shift freely
     */
    private void shiftAxisRange(
            final ValueAxis axis,
            final double aa_start,
            final double aa_end,
            final boolean clamp) {
        if (axis != null) {
            // Scale the start and the end
            final double scale = aa_start - aa_end;
            final double scaled_start = axis.getLowerBound() + scale;
            final double scaled_end = axis.getUpperBound() + scale;
            // Get the data range on the axis
            final Range drange = ((XYPlot) axis.getPlot()).getDataRange(axis);
            // Get the data range properties
            double lower_bound = drange.getLowerBound();
            double upper_bound = drange.getUpperBound();
            // Only the upper end gets the margin. Data of [0, 50] with an upper margin of 0.05
            // allows panning up to 52.5.
            upper_bound += drange.getLength() * axis.getUpperMargin();
            if (!clamp) {
                // If we exceed the lower bound or are below it
                if (scaled_start <= lower_bound) {
                    lower_bound = lower_bound;
                    upper_bound = lower_bound + axis.getRange().getLength();
                }
                // If we exceed the upper bound or are above it
                else if (scaled_end >= upper_bound) {
                    upper_bound = upper_bound;
                    lower_bound = upper_bound - axis.getRange().getLength();
                }
                // If we are within bounds
                else {
                    lower_bound = scaled_start;
                    upper_bound = scaled_end;
                }
            } else {
                lower_bound = scaled_start;
                upper_bound = scaled_end;
            }
            // The auto-range flag is passed through unchanged and listeners are notified so the
            // chart redraws.
            axis.setRange(new Range(lower_bound, upper_bound), axis.isAutoRange(), true);
        }
    }

    /**
     * Handle chart progress events, noting that a finished redraw
     * has erased any zoom rectangle that might have been drawn
     *
     * @param event the event
     */
    public void chartProgress(final ChartProgressEvent event) {
        // A finished redraw has painted over any XOR box. Without this reset the next drag would
        // XOR the old box back on instead of erasing it.
        if (event.getType() == ChartProgressEvent.DRAWING_FINISHED) {
            // Reset the zoom-drawn indicator
            zoomDrawn = false;
        }
    }

    /**
     * A zooming procedure starts here. Only the anchor is set; the
     * 'zoomRectangle' is built while dragging (see dragZoomRectangle procedure).
     *
     * @param point the starting point of the zoom procedure
     */
    private void startZoom(final Point2D point) {
        // A press while a rectangle is still pending is ignored, so the earlier anchor stays in
        // effect.
        if (zoomRectangle != null) return;
        // Get the screen data area for the chart
        final Rectangle2D screenDataArea = chartPanel.getScreenDataArea((int) point.getX(), (int) point.getY());
        // Is the anchor within the data area?
        if (screenDataArea != null) {
            // We start zooming in our screen area
            this.anchor = toClampedPoint(point.getX(), point.getY(), screenDataArea);
        } else {
            // We do not start zooming if the anchor is not within the data area
            this.anchor = null;
        }
    }

    /**
     * Zoom ends here. The chart is zoomed to the 'zoomRectangle', which is
     * then set to null
     *
     * @param point the ending point of the zoom procedure
     */
    private void endZoom(final Point2D point) {
        // A press and release without a drag past the trigger distance leaves no rectangle, so
        // nothing zooms and the anchor is kept.
        if (zoomRectangle == null) return;
        // The rectangle is in screen coordinates, which ChartPanel.zoom converts to axis ranges.
        chartPanel.zoom(zoomRectangle);
        anchor = null;
        zoomRectangle = null;
    }

    /**
     * Handles the case where the user is dragging a zoom rectangle.
     *
     * @param point the point.
     */
    private void dragZoomRectangle(final Point2D point) {
        // If we don't have an anchor point, do nothing
        if (anchor == null) return;
        boolean zoomTrigger1 = false;
        boolean zoomTrigger2 = false;
        // Set up the graphics object to draw using XOR
        final Graphics2D g = (Graphics2D) chartPanel.getGraphics();
        // Erase any previously drawn zoom
        if ((zoomRectangle != null) && (zoomDrawn)) {
            // Drawing the same rectangle again in XOR mode restores the pixels underneath. That is
            // only valid while zoomDrawn says no redraw has happened since it was drawn.
            drawZoomRectangle(g);
            zoomDrawn = false;
        }
        // Bound the final drawn zoom to the drawable area
        final Rectangle2D screenDataArea = chartPanel.getScreenDataArea((int) anchor.getX(), (int) anchor.getY());
        if (point != null) {
            final Point2D clamped = toClampedPoint(point.getX(), point.getY(), screenDataArea);
            // Check if zoom is big enough to pass the trigger check.
            zoomTrigger1 = Math.abs(clamped.getX() - anchor.getX()) >= chartPanel.getZoomTriggerDistance();
            zoomTrigger2 = Math.abs(clamped.getY() - anchor.getY()) >= chartPanel.getZoomTriggerDistance();
            if ((zoomTrigger1) || (zoomTrigger2)) {
                // Draw if it is
                final double x = Math.min(anchor.getX(), clamped.getX());
                final double y = Math.min(anchor.getY(), clamped.getY());
                final double w = Math.abs(clamped.getX() - anchor.getX());
                final double h = Math.abs(clamped.getY() - anchor.getY());
                zoomRectangle = new Rectangle2D.Double(x, y, w, h);
                if (zoomRectangle != null) {
                    drawZoomRectangle(g);
                    zoomDrawn = true;
                }
            } else {
                // Shrinking the drag back under the trigger discards the rectangle, so a release
                // then does not zoom.
                zoomRectangle = null;
            }
            // The graphics object comes from getGraphics and is released here once drawing is
            // done.
            g.dispose();
        }
    }

    /**
     * Redraw the current 'zoomRectangle' on the given graphic device
     *
     * @param g2 graphics device to draw the box on.
     */
    private void drawZoomRectangle(final Graphics2D g2) {
        // XOR with gray is what lets a second identical draw erase the first.
        g2.setXORMode(Color.gray);
        if (chartPanel.getFillZoomRectangle()) {
            g2.fill(zoomRectangle);
        } else {
            g2.draw(zoomRectangle);
        }
    }

    /**
     * Redraws the current 'zoomRectangle', if any, on the given graphics device
     *
     * @param g graphics device to draw the zoom box on
     */
    public void repaintZoomRectangle(final Graphics g) {
        // This is meant to run after the panel paints, so the box reappears on fresh pixels.
        // zoomDrawn is set to match what is now on screen.
        if (zoomRectangle != null) {
            drawZoomRectangle((Graphics2D) g);
            zoomDrawn = true;
        } else {
            zoomDrawn = false;
        }
    }

    /**
     * Zoom in both axes.
     */
    private void zoomIn() {
        // Both zoom buttons act about the centre of the data area from the last rendering, in
        // screen coordinates.
        final Rectangle2D dataArea = chartPanel.getChartRenderingInfo().getPlotInfo().getDataArea();
        final double xCoord = dataArea.getCenterX();
        final double yCoord = dataArea.getCenterY();
        chartPanel.zoomInBoth(xCoord, yCoord);
    }

    /**
     * Zoom out both axes.
     */
    private void zoomOut() {
        final Rectangle2D dataArea = chartPanel.getChartRenderingInfo().getPlotInfo().getDataArea();
        final double xCoord = dataArea.getCenterX();
        final double yCoord = dataArea.getCenterY();
        chartPanel.zoomOutBoth(xCoord, yCoord);
        // Keep the domain axis within the data range
        if (!clampDomain) {
            final ValueAxis domain_axis = chartPanel.getChart().getXYPlot().getDomainAxis();
            final Range drange = chartPanel.getChart().getXYPlot().getDataRange(domain_axis);
            double lower_bound = drange.getLowerBound();
            double upper_bound = drange.getUpperBound();
            upper_bound += drange.getLength() * domain_axis.getUpperMargin();
            // Adjust the range boundaries to refer to the actual data under the present range
            if (domain_axis.getLowerBound() < lower_bound) {
                lower_bound = lower_bound;
            } else {
                lower_bound = domain_axis.getLowerBound();
            }
            if (domain_axis.getUpperBound() > upper_bound) {
                upper_bound = upper_bound;
            } else {
                upper_bound = domain_axis.getUpperBound();
            }
            domain_axis.setRange(new Range(lower_bound, upper_bound), domain_axis.isAutoRange(), true);

        }
    }


    /**
     * Fit the domain axis to the maximum range of the data
     */
    private void fitDomain() {
        chartPanel.restoreAutoDomainBounds();
    }

    /**
     * Fit all range axes to the maximum range of their corresponding data
     */
    private void fitRange() {
        chartPanel.restoreAutoRangeBounds();
    }

    /**
     * Fit axes to the maximum range of the data
     */
    private void fitAll() {
        chartPanel.restoreAutoBounds();
    }

    /**
     * Set the present domain position indicator.
     * (a.k.a. domain crosshair, or domain marker)
     *
     * @param point the mouse position where the indicator should be at.
     */
    private void updateCrosshair(final Point2D point) {
        try {
            // Inside the data area the crosshair is just shown. Outside, it is hidden and parked
            // at the upper end of the visible domain.
            if (chartPanel.getScreenDataArea().contains(point)) {
                // Show the indicator
                chartPanel.getChart().getXYPlot().setDomainCrosshairVisible(true);
            } else {
                // Hide It and set it to the upper boundary of the present view
                chartPanel.getChart().getXYPlot().setDomainCrosshairVisible(false);
                final double value = chartPanel.getChart().getXYPlot().getDomainAxis().getRange().getUpperBound();
                chartPanel.getChart().getXYPlot().setDomainCrosshairValue(value);
            }
        } catch (final Exception e) {
            if (DebugLog.isEnabled()) e.printStackTrace();
        }
    }

    /**
     * Set visibility of the chart legend
     *
     * @param visible <code>true</code> to make the legend visible
     */
    private void setLegendVisible(final boolean visible) {
        if (visible) {
            // The legend is removed first so showing it twice does not add a second copy.
            chartPanel.getChart().removeLegend();
            // Sources are reset to the chart's current plot before the legend is added back.
            legend.setSources(new LegendItemSource[]{chartPanel.getChart().getPlot()});
            chartPanel.getChart().addLegend(legend);
        } else {
            chartPanel.getChart().removeLegend();
        }
    }

    /**
     * Retrieve the legend button.
     *
     * @return the tool bar button that controls the legend state
     */
    public JToggleButton getLegendButton() {
        // This cast holds because the field is always built as a JToggleButton. Without a tool bar
        // the result is null.
        return (JToggleButton) legendButton;
    }

    /**
     * Export the chart to any of the supported formats.
     */
    private void exportChart() {
        try {
            chartPanel.doSaveAs();
        } catch (final IOException e) {
            if (DebugLog.isEnabled()) e.printStackTrace();
            JOptionPane.showMessageDialog(chartPanel, ResourceManager.getMessage("idCouldNotExport") + "\n[" + e.getLocalizedMessage() + "]",
                    ResourceManager.getMessage("idExportGraph"), JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Print the currently-rendered chart.
     */
    private void printChart() {
        chartPanel.createChartPrintJob();
    }

    /**
     * Change the range axes to the saved values
     */
    private void restoreRange() {
        // restoreRange assumes an XYPlot chart. Any other plot throws, and the exception is
        // swallowed in actionPerformed.
        final XYPlot plot = (XYPlot) chartPanel.getChart().getPlot();
        for (int i = 0; i < plot.getRangeAxisCount(); i++) {
            final ValueAxis axis = plot.getRangeAxis(i);
            // Axes are matched to recorded series by label, ignoring case. The first match wins,
            // and an axis without a record keeps its current range.
            final String seriesName = axis.getLabel();
            for (final Iterator it = series.iterator(); it.hasNext(); ) {
                final SeriesRange sr = (SeriesRange) it.next();
                if (sr.seriesName.equalsIgnoreCase(seriesName)) {
                    axis.setRange(sr.minimum, sr.maximum);
                    break;
                }
            }
        }
    }

    /**
     * Vertically, and horizontally clamp the given point to a bounding rectangle.
     * The clamped point returned is the closest point to (x, y) within
     * the bounding rectangle.
     *
     * @param x              x coordinate of point
     * @param y              y coordinate of point
     * @param boundingRect   bounding rectangle to clamp point to
     * @return clamped point.
     */
    private static Point toClampedPoint(double x, double y, final Rectangle2D boundingRect) {
        // Safe test for edges
        final double minX = Math.ceil(boundingRect.getMinX());
        final double minY = Math.ceil(boundingRect.getMinY());
        final double maxX = Math.floor(boundingRect.getMaxX());
        final double maxY = Math.floor(boundingRect.getMaxY());
        // Compute clamped point
        final double x_ = Math.max(minX, Math.min(x, maxX));
        final double y_ = Math.max(minY, Math.min(y, maxY));
        return new Point((int) x_, (int) y_);
    }

    /**
     * Determines if the given plot has a horizontal orientation.
     *
     * @param plot the plot (<code>null</code> permitted).
     * @return <code>true</code> if the given plot has a horizontal orientation.
     */
    protected static boolean isHorizontal(Plot plot) {
        if (plot instanceof XYPlot) {
            return ((XYPlot) plot).getOrientation() == PlotOrientation.HORIZONTAL;
        } else {
            return false;
        }
    }

    /**
     * Returns true if the given axis is not 'null'.
     */
    private boolean hasAxis(final ValueAxis axis) {
        final boolean result = axis != null;
        return result;
    }

    /**
     * Record a range for the axis of the specified series.
     *
     * @param seriesName the name of the series
     * @param fValueA the lower value of the range
     * @param fValueB the upper value of the range
     */
    public void recordRange(String seriesName,
                            final double fValueA,
                            final double fValueB) {
        // A null name is stored as the empty string, so null and "" share one record.
        if (seriesName == null) seriesName = "";
        // Do we already have this range? (if so, update it)
        for (final Iterator it = series.iterator(); it.hasNext(); ) {
            final SeriesRange sr = (SeriesRange) it.next();
            // Names are compared ignoring case, so "Temp" and "TEMP" extend the same record.
            if (sr.seriesName.equalsIgnoreCase(seriesName)) {
                sr.extendRange(fValueA, fValueB);
                return;
            }
        }
        // Nope, we don't, so create it
        series.add(new SeriesRange(this, seriesName, fValueA, fValueB));
    }

    /**
     * Remove the values provided as a range for the specified series
     *
     * @param seriesName the series to whom the range belongs
     * @param fValueA the lower value of the range
     * @param fValueB the upper value of the range
     */
    public void removeRange(String seriesName,
                            final double fValueA,
                            final double fValueB) {
        if (seriesName == null) seriesName = "";
        // Find the range record and remove the values from it
        for (final Iterator it = series.iterator(); it.hasNext(); ) {
            final SeriesRange sr = (SeriesRange) it.next();
            if (sr.seriesName.equalsIgnoreCase(seriesName)) {
                sr.removeValues(fValueA, fValueB);
                // Once a record holds no values it is dropped, and restoreRange then leaves that
                // axis alone.
                if (sr.isEmpty()) {
                    it.remove();
                }
                return;
            }
        }
    }
}
