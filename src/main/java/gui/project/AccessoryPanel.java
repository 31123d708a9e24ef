/*
 * Lets the user pick an accessory and its firmware for a drive, then rebuilds the drive's network
 * node from that choice. The constructor reads the current accessory and firmware from the drive's
 * first extra option, lays out two combo boxes and starts an AccessoryListTask to load the
 * accessory list. loadFirmware runs a CodeListTask for one code at a time and tracks which code is
 * pending and which is selected. selectedFirmware alone decides whether the attached Action is
 * enabled, through updateActionState. findSelectedNode merges the selection into the drive
 * identifier and swaps the drive's node in the current project's network.
 */
package gui.project;

import business.Drive;
import business.Network;
import business.Node;

import app2.DebugLog;

import gui.filechooser.ProjectManager;
import gui.util.SwingLayoutUtils;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingWorker;

import resources.ResourceManager;

public class AccessoryPanel extends JPanel
{
	public AccessoryPanel(Drive drive)
	{
		// Runs first so the combo boxes and labels exist before they are customised below and
		// before loadAccessories fills them.
		initComponents();
		SwingLayoutUtils.setPanelPreferredSize(this, 180, 110);
		this.drive = drive;
		// The address is captured once here; findSelectedNode adds the rebuilt node back under
		// this id after removing the drive's node.
		networkId = this.drive.getNode().address;

		// Get current accessory name and firmware.
		Collection<String> identifiers = this.drive.getExtraOptions();
		// Copied into a list so the first identifier can be taken by index; only that first option
		// is read.
		ArrayList<String> identifiersList = new ArrayList<String>(identifiers);
		if (!identifiersList.isEmpty())
		{
			// The option value is split on single spaces: token 0 becomes accessoryName and token
			// 1 becomes firmwareName, so "A 2" gives "A" and "2".
			String virtualAxisType = this.drive.findExtraOption(identifiersList.get(0));
			accessoryName = virtualAxisType.split(" ")[0];
			firmwareName = virtualAxisType.split(" ")[1];
		}

		listener = new AccessoryChangeListener(this);
		SwingLayoutUtils.applyComponentBorders(this);
		// Draws the spacer's border in its own background colour, which hides the black line set
		// in initComponents while keeping the border's space.
		spacerLabel.setBorder(BorderFactory.createLineBorder(spacerLabel.getBackground()));
		((JLabel)accessoryCombo.getRenderer()).setHorizontalAlignment(SwingConstants.CENTER);
		((JLabel)firmwareCombo.getRenderer()).setHorizontalAlignment(SwingConstants.CENTER);
		// Kept as the last step: it shows a loading placeholder, disables the accessory combo and
		// starts the asynchronous load.
		loadAccessories();
	}

	final AccessoryChangeListener listener;

	final Drive drive;
	private final int networkId;
	String accessoryName;
	String firmwareName;
	/**
	 * firmwareWorker is the running firmware-list task, cancelled when another code is requested;
	 * pendingFirmware is the code being loaded; selectedFirmware is null while a list loads.
	 */
	private SwingWorker firmwareWorker;
	private String pendingFirmware;
	String selectedFirmware;

	private Action action;
	public void setAction(Action action)
	{
		this.action = action;
		updateActionState();
	}
	/**
	 * Enables the action only when selectedFirmware is non-null. Before setAction is called,
	 * action is null and the NullPointerException is swallowed, so calls such as the one from
	 * loadAccessories in the constructor do nothing.
	 */
	final void updateActionState()
	{
		try
		{
			action.setEnabled(selectedFirmware != null);
		}
		catch (NullPointerException e)
		{
			// Action is not set yet.
		}
	}

	/**
	 * Replaces the drive's node in the current network with one built from the selection; returns
	 * null, with the drive's node back in place, when the database file is not found.
	 */
	public Drive findSelectedNode()
	{
		// Starts from the drive's current identifier; when the remove-accessory entry is selected,
		// no accessory is merged into it.
		String identifier = drive.buildIdentifier();

		if (!ResourceManager.getMessage("idRemoveAccessory").equals(accessoryCombo.getSelectedItem()))
		{
			String accessoryType = ((String) accessoryCombo.getSelectedItem()).trim();
			// Both parts are trimmed and joined by one space, the same form the constructor
			// splits; for example " A " and "2" give "A 2".
			String accessoryNameFirmware = accessoryType + " ";
			accessoryNameFirmware = accessoryNameFirmware + ((String) firmwareCombo.getSelectedItem()).trim();
			identifier = Drive.mergeIdentifier(identifier, accessoryNameFirmware);
		}

		Network network = ProjectManager.getCurrentProject().getNetwork();
		// Saved so that currentNode can be put back if the new node cannot be built.
		Node current = network.currentNode;
		Node node = null;
		try
		{
			// The drive's node is removed before the new node is added under the same networkId.
			if (drive != null)
				network.removeNode(drive.getNode().address);

			// addNode may throw FileNotFoundException, which leaves node null and leads to the
			// restore below.
			node = network.addNode(networkId, "Tag", identifier); //$NON-NLS-1$
		} catch (FileNotFoundException exc)
		{
			DebugLog.infoWithTime("Data Base not Found"); //$NON-NLS-1$
			// The node that could not be built gives way to the drive's own node again.
			network.removeNode(networkId);
			network.nodes.addNode(drive.getNode());
			// Restores currentNode to the node saved before the removal.
			network.currentNode = current;

		}
		// Returns the rebuilt node's drive, or null when the addition failed.
		return (node != null ? node.drive : null);
	}

	private void loadAccessories()
	{
		accessoryCombo.removeAllItems();
		accessoryCombo.addItem(ResourceManager.getMessage("idLoading")); //$NON-NLS-1$
		accessoryCombo.setSelectedIndex(0);
		accessoryCombo.setEnabled(false);
		updateActionState();
		AccessoryListTask task = new AccessoryListTask(this);
		task.execute();
	}

	/**
	 * There are three cases. A code that is already loading returns at once. A code that is
	 * already selected cancels any running worker and keeps the current list. Any other code
	 * cancels the old worker, shows a loading placeholder, clears selectedFirmware and starts a
	 * new CodeListTask. For example, with "A" pending, loadFirmware("B") cancels A's worker and
	 * loads B.
	 */
	void loadFirmware(String code) {
		if (pendingFirmware != null && pendingFirmware.equals(code)) {
			return;
		}
		if (selectedFirmware != null && selectedFirmware.equals(code)) {
			if (firmwareWorker != null) {
				// cancel(false) does not interrupt the worker's thread; it only marks the task as
				// cancelled.
				firmwareWorker.cancel(false);
				pendingFirmware = null;
			}
			return;
		}
		if (firmwareWorker != null) {
			firmwareWorker.cancel(false);
			pendingFirmware = null;
		}
		firmwareCombo.removeAllItems();
		firmwareCombo.addItem(ResourceManager.getMessage("idLoading")); //$NON-NLS-1$
		firmwareCombo.setSelectedIndex(0);
		firmwareCombo.setEnabled(false);
		// Cleared before the new worker starts, so the action stays disabled while the list loads.
		selectedFirmware = null;
		updateActionState();
		firmwareWorker = new CodeListTask(this, code);
		// Set once the worker exists, so repeated requests for the same code are dropped by the
		// first check.
		pendingFirmware = code;
		firmwareWorker.execute();
	}

	/**
	 * Builds a one-column grid inside borderPanel: row 0 holds the accessory label, row 1 the
	 * accessory combo, row 2 the spacer, row 3 the firmware label and row 4 the firmware combo.
	 * Only the spacer has weighty 1.0 with BOTH fill, so it absorbs any extra height. Both combos
	 * start disabled.
	 */
	private void initComponents() {
        borderPanel = new JPanel();
        accessoryLabel = new JLabel();
        accessoryCombo = new JComboBox<>();
        firmwareLabel = new JLabel();
        firmwareCombo = new JComboBox<>();
        spacerLabel = new JLabel();

        //======== this ========
        setMinimumSize(new Dimension(180, 110));
        setPreferredSize(new Dimension(180, 110));
        setLayout(new GridBagLayout());

        //======== borderPanel ========
        {
            borderPanel.setBorder(BorderFactory.createLineBorder(Color.white));
            borderPanel.setMinimumSize(new Dimension(180, 110));
            borderPanel.setPreferredSize(new Dimension(180, 110));
            borderPanel.setLayout(new GridBagLayout());

            //---- accessoryLabel ----
            accessoryLabel.setHorizontalAlignment(SwingConstants.CENTER);
            accessoryLabel.setText(ResourceManager.getMessage("idAccessory")+":");
            accessoryLabel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
            accessoryLabel.setMaximumSize(new Dimension(32767, 32767));
            accessoryLabel.setMinimumSize(new Dimension(100, 16));
            accessoryLabel.setPreferredSize(new Dimension(100, 16));
            borderPanel.add(accessoryLabel, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
                GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL,
                new Insets(3, 3, 3, 3), 3, 3));

            //---- accessoryCombo ----
            accessoryCombo.setEnabled(false);
            accessoryCombo.setMinimumSize(new Dimension(100, 16));
            accessoryCombo.setPreferredSize(new Dimension(100, 16));
            borderPanel.add(accessoryCombo, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,
                GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL,
                new Insets(3, 3, 3, 3), 3, 3));

            //---- firmwareLabel ----
            firmwareLabel.setHorizontalAlignment(SwingConstants.CENTER);
            firmwareLabel.setText(ResourceManager.getMessage("idFirmware")+":");
            firmwareLabel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
            firmwareLabel.setMaximumSize(new Dimension(32767, 32767));
            firmwareLabel.setMinimumSize(new Dimension(100, 16));
            firmwareLabel.setPreferredSize(new Dimension(100, 16));
            borderPanel.add(firmwareLabel, new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0,
                GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL,
                new Insets(3, 3, 3, 3), 3, 3));

            //---- firmwareCombo ----
            firmwareCombo.setEnabled(false);
            firmwareCombo.setMinimumSize(new Dimension(100, 16));
            firmwareCombo.setPreferredSize(new Dimension(100, 16));
            borderPanel.add(firmwareCombo, new GridBagConstraints(0, 4, 1, 1, 1.0, 0.0,
                GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL,
                new Insets(3, 3, 3, 3), 3, 3));

            //---- spacerLabel ----
            spacerLabel.setHorizontalAlignment(SwingConstants.CENTER);
            spacerLabel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
            spacerLabel.setMaximumSize(new Dimension(32767, 32767));
            spacerLabel.setMinimumSize(new Dimension(100, 16));
            spacerLabel.setPreferredSize(new Dimension(100, 16));
            borderPanel.add(spacerLabel, new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0,
                GridBagConstraints.LINE_START, GridBagConstraints.BOTH,
                new Insets(3, 3, 3, 3), 3, 3));
        }
        add(borderPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
            GridBagConstraints.CENTER, GridBagConstraints.BOTH,
            new Insets(3, 3, 3, 3), 3, 3));
    }

    private JLabel firmwareLabel;
    private JLabel accessoryLabel;
    private JLabel spacerLabel;
    private JPanel borderPanel;
    /**
     * Package-private, so other classes in gui.project can fill and read both combo boxes.
     */
    JComboBox accessoryCombo;
    JComboBox firmwareCombo;

}
