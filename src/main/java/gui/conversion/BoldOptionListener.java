/*
 * Forwards each action event to the print options panel's onBoldSelected handler, which stores the
 * chosen print mode.
 */
package gui.conversion;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * ActionListener for boldButton
 */
class BoldOptionListener implements ActionListener
{
	final PrintOptionsPanel printPanel;
	BoldOptionListener(PrintOptionsPanel printPanel)
		{this.printPanel = printPanel;}
	public void actionPerformed(ActionEvent e)
		{printPanel.onBoldSelected(e);}
}
