/*
 * Forwards each action event to the print options panel's onChangedOnlySelected handler, which
 * then stores the chosen print mode.
 */
package gui.conversion;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * ActionListener for changedOnlyButton
 */
class ChangedOnlyOptionListener implements ActionListener
{
	final PrintOptionsPanel printPanel;
	ChangedOnlyOptionListener(PrintOptionsPanel printPanel)
		{this.printPanel = printPanel;}
	public void actionPerformed(ActionEvent e)
		{printPanel.onChangedOnlySelected(e);}
}
