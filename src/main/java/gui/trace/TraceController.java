package gui.trace;

import business.Cfw11;
import business.Cfw11mg2;
import business.Cfw11rb;
import business.Ctw900;
import business.Drive;
import business.Sca06;
import business.Ssw7000;
import business.struct.ParameterList;

import java.awt.Window;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.security.InvalidParameterException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Action;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

import app2.DebugLog;
import app.locale.LocaleFormat;
import app.process.NotifyingObservable;
import app.process.ParameterMonitor;
import app.process.ReadParametersProcess;
import app.process.ReadTraceProcess;
import app.process.WriteParametersProcess;
import app.project.StylesFile;
import app.project.TraceStore;

import gui.dialog.DialogPanel;
import gui.filechooser.ConfirmOverwriteChooser;
import gui.filechooser.ProjectManager;
import gui.filechooser.TraceFileFilter;
import gui.util.FileUtils2;
import gui.util.GuiUtils;

import main.Application;

import modbus.NegativeConfirmationException;
import modbus.exception.ModbusExceptionResponseException;
import modbus.exception.ModbusUnexpectedResponseException;

import resources.ResourceManager;

/**
 * Class to supervise GUI class for Trace settings.
 *
 */
public class TraceController implements java.util.Observer {

    /**
     * Drive instance.
     */
    final Drive drive;

    /**
     * Contains the trace configuration.
     */
    TraceSettings config;

    /**
     * Plot panel, replaced each time a configuration dialog is created. The window listener and
     * the style methods use it.
     */
    TracePanel configPanel;

    /**
     * Panel to configure the device for trace acquisition.
     */
    private ParameterPanel traceFunction;

    /**
     * Panel that display the trace configuration while waits for acquisition.
     */
    private TraceStatusPanel acquisition;

    private ParameterMonitor source = null;
    private final NotifyingObservable notifier = new NotifyingObservable();

    /**
     * Parameters to be monitored by the data source.
     */
    private ParameterList parameterList = null;

    /**
     * OK action of the acquisition dialog. It is enabled only while the status reads complete.
     */
    private Action acquireAction;

    /**
     * Dialog to show progress bar while reading or writing data from/to the
     * device.
     */
    private javax.swing.ProgressMonitor progressMonitor = null;

    /**
     * Controller is Busy while performing any function like read or write from
     * device.
     */
    protected boolean busy = false;

    /**
     * Controller is transferring data to or from the device.
     */
    protected boolean transferring = false;

    // for trace data reading
    private int selectedChannels;

    private int statusAddress;  // Trace Status parameter address.
    /**
     * Status values read from the status parameter: 0 idle, 1 armed, 2 triggered, 3 complete.
     */
    private final int stateIdle;
    private final int stateArmed;
    private final int stateTriggered;
    private final int stateComplete;
    private int startAddress;   // Parameter for start trace acquisition.
    private int forceTriggerAddress;    // Parameter address for trigger forcing.

    /**
     * Set by showTraceConfig so the configuration window is built only once.
     */
    boolean initialized = false;

    /**
     * The trace shown in the window. When null, styles are neither loaded nor saved.
     */
    File traceFile;

    /**
     * Window/dialog that shows the trace configuration panel.
     */
    private DialogPanel configWindow = null;
    /**
     * Window/dialog that shows the trace status and acquires graph data.
     */
    private DialogPanel traceWindow = null;

    /**
     * This is the delimiter used to enclose texts in the CSV file.
     */
    private static String textDelimiter = "";

    /**
     * Throws InvalidParameterException for drive types without trace support. The monitor must not
     * be null, since its drive is taken here.
     */
    public TraceController(ParameterMonitor monitor) {

        this.source = monitor;
        this.drive = monitor.getDrive();

        this.stateIdle = 0;

        this.stateArmed = 1;

        this.stateTriggered = 2;

        this.stateComplete = 3;

        // get adequate function parameter for this drive.
        if (drive instanceof Sca06) {
            // Sca06 is the only drive given a force trigger address. The start and status
            // addresses are the same for all supported drives.
            this.forceTriggerAddress = 568;
            this.startAddress = 571;
            this.statusAddress = 576;
        } else if (drive instanceof Cfw11 || drive instanceof Cfw11mg2
                || drive instanceof Cfw11rb || drive instanceof Ssw7000
                || drive instanceof Ctw900) {
            // -1 means there is no force trigger parameter. showTraceConfig gives these drives no
            // force trigger button.
            this.forceTriggerAddress = -1;
            this.startAddress = 571;
            this.statusAddress = 576;
        } else {
            throw new InvalidParameterException("Trace function not supported for "
                    + drive.getClass().toString());
        }

        this.config = new TraceSettings(drive);

    }

    /**
     * Triggers the parameter reading process.
     *
     * @param observer Observer instance to receive messages from the reading
     * process.
     * @param drive The drive instance to read parameters.
     * @param config Configuration to be read.
     * @return The instance of reading process.
     */
    protected static ReadParametersProcess readParameters(java.util.Observer observer, Drive drive, TraceSettings config) {

        // The read starts at the first listed parameter number and covers as many parameters as
        // the list holds, so the list must not be empty.
        ReadParametersProcess readProcess = new ReadParametersProcess(observer, drive,
                config.getParameters().getParameterAt(0).number,
                config.getParameters().size());

        System.out.println(ResourceManager.getMessage("idStartingReadingParameters") + "\n");

        // Runs in the background, and results arrive through update() on the observer.
        readProcess.start();
        return readProcess;
    }

    /**
     * Triggers the process that reads all trace data from the drive.
     *
     * @param observer Observer instance to receive messages from the reading
     * process.
     * @param drive Drive instance for reading.
     * @param dataMask List of channels to be read.
     * @return The instance of reading process.
     */
    protected static ReadTraceProcess readTraceData(java.util.Observer observer, Drive drive, int[] dataMask) {

        ReadTraceProcess process = new ReadTraceProcess(observer, drive, dataMask);

        process.start();
        return process;

    }

    /**
     * Triggers the parameter writing process.
     *
     * @param observer Observer instance to receive messages from the writing
     * process.
     * @param drive The drive instance.
     * @param config Configuration to be written to the drive.
     * @return The instance of writing process.
     */
    public WriteParametersProcess writeParameters(java.util.Observer observer, Drive drive, TraceSettings config) {

        // The count comes from config.count, not from the list size as it does when reading.
        WriteParametersProcess process = new WriteParametersProcess(observer, drive, drive,
                config.getParameters().getParameterAt(0).number,
                config.count);

        System.out.println(ResourceManager.getMessage("idWritingParameters") + "\n");

        process.start();
        return process;

    }

    /**
     * parameterList doubles as the attached flag, so repeated calls register only once. The
     * monitor is then asked, through the notifier, to poll only the status parameter.
     */
    public void attach() {

        if (this.parameterList == null) {

            // Required to receive drive parameter values.
            this.source.addObserver(this);
            // connect this instance to receive data source messages.
            this.notifier.addObserver(this.source);

            this.parameterList = new ParameterList();
            this.parameterList.addParameter(this.config.getParameters().findParameterByNumber(this.statusAddress));

            // The monitor receives this controller together with the list of parameters to poll.
            this.notifier.notifyObservers(new Object[]{this, this.parameterList});
        }

    }

    /**
     * Does nothing when not attached. Clearing parameterList also makes onDriveStatus ignore any
     * late monitor messages.
     */
    public void detach() {

        if (this.parameterList != null) {
            this.parameterList = null;
            this.source.deleteObserver(this);

            this.notifier.deleteObserver(this.source);
        }

    }

    /**
     * Contains configuration tables and function-specific parameters and menus
     * to perform trace configuration.
     *
     * @param config Trace configuration object.
     * @param traceFile The file that contains the trace configuration. Set to
     * null to show empty content.
     * @return The dialog that hosts the configuration panel.
     */
    private JDialog createConfigDialog(TraceSettings config, File traceFile) {

        // A new plot panel is created on every call, while configWindow is created only once.
        this.configPanel = new TracePanel();

        this.traceFile = traceFile;

        this.configPanel.plotTrace(config);

        if (this.configWindow == null) {
            this.configWindow = new DialogPanel(this.configPanel);
        }

        Action configAction = new ConfigTraceAction(this, ResourceManager.getMessage("idConfigTrace"));
        Action acquireAction = new AcquireTraceAction(this, ResourceManager.getMessage("idAcquireTraceData"));

        this.configWindow.setButtons(configAction, acquireAction);

        JDialog dialog = this.configWindow.showModeless(Application.getMainWindow(),
                ResourceManager.getMessage("idTrace"), true);

        // Closing goes through TraceWindowListener, which saves panel state and styles before
        // disposing.
        dialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        TraceWindowListener listener = new TraceWindowListener(this);
        dialog.addWindowListener(listener);

        // A null trace file leaves the title without a file name.
        String fileName = null;
        try {
            fileName = traceFile.getName();
        } catch (NullPointerException ex) {
        }

        this.updateTitle(this.configPanel, fileName);

        return dialog;

    }

    /**
     * Displays the specific trace panel for configuration and data acquisition.
     */
    final void showTraceConfig() {

        // Builds the window at most once, since nothing in this class clears the flag.
        if (initialized) {
            return;
        }
        this.initialized = true;

        // drive specific configuration panel
        if (this.drive instanceof Sca06) {
            this.traceFunction = new TraceSettingsSca06Panel((Sca06) this.drive, this.config);
        } else if (this.drive instanceof Cfw11) {
            this.traceFunction = new TraceSettingsPanel((Cfw11) this.drive, this.config);
        } else if (this.drive instanceof Cfw11mg2) {
            this.traceFunction = new TraceSettingsMg2Panel((Cfw11mg2) this.drive, this.config);
        } else if (this.drive instanceof Ssw7000) {
            this.traceFunction = new TraceSettingsPanel2((Ssw7000) this.drive, this.config);
        } else if (this.drive instanceof Ctw900) {
            this.traceFunction = new TraceDataPanel((Ctw900) this.drive, this.config);
        }
        // specific panel for trace configuration and acquisition control.
        if (this.traceWindow == null) {
            this.traceWindow = new DialogPanel(this.traceFunction);
        }

        // Define the action to perform on start trace button pressing.
        final Action startTraceAction = new StartTraceAction(this, ResourceManager.getMessage("idStartTrace"));

        final Action forceTriggerAction = new ForceTriggerAction(this, ResourceManager.getMessage("idForceTrigger"));

        final Action readFromDriveAction = new ReadTraceConfigAction(this, ResourceManager.getMessage("idReadTraceConfig"));
        final Action writeToDriveAction = new ApplyTraceAction(this, ResourceManager.getMessage("idWriteTraceConfig"));

        // Only Sca06, the one drive with a force trigger address, gets the force trigger button.
        if (this.drive instanceof Sca06) {
            this.traceWindow.setButtons(startTraceAction, forceTriggerAction,
                    readFromDriveAction, writeToDriveAction, this.traceWindow.closeAction);
        } else if (this.drive instanceof Cfw11 || this.drive instanceof Cfw11mg2
                || this.drive instanceof Ssw7000 || this.drive instanceof Ctw900) {

            this.traceWindow.setButtons(startTraceAction, readFromDriveAction,
                    writeToDriveAction, this.traceWindow.closeAction);

        }

        // The parent is the window holding the configuration panel, so that panel must already be
        // displayed.
        this.traceWindow.showModeless((Window) SwingUtilities.getRoot(this.configPanel).getParent(),
                ResourceManager.getMessage("idTraceConfig"),
                true, false).addWindowListener(new TraceWindowCloseListener(this));

    }

    /**
     * Starts the trace data acquisition.
     */
    final void startTrace() {

        // Writes 0 and then 1 to the start parameter, then reads the status back. Both flags stay
        // set during the exchange so the window actions ignore clicks.
        java.awt.Component parent = this.traceFunction;

        this.busy = true;
        this.transferring = true;

        try {
            // reset status
            drive.writeParameter(startAddress, 0);
            // start trace
            drive.writeParameter(startAddress, 1);

            // check status
            drive.readParameterInt(startAddress);

            // The status is judged from the settings' parameter entry, not from this call's return
            // value.
            drive.readParameterInt(statusAddress);

            String message;
            int type;
            // Any state other than idle (armed, triggered or complete) counts as started.
            if (this.config.getParameters().findParameterByNumber(this.statusAddress).value != this.stateIdle) {
                message = ResourceManager.getMessage("idTraceStarted");
                type = JOptionPane.INFORMATION_MESSAGE;
            } else {
                message = ResourceManager.getMessage("idFailToStartTrace");
                type = JOptionPane.ERROR_MESSAGE;
            }

            JOptionPane.showMessageDialog(parent, message,
                    ResourceManager.getMessage("idTrace"),
                    type);

            this.busy = false;
            this.transferring = false;
            return;
        } catch (IOException ex) {
        } catch (NegativeConfirmationException | ModbusUnexpectedResponseException | ModbusExceptionResponseException ex) {
        }

        // Reached only after a drive communication exception was caught.
        JOptionPane.showMessageDialog(parent,
                ResourceManager.getMessage("idCommunicationFailure"),
                ResourceManager.getMessage("idTrace"),
                JOptionPane.ERROR_MESSAGE);

        this.busy = false;
        this.transferring = false;
    }

    /**
     * Method to force the trigger when activated by the user.
     *
     */
    final void forceTrigger() {

        // Allowed only in the armed state. Writes 0 and then 1 to the force trigger parameter, and
        // treats triggered or complete as success.
        java.awt.Component parent = this.traceFunction;

        this.busy = true;
        this.transferring = true;

        try {
            // read status

            drive.readParameterInt(statusAddress);

            // Confirm if it is the Armed state.
            if (this.config.getParameters().findParameterByNumber(this.statusAddress).value != this.stateArmed) {

                this.busy = false;
                this.transferring = false;

                JOptionPane.showMessageDialog(parent,
                        ResourceManager.getMessage("idTraceMustBeStarted"),
                        ResourceManager.getMessage("idTrace"),
                        JOptionPane.ERROR_MESSAGE);
                return;
            }

            // Reset the force trigger parameter.
            drive.writeParameter(forceTriggerAddress, 0);

            // write 1 to force trigger
            drive.writeParameter(forceTriggerAddress, 1);

            // check status
            drive.readParameterInt(statusAddress);
            drive.readParameterInt(forceTriggerAddress);

            String message;
            int type;

            if (this.config.getParameters().findParameterByNumber(this.statusAddress).value == this.stateTriggered
                    || this.config.getParameters().findParameterByNumber(this.statusAddress).value == this.stateComplete) {

                // message triggered
                message = ResourceManager.getMessage("idTriggerForced");
                type = JOptionPane.INFORMATION_MESSAGE;
            } else {
                // message failed to trigger

                message = ResourceManager.getMessage("idFailToForceTrigger");
                type = JOptionPane.ERROR_MESSAGE;
            }

            JOptionPane.showMessageDialog(parent,
                    message,
                    ResourceManager.getMessage("idTrace"),
                    type);

            this.busy = false;
            this.transferring = false;
            return;
        } catch (IOException ex) {
        } catch (NegativeConfirmationException | ModbusUnexpectedResponseException | ModbusExceptionResponseException ex) {
        }

        JOptionPane.showMessageDialog(parent,
                ResourceManager.getMessage("idCommunicationFailure"),
                ResourceManager.getMessage("idTrace"),
                JOptionPane.ERROR_MESSAGE);

        this.busy = false;
        this.transferring = false;
    }

    /**
     * Acquire trace data.
     */
    final void acquireTrace() {

        // The acquisition dialog is shown while the monitor polls the status. Channel data is read
        // only if the dialog is confirmed and the trace is complete.
        java.awt.Component parent = configPanel;

        try {

            this.drive.readParameterInt(this.statusAddress);

            this.acquisition = new TraceStatusPanel(this.drive, this.config);

            DialogPanel window = new DialogPanel(this.acquisition);

            window.initDefaultButtons();
            this.acquireAction = window.okAction;
            // OK stays disabled until onDriveStatus sees the complete state.
            window.okAction.setEnabled(false);

            // Polling starts before the modal dialog is shown and stops when it returns, so it
            // lasts as long as the dialog does.
            this.attach();

            int retCode = window.showDialog((Window) SwingUtilities.getRoot(this.configPanel),
                    ResourceManager.getMessage("idTraceAcquisition"), true);

            this.detach();

            // 1: dialog confirmed
            if (retCode != 1) {
                return;
            }

            if (this.traceWindow != null) {
                this.traceWindow.closeDialog();
            }

            String message;

            // check status
            if (this.config.getParameters().findParameterByNumber(statusAddress).value != this.stateComplete) {

                // trace not complete
                message = ResourceManager.getMessage("idTraceFunctionNotComplete");

                JOptionPane.showMessageDialog(parent,
                        message, ResourceManager.getMessage("idTrace"),
                        JOptionPane.ERROR_MESSAGE);
                return;
            }

            // read all channels
            int[] mask = new int[this.config.columnCount];

            // Channel numbers are 1-based, so a columnCount of 3 gives {1, 2, 3}.
            for (int i = 0; i < mask.length; i++) {
                mask[i] = i + 1;
            }

            // read process
            readTraceData(this, this.drive, mask);

            // Reading continues in the background, and onTraceDataRead handles the result.
            return;
        } catch (NegativeConfirmationException | ModbusUnexpectedResponseException | ModbusExceptionResponseException ex) {
        } catch (IOException ex) {
        }

        JOptionPane.showMessageDialog(parent,
                ResourceManager.getMessage("idCommunicationFailure"),
                ResourceManager.getMessage("idTrace"),
                JOptionPane.ERROR_MESSAGE);
    }

    /**
     * Open the configuration file.
     * <p>
     * Loads the trace settings and all channel data from the given file.</p>
     *
     * @param filePath the complete configuration file path.
     *
     * @return The loaded trace, or null if the file could not be loaded.
     */
    private TraceSettings loadConfigFile(String filePath) {

        TraceStore store = new TraceStore(drive, filePath);
        TraceSettings properties = null;

        // Any exception yields null, so callers keep their current settings.
        try {

            store.loadSettings();

            // A drive mismatch only warns the user, and loading continues.
            if (store.getDriveMatched() == false) {
                JOptionPane.showMessageDialog(Application.getMainWindow(),
                        ResourceManager.getMessage("idDriveIdentificationDoesNotMatch") + '\n' + filePath,
                        ResourceManager.getMessage("idTrace"),
                        JOptionPane.ERROR_MESSAGE);
            }

            store.loadAllChannelData();

            properties = store.getTrace();

        } catch (Exception ex) {
            if (filePath != null) {
                Logger.getLogger(TraceController.class.getName()).log(Level.SEVERE, null, ex);
                JOptionPane.showMessageDialog(Application.getMainWindow(),
                        ex.toString() + '\n' + filePath,
                        ResourceManager.getMessage("idTrace"),
                        JOptionPane.ERROR_MESSAGE);
            }
        }

        return properties;
    }

    /**
     * Save the trace configuration to the selected file.
     *
     * @param traceFile Trace file.
     * @return The trace file name.
     */
    public String saveTraceFile(String traceFile) {
        traceFile = this.selectConfigFile(this.configPanel, traceFile);

        if (traceFile != null) {
            saveConfigFile(this.drive, this.config, traceFile);

            Application.getMainWindow().addRecentProject(ProjectManager.getCurrentProject());

            // The window stays open; its styles are saved next to this file when it closes.
            this.traceFile = new File(traceFile);

            if (this.traceFile.exists()) {
                Application.getMainWindow().addRecentFile(this.traceFile);
            }

            return traceFile;
        }
        return null;
    }

    /**
     * Ask the user to select the file, unless a file path is given.
     *
     * @param c the dialog parent
     * @param filePath the file path; null to ask the user
     * @return the selected file path or null.
     */
    public String selectConfigFile(java.awt.Component c, String filePath) {

        // Returns null without asking when the project file does not exist and editing is not
        // allowed.
        boolean canChooseFile;

        canChooseFile = new java.io.File(ProjectManager.getCurrentProject().getFilePath()).exists()
                || Application.getMainWindow().isEditAllowed();

        if (!canChooseFile) {
            return null;
        }

        // check if file path has been not initialized.
        if (filePath == null) {

            filePath = showFileChooser(c, ProjectManager.getCurrentProject().getFilePath(), new TraceFileFilter(), "trace");

        }

        if (filePath != null) {

            // The chosen path is recorded as the project's capture file (as the trend window does)
            // and added to its references; the project is marked as modified.
            ProjectManager.getCurrentProject().setTrendFile(filePath);

            ProjectManager.getCurrentProject().addEntry(drive, filePath);
            ProjectManager.getCurrentProject().setModified(true);

            Application.getMainWindow().isEditAllowed();
        }

        return filePath;
    }

    /**
     * Shows a save dialog that confirms overwriting existing files.
     *
     * @param c the dialog parent
     * @param filePath is the initial directory of the file chooser
     * @param filter is filter of the file chooser
     * @param extension required file extension
     * @return the selected file path or null otherwise.
     */
    public String showFileChooser(java.awt.Component c, String filePath, javax.swing.filechooser.FileFilter filter, String extension) {

        JFileChooser fc = new ConfirmOverwriteChooser(extension);

        fc.setCurrentDirectory(new File(filePath));

        fc.setFileFilter(filter);
        fc.setAcceptAllFileFilterUsed(false);

        int retCode = fc.showSaveDialog(c);

        switch (retCode) {
            case JFileChooser.CANCEL_OPTION:
                return null;

            case JFileChooser.ERROR_OPTION:
                return null;

            default:
                File file = fc.getSelectedFile();

                // The extension check ignores case. A name without the extension, such as data, is
                // saved as data.trace.
                if (!extension.equalsIgnoreCase(FileUtils2.getFileExtension(file))) {
                    file = new File(file.getPath() + '.' + extension);
                }

                return file.getPath();
        }
    }

    /**
     * Save the trace to the configuration file.
     *
     * @param drive The drive instance.
     * @param config The trace configuration to be saved.
     * @param filePath The file path.
     */
    protected static void saveConfigFile(Drive drive, TraceSettings config, String filePath) {

        TraceStore store = new TraceStore(drive, filePath);

        store.setTrace(config);
        store.saveTrace();

    }

    /**
     * Implements the Observer method to process messages received from process
     * instances.
     *
     * @param source The Observable instance (the reader process).
     * @param message The message received from the reading process.
     */
    @Override
    public void update(java.util.Observable source, Object message) {

        if (source instanceof ReadParametersProcess) {
            this.onParameterRead((ReadParametersProcess) source, message);

        } else if (source instanceof WriteParametersProcess) {
            this.onParameterWrite((WriteParametersProcess) source, message);

        } else if (source instanceof ReadTraceProcess) {
            this.onTraceDataRead((ReadTraceProcess) source, message);

        } else if (source instanceof ParameterMonitor) {
            onDriveStatus((ParameterMonitor) source, message);

        }

    }

    /**
     * Relies on the started message (1) arriving before finished (0) or progress (2), because only
     * the started message creates progressMonitor.
     */
    private void onParameterRead(ReadParametersProcess readProcess, Object message) {
        java.awt.Component parent = this.traceFunction;

        switch (readProcess.getMessageType(message)) {

            case 0: // finished

                this.progressMonitor.close();

                if (readProcess.parseFinished(message)) {

                    DebugLog.debugWithTime(ResourceManager.getMessage("idParametersReadingIsFinished"));

                    if (readProcess.getFailCount() > 0) {
                        JOptionPane.showMessageDialog(parent,
                                ResourceManager.getMessage("idErrorsOcurredDuringReading"),
                                ResourceManager.getMessage("idTrace"),
                                JOptionPane.ERROR_MESSAGE);
                    } else {

                        JOptionPane.showMessageDialog(parent,
                                ResourceManager.getMessage("idParametersSuccessfullyRead"),
                                ResourceManager.getMessage("idTrace"),
                                JOptionPane.INFORMATION_MESSAGE);
                    }

                    this.traceFunction.loadValues();
                } else if (this.progressMonitor.isCanceled() == false) {
                    JOptionPane.showMessageDialog(parent,
                            ResourceManager.getMessage("idParametersHadNotBeenReadSuccessfully"),
                            ResourceManager.getMessage("idTrace"),
                            JOptionPane.ERROR_MESSAGE);
                }

                // Reads clear only busy. The transferring flag belongs to writes.
                this.busy = false;

                break;

            case 1: // started
                // Disables drive control panel.
                this.busy = true;

                int totalCount = readProcess.getTotalCount(message);

                this.progressMonitor = GuiUtils.createProgressMonitorWithDelay(
                        ResourceManager.getMessage("idTrace"),
                        GuiUtils.toHtml(ResourceManager.getMessage("idReadingParameters")),
                        "",
                        0, totalCount, 0, parent);

                break;

            case 2: // progress
                // A cancelled read shows no failure dialog when it finishes, because isCanceled is
                // checked there.
                if (this.progressMonitor.isCanceled()) {
                    readProcess.stop();
                    break;
                }
                int readCount = readProcess.getReadResult(message);

                progressMonitor.setProgress(Math.abs(readCount));

                String text = GuiUtils.format2(ResourceManager.getMessage("idReadParameters"), Math.abs(readCount));

                this.progressMonitor.setNote(text);

                break;
        }

    }

    /**
     * Same message order as reading, but this tracks transferring instead of busy.
     */
    private void onParameterWrite(WriteParametersProcess source, Object message) {

        java.awt.Component parent = this.traceFunction;

        switch (source.getMessageType(message)) {

            case 0: // finished

                this.progressMonitor.close();

                if (source.parseFinished(message)) {

                    DebugLog.debugWithTime(ResourceManager.getMessage("idWritingParametersFinished"));

                    if (source.getErrorCount() > 0) {

                        JOptionPane.showMessageDialog(parent,
                                ResourceManager.getMessage("idFailToWriteParameters"),
                                ResourceManager.getMessage("idTrace"),
                                JOptionPane.ERROR_MESSAGE);

                    } else {

                        JOptionPane.showMessageDialog(parent,
                                ResourceManager.getMessage("idWriteParametersSucessfull"),
                                ResourceManager.getMessage("idTrace"),
                                JOptionPane.INFORMATION_MESSAGE);

                    }

                    // After every write the parameters are read back, so the panel reloads the
                    // drive's actual values.
                    readParameters(this, this.drive, this.config);

                } else {

                    DebugLog.debugWithTime(ResourceManager.getMessage("idWriteParametersCanceled"));

                    if (this.progressMonitor.isCanceled() == false) {
                        JOptionPane.showMessageDialog(parent,
                                ResourceManager.getMessage("idFailToWriteParameters"),
                                ResourceManager.getMessage("idTrace"),
                                JOptionPane.ERROR_MESSAGE);

                    }

                }

                this.transferring = false;

                break;

            case 1: // started
                this.transferring = true;

                int totalCount = source.parseCount(message);

                this.progressMonitor = GuiUtils.createProgressMonitorWithDelay(ResourceManager.getMessage("idTrace"),
                        GuiUtils.toHtml(ResourceManager.getMessage("idWritingParameters")),
                        "",
                        0,
                        totalCount,
                        0,
                        parent);
                break;

            case 2: // progress
                if (this.progressMonitor.isCanceled()) {
                    source.stop();
                    break;
                }
                int writeCount = source.parseWrittenIndex(message);

                progressMonitor.setProgress(Math.abs(writeCount));

                String text = GuiUtils.format2(ResourceManager.getMessage("idWrittenParameters"), Math.abs(writeCount));

                this.progressMonitor.setNote(text);

                break;

        }

    }

    /**
     * Message types: 0 finished, 3 reading started, 5 channel started, 6 progress. Each channel
     * gets its own progress monitor, and the finished message closes the last one.
     */
    private void onTraceDataRead(ReadTraceProcess source, Object message) {

        java.awt.Component parent = this.configPanel;

        switch (source.getMessageType(message)) {

            case 0: // finished

                this.progressMonitor.close();

                if (source.parseFinished(message)) {

                    // The channel count comes from message 3. With no channels nothing is saved or
                    // plotted.
                    if (this.selectedChannels > 0) {
                        JOptionPane.showMessageDialog(parent,
                                ResourceManager.getMessage("idTraceDataSuccessfullyRead"),
                                ResourceManager.getMessage("idTrace"),
                                JOptionPane.INFORMATION_MESSAGE);

                        // Get the acquired trace session.
                        this.config = source.getTraceSession();

                        // Store trace data to file.
                        String selectedFile = this.saveTraceFile(null);
                        // The plot and title are updated only when a file is chosen. If saving is
                        // cancelled, the acquired session stays in config but is not plotted. They
                        // are drawn on the event thread, as a trace opened from the tree is.
                        if (selectedFile != null) {
                            this.traceFile = new File(selectedFile);
                            final TraceSettings session = this.config;

                            SwingUtilities.invokeLater(() -> {
                                this.configPanel.plotTrace(session);

                                this.updateTitle(this.configPanel, new File(selectedFile).getName());
                            });
                        }

                    } else {
                        JOptionPane.showMessageDialog(parent,
                                ResourceManager.getMessage("idNoChannelSelected"),
                                ResourceManager.getMessage("idTrace"),
                                JOptionPane.INFORMATION_MESSAGE);
                    }

                } else if (this.progressMonitor.isCanceled() == false) {
                    JOptionPane.showMessageDialog(parent,
                            ResourceManager.getMessage("idTraceDataHadNotBeenReadSuccessfully"),
                            ResourceManager.getMessage("idTrace"),
                            JOptionPane.ERROR_MESSAGE);
                }

                this.busy = false;

                break;

            case 3: // data reading started
                // Disables drive control panel.
                this.busy = true;

                this.selectedChannels = source.parseChannelCount(message);
                break;

            case 5: // channel session started
                int totalCount = source.parseAvailableBytes(message);

                String text;

                text = GuiUtils.format2(ResourceManager.getMessage("idReadingTraceChannelData"), source.getCurrentChannel());

                this.progressMonitor = GuiUtils.createProgressMonitorWithDelay(ResourceManager.getMessage("idTrace"),
                        GuiUtils.toHtml(text),
                        "",
                        0, totalCount, 0, parent);

                break;

            case 6: // data read progress
                if (this.progressMonitor.isCanceled()) {
                    source.stop();
                    break;
                }
                int readBytes = source.parseWordCount(message);

                progressMonitor.setProgress(Math.abs(readBytes));

                // The progress bar counts bytes, while the note counts words. For example, 200
                // bytes with 2-byte words shows 100.
                int readCount = readBytes / source.getTraceSession().wordBytes;

                text = GuiUtils.format2(ResourceManager.getMessage("idReadChannelData"), Math.abs(readCount));

                this.progressMonitor.setNote(text);

                break;

        }

    }

    /**
     * Event triggered by the parameter monitor instance to receive the drive
     * parameter values.
     *
     * @param source The parameter monitor instance.
     * @param message The message notified when the drive parameter monitor
     * thread is started or when any parameter value has been read.
     */
    private void onDriveStatus(ParameterMonitor source, Object message) {

        // Messages are ignored after detach (parameterList null), for parameters outside the list,
        // and for any type other than 1.
        int messageType = source.getMessageType(message);

        // get parameter number using the selected options.
        if (this.parameterList != null) {

            if (this.parameterList.indexOfNumber(source.getIdFromMessage(message)) >= 0) {

                switch (messageType) {

                    case 1: // parameter read
                        // This is re-evaluated on every status read. OK is enabled only while the
                        // status is complete and can be disabled again.
                        this.acquireAction.setEnabled(this.config.getParameters().findParameterByNumber(this.statusAddress).value == this.stateComplete);
                        this.acquisition.refresh();

                        break;

                }

            }

        }
    }

    /**
     * Display a Dialog panel to show and configure the trace function and data
     * acquisition.
     *
     * @param configFile The configuration file to load the trace function
     * configuration. Set to null to start with the drive current trace
     * configuration.
     * @return The dialog with the trace configuration information.
     */
    public JDialog createTraceDialog(File configFile) {

        String fileName = null;
        try {
            fileName = configFile.getPath();
        } catch (NullPointerException ex) {

        }

        // If loading fails, the current config is kept.
        TraceSettings loadedConfig = this.loadConfigFile(fileName);

        if (loadedConfig != null) {
            this.config = loadedConfig;

        }

        return this.createConfigDialog(this.config, (loadedConfig != null) ? configFile : null);

    }

    /**
     * The panel must already sit inside a JDialog. The title becomes the trace text, plus " - "
     * and the file name when one is given.
     */
    private void updateTitle(TracePanel plotPanel, String fileName) {

        String wTitle = ResourceManager.getMessage("idTrace")
                + ((fileName != null) ? " - " + fileName : "");

        ((JDialog) SwingUtilities.getRoot(plotPanel)).setTitle(wTitle);
    }

    /**
     * Save trace styles of the configPanel to a file associated with the
     * trace file.
     *
     * @param tracePath Trace file name.
     */
    void saveStyles(File tracePath) {

        // The styles file sits next to the trace, so a.trace uses a.trace.styles.
        File path = new File(tracePath.getPath() + "." + "styles");

        StylesFile styleIO = new StylesFile(path);

        styleIO.setStyles(this.configPanel.getState());

        styleIO.saveStyles();
    }

    /**
     * Load and restore trace styles.
     *
     * @param tracePath Trace file name.
     */
    void loadStyles(File tracePath) {

        // A missing styles file is not an error. Failures are logged, not thrown.
        try {
            File path = new File(tracePath.getPath() + "." + "styles");

            if (path.exists()) {

                StylesFile styleIO = new StylesFile(path);
                styleIO.loadStyles();

                this.configPanel.setState(styleIO.getStyles());
            }

        } catch (Exception ex) {
            Logger.getLogger(TraceController.class.getName()).log(Level.SEVERE, null, ex);
        }

    }

    /**
     * Exports the trace data of a trace file to a CSV file.
     *
     * @param drive Instance to save.
     * @param traceFile File containing the trace session data.
     * @param exportFile The file to be created with the trace data.
     * @param stringDelimiter Symbol to be used as a delimiter for texts in the
     * CSV format.
     * @param columnDelimiter Symbol to be used as a delimiter for columns in
     * the CSV format.
     * @exception IOException Exception thrown when an I/O error occurs. <p>
     * @exception IllegalArgumentException If the trace file could not be
     * loaded.</p>
     */
    public static void exportCsv(Drive drive, String traceFile, String exportFile,
            String stringDelimiter, String columnDelimiter)
            throws IOException {

        // quote() reads this static field, so it must be set before any header text is written.
        TraceController.textDelimiter = stringDelimiter;

        LocaleFormat locale = new LocaleFormat();
        // Engineering notation keeps the exponent a multiple of 3 with up to three integer digits,
        // so 0.0125 is written as 12.5E-3, using the locale separators set below.
        DecimalFormat formatter = new DecimalFormat("##0.#####E0");
        DecimalFormatSymbols dfs = DecimalFormatSymbols.getInstance();
        // Only the first character of each locale separator is used, so both separators must be
        // non-empty strings.
        dfs.setDecimalSeparator(locale.decimalSeparator.charAt(0));
        dfs.setGroupingSeparator(locale.thousandSeparator.charAt(0));

        formatter.setDecimalFormatSymbols(dfs);

        TraceStore store = new TraceStore(drive, traceFile);
        // A load failure becomes an IllegalArgumentException carrying the same message.
        try {
            store.loadSettings();
            store.loadAllChannelData();

        } catch (Exception ex) {
            throw new IllegalArgumentException(ex.getMessage());
        }

        TraceSettings config = store.getTrace();

        Vector<TraceChannel> channels = store.getTrace().getEntries();

        BufferedWriter fo = null;

        try {

            // Obtain an output stream writer with the default charset.
            fo = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(exportFile),
                    Charset.defaultCharset()));

            String sep = "";

            List[] listKeys = new List[channels.size()];

            Iterator[] siterators = new Iterator[channels.size()];

            // Each channel contributes a time column and a value column. With two channels and ";"
            // the header reads: time;A (unit);time;B.
            for (int i = 0; i < channels.size(); i++) {
                if (i > 0) {
                    sep = columnDelimiter;
                    fo.append(sep);
                }

                // Create CSV file header.
                fo.append(TraceController.quote(ResourceManager.getMessage("idSampleTime").concat(" (s)")));

                fo.append(columnDelimiter);

                // The unit is added in parentheses only when it has a character other than a
                // space.
                fo.append(TraceController.quote(((TraceChannel) channels.get(i)).name.concat(((TraceSettings.getUnit(((TraceChannel) channels.get(i)).unitCode)).replaceAll(" ", "").isEmpty()) ? ""
                        : " (" + TraceSettings.getUnit(((TraceChannel) channels.get(i)).unitCode) + ")")));

                // Sample keys are sorted ascending so rows run in time order. Each channel keeps
                // its own iterator because channels may hold different numbers of samples.
                listKeys[i] = Collections.list(((TraceChannel) channels.get(i)).samples.keys());

                Collections.sort(listKeys[i]);

                siterators[i] = listKeys[i].iterator();

            }

            fo.newLine();

            // Write record by record.
            boolean moreItems;

            double sampleInterval = config.getSampleInterval();

            // The loop ends on the first pass where every channel is exhausted, and that all-empty
            // row is not written.
            do {
                moreItems = false;

                // Read all channels.
                sep = "";

                StringBuilder fileLine = new StringBuilder();

                for (int i = 0; i < channels.size(); i++) {
                    if (i > 0) {
                        sep = columnDelimiter;
                        fileLine.append(sep);
                    }

                    // Read sample values from channel.
                    if (siterators[i].hasNext()) {

                        moreItems = true;

                        Double index = (Double) siterators[i].next();

                        // Each cell is the sample times the channel scale, next to its time, which
                        // is the sample index times the sample interval. For example, index 4 with
                        // a 0.001 s interval gives 0.004, written as 4E-3.
                        fileLine.append(TraceController.quote(formatter.format(index * sampleInterval))).append(columnDelimiter).append(TraceController.quote(formatter.format((double) ((TraceChannel) channels.get(i)).samples.get(index) * ((TraceChannel) channels.get(i)).scale)));

                    } else {
                        // keep the empty time and value columns.
                        fileLine.append(columnDelimiter);
                        // An exhausted channel still leaves both of its columns empty. With ";" as
                        // the delimiter, a row where only the second channel has data starts ";;"
                        // and then that channel's time and value.
                        continue;
                    }

                }

                if (moreItems) {
                    fo.append(fileLine);
                    fo.newLine();
                }

            } while (moreItems);

        } finally {
            // The writer is closed on every path, including when writing fails.
            if (fo != null) {
                fo.close();
            }

        }

    }

    // <editor-fold defaultstate="collapsed" desc="Getters and Setters">
    public TracePanel getConfigPanel() {
        return configPanel;
    }

    /**
     * Encloses the string with the text delimiter.
     *
     * @param value The string.
     * @return The quoted string.
     */
    private static String quote(String value) {
        // With a delimiter of " the value 1.5 becomes "1.5".
        return TraceController.textDelimiter + value + TraceController.textDelimiter;
    }

    // </editor-fold>
}
