package gui.project;

import business.Drive;
import business.Node;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileNotFoundException;
import java.util.Iterator;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.Timer;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import app.modbus.address.DeviceAddressResolver;
import gui.filechooser.ProjectManager;
import gui.util.SwingLayoutUtils;
import resources.ResourceManager;

/**
 * Panel to present and select the detected properties of a connected or remote drive
 * under selection.
 */
public class DriveSelectPanel extends JPanel {

    /**
     * Enabled only while selectedDrive holds a matching drive. May be null, and every use checks
     * for that.
     */
    private Action action;
    private Drive sourceDrive;
    /**
     * Null unless the latest lookup for the shown address found a drive that matches sourceDrive.
     */
    private Drive selectedDrive;
    /**
     * Most recent lookup. It is read and replaced only inside the synchronized scheduleLookup.
     */
    private DriveLookupTask lookupTask;
    private Timer lookupTimer;  // timer to trigger auto search

    /**
     * Construct and initialize.
     */
    public DriveSelectPanel() {
        // Must run first, since every component used below is created there.
        initComponents();

        // get source drive resources and explicit initializations
        this.setPreferredSize(new Dimension(550, 100));
        sourceCodeValue.setText("");
        sourceAddressValue.setHorizontalAlignment(SwingConstants.LEFT);
        sourcePanel.setBorder(BorderFactory.createTitledBorder(ResourceManager.getMessage("idSource")));
        targetPanel.setBorder(BorderFactory.createTitledBorder(ResourceManager.getMessage("idTarget")));
        sourceDriveLabel.setText(ResourceManager.getMessage("idDrive")+" :");
        targetDriveLabel.setText(ResourceManager.getMessage("idDrive")+" :");
        SpinnerNumberModel model = (SpinnerNumberModel)addressSpinner.getModel();
        // -1 lies below the minimum set next. SpinnerNumberModel.setValue does not check bounds
        // and fires only when the value changes, so the first real address set by setSourceDrive
        // always triggers a search.
        model.setValue(-1);
        model.setMinimum(1);
        // The upper bound is one less than the value addressFor returns for the current project's
        // protocol. A current project is required here.
        model.setMaximum(DeviceAddressResolver.addressFor(
                ProjectManager.getCurrentProject().getNetwork().modbus)-1);

        // monitor any user address change (from button clicks or via the keyboard)
        addressSpinner.addChangeListener(new ChangeListener() {

            /**
             * Reset the action and launch the delayed remote request.
             */
            @Override
            public void stateChanged(ChangeEvent event) {
                // lookupTimer is assigned only after this listener is registered, so no model
                // change may happen between the two. Any change withdraws the action before the
                // new address is checked. selectedDrive is cleared with it until a lookup result
                // arrives.
                if (action != null) action.setEnabled(false);
                selectedDrive = null;
                showSearching();
                // delay the drive search
                lookupTimer.restart();
            }
        });

        // initialize a timer to delay searching for a newly select ID
        lookupTimer = new Timer(1000, new ActionListener() {
            /**
             * Launch the drive lookup on the required drive ID.
             */
            @Override
            public void actionPerformed(ActionEvent e) {
                // Reads the spinner when the timer fires, not when it changed, so only the address
                // finally settled on is searched.
                int driveId = (Integer)addressSpinner.getModel().getValue();
                scheduleLookup(driveId);
            }
        });
        // A search runs 1 s after the last change, because restart resets the wait, and then
        // repeats every 5 s until stopLookup. Example: changes at 0 s and 0.6 s give lookups at
        // 1.6 s, 6.6 s, 11.6 s.
        lookupTimer.setInitialDelay(1000);
        lookupTimer.setDelay(5000);

        // make final adjustments to component borders
        SwingLayoutUtils.applyComponentBorders(this);
    }

    /**
     * Set the action.
     * @param action the action enabled while a valid target is selected
     */
    public void setAction(Action action) {
        // The action's state is not touched here. It changes on the next spinner change or lookup
        // result.
        this.action = action;
    }

    /**
     * Set the properties of the local (source) drive. These properties are fixed and
     * are not selectable.
     * @param drive the local drive information
     */
    public void setSourceDrive(Drive drive) {
        // Must be set before any lookup result with a drive arrives, because isValidTarget
        // dereferences it.
        sourceDrive = drive;
        sourceAddressLabel.setText(ResourceManager.getMessage("idAddress")+": ");
        // drive and its node must be non-null.
        sourceAddressValue.setText(Integer.toString(drive.getNode().address));
        String id = describeDrive(drive);
        sourceIdValue.setText(id);
        // force initial search of other drives
        SpinnerNumberModel model = (SpinnerNumberModel)addressSpinner.getModel();
        // Fires a change event, and so starts the search delay, only if the address differs from
        // the spinner's current value.
        model.setValue(drive.getNode().address);
    }

    /**
     * Get the successfully selected target drive.
     * @return the target drive, null if a selection is not currently valid
     */
    public Drive getSelectedDrive() {
        // Set by showTarget (from DriveLookupTask.done on the event thread) and cleared on every
        // address change.
        return selectedDrive;
    }

    /**
     * Ensure remote search lookup does not continue.
     */
    public void stopLookup() {
        // Stops future polling only. A lookup already running still completes and may update the
        // display.
        lookupTimer.stop();
    }

    /**
     * Update target display to indicate a search is in progress.
     */
    private void showSearching() {
        StringBuilder builder = new StringBuilder();
        builder.append("<html><body>");
        builder.append("<font color=red><left>").append(ResourceManager.getMessage("idSearching")).append("</font>");
        builder.append("</body></html>");
        String id = builder.toString();
        targetIdValue.setText(id);
    }

    /**
     * Update target drive display from provided detection results. Update the target
     * and the action appropriately if the new detection reveals an available and
     * matching drive.
     * @param drive target drive result, may be null.
     */
    void showTarget(Drive drive) {
        // update display
        String id = describeDrive(drive);
        // A null drive shows the disconnected text.
        targetIdValue.setText(id);

        // check whether the target matches the source
        boolean enabled = drive != null ? isValidTarget(drive) : false;

        // update action if target is selectable
        if (action != null) action.setEnabled(enabled);
        // Kept in step with the enabled state given to the action.
        selectedDrive = enabled ? drive : null;
    }

    /**
     * Detect a connected drive at the specified ID.
     * @param driveId the ID to test
     * @return the connected drive information or null if no matching drive is connected
     */
    Drive findDrive(int driveId) {
        // Called from DriveLookupTask.doInBackground, off the event thread.
        boolean detected = false;
        Node testNode = new Node(driveId);
        // The probe node uses the network of whichever project is current when the lookup runs.
        testNode.network = ProjectManager.getCurrentProject().getNetwork();
        try {
            // A FileNotFoundException from detect still counts as detected, and whatever
            // testNode.drive then holds is returned.
            detected = testNode.detect();
        }
        catch (FileNotFoundException ex) {
            // still treat the drive as detected
            detected = true;
        }
        if (detected) {
            return testNode.drive;
        }
        else {
            return null;
        }
    }

    /**
     * Create a string describing the provided drive.
     * @param drive the drive to describe
     * @return the descriptive string
     */
    private String describeDrive(Drive drive) {
        // Null means nothing was found at the address.
        if (drive == null) {
            return describeDisconnected();
        }
        String feature = drive.getFeatureText();
        String extra = drive.getExtraInfo();
        String option = "";
        // Only the last extra option is kept. With no options, option stays the empty literal and
        // its section is skipped.
        Iterator optionIterator = drive.getExtraOptions().iterator();
        while (optionIterator.hasNext()) {
            option = (String)optionIterator.next();
        }

        StringBuilder builder = new StringBuilder();
        builder.append("<html><body>");
        builder.append("<font color=black><left>").append(drive.getModel())
            .append(" ").append("</font>");
        builder.append("<font color=black><left>").append(drive.getVersionText())
            .append("</font>");
        if (!"".equals(feature)) {
            builder.append("<font color=black><left>").append(" ")
                    .append(feature).append("</font>");
        }
        if (!"".equals(extra)) {
            builder.append("<font color=black><left>").append(" ")
                    .append(extra).append("</font>");
        }
        if (!"".equals(option)) {
            builder.append("<font color=black><left>").append(" ")
                    .append(option).append("</font>");
        }
        builder.append("</body></html>");
        return builder.toString();
    }

    /**
     * Create a string describing that no (remote) drive is currently detected.
     * @return the descriptive string
     */
    private String describeDisconnected() {
        StringBuilder builder = new StringBuilder();
        builder.append("<html><body>");
        builder.append("<font color=red><left>").append(ResourceManager.getMessage("idDriveDisconnected"))
            .append("</font>");
        builder.append("</body></html>");
        return builder.toString();
    }

    /**
     * Determine if the drive specified is a currently valid match with the current
     * local (source) drive.
     * @param drive the target drive to test
     * @return true if destination drive matches sufficiently with the current drive
     */
    private boolean isValidTarget(Drive drive) {
        return sourceDrive.matchesOther(drive);
    }

    /**
     * Schedule a request to discover a connected drive at the specified ID.
     * @param driveId the id to search
     */
    private synchronized void scheduleLookup(int driveId) {
        // If a lookup for the same address is still running, it is left alone, so the 5 s timer
        // never stacks duplicate requests. A finished task for that address is replaced, which
        // gives the periodic refresh.
        if (lookupTask != null) {
            if ((lookupTask.driveId == driveId) && (!lookupTask.isDone())) {
                return;
            }
            // false lets a detect already in progress finish. Its done() then gets a
            // CancellationException and shows nothing.
            lookupTask.cancel(false);
        }
        lookupTask = new DriveLookupTask(this, driveId);
        lookupTask.execute();
    }

    /**
     * Routine to initialize the panel including building sub-panels.
     */
    private void initComponents() {

        sourcePanel = new JPanel();
        sourceCodeValue = new JLabel();
        sourceAddressLabel = new JLabel();
        sourceAddressValue = new JLabel();
        sourceDriveLabel = new JLabel();
        sourceIdValue = new JLabel();
        targetPanel = new JPanel();
        targetSelectLabel = new JLabel();
        targetAddressLabel = new JLabel();
        addressSpinner = new JSpinner();
        targetDriveLabel = new JLabel();
        targetIdValue = new JLabel();

        // One row and two columns place the source panel on the left and the target panel on the
        // right, 10 px apart.
        setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        setMinimumSize(new Dimension(550, 100));
        setPreferredSize(new Dimension(550, 100));
        setLayout(new GridLayout(1, 2, 10, 10));

        sourcePanel.setBorder(BorderFactory.createTitledBorder(""));
        sourcePanel.setLayout(new GridBagLayout());

        sourceCodeValue.setText("<User Code>");
        sourceCodeValue.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        sourceCodeValue.setMaximumSize(new Dimension(32767, 32767));
        sourceCodeValue.setMinimumSize(new Dimension(200, 16));
        sourceCodeValue.setPreferredSize(new Dimension(200, 16));
        // Row 0 spans both columns. In rows 1 and 2 only the value column has weightx 1, so it
        // takes all extra width.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 3;
        gridBagConstraints.ipady = 3;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(3, 3, 3, 3);
        sourcePanel.add(sourceCodeValue, gridBagConstraints);

        sourceAddressLabel.setText("<User Code>");
        sourceAddressLabel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        sourceAddressLabel.setMaximumSize(new Dimension(32767, 32767));
        sourceAddressLabel.setMinimumSize(new Dimension(70, 16));
        sourceAddressLabel.setPreferredSize(new Dimension(70, 16));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 3;
        gridBagConstraints.ipady = 3;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(3, 3, 3, 3);
        sourcePanel.add(sourceAddressLabel, gridBagConstraints);

        sourceAddressValue.setText("XX");
        sourceAddressValue.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        sourceAddressValue.setMaximumSize(new Dimension(32767, 32767));
        sourceAddressValue.setMinimumSize(new Dimension(100, 16));
        sourceAddressValue.setPreferredSize(new Dimension(100, 16));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 3;
        gridBagConstraints.ipady = 3;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(3, 3, 3, 3);
        sourcePanel.add(sourceAddressValue, gridBagConstraints);

        sourceDriveLabel.setText(ResourceManager.getMessage("idSource"));
        sourceDriveLabel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        sourceDriveLabel.setMaximumSize(new Dimension(32767, 32767));
        sourceDriveLabel.setMinimumSize(new Dimension(70, 16));
        sourceDriveLabel.setPreferredSize(new Dimension(70, 16));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 3;
        gridBagConstraints.ipady = 3;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(3, 3, 3, 3);
        sourcePanel.add(sourceDriveLabel, gridBagConstraints);

        sourceIdValue.setText("Source Id");
        sourceIdValue.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        sourceIdValue.setMaximumSize(new Dimension(32767, 32767));
        sourceIdValue.setMinimumSize(new Dimension(200, 16));
        sourceIdValue.setPreferredSize(new Dimension(200, 16));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 3;
        gridBagConstraints.ipady = 3;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(3, 3, 3, 3);
        sourcePanel.add(sourceIdValue, gridBagConstraints);

        add(sourcePanel);

        targetPanel.setBorder(BorderFactory.createTitledBorder(""));
        targetPanel.setLayout(new GridBagLayout());

        targetSelectLabel.setText(ResourceManager.getMessage("idSelectDriveAddress"));
        targetSelectLabel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        targetSelectLabel.setMaximumSize(new Dimension(32767, 32767));
        targetSelectLabel.setMinimumSize(new Dimension(200, 16));
        targetSelectLabel.setPreferredSize(new Dimension(200, 16));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 3;
        gridBagConstraints.ipady = 3;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(3, 3, 3, 3);
        targetPanel.add(targetSelectLabel, gridBagConstraints);

        targetAddressLabel.setText(ResourceManager.getMessage("idAddress")+":");
        targetAddressLabel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        targetAddressLabel.setMaximumSize(new Dimension(32767, 32767));
        targetAddressLabel.setMinimumSize(new Dimension(70, 16));
        targetAddressLabel.setPreferredSize(new Dimension(70, 16));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 3;
        gridBagConstraints.ipady = 3;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(3, 3, 3, 3);
        targetPanel.add(targetAddressLabel, gridBagConstraints);

        // The bounds of 1..1 are widened by the constructor, which sets the real minimum and
        // maximum.
        addressSpinner.setModel(new SpinnerNumberModel(1, 1, 1, 1));
        addressSpinner.setMinimumSize(new Dimension(100, 16));
        addressSpinner.setPreferredSize(new Dimension(100, 16));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 3;
        gridBagConstraints.ipady = 3;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(3, 3, 3, 3);
        targetPanel.add(addressSpinner, gridBagConstraints);

        targetDriveLabel.setText(ResourceManager.getMessage("idDestination"));
        targetDriveLabel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        targetDriveLabel.setMaximumSize(new Dimension(32767, 32767));
        targetDriveLabel.setMinimumSize(new Dimension(70, 16));
        targetDriveLabel.setPreferredSize(new Dimension(70, 16));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 3;
        gridBagConstraints.ipady = 3;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(3, 3, 3, 3);
        targetPanel.add(targetDriveLabel, gridBagConstraints);

        targetIdValue.setText("Target Id");
        targetIdValue.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        targetIdValue.setMaximumSize(new Dimension(32767, 32767));
        targetIdValue.setMinimumSize(new Dimension(200, 16));
        targetIdValue.setPreferredSize(new Dimension(200, 16));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 3;
        gridBagConstraints.ipady = 3;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(3, 3, 3, 3);
        targetPanel.add(targetIdValue, gridBagConstraints);

        add(targetPanel);

    }

    /**
     * Package-private so DriveLookupTask can compare its address with the current value.
     */
    JSpinner addressSpinner;
    private JPanel sourcePanel;
    private JPanel targetPanel;
    private JLabel sourceAddressValue;
    private JLabel sourceAddressLabel;
    private JLabel sourceDriveLabel;
    private JLabel sourceIdValue;
    private JLabel sourceCodeValue;
    private JLabel targetAddressLabel;
    private JLabel targetDriveLabel;
    private JLabel targetIdValue;
    private JLabel targetSelectLabel;
}
