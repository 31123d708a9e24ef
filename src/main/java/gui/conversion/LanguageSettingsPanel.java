/*
 * Lets the user pick the interface language from a four-entry combo and reorder the database
 * languages in a list, then writes both to the application settings on apply. The constructor
 * builds the widgets, copies the database language codes from the settings with display names in a
 * parallel array, fills the combo and selects the current language, then adjusts borders and
 * renderers. Combo index and language code are mapped both ways by selectCurrentLanguage and
 * getSelectedLanguage, which share the order English, Spanish, Portuguese, German. The move
 * buttons swap neighbouring entries in both arrays, and the list model reads names straight from
 * them. Apply compares the panel's state with the settings, stores any change, refreshes the main
 * window and locks the controls.
 */
package gui.conversion;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

import main.Application;

import resources.ResourceManager;

/** 
 * Language settings panel
 */
public class LanguageSettingsPanel extends JPanel
{
	// Language codes in database language order
	private String[] languageCodes;
	/**
	 * Display names parallel to languageCodes: languageNames[i] is the name for languageCodes[i],
	 * and the move handlers swap both arrays together to keep that so. Package-visible because
	 * LanguageListModel reads it directly.
	 */
	String[] languageNames;
	
	/**
	 * Codes returned by getSelectedLanguage and matched by selectCurrentLanguage and
	 * loadLanguages; GERMAN carries no region part, unlike the other three.
	 */
	public static final String ENGLISH = "en_US";
	public static final String PORTUGUESE = "pt_BR";
	public static final String SPANISH = "es_ES";
	public static final String GERMAN = "de";
	
	/**
	 * Order matters: loadLanguages needs the combo created by buildComponents,
	 * selectCurrentLanguage indexes into the names loadLanguages puts in the combo, and
	 * applyBorders overrides borders set while building.
	 */
	public LanguageSettingsPanel()
	{
		buildComponents();
		loadLanguages();
		selectCurrentLanguage();
		applyBorders();
	}
	
	/**
	 * load languages and language names
	 */
	private void loadLanguages()
	{
		// Cloning gives the move buttons a private copy to reorder, so isLanguageChanged can
		// compare that copy against the order held by the settings.
		languageCodes = (String[])Application.getSettings().getDatabaseLanguages().clone();
		languageNames = new String[languageCodes.length];
		
		for (int i = 0; i < languageCodes.length;i++)
		{
			// any code other than English, Portuguese or Spanish is shown as German
			languageNames[i] = ResourceManager.getMessage(languageCodes[i].equals(ENGLISH) ? "idEnglish"
				: languageCodes[i].equals(PORTUGUESE) ? "idPortuguese" : languageCodes[i].equals(SPANISH) ? "idSpanish" : "idGerman");
		}
	
		
		// Clears the placeholder items that buildComponents put in the combo before the localized
		// names are added.
		languageCombo.removeAllItems();
		
		try
		{
			// combo order matches the indices used in selectCurrentLanguage and getSelectedLanguage
			String[] comboNames = {ResourceManager.getMessage("idEnglish"), ResourceManager.getMessage("idSpanish"),
				ResourceManager.getMessage("idPortuguese"), ResourceManager.getMessage("idGerman")};
			for (int i = 0; i < comboNames.length; i++) 
				languageCombo.addItem(comboNames[i]);
		}
		catch (NullPointerException e)
		{
		}
	}

	/**
	 * select the current language in the combo
	 */
	private void selectCurrentLanguage()
	{
		// Maps the interface language to its combo index; for example pt_BR selects index 2, and
		// any code not among the four constants falls back to index 0, English.
		String language = Application.getLanguage();
		
		if (language.equals(ENGLISH))
		{
			languageCombo.setSelectedIndex(0);
		}
		else if (language.equals(SPANISH))
		{ 
			languageCombo.setSelectedIndex(1);
		}
		else if (language.equals(PORTUGUESE))
		{
			languageCombo.setSelectedIndex(2);
		} 
		else if (language.equals(GERMAN))
		{
			languageCombo.setSelectedIndex(3);
		}
		else
		{
			languageCombo.setSelectedIndex(0);
		}
	}
	
	/**
	 * get the language code selected in the combo
	 * @return selected language code
	 */
	private String selectedLanguage = "";
	/**
	 * Inverse of selectCurrentLanguage: index 2 yields pt_BR, and index -1, which the combo
	 * reports when nothing is selected, falls to the default and yields en_US. The result is also
	 * kept in the selectedLanguage field.
	 */
	public String getSelectedLanguage()
	{
		// index of selected
		switch (languageCombo.getSelectedIndex())
		{
			case 0:
				selectedLanguage = ENGLISH;
				break;
			case 1:
				selectedLanguage = SPANISH;
				break;
			case 2:
				selectedLanguage = PORTUGUESE;
				break;
			case 3:
				selectedLanguage = GERMAN;
				break;
			default:
				selectedLanguage = ENGLISH;
		}
		
		return selectedLanguage;
	}
	
	/**
	 * Returns the panel's working array itself, not a copy, so its order reflects every move made
	 * so far.
	 */
	public String[] getLanguageCodes()
	{
		return languageCodes;
	}
	
	/**
	 * Reports a change when the settings' interface language differs from the combo's code, or, if
	 * those match, when any position of the settings' database language order differs from the
	 * panel's; for example settings [en_US, es_ES] against panel [es_ES, en_US] returns true at
	 * position 0. It returns false only when the language and the whole order both match.
	 */
	public boolean isLanguageChanged()
	{
		if (Application.getSettings().getLanguage().equals(getSelectedLanguage()))
		{
			String[] codes = Application.getSettings().getDatabaseLanguages();
			// Loops over the panel's length, so the settings array must have at least that many
			// entries.
			for (int i = 0; i < languageCodes.length; i++)
			{
				if (!codes[i].equals(languageCodes[i]))
				{
					return true;
				}
			}
			return false;
		}
		else
		{
			return true;
		}
	}

	/**
	 * Runs after buildComponents: drops the panel's own border and the light gray one on
	 * selectedLabel, swaps the other three labels' light gray borders for white, and centres text
	 * in the combo and the list. The casts assume both widgets still use their default label-based
	 * renderers.
	 */
	@SuppressWarnings("unchecked")
	private void applyBorders()
	{
		this.setBorder(BorderFactory.createEmptyBorder());
		this.selectedLabel.setBorder(null);
		
		this.descriptionLabel.setBorder(BorderFactory.createLineBorder(Color.WHITE));
		this.topRightLabel.setBorder(BorderFactory.createLineBorder(Color.WHITE));
		this.previewLabel.setBorder(BorderFactory.createLineBorder(Color.WHITE));
		
		((JLabel)languageCombo.getRenderer()).setHorizontalAlignment(SwingConstants.CENTER);
		((DefaultListCellRenderer)languageList.getCellRenderer()).setHorizontalAlignment(SwingConstants.CENTER);
	}
	
	/**
	 * Lays out one titled sub-panel on a GridBag grid: row 0 holds the prompt, combo and
	 * topRightLabel; row 2 the database prompt; rows 3 to 5 put the list in column 0, the up
	 * button, selectedLabel and down button in column 1, and previewLabel in column 2; separators
	 * fill rows 1 and 6, descriptionLabel row 7, and the apply button sits at the right of row 8.
	 */
	private void buildComponents()
	{
		languagePanel = new JPanel();
		selectLanguageLabel = new JLabel();
		languageCombo = new JComboBox<>();
		separatorTop = new JSeparator();
		databaseLanguageLabel = new JLabel();
		listScrollPane = new JScrollPane();
		languageList = new JList<>();
		moveUpButton = new JButton();
		selectedLabel = new JLabel();
		moveDownButton = new JButton();
		previewLabel = new JLabel();
		separatorBottom = new JSeparator();
		applyButton = new JButton();
		descriptionLabel = new JLabel();
		topRightLabel = new JLabel();
	
		//======== this ========
		setMinimumSize(new Dimension(410, 250));
		setPreferredSize(new Dimension(410, 250));
		setLayout(new GridBagLayout());
	
		//======== languagePanel ========
		{
			languagePanel.setBorder(BorderFactory.createTitledBorder(ResourceManager.getMessage("idLanguage")));
			languagePanel.setLayout(new GridBagLayout());
	
			//---- selectLanguageLabel ----
			selectLanguageLabel.setText(ResourceManager.getMessage("idSelectLanguage"));
			languagePanel.add(selectLanguageLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(3, 3, 3, 3), 3, 3));
	
			//---- languageCombo ----
			languageCombo.setModel(new DefaultComboBoxModel<>(new String[] {
				"Item 1",
				"Item 2",
				"Item 3",
				"Item 4"
			}));
			languageCombo.setMinimumSize(new Dimension(90, 22));
			languageCombo.setPreferredSize(new Dimension(90, 22));
			// The combo's listener reaches onLanguageSelected, which does nothing, so a new choice
			// only takes effect through onApply.
			languageCombo.addActionListener(new LanguageSelectionListener(this));
			languagePanel.add(languageCombo, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.LINE_START, GridBagConstraints.NONE,
				new Insets(3, 3, 3, 3), 3, 3));
	
			//---- separatorTop ----
			separatorTop.setMinimumSize(new Dimension(100, 1));
			separatorTop.setPreferredSize(new Dimension(100, 1));
			languagePanel.add(separatorTop, new GridBagConstraints(0, 1, 3, 1, 1.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				new Insets(3, 3, 3, 3), 3, 3));
	
			//---- databaseLanguageLabel ----
			databaseLanguageLabel.setText(ResourceManager.getMessage("idSelectDatabaseLanguage"));
			languagePanel.add(databaseLanguageLabel, new GridBagConstraints(0, 2, 3, 1, 0.0, 0.0,
				GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
				new Insets(3, 3, 3, 3), 3, 3));
	
			//======== listScrollPane ========
			{
				listScrollPane.setMinimumSize(new Dimension(140, 80));
				listScrollPane.setPreferredSize(new Dimension(140, 80));
	
				//---- languageList ----
				languageList.setModel(new LanguageListModel(this));
				// The list's model reads languageNames from this panel, which loadLanguages fills
				// only after this method returns.
				languageList.setMaximumSize(new Dimension(32767, 32767));
				languageList.setMinimumSize(new Dimension(130, 70));
				languageList.setPreferredSize(new Dimension(130, 70));
				listScrollPane.setViewportView(languageList);
			}
			languagePanel.add(listScrollPane, new GridBagConstraints(0, 3, 1, 3, 0.0, 0.0,
				GridBagConstraints.LINE_START, GridBagConstraints.NONE,
				new Insets(3, 3, 3, 3), 3, 3));
	
			//---- moveUpButton ----
			moveUpButton.setText("\u25b2");
			moveUpButton.setMaximumSize(new Dimension(32767, 32767));
			moveUpButton.setMinimumSize(new Dimension(90, 22));
			moveUpButton.setPreferredSize(new Dimension(90, 22));
			moveUpButton.addActionListener(new MoveUpListener(this));
			languagePanel.add(moveUpButton, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0,
				GridBagConstraints.LINE_START, GridBagConstraints.NONE,
				new Insets(3, 3, 3, 3), 3, 3));
	
			//---- selectedLabel ----
			selectedLabel.setBorder(BorderFactory.createLineBorder(Color.lightGray));
			selectedLabel.setMaximumSize(new Dimension(32767, 32767));
			selectedLabel.setMinimumSize(new Dimension(90, 22));
			selectedLabel.setPreferredSize(new Dimension(90, 22));
			languagePanel.add(selectedLabel, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0,
				GridBagConstraints.LINE_START, GridBagConstraints.NONE,
				new Insets(3, 3, 3, 3), 3, 3));
	
			//---- moveDownButton ----
			moveDownButton.setText("\u25bc");
			moveDownButton.setMaximumSize(new Dimension(32767, 32767));
			moveDownButton.setMinimumSize(new Dimension(90, 22));
			moveDownButton.setPreferredSize(new Dimension(90, 22));
			moveDownButton.addActionListener(new MoveDownListener(this));
			languagePanel.add(moveDownButton, new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0,
				GridBagConstraints.LINE_START, GridBagConstraints.NONE,
				new Insets(3, 3, 3, 3), 3, 3));
	
			//---- previewLabel ----
			previewLabel.setBorder(BorderFactory.createLineBorder(Color.lightGray));
			previewLabel.setMaximumSize(new Dimension(32767, 32767));
			previewLabel.setMinimumSize(new Dimension(100, 22));
			previewLabel.setPreferredSize(new Dimension(100, 22));
			languagePanel.add(previewLabel, new GridBagConstraints(2, 3, 1, 3, 1.0, 0.0,
				GridBagConstraints.LINE_START, GridBagConstraints.BOTH,
				new Insets(3, 3, 3, 3), 3, 3));
	
			//---- separatorBottom ----
			separatorBottom.setMinimumSize(new Dimension(100, 1));
			separatorBottom.setPreferredSize(new Dimension(100, 1));
			languagePanel.add(separatorBottom, new GridBagConstraints(0, 6, 3, 1, 1.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
				new Insets(3, 3, 3, 3), 3, 3));
	
			//---- applyButton ----
			applyButton.setText(ResourceManager.getMessage("idApply"));
			applyButton.setToolTipText(ResourceManager.getMessage("idOptionsDescr") + " - " + ResourceManager.getMessage("idLanguage"));
			applyButton.setMaximumSize(new Dimension(32767, 32767));
			applyButton.setMinimumSize(new Dimension(100, 22));
			applyButton.setPreferredSize(new Dimension(100, 22));
			applyButton.addActionListener(new ApplyListener(this));
			languagePanel.add(applyButton, new GridBagConstraints(2, 8, 1, 1, 0.0, 0.0,
				GridBagConstraints.LINE_END, GridBagConstraints.NONE,
				new Insets(3, 3, 3, 3), 3, 3));
	
			//---- descriptionLabel ----
			descriptionLabel.setBorder(BorderFactory.createLineBorder(Color.lightGray));
			descriptionLabel.setMaximumSize(new Dimension(32767, 32767));
			descriptionLabel.setMinimumSize(new Dimension(55, 16));
			descriptionLabel.setPreferredSize(new Dimension(55, 16));
			// descriptionLabel is the only cell in the sub-panel with vertical weight, so it
			// absorbs any extra height.
			languagePanel.add(descriptionLabel, new GridBagConstraints(0, 7, 3, 1, 1.0, 1.0,
				GridBagConstraints.LINE_START, GridBagConstraints.BOTH,
				new Insets(3, 3, 3, 3), 3, 3));
	
			//---- topRightLabel ----
			topRightLabel.setBorder(BorderFactory.createLineBorder(Color.lightGray));
			languagePanel.add(topRightLabel, new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0,
				GridBagConstraints.LINE_START, GridBagConstraints.BOTH,
				new Insets(3, 3, 3, 3), 3, 3));
		}
		// The sub-panel has both weights at 1.0 and BOTH fill, so it takes the whole of this
		// panel's space.
		add(languagePanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
			GridBagConstraints.CENTER, GridBagConstraints.BOTH,
			new Insets(3, 3, 3, 3), 3, 3));
	}

	/**
	 * change database language setting
	 * @param e
	 */
	final void onApply(ActionEvent e)
	{
		String oldLanguage = Application.getLanguage();

		// Nothing is written and no dialog appears when isLanguageChanged finds no difference.
		if (isLanguageChanged())
		{
			// set new database and gui languages in Application
			Application.getSettings().setLanguage(getSelectedLanguage());
			Application.setLanguage(getSelectedLanguage());
			Application.getSettings().setDatabaseLanguages(getLanguageCodes());
			// Called after all three settings are written, so the refresh sees the new language
			// values.
			Application.getMainWindow().refreshView();
			
			JOptionPane.showMessageDialog(languagePanel.getTopLevelAncestor(), ResourceManager.getMessage("idLanguageChanged"),
					ResourceManager.getMessage("idLanguage"), JOptionPane.INFORMATION_MESSAGE);

			// disable controls
			applyButton.setEnabled(false);
			// Locking every editing control after a change keeps the panel from reordering the
			// array just passed to setDatabaseLanguages.
			moveUpButton.setEnabled(false);
			moveDownButton.setEnabled(false);
			languageList.setEnabled(false);
			languageCombo.setEnabled(false);
		}
	}
	
	/**
	 * Move the selected language down in the list
	 */
	final void onMoveDown(ActionEvent e)
	{
		// getSelectedIndex returns -1 when nothing is selected, which the guard below rejects.
		// Example: codes [en_US, pt_BR, es_ES] with index 1 selected become [en_US, es_ES, pt_BR],
		// the names swap the same way, and the selection follows to index 2.
		int index = languageList.getSelectedIndex();
		
		// do not move down if nothing selected or last
		if (index >= 0 && index < languageCodes.length - 1)
		{
			// swap index/languageCode, index+1/languageCode+1
			String tempString = languageCodes[index];
			languageCodes[index] = languageCodes[index + 1];
			languageCodes[index + 1] = tempString;
			tempString = languageNames[index];
			languageNames[index] = languageNames[index + 1];
			languageNames[index + 1] = tempString;
			// Moving the selection with the entry lets repeated clicks keep pushing the same
			// language down.
			languageList.setSelectedIndex(index + 1);
		}
	}
	
	/**
	 * Move the selected language up in the list
	 */
	final void onMoveUp(ActionEvent e)
	{
		// Index -1 (no selection) and 0 both fail the guard below, so nothing moves; with index 2
		// selected in [en_US, pt_BR, es_ES] the result is [en_US, es_ES, pt_BR] with selection 1.
		int index = languageList.getSelectedIndex();
		
		// do not move up if first
		if (index > 0)
		{
			// swap index/languageCode, index-1/languageCode-1
			String tempString = languageCodes[index];
			languageCodes[index] = languageCodes[index - 1];
			languageCodes[index - 1] = tempString;
			tempString = languageNames[index];
			languageNames[index] = languageNames[index - 1];
			languageNames[index - 1] = tempString;
			// Selection follows the moved entry so repeated clicks keep raising it.
			languageList.setSelectedIndex(index - 1);
		}
	}

	/**
	 * Language combo selection handler, does nothing
	 */
	final void onLanguageSelected(ActionEvent e)
	{
	}

	private JPanel languagePanel;
	private JLabel selectLanguageLabel;
	private JComboBox<String> languageCombo;
	private JSeparator separatorTop;
	private JLabel databaseLanguageLabel;
	private JScrollPane listScrollPane;
	private JList<String> languageList;
	private JButton moveUpButton;
	private JLabel selectedLabel;
	private JButton moveDownButton;
	private JLabel previewLabel;
	private JSeparator separatorBottom;
	private JButton applyButton;
	private JLabel descriptionLabel;
	private JLabel topRightLabel;
}
