/*
 * Builds a form with name, location, read-only folder and description fields plus an info line,
 * and tracks how the entered values differ from the last saved ones. The constructor tags each
 * text document with "name" and "type" properties. It attaches a ProjectFieldListener to all three
 * documents and a PathValidationListener to the name and location documents only. Those listeners
 * read the fields back through the getters, write the package-private saved and changed fields,
 * and call setFolder and setPathStatus. Changes reach other components as bound property events,
 * one per changed flag and one for the path status.
 */
package gui.project;

import java.awt.Dimension;
import java.io.File;

import app.logfile.LogFile;
import gui.filechooser.ProjectManager;
import gui.util.LookAndFeels;
import gui.util.SwingLayoutUtils;
import resources.ResourceManager;

/**
 * Panel for editing a project's name, location and description.
 */
public class ProjectPanel extends javax.swing.JPanel {

    /**
     * Edit mode is on only when this equals PATH_STATUS_VALID (1); both the constructor and
     * isEditMode test that value.
     */
    private int editMode = 0;
    /**
     * Values 0 and 1 also serve as edit-mode arguments for the constructor: 0 gives a read-only
     * view and 1 an editable one. As path statuses they share their values with PATH_STATUS_NEW
     * and PATH_STATUS_EXISTING_EMPTY.
     */
    public static final int PATH_STATUS_UNCHECKED = 0;
    public static final int PATH_STATUS_VALID = 1;

    /**
     * Creates new form ProjectPanel
     */
    public ProjectPanel() {
        // Opens the panel read-only, because 0 fails the edit-mode test and name, location and
        // browse are disabled.
        this(PATH_STATUS_UNCHECKED);
    }

    /**
     * Pass PATH_STATUS_VALID to make name, location and the browse button editable; any other
     * value gives a read-only view whose info line is never refreshed by path validation.
     */
    public ProjectPanel(int editMode) {
        initComponents();

        // Overrides the 500x300 preferred size set in initComponents, so it must stay after that
        // call.
        setPreferredSize(new Dimension(600, 400));

        descriptionArea.setFont(LookAndFeels.getConsoleFont());
        // Replaces the "Info:" placeholder from initComponents with a blank line and no icon until
        // a path status is shown.
        infoLabel.setIcon(null);
        infoLabel.setText(" ");

        this.editMode = editMode;

        // Only the value 1 enables editing; the description area keeps its default editable state
        // in both modes.
        if (editMode == PATH_STATUS_VALID) {
            nameField.setEditable(true);
            locationField.setEditable(true);
            browseButton.setEnabled(true);
        } else {
            nameField.setEditable(false);
            locationField.setEditable(false);
            browseButton.setEnabled(false);
        }

        // The listeners dispatch on these exact strings: "name" selects which saved value to
        // compare, and only "Text Field" documents are validated as paths, so changing either
        // string silently disables that handling.
        nameField.getDocument().putProperty("name", "Project Name");
        nameField.getDocument().putProperty("type", "Text Field");

        locationField.getDocument().putProperty("name", "Project Location");
        locationField.getDocument().putProperty("type", "Text Field");

        descriptionArea.getDocument().putProperty("name", "Project Description");
        descriptionArea.getDocument().putProperty("type", "Text Area");

        // One listener instance serves all three documents and tells them apart by the "name"
        // property.
        ProjectFieldListener fieldListener = new ProjectFieldListener(this);
        nameField.getDocument().addDocumentListener(fieldListener);
        locationField.getDocument().addDocumentListener(fieldListener);
        descriptionArea.getDocument().addDocumentListener(fieldListener);

        // Registered on name and location only, since the folder is built from just those two
        // fields.
        PathValidationListener pathListener = new PathValidationListener(this);
        nameField.getDocument().addDocumentListener(pathListener);
        locationField.getDocument().addDocumentListener(pathListener);

        descriptionArea.setRows(10);
        descriptionArea.setColumns(10);

        descriptionScrollPane.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        descriptionScrollPane.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
        descriptionArea.setWrapStyleWord(true);
        descriptionArea.setLineWrap(true);
        // Drops the fixed 200x16 preferred size from initComponents so the area grows with its
        // wrapped text and the scroll pane can scroll it.
        descriptionArea.setPreferredSize(null);

        SwingLayoutUtils.applyComponentBorders(this);

    }

    private void showWizardCorruptInfo() {
        if (ProjectManager.getCurrentProject().getOutputPath() != null) {
            if (!LogFile.validateLog(ProjectManager.getProjectFolder(ProjectManager.getCurrentProject())
                    + ProjectManager.getCurrentProject().getFolderName()
                    + File.separator + ProjectManager.getCurrentProject().getOutputPath(), ProjectManager.getCurrentProject().getLogPath())) {
                this.infoLabel.setIcon(ResourceManager.getIcon("idpicStop_16"));
                this.infoLabel.setText(infoLabel.getText() + "\n" + ResourceManager.getMessage("idWizardCorrupt"));
            }
        }
    }

    /**
     * Returns project name entered by user.
     */
    public String getProjectName() {
        return nameField.getText();
    }

    /**
     * Null becomes "". The saved value and the cleared flag are set before setText, so the
     * ProjectFieldListener run by setText compares against the new saved value, keeps nameChanged
     * false and fires no change event. Path validation still runs and updates the folder and
     * status.
     */
    public void setProjectName(String name) {
        String s1 = name != null ? name : "";
        savedName = s1;
        nameChanged = false;
        nameField.setText(s1);
    }

    /**
     * Returns project location entered by user.
     */
    public String getProjectLocation() {
        return locationField.getText();
    }

    /**
     * Uses the same save-then-set order as setProjectName; the setText also triggers path
     * validation, so the folder and status follow the new location.
     */
    public void setProjectLocation(String location) {
        String s1 = location != null ? location : "";
        savedLocation = s1;
        locationChanged = false;
        locationField.setText(s1);
    }

    /**
     * Returns project folder.
     */
    public String getFolder() {
        // Returns what the last validation wrote, which is empty until a name or location edit
        // happens.
        return folderField.getText();
    }

    /**
     * The folder field is read-only to the user, and PathValidationListener writes it on each name
     * or location edit.
     */
    final void setFolder(String folder) {
        folderField.setText(folder);
    }

    /**
     * Returns project description entered by user.
     */
    public String getDescription() {
        return descriptionArea.getText();
    }

    /**
     * Uses the same save-then-set order; the description document is typed "Text Area", so no path
     * validation follows.
     */
    public void setDescription(String description) {
        String s1 = description != null ? description : "";

        savedDescription = s1;
        descriptionChanged = false;
        descriptionArea.setText(s1);
    }

    public boolean isEditMode() {
        // True only for the value 1 passed to the constructor.
        return editMode == PATH_STATUS_VALID;
    }
    /**
     * PathValidationListener writes these results. NEW (0) and EXISTING_EMPTY (1) equal UNCHECKED
     * and VALID, so refreshPathStatusInfo clears the info line for them.
     */
    public static final int PATH_STATUS_NEW = 0;
    public static final int PATH_STATUS_EXISTING_EMPTY = 1;
    public static final int PATH_STATUS_IO_ERROR = 2;
    public static final int PATH_STATUS_EXISTING_NOT_EMPTY = 3;
    public static final int PATH_STATUS_INVALID_NAME = 4;

    /**
     * Holds the last value passed to setPathStatus and stays UNCHECKED until a name or location
     * edit occurs.
     */
    private int pathStatus = PATH_STATUS_UNCHECKED;

    /**
     * Returns status of the path from the last change made to name and/or
     * location fields.
     *
     * @return eg. {@link #PATH_STATUS_NEW}
     */
    public int getPathStatus() {
        return pathStatus;
    }
    /**
     * Bound property name that setPathStatus fires, with the old and new statuses as integers.
     */
    public static final String PATH_STATUS_PROPERTY = "projectPathStatus";

    /**
     * PropertyChangeSupport skips the event when old and new values are equal, so listeners hear
     * only real transitions. E.g. 0 to 4 fires when a valid name is cleared, while 4 to 4 fires
     * nothing as the name stays invalid.
     */
    void setPathStatus(int status) {
        int oldStatus = pathStatus;
        pathStatus = status;
        //fire event.
        firePropertyChange(PATH_STATUS_PROPERTY, oldStatus, status);
    }

    /**
     * Maps the current status to the info line and is called by PathValidationListener only in
     * edit mode. Statuses 0 (NEW) and 1 (EXISTING_EMPTY) hit the first case and clear the line. 3
     * shows the not-empty message, and 2 and 4 share the invalid-folder message. Any value outside
     * 0 to 4 leaves the label as it was.
     */
    final void refreshPathStatusInfo() {

        switch (pathStatus) {
            case PATH_STATUS_UNCHECKED:
            case PATH_STATUS_VALID:
                infoLabel.setIcon(null);
                infoLabel.setText(" ");
                return;
            case PATH_STATUS_EXISTING_NOT_EMPTY:
                infoLabel.setIcon(ResourceManager.getIcon("idpicStop_16"));
                infoLabel.setText(ResourceManager.getMessage("idProjectFolderAlreadyExistsNotEmpty"));
                return;
            case PATH_STATUS_INVALID_NAME:
            case PATH_STATUS_IO_ERROR:
                infoLabel.setIcon(ResourceManager.getIcon("idpicStop_16"));
                infoLabel.setText(ResourceManager.getMessage("idInvalidProjectFolder"));
                return;
        }

    }

    /**
     * Displays Choose Folder dialog and sets location field to users selection.
     */
    public void chooseLocation() {
        // A null result leaves the location untouched. Otherwise setText runs both document
        // listeners, so the folder, path status and location-changed flag follow the chosen
        // folder.
        String folder = ProjectManager.chooseFolder(this);
        if (folder != null) {
            locationField.setText(folder);
        }
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
// <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Builds a GridBag form. Row 0 holds the name and row 1 the location, with the browse
        // button in column 2. Row 2 holds the folder, row 3 the description and row 4 the info
        // line across columns 0 and 1.
        formPanel = new javax.swing.JPanel();
        nameLabel = new javax.swing.JLabel();
        nameField = new javax.swing.JTextField();
        locationLabel = new javax.swing.JLabel();
        locationField = new javax.swing.JTextField();
        browseButton = new javax.swing.JButton();
        folderLabel = new javax.swing.JLabel();
        descriptionScrollPane = new javax.swing.JScrollPane();
        descriptionArea = new javax.swing.JTextArea();
        descriptionLabel = new javax.swing.JLabel();
        folderField = new javax.swing.JTextField();
        infoLabel = new javax.swing.JLabel();

        setMinimumSize(new java.awt.Dimension(500, 300));
        setPreferredSize(new java.awt.Dimension(500, 300));
        setLayout(new java.awt.GridBagLayout());

        formPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "", javax.swing.border.TitledBorder.DEFAULT_JUSTIFICATION, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Tahoma", 0, 11), new java.awt.Color(240, 240, 240))); // NOI18N
        formPanel.setLayout(new java.awt.GridBagLayout());

        // Label text comes from ResourceManager message keys.
        nameLabel.setText(ResourceManager.getMessage( "idName") );
        nameLabel.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        nameLabel.setMaximumSize(new java.awt.Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
        nameLabel.setMinimumSize(new java.awt.Dimension(120, 16));
        nameLabel.setPreferredSize(new java.awt.Dimension(120, 16));
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.ipadx = 3;
        gridBagConstraints.ipady = 3;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 3);
        formPanel.add(nameLabel, gridBagConstraints);

        // Fixed 200x16 minimum and preferred sizes; horizontal fill with weightx 1.0 lets the
        // field widen with the panel.
        nameField.setMinimumSize(new java.awt.Dimension(200, 16));
        nameField.setPreferredSize(new java.awt.Dimension(200, 16));
        java.awt.GridBagConstraints gridBagConstraints_1 = new java.awt.GridBagConstraints();
        gridBagConstraints_1.gridx = 1;
        gridBagConstraints_1.gridy = 0;
        gridBagConstraints_1.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints_1.ipadx = 3;
        gridBagConstraints_1.ipady = 3;
        gridBagConstraints_1.anchor = java.awt.GridBagConstraints.LINE_START;
        gridBagConstraints_1.weightx = 1.0;
        gridBagConstraints_1.insets = new java.awt.Insets(3, 3, 3, 3);
        formPanel.add(nameField, gridBagConstraints_1);

        locationLabel.setText(ResourceManager.getMessage( "idLocation") );
        locationLabel.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        locationLabel.setMaximumSize(new java.awt.Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
        locationLabel.setMinimumSize(new java.awt.Dimension(120, 16));
        locationLabel.setPreferredSize(new java.awt.Dimension(120, 16));
        java.awt.GridBagConstraints gridBagConstraints_21 = new java.awt.GridBagConstraints();
        gridBagConstraints_21.gridx = 0;
        gridBagConstraints_21.gridy = 1;
        gridBagConstraints_21.ipadx = 3;
        gridBagConstraints_21.ipady = 3;
        gridBagConstraints_21.anchor = java.awt.GridBagConstraints.LINE_START;
        gridBagConstraints_21.insets = new java.awt.Insets(3, 3, 3, 3);
        formPanel.add(locationLabel, gridBagConstraints_21);

        locationField.setMinimumSize(new java.awt.Dimension(200, 16));
        locationField.setPreferredSize(new java.awt.Dimension(200, 16));
        // Each mouse entry goes to onLocationHovered, which sets the tooltip to the field's
        // current text.
        locationField.addMouseListener(new LocationTooltipListener(this)
        );
        java.awt.GridBagConstraints gridBagConstraints_31 = new java.awt.GridBagConstraints();
        gridBagConstraints_31.gridx = 1;
        gridBagConstraints_31.gridy = 1;
        gridBagConstraints_31.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints_31.ipadx = 3;
        gridBagConstraints_31.ipady = 3;
        gridBagConstraints_31.anchor = java.awt.GridBagConstraints.LINE_START;
        gridBagConstraints_31.weightx = 1.0;
        gridBagConstraints_31.insets = new java.awt.Insets(3, 3, 3, 3);
        formPanel.add(locationField, gridBagConstraints_31);

        browseButton.setText("...");
        browseButton.setMaximumSize(new java.awt.Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
        browseButton.setMinimumSize(new java.awt.Dimension(45, 16));
        browseButton.setPreferredSize(new java.awt.Dimension(45, 16));
        // Clicks go to onBrowseClicked, which runs chooseLocation.
        browseButton.addActionListener(new BrowseListener(this)
        );
        java.awt.GridBagConstraints gridBagConstraints_32 = new java.awt.GridBagConstraints();
        gridBagConstraints_32.gridx = 2;
        gridBagConstraints_32.gridy = 1;
        gridBagConstraints_32.ipadx = 3;
        gridBagConstraints_32.ipady = 3;
        gridBagConstraints_32.anchor = java.awt.GridBagConstraints.LINE_START;
        gridBagConstraints_32.insets = new java.awt.Insets(3, 3, 3, 3);
        formPanel.add(browseButton, gridBagConstraints_32);

        folderLabel.setText(ResourceManager.getMessage( "idFolder") );
        folderLabel.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        folderLabel.setMaximumSize(new java.awt.Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
        folderLabel.setMinimumSize(new java.awt.Dimension(120, 16));
        folderLabel.setPreferredSize(new java.awt.Dimension(120, 16));
        java.awt.GridBagConstraints gridBagConstraints_22 = new java.awt.GridBagConstraints();
        gridBagConstraints_22.gridx = 0;
        gridBagConstraints_22.gridy = 2;
        gridBagConstraints_22.ipadx = 3;
        gridBagConstraints_22.ipady = 3;
        gridBagConstraints_22.anchor = java.awt.GridBagConstraints.LINE_START;
        gridBagConstraints_22.insets = new java.awt.Insets(3, 3, 3, 3);
        formPanel.add(folderLabel, gridBagConstraints_22);

        descriptionScrollPane.setToolTipText("");  // NOI18N
        descriptionScrollPane.setAutoscrolls(true);
        // The small 20x20 sizes let GridBag shrink the scroll pane, and fill BOTH with its weights
        // stretches it into the free space.
        descriptionScrollPane.setMinimumSize(new java.awt.Dimension(20, 20));
        descriptionScrollPane.setPreferredSize(new java.awt.Dimension(20, 20));

        // The constructor replaces this preferred size with null.
        descriptionArea.setMinimumSize(new java.awt.Dimension(200, 16));
        descriptionArea.setPreferredSize(new java.awt.Dimension(200, 16));
        descriptionScrollPane.setViewportView(descriptionArea);

        java.awt.GridBagConstraints gridBagConstraints_33 = new java.awt.GridBagConstraints();
        gridBagConstraints_33.gridx = 1;
        gridBagConstraints_33.gridy = 3;
        gridBagConstraints_33.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints_33.ipadx = 3;
        gridBagConstraints_33.ipady = 3;
        gridBagConstraints_33.anchor = java.awt.GridBagConstraints.LINE_START;
        gridBagConstraints_33.weightx = 1.0;
        // This is the only weighty in the form, so the description row takes all extra vertical
        // space when the panel grows.
        gridBagConstraints_33.weighty = 1.0;
        gridBagConstraints_33.insets = new java.awt.Insets(3, 3, 3, 3);
        formPanel.add(descriptionScrollPane, gridBagConstraints_33);

        descriptionLabel.setText(ResourceManager.getMessage( "idDescription") );
        descriptionLabel.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        descriptionLabel.setMaximumSize(new java.awt.Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
        descriptionLabel.setMinimumSize(new java.awt.Dimension(120, 16));
        descriptionLabel.setPreferredSize(new java.awt.Dimension(120, 16));
        java.awt.GridBagConstraints gridBagConstraints_23 = new java.awt.GridBagConstraints();
        gridBagConstraints_23.gridx = 0;
        gridBagConstraints_23.gridy = 3;
        gridBagConstraints_23.ipadx = 3;
        gridBagConstraints_23.ipady = 3;
        // FIRST_LINE_START keeps the label at the top of the tall description row instead of
        // centred beside it.
        gridBagConstraints_23.anchor = java.awt.GridBagConstraints.FIRST_LINE_START;
        gridBagConstraints_23.insets = new java.awt.Insets(3, 3, 3, 3);
        formPanel.add(descriptionLabel, gridBagConstraints_23);

        // Read-only, because its value is derived from location and name by
        // PathValidationListener.
        folderField.setEditable(false);
        folderField.setMinimumSize(new java.awt.Dimension(200, 16));
        folderField.setPreferredSize(new java.awt.Dimension(200, 16));
        folderField.addMouseListener(new FolderTooltipListener(this)
        );
        java.awt.GridBagConstraints gridBagConstraints_34 = new java.awt.GridBagConstraints();
        gridBagConstraints_34.gridx = 1;
        gridBagConstraints_34.gridy = 2;
        gridBagConstraints_34.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints_34.ipadx = 3;
        gridBagConstraints_34.ipady = 3;
        gridBagConstraints_34.anchor = java.awt.GridBagConstraints.LINE_START;
        gridBagConstraints_34.weightx = 1.0;
        gridBagConstraints_34.insets = new java.awt.Insets(3, 3, 3, 3);
        formPanel.add(folderField, gridBagConstraints_34);

        // Red text marks the status messages that refreshPathStatusInfo writes.
        infoLabel.setForeground(new java.awt.Color(255, 0, 0));
        infoLabel.setText("Info:");
        infoLabel.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        infoLabel.setMaximumSize(new java.awt.Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
        infoLabel.setMinimumSize(new java.awt.Dimension(320, 16));
        infoLabel.setPreferredSize(new java.awt.Dimension(320, 16));
        java.awt.GridBagConstraints gridBagConstraints_4 = new java.awt.GridBagConstraints();
        gridBagConstraints_4.gridx = 0;
        gridBagConstraints_4.gridy = 4;
        // Spans columns 0 and 1 only, leaving the browse button's column empty on this row.
        gridBagConstraints_4.gridwidth = 2;
        gridBagConstraints_4.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints_4.ipadx = 3;
        gridBagConstraints_4.ipady = 3;
        gridBagConstraints_4.anchor = java.awt.GridBagConstraints.LINE_START;
        gridBagConstraints_4.weightx = 1.0;
        gridBagConstraints_4.insets = new java.awt.Insets(3, 3, 3, 3);
        formPanel.add(infoLabel, gridBagConstraints_4);

        java.awt.GridBagConstraints gridBagConstraints_3 = new java.awt.GridBagConstraints();
        gridBagConstraints_3.gridx = 0;
        gridBagConstraints_3.gridy = 0;
        gridBagConstraints_3.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints_3.ipadx = 3;
        gridBagConstraints_3.ipady = 3;
        gridBagConstraints_3.anchor = java.awt.GridBagConstraints.LINE_START;
        gridBagConstraints_3.weightx = 1.0;
        gridBagConstraints_3.weighty = 1.0;
        gridBagConstraints_3.insets = new java.awt.Insets(5, 5, 5, 5);
        // formPanel fills the whole panel with a 5-pixel margin on each side.
        add(formPanel, gridBagConstraints_3);

    }// </editor-fold>//GEN-END:initComponents

    /**
     * The event argument is unused, so this behaves the same as calling chooseLocation directly.
     */
    void onBrowseClicked(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_browseButtonActionPerformed
        chooseLocation();
    }//GEN-LAST:event_browseButtonActionPerformed

    void onLocationHovered(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_locationFieldMouseEntered
        // Recomputed on each entry so the tooltip shows the current text, including recent edits.
        locationField.setToolTipText(locationField.getText());
    }//GEN-LAST:event_locationFieldMouseEntered

    void onFolderHovered(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_folderFieldMouseEntered
        // Recomputed on each entry, so the tooltip follows the folder as name or location edits
        // change it.
        folderField.setToolTipText(folderField.getText());
    }//GEN-LAST:event_folderFieldMouseEntered
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton browseButton;
    private javax.swing.JTextArea descriptionArea;
    private javax.swing.JLabel descriptionLabel;
    private javax.swing.JScrollPane descriptionScrollPane;
    private javax.swing.JPanel formPanel;
    private javax.swing.JTextField folderField;
    private javax.swing.JLabel folderLabel;
    private javax.swing.JLabel infoLabel;
    private javax.swing.JTextField locationField;
    private javax.swing.JLabel locationLabel;
    private javax.swing.JTextField nameField;
    private javax.swing.JLabel nameLabel;
    // End of variables declaration//GEN-END:variables

    String savedName;
    /**
     * True while nameField differs from savedName. ProjectFieldListener updates it on each edit
     * and sends the previous value as the event's old value. savedName is null until
     * setProjectName runs, and until then name edits leave this flag alone.
     */
    boolean nameChanged = false;
    /**
     * Fired with the old and new nameChanged values; a listener sees true when the field first
     * differs from the saved name and false once it matches again.
     */
    public static final String NAME_CHANGED_PROPERTY = "projectNameChanged";

    String savedLocation;
    /**
     * Follows the same scheme for the location field, compared against savedLocation, which is set
     * by setProjectLocation.
     */
    boolean locationChanged = false;
    public static final String LOCATION_CHANGED_PROPERTY = "projectLocationChanged";

    String savedDescription;
    /**
     * Follows the same scheme for the description, compared against savedDescription, which is set
     * by setDescription.
     */
    boolean descriptionChanged = false;
    public static final String DESCRIPTION_CHANGED_PROPERTY = "projectDescriptionChanged";
}
