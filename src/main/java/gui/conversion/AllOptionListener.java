/*
 * Forwards each action event from the button it is registered on to the print options panel's
 * onAllSelected handler.
 */
package gui.conversion;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * ActionListener for allButton
 */
class AllOptionListener implements ActionListener
{
	final PrintOptionsPanel printPanel;
	AllOptionListener(PrintOptionsPanel printPanel)
		{this.printPanel = printPanel;}
	public void actionPerformed(ActionEvent e)
		{printPanel.onAllSelected(e);}
}
