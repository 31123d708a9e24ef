package gui.conversion;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * actionPerformed relay listener
 */
class ThirdRelayListener implements ActionListener
{
	final ConvertProjectPanel owner;
	ThirdRelayListener(ConvertProjectPanel owner)
		{this.owner = owner;}
	/**
	 * Forwards every action event unchanged to the owner's onFillFieldsChanged handler.
	 */
	public void actionPerformed(ActionEvent e)
		{owner.onFillFieldsChanged(e);}
}
