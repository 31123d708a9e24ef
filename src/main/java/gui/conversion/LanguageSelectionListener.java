/*
 * Passes each action event from the language combo to the panel's onLanguageSelected handler,
 * which takes no action on it.
 */
package gui.conversion;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener to a languageCombo selection
 */
class LanguageSelectionListener implements ActionListener
{
	final LanguageSettingsPanel languagePanel;
	LanguageSelectionListener(LanguageSettingsPanel languagePanel)
		{this.languagePanel = languagePanel;}
	public void actionPerformed(ActionEvent e)
		{languagePanel.onLanguageSelected(e);}
}
