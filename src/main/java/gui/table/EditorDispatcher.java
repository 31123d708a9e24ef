/*
 * Chooses a cell editor per model row and forwards every TableCellEditor call to it.
 * isCellEditable and shouldSelectCell call selectEditor, which maps the event to a row (the mouse
 * position, or else the selection lead row). It converts that row to a model index and looks up
 * the editor registered with setRowEditor, falling back to a shared plain text-field editor. The
 * other methods act on whichever editor was chosen last, so isCellEditable must run before them.
 */
package gui.table;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.util.EventObject;
import java.util.Hashtable;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.CellEditorListener;
import javax.swing.table.TableCellEditor;
import javax.swing.text.JTextComponent;

/**
 * Uses a different table cell editor for each row.
 */
public class EditorDispatcher implements TableCellEditor
{
    /**
     * Keys are model row indexes boxed as Integer; a later setRowEditor call for the same row
     * replaces the earlier editor.
     */
    protected Hashtable editorsByRow = new Hashtable();
    protected final TableCellEditor defaultEditor = new DefaultCellEditor(new JTextField());
    protected TableCellEditor currentEditor;
    protected JTable table;

    /**
     * Constructs an EditorDispatcher for the given table.
     */
    public EditorDispatcher(JTable table)
    {
        this.table = table;
    }

    public void setRowEditor(int row, TableCellEditor editor)
    {
        editorsByRow.put(new Integer(row), editor);
    }

    // interface TableCellEditor
    @Override
    public Component 
        getTableCellEditorComponent(
            JTable  table,
            Object  value, 
            boolean isSelected, 
            int     row, 
            int     column)
    {
        // The component comes from the editor chosen by the last selectEditor call.
        Component editorComponent = 
            currentEditor.getTableCellEditorComponent(
                table,
                value, 
                isSelected, 
                row, 
                column);

        // All cell's editors used in this table share the 
        // same font
        editorComponent.setFont(table.getFont());

        // Selecting all the text lets typing replace the old value at once.
        if (editorComponent instanceof JTextComponent)
        {
            ((JTextComponent)editorComponent).selectAll();
        }
        else if (editorComponent instanceof JComboBox)
        {
        }

        return editorComponent;
    }

    //wrappers
    @Override
    public Object getCellEditorValue()
    {
        return currentEditor.getCellEditorValue();
    }

    @Override
    public boolean stopCellEditing()
    {
        return currentEditor.stopCellEditing();
    }

    @Override
    public void cancelCellEditing()
    {
        currentEditor.cancelCellEditing();
    }

    @Override
    public boolean isCellEditable(EventObject anEvent)
    {
        // Selects the editor first, so the following calls reach the editor of the row being
        // edited.
        selectEditor(anEvent);
        return currentEditor.isCellEditable(anEvent);
    }

    @Override
    public void addCellEditorListener(CellEditorListener l)
    {
        currentEditor.addCellEditorListener(l);
    }

    @Override
    public void removeCellEditorListener(CellEditorListener l)
    {
        currentEditor.removeCellEditorListener(l);
    }

    @Override
    public boolean shouldSelectCell(EventObject anEvent)
    {
        selectEditor((MouseEvent)anEvent);
        return currentEditor.shouldSelectCell(anEvent);
    }

    protected void selectEditor(EventObject e)
    {
        int row;
        // Edits started from the keyboard use the selection lead row instead of a mouse
        // position.
        if (e instanceof MouseEvent)
        {
            row = table.rowAtPoint(((MouseEvent)e).getPoint());
        }
        else
        {
            row = table.getSelectionModel().getLeadSelectionIndex();
        }

        // convertRowIndexToModel ties the lookup to the data row when the table is sorted or
        // filtered, so each parameter keeps its editor.
        currentEditor = (TableCellEditor)editorsByRow.get(new Integer(table.convertRowIndexToModel(row)));
        if (currentEditor == null)
        {
            currentEditor = defaultEditor;
        }
    }
}
