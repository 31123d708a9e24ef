/*
 * Lets the user pick the interface language from a combo box and reorder the database languages in
 * a list with up and down buttons. The constructor builds and wires the widgets, then copies the
 * database language codes from the settings and maps each to a display name, then selects the
 * combo entry for the running language. languageCodes and languageNames are parallel arrays: the
 * list model reads the names, and the move methods swap the same positions in both.
 * getSelectedLanguage turns the combo index back into a locale code, and hasChanges compares that
 * code and the code order against the stored settings.
 */
package gui.conversion;

import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.LayoutStyle;

import main.Application;

import resources.ResourceManager;

public class LanguagePanel extends JPanel {

    /**
     * Overwritten on every call to getSelectedLanguage, so it only ever holds that method's last
     * result.
     */
    private String selectedLanguage = "";
    /**
     * A clone of the settings array, so reordering here leaves the settings untouched; entry i
     * always pairs with languageNames[i].
     */
    private String[] languageCodes;
    /**
     * Package-private so LanguageListModel2 can read it directly.
     */
    String[] languageNames;
    public static final String ENGLISH_LOCALE = "en_US";
    public static final String PORTUGUESE_LOCALE = "pt_BR";
    public static final String SPANISH_LOCALE = "es_ES";
    /**
     * Unlike the other three codes, this one has a language part only.
     */
    public static final String GERMAN_LOCALE = "de";
    private JScrollPane listScrollPane;
    private JSeparator separator;
    private JButton moveDownButton;
    private JButton moveUpButton;
    private JComboBox languageComboBox;
    private JList languageList;
    private JLabel selectLanguageLabel;
    private JLabel databaseLanguageLabel;

    /**
     * Creates new form LanguagePanel
     */
    public LanguagePanel() {
        // initComponents must run first because the next two calls use languageComboBox, and
        // loadLanguages must run before selectCurrentLanguage because it replaces the placeholder
        // combo items.
        initComponents();
        loadLanguages();
        selectCurrentLanguage();
        applyEmptyBorder();
    }

    private void loadLanguages() {
        languageCodes = Application.getSettings().getDatabaseLanguages().clone();
        languageNames = new String[languageCodes.length];

        for (int i = 0; i < languageCodes.length; ++i) {
            // Only the three listed codes get their own message key; any other code, for example
            // "de", falls through to "idGerman".
            languageNames[i] = ResourceManager.getMessage(languageCodes[i].equals(ENGLISH_LOCALE) ? "idEnglish" : languageCodes[i].equals(PORTUGUESE_LOCALE) ? "idPortuguese" : languageCodes[i].equals(SPANISH_LOCALE) ? "idSpanish" : "idGerman");
        }

        // Clears the four placeholder items set in initComponents.
        languageComboBox.removeAllItems();

        // If a NullPointerException occurs while the names are built or added, the combo keeps
        // only the items added up to that point.
        try {
            // This order (English 0, Spanish 1, Portuguese 2, German 3) is what selectCurrentLanguage
            // and getSelectedLanguage rely on; reordering here needs both switches changed.
            String[] languages = {ResourceManager.getMessage("idEnglish"), ResourceManager.getMessage("idSpanish"), ResourceManager.getMessage("idPortuguese"), ResourceManager.getMessage("idGerman")};

            for (int i = 0; i < languages.length; ++i) {
                languageComboBox.addItem(languages[i]);
            }
        } catch (NullPointerException ex) {
            //ignore
        }//ends catch

    }//ends loadLanguages();

    private void selectCurrentLanguage() {
        // Maps the running locale to the combo position; any code not listed falls back to index
        // 0, English.
        switch (Application.getLanguage()) {
            case ENGLISH_LOCALE:
                languageComboBox.setSelectedIndex(0);
                break;
            case SPANISH_LOCALE:
                languageComboBox.setSelectedIndex(1);
                break;
            case PORTUGUESE_LOCALE:
                languageComboBox.setSelectedIndex(2);
                break;
            case GERMAN_LOCALE:
                languageComboBox.setSelectedIndex(3);
                break;
            default:
                languageComboBox.setSelectedIndex(0);
                break;
        }
    }//ends selectCurrentLanguage()

    public String getSelectedLanguage() {
        // Reverses selectCurrentLanguage's mapping; index -1 (no selection) or any index past 3
        // yields English, and index 2, for example, yields "pt_BR".
        switch (languageComboBox.getSelectedIndex()) {
            case 0:
                selectedLanguage = ENGLISH_LOCALE;
                break;
            case 1:
                selectedLanguage = SPANISH_LOCALE;
                break;
            case 2:
                selectedLanguage = PORTUGUESE_LOCALE;
                break;
            case 3:
                selectedLanguage = GERMAN_LOCALE;
                break;
            default:
                selectedLanguage = ENGLISH_LOCALE;
                break;
        }

        return selectedLanguage;
    }//ends getSelectedLanguage()

    public String[] getLanguageCodes() {
        // Returns the panel's own array, so the caller sees later reorderings and any change it
        // makes shows in the panel.
        return this.languageCodes;
    }

    /**
     * Returns true when the chosen interface language differs from the stored one; otherwise it
     * compares codes position by position. With stored order ["en_US", "de"] and panel order
     * ["de", "en_US"], position 0 already differs, so the result is true. The stored array must
     * have at least languageCodes.length entries.
     */
    public boolean hasChanges() {
        if (Application.getSettings().getLanguage().equals(getSelectedLanguage())) {
            String[] current = Application.getSettings().getDatabaseLanguages();

            for (int i = 0; i < languageCodes.length; ++i) {
                if (!current[i].equals(languageCodes[i])) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    private void applyEmptyBorder() {
        // Replaces any default border with one that has zero insets.
        setBorder(BorderFactory.createEmptyBorder());
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        languageComboBox = new JComboBox<>();
        selectLanguageLabel = new JLabel();
        listScrollPane = new JScrollPane();
        languageList = new JList<>();
        moveUpButton = new JButton();
        moveDownButton = new JButton();
        databaseLanguageLabel = new JLabel();
        separator = new JSeparator();

        // Placeholder items only; loadLanguages removes them and adds the localized names.
        languageComboBox.setModel(new DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        // Both combo listeners call back into this panel, whose handlers onItemChanged and
        // onComboAction are empty.
        languageComboBox.addItemListener(new LanguageItemListener(this));
        languageComboBox.addActionListener(new LanguageComboListener(this));

        selectLanguageLabel.setText(ResourceManager.getMessage("idSelectLanguage")); // NOI18N

        // The model reads languageNames through this panel, so swaps in the move methods change
        // what the list reports.
        languageList.setModel(new LanguageListModel2(this));
        listScrollPane.setViewportView(languageList);

        moveUpButton.setText("\u25B2"); // NOI18N
        moveUpButton.addActionListener(new MoveUpListener2(this));

        moveDownButton.setText("\u25BC"); // NOI18N
        moveDownButton.addActionListener(new MoveDownListener2(this));

        databaseLanguageLabel.setText(ResourceManager.getMessage("idSelectDatabaseLanguage")); // NOI18N

        // Horizontally, the label and combo share the top row, the list sits beside a column
        // holding the two buttons, the database label spans the width and the separator runs edge
        // to edge. Vertically, the top row comes first, then the separator, a gap that absorbs
        // spare height, the database label, and the list with the buttons beside it.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(layout.createSequentialGroup()
                                        .addComponent(selectLanguageLabel, GroupLayout.PREFERRED_SIZE, 107, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(languageComboBox, GroupLayout.PREFERRED_SIZE, 85, GroupLayout.PREFERRED_SIZE))
                                .addGroup(layout.createSequentialGroup()
                                        .addComponent(listScrollPane, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                .addComponent(moveUpButton, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 47, GroupLayout.PREFERRED_SIZE)
                                                .addComponent(moveDownButton, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 47, GroupLayout.PREFERRED_SIZE)))
                                .addComponent(databaseLanguageLabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addContainerGap())
                .addComponent(separator, GroupLayout.Alignment.TRAILING)
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(selectLanguageLabel)
                                .addComponent(languageComboBox, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(separator, GroupLayout.PREFERRED_SIZE, 10, GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addComponent(databaseLanguageLabel)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                .addComponent(listScrollPane, GroupLayout.PREFERRED_SIZE, 52, GroupLayout.PREFERRED_SIZE)
                                .addGroup(layout.createSequentialGroup()
                                        .addComponent(moveUpButton)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(moveDownButton)))
                        .addContainerGap())
        );
    }

    /**
     * Swaps the selected entry with the one above it in both arrays; for example, selecting index
     * 2 of ["en_US", "es_ES", "de"] gives ["en_US", "de", "es_ES"] with index 1 selected.
     */
    void moveLanguageUp(ActionEvent evt) {
        int selectedIndex = languageList.getSelectedIndex();

        // Index -1 means nothing is selected, and index 0 is already at the top.
        if (selectedIndex <= 0) {
            //nothing to do
            return;
        }

        String s1 = languageCodes[selectedIndex];
        languageCodes[selectedIndex] = languageCodes[selectedIndex - 1];
        languageCodes[selectedIndex - 1] = s1;

        String s2 = languageNames[selectedIndex];
        languageNames[selectedIndex] = languageNames[selectedIndex - 1];
        languageNames[selectedIndex - 1] = s2;

        // The selection follows the moved entry, so repeated clicks keep moving the same language.
        languageList.setSelectedIndex(selectedIndex - 1);
    }//ends moveLanguageUp()

    final void moveLanguageDown(ActionEvent evt) {
        int selectedIndex = languageList.getSelectedIndex();

        // The last index, length - 1, is already at the bottom, and -1 means nothing is selected.
        if (selectedIndex < 0 || selectedIndex >= (languageCodes.length - 1)) {
            //nothing to do
            return;
        }

        String s1 = languageCodes[selectedIndex];
        languageCodes[selectedIndex] = languageCodes[selectedIndex + 1];
        languageCodes[selectedIndex + 1] = s1;

        String s2 = languageNames[selectedIndex];
        languageNames[selectedIndex] = languageNames[selectedIndex + 1];
        languageNames[selectedIndex + 1] = s2;

        // Keeps the moved entry selected at its new position.
        languageList.setSelectedIndex(selectedIndex + 1);
    }//ends moveLanguageDown()

    /**
     * Receives every combo action through LanguageComboListener; the choice is read only when
     * getSelectedLanguage is called.
     */
    final void onComboAction(ActionEvent evt) {

    }// end onComboAction()

    /**
     * Receives every combo item change through LanguageItemListener.
     */
    void onItemChanged(ItemEvent evt) {

    }// end onItemChanged()
}//ends class
