package gui.chart;

import java.awt.Color;

import javax.swing.table.AbstractTableModel;

import org.jfree.chart.JFreeChart;
import org.jfree.chart.event.ChartChangeEvent;
import org.jfree.chart.event.ChartChangeEventType;
import org.jfree.chart.event.ChartChangeListener;
import org.jfree.chart.event.ChartProgressEvent;
import org.jfree.chart.event.ChartProgressListener;
import org.jfree.chart.plot.XYPlot;
import org.jfree.data.general.Series;
import org.jfree.data.xy.XYDataset;
import org.jfree.data.xy.XYSeries;

import app2.DebugLog;
import resources.ResourceManager;

/**
 * Provide a table model that can display the current state of a chart
 * 
 * The table contains the following columns:
 * <ul>
 * <li>Channel index (immutable)</li>
 * <li>Visible (true if the channel should be displayed) (editable)</li>
 * <li>Color (the color to draw the channel values) (editable)</li>
 * <li>Description (the channel description) (immutable)</li>
 * <li>SampleTime: the time where the sample was taken (immutable)</li>
 * <li>SampleValue: the sample value at SampleTime (immutable)</li>
 * <li>Unit (the measurement unit for channel values)</li>
 * <li>Minimum (the lower scaling bound for the channel in its unit)</li>
 * <li>Maximum (the upper scaling bound for the channel in its unit)</li>
 * <li>Time (the current time for a channel)</li>
 * <li>Value (the current value for a channel except this time may differ from SampleTime)</li>
 * <li>CurrentUnit (the measurement unit for the current channel values)</li>
 * </ul>
 * 
 * @see TrendCharts
 */
@SuppressWarnings("serial")
public class ChannelTableModel extends AbstractTableModel implements
        ChartChangeListener, ChartProgressListener {
    /** The chart to display */
    private JFreeChart chart;

    /** Sample values from the current cursor position */
    private double sampleValues[];

    /** Last cursor position */
    private double crosshairValue = 0.0;

    /** The number of rows in the table. */
    private int rowCount = 0;

    /** The number of columns in the table. */
    private static final int COLUMN_COUNT = 12;

    /** Column index */
    public static final int COLUMN_INDEX = 0;
    /** Column visible */
    public static final int COLUMN_VISIBLE = 1;
    /** Column color */
    public static final int COLUMN_COLOR = 2;
    /** Column description */
    public static final int COLUMN_DESCRIPTION = 3;
    /** Column sample time */
    public static final int COLUMN_SAMPLE_TIME = 4;
    /** Column sample value */
    public static final int COLUMN_SAMPLE_VALUE = 5;    
    /** Column unit */
    public static final int COLUMN_UNIT = 6;
    /** Column scale minimum */
    public static final int COLUMN_SCALE_MINIMUM = 7;
    /** Column scale maximum */
    public static final int COLUMN_SCALE_MAXIMUM = 8;    
    /** Column sample time current */
    public static final int COLUMN_SAMPLE_TIME_CURRENT = 9;
    /** Column sample value current */
    public static final int COLUMN_SAMPLE_VALUE_CURRENT = 10;            
    /** Column unit current */
    public static final int COLUMN_UNIT_CURRENT = 11;            

    /**
     * Create a new table model.
     * 
     * @param chart
     *            the chart.
     */
    public ChannelTableModel(JFreeChart chart) {
        this.chart = chart;
        // rowCount starts from the datasets already in the chart and then follows dataset
        // change events.
        this.rowCount = countDatasets();
        this.chart.addChangeListener(this);
        this.chart.addProgressListener(this);
    }

    /**
     * Returns the number of columns in the table.
     * 
     * @return 12.
     */
    public int getColumnCount() {
        // This must equal the number of COLUMN_ constants, 0 through 11.
        return COLUMN_COUNT;
    }

    /**
     * Returns the row count (dynamic).
     * 
     * @return The row count.
     */
    public int getRowCount() {
        return rowCount;
    }

    /**
     * Count the datasets
     * 
     * @return The dataset count
     */
    private int countDatasets() {
        // The chart must use an XYPlot, otherwise this cast throws.
        XYPlot plot = (XYPlot) this.chart.getPlot();
        int datasetCount = 0;

        // Null dataset slots are skipped, so slots 0, 2 and 3 filled with slot 1 null give 3 rows.
        for (int i = 0; i < plot.getDatasetCount(); i++) {
            if (plot.getDataset(i) != null) {
                datasetCount++;
            }
        }

        return (datasetCount);
    }

    /**
     * Returns a value for the cell at (row, column) in the table. The following
     * columns are available:
     * <ul>
     * <li>0 : Channel index</li>
     * <li>1 : Visible</li>
     * <li>2 : Color</li>
     * <li>3 : Description</li>
     * <li>4 : SampleTime</li>
     * <li>5 : SampleValue</li>    
     * <li>6 : Unit</li>
     * <li>7 : ScaleMinimum</li>
     * <li>8 : ScaleMaximum</li>
     * <li>9 : Current Time</li>
     * <li>10 : Current Value</li>
     * <li>11 : Unit</li>
     * </ul>
     * 
     * @param row
     *            Row
     * @param column
     *            Column
     * 
     * @return The value for a cell.
     */
    public Object getValueAt(int row, int column) {
        XYPlot plot = (XYPlot) this.chart.getXYPlot();

        // Determine the series from which to retrieve the value
        int datasetIndex = datasetIndexForRow(row);
        // The value stays 0 both for an empty series and for a series with a single item.
        int itemIndex = 0;

        // Locate last valid value
        Series series;
        // A row without a dataset or series is expected to surface as a NullPointerException here,
        // and every column of that row then reads null.
        try {
            series = TrendCharts.getSeries2(plot.getDataset(datasetIndex),
                    0);
            if (!series.isEmpty())
                itemIndex = series.getItemCount() - 1;
        } catch (NullPointerException ex) {
            // no series for this row
            return (null);
        }

        switch (column) {
        case 0: // Channel index
            // This is the dataset slot, not the row number. The two differ once an earlier slot is
            // null.
            return (Integer) datasetIndex;
            
        case 1: // Visible
            // Each dataset draws only series 0, so its renderer settings for series 0 belong to
            // the row.
            return (Boolean) (plot.getRenderer(datasetIndex)
                    .isSeriesVisible(0));

        case 2: // Color
            return ((Color) plot.getRenderer(datasetIndex).getSeriesPaint(0));

        case 3: // Description
            return ((String) series.getKey());

        case 4: // SampleTime
            // Every row shows the same crosshair time.
            return ((Double) crosshairValue);
            
        case 5: //SampleValue
            try {
                // sampleValues is null before the first finished drawing and can be shorter than
                // rowCount after rows were added. In either case an Integer 0 is returned instead
                // of a Double.
                return ((Double) sampleValues[row]);
            } catch (Exception ex) {
                return (0);
            }        
            
        case 6: // Unit
            // The unit is the range axis label, and column 11 returns the same value.
            return (plot.getRangeAxisForDataset(datasetIndex).getLabel());

        case 7: // Scale limit
            return (plot.getRangeAxisForDataset(datasetIndex)
                    .getLowerBound());

        case 8: // Scale limit
            return (plot.getRangeAxisForDataset(datasetIndex)
                    .getUpperBound());

        case 9: // Current sample time (last)
            // An empty series shows 0 here. The cast requires an XYSeries.
            if (series.isEmpty())
                return (Integer.valueOf(0));
            else
                return (((XYSeries) series).getDataItem(itemIndex)
                        .getX());

        case 10: // Current sample value (last)
            if (series.isEmpty())
                return (Integer.valueOf(0));
            else
                return (((XYSeries) series).getDataItem(itemIndex)
                        .getY());
        case 11: //Unit
             return (plot.getRangeAxisForDataset(datasetIndex).getLabel());
             
        default:
            return (null);
        }
    }

    /**
     * Set a value for a cell (changes the series in the current dataset).
     * 
     * Only visibility, color and scale bounds can be edited.
     * 
     * @param value
     *            The value.
     * @param row
     *            The row.
     * @param column
     *            The column.
     */
    public synchronized void setValueAt(Object value, int row, int column) {
        try {
            XYPlot plot = (XYPlot) this.chart.getXYPlot();

            // Get series of currently selected dataset
            int datasetIndex = datasetIndexForRow(row);
            XYDataset dataset = plot.getDataset(datasetIndex);
            Series series = null;
            try {
                series = TrendCharts.getSeries2(dataset, 0);
            } catch (NullPointerException ex) {
                // There is no series for the selected dataset
                return;
            }

            switch (column) {
            // Visibility values must be Boolean, colors must be Color, and bounds must be Double;
            // anything else throws ClassCastException and is caught below.
            case COLUMN_VISIBLE:
                plot.getRenderer(datasetIndex).setSeriesVisible(0,
                        (Boolean) value);
                break;

            case COLUMN_COLOR:
                plot.getRenderer(datasetIndex).setSeriesPaint(0,
                        (Color) value);
                break;

            case COLUMN_SCALE_MINIMUM:
                plot.getRangeAxisForDataset(datasetIndex).setLowerBound(
                        (Double) value);
                break;

            case COLUMN_SCALE_MAXIMUM:
                plot.getRangeAxisForDataset(datasetIndex).setUpperBound(
                        (Double) value);
                break;

            default:
                // Non-editable columns leave without firing an update.
                return;
            }

            // Inform listeners
            fireTableCellUpdated(row, column);
        } catch (Exception ex) {
            if (DebugLog.isEnabled()) {
                ex.printStackTrace(System.err);
            }
        }
    }

    /**
     * Returns the name of a column.
     * 
     * @param column
     *            The column index.
     * 
     * @return The name of the column.
     */
    public String getColumnName(int column) {
        switch (column) {
        case COLUMN_INDEX:
            return (ResourceManager.getMessage("idChannelIndex"));

        case COLUMN_VISIBLE:
            return (ResourceManager.getMessage("idVisible"));

        case COLUMN_COLOR:
            return (ResourceManager.getMessage("idChannelColor"));

        case COLUMN_DESCRIPTION:
            return (ResourceManager.getMessage("idChannelDescription"));

        case COLUMN_SAMPLE_TIME:
            return (ResourceManager.getMessage("idSampleTime"));

        case COLUMN_SAMPLE_VALUE:
            return (ResourceManager.getMessage("idSampleValue"));
            
        case COLUMN_UNIT:
            return (ResourceManager.getMessage("idUnit"));
            
        case COLUMN_SCALE_MINIMUM:
            return (ResourceManager.getMessage("idScaleMinimum"));
            
        case COLUMN_SCALE_MAXIMUM:
            return (ResourceManager.getMessage("idScaleMaximum"));

        case COLUMN_SAMPLE_TIME_CURRENT:
            return (ResourceManager.getMessage("idSampleTimeCurrent"));
       
        case COLUMN_SAMPLE_VALUE_CURRENT:
            return (ResourceManager.getMessage("idSampleValueCurrent"));
                    
        case COLUMN_UNIT_CURRENT:
            // This uses the same text id as COLUMN_UNIT.
            return (ResourceManager.getMessage("idUnit"));
        }

        return (null);
    }

    /**
     * Return whether a cell is editable.
     * 
     * @param row
     *            Row.
     * @param column
     *            Column
     * 
     * @return true if the cell is editable, false otherwise
     */
    public boolean isCellEditable(int row, int column) {
        // This list must match the columns that setValueAt handles.
        switch (column) {
        // Only these columns can be edited
        case COLUMN_VISIBLE:
        case COLUMN_COLOR:
        case COLUMN_SCALE_MINIMUM:
        case COLUMN_SCALE_MAXIMUM:
            return (true);
        }

        // These columns cannot be edited
        return (false);
    }

    /**
     * Returns the class of the cells, taken from the value in the first row,
     * or String.class if there is no such value.
     * 
     * @param columnIndex
     *            The column index.
     * 
     * @return The class of the cells in a column.
     */
    public Class getColumnClass(int columnIndex) {
        // The class comes from row 0, or String when that value is null. Columns 5, 9 and 10 can
        // report Integer instead of Double depending on the current data.
        return ((getValueAt(0, columnIndex) != null) ? getValueAt(0,
                columnIndex).getClass() : (String.class));
    }

    /**
     * Listens for changes to the chart, then updates the table rows if
     * necessary.
     * 
     * @param event
     *            The chart change event.
     */
    public void chartChanged(ChartChangeEvent event) {
        // Only recalculate the table if the dataset has changed
        if (event.getType().equals(ChartChangeEventType.DATASET_UPDATED)
                || event.getType().equals(ChartChangeEventType.NEW_DATASET)) {
            // Rows follow only the number of non-null datasets. A change that keeps that count
            // fires no table event.
            int newDatasetCount = countDatasets();

            if (rowCount != newDatasetCount) {
                rowCount = newDatasetCount;

                // Return corrected number of rows
                fireTableDataChanged();
            }
        }
    }

    /**
     * Chart progress method, called when chart progress changes.
     * 
     * @param event
     *            The chart progress event.
     */
    public void chartProgress(ChartProgressEvent event) {
        // Only refresh the sample values when repaint is over
        if (event.getType() != ChartProgressEvent.DRAWING_FINISHED) {
            // Sample values are refreshed once per finished drawing, not on every progress event.
            return;
        }

        // Update sample values
        refreshSampleValues();
    }

    /**
     * Refresh the sample values for the current cursor position.
     */
    private void refreshSampleValues() {
        // A new array is created on each refresh, sized to the current rows. Rows where no value
        // is found keep 0.0.
        sampleValues = new double[getRowCount()];

        XYPlot plot = (XYPlot) this.chart.getPlot();

        crosshairValue = plot.getDomainCrosshairValue();

        // A NullPointerException from a row without dataset or series ends the loop. Later rows
        // keep 0.0 and no update is fired.
        try {
            // Calculate sample values for the current cursor position
            for (int i = 0; i < getRowCount(); i++) {
                XYDataset dataset = plot.getDataset(datasetIndexForRow(i));
                Series someSeries = TrendCharts.getSeries2(dataset, 0);
                int index = TrendCharts.indexOfValue(someSeries,
                        crosshairValue);

                if (index >= 0) {
                    sampleValues[i] = dataset.getYValue(0, index);
                } else {
                    try {
                        // For a non-negative index the value sits exactly at the crosshair;
                        // otherwise -index - 2 takes the item before it, so -4 gives item 2. A
                        // lookup that throws IndexOutOfBoundsException leaves 0.0.
                        sampleValues[i] = dataset.getYValue(0, -index - 2);
                    } catch (IndexOutOfBoundsException ex2) {
                    }
                }
            }

            // Refesh sample value column
            if (getRowCount() > 0)
                fireTableRowsUpdated(0, getRowCount() - 1);
        } catch (NullPointerException e) {
        }
    }

    /**
     * Get the dataset index for a row. Only consider datasets which are drawn
     * into the XYPlot (so needs the same sequence as getRowCount())
     * 
     * @param rowIndex
     *            The row index.
     * 
     * @return The dataset index.
     */
    private int datasetIndexForRow(int rowIndex) {
        // Walks the slots until more than rowIndex non-null datasets have been counted. With slots
        // [A, null, B] and row 1, the loop stops at i = 3 and the method returns 2.
        XYPlot plot = (XYPlot) this.chart.getPlot();
        int datasetCounter = 0;
        int i = 0;
        XYDataset someDataset = null;

        // Don't consider empty datasets
        for (; (i < plot.getDatasetCount())
                && (datasetCounter <= rowIndex); i++) {
            // The loop increments i once more after the matching slot, so the return above steps
            // back by one.
            someDataset = plot.getDataset(i);
            if (someDataset != null) {
                datasetCounter++;
            }
        }

        // someDataset is null if the last examined dataset is empty
        if (someDataset != null) {
            // Lot of effort to return the correct dataset index
            return (--i);
        } else {
            // This is reached only when the last slot examined is null.
            return (-1);
        }
    }
}
