/*
 * Main application window logic that ties the project tree to its menu items and toolbar buttons,
 * and runs file actions on the selected tree node. The tree controller supplies the current
 * project, the drive and the selected user object. updateMenuStates combines those with counters
 * and flags held here to decide which actions are enabled, so any change to that state must be
 * followed by a call to it, as the window counter methods do. Trace export, project rename, trash
 * removal and directory copying act on files on disk. loadSettings copies stored window positions
 * and sizes into fields that dialog openers such as showOptions read.
 */
package gui.main;

import app.model.Project;

import business.Cfw11;
import business.Cfw11mg2;
import business.Ctw900;
import business.Drive;
import business.Sca06;
import business.Ssw7000;

import com.sun.jna.platform.FileUtils;
import gui.filechooser.ProjectManager;
import gui.tree.ProjectView;
import gui.tree.ProjectViewListener;
import gui.util.FileUtils2;
import java.io.File;
import javax.swing.JMenuItem;

import main.Application;

import resources.ResourceManager;

/**
 * Receives tree and model notifications through ProjectViewListener and Observer. Most toolbar
 * buttons mirror a menu item and take that item's enabled state rather than computing their own.
 */
public class MainFrame extends javax.swing.JFrame
        implements ProjectViewListener, java.util.Observer {

    /**
     * Source of the current project, drive and selected tree node; updateMenuStates dereferences
     * it without a null check, so it must be set before that method runs.
     */
    ProjectView controller;

    /**
     * A non-null read or write task counts as a running process in updateMenuStates, which then
     * disables most project and drive actions.
     */
    private app.process.ReadParametersProcess readTask;
    private app.process.WriteParametersProcess writeTask;
    /**
     * Total of open trace and trend windows. Each increment and decrement method changes it
     * together with its own counter, so it stays the sum of pendingCount and connectionIndex; any
     * value above zero locks project-level actions.
     */
    private int retryCount = 0;
    /**
     * Count of open trace windows, changed only by incrementTraceWindows and
     * decrementTraceWindows.
     */
    private int pendingCount = 0;
    /**
     * Count of open trend windows; above zero it blocks the monitor, trend and trace actions in
     * updateMenuStates.
     */
    private int connectionIndex = 0;
    /**
     * Flags read by updateMenuStates to disable actions while a parameter dialog, a background
     * job, a close, or a trace or file window is in progress; whoever changes one must call
     * updateMenuStates afterwards for the menus to follow.
     */
    boolean hasParameterDialog = false;
    boolean paramsChanged = false;
    boolean busy = false;
    boolean closing = false;
    boolean hasTraceWindow = false;
    boolean hasFileWindow = false;
    private boolean busy2 = false;
    /**
     * Raw list of open dialog windows; closeTrendWindows casts each entry to java.awt.Window and
     * picks out trend windows by their toString text.
     */
    java.util.ArrayList openDialogs = new java.util.ArrayList();

    /**
     * Gates the drive identification, security, parameter read and write, monitor and trace
     * actions in updateMenuStates; those actions stay disabled while it is false.
     */
    private boolean editingNodes = false;

    /**
     * Stored window positions, sizes and view settings, filled from Application.getSettings() by
     * loadSettings; until then they hold the int default of zero, and the arrays are null.
     */
    int keypadX;
    int keypadY;
    int monitorStatusX;
    int monitorStatusY;
    int speedRefX;
    int speedRefY;
    int paramEditorX;
    int paramEditorY;
    int paramEditorExtraG;
    int paramEditorExtraH;
    int keypadWidth;
    int trendX;
    int trendY;
    int trendExtraL;
    int trendExtraM;
    int dividerPos;
    int[] columnWidths;
    private int boundsX;
    private int boundsY;
    private int boundsWidth;
    private int boundsHeight;
    private int selectedColumn;
    private int dividerLocation;
    int pendingValue;
    int lastWidth;
    int lastHeight;
    int minSpeed;
    int channel;
    int[] parameterValues;

    int driveIdentX;
    int driveIdentY;

    int commConfigX;
    int commConfigY;

    int gain;
    int lastCount;
    private int maxPages;
    private int dialogOpenCount;
    int aboutX;
    int aboutY;
    int optionsX;
    int optionsY;
    int columnCount;
    int lastIndex;
    private javax.swing.JToolBar.Separator mainToolbarSep4;
    private javax.swing.JToolBar.Separator securityToolbarSep;
    private javax.swing.JToolBar.Separator reportSeparator;
    private javax.swing.JToolBar.Separator paramToolbarSep2;
    private javax.swing.JButton exportButton;
    private javax.swing.JButton cButtonBottom;
    private javax.swing.JButton closeProjectButton;
    private javax.swing.JButton applicationDataButton;
    private javax.swing.JButton changeProjectButton;
    private javax.swing.JButton closeButton;
    private javax.swing.JButton communicationSetupButton;
    private javax.swing.JButton convertProjectButton;
    private javax.swing.JButton customerDataButton;
    private javax.swing.JButton editParametersFileButton;
    private javax.swing.JButton endUserDataButton;
    private javax.swing.JButton exportProjectButton;
    private javax.swing.JButton exportParametersFileButton;
    private javax.swing.JButton exportTraceFileButton;
    private javax.swing.JButton exportTrendFileButton;
    private javax.swing.JButton fullConversionLogButton;
    private javax.swing.JButton identifyDriveButton;
    private javax.swing.JButton importProjectButton;
    private javax.swing.JButton importDatabaseButton;
    private javax.swing.JButton deleteButton;
    private javax.swing.JButton monitorParametersButton;
    private javax.swing.JButton monitorSpeedReferenceButton;
    private javax.swing.JButton monitorStatusButton;
    private javax.swing.JButton monitorKeypadButton;
    private javax.swing.JButton motorPropertiesButton;
    private javax.swing.JButton newProjectButton;
    private javax.swing.JButton newParametersFileButton;
    private javax.swing.JButton openProjectButton;
    private javax.swing.JButton optionsButton;
    private javax.swing.JButton printButton;
    private javax.swing.JButton projectInformationButton;
    private javax.swing.JButton readParametersButton;
    private javax.swing.JButton removeProjectButton;
    private javax.swing.JButton removeFullConversionLogButton;
    private javax.swing.JButton removeParametersFileButton;
    private javax.swing.JButton removeSimplifiedConversionLogButton;
    private javax.swing.JButton removeTraceFileButton;
    private javax.swing.JButton removeTrendFileButton;
    private javax.swing.JButton saveButton;
    private javax.swing.JButton saveAsButton;
    private javax.swing.JButton securitySetupButton;
    private javax.swing.JButton securitySessionButton;
    private javax.swing.JButton simplifiedConversionLogButton;
    private javax.swing.JButton traceButton;
    private javax.swing.JButton trendButton;
    private javax.swing.JButton writeParametersButton;
    private javax.swing.JMenuItem applicationDataItem;
    private javax.swing.JMenuItem changeVoltageItem;
    private javax.swing.JMenuItem closeProjectItem;
    private javax.swing.JMenuItem communicationSetupMenuItem;
    private javax.swing.JMenuItem convertProjectItem;
    private javax.swing.JMenuItem customerDataMenuItem;
    JMenuItem editParametersFileMenuItem;
    private javax.swing.JMenuItem endUserDataMenuItem;
    private javax.swing.JMenuItem exportProjectMenuItem;
    private javax.swing.JMenuItem exportMenuItem;
    private javax.swing.JMenuItem exportTraceFileMenuItem;
    private javax.swing.JMenuItem exportTrendFileMenuItem;
    private javax.swing.JMenuItem fullConversionLogMenuItem;
    private javax.swing.JMenuItem driveMenuItem;
    private javax.swing.JMenuItem importProjectMenuItem;
    private javax.swing.JMenuItem importDatabaseMenuItem;
    private javax.swing.JMenuItem closeItem;
    private javax.swing.JMenuItem monitorParametersMenuItem;
    private javax.swing.JMenuItem monitorSpeedReferenceMenuItem;
    private javax.swing.JMenuItem monitorStatusMenuItem;
    private javax.swing.JMenuItem monitorKeypadMenuItem;
    private javax.swing.JMenuItem deleteItem;
    private javax.swing.JMenuItem newMenuItem;
    private javax.swing.JMenuItem newParametersFileMenuItem;
    private javax.swing.JMenuItem openMenuItem;
    private javax.swing.JMenuItem optionsMenuItem;
    JMenuItem printMenuItem;
    private javax.swing.JMenuItem importMenuItem;
    private javax.swing.JMenuItem readMenuItem;
    private javax.swing.JMenuItem deleteMenuItem;
    private javax.swing.JMenuItem removeFullConversionLogMenuItem;
    private javax.swing.JMenuItem deleteMenuItem2;
    private javax.swing.JMenuItem removeSimplifiedConversionLogMenuItem;
    private javax.swing.JMenuItem removeTraceFileMenuItem;
    private javax.swing.JMenuItem removeTrendFileMenuItem;
    private javax.swing.JMenuItem projectPropertiesItem;
    private javax.swing.JMenuItem saveAsMenuItem;
    private javax.swing.JMenuItem passwordMenuItem;
    private javax.swing.JMenuItem readOnlyMenuItem;
    private javax.swing.JMenuItem simplifiedConversionLogMenuItem;
    JMenuItem traceMenuItem;
    JMenuItem trendMenuItem;
    JMenuItem writeMenuItem;

    /**
     * Exports the trace file selected in the tree to a target the user picks, through
     * TraceController.export with the format and options held in ProjectManager. When the
     * selection is not a File with a trace extension, or when the chooser is cancelled, it only
     * resets the cursor.
     */
    private void exportTrace() {

        Drive drive = controller.getDrive();
        Object obj = controller.getSelectedUserObject();
        if (obj instanceof File && "trace".equalsIgnoreCase(gui.util.FileUtils2.getFileExtension((File) obj))) {

            // The default export name cuts the file name at the last occurrence of trace and drops
            // the character before it. For run1.trace, pos is 5, and substring(0, 4) gives run1.
            String initName = ((File) obj).getName();
            final int pos = initName.lastIndexOf("trace");

            if (pos > 0) {
                initName = initName.substring(0, pos > 1 ? pos - 1 : pos);
            }

            // Only a No answer ends the export here. Yes switches to the wait cursor, and any
            // other result, such as closing the dialog, goes on to the file chooser with the
            // cursor unchanged.
            switch (javax.swing.JOptionPane.showConfirmDialog(this,
                    gui.util.GuiUtils.format2(
                            ResourceManager.getMessage("idDoYouWantToExport"),
                            ResourceManager.getMessage("idTrace").toLowerCase()),
                    exportTraceFileMenuItem.getText(),
                    javax.swing.JOptionPane.YES_NO_OPTION,
                    javax.swing.JOptionPane.QUESTION_MESSAGE)) {
                case javax.swing.JOptionPane.YES_OPTION:
                    super.setCursor(java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.WAIT_CURSOR));
                    break;
                case javax.swing.JOptionPane.NO_OPTION:
                    super.setCursor(java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.DEFAULT_CURSOR));
                    return;
                default:
                    break;
            }

            // A null return means the user cancelled, which skips the export and falls through to
            // the final cursor reset.
            String fileName = ProjectManager.chooseExportFile(this, initName);

            if (fileName != null) {
                try {
                    // The source is passed as a path string alongside the drive. The cursor is
                    // reset right after the call, so the success dialog below shows the normal
                    // pointer.
                    gui.trace.TraceController.export(drive,
                            ((File) obj).getPath(),
                            fileName,
                            ProjectManager.traceExportFormat,
                            ProjectManager.traceExportOptions);
                    super.setCursor(java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.DEFAULT_CURSOR));
                } catch (java.io.IOException exc0) {
                    // IO failures show the exception's localized text in brackets after the
                    // generic message, while other exceptions show only the generic message. Both
                    // paths return without the success dialog.
                    super.setCursor(java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.DEFAULT_CURSOR));
                    javax.swing.JOptionPane.showMessageDialog(null,
                            ResourceManager.getMessage("idCouldNotExport") + "\n[" + exc0.getLocalizedMessage() + "]",
                            ResourceManager.getMessage("idFailedToExportFile"),
                            javax.swing.JOptionPane.INFORMATION_MESSAGE);
                    return;
                } catch (Exception exc1) {
                    super.setCursor(java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.DEFAULT_CURSOR));
                    javax.swing.JOptionPane.showMessageDialog(null,
                            ResourceManager.getMessage("idCouldNotExport"),
                            ResourceManager.getMessage("idFailedToExportFile"),
                            javax.swing.JOptionPane.INFORMATION_MESSAGE);
                    if (obj instanceof File) {
                        obj = null;
                    }
                    return;
                }

                // The confirmation needs a non-empty target name; an empty name from the chooser
                // is still passed to the export but is not confirmed.
                if (fileName != null && !fileName.isEmpty()) {
                    javax.swing.JOptionPane.showMessageDialog(null,
                            ResourceManager.getMessage("idExportedSucessfull"),
                            ResourceManager.getMessage("idMessage"),
                            javax.swing.JOptionPane.INFORMATION_MESSAGE);
                }
                super.setCursor(java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.DEFAULT_CURSOR));
                return;
            }
        }

        // Reached when the selection is not a trace file or the chooser returned null; every exit
        // path leaves the default cursor in place.
        super.setCursor(java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.DEFAULT_CURSOR));
    }

    /**
     * Recomputes the enabled state of every project, drive, file and monitor action from the
     * controller's current project, drive and selected node, plus this frame's counters and flags.
     * Each toolbar button is set from its menu item after that item has been decided, so the
     * item's line must stay first. The method ends by enabling the language buttons only when no
     * project is open, then calls updateModeButtons.
     */
    public void updateMenuStates() {

        final Project project = controller.getProject();
        final Drive drive = controller.getDrive();

        final Object node = controller.getSelectedUserObject();

        // Derived conditions: processRunning while a read or write task exists, connectionOpen
        // while a trend window is open, and projectLocked while any trace or trend window is open.
        final boolean processRunning = readTask != null || writeTask != null;
        final boolean taskPending = pendingCount > 0;
        final boolean connectionOpen = connectionIndex > 0;
        final boolean projectLocked = retryCount > 0;

        boolean isParFile = false,
                isTraceFile = false,
                isTrendFile = false;
        // Classifies the selected node by its extension, ignoring case. At most one flag is set,
        // and a selection that is not a File leaves all three false.
        if (node instanceof File) {
            final String ext = gui.util.FileUtils2.getFileExtension((File) node);
            if ("par".equalsIgnoreCase(ext)) {
                isParFile = true;
            } else if ("trace".equalsIgnoreCase(ext)) {
                isTraceFile = true;
            } else if ("trend".equalsIgnoreCase(ext)) {
                isTrendFile = true;
            }
        }

        // Starts as true, so a null drive, which makes isErrorState throw, counts as an error
        // state and disables every drive action that tests it.
        boolean isErrorState = true;
        try {
            if (!drive.isErrorState()) {
                isErrorState = false;
            }
        } catch (NullPointerException exc0) {
            // no drive selected: treated like an error state
        }

        this.newMenuItem.setEnabled(!projectLocked && !processRunning);
        this.newProjectButton.setEnabled(this.newMenuItem.isEnabled());
        this.openMenuItem.setEnabled(!projectLocked && !processRunning);
        this.openProjectButton.setEnabled(this.openMenuItem.isEnabled());

        // projectPropertiesItem ends up enabled only when a project is open and modified. Later
        // lines reuse its state as that modified test: Save follows it, and removing the project
        // and changing voltage require it to be off.
        this.projectPropertiesItem.setEnabled(project != null);
        if (project != null) {
            this.projectPropertiesItem.setEnabled(project.isModified());
        }
        this.saveButton.setEnabled(this.projectPropertiesItem.isEnabled());
        // getProject() is called again, but only after project != null has short-circuited, so a
        // missing project never reaches getNetwork(). An empty node list disables Save As.
        this.saveAsMenuItem.setEnabled(project != null && !(controller.getProject().getNetwork().nodes.isEmpty())
                && !processRunning && !hasParameterDialog && !busy && !this.busy && !paramsChanged && !closing);
        this.saveAsButton.setEnabled(this.saveAsMenuItem.isEnabled());
        this.deleteMenuItem.setEnabled(project != null && !(controller.getProject().getNetwork().nodes.isEmpty())
                && !processRunning && !hasParameterDialog && !busy && !this.busy && !paramsChanged && !closing && !this.projectPropertiesItem.isEnabled());
        this.removeProjectButton.setEnabled(this.deleteMenuItem.isEnabled());
        this.closeProjectItem.setEnabled(project != null && !projectLocked && !processRunning);
        this.closeButton.setEnabled(this.closeProjectItem.isEnabled());
        this.importProjectMenuItem.setEnabled(this.openProjectButton.isEnabled() && !processRunning && !hasParameterDialog && !busy && !this.busy && !paramsChanged && !closing);
        this.importProjectButton.setEnabled(this.importProjectMenuItem.isEnabled());
        this.exportProjectMenuItem.setEnabled(project != null && !processRunning && !hasParameterDialog && !busy && !this.busy && !paramsChanged && !closing);
        this.exportProjectButton.setEnabled(this.exportProjectMenuItem.isEnabled());
        // Print needs a selected .par file on a drive that is not in an error state, with no open
        // trace or trend window and no running task.
        this.printMenuItem.setEnabled(project != null && drive != null && !projectLocked && !processRunning && isParFile && !isErrorState);
        this.printButton.setEnabled(this.printMenuItem.isEnabled());
        this.importMenuItem.setEnabled(project != null && !processRunning && !hasParameterDialog && !busy && !this.busy && !paramsChanged && !closing);
        // The project information button follows the import item's state.
        this.projectInformationButton.setEnabled(this.importMenuItem.isEnabled());
        this.applicationDataItem.setEnabled(project != null);
        this.applicationDataButton.setEnabled(this.applicationDataItem.isEnabled());
        this.customerDataMenuItem.setEnabled(project != null);
        this.customerDataButton.setEnabled(this.customerDataMenuItem.isEnabled());
        this.endUserDataMenuItem.setEnabled(project != null);
        this.endUserDataButton.setEnabled(this.endUserDataMenuItem.isEnabled());
        // Drive identification needs editingNodes in addition to an open, unlocked project with no
        // running task.
        this.driveMenuItem.setEnabled(project != null && !projectLocked && !processRunning && editingNodes);
        this.identifyDriveButton.setEnabled(this.driveMenuItem.isEnabled());
        this.communicationSetupMenuItem.setEnabled(project != null && !projectLocked && !processRunning);
        this.communicationSetupButton.setEnabled(this.communicationSetupMenuItem.isEnabled());
        this.exportButton.setEnabled(this.communicationSetupMenuItem.isEnabled());
        // Security actions are offered only for Cfw11 drives. The read-only item and the session
        // button share the password item's state.
        this.passwordMenuItem.setEnabled(project != null && !projectLocked && !isErrorState && editingNodes
                && !processRunning && drive instanceof Cfw11);
        this.securitySetupButton.setEnabled(this.passwordMenuItem.isEnabled());
        this.readOnlyMenuItem.setEnabled(this.passwordMenuItem.isEnabled());
        this.securitySessionButton.setEnabled(this.readOnlyMenuItem.isEnabled());
        // The motor properties button needs nothing more than a selected drive.
        this.deleteItem.setEnabled(drive != null);
        this.motorPropertiesButton.setEnabled(this.deleteItem.isEnabled());
        this.newParametersFileMenuItem.setEnabled(drive != null && !projectLocked && !processRunning && !isErrorState);
        this.newParametersFileButton.setEnabled(this.newParametersFileMenuItem.isEnabled());
        this.editParametersFileMenuItem.setEnabled(drive != null && !projectLocked && !processRunning
                && isParFile && !isErrorState);
        this.editParametersFileButton.setEnabled(this.editParametersFileMenuItem.isEnabled());
        this.deleteMenuItem2.setEnabled(drive != null && !projectLocked && !processRunning
                && isParFile);
        this.removeParametersFileButton.setEnabled(this.deleteMenuItem2.isEnabled());
        this.exportMenuItem.setEnabled(drive != null && !projectLocked && !processRunning && isParFile);
        this.exportParametersFileButton.setEnabled(this.exportMenuItem.isEnabled());
        this.readMenuItem.setEnabled(drive != null && !projectLocked && !processRunning && !isErrorState && editingNodes);
        this.readParametersButton.setEnabled(this.readMenuItem.isEnabled());
        this.writeMenuItem.setEnabled(drive != null && !projectLocked && !processRunning && isParFile
                && !isErrorState && editingNodes);
        this.writeParametersButton.setEnabled(this.writeMenuItem.isEnabled());
        // drive.getModel() is reached only after drive != null has passed. The item needs a model
        // string containing CFW-11 and an unmodified project.
        this.changeVoltageItem.setEnabled(drive != null && !projectLocked && !processRunning && !isErrorState && !this.projectPropertiesItem.isEnabled() && drive.getModel().contains("CFW-11"));
        this.changeProjectButton.setEnabled(this.changeVoltageItem.isEnabled());
        // Monitor actions are blocked while any trend window is open (connectionOpen), as well as
        // by running tasks, a trace window and error states.
        this.monitorParametersMenuItem.setEnabled(drive != null && !connectionOpen && !processRunning && !this.hasTraceWindow
                && !hasParameterDialog && !isErrorState && editingNodes);
        this.monitorParametersButton.setEnabled(this.monitorParametersMenuItem.isEnabled());
        this.monitorKeypadMenuItem.setEnabled(drive != null && !connectionOpen && !processRunning && !this.busy
                && !this.hasTraceWindow && !isErrorState && editingNodes);

        // monitors are only offered for drives that have a matching panel class
        if (this.monitorKeypadMenuItem.isEnabled()) {
            // The drive is non-null here, because the item can only be enabled with a drive. For a
            // Cfw11 drive the looked-up name is gui.drive.Cfw11Commands, since PanelLifecycle sits
            // in gui.drive; if that class cannot be loaded, the keypad monitor stays disabled.
            try {
                Class.forName(gui.drive.PanelLifecycle.class.getPackage().getName() + "." + drive.getClass().getSimpleName() + "Commands");
            } catch (ClassNotFoundException ex) {
                this.monitorKeypadMenuItem.setEnabled(false);
            }
        }
        this.monitorKeypadButton.setEnabled(this.monitorKeypadMenuItem.isEnabled());
        this.monitorStatusMenuItem.setEnabled(drive != null && !connectionOpen && !processRunning && !this.paramsChanged && !this.hasTraceWindow
                && !isErrorState && editingNodes);

        if (this.monitorStatusMenuItem.isEnabled()) {
            // Same lookup with the Status suffix; for a Cfw11 drive that is gui.drive.Cfw11Status.
            try {
                Class.forName(gui.drive.PanelLifecycle.class.getPackage().getName() + "." + drive.getClass().getSimpleName() + "Status");
            } catch (ClassNotFoundException ex) {
                this.monitorStatusMenuItem.setEnabled(false);
            }
        }
        this.monitorStatusButton.setEnabled(this.monitorStatusMenuItem.isEnabled());
        this.monitorSpeedReferenceMenuItem.setEnabled(drive != null && !connectionOpen && !processRunning && !this.closing
                && !this.hasTraceWindow && !isErrorState && editingNodes);

        if (this.monitorSpeedReferenceMenuItem.isEnabled()) {
            // Same lookup with the SpeedReference suffix; for a Cfw11 drive that is
            // gui.drive.Cfw11SpeedReference.
            try {
                Class.forName(gui.drive.PanelLifecycle.class.getPackage().getName() + "." + drive.getClass().getSimpleName() + "SpeedReference");
            } catch (ClassNotFoundException ex) {
                this.monitorSpeedReferenceMenuItem.setEnabled(false);
            }
        }
        this.monitorSpeedReferenceButton.setEnabled(this.monitorSpeedReferenceMenuItem.isEnabled());

        // Unlike the monitors, trend does not require editingNodes, but it does require that no
        // file window is open.
        this.trendMenuItem.setEnabled(drive != null && !connectionOpen && !processRunning && !this.hasFileWindow && !this.hasTraceWindow
                && !isErrorState);
        this.trendButton.setEnabled(this.trendMenuItem.isEnabled());

        // Removing or exporting a trend file needs a selected .trend file and no open file window;
        // both export controls copy the remove button's state.
        this.removeTrendFileMenuItem.setEnabled(drive != null && !this.hasFileWindow && isTrendFile);
        this.removeTrendFileButton.setEnabled(this.removeTrendFileMenuItem.isEnabled());
        this.exportTrendFileButton.setEnabled(this.removeTrendFileButton.isEnabled());
        this.exportTrendFileMenuItem.setEnabled(this.removeTrendFileButton.isEnabled());

        // Trace capture is limited to five drive classes. Beyond the monitor conditions, it also
        // requires no unsaved parameter change, no close in progress, no parameter dialog, no file
        // window and no busy state.
        this.traceMenuItem.setEnabled(drive != null && !connectionOpen && !processRunning && !this.paramsChanged && !closing
                && !hasParameterDialog && !this.hasFileWindow && !busy && !this.hasTraceWindow
                && !isErrorState && editingNodes
                && (drive instanceof Cfw11 || drive instanceof Cfw11mg2 || drive instanceof Sca06 || drive instanceof Ssw7000 || drive instanceof Ctw900));
        this.traceButton.setEnabled(this.traceMenuItem.isEnabled());
        // Removing or exporting a trace file needs a selected .trace file and no open trace
        // window; both export controls copy the remove button's state.
        this.removeTraceFileMenuItem.setEnabled(drive != null && !this.hasTraceWindow && isTraceFile);
        this.removeTraceFileButton.setEnabled(this.removeTraceFileMenuItem.isEnabled());
        this.exportTraceFileButton.setEnabled(this.removeTraceFileButton.isEnabled());
        this.exportTraceFileMenuItem.setEnabled(this.removeTraceFileButton.isEnabled());

        // deleteButton and closeItem are enabled only while no trace or trend window is open.
        this.deleteButton.setEnabled(retryCount == 0);
        this.closeItem.setEnabled(this.deleteButton.isEnabled());
        this.optionsButton.setEnabled(!processRunning && !hasParameterDialog && !this.busy && !this.paramsChanged && !closing);
        this.optionsMenuItem.setEnabled(this.optionsButton.isEnabled());
        // Database import is offered only when no drive is selected.
        this.importDatabaseMenuItem.setEnabled(controller.getDrive() == null);
        this.importDatabaseButton.setEnabled(this.importDatabaseMenuItem.isEnabled());
        this.convertProjectItem.setEnabled(drive != null && !projectLocked && !processRunning && !isErrorState);
        this.convertProjectButton.setEnabled(this.convertProjectItem.isEnabled());
        // Conversion log actions need a selected .par file on a drive that is not in an error
        // state, with nothing locked or running; otherwise all four items and their buttons are
        // disabled.
        if (drive == null || projectLocked || processRunning || isErrorState || !isParFile) {
            this.simplifiedConversionLogMenuItem.setEnabled(false);
            this.simplifiedConversionLogButton.setEnabled(this.simplifiedConversionLogMenuItem.isEnabled());
            this.removeSimplifiedConversionLogMenuItem.setEnabled(false);
            this.removeSimplifiedConversionLogButton.setEnabled(this.removeSimplifiedConversionLogMenuItem.isEnabled());
            this.fullConversionLogMenuItem.setEnabled(false);
            this.fullConversionLogButton.setEnabled(this.fullConversionLogMenuItem.isEnabled());
            this.removeFullConversionLogMenuItem.setEnabled(false);
            this.removeFullConversionLogButton.setEnabled(this.removeFullConversionLogMenuItem.isEnabled());
        } else {
            // When the selected parameter path is empty, the log items keep the state they already
            // had. Otherwise each log pair follows whether its file exists on disk.
            final String name = getSelectedParameterPath();
            if (!name.isEmpty()) {
                // The full log and the summary log are checked separately, so either pair can be
                // enabled without the other.
                final String logName = FileUtils2.toLogPath(name);
                final java.io.File file = new java.io.File(logName);
                if (file.exists()) {
                    this.fullConversionLogMenuItem.setEnabled(true);
                    this.fullConversionLogButton.setEnabled(this.fullConversionLogMenuItem.isEnabled());
                    this.removeFullConversionLogMenuItem.setEnabled(true);
                    this.removeFullConversionLogButton.setEnabled(this.removeFullConversionLogMenuItem.isEnabled());
                } else {
                    this.fullConversionLogMenuItem.setEnabled(false);
                    this.fullConversionLogButton.setEnabled(this.fullConversionLogMenuItem.isEnabled());
                    this.removeFullConversionLogMenuItem.setEnabled(false);
                    this.removeFullConversionLogButton.setEnabled(this.removeFullConversionLogMenuItem.isEnabled());
                }
                final String logName2 = FileUtils2.toSummaryLogPath(name);
                final java.io.File file2 = new java.io.File(logName2);
                if (file2.exists()) {
                    this.simplifiedConversionLogMenuItem.setEnabled(true);
                    this.simplifiedConversionLogButton.setEnabled(this.simplifiedConversionLogMenuItem.isEnabled());
                    this.removeSimplifiedConversionLogMenuItem.setEnabled(true);
                    this.removeSimplifiedConversionLogButton.setEnabled(this.removeSimplifiedConversionLogMenuItem.isEnabled());
                } else {
                    this.simplifiedConversionLogMenuItem.setEnabled(false);
                    this.simplifiedConversionLogButton.setEnabled(this.simplifiedConversionLogMenuItem.isEnabled());
                    this.removeSimplifiedConversionLogMenuItem.setEnabled(false);
                    this.removeSimplifiedConversionLogButton.setEnabled(this.removeSimplifiedConversionLogMenuItem.isEnabled());
                }
            }
        }
        setLanguageButtonsEnabled(project == null);
        updateModeButtons();
    }

    /**
     * Records a newly opened trace window and refreshes the menus. Every call must be paired with
     * decrementTraceWindows, because retryCount is shared with the trend counters and any leftover
     * count keeps project actions locked.
     */
    private void incrementTraceWindows() {
        ++this.pendingCount;
        ++this.retryCount;
        updateMenuStates();
    }

    /**
     * Reverses incrementTraceWindows and refreshes the menus. The counters are not clamped, and
     * projectLocked only tests for values above zero.
     */
    final void decrementTraceWindows() {
        --this.pendingCount;
        --this.retryCount;
        updateMenuStates();
    }

    /**
     * Records a newly opened trend window through connectionIndex and the shared retryCount. While
     * connectionIndex is above zero, the monitor, trend and trace actions stay disabled.
     */
    private void incrementTrendWindows() {
        ++this.connectionIndex;
        ++this.retryCount;
        updateMenuStates();
    }

    /**
     * Reverses incrementTrendWindows and refreshes the menus; it must be paired with it one for
     * one.
     */
    final void decrementTrendWindows() {
        --this.connectionIndex;
        --this.retryCount;
        updateMenuStates();
    }

    /**
     * Informational dialog, titled with the close-project item's text, that asks the user to close
     * open windows first.
     */
    private void showCloseWindowsWarning() {
        javax.swing.JOptionPane.showMessageDialog(this,
                ResourceManager.getMessage("idCloseWindowsBeforeCloseProject"),
                this.closeProjectItem.getText(),
                javax.swing.JOptionPane.INFORMATION_MESSAGE);
    }

    /**
     * Copies every stored layout value from Application.getSettings() into the fields. It has to
     * run before any dialog opener reads those positions, or they stay at zero.
     */
    private void loadSettings() {

        this.keypadX = Application.getSettings().getKeypadX();
        this.keypadY = Application.getSettings().getKeypadY();
        this.monitorStatusX = Application.getSettings().getMonitorStatusX();
        this.monitorStatusY = Application.getSettings().getMonitorStatusY();
        this.speedRefX = Application.getSettings().getSpeedRefX();
        this.speedRefY = Application.getSettings().getSpeedRefY();
        this.paramEditorExtraH = Application.getSettings().getParamEditorExtraH();
        this.paramEditorExtraG = Application.getSettings().getParamEditorExtraG();
        this.paramEditorX = Application.getSettings().getParamEditorX();
        this.paramEditorY = Application.getSettings().getParamEditorY();
        this.keypadWidth = Application.getSettings().getKeypadWidth();
        this.trendExtraM = Application.getSettings().getTrendExtraM();
        this.trendExtraL = Application.getSettings().getTrendExtraL();
        this.trendX = Application.getSettings().getTrendX();
        this.trendY = Application.getSettings().getTrendY();
        this.dividerPos = Application.getSettings().getDividerPos();
        this.columnWidths = Application.getSettings().getColumnWidths();
        this.minSpeed = Application.getSettings().getMinSpeed();
        this.lastHeight = Application.getSettings().getLastHeight();
        this.pendingValue = Application.getSettings().getPendingValue();
        this.lastWidth = Application.getSettings().getLastWidth();
        this.channel = Application.getSettings().getChannel();
        this.parameterValues = Application.getSettings().getParameterValues();
        this.boundsHeight = Application.getSettings().getBoundsHeight();
        this.boundsWidth = Application.getSettings().getBoundsWidth();
        this.boundsX = Application.getSettings().getBoundsX();
        this.boundsY = Application.getSettings().getBoundsY();
        this.selectedColumn = Application.getSettings().getSelectedColumn();
        this.dividerLocation = Application.getSettings().getDividerLocation();
        this.driveIdentX = Application.getSettings().getDriveIdentX();
        this.driveIdentY = Application.getSettings().getDriveIdentY();
        this.commConfigX = Application.getSettings().getCommConfigX();
        this.commConfigY = Application.getSettings().getCommConfigY();
        this.gain = Application.getSettings().getGain();
        this.lastCount = Application.getSettings().getLastCount();
        this.maxPages = Application.getSettings().getMaxPages();
        this.dialogOpenCount = Application.getSettings().getDialogOpenCount();
        this.aboutX = Application.getSettings().getAboutX();
        this.aboutY = Application.getSettings().getAboutY();
        this.optionsX = Application.getSettings().getOptionsX();
        this.optionsY = Application.getSettings().getOptionsY();
        this.columnCount = Application.getSettings().getColumnCount();
        this.lastIndex = Application.getSettings().getLastIndex();
    }

    private void handleOptionResult(app.process.PrintParametersProcess process, Object result) {

        switch (process.getResultCode(result)) {
            case 0:
                Object[] data = (Object[]) ((Object[]) result);
                break;
            default:
                break;
        }
    }

    /**
     * Copies sourceDir into targetDir, reporting through a MainFrameCopyListener bound to this
     * frame. A null directory skips the copy, and an IOException is logged at SEVERE rather than
     * thrown to the caller.
     */
    private void copyFilesWithProgress(java.io.File sourceDir,
            java.io.File targetDir,
            String message) {

        if (sourceDir != null && targetDir != null) {
            try {
                gui.util.FileUtils2.copyDirectory(sourceDir,
                        targetDir,
                        new MainFrameCopyListener(this));
            } catch (java.io.IOException exc) {
                java.util.logging.Logger.getLogger(
                        MainFrame.class.getName()).log(java.util.logging.Level.SEVERE, null, exc);
            }
        }
    }

    /**
     * Static variant usable without a frame instance, reporting through a plain CopyListener. Null
     * and failure handling match copyFilesWithProgress.
     */
    public static void copyFiles(java.io.File sourceDir,
            java.io.File targetDir) {

        if (sourceDir != null && targetDir != null) {
            try {
                gui.util.FileUtils2.copyDirectory(sourceDir,
                        targetDir,
                        new CopyListener());
            } catch (java.io.IOException exc) {
                java.util.logging.Logger.getLogger(
                        MainFrame.class.getName()).log(java.util.logging.Level.SEVERE, null, exc);
            }
        }

    }

    /**
     * Renames the current project to name. It updates the project's name, location, notes and file
     * path and renames the old project file. When a rename happened, it logs the change,
     * deactivates the project and saves it at its new location. With no current project it returns
     * at once.
     */
    public void renameProject(String name) {

        boolean fileRenamed = false;
        boolean folderRenamed = false;

        final Project project = gui.filechooser.ProjectManager.getCurrentProject();
        if (project == null) {
            return;    // nothing to do
        }

        // The old project file is built from the project folder plus getName2().
        final java.io.File oldFile = new java.io.File(gui.filechooser.ProjectManager.getProjectFolder(project)
                + java.io.File.separator
                + project.getName2());

        final String oldName = project.getFilePath();
        gui.project.ProjectPanel panel = new gui.project.ProjectPanel(1);

        panel.setLocation(gui.filechooser.ProjectManager.getProjectFolder(project));
        // If an entry with the target name already exists in the project folder, an underscore and
        // the current time in milliseconds are appended, so Pump becomes Pump_ followed by that
        // count, and folderRenamed stays false. Otherwise folderRenamed is set before anything is
        // moved.
        if (new java.io.File(gui.filechooser.ProjectManager.getProjectFolder(project) + name).exists()) {
            name = name.concat("_").concat(String.valueOf(System.currentTimeMillis()));
        } else {
            folderRenamed = true;
        }

        // ProjectPanel derives the target folder from the location and name set on it. The new
        // file path is that folder plus the name with a .project extension.
        panel.setProjectName(name);
        final java.io.File folder = new java.io.File(panel.getFolder());
        final java.io.File file = new java.io.File(panel.getFolder()
                + java.io.File.separator
                + name + "." + "project");
        // Copies the panel's name and description into the project and records the operating
        // system user name as its notes.
        project.setName(panel.getProjectName());
        project.setLocation(panel.getDescription());
        project.setNotes(System.getProperty("user.name"));
        project.setFilePath(file.getPath());
        panel.setDescription(project.getLocation());
        // The file at the previous file path is deleted before the old project file is renamed to
        // the new folder. fileRenamed takes the result of renameTo, which is false when the rename
        // fails.
        if (oldFile.exists()) {
            final java.io.File oldFile1 = new java.io.File(oldName);
            oldFile1.delete();
            fileRenamed = renameFile(oldFile, folder);
        }

        project.setFilePath(file.getPath());
        project.setModified(true);

        // The log entry lists the old and new paths on separate lines. The log is saved before
        // saveRelocated writes the project.
        if (fileRenamed || folderRenamed) {

            app.logfile.LogFile.info("RenameProject",
                    ResourceManager.getMessage("idRename").concat("\r\n")
                    .concat(ResourceManager.getMessage("idFrom")).concat(" ").concat(oldName).concat("\r\n")
                    .concat(ResourceManager.getMessage("idTo")).concat(" ").concat(project.getFilePath()));

            deactivateProject(project);
            app.logfile.LogFile.saveLog(false);
            project.saveRelocated();
        }
    }

    /**
     * Thin wrapper over File.renameTo; a failed rename gives false rather than an exception.
     */
    private boolean renameFile(java.io.File oldFile, java.io.File newName) {
        return oldFile.renameTo(newName);
    }

    /**
     * Moves a directory to the platform trash through JNA's FileUtils, returning true only when
     * the move call completed. Plain files, missing paths, a platform without a trash and an
     * IOException all yield false; the missing-trash case is also written to the debug log.
     */
    private boolean moveToTrash(java.io.File file) {

        boolean success = false;
        if (file.exists() && file.isDirectory()) {

            final FileUtils instance = FileUtils.getInstance();
            if (instance.hasTrash()) {

                try {
                    // The argument is an array of files
                    instance.moveToTrash(new java.io.File[]{file});
                    success = true;
                } catch (java.io.IOException exc) {
                }
            } else {
                app2.DebugLog.info("Error moving project to trash: No Trash available!");
            }
        }

        return success;
    }

    /**
     * Delegates to moveToTrash, so it also acts only on directories.
     */
    private boolean deleteToTrash(java.io.File file) {
        return moveToTrash(file);
    }

    /**
     * Opens the options dialog at the stored optionsX and optionsY position. The panel is built
     * with true only when the close button is disabled and no trace or trend window is open.
     * OptionsListener receives both the frame and the panel to handle the result.
     */
    private void showOptions() {

        gui.conversion.SettingsTabbedPanel panel = new gui.conversion.SettingsTabbedPanel(!closeButton.isEnabled() && this.retryCount == 0);
        panel.setVisible(true);
        gui.dialog.DialogPanel dialogPanel = new gui.dialog.DialogPanel(panel);

        OptionsListener listener = new OptionsListener(this, panel);
        dialogPanel.showDialog(
                this,
                ResourceManager.getMessage("idOptions"),
                new java.awt.Point(this.optionsX, this.optionsY),
                false,
                listener);
    }

    /**
     * Reapplies all displayed texts in a fixed order: title, tooltips, menus, item labels, button
     * labels, check boxes, help, options and project labels.
     */
    public void refreshAll() {
        this.controller.refreshTitle();
        applyTooltips();
        this.setMenuTexts();
        this.applyMenuItemLabels();
        this.applyButtonLabels();
        updatePanelCheckBoxTexts();
        updateHelpTexts();
        updateOptionTexts();
        updateProjectLabels();
    }

    /**
     * Closes open trend dialogs by finding the entries in openDialogs whose toString contains the
     * current localized idTrend text. For each match, it calls windowClosing on every window
     * listener with a WINDOW_CLOSED event whose source is that window.
     */
    public void closeTrendWindows() {
        for (Object obj : this.openDialogs) {
            java.awt.Window win = (java.awt.Window) obj;
            if (obj != null && obj.toString().contains(ResourceManager.getMessage("idTrend"))) {
                final java.awt.event.WindowListener[] winLst = win.getListeners(java.awt.event.WindowListener.class);
                for (java.awt.event.WindowListener lst : winLst) {
                    // The listeners are called directly rather than through the event queue, so
                    // their close handling runs synchronously on the caller's thread.
                    lst.windowClosing(new java.awt.event.WindowEvent(win, java.awt.event.WindowEvent.WINDOW_CLOSED, this));
                }
            }
        }
    }
}
