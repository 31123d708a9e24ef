package gui.conversion;

import business.Drive;
import business.Network;
import business.Node;
import business.Parameter;
import business.application.UserSettingConverter;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DecimalFormat;
import java.time.LocalDate;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Pattern;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollBar;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.border.Border;
import javax.swing.event.ChangeEvent;

import app.model.Project;
import app.project.UserSettingsFile;
import gui.filechooser.ProjectManager;
import gui.main.MainFrame;
import gui.util.GuiUtils;
import gui.util.SwingLayoutUtils;
import main.Application;
import resources.ResourceManager;
import ui.UiConstants;

/**
 * The panel passes itself to every listener and worker it creates. Its package-private fields can
 * be reached from those classes, while the private ones change only inside the methods of this
 * class.
 */
public class ConvertProjectPanel extends JPanel {

    // <editor-fold defaultstate="collapsed" desc="Fields">
    protected String sourceFolder;
    /**
     * Only read, for its name, which fills the source name label and through it the source path
     * and the proposed target name.
     */
    private final Project project;
    /**
     * Its model, version text, feature text, extra info, extra options and node address feed the
     * labels, the log header and the network node that takes its place.
     */
    final Drive sourceDrive;
    /**
     * Stays null until saveProject returns normally. startConversion treats null as a failed save,
     * and getConvertedProject returns the field as it is.
     */
    private Project convertedProject;
    /**
     * Null until saveNetworkNode gets the new node's drive, and set back to null when addNode
     * fails. startConversion stops on null before the project is saved.
     */
    Drive targetDrive;
    /**
     * Filled by copyProjectFiles in the same loop iteration that fills parTargetPaths, so index i
     * of both lists names the same file before and after conversion.
     */
    final ArrayList parFiles;
    /**
     * Paths of the non-parameter entries. copyProjectFiles removes each of them from the open
     * project once its scan is done.
     */
    private final ArrayList otherFiles;
    final ArrayList parTargetPaths;
    /**
     * These two lists are what onShowSourceFiles and onShowTargetFiles hand to the log viewer.
     */
    final ArrayList sourceItems;
    final ArrayList targetItems;
    final ArrayList allItems;
    /**
     * Width of each parameter-name column in the report. padOrTruncate pads shorter text with
     * spaces and cuts text of 30 or more characters to 26 characters followed by an ellipsis and a
     * space.
     */
    private static final int LINE_WIDTH = 30;
    /**
     * Built by buildLogHeader during startConversion and written first by writeLog and
     * writeErrorLog. saveProject also stores it as the saved project's location text.
     */
    private String reportHeader;
    /**
     * Body text that writeLog puts after the header.
     */
    final StringBuilder logBuilder;
    /**
     * Body text that writeErrorLog puts after the header. createTargetFolder appends its failure
     * messages here, each ended with CRLF.
     */
    final StringBuilder errorBuilder;
    /**
     * Projects root read once from the application settings. Every source, target and candidate
     * path in this class is this root, the file separator and a project name.
     */
    private final String projectsPath;
    /**
     * DecimalFormat pattern that pads parameter numbers to at least four digits, so number 12 is
     * printed as P0012.
     */
    private static final String NUMBER_FORMAT = "0000"; // NON-NLS
    /**
     * Final and set to false in the constructor, so it keeps that value for the panel's whole
     * life.
     */
    final boolean busy;
    /**
     * Created once in the constructor. loadFirmwareOptions detaches it from the firmware box
     * before clearing the box.
     */
    final ActionListener comboListener;
    String selectedFirmware;
    String selectedAccessory;
    /**
     * Worker of the latest firmware load, kept so that a later request can cancel it.
     */
    private SwingWorker optionsLoader;
    /**
     * Worker of the latest load started by loadRatingOptions, kept so that the next rating request
     * can cancel it.
     */
    private SwingWorker accessoryLoader;
    /**
     * Drive model whose firmware load is in flight, or null. loadFirmwareOptions compares it with
     * the requested model so the same load is not started twice.
     */
    private String loadingFirmware;
    /**
     * Key of the rating load in flight: firmware version and rated current joined by one space.
     * Null when no load is running or the last one was cancelled.
     */
    private String loadingRating;
    /**
     * Model whose firmware list counts as loaded. loadFirmwareOptions clears it whenever it starts
     * a new load and reads it to avoid reloading the same list.
     */
    String loadedFirmware;
    /**
     * Same key format as loadingRating. updateConvertAction enables the convert action only while
     * this is non-null.
     */
    String loadedRating;
    private Action convertAction;
    private String networkTag;
    private String sourceDriveType;
    private String targetFirmware;
    private String targetVoltage;
    private String targetCurrent;
    private String targetAccessory;
    private String targetAccessoryFirmware;
    /**
     * Accessory name and accessory firmware taken from the source drive's first extra option. Both
     * are null when the drive has no extra options, and they fill the source accessory labels.
     */
    String sourceAccessory;
    String sourceAccessoryFirmware;
    /**
     * Used together with loadingAccessory for accessory models, the way loadedFirmware and
     * loadingFirmware are used for drive models.
     */
    String loadedAccessory;
    private String loadingAccessory;
    /**
     * Worker of the latest accessory-firmware load, cancelled when a different accessory model is
     * requested.
     */
    private SwingWorker accessoryOptionsLoader;
    final AccessorySelectionHandler convertListener;
    private Action accessoryAction;
    private JScrollBar scrollBar;
    private JButton convertButton;
    JButton fullLogButton;
    JButton simplifiedLogButton;
    JCheckBox fillFieldsCheckBox;
    JComboBox targetAccessoryBox;
    JComboBox targetAccessoryFirmwareBox;
    JComboBox targetFirmwareBox;
    JComboBox targetRatingBox;
    private JLabel convertStatusLabel;
    private JLabel descriptionLabel;
    JLabel fullLogLabel;
    JLabel resultLabel;
    JLabel simplifiedLogLabel;
    private JLabel sourceAccessoryValue;
    private JLabel sourceAccessoryFirmwareValue;
    private JLabel sourceAccessoryFirmwareLabel;
    private JLabel sourceAccessoryLabel;
    private JLabel sourceAccessoryWarning;
    private JLabel sourceDriveValue;
    private JLabel sourceDriveLabel;
    private JLabel sourceRatingWarning;
    private JLabel sourceFirmwareValue;
    private JLabel sourceFirmwareLabel;
    private JLabel sourceProjectWarning;
    private JLabel sourceProjectNameValue;
    private JLabel sourceProjectNameLabel;
    private JLabel sourceProjectPathValue;
    private JLabel sourceProjectPathLabel;
    private JLabel sourceRatingValue;
    private JLabel sourceRatingLabel;
    private JLabel stepsLabel;
    private JLabel targetAccessoryFirmwareLabel;
    private JLabel targetAccessoryLabel;
    JLabel targetAccessoryWarning;
    private JLabel targetDriveValue;
    private JLabel targetDriveLabel;
    JLabel targetRatingWarning;
    private JLabel targetFirmwareLabel;
    private JLabel targetProjectWarning;
    private JLabel targetProjectNameLabel;
    private JLabel targetProjectPathValue;
    private JLabel targetProjectPathLabel;
    private JLabel targetRatingLabel;
    private JLabel convertWarningText;
    private JLabel warningLabel;
    private JPanel descriptionPanel;
    private JPanel stepsPanel;
    private JPanel sourceProjectPanel;
    private JPanel targetProjectPanel;
    private JPanel sourceDrivePanel;
    private JPanel targetDrivePanel;
    private JPanel sourceAccessoryPanel;
    private JPanel targetAccessoryPanel;
    private JPanel convertPanel;
    private JPanel resultPanel;
    JProgressBar progressBar;
    private JTextField targetProjectNameField; // End of variables declaration//GEN-END:variables
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Constructor">
    public ConvertProjectPanel(Project project,
                               Drive sourceDrive) {
        // The components have to exist before any step below sets their texts, models or enabled
        // state.
        initComponents();
        SwingLayoutUtils.setPanelPreferredSize(this, 1100, 650);
        this.sourceFolder = ProjectManager.getCurrentProject().getFilePath();
        this.sourceDrive = sourceDrive;
        this.targetDrive = null;
        this.project = project;
        this.convertedProject = null;

        this.busy = false;

        // Copy of the drive's extra options. Only whether it is empty and its first element matter
        // here.
        ArrayList temp = new ArrayList(this.sourceDrive.getExtraOptions());
        // Only the first installed accessory of the original drive is shown
        if (!temp.isEmpty()) {
            // The found option text must hold at least two space-separated words. The first
            // becomes the accessory name and the second its firmware, so a text "ABC 1.00" gives
            // accessory ABC with firmware 1.00.
            String item = this.sourceDrive.findExtraOption((String) temp.get(0));
            this.sourceAccessory = item.split(" ")[0];
            this.sourceAccessoryFirmware = item.split(" ")[1];
        }

        // Both listeners exist before loadFirmwareOptions runs, because that method detaches
        // comboListener from the firmware box.
        this.comboListener = new NameCorrectionListener(this);
        this.convertListener = new AccessorySelectionHandler(this);

        // projectsPath must be set before refreshLabels, since the source path label,
        // generateTargetName and validateTargetName all build paths from it.
        StringBuilder builder = new StringBuilder();
        builder.append(Application.getSettings().getProjectsPath());
        this.projectsPath = builder.toString();

        this.logBuilder = new StringBuilder();
        this.errorBuilder = new StringBuilder();

        this.parFiles = new ArrayList();
        this.otherFiles = new ArrayList();
        this.parTargetPaths = new ArrayList();
        this.sourceItems = new ArrayList();
        this.targetItems = new ArrayList();
        this.allItems = new ArrayList();

        // Runs after sourceAccessory, sourceAccessoryFirmware and projectsPath are set, because
        // the label setters read all three.
        refreshLabels();

        SwingLayoutUtils.applyComponentBorders(this);

        // Starts the firmware list for the source model. The target drive keeps that model, as
        // setTargetDriveTexts shows.
        loadFirmwareOptions(this.sourceDrive.getModel());
        // Accessory lists are loaded only for the model named in this comparison. For any other
        // model both accessory boxes are emptied and disabled, so collectTargetInfo records no
        // accessory and buildLogHeader skips the accessory lines, since both test the accessory
        // firmware box's item count.
        if (!this.sourceDrive.getModel().equals("CFW-11")) {
            this.sourceAccessoryWarning.setText(ResourceManager.getMessage("idAccessoryNotAvailable"));
            this.targetAccessoryBox.removeAllItems();
            this.targetAccessoryBox.setEnabled(false);
            this.targetAccessoryWarning.setText(ResourceManager.getMessage("idAccessoryNotAvailable"));
            // Overrides the red foreground that initComponents gives this warning.
            this.targetAccessoryWarning.setForeground(Color.BLACK);
            this.targetAccessoryFirmwareBox.removeAllItems();
            this.targetAccessoryFirmwareBox.setEnabled(false);
        } else {
            loadAccessoryOptions();
        }
    }
    // </editor-fold>  

    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {//GEN-BEGIN:initComponents

        scrollBar = new JScrollBar();
        descriptionPanel = new JPanel();
        descriptionLabel = new JLabel();
        stepsPanel = new JPanel();
        stepsLabel = new JLabel();
        fillFieldsCheckBox = new JCheckBox();
        sourceProjectPanel = new JPanel();
        sourceProjectNameLabel = new JLabel();
        sourceProjectNameValue = new JLabel();
        sourceProjectPathLabel = new JLabel();
        sourceProjectPathValue = new JLabel();
        sourceProjectWarning = new JLabel();
        targetProjectPanel = new JPanel();
        targetProjectNameLabel = new JLabel();
        targetProjectNameField = new JTextField();
        targetProjectPathLabel = new JLabel();
        targetProjectPathValue = new JLabel();
        targetProjectWarning = new JLabel();
        sourceDrivePanel = new JPanel();
        sourceDriveLabel = new JLabel();
        sourceDriveValue = new JLabel();
        sourceFirmwareLabel = new JLabel();
        sourceFirmwareValue = new JLabel();
        sourceRatingLabel = new JLabel();
        sourceRatingValue = new JLabel();
        sourceRatingWarning = new JLabel();
        targetDrivePanel = new JPanel();
        targetDriveLabel = new JLabel();
        targetDriveValue = new JLabel();
        targetFirmwareLabel = new JLabel();
        targetFirmwareBox = new JComboBox<>();
        targetRatingLabel = new JLabel();
        targetRatingBox = new JComboBox<>();
        targetRatingWarning = new JLabel();
        sourceAccessoryPanel = new JPanel();
        sourceAccessoryLabel = new JLabel();
        sourceAccessoryFirmwareLabel = new JLabel();
        sourceAccessoryValue = new JLabel();
        sourceAccessoryFirmwareValue = new JLabel();
        sourceAccessoryWarning = new JLabel();
        targetAccessoryPanel = new JPanel();
        targetAccessoryLabel = new JLabel();
        targetAccessoryFirmwareLabel = new JLabel();
        targetAccessoryBox = new JComboBox<>();
        targetAccessoryFirmwareBox = new JComboBox<>();
        targetAccessoryWarning = new JLabel();
        convertPanel = new JPanel();
        warningLabel = new JLabel();
        convertWarningText = new JLabel();
        convertButton = new JButton();
        convertStatusLabel = new JLabel();
        resultPanel = new JPanel();
        resultLabel = new JLabel();
        fullLogButton = new JButton();
        fullLogLabel = new JLabel();
        progressBar = new JProgressBar();
        simplifiedLogButton = new JButton();
        simplifiedLogLabel = new JLabel();

        setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        setMinimumSize(new Dimension(700, 650));
        setPreferredSize(new Dimension(700, 650));
        // The ten titled sections fill a five-row, two-column grid in the order they are added:
        // description and steps, source and target project, source and target drive, source and
        // target accessory, then convert and result.
        setLayout(new GridLayout(5, 2, 6, 6));

        // refreshLabels, which the constructor calls right after this method, overwrites every
        // section title and every caption text given here.
        descriptionPanel.setBorder(BorderFactory.createTitledBorder("1"));
        descriptionPanel.setLayout(new GridBagLayout());

        descriptionLabel.setText("jlDescription");
        descriptionLabel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        descriptionLabel.setMaximumSize(new Dimension(32767, 32767));
        descriptionLabel.setMinimumSize(new Dimension(140, 16));
        descriptionLabel.setPreferredSize(new Dimension(140, 16));

        // Each child gets its own constraints object. The description label fills its whole
        // section in both directions.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 3;
        gridBagConstraints.ipady = 3;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(3, 3, 3, 3);
        descriptionPanel.add(descriptionLabel, gridBagConstraints);

        add(descriptionPanel);

        stepsPanel.setBorder(BorderFactory.createTitledBorder("2"));
        GridBagLayout stepsPanelLayout = new GridBagLayout();
        // Rows 0 and 2 hold the steps label and the check box. Row 1 has a minimum height of 5
        // pixels and acts as the gap between them.
        stepsPanelLayout.columnWidths = new int[]{0};
        stepsPanelLayout.rowHeights = new int[]{0, 5, 0};
        stepsPanel.setLayout(stepsPanelLayout);

        stepsLabel.setText("jlSteps");
        stepsLabel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        stepsLabel.setMaximumSize(new Dimension(32767, 32767));
        stepsLabel.setMinimumSize(new Dimension(140, 64));
        stepsLabel.setPreferredSize(new Dimension(140, 64));

        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.ipadx = 3;
        gridBagConstraints1.ipady = 3;
        gridBagConstraints1.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.weighty = 1.0;
        gridBagConstraints1.insets = new Insets(3, 3, 1, 3);
        stepsPanel.add(stepsLabel, gridBagConstraints1);

        fillFieldsCheckBox.setMaximumSize(new Dimension(32767, 32767));
        fillFieldsCheckBox.setMinimumSize(new Dimension(40, 23));
        fillFieldsCheckBox.setPreferredSize(new Dimension(140, 23));
        fillFieldsCheckBox.addActionListener(new ThirdRelayListener(this));

        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 2;
        gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints2.ipadx = 2;
        gridBagConstraints2.ipady = 2;
        gridBagConstraints2.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints2.insets = new Insets(1, 3, 1, 3);
        stepsPanel.add(fillFieldsCheckBox, gridBagConstraints2);

        add(stepsPanel);

        sourceProjectPanel.setBorder(BorderFactory.createTitledBorder("Source Project ***"));
        sourceProjectPanel.setLayout(new GridBagLayout());

        sourceProjectNameLabel.setText("jlSourceProjectNameLabel");
        sourceProjectNameLabel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        sourceProjectNameLabel.setMaximumSize(new Dimension(140, 16));
        sourceProjectNameLabel.setMinimumSize(new Dimension(140, 16));
        sourceProjectNameLabel.setPreferredSize(new Dimension(140, 16));

        GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
        gridBagConstraints3.gridx = 0;
        gridBagConstraints3.gridy = 0;
        gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints3.ipadx = 3;
        gridBagConstraints3.ipady = 3;
        gridBagConstraints3.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints3.insets = new Insets(3, 3, 3, 3);
        sourceProjectPanel.add(sourceProjectNameLabel, gridBagConstraints3);

        sourceProjectNameValue.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        sourceProjectNameValue.setMaximumSize(new Dimension(32767, 32767));
        sourceProjectNameValue.setMinimumSize(new Dimension(140, 16));
        sourceProjectNameValue.setPreferredSize(new Dimension(140, 16));

        GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
        gridBagConstraints4.gridx = 1;
        gridBagConstraints4.gridy = 0;
        gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints4.ipadx = 3;
        gridBagConstraints4.ipady = 3;
        gridBagConstraints4.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints4.weightx = 0.8;
        gridBagConstraints4.insets = new Insets(3, 3, 3, 3);
        sourceProjectPanel.add(sourceProjectNameValue, gridBagConstraints4);

        sourceProjectPathLabel.setText("jlSourceProjectPathLabel");
        sourceProjectPathLabel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        sourceProjectPathLabel.setMaximumSize(new Dimension(140, 16));
        sourceProjectPathLabel.setMinimumSize(new Dimension(140, 16));
        sourceProjectPathLabel.setPreferredSize(new Dimension(140, 16));

        GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
        gridBagConstraints5.gridx = 0;
        gridBagConstraints5.gridy = 1;
        gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints5.ipadx = 3;
        gridBagConstraints5.ipady = 3;
        gridBagConstraints5.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints5.insets = new Insets(3, 3, 3, 3);
        sourceProjectPanel.add(sourceProjectPathLabel, gridBagConstraints5);

        sourceProjectPathValue.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        sourceProjectPathValue.setMaximumSize(new Dimension(32767, 32767));
        sourceProjectPathValue.setMinimumSize(new Dimension(140, 16));
        sourceProjectPathValue.setPreferredSize(new Dimension(140, 16));

        GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
        gridBagConstraints6.gridx = 1;
        gridBagConstraints6.gridy = 1;
        gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints6.ipadx = 3;
        gridBagConstraints6.ipady = 3;
        gridBagConstraints6.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints6.weightx = 0.8;
        gridBagConstraints6.insets = new Insets(3, 3, 3, 3);
        sourceProjectPanel.add(sourceProjectPathValue, gridBagConstraints6);

        sourceProjectWarning.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        sourceProjectWarning.setMaximumSize(new Dimension(40, 16));
        sourceProjectWarning.setMinimumSize(new Dimension(40, 16));
        sourceProjectWarning.setPreferredSize(new Dimension(140, 16));

        // The warning spans both columns under the name and path rows, as the other sections'
        // warnings do.
        GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
        gridBagConstraints7.gridx = 0;
        gridBagConstraints7.gridy = 2;
        gridBagConstraints7.gridwidth = 2;
        gridBagConstraints7.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints7.ipadx = 3;
        gridBagConstraints7.ipady = 3;
        gridBagConstraints7.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints7.insets = new Insets(3, 3, 3, 3);
        sourceProjectPanel.add(sourceProjectWarning, gridBagConstraints7);

        add(sourceProjectPanel);

        targetProjectPanel.setBorder(BorderFactory.createTitledBorder("Target Project ***"));
        targetProjectPanel.setLayout(new GridBagLayout());

        targetProjectNameLabel.setText("jlTargetProjectNameLabel");
        targetProjectNameLabel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        targetProjectNameLabel.setMaximumSize(new Dimension(140, 16));
        targetProjectNameLabel.setMinimumSize(new Dimension(140, 16));
        targetProjectNameLabel.setPreferredSize(new Dimension(140, 16));

        GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
        gridBagConstraints8.gridx = 0;
        gridBagConstraints8.gridy = 0;
        gridBagConstraints8.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints8.ipadx = 3;
        gridBagConstraints8.ipady = 3;
        gridBagConstraints8.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints8.insets = new Insets(3, 3, 3, 3);
        targetProjectPanel.add(targetProjectNameLabel, gridBagConstraints8);

        targetProjectNameField.setMaximumSize(new Dimension(32767, 32767));
        targetProjectNameField.setMinimumSize(new Dimension(140, 16));
        targetProjectNameField.setPreferredSize(new Dimension(140, 16));

        GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
        gridBagConstraints9.gridx = 1;
        gridBagConstraints9.gridy = 0;
        gridBagConstraints9.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints9.ipadx = 3;
        gridBagConstraints9.ipady = 3;
        gridBagConstraints9.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints9.weightx = 0.8;
        gridBagConstraints9.insets = new Insets(3, 3, 3, 3);
        targetProjectPanel.add(targetProjectNameField, gridBagConstraints9);

        targetProjectPathLabel.setText("jlTargetProjectPathLabel");
        targetProjectPathLabel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        targetProjectPathLabel.setMaximumSize(new Dimension(140, 16));
        targetProjectPathLabel.setMinimumSize(new Dimension(140, 16));
        targetProjectPathLabel.setPreferredSize(new Dimension(140, 16));

        GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
        gridBagConstraints10.gridx = 0;
        gridBagConstraints10.gridy = 1;
        gridBagConstraints10.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints10.ipadx = 3;
        gridBagConstraints10.ipady = 3;
        gridBagConstraints10.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints10.insets = new Insets(3, 3, 3, 3);
        targetProjectPanel.add(targetProjectPathLabel, gridBagConstraints10);

        targetProjectPathValue.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        targetProjectPathValue.setMaximumSize(new Dimension(32767, 32767));
        targetProjectPathValue.setMinimumSize(new Dimension(140, 16));
        targetProjectPathValue.setPreferredSize(new Dimension(140, 16));

        GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
        gridBagConstraints11.gridx = 1;
        gridBagConstraints11.gridy = 1;
        gridBagConstraints11.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints11.ipadx = 3;
        gridBagConstraints11.ipady = 3;
        gridBagConstraints11.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints11.weightx = 0.8;
        gridBagConstraints11.insets = new Insets(3, 3, 3, 3);
        targetProjectPanel.add(targetProjectPathValue, gridBagConstraints11);

        // Target warnings start red, and the constructor turns the accessory warning black for
        // models without accessory lists.
        targetProjectWarning.setForeground(new Color(255, 0, 0));
        targetProjectWarning.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        targetProjectWarning.setMaximumSize(new Dimension(32767, 32767));
        targetProjectWarning.setMinimumSize(new Dimension(40, 16));
        targetProjectWarning.setPreferredSize(new Dimension(140, 16));

        GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
        gridBagConstraints12.gridx = 0;
        gridBagConstraints12.gridy = 2;
        gridBagConstraints12.gridwidth = 2;
        gridBagConstraints12.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints12.ipadx = 3;
        gridBagConstraints12.ipady = 3;
        gridBagConstraints12.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints12.insets = new Insets(3, 3, 3, 3);
        targetProjectPanel.add(targetProjectWarning, gridBagConstraints12);

        add(targetProjectPanel);

        sourceDrivePanel.setBorder(BorderFactory.createTitledBorder("Source Drive ***"));
        sourceDrivePanel.setLayout(new GridBagLayout());

        sourceDriveLabel.setText("jlSourceDriveLabel");
        sourceDriveLabel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        sourceDriveLabel.setMaximumSize(new Dimension(140, 16));
        sourceDriveLabel.setMinimumSize(new Dimension(140, 16));
        sourceDriveLabel.setPreferredSize(new Dimension(140, 16));

        GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
        gridBagConstraints13.gridx = 0;
        gridBagConstraints13.gridy = 0;
        gridBagConstraints13.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints13.ipadx = 3;
        gridBagConstraints13.ipady = 3;
        gridBagConstraints13.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints13.insets = new Insets(3, 3, 3, 3);
        sourceDrivePanel.add(sourceDriveLabel, gridBagConstraints13);

        sourceDriveValue.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        sourceDriveValue.setMaximumSize(new Dimension(32767, 32767));
        sourceDriveValue.setMinimumSize(new Dimension(140, 16));
        sourceDriveValue.setPreferredSize(new Dimension(140, 16));

        GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
        gridBagConstraints14.gridx = 1;
        gridBagConstraints14.gridy = 0;
        gridBagConstraints14.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints14.ipadx = 3;
        gridBagConstraints14.ipady = 3;
        gridBagConstraints14.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints14.weightx = 0.8;
        gridBagConstraints14.insets = new Insets(3, 3, 3, 3);
        sourceDrivePanel.add(sourceDriveValue, gridBagConstraints14);

        sourceFirmwareLabel.setText("jlSourceFirmwareVersionLabel");
        sourceFirmwareLabel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        sourceFirmwareLabel.setMaximumSize(new Dimension(140, 16));
        sourceFirmwareLabel.setMinimumSize(new Dimension(140, 16));
        sourceFirmwareLabel.setPreferredSize(new Dimension(140, 16));

        GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
        gridBagConstraints15.gridx = 0;
        gridBagConstraints15.gridy = 1;
        gridBagConstraints15.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints15.ipadx = 3;
        gridBagConstraints15.ipady = 3;
        gridBagConstraints15.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints15.insets = new Insets(3, 3, 3, 3);
        sourceDrivePanel.add(sourceFirmwareLabel, gridBagConstraints15);

        sourceFirmwareValue.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        sourceFirmwareValue.setMaximumSize(new Dimension(32767, 32767));
        sourceFirmwareValue.setMinimumSize(new Dimension(140, 16));
        sourceFirmwareValue.setPreferredSize(new Dimension(140, 16));

        GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
        gridBagConstraints16.gridx = 1;
        gridBagConstraints16.gridy = 1;
        gridBagConstraints16.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints16.ipadx = 3;
        gridBagConstraints16.ipady = 3;
        gridBagConstraints16.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints16.weightx = 0.8;
        gridBagConstraints16.insets = new Insets(3, 3, 3, 3);
        sourceDrivePanel.add(sourceFirmwareValue, gridBagConstraints16);

        sourceRatingLabel.setText("jlSourceRatedVoltageCurrentLabel");
        sourceRatingLabel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        sourceRatingLabel.setMaximumSize(new Dimension(140, 16));
        sourceRatingLabel.setMinimumSize(new Dimension(140, 16));
        sourceRatingLabel.setPreferredSize(new Dimension(140, 16));

        GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
        gridBagConstraints17.gridx = 0;
        gridBagConstraints17.gridy = 2;
        gridBagConstraints17.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints17.ipadx = 3;
        gridBagConstraints17.ipady = 3;
        gridBagConstraints17.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints17.insets = new Insets(3, 3, 3, 3);
        sourceDrivePanel.add(sourceRatingLabel, gridBagConstraints17);

        sourceRatingValue.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        sourceRatingValue.setMaximumSize(new Dimension(32767, 32767));
        sourceRatingValue.setMinimumSize(new Dimension(140, 16));
        sourceRatingValue.setPreferredSize(new Dimension(140, 16));

        GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
        gridBagConstraints18.gridx = 1;
        gridBagConstraints18.gridy = 2;
        gridBagConstraints18.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints18.ipadx = 3;
        gridBagConstraints18.ipady = 3;
        gridBagConstraints18.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints18.weightx = 0.8;
        gridBagConstraints18.insets = new Insets(3, 3, 3, 3);
        sourceDrivePanel.add(sourceRatingValue, gridBagConstraints18);

        sourceRatingWarning.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        sourceRatingWarning.setMaximumSize(new Dimension(32767, 32767));
        sourceRatingWarning.setMinimumSize(new Dimension(40, 16));
        sourceRatingWarning.setPreferredSize(new Dimension(140, 16));

        GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
        gridBagConstraints19.gridx = 0;
        gridBagConstraints19.gridy = 3;
        gridBagConstraints19.gridwidth = 2;
        gridBagConstraints19.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints19.ipadx = 3;
        gridBagConstraints19.ipady = 3;
        gridBagConstraints19.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints19.insets = new Insets(3, 3, 3, 3);
        sourceDrivePanel.add(sourceRatingWarning, gridBagConstraints19);

        add(sourceDrivePanel);

        targetDrivePanel.setBorder(BorderFactory.createTitledBorder("Target Drive ***"));
        targetDrivePanel.setLayout(new GridBagLayout());

        targetDriveLabel.setText("jlTargetDriveLabel");
        targetDriveLabel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        targetDriveLabel.setMaximumSize(new Dimension(140, 16));
        targetDriveLabel.setMinimumSize(new Dimension(140, 16));
        targetDriveLabel.setPreferredSize(new Dimension(140, 16));

        GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
        gridBagConstraints20.gridx = 0;
        gridBagConstraints20.gridy = 0;
        gridBagConstraints20.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints20.ipadx = 3;
        gridBagConstraints20.ipady = 3;
        gridBagConstraints20.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints20.insets = new Insets(3, 3, 3, 3);
        targetDrivePanel.add(targetDriveLabel, gridBagConstraints20);

        targetDriveValue.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        targetDriveValue.setMaximumSize(new Dimension(32767, 32767));
        targetDriveValue.setMinimumSize(new Dimension(140, 16));
        targetDriveValue.setPreferredSize(new Dimension(140, 16));

        GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
        gridBagConstraints21.gridx = 1;
        gridBagConstraints21.gridy = 0;
        gridBagConstraints21.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints21.ipadx = 3;
        gridBagConstraints21.ipady = 3;
        gridBagConstraints21.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints21.weightx = 0.8;
        gridBagConstraints21.insets = new Insets(3, 3, 3, 3);
        targetDrivePanel.add(targetDriveValue, gridBagConstraints21);

        targetFirmwareLabel.setText("jlTargetFirmwareVersionLabel");
        targetFirmwareLabel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        targetFirmwareLabel.setMaximumSize(new Dimension(140, 16));
        targetFirmwareLabel.setMinimumSize(new Dimension(140, 16));
        targetFirmwareLabel.setPreferredSize(new Dimension(140, 16));

        GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
        gridBagConstraints22.gridx = 0;
        gridBagConstraints22.gridy = 1;
        gridBagConstraints22.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints22.ipadx = 3;
        gridBagConstraints22.ipady = 3;
        gridBagConstraints22.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints22.insets = new Insets(3, 3, 3, 3);
        targetDrivePanel.add(targetFirmwareLabel, gridBagConstraints22);

        // Each target combo box starts with four dummy items. They are cleared by the matching
        // load method (loadFirmwareOptions, loadRatingOptions, loadAccessoryOptions,
        // loadAccessoryFirmwareOptions) or, for the accessory boxes of other models, by the
        // constructor.
        targetFirmwareBox.setModel(new DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        targetFirmwareBox.setMinimumSize(new Dimension(56, 16));
        targetFirmwareBox.setPreferredSize(new Dimension(56, 16));

        GridBagConstraints gridBagConstraints23 = new GridBagConstraints();
        gridBagConstraints23.gridx = 1;
        gridBagConstraints23.gridy = 1;
        gridBagConstraints23.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints23.ipadx = 3;
        gridBagConstraints23.ipady = 3;
        gridBagConstraints23.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints23.weightx = 0.8;
        gridBagConstraints23.insets = new Insets(3, 3, 3, 3);
        targetDrivePanel.add(targetFirmwareBox, gridBagConstraints23);

        targetRatingLabel.setText("jlTargetRatedVoltageCurrentLabel");
        targetRatingLabel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        targetRatingLabel.setMaximumSize(new Dimension(140, 16));
        targetRatingLabel.setMinimumSize(new Dimension(140, 16));
        targetRatingLabel.setPreferredSize(new Dimension(140, 16));

        GridBagConstraints gridBagConstraints24 = new GridBagConstraints();
        gridBagConstraints24.gridx = 0;
        gridBagConstraints24.gridy = 2;
        gridBagConstraints24.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints24.ipadx = 3;
        gridBagConstraints24.ipady = 3;
        gridBagConstraints24.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints24.insets = new Insets(3, 3, 3, 3);
        targetDrivePanel.add(targetRatingLabel, gridBagConstraints24);

        targetRatingBox.setModel(new DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        targetRatingBox.setMinimumSize(new Dimension(56, 16));
        targetRatingBox.setPreferredSize(new Dimension(56, 16));

        GridBagConstraints gridBagConstraints25 = new GridBagConstraints();
        gridBagConstraints25.gridx = 1;
        gridBagConstraints25.gridy = 2;
        gridBagConstraints25.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints25.ipadx = 3;
        gridBagConstraints25.ipady = 3;
        gridBagConstraints25.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints25.weightx = 0.8;
        gridBagConstraints25.insets = new Insets(3, 3, 3, 3);
        targetDrivePanel.add(targetRatingBox, gridBagConstraints25);

        targetRatingWarning.setForeground(new Color(255, 0, 0));
        targetRatingWarning.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        targetRatingWarning.setMaximumSize(new Dimension(32767, 32767));
        targetRatingWarning.setMinimumSize(new Dimension(40, 16));
        targetRatingWarning.setPreferredSize(new Dimension(140, 16));

        GridBagConstraints gridBagConstraints26 = new GridBagConstraints();
        gridBagConstraints26.gridx = 0;
        gridBagConstraints26.gridy = 3;
        gridBagConstraints26.gridwidth = 2;
        gridBagConstraints26.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints26.ipadx = 3;
        gridBagConstraints26.ipady = 3;
        gridBagConstraints26.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints26.insets = new Insets(3, 3, 3, 3);
        targetDrivePanel.add(targetRatingWarning, gridBagConstraints26);

        add(targetDrivePanel);

        sourceAccessoryPanel.setBorder(BorderFactory.createTitledBorder("Source Accessory ***"));
        sourceAccessoryPanel.setLayout(new GridBagLayout());

        sourceAccessoryLabel.setText("jlSourceAccessoryLabel");
        sourceAccessoryLabel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        sourceAccessoryLabel.setMaximumSize(new Dimension(140, 16));
        sourceAccessoryLabel.setMinimumSize(new Dimension(140, 16));
        sourceAccessoryLabel.setPreferredSize(new Dimension(140, 16));

        GridBagConstraints gridBagConstraints27 = new GridBagConstraints();
        gridBagConstraints27.gridx = 0;
        gridBagConstraints27.gridy = 0;
        gridBagConstraints27.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints27.ipadx = 3;
        gridBagConstraints27.ipady = 3;
        gridBagConstraints27.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints27.insets = new Insets(3, 3, 3, 3);
        sourceAccessoryPanel.add(sourceAccessoryLabel, gridBagConstraints27);

        sourceAccessoryFirmwareLabel.setText("jlSourceAccessoryFirwareVersionLabel");
        sourceAccessoryFirmwareLabel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        sourceAccessoryFirmwareLabel.setMaximumSize(new Dimension(140, 16));
        sourceAccessoryFirmwareLabel.setMinimumSize(new Dimension(140, 16));
        sourceAccessoryFirmwareLabel.setPreferredSize(new Dimension(140, 16));

        GridBagConstraints gridBagConstraints28 = new GridBagConstraints();
        gridBagConstraints28.gridx = 0;
        gridBagConstraints28.gridy = 1;
        gridBagConstraints28.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints28.ipadx = 3;
        gridBagConstraints28.ipady = 3;
        gridBagConstraints28.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints28.insets = new Insets(3, 3, 3, 3);
        sourceAccessoryPanel.add(sourceAccessoryFirmwareLabel, gridBagConstraints28);

        sourceAccessoryValue.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        sourceAccessoryValue.setMaximumSize(new Dimension(32767, 32767));
        sourceAccessoryValue.setMinimumSize(new Dimension(140, 16));
        sourceAccessoryValue.setPreferredSize(new Dimension(140, 16));

        GridBagConstraints gridBagConstraints29 = new GridBagConstraints();
        gridBagConstraints29.gridx = 1;
        gridBagConstraints29.gridy = 0;
        gridBagConstraints29.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints29.ipadx = 3;
        gridBagConstraints29.ipady = 3;
        gridBagConstraints29.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints29.weightx = 0.8;
        gridBagConstraints29.insets = new Insets(3, 3, 3, 3);
        sourceAccessoryPanel.add(sourceAccessoryValue, gridBagConstraints29);

        sourceAccessoryFirmwareValue.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        sourceAccessoryFirmwareValue.setMaximumSize(new Dimension(32767, 32767));
        sourceAccessoryFirmwareValue.setMinimumSize(new Dimension(140, 16));
        sourceAccessoryFirmwareValue.setPreferredSize(new Dimension(140, 16));

        GridBagConstraints gridBagConstraints30 = new GridBagConstraints();
        gridBagConstraints30.gridx = 1;
        gridBagConstraints30.gridy = 1;
        gridBagConstraints30.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints30.ipadx = 3;
        gridBagConstraints30.ipady = 3;
        gridBagConstraints30.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints30.weightx = 0.8;
        gridBagConstraints30.insets = new Insets(3, 3, 3, 3);
        sourceAccessoryPanel.add(sourceAccessoryFirmwareValue, gridBagConstraints30);

        sourceAccessoryWarning.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        sourceAccessoryWarning.setMaximumSize(new Dimension(32767, 32767));
        sourceAccessoryWarning.setMinimumSize(new Dimension(40, 16));
        sourceAccessoryWarning.setPreferredSize(new Dimension(140, 16));

        GridBagConstraints gridBagConstraints31 = new GridBagConstraints();
        gridBagConstraints31.gridx = 0;
        gridBagConstraints31.gridy = 2;
        gridBagConstraints31.gridwidth = 2;
        gridBagConstraints31.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints31.ipadx = 3;
        gridBagConstraints31.ipady = 3;
        gridBagConstraints31.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints31.insets = new Insets(3, 3, 3, 3);
        sourceAccessoryPanel.add(sourceAccessoryWarning, gridBagConstraints31);

        add(sourceAccessoryPanel);

        targetAccessoryPanel.setBorder(BorderFactory.createTitledBorder("Target Accessory ***"));
        targetAccessoryPanel.setLayout(new GridBagLayout());

        targetAccessoryLabel.setText("jlTargetAccessoryLabel");
        targetAccessoryLabel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        targetAccessoryLabel.setMaximumSize(new Dimension(140, 16));
        targetAccessoryLabel.setMinimumSize(new Dimension(140, 16));
        targetAccessoryLabel.setPreferredSize(new Dimension(140, 16));

        GridBagConstraints gridBagConstraints32 = new GridBagConstraints();
        gridBagConstraints32.gridx = 0;
        gridBagConstraints32.gridy = 0;
        gridBagConstraints32.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints32.ipadx = 3;
        gridBagConstraints32.ipady = 3;
        gridBagConstraints32.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints32.insets = new Insets(3, 3, 3, 3);
        targetAccessoryPanel.add(targetAccessoryLabel, gridBagConstraints32);

        targetAccessoryFirmwareLabel.setText("jlTargetAccessoryFirwareVersionLable");
        targetAccessoryFirmwareLabel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        targetAccessoryFirmwareLabel.setMaximumSize(new Dimension(140, 16));
        targetAccessoryFirmwareLabel.setMinimumSize(new Dimension(140, 16));
        targetAccessoryFirmwareLabel.setPreferredSize(new Dimension(140, 16));

        GridBagConstraints gridBagConstraints33 = new GridBagConstraints();
        gridBagConstraints33.gridx = 0;
        gridBagConstraints33.gridy = 1;
        gridBagConstraints33.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints33.ipadx = 3;
        gridBagConstraints33.ipady = 3;
        gridBagConstraints33.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints33.insets = new Insets(3, 3, 3, 3);
        targetAccessoryPanel.add(targetAccessoryFirmwareLabel, gridBagConstraints33);

        targetAccessoryBox.setModel(new DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        targetAccessoryBox.setMinimumSize(new Dimension(56, 16));
        targetAccessoryBox.setPreferredSize(new Dimension(56, 16));

        GridBagConstraints gridBagConstraints34 = new GridBagConstraints();
        gridBagConstraints34.gridx = 1;
        gridBagConstraints34.gridy = 0;
        gridBagConstraints34.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints34.ipadx = 3;
        gridBagConstraints34.ipady = 3;
        gridBagConstraints34.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints34.weightx = 0.8;
        gridBagConstraints34.insets = new Insets(3, 3, 3, 3);
        targetAccessoryPanel.add(targetAccessoryBox, gridBagConstraints34);

        targetAccessoryFirmwareBox.setModel(new DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        targetAccessoryFirmwareBox.setMinimumSize(new Dimension(56, 16));
        targetAccessoryFirmwareBox.setPreferredSize(new Dimension(56, 16));

        GridBagConstraints gridBagConstraints35 = new GridBagConstraints();
        gridBagConstraints35.gridx = 1;
        gridBagConstraints35.gridy = 1;
        gridBagConstraints35.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints35.ipadx = 3;
        gridBagConstraints35.ipady = 3;
        gridBagConstraints35.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints35.weightx = 0.8;
        gridBagConstraints35.insets = new Insets(3, 3, 3, 3);
        targetAccessoryPanel.add(targetAccessoryFirmwareBox, gridBagConstraints35);

        targetAccessoryWarning.setForeground(new Color(255, 0, 0));
        targetAccessoryWarning.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        targetAccessoryWarning.setMaximumSize(new Dimension(32767, 32767));
        targetAccessoryWarning.setMinimumSize(new Dimension(40, 16));
        targetAccessoryWarning.setPreferredSize(new Dimension(140, 16));

        GridBagConstraints gridBagConstraints36 = new GridBagConstraints();
        gridBagConstraints36.gridx = 0;
        gridBagConstraints36.gridy = 2;
        gridBagConstraints36.gridwidth = 2;
        gridBagConstraints36.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints36.ipadx = 3;
        gridBagConstraints36.ipady = 3;
        gridBagConstraints36.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints36.insets = new Insets(3, 3, 3, 3);
        targetAccessoryPanel.add(targetAccessoryWarning, gridBagConstraints36);

        add(targetAccessoryPanel);

        convertPanel.setBorder(BorderFactory.createTitledBorder("Convert Project ***"));
        convertPanel.setLayout(new GridBagLayout());

        warningLabel.setHorizontalAlignment(SwingConstants.CENTER);
        warningLabel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        warningLabel.setMaximumSize(new Dimension(140, 32));
        warningLabel.setMinimumSize(new Dimension(140, 32));
        warningLabel.setPreferredSize(new Dimension(140, 32));

        GridBagConstraints gridBagConstraints37 = new GridBagConstraints();
        gridBagConstraints37.gridx = 0;
        gridBagConstraints37.gridy = 0;
        gridBagConstraints37.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints37.ipadx = 3;
        gridBagConstraints37.ipady = 3;
        gridBagConstraints37.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints37.insets = new Insets(3, 3, 3, 3);
        convertPanel.add(warningLabel, gridBagConstraints37);

        convertWarningText.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        convertWarningText.setMaximumSize(new Dimension(32767, 32767));
        convertWarningText.setMinimumSize(new Dimension(140, 32));
        convertWarningText.setPreferredSize(new Dimension(140, 32));

        GridBagConstraints gridBagConstraints38 = new GridBagConstraints();
        gridBagConstraints38.gridx = 1;
        gridBagConstraints38.gridy = 0;
        gridBagConstraints38.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints38.ipadx = 3;
        gridBagConstraints38.ipady = 3;
        gridBagConstraints38.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints38.insets = new Insets(3, 3, 3, 3);
        convertPanel.add(convertWarningText, gridBagConstraints38);

        convertButton.setText("Convert Project");
        convertButton.setMaximumSize(new Dimension(140, 24));
        convertButton.setMinimumSize(new Dimension(140, 24));
        convertButton.setPreferredSize(new Dimension(140, 24));
        convertButton.addActionListener(new FirstActionForwarder(this));

        GridBagConstraints gridBagConstraints39 = new GridBagConstraints();
        gridBagConstraints39.gridx = 0;
        gridBagConstraints39.gridy = 1;
        gridBagConstraints39.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints39.ipadx = 3;
        gridBagConstraints39.ipady = 3;
        gridBagConstraints39.insets = new Insets(3, 3, 3, 3);
        convertPanel.add(convertButton, gridBagConstraints39);

        convertStatusLabel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        convertStatusLabel.setMaximumSize(new Dimension(32767, 32767));
        convertStatusLabel.setMinimumSize(new Dimension(140, 32));
        convertStatusLabel.setPreferredSize(new Dimension(140, 32));

        GridBagConstraints gridBagConstraints40 = new GridBagConstraints();
        gridBagConstraints40.gridx = 1;
        gridBagConstraints40.gridy = 1;
        gridBagConstraints40.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints40.ipadx = 3;
        gridBagConstraints40.ipady = 3;
        gridBagConstraints40.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints40.weightx = 1.0;
        gridBagConstraints40.weighty = 1.0;
        gridBagConstraints40.insets = new Insets(3, 3, 3, 3);
        convertPanel.add(convertStatusLabel, gridBagConstraints40);

        add(convertPanel);

        // Result grid: the progress bar on row 0 and the result text on row 1 each span all four
        // columns. Row 2 holds the simplified-log button and label in columns 0 and 1 and the
        // full-log button and label in columns 2 and 3.
        resultPanel.setBorder(BorderFactory.createTitledBorder("Result ***"));
        resultPanel.setLayout(new GridBagLayout());

        resultLabel.setHorizontalAlignment(SwingConstants.CENTER);
        resultLabel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        resultLabel.setMaximumSize(new Dimension(32767, 32767));
        resultLabel.setMinimumSize(new Dimension(140, 16));
        resultLabel.setPreferredSize(new Dimension(140, 16));

        GridBagConstraints gridBagConstraints41 = new GridBagConstraints();
        gridBagConstraints41.gridx = 0;
        gridBagConstraints41.gridy = 1;
        gridBagConstraints41.gridwidth = 4;
        gridBagConstraints41.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints41.ipadx = 3;
        gridBagConstraints41.ipady = 3;
        gridBagConstraints41.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints41.weightx = 1.0;
        gridBagConstraints41.insets = new Insets(3, 3, 3, 3);
        resultPanel.add(resultLabel, gridBagConstraints41);

        fullLogButton.setMargin(new Insets(2, 16, 2, 16));
        fullLogButton.setMaximumSize(new Dimension(32, 32));
        fullLogButton.setMinimumSize(new Dimension(32, 32));
        fullLogButton.setPreferredSize(new Dimension(32, 32));
        fullLogButton.addActionListener(new SecondActionForwarder(this));

        GridBagConstraints gridBagConstraints42 = new GridBagConstraints();
        gridBagConstraints42.gridx = 2;
        gridBagConstraints42.gridy = 2;
        gridBagConstraints42.ipadx = 3;
        gridBagConstraints42.ipady = 3;
        gridBagConstraints42.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints42.insets = new Insets(3, 3, 3, 3);
        resultPanel.add(fullLogButton, gridBagConstraints42);

        fullLogLabel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        fullLogLabel.setMaximumSize(new Dimension(32767, 32767));
        fullLogLabel.setMinimumSize(new Dimension(140, 16));
        fullLogLabel.setPreferredSize(new Dimension(140, 16));

        GridBagConstraints gridBagConstraints43 = new GridBagConstraints();
        gridBagConstraints43.gridx = 3;
        gridBagConstraints43.gridy = 2;
        gridBagConstraints43.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints43.ipadx = 3;
        gridBagConstraints43.ipady = 3;
        gridBagConstraints43.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints43.weightx = 0.5;
        gridBagConstraints43.insets = new Insets(3, 3, 3, 3);
        resultPanel.add(fullLogLabel, gridBagConstraints43);

        progressBar.setMaximumSize(new Dimension(32767, 32767));
        progressBar.setMinimumSize(new Dimension(140, 16));
        progressBar.setPreferredSize(new Dimension(140, 16));
        progressBar.addChangeListener(new StateChangeForwarder(this));

        GridBagConstraints gridBagConstraints44 = new GridBagConstraints();
        gridBagConstraints44.gridx = 0;
        gridBagConstraints44.gridy = 0;
        gridBagConstraints44.gridwidth = 4;
        gridBagConstraints44.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints44.ipadx = 3;
        gridBagConstraints44.ipady = 3;
        gridBagConstraints44.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints44.weightx = 1.0;
        gridBagConstraints44.insets = new Insets(3, 3, 3, 3);
        resultPanel.add(progressBar, gridBagConstraints44);

        simplifiedLogButton.setMargin(new Insets(2, 16, 2, 16));
        simplifiedLogButton.setMaximumSize(new Dimension(32, 32));
        simplifiedLogButton.setMinimumSize(new Dimension(32, 32));
        simplifiedLogButton.setPreferredSize(new Dimension(32, 32));
        simplifiedLogButton.addActionListener(new ThirdActionForwarder(this));

        GridBagConstraints gridBagConstraints45 = new GridBagConstraints();
        gridBagConstraints45.gridx = 0;
        gridBagConstraints45.gridy = 2;
        gridBagConstraints45.ipadx = 3;
        gridBagConstraints45.ipady = 3;
        gridBagConstraints45.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints45.insets = new Insets(3, 3, 3, 3);
        resultPanel.add(simplifiedLogButton, gridBagConstraints45);

        simplifiedLogLabel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        simplifiedLogLabel.setMaximumSize(new Dimension(32767, 32767));
        simplifiedLogLabel.setMinimumSize(new Dimension(140, 16));
        simplifiedLogLabel.setPreferredSize(new Dimension(140, 16));

        GridBagConstraints gridBagConstraints46 = new GridBagConstraints();
        gridBagConstraints46.gridx = 1;
        gridBagConstraints46.gridy = 2;
        gridBagConstraints46.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints46.ipadx = 3;
        gridBagConstraints46.ipady = 3;
        gridBagConstraints46.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints46.weightx = 0.5;
        gridBagConstraints46.insets = new Insets(3, 3, 3, 3);
        resultPanel.add(simplifiedLogLabel, gridBagConstraints46);

        add(resultPanel);
    }//GEN-END:initComponents
    /**
     * The body is empty, so progress-bar changes cause no action here.
     */
    void onProgressChanged(ChangeEvent evt) {//GEN-FIRST:event_onProgressChanged  
    }//GEN-LAST:event_onProgressChanged
    /**
     * Any exception thrown by startConversion stops here and is logged as SEVERE. Steps already
     * taken, such as disabling the inputs or creating the target folder, are not undone.
     */
    void onConvertClicked(ActionEvent evt) {//GEN-FIRST:event_onConvertClicked
        try {
            startConversion();
        } catch (Exception ex) {
            Logger.getLogger(ConvertProjectPanel.class.getName()).log(Level.SEVERE, null, ex);
        }
    }//GEN-LAST:event_onConvertClicked
    /**
     * The check box's selected state decides which border style updateFieldBorders applies.
     */
    void onFillFieldsChanged(ActionEvent evt) {//GEN-FIRST:event_onFillFieldsChanged
        updateFieldBorders();
    }//GEN-LAST:event_onFillFieldsChanged
    /**
     * Opens the log viewer on sourceItems in the panel's window. onShowTargetFiles does the same
     * for targetItems.
     */
    void onShowSourceFiles(ActionEvent evt) {//GEN-FIRST:event_onShowSourceFiles

        showFileList(sourceItems);
    }//GEN-LAST:event_onShowSourceFiles
    void onShowTargetFiles(ActionEvent evt) {//GEN-FIRST:event_onShowTargetFiles

        showFileList(targetItems);
    }//GEN-LAST:event_onShowTargetFiles
    // </editor-fold>  

    // <editor-fold defaultstate="collapsed" desc="Label Initialization">
    private void refreshLabels() {
        // Order matters. setSourceProjectTexts fills the source name label that
        // generateTargetName, called from setTargetProjectTexts, reads. validateTargetName runs
        // last, so the path label, warning and convert button match the proposed name.
        setDescriptionTexts();
        setStepsTexts();
        setSourceProjectTexts();
        setTargetProjectTexts();
        setSourceDriveTexts();
        setTargetDriveTexts();
        setSourceAccessoryTexts();
        setTargetAccessoryTexts();
        setConvertTexts();
        setResultTexts();
        validateTargetName();
    }

    private void setDescriptionTexts() {
        this.descriptionPanel.setBorder(BorderFactory.createTitledBorder(ResourceManager.getMessage("idDescription2")));
        String text1 = ResourceManager.getMessage("idThisFunctionAllowsConvertingAProject"); // NON-NLS
        String text2 = ResourceManager.getMessage("idItIsPossibleToSelect"); // NON-NLS
        String text3 = ResourceManager.getMessage("idAccessoryWhenAvailable"); // NON-NLS
        String text4 = ResourceManager.getMessage("idANewProjectWillBeCreated"); // NON-NLS
        String text5 = ResourceManager.getMessage("idTheOriginalProjectWillNotBeChanged"); // NON-NLS
        StringBuilder builder = new StringBuilder();
        // Each message becomes one HTML line ending with a period, and every line but the last
        // also gets a line break.
        builder.append("<html><body>"); // NON-NLS
        builder.append("<font color=black><left>").append(text1).append(".").append("<br>").append("</font>"); // NON-NLS
        builder.append("<font color=black><left>").append(text2).append(".").append("<br>").append("</font>"); // NON-NLS
        builder.append("<font color=black><left>").append(text3).append(".").append("<br>").append("</font>"); // NON-NLS
        builder.append("<font color=black><left>").append(text4).append(".").append("<br>").append("</font>"); // NON-NLS
        builder.append("<font color=black><left>").append(text5).append(".").append("</font>"); // NON-NLS
        builder.append("</body></html>"); // NON-NLS
        this.descriptionLabel.setText(builder.toString());
    }

    private void setStepsTexts() {
        this.stepsPanel.setBorder(BorderFactory.createTitledBorder(ResourceManager.getMessage("idSteps")));
        // The step numbers are plain text prefixes. The fourth step reuses the message key that
        // setConvertTexts shows in the convert status label.
        String text1Intro = "1 - ";
        String text1 = ResourceManager.getMessage("idEnterTheName");
        String text2Intro = "2 - ";
        String text2 = ResourceManager.getMessage("idSelectTheFirmwareVersion");
        String text3Intro = "3 - ";
        String text3 = ResourceManager.getMessage("idSelectTheAccessory");
        String text4Intro = "4 - ";
        String text4 = ResourceManager.getMessage("idClickTheButtonToStart");
        StringBuilder builder = new StringBuilder();
        builder.append("<html><body>"); // NON-NLS
        builder.append("<font color=black><left>").append(text1Intro).append(text1).append(".").append("<br>").append("</font>"); // NON-NLS
        builder.append("<font color=black><left>").append(text2Intro).append(text2).append(".").append("<br>").append("</font>"); // NON-NLS
        builder.append("<font color=black><left>").append(text3Intro).append(text3).append(".").append("<br>").append("</font>"); // NON-NLS
        builder.append("<font color=black><left>").append(text4Intro).append(text4).append(".").append("</font>"); // NON-NLS
        builder.append("</body></html>"); // NON-NLS
        this.stepsLabel.setText(builder.toString());
        this.fillFieldsCheckBox.setText(ResourceManager.getMessage("idDisplayTheFieldsToFillInSelect"));
    }

    private void setSourceProjectTexts() {
        this.sourceProjectPanel.setBorder(BorderFactory.createTitledBorder(ResourceManager.getMessage("idOriginalProject")));
        this.sourceProjectNameLabel.setPreferredSize(new Dimension(140, 16));
        this.sourceProjectNameLabel.setText(ResourceManager.getMessage("idProjectName") + ":");
        // The source name comes from the project argument's getName2. The path below,
        // generateTargetName and buildLogHeader read it back from this label.
        this.sourceProjectNameValue.setText(this.project.getName2());
        this.sourceProjectPathLabel.setPreferredSize(new Dimension(140, 16));
        this.sourceProjectPathLabel.setText(ResourceManager.getMessage("idProjectPath") + ":");
        // The source path is derived, not read from disk: projectsPath, the separator and the
        // name. A root "projects" and name "Pump" give projects/Pump where the separator is a
        // slash.
        StringBuilder sourcePath = new StringBuilder();
        sourcePath.append(this.projectsPath);
        sourcePath.append(File.separator);
        sourcePath.append(this.sourceProjectNameValue.getText());
        this.sourceProjectPathValue.setText(sourcePath.toString());
        this.sourceProjectPathValue.setToolTipText(this.sourceProjectPathValue.getText());
    }

    private void setTargetProjectTexts() {
        this.targetProjectPanel.setBorder(BorderFactory.createTitledBorder(ResourceManager.getMessage("idTargetProject")));
        this.targetProjectNameLabel.setPreferredSize(new Dimension(140, 16));
        this.targetProjectNameLabel.setText(ResourceManager.getMessage("idProjectName") + ":");
        this.targetProjectPathLabel.setPreferredSize(new Dimension(140, 16));
        this.targetProjectPathLabel.setText(ResourceManager.getMessage("idProjectPath") + ":");
        // The proposed name goes into the field before the key listener is attached.
        // validateTargetName, which refreshLabels runs afterwards, checks it.
        String newName = generateTargetName();
        this.targetProjectNameField.setText(newName);
        // Attached only once, since refreshLabels is private and only the constructor calls it.
        addTargetNameListener();
    }

    private void setSourceDriveTexts() {
        this.sourceDrivePanel.setBorder(BorderFactory.createTitledBorder(ResourceManager.getMessage("idOriginalDrive")));
        this.sourceDriveLabel.setPreferredSize(new Dimension(140, 16));
        this.sourceDriveLabel.setText(ResourceManager.getMessage("idDrive") + ":");
        this.sourceDriveValue.setText(this.sourceDrive.getModel());
        this.sourceFirmwareLabel.setPreferredSize(new Dimension(140, 16));
        this.sourceFirmwareLabel.setText(ResourceManager.getMessage("idFirmwareVersion") + ":");
        // This label and the rating label are the reference values that isSameDrive and
        // sameFirmwareAndRating compare with the selected target items.
        this.sourceFirmwareValue.setText(this.sourceDrive.getVersionText());
        this.sourceRatingLabel.setPreferredSize(new Dimension(140, 16));
        this.sourceRatingLabel.setText(ResourceManager.getMessage("idRatedVoltageCurrent") + ":");
        // Feature text and extra info are joined by a space and trimmed, so an empty part leaves
        // no stray space. For example "220V" and "10A" give "220V 10A", while buildLogHeader
        // prints the two parts on separate lines.
        this.sourceRatingValue.setText((this.sourceDrive.getFeatureText() + " " + this.sourceDrive.getExtraInfo()).trim());
    }

    private void setTargetDriveTexts() {
        this.targetDrivePanel.setBorder(BorderFactory.createTitledBorder(ResourceManager.getMessage("idTargetDrive")));
        this.targetDriveLabel.setPreferredSize(new Dimension(140, 16));
        this.targetDriveLabel.setText(ResourceManager.getMessage("idDrive") + ":");
        // The target shows the source model because the conversion keeps the model.
        // collectTargetInfo reads this label as the drive type for the network tag.
        this.targetDriveValue.setText(this.sourceDrive.getModel());
        this.targetFirmwareLabel.setPreferredSize(new Dimension(140, 16));
        this.targetFirmwareLabel.setText(ResourceManager.getMessage("idFirmwareVersion") + ":");
        this.targetRatingLabel.setPreferredSize(new Dimension(140, 16));
        this.targetRatingLabel.setText(ResourceManager.getMessage("idRatedVoltageCurrent") + ":");
    }

    private void setSourceAccessoryTexts() {
        this.sourceAccessoryPanel.setBorder(BorderFactory.createTitledBorder(ResourceManager.getMessage("idOriginalAccessory")));
        this.sourceAccessoryLabel.setPreferredSize(new Dimension(140, 16));
        this.sourceAccessoryLabel.setText(ResourceManager.getMessage("idAccessory") + ":");
        // Both values are null when the source drive has no extra options, which leaves these
        // labels blank.
        this.sourceAccessoryValue.setText(this.sourceAccessory);
        this.sourceAccessoryFirmwareLabel.setPreferredSize(new Dimension(140, 16));
        this.sourceAccessoryFirmwareLabel.setText(ResourceManager.getMessage("idFirmwareVersion") + ":");
        this.sourceAccessoryFirmwareValue.setText(this.sourceAccessoryFirmware);
    }

    private void setTargetAccessoryTexts() {
        this.targetAccessoryPanel.setBorder(BorderFactory.createTitledBorder(ResourceManager.getMessage("idTargetAccessory")));
        this.targetAccessoryLabel.setPreferredSize(new Dimension(140, 16));
        this.targetAccessoryLabel.setText(ResourceManager.getMessage("idAccessory") + ":");
        this.targetAccessoryFirmwareLabel.setPreferredSize(new Dimension(140, 16));
        this.targetAccessoryFirmwareLabel.setText(ResourceManager.getMessage("idFirmwareVersion") + ":");
    }

    private void setConvertTexts() {
        this.convertPanel.setBorder(BorderFactory.createTitledBorder(ResourceManager.getMessage("idConvertProject")));
        this.warningLabel.setText(ResourceManager.getMessage("idWarningMessage") + ":");
        this.warningLabel.setForeground(Color.RED);
        String text1 = ResourceManager.getMessage("idAfterTheConversionPleaseCheck");
        StringBuilder builder2 = new StringBuilder();
        builder2.append("<html><body>"); // NON-NLS
        builder2.append("<font color=red><left>").append(text1).append(".").append("</font>"); // NON-NLS
        builder2.append("</body></html>"); // NON-NLS
        this.convertWarningText.setText(builder2.toString());
        // Only the caption and tooltip are set here. Whether the button is enabled is decided by
        // validateTargetName, the load methods and setFieldsEnabled.
        this.convertButton.setText(ResourceManager.getMessage("idConvertProject"));
        this.convertButton.setToolTipText(ResourceManager.getMessage("idTheOriginalProjectWillBeConverted"));
        String text2 = ResourceManager.getMessage("idClickTheButtonToStart");
        StringBuilder builder4 = new StringBuilder();
        builder4.append("<html><body>"); // NON-NLS
        builder4.append("<font color=black><left>").append(text2).append(".").append("</font>"); // NON-NLS
        builder4.append("</body></html>"); // NON-NLS
        this.convertStatusLabel.setText(builder4.toString());
    }

    private void setResultTexts() {
        this.resultPanel.setBorder(BorderFactory.createTitledBorder(ResourceManager.getMessage("idResultAfterConversion")));
        // The progress range is 0 to 100, starting at 0 with an empty painted string.
        this.progressBar.setMinimum(0);
        this.progressBar.setMaximum(100);
        this.progressBar.setValue(this.progressBar.getMinimum());
        this.progressBar.setString("");
        this.progressBar.setStringPainted(true);
        this.resultLabel.setText("");
        // Both log buttons and their caption labels start disabled.
        this.simplifiedLogButton.setEnabled(false);
        this.simplifiedLogButton.setToolTipText(ResourceManager.getMessage("idSimplifiedConversionLog"));
        this.simplifiedLogButton.setIcon(ResourceManager.getIcon("idpicSimplifiedConversionLog"));
        this.simplifiedLogLabel.setEnabled(false);
        this.simplifiedLogLabel.setText(ResourceManager.getMessage("idShowsSimplifiedConversionLog"));
        this.fullLogButton.setEnabled(false);
        this.fullLogButton.setToolTipText(ResourceManager.getMessage("idFullConversionLog"));
        this.fullLogButton.setIcon(ResourceManager.getIcon("idpicFullConversionLog"));
        this.fullLogLabel.setEnabled(false);
        this.fullLogLabel.setText(ResourceManager.getMessage("idShowsFullConversionLog"));
    }
// </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Main Methods">
    // <editor-fold defaultstate="collapsed" desc="GUI Handlers">
    /**
     * Adds a key listener to the target project name field.
     */
    public void addTargetNameListener() {
        // Each call adds another listener, so a second call would make every key release run the
        // handler twice.
        this.targetProjectNameField.addKeyListener(new KeyReleaseHandler(this));
    }

    /**
     * Decides whether the target name can be created and shows the result in the warning, the path
     * label and the convert button. An empty name, an existing folder or an existing file each
     * clear the path and disable the button. Only a name that is free on disk fills the path, for
     * example root plus X giving root/X.
     */
    final void validateTargetName() {

        String projectName = this.targetProjectNameField.getText().trim();
        boolean creatable;
        // Writing the trimmed text back removes leading and trailing spaces from the field itself,
        // so later reads of the field match projectName.
        this.targetProjectNameField.setText(projectName);
        if (projectName == null
                || projectName.equals("")) {

            this.targetProjectWarning.setText(ResourceManager.getMessage("idTargetProjectNameisEmpty"));
            this.targetProjectPathValue.setText("");
            creatable = false;
        } else {

            StringBuilder builder = new StringBuilder();
            builder.append(this.projectsPath);
            builder.append(File.separator);
            builder.append(projectName);
            String folderName = builder.toString();
            File folder = new File(folderName);
            // A folder or a plain file with this name both block it, because createTargetFolder
            // returns false for any path that already exists.
            if (folder.isDirectory()) {

                String text1 = ResourceManager.getMessage("idProjectAlreadyExists") + " " + "(" + ResourceManager.getMessage("idFolderAlreadyExists") + ")!";
                this.targetProjectWarning.setText(text1);
                this.targetProjectPathValue.setText("");
                creatable = false;
            } else if (folder.isFile()) {

                this.targetProjectWarning.setText(ResourceManager.getMessage("idFileAlreadyExists") + "!");
                this.targetProjectPathValue.setText("");
                creatable = false;
            } else {

                // Uses the field text, which equals projectName after the write-back above.
                StringBuilder builder4 = new StringBuilder();
                builder4.append(this.projectsPath);
                builder4.append(File.separator);
                builder4.append(this.targetProjectNameField.getText());
                this.targetProjectPathValue.setText(builder4.toString());
                this.targetProjectWarning.setText("");
                creatable = true;
            }
        }
        this.targetProjectPathValue.setToolTipText(this.targetProjectPathValue.getText());
        // The status label is enabled or greyed together with the button.
        this.convertButton.setEnabled(creatable);
        this.convertStatusLabel.setEnabled(creatable);
    }

    // <editor-fold defaultstate="collapsed" desc="Target Rating Combo Handling">
    private void loadFirmwareOptions(String driveModel) {

        // Three outcomes depend on the model. If a load for it is already in flight, nothing
        // happens. If its list is already loaded, any other pending load is only cancelled.
        // Otherwise any pending load is cancelled, the box shows a single disabled loading item
        // and a new ListLoadWorker starts, so two calls in a row with the same model start one
        // worker.
        if (loadingFirmware == null
                || !loadingFirmware.equals(driveModel)) {

            if (loadedFirmware == null
                    || !loadedFirmware.equals(driveModel)) {

                if (this.optionsLoader != null) {

                    // cancel(false) marks the worker cancelled without interrupting a running
                    // background task. Clearing loadingFirmware lets the next request start
                    // afresh.
                    this.optionsLoader.cancel(false);
                    loadingFirmware = null;
                }
                // Detaching the listener first keeps removeAllItems, addItem and setSelectedIndex
                // from reaching it with the loading placeholder.
                this.targetFirmwareBox.removeActionListener(comboListener);
                this.targetFirmwareBox.removeAllItems();
                this.targetFirmwareBox.addItem(ResourceManager.getMessage("idLoading"));
                // While the list is not loaded, the convert button is disabled and the warning
                // asks the user to wait.
                this.convertButton.setEnabled(false);
                this.targetRatingWarning.setText(ResourceManager.getMessage("idWaitUntilTheOptionsAreLoaded"));
                this.targetFirmwareBox.setSelectedIndex(0);
                this.targetFirmwareBox.setEnabled(false);
                // Cleared before the worker starts, so the model does not count as loaded while
                // its list is being fetched.
                loadedFirmware = null;
                // The convert action follows loadedRating, which this method leaves unchanged.
                updateConvertAction();
                this.optionsLoader = new ListLoadWorker(this,
                        driveModel);
                // Set only once the worker exists, so an in-flight key always has a matching
                // optionsLoader to cancel.
                loadingFirmware = driveModel;
                this.optionsLoader.execute();
            } else if (this.optionsLoader != null) {

                // Reached when this model's list is already loaded. A pending load for another
                // model is cancelled rather than left running.
                this.optionsLoader.cancel(false);
                loadingFirmware = null;
            }
        }
    }

    private void loadAccessoryOptions() {

        // Unlike the other load methods, it has no in-flight check and keeps no reference to its
        // worker. Each call therefore starts a new AccessoryListWorker that cannot be cancelled
        // from here.
        this.targetAccessoryBox.removeAllItems();
        this.targetAccessoryBox.addItem(ResourceManager.getMessage("idLoading"));
        this.targetAccessoryWarning.setText(ResourceManager.getMessage("idWaitUntilTheOptionsAreLoaded"));
        // The placeholder is selected and the box disabled, so nothing can be picked while the
        // list loads.
        this.targetAccessoryBox.setSelectedIndex(0);
        this.targetAccessoryBox.setEnabled(false);
        // The accessory action follows loadedAccessory, which this method leaves unchanged.
        updateAccessoryAction();
        AccessoryListWorker worker = new AccessoryListWorker(
                this);
        worker.execute();
    }

    void loadAccessoryFirmwareOptions(String accessoryModel) {

        // Same three-way scheme as loadFirmwareOptions, keyed by accessory model and using
        // accessoryOptionsLoader. The convert button is not touched; only the accessory firmware
        // box, the shared accessory warning and the accessory action change.
        if (loadingAccessory == null
                || !loadingAccessory.equals(accessoryModel)) {

            if (loadedAccessory == null
                    || !loadedAccessory.equals(accessoryModel)) {

                if (this.accessoryOptionsLoader != null) {

                    this.accessoryOptionsLoader.cancel(false);
                    loadingAccessory = null;
                }
                this.targetAccessoryFirmwareBox.removeAllItems();
                this.targetAccessoryFirmwareBox.addItem(ResourceManager.getMessage("idLoading"));
                this.targetAccessoryWarning.setText(ResourceManager.getMessage("idWaitUntilTheOptionsAreLoaded"));
                this.targetAccessoryFirmwareBox.setSelectedIndex(0);
                this.targetAccessoryFirmwareBox.setEnabled(false);
                loadedAccessory = null;
                updateAccessoryAction();
                this.accessoryOptionsLoader = new SubListLoadWorker(
                        this, accessoryModel);
                loadingAccessory = accessoryModel;
                this.accessoryOptionsLoader.execute();
            } else if (this.accessoryOptionsLoader != null) {

                // Reached when this accessory's firmware list is already loaded. A pending load
                // for another accessory is cancelled.
                this.accessoryOptionsLoader.cancel(false);
                loadingAccessory = null;
            }
        }
    }

    void loadRatingOptions(String firmwareVersion, String ratedCurrent) {

        // The key joins firmware version and rated current with one space, so version F and
        // current C give "F C". The same key is tested against the in-flight and the loaded
        // rating, then stored in loadingRating when a new load starts.
        if (loadingRating == null
                || !loadingRating.equals(firmwareVersion + " " + ratedCurrent)) {

            if (loadedRating == null
                    || !loadedRating.equals(firmwareVersion + " " + ratedCurrent)) {

                // A pending rating load for a different key is cancelled before the new one
                // replaces it.
                if (this.accessoryLoader != null) {

                    this.accessoryLoader.cancel(false);
                    loadingRating = null;
                }
                this.targetRatingBox.removeAllItems();
                this.targetRatingBox.addItem(ResourceManager.getMessage("idLoading"));
                // A rating reload disables the convert button, as a firmware reload does.
                this.convertButton.setEnabled(false);
                this.targetRatingWarning.setText(ResourceManager.getMessage("idWaitUntilTheOptionsAreLoaded"));
                this.targetRatingBox.setSelectedIndex(0);
                this.targetRatingBox.setEnabled(false);
                loadedRating = null;
                updateConvertAction();
                this.accessoryLoader = new JarScanWorker(
                        this, firmwareVersion, ratedCurrent);
                loadingRating = firmwareVersion + " " + ratedCurrent;
                this.accessoryLoader.execute();
            } else if (this.accessoryLoader != null) {

                // Reached when the rating list for this key is already loaded. A pending load for
                // another key is cancelled.
                this.accessoryLoader.cancel(false);
                loadingRating = null;
            }
        }
    }

    /**
     * Sets the action that is enabled once the rated options are loaded.
     *
     * @param action The action to enable or disable.
     */
    public void setConvertAction(Action action) {

        // Applied at once, so an action set after the lists have loaded comes up enabled
        // immediately.
        this.convertAction = action;
        updateConvertAction();
    }

    /**
     * Sets the action that is enabled once the accessory options are loaded.
     *
     * @param action The action to enable or disable.
     */
    public void setAccessoryAction(Action action) {

        this.accessoryAction = action;
        updateAccessoryAction();
    }

    // </editor-fold>
    final void updateConvertAction() {

        // Until setConvertAction has been called the action is null and this call throws. The
        // empty catch turns that into a no-op, which the constructor relies on through
        // loadFirmwareOptions.
        try {
            this.convertAction.setEnabled(this.loadedRating != null);
        } catch (NullPointerException ex) {
        }
    }

    /**
     * Enables the accessory action if the accessory options are loaded.
     */
    final void updateAccessoryAction() {

        // As in updateConvertAction, an unset action makes this a no-op through the caught
        // NullPointerException. The constructor reaches it through loadAccessoryOptions.
        try {
            this.accessoryAction.setEnabled(this.loadedAccessory != null);
        } catch (NullPointerException ex) {
        }
    }

    /**
     * Toggles every user input at once around a conversion. Enabling also enables the convert
     * button unconditionally, so startConversion follows each re-enable with validateTargetName to
     * restore the button's real state.
     */
    private void setFieldsEnabled(boolean enable) {
        this.targetProjectNameField.setEnabled(enable);
        this.targetFirmwareBox.setEnabled(enable);
        this.targetRatingBox.setEnabled(enable);
        this.convertButton.setEnabled(enable);
        this.convertStatusLabel.setEnabled(enable);

        this.fillFieldsCheckBox.setEnabled(enable);
        // The accessory boxes are toggled only for the model named here, so for other models they
        // stay disabled as the constructor left them.
        if (this.sourceDrive.getModel().equals("CFW-11")) {
            this.targetAccessoryBox.setEnabled(enable);
            this.targetAccessoryFirmwareBox.setEnabled(enable);
        }
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Message Pane Methods">
    private boolean confirmConversion() {
        // false is also the result when the dialog is closed without a choice.
        boolean proceed = false;
        String title = ResourceManager.getMessage("idConvertProject");
        String text1 = ResourceManager.getMessage("idTheOriginalProjectWillBeConverted"); // NON-NLS
        String text2 = ResourceManager.getMessage("idContinue"); // NON-NLS
        StringBuilder builder = new StringBuilder();
        builder.append("<html><body>"); // NON-NLS
        builder.append("<font color=black><left>").append(text1).append(".").append("<br><br>").append("</font>"); // NON-NLS
        builder.append("<font color=black><left>").append(text2).append("<br><br>").append("</font>"); // NON-NLS
        builder.append("</body></html>"); // NON-NLS
        // The StringBuilder is passed as the message object, and JOptionPane shows it through its
        // toString text. There is no parent component.
        int dialog = JOptionPane.showConfirmDialog(null,
                builder,
                title,
                JOptionPane.YES_NO_OPTION,
                JOptionPane.QUESTION_MESSAGE,
                null);
        // Only YES and NO have cases. Closing the dialog returns CLOSED_OPTION, which leaves
        // proceed false and shows no cancellation notice.
        switch (dialog) {
            case JOptionPane.YES_OPTION:
                proceed = true;
                break;
            case JOptionPane.NO_OPTION:
                String message = ResourceManager.getMessage("idActionWasCancelled");
                JOptionPane.showMessageDialog(null, message, title, JOptionPane.INFORMATION_MESSAGE, null);
                proceed = false;
                break;
        }
        return proceed;
    }

    /**
     * Returns the index of the chosen option: 0 for the simplified log, 1 for the full log, 2 for
     * no, or JOptionPane.CLOSED_OPTION (-1) when the dialog is closed. options[0] is the default
     * button.
     */
    final int showConversionResult() {
        String title = ResourceManager.getMessage("idConvertProject");
        String text1 = ResourceManager.getMessage("idProjectConvertedSuccessfully"); // NON-NLS
        String text2 = ResourceManager.getMessage("idPleaseReferToTheConversionLogForCompleteInformation"); // NON-NLS
        String text3 = ResourceManager.getMessage("idAllParametersMustBeChecked");
        String text4 = ResourceManager.getMessage("idWouldYouLikeToViewConversionLog"); // NON-NLS
        StringBuilder builder = new StringBuilder();
        builder.append("<html><body>"); // NON-NLS
        builder.append("<font color=black><left>").append(text1).append("<br><br>").append("</font>"); // NON-NLS
        builder.append("<font color=black><left>").append(text2).append(".").append("<br>").append("</font>"); // NON-NLS
        builder.append("<font color=black><left>").append(text3).append(".").append("<br><br>").append("</font>"); // NON-NLS
        builder.append("<font color=black><left>").append(text4).append("<br><br>").append("</font>"); // NON-NLS
        builder.append("</body></html>");
        Object[] options = {
            ResourceManager.getMessage("idSimplifiedConversionLog"),
            ResourceManager.getMessage("idFullConversionLog"),
            ResourceManager.getMessage("idNo")};
        int value = JOptionPane.showOptionDialog(null,
                builder,
                title,
                JOptionPane.DEFAULT_OPTION,
                JOptionPane.QUESTION_MESSAGE,
                null,
                options,
                options[0]);
        return value;
    }
// </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Conversion Methods">
    /**
     * Starts the project conversion.
     */
    private void startConversion() {
        // If the firmware and rating texts match the source exactly, only a warning is shown.
        // Otherwise the user must confirm, and only then is the special case tested, so its
        // message never appears after a refusal.
        if (!isSameDrive()) {
            if (confirmConversion()
                    && !checkSpecialCase()) {

                // From here on the inputs stay disabled unless a later check fails and re-enables
                // them.
                setFieldsEnabled(false);
                // Every following step needs the new folder, so nothing further runs when
                // createTargetFolder returns false.
                if (createTargetFolder()) {
                    // These three must run in this order. copyProjectFiles fills the path lists,
                    // collectTargetInfo builds networkTag, and saveNetworkNode uses networkTag to
                    // create the node whose drive becomes targetDrive.
                    copyProjectFiles();
                    collectTargetInfo();
                    saveNetworkNode();
                    // A null targetDrive means the node could not be added. The inputs come back,
                    // and since the target folder now exists, validateTargetName shows the
                    // already-exists warning and disables the button.
                    if (targetDrive == null) {
                        setFieldsEnabled(true);
                        validateTargetName();
                        return;
                    }
                    // Built after collectTargetInfo because it prints the target voltage, current,
                    // firmware and accessory values that method derived.
                    reportHeader = buildLogHeader();
                    saveProject();
                    // A failed save takes the same exit as a failed node: inputs re-enabled, then
                    // validation against the folder that now exists.
                    if (convertedProject == null) {
                        setFieldsEnabled(true);
                        validateTargetName();
                        return;
                    }
                    // convertParFiles runs on the calling thread and finishes before
                    // runConversionWorker starts the worker.
                    convertParFiles();
                    runConversionWorker();
                }
            }
        } else {
            showSameDriveWarning();
        }
    }

    /**
     * Returns true only when the path did not exist and mkdirs created it. An existing path
     * returns false without a dialog and leaves a line in errorBuilder. A false mkdirs or an
     * exception shows an error dialog and records the same message in errorBuilder.
     */
    private boolean createTargetFolder() {

        boolean success = false;
        String title = ResourceManager.getMessage("idSuperDriveG2");
        String targetName = this.targetProjectPathValue.getText();
        File newFolder = new File(targetName);
        if (!newFolder.exists()) {
            try {
                // mkdirs also creates any missing parent folders, the projects root included.
                success = newFolder.mkdirs();
                if (success) {
                    System.out.println("Successfully created " + newFolder.getAbsolutePath()); // NON-NLS
                } else {
                    System.out.println("Failed creating " + newFolder.getAbsolutePath()); // NON-NLS
                }
            } catch (Exception ex) {
                // A SecurityException or any other exception from mkdirs is printed and handled
                // like a false result.
                System.out.println(ex.toString()); // NON-NLS
                success = false;
            }

            if (!success) {

                String text1 = ResourceManager.getMessage("idTheProjectFolderCouldNotBeCreated"); // NON-NLS
                JOptionPane.showMessageDialog(null,
                        text1,
                        title,
                        JOptionPane.ERROR_MESSAGE,
                        null);

                // Error text uses CRLF line endings, like every other report line in this class.
                this.errorBuilder.append(text1);
                this.errorBuilder.append("\r\n");

            }
        } else {

            this.errorBuilder.append("Folder already exists"); // NON-NLS
            this.errorBuilder.append("\r\n");
        }
        return success;
    }

    /**
     * Sorts the open project's entries into parameter files and other files; nothing is copied on
     * disk here. Each parameter entry also gets a target path inside the new folder, and every
     * other entry is then removed from the open project, which afterwards lists only parameter
     * files.
     */
    private void copyProjectFiles() {

        Enumeration entries = ProjectManager.getCurrentProject().getEntries().elements();
        while (entries.hasMoreElements()) {
            // Each entry is an Object array whose element 1 is the file path.
            Object[] entry = (Object[]) ((Object[]) entries.nextElement());
            String path = (String) entry[1];
            // Pattern.quote is needed because split takes a regex, where a bare dot matches any
            // character. The last piece is the extension, so dir/motor.PAR gives PAR, which
            // matches case-insensitively; a path without a dot yields the whole path as its only
            // piece.
            String[] extension = path.split(Pattern.quote("."));
            if (extension[extension.length - 1].equalsIgnoreCase("par")) {
                this.parFiles.add(path);
                // The separator is quoted too, since on Windows it is a backslash, the regex
                // escape character.
                String[] fileNames = path.split(Pattern.quote(System.getProperty("file.separator")));
                // The target path is projectsPath, the separator, the target name, the separator
                // and the file name, so motor.par under a target named X goes to root/X/motor.par.
                String fileName = this.projectsPath + File.separator + this.targetProjectNameField.getText() + File.separator + fileNames[fileNames.length - 1];
                this.parTargetPaths.add(fileName);
            } else {
                this.otherFiles.add(path);
            }
        }
        // Entries that are not parameter files are removed from the project
        for (Object other : this.otherFiles) {
            // Removal runs after the scan, so the enumeration is never walked while the entries it
            // comes from are changing.
            ProjectManager.getCurrentProject().removeEntryByPath((String) other);
        }
    }

    /**
     * Reads the target choices from the combo boxes and labels into fields, splits the rating into
     * voltage and current, and joins everything into networkTag for saveNetworkNode.
     * sourceDriveType receives the target drive label, which holds the source model.
     */
    private void collectTargetInfo() {
        this.sourceDriveType = this.targetDriveValue.getText();
        this.targetFirmware = (String) this.targetFirmwareBox.getSelectedItem();
        String rating = (String) this.targetRatingBox.getSelectedItem();
        // A null selection gives empty rating, voltage and current text.
        if (rating == null) {

            rating = "";
            this.targetVoltage = "";
            this.targetCurrent = "";
        } else {

            // Splitting on V: "220V 10A" gives "220" and " 10A", so voltage 220V and current 10A.
            // "220V" gives just "220", because trailing empty pieces are dropped, and "10A" has no
            // V and stays whole.
            String[] targetRatedVoltageCurrent = rating.split("V");
            // Three or more pieces, which come from more than one V, match no case and leave
            // targetVoltage and targetCurrent as they were.
            switch (targetRatedVoltageCurrent.length) {
                case 1: // Voltage or Current only
                    // With one piece, a rating ending in V is a voltage and one containing an A is
                    // a current. Anything else leaves both fields as they were.
                    if (rating.endsWith("V")) {

                        this.targetVoltage = targetRatedVoltageCurrent[0] + "V";
                        this.targetCurrent = "";
                    } else if (rating.contains("A")) {

                        this.targetVoltage = "";
                        this.targetCurrent = targetRatedVoltageCurrent[0];
                    }
                    break;
                case 2: // Voltage and Current
                    this.targetVoltage = targetRatedVoltageCurrent[0] + "V";
                    this.targetCurrent = targetRatedVoltageCurrent[1].trim();
                    break;
            }
        }
        // An accessory counts as chosen only when the accessory firmware box has items, the same
        // test buildLogHeader uses. Otherwise both accessory fields become empty strings.
        if (this.targetAccessoryFirmwareBox.getItemCount() > 0) {

            this.targetAccessory = (String) this.targetAccessoryBox.getSelectedItem();
            this.targetAccessoryFirmware = (String) this.targetAccessoryFirmwareBox.getSelectedItem();
        } else {

            this.targetAccessory = "";
            this.targetAccessoryFirmware = "";
        }
        // networkTag is the model, a space, the rating and " | ", then either the firmware alone
        // or the accessory, firmware and accessory firmware separated by " | ". Model M, rating R
        // and firmware F give "M R | F"; with accessory A at version B the tag is "M R | A | F |
        // B".
        String tag = sourceDriveType + " ";
        tag += rating;
        tag += " | ";
        if (!targetAccessory.isEmpty()) {
            tag += targetAccessory;
            tag += " | ";
            tag += targetFirmware;
            tag += " | ";
            tag += targetAccessoryFirmware;
        } else {
            tag += targetFirmware;
        }
        networkTag = tag;

    }

    /**
     * Removes the node at the source drive's address (the source drive, or an earlier target
     * drive), then adds a node there tagged with networkTag, so collectTargetInfo must run first.
     * targetDrive becomes that node's drive. When addNode throws FileNotFoundException,
     * targetDrive is set to null.
     */
    private void saveNetworkNode() {
        Network network = ProjectManager.getCurrentProject().getNetwork();
        Node node = null;
        try {
            // Remove o drive do projeto
            network.removeNode(sourceDrive.getNode().address);
            // Adiciona o target drive 
            node = network.addNode(sourceDrive.getNode().address, "Tag", networkTag);
        } catch (FileNotFoundException ex) {
            // Only FileNotFoundException is caught, and only a console line records it. Any other
            // exception from removeNode or addNode leaves the method and ends up in
            // onConvertClicked's catch, the only caller of startConversion.
            System.out.println("Data Base not Found");
        }

        if (node!=null) {
            targetDrive=node.drive;
        } else {
            targetDrive=null;
        }
    }

    /**
     * Produces the header shared by both logs: title, date and time, then source project, drive
     * and optional accessory, then the same for the target. Captions go through padOrTruncate so
     * the values line up, and every line ends with CRLF.
     */
    private String buildLogHeader() {

        // Caption widths are 10 for date and time and 25 for the rest. A caption at least as long
        // as its width is cut, so with width 25 it keeps 21 characters followed by "... ".
        int left = 10;
        int medium = 25;
        StringBuilder builder = new StringBuilder();
        builder.setLength(0);
        builder.append(ResourceManager.getMessage("idProjectConversion"));
        builder.append("\r\n");
        builder.append("\r\n");
        // LocalDate and LocalTime toString give ISO text; the time includes a fraction of a second
        // when that part is not zero.
        builder.append(padOrTruncate(ResourceManager.getMessage("idDate") + ":", left)).append(LocalDate.now().toString()).append("\r\n");
        builder.append(padOrTruncate(ResourceManager.getMessage("idTime") + ":", left)).append(LocalTime.now().toString()).append("\r\n");
        builder.append("\r\n");
        builder.append("\r\n");
        builder.append(padOrTruncate(ResourceManager.getMessage("idOriginalProject") + ":", medium)).append(this.sourceProjectNameValue.getText()).append("\r\n");
        builder.append("\r\n");
        builder.append(padOrTruncate(ResourceManager.getMessage("idDriveType") + ":", medium)).append(this.sourceDrive.getModel()).append("\r\n");
        builder.append(padOrTruncate(ResourceManager.getMessage("idFirmwareVersion") + ":", medium)).append(this.sourceDrive.getVersionText()).append("\r\n");
        builder.append(padOrTruncate(ResourceManager.getMessage("idRatedVoltage") + ":", medium)).append(this.sourceDrive.getFeatureText()).append("\r\n");
        builder.append(padOrTruncate(ResourceManager.getMessage("idRatedCurrent") + ":", medium)).append(this.sourceDrive.getExtraInfo()).append("\r\n");
        // Accessory lines appear only when the accessory firmware box has entries, the same test
        // collectTargetInfo uses. The source values come from their labels, since the workers
        // clear sourceAccessory and sourceAccessoryFirmware once they preselect them.
        if (this.targetAccessoryFirmwareBox.getItemCount() > 0) { // Accessory installed
            builder.append(padOrTruncate(ResourceManager.getMessage("idAccessory") + ":", medium)).append(this.sourceAccessoryValue.getText()).append("\r\n");
            builder.append(padOrTruncate(ResourceManager.getMessage("idFirmwareVersion") + ":", medium)).append(this.sourceAccessoryFirmwareValue.getText()).append("\r\n");
        }
        builder.append("\r\n");
        builder.append("\r\n");
        builder.append(padOrTruncate(ResourceManager.getMessage("idTargetProject") + ":", medium)).append(this.targetProjectNameField.getText()).append("\r\n");
        builder.append("\r\n");
        // The target lines print the values collectTargetInfo stored, so the drive type shown is
        // the target label's text.
        builder.append(padOrTruncate(ResourceManager.getMessage("idDriveType") + ":", medium)).append(this.sourceDriveType).append("\r\n");
        builder.append(padOrTruncate(ResourceManager.getMessage("idFirmwareVersion") + ":", medium)).append(this.targetFirmware).append("\r\n");
        builder.append(padOrTruncate(ResourceManager.getMessage("idRatedVoltage") + ":", medium)).append(this.targetVoltage).append("\r\n");
        builder.append(padOrTruncate(ResourceManager.getMessage("idRatedCurrent") + ":", medium)).append(this.targetCurrent).append("\r\n");
        if (this.targetAccessoryFirmwareBox.getItemCount() > 0) { // Accessory installed
            builder.append(padOrTruncate(ResourceManager.getMessage("idAccessory") + ":", medium)).append(this.targetAccessory).append("\r\n");
            builder.append(padOrTruncate(ResourceManager.getMessage("idFirmwareVersion") + ":", medium)).append(this.targetAccessoryFirmware).append("\r\n");
        }
        builder.append("\r\n");
        return builder.toString();
    }

    /**
     * Turns the open project into the converted one and saves it in the target folder. The name
     * becomes the target name, the location the report header and the notes the operating-system
     * user name. The file is the target path, the separator, the name and ".project", so root/X
     * becomes root/X/X.project.
     */
    private void saveProject() {

        String textLocation = this.reportHeader;
        String textNotes = this.targetProjectNameField.getText();
        String textPath = this.targetProjectPathValue.getText();
        String user = System.getProperty("user.name");
        File destinationFile = new File(textPath
                + File.separator
                + textNotes
                + "."
                + "project");
        try {
            // Clearing every node drops any other drive in the network too, so the saved project
            // holds only the one node added next.
            ProjectManager.getCurrentProject().getNetwork().nodes.removeAllElements();
            int address = this.sourceDrive.getNode().address;
            // Uses the source drive's node address, the same address saveNetworkNode reused.
            ProjectManager.getCurrentProject().getNetwork().addNode(address, "Tag", networkTag);

            Project newProject = ProjectManager.getCurrentProject();
            newProject.setName(textNotes);
            newProject.setLocation(textLocation);
            newProject.setNotes(user);
            // The project is pointed at the new .project file before saveProjectAs writes it.
            newProject.setFilePath(destinationFile.getPath());
            newProject.setModified(true);
            ProjectManager.saveProjectAs(newProject);
            // Assigned only after saveProjectAs returns. A FileNotFoundException therefore leaves
            // convertedProject null and startConversion stops, while other exceptions propagate.
            this.convertedProject = newProject;
        } catch (FileNotFoundException ex) {
            Logger.getLogger(ConvertProjectPanel.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * For each target path in list order, the target drive's parameter values are reset and then
     * written to that path through a new UserSettingsFile bound to targetDrive. A failure on one
     * file is logged, and the remaining files are still written.
     */
    private void convertParFiles() {
        // In this sequential stream each path goes through map and then forEachOrdered before the
        // next path starts, so the reset happens right before each file is written.
        this.parTargetPaths.stream().map((path) -> {
            this.targetDrive.resetParameterValues();
            return path;
        }).forEachOrdered((path) -> {
            try {
                UserSettingsFile settings = new UserSettingsFile((String) path);
                settings.setDrive(this.targetDrive);
                settings.saveSettings();
            } catch (Exception ex) {
                Logger.getLogger(MainFrame.class.getName()).log(Level.SEVERE, null, ex);
            }
        });
    }

    /**
     * The worker receives the whole panel. startConversion returns right after execute, with the
     * inputs still disabled.
     */
    private void runConversionWorker() {
        ProjectConversionWorker worker = new ProjectConversionWorker(
                this);
        worker.execute();
    }

    /**
     * The settings argument serves only as a fallback, since a new UserSettingsFile for path
     * replaces it. The steps are: read the file, attach the drive, then load the drive's
     * parameters into it. If the constructor throws, the argument comes back unchanged; if a later
     * step throws, the new, partly prepared object is returned. Failures are logged, never
     * rethrown.
     */
    final UserSettingsFile prepareConverter(UserSettingsFile settings,
                                            String path,
                                            Drive drive) {
        try {
            settings = new UserSettingsFile(path);
            settings.loadSettings();
            settings.setDrive(drive);

            settings.loadParameters(drive.getParameters());

        } catch (Exception ex) {
            Logger.getLogger(MainFrame.class.getName()).log(Level.SEVERE, null, ex);
        }
        return settings;
    }

    /**
     * Builds one report block for a source/target parameter pair. The first part shows "P" plus the
     * number through NUMBER_FORMAT, a space and the name, for each side, each padded or cut to LINE_WIDTH; a
     * missing side shows dashes instead. Next come the source value and unit, " -> ", the target
     * value and unit, a separator, and the reason and action lines. A second separator and one
     * line per difference follow only when both sides exist and something differs. The block ends
     * with two blank lines.
     */
    final String buildParameterReport(boolean sourceFound,
            Parameter sourceParameter,
            boolean targetFound,
            Parameter targetParameter,
            String reason,
            String action) {
        // Width of the Reason and Action captions. A caption under 7 characters is padded, so a
        // 6-character one gets one space; one of 7 or more keeps 3 characters plus "... ".
        int width1 = 7;
        StringBuilder topLeft = new StringBuilder();
        StringBuilder topRight = new StringBuilder();
        StringBuilder middleLeft = new StringBuilder();
        StringBuilder middleRight = new StringBuilder();
        StringBuilder bottomLeft = new StringBuilder();
        StringBuilder bottomRight = new StringBuilder();
        String separator = "- - - - -";
        String name;
        String text0;
        String text1;
        String text2;
        if (!sourceFound) {

            // A missing source shows only P and four dashes, padded like a real name.
            topLeft.append("P").append("----");
        } else {

            text0 = new DecimalFormat(NUMBER_FORMAT).format(sourceParameter.number);
            topLeft.append("P").append(text0); // NON-NLS
            topLeft.append(" ");
            topLeft.append(sourceParameter.name);
        }
        // Each name column becomes exactly LINE_WIDTH characters. "P0012 Speed" has 11 characters
        // and gets 19 spaces, so the target name starts at column 30 on the same line.
        name = padOrTruncate(topLeft.toString(), LINE_WIDTH);
        topLeft.setLength(0);
        topLeft.append(name);

        if (!targetFound) {

            // A missing target shows an extra four-dash group where the name would be.
            topRight.append("P").append("----").append(" ----"); // NON-NLS
        } else {

            text0 = new DecimalFormat(NUMBER_FORMAT).format(targetParameter.number);
            topRight.append("P").append(text0); // NON-NLS
            topRight.append(" ");
            topRight.append(targetParameter.name);
        }
        name = padOrTruncate(topRight.toString(), LINE_WIDTH);
        topRight.setLength(0);
        topRight.append(name);

        // The values follow both names on the same line. The arrow ends the left part, so it is
        // printed even when the source is missing.
        if (!sourceFound) {
            middleLeft.append("----- -> ");
        } else {
            middleLeft.append(UserSettingConverter.formatCurrentValue(sourceParameter));
            if (sourceParameter.label != null) {

                middleLeft.append(" ").append(sourceParameter.label);
            }
            middleLeft.append(" -> ");
        }

        if (!targetFound) {
            middleRight.append("-----");
        } else {
            middleRight.append(UserSettingConverter.formatCurrentValue(targetParameter));
            if (targetParameter.label != null) {
                middleRight.append(" ").append(targetParameter.label);
            }
        }
        // This CRLF ends the single line that carries both names and both values.
        middleRight.append("\r\n");

        // Each caption is padded or cut to width1 and followed by " = " and the given text.
        bottomLeft.append(padOrTruncate(ResourceManager.getMessage("idReason"), width1)).append(" = ").append(reason).append("\r\n");
        bottomLeft.append(padOrTruncate(ResourceManager.getMessage("idAction"), width1)).append(" = ").append(action).append("\r\n");

        // Differences are listed only when both sides were found. For name and unit, both must
        // also be non-null, since equals is called on them.
        if (sourceFound
                && targetFound
                && sourceParameter.name != null
                && targetParameter.name != null) {

            if (!sourceParameter.name.equals(targetParameter.name)) {
                bottomRight.append(ResourceManager.getMessage("idFunction")).append(" -> ").
                        append("[").
                        append(ResourceManager.getMessage("idOriginal")).
                        append("=").
                        append(sourceParameter.name).
                        append("]").
                        append("[").
                        append(ResourceManager.getMessage("idTarget")).
                        append("=").
                        append(targetParameter.name).
                        append("]").
                        append("\r\n");
            }
        }

        // Minimum, maximum and factory setting are compared with !=. Their text comes from
        // UserSettingConverter, the limits formatted with the same parameter's step and scale.
        if (sourceFound
                && targetFound
                && sourceParameter.minimum != targetParameter.minimum) {

            text1 = UserSettingConverter.formatInt(sourceParameter.minimum, sourceParameter.step, sourceParameter.scale);
            text2 = UserSettingConverter.formatInt(targetParameter.minimum, targetParameter.step, targetParameter.scale);
            bottomRight.append(ResourceManager.getMessage("idMinimum")).append(" -> ").
                    append("[").
                    append(ResourceManager.getMessage("idOriginal")).
                    append("=").
                    append(text1).
                    append("]").
                    append("[").
                    append(ResourceManager.getMessage("idTarget")).
                    append("=").
                    append(text2).
                    append("]").
                    append("\r\n");
        }

        if (sourceFound
                && targetFound
                && sourceParameter.maximum != targetParameter.maximum) {

            text1 = UserSettingConverter.formatInt(sourceParameter.maximum, sourceParameter.step, sourceParameter.scale);
            text2 = UserSettingConverter.formatInt(targetParameter.maximum, targetParameter.step, targetParameter.scale);
            bottomRight.append(ResourceManager.getMessage("idMaximum")).append(" -> ").
                    append("[").
                    append(ResourceManager.getMessage("idOriginal")).
                    append("=").
                    append(text1).
                    append("]").
                    append("[").
                    append(ResourceManager.getMessage("idTarget")).
                    append("=").
                    append(text2).
                    append("]").
                    append("\r\n");
        }

        if (sourceFound
                && targetFound
                && sourceParameter.defaultValue != targetParameter.defaultValue) {

            text1 = UserSettingConverter.formatParameterValue(sourceParameter, sourceParameter.defaultValue);
            text2 = UserSettingConverter.formatParameterValue(targetParameter, targetParameter.defaultValue);

            bottomRight.append(ResourceManager.getMessage("idFactorySetting")).append(" -> ").
                    append("[").
                    append(ResourceManager.getMessage("idOriginal")).
                    append("=").
                    append(text1).
                    append("]").
                    append("[").
                    append(ResourceManager.getMessage("idTarget")).
                    append("=").
                    append(text2).
                    append("]").
                    append("\r\n");
        }

        if (sourceFound
                && targetFound
                && sourceParameter.label != null
                && targetParameter.label != null) {

            if (!sourceParameter.label.equals(targetParameter.label)) {

                bottomRight.append(ResourceManager.getMessage("idUnit")).append(" -> ").
                        append("[").
                        append(ResourceManager.getMessage("idOriginal")).
                        append("=").
                        append(sourceParameter.label).
                        append("]").
                        append("[").
                        append(ResourceManager.getMessage("idTarget")).
                        append("=").
                        append(targetParameter.label).
                        append("]").
                        append("\r\n");
            }
        }

        // Assembly order: the line with names and values, a separator, the reason and action
        // lines, then a second separator with the difference lines only if some difference was
        // found, and finally two blank lines.
        StringBuilder builder = new StringBuilder();
        builder.append(topLeft).append(topRight);
        builder.append(middleLeft).append(middleRight);
        builder.append(separator).append("\r\n");
        builder.append(bottomLeft);
        if (!bottomRight.toString().equals("")) {

            builder.append(separator).append("\r\n");
            builder.append(bottomRight);
        }
        builder.append("\r\n");
        builder.append("\r\n");
        return builder.toString();
    }

    /**
     * Single-parameter form: "P" plus the number through NUMBER_FORMAT, a space and the name, padded to
     * LINE_WIDTH, then "= value unit -> action" and two blank lines.
     */
    String buildParameterLine(Parameter parameter,
                                      String action) {
        StringBuilder topLeft = new StringBuilder();
        StringBuilder middleRight = new StringBuilder();

        // Formata o texto do parâmetro
        String text0;
        // Number 7 becomes P0007, followed by a space and the name, and the whole is padded or cut
        // to LINE_WIDTH.
        text0 = new DecimalFormat(NUMBER_FORMAT).format(parameter.number);
        topLeft.append("P").append(text0); // NON-NLS
        topLeft.append(" ");
        topLeft.append(parameter.name);
        String newText = padOrTruncate(topLeft.toString(), LINE_WIDTH);
        topLeft.setLength(0);
        topLeft.append(newText);

        // Formata o valor do parâmetro
        String text1 = UserSettingConverter.formatCurrentValue(parameter);
        middleRight.append("= ");
        middleRight.append(text1);
        if (parameter.label != null) {
            middleRight.append(" ").append(parameter.label);
        }

        StringBuilder builder = new StringBuilder();
        builder.append(topLeft);
        builder.append(middleRight);
        // The finished line reads like "P0007 Ramp" padded to 30 columns, then "= v u -> action",
        // where v is the formatted value and u the unit when it is non-null.
        builder.append(" -> ").append(action).append("\r\n");
        builder.append("\r\n");
        builder.append("\r\n");
        return builder.toString();
    }

    /**
     * Forces value to exactly length characters. Shorter text is padded with spaces. Text of
     * length or more characters keeps its first length minus 4 characters followed by "... ", so
     * with length 30 even a 30-character name is cut to 26. The callers pass widths 7, 10, 25 and
     * 30; a width under 4 would give delete a negative start and throw.
     */
    String padOrTruncate(String value,
                                 int length) {
        StringBuilder builder = new StringBuilder();
        builder.append(value);
        // The equal and longer cases do the same thing: cut at length minus 4 and append the
        // ellipsis and a space.
        if (builder.length() == length) {
            builder.delete(length - 2 - 2, builder.length());
            builder.append("... ");
        } else if (builder.length() > length) {
            builder.delete(length - 2 - 2, builder.length());
            builder.append("... ");
        } else if (builder.length() < length) {
            // For width 30, "P0012 Speed" has 11 characters, so 19 spaces are appended.
            int additional = length - builder.length();
            for (int d = 1; d <= additional; d++) {
                builder.append(" ");
            }
        }
        return builder.toString();
    }

    /**
     * Proposes the source name, "_", the localized converted word, "_" and a counter, trying 001,
     * 002 and upward until no file or folder of that name exists under projectsPath. The format
     * pads to three digits and simply grows past 999. It reads the source name label, so
     * setSourceProjectTexts must have run first.
     */
    private String generateTargetName() {
        int i = 0;
        String originalName = this.sourceProjectNameValue.getText();
        String newName;
        File newFolder;
        while (true) {

            final String suffixNumber = String.format("%1$03d", ++i);
            newName = originalName + "_" + ResourceManager.getMessage("idConverted") + "_" + suffixNumber;
            StringBuilder builder = new StringBuilder();
            builder.append(this.projectsPath);
            builder.append(File.separator);
            builder.append(newName);
            newFolder = new File(builder.toString());
            if (!newFolder.exists()) {
                break;
            }
        }
        System.out.println("Name = " + newName);
        return newName;
    }

    void writeErrorLog(String filename) throws IOException {
        File file = new File(filename);
        // Overwrites the file with the header followed by errorBuilder's text. reportHeader is
        // null until startConversion has built it, and Writer.write throws NullPointerException on
        // a null string.
        try (BufferedWriter writer = new BufferedWriter(new FileWriter(file))) {
            writer.write(reportHeader);
            writer.write(this.errorBuilder.toString());
        }
    }

    void writeLog(String filename) throws IOException {
        File file = new File(filename);
        // Same layout as writeErrorLog with logBuilder as the body. FileWriter truncates any
        // existing file before writing.
        try (BufferedWriter writer = new BufferedWriter(new FileWriter(file))) {
            writer.write(reportHeader);
            writer.write(this.logBuilder.toString());
        }
    }

    void showFileList(ArrayList array) {
        // The cast requires the panel's root ancestor to be a Window, as it is once the panel sits
        // in a frame or dialog.
        Window window = (Window) SwingUtilities.getRoot(ConvertProjectPanel.this);
        GuiUtils.showLogViewer(window, array);
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Misc Messages">
    private boolean checkSpecialCase() {
        // A true result stops startConversion. Only the model named here can be a special case:
        // same firmware and same rated current as the source, which also shows an information
        // dialog. Every other model gets false.
        boolean result;
        if (this.sourceDrive.getModel().equals("CFW-11")) {
            result = sameFirmwareAndRating();
            if (result) {
                showSpecialCaseWarning();
            }
        } else {
            result = false;
        }
        return result;
    }

    /**
     * Information dialog only; checkSpecialCase has already decided to stop the conversion.
     */
    private void showSpecialCaseWarning() {
        String title = ResourceManager.getMessage("idSuperDriveG2");
        String text1 = ResourceManager.getMessage("idThisIsASpecialCaseOfConversion"); // NON-NLS
        String text2 = ResourceManager.getMessage("idSameFirmwareVersionSameRatedCurrent"); // NON-NLS
        String text3 = ResourceManager.getMessage("idPleaseUseTheVoltageChangeAssistent"); // NON-NLS
        StringBuilder builder = new StringBuilder();
        builder.append("<html><body>"); // NON-NLS
        builder.append("<font color=black><left>").append(text1).append(".").append("<br>").append("</font>"); // NON-NLS
        builder.append("<font color=black><left>").append(text2).append(".").append("<br><br>").append("</font>"); // NON-NLS
        builder.append("<font color=black><left>").append(text3).append(".").append("<br><br>").append("</font>"); // NON-NLS
        builder.append("</body></html>"); // NON-NLS
        String message = builder.toString();
        JOptionPane.showMessageDialog(null,
                message,
                title,
                JOptionPane.INFORMATION_MESSAGE,
                null);
    }

    /**
     * Splits the source rating label and the selected rating into voltage and current, then
     * compares the source firmware label with the selected firmware and the two currents. The
     * voltage does not take part in the result.
     */
    private boolean sameFirmwareAndRating() {
        boolean result;
        int indexVolt = -1;
        int indexCurr = -1;

        String sourceFirmwareValueText = this.sourceFirmwareValue.getText();
        String sourceRatingValueText = this.sourceRatingValue.getText();
        String targetFirmwareBoxName = (String) this.targetFirmwareBox.getSelectedItem();
        String targetRatingBoxName = (String) this.targetRatingBox.getSelectedItem();
        String sourceRatedVoltage;
        String sourceRatedCurrent;
        String targetRatedVoltage;
        String targetRatedCurrent;

        // Voltage runs through the first V, and current runs from after it through the last A. For
        // "220V 10A", V is at 3 and A at 7, so voltage is "220V" and current is " 10A" trimmed to
        // "10A".
        if (sourceRatingValueText.contains("V")) {
            indexVolt = sourceRatingValueText.indexOf("V");
        }
        if (sourceRatingValueText.contains("A")) {
            indexCurr = sourceRatingValueText.lastIndexOf("A");
        }
        // Without a V the index stays -1, so voltage is empty and current starts at 0. Without an
        // A, the max keeps the end at the start, giving an empty current.
        sourceRatedVoltage = sourceRatingValueText.substring(0, indexVolt + 1).trim();
        sourceRatedCurrent = sourceRatingValueText.substring(indexVolt + 1, Math.max(indexVolt + 1, indexCurr + 1)).trim();

        indexVolt = -1;
        indexCurr = -1;
        if (targetRatingBoxName.contains("V")) {
            indexVolt = targetRatingBoxName.indexOf("V");
        }
        if (targetRatingBoxName.contains("A")) {
            indexCurr = targetRatingBoxName.lastIndexOf("A");
        }
        targetRatedVoltage = targetRatingBoxName.substring(0, indexVolt + 1).trim();
        targetRatedCurrent = targetRatingBoxName.substring(indexVolt + 1, Math.max(indexVolt + 1, indexCurr + 1)).trim();

        // A source of "220V 10A" and a target of "380V 10A" with equal firmware is therefore a
        // special case, because only firmware and current are compared.
        if (sourceFirmwareValueText.equals(targetFirmwareBoxName)
                && sourceRatedCurrent.equals(targetRatedCurrent)) {

            result = true;
        } else {
            result = false;
        }
        return result;
    }

    /**
     * Exact text comparison of the source firmware and rating labels with the selected firmware
     * and rating items. Any spacing difference counts as different, and a null selection never
     * matches because String.equals(null) is false.
     */
    private boolean isSameDrive() {
        boolean result;

        String sourceFirmwareValueText = this.sourceFirmwareValue.getText();
        String sourceRatingValueText = this.sourceRatingValue.getText();
        String targetFirmwareBoxName = (String) this.targetFirmwareBox.getSelectedItem();
        String targetRatingBoxName = (String) this.targetRatingBox.getSelectedItem();

        if (sourceFirmwareValueText.equals(targetFirmwareBoxName)
                && sourceRatingValueText.equals(targetRatingBoxName)) {
            result = true;
        } else {
            result = false;
        }
        return result;
    }

    /**
     * Error dialog only; startConversion does nothing else in this case.
     */
    private void showSameDriveWarning() {
        String title = ResourceManager.getMessage("idSuperDriveG2");
        String text1 = ResourceManager.getMessage("idOriginalDriveAndTargetDriveAreTheSame"); // NON-NLS
        String text2 = ResourceManager.getMessage("idPleaseChangeTheFirmwareVersionAndOr"); // NON-NLS
        StringBuilder builder = new StringBuilder();
        builder.append("<html><body>"); // NON-NLS
        builder.append("<font color=black><left>").append(text1).append(".").append("<br><br>").append("</font>"); // NON-NLS
        builder.append("<font color=black><left>").append(text2).append(".").append("<br><br>").append("</font>"); // NON-NLS
        builder.append("</body></html>"); // NON-NLS
        String message = builder.toString();
        JOptionPane.showMessageDialog(null,
                message,
                title,
                JOptionPane.ERROR_MESSAGE,
                null);
    }
// </editor-fold>

    /**
     * Enables/Disables input borders.
     */
    final void updateFieldBorders() {
        // When the box is selected, orange two-pixel borders mark each input to fill in (the
        // accessory boxes only while enabled), and the convert button turns orange with a white
        // three-pixel border. When it is cleared, the text field gets the default border of a
        // fresh JTextField and the other borders are set to null.
        Color color = UiConstants.COLOR_ORANGE;
        Border border1 = BorderFactory.createLineBorder(color, 2);
        Border border2 = BorderFactory.createLineBorder(Color.WHITE, 3);

        if (this.fillFieldsCheckBox.isSelected()) {

            this.targetProjectNameField.setBorder(border1);
            this.targetFirmwareBox.setBorder(border1);
            this.targetRatingBox.setBorder(border1);
            if (this.targetAccessoryBox.isEnabled()) {
                this.targetAccessoryBox.setBorder(border1);
            }
            if (this.targetAccessoryFirmwareBox.isEnabled()) {
                this.targetAccessoryFirmwareBox.setBorder(border1);
            }

            this.convertButton.setBackground(color);
            // With the content area not filled and the button opaque, the plain orange background
            // shows instead of the look and feel's button painting.
            this.convertButton.setContentAreaFilled(false);
            this.convertButton.setOpaque(true);
            this.convertButton.setBorder(border2);
        } else {

            // A new JTextField supplies the look and feel's default border, since the previous one
            // was replaced by the highlight.
            this.targetProjectNameField.setBorder(new JTextField().getBorder());
            this.targetFirmwareBox.setBorder(null);
            this.targetRatingBox.setBorder(null);
            // The accessory boxes lose their borders whether or not they are enabled.
            this.targetAccessoryBox.setBorder(null);
            this.targetAccessoryFirmwareBox.setBorder(null);

            this.convertButton.setBackground(null);
            this.convertButton.setContentAreaFilled(true);
            this.convertButton.setOpaque(false);
            this.convertButton.setBorder(null);
        }
    }

    public Project getConvertedProject() {
        // Null until a conversion has saved the project. Afterwards it is the ProjectManager
        // project that saveProject saved under the target name.
        return convertedProject;
    }
// </editor-fold>
}
