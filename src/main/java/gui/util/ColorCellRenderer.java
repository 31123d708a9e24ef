/*
 * Renders Color values in lists and tables as plain swatches of that color, and any other value as
 * its text. Each call first lets a reused default Swing renderer apply selection, focus and font,
 * then restyles that same label, so one component instance serves every cell.
 */
package gui.util;

import java.awt.Color;
import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.ListCellRenderer;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

public class ColorCellRenderer implements ListCellRenderer,TableCellRenderer {

    DefaultListCellRenderer listRenderer = new DefaultListCellRenderer();
    DefaultTableCellRenderer tableRenderer = new DefaultTableCellRenderer();

    private void styleLabel(JLabel jLabel, Object value) {

        // Blank text replaces the color's toString, so only the background shows.
        if (value!=null && value instanceof Color) {
            jLabel.setBackground((Color) value);
            jLabel.setText(" ");
        } else {
            // Values that are not Color are shown as their text. A null value
            // gives empty text.
            jLabel.setText(value == null ? null : value.toString());
        }
    }

    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {

        // The delegate runs first so that the Color background set afterward overrides its
        // selection background.
        listRenderer = (DefaultListCellRenderer) listRenderer.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        styleLabel(listRenderer,value);
        return listRenderer;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

        tableRenderer = (DefaultTableCellRenderer) tableRenderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        styleLabel(tableRenderer,value);
        return tableRenderer;
    }
}
