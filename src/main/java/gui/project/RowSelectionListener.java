/*
 * Keeps two menu items in step with a table's selection. On every selection change, both are
 * enabled when at least one row is selected and disabled when none is.
 */
package gui.project;

import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class RowSelectionListener implements ListSelectionListener
{
	protected JTable table;
	protected JMenuItem enableItem, disableItem;
	
	public RowSelectionListener(JTable table, JMenuItem enableItem, JMenuItem disableItem)
	{
		this.table = table;
		this.enableItem = enableItem;
		this.disableItem = disableItem;
	}
	
	public void valueChanged(ListSelectionEvent e)
	{
		int count = table.getSelectedRowCount();
		enableItem.setEnabled(count > 0);
		disableItem.setEnabled(count > 0);
	}
}
