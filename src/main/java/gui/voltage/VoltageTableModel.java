/*
 * Table model with eleven fixed columns: 0, 1 and 10 report String and 2 through 9 report Integer,
 * which JTable uses to pick renderers and editors; only columns 3, 5, 7 and 9 are editable, in
 * every row.
 */
package gui.voltage;

import javax.swing.table.DefaultTableModel;

class VoltageTableModel
  extends DefaultTableModel
{
  Class[] columnClasses = { String.class, String.class, Integer.class, Integer.class, Integer.class, Integer.class, Integer.class, Integer.class, Integer.class, Integer.class, String.class };
  
  boolean[] editableColumns = { false, false, false, true, false, true, false, true, false, true, false };
  final ModelConversionWizard wizard;
  
  VoltageTableModel(ModelConversionWizard wizard, Object[][] data, Object[] columnNames)
  {
    super(data, columnNames);
    this.wizard = wizard;
  }
  
  @Override
  public Class getColumnClass(int column)
  {
    // A column index above 10 throws, since both arrays have eleven entries.
    return columnClasses[column];
  }
  
  @Override
  public boolean isCellEditable(int row, int column)
  {
    return editableColumns[column];
  }
}
