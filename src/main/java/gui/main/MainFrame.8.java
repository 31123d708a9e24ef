/*
 * Runs the main window of a drive configuration tool: it reacts to project tree events, drives
 * background read, write and save processes, and handles project import/export and trend CSV
 * export. Tree events update the current project's active node and refresh menu states. Background
 * processes report to update(), which sends each event to a handler by the observable's type. Each
 * process is held in a field that is non-null only while it runs and is cleared when its status-0
 * event arrives. Import unpacks a project archive into a temporary directory, checks every entry
 * name, copies the files into the default directory and opens the project from there.
 */
package gui.main;

import business.Drive;
import java.awt.Cursor;
import java.awt.Point;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Observable;
import java.util.Observer;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.ZipEntry;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.ProgressMonitor;
import modbus.serial.client.ModbusSerialHelper;
import modbus.usb.client.ModbusUsbHelper;

import app2.DebugLog;
import app.bluetooth.ThreadedObservable;
import app.bluetooth.UsbObservable;
import app.model.Project;
import app.process.ParameterMonitor;
import app.process.PrintParametersProcess;
import app.process.ReadParametersProcess;
import app.process.SaveParametersToFileProcess;
import app.process.WriteParametersProcess;
import gui.about.AboutPanel;
import gui.about.BrowserLauncher;
import gui.dialog.DialogPanel;
import gui.filechooser.ConfirmOverwriteChooser;
import gui.filechooser.ParametersFileFilter;
import gui.filechooser.ProjectManager;
import gui.project.FileListPanel;
import gui.project.LogPanel;
import gui.trend.TrendController;
import gui.tree.ProjectEvent;
import gui.tree.ProjectView;
import gui.tree.ProjectViewListener;
import gui.util.FileUtils2;
import gui.util.GuiUtils;
import gui.util.ZipUtils;

import resources.ResourceManager;

/**
 * Listens to the project view and observes background processes; all progress, completion and
 * port-list events arrive through update().
 */
public class MainFrame extends JFrame implements ProjectViewListener, Observer {

    ProjectView controller;
    /**
     * Non-null only while a read runs; it is set to null when the read's status-0 event is
     * handled, and status-2 events call cancel() on it.
     */
    private ReadParametersProcess readTask;
    /**
     * Progress dialog for reads; it must be set before a read reports events, because every read
     * event uses it.
     */
    private ProgressMonitor progressMonitor;
    /**
     * Non-null only while a save runs; saveParameters refuses to start a second save until
     * onSaveEvent clears it.
     */
    private SaveParametersToFileProcess saveTask;
    /**
     * Non-null only while a write runs; it is cleared on the write's status-0 event.
     */
    private WriteParametersProcess writeTask;
    /**
     * Progress dialog for writes, used the same way progressMonitor is used for reads.
     */
    private ProgressMonitor progressMonitor2;
    /**
     * Copied into the drive's parameter at index getRegisterLimit() after every write ends,
     * whether or not the write succeeded.
     */
    boolean keepSettings;
    private int pendingCount = 0;
    private int connectionIndex = 0;
    boolean busy = false;
    boolean closing = false;
    private boolean busy2 = false;
    /**
     * Gets setRetryOnError(true) when the project's serial port is in the latest port list, and
     * false when it is not.
     */
    ParameterMonitor driveContext;
    int trendX;
    int trendY;
    int trendExtraL;
    int trendExtraM;
    int dividerPos;
    int[] columnWidths;
    private int traceCount;
    int driveIdentX;
    int commConfigX;
    int commConfigY;
    int gain;
    int lastConn;
    // X Coordinate for about frame
    int aboutX;
    // Y Coordinate for about frame
    int aboutY;
    private JButton dtButton;
    private JButton importButton;
    private JButton applicationDataButton;
    private JButton customerDataButton;
    private JButton endUserDataButton;
    private JButton deleteButton;
    private JButton motorPropertiesButton;
    private JButton pageSetupButton;
    private JButton visitWebButton;
    private JButton welcomeButton;
    private JMenu documentationMenu;
    private JMenuItem applicationDataItem;
    private JMenuItem customerDataMenuItem;
    private JMenuItem endUserDataMenuItem;
    private JMenuItem exportTrendFileMenuItem;
    private JMenuItem closeItem;
    private JMenuItem deleteItem;
    private JMenuItem pageSetupMenuItem;
    private JMenuItem readMenuItem;
    private JMenuItem helpItem;
    private JMenuItem webItem;
    JMenuItem writeMenuItem;

    //--------------------------------------------------------------------------
    /**
     * Shows a file chooser. Adds PAR extension.
     *
     * @return PAR file path or null.
     */
    public String chooseParameterSavePath() {
        // Create
        JFileChooser chooser = new ConfirmOverwriteChooser();
        // Show only PAR files
        chooser.setFileFilter(new ParametersFileFilter());
        // Disable other filters
        chooser.setAcceptAllFileFilterUsed(false);
        // Show dialog and validate
        switch (chooser.showSaveDialog(this)) {
            // Chooser results are not fully checked here: a name without the extension gets ".par"
            // added, so "motor" becomes "motor.par", while "motor.PAR" is kept because the check
            // ignores case.
            case JFileChooser.APPROVE_OPTION: {
                // Get selected file
                File selectedFile = chooser.getSelectedFile();
                // Check extension
                if (!"par".equalsIgnoreCase(FileUtils2.getFileExtension(selectedFile))) {
                    // Add extension at the end to avoid overwrite existing file
                    selectedFile = new File(selectedFile.getPath() + '.' + "par");
                }
                // Return file path
                return selectedFile.getPath();
            }
            // Cancel, error and any other result fall through to the null return below.
            case JFileChooser.CANCEL_OPTION:
            case JFileChooser.ERROR_OPTION:
            default:
                break;
        }

        // Cancelled or error
        return null;
    }

    /**
     * Starts at most one save at a time: a request made while saveTask is set is only printed and
     * dropped, not queued.
     */
    public void saveParameters(Drive drive, String filePath) {
        // Check instance
        if (saveTask == null) {
            // Create process
            saveTask = new SaveParametersToFileProcess(this, drive,filePath);
            // Start
            saveTask.start();
            // Log
            DebugLog.debugWithTime(ResourceManager.getMessage("idSavingParametersToFile"));
        } else {
            System.out.println(ResourceManager.getMessage("idSavingParametersInProgress"));
        }
    }

    //--------------------------------------------------------------------------
    /**
     * Shows file selection from project.
     *
     * @param drive
     * @return File path
     */
    public String chooseParameterFile(Drive drive) {
        // Create
        FileListPanel fileList = new FileListPanel(drive);
        // Validate
        if (fileList.getSelectedCount() == 0) {
            // A drive with no selectable files returns null at once, without showing a dialog.
            return null;
        } else {
            // Create dialog
            DialogPanel dialog = new DialogPanel(fileList);
            // Only result 1 from showDialog counts as a choice; every other result, such as
            // closing the dialog, gives null.
            dialog.initDefaultButtons();
            // Show dialog
            switch (dialog.showDialog(this, ResourceManager.getMessage("idSelectFile"), true)) {
                case 1:
                    // Return first file
                    return fileList.getSelectedFile().getPath();
                default:
                    return null;
            }
        }
    }

    //--------------------------------------------------------------------------
    /**
     * Shows an open file dialog.
     *
     * @return File path or null.
     */
    public String chooseOpenPath() {
        // Create
        JFileChooser chooser = new JFileChooser();
        // Set directory
        chooser.setCurrentDirectory(new File(ProjectManager.getCurrentProject().getFilePath()));
        // Show only PAR files
        chooser.setFileFilter(new ParametersFileFilter());
        // Disable other filters
        chooser.setAcceptAllFileFilterUsed(false);
        // Show dialog and validate
        switch (chooser.showOpenDialog(this)) {
            // The dialog opens in the current project's file path, and only PAR files can be
            // picked.
            case JFileChooser.APPROVE_OPTION:
                // Return file path
                return chooser.getSelectedFile().getPath();
            case JFileChooser.CANCEL_OPTION:
            case JFileChooser.ERROR_OPTION:
            default:
                // Cancelled or error
                return null;
        }
    }

    //--------------------------------------------------------------------------
    //ProjectView Events
    //--------------------------------------------------------------------------
    /**
     * This method is invoked when the ProjectView changes project.
     *
     * @param event
     */
    @Override
    public void projectChanged(ProjectEvent event) {
        // Set project
        ProjectManager.setCurrentProject(((ProjectView) event.getSource()).getProject());
        // Update
        updateMenuStates();
    }

    /**
     * This method is invoked when the ProjectView changes drive.
     *
     * @param event
     */
    @Override
    public void driveChanged(ProjectEvent event) {
        // Get drive
        Drive drive = ((ProjectView) event.getSource()).getDrive();
        // Validate
        if (drive != null) {
              // Makes the selected drive's node the network's active node, so later communication
              // goes to that drive.
              ProjectManager.getCurrentProject().getNetwork().node = drive.getNode();
        } else {
            // With no drive selected the node is cleared; a missing project or network raises a
            // NullPointerException, which is ignored.
            try {
                // Deactivate drive
                ProjectManager.getCurrentProject().getNetwork().node = null;
            } catch (NullPointerException ex) {
                // No current project
            }
        }
        // Update
        updateMenuStates();
    }

    /**
     * This method is invoked when the selection changes.
     *
     * @param event
     */
    @Override
    public void selectionChanged(ProjectEvent event) {
        // Update
        updateMenuStates();
    }

    //--------------------------------------------------------------------------
    /**
     * This method is invoked when an observable instance changes.
     *
     * @param observable Observable instance.
     * @param arg Data from observable instance.
     */
    @Override
    public void update(Observable observable, Object arg) {
        // Sends each event to its handler by the observable's type; observables of any other type
        // are ignored.
        if (observable instanceof ReadParametersProcess) {
            onReadEvent((ReadParametersProcess) observable, arg);
        } else if (observable instanceof WriteParametersProcess) {
            onWriteEvent((WriteParametersProcess) observable, arg);
        } else if (observable instanceof PrintParametersProcess) {
            onPrintEvent((PrintParametersProcess) observable, arg);
        } else if (observable instanceof SaveParametersToFileProcess) {
            onSaveEvent((SaveParametersToFileProcess) observable, arg);
        } else if (observable instanceof ThreadedObservable) {
            // The serial port scan passes the list of port names as arg.
            onSerialPortsUpdated(((ThreadedObservable) observable), arg);
        } else if (observable instanceof UsbObservable) {
            // USB events only matter when the current network uses the USB helper.
            onUsbEvent(arg);
        }

    }

    private void onUsbEvent(Object arg) {
        // With any other helper the event is ignored.
        if (ProjectManager.getCurrentProject().getNetwork().helper instanceof ModbusUsbHelper) {
            this.updateUsbDriverLabel();
        }
    }

    /**
     *
     * @param arg
     */
    private void onSerialPortsUpdated(ThreadedObservable callback, Object arg) {
        // Every step sits in one try block: a helper that is not a ModbusSerialHelper, or an arg
        // that is not a String[], raises an exception that is printed and otherwise ignored.
        try {
            this.updateSerialPortLabel();
            // The project's configured port name is compared with each port that is currently
            // available.
            String port = ((ModbusSerialHelper) ProjectManager.getCurrentProject().getNetwork().helper).protocol.getPortName();
            // Compara as portas seriais atualmente disponiveis
            // com o value do campo Port do project
            String[] allPorts = (String[]) arg;
            // The match ignores case, so "com3" matches "COM3"; the first match re-applies the
            // drive settings, refreshes the menus, turns retry on and returns.
            for (String serialPort : allPorts) {
                if (serialPort.equalsIgnoreCase(port)) {
                    // Atualiza o valor atual
                    applyDriveSettings();
                    updateMenuStates();
                    // Project port is available
                    driveContext.setRetryOnError(true);
                    // Returning here skips the line below, so retry is turned off only when no
                    // port matched.
                    return;
                }
            }
            // Project port is not available
            driveContext.setRetryOnError(false);
        } catch (Exception ex) {
            System.out.println("Class Main > Method updateSerialPortList -> Exception\n");
            System.out.println(ResourceManager.getMessage("idRunTimeException") + '\n'
                    + ResourceManager.getMessage("idMessage") + " = " + ex.getMessage() + '\n'
                    + ResourceManager.getMessage("idClass") + " = " + ex.getClass());
        }

    }

    //--------------------------------------------------------------------------
    /**
     * Manages read events.
     *
     * @param process
     * @param arg
     */
    private void onReadEvent(ReadParametersProcess process, Object arg) {
        // Validate
        switch (process.getStatus(arg)) {
            // Status 0 means the read has ended. The monitor is closed first, so no dialog shown
            // below sits behind it.
            case 0: {
                // Close progress monitor
                progressMonitor.close();
                // Check error
                if (process.isSuccessful(arg)) {
                    // Log
                    DebugLog.debugWithTime(ResourceManager.getMessage("idParametersReadingIsFinished"));
                    // A read that ends successfully but had failed registers offers the
                    // communication log instead of the success message.
                    if (process.getFailCount() > 0) {
                        if (JOptionPane.showConfirmDialog(this, ResourceManager.getMessage("idErrorsOcurredDuringReading") + '\n' + ResourceManager.getMessage("idViewCommunicationLogQuestion"), readMenuItem.getText(), JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
                            // Create dialog
                            DialogPanel dialog = new DialogPanel(new LogPanel(process.getLog()));
                            dialog.setButtons(new Action[]{dialog.closeAction});
                            // Show
                            dialog.showDialog(this, ResourceManager.getMessage("idCommunicationLog"), true);
                        }
                    } else {
                        // Show success
                        JOptionPane.showMessageDialog(this, ResourceManager.getMessage("idParametersSuccessfullyRead"), readMenuItem.getText(), JOptionPane.INFORMATION_MESSAGE);

                    }
                    // Salva automaticamente as configurações da memória para um arquivo.
                    saveParametersFile(process.getDrive(), null, true);
                } else {
                    // Log
                    DebugLog.debugWithTime(ResourceManager.getMessage("idReadParametersCancelled"));
                    // An unsuccessful read shows the error dialog only if the user did not press
                    // Cancel on the monitor; a cancelled read is only logged.
                    if (progressMonitor.isCanceled()) {
                        // Canceled
                    } else {
                        // Show error
                        JOptionPane.showMessageDialog(this, ResourceManager.getMessage("idParametersHadNotBeenReadSuccessfully"), readMenuItem.getText(), JOptionPane.ERROR_MESSAGE);
                    }
                }
                // End process
                readTask = null;
                // Update menu
                updateMenuStates();
                // readTask is set to null before updateMenuStates, so the menu refresh sees no
                // read in progress.
                break;
            }
            // Status 1 gives the total register count, which becomes the monitor's maximum; it
            // must arrive before the progress events for the bar to scale.
            case 1: {
                // Get total registers count
                int readCount = process.getTotalCount(arg);
                progressMonitor.setMaximum(readCount);

                break;
            }
            // Status 2 is a progress step; the monitor's Cancel button is checked here because
            // ProgressMonitor only records the click.
            case 2: {
                // Check if canceled
                if (progressMonitor.isCanceled()) {
                    // Cancel
                    readTask.cancel();
                } else {
                    // Get loop count
                    int loopCount = process.getReadResult(arg);
                    // Update
                    progressMonitor.setProgress(Math.abs(loopCount));
                    // The count is shown as its absolute value, so a step reported as -7 still
                    // moves the bar and note to 7.
                    String message = GuiUtils.format2(ResourceManager.getMessage("idReadParameters"), Math.abs(loopCount));
                    progressMonitor.setNote(message);
                }
                break;
            }
            default:
                break;
        }
    }

    //--------------------------------------------------------------------------
    /**
     * Manages write events.
     *
     * @param process
     * @param arg
     */
    private void onWriteEvent(WriteParametersProcess process, Object arg) {
        // Validate
        switch (process.getStatus(arg)) {
            // The write end event follows the same steps as a read: close the monitor, report the
            // result, offer the log when errors were counted, clear the task and refresh the
            // menus.
            case 0:
                // Close progress monitor
                progressMonitor2.close();
                // Check error
                if (process.isSuccessful(arg)) {
                    // Log
                    DebugLog.debugWithTime(ResourceManager.getMessage("idWritingParametersFinished"));
                    if (process.getErrorCount() > 0) {
                        if (JOptionPane.showConfirmDialog(this, ResourceManager.getMessage("idFailToWriteParameters") + '\n' + ResourceManager.getMessage("idViewCommunicationLogQuestion"), writeMenuItem.getText(), JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
                            // Create dialog
                            DialogPanel dialog = new DialogPanel(new LogPanel(process.getLog()));
                            dialog.setButtons(new Action[]{dialog.closeAction});
                            // Show
                            dialog.showDialog(this, ResourceManager.getMessage("idCommunicationLog"), true);
                        }
                    } else {
                        // Show success
                        JOptionPane.showMessageDialog(this, ResourceManager.getMessage("idWriteParametersSucessfull"), writeMenuItem.getText(), JOptionPane.INFORMATION_MESSAGE);
                    }
                } else {
                    // Log
                    DebugLog.debugWithTime(ResourceManager.getMessage("idWriteParametersCanceled"));
                    // As with reads, a write cancelled from the monitor shows no error dialog.
                    if (progressMonitor2.isCanceled()) {
                        // Canceled
                    } else {
                        // Show error
                        JOptionPane.showMessageDialog(this, ResourceManager.getMessage("idFailToWriteParameters1"), writeMenuItem.getText(), JOptionPane.ERROR_MESSAGE);
                    }
                }

                // The flag is stored after every write, whatever the result; a missing drive,
                // parameter list or entry gives a NullPointerException, which is ignored.
                try {
                    process.getSourceDrive().getParameters().get(process.getSourceDrive().getRegisterLimit()).keepSettings = keepSettings;

                } catch (NullPointerException ex) {
                    // No drive or parameter to update
                }

                // End process
                writeTask = null;
                // Update menu
                updateMenuStates();
                // writeTask is cleared before the menu refresh, so the write command can be used
                // again.
                break;
            // The write process uses its own parsing methods to get the total and the written
            // index out of arg.
            case 1: {
                // Get total registers count
                int writeCount = process.parseCount(arg);
                progressMonitor2.setMaximum(writeCount);

                break;
            }
            case 2: {
                // Check if canceled
                if (progressMonitor2.isCanceled()) {
                    // Cancel
                    writeTask.cancel();
                } else {
                    // Get loop count
                    int loopCount = process.parseWrittenIndex(arg);
                    // Update
                    progressMonitor2.setProgress(Math.abs(loopCount));
                    // As with reads, a negative index is shown as its absolute value.
                    String message = GuiUtils.format2(ResourceManager.getMessage("idWrittenParameters"), Math.abs(loopCount));
                    progressMonitor2.setNote(message);
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Manages save events.
     *
     * @param process
     * @param arg
     */
    private void onSaveEvent(SaveParametersToFileProcess process, Object arg) {
        // Validate
        switch (process.getStatus(arg)) {
            // Only the end event is handled. Clearing saveTask lets the next save start, and the
            // current project is applied again so the view shows the saved file.
            case 0: {
                // Check error
                if (process.isSuccessful(arg)) {
                    // Log
                    DebugLog.debugWithTime(ResourceManager.getMessage("idParametersSuccessfullySaved"));
                } else {
                    // Log
                    DebugLog.debugWithTime(ResourceManager.getMessage("idFailToSaveTheFile"));
                }
                // End process
                saveTask = null;
                // Apply current project
                applyProject(ProjectManager.getCurrentProject());
                break;
            }
            default:
                break;
        }
    }

    /**
     * Each feature appears both as a menu item and as a toolbar button, so both forms are hidden
     * together.
     */
    private void hideMenuItems() {
        this.documentationMenu.setVisible(false);
        this.pageSetupMenuItem.setVisible(false);
        this.pageSetupButton.setVisible(false);
        this.applicationDataItem.setVisible(false);
        this.applicationDataButton.setVisible(false);
        this.customerDataMenuItem.setVisible(false);
        this.customerDataButton.setVisible(false);
        this.endUserDataMenuItem.setVisible(false);
        this.endUserDataButton.setVisible(false);
        this.closeItem.setVisible(false);

        this.deleteButton.setVisible(false);
        this.deleteItem.setVisible(false);
        this.motorPropertiesButton.setVisible(false);

        this.helpItem.setVisible(false);
        this.visitWebButton.setVisible(false);
        this.webItem.setVisible(false);
        this.welcomeButton.setVisible(false);

    }

    //--------------------------------------------------------------------------
    /**
     * Shows about dialog.
     */
    public void showAbout() {
        // Create panel
        AboutPanel aboutPanel = new AboutPanel();
        // Get title
        String title = ResourceManager.getMessage("idAbout");
        // Create dialog
        DialogPanel dialog = new DialogPanel(aboutPanel);
        // The about dialog has only an OK button. It opens at the stored aboutX/aboutY point and
        // is not modal, so the main window stays usable.
        dialog.setButtons(new Action[]{dialog.okAction});
        // Create listener
        AboutWindowListener listener = new AboutWindowListener(this, dialog);
        // Show dialog
        dialog.showDialog(this, title, new Point(aboutX, aboutY), false, listener);
    }

    //--------------------------------------------------------------------------
    /**
     * Opens the web page.
     */
    public void openWebPage() {
        // Open web page
        BrowserLauncher.openLink(ResourceManager.getMessage("idWebPage"));
    }

    /**
     * Opens the help page.
     */
    public void openHelpFile() {
        // Open help file
        BrowserLauncher.openLink(System.getProperty("user.dir") + File.separator + ResourceManager.getMessage("idHelpFile"));
    }

    //--------------------------------------------------------------------------
    private void importProject() {

        // importTmp is declared outside the try block so the finally block can delete the
        // temporary directory on every exit, including the early returns.
        File importTmp = null;

        // All failures in the import end in the outer catch, which does nothing, so the user sees
        // only the dialogs shown before the failure.
        try {

            Project project = ProjectManager.getCurrentProject();

            // If no project is open, a new one is created and made current so the import has a
            // project to switch from.
            if (project == null) { // cria projeto
                project = ProjectManager.createNewProject();
                ProjectManager.setCurrentProject(project);
            }

            //----------------------
            if (project == null || confirmProjectSwitch(project)) {

                // A null path means the user cancelled the file choice; the finally block finds
                // importTmp still null.
                String filePath = ProjectManager.chooseFile(this);

                if (filePath == null) {
                    JOptionPane.showMessageDialog(this, ResourceManager.getMessage("idImportCancel"), ResourceManager.getMessage("idImport"), JOptionPane.INFORMATION_MESSAGE);
                    return;
                }

                // The temporary directory is emptied before extraction so that entries from an
                // earlier import cannot mix with this archive.
                String defaultDir = ProjectManager.tempDirectory;
                importTmp = new File(defaultDir);

                ZipUtils unzip = new ZipUtils();
                ArrayList<String> zipFileNames = new ArrayList<String>();

                Enumeration<? extends ZipEntry> entries;
                try {
                    if (importTmp.exists()) {

                        FileUtils2.deleteRecursively(importTmp);
                    }
                    // The archive is unpacked into the temporary directory using a 2048-byte
                    // buffer, and its entries are returned for the checks below.
                    entries = unzip.extractEntries(defaultDir, filePath, 2048, false);

                } catch (IOException ex) {
                    Logger.getLogger(MainFrame.class.getName()).log(Level.SEVERE, null, ex);
                    if (ex instanceof FileNotFoundException) {
                        JOptionPane.showMessageDialog(null, ResourceManager.getMessage("idErrorImportingFile"), ResourceManager.getMessage("idMessage"), JOptionPane.ERROR_MESSAGE);
                    } else {
                        JOptionPane.showMessageDialog(null, ResourceManager.getMessage("idErrorImportingProject"), ResourceManager.getMessage("idMessage"), JOptionPane.ERROR_MESSAGE);
                    }
                    throw ex;
                }

                boolean foundPrjFile = false;
                String projFileName = null;
                // Each entry is either taken as the project file (extension "project", the last
                // such entry wins) or added to the list of files to copy.
                while (entries.hasMoreElements()) {

                    ZipEntry e = (ZipEntry) entries.nextElement();
                    // Every entry name must resolve inside both the temporary and the default
                    // directory; a name like "../x.par" fails and stops the whole import.
                    if (!isInsideDirectory(defaultDir, e.getName())
                            || !isInsideDirectory(ProjectManager.defaultDirectory, e.getName())) {
                        JOptionPane.showMessageDialog(null, ResourceManager.getMessage("idErrorImportingProject"), ResourceManager.getMessage("idMessage"), JOptionPane.ERROR_MESSAGE);
                        return;
                    }
                    String ext = FileUtils2.getExtension(e.getName());

                    if (ext != null && ext.equalsIgnoreCase("project")) {

                        foundPrjFile = true;
                        projFileName = e.getName();

                    } else {

                        zipFileNames.add(e.getName());
                    }
                }

                // An archive without a project file is rejected, and the temporary directory is
                // deleted at once.
                if (!foundPrjFile) {
                    JOptionPane.showMessageDialog(null, ResourceManager.getMessage("idErrorImportingProject"), ResourceManager.getMessage("idMessage"), JOptionPane.ERROR_MESSAGE);
                    // Delete tmp dir
                    if (importTmp.exists()) {
                        FileUtils2.deleteRecursively(importTmp);
                    }
                } else { // Has .proj file

                    try {
                        //  ainda não abriu o projetonesse ponto ficar atento
                        File prjFile = new File(defaultDir, projFileName);

                        // The extracted project file must be readable as a project before anything
                        // in the default directory is touched.
                        if (ProjectManager.canOpenProject(prjFile)) {

                            // isCommon becomes true as soon as any non-project entry already
                            // exists in the default directory.
                            boolean isCommon = false;
                            for (int i = 0; i < zipFileNames.size(); i++) {
                                File file = new File(ProjectManager.defaultDirectory, zipFileNames.get(i));
                                isCommon = file.exists();
                                if (isCommon) {
                                    break;
                                }
                            }
                            // Validate project file name
                            String filePath2 = (new File(ProjectManager.defaultDirectory, projFileName)).getPath();

                            // Confirmation is asked only when the target project file or a shared
                            // file already exists. Any answer except NO goes on, so closing the
                            // dialog also proceeds.
                            if (!(new File(filePath2).exists() || isCommon)
                                    ||
                                    JOptionPane.showConfirmDialog(null,
                                            ResourceManager.getMessage("idConfirmOverwiteProject"),
                                            ResourceManager.getMessage("idMessage"), JOptionPane.YES_NO_OPTION) != JOptionPane.NO_OPTION) {

                                try {
                                    // fecha projeto atual assigna flag related
                                    boolean flag = project.isModified();
                                    project.setModified(false);
                                    if (!closeProject()) { // fecha projeto atual assigna flag related
                                        project.setModified(flag);

                                        // Delete tmp dir
                                        if (importTmp.exists()) {
                                            FileUtils2.deleteRecursively(importTmp);
                                        }
                                        return;
                                    }

                                } catch (java.lang.NullPointerException npe) {
                                }

                                // extrai projeto
                                Project importProject = ProjectManager.createProject(prjFile.getPath());

                                importProject.setFilePath(filePath2);

                                File f = new File(filePath2);
                                f.getParentFile().mkdirs();

                                // Entries are first rebased on the extraction directory and then
                                // made absolute, and only then saved, so the saved project points
                                // at resolved paths.
                                importProject.rebaseEntries(prjFile.getParent());
                                importProject.makeEntriesAbsolute();

                                importProject.saveRelocated();

                                // Closes ports
                                importProject.closePorts();

                                // extrai arquivos e coloca na pasta default
                                for (String name : zipFileNames) {

                                    FileUtils2.copyFile(
                                            new File(defaultDir, name),
                                            new File(ProjectManager.defaultDirectory, name));

                                }

                                // Abre o projeto importado
                                openProjectPath(filePath2);

                                JOptionPane.showMessageDialog(null, ResourceManager.getMessage("idImportOk"), ResourceManager.getMessage("idMessage"), JOptionPane.INFORMATION_MESSAGE);

                            } else {
                                // Delete tmp dir
                                if (importTmp.exists()) {
                                    FileUtils2.deleteRecursively(importTmp);
                                }
                            }

                        } else {
                            JOptionPane.showMessageDialog(null, ResourceManager.getMessage("idErrorImportingProject"), ResourceManager.getMessage("idMessage"), JOptionPane.ERROR_MESSAGE);

                        }

                    } catch (java.io.IOException ex) {

                        // I/O errors in this part are only logged; no message is shown to the
                        // user.
                        Logger.getLogger(MainFrame.class.getName()).log(Level.SEVERE, null, ex);

                    }

                }
            } else {
                JOptionPane.showMessageDialog(this, ResourceManager.getMessage("idImportCancel"), ResourceManager.getMessage("idImport"), JOptionPane.INFORMATION_MESSAGE);
            }

        } catch (Exception ex) {
            // Import failed; the temporary directory is removed below
        } finally {
            // Delete tmp dir
            if ((importTmp != null) && importTmp.exists()) {
                FileUtils2.deleteRecursively(importTmp);
            }
        }
    }

    /**
     * Both paths are made canonical, so ".." parts and links are resolved before comparing.
     * Path.startsWith compares whole name elements, so "/tmp/importX/a" is not inside
     * "/tmp/import".
     */
    private static boolean isInsideDirectory(String baseDir, String name) throws IOException {
        File base = new File(baseDir).getCanonicalFile();
        // Canonical path errors raise IOException, which importProject's outer catch handles.
        File target = new File(base, name).getCanonicalFile();
        return target.toPath().startsWith(base.toPath());
    }

    /**
     * Returns true only when the zip was written. No project, a refused save, a cancelled path
     * choice or a zip failure each show a dialog and return false.
     */
    private boolean exportProject() {

        ZipUtils zip = new ZipUtils();

        Project project = ProjectManager.getCurrentProject();

        if (project == null) {
            System.out.println(ResourceManager.getMessage("idNoSelectedProject"));
            JOptionPane.showMessageDialog(this, ResourceManager.getMessage("idFailedToExportFile"), ResourceManager.getMessage("idExport"), JOptionPane.ERROR_MESSAGE);
            return false;
        }

        // An unsaved or never-written project is saved first, so the archive holds what is on
        // disk; a refused save stops the export.
        if (project.isModified() || !(new File(ProjectManager.getCurrentProject().getFilePath()).exists())) {
            if (!saveProject()) {
                JOptionPane.showMessageDialog(this, ResourceManager.getMessage("idExportCancel"), ResourceManager.getMessage("idExport"), JOptionPane.INFORMATION_MESSAGE);
                return false;
            }
        }

        String expFilePath = ProjectManager.chooseSaveFile(this);
        if (expFilePath == null) {
            JOptionPane.showMessageDialog(this, ResourceManager.getMessage("idExportCancel"), ResourceManager.getMessage("idExport"), JOptionPane.INFORMATION_MESSAGE);
            return false;
        }

        try {
            // Zips the file list from Project.exportProject into the chosen path using a 2048-byte
            // buffer.
            zip.zipFiles(expFilePath, Project.exportProject(project), null, true, 2048);

            // Delete tmp dir
            FileUtils2.deleteRecursively(new File(ProjectManager.tempDirectory));

        } catch (Exception ex) {
            Logger.getLogger(MainFrame.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(this, ResourceManager.getMessage("idFailedToExportFile"), ResourceManager.getMessage("idExport"), JOptionPane.ERROR_MESSAGE);
            return false;
        }
        JOptionPane.showMessageDialog(this, ResourceManager.getMessage("idExportedSucessfull"), ResourceManager.getMessage("idExport"), 0xFFFFFFFF);

        return true;
    }

    /**
     * Works only when the selected tree node is a file with the "trend" extension; any other
     * selection just resets the cursor.
     */
    private void exportTrend() {
        Drive drive = controller.getDrive();

        // Get selected node
        Object selected = controller.getSelectedUserObject();
        if (selected instanceof File && "trend".equalsIgnoreCase(FileUtils2.getFileExtension(((File) selected)))) {
            String defaultName = ((File) selected).getName();
            // The suggested name loses the extension and its dot: for "run1.trend", lastIndexOf
            // gives 5 and the name becomes "run1".
            int index = defaultName.lastIndexOf("trend");
            if (index > 0) {
                defaultName = defaultName.substring(0, index > 0 + 1 ? index - 1 : index);
            }

            int option3 = JOptionPane.showConfirmDialog(this, GuiUtils.format2(ResourceManager.getMessage("idDoYouWantToExport"), ResourceManager.getMessage("idTrend").toLowerCase()), exportTrendFileMenuItem.getText(), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
            // YES shows a wait cursor and NO stops. Closing the dialog falls to default and still
            // goes on to the path chooser, with the cursor unchanged.
            switch (option3) {
                case JOptionPane.YES_OPTION:
                    super.setCursor(java.awt.Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                    break;
                case JOptionPane.NO_OPTION:
                    super.setCursor(java.awt.Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                    return;
                default:
                    break;
            }
            // A null path means the chooser was cancelled; the cursor is reset and nothing is
            // exported.
            String expPath = ProjectManager.chooseTraceExport(this, defaultName);

            if (expPath == null) {
                super.setCursor(java.awt.Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                return;
            }

            // The trend file is converted to CSV using the project manager's text qualifier and
            // column separator settings.
            try {
                TrendController.exportCsv(
                        drive,
                        ((File) selected).getPath(),
                        expPath, ProjectManager.textQualifier, ProjectManager.columnSeparator);
            } catch (java.io.IOException ex) {
                // Each failure path resets the cursor before its dialog, so the wait cursor does
                // not stay on; I/O errors also show their own message.
                super.setCursor(java.awt.Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                JOptionPane.showMessageDialog(null, ResourceManager.getMessage("idCouldNotExport") + "\n[" + ex.getLocalizedMessage() + "]", ResourceManager.getMessage("idFailedToExportFile"), JOptionPane.INFORMATION_MESSAGE);
                return;
            } catch (Exception ex) {
                super.setCursor(java.awt.Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                JOptionPane.showMessageDialog(null, ResourceManager.getMessage("idCouldNotExport"), ResourceManager.getMessage("idFailedToExportFile"), JOptionPane.INFORMATION_MESSAGE);
                return;
            }
            super.setCursor(java.awt.Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            // expPath cannot be null here, since that case returned earlier, so the success
            // message is skipped only for an empty path.
            if (expPath != null && !expPath.isEmpty()) {
                JOptionPane.showMessageDialog(null, ResourceManager.getMessage("idExportedSucessfull"), ResourceManager.getMessage("idMessage"), JOptionPane.INFORMATION_MESSAGE);
            }

            return;
        }
        // Reached when the selection is not a trend file; the cursor is reset so it does not stay
        // as a wait cursor.
        super.setCursor(java.awt.Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }
}
