package gui.table;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/**
 * JTable that can be made read-only as a whole and that shows the full cell text as a tooltip when
 * a column is too narrow for it.
 */
public class EditableTable extends JTable {
    private boolean editable = true;

    /**
     * Constructs a default <code>JTable</code> that is initialized with the
     * default data model, a default column model, and a default selection model.
     * @see #createDefaultDataModel
     * @see #createDefaultColumnModel
     * @see #createDefaultSelectionModel
     */
    public EditableTable() {
        this(null, null, null);
    }

    /**
     * Constructs a <code>JTable</code> that is initialized with
     * <code>tableModel</code> for the data model, a default column model,
     * and a default selection model.
     * @see #createDefaultColumnModel
     * @see #createDefaultSelectionModel
     */
    public EditableTable(TableModel tableModel) {
        this(tableModel, null, null);
    }

    /**
     * Constructs a <code>JTable</code> that is initialized with
     * <code>tableModel</code> for the data model,
     * <code>columnModel</code> for the column model,
     * and a default selection model.
     * @see #createDefaultSelectionModel
     */
    public EditableTable(TableModel tableModel, TableColumnModel columnModel) {
        this(tableModel, columnModel, null);
    }

    /**
     * Constructs a <code>JTable</code> that is initialized with
     * <code>tableModel</code> for the data model,
     * <code>columnModel</code> for the column model,
     * and <code>selectionModel</code> for the selections model.
     */
    public EditableTable(TableModel tableModel, TableColumnModel columnModel,
            ListSelectionModel selectionModel) {
        super(tableModel, columnModel, selectionModel);
    }

    /**
     * Constructs a <code>JTable</code> with <code>numRow</code>
     * and <code>numColumns</code> of empty cells
     * using the default data model.
     * @see #createDefaultDataModel
     */
    public EditableTable(int numRows, int numColumns) {
        this(new DefaultTableModel(numRows, numColumns));
    }

    /**
     * Constructs a <code>JTable</code> to display the values in <code>rowData</code>,
     * with the names of the columns <code>columnNames</code>.
     * <p>
     * The JTable is constructed using a <code>DefaultTableModel</code>
     * which is initialized with <code>rowData</code> and
     * <code>columnNames</code>. The
     * {@link JTable#JTable(TableModel) JTable(TableModel)}
     * constructor will be used to build the default model.
     */
    public EditableTable(java.util.Vector rowData, java.util.Vector columnNames) {
        super(rowData, columnNames);
    }

    /**
     * Constructs a <code>JTable</code> to display the values in <code>rowData</code>,
     * with the names of the columns <code>columnNames</code>.
     * <p>
     * The JTable is constructed using a <code>DefaultTableModel</code>
     * which is initialized with <code>rowData</code> and
     * <code>columnNames</code>. The
     * {@link JTable#JTable(TableModel) JTable(TableModel)}
     * constructor will be used to build the default model.
     */
    public EditableTable(Object[][] rowData, Object[] colummNames) {
        super(rowData, colummNames);
    }

    /**
     * A tooltip appears only for non-empty text wider than its column, so text that already fits
     * shows none.
     */
    @Override
    public String getToolTipText(MouseEvent e) {
        int row = rowAtPoint(e.getPoint());
        int column = columnAtPoint(e.getPoint());

        if (row < 0 || column < 0)
            return null;

        Object value = getValueAt(row, column);

        if (value == null)
            return null;

        if (value.toString().equals(""))
            return null;

        int width = SwingUtilities.computeStringWidth(getFontMetrics(getFont()), value.toString());

        // The width is measured with the table's font, and only a strictly wider column suppresses
        // the tooltip; a column exactly as wide as the text still gets one.
        if ((getColumnModel().getColumn(column).getWidth() > width))
            return null;

        return value.toString();
    }

    /**
     * Runs the same checks as getToolTipText, so a location is returned exactly when a tooltip is
     * shown; null leaves Swing's default placement.
     */
    @Override
    public Point getToolTipLocation(MouseEvent e) {
        int row = rowAtPoint(e.getPoint());
        int column = columnAtPoint(e.getPoint());

        if (row < 0 || column < 0)
            return null;

        Object value = getValueAt(row, column);

        if (value == null)
            return null;

        if (value.toString().equals(""))
            return null;

        int width = SwingUtilities.computeStringWidth(getFontMetrics(getFont()), value.toString());

        if ((getColumnModel().getColumn(column).getWidth() > width))
            return null;

        Point p = getCellRect(row, column, true).getLocation();

        // Places the tooltip at the cell's top-left corner, 1 pixel left and 2 pixels up, so it
        // lies over the cell's own text.
        p.translate(-1, -2);

        return p;
    }

    /**
     * Returns the index of the first row visible in the viewport.
     */
    public int getFirstVisibleRow() {
        Rectangle visibleRect = getVisibleRect();

        // Returns -1 when the top of the visible area lies below the last row, for example in an
        // empty table.
        return rowAtPoint(new Point(visibleRect.x, visibleRect.y));
    }

    /**
     * Returns the index of the last row visible in the viewport.
     */
    public int getLastVisibleRow() {
        Rectangle visibleRect = getVisibleRect();
        int lastVisibleRow = rowAtPoint(new Point(visibleRect.x,
                                                  visibleRect.y + visibleRect.height - 1));

        // The bottom edge falls below the last row when the table is shorter than the viewport, so
        // the last row is used; with zero rows this gives -1.
        if (lastVisibleRow != -1)
        {
            return lastVisibleRow;
        }
        else
        {
            return getRowCount()-1;
        }
    }

    /**
     * True only when the whole cell, including intercell spacing, lies within the visible extent;
     * false whenever the table is not directly inside a JViewport.
     */
    public boolean isCellFullyVisible(int rowIndex, int vColIndex) {
        if (!(getParent() instanceof JViewport)) {
            return false;
        }
        JViewport viewport = (JViewport) getParent();
        Rectangle cellRect = getCellRect(rowIndex, vColIndex, true);
        Point viewPosition = viewport.getViewPosition();
        // Moves the cell into viewport coordinates so it can be tested against a rectangle of the
        // extent size placed at the origin.
        cellRect.setLocation(cellRect.x - viewPosition.x, cellRect.y - viewPosition.y);
        return (new Rectangle(viewport.getExtentSize())).contains(cellRect);
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        // The flag can only narrow editability; while it is true, JTable's usual model-based rule
        // decides.
        if (editable)
            return super.isCellEditable(row, column);
        else
            return false;
    }

    public void setEditable(boolean i) {
        editable = i;
    }

    public boolean isEditable() {
        return editable;
    }
}
