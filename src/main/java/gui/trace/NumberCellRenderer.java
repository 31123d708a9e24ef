/*
 * Renders table cells as right-aligned locale-formatted numbers with at least a set count of
 * fraction digits, four by default.
 */
package gui.trace;

import java.text.NumberFormat;

import javax.swing.table.DefaultTableCellRenderer;

    /**
     * Right-aligned number renderer with a minimum number of fraction digits.
     */
    public class NumberCellRenderer extends DefaultTableCellRenderer.UIResource {
    
    NumberFormat format;
    
    public NumberCellRenderer() {
        this(4);
    }
    
    public NumberCellRenderer(int precision) {
        // 4 is SwingConstants.RIGHT, so numbers line up at the right edge.
        setHorizontalAlignment(4);
        format = NumberFormat.getInstance();
        format.setMinimumFractionDigits(precision);
    }

        @Override
    public void setValue(Object value) {
        setText((value == null) ? "" : format.format(value));
    }

}
