/*
 * Forwards each action event to the print options panel's onRedSelected handler, which stores the
 * chosen print mode.
 */
package gui.conversion;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * ActionListener for redButton
 */
class RedOptionListener implements ActionListener
{
	final PrintOptionsPanel printPanel;
	RedOptionListener(PrintOptionsPanel printPanel)
		{this.printPanel = printPanel;}
	public void actionPerformed(ActionEvent e)
		{printPanel.onRedSelected(e);}
}
