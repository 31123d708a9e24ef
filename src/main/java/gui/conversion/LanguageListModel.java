/*
 * Exposes the panel's languageNames array to a JList, reading size and elements straight from that
 * array on every call instead of holding a copy.
 */
package gui.conversion;

import javax.swing.AbstractListModel;

/**
 * List model for languageList
 */
class LanguageListModel extends AbstractListModel
{
	final LanguageSettingsPanel languagePanel;
	LanguageListModel(LanguageSettingsPanel languagePanel)
		{this.languagePanel = languagePanel;}


	public int getSize()
		{return languagePanel.languageNames.length;}
	public Object getElementAt(int index)
		{return languagePanel.languageNames[index];}
}
