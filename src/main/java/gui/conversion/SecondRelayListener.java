/*
 * Relays each action event unchanged to the onUseDefaultToggled method of the FolderPanel passed
 * at construction.
 */
package gui.conversion;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * actionPerformed relay listener
 */
class SecondRelayListener implements ActionListener
{
	final FolderPanel owner;
	SecondRelayListener(FolderPanel owner)
		{this.owner = owner;}
	public void actionPerformed(ActionEvent e)
		{owner.onUseDefaultToggled(e);}
}
