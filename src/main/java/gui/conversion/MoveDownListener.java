/*
 * Relays each action event to the panel's onMoveDown handler, which shifts the selected database
 * language one place later.
 */
package gui.conversion;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * actionPerformed relay listener
 */
class MoveDownListener implements ActionListener
{
	final LanguageSettingsPanel languagePanel;
	MoveDownListener(LanguageSettingsPanel languagePanel)
		{this.languagePanel = languagePanel;}
	public void actionPerformed(ActionEvent e)
		{languagePanel.onMoveDown(e);}
}
