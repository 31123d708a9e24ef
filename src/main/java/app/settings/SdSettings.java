/*
 * Keeps the program's lasting preferences (link timings, serial and network parameters, window
 * positions and sizes, table layouts and interface choices) as typed fields mirrored in an
 * inherited Properties map. createProperties builds the full default map, and buildDefaults adds
 * the entries scaled from the current screen size. afterLoad parses the map into fields, and when
 * a number fails it restores integer defaults and parses again. beforeSave writes each field back
 * as text, and most setters change one field and then call the inherited saveFile. Lists are kept
 * in the map as semicolon-joined strings and split again on load.
 */
package app.settings;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.io.File;
import java.util.Properties;

import main.Application;

/**
 * Most fields below have a key constant, and afterLoad and beforeSave pair each such field with
 * its key. A new persisted setting therefore needs a field, a key, a default in createProperties
 * or buildDefaults, and a matching line in both afterLoad and beforeSave.
 */
public class SdSettings extends XmlPropertyStore {
	// Properties

	private String version;

	/**
	 * Defaults to "en_US" and is kept as plain text, without any check that the code is known.
	 */
	private String language;

	/**
	 * Has no default, so it is null until a project is recorded; beforeSave writes it only when it
	 * is not null.
	 */
	private String lastProject;

	/**
	 * General link timings, with defaults of 0, 0 and 500 for transmission delay, response delay
	 * and timeout; each per-link set below has its own defaults.
	 */
	private int transmissionDelay;

	private int responseDelay;

	private int timeout;

	/**
	 * USB timings, with defaults of 0, 0 and 100.
	 */
	private int usbTransmissionDelay;

	private int usbResponseDelay;

	private int usbTimeout;

	/**
	 * Serial timings, with defaults of 0, 0 and 100.
	 */
	private int serialTransmissionDelay;

	private int serialResponseDelay;

	private int serialTimeout;

	/**
	 * Bluetooth timings, with defaults of 0, 50 and 1000, the only link here whose default
	 * response delay is not zero.
	 */
	private int bluetoothTransmissionDelay;

	private int bluetoothResponseDelay;

	private int bluetoothTimeout;
	
	/**
	 * Ethernet timings, with defaults of 0, 0 and 5000.
	 */
	private int ethernetTransmissionDelay;

	private int ethernetResponseDelay;

	private int ethernetTimeout;

	/**
	 * Stored as a plain integer with a default of 1; nothing here checks its range.
	 */
	private int deviceType;

	private String serialPortName;

	/**
	 * Serial framing values, with defaults of 9600, 8, 2 and 0, each parsed from text on load.
	 */
	private int baudRate;

	private int dataBits;

	private int stopBits;
	
	private int parity; 
	
	/**
	 * The address stays text while the port and unit id are parsed as integers, so a non-numeric
	 * port in the file sends afterLoad into its restore path.
	 */
	private String ethernetIpAddress;
	
	private int ethernetPort; 
	
	private int ethernetUnitId; 

	/**
	 * Either null or an array of at least four tokens split from the semicolon list; the default
	 * "9600;8;2;0" gives exactly four.
	 */
	private String[] panelUserSettings;

	/**
	 * Defaults to an empty string rather than null, so a first save can put it into the map.
	 */
	private String panelUserSelected;

	/**
	 * True only when the stored text is "true" in any letter case; a missing key gives false.
	 */
	private boolean skipDriveIdCheck;
	
	/**
	 * False only when the stored text is exactly "false"; any other text or a missing key gives
	 * true.
	 */
	private boolean driveIdAutomatic;

	/**
	 * The keypad, status and speed reference positions have fixed pixel defaults, unlike the
	 * screen-scaled windows.
	 */
	private int monitorKeypadX;

	private int monitorKeypadY;

	private int monitorStatusX;

	private int monitorStatusY;

	private int monitorSpeedReferenceX;

	private int monitorSpeedReferenceY;

	private int monitorParameterX;

	private int monitorParameterY;

    /**
     * Semicolon-separated text with a default from defaultTableC0 or defaultTableC1, stored and
     * returned without parsing.
     */
    private String monitorParameterTableC0;

    private String monitorParameterTableC1;
    
	private int monitorParameterWidth;

	private int monitorParameterHeight;

	/**
	 * Null when the key is absent or any token is not an integer; otherwise it holds one width per
	 * token.
	 */
	private int[] monitorParameterWidthsWif;

	private int[] monitorParameterWidthsWof;

	private int monitorParameterDividerLocation;

	private int trendX;

	private int trendY;

	private int trendWidth;

	private int trendHeight;

	private int trendDividerLocation;

	private int[] trendColumnWidths;
	
	private int mainX;

	private int mainY;

	private int mainWidth;

	private int mainHeight;
	
	/**
	 * Integer recorded by setMainBounds, with a default of 0; its value also decides whether that
	 * method stores the bounds.
	 */
	private int mainState;

	private int mainDividerLocation;

	private int traceX;

	private int traceY;

	private int traceWidth;

	private int traceHeight;

	private int traceDividerLocation;

	private int[] traceColumnWidths;

	private int driveIdentificationX;

	private int driveIdentificationY;

	private int communicationX;

	private int communicationY;
	
	private int projectInfoX;
	
	private int projectInfoY;

	private int auxiliaryX;

	private int auxiliaryY;

	private int aboutX;

	private int aboutY;

	private int optionsX;

	private int optionsY;
	
	private int changeVoltageX;

	private int changeVoltageY;

	/**
	 * Defaults to a Projects folder under the working directory, computed when the defaults are
	 * built.
	 */
	private String projectsPath;
	
	private int optionsPrint;

	/**
	 * After afterLoad or setDatabaseLanguages it holds exactly four entries, each one of en_US,
	 * es_ES, pt_BR or de. beforeSave indexes all four.
	 */
	private String[] databaseLanguages;

	/**
	 * Defaults to "native" and is kept as text.
	 */
	private String lookAndFeel;
	
	/**
	 * The five panel flags are kept as the text "true" or "false" rather than as booleans, and
	 * each defaults to "true".
	 */
	private String mainframeWebsite;
	
	private String mainframeHelp;
	
	private String mainframeProject;
	
	private String mainframeCommunication;
	
	private String mainframeAppearance;

	// Properties keys

	private final String VERSION_KEY = ".";
	
	private final String LANGUAGE_KEY = "sd.language";

	private final String LAST_PROJECT_KEY = "sd.lastProject";
	
	private final String PROJECTS_PATH_KEY = "sd.projectsPath";

	/**
	 * Keys without a link suffix hold the general timings. The .USB, .Serial, .Bluetooth and
	 * .Ethernet variants each hold one separate set.
	 */
	private final String TRANSMISSION_DELAY_KEY = "comm.transmissionDelay";

	private final String RESPONSE_DELAY_KEY = "comm.responseDelay";

	private final String TIMEOUT_KEY = "comm.timeout";

	private final String USB_TRANSMISSION_DELAY_KEY = "comm.transmissionDelay.USB";

	private final String USB_RESPONSE_DELAY_KEY = "comm.responseDelay.USB";

	private final String USB_TIMEOUT_KEY = "comm.timeout.USB";

	private final String SERIAL_TRANSMISSION_DELAY_KEY = "comm.transmissionDelay.Serial";

	private final String SERIAL_RESPONSE_DELAY_KEY = "comm.responseDelay.Serial";

	private final String SERIAL_TIMEOUT_KEY = "comm.timeout.Serial";

	private final String BLUETOOTH_TRANSMISSION_DELAY_KEY = "comm.transmissionDelay.Bluetooth";

	private final String BLUETOOTH_RESPONSE_DELAY_KEY = "comm.responseDelay.Bluetooth";

	private final String BLUETOOTH_TIMEOUT_KEY = "comm.timeout.Bluetooth";
	
	private final String ETHERNET_TRANSMISSION_DELAY_KEY = "comm.transmissionDelay.Ethernet";
	
	private final String ETHERNET_RESPONSE_DELAY_KEY = "comm.responseDelay.Ethernet";
	
	private final String ETHERNET_TIMEOUT_KEY = "comm.timeout.Ethernet";

	private final String DEVICE_TYPE_KEY = "comm.deviceType";

	private final String SERIAL_PORT_NAME_KEY = "comm.serial.portName";

	private final String BAUD_RATE_KEY = "comm.serial.baudRate";
	
	private final String DATA_BITS_KEY = "comm.serial.dataBits";
	
	private final String STOP_BITS_KEY = "comm.serial.stopBits";
	
	private final String PARITY_KEY = "comm.serial.parity";
	
	private final String ETHERNET_IP_ADDRESS_KEY = "ethernet.ip.address";
	
	private final String ETHERNET_PORT_KEY = "ethernet.port";
	
	private final String ETHERNET_UNIT_ID_KEY = "ethernet.unit.id";

	private final String PANEL_USER_SETTINGS_KEY = "comm.panel.user.settings";

	private final String PANEL_USER_SELECTED_KEY = "comm.panel.user.selected";

	private final String SKIP_DRIVE_ID_CHECK_KEY = "comm.skipDriveIdCheck";

	private final String MONITOR_KEYPAD_X_KEY = "monitor.using.keypad.x.coordinate";

	private final String MONITOR_KEYPAD_Y_KEY = "monitor.using.keypad.y.coordinate";

	private final String MONITOR_STATUS_X_KEY = "monitor.status.x.coordinate";

	private final String MONITOR_STATUS_Y_KEY = "monitor.status.y.coordinate";

	private final String MONITOR_SPEED_REFERENCE_X_KEY = "monitor.speed.reference.x.coordinate";

	private final String MONITOR_SPEED_REFERENCE_Y_KEY = "monitor.speed.reference.y.coordinate";

	private final String MONITOR_PARAMETER_X_KEY = "monitor.parameter.x.coordinate";

	private final String MONITOR_PARAMETER_Y_KEY = "monitor.parameter.y.coordinate";

	private final String MONITOR_PARAMETER_WIDTH_KEY = "monitor.parameter.width";

	private final String MONITOR_PARAMETER_HEIGHT_KEY = "monitor.parameter.height";

	private final String PARAMETER_WIDTHS_WIF_KEY = "monitor.parameter.column.widths.wif";

	private final String PARAMETER_WIDTHS_WOF_KEY = "monitor.parameter.column.widths.wof";

	private final String PARAMETER_DIVIDER_LOCATION_KEY = "monitor.parameter.divider.location";
	
	private final String PARAMETER_TABLE_C0_KEY = "monitor.parameter.table.c0";
	
	private final String PARAMETER_TABLE_C1_KEY = "monitor.parameter.table.c1";

	private final String TREND_X_KEY = "trend.x.coordinate";

	private final String TREND_Y_KEY = "trend.y.coordinate";

	private final String TREND_WIDTH_KEY = "trend.width";

	private final String TREND_HEIGHT_KEY = "trend.height";

	private final String TREND_DIVIDER_LOCATION_KEY = "trend.divider.location";

	private final String TREND_COLUMN_WIDTHS_KEY = "trend.column.widths";
	
	private final String MAIN_X_KEY = "main.x.coordinate";

	private final String MAIN_Y_KEY = "main.y.coordinate";

	private final String MAIN_WIDTH_KEY = "main.width";

	private final String MAIN_HEIGHT_KEY = "main.height";
	
	private final String MAIN_STATE_KEY= "main.state";

	private final String MAIN_DIVIDER_LOCATION_KEY = "main.divider.location";

	private final String TRACE_X_KEY = "trace.x.coordinate";

	private final String TRACE_Y_KEY = "trace.y.coordinate";

	private final String TRACE_WIDTH_KEY = "trace.width";

	private final String TRACE_HEIGHT_KEY = "trace.height";

	private final String TRACE_DIVIDER_LOCATION_KEY = "trace.divider.location";

	private final String TRACE_COLUMN_WIDTHS_KEY = "trace.column.widths";

	private final String DRIVE_IDENTIFICATION_X_KEY = "drive.identification.x";

	private final String DRIVE_IDENTIFICATION_Y_KEY = "drive.identification.y";

	private final String COMMUNICATION_X_KEY = "communication.x.coordinate";

	private final String COMMUNICATION_Y_KEY = "communication.y.coordinate";
	
	private final String PROJECT_INFO_X_KEY = "project.info.x.coordinate";

	private final String PROJECT_INFO_Y_KEY = "project.info.y.coordinate";
	
	private final String ABOUT_X_KEY = "about.x.coordinate";

	private final String ABOUT_Y_KEY = "about.y.coordinate";

	private final String OPTIONS_X_KEY = "options.x.coordinate";

	private final String OPTIONS_Y_KEY = "options.y.coordinate";
	
	private final String CHANGE_VOLTAGE_X_KEY = "changevoltage.x.coordinate";

	private final String CHANGE_VOLTAGE_Y_KEY = "changevoltage.y.coordinate";

	/**
	 * Despite the singular name, this key holds a semicolon list of languages.
	 */
	private final String DATABASE_LANGUAGES_KEY = "database.preferred.language";
	
	private final String DRIVE_ID_AUTOMATIC_KEY = "drive.identification.automatic";
	
	private final String OPTIONS_PRINT_KEY = "options.print";

	private final String LOOK_AND_FEEL_KEY = "look.and.feel";
	
	private final String MAINFRAME_WEBSITE_KEY = "mainframe.panel.website";
	
	private final String MAINFRAME_HELP_KEY = "mainframe.panel.help";
	
	private final String MAINFRAME_PROJECT_KEY = "mainframe.panel.project";
	
	private final String MAINFRAME_COMMUNICATION_KEY = "mainframe.panel.communication";
	
	private final String MAINFRAME_APPEARANCE_KEY = "mainframe.panel.appearance";
	
	public SdSettings() {
		// The title is the product name followed by " Settings", so a product named X gives "X
		// Settings".
		super("sd.settings", Application.getProductName() + " Settings");
	}

	/**
	 * Builds a fresh default map on every call, so restoreNumericDefaults can compare against it
	 * without touching the live map. Every value is a String, because Properties.getProperty
	 * returns null for values that are not Strings; that is why numbers go through
	 * Integer.toString. LAST_PROJECT_KEY and the four column-width keys get no default, so on a
	 * first load lastProject is null and the width arrays are null.
	 */
	@Override
	public Properties createProperties() {
		Properties properties = new Properties();

		// Stamps the defaults with the running application's version, not with any version read
		// from the file.
		properties.put(VERSION_KEY, Application.getVersion());
		properties.put(LANGUAGE_KEY, "en_US");

		properties.put(TRANSMISSION_DELAY_KEY, Integer.toString(0));
		properties.put(RESPONSE_DELAY_KEY, Integer.toString(0));
		properties.put(TIMEOUT_KEY, Integer.toString(500));

		properties.put(USB_TRANSMISSION_DELAY_KEY, Integer.toString(0));
		properties.put(USB_RESPONSE_DELAY_KEY, Integer.toString(0));
		properties.put(USB_TIMEOUT_KEY, Integer.toString(100));

		properties.put(SERIAL_TRANSMISSION_DELAY_KEY, Integer.toString(0));
		properties.put(SERIAL_RESPONSE_DELAY_KEY, Integer.toString(0));
		properties.put(SERIAL_TIMEOUT_KEY, Integer.toString(100));

		properties.put(BLUETOOTH_TRANSMISSION_DELAY_KEY, Integer.toString(0));
		properties.put(BLUETOOTH_RESPONSE_DELAY_KEY, Integer.toString(50));
		properties.put(BLUETOOTH_TIMEOUT_KEY, Integer.toString(1000));
		
		properties.put(ETHERNET_TRANSMISSION_DELAY_KEY, Integer.toString(0));
		properties.put(ETHERNET_RESPONSE_DELAY_KEY, Integer.toString(0));
		properties.put(ETHERNET_TIMEOUT_KEY, Integer.toString(5000));

		properties.put(DEVICE_TYPE_KEY, Integer.toString(1));

		properties.put(SERIAL_PORT_NAME_KEY, "COM1");
		properties.put(BAUD_RATE_KEY, Integer.toString(9600));
		properties.put(DATA_BITS_KEY, Integer.toString(8));
		properties.put(STOP_BITS_KEY, Integer.toString(2));
		properties.put(PARITY_KEY, Integer.toString(0));
		
		properties.put(ETHERNET_IP_ADDRESS_KEY, "192.168.0.10");
		properties.put(ETHERNET_PORT_KEY, "502");
		properties.put(ETHERNET_UNIT_ID_KEY, "255");

		// Four tokens, the minimum afterLoad accepts; a shorter default would leave
		// panelUserSettings null.
		properties.put(PANEL_USER_SETTINGS_KEY, "9600;8;2;0");
		properties.put(PANEL_USER_SELECTED_KEY, "");

		properties.put(SKIP_DRIVE_ID_CHECK_KEY, Boolean.toString(false));

		// Adds the screen-dependent window entries to this same map. The puts after it write none
		// of its keys, so their order does not change the result.
		buildDefaults(properties);

		properties.put(PROJECTS_PATH_KEY, defaultProjectsPath());
		
		// Holds only three names, so on load normalizeDatabaseLanguages sees a length of 3 and
		// replaces the list with the full four, ending in "de".
		properties.put(DATABASE_LANGUAGES_KEY, "en_US;es_ES;pt_BR");
		
		// Written as text, which afterLoad turns into a boolean by testing for "false".
		properties.put(DRIVE_ID_AUTOMATIC_KEY, "true");
		
		properties.put(LOOK_AND_FEEL_KEY, "native");

		properties.put(OPTIONS_PRINT_KEY, "0");
		
		properties.put(MAINFRAME_WEBSITE_KEY, "true");
		
		properties.put(MAINFRAME_HELP_KEY, "true");
		
		properties.put(MAINFRAME_PROJECT_KEY, "true");
		
		properties.put(MAINFRAME_COMMUNICATION_KEY, "true");
		
		properties.put(MAINFRAME_APPEARANCE_KEY, "true");
		
		return properties;
	}

	/**
	 * Writes the window geometry defaults into the given map and returns that map;
	 * resetWindowPositions also uses it on the live map. Sizes scale the screen size reported by
	 * Toolkit at call time, so the defaults follow the display in use. On a 1920x1080 screen the
	 * parameter window gets x 384, y 216, width 1152, height 648 and divider 453, since 0.42 ×
	 * 1080 = 453.6 is truncated by the cast.
	 */
	@Override
	public Properties buildDefaults(Properties properties) {
		Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();

		// Fixed pixel positions that stay the same on every screen size.
		properties.put(MONITOR_KEYPAD_X_KEY, Integer.toString(270));
		properties.put(MONITOR_KEYPAD_Y_KEY, Integer.toString(140));

		properties.put(MONITOR_STATUS_X_KEY, Integer.toString(535));
		properties.put(MONITOR_STATUS_Y_KEY, Integer.toString(140));

		properties.put(MONITOR_SPEED_REFERENCE_X_KEY, Integer.toString(535));
		properties.put(MONITOR_SPEED_REFERENCE_Y_KEY, Integer.toString(380));

		properties.put(MONITOR_PARAMETER_X_KEY, Integer.toString((int) (0.2 * screen.width)));
		properties.put(MONITOR_PARAMETER_Y_KEY, Integer.toString((int) (0.2 * screen.height)));
		properties.put(MONITOR_PARAMETER_WIDTH_KEY, Integer.toString((int) (0.6 * screen.width)));
		properties.put(MONITOR_PARAMETER_HEIGHT_KEY, Integer.toString((int) (0.6 * screen.height)));
		properties.put(PARAMETER_DIVIDER_LOCATION_KEY, Integer.toString((int) (0.42 * screen.height)));
		
		// The two table strings are written here too, so resetWindowPositions also restores them.
		properties.put(PARAMETER_TABLE_C0_KEY, defaultTableC0());
		properties.put(PARAMETER_TABLE_C1_KEY, defaultTableC1());

		// The trend and trace windows share the same scaled defaults: on 1920x1080 they get x 288,
		// y 162, width 1344, height 756 and divider 432.
		properties.put(TREND_X_KEY, Integer.toString((int) (0.15 * screen.width)));
		properties.put(TREND_Y_KEY, Integer.toString((int) (0.15 * screen.height)));
		properties.put(TREND_WIDTH_KEY, Integer.toString((int) (0.7 * screen.width)));
		properties.put(TREND_HEIGHT_KEY, Integer.toString((int) (0.7 * screen.height)));
		properties.put(TREND_DIVIDER_LOCATION_KEY, Integer.toString((int) (0.4 * screen.height)));

		properties.put(TRACE_X_KEY, Integer.toString((int) (0.15 * screen.width)));
		properties.put(TRACE_Y_KEY, Integer.toString((int) (0.15 * screen.height)));
		properties.put(TRACE_WIDTH_KEY, Integer.toString((int) (0.7 * screen.width)));
		properties.put(TRACE_HEIGHT_KEY, Integer.toString((int) (0.7 * screen.height)));
		properties.put(TRACE_DIVIDER_LOCATION_KEY, Integer.toString((int) (0.4 * screen.height)));
		
		// On 1920x1080 the main window gets x 192, y 108, width 1536 and height 864, with state 0.
		properties.put(MAIN_X_KEY, Integer.toString((int) (0.1 * screen.width)));
		properties.put(MAIN_Y_KEY, Integer.toString((int) (0.1 * screen.height)));
		properties.put(MAIN_WIDTH_KEY, Integer.toString((int) (0.8 * screen.width)));
		properties.put(MAIN_HEIGHT_KEY, Integer.toString((int) (0.8 * screen.height)));
		properties.put(MAIN_STATE_KEY, Integer.toString(0));
        // On a 1080-pixel-high screen the product is 345.6, which the cast truncates to 345.
        properties.put(MAIN_DIVIDER_LOCATION_KEY, Integer.toString((int) (0.32000000000000006 * screen.height)));

		// The drive identification and project info dialogs share 0.35 of each dimension, which is
		// 672 and 378 on 1920x1080. The communication dialog uses 0.25 for y instead, which is
		// 270.
		properties.put(DRIVE_IDENTIFICATION_X_KEY, Integer.toString((int) (0.35 * screen.width)));
		properties.put(DRIVE_IDENTIFICATION_Y_KEY, Integer.toString((int) (0.35 * screen.height)));

		properties.put(COMMUNICATION_X_KEY, Integer.toString((int) (0.35 * screen.width)));
		properties.put(COMMUNICATION_Y_KEY, Integer.toString((int) (0.25 * screen.height)));
		
		properties.put(PROJECT_INFO_X_KEY, Integer.toString((int) (0.35 * screen.width)));
		properties.put(PROJECT_INFO_Y_KEY, Integer.toString((int) (0.35 * screen.height)));
		
		properties.put(ABOUT_X_KEY, Integer.toString((int) (0.40 * screen.width)));
		// The cast truncates the product before the integer halving: 0.40 × 1080 = 432, then 432 /
		// 2 = 216. The About dialog therefore gets half the y of the Options dialog, whose y is
		// 432.
		properties.put(ABOUT_Y_KEY, Integer.toString((int) (0.40 * screen.height)/2));
		
		properties.put(OPTIONS_X_KEY, Integer.toString((int) (0.40 * screen.width)));
		properties.put(OPTIONS_Y_KEY, Integer.toString((int) (0.40 * screen.height)));
		
		// On 1920x1080 this gives 192 and 108, the same fractions as the main window.
		properties.put(CHANGE_VOLTAGE_X_KEY, Integer.toString((int) (0.1 * screen.width)));
		properties.put(CHANGE_VOLTAGE_Y_KEY, Integer.toString((int) (0.1 * screen.height)));

		return properties;
	}

	/**
	 * Parses the inherited map into the fields in a fixed order. The first number that fails
	 * throws out of the outer try, so fields read before it hold new values and later ones keep
	 * their old values until the retry. Integer.parseInt throws NumberFormatException on null too,
	 * so a missing numeric key takes the same path. Strings are taken as they are and may be null
	 * when their key is absent.
	 */
	@Override
	public void afterLoad() {
		try {
			// Both may be null if the file lacks the key, because nothing here substitutes a
			// default.
			version = properties.getProperty(VERSION_KEY);
			language = properties.getProperty(LANGUAGE_KEY);

			// Null whenever no project has been recorded, since createProperties gives this key no
			// default.
			lastProject = properties.getProperty(LAST_PROJECT_KEY);

			transmissionDelay = Integer.parseInt(properties.getProperty(TRANSMISSION_DELAY_KEY));
			responseDelay = Integer.parseInt(properties.getProperty(RESPONSE_DELAY_KEY));
			timeout = Integer.parseInt(properties.getProperty(TIMEOUT_KEY));

			usbTransmissionDelay = Integer.parseInt(properties.getProperty(USB_TRANSMISSION_DELAY_KEY));
			usbResponseDelay = Integer.parseInt(properties.getProperty(USB_RESPONSE_DELAY_KEY));
			usbTimeout = Integer.parseInt(properties.getProperty(USB_TIMEOUT_KEY));

			serialTransmissionDelay = Integer.parseInt(properties.getProperty(SERIAL_TRANSMISSION_DELAY_KEY));
			serialResponseDelay = Integer.parseInt(properties.getProperty(SERIAL_RESPONSE_DELAY_KEY));
			serialTimeout = Integer.parseInt(properties.getProperty(SERIAL_TIMEOUT_KEY));

			bluetoothTransmissionDelay = Integer.parseInt(properties.getProperty(BLUETOOTH_TRANSMISSION_DELAY_KEY));
			bluetoothResponseDelay = Integer.parseInt(properties.getProperty(BLUETOOTH_RESPONSE_DELAY_KEY));
			bluetoothTimeout = Integer.parseInt(properties.getProperty(BLUETOOTH_TIMEOUT_KEY));
			
			ethernetTransmissionDelay = Integer.parseInt(properties.getProperty(ETHERNET_TRANSMISSION_DELAY_KEY));
			ethernetResponseDelay = Integer.parseInt(properties.getProperty(ETHERNET_RESPONSE_DELAY_KEY));
			ethernetTimeout = Integer.parseInt(properties.getProperty(ETHERNET_TIMEOUT_KEY));

			deviceType = Integer.parseInt(properties.getProperty(DEVICE_TYPE_KEY));
			
			serialPortName = properties.getProperty(SERIAL_PORT_NAME_KEY);
			baudRate = Integer.parseInt(properties.getProperty(BAUD_RATE_KEY));

			dataBits = Integer.parseInt(properties.getProperty(DATA_BITS_KEY));
			stopBits = Integer.parseInt(properties.getProperty(STOP_BITS_KEY));
			parity = Integer.parseInt(properties.getProperty(PARITY_KEY));
			
			ethernetIpAddress = properties.getProperty(ETHERNET_IP_ADDRESS_KEY);
			ethernetPort = Integer.parseInt(properties.getProperty(ETHERNET_PORT_KEY));
			ethernetUnitId = Integer.parseInt(properties.getProperty(ETHERNET_UNIT_ID_KEY));

			// A missing key becomes "", and "".split(";") yields one empty token, so the count
			// falls below four and the field becomes null. "9600;8;2;0" gives four tokens and is
			// kept, and any tokens beyond four are kept as well.
			String[] panelUserSettingsTokens = (properties.getProperty(PANEL_USER_SETTINGS_KEY) != null ? properties
					.getProperty(PANEL_USER_SETTINGS_KEY) : "").split(";");
			if (panelUserSettingsTokens.length >= 4) {
				panelUserSettings = panelUserSettingsTokens;
			} else {
				panelUserSettings = null;
			}

			panelUserSelected = properties.getProperty(PANEL_USER_SELECTED_KEY);

			// parseBoolean returns true only for "true" in any letter case, so null or any other
			// text gives false.
			skipDriveIdCheck = Boolean.parseBoolean(properties.getProperty(SKIP_DRIVE_ID_CHECK_KEY));

			monitorKeypadX = Integer.parseInt(properties.getProperty(MONITOR_KEYPAD_X_KEY));
			monitorKeypadY = Integer.parseInt(properties.getProperty(MONITOR_KEYPAD_Y_KEY));

			monitorStatusX = Integer.parseInt(properties.getProperty(MONITOR_STATUS_X_KEY));
			monitorStatusY = Integer.parseInt(properties.getProperty(MONITOR_STATUS_Y_KEY));

			monitorSpeedReferenceX = Integer.parseInt(properties.getProperty(MONITOR_SPEED_REFERENCE_X_KEY));
			monitorSpeedReferenceY = Integer.parseInt(properties.getProperty(MONITOR_SPEED_REFERENCE_Y_KEY));

			monitorParameterX = Integer.parseInt(properties.getProperty(MONITOR_PARAMETER_X_KEY));
			monitorParameterY = Integer.parseInt(properties.getProperty(MONITOR_PARAMETER_Y_KEY));
			monitorParameterWidth = Integer.parseInt(properties.getProperty(MONITOR_PARAMETER_WIDTH_KEY));
			monitorParameterHeight = Integer.parseInt(properties.getProperty(MONITOR_PARAMETER_HEIGHT_KEY));
			monitorParameterDividerLocation = Integer.parseInt(properties.getProperty(PARAMETER_DIVIDER_LOCATION_KEY));
			monitorParameterTableC0 = properties.getProperty(PARAMETER_TABLE_C0_KEY);
			monitorParameterTableC1 = properties.getProperty(PARAMETER_TABLE_C1_KEY);

			// Each width list follows the same pattern. A missing key gives [""], parseInt("")
			// fails and the array becomes null. "120;80;60" gives {120, 80, 60}, while "120;x"
			// fails on its second token and nulls the whole array instead of leaving it half
			// filled. split drops trailing empty tokens, so "120;80;" still parses.
			String[] monitorParameterWidthsWifTokens = (properties.getProperty(PARAMETER_WIDTHS_WIF_KEY) != null ? properties
					.getProperty(PARAMETER_WIDTHS_WIF_KEY) : "").split(";");
			monitorParameterWidthsWif = new int[monitorParameterWidthsWifTokens.length];

			// The inner catch confines a bad width list to its own field. If the exception reached
			// the outer handler, it would stop the rest of afterLoad, and these keys have no
			// default to restore.
			try {
				for (int i = 0; i < monitorParameterWidthsWifTokens.length; i++)
					monitorParameterWidthsWif[i] = Integer.parseInt(monitorParameterWidthsWifTokens[i]);
			} catch (NumberFormatException exception) {
				monitorParameterWidthsWif = null;
			}

			String[] monitorParameterWidthsWofTokens = (properties.getProperty(PARAMETER_WIDTHS_WOF_KEY) != null ? properties
					.getProperty(PARAMETER_WIDTHS_WOF_KEY) : "").split(";");
			monitorParameterWidthsWof = new int[monitorParameterWidthsWofTokens.length];

			try {
				for (int i = 0; i < monitorParameterWidthsWofTokens.length; i++)
					monitorParameterWidthsWof[i] = Integer.parseInt(monitorParameterWidthsWofTokens[i]);
			} catch (NumberFormatException exception) {
				monitorParameterWidthsWof = null;
			}

			// Trend geometry fails into the outer handler like the other plain numbers, where
			// restoreNumericDefaults can supply screen-scaled defaults.
			trendX = Integer.parseInt(properties.getProperty(TREND_X_KEY));
			trendY = Integer.parseInt(properties.getProperty(TREND_Y_KEY));
			trendWidth = Integer.parseInt(properties.getProperty(TREND_WIDTH_KEY));
			trendHeight = Integer.parseInt(properties.getProperty(TREND_HEIGHT_KEY));
			trendDividerLocation = Integer.parseInt(properties.getProperty(TREND_DIVIDER_LOCATION_KEY));

			String[] trendColumnWidthsTokens = (properties.getProperty(TREND_COLUMN_WIDTHS_KEY) != null ? properties
					.getProperty(TREND_COLUMN_WIDTHS_KEY) : "").split(";");
			trendColumnWidths = new int[trendColumnWidthsTokens.length];

			try {
				for (int i = 0; i < trendColumnWidthsTokens.length; i++)
					trendColumnWidths[i] = Integer.parseInt(trendColumnWidthsTokens[i]);
			} catch (NumberFormatException exception) {
				trendColumnWidths = null;
			}

			traceX = Integer.parseInt(properties.getProperty(TRACE_X_KEY));
			traceY = Integer.parseInt(properties.getProperty(TRACE_Y_KEY));
			traceWidth = Integer.parseInt(properties.getProperty(TRACE_WIDTH_KEY));
			traceHeight = Integer.parseInt(properties.getProperty(TRACE_HEIGHT_KEY));
			traceDividerLocation = Integer.parseInt(properties.getProperty(TRACE_DIVIDER_LOCATION_KEY));

			String[] traceColumnWidthsTokens = (properties.getProperty(TRACE_COLUMN_WIDTHS_KEY) != null ? properties
					.getProperty(TRACE_COLUMN_WIDTHS_KEY) : "").split(";");
			traceColumnWidths = new int[traceColumnWidthsTokens.length];

			try {
				for (int i = 0; i < traceColumnWidthsTokens.length; i++)
					traceColumnWidths[i] = Integer.parseInt(traceColumnWidthsTokens[i]);
			} catch (NumberFormatException exception) {
				traceColumnWidths = null;
			}
			
			// mainState is read with the geometry, so setMainBounds can later compare new states
			// against the stored one.
			mainX = Integer.parseInt(properties.getProperty(MAIN_X_KEY));
			mainY = Integer.parseInt(properties.getProperty(MAIN_Y_KEY));
			mainWidth = Integer.parseInt(properties.getProperty(MAIN_WIDTH_KEY));
			mainHeight = Integer.parseInt(properties.getProperty(MAIN_HEIGHT_KEY));
			mainState = Integer.parseInt(properties.getProperty(MAIN_STATE_KEY));
			mainDividerLocation = Integer.parseInt(properties.getProperty(MAIN_DIVIDER_LOCATION_KEY));

			driveIdentificationX = Integer.parseInt(properties.getProperty(DRIVE_IDENTIFICATION_X_KEY));
			driveIdentificationY = Integer.parseInt(properties.getProperty(DRIVE_IDENTIFICATION_Y_KEY));

			communicationX = Integer.parseInt(properties.getProperty(COMMUNICATION_X_KEY));
			communicationY = Integer.parseInt(properties.getProperty(COMMUNICATION_Y_KEY));
			
			projectInfoX = Integer.parseInt(properties.getProperty(PROJECT_INFO_X_KEY));
			projectInfoY = Integer.parseInt(properties.getProperty(PROJECT_INFO_Y_KEY));
			
			aboutX = Integer.parseInt(properties.getProperty(ABOUT_X_KEY));
			aboutY = Integer.parseInt(properties.getProperty(ABOUT_Y_KEY));

			optionsX = Integer.parseInt(properties.getProperty(OPTIONS_X_KEY));
			optionsY = Integer.parseInt(properties.getProperty(OPTIONS_Y_KEY));
			
			changeVoltageX = Integer.parseInt(properties.getProperty(CHANGE_VOLTAGE_X_KEY));
			changeVoltageY = Integer.parseInt(properties.getProperty(CHANGE_VOLTAGE_Y_KEY));

			projectsPath = properties.getProperty(PROJECTS_PATH_KEY);
			
			// The split list goes through normalizeDatabaseLanguages, which replaces it unless it
			// holds exactly four known codes.
			databaseLanguages = properties.getProperty(DATABASE_LANGUAGES_KEY).split(";");
			normalizeDatabaseLanguages();
			
			// Any text other than exactly "false", including a missing key, gives true. "FALSE"
			// also gives true, because equals is case-sensitive.
			driveIdAutomatic = !properties.getProperty(DRIVE_ID_AUTOMATIC_KEY, "true").equals("false");

			lookAndFeel = properties.getProperty(LOOK_AND_FEEL_KEY);

			optionsPrint = Integer.parseInt(properties.getProperty(OPTIONS_PRINT_KEY));
			
			// The panel flags are copied as text with no check that they read "true" or "false".
			mainframeWebsite = properties.getProperty(MAINFRAME_WEBSITE_KEY);
			mainframeHelp = properties.getProperty(MAINFRAME_HELP_KEY);
			mainframeProject = properties.getProperty(MAINFRAME_PROJECT_KEY);
			mainframeCommunication = properties.getProperty(MAINFRAME_COMMUNICATION_KEY);
			mainframeAppearance = properties.getProperty(MAINFRAME_APPEARANCE_KEY);
			
		} catch (NumberFormatException exception) {
			// Logs the error, puts back the default of each stored number that does not parse and
			// loads again.
			System.out.println("Exception" + ": " + exception.getLocalizedMessage() + "\n");
			// Retries only when some default was put back. The recursion ends because each
			// restored key now parses; when nothing can be restored, the method returns with the
			// fields only partly updated.
			if (restoreNumericDefaults()) {
				afterLoad();
			}
		}
	}

	/**
	 * Compares a fresh default map with the live one, key by key. A key is restored only when its
	 * default parses as an integer and its stored value does not. That covers missing keys, since
	 * null fails to parse, and text such as "12a"; a stored "12" stays even when the default
	 * differs. Non-numeric settings and keys without defaults, such as the column widths, are
	 * never touched. The result tells afterLoad whether to retry.
	 */
	private boolean restoreNumericDefaults() {
		Properties defaults = createProperties();
		boolean restored = false;
		for (String key : defaults.stringPropertyNames()) {
			// Skipping the version key means the stored version is never replaced by the running
			// one through this path.
			if (!key.equals(VERSION_KEY) && isInteger(defaults.getProperty(key))
					&& !isInteger(properties.getProperty(key))) {
				// Writes into the live map only; the file changes when the map is next saved.
				properties.put(key, defaults.getProperty(key));
				restored = true;
			}
		}
		return restored;
	}

	/**
	 * True when Integer.parseInt accepts the value: "-5" passes, while " 5", "5.0", "", null and
	 * out-of-range text such as "3000000000" all fail.
	 */
	private static boolean isInteger(String value) {
		try {
			Integer.parseInt(value);
			return true;
		} catch (NumberFormatException exception) {
			return false;
		}
	}

	/**
	 * Copies each field back into the map as text, mirroring afterLoad. Properties extends
	 * Hashtable and rejects null values. The string fields put here without a check (version,
	 * language, serialPortName, ethernetIpAddress, panelUserSelected, the table strings,
	 * projectsPath, lookAndFeel and the panel flags) must therefore be non-null. lastProject and
	 * the list fields are skipped when null, which leaves their earlier map entries in place.
	 */
	@Override
	protected void beforeSave() {
		properties.put(VERSION_KEY, version);
		properties.put(LANGUAGE_KEY, language);
		// A null lastProject writes nothing, so any value already in the map stays.
		if (lastProject != null) {
			properties.put(LAST_PROJECT_KEY, lastProject);
		}
		properties.put(TRANSMISSION_DELAY_KEY, Integer.toString(transmissionDelay));
		properties.put(RESPONSE_DELAY_KEY, Integer.toString(responseDelay));
		properties.put(TIMEOUT_KEY, Integer.toString(timeout));

		properties.put(USB_TRANSMISSION_DELAY_KEY, Integer.toString(usbTransmissionDelay));
		properties.put(USB_RESPONSE_DELAY_KEY, Integer.toString(usbResponseDelay));
		properties.put(USB_TIMEOUT_KEY, Integer.toString(usbTimeout));

		properties.put(SERIAL_TRANSMISSION_DELAY_KEY, Integer.toString(serialTransmissionDelay));
		properties.put(SERIAL_RESPONSE_DELAY_KEY, Integer.toString(serialResponseDelay));
		properties.put(SERIAL_TIMEOUT_KEY, Integer.toString(serialTimeout));

		properties.put(BLUETOOTH_TRANSMISSION_DELAY_KEY, Integer.toString(bluetoothTransmissionDelay));
		properties.put(BLUETOOTH_RESPONSE_DELAY_KEY, Integer.toString(bluetoothResponseDelay));
		properties.put(BLUETOOTH_TIMEOUT_KEY, Integer.toString(bluetoothTimeout));
		
		properties.put(ETHERNET_TRANSMISSION_DELAY_KEY, Integer.toString(ethernetTransmissionDelay));
		properties.put(ETHERNET_RESPONSE_DELAY_KEY, Integer.toString(ethernetResponseDelay));
		properties.put(ETHERNET_TIMEOUT_KEY, Integer.toString(ethernetTimeout));

		properties.put(DEVICE_TYPE_KEY, Integer.toString(deviceType));
		properties.put(SERIAL_PORT_NAME_KEY, serialPortName);
		properties.put(BAUD_RATE_KEY, Integer.toString(baudRate));
		properties.put(DATA_BITS_KEY, Integer.toString(dataBits));
		properties.put(STOP_BITS_KEY, Integer.toString(stopBits));
		properties.put(PARITY_KEY, Integer.toString(parity));
		
		properties.put(ETHERNET_IP_ADDRESS_KEY, ethernetIpAddress);
		properties.put(ETHERNET_PORT_KEY, Integer.toString(ethernetPort));
		properties.put(ETHERNET_UNIT_ID_KEY, Integer.toString(ethernetUnitId));

		// Joins the tokens with ";", so {"9600","8","2","0"} becomes "9600;8;2;0". When the field
		// is null or empty, the key keeps the text it was loaded with.
		if (panelUserSettings != null && panelUserSettings.length > 0) {
			StringBuilder builder = new StringBuilder(panelUserSettings[0]);

			for (int i = 1; i < panelUserSettings.length; i++) {
				builder.append(";");
				builder.append(panelUserSettings[i]);
			}

			properties.put(PANEL_USER_SETTINGS_KEY, builder.toString());
		}

		properties.put(PANEL_USER_SELECTED_KEY, panelUserSelected);

		properties.put(SKIP_DRIVE_ID_CHECK_KEY, Boolean.toString(skipDriveIdCheck));

		properties.put(MONITOR_KEYPAD_X_KEY, Integer.toString(monitorKeypadX));
		properties.put(MONITOR_KEYPAD_Y_KEY, Integer.toString(monitorKeypadY));

		properties.put(MONITOR_STATUS_X_KEY, Integer.toString(monitorStatusX));
		properties.put(MONITOR_STATUS_Y_KEY, Integer.toString(monitorStatusY));

		properties.put(MONITOR_SPEED_REFERENCE_X_KEY, Integer.toString(monitorSpeedReferenceX));
		properties.put(MONITOR_SPEED_REFERENCE_Y_KEY, Integer.toString(monitorSpeedReferenceY));

		properties.put(MONITOR_PARAMETER_X_KEY, Integer.toString(monitorParameterX));
		properties.put(MONITOR_PARAMETER_Y_KEY, Integer.toString(monitorParameterY));
		properties.put(MONITOR_PARAMETER_WIDTH_KEY, Integer.toString(monitorParameterWidth));
		properties.put(MONITOR_PARAMETER_HEIGHT_KEY, Integer.toString(monitorParameterHeight));
		properties.put(PARAMETER_DIVIDER_LOCATION_KEY, Integer.toString(monitorParameterDividerLocation));
		properties.put(PARAMETER_TABLE_C0_KEY, monitorParameterTableC0);
		properties.put(PARAMETER_TABLE_C1_KEY, monitorParameterTableC1);

		// The same join for integers turns {120, 80} into "120;80". A null array leaves the old
		// text, so a list that failed to parse stays in the map unchanged.
		if (monitorParameterWidthsWif != null && monitorParameterWidthsWif.length > 0) {
			StringBuilder builder = new StringBuilder(Integer.toString(monitorParameterWidthsWif[0]));

			for (int i = 1; i < monitorParameterWidthsWif.length; i++) {
				builder.append(";");
				builder.append(monitorParameterWidthsWif[i]);
			}

			properties.put(PARAMETER_WIDTHS_WIF_KEY, builder.toString());
		}

		if (monitorParameterWidthsWof != null && monitorParameterWidthsWof.length > 0) {
			StringBuilder builder = new StringBuilder(Integer.toString(monitorParameterWidthsWof[0]));

			for (int i = 1; i < monitorParameterWidthsWof.length; i++) {
				builder.append(";");
				builder.append(monitorParameterWidthsWof[i]);
			}

			properties.put(PARAMETER_WIDTHS_WOF_KEY, builder.toString());
		}

		properties.put(TREND_X_KEY, Integer.toString(trendX));
		properties.put(TREND_Y_KEY, Integer.toString(trendY));
		properties.put(TREND_WIDTH_KEY, Integer.toString(trendWidth));
		properties.put(TREND_HEIGHT_KEY, Integer.toString(trendHeight));
		properties.put(TREND_DIVIDER_LOCATION_KEY, Integer.toString(trendDividerLocation));

		if (trendColumnWidths != null && trendColumnWidths.length > 0) {
			StringBuilder builder = new StringBuilder(Integer.toString(trendColumnWidths[0]));

			for (int i = 1; i < trendColumnWidths.length; i++) {
				builder.append(";");
				builder.append(trendColumnWidths[i]);
			}

			properties.put(TREND_COLUMN_WIDTHS_KEY, builder.toString());
		}
		
		properties.put(MAIN_X_KEY, Integer.toString(mainX));
		properties.put(MAIN_Y_KEY, Integer.toString(mainY));
		properties.put(MAIN_WIDTH_KEY, Integer.toString(mainWidth));
		properties.put(MAIN_HEIGHT_KEY, Integer.toString(mainHeight));
		properties.put(MAIN_STATE_KEY, Integer.toString(mainState));
		properties.put(MAIN_DIVIDER_LOCATION_KEY, Integer.toString(mainDividerLocation));

		properties.put(TRACE_X_KEY, Integer.toString(traceX));
		properties.put(TRACE_Y_KEY, Integer.toString(traceY));
		properties.put(TRACE_WIDTH_KEY, Integer.toString(traceWidth));
		properties.put(TRACE_HEIGHT_KEY, Integer.toString(traceHeight));
		properties.put(TRACE_DIVIDER_LOCATION_KEY, Integer.toString(traceDividerLocation));

		if (traceColumnWidths != null && traceColumnWidths.length > 0) {
			StringBuilder builder = new StringBuilder(Integer.toString(traceColumnWidths[0]));

			for (int i = 1; i < traceColumnWidths.length; i++) {
				builder.append(";");
				builder.append(traceColumnWidths[i]);
			}

			properties.put(TRACE_COLUMN_WIDTHS_KEY, builder.toString());
		}

		properties.put(DRIVE_IDENTIFICATION_X_KEY, Integer.toString(driveIdentificationX));
		properties.put(DRIVE_IDENTIFICATION_Y_KEY, Integer.toString(driveIdentificationY));

		properties.put(COMMUNICATION_X_KEY, Integer.toString(communicationX));
		properties.put(COMMUNICATION_Y_KEY, Integer.toString(communicationY));
		
		properties.put(PROJECT_INFO_X_KEY, Integer.toString(projectInfoX));
		properties.put(PROJECT_INFO_Y_KEY, Integer.toString(projectInfoY));
		
		properties.put(ABOUT_X_KEY, Integer.toString(aboutX));
		properties.put(ABOUT_Y_KEY, Integer.toString(aboutY));

		properties.put(OPTIONS_X_KEY, Integer.toString(optionsX));
		properties.put(OPTIONS_Y_KEY, Integer.toString(optionsY));
		
		properties.put(CHANGE_VOLTAGE_X_KEY, Integer.toString(changeVoltageX));
		properties.put(CHANGE_VOLTAGE_Y_KEY, Integer.toString(changeVoltageY));

		properties.put(PROJECTS_PATH_KEY, projectsPath);
		
		// Indexes exactly four entries, which normalizeDatabaseLanguages guarantees after
		// afterLoad and setDatabaseLanguages; the result looks like "en_US;es_ES;pt_BR;de".
		properties.put(DATABASE_LANGUAGES_KEY, 
				databaseLanguages[0] + ";" + databaseLanguages[1] + ";" + databaseLanguages[2] + ";" + databaseLanguages[3]);
		
		// Written as the exact text "true" or "false", the form afterLoad tests against.
		properties.put(DRIVE_ID_AUTOMATIC_KEY, driveIdAutomatic ? "true" : "false");

		properties.put(LOOK_AND_FEEL_KEY, lookAndFeel);
		
		properties.put(OPTIONS_PRINT_KEY, Integer.toString(optionsPrint));
		
		properties.put(MAINFRAME_WEBSITE_KEY, mainframeWebsite);
		properties.put(MAINFRAME_HELP_KEY, mainframeHelp);
		properties.put(MAINFRAME_PROJECT_KEY, mainframeProject);
		properties.put(MAINFRAME_COMMUNICATION_KEY, mainframeCommunication);
		properties.put(MAINFRAME_APPEARANCE_KEY, mainframeAppearance);
	}

	/**
	 * Lists only the communication and monitor-window values; the other window geometry, the lists
	 * and the interface choices are left out.
	 */
	@Override
	public String toString() {
		return "[VERSION=" + version + ",LANGUAGE=" + language + ",LAST PROJECT=" + lastProject
				+ ",TRANSMISSION DELAY=" + transmissionDelay + ",RESPONSE DELAY=" + responseDelay + ",TIMEOUT="
				+ timeout + ",DEVICE TYPE=" + deviceType + ",SERIAL PORT=" + serialPortName + ",BAUD RATE=" + baudRate
				+ ",DATA BITS=" + dataBits + ",STOP BITS=" + stopBits + ",PARITY=" + parity 
				+ ",SKIP DRIVE ID CHECK=" + skipDriveIdCheck + ",MONITOR USING KEYPAD X="
				+ monitorKeypadX + ",MONITOR USING KEYPAD Y=" + monitorKeypadY + ",MONITOR STATUS X=" + monitorStatusX
				+ ",MONITOR STATUS Y=" + monitorStatusY + ",MONITOR SPEED REFERENCE X=" + monitorSpeedReferenceX
				+ ",MONITOR SPEED REFERENCE Y=" + monitorSpeedReferenceY + ",MONITOR PARAMETER X=" + monitorParameterX
				+ ",MONITOR PARAMETER Y=" + monitorParameterY + ",MONITOR PARAMETER WIDTH=" + monitorParameterWidth
				+ ",MONITOR PARAMETER HEIGHT=" + monitorParameterHeight + "]";
	}

	public String getLanguage() {
		return language;
	}

	/**
	 * Like most setters here, it stores the value and saves at once, so each call goes through
	 * saveFile. Changing several values this way means one save per call.
	 */
	public void setLanguage(String language) {
		this.language = language;
		saveFile();
	}

	public String getLastProject() {
		return lastProject;
	}

	public void setLastProject(String lastProject) {
		this.lastProject = lastProject;
		saveFile();
	}
	
	public void setTransmissionDelay(int transmissionDelay) {
		this.transmissionDelay = transmissionDelay;
		saveFile();
	}

	public int getTransmissionDelay() {
		return transmissionDelay;
	}

	public void setUsbTransmissionDelay(int usbTransmissionDelay) {
		this.usbTransmissionDelay = usbTransmissionDelay;
		saveFile();
	}

	public int getUsbTransmissionDelay() {
		return usbTransmissionDelay;
	}

	public void setSerialTransmissionDelay(int serialTransmissionDelay) {
		this.serialTransmissionDelay = serialTransmissionDelay;
		saveFile();
	}

	public int getSerialTransmissionDelay() {
		return serialTransmissionDelay;
	}

	public void setBluetoothTransmissionDelay(int bluetoothTransmissionDelay) {
		this.bluetoothTransmissionDelay = bluetoothTransmissionDelay;
		saveFile();
	}

	public int getBluetoothTransmissionDelay() {
		return bluetoothTransmissionDelay;
	}

	public void setEthernetTransmissionDelay(int ethernetTransmissionDelay) {
		this.ethernetTransmissionDelay = ethernetTransmissionDelay;
		saveFile();
	}

	public int getEthernetTransmissionDelay() {
		return ethernetTransmissionDelay;
	}

	public void setResponseDelay(int responseDelay) {
		this.responseDelay = responseDelay;
		saveFile();
	}

	public int getResponseDelay() {
		return responseDelay;
	}

	public void setUsbResponseDelay(int usbResponseDelay) {
		this.usbResponseDelay = usbResponseDelay;
		saveFile();
	}

	public int getUsbResponseDelay() {
		return usbResponseDelay;
	}

	public void setSerialResponseDelay(int serialResponseDelay) {
		this.serialResponseDelay = serialResponseDelay;
		saveFile();
	}

	public int getSerialResponseDelay() {
		return serialResponseDelay;
	}

	public void setBluetoothResponseDelay(int bluetoothResponseDelay) {
		this.bluetoothResponseDelay = bluetoothResponseDelay;
		saveFile();
	}

	public int getBluetoothResponseDelay() {
		return bluetoothResponseDelay;
	}

	public void setEthernetResponseDelay(int ethernetResponseDelay) {
		this.ethernetResponseDelay = ethernetResponseDelay;
		saveFile();
	}
	
	public int getEthernetResponseDelay() {
		return ethernetResponseDelay;
	}

	public void setTimeout(int timeout) {
		this.timeout = timeout;
		saveFile();
	}

	public int getTimeout() {
		return timeout;
	}

	public void setUsbTimeout(int usbTimeout) {
		this.usbTimeout = usbTimeout;
		saveFile();
	}

	public int getUsbTimeout() {
		return usbTimeout;
	}

	public void setSerialTimeout(int serialTimeout) {
		this.serialTimeout = serialTimeout;
		saveFile();
	}

	public int getSerialTimeout() {
		return serialTimeout;
	}

	public void setBluetoothTimeout(int bluetoothTimeout) {
		this.bluetoothTimeout = bluetoothTimeout;
		saveFile();
	}

	public int getBluetoothTimeout() {
		return bluetoothTimeout;
	}

	public void setEthernetTimeout(int ethernetTimeout) {
		this.ethernetTimeout = ethernetTimeout;
		saveFile();
	}
	
	public int getEthernetTimeout() {
		return ethernetTimeout;
	}

	public int getDeviceType() {
		return deviceType;
	}

	public void setDeviceType(int deviceType) {
		this.deviceType = deviceType;
		saveFile();
	}

	public String getSerialPortName() {
		return serialPortName;
	}

	public void setSerialPortName(String serialPortName) {
		this.serialPortName = serialPortName;
		saveFile();
	}

	public int getBaudRate() {
		return baudRate;
	}

	public void setBaudRate(int baudRate) {
		this.baudRate = baudRate;
		saveFile();
	}
	
	public int getDataBits() {
		return dataBits;
	}

	public void setDataBits(int dataBits) {
		this.dataBits = dataBits;
		saveFile();
	}
	
	public int getStopBits() {
		return stopBits;
	}

	public void setStopBits(int stopBits) {
		this.stopBits = stopBits;
		saveFile();
	}
	
	/**
	 * A null array, or one with fewer than four entries, is ignored and the earlier
	 * panelUserSettings kept. panelUserSelected is still replaced and the file saved either way. A
	 * kept array is stored by reference rather than copied, so later changes by the caller show up
	 * here and in the next save.
	 */
	public void setPanelUser(String[] panelUserSettings, String panelUserSelected) {
		if (panelUserSettings != null && panelUserSettings.length >= 4) {
			this.panelUserSettings = panelUserSettings;
		}

		this.panelUserSelected = panelUserSelected;
		saveFile();
	}

	/**
	 * Returns the stored array itself, or null when the loaded list had fewer than four tokens.
	 */
	public String[] getPanelUserSettings() {
		return panelUserSettings;
	}

	public String getPanelUserSelected() {
		return panelUserSelected;
	}

	public int getParity() {
		return parity;
	}
	
	public void setParity(int parity) {
		this.parity = parity;
		saveFile();
	}
	
	public String getEthernetIpAddress() {
		return ethernetIpAddress;
	}
	
	public void setEthernetIpAddress(String ethernetIpAddress) {
		this.ethernetIpAddress = ethernetIpAddress;
		saveFile();
	}
	
	public int getEthernetPort() {
		return ethernetPort;
	}
	
	public void setEthernetPort(int ethernetPort) {
		this.ethernetPort = ethernetPort;
		saveFile();
	}
	
	public int getEthernetUnitId() {
		return ethernetUnitId;
	}
	
	public void setEthernetUnitId(int ethernetUnitId) {
		this.ethernetUnitId = ethernetUnitId;
		saveFile();
	}
	
	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
		saveFile();
	}

	/**
	 * Inverts the stored skip flag, so true means the check should run.
	 */
	public boolean isDriveIdCheckEnabled() {
		return !skipDriveIdCheck;
	}

	/**
	 * Does not call saveFile; the value reaches the map at the next beforeSave and the file at the
	 * next save.
	 */
	public void setSkipDriveIdCheck(boolean skipDriveIdCheck) {
		this.skipDriveIdCheck = skipDriveIdCheck;
	}

	public int getMonitorKeypadX() {
		return monitorKeypadX;
	}

	public void setMonitorKeypadX(int monitorKeypadX) {
		this.monitorKeypadX = monitorKeypadX;
		saveFile();
	}

	public int getMonitorKeypadY() {
		return monitorKeypadY;
	}

	public void setMonitorKeypadY(int monitorKeypadY) {
		this.monitorKeypadY = monitorKeypadY;
		saveFile();
	}

	public int getMonitorStatusX() {
		return monitorStatusX;
	}

	public void setMonitorStatusX(int monitorStatusX) {
		this.monitorStatusX = monitorStatusX;
		saveFile();
	}

	public int getMonitorStatusY() {
		return monitorStatusY;
	}

	public void setMonitorStatusY(int monitorStatusY) {
		this.monitorStatusY = monitorStatusY;
		saveFile();
	}

	public int getMonitorSpeedReferenceX() {
		return monitorSpeedReferenceX;
	}

	public void setMonitorSpeedReferenceX(int monitorSpeedReferenceX) {
		this.monitorSpeedReferenceX = monitorSpeedReferenceX;
		saveFile();
	}

	public int getMonitorSpeedReferenceY() {
		return monitorSpeedReferenceY;
	}

	public void setMonitorSpeedReferenceY(int monitorSpeedReferenceY) {
		this.monitorSpeedReferenceY = monitorSpeedReferenceY;
		saveFile();
	}

	/**
	 * The parameter window's geometry has no single setters; setMonitorParameterBounds updates all
	 * of it together.
	 */
	public int getMonitorParameterX() {
		return monitorParameterX;
	}

	public int getMonitorParameterY() {
		return monitorParameterY;
	}

	public int getMonitorParameterWidth() {
		return monitorParameterWidth;
	}

	public int getMonitorParameterHeight() {
		return monitorParameterHeight;
	}

	/**
	 * Both width getters return the stored arrays directly, or null when no valid list was loaded
	 * or set.
	 */
	public int[] getMonitorParameterWidthsWif() {
		return monitorParameterWidthsWif;
	}

	public int[] getMonitorParameterWidthsWof() {
		return monitorParameterWidthsWof;
	}

	public int getMonitorParameterDividerLocation() {
		return monitorParameterDividerLocation;
	}

	public int getTrendX() {
		return trendX;
	}

	public int getTrendY() {
		return trendY;
	}

	public int getTrendWidth() {
		return trendWidth;
	}

	public int getTrendHeight() {
		return trendHeight;
	}

	public int getTrendDividerLocation() {
		return trendDividerLocation;
	}

	public int[] getTrendColumnWidths() {
		return trendColumnWidths;
	}

	public int getMainX() {
		return mainX;
	}

	public int getMainY() {
		return mainY;
	}

	public int getMainWidth() {
		return mainWidth;
	}

	public int getMainHeight() {
		return mainHeight;
	}

	public int getMainDividerLocation() {
		return mainDividerLocation;
	}

	public int getMainState() {
		return mainState;
	}

	public int getTraceX() {
		return traceX;
	}

	public int getTraceY() {
		return traceY;
	}

	public int getTraceWidth() {
		return traceWidth;
	}

	public int getTraceHeight() {
		return traceHeight;
	}

	public int getTraceDividerLocation() {
		return traceDividerLocation;
	}

	public int[] getTraceColumnWidths() {
		return traceColumnWidths;
	}

	public int getDriveIdentificationX() {
		return driveIdentificationX;
	}

	public int getDriveIdentificationY() {
		return driveIdentificationY;
	}

	public int getCommunicationX() {
		return communicationX;
	}

	public int getCommunicationY() {
		return communicationY;
	}
	
	public int getProjectInfoX() {
		return projectInfoX;
	}

	public int getProjectInfoY() {
		return projectInfoY;
	}

	public int getAuxiliaryX() {
		return auxiliaryX;
	}

	public int getAuxiliaryY() {
		return auxiliaryY;
	}

	public int getAboutX() {
		return aboutX;
	}

	public int getAboutY() {
		return aboutY;
	}
	
	public int getOptionsX() {
		return optionsX;
	}

	public int getOptionsY() {
		return optionsY;
	}
	
	public int getChangeVoltageX() {
		return changeVoltageX;
	}

	public int getChangeVoltageY() {
		return changeVoltageY;
	}
	
	public String getProjectsPath() {
		return projectsPath;
	}
	
	public String getMonitorParameterTableC0() {
		return monitorParameterTableC0;
	}
	
	public String getMonitorParameterTableC1() {
		return monitorParameterTableC1;
	}
	
	/**
	 * Does not save; the path reaches the map at the next beforeSave.
	 */
	public void setProjectsPath(String projectsPath) {
		this.projectsPath = projectsPath;
	}

	/**
	 * Neither table setter saves, and the value is stored without checking its form.
	 */
	public void setMonitorParameterTableC0(String color) {
		this.monitorParameterTableC0 = color;
	}
	
	public void setMonitorParameterTableC1(String color) {
		this.monitorParameterTableC1 = color;
	}
	
	/**
	 * Also used by buildDefaults, so a window reset brings this value back.
	 */
	public String defaultTableC0() {
		return "250;250;255";
	}
	
	public String defaultTableC1() {
		return "225;225;235";
	}
	
	public boolean isDriveIdAutomatic() {
		return driveIdAutomatic;
	}
	
	public void setDriveIdAutomatic(boolean driveIdAutomatic) {
		this.driveIdAutomatic = driveIdAutomatic;
		saveFile();
	}
	
	/**
	 * Records position, size and divider in one call with one save, instead of a save for each
	 * value.
	 */
	public void setMonitorParameterBounds(Rectangle bounds, int dividerLocation) {
		monitorParameterHeight = bounds.height;
		monitorParameterWidth = bounds.width;
		monitorParameterX = bounds.x;
		monitorParameterY = bounds.y;
		monitorParameterDividerLocation = dividerLocation;
		saveFile();
	}

	/**
	 * Stores both arrays by reference. A null array is accepted, and beforeSave then leaves the
	 * previously stored list in the map.
	 */
	public void setMonitorColumnWidths(int[] wif, int[] wof) {
		monitorParameterWidthsWif = wif;
		monitorParameterWidthsWof = wof;
		saveFile();
	}

	/**
	 * Updates the trend geometry, widths and divider with one save; the widths array is kept by
	 * reference.
	 */
	public void setTrendBounds(Rectangle bounds, int[] columnWidths, int dividerLocation) {
		trendHeight = bounds.height;
		trendWidth = bounds.width;
		trendX = bounds.x;
		trendY = bounds.y;
		trendColumnWidths = columnWidths;
		trendDividerLocation = dividerLocation;
		saveFile();
	}
	
	/**
	 * Does not save, unlike setMainBounds; the value is written at the next beforeSave.
	 */
	public void setMainDividerLocation(int dividerLocation) {
		mainDividerLocation = dividerLocation;
	}

	/**
	 * When state is 6, the stored position and size stay as they were and only the state changes.
	 * The last geometry recorded with any other state is therefore kept. For example,
	 * setMainBounds(r, 6) followed by a restart reads the older mainX to mainHeight together with
	 * mainState 6.
	 */
	public void setMainBounds(Rectangle bounds, int state) {
        if (state != 6) {
            mainHeight = bounds.height;
            mainWidth = bounds.width;
            mainX = bounds.x;
            mainY = bounds.y;
        }
		mainState = state;
		saveFile();
	}

	/**
	 * Mirrors setTrendBounds for the trace window: geometry, widths by reference, divider and one
	 * save.
	 */
	public void setTraceBounds(Rectangle bounds, int[] columnWidths, int dividerLocation) {
		traceHeight = bounds.height;
		traceWidth = bounds.width;
		traceX = bounds.x;
		traceY = bounds.y;
		traceColumnWidths = columnWidths;
		traceDividerLocation = dividerLocation;
		saveFile();
	}

	/**
	 * Each position setter copies the point's x and y and saves once. The point must not be null,
	 * because its fields are read directly.
	 */
	public void setDriveIdentificationPosition(Point position) {
		driveIdentificationX = position.x;
		driveIdentificationY = position.y;
		saveFile();
	}

	public void setCommunicationPosition(Point position) {
		communicationX = position.x;
		communicationY = position.y;
		saveFile();
	}
	
	public void setProjectInfoPosition(Point position) {
		projectInfoX = position.x;
		projectInfoY = position.y;
		saveFile();
	}

	public void setAuxiliaryPosition(Point position) {
		auxiliaryX = position.x;
		auxiliaryY = position.y;
		saveFile();
	}
	
	public void setOptionsPosition(Point position) {
		optionsX = position.x;
		optionsY = position.y;
		saveFile();
	}
	
	public void setAboutPosition(Point position) {
		aboutX = position.x;
		aboutY = position.y;
		saveFile();
	}
	
	public void setChangeVoltagePosition(Point position) {
		changeVoltageX = position.x;
		changeVoltageY = position.y;
		saveFile();
	}
	
	/**
	 * Puts every window position and size back to its default from buildDefaults; the other values
	 * stay. Like the setters that do not save, it leaves the file to saveFile.
	 */
	public void resetWindowPositions() {
		// Flushes the fields into the map first, because afterLoad re-reads every field. Without
		// it, values changed by setters that skip saveFile, such as setProjectsPath or
		// setMainDividerLocation, would be replaced by the older map text.
		beforeSave();
		// Overwrites only the keys buildDefaults writes, which include mainState and the two
		// parameter-table strings. Column widths and all non-window settings keep their values.
		buildDefaults(properties);
		// Re-parses the map so the fields pick up the new defaults.
		afterLoad();
	}

	public String[] getDatabaseLanguages() {
		return databaseLanguages;
	}

	/**
	 * Normalizes before saving, so an invalid array is swapped for the default four, while a valid
	 * one is kept by reference.
	 */
	public void setDatabaseLanguages(String[] databaseLanguages) {
		this.databaseLanguages = databaseLanguages;
		normalizeDatabaseLanguages();
		saveFile();
	}
	
	/**
	 * Accepts only exactly four entries, each one of en_US, pt_BR, es_ES or de. Order is free and
	 * repeats pass, so {"de","de","en_US","pt_BR"} stays. Anything else, such as the three-entry
	 * default {"en_US","es_ES","pt_BR"}, becomes {"en_US","es_ES","pt_BR","de"}. A reset builds a
	 * new array, so the caller's array is not modified.
	 */
	private void normalizeDatabaseLanguages() {
		boolean reset = databaseLanguages.length != 4;
		
		if (!reset) {
			for (int i = 0; i < databaseLanguages.length; i++) {
				if (!databaseLanguages[i].equals("en_US") && !databaseLanguages[i].equals("pt_BR") && !databaseLanguages[i].equals("es_ES") && !databaseLanguages[i].equals("de")) {
					reset = true;
					break;
				}
			}
		}
		
		if (reset) {
			databaseLanguages = new String[4];
			databaseLanguages[0] = "en_US";
			databaseLanguages[1] = "es_ES";
			databaseLanguages[2] = "pt_BR";
			databaseLanguages[3] = "de";
		}
	}
	
	public String defaultProjectsPath() {
		// Joins the JVM working directory from user.dir with the platform separator and
		// "Projects", so a working directory of /opt/app gives /opt/app/Projects.
		return System.getProperty("user.dir").concat(File.separator).concat("Projects");
	}

	public int getOptionsPrint() {
		return optionsPrint;
	}

	/**
	 * Does not save; the value reaches the map at the next beforeSave.
	 */
	public void setOptionsPrint(int optionsPrint) {
		this.optionsPrint = optionsPrint;
	}

	public String getLookAndFeel() {
		return lookAndFeel;
	}

	public void setLookAndFeel(String lookAndFeel) {
		this.lookAndFeel = lookAndFeel;
		saveFile();
	}

	public String getMainframeWebsite() {
		return mainframeWebsite;
	}

	/**
	 * Each panel-flag setter stores the given text as it is and saves; afterLoad later reads it
	 * back without conversion.
	 */
	public void setMainframeWebsite(String mainframeWebsite) {
		this.mainframeWebsite = mainframeWebsite;
		saveFile();
	}

	public String getMainframeHelp() {
		return mainframeHelp;
	}

	public void setMainframeHelp(String mainframeHelp) {
		this.mainframeHelp = mainframeHelp;
		saveFile();
	}

	public String getMainframeProject() {
		return mainframeProject;
	}

	public void setMainframeProject(String mainframeProject) {
		this.mainframeProject = mainframeProject;
		saveFile();
	}

	public String getMainframeCommunication() {
		return mainframeCommunication;
	}

	public void setMainframeCommunication(String mainframeCommunication) {
		this.mainframeCommunication = mainframeCommunication;
		saveFile();
	}

	public String getMainframeAppearance() {
		return mainframeAppearance;
	}

	public void setMainframeAppearance(String mainframeAppearance) {
		this.mainframeAppearance = mainframeAppearance;
		saveFile();
	}
}
