/*
 * Relays each action event it receives unchanged to the onBrowse method of the FolderPanel passed
 * at construction.
 */
package gui.conversion;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * actionPerformed relay listener
 */
class RelayActionListener implements ActionListener
{
	final FolderPanel owner;
	RelayActionListener(FolderPanel owner)
		{this.owner = owner;}
	public void actionPerformed(ActionEvent e)
		{owner.onBrowse(e);}
}
