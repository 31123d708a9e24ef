/*
 * When parameter-table editing stops, the wizard first checks its rows, and then the edited number
 * is read and logged. A pending edit, kept in static ModelConversionWizard fields shared by all
 * wizards, sends the editor back to its cell.
 */
package gui.voltage;

import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;

import app2.DebugLog;

class CellEditStopListener
  implements CellEditorListener
{
  final ModelConversionWizard wizard;
  
  CellEditStopListener(ModelConversionWizard wizard)
  {
    this.wizard = wizard;
  }
  
  @Override
  public void editingStopped(ChangeEvent event)
  {
    wizard.checkParameterRows();
    int value;
    // Each branch casts to Integer, so a null or non-Integer cell throws; without a pending edit,
    // column 9 of the selected row is read.
    if (ModelConversionWizard.editPending) {
      value = ((Integer)wizard.parameterTable.getValueAt(ModelConversionWizard.editRow, ModelConversionWizard.editColumn)).intValue();
    } else {
      value = ((Integer)wizard.parameterTable.getValueAt(wizard.parameterTable.getSelectedRow(), 9)).intValue();
    }
    DebugLog.info(new StringBuilder().append("Debug. User intend to change value of P0").append(wizard.parameterTable.getValueAt(wizard.parameterTable.getSelectedRow(), 0)).append(" = ").append(value).append(" (row:").append(wizard.parameterTable.getSelectedRow()).append(",col:").append(9).append(")").toString());
    // a pending edit puts the editor back on its cell
    if (ModelConversionWizard.editPending)
    {
      wizard.parameterTable.editCellAt(ModelConversionWizard.editRow, ModelConversionWizard.editColumn);
      wizard.parameterTable.getCellEditor().getTableCellEditorComponent(wizard.parameterTable, Integer.valueOf(value), true, ModelConversionWizard.editRow, ModelConversionWizard.editColumn).requestFocus();
      // Clearing the flag after reopening sends the next stop down the selected-row branch.
      ModelConversionWizard.editPending = false;
    }
  }
  
  @Override
  public void editingCanceled(ChangeEvent event)
  {
    // A cancel is turned into a stop on the selected cell's editor.
    wizard.parameterTable.getCellEditor(wizard.parameterTable.getSelectedRow(), wizard.parameterTable.getSelectedColumn()).stopCellEditing();
  }
}
