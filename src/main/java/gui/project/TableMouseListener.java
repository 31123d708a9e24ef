/*
 * Sets or clears the filtered flag on table parameters when a menu component is released. The
 * component's name picks one of four constants: all rows or only the selected rows, flagged true
 * or false. Exceptions are printed only when debug logging is on, and the model is then refreshed
 * with updateAll. An unknown name with debug logging on prints a warning and returns without the
 * refresh.
 */
package gui.project;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;

import app2.DebugLog;

import gui.table.ParameterTableModel;

public class TableMouseListener extends MouseAdapter
{
	public final static String SELECT_ALL = "0";
	public final static String DESELECT_ALL = "1";
	public final static String SELECT_ROWS = "2";
	public final static String DESELECT_ROWS = "3";
	
	private JTable table;
	
	public TableMouseListener(JTable table)
	{
		this.table = table;
	}
	
	public void mouseReleased(MouseEvent e)
	{
		// A component with no name yields null here; the equals call then throws, the catch
		// absorbs it, and updateAll still runs.
		String menuId = e.getComponent().getName();
		ParameterTableModel model = (ParameterTableModel) table.getModel();
		try
		{
			if (menuId.equals(SELECT_ALL))
			{
				for(int i = 0; i < table.getRowCount(); i++)
					model.getParameter(i).filtered = true;
			}
			else if (menuId.equals(DESELECT_ALL))
			{
				for(int i = 0; i < table.getRowCount(); i++)
					model.getParameter(i).filtered = false;
			}
			else if (menuId.equals(SELECT_ROWS))
			{
				// Selected view indexes are passed unchanged to the model, so selected rows {2, 5}
				// flag model parameters 2 and 5.
				int[] rows = table.getSelectedRows();
				for(int i = 0; i < rows.length; i++)
					model.getParameter(rows[i]).filtered = true;
			}
			else if (menuId.equals(DESELECT_ROWS))
			{
				int[] rows = table.getSelectedRows();
				for(int i = 0; i < rows.length; i++)
					model.getParameter(rows[i]).filtered = false;
			}
			else
			{
				if (DebugLog.isEnabled())
				{
					System.err.println("Warning: invalid component name of mouse listener enum: " + menuId);
					return;
				}
			}
		}catch(Exception exc)
		{
			if (DebugLog.isEnabled())
				exc.printStackTrace(System.err);
		}
		model.updateAll();
	}
}
