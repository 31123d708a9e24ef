/*
 * Relays each action event it receives unchanged to the onApply method of the FolderPanel passed
 * at construction.
 */
package gui.conversion;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * actionPerformed relay listener
 */
class FirstRelayListener implements ActionListener
{
	final FolderPanel owner;
	FirstRelayListener(FolderPanel owner)
		{this.owner = owner;}
	public void actionPerformed(ActionEvent e)
		{owner.onApply(e);}
}
