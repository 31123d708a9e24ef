/*
 * Lets the user pick a drive model, a firmware version and a rated voltage/current entry in three
 * cascading lists, and turns the choice into a node on the current project's network. Each list is
 * filled by its own SwingWorker: DriveListLoader starts at construction, firmware loading starts
 * through loadFirmware, and after each firmware load FirmwareSelectionListener calls loadVoltage.
 * Loaders and listeners share the package-visible fields, and the assigned action is enabled only
 * once a voltage list has finished loading. Values from an existing drive preselect each list on
 * its first load only.
 */
package gui.project;

import business.Drive;
import business.Network;
import business.Node;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.io.FileNotFoundException;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingWorker;

import app2.DebugLog;
import gui.filechooser.ProjectManager;
import gui.util.SwingLayoutUtils;
import resources.ResourceManager;

public class DrivePanel extends JPanel {

    /**
     * Starts voltage loading for the firmware selection; FirmwareListLoader detaches and
     * reattaches it around its combo changes.
     */
    final ActionListener actionListener;
    /**
     * Drive being edited, or null; when set, its node is replaced in getSelectedDrive.
     */
    private final Drive _drive;
    /**
     * Network address at which getSelectedDrive adds the new node.
     */
    private final int _address;
    /**
     * One-shot preselections taken from the existing drive; each loader applies its value and then
     * resets it to null.
     */
    String selectedDrive;
    String selectedFirmware;
    String selectedVoltage;
    /**
     * Worker last started for each combo, kept so a newer request can cancel it.
     */
    private SwingWorker firmwareLoader;
    private SwingWorker voltageLoader;
    /**
     * Key of the load last requested, the drive name or "firmware voltage"; a repeated request
     * with the same key is ignored.
     */
    private String loadedFirmware;
    private String loadedVoltage;
    /**
     * Key whose results the combo currently shows, set by the loader when it finishes and null
     * while a load is pending.
     */
    String currentFirmware;
    String currentVoltage;
    private Action action;
    private JScrollPane scrollPane;
    private JLabel driveLabel;
    private JLabel ratingLabel;
    private JLabel firmwareLabel;
    private JLabel spacerLabel;
    private JPanel formPanel;
    JComboBox firmwareCombo;
    JComboBox voltageCombo;
    JList driveList;

    public DrivePanel(int address, Drive drive) {
        // Components must exist before the code below sets renderers, borders and the list model.
        this.initComponents();
        SwingLayoutUtils.setPanelPreferredSize(this, 350, 155);
        this._address = address;
        this._drive = drive;

        if (this._drive != null) {
            selectedDrive = this._drive.getModel();
            selectedFirmware = this._drive.getVersionText();
            // The two parts are joined by a space; trim removes it when the extra info is blank,
            // so the value can match a combo entry exactly.
            selectedVoltage = this._drive.getFeatureText() + " " + this._drive.getExtraInfo();
            selectedVoltage = selectedVoltage.trim();
        }

        // Assigned before buildLayout, which starts the loaders that attach and call this
        // listener.
        this.actionListener = new FirmwareSelectionListener(this);
        SwingLayoutUtils.applyComponentBorders(this);
        // A border in the background colour gives the spacer the same border size as the labels
        // without a visible line.
        this.spacerLabel.setBorder(BorderFactory.createLineBorder(this.spacerLabel.getBackground()));
        ((DefaultListCellRenderer) this.driveList.getCellRenderer()).setHorizontalAlignment(0);
        ((JLabel) this.firmwareCombo.getRenderer()).setHorizontalAlignment(0);
        ((JLabel) this.voltageCombo.getRenderer()).setHorizontalAlignment(0);
        this.buildLayout();
    }

    public void setAction(Action action) {
        // Applies the current enable state at once.
        this.action = action;
        this.updateAction();
    }

    /**
     * Enables the action only while currentVoltage is set, meaning a voltage list for the present
     * selection has finished loading; before any action is assigned the NullPointerException is
     * swallowed.
     */
    final void updateAction() {
        try {
            this.action.setEnabled(this.currentVoltage != null);
        } catch (NullPointerException npe) {
            // no action assigned yet
        }
    }

    /**
     * Builds an identifier from the three selections and replaces the edited drive's node with a
     * new one made from it; returns the new node's drive, or null when the parameter database
     * cannot be found.
     */
    public Drive getSelectedDrive() {
        String selectedDrive = (String) this.driveList.getSelectedValue();
        // Example: drive "A", voltage "B" and firmware "C" give the identifier "A B | C".
        String identifier = selectedDrive + " ";
        identifier += (String) this.voltageCombo.getSelectedItem();
        identifier += " | ";
        identifier += (String) this.firmwareCombo.getSelectedItem();

        // Only when the edited drive has extra options and option names, and its model is still
        // the one selected, is its first extra option merged into the identifier.
        if (this._drive != null && !this._drive.getExtraOptions().isEmpty()) {
            if (this._drive.getOptionNames().length > 0 && this._drive.getModel().equals((String) this.driveList.getSelectedValue())) {
                identifier = Drive.mergeIdentifier(identifier, (String) this._drive.getExtraOptions().get(0));
            }
        }

        Network bus = ProjectManager.getCurrentProject().getNetwork();
        Node node = null;

        try {
            if (this._drive != null) {
                // The old node is removed by the address stored on the drive's node; the new one
                // is added at this panel's address.
                bus.removeNode(this._drive.getNode().address);
            }

            node = bus.addNode(this._address, "Tag", identifier);
        } catch (FileNotFoundException fnfe) {
            // Only logged; node stays null and the method returns null.
            DebugLog.infoWithTime("Data Base not Found");
        }

        return node != null ? node.drive : null;
    }

    /**
     * Shows a disabled list holding the loading text until DriveListLoader replaces it, then
     * starts that worker.
     */
    private void buildLayout() {
        DefaultListModel model = new DefaultListModel();
        model.clear();
        model.addElement(ResourceManager.getMessage("idLoading"));
        this.driveList.setModel(model);
        this.driveList.setSelectedIndex(0);
        this.driveList.setEnabled(false);
        this.updateAction();
        (new DriveListLoader(this)).execute();
    }

    /**
     * Starts loading the firmware list for a drive name unless that name was already requested;
     * asking for the name the combo already shows only cancels a pending load, so the shown list
     * stays.
     */
    final void loadFirmware(String name) {
        if (this.loadedFirmware == null || !this.loadedFirmware.equals(name)) {
            if (this.currentFirmware == null || !this.currentFirmware.equals(name)) {
                // The previous worker is cancelled; its done() checks isCancelled and leaves the
                // combo alone.
                if (this.firmwareLoader != null) {
                    this.firmwareLoader.cancel(false);
                    this.loadedFirmware = null;
                }

                // Detached so the loading placeholder does not start voltage loading;
                // FirmwareListLoader attaches it again.
                this.firmwareCombo.removeActionListener(this.actionListener);
                this.firmwareCombo.removeAllItems();
                this.firmwareCombo.addItem(ResourceManager.getMessage("idLoading"));
                this.firmwareCombo.setSelectedIndex(0);
                this.firmwareCombo.setEnabled(false);
                // While null, FirmwareSelectionListener ignores the combo until the new list is
                // in.
                this.currentFirmware = null;
                this.updateAction();
                this.firmwareLoader = new FirmwareListLoader(this, name);
                this.loadedFirmware = name;
                this.firmwareLoader.execute();
            } else if (this.firmwareLoader != null) {
                this.firmwareLoader.cancel(false);
                this.loadedFirmware = null;
            }
        }
    }

    /**
     * Follows the same scheme as loadFirmware, keyed by firmware and voltage joined with a space,
     * such as "F V"; clearing currentVoltage disables the action until the new list arrives.
     */
    final void loadVoltage(String firmware, String voltage) {
        if (this.loadedVoltage == null || !this.loadedVoltage.equals(firmware + " " + voltage)) {
            if (this.currentVoltage == null || !this.currentVoltage.equals(firmware + " " + voltage)) {
                if (this.voltageLoader != null) {
                    this.voltageLoader.cancel(false);
                    this.loadedVoltage = null;
                }

                this.voltageCombo.removeAllItems();
                this.voltageCombo.addItem(ResourceManager.getMessage("idLoading"));
                this.voltageCombo.setSelectedIndex(0);
                this.voltageCombo.setEnabled(false);
                this.currentVoltage = null;
                this.updateAction();
                this.voltageLoader = new VoltageListLoader(this, firmware, voltage);
                this.loadedVoltage = firmware + " " + voltage;
                this.voltageLoader.execute();
            } else if (this.voltageLoader != null) {
                this.voltageLoader.cancel(false);
                this.loadedVoltage = null;
            }
        }
    }

    /**
     * Lays out the form as a grid: drive label and scrolling list in column 0, and in column 1 the
     * firmware label, firmware combo, a stretching spacer, the rating label and the voltage combo
     * in rows 1 to 5.
     */
    private void initComponents() {
        this.formPanel = new JPanel();
        this.driveLabel = new JLabel();
        this.scrollPane = new JScrollPane();
        this.driveList = new JList();
        this.firmwareLabel = new JLabel();
        this.firmwareCombo = new JComboBox();
        this.spacerLabel = new JLabel();
        this.ratingLabel = new JLabel();
        this.voltageCombo = new JComboBox();
        this.setMinimumSize(new Dimension(350, 170));
        this.setPreferredSize(new Dimension(350, 170));
        this.setLayout(new GridBagLayout());
        this.formPanel.setBorder(BorderFactory.createLineBorder(Color.white));
        this.formPanel.setMinimumSize(new Dimension(350, 155));
        this.formPanel.setPreferredSize(new Dimension(350, 155));
        this.formPanel.setLayout(new GridBagLayout());
        this.driveLabel.setHorizontalAlignment(0);
        this.driveLabel.setText(ResourceManager.getMessage("idDrive") + ":");
        this.driveLabel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        this.driveLabel.setMaximumSize(new Dimension(32767, 32767));
        this.driveLabel.setMinimumSize(new Dimension(100, 16));
        this.driveLabel.setPreferredSize(new Dimension(100, 16));
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        // Fill 2 is HORIZONTAL; fill 1, used below, is BOTH.
        gridBagConstraints.fill = 2;
        gridBagConstraints.ipadx = 3;
        gridBagConstraints.ipady = 3;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(7, 5, 3, 10);
        this.formPanel.add(this.driveLabel, gridBagConstraints);
        this.scrollPane.setMinimumSize(new Dimension(70, 130));
        this.scrollPane.setPreferredSize(new Dimension(70, 130));
        this.driveList.setEnabled(false);
        this.scrollPane.setViewportView(this.driveList);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        // The list spans the five rows used in column 1, so it grows with them.
        gridBagConstraints.gridheight = 5;
        gridBagConstraints.fill = 1;
        gridBagConstraints.ipadx = 3;
        gridBagConstraints.ipady = 3;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(3, 5, 6, 10);
        this.formPanel.add(this.scrollPane, gridBagConstraints);
        this.firmwareLabel.setHorizontalAlignment(0);
        this.firmwareLabel.setText(ResourceManager.getMessage("idFirmware") + ":");
        this.firmwareLabel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        this.firmwareLabel.setMaximumSize(new Dimension(32767, 32767));
        this.firmwareLabel.setMinimumSize(new Dimension(100, 16));
        this.firmwareLabel.setPreferredSize(new Dimension(100, 16));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = 2;
        gridBagConstraints.ipadx = 3;
        gridBagConstraints.ipady = 3;
        // Anchor 11 is NORTH, keeping the firmware controls at the top of their cells.
        gridBagConstraints.anchor = 11;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(3, 3, 3, 3);
        this.formPanel.add(this.firmwareLabel, gridBagConstraints);
        this.firmwareCombo.setEnabled(false);
        this.firmwareCombo.setMinimumSize(new Dimension(100, 16));
        this.firmwareCombo.setPreferredSize(new Dimension(100, 16));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = 2;
        gridBagConstraints.ipadx = 3;
        gridBagConstraints.ipady = 3;
        gridBagConstraints.anchor = 11;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(3, 3, 3, 3);
        this.formPanel.add(this.firmwareCombo, gridBagConstraints);
        this.spacerLabel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        this.spacerLabel.setMaximumSize(new Dimension(32767, 32767));
        this.spacerLabel.setMinimumSize(new Dimension(100, 16));
        this.spacerLabel.setPreferredSize(new Dimension(100, 16));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        // The spacer is the only column 1 cell with weighty, so it takes the spare height, pushing
        // firmware controls up and voltage controls down.
        gridBagConstraints.fill = 1;
        gridBagConstraints.ipadx = 3;
        gridBagConstraints.ipady = 3;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(3, 3, 3, 3);
        this.formPanel.add(this.spacerLabel, gridBagConstraints);
        this.ratingLabel.setHorizontalAlignment(0);
        this.ratingLabel.setText(ResourceManager.getMessage("idRatedVoltageCurrent") + ":");
        this.ratingLabel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        this.ratingLabel.setMaximumSize(new Dimension(32767, 32767));
        this.ratingLabel.setMinimumSize(new Dimension(100, 16));
        this.ratingLabel.setPreferredSize(new Dimension(100, 16));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = 2;
        gridBagConstraints.ipadx = 3;
        gridBagConstraints.ipady = 3;
        // Anchor 15 is SOUTH.
        gridBagConstraints.anchor = 15;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(3, 3, 3, 3);
        this.formPanel.add(this.ratingLabel, gridBagConstraints);
        this.voltageCombo.setEnabled(false);
        this.voltageCombo.setMinimumSize(new Dimension(100, 16));
        this.voltageCombo.setPreferredSize(new Dimension(100, 16));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.fill = 2;
        gridBagConstraints.ipadx = 3;
        gridBagConstraints.ipady = 3;
        gridBagConstraints.anchor = 15;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(3, 3, 6, 3);
        this.formPanel.add(this.voltageCombo, gridBagConstraints);
        // The form panel fills this panel in both directions with a small inset.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = 1;
        gridBagConstraints.ipadx = 3;
        gridBagConstraints.ipady = 3;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 4, 5, 4);
        this.add(this.formPanel, gridBagConstraints);
    }
}
