/*
 * Swing wizard panel that creates a copy of the open project for another drive variant of the same
 * model and carries chosen parameter settings across. Seven tabs run in a fixed order: welcome,
 * new project name, target variant choice, a table comparing both variants' limits, a summary to
 * confirm, a progress view while a worker converts, and a finish view. Only the current tab is
 * enabled, so the Previous and Next buttons, together with updateStep, drive all navigation. The
 * source drive (defaultModel) and target drive (selectedModel) feed runAnalysis, whose table then
 * backs row validation and the summary text. setSession must be called before the tabs are used.
 */
package gui.voltage;

import business.Drive;
import business.Network;
import business.Node;
import business.struct.ParameterList;

import java.awt.Cursor;
import java.awt.event.ComponentEvent;
import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.event.CellEditorListener;

import app2.DebugLog;
import app.logfile.LogFile;
import app.model.Project;
import app.project.ParameterDatabase;
import gui.filechooser.ProjectManager;
import gui.util.GuiUtils;
import main.Application;
import resources.ResourceManager;

/**
 * This Wizard-Panel converts the current device parameters to a model for another line-voltage.
 * The user settings of the current model are compared with the limits and defaults of the selected model.
 */
public class ModelConversionWizard extends javax.swing.JPanel {

    static final byte MODE_NONE = 0;
    static final byte MODE_SELECT = 1;
    static final byte MODE_CREATE = 2;
    static final byte MODE_COPY = 3;
    static final byte MODE_MOVE = 4;
    static final byte MODE_DELETE = 5;
    static final byte MODE_RENAME = 6;
    static final byte MODE_EXPORT = 7;
    static final byte MODE_IMPORT = 8;
    static final byte MODE_REPORT = 9;
    static final byte MODE_RESET = 10;
    static final byte LAYOUT_NONE = 0;
    static final byte LAYOUT_FIRST = 1;
    /**
     * Button modes kept in buttonStates. STATE_OFF gives Previous the Cancel text and Next the
     * Next text. STATE_ON gives Previous the Previous text and Next the Finish text.
     */
    static final byte STATE_OFF = 0;
    static final byte STATE_ON = 1;
    /**
     * STATE_READY has the same value as STATE_ON, and STATE_IDLE the same as STATE_OFF, so they
     * select the same switch cases in setPreviousButtonMode and setNextButtonMode.
     */
    static final byte STATE_READY = 1;
    static final byte STATE_IDLE = 0;
    static final byte STATE_LIMIT = 13;
    /**
     * Project the wizard works on. refreshModelChoices, validateProjectName, onWizardClosed,
     * finishWizard and cancelWizard all dereference it, so setSession must run before any of them
     * is reached.
     */
    protected Project session;
    /**
     * Target folder from the last validateProjectName call: the projects folder of the session
     * joined with the typed project name.
     */
    File projectFile;
    /**
     * Static, so every wizard instance shares it. checkParameterRows sets it before showing its
     * dialog and ends its row scan while it is true.
     */
    static boolean validationAborted = false;
    private final String EMPTY_TEXT = "";
    /**
     * A run of spaces that is cut with substring to align the summary columns. Labels passed to
     * substring(length, 13) must be at most 13 characters long, or substring throws
     * StringIndexOutOfBoundsException.
     */
    private final String PADDING = "                                         ";
    /**
     * Target drive whose limits and defaults fill the odd table columns. It starts as the source
     * drive and is replaced when a combo entry is chosen.
     */
    protected Drive selectedModel;
    /**
     * Source drive, which is the drive of the project's current node when the wizard opens. Its
     * values fill the even table columns and the source lines of the summary.
     */
    protected Drive defaultModel;
    protected byte stepState;
    /**
     * Index 0 holds the Previous button mode and index 1 the Next button mode. goPrevious reads
     * index 0 to choose between cancelling the wizard and stepping back.
     */
    protected byte[] buttonStates = new byte[]{STATE_READY, STATE_READY};
    /**
     * Set when the user first starts editing the table and cleared by onModelSelected. While it is
     * set, runAnalysisIfIdle does not rebuild the table, so edits survive leaving and re-entering
     * the fill tab.
     */
    protected boolean selectionChanged = false;
    /**
     * Parameter numbers of the table rows, in row order, filled by runAnalysis from the filtered
     * id list.
     */
    protected ArrayList parameterIds;
    /**
     * Static edit state shared by all instances. editPending marks that the row in editRow still
     * holds an out-of-range user value. editRow and editColumn name the cell that
     * checkParameterRows put into edit mode and that validateAllRows reopens.
     */
    protected static boolean editPending = false;
    protected static int editRow = 0;
    protected static int editColumn = 0;
    /**
     * Captured once, at construction, from whichever project is open at that moment. cancelWizard
     * and finishWizard reopen it, cancelWizard compares it with the session path, and
     * hasParameterFiles scans its folder.
     */
    protected String originalModelPath = ProjectManager.getCurrentProject().getFilePath();
    boolean[] previousButtonHidden = {false, false, false, false, false, false, false, false, false, true, false};
    boolean[] editableColumns = {false, false, false, true, false, true, false, true, false, true, false};
    /**
     * One listener instance for the whole wizard. onTableEdit attaches it to the active cell
     * editor the first time editing starts after selectionChanged was cleared.
     */
    private final CellEditorListener editorListener = new CellEditStopListener(this);
    JButton nextButton;
    private JPanel progressPanel;
    private JButton previousButton;
    private JCheckBox confirmCheckBox;
    private JComboBox modelComboBox;
    private JLabel missingParametersLabel;
    private JLabel currentModelLabel;
    private JLabel currentModelValueLabel;
    private JLabel finishedLabel;
    private JLabel convertToLabel;
    private JLabel projectNameLabel;
    private JLabel folderExistsLabel;
    private JLabel startTitleLabel;
    private JLabel selectTitleLabel;
    private JLabel fillTitleLabel;
    private JLabel confirmTitleLabel;
    private JLabel executeTitleLabel;
    private JLabel finishTitleLabel;
    private JLabel modelLabel;
    private JPanel buttonBar;
    private JPanel confirmPanel;
    private JPanel selectPanel;
    private JPanel executePanel;
    private JPanel fillPanel;
    private JPanel finishPanel;
    private JPanel nameInputPanel;
    private JPanel selectContainer;
    private JPanel startPanel;
    private JPanel welcomePanel;
    JProgressBar progressBar;
    private JScrollPane confirmMessageScroll;
    private JScrollPane summaryScroll;
    private JScrollPane finishScroll;
    private JScrollPane parameterScroll;
    private JScrollPane welcomeScroll;
    JTable parameterTable;
    private JTextArea confirmMessageArea;
    private JTextArea summaryArea;
    private JTextArea finishArea;
    JTextField projectNameField;
    private JTabbedPane wizardTabs;
    private JTextPane welcomeText;

    /**
     * Scans the table for rows whose new user value (column 9) lies outside the new minimum and
     * maximum (columns 3 and 5). For an invalid row with no correction pending, it shows the
     * edit-or-revert dialog. It then either copies the new default into column 9 or puts that cell
     * into edit mode. onTableEdit calls it when the cell being edited is invalid.
     */
    final void checkParameterRows()
    {
        // find validation interval of row
        int value = 0;
        // These keep their previous values when a cast below fails, so the dialog can show zero
        // bounds for an unreadable row.
        int minimum = 0;
        int maximum = 0;
check_loop:
        for (int i = 0; i < parameterTable.getRowCount(); i++) {
            if (isRowValid(i) == false) {
                // Logs the row index and that row's parameter number before any correction is
                // attempted.
                LogFile.logDebug("ChangeVoltage", GuiUtils.format2(ResourceManager.getMessage("idWizardWrongData"), i, parameterTable.getValueAt(i, 0)));
                try {
                    // A null or non-Integer cell throws a ClassCastException or
                    // NullPointerException here. The exception is ignored, and the row is still
                    // treated as invalid.
                    value = (Integer) parameterTable.getValueAt(i, 9);
                    minimum = (Integer) parameterTable.getValueAt(i, 3);
                    maximum = (Integer) parameterTable.getValueAt(i, 5);
                } catch (Exception e3) {
                }

                // The dialog appears only when no earlier correction is outstanding. Otherwise the
                // invalid row is only logged.
                if (!editPending) {
                    // Set before the dialog is shown, so once this branch runs the check below
                    // ends the scan. A single call therefore handles at most one row through the
                    // dialog.
                    validationAborted = true;
                    if (askToEditValue(value, minimum, maximum) && !validationAborted) {
                        // Revert the row to the new default value
                        value = (Integer) parameterTable.getValueAt(i, 7);
                        parameterTable.setValueAt(value, i, 9);
                    } // Let user input new value
                    else {
                        // edit this row automatic within the edit listener
                        editColumn = 9;
                        // The cell is kept in the static fields so that validateAllRows can reopen
                        // the same cell after stepping back to this tab.
                        editRow = i;
                        parameterTable.setEditingColumn(editColumn);
                        parameterTable.setEditingRow(editRow);
                    }
                    // Checks editRow, which only the edit path updates. While that row stays out
                    // of range, editPending remains true and suppresses further dialogs.
                    editPending = !isRowValid(editRow);
                }
                if (validationAborted) {
                    break check_loop;
                } // cancel validation
            }
        }
    }

    /**
     * Creates new form ModelConversionWizard
     */
    public ModelConversionWizard() {
        // Components must exist before the labels are hidden, the tabs restricted and the buttons
        // labelled below.
        this.initComponents();
        LogFile.logDebug("ChangeVoltage", ResourceManager.getMessage("idOpen") + ": " + ResourceManager.getMessage("idWizardModel"));
        this.finishedLabel.setVisible(false);
        this.folderExistsLabel.setVisible(false);
        this.missingParametersLabel.setVisible(false);
        // Starts on tab 0, the only enabled tab, since no tab has been selected explicitly.
        enableCurrentTab();
        // Both fields start as the same drive object. Only a later combo choice, through
        // findModel, makes the target differ from the source.
        defaultModel = ProjectManager.getCurrentProject().getNetwork().currentNode.drive;
        selectedModel = ProjectManager.getCurrentProject().getNetwork().currentNode.drive;
        // On tab 0 this labels Previous as Cancel and Next as Next, and enables both.
        updateStep();
        // Placeholder until refreshModelChoices fills the real list. clearModelChoices also
        // restores it.
        modelComboBox.addItem(ResourceManager.getMessage("idLoading"));
        projectNameField.setText(ProjectManager.generateProjectName());
        parameterTable.setCellSelectionEnabled(false);
        // With no parameter file beside the original project the wizard cannot proceed. The name
        // field and Next are disabled and the warning is shown, so Cancel is the only way out.
        if (!hasParameterFiles()) {
            projectNameField.setEnabled(false);
            missingParametersLabel.setVisible(true);
            nextButton.setEnabled(false);
        }
    }

    /**
     * This code generate initialisation for all objects.
     */
    private void initComponents() {
        // All components are created before any is configured, because later steps read other
        // components. For example, each step title is built from the text of the previous one.
        buttonBar = new javax.swing.JPanel();
        previousButton = new javax.swing.JButton();
        nextButton = new javax.swing.JButton();
        wizardTabs = new javax.swing.JTabbedPane();
        welcomePanel = new javax.swing.JPanel();
        welcomeScroll = new javax.swing.JScrollPane();
        welcomeText = new javax.swing.JTextPane();
        missingParametersLabel = new javax.swing.JLabel();
        startPanel = new javax.swing.JPanel();
        startTitleLabel = new javax.swing.JLabel();
        nameInputPanel = new javax.swing.JPanel();
        projectNameLabel = new javax.swing.JLabel();
        projectNameField = new javax.swing.JTextField();
        folderExistsLabel = new javax.swing.JLabel();
        selectContainer = new javax.swing.JPanel();
        selectTitleLabel = new javax.swing.JLabel();
        selectPanel = new javax.swing.JPanel();
        modelComboBox = new javax.swing.JComboBox();
        convertToLabel = new javax.swing.JLabel();
        currentModelValueLabel = new javax.swing.JLabel();
        currentModelLabel = new javax.swing.JLabel();
        fillPanel = new javax.swing.JPanel();
        fillTitleLabel = new javax.swing.JLabel();
        parameterScroll = new javax.swing.JScrollPane();
        parameterTable = new javax.swing.JTable();
        confirmPanel = new javax.swing.JPanel();
        confirmMessageScroll = new javax.swing.JScrollPane();
        confirmMessageArea = new javax.swing.JTextArea();
        confirmTitleLabel = new javax.swing.JLabel();
        confirmCheckBox = new javax.swing.JCheckBox();
        summaryScroll = new javax.swing.JScrollPane();
        summaryArea = new javax.swing.JTextArea();
        executePanel = new javax.swing.JPanel();
        executeTitleLabel = new javax.swing.JLabel();
        progressPanel = new javax.swing.JPanel();
        progressBar = new javax.swing.JProgressBar();
        finishedLabel = new javax.swing.JLabel();
        finishPanel = new javax.swing.JPanel();
        finishTitleLabel = new javax.swing.JLabel();
        finishScroll = new javax.swing.JScrollPane();
        finishArea = new javax.swing.JTextArea();
        modelLabel = new javax.swing.JLabel();

        // Fixed preferred size. The tab pane below is sized for 720 by 330 pixels inside it.
        setPreferredSize(new java.awt.Dimension(730, 400));
        // Each listener object receives this wizard as its only argument.
        addComponentListener(new WizardHiddenListener(this));

        previousButton.setText(ResourceManager.getMessage("idPrevious"));
        // Previous gets WizardActionListener2 and Next gets WizardActionListener. goPrevious and
        // goNext handle the two buttons.
        previousButton.addActionListener(new WizardActionListener2(this));

        nextButton.setText(ResourceManager.getMessage("idNext"));
        nextButton.addActionListener(new WizardActionListener(this));
        // Next also gets a property listener. JButton reports property changes such as its enabled
        // state, which updateCursor keys on.
        nextButton.addPropertyChangeListener(new WizardPropertyListener(this));

        // The leading gap of at least 354 pixels grows with the width, which keeps both 117-pixel
        // buttons at the right edge.
        javax.swing.GroupLayout buttonBarLayout = new javax.swing.GroupLayout(buttonBar);
        buttonBar.setLayout(buttonBarLayout);
        buttonBarLayout.setHorizontalGroup(
                buttonBarLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, buttonBarLayout.createSequentialGroup()
                .addContainerGap(354, Short.MAX_VALUE)
                .addComponent(previousButton, javax.swing.GroupLayout.PREFERRED_SIZE, 117, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(nextButton, javax.swing.GroupLayout.PREFERRED_SIZE, 117, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
                );
        buttonBarLayout.setVerticalGroup(
                buttonBarLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, buttonBarLayout.createSequentialGroup()
                .addGap(0, 0, Short.MAX_VALUE)
                .addGroup(buttonBarLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(previousButton)
                .addComponent(nextButton)))
                );

        // Tabs sit on the left as a list of steps. enableCurrentTab disables every tab except the
        // current one, so clicking a tab cannot skip a step.
        wizardTabs.setTabPlacement(javax.swing.JTabbedPane.LEFT);
        wizardTabs.setPreferredSize(new java.awt.Dimension(700, 300));
        wizardTabs.addComponentListener(new WizardShownHandler(this));

        welcomeScroll.setAutoscrolls(true);

        welcomeText.setEditable(false);
        // Uses the look-and-feel colour for a disabled text area, so the read-only welcome text
        // does not look editable.
        welcomeText.setBackground(javax.swing.UIManager.getDefaults().getColor("TextArea.disabledBackground"));
        welcomeText.setText(ResourceManager.getMessage("idWelcome") + ".\n\n" + ResourceManager.getMessage("idWizardLongModel"));
        welcomeText.setMargin(new java.awt.Insets(25, 30, 25, 30));
        welcomeScroll.setViewportView(welcomeText);

        // Bold red warning. It is hidden at start and shown by the constructor only when no
        // parameter file is found.
        missingParametersLabel.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        missingParametersLabel.setForeground(new java.awt.Color(255, 51, 51));
        missingParametersLabel.setText(ResourceManager.getMessage("idParametersContentFileNotFound"));

        javax.swing.GroupLayout welcomePanelLayout = new javax.swing.GroupLayout(welcomePanel);
        welcomePanel.setLayout(welcomePanelLayout);
        welcomePanelLayout.setHorizontalGroup(
                welcomePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, welcomePanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(welcomePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(welcomeScroll, javax.swing.GroupLayout.DEFAULT_SIZE, 576, Short.MAX_VALUE)
                .addComponent(missingParametersLabel, javax.swing.GroupLayout.DEFAULT_SIZE, -1, Short.MAX_VALUE))
                .addContainerGap())
                );
        welcomePanelLayout.setVerticalGroup(
                welcomePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(welcomePanelLayout.createSequentialGroup()
                .addGap(30, 30, 30)
                .addComponent(welcomeScroll, javax.swing.GroupLayout.PREFERRED_SIZE, 226, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(missingParametersLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 47, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
                );

        // Tabs are added in step order. updateStep relies on the resulting indices: 0 welcome, 1
        // start, 2 select, 3 fill, 4 confirm, 5 execute, 6 finish.
        wizardTabs.addTab(ResourceManager.getMessage("idWelcome"), welcomePanel);

        startPanel.addComponentListener(new WizardVisibilityAdapter(this));
        startPanel.addFocusListener(new WizardFocusLostAdapter(this));

        startTitleLabel.setFont(new java.awt.Font("Tahoma", 0, 10));
        // Step titles form a breadcrumb. Each later title begins with the previous title's text
        // and appends its own step name and a ">" separator.
        startTitleLabel.setText(ResourceManager.getMessage("idWizardLongStart").concat(" > "));

        // Frames the name input with the look-and-feel dark shadow colour. The select panel uses
        // the same border.
        nameInputPanel.setBorder(BorderFactory.createLineBorder(javax.swing.UIManager.getDefaults().getColor("Button.darkShadow")));

        projectNameLabel.setText(ResourceManager.getMessage("idNewProjectName"));

        projectNameField.addKeyListener(new WizardKeyAdapter(this));

        javax.swing.GroupLayout nameInputPanelLayout = new javax.swing.GroupLayout(nameInputPanel);
        nameInputPanel.setLayout(nameInputPanelLayout);
        nameInputPanelLayout.setHorizontalGroup(
                nameInputPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(nameInputPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(nameInputPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(projectNameLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 300, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(projectNameField, javax.swing.GroupLayout.PREFERRED_SIZE, 200, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                );
        nameInputPanelLayout.setVerticalGroup(
                nameInputPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(nameInputPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(projectNameLabel)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(projectNameField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(168, Short.MAX_VALUE))
                );

        // Bold red notice that validateProjectName shows when the typed project folder already
        // exists.
        folderExistsLabel.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        folderExistsLabel.setForeground(new java.awt.Color(255, 51, 51));
        folderExistsLabel.setText(ResourceManager.getMessage("idProjectFolderAlreadyExistsNotEmpty"));

        javax.swing.GroupLayout startPanelLayout = new javax.swing.GroupLayout(startPanel);
        startPanel.setLayout(startPanelLayout);
        startPanelLayout.setHorizontalGroup(
                startPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(startPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(startPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(nameInputPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(startPanelLayout.createSequentialGroup()
                .addGroup(startPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false)
                .addComponent(folderExistsLabel, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, 548, Short.MAX_VALUE)
                .addComponent(startTitleLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addGap(0, 28, Short.MAX_VALUE)))
                .addContainerGap())
                );
        startPanelLayout.setVerticalGroup(
                startPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(startPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(startTitleLabel)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(nameInputPanel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(folderExistsLabel, javax.swing.GroupLayout.DEFAULT_SIZE, 47, Short.MAX_VALUE)
                .addContainerGap())
                );

        // Tab 1, where the new project name is entered.
        wizardTabs.addTab(ResourceManager.getMessage("idWizardStart"), startPanel);

        selectContainer.addComponentListener(new WizardVisibilityListener(this));

        selectTitleLabel.setFont(new java.awt.Font("Tahoma", 0, 10));
        // Built from the start title, so it reads as the start step, then the select step, each
        // followed by a separator.
        selectTitleLabel.setText(startTitleLabel.getText().concat(ResourceManager.getMessage("idWizardLongSelect").concat(" > ")));

        selectPanel.setBorder(BorderFactory.createLineBorder(javax.swing.UIManager.getDefaults().getColor("Button.darkShadow")));
        selectPanel.addFocusListener(new WizardFocusGainedAdapter(this));

        modelComboBox.addActionListener(new WizardActionHandler(this));

        convertToLabel.setText(ResourceManager.getMessage("idWizardConvertTo"));

        // Replaced by refreshModelChoices with the identifier of the current node's drive.
        currentModelValueLabel.setText(ResourceManager.getMessage("idLoading"));             // NOI18N
        currentModelValueLabel.setBorder(BorderFactory.createEtchedBorder());

        currentModelLabel.setText(ResourceManager.getMessage("idWizardCurrentModel"));

        javax.swing.GroupLayout selectPanelLayout = new javax.swing.GroupLayout(selectPanel);
        selectPanel.setLayout(selectPanelLayout);
        selectPanelLayout.setHorizontalGroup(
                selectPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(selectPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(selectPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                .addComponent(convertToLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 350, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGroup(selectPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                .addComponent(modelComboBox, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.PREFERRED_SIZE, 350, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGroup(javax.swing.GroupLayout.Alignment.LEADING, selectPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false)
                .addComponent(currentModelLabel, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(currentModelValueLabel, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.PREFERRED_SIZE, 350, javax.swing.GroupLayout.PREFERRED_SIZE))))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                );
        selectPanelLayout.setVerticalGroup(
                selectPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(selectPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(currentModelLabel)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(currentModelValueLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 19, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(convertToLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 14, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(modelComboBox, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(164, Short.MAX_VALUE))
                );

        javax.swing.GroupLayout selectContainerLayout = new javax.swing.GroupLayout(selectContainer);
        selectContainer.setLayout(selectContainerLayout);
        selectContainerLayout.setHorizontalGroup(
                selectContainerLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(selectContainerLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(selectContainerLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(selectContainerLayout.createSequentialGroup()
                .addComponent(selectTitleLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 548, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(0, 28, Short.MAX_VALUE))
                .addComponent(selectPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
                );
        selectContainerLayout.setVerticalGroup(
                selectContainerLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(selectContainerLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(selectTitleLabel)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(selectPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
                );

        // Tab 2, where the target variant is chosen.
        wizardTabs.addTab(ResourceManager.getMessage("idWizardSelect"), selectContainer);

        fillPanel.addComponentListener(new WizardHiddenAdapter(this));
        fillPanel.addFocusListener(new WizardFocusLostHandler(this));

        fillTitleLabel.setFont(new java.awt.Font("Tahoma", 0, 10));
        fillTitleLabel.setText(selectTitleLabel.getText().concat(ResourceManager.getMessage("idWizardLongFill").concat(" > ")));

        // With the vertical scroll bar turned off, rows beyond the viewport height cannot be
        // scrolled to. getParameterIds yields at most 18 rows.
        parameterScroll.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
        parameterScroll.setMinimumSize(new java.awt.Dimension(50, 200));
        parameterScroll.setPreferredSize(new java.awt.Dimension(548, 360));
        parameterScroll.addFocusListener(new WizardFocusLostListener(this));

        // Placeholder model with no rows and resource keys as headers. runAnalysis replaces it
        // with real data and translated headers. The eleven columns are the number, the
        // description, then source/target pairs for minimum, maximum, default and user value, then
        // the unit.
        parameterTable.setModel(new VoltageTableModel(this, new Object[][]{}, new String[]{"idParameter", "idDescription", "idMinimum", "idMinimum", "idMaximum", "idMaximum", "idDefault", "idDefault", "idUser", "idUser", "idUnit"}));
        // With auto-resize off, columns keep the preferred widths set in runAnalysis instead of
        // shrinking into the viewport.
        parameterTable.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
        parameterTable.setMinimumSize(new java.awt.Dimension(50, 150));
        parameterTable.setOpaque(false);
        // Starts off. onTableEdit turns row selection on with the first property change.
        parameterTable.setRowSelectionAllowed(false);
        // JTable.getValueAt and setValueAt take view column indexes. Reordering would make the
        // fixed indexes used throughout (3, 5, 7, 9 and so on) point at other data.
        parameterTable.getTableHeader().setReorderingAllowed(false);
        parameterTable.addMouseListener(new WizardMouseAdapter(this));
        parameterTable.addComponentListener(new WizardResizeAdapter(this));
        parameterTable.addMouseMotionListener(new WizardMouseMotionAdapter(this));
        parameterTable.addFocusListener(new WizardFocusLostSecond(this));
        parameterTable.addInputMethodListener(new InputMethodAdapter(this));
        parameterTable.addPropertyChangeListener(new WizardPropertyHandler(this));
        parameterTable.addKeyListener(new WizardKeyHandler(this));
        parameterScroll.setViewportView(parameterTable);

        javax.swing.GroupLayout fillPanelLayout = new javax.swing.GroupLayout(fillPanel);
        fillPanel.setLayout(fillPanelLayout);
        fillPanelLayout.setHorizontalGroup(
                fillPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, fillPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(fillPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(fillPanelLayout.createSequentialGroup()
                .addComponent(fillTitleLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(11, 11, 11))
                .addGroup(fillPanelLayout.createSequentialGroup()
                .addComponent(parameterScroll, javax.swing.GroupLayout.DEFAULT_SIZE, 576, Short.MAX_VALUE)
                .addContainerGap()))
                ));
        fillPanelLayout.setVerticalGroup(
                fillPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(fillPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(fillTitleLabel)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(parameterScroll, javax.swing.GroupLayout.DEFAULT_SIZE, 284, Short.MAX_VALUE)
                .addContainerGap())
                );

        // Tab 3, the parameter comparison table.
        wizardTabs.addTab(ResourceManager.getMessage("idWizardFill"), fillPanel);

        confirmPanel.addComponentListener(new WizardShownAdapter2(this));

        confirmMessageScroll.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // Neither scroll bar is shown. The wrapped two-row message must fit beside the checkbox.
        confirmMessageScroll.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
        confirmMessageScroll.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);

        confirmMessageArea.setEditable(false);
        confirmMessageArea.setBackground(javax.swing.UIManager.getDefaults().getColor("CheckBox.background"));
        confirmMessageArea.setColumns(20);
        confirmMessageArea.setFont(new java.awt.Font("Tahoma", 0, 12));
        confirmMessageArea.setLineWrap(true);
        confirmMessageArea.setRows(2);
        // Fills the first placeholder of the confirmation text with a line break, so the message
        // splits over two lines.
        confirmMessageArea.setText(GuiUtils.format2(ResourceManager.getMessage("idConfirmProjectCreation"), "\n"));
        confirmMessageArea.setAutoscrolls(false);
        confirmMessageArea.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        // Extra bottom margin of 52 pixels below the message text.
        confirmMessageArea.setMargin(new java.awt.Insets(2, 2, 52, 2));
        confirmMessageArea.addMouseListener(new WizardMouseClickAdapter(this));
        confirmMessageScroll.setViewportView(confirmMessageArea);

        confirmTitleLabel.setFont(new java.awt.Font("Tahoma", 0, 10));
        // The confirm title is the fill title with the confirm step added. updateStep later
        // rebuilds it from the start title.
        confirmTitleLabel.setText(fillTitleLabel.getText().concat(ResourceManager.getMessage("idWizardLongConfirm").concat(" > ")));
        confirmTitleLabel.setAutoscrolls(true);
        confirmTitleLabel.setHorizontalTextPosition(4);

        confirmCheckBox.addActionListener(new WizardActionHandler2(this));

        summaryArea.setBackground(javax.swing.UIManager.getDefaults().getColor("TextArea.disabledBackground"));
        summaryArea.setColumns(20);
        // A fixed-width font keeps the padded columns of the summary aligned.
        summaryArea.setFont(new java.awt.Font("Lucida Console", 0, 12));
        summaryArea.setLineWrap(true);
        summaryArea.setRows(15);
        summaryArea.setToolTipText("");
        summaryArea.addComponentListener(new WizardShownHandler2(this));
        summaryScroll.setViewportView(summaryArea);

        javax.swing.GroupLayout confirmPanelLayout = new javax.swing.GroupLayout(confirmPanel);
        confirmPanel.setLayout(confirmPanelLayout);
        confirmPanelLayout.setHorizontalGroup(
                confirmPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, confirmPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(confirmPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                .addGroup(javax.swing.GroupLayout.Alignment.LEADING, confirmPanelLayout.createSequentialGroup()
                .addComponent(confirmCheckBox, javax.swing.GroupLayout.PREFERRED_SIZE, 29, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(confirmMessageScroll, javax.swing.GroupLayout.DEFAULT_SIZE, 545, Short.MAX_VALUE))
                .addComponent(confirmTitleLabel, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(summaryScroll, javax.swing.GroupLayout.Alignment.LEADING))
                .addContainerGap())
                );
        confirmPanelLayout.setVerticalGroup(
                confirmPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(confirmPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(confirmTitleLabel)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(summaryScroll, javax.swing.GroupLayout.PREFERRED_SIZE, 226, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(confirmPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                .addComponent(confirmMessageScroll)
                .addComponent(confirmCheckBox, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap(24, Short.MAX_VALUE))
                );

        // Tab 4, the summary and confirmation checkbox.
        wizardTabs.addTab(ResourceManager.getMessage("idWizardConfirm"), confirmPanel);

        executePanel.addComponentListener(new WizardShownAdapter3(this));

        executeTitleLabel.setFont(new java.awt.Font("Tahoma", 0, 10));
        executeTitleLabel.setText(confirmTitleLabel.getText().concat(ResourceManager.getMessage("idWizardLongExecute").concat(" > ")));

        progressPanel.setBorder(BorderFactory.createLineBorder(new java.awt.Color(153, 153, 153)));
        progressPanel.setForeground(new java.awt.Color(204, 204, 204));

        // Text starts at "0 %". onProgressChanged keeps it in the form of the value followed by "
        // %".
        progressBar.setString("0 %");
        progressBar.setStringPainted(true);
        progressBar.addChangeListener(new WizardChangeListener(this));
        progressBar.addPropertyChangeListener(new WizardPropertyHandler2(this));

        // Bold, centred completion label. The constructor hides it, and onProgressChanged shows it
        // only at 100.
        finishedLabel.setFont(new java.awt.Font("Tahoma", 1, 11));
        finishedLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        finishedLabel.setText(ResourceManager.getMessage("idWizardLongFinish"));
        finishedLabel.setToolTipText("");
        finishedLabel.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        finishedLabel.setHorizontalTextPosition(4);
        finishedLabel.setInheritsPopupMenu(false);

        javax.swing.GroupLayout progressPanelLayout = new javax.swing.GroupLayout(progressPanel);
        progressPanel.setLayout(progressPanelLayout);
        progressPanelLayout.setHorizontalGroup(
                progressPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(progressPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(progressPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addComponent(progressBar, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(finishedLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
                );
        progressPanelLayout.setVerticalGroup(
                progressPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(progressPanelLayout.createSequentialGroup()
                .addGap(57, 57, 57)
                .addComponent(progressBar, javax.swing.GroupLayout.PREFERRED_SIZE, 22, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 122, Short.MAX_VALUE)
                .addComponent(finishedLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 45, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(36, 36, 36))
                );

        javax.swing.GroupLayout executePanelLayout = new javax.swing.GroupLayout(executePanel);
        executePanel.setLayout(executePanelLayout);
        executePanelLayout.setHorizontalGroup(
                executePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(executePanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(executePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(executePanelLayout.createSequentialGroup()
                .addComponent(executeTitleLabel, javax.swing.GroupLayout.PREFERRED_SIZE, 548, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(0, 28, Short.MAX_VALUE))
                .addComponent(progressPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
                );
        executePanelLayout.setVerticalGroup(
                executePanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(executePanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(executeTitleLabel)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(progressPanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
                );

        // Tab 5, where the conversion runs.
        wizardTabs.addTab(ResourceManager.getMessage("idWizardExecute"), executePanel);

        finishPanel.addComponentListener(new WizardShownAdapter4(this));

        finishTitleLabel.setFont(new java.awt.Font("Tahoma", 0, 10));
        // The last title ends with the finish step name and no trailing separator.
        finishTitleLabel.setText(executeTitleLabel.getText().concat(ResourceManager.getMessage("idWizardLongFinish")));

        finishArea.setBackground(javax.swing.UIManager.getDefaults().getColor("TextArea.disabledBackground"));
        finishArea.setColumns(20);
        finishArea.setFont(new java.awt.Font("Lucida Console", 0, 12));
        finishArea.setLineWrap(true);
        finishArea.setRows(15);
        finishArea.addComponentListener(new WizardShownAdapter(this));
        finishArea.addKeyListener(new WizardKeyTypedAdapter(this));
        finishScroll.setViewportView(finishArea);

        javax.swing.GroupLayout finishPanelLayout = new javax.swing.GroupLayout(finishPanel);
        finishPanel.setLayout(finishPanelLayout);
        finishPanelLayout.setHorizontalGroup(
                finishPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(finishPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(finishTitleLabel, javax.swing.GroupLayout.DEFAULT_SIZE, 576, Short.MAX_VALUE)
                .addContainerGap())
                .addGroup(finishPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(finishPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(finishScroll, javax.swing.GroupLayout.DEFAULT_SIZE, 576, Short.MAX_VALUE)
                .addContainerGap()))
                );
        finishPanelLayout.setVerticalGroup(
                finishPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(finishPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(finishTitleLabel)
                .addContainerGap(301, Short.MAX_VALUE))
                .addGroup(finishPanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, finishPanelLayout.createSequentialGroup()
                .addContainerGap(30, Short.MAX_VALUE)
                .addComponent(finishScroll, javax.swing.GroupLayout.PREFERRED_SIZE, 284, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap()))
                );

        // Tab 6, the last tab. From here Next runs finishWizard.
        wizardTabs.addTab(ResourceManager.getMessage("idWizardFinish"), finishPanel);

        modelLabel.setFont(new java.awt.Font("Tahoma", 1, 11));
        modelLabel.setText(ResourceManager.getMessage("idWizardModel"));

        // Outer layout stacks the model heading, the 720 by 330 pixel tab pane and the
        // right-aligned button bar.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addComponent(wizardTabs, javax.swing.GroupLayout.PREFERRED_SIZE, 720, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, Short.MAX_VALUE))
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(modelLabel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addGap(0, 0, Short.MAX_VALUE)
                .addComponent(buttonBar, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
                );
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(modelLabel)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(wizardTabs, javax.swing.GroupLayout.PREFERRED_SIZE, 330, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(buttonBar, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                );
    }

    /**
     * User pressed Next-Button
     */
    void goNext(java.awt.event.ActionEvent evt) {
        // Logs the click, then either advances one tab or finishes. updateStep afterwards relabels
        // and enables the buttons for the tab now shown.
        LogFile.logDebug("ChangeVoltage", ResourceManager.getMessage("idWizardClicked").concat(" ").concat(nextButton.getText()));
        // With seven tabs the last index is 6. From tab 6, Next runs finishWizard instead of
        // moving on.
        if (wizardTabs.getSelectedIndex() < (wizardTabs.getTabCount() - 1)) {
            wizardTabs.setSelectedIndex(wizardTabs.getSelectedIndex() + 1);
            // Disables the tab just left and enables the new current tab.
            enableCurrentTab();
        } else {
            finishWizard();
        }
        // Also runs after finishWizard, while tab 6 is still selected.
        updateStep();
    }

    /**
     * Previous doubles as Cancel. When its stored mode is STATE_OFF (tabs 0 and 5, and tab 2 when
     * no target variant is listed), it asks to cancel the wizard. Otherwise it steps back one tab.
     */
    void goPrevious(java.awt.event.ActionEvent evt) {
        if (buttonStates[0] == STATE_OFF) {
            LogFile.logDebug("ChangeVoltage", ResourceManager.getMessage("idWizardClicked").concat(" ").concat(previousButton.getText()));
            cancelWizard();
        } else {
            LogFile.logDebug("ChangeVoltage", ResourceManager.getMessage("idWizardClicked").concat(" ").concat(previousButton.getText()));
            wizardTabs.setSelectedIndex(wizardTabs.getSelectedIndex() - 1);
            // Clears the confirmation, so any return to the confirm tab requires ticking the box
            // again before Next is enabled.
            confirmCheckBox.setSelected(false);
            enableCurrentTab();
            updateStep();
        }
    }

    /**
     * Refills the target-variant combo from the parameter database, using the model and version of
     * selectedModel and the UI language. An entry is kept only if it contains the source drive's
     * extra info and does not contain its feature text, so the current variant itself is not
     * offered. The wait cursor and the disabled controls cover the lookup.
     */
    void refreshModelChoices(java.awt.event.ComponentEvent evt) {
        // Show bussy cursor
        super.setCursor(Cursor.getPredefinedCursor(java.awt.Cursor.WAIT_CURSOR));
        // Update combo box
        modelComboBox.setEnabled(false);
        // Next stays disabled until onModelSelected sees a real choice.
        nextButton.setEnabled(false);
        modelComboBox.removeAllItems();
        // Index 0 always holds this prompt. onModelSelected treats index 0 as no choice, and a
        // count of 1 means no variant was found.
        modelComboBox.addItem(ResourceManager.getMessage("idSelect"));
        // Reads the session's current node, so setSession must have run.
        currentModelValueLabel.setText(session.getNetwork().currentNode.drive.buildIdentifier());
        // Converts the language tag to hyphen form, for example en_US becomes en-US.
        ArrayList editDatabases = ParameterDatabase.listEdsEntries(selectedModel.getModel(), selectedModel.getVersionText(), Application.getLanguage().replaceAll("_", "-"));
        if (editDatabases.isEmpty()) {
            // Search database with the last character of the version replaced by X
            String versionWithoutFeature = selectedModel.getVersionText();
            // Example: version text 1.23 becomes 1.2X. The version text must not be empty, or
            // substring(0, -1) throws.
            versionWithoutFeature = versionWithoutFeature.substring(0, versionWithoutFeature.length() - 1).concat("X");
            editDatabases = ParameterDatabase.listEdsEntries(selectedModel.getModel(), versionWithoutFeature, Application.getLanguage().replaceAll("_", "-"));
        }
        // Entries are cast to String without a check. Any other element type fails here with a
        // ClassCastException.
        for (String entry : (ArrayList<String>) editDatabases) {
            // Keep entries with the same extra info but another feature
            if (entry.contains(defaultModel.getExtraInfo())) {
                if (!entry.contains(defaultModel.getFeatureText())) {
                    // Item format is the model, a space, the entry, " | ", then the version. For
                    // model M, entry E2 and version 1.23 this gives "M E2 | 1.23". findModel
                    // passes the whole item text on as the node identifier.
                    modelComboBox.addItem(selectedModel.getModel().concat(" ").concat(entry).concat(" | ").concat(selectedModel.getVersionText()));
                }
            }
        }
        // Only the prompt is left, so no compatible variant exists. The list shows a single
        // incompatible notice and stays disabled, and updateStep treats a count of 1 as nothing to
        // choose.
        if (modelComboBox.getItemCount() == 1) {
            modelComboBox.removeAllItems();
            modelComboBox.addItem(ResourceManager.getMessage("idWizardIncompatible"));
            LogFile.logDebug("ChangeVoltage", ResourceManager.getMessage("idWizardIncompatible"));
        } else {
            modelComboBox.setEnabled(true);
        }
        // Reset cursor
        super.setCursor(Cursor.getPredefinedCursor(java.awt.Cursor.DEFAULT_CURSOR));
    }

    /**
     * Resets the combo to the single loading placeholder. With one item, updateStep treats the
     * select tab as having no choices.
     */
    void clearModelChoices(java.awt.event.ComponentEvent evt) {
        modelComboBox.removeAllItems();
        modelComboBox.addItem(ResourceManager.getMessage("idLoading"));
    }

    void onModelSelected(java.awt.event.ActionEvent evt) {
        // A new choice clears selectionChanged, so runAnalysisIfIdle rebuilds the table for the
        // new target.
        selectionChanged = false;
        // Only a combo that holds focus reacts. Action events fired while the list is filled in
        // code by refreshModelChoices or clearModelChoices are therefore not taken as a user
        // choice.
        if (modelComboBox.isFocusOwner()) {
            if (modelComboBox.getSelectedIndex() > 0) {
                nextButton.setEnabled(true);
                // findModel builds a drive from the item text. When it returns null, the target
                // falls back to the source drive.
                selectedModel = findModel(modelComboBox.getSelectedItem());
                if (selectedModel == null) {
                    selectedModel = defaultModel;
                }
            } else {
                nextButton.setEnabled(false);
            }
        }
    }

    void enableNextButton(java.awt.event.ComponentEvent evt) {
        nextButton.setEnabled(true);
    }

    /**
     * Copies the summary into the finish tab's text area and disables Previous.
     */
    void copySummaryToFinish(java.awt.event.ComponentEvent evt) {
        previousButton.setEnabled(false);
        finishArea.setText(summaryArea.getText());
    }

    void onNameKeyPressed(
            java.awt.event.KeyEvent evt) {
    }

    void onNameKeyReleased(java.awt.event.KeyEvent evt) {
    }

    /**
     * Disables the Next button and shows a warning when a folder with the typed project name
     * already exists in the project folder. Otherwise the Next button is enabled.
     */
    void validateProjectName(java.awt.event.KeyEvent evt) {
        // An empty name resolves to the projects folder itself, so Next is disabled whenever that
        // folder exists.
        projectFile = new File(ProjectManager.getProjectFolder(session) + File.separator + projectNameField.getText());
        // Any existing file or folder with that name blocks Next, whether or not it is empty.
        if (projectFile.exists()) {
            this.nextButton.setEnabled(false);
            this.folderExistsLabel.setVisible(true);
        } else {
            this.nextButton.setEnabled(true);
            this.folderExistsLabel.setVisible(false);
        }
    }

    void onConfirmToggled(java.awt.event.ActionEvent evt) {
        // Next simply follows the checkbox. The log records the answer as the yes or no message.
        nextButton.setEnabled(confirmCheckBox.isSelected());
        LogFile.logDebug("ChangeVoltage", ResourceManager.getMessage("idWizardConfirmed").concat(" ") + ((confirmCheckBox.isSelected()) ? ResourceManager.getMessage("idYes") : ResourceManager.getMessage("idNo")));
    }

    void startExecution(java.awt.event.ComponentEvent evt) {
        // Starts the worker first and only then sets the wait cursor. updateCursor later restores
        // the default cursor once Next is enabled again.
        startExecution();
        super.setCursor(Cursor.getPredefinedCursor(java.awt.Cursor.WAIT_CURSOR));
    }

    void onExecutePropertyChanged(java.beans.PropertyChangeEvent evt) {
    }

    void onProgressChanged(javax.swing.event.ChangeEvent evt) {
        // For example, a value of 42 shows as "42 %".
        progressBar.setString(progressBar.getValue() + " %");
        // The completion label is visible only at exactly 100, and hidden again if the value
        // drops.
        finishedLabel.setVisible(progressBar.getValue() == 100);
    }

    void runAnalysisIfIdle(ComponentEvent evt) {
        // Skips the rebuild once the user has started editing since the last target choice, so
        // returning to the fill tab keeps the edits.
        if (!selectionChanged) {
            runAnalysis();
        }
    }

    void onStartFocus(java.awt.event.FocusEvent evt) {
    }

    void onSelectFocus(java.awt.event.FocusEvent evt) {
    }

    void onFillFocus(java.awt.event.FocusEvent evt) {
    }

    /**
     * Runs for every property change of the table. It hooks the edit listener once per target
     * choice, validates the cell being edited, and resets a pending row to its new default.
     */
    void onTableEdit(java.beans.PropertyChangeEvent evt) {
        parameterTable.setRowSelectionAllowed(true);
        // getCellEditor is non-null here because isEditing is true. The listener is attached only
        // on the first edit after selectionChanged was cleared, so it is not added again for each
        // edit.
        if (parameterTable.isEditing() && !selectionChanged) {
            LogFile.logDebug("ChangeVoltage", ResourceManager.getMessage("idWizardStarted"));
            parameterTable.getCellEditor().addCellEditorListener(editorListener);
            selectionChanged = true;
        }
        // Fire when table is edited/left
        if (evt.getPropertyName().equals("tableCellEditor")) {
            // Ensure that valid row number
            if (parameterTable.getEditingRow() > -1) {
                // getEditingRow returns -1 when no cell is edited. The guard keeps isRowValid from
                // being called with that value.
                if (!isRowValid(parameterTable.getEditingRow())) {
                    checkParameterRows();
                }
            }
        }
        // While a correction is pending and this panel holds focus, the pending row's user value
        // is put back to the target default from column 7.
        if (editPending && this.isFocusOwner()) {
            // Revert the row to the new default value
            parameterTable.setValueAt(parameterTable.getValueAt(editRow, 7), editRow, 9);
        }
    }

    void onParameterKeyPressed(java.awt.event.KeyEvent evt) {
    }

    void onParameterMousePressed(java.awt.event.MouseEvent evt) {
    }

    void onParameterKeyReleased(java.awt.event.KeyEvent evt) {
    }

    void onParameterInputMethod(java.awt.event.InputMethodEvent evt) {
    }

    void onConfirmAreaPressed(java.awt.event.MouseEvent evt) {
    }

    final void onExecuteShown(java.awt.event.ComponentEvent evt) {
    }

    final void onFillShown(java.awt.event.ComponentEvent evt) {
    }

    /**
     * Builds the summary that is displayed to the user for confirmation.
     */
    final void buildSummary(java.awt.event.ComponentEvent evt) {
        // Header line with the product name, version and action name, followed by a blank line.
        summaryArea.setText(Application.getProductName() + " V" + Application.getVersion()); // NOI18N
        summaryArea.append(" - ");
        summaryArea.append(ResourceManager.getMessage("idChangeVoltage"));
        summaryArea.append("\r\n");
        summaryArea.append("\r\n");
        summaryArea.append("" + ResourceManager.getMessage("idSource"));
        // Pads the label to the value column. For a 6-character label this appends a colon and 7
        // spaces, so the value starts at column 14.
        summaryArea.append(":" + PADDING.substring(ResourceManager.getMessage("idSource").length(), 13));
        summaryArea.append(EMPTY_TEXT);
        // The path is joined with a backslash whatever the platform separator is.
        summaryArea.append(Application.getSettings().getProjectsPath() + "\\");
        summaryArea.append(ProjectManager.getCurrentProject().getName2());
        summaryArea.append("\r\n ");
        // The continuation line has one leading space plus 13 padding spaces, 14 columns in all,
        // so the identifier lines up with the value above.
        summaryArea.append(PADDING.substring(0, 13));
        // The source identifier comes from defaultModel, the drive the wizard opened with.
        summaryArea.append(defaultModel.buildIdentifier());
        summaryArea.append("\r\n \r\n");
        summaryArea.append("" + ResourceManager.getMessage("idDestination"));
        summaryArea.append(":" + PADDING.substring(ResourceManager.getMessage("idDestination").length(), 13));
        summaryArea.append(EMPTY_TEXT);
        summaryArea.append(Application.getSettings().getProjectsPath() + "\\");
        summaryArea.append(projectNameField.getText());
        summaryArea.append("\r\n ");
        summaryArea.append(PADDING.substring(0, 13));
        // The destination identifier comes from selectedModel, the drive built from the chosen
        // combo entry.
        summaryArea.append(selectedModel.buildIdentifier());
        summaryArea.append("\r\n \r\n");
        summaryArea.append(ResourceManager.getMessage("idParameterSettings"));
        summaryArea.append(": ");
        summaryArea.append("\r\n");
        // One block per table row: a title line with number, description and unit, then a source
        // line and a destination line.
        for (int i = 0; i < parameterTable.getRowCount(); i++) {
            summaryArea.append("\r\n");
            summaryArea.append(ResourceManager.getMessage("idParameter"));
            summaryArea.append(" ");
            summaryArea.append(ResourceManager.getMessage("idNumber").toLowerCase());
            summaryArea.append(" ");
            summaryArea.append(parameterTable.getValueAt(i, 0) + EMPTY_TEXT);
            summaryArea.append(" (" + parameterTable.getValueAt(i, 1) + ") ");
            summaryArea.append(ResourceManager.getMessage("idUnit") + ": " + parameterTable.getValueAt(i, 10));
            summaryArea.append("\r\n");
            summaryArea.append("" + ResourceManager.getMessage("idSource"));
            summaryArea.append(":" + PADDING.substring(ResourceManager.getMessage("idSource").length(), 13));
            summaryArea.append(EMPTY_TEXT);
            // The source line shows the current drive's values from columns 2, 4, 6 and 8 under
            // those columns' headers.
            summaryArea.append(parameterTable.getColumnName(2) + ": " + parameterTable.getValueAt(i, 2));
            summaryArea.append(" " + parameterTable.getColumnName(4) + ": " + parameterTable.getValueAt(i, 4));
            summaryArea.append(" " + parameterTable.getColumnName(6) + ": " + parameterTable.getValueAt(i, 6));
            summaryArea.append(" " + parameterTable.getColumnName(8) + ": " + parameterTable.getValueAt(i, 8));
            summaryArea.append("\r\n");
            summaryArea.append("" + ResourceManager.getMessage("idDestination"));
            summaryArea.append(":" + PADDING.substring(ResourceManager.getMessage("idDestination").length(), 13));
            summaryArea.append(EMPTY_TEXT);
            // The destination line reuses the headers of columns 2, 4, 6 and 8 but shows the
            // values of columns 3, 5, 7 and 9. Both lines therefore carry the same labels, without
            // the "new" prefix.
            summaryArea.append(parameterTable.getColumnName(2) + ": " + parameterTable.getValueAt(i, 3));
            summaryArea.append(" " + parameterTable.getColumnName(4) + ": " + parameterTable.getValueAt(i, 5));
            summaryArea.append(" " + parameterTable.getColumnName(6) + ": " + parameterTable.getValueAt(i, 7));
            summaryArea.append(" " + parameterTable.getColumnName(8) + ": " + parameterTable.getValueAt(i, 9));
            summaryArea.append("\r\n");
        }
    }

    /**
     * Re-checks every row. At the first invalid row it logs the row, steps back one tab and puts
     * the recorded cell into edit mode.
     */
    final void validateAllRows(java.awt.event.ComponentEvent evt) {
        // Validate all rows
        for (int i = 0; i < parameterTable.getRowCount(); i++) {
            if (isRowValid(i) == false) {
                LogFile.logDebug("ChangeVoltage", GuiUtils.format2(ResourceManager.getMessage("idWizardWrongData"), i, parameterTable.getValueAt(i, 0)));
                // go back
                previousButton.doClick();
                // activate edit mode
                parameterTable.setEditingColumn(editColumn);
                // Uses the cell recorded by checkParameterRows, not necessarily the row found
                // invalid here.
                parameterTable.setEditingRow(editRow);
                // leave the loop
                i = 100;
            }
        }

    }

    void updateCursor(java.beans.PropertyChangeEvent evt) {
        // Restores the default cursor only while Next is enabled. The wait cursor set by
        // startExecution therefore stays until the worker's step makes Next usable.
        if (nextButton.isEnabled()) {
            super.setCursor(Cursor.getPredefinedCursor(java.awt.Cursor.DEFAULT_CURSOR));
        }
    }

    final void onConfirmShown(java.awt.event.ComponentEvent evt) {
    }

    void showColumnTooltip(java.awt.event.MouseEvent evt) {
        // Reads the header under the mouse pointer. Its text, with colons removed, becomes the
        // table's tooltip.
        String s = parameterTable.getTableHeader().getColumnModel().getColumn(parameterTable.getTableHeader().columnAtPoint(evt.getPoint())).getHeaderValue() + "";
        s = s.replaceAll(":", "");
        parameterTable.setToolTipText(s);
    }

    final void onFinishShown(java.awt.event.ComponentEvent evt) {
    }

    final void onWizardClosed(java.awt.event.ComponentEvent evt) {
        // Saving happens only when the session has a file path. The log is flushed before the
        // project is saved with saveRelocated.
        if (!session.getFilePath().isEmpty()) {
            LogFile.logDebug("ChangeVoltage", ResourceManager.getMessage("idClose") + ": " + ResourceManager.getMessage("idWizardModel"));
            LogFile.saveLog(false);
            session.saveRelocated();
        }
    }

    void onParameterMouseReleased(java.awt.event.MouseEvent evt) {
    }

    void onParameterMouseReleasedPlaceholder(java.awt.event.MouseEvent evt) {
    }

    void onParameterKeyTyped(java.awt.event.KeyEvent evt) {
    }

    void onExecuteFocus(java.awt.event.FocusEvent evt) {
    }

    final void onSummaryShown(java.awt.event.ComponentEvent evt) {
    }

    void onConfirmFocusPlaceholder(java.awt.event.FocusEvent evt) {
    }

    void clickConfirmBox(java.awt.event.MouseEvent evt) {
        // doClick toggles the box and fires its action listener as a real click would, so clicking
        // the message text acts on the checkbox.
        confirmCheckBox.doClick();
    }

    /**
     * Supplies the project that the later steps read from and reopen. Call it before the panel is
     * shown.
     */
    public void setSession(Project session) {
        this.session = session;
    }

    /**
     * Disables every tab header, then enables only the selected one, so navigation happens through
     * the buttons alone.
     */
    private void enableCurrentTab() {
        for (int i = 0; i < wizardTabs.getTabCount(); i++) {
            wizardTabs.setEnabledAt(i, false);
        }
        // getSelectedIndex returns -1 only when no tab is selected. Selecting tab 0 keeps the
        // index passed to setEnabledAt valid.
        if (wizardTabs.getSelectedIndex() == -1) {
            wizardTabs.setSelectedIndex(0);
        }
        wizardTabs.setEnabledAt(wizardTabs.getSelectedIndex(), true);
    }

    private void finishWizard() {
        // The log is saved before the project is closed and before the user is asked anything.
        LogFile.saveLog(false);
        Application.getMainWindow().closeProject();
        // Yes opens the converted project from the session path. No reopens the project the wizard
        // started from. Either way the wizard is hidden.
        if (JOptionPane.showConfirmDialog(null, ResourceManager.getMessage("idWizardDoYouWantClose"),
                ResourceManager.getMessage("idFinish"), JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
            Application.getMainWindow().openProject(session.getFilePath());
            // Hides the fourth ancestor of this panel. At least four levels of containers must
            // enclose the wizard, or getParent returns null and the chain throws.
            getParent().getParent().getParent().getParent().setVisible(false);
        } else {
            Application.getMainWindow().openProject(originalModelPath);
            getParent().getParent().getParent().getParent().setVisible(false);
        }
    }

    /**
     * Does nothing unless the user answers Yes. On Yes it logs, may discard the new project,
     * reopens the original project and hides the wizard.
     */
    private void cancelWizard() {
        // Cancel was clicked
        if (JOptionPane.showConfirmDialog(null, ResourceManager.getMessage("idWizardDoYouWantCancel"), ResourceManager.getMessage("idCancel"), JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
            // LOG CANCELED
            LogFile.logDebug("ChangeVoltage", ResourceManager.getMessage("idWizardCanceled"));
            LogFile.saveLog(false);
            // A session path different from the original means a new project already exists, so it
            // is offered for discarding. The result of discardProject only chooses which message
            // is logged.
            if (!session.getFilePath().equals(originalModelPath)) {
                if (Application.getMainWindow().discardProject()) {
                    LogFile.logDebug("ChangeVoltage", ResourceManager.getMessage("idWizardCanceledByUser"));
                } else {
                    LogFile.logDebug("ChangeVoltage", ResourceManager.getMessage("idWizardCanceledButKeep"));
                }
            }
            // Reopen the original project
            Application.getMainWindow().closeProject();
            // Reopens the project whose path was captured when the wizard was constructed.
            Application.getMainWindow().openProject(originalModelPath);
            LogFile.saveLog(false);
            // Hide wizard
            getParent().getParent().getParent().getParent().setVisible(false);
        }
    }

    /**
     * Stores the mode first, because goPrevious reads buttonStates[0]. Values other than STATE_OFF
     * and STATE_ON are stored but leave the text unchanged.
     */
    private void setPreviousButtonMode(byte mode) {
        buttonStates[0] = mode;
        switch (buttonStates[0]) {
            case STATE_OFF:
                previousButton.setText(ResourceManager.getMessage("idCancel"));
                break;
            case STATE_ON:
                previousButton.setText(ResourceManager.getMessage("idPrevious"));
                break;
        }
    }

    /**
     * Changes only the label: STATE_OFF shows Next and STATE_ON shows Finish. goNext does not read
     * this mode and decides by tab index.
     */
    private void setNextButtonMode(byte mode) {
        buttonStates[1] = mode;
        switch (buttonStates[1]) {
            case STATE_OFF:
                nextButton.setText(ResourceManager.getMessage("idNext"));
                break;
            case STATE_ON:
                nextButton.setText(ResourceManager.getMessage("idFinish"));
                break;
        }
    }

    /**
     * Sets the button labels and enabled states for the selected tab, and refreshes the breadcrumb
     * titles that depend on the project name. goNext, goPrevious and the constructor call it after
     * each tab change.
     */
    private void updateStep() {
        switch (wizardTabs.getSelectedIndex()) {
            // Welcome: Previous acts as Cancel and Next moves on.
            case 0:
                setPreviousButtonMode(STATE_OFF);
                setNextButtonMode(STATE_OFF);
                previousButton.setEnabled(true);
                nextButton.setEnabled(true);
                break;
            // Name entry: both buttons usable. validateProjectName can still disable Next while
            // typing.
            case 1:
                setPreviousButtonMode(STATE_ON);
                setNextButtonMode(STATE_OFF);
                previousButton.setEnabled(true);
                nextButton.setEnabled(true);
                break;
            case 2:
                // Show the project name in the step titles
                startTitleLabel.setText(ResourceManager.getMessage("idWizardLongStart").concat(": ").concat(projectNameField.getText()).concat(" > "));
                // Example: a project named P gives a select title of the start step followed by ":
                // P > ", then the select step and " > ".
                selectTitleLabel.setText(startTitleLabel.getText().concat(ResourceManager.getMessage("idWizardLongSelect").concat(" > ")));
                // More than one item means at least one real variant besides the prompt. Next
                // still waits for onModelSelected.
                if (modelComboBox.getItemCount() > 1) {
                    setPreviousButtonMode(STATE_ON);
                    setNextButtonMode(STATE_OFF);
                    previousButton.setEnabled(true);
                    nextButton.setEnabled(false);
                } else {
                    // just go back if nothing to do
                    setPreviousButtonMode(STATE_OFF);
                    setNextButtonMode(STATE_OFF);
                    previousButton.setEnabled(true);
                    nextButton.setEnabled(false);
                }
                // Records the chosen project name in the log each time the select tab is reached.
                LogFile.logDebug("ChangeVoltage", ResourceManager.getMessage("idNewProjectName").concat(" ").concat(projectNameField.getText()));
                break;
            case 3:
                // The fill title is rebuilt from the start title, which now includes the project
                // name.
                fillTitleLabel.setText(startTitleLabel.getText().concat(ResourceManager.getMessage("idWizardLongFill").concat(" > ")));
                setPreviousButtonMode(STATE_ON);
                setNextButtonMode(STATE_OFF);
                previousButton.setEnabled(true);
                nextButton.setEnabled(true);
                // Logs the text of the current-model label, which refreshModelChoices set.
                LogFile.logDebug("ChangeVoltage", ResourceManager.getMessage("idWizardCurrentModel").concat(" ").concat(currentModelValueLabel.getText()));
                break;
            case 4:
                confirmTitleLabel.setText(startTitleLabel.getText().concat(ResourceManager.getMessage("idWizardLongConfirm").concat(" > ")));
                setPreviousButtonMode(STATE_ON);
                setNextButtonMode(STATE_OFF);
                previousButton.setEnabled(true);
                // Next stays disabled until the confirmation box is ticked.
                nextButton.setEnabled(false);
                break;
            case 5:
                executeTitleLabel.setText(startTitleLabel.getText().concat(ResourceManager.getMessage("idWizardLongExecute").concat(" > ")));
                // The full summary text goes into the log when the conversion step opens.
                LogFile.logDebug("ChangeVoltage", summaryArea.getText());
                // Previous becomes Cancel here, so the only way out during conversion is to cancel
                // the wizard.
                setPreviousButtonMode(STATE_OFF);
                setNextButtonMode(STATE_OFF);
                previousButton.setEnabled(true);
                nextButton.setEnabled(false);
                break;
            case 6:
                finishTitleLabel.setText(startTitleLabel.getText().concat(ResourceManager.getMessage("idFinish")));
                setPreviousButtonMode(STATE_ON);
                setNextButtonMode(STATE_ON);
                // Previous is disabled on the last tab. Next, labelled Finish, runs finishWizard.
                previousButton.setEnabled(false);
                nextButton.setEnabled(true);
                break;
            default:
                // Reached only for index -1 or an index past 6. Both buttons are disabled.
                setPreviousButtonMode(STATE_OFF);
                setNextButtonMode(STATE_OFF);
                previousButton.setEnabled(false);
                nextButton.setEnabled(false);
                break;
        }
    }

    private void startExecution() {
        // Creates a new ConvertVoltageWorker for this wizard on each call and starts it with
        // execute.
        new ConvertVoltageWorker(this).execute();
    }

    private void runAnalysis() {
        LogFile.logDebug("ChangeVoltage", ResourceManager.getMessage("idWizardCheck"));
        // The missing-parameter report uses the unfiltered id list, so it names any id that either
        // drive lacks. An empty report means all were found.
        LogFile.logDebug("ChangeVoltage", ResourceManager.getMessage("idWizardAnalysis").concat(findMissingParameters(getParameterIds(false), selectedModel.getParameters(), defaultModel.getParameters())));
        // initialize parameter ids
        parameterIds = getParameterIds(true);
        // initialize parameter table
        Object[][] data = new Object[getParameterIds(true).size()][11];
        for (int i = 0; i < parameterIds.size(); i++) {
            // The number, name and unit come from the target drive. Columns 2, 4, 6 and 8 come
            // from the source drive, and 3, 5, 7 and 9 from the target drive.
            data[i][0] = selectedModel.getParameters().findParameterByNumber((Integer) parameterIds.get(i)).number;
            data[i][1] = selectedModel.getParameters().findParameterByNumber((Integer) parameterIds.get(i)).name;
            data[i][2] = defaultModel.getParameters().findParameterByNumber((Integer) parameterIds.get(i)).minimum;
            data[i][3] = selectedModel.getParameters().findParameterByNumber((Integer) parameterIds.get(i)).minimum;
            data[i][4] = defaultModel.getParameters().findParameterByNumber((Integer) parameterIds.get(i)).maximum;
            data[i][5] = selectedModel.getParameters().findParameterByNumber((Integer) parameterIds.get(i)).maximum;
            data[i][6] = defaultModel.getParameters().findParameterByNumber((Integer) parameterIds.get(i)).defaultValue;
            data[i][7] = selectedModel.getParameters().findParameterByNumber((Integer) parameterIds.get(i)).defaultValue;
            data[i][8] = defaultModel.getParameters().findParameterByNumber((Integer) parameterIds.get(i)).value;
            data[i][9] = selectedModel.getParameters().findParameterByNumber((Integer) parameterIds.get(i)).value;
            data[i][10] = selectedModel.getParameters().findParameterByNumber((Integer) parameterIds.get(i)).label;
        }
        // Replaces the whole model, which drops any earlier edits. Target columns get the "new"
        // prefix in their headers.
        parameterTable.setModel(new VoltageTableModel(this, data, new String[]{ResourceManager.getMessage("idParameter"), ResourceManager.getMessage("idDescription"), ResourceManager.getMessage("idMinimum"), ResourceManager.getMessage("idNew") + " " + ResourceManager.getMessage("idMinimum"), ResourceManager.getMessage("idMaximum"), ResourceManager.getMessage("idNew") + " " + ResourceManager.getMessage("idMaximum"), ResourceManager.getMessage("idUseDefault"), ResourceManager.getMessage("idNew") + " " + ResourceManager.getMessage("idUseDefault"), ResourceManager.getMessage("idUserSetting"), ResourceManager.getMessage("idNew") + " " + ResourceManager.getMessage("idUserSetting"), ResourceManager.getMessage("idUnit")}));
        if (parameterTable.getColumnModel().getColumnCount() > 0) {
            // Preferred widths add up to 987 pixels. With auto-resize off, the table is wider than
            // the 548-pixel viewport.
            parameterTable.getColumnModel().getColumn(0).setPreferredWidth(65);
            parameterTable.getColumnModel().getColumn(1).setPreferredWidth(155);
            parameterTable.getColumnModel().getColumn(2).setPreferredWidth(60);
            parameterTable.getColumnModel().getColumn(3).setPreferredWidth(90);
            parameterTable.getColumnModel().getColumn(4).setPreferredWidth(60);
            parameterTable.getColumnModel().getColumn(5).setPreferredWidth(90);
            parameterTable.getColumnModel().getColumn(6).setPreferredWidth(75);
            parameterTable.getColumnModel().getColumn(7).setPreferredWidth(100);
            parameterTable.getColumnModel().getColumn(8).setPreferredWidth(105);
            parameterTable.getColumnModel().getColumn(9).setPreferredWidth(135);
            parameterTable.getColumnModel().getColumn(10).setPreferredWidth(52);
        }

        // Cells whose column class is Integer are drawn by ReadingCellRenderer, which receives
        // this wizard.
        parameterTable.setDefaultRenderer(Integer.class, new ReadingCellRenderer(this));
        LogFile.logDebug("ChangeVoltage", ResourceManager.getMessage("idWizardAnalysisOk"));
    }

    /**
     * The parameter shadows the field of the same name, so the field is reached through
     * this.selectedModel. It returns the new drive, or null when none could be built.
     */
    private Drive findModel(Object selectedModel) {
        String optionPostfix = (String) selectedModel;
        LogFile.logDebug("ChangeVoltage", ResourceManager.getMessage("idWizardNewModel") + " " + optionPostfix);
        if (this.selectedModel != null) {
            // When the current target has extra options and option names, the first extra option
            // is merged into the identifier taken from the combo item.
            if (!this.selectedModel.getExtraOptions().isEmpty() && (this.selectedModel.getOptionNames().length > 0)) {
                optionPostfix = Drive.mergeIdentifier(optionPostfix, (String) this.selectedModel.getExtraOptions().get(0));
            }
            // A separate Network is built on the current project's modbus object. The new node
            // gets the address of the current target's node, the tag "Tag" and the merged
            // identifier.
            Network actualNetwork = new Network(ProjectManager.getCurrentProject().getNetwork().modbus);
            Node newParameter = null;
            try {
                newParameter = actualNetwork.addNode(this.selectedModel.getNode().address, "Tag", optionPostfix);
            } catch (FileNotFoundException ex) {
                // A missing database file is only logged with a timestamp. newParameter then stays
                // null.
                DebugLog.infoWithTime(ResourceManager.getMessage("idDataBaseNotFound"));
            }
            if (newParameter != null) {
                return newParameter.drive;
            } else {
                // On failure the field is also reset to the source drive, matching the fallback in
                // onModelSelected.
                this.selectedModel = defaultModel;
                return null;
            }


        }
        // Reached only when there is no current target drive.
        return null;
    }

    private ArrayList getParameterIds(boolean filterBySelectedModel) {
        ArrayList availableParameter = null;
        // Parameter 296 with user value 8 in either model selects the extended list
        if ((this.selectedModel.getParameters().findParameterByNumber(296).value == 8)
                || (this.defaultModel.getParameters().findParameterByNumber(296).value == 8)) {
            // Extended list of 18 ids, used when either drive's parameter 296 has value 8.
            availableParameter = new ArrayList();
            availableParameter.add(29);
            availableParameter.add(135);
            availableParameter.add(151);
            availableParameter.add(153);
            availableParameter.add(156);
            availableParameter.add(157);
            availableParameter.add(158);
            availableParameter.add(185);
            availableParameter.add(190);
            availableParameter.add(290);
            availableParameter.add(295);
            availableParameter.add(297);
            availableParameter.add(321);
            availableParameter.add(322);
            availableParameter.add(323);
            availableParameter.add(400);
            availableParameter.add(401);
            availableParameter.add(410);
            // With filtering, ids missing from either drive are dropped. Without it, callers get
            // the full list for the missing-parameter report.
            if (filterBySelectedModel) {
                return filterReadableParameters(availableParameter, this.selectedModel.getParameters(), this.defaultModel.getParameters());
            } else {
                return availableParameter;
            }
        } else {
            // Basic list of 8 ids, all of which also appear in the extended list.
            availableParameter = new ArrayList();
            availableParameter.add(151);
            availableParameter.add(153);
            availableParameter.add(185);
            availableParameter.add(190);
            availableParameter.add(321);
            availableParameter.add(322);
            availableParameter.add(323);
            availableParameter.add(400);
            if (filterBySelectedModel) {
                return filterReadableParameters(availableParameter, this.selectedModel.getParameters(), this.defaultModel.getParameters());
            } else {
                return availableParameter;
            }
        }
    }

    /**
     * A row is valid when its new user value (column 9) lies within the new minimum (column 3) and
     * new maximum (column 5), both inclusive. For example, with 0 and 100 the value 100 passes and
     * 120 fails.
     */
    private boolean isRowValid(int i) {
        boolean generalValidation = true;
        int value = 0;
        int minimum = 0;
        int maximum = 0;
        int rowNumber = i;
        try {
            value = (int) (Integer) parameterTable.getValueAt(rowNumber, 9);
            minimum = (int) (Integer) parameterTable.getValueAt(rowNumber, 3);
            maximum = (int) (Integer) parameterTable.getValueAt(rowNumber, 5);
        } catch (Exception e) {
            // A null or non-Integer cell makes the row invalid whatever the range check below
            // finds.
            generalValidation = false;
        }
        // Both bounds are inclusive, and the range check runs even after a failed read.
        if (value >= minimum && value <= maximum) {
        } else {
            generalValidation = false;
        }
        return generalValidation;
    }

    /**
     * Compare a list of IDs with two lists of parameters.
     */
    private String findMissingParameters(ArrayList parameterIds, ParameterList selectedParameter, ParameterList defaultParameter) {
        // Returns one line per id that either list lacks, or an empty string when both lists have
        // them all. For ids 151 and 153 with 153 missing, it returns the fail message, a space,
        // "153" and a newline.
        String report = "";
        for (int i = 0; i < parameterIds.size(); i++) {
            try {
                // The (int) cast unboxes an Integer element. Any other element type throws and is
                // reported like a missing id.
                if (selectedParameter.findParameterByNumber((int) parameterIds.get(i)) == null
                        || defaultParameter.findParameterByNumber((int) parameterIds.get(i)) == null) {
                    report = report.concat(ResourceManager.getMessage("idFailToReadParameter").concat(" ").concat(parameterIds.get(i) + "\n"));
                }
            } catch (Exception e) {
                report = report.concat(ResourceManager.getMessage("idFailToReadParameter").concat(" ").concat(parameterIds.get(i) + "\n"));
            }
        }
        return report;
    }

    /**
     * Filter out readable parameters from the given list.
     */
    private ArrayList filterReadableParameters(ArrayList parameterIds, ParameterList selectedParameter, ParameterList defaultParameter) {
        // Keeps the input order and only the ids that both lists define.
        ArrayList finalList = new ArrayList();
        for (Integer temp : (ArrayList<Integer>) parameterIds) {
            try {
                if (selectedParameter.findParameterByNumber(temp) != null
                        && defaultParameter.findParameterByNumber(temp) != null) {
                    finalList.add(temp);
                }
            } catch (java.lang.NullPointerException e) {
            }
        }
        return finalList;
    }

    /**
     * Ask to edit the parameter value or revert it to the new default value.
     *
     * @param currentValue Current invalid parameter value.
     * @param minValue     Lower bound of valid values.
     * @param maxValue     Upper bound of valid values.
     * @return True when the user chooses to revert, false when the user chooses to edit.
     */
    private boolean askToEditValue(int currentValue, int minValue, int maxValue) {


        // The first line states the allowed range from the two bounds, and the second asks whether
        // to edit or revert.
        String message = GuiUtils.format2(ResourceManager.getMessage("idMustBeBetween"), minValue, maxValue) + '\n'
                + ResourceManager.getMessage("idEditRevertQuestion");
        Object[] options = new Object[]{ResourceManager.getMessage("idEdit"), ResourceManager.getMessage("idRevert")};
        // Option 0 is Edit and option 1 is Revert, with Revert as the default button. Closing the
        // dialog returns CLOSED_OPTION (-1), which the caller treats like Edit.
        int returnValue = JOptionPane.showOptionDialog(SwingUtilities.getWindowAncestor(parameterTable), message, ResourceManager.getMessage("idInvalidSetting"), JOptionPane.YES_NO_OPTION, JOptionPane.ERROR_MESSAGE, null, options, options[1]);
        // return true only for the "revert" button
        return (returnValue == 1);
    }

    /**
     * Looks in the folder of the original project for at least one file whose name ends in "par".
     */
    private boolean hasParameterFiles() {
        boolean temp = false;
        File[] listOfFiles = new File(new File(originalModelPath).getParent()).listFiles();
        // listFiles returns null when the path is not a readable directory. The method then
        // reports that no parameter files exist.
        if (listOfFiles == null) {
            return temp;
        }
        for (File fileValidator : listOfFiles) {
            // Matches any name ending in those three letters, with or without a dot before them.
            // The loop does not stop at the first match.
            if (fileValidator.getName().endsWith("par")) {
                temp = true;
            }
        }
        return temp;
    }

}
