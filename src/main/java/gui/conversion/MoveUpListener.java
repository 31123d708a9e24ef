/*
 * Relays each action event to the panel's onMoveUp handler, which shifts the selected database
 * language one place earlier.
 */
package gui.conversion;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * actionPerformed relay listener
 */
class MoveUpListener implements ActionListener
{
	final LanguageSettingsPanel languagePanel;
	MoveUpListener(LanguageSettingsPanel languagePanel)
		{this.languagePanel = languagePanel;}
	public void actionPerformed(ActionEvent e)
		{languagePanel.onMoveUp(e);}
}
