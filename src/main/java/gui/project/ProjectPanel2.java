/*
 * Builds a form that shows a project's name, location, derived folder, description and a status
 * line, and exposes the field texts through getters and setters. Callers seed the name, location
 * and description through their setters, which also record the initial values. Two document
 * listeners created in the constructor then keep the changed flags and the path status current as
 * the text changes. Those flags and the status are published as bound properties on the panel, so
 * an enclosing component can observe them with a PropertyChangeListener. setPathStatus updates
 * both the status property and the status label's icon and text.
 */
package gui.project;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

import gui.filechooser.ProjectManager;
import gui.util.SwingLayoutUtils;
import resources.ResourceManager;

public class ProjectPanel2 extends JPanel {

	/**
	 * These codes are stored in pathStatus and published under PROPERTY_PATH_STATUS.
	 * ProjectPathListener picks one on each edit of the name or location, and updateStatusDisplay
	 * maps each code to the status label.
	 */
	public static final int STATUS_NOT_FOUND = 0;
	public static final int STATUS_EMPTY = 1;
	public static final int STATUS_INVALID_FOLDER=2;
	public static final int STATUS_NOT_EMPTY = 3;
	public static final int STATUS_INVALID_NAME = 4;
        /**
         * Starts at STATUS_NOT_FOUND, but the label is not redrawn for it until the first
         * setPathStatus call.
         */
        private int pathStatus=STATUS_NOT_FOUND;
	public static final String PROPERTY_PATH_STATUS = "projectPathStatus";

        /**
         * Holds the value last given to setProjectName and is package-private so
         * ProjectFieldListener2 can compare the field against it. It stays null until that setter
         * runs, and until then the listener drops name events.
         */
        String initialName;
	/**
	 * True while the name field text differs from initialName. It is written by
	 * ProjectFieldListener2 and reset by setProjectName.
	 */
	boolean nameChanged = false;
	public static final String PROPERTY_NAME_CHANGED = "projectNameChanged";

        /**
         * Counterpart of initialName for the location field, set by setProjectLocation.
         */
        String initialLocation;
	boolean locationChanged = false;
	public static final String PROPERTY_LOCATION_CHANGED = "projectLocationChanged";

        /**
         * Counterpart of initialName for the description area, set by setDescription.
         */
        String initialDescription;
	boolean descriptionChanged = false;
	public static final String PROPERTY_DESCRIPTION_CHANGED = "projectDescriptionChanged";



    public ProjectPanel2() {
        initComponents();
	
	// Overrides the 500x300 preferred size set in initComponents.
	setPreferredSize(new Dimension(550,400));
	
	// Replaces the plain Tahoma font given to the description area in initComponents with the name
	// field's bold font.
	descriptionField.setFont(nameField.getFont());
	// The status label keeps the text assigned in initComponents but starts without an icon.
	statusLabel.setIcon(null);

        // Neither field accepts typing, so they change only through their setters and
        // chooseLocation. Each programmatic setText still notifies the document listeners
        // registered below.
        nameField.setEditable(false);
        locationField.setEditable(false);

	// the listeners tell the documents apart by these properties
	nameField.getDocument().putProperty("name", "Project Name");
        // ProjectPathListener checks the "type" property, so only the two text fields trigger path
        // validation and the description area does not.
        nameField.getDocument().putProperty("type", "Text Field");

        locationField.getDocument().putProperty("name", "Project Location");
        locationField.getDocument().putProperty("type", "Text Field");

        descriptionField.getDocument().putProperty("name","Project Description");
        descriptionField.getDocument().putProperty("type", "Text Area");

        // One listener instance serves all three documents and dispatches on the "name" property
        // set above.
        ProjectFieldListener2 projectFieldListener = new ProjectFieldListener2(this);
	nameField.getDocument().addDocumentListener(projectFieldListener);
	locationField.getDocument().addDocumentListener(projectFieldListener);
	descriptionField.getDocument().addDocumentListener(projectFieldListener);

        // Registered only on the name and location documents, because the folder is built from
        // those two values.
        ProjectPathListener pathListener = new ProjectPathListener(this);
        nameField.getDocument().addDocumentListener(pathListener);
        locationField.getDocument().addDocumentListener(pathListener);

        SwingLayoutUtils.applyComponentBorders(this);

    }
    
    public String getProjectName() {
        return nameField.getText();
    }

    /**
     * initialName is assigned before setText so that the listener events caused by setText compare
     * against the new value, and a null name is stored as an empty string. setText replaces the
     * whole content, so listeners can see a removal with empty text before the insertion. The
     * changed flag and the path status may therefore pass through a transient value.
     */
    public void setProjectName(String name) {
        initialName = (name != null ? name : "");
        nameChanged = false;
        nameField.setText(initialName);
    }


    public String getProjectLocation() {
        return locationField.getText();
    }

    /**
     * Uses the same ordering as setProjectName. Setting the location also makes
     * ProjectPathListener rebuild the folder and recompute the path status.
     */
    public void setProjectLocation(String location) {
        initialLocation = (location != null ? location : "");
        locationChanged = false;
        locationField.setText(initialLocation);
    }

    /**
     * Returns the location and name as joined by ProjectPathListener, not a value the user
     * entered.
     */
    public String getFolder() {
        return folderField.getText();
    }

   /**
    * Package-private and final. ProjectPathListener calls it after each name or location edit.
    */
   final void setFolder(String folder) {
        folderField.setText(folder);
    }

    public String getDescription() {
        return descriptionField.getText();
    }

    
    /**
     * A null description becomes an empty string. Only ProjectFieldListener2 reacts to the
     * resulting document events, because the description document is not tagged as a text field.
     */
    public void setDescription(String description) {
        initialDescription = (description != null ? description : "");
        descriptionChanged = false;
        descriptionField.setText(initialDescription);
    }

    
    public int getPathStatus() {
        return pathStatus;
    }
    
    /**
     * The int form of firePropertyChange sends no event when the old and new codes are equal, but
     * the label is refreshed on every call.
     */
    void setPathStatus(int pathStatus) {
        int oldValue = this.pathStatus;
        this.pathStatus = pathStatus;
        firePropertyChange(PROPERTY_PATH_STATUS, oldValue, pathStatus);
        updateStatusDisplay();
    }

    /**
     * STATUS_EMPTY and STATUS_NOT_EMPTY set no message here, so they leave whatever text an
     * earlier status set. Any code outside 0 to 4 changes nothing.
     */
    private void updateStatusDisplay() {
        switch(pathStatus) {
            case STATUS_NOT_FOUND:
		statusLabel.setIcon(ResourceManager.getIcon("idpicStop_16"));
		statusLabel.setText(ResourceManager.getMessage("idAreYouSureRemoveProject"));
                break;
            case STATUS_EMPTY:
		statusLabel.setIcon(null);
                break;
            case STATUS_INVALID_FOLDER:
                statusLabel.setIcon(ResourceManager.getIcon("idpicStop_16"));
		statusLabel.setText(ResourceManager.getMessage("idInvalidProjectFolder"));
                break;
            case STATUS_NOT_EMPTY:
		statusLabel.setIcon(ResourceManager.getIcon("idpicStop_16"));
                break;
            // Uses the same message key as STATUS_INVALID_FOLDER.
            case STATUS_INVALID_NAME:
                statusLabel.setIcon(ResourceManager.getIcon("idpicStop_16"));
		statusLabel.setText(ResourceManager.getMessage("idInvalidProjectFolder"));
                break;
            default:
                break;
        }
    }


    /**
     * A null result from the chooser leaves the location untouched. Otherwise the new text fires
     * both document listeners, which update locationChanged, the folder field and the path status.
     */
    public void chooseLocation() {
	String folder = ProjectManager.chooseFolder(this);
	
	if (folder!=null) {
	    this.locationField.setText(folder);
	}
	
    }


    /**
     * Lays out a two-column grid inside a titled formPanel. Rows 0 to 3 (name, location, folder,
     * description) have labels in column 0 and fields in column 1, and the status label sits alone
     * in column 1 of row 4. Only the value column has weightx 1.0, so extra width goes to the
     * fields. Only the description row has weighty 1.0, so extra height goes to it.
     */
    private void initComponents() {

        formPanel = new JPanel();
        nameLabel = new JLabel();
        nameField = new JTextField();
        locationLabel = new JLabel();
        locationField = new JTextField();
        folderLabel = new JLabel();
        folderField = new JTextField();
        descriptionLabel = new JLabel();
        descriptionScroll = new JScrollPane();
        descriptionField = new JTextArea();
        statusLabel = new JLabel();

        setAutoscrolls(true);
        setMinimumSize(new Dimension(500, 300));
        setPreferredSize(new Dimension(500, 300));
        setLayout(new GridBagLayout());

        formPanel.setBorder(BorderFactory.createTitledBorder(""));
        formPanel.setMinimumSize(new Dimension(400, 200));
        formPanel.setPreferredSize(new Dimension(400, 200));
        formPanel.setLayout(new GridBagLayout());

        nameLabel.setText(ResourceManager.getMessage("idName"));
        nameLabel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        nameLabel.setMaximumSize(new Dimension(32767, 32767));
        nameLabel.setMinimumSize(new Dimension(120, 16));
        nameLabel.setPreferredSize(new Dimension(120, 16));
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.ipadx = 3;
        gridBagConstraints.ipady = 3;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(3, 3, 3, 3);
        formPanel.add(nameLabel, gridBagConstraints);

        // Font style 1 is Font.BOLD.
        nameField.setFont(new Font("Tahoma", 1, 11));
        nameField.setMaximumSize(new Dimension(32767, 32767));
        nameField.setMinimumSize(new Dimension(200, 16));
        nameField.setPreferredSize(new Dimension(200, 16));
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.ipadx = 3;
        gridBagConstraints1.ipady = 3;
        gridBagConstraints1.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.insets = new Insets(3, 3, 3, 3);
        formPanel.add(nameField, gridBagConstraints1);

        locationLabel.setText(ResourceManager.getMessage("idLocation"));
        locationLabel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        locationLabel.setMaximumSize(new Dimension(32767, 32767));
        locationLabel.setMinimumSize(new Dimension(120, 16));
        locationLabel.setPreferredSize(new Dimension(120, 16));
        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 1;
        gridBagConstraints2.ipadx = 3;
        gridBagConstraints2.ipady = 3;
        gridBagConstraints2.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints2.insets = new Insets(3, 3, 3, 3);
        formPanel.add(locationLabel, gridBagConstraints2);

        locationField.setBackground(UIManager.getDefaults().getColor("Panel.background"));
        locationField.setMaximumSize(new Dimension(32767, 32767));
        locationField.setMinimumSize(new Dimension(200, 16));
        locationField.setPreferredSize(new Dimension(200, 16));
        GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
        gridBagConstraints3.gridx = 1;
        gridBagConstraints3.gridy = 1;
        gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints3.ipadx = 3;
        gridBagConstraints3.ipady = 3;
        gridBagConstraints3.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints3.weightx = 1.0;
        gridBagConstraints3.insets = new Insets(3, 3, 3, 3);
        formPanel.add(locationField, gridBagConstraints3);

        folderLabel.setText(ResourceManager.getMessage("idFolder"));
        folderLabel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        folderLabel.setMaximumSize(new Dimension(32767, 32767));
        folderLabel.setMinimumSize(new Dimension(120, 16));
        folderLabel.setPreferredSize(new Dimension(120, 16));
        GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
        gridBagConstraints4.gridx = 0;
        gridBagConstraints4.gridy = 2;
        gridBagConstraints4.ipadx = 3;
        gridBagConstraints4.ipady = 3;
        gridBagConstraints4.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints4.insets = new Insets(3, 3, 3, 3);
        formPanel.add(folderLabel, gridBagConstraints4);

        // Read-only because ProjectPathListener derives its text from the location and name.
        folderField.setEditable(false);
        folderField.setMaximumSize(new Dimension(32767, 32767));
        folderField.setMinimumSize(new Dimension(200, 16));
        folderField.setPreferredSize(new Dimension(200, 16));
        GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
        gridBagConstraints5.gridx = 1;
        gridBagConstraints5.gridy = 2;
        gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints5.ipadx = 3;
        gridBagConstraints5.ipady = 3;
        gridBagConstraints5.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints5.weightx = 1.0;
        gridBagConstraints5.insets = new Insets(3, 3, 3, 3);
        formPanel.add(folderField, gridBagConstraints5);

        descriptionLabel.setText(ResourceManager.getMessage("idDescription"));
        descriptionLabel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        descriptionLabel.setMaximumSize(new Dimension(32767, 32767));
        descriptionLabel.setMinimumSize(new Dimension(120, 16));
        descriptionLabel.setPreferredSize(new Dimension(120, 16));
        GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
        gridBagConstraints6.gridx = 0;
        gridBagConstraints6.gridy = 3;
        gridBagConstraints6.ipadx = 3;
        gridBagConstraints6.ipady = 3;
        // FIRST_LINE_START keeps this label at the top of the taller description row instead of
        // centred.
        gridBagConstraints6.anchor = GridBagConstraints.FIRST_LINE_START;
        gridBagConstraints6.insets = new Insets(3, 3, 3, 3);
        formPanel.add(descriptionLabel, gridBagConstraints6);

        descriptionScroll.setMinimumSize(new Dimension(200, 16));
        descriptionScroll.setPreferredSize(new Dimension(200, 16));

        // Not editable, disabled and not focusable, so setDescription is the only code that
        // changes this text.
        descriptionField.setEditable(false);
        descriptionField.setBackground(UIManager.getDefaults().getColor("Panel.background"));
        descriptionField.setFont(new Font("Tahoma", 0, 11));
        descriptionField.setLineWrap(true);
        descriptionField.setWrapStyleWord(true);
        descriptionField.setBorder(null);
        descriptionField.setEnabled(false);
        descriptionField.setFocusable(false);
        descriptionField.setMaximumSize(new Dimension(32767, 32767));
        descriptionField.setMinimumSize(new Dimension(200, 16));
        descriptionField.setPreferredSize(new Dimension(200, 16));
        descriptionScroll.setViewportView(descriptionField);
        
        GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
        gridBagConstraints7.gridx = 1;
        gridBagConstraints7.gridy = 3;
        gridBagConstraints7.fill = GridBagConstraints.BOTH;
        gridBagConstraints7.ipadx = 3;
        gridBagConstraints7.ipady = 3;
        gridBagConstraints7.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints7.weightx = 1.0;
        gridBagConstraints7.weighty = 1.0;
        gridBagConstraints7.insets = new Insets(3, 3, 3, 3);
        formPanel.add(descriptionScroll, gridBagConstraints7);

        // Shows bold red text. Its initial message uses the same key that updateStatusDisplay uses
        // for STATUS_NOT_FOUND.
        statusLabel.setFont(new Font("Tahoma", 1, 11));
        statusLabel.setForeground(new Color(255, 0, 0));
        statusLabel.setHorizontalAlignment(SwingConstants.LEFT);
        statusLabel.setText(ResourceManager.getMessage("idAreYouSureRemoveProject"));
        statusLabel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        statusLabel.setMaximumSize(new Dimension(32767, 32767));
        statusLabel.setMinimumSize(new Dimension(200, 16));
        statusLabel.setPreferredSize(new Dimension(200, 16));
        GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
        gridBagConstraints8.gridx = 1;
        gridBagConstraints8.gridy = 4;
        gridBagConstraints8.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints8.ipadx = 3;
        gridBagConstraints8.ipady = 3;
        gridBagConstraints8.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints8.weightx = 1.0;
        gridBagConstraints8.insets = new Insets(3, 3, 3, 3);
        formPanel.add(statusLabel, gridBagConstraints8);
        statusLabel.getAccessibleContext().setAccessibleDescription("");

        // formPanel occupies the single cell of this panel and fills it in both directions with a
        // 5-pixel margin.
        GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
        gridBagConstraints9.gridx = 0;
        gridBagConstraints9.gridy = 0;
        gridBagConstraints9.fill = GridBagConstraints.BOTH;
        gridBagConstraints9.ipadx = 3;
        gridBagConstraints9.ipady = 3;
        gridBagConstraints9.weightx = 1.0;
        gridBagConstraints9.weighty = 1.0;
        gridBagConstraints9.insets = new Insets(5, 5, 5, 5);
        add(formPanel, gridBagConstraints9);

    }
    
    /**
     * initComponents creates these components, and the constructor needs them set before it
     * configures fonts, documents and listeners.
     */
    private JScrollPane descriptionScroll;
    private JLabel statusLabel;
    private JLabel descriptionLabel;
    private JLabel folderLabel;
    private JLabel locationLabel;
    private JLabel nameLabel;
    private JPanel formPanel;
    private JTextArea descriptionField;
    private JTextField folderField;
    private JTextField locationField;
    private JTextField nameField;
    
}
