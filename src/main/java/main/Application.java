package main;

import business.Drive;

import app2.DebugLog;
import app2.InstanceLock;
import app.drive.DriveAccess;
import app.drive.DriveState;
import app.drive.DriveVersionCheck;
import app.settings.SdSettings;

import communications.serial.SComm;
import communications.serial.SerialComm;
import communications.usb.UComm;
import communications.usb.USBComm;

import gui.filechooser.ProjectManager;
import gui.main.MainFrame;
import gui.util.GuiUtils;
import gui.util.LookAndFeels;
import gui.util.SplashFrame;

import java.awt.EventQueue;
import java.awt.GraphicsEnvironment;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

import modbus.ModbusHelper;
import modbus.serial.client.ModbusSerialHelper;
import modbus.serial.client.ModbusSerialRTUMaster;
import modbus.tcp.client.ModbusTCPHelper;
import modbus.usb.client.ModbusUsbHelper;
import modbus.usb.client.ModbusUsbRTUMaster;

import resources.ResourceManager;

/**
 * Static holder for process-wide state: settings, communication channels, drive authorization and
 * the main window. The instance lock allows only one copy per machine.
 */
public final class Application {

    /**
     * *************************************************************************
     * Class constants
     * **************************************************************************
     */
    /**
     * Code of the current project.
     */
    private static final String PRODUCT_CODE = "WEG";

    /**
     * Name of the current project.
     */
    private static String productName = "SuperDrive G2";

    /**
     * Year when the application build was done.
     */
    private static final String BUILD_YEAR = "2019";

    /**
     * Month when the application build was done.
     */
    private static final String BUILD_MONTH = "04";

    /**
     * Day of month when the application build was done.
     */
    private static final String BUILD_DAY = "02";

    /**
     * Version of the application.
     */
    private static final String VERSION = "15.1.0";

    /**
     * Build identifier of the application.
     */
    private static final String BUILD_ID = "4776";

    /**
     * Full version of the application. Corresponds to the semantic version plus
     * the build identifier, forming a 4 part version number.
     */
    private static final String FULL_VERSION = VERSION + "." + BUILD_ID;

    private static final boolean FLAG_F = false;

    private static final boolean FLAG_G = false;

    private static final String JAVA_VERSION = "J1.8.0_202";
    private static final String IDE_VERSION = "NB8.2";
    private static final String COMPILER_VERSION = "ISC5.5.9";

    /**
     * User directory.
     */
    public static final String USER_DIR = System.getProperty("user.dir");

    /**
     * *************************************************************************
     * Class attributes
     * **************************************************************************
     */
    /**
     * Main frame of the application.
     */
    static MainFrame mainWindow;

    /**
     * Current language.
     */
    private static String language = "en_US";

    /**
     * User preferences.
     */
    private static SdSettings settings;

    /**
     * USB Communication
     */
    public static USBComm usbComm;

    /**
     * Serial RS485 Communication
     */
    public static SComm serialComm;

    /**
     * Bluetooth Communication
     */
    public static SComm bluetoothComm;

    //Define communication channels constants
    public final static int TYPE_USB = 1;
    /**
     * These values are compared against settings.getDeviceType() in createModbusHelper.
     */
    public final static int TYPE_SERIAL = 2;
    public final static int TYPE_BLUETOOTH = 4;
    public final static int TYPE_ETHERNET = 5;

    public static boolean flagI = false;
    public static boolean usbConnected, serialReady, bluetoothReady, ethernetConnected;

    /**
     * Set once the main frame is built and the project loaded; the communication setup applies
     * its changes only then.
     */
    public static boolean ready = false;

    /**
     * When set, the check of the communication port shows no error dialogs.
     */
    public static boolean silent = false;

    /**
     * Set while a drive reset command is being sent.
     */
    public static boolean resetInProgress = false;

    /**
     * Firmware, current and voltage codes of the drive chosen last by hand in drive identification.
     */
    public static int firmwareValues[] = {0};
    public static int currentValues[] = {0};
    public static int voltageValues[] = {0};

    private static int commType = TYPE_SERIAL;

    /**
     * The one instance, for callers that reach the application through an object.
     */
    private static final Application instance = new Application();

    /**
     * Instance lock manager.
     */
    private static InstanceLock lockManager = null;

    /**
     * About box dialog.
     */
    static SplashFrame aboutBox;

    /**
     * Variables of Drive State regarding its Serial Number and authorization
     */
    public final static DriveState updateState = new DriveState();
    public final static DriveAccess updateHelper = new DriveAccess();

    public static int primaryPreset[] = {0, 0};
    public static int secondaryPreset[] = {0, 0};
    public static int tertiaryPreset[] = {0, 0};

    public static boolean flagS = false;

    /**
     * Development Environment
     */
    public static boolean developmentEnvironment;

    /**
     * Screen resolution
     */
    public static int screenWidth = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().getDisplayMode().getWidth();
    /**
     * Read once from the default display mode when the class loads. A later change of resolution
     * is not seen.
     */
    public static int screenHeight = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().getDisplayMode().getHeight();

    /**
     * *************************************************************************
     * Methods
     * **************************************************************************
     */
    /**
     * The main method is responsible for setting up all global handlers,
     * confirming the application is the only instance running on the user
     * machine, and setting up pre-conditions for the initialization of the main
     * frame.
     *
     * @param args The command line arguments.
     */
    public static void main(String[] args) {

        // Marker files in the working directory choose productName. They are checked in this
        // order, and the first one that exists wins.
        File weg = new File("WEG");
        File er = new File("ER");
        File ew = new File("EW");

        if (weg.exists()) {
            productName = "SuperDrive G2";
        } else if (er.exists()) {
            productName = "ERSuperDrive G2";
        } else if (ew.exists()) {
            productName = "EWSuperDrive G2";
        } else {
            productName = "SuperDrive G2";
        }

        // Runs first so that -debug output redirection covers every later step.
        parseArguments(args);

        // Print welcome message with application properties and configuration.
        printBanner();

        // Check for an already running instance.
        lockManager = new InstanceLock();
        // The lock is taken before settings or ports are touched. A second instance shows the
        // message and exits with status 0.
        if (!lockManager.acquire()) {
            JOptionPane.showMessageDialog(null, GuiUtils.format2(ResourceManager.getMessage("idLockUserDir"), productName), productName, JOptionPane.ERROR_MESSAGE);
            System.exit(0);
        }

        // A case-insensitive substring match on the working directory marks development mode. It
        // also overrides any name chosen from the marker files.
        if (System.getProperty("user.dir").toLowerCase().contains("Projects\\SuperDriveG2\\trunk".toLowerCase())) {
            productName = "SuperDrive G2";
            System.out.println("Running on Development Environment (Netbeans).\n");
            developmentEnvironment = true;
        } else {
            developmentEnvironment = false;
        }

        // Settings must load before the look and feel and before initCommunications, which reads
        // the timeout.
        settings = new SdSettings();
        language = settings.getLanguage();

        String lnf = settings.getLookAndFeel();
        applyLookAndFeel(lnf);

        // Initialize communications
        initCommunications();

        // Registered only after the lock is acquired, so release runs only for a held lock. It
        // also runs after settings exist.
        Runtime.getRuntime().addShutdownHook(new ShutdownHook());

        if (developmentEnvironment) {
            Object[] options = {ResourceManager.getMessage("idYes"), ResourceManager.getMessage("idNo")};
            int n = JOptionPane.showOptionDialog(null,
                    "Disable Check ID?  [do not test drive identification during monitoring]",
                    "Debug",
                    JOptionPane.DEFAULT_OPTION,
                    JOptionPane.QUESTION_MESSAGE,
                    null,
                    options,
                    options[1]);
            // Yes is index 0. Choosing No or closing the dialog (-1) both leave the check enabled.
            if (n == 0) {
                settings.setSkipDriveIdCheck(true);
            } else {
                settings.setSkipDriveIdCheck(false);
            }
        }

        // The frame is built on the event dispatch thread.
        EventQueue.invokeLater(new MainFrameStarter());
    }

    /**
     * Executes all operations needed to finish the application execution.
     */
    public static void shutdown() {
        // Release communication ports.
        closeUsbComm();

        // Store some user preferences.
        settings.setVersion(VERSION);
        // Runs from the shutdown hook. The USB port is closed and the version stored before the
        // lock is freed.
        lockManager.release();
    }

    public static void setDefaultFileName(String fileName) {
        settings.setProjectsPath(fileName);
    }

    /**
     * Accessor for main window.
     *
     * @return The main window of the application.
     */
    public static MainFrame getMainWindow() {
        return mainWindow;
    }

    /**
     * Provides the application build date formatted for the current locale.
     *
     * @return The application build date formatted for the current locale.
     */
    public static String getBuildDate() {
        // GregorianCalendar months start at 0, hence the minus one.
        Calendar buildDate = new GregorianCalendar(
                Integer.parseInt(BUILD_YEAR),
                Integer.parseInt(BUILD_MONTH) - 1,
                Integer.parseInt(BUILD_DAY));
        return DateFormat.getDateInstance(DateFormat.MEDIUM).format(buildDate.getTime());
    }

    public static String getBuildId() {
        return BUILD_YEAR
                + BUILD_MONTH
                + BUILD_DAY + "-"
                + JAVA_VERSION + "-"
                + IDE_VERSION + "-"
                + COMPILER_VERSION;
    }

    public static String getVersion() {
        return VERSION;
    }

    public static String getFullVersion() {
        return FULL_VERSION;
    }

    public static String getProductName() {
        return productName;
    }

    public static String getProductCode() {
        return PRODUCT_CODE;
    }

    private static void printBanner() {
        System.out.println(ResourceManager.getMessage("idApplication") + ": " + productName);
        System.out.println(ResourceManager.getMessage("idApplicationVersion") + ": " + getVersion());
        System.out.println(ResourceManager.getMessage("idBuild") + ": " + BUILD_YEAR + BUILD_MONTH + BUILD_DAY + "-" + JAVA_VERSION + "-" + IDE_VERSION + "-" + COMPILER_VERSION);
        System.out.println("...");
    }

    private static void showAboutBox() {
        aboutBox = new SplashFrame(ResourceManager.getIcon("idpicAboutBoxPicture").getImage());
        aboutBox.displaySplash();
    }

    private static void closeAboutBox() {
        EventQueue.invokeLater(new SplashCloser());
    }

    static void buildLegalNotice() {
        String[] months = {
            "January", "February", "March", "April", "May", "June", "July", "August", "September", "October", "November", "December"
        };
        // BUILD_MONTH must be 01 to 12, or the array index fails.
        String month = months[Integer.parseInt(BUILD_MONTH) - 1];
        String developmentNotice = "*** Development Version ***\n"
                + "\n"
                + "Purpose: Verification." + "\n"
                + "Date: " + month + " " + BUILD_DAY + ", " + BUILD_YEAR + "." + "\n"
                + "\n"
                + "This software has not been validated yet." + "\n ";
        String qualityNotice = "*** Quality Assurance Version ***" + "\n"
                + "\n"
                + "Purpose: Validation." + "\n"
                + "Date: " + month + " " + BUILD_DAY + ", " + BUILD_YEAR + "." + "\n"
                + "\n ";
    }

    /**
     * Initializes communications.
     */
    private static void initCommunications() {
        try {
            // A missing native USB library leaves usbComm null. Later USB use must tolerate that.
            usbComm = new USBComm(settings.getTimeout());
        } catch (java.lang.UnsatisfiedLinkError ex) {
            System.out.println("USBIOJAVA.dll is missing");
        }
        serialComm = new SComm(SComm.DEFAULT_OWNER_NAME);
        // Bluetooth shares the serial instance. If createSerialHelper later replaces serialComm,
        // bluetoothComm keeps the earlier object.
        bluetoothComm = serialComm;
    }

    /**
     * Close the usb communication.
     */
    private static void closeUsbComm() {
        // Any exception, including one from a null usbComm, is reported and ignored so shutdown
        // can continue.
        try {
            usbComm.closeUSBComm();
        } catch (Exception e) {
            System.out.println("Fail to close USB communication");
        }
    }

    /**
     * Returns the current active language.
     *
     * @return the current active language.
     */
    public static String getLanguage() {
        return language;
    }

    /**
     * Sets the current active language.
     *
     * @param lang the current active language.
     */
    public static void setLanguage(String lang) {
        language = lang;
    }

    /**
     * Returns user settings.
     *
     * @return user settings.
     */
    public static SdSettings getSettings() {
        return settings;
    }

    public static Application getInstance() {
        return instance;
    }

    /**
     * Returns the languages whose parameter databases are tried, in turn, when the database in the
     * current language is missing: the preferred order of the settings.
     *
     * @return the language codes, e.g. "en_US".
     */
    public String[] getDatabaseCandidates() {
        return settings.getDatabaseLanguages();
    }

    /**
     * Parse application arguments.
     *
     * @param args received arguments
     */
    private static void parseArguments(String[] args) {
        for (int i = 0; i < args.length; i++) {
            if ("-debug".equalsIgnoreCase(args[i])) {
                DebugLog.setEnabled(true);
                // The argument after -debug, if not empty, names a file that receives both
                // DebugLog streams. FileOutputStream truncates that file. The name is still
                // examined as an argument on the next pass.
                if (i + 1 < args.length && !"".equals(args[i + 1])) {
                    try {
                        PrintStream filePrintWriter = new PrintStream(new FileOutputStream(args[i + 1]));
                        DebugLog.setOut(filePrintWriter);
                        DebugLog.setErr(filePrintWriter);
                    } catch (FileNotFoundException ex) {
                        ex.printStackTrace(System.out);
                    }
                }
            }
        }
    }

    /* Creates a modbus helper from current configuration. 
     *
     * @return a modbus helper using the configured communication type.
     */
    public static ModbusHelper createModbusHelper() {
        // commType is refreshed from the settings on every call. Unknown types fall back to the
        // serial helper.
        commType = settings.getDeviceType();
        switch (commType) {
            case TYPE_USB:
                return createUsbHelper();
            case TYPE_SERIAL:
                return createSerialHelper();
            case TYPE_BLUETOOTH:
                return createBluetoothHelper();
            case TYPE_ETHERNET:
                return createEthernetHelper();
        }
        return createSerialHelper();
    }

    /**
     * Creates a modbus helper from current configuration.
     *
     * @return a modbus helper using the configured communication type.
     */
    private static ModbusUsbHelper createUsbHelper() {
        int transmissionDelay = settings.getTransmissionDelay();
        int responseDelay = settings.getResponseDelay();
        int timeout = settings.getTimeout();

        // Returns null and clears usbConnected when any step fails.
        ModbusUsbHelper func = null;
        try {
            UComm usbDriver = new UComm(usbComm);
            ModbusUsbRTUMaster master = new ModbusUsbRTUMaster(usbDriver);
            master.setTransmissionDelay(transmissionDelay);
            master.setResponseDelay(responseDelay);
            master.setTimeout(timeout);
            func = new ModbusUsbHelper(master);

            usbConnected = true;

        } catch (Exception ex) {
            usbConnected = false;
            System.out.println("It was not possible to initialize USB");
        }

        return func;
    }

    /**
     * Creates a modbus helper from current configuration.
     *
     * @return a modbus helper using the configured communication type.
     */
    private static ModbusSerialHelper createSerialHelper() {

        int transmissionDelay = settings.getTransmissionDelay();
        int responseDelay = settings.getResponseDelay();
        int timeout = settings.getTimeout();

        String portName = settings.getSerialPortName();
        int baudRate = settings.getBaudRate();
        int dataBits = settings.getDataBits();
        int stopBits = settings.getStopBits();
        int parity = settings.getParity();

        ModbusSerialHelper serialModbusHelper = null;
        //tratar erro da porta serial
        try {

            // When every port parameter matches, the existing instance is reused and opened only
            // if the port exists and is closed.
            if ((serialComm.getBaudRate() == baudRate)
                    && (serialComm.getDatabits() == dataBits)
                    && (serialComm.getParity() == parity)
                    && (serialComm.getPortName().equalsIgnoreCase(portName))
                    && (serialComm.getStopbits() == stopBits)) {

                if (serialComm.portExists()) {
                    if (!serialComm.isOpen()) {
                        serialComm.openPort();
                    }
                }

            } else {

                // Otherwise the old port is closed and a new instance is obtained. If that fails,
                // the message is printed and the previous serialComm stays in use.
                try {
                    if (serialComm.isOpen()) {
                        serialComm.closePort();
                    }
                    serialComm = SerialComm.getDeviceInstance(portName, baudRate, dataBits, stopBits, parity, timeout);
                } catch (Exception e) {
                    System.out.println("Exception: " + e.getLocalizedMessage() + "\n");
                }
            }

            // The master is built over whichever serialComm is current. null is returned only when
            // this part throws.
            ModbusSerialRTUMaster master = new ModbusSerialRTUMaster(serialComm);
            master.setTransmissionDelay(transmissionDelay);
            master.setResponseDelay(responseDelay);
            master.setTimeout(timeout);
            serialModbusHelper = new ModbusSerialHelper(master);
            serialReady = true;

        } catch (Exception ex) {
            serialReady = false;
            System.out.println("It was not possible to initialize RS232 Serial Port");
        }
        return serialModbusHelper;
    }

    /**
     * Creates a bluetooth modbus helper from current configuration.
     *
     * @return a bluetooth modbus helper using the configured communication
     * type.
     */
    private static ModbusSerialHelper createBluetoothHelper() {

        int transmissionDelay = settings.getTransmissionDelay();
        int responseDelay = settings.getResponseDelay();
        int timeout = settings.getTimeout();

        ModbusSerialHelper func = null;

        try {

            if (serialComm.portExists()) {
                if (serialComm.isOpen()) {
                    serialComm.closePort();
                }
            }

            if (!bluetoothComm.isOpen()) {
                bluetoothComm.openPort();
            }

            ModbusSerialRTUMaster master = new ModbusSerialRTUMaster(bluetoothComm);
            master.setTransmissionDelay(transmissionDelay);
            master.setResponseDelay(responseDelay);
            master.setTimeout(timeout);
            func = new ModbusSerialHelper(master);

            bluetoothReady = true;

        } catch (Exception ex) {
            bluetoothReady = false;
            System.out.println("It was not possible to initialize Bluetooth");
        }

        return func;
    }

    /**
     * Creates a Ethernet modbus helper from current configuration.
     *
     * @return an Ethernet modbus helper using the configured communication
     * type.
     */
    private static ModbusTCPHelper createEthernetHelper() {
        ModbusTCPHelper eth_modbus_helper = null;
        try {
            String ipAddress = settings.getEthernetIpAddress();
            int tcpPort = settings.getEthernetPort();
            int unitId = settings.getEthernetUnitId();
            eth_modbus_helper = new ModbusTCPHelper(ipAddress, tcpPort, unitId);
            eth_modbus_helper.setTimeout(settings.getTimeout());
            // Connects immediately. Only an IOException is caught, and in that case null is
            // returned.
            eth_modbus_helper.connect();
            ethernetConnected = true;
        } catch (IOException ex) {
            ethernetConnected = false;
            Logger.getLogger(Application.class.getName()).log(Level.SEVERE, null, ex);
            System.out.println("It was not possible to initialize Ethernet");
        }
        return eth_modbus_helper;
    }

    /**
     * Check the drive license
     *
     * @return true if drive license is enabled
     */
    public static boolean checkLicense() {

        // Needs a current project with a drive node.
        Drive drive = ProjectManager.getCurrentProject().getNetwork().currentNode.drive;

        boolean supported = updateHelper.checkDrive(drive.getModel(), drive.getVersionText());
        if (supported) {

            DriveState.setDriveSerial(DriveAccess.getDriveStatus());
            // A serial of "00" marks the drive not ready. "00" is also the access code
            // resetLicense stores.
            if (DriveState.getDriveSerial().equals("00")) {
                DriveState.setReady(false);
            }

            // Returns true only for a supported drive that is ready and whose serial differs from
            // the access code.
            if (!DriveState.getDriveSerial().equals(DriveState.getAccessCode())) {
                if (DriveState.isReady()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Reset everything to as it were before being online
     */
    public static void resetLicense() {

        // validate drive
        try {
            Drive drive = ProjectManager.getCurrentProject().getNetwork().currentNode.drive;
            // Failures while reading the current drive are ignored, so the reset below always
            // runs.
            DriveState.setAccessCode(String.valueOf(DriveVersionCheck.isSupportedVersion(drive.getModel(), drive.getVersionText())));
        } catch (Exception ex) {
        }

        // reset drive state info
        DriveState.setAccessCode("00");
        // ready is copied from busy.
        DriveState.setReady(DriveState.isBusy());

        // disconnect and revoke authorization
        DriveState.setOnline(false);
        DriveState.setAuthorized(false);
    }

    /**
     * Check if editing is allowed.
     *
     * @return true if editing is allowed
     */
    public static boolean isEditAllowed() {

        // Offline and unauthorized users are asked through the security dialog. This needs
        // mainWindow to exist.
        if ((!DriveState.isOnline()) && (!DriveState.isAuthorized())) {
            DriveState.setAuthorized(mainWindow.showSecurityDialog());
        }

        // When the drive is not busy, editing is always allowed.
        if (!DriveState.isBusy()) {
            return true;
        }

        DriveState.setDriveSerial(DriveAccess.getDriveStatus());
        boolean licensed = checkLicense();

        // no drive or not licensed and locked
        // allows editing
        if (((DriveState.getDriveSerial().equals("00")) && licensed) || ((!licensed) && ((!DriveState.isReady()) || DriveState.isLocked()))) {
            return true;
        }

        // When the access code matches the serial and the drive is not ready or locked, the answer
        // depends on authorization.
        if (DriveState.getAccessCode().equals(DriveState.getDriveSerial())) {
            if ((!DriveState.isReady()) || DriveState.isLocked()) {
                return DriveState.isAuthorized();
            }
        }

        // otherwise editing is not allowed
        return false;
    }

    /**
     * Check if writing to the drive is allowed: the same rule as isEditAllowed.
     *
     * @return true if writing is allowed
     */
    public static boolean isWriteEnabled() {
        return isEditAllowed();
    }

    /**
     * Check if drive license is locked
     *
     * @return true if drive license is locked
     */
    public static boolean isLicenseEnableAllowed() {

        // Side effect: the stored serial and the ready flag are updated.
        DriveState.setDriveSerial(DriveAccess.getDriveStatus());

        if (checkLicense() && DriveState.isLocked()) {
            if (DriveState.getDriveSerial().equals("00")) {
                DriveState.setReady(false);
                return false;
            }
            if (!DriveState.getDriveSerial().equals(DriveState.getAccessCode())) {
                DriveState.setReady(true);
                return true;
            }
        }
        return false;
    }

    public static int getPollInterval() {
        // The poll interval shares storage with the options-print setting.
        return settings.getOptionsPrint();
    }

    /**
     * Set Poll Interval
     *
     * @param interval the poll interval
     */
    public static void setPollInterval(int interval) {
        settings.setOptionsPrint(interval);
    }

    /**
     * Apply a look and feel
     *
     * @param lnfApply the look and feel identifier.
     */
    public static void applyLookAndFeel(String lnfApply) {

        // null becomes "native" and is saved. Other unknown names fall back to native without
        // being saved.
        if (lnfApply == null) {
            lnfApply = "native";
            getSettings().setLookAndFeel(lnfApply);
        }

        // Names match case-insensitively.
        switch (lnfApply.toLowerCase()) {
            case "native":
                LookAndFeels.setNativeLookAndFeel();
                break;
            case "metal":
                LookAndFeels.setMetalLookAndFeel();
                break;
            case "nimbus":
                LookAndFeels.setNimbusLookAndFeel();
                break;
            default:
                LookAndFeels.setNativeLookAndFeel();
                break;
        }

    }

    /**
     * Store a look and feel
     *
     * @param lnfApply the look and feel identifier.
     */
    public static void storeLookAndFeel(String lnfApply) {

        // Stores one of the three known names, with native for anything else. lnfApply must not be
        // null.
        switch (lnfApply.toLowerCase()) {
            case "native":
                settings.setLookAndFeel("native");
                break;
            case "metal":
                settings.setLookAndFeel("metal");
                break;
            case "nimbus":
                settings.setLookAndFeel("nimbus");
                break;
            default:
                settings.setLookAndFeel("native");
                break;
        }

    }

    /**
     * Stores the main frame website setting.
     *
     * @param selected the setting value
     */
    public static void storeMainframeWebsite(boolean selected) {
        if (selected) {
            // Stored as the text "true" or "false".
            settings.setMainframeWebsite("true");
        } else {
            settings.setMainframeWebsite("false");
        }
    }

    /**
     * Stores the main frame help setting.
     *
     * @param selected the setting value
     */
    public static void storeMainframeHelp(boolean selected) {
        if (selected) {
            settings.setMainframeHelp("true");
        } else {
            settings.setMainframeHelp("false");
        }
    }

    /**
     * Stores the main frame project setting.
     *
     * @param selected the setting value
     */
    public static void storeMainframeProject(boolean selected) {
        if (selected) {
            settings.setMainframeProject("true");
        } else {
            settings.setMainframeProject("false");
        }
    }

    /**
     * Stores the main frame communication setting.
     *
     * @param selected the setting value
     */
    public static void storeMainframeCommunication(boolean selected) {
        if (selected) {
            settings.setMainframeCommunication("true");
        } else {
            settings.setMainframeCommunication("false");
        }
    }

    /**
     * Stores the main frame appearance setting.
     *
     * @param selected the setting value
     */
    public static void storeMainframeAppearance(boolean selected) {
        if (selected) {
            settings.setMainframeAppearance("true");
        } else {
            settings.setMainframeAppearance("false");
        }
    }

}
