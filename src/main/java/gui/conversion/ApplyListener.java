/*
 * Relays each action event to LanguageSettingsPanel.onApply, so the panel's apply button runs the
 * language change handler.
 */
package gui.conversion;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * actionPerformed relay listener to
 * onApply(ActionEvent e)
 */
class ApplyListener implements ActionListener
{
	final LanguageSettingsPanel languagePanel;
	ApplyListener(LanguageSettingsPanel languagePanel)
		{this.languagePanel = languagePanel;}
	public void actionPerformed(ActionEvent e)
		{languagePanel.onApply(e);}
}
