/*
 * Renders a table cell as an opaque label showing the value as text, using the table's selection
 * colors when selected and striped row colors otherwise.
 */
package gui.table;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class LabelRenderer extends JLabel
                              implements TableCellRenderer {
    //Attributes
    AlternatingColors colors = null;

    //Constructors
    public LabelRenderer() {
        this(null);
    }

    public LabelRenderer(AlternatingColors alternatingColors) {
        // Without a color source, both parities are white, so no stripes appear.
        colors = (alternatingColors != null) ? alternatingColors : new AlternatingColors(
                Color.WHITE,
                Color.WHITE);
    }

    // Implementation of the TableCellRenderer interface
    @Override
    public Component getTableCellRendererComponent(JTable table, Object value,
                                                   boolean isSelected, boolean hasFocus, int row, int column) {
        if (isSelected) {
            setForeground(table.getSelectionForeground());
            setBackground(table.getSelectionBackground());
        }
        else {
            setForeground(table.getForeground());
            setBackground(colors.colorFor(row));
        }
        // Without opacity the JLabel would not paint the background set above.
        setOpaque(true);
        // The value is cast to String, so a null cell shows blank text.
        setText((String) value);
        return this;
    }
}
