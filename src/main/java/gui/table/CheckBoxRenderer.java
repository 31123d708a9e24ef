/*
 * Renders a boolean table cell as a centered check box, reused for every cell, with the table's
 * selection colors when selected and striped row colors otherwise.
 */
package gui.table;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

public class CheckBoxRenderer extends JCheckBox
                                 implements TableCellRenderer {
    //Attributes
    AlternatingColors colors = null;

    //Constructors
    public CheckBoxRenderer() {
        this(null);
    }

    public CheckBoxRenderer(AlternatingColors alternatingColors) {
        // Without a color source, both parities get white, so rows show no stripes.
        colors = (alternatingColors != null) ? alternatingColors : new AlternatingColors(
                Color.WHITE,
                Color.WHITE);
        setHorizontalAlignment(SwingConstants.CENTER);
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
            // Row is the view index, so stripes follow display order even when the table is
            // sorted.
            setBackground(colors.colorFor(row));
        }
        // A null value shows as unchecked; any other value must be a Boolean.
        setSelected((value != null && ((Boolean) value).booleanValue()));
        return this;
    }
}
