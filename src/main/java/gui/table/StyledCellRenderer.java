package gui.table;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.util.Hashtable;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * A TableCellRenderer to create specific render cell components
 */
public class StyledCellRenderer implements TableCellRenderer {
	/**
	 * the hashtable used as component cache, keyed by model row
	 */
	protected Hashtable componentCache = new Hashtable();
	
	/**
	 * the table renderer used as default renderer
	 */
	public final TableCellRenderer defaultRenderer;

	/**
	 * the component renderer
	 */
	protected JComponent component;
	
	/**
	 * the model column whose value is compared with each cell; cells that
	 * differ from it are shown in bold. -1 disables the comparison.
	 */
	private int boldColumn = -1;

	/**
	 * the alternating row colors
	 */
	private AlternatingColors colors;
	
	/**
	 * Constructs a StyledCellRenderer creating its default renderer.
	 */
	public StyledCellRenderer() {
		// Null colors fall back to white on white, so rows show no visible alternation.
		this(null);
	}
	
	/**
	 * Constructs a StyledCellRenderer with the specified alternating 
	 * colors and creating its default renderer.
	 * 
	 * @param colors the specified alternating colors.
	 */
	public StyledCellRenderer(AlternatingColors colors) {
		this.colors = (colors != null) ? colors : new AlternatingColors(Color.WHITE, Color.WHITE);
		// Built once and shared by every cell that has no cached component of its own.
		defaultRenderer = createRenderer(this.colors);
	}

	/**
	 * Creates and returns the TableCellRenderer to apply in all cells.
	 * @param colors the specified alternating colors.
	 * @return the TableCellRenderer to apply in all cells.
	 */
	public static TableCellRenderer createRenderer(AlternatingColors colors) {
		return new LabelRenderer(colors);
	}

	/**
  	 * Returns the component used for drawing the cell.  This method is
  	 * used to configure the renderer appropriately before drawing.
	 * 
  	 * @param table The JTable that is asking the renderer to draw.
  	 * @param value The value of the cell to be rendered; for null no component is returned.
  	 * @param isSelected true if the cell is to be rendered with the selection highlighted; otherwise false.
  	 * @param hasFocus true if the cell has the focus.
     * @param row The row index of the cell being drawn.
     * @param column The column index of the cell being drawn
	 * @return The component used for drawing the cell.
	 */
	@Override
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {
		// A null value returns null before any lookup, so nothing is configured for empty cells.
		if (value == null) {return null;}

		int viewRow = row;
		// The cache is keyed by model row, so a cached component stays with its row when the view
		// is sorted or filtered.
		Integer i = new Integer(table.convertRowIndexToModel(viewRow));

		// The key is the row only, so a cached component is used for every column of that model
		// row.
		component = (JComponent) componentCache.get(i);
		if (component == null) {
			component = (JComponent) defaultRenderer.getTableCellRendererComponent(
					table, value, isSelected, hasFocus, row, column);
		}

		Font f = table.getFont();
		if (boldColumn != -1) {
			// boldColumn is a model index and is converted to a view index before reading from the
			// view row.
			Object obj = table.getValueAt(row, table.convertColumnIndexToView(boldColumn));
			// The cell in boldColumn itself always equals the compared value, so it is never bold.
			if (!value.equals(obj)) {
				// Bold is OR-ed into the existing style, so an italic table font becomes bold
				// italic.
				f = new Font(f.getName(), f.getStyle() | Font.BOLD, f.getSize());
			}
		}

		//	Componente é uma combo box
		if (component instanceof JComboBox) {
			if (isSelected) {
				component.setForeground(table.getSelectionForeground());
				component.setBackground(table.getSelectionBackground());
			} else {
				component.setForeground(table.getForeground());
				component.setBackground(table.getBackground());
			}
			((JComboBox) component).setSelectedItem(value);
			((JComboBox) component).setToolTipText(value.toString());
		}
		//	Componente é um checkbox
		else if (component instanceof JCheckBox) {
			if (isSelected) {
				component.setForeground(table.getSelectionForeground());
				component.setBackground(table.getSelectionBackground());
			} else {
				component.setForeground(table.getForeground());
				component.setBackground(colors.colorFor(row));
			}

			// Enabled state is set on every call because the same component object is reused for
			// other cells.
			if (!table.isCellEditable(row, column)) {
				component.setEnabled(false);
			} else {
				component.setEnabled(true);
			}
		}
		//	Componente é uma label
		else {	
			// Anything that is neither a combo box nor a check box must be a JLabel, or the cast
			// below throws ClassCastException.
			if (!table.isCellEditable(row, column)) {
				component.setEnabled(false);
			} else {
				component.setEnabled(true);
			}
			((JLabel) component).setText(value.toString());
			((JLabel) component).setToolTipText(value.toString());
		}

		// The font is applied last, so it overrides any font set by the default renderer.
		component.setFont(f);
		component.setInheritsPopupMenu(true);

		return component;
	}

	/**
	 * Adds the cell component to a hashtable with the specified mapping.
	 * 
	 * @param index the model row of the component to replace
	 * @param c the cell component to be stored
	 */
	public void putComponent(int index, Component c) {
		// A later put for the same model row replaces the earlier component.
		componentCache.put(new Integer(index), c);
	}
	
	/**
	 * Returns the component from the internal cache used by this renderer.
	 * 
	 * @param index the index of the component to be returned
	 * @return the component with the specified key in this cache.
	 */
	public Component getComponent(int index) {
		// The int is autoboxed to Integer, matching the keys stored by putComponent.
		return (Component) componentCache.get(index);
	}
	
	/**
	 * Sets the model column whose values are compared with each cell;
	 * cells with a different value are shown in bold.
	 * 
	 * @param boldColumn the specified column, or -1 to disable.
	 */
	public void setBoldColumn(int boldColumn) {
		this.boldColumn = boldColumn;
	}	
}
