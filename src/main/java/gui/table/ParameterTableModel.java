/*
 * Presents a ParameterList as table rows, one parameter per row, with localized headers and fixed
 * column indexes. getValueAt turns each parameter field into display text through
 * UserSettingConverter. setValueAt toggles the select flag or parses an edited user value back
 * into the parameter. The update methods fire change events, so views repaint after the list or a
 * parameter changes elsewhere.
 */
package gui.table;

import business.Parameter;
import business.application.UserSettingConverter;
import business.struct.ParameterList;

import app2.DebugLog;

import javax.swing.table.AbstractTableModel;

import main.Application;

import resources.ResourceManager;

public class ParameterTableModel extends AbstractTableModel {
    /**
     * The column count reported to the table covers indexes 0 through 8.
     */
    protected static int columnCount = 9;
    protected String selectHeader = "";
    protected String numberHeader = ResourceManager.getMessage("idNumber");
    protected String functionHeader = ResourceManager.getMessage("idFunction");
    protected String minimumHeader = ResourceManager.getMessage("idMinimum");
    protected String maximumHeader = ResourceManager.getMessage("idMaximum");
    protected String factoryHeader = ResourceManager.getMessage("idFactorySetting");
    protected String userHeader = ResourceManager.getMessage("idUserSetting");
    protected String unitHeader = ResourceManager.getMessage("idUnit");
    protected String groupsHeader = ResourceManager.getMessage("idGroups");
    protected String comparisonHeader = ResourceManager.getMessage("idComparison");
    protected String changedHeader =  ResourceManager.getMessage("idChanged");

    /**
     * Column indexes are public static and not final; getColumnName, getColumnClass and getValueAt
     * compare against them at call time, so reassigning one moves that column.
     */
    public static int columnSelect = 0;
    public static int columnNumber = 1;
    public static int columnFunction = 2;
    public static int columnMinimum = 3;
    public static int columnMaximum = 4;
    public static int columnFactory = 5;
    public static int columnUser = 6;
    public static int columnUnit = 7;
    public static int columnComparison = 8;
    public static int columnGroups = 10;

    protected ParameterList parameters = null;
    private boolean hidden = !Application.getSettings().isDriveIdCheckEnabled();

    /** Creates an empty TableModel */
    public ParameterTableModel() {
        this(null);
    }

    /** Creates a TableModel with the given ParameterList */
    public ParameterTableModel(ParameterList list) {
        // A null list is replaced by an empty one, so the constructors leave a non-null list
        // behind.
        setParameters((list != null) ? list : new ParameterList());
    }

    /** TableModel interface method. */
    @Override
    public String getColumnName(int column) {

        if (column == columnSelect) {
            return selectHeader;
        }
        else if (column == columnNumber) {
            return numberHeader;
        }
        else if (column == columnFunction) {
            return functionHeader;
        }
        else if (column == columnMinimum) {
            return minimumHeader;
        }
        else if (column == columnMaximum) {
            return maximumHeader;
        }
        else if (column == columnFactory) {
            return factoryHeader;
        }
        else if (column == columnUser) {
            return userHeader;
        }
        else if (column == columnUnit) {
            return unitHeader;
        }
        else if (column == columnGroups ) {
            return groupsHeader;
        }
        else if (column == columnComparison) {
            return comparisonHeader;
        }

        return "";
    }

    /** TableModel interface method. */
    @Override
    public Class getColumnClass(int column) {
        if (column == columnSelect) {
            // The Boolean class lets the table use its default check box renderer and editor for
            // the select column.
            return Boolean.class;
        }
        else if (column == columnNumber) {
            return String.class;
        }
        else if (column == columnFunction) {
            return String.class;
        }
        else if (column == columnMinimum) {
            return String.class;
        }
        else if (column == columnMaximum) {
            return String.class;
        }
        else if (column == columnFactory) {
            return String.class;
        }
        else if (column == columnUser) {
            return String.class;
        }
        else if (column == columnUnit) {
            return String.class;
        }
        else if (column == columnGroups) {
            return String.class;
        }
        else if (column == columnComparison) {
            return String.class;
        }

        // Every other column, known or not, is reported as String.
        return String.class;
    }

    /** TableModel interface method. */
    @Override
    public boolean isCellEditable(int row, int column) {
        // The user column is editable only for parameters whose modifiable flag is set; the select
        // column is always editable.
        return ((column == columnUser) && (parameters.getParameterAt(row).modifiable))
                      || (column == columnSelect);
    }

    /** TableModel interface method. */
    @Override
    public synchronized void setValueAt(Object value, int row, int column) {
        try {
            Parameter parameter = parameters.getParameterAt(row);

            if (column == columnSelect) {
                // The select cell toggles the filtered flag and ignores the incoming value, so
                // each edit flips it once.
                parameter.filtered = !parameter.filtered;
            }
            else if (column == columnUser) {
                // The edited text is parsed into the stored integer; a parse exception is caught
                // below before the assignment, leaving the old value.
                parameter.value = UserSettingConverter.parseParameterValue(parameter, (String) value);
            }

            // This fires only after a successful update; an exception skips it, so views keep the
            // previous text.
            fireTableCellUpdated(row, column);
        }
        catch (Exception e) {
            // Errors are printed only when debug logging is on; otherwise the edit is dropped
            // silently.
            if (DebugLog.isEnabled())
                e.printStackTrace(System.out);
        }
    }

    /** TableModel interface method. */
    @Override
    public synchronized int getColumnCount() {
        return columnCount;
    }

    /** TableModel interface method. */
    @Override
    public synchronized int getRowCount() {
        return parameters.size();
    }

    /** TableModel interface method. */
    @Override
    public synchronized Object getValueAt(int row, int column) {
        try {
            // Any exception here, such as a bad row index, is caught below and yields an empty
            // cell.
            Parameter parameter = (Parameter) parameters.elementAt(row);

            if (column == columnSelect) {
                // Returned as an autoboxed Boolean to match getColumnClass.
                return parameter.filtered;
            }
            else if (column == columnNumber) {
                return Integer.toString(parameter.number);
            }
            else if (column == columnFunction) {
                return parameter.name;
            }
            else if (column == columnMinimum) {
                // Minimum and maximum are formatted from the raw limits with step and scale, while
                // the factory and user columns go through parameter-aware formatters.
                return UserSettingConverter.formatInt(
                    parameter.minimum,
                    parameter.step,
                    parameter.scale);
            }
            else if (column == columnMaximum) {
                return UserSettingConverter.formatInt(
                    parameter.maximum,
                    parameter.step,
                    parameter.scale);
            }
            else if (column == columnFactory) {
                return UserSettingConverter.formatParameterValue(
                    parameter,
                    parameter.defaultValue);
            }
            else if (column == columnUser) {
                return UserSettingConverter.formatCurrentValue(parameter);
            }
            else if (column == columnUnit) {
                return parameter.label;
            }
            else if (column == columnGroups) {
                String bitIndexes = "";

                // Displays just if the parameter belongs to any group.
                if (parameter.bitIndexes != null && parameter.bitIndexes.length > 0) {
                    // Joins the group bit indexes with a comma and a space; for example, {3, 7,
                    // 12} gives 3, 7, 12, and no indexes give an empty cell.
                    bitIndexes = Integer.toString(parameter.bitIndexes[0]);

                    for (int i = 1; i < parameter.bitIndexes.length; i++)
                        bitIndexes += ", " + parameter.bitIndexes[i];
                }

                return bitIndexes;
            }
            else if (column == columnComparison) {
                // "Changed" appears only for modifiable parameters whose value differs from the
                // default.
                if ((parameter.defaultValue != parameter.value) && 
                     parameter.modifiable)
                {
                    // Compares raw integer values, so a user value equal to the default shows
                    // blank even after editing.
                    return changedHeader;
                }
                else
                {
                    return "";
                }
            }
            else {
                return "";
            }
        }
        catch (Exception e) {
            return "";
        }
    }

    public synchronized void updateRow(int row) {
        fireTableRowsUpdated(row, row);
    }

    public synchronized void updateRowAt(int number) {
        // Looks up the parameter by its number, not its row, then refreshes whichever row holds
        // it.
        updateParameter(parameters.findParameterByNumber(number));
    }

    public synchronized void updateParameter(Parameter parameter) {
        int row = parameters.indexOf(parameter);
        // A negative or too-large index fires nothing.
        if (row >= 0 && row < getRowCount())
            updateRow(row);
    }

    public synchronized void setUserSetting(int number, int value) {
        Parameter parameter = parameters.findParameterByNumber(number);
        // Writes the raw value directly, without parsing or range checks, then refreshes the row.
        parameter.value = value;
        updateParameter(parameter);
    }

    /** Fires an update event on all rows of the table */
    public synchronized void updateAll() {
        // With an empty list, this fires rows 0 to -1.
        fireTableRowsUpdated(0, parameters.size() - 1);
    }

    public synchronized void fireRowsUpdated(int firstRow, int lastRow) {
        fireTableRowsUpdated(firstRow, lastRow);
    }

    public synchronized void addParameter(Parameter parameter) {
        parameters.addParameter(parameter);

        // The row is looked up after adding, so the insert event reports wherever the list placed
        // the parameter.
        int row = parameters.indexOf(parameter);
        fireTableRowsInserted(row, row);
    }

    public synchronized void setParameters(ParameterList list) {
        parameters = list;
        // A full data-changed event makes views re-read every row and column.
        fireTableDataChanged();
    }

    public synchronized void clearParameters() {
        // The row count is taken before clearing because the delete event needs the old range; an
        // empty list fires rows 0 to -1.
        int rows = parameters.size();
        parameters.removeAllElements();
        fireTableRowsDeleted(0, rows - 1);
    }

    public Parameter getParameter(int row) {
        // Takes a model row, so callers holding a sorted view's row must convert it to the model
        // index first.
        return parameters.getParameterAt(row);
    }
}
