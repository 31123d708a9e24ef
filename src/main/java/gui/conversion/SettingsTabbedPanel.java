/*
 * Builds a settings panel in which a tabbed pane fills a GridBagLayout, holding language, print
 * and project tabs. The boolean constructor stores the flag, builds the layout, sets the preferred
 * size and then adds the tabs, and the flag must be set first because addTabs passes it to
 * FolderPanel. The no-argument constructor does none of this, so the tabbed pane stays null.
 */
package gui.conversion;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import gui.util.SwingLayoutUtils;
import resources.ResourceManager;

public class SettingsTabbedPanel extends JPanel {

    /**
     * addTabs writes only slots 1 and 2, and slot 2 ends up holding the FolderPanel because it is
     * assigned twice.
     */
    private final Object[] tabComponents = new Object[5];
    /**
     * Stores the constructor's hideFolderTab argument, which is passed on to FolderPanel.
     */
    private boolean flag;
    private JTabbedPane tabbedPane;

    /**
     * Creates new form SettingsTabbedPanel
     */
    public SettingsTabbedPanel() {
    }

    public SettingsTabbedPanel(boolean hideFolderTab) {
        // Must run before addTabs, which reads the flag through isFlag.
        setFlag(hideFolderTab);
        initComponents();
        SwingLayoutUtils.setPanelPreferredSize(this, 410, 280);
        addTabs();
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {
        tabbedPane = new JTabbedPane();

        // Minimum and preferred sizes are both 410 by 280.
        setMinimumSize(new Dimension(410, 280));
        setPreferredSize(new Dimension(410, 280));
        setLayout(new GridBagLayout());

        // A single cell holds the tabbed pane, which fills it and takes all spare space through
        // the 1.0 weights.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 3;
        gridBagConstraints.ipady = 3;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(3, 3, 3, 3);
        add(tabbedPane, gridBagConstraints);
    }

    /**
     * Adds the tabs in the order language (0), print (1), projects (2); each setEnabledAt index
     * relies on that order, and an index with no tab yet throws IndexOutOfBoundsException.
     */
    private void addTabs() {
        tabComponents[2] = new LanguageSettingsPanel();
        tabbedPane.add(ResourceManager.getMessage("idLanguage"), (LanguageSettingsPanel) tabComponents[2]);
        tabbedPane.setEnabledAt(0, true);

        tabComponents[1] = new PrintOptionsPanel();
        tabbedPane.add(ResourceManager.getMessage("idPrint"), (PrintOptionsPanel) tabComponents[1]);
        tabbedPane.setEnabledAt(1, true);

        // Replaces the language panel reference stored in slot 2, although that panel stays in tab
        // 0.
        tabComponents[2] = new FolderPanel(isFlag());
        tabbedPane.add(ResourceManager.getMessage("idProjects"), (FolderPanel) tabComponents[2]);
        tabbedPane.setEnabledAt(2, true);
    }

    /**
     * @param hideFolderTab the flag to set
     */
    public void setFlag(boolean hideFolderTab) {
        this.flag = hideFolderTab;
    }

    /**
     * @return the flag
     */
    public boolean isFlag() {
        return flag;
    }
}
