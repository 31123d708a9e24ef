/*
 * Cell renderer that restyles the shared label from DefaultTableCellRenderer using per-column
 * boolean arrays on the wizard; the column index must fit both arrays or rendering throws.
 */
package gui.voltage;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

class ReadingCellRenderer
  extends DefaultTableCellRenderer
{
  final ModelConversionWizard wizard;
  
  ReadingCellRenderer(ModelConversionWizard wizard)
  {
    this.wizard = wizard;
  }
  
  @Override
  public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
  {
    // The base call resets font and colours for this cell, so the bold font never carries over to
    // the next cell; the foreground set below replaces the selection colour too.
    JLabel label = (JLabel)super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
    // per-column flags choose bold text and blue or gray foreground
    if (wizard.previousButtonHidden[column]) {
      label.setFont(label.getFont().deriveFont(1));
    }
    if (wizard.editableColumns[column]) {
      label.setForeground(new Color(51, 51, 255));
    } else {
      label.setForeground(new Color(90, 90, 90));
    }
    return label;
  }
}
