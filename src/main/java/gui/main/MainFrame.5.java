/*
 * Runs the main application window, tying together a project tree, the drive connection and the
 * security state. Opening or creating a project goes through ProjectManager. checkCommPort then
 * decides whether the configured port is usable, and applyProject loads the drive data into the
 * tree, builds a ParameterMonitor and adjusts SecurityState. One ThreadedObservable, obs, is
 * shared: selectDrive registers a DriveObserver on it, and setObserving registers the frame itself
 * for modes 2 and 4 and otherwise removes every observer. The security, password and read-only
 * actions all require a selected, reachable drive, and save-as and copyParameterFiles copy the
 * project folder before moving the project to its new file path.
 */
package gui.main;

import business.Drive;

import app2.DebugLog;
import app.logfile.LogFile;
import app.model.Project;
import app.process.ParameterMonitor;
import app.process.WriteParametersProcess;
import app.project.UserSettingsFile;
import app.security.SecurityState;
import app.security.VersionCheck;
import communications.serial.SerialComm;
import app.bluetooth.ThreadedObservable;
import gui.dialog.DialogPanel;
import gui.filechooser.ProjectManager;
import gui.password.PasswordPanel;
import gui.password.SecurityPanel;
import gui.project.DriveObserver;
import gui.project.IntRangeSet;
import gui.project.ProjectPanel;
import gui.tree.ParFileNode;
import gui.tree.ProjectView;
import gui.tree.ProjectViewListener;
import gui.tree.TraceFileNode;
import gui.tree.TrendFileNode;
import gui.util.StatusHelpTextListener;
import gui.util.SwingLayoutUtils;

import java.awt.Cursor;
import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Observer;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

import main.Application;

import resources.ResourceManager;

/**
 * Frame that receives tree events as a ProjectViewListener and change notifications as an Observer
 * once setObserving(true) has registered it on obs.
 */
public class MainFrame extends javax.swing.JFrame implements ProjectViewListener, Observer
{

   /**
    * Project tree built once by initProjectView; the security and read-only methods take the
    * selected drive and project from it.
    */
   ProjectView myTree; 
   private WriteParametersProcess wpt;
   private int retryCount=0,nPendingParams=0,connIndex=0;
   boolean isParameterEdit=false, closing = false,isFilePanel=false;
    /**
     * fileOpen is written only by checkCommPort: modes 1 and 5 set it true, modes 2 and 4 set it
     * from the serial port check, and any other mode leaves the previous value.
     */
    private boolean authorized = false,fileOpen = false;
    private IntRangeSet connSettings = null;
    /**
     * Created lazily by selectDrive or setObserving and then reused, so DriveObservers from the
     * setup dialog and this frame share one observer list.
     */
    ThreadedObservable obs=null;
    /**
     * Rebuilt by applyProject whenever the tree has a drive; showPasswordDialog polls the drive
     * held here.
     */
    ParameterMonitor drManager;
    int mat;
    int iType;
    int itemCount;
    int[] array;
    int startX;
    int startY;
    int endX;
    int endY;
    int[] npdata;
    int KX;
    int KY;
    /**
     * Together with MY, the screen point at which selectDrive places the communication-setup
     * dialog.
     */
    int MX;
    int MY;
    int selectedIndex;
    private JToolBar.Separator toolbarSeparator;
    private JSplitPane splitPane;
    private JButton aboutButton;
    private JButton applicationDataButton;
    private JButton changeProjectButton;
    private JButton closeButton;
    private JButton communicationSetupButton;
    private JButton contentsButton;
    private JButton convertProjectButton;
    private JButton customerDataButton;
    private JButton editParametersFileButton;
    private JButton endUserDataButton;
    private JButton exitButton;
    private JButton exportButton;
    private JButton exportParametersFileButton;
    private JButton exportTraceFileButton;
    private JButton exportTrendFileButton;
    private JButton fullConversionLogButton;
    private JButton identifyDriveButton;
    private JButton importButton;
    private JButton importDatabaseButton;
    private JButton monitorParametersButton;
    private JButton monitorSpeedReferenceButton;
    private JButton monitorStatusButton;
    private JButton keypadButton;
    private JButton motorPropertiesButton;
    private JButton newButton;
    private JButton newParametersFileButton;
    private JButton openButton;
    private JButton optionsButton;
    private JButton pageSetupButton;
    private JButton printButton;
    private JButton projectInformationButton;
    private JButton readParametersButton;
    private JButton removeProjectButton;
    private JButton removeFullConversionLogButton;
    private JButton removeParametersFileButton;
    private JButton removeSimplifiedConversionLogButton;
    private JButton removeTraceFileButton;
    private JButton removeTrendFileButton;
    private JButton saveButton;
    private JButton saveAsButton;
    private JButton securitySetupButton;
    private JButton securitySessionButton;
    private JButton simplifiedConversionLogButton;
    private JButton traceButton;
    private JButton trendButton;
    private JButton visitWebButton;
    private JButton welcomeButton;
    private JButton writeParametersButton;
    private JLabel statusLabel;
    private JMenu documentationMenu;
    private JMenu driveMenu;
    private JMenu helpMenu;
    private JMenu projectMenu;
    private JMenu toolsMenu;
    private JMenuItem communicationSetupMenuItem;
    private JMenuItem exitMenuItem;
    private JMenuItem monitorSpeedReferenceMenuItem;
    private JMenuItem newMenuItem;
    private JMenuItem openMenuItem;
    JMenuItem printMenuItem;
    private JMenuItem importMenuItem;
    private JMenuItem saveMenuItem;
    private JMenuItem saveAsMenuItem;
    private JMenuItem passwordMenuItem;
    private JMenuItem readOnlyMenuItem;

    private void setButtonTooltip(String key, JButton button) {
        button.setToolTipText(ResourceManager.getMessage(key));
    }

    /**
     * An empty key clears the text without a resource lookup; otherwise the localized text is
     * shown centred below the button's icon.
     */
    private void setButtonText(String key, JButton button) {
        if ("".equals(key)) {
            button.setText("");
        } else {
            button.setText(ResourceManager.getMessage(key));
        }
        button.setHorizontalTextPosition(SwingConstants.CENTER);
        button.setVerticalTextPosition(SwingConstants.BOTTOM);
    }

    private void setMenuText(String key, JMenuItem item) {
        item.setText(ResourceManager.getMessage(key));
    }

    private void applyMenuTexts() {
        setMenuText("idProject", projectMenu);
        setMenuText("idDocumentation", documentationMenu);
        setMenuText("idDrive", driveMenu);
        setMenuText("idTools", toolsMenu);
        setMenuText("idHelp", helpMenu);
    }

    private void applyAccelerators() {
        setCtrlAccelerator(KeyEvent.VK_N, newMenuItem);
        setCtrlAccelerator(KeyEvent.VK_O, openMenuItem);
        setCtrlAccelerator(KeyEvent.VK_S, saveMenuItem);
        setCtrlAccelerator(KeyEvent.VK_D, saveAsMenuItem);
        setCtrlAccelerator(KeyEvent.VK_P, printMenuItem);
        setCtrlAccelerator(KeyEvent.VK_I, importMenuItem);
        setCtrlAccelerator(KeyEvent.VK_Q, exitMenuItem);
    }

    private void setCtrlAccelerator(int keyCode, JMenuItem item) {
        item.setAccelerator(KeyStroke.getKeyStroke(keyCode, InputEvent.CTRL_MASK));
    }

    /**
     * Each icon is looked up by key in ResourceManager; the buttons must be constructed first,
     * since one null field throws NullPointerException and leaves the rest without icons.
     */
    private void applyIcons() {
        newButton.setIcon(ResourceManager.getIcon("idpicNew"));
        openButton.setIcon(ResourceManager.getIcon("idpicOpen"));
        closeButton.setIcon(ResourceManager.getIcon("idpicClose"));
        saveButton.setIcon(ResourceManager.getIcon("idpicSave"));
        saveAsButton.setIcon(ResourceManager.getIcon("idpicSaveAs"));
        importButton.setIcon(ResourceManager.getIcon("idpicImport"));
        exportButton.setIcon(ResourceManager.getIcon("idpicExport"));
        removeProjectButton.setIcon(ResourceManager.getIcon("idPicRemoveProject"));
        pageSetupButton.setIcon(ResourceManager.getIcon("idpicPageSetup"));
        printButton.setIcon(ResourceManager.getIcon("idpicPrint"));
        projectInformationButton.setIcon(ResourceManager.getIcon("idpicProjectInformation"));
        exitButton.setIcon(ResourceManager.getIcon("idpicExit"));
        applicationDataButton.setIcon(ResourceManager.getIcon("idpicApplicationData"));
        customerDataButton.setIcon(ResourceManager.getIcon("idpicCustomerData"));
        endUserDataButton.setIcon(ResourceManager.getIcon("idpicEndUserData"));
        identifyDriveButton.setIcon(ResourceManager.getIcon("idpicIdentifyDrive"));
        communicationSetupButton.setIcon(ResourceManager.getIcon("idpicCommunicationSetup"));
        securitySetupButton.setIcon(ResourceManager.getIcon("idpicSecuritySetup"));
        securitySessionButton.setIcon(ResourceManager.getIcon("idpicSecuritySetupSession"));
        motorPropertiesButton.setIcon(ResourceManager.getIcon("idpicMotorProperties"));
        newParametersFileButton.setIcon(ResourceManager.getIcon("idpicNewParametersFile"));
        editParametersFileButton.setIcon(ResourceManager.getIcon("idpicEditParametersFile"));
        removeParametersFileButton.setIcon(ResourceManager.getIcon("idpicRemoveParametersFile"));
        exportParametersFileButton.setIcon(ResourceManager.getIcon("idpicExportParametersFile"));
        readParametersButton.setIcon(ResourceManager.getIcon("idpicReadParametersFromDrive"));
        writeParametersButton.setIcon(ResourceManager.getIcon("idpicWriteParametersToDrive"));
        changeProjectButton.setIcon(ResourceManager.getIcon("idpicChangeProject"));
        keypadButton.setIcon(ResourceManager.getIcon("idpicMonitorUsingKeypad"));
        monitorParametersButton.setIcon(ResourceManager.getIcon("idpicMonitorParameters"));
        monitorStatusButton.setIcon(ResourceManager.getIcon("idpicMonitorStatus"));
        monitorSpeedReferenceButton.setIcon(ResourceManager.getIcon("idpicMonitorSpeedReference"));
        trendButton.setIcon(ResourceManager.getIcon("idpicTrend"));
        removeTrendFileButton.setIcon(ResourceManager.getIcon("idpicRemoveTrendFile"));
        exportTrendFileButton.setIcon(ResourceManager.getIcon("idpicExportTrendFile"));
        traceButton.setIcon(ResourceManager.getIcon("idpicTrace"));
        removeTraceFileButton.setIcon(ResourceManager.getIcon("idpicRemoveTraceFile"));
        exportTraceFileButton.setIcon(ResourceManager.getIcon("idpicExportTraceFile"));
        optionsButton.setIcon(ResourceManager.getIcon("idpicOptions"));
        importDatabaseButton.setIcon(ResourceManager.getIcon("idpicImportDatabase"));
        convertProjectButton.setIcon(ResourceManager.getIcon("idpicConvertProject"));
        simplifiedConversionLogButton.setIcon(ResourceManager.getIcon("idpicSimplifiedConversionLog"));
        removeSimplifiedConversionLogButton.setIcon(ResourceManager.getIcon("idpicRemoveSimplifiedConversionLog"));
        fullConversionLogButton.setIcon(ResourceManager.getIcon("idpicFullConversionLog"));
        removeFullConversionLogButton.setIcon(ResourceManager.getIcon("idpicRemoveFullConversionLog"));
        contentsButton.setIcon(ResourceManager.getIcon("idpicContents"));
        visitWebButton.setIcon(ResourceManager.getIcon("idpicVisitUsOnTheWeb"));
        welcomeButton.setIcon(ResourceManager.getIcon("idpicWelcome"));
        aboutButton.setIcon(ResourceManager.getIcon("idpicAbout"));
    }
    
    public void onIdle() {

    }

    /**
     * Each call builds a new frame titled for USB debugging; pack sizes it before it is centred
     * and fixed in size, and no reference to it is kept.
     */
    public void showDebugFrame() {
        JFrame debugFrame = new JFrame();
        debugFrame.pack();
        SwingLayoutUtils.centerWindow(debugFrame);
        debugFrame.setResizable(false);
        debugFrame.setVisible(true);
        debugFrame.setTitle("USB Debug");
    }


    /**
     * Same as showDebugFrame, except that the frame is also kept above other windows.
     */
    public void showDebugFrameOnTop() {
        JFrame debugFrame = new JFrame();
        debugFrame.pack();
        SwingLayoutUtils.centerWindow(debugFrame);
        debugFrame.setResizable(false);
        debugFrame.setVisible(true);
        debugFrame.setTitle("USB Debug");
        debugFrame.setAlwaysOnTop(true);
    }

    /**
     * Reopens the project remembered in settings; with no remembered path, or a file that fails to
     * load, it falls back to refreshProject, which creates a fresh project.
     */
    public void openLastProject() {
        String s = Application.getSettings().getLastProject();
        if (s == null) {
            refreshProject();
            return;
        }

        // The loaded check decides the branch: a loaded project becomes current before the port
        // check and applyProject, and one that failed is closed so it is not left half open.
        Project p = ProjectManager.createProject(s);

        if (p.isLoaded()) {
            ProjectManager.setCurrentProject(p);
            refreshPortStatus();
            applyProject(p);
        }
        else {
            ProjectManager.closeProject(p);
            refreshProject();
        }
    }

    /**
     * Apply an existing project to the MainFrame.
     *
     * @param p The Project to show.
     */
    public void applyProject(Project p) {
        boolean sameProject;
        Drive drive = null;

        // Any exception during the name comparison, for example when there is no current project,
        // counts as the same project, so the license reset further down is skipped.
        try {
            sameProject = ProjectManager.getCurrentProject().getName2().equals(p.getName2());
        }
        catch (Exception e) {
            sameProject = true;
        }

        myTree.updateProjectNode(p);

        // The drive's parameters and failures are loaded only when the tree yields a drive;
        // otherwise drManager keeps its previous value.
        if ((drive = myTree.getDrive()) != null) {

                    try {
                        // loadParameters/loadFailures do not declare the checked exception
                        if (false) {
                            throw (FileNotFoundException) null;
                        }
                        drive.loadParameters();
                        drive.loadFailures();
                    }
                    catch (FileNotFoundException ex) {
                    }
                // The monitor is rebuilt for this drive even when loading threw
                // FileNotFoundException, because the empty catch lets execution continue.
                drManager = new ParameterMonitor(drive);
            
        }

        // Refreshes the project node again, now after the drive data has been loaded.
        myTree.updateProjectNode(p);
        // Only comm modes 2 and 4 register this frame on obs; every other mode removes all
        // observers, including DriveObservers left by selectDrive.
        if (Application.getSettings().getCommMode() == 2 ||
            Application.getSettings().getCommMode() == 4) {
            setObserving(true);
        } else {
            setObserving(false);
        }

        // Security flags change only for a reachable drive; an unreachable or missing drive leaves
        // SecurityState as it was.
        if (drive != null && drive.isReachable()) {
            SecurityState.setDriveSupported(Application.updateHelper.checkDrive(drive.getModel(),
                                                        drive.getVersionText()));

            if (SecurityState.isBusy()) {
                // When the security system is busy and a different project was applied, the
                // license is checked again, authorization is dropped and the access code is reset,
                // so access granted for the old project does not carry over.
                if (!sameProject) {
                    Application.checkLicense();
                    Application.updateState.setAuthorized(false);
                    SecurityState.setAccessCode("-1");
                }
            }
            else {
                SecurityState.setReady(false);
            }
        }

        setButtonTooltip("idMonitorSpeedReference", monitorSpeedReferenceButton);
        String help = resources.ResourceManager.getMessage("idMonitorSpeedReferenceMsg");
        // The listener shows the help text in the status label for the speed-reference button and
        // menu item, and addListenersRecursively attaches it to the components of the whole frame.
        StatusHelpTextListener stl = new StatusHelpTextListener(statusLabel);

        stl.setComponentText(monitorSpeedReferenceButton, help);
        stl.setComponentText(monitorSpeedReferenceMenuItem, help);
        stl.addListenersRecursively(this);
      
    }

    /**
     * Returns at once if the tree exists, so repeated calls never replace the tree or its
     * handlers.
     */
    private void initProjectView() {
        if (myTree != null) {
            return;
        }

        myTree = new ProjectView();
        // Registers the default action for each node type: parameter, trace and trend file nodes
        // each get their own handler, all bound to this frame.
        myTree.setDefaultAction(ParFileNode.class, new DriveEventHandler(this));
        myTree.setDefaultAction(TraceFileNode.class, new ProjectEventHandler(this));
        myTree.setDefaultAction(TrendFileNode.class, new StatusEventHandler(this));
        myTree.addListener(this);        
        splitPane.setLeftComponent(myTree);
        splitPane.setOneTouchExpandable(true);
    }


    /**
     * Error dialogs are shown unless Application.silent is set.
     */
    private void refreshPortStatus() {
        checkCommPort(!Application.silent);
    }

    /**
     * Records in fileOpen whether the configured port can be used, then refreshes the menus;
     * showErrors decides whether a failed serial check is reported.
     */
    private void checkCommPort(boolean showErrors) {
        switch (Application.getSettings().getCommMode()) {

            case 1:
                fileOpen = true;
                break;

            // Mode 2 falls through to mode 4, so both check the configured serial port.
            case 2:

            case 4:
                if (!SerialComm.checkPort(Application.getSettings().getCommPort())) {
                    fileOpen = false;
                    if (showErrors) {
                        JOptionPane.showMessageDialog(this,
                            resources.ResourceManager.getMessage("idSerialPortUnavailable") +
                            ": " + Application.getSettings().getCommPort(),
                            communicationSetupMenuItem.getText(),
                            JOptionPane.ERROR_MESSAGE);
                            // After the error message, the communication-setup dialog is opened so
                            // the user can pick another port; with showErrors false, only fileOpen
                            // changes.
                            selectDrive();
                    }
                } else {
                    fileOpen = true;
                }
                System.out.println("COMPort "+Application.getSettings().getCommPort()+" timeout: "
                        + Application.getSettings().getTimeout());
                break;

            case 5:
                fileOpen = true;
                break;

            default:
                break;
        }

        // Runs for every mode, so the menus always reflect the new fileOpen value.
        updateMenuStates();
    }

    /**
     * Opens the communication-setup dialog with a wait cursor, and applies the new settings only
     * when the dialog returns 1; the mode buttons and cursor are restored in both cases.
     */
    public void selectDrive() {        
        super.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        DriveObserver dl = new DriveObserver();

        if (obs == null) {
            obs = new ThreadedObservable();
        }

        // Each call adds a new DriveObserver to the shared observable, alongside any observers
        // already registered.
        obs.addObserver(dl);


        DialogPanel dialog = new DialogPanel(dl);

        dialog.initDefaultButtons();

        ConfigWindowHandler wl = new ConfigWindowHandler(this, dialog, dl);
        // The apply listener lets SaveActionListener act on the dialog before it closes, while
        // ConfigWindowHandler handles window events for the same dialog and observer.
        dl.setApplyListener(new SaveActionListener(this, dialog, dl));

        switch (dialog.showDialog(this,
            communicationSetupMenuItem.getText(),
            new Point(MX, MY), wl, false)) {
            case 1:

                // For modes 2 and 4 this frame starts observing; other modes leave obs unchanged
                // here, since setObserving(false) is not called on this path.
                switch (dl.getSelectedMode()) {

                    case 2:
                        setObserving(true);
                        break;

                    case 4:
                        setObserving( true);
                        break;

                    default:
                        break;
                }

                // Settings are applied before applyDriveSettings, so the new modbus helper and the
                // port check use the values just chosen.
                dl.applySettings();
                

                applyDriveSettings();
                break;
        }
        updateModeButtons();
        super.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }

    final void applyDriveSettings() {

        // Gives the current project's network a new modbus helper and then re-checks the port;
        // with no current project or network, the NullPointerException is swallowed and the port
        // check is skipped.
        try {
            ProjectManager.getCurrentProject().getNetwork().modbusHelper = Application.createModbusHelper();
            refreshPortStatus();
        }
        catch (NullPointerException ex) {
        }
    }


    /**
     * With true, obs is created if needed and this frame is added; with false, all observers are
     * removed, not only this frame.
     */
    private void setObserving(boolean b) {
        if (b) {
            if (obs == null) {
                obs = new ThreadedObservable();
            }

            obs.addObserver(this);
        }
        else {
            if (obs != null && obs.countObservers() > 0) {
                obs.deleteObservers();
            }
        }
    }

    /**
     * Shows the security & password manager dialog.
     *
     * @return <code>true</code> if the security system is not enabled.
     */
    public boolean showSecurityDialog() {
        // Returns false without a dialog when no drive is selected, checkDrive rejects it or it is
        // unreachable; otherwise the result is true exactly when SecurityState is not ready.
        boolean b = false;
        Drive drive = myTree.getDrive();
       
        if (drive == null) {
            System.out.println(resources.ResourceManager.getMessage("idNoDriveSelected"));
            return false;
        }
        if (!checkDrive(drive)) {
            return false;
        }
        if (!myTree.getDrive().isReachable()) {
            return false;
        }

        // Drive support is re-evaluated from the model and version text before the security state
        // is read.
        SecurityState.setDriveSupported(Application.updateHelper.checkDrive(myTree.getDrive().getModel(),
                                                        myTree.getDrive().getVersionText()));

        // The panel opens only while offline or already authorized, with a project loaded, and
        // only if the password panel allows editing; the dialog's return value is ignored.
        if ((!SecurityState.isOnline() || SecurityState.isAuthorized()) && myTree.getProject() != null) {
            synchronized(this) {
                PasswordPanel pp = new PasswordPanel();

                if (pp.getEditAllowed()) {
        DialogPanel dialog = new DialogPanel(pp);

        dialog.setButtons(new Action[] { dialog.closeAction });

        switch (dialog.showDialog(this,
                        resources.ResourceManager.getMessage("idSecuritySetup"),
                        new Point(getX() + getWidth()/4, getY() + getHeight()/4),
                        null,
                        false)) {
        }

        DebugLog.info("Security System is enabled? " + SecurityState.isReady());
    }
            }
        }

        b = !SecurityState.isReady();
        return b;
    }

    /**
     * Shares the drive checks of showSecurityDialog, but takes drive support from VersionCheck and
     * requires the security system to be busy; otherwise it warns and returns.
     */
    public void showPasswordDialog() {
        Drive drive = myTree.getDrive();
       
        if (drive == null) {
            System.out.println(resources.ResourceManager.getMessage("idNoDriveSelected"));
            return ;
        }
        if (!checkDrive(drive)) {
            return ;
        }
        if (!myTree.getDrive().isReachable()) {
            return ;
        }

        SecurityState.setDriveSupported(VersionCheck.isSupported(myTree.getDrive().getModel(),
                                                        myTree.getDrive().getVersionText()));
        
        if (!SecurityState.isBusy()) {
            JOptionPane.showMessageDialog(this,
                                          resources.ResourceManager.getMessage("idPasswordNotAvailable"),
                                          passwordMenuItem.getText(),
                                          JOptionPane.WARNING_MESSAGE);
            return;
        }



        if (SecurityState.isBusy()) {
            SecurityPanel sp = new SecurityPanel();
            DialogPanel dialog = new DialogPanel(sp);

            dialog.setButtons(new Action[] { dialog.closeAction });
            // Polling of the monitored drive starts before the dialog is shown, and stopPolling
            // runs once showDialog returns.
            sp.startPolling(this.drManager.getDrive());

        switch (dialog.showDialog(this,
                        passwordMenuItem.getText(),
                        new Point(getX() + getWidth()/4, getY() + getHeight()/4),
                        null,
                        false)) {
        }
        sp.stopPolling();

        DebugLog.info("Security System is enabled? " + SecurityState.isReady());
    }
    }

    /**
     * Switches the update state offline, then either opens the security dialog when the helper is
     * connected or explains why read-only mode cannot be used; the menus are refreshed afterwards.
     */
    private void changeReadOnlyMode() {
        Drive drive = myTree.getDrive();
       
        if (!checkDrive(drive)) {
            return;
        }
        if (!drive.isReachable()) {
            return ;
        }
       
        if (!SecurityState.isBusy()) {
            JOptionPane.showMessageDialog(this,
                                          resources.ResourceManager.getMessage("idPasswordNotAvailable"),
                                          passwordMenuItem.getText(),
                                          JOptionPane.WARNING_MESSAGE);
            return;
        }
        
        Application.updateState.setOnline(false);

        if (Application.updateHelper.isConnected()) {
            showSecurityDialog();
        }
        else {
                // For a supported drive the message says read-only mode is inactive; for an
                // unsupported one it says passwords are not available.
                if (Application.updateHelper.checkDrive(myTree.getDrive().getModel(),
                                                            myTree.getDrive().getVersionText())) {
                JOptionPane.showMessageDialog(this,
                                              resources.ResourceManager.getMessage("idReadOnlyModeInactive"),
                                              readOnlyMenuItem.getText(),
                                              JOptionPane.WARNING_MESSAGE);
            }
            else {
                JOptionPane.showMessageDialog(this,
                                              resources.ResourceManager.getMessage("idPasswordNotAvailable"),
                                              readOnlyMenuItem.getText(),
                                              JOptionPane.WARNING_MESSAGE);
            }
        }
       updateMenuStates();
    }

    /**
     * Same as reloadProject(true): a fresh project with port errors and the node wizard shown.
     */
    public void refreshProject() {
        reloadProject(true);
    }

    /**
     * Replaces the current project with a new empty one; if closeProject refuses, nothing changes
     * and the cursor is restored.
     */
    public void reloadProject(boolean showWizard) {
        super.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        if (!closeProject()) {
            super.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            return;
        }
        Project p = ProjectManager.createNewProject();
        ProjectManager.setCurrentProject(p);
        applyProject(p);
        // showWizard also decides whether port errors are reported, so a silent reload shows no
        // dialogs at all.
        checkCommPort(showWizard);

        if (showWizard) {
            editNodes();
        }
        super.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }

    public void chooseProject() {
        super.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        Project p = ProjectManager.getCurrentProject();
        if (p != null) {
            // With an open project, the user must confirm the switch first; a refusal or a
            // cancelled file chooser leaves the current project open.
            if (!confirmProjectSwitch(p)) {
                super.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                return;
            }
        }

        String fileName = ProjectManager.chooseProjectFile(this);

        if (fileName == null) {
            super.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            return;
        }

        // The modified flag is cleared for the close and restored if the close is refused; with no
        // current project, the dereference throws NullPointerException, which is caught so the
        // chosen file is still opened.
        try {
            boolean modified = p.isModified();
            p.setModified(false);

                if (!closeProject()) {
                p.setModified(modified);
                super.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                return;
            }
        }
        catch (NullPointerException ex) {
            super.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        }

        // The license is reset after the open attempt, whether or not the file loaded.
        openProjectPath(fileName);
        Application.resetLicense();
        super.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }

    public boolean openProjectFile(File file) {
        return openProjectPath(file.getPath());
    }

    /**
     * On success the project becomes current, the port is checked, the project is applied and
     * remembered as the last project, and true is returned; a project that fails to load changes
     * nothing and returns false.
     */
    public boolean openProjectPath(String fileName) {
        super.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        Project p = ProjectManager.createProject(fileName);
        
        if (p.isLoaded()) {            
            ProjectManager.setCurrentProject(p);           
            refreshPortStatus();
            applyProject(p);
        Application.getSettings().setLastProject(p.getFilePath());
        super.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        // The log is validated only when the project defines an output path; the result is only
        // written to the debug log.
        if(p.getOutputPath()!=null){
        DebugLog.info("Opening project... Is it ok? "+
         (LogFile.validateLog(ProjectManager.getProjectFolder(p)+p.getName2()+File.separator
                +p.getOutputPath(), p.getLogPath())));
        }
        updateProjectInfo(p);
            return true;
        }
        else {
            super.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            return false;
        }
    }

    /**
     * Returns true with only a console message when there is no project, true after a confirmed
     * save-as, and false when the dialog is cancelled.
     */
    public boolean saveProjectAs() {
        Project p = ProjectManager.getCurrentProject();

        if (p == null) {
            System.out.println(resources.ResourceManager.getMessage("idNoSelectedProject"));
            return true;
        }

        // The old directory is captured before the dialog, because the project's name and path are
        // changed afterwards.
        File oldDir = new File(ProjectManager.getProjectFolder(p) +
                               File.separator + p.getName2());
        String oldProjectPath = p.getFilePath();

        ProjectPanel project = new ProjectPanel(1);
        project.setProjectName(ProjectManager.generateProjectName());
        project.setLocation(ProjectManager.getProjectFolder(p));
        // The panel's description field is filled from the project's location, and on confirmation
        // the edited description is written back as the location.
        project.setDescription(p.getLocation());

        String title = saveAsMenuItem.getText();

        DialogPanel dialog = new DialogPanel(project);
        dialog.initDefaultButtons();
        // The listener watches the panel's projectPathStatus property, so the dialog's state can
        // follow whether the chosen path is valid.
        PropertyChangeListener propl = new IntStateListener(this, dialog);
        project.addPropertyChangeListener("projectPathStatus", propl);
        if (dialog.showCenteredDialog(this, title, true) == 1) {

            File newDir = new File(project.getFolder());
            File filePath = new File(project.getFolder() +
                                 File.separator + project.getProjectName() +
                                 "." + "project");

            p.setName(project.getProjectName());
            p.setLocation(project.getDescription());
            p.setNotes(System.getProperty("user.name"));
            // The copy runs before setFilePath, so when the current project is p it still passes
            // the old project file path.
            copyFilesWithProgress(oldDir, newDir, ProjectManager.getCurrentProject().getFilePath());
            p.setFilePath(filePath.getPath());
            // The log entry records the old and new project paths on separate lines and is saved
            // at once, before the project is activated.
            LogFile.logDebug("SaveProjectAs", resources.ResourceManager.getMessage("idSaveAs")
                    .concat("\r\n").concat(resources.ResourceManager.getMessage("idFrom")).concat(" ").concat(oldProjectPath)
                    .concat("\r\n").concat(resources.ResourceManager.getMessage("idTo")).concat(" ").concat(p.getFilePath()));
            LogFile.saveLog(false);
            // Marked modified so the relocated project still counts as unsaved at its new path.
            p.setModified(true);

            activateProject(p);
            updateProjectInfo(p);
            return true;
        }

        return false;
    }

    /**
     * Copies the project like saveProjectAs but without a dialog, then rewrites every parameter
     * file entry for dest_drive; it always returns true, even when files fail.
     */
    public boolean copyParameterFiles(String name, Drive src_drive, Drive dest_drive,ArrayList changedParams) {
	
        Project p = ProjectManager.getCurrentProject();

        if (p == null) {
            System.out.println(resources.ResourceManager.getMessage("idNoSelectedProject"));
            return true;
        }

        File oldDir = new File(ProjectManager.getProjectFolder(p) +
                               File.separator + p.getName2());

        // The panel is never shown; it only holds the name, folder and description that feed the
        // new directory and file path.
        ProjectPanel project = new ProjectPanel(1);
        project.setProjectName(name);
        project.setLocation(ProjectManager.getProjectFolder(p));
        project.setDescription(p.getLocation());

           File newDir = new File(project.getFolder());
           File filePath = new File(project.getFolder() +
                            File.separator + project.getProjectName() +
                            "." + "project");

            p.setName(project.getProjectName());
            p.setLocation(project.getDescription());
            p.setNotes(System.getProperty("user.name"));
            copyFilesWithProgress(oldDir, newDir, ProjectManager.getCurrentProject().getFilePath());
            p.setFilePath(filePath.getPath());
            p.setModified(true);

            activateProject(p);
          // Each entry is an Object[] whose element 1 is a parameter file path; the entries are
          // read after activateProject, from the relocated project.
          Enumeration enm= p.getEntries().elements();
          Object popa[];
          java.io.File fl=null;
          while ( enm.hasMoreElements() ) {
          popa = (Object[]) enm.nextElement();
          fl=new java.io.File((String)popa[1]);
          DebugLog.info("Copying parameter file:  "+fl);
          try {
              UserSettingsFile usf=new UserSettingsFile((String)popa[1]);
              usf.loadSettings();
              usf.setDrive(dest_drive);
              // The file starts from src_drive's parameters; each index in changedParams then
              // takes dest_drive's value, so with changedParams [12, 40] only parameters 12 and 40
              // come from the destination drive.
              usf.setParameters(src_drive.getParameters());
              usf.loadParameters(usf.getParameters());
              int pr;
              if(!changedParams.isEmpty())
                   for(Iterator itr=changedParams.iterator();itr.hasNext();){
                    // Elements must be Integer for the cast; anything else throws
                    // ClassCastException, which is logged below, and that file is left unsaved.
                    pr=(int)itr.next();
                    usf.getParameters().getParameter(pr).value=dest_drive.getParameters().getParameter(pr).value;
                      }
              usf.saveSettings();
          } catch (Exception ex) {
              // A failure is logged per file, and the loop continues with the next entry.
              Logger.getLogger(MainFrame.class.getName()).log(Level.SEVERE, null, ex);
          }
      }
      return true;
    }

}
