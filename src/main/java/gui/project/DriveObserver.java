/*
 * Communication setup panel that turns the user's choice of link into stored settings.
 * loadSettings fills the widgets from Application.getSettings(), and selectMode shows only the
 * sections the chosen interface needs and loads that interface's own delays. Most widget events
 * reach a handler through a small forwarder object and end in setModified, which enables Apply;
 * applySettings writes the widgets back and records the applied type in state. The loading flag is
 * shared by all these steps: while it is set, events raised by the code itself do not count as
 * edits, and each helper saves and restores it so that nested calls keep it set. Port lists from
 * the watcher and Bluetooth inquiry results arrive on other threads and are moved onto the Swing
 * event thread before they touch widgets.
 */
package gui.project;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.util.Observable;
import java.util.Observer;

import javax.bluetooth.BluetoothStateException;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.ListSelectionModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import app.bluetooth.BluetoothComm;
import app.settings.SdSettings;
import communications.serial.SerialComm;
import main.Application;

import resources.ResourceManager;

/**
 * Communication setup panel. The user chooses the interface (USB, serial RS485, Bluetooth or
 * Ethernet) and its settings; applySettings stores them in the settings that
 * Application.createModbusHelper reads. As an Observer the panel receives the serial port lists
 * that the port watcher sends whenever the ports of the machine change.
 */
@SuppressWarnings("serial")
public class DriveObserver extends JPanel implements Observer {

	/**
	 * Choices of the baud rate combo; applySettings parses the chosen text with Integer.parseInt,
	 * so every entry must be a plain decimal number, such as "9600" stored as 9600.
	 */
	private static final String[] BAUD_RATES = {
		"1200", "2400", "4800", "9600", "19200", "38400", "57600", "115200"
	};
	/**
	 * Data bit choices, also parsed as integers; a stored value outside this list leaves the combo
	 * on its previous choice, since a non-editable JComboBox ignores items it does not hold.
	 */
	private static final String[] DATA_BITS = { "7", "8" };
	/**
	 * Stop bit choices, handled like the data bits.
	 */
	private static final String[] STOP_BITS = { "1", "2" };

	/**
	 * Device type of the selected interface: Application.TYPE_USB, TYPE_SERIAL, TYPE_BLUETOOTH or
	 * TYPE_ETHERNET.
	 */
	private int mode;

	/**
	 * Device type stored by the last Apply; 0 until Apply is pressed and again after reset.
	 */
	private int state = 0;

	/**
	 * Set while the widgets are filled from the settings, so that the events this fires are not
	 * taken as user changes.
	 */
	private boolean loading = false;

	/**
	 * Optional; while it is null, Apply only stores the settings.
	 */
	private ActionListener applyListener;

	/**
	 * The application's Bluetooth link, taken by the first device search.
	 */
	private BluetoothComm bluetooth;

	//GUI variables
	private ButtonGroup interfaceGroup;
	private JPanel interfacePanel;
	private JRadioButton usbRadio;
	private JRadioButton serialRadio;
	private JRadioButton bluetoothRadio;
	private JRadioButton ethernetRadio;
	private JLabel usbIconLabel;
	private JLabel serialIconLabel;
	private JLabel bluetoothIconLabel;
	private JLabel ethernetIconLabel;
	private JPanel serialPanel;
	private JLabel driveLabel;
	/**
	 * Drive models; index 0 is the user setting whose serial values can be edited, and any higher
	 * index selects a preset that locks them.
	 */
	private JComboBox driveCombo;
	private JLabel portLabel;
	private JComboBox portCombo;
	/**
	 * Shows the chosen port or, in red, that there is none; a click on it rescans the ports.
	 */
	private JLabel portStatusLabel;
	private JLabel baudRateLabel;
	private JComboBox baudRateCombo;
	private JLabel dataBitsLabel;
	private JComboBox dataBitsCombo;
	private JLabel stopBitsLabel;
	private JComboBox stopBitsCombo;
	private JLabel parityLabel;
	private JComboBox parityCombo;
	private JPanel bluetoothPanel;
	private JButton searchButton;
	private JList deviceList;
	/**
	 * Names of the Bluetooth devices found by the last inquiry; cleared at the start of each
	 * search.
	 */
	private DefaultListModel deviceListModel;
	private JScrollPane deviceScrollPane;
	private JLabel bluetoothStatusLabel;
	private JPanel ethernetPanel;
	private JLabel ipAddressLabel;
	private JFormattedTextField ipAddressField;
	private JLabel tcpPortLabel;
	private JSpinner tcpPortSpinner;
	private JLabel unitIdLabel;
	private JSpinner unitIdSpinner;
	private JPanel delayPanel;
	private JLabel transmissionDelayLabel;
	private JSpinner transmissionDelaySpinner;
	private JLabel responseDelayLabel;
	private JSpinner responseDelaySpinner;
	private JLabel timeoutLabel;
	private JSpinner timeoutSpinner;
	private JPanel applyPanel;
	/**
	 * Enabled by setModified on user changes and disabled after Apply and after each load, so it
	 * shows that something changed since the last load or Apply.
	 */
	private JButton applyButton;

	/**
	 * Construtor.
	 */
	public DriveObserver() {
		// The widgets must exist before loadSettings fills them; the panel is not in a window yet,
		// so the pack in selectMode is skipped.
		initComponents();
		loadSettings();
	}

	/**
	 * The listener is told after Apply has stored the settings.
	 */
	public void setApplyListener(ActionListener listener) {
		// Only one listener is kept; a new call replaces the previous one, and null turns the
		// notice off.
		applyListener = listener;
	}

	/**
	 * Returns the device type of the interface selected in the panel.
	 */
	public int getSelectedMode() {
		// Set only by selectMode, so after construction it holds one of the four types, an unknown
		// stored type having become serial.
		return mode;
	}

	/**
	 * Returns the device type stored by the last Apply, or 0 when nothing was applied since the
	 * panel was built or reset.
	 */
	public int getState() {
		return state;
	}

	/**
	 * Clears the applied state and shows the stored settings again.
	 */
	public void reset() {
		// Cleared before loadSettings, so edits that were never applied are dropped and getState
		// reports nothing applied.
		state = 0;
		loadSettings();
	}

	/**
	 * Stores the interface and its settings as shown in the panel.
	 */
	public void applySettings() {
		SdSettings settings = Application.getSettings();
		// The spinner values are read once and written both to the slot of the selected interface
		// and to the common delay settings below.
		int transmissionDelay = ((Number) transmissionDelaySpinner.getValue()).intValue();
		int responseDelay = ((Number) responseDelaySpinner.getValue()).intValue();
		int timeout = ((Number) timeoutSpinner.getValue()).intValue();

		// The delays are kept per interface; the common values are those the helpers use.
		switch (mode) {
		case Application.TYPE_USB:
			settings.setUsbTransmissionDelay(transmissionDelay);
			settings.setUsbResponseDelay(responseDelay);
			settings.setUsbTimeout(timeout);
			break;
		case Application.TYPE_SERIAL:
			settings.setSerialTransmissionDelay(transmissionDelay);
			settings.setSerialResponseDelay(responseDelay);
			settings.setSerialTimeout(timeout);
			break;
		// Without a prior search, the link already in Application is left as it is.
		case Application.TYPE_BLUETOOTH:
			// The link of the devices found serves the Bluetooth helper.
			if (bluetooth != null) {
				Application.bluetoothComm = bluetooth;
			}
			settings.setBluetoothTransmissionDelay(transmissionDelay);
			settings.setBluetoothResponseDelay(responseDelay);
			settings.setBluetoothTimeout(timeout);
			break;
		case Application.TYPE_ETHERNET:
			settings.setEthernetTransmissionDelay(transmissionDelay);
			settings.setEthernetResponseDelay(responseDelay);
			settings.setEthernetTimeout(timeout);
			break;
		default:
			break;
		}
		// Written for every interface, after the per-interface copy, so the common values always
		// match the mode being applied.
		settings.setTransmissionDelay(transmissionDelay);
		settings.setResponseDelay(responseDelay);
		settings.setTimeout(timeout);

		// With no port on the machine the stored port name is kept.
		if (portCombo.getSelectedItem() != null) {
			settings.setSerialPortName(portCombo.getSelectedItem().toString());
		}
		// The serial frame is stored whatever the interface; for example 9600 baud, 8 data bits, 1
		// stop bit and odd parity store 9600, 8, 1 and 1.
		String baudRate = (String) baudRateCombo.getSelectedItem();
		String dataBits = (String) dataBitsCombo.getSelectedItem();
		String stopBits = (String) stopBitsCombo.getSelectedItem();
		// The combo order matches the parity codes, so the index is stored as the code itself.
		int parity = parityCombo.getSelectedIndex();
		settings.setBaudRate(Integer.parseInt(baudRate));
		settings.setDataBits(Integer.parseInt(dataBits));
		settings.setStopBits(Integer.parseInt(stopBits));
		settings.setParity(parity);
		// Index 0 is the user setting: its values are kept apart from the drive presets.
		if (driveCombo.getSelectedIndex() <= 0) {
			// For example 19200 baud, 8, 1 and even parity store {"19200", "8", "1", "2"} with an
			// empty model name; showDriveSettings reads this array back when index 0 is chosen
			// again.
			settings.setPanelUser(new String[] { baudRate, dataBits, stopBits, Integer.toString(parity) }, "");
		} else {
			// A preset stores only its model name; loadSettings finds it again by matching this
			// name against the combo entries.
			settings.setPanelUser(null, (String) driveCombo.getSelectedItem());
		}

		// The Ethernet values are also stored whatever the interface; the address loses its
		// surrounding spaces.
		settings.setEthernetIpAddress(ipAddressField.getText().trim());
		settings.setEthernetPort(((Number) tcpPortSpinner.getValue()).intValue());
		settings.setEthernetUnitId(((Number) unitIdSpinner.getValue()).intValue());

		// The applied type is kept both in the settings and in state, and Apply stays disabled
		// until the next user change.
		settings.setDeviceType(mode);
		state = mode;
		applyButton.setEnabled(false);
	}

	/**
	 * Fills every widget from the stored settings.
	 */
	private void loadSettings() {
		SdSettings settings = Application.getSettings();
		// Set before any widget changes, so the action, change and property events they raise do
		// not enable Apply; the finally block clears it even if a step throws.
		loading = true;
		try {
			// Ports are read again here, and the stored port name stays selected when the machine
			// still has it.
			updatePorts(SerialComm.getPorts(), settings.getSerialPortName());

			String selected = settings.getPanelUserSelected();
			// Index 0 is the fallback; the loop looks for the stored model name from index 1, so
			// an unknown name keeps the user setting and, with duplicate names, the last match
			// wins.
			driveCombo.setSelectedIndex(0);
			for (int i = 1; i < driveCombo.getItemCount(); i++) {
				if (driveCombo.getItemAt(i).equals(selected)) {
					driveCombo.setSelectedIndex(i);
				}
			}
			// Set after the drive choice: with loading set, sixthActionPerformed did not apply the
			// preset, so the stored values are what appears.
			baudRateCombo.setSelectedItem(Integer.toString(settings.getBaudRate()));
			dataBitsCombo.setSelectedItem(Integer.toString(settings.getDataBits()));
			stopBitsCombo.setSelectedItem(Integer.toString(settings.getStopBits()));
			parityCombo.setSelectedIndex(parityIndex(settings.getParity()));
			// Only the user setting leaves the frame combos editable.
			setSerialEditable(driveCombo.getSelectedIndex() <= 0);

			// Setting the value fires the "value" property event, which loading keeps from
			// enabling Apply.
			ipAddressField.setValue(settings.getEthernetIpAddress());
			tcpPortSpinner.setValue(settings.getEthernetPort());
			unitIdSpinner.setValue(settings.getEthernetUnitId());

			// The interface is chosen last; this also loads that interface's stored delays into
			// the spinners.
			selectMode(settings.getDeviceType());
		} finally {
			loading = false;
		}
		// Cleared after loading in case a change made before reset had enabled it.
		applyButton.setEnabled(false);
	}

	/**
	 * Parity codes are 0 none, 1 odd and 2 even, the order of the parity combo.
	 */
	private int parityIndex(int parity) {
		// For example a stored code of 2 selects Even, while 5 or -1 falls back to 0, None, so
		// setSelectedIndex never gets an index outside the combo.
		return (parity >= 0 && parity <= 2) ? parity : 0;
	}

	/**
	 * Shows the settings of the given interface and loads its stored delays.
	 */
	private void selectMode(int deviceType) {
		SdSettings settings = Application.getSettings();
		// The previous flag is restored at the end rather than cleared, so a call from
		// loadSettings leaves loading set for the steps after it.
		boolean wasLoading = loading;
		loading = true;
		switch (deviceType) {
		// Each case shows the delays stored for its interface, so switching interface shows that
		// interface's values, not the ones being edited.
		case Application.TYPE_USB:
			usbRadio.setSelected(true);
			setDelays(settings.getUsbTransmissionDelay(), settings.getUsbResponseDelay(), settings.getUsbTimeout());
			break;
		case Application.TYPE_BLUETOOTH:
			bluetoothRadio.setSelected(true);
			setDelays(settings.getBluetoothTransmissionDelay(), settings.getBluetoothResponseDelay(), settings.getBluetoothTimeout());
			break;
		case Application.TYPE_ETHERNET:
			ethernetRadio.setSelected(true);
			setDelays(settings.getEthernetTransmissionDelay(), settings.getEthernetResponseDelay(), settings.getEthernetTimeout());
			break;
		default:
			// Unknown types are shown as serial, the helper Application falls back to.
			deviceType = Application.TYPE_SERIAL;
			serialRadio.setSelected(true);
			setDelays(settings.getSerialTransmissionDelay(), settings.getSerialResponseDelay(), settings.getSerialTimeout());
			break;
		}
		// mode is assigned only here, after unknown types became serial.
		mode = deviceType;
		// Bluetooth goes through a serial port, so it shows the serial settings as well.
		serialPanel.setVisible(mode == Application.TYPE_SERIAL || mode == Application.TYPE_BLUETOOTH);
		bluetoothPanel.setVisible(mode == Application.TYPE_BLUETOOTH);
		ethernetPanel.setVisible(mode == Application.TYPE_ETHERNET);
		loading = wasLoading;
		// The dialog takes the size of the settings now shown.
		Window window = SwingUtilities.getWindowAncestor(this);
		// Null while the panel is not yet in a window, as during construction.
		if (window != null) {
			window.pack();
		}
	}

	private void setDelays(int transmissionDelay, int responseDelay, int timeout) {
		// The spinner change events this fires enable Apply only when no load is running;
		// chooseMode marks the change itself.
		transmissionDelaySpinner.setValue(transmissionDelay);
		responseDelaySpinner.setValue(responseDelay);
		timeoutSpinner.setValue(timeout);
	}

	/**
	 * Refills the port list, keeping the port given if it is still there.
	 */
	private void updatePorts(String[] ports, Object selected) {
		// Saving and restoring the flag lets both loadSettings and the watcher task call this.
		boolean wasLoading = loading;
		loading = true;
		portCombo.setModel(new DefaultComboBoxModel(ports));
		if (ports.length > 0) {
			// Index 0 is selected first, so a port name missing from the new list leaves the first
			// port chosen; setSelectedItem on a non-editable combo ignores names it does not hold.
			portCombo.setSelectedIndex(0);
			portCombo.setSelectedItem(selected);
		}
		// Like the communication band, a missing port is shown in red.
		if (ports.length == 0) {
			portStatusLabel.setForeground(Color.RED);
			portStatusLabel.setText(ResourceManager.getMessage("idNoSerialPortAvailable"));
		} else {
			// Back to the normal label color, taken from portLabel, once ports exist.
			portStatusLabel.setForeground(portLabel.getForeground());
			portStatusLabel.setText(ResourceManager.getMessage("idSerialPort") + " = " + portCombo.getSelectedItem());
		}
		loading = wasLoading;
	}

	/**
	 * A drive model fixes the serial settings; the user setting lets them be edited.
	 */
	private void showDriveSettings(int index) {
		boolean wasLoading = loading;
		loading = true;
		// Index 0, or -1 when nothing is selected, is the user setting.
		if (index <= 0) {
			String[] user = Application.getSettings().getPanelUserSettings();
			// With no stored user values the combos keep what they show, but they are unlocked.
			if (user != null) {
				baudRateCombo.setSelectedItem(user[0]);
				dataBitsCombo.setSelectedItem(user[1]);
				stopBitsCombo.setSelectedItem(user[2]);
				// The parity is kept as text in the array; text that does not parse selects None.
				try {
					parityCombo.setSelectedIndex(parityIndex(Integer.parseInt(user[3])));
				} catch (NumberFormatException e) {
					parityCombo.setSelectedIndex(0);
				}
			}
			setSerialEditable(true);
		} else {
			// Baud rate, data bits, stop bits and the parity text, in that order.
			String[] preset = ResourceManager.getPortSettings(index);
			// A preset with fewer than four values leaves the combos as they are but still locks
			// them.
			if (preset.length >= 4) {
				baudRateCombo.setSelectedItem(preset[0]);
				dataBitsCombo.setSelectedItem(preset[1]);
				stopBitsCombo.setSelectedItem(preset[2]);
				// The parity is matched by its text, so it must equal one of the three parity
				// strings in the combo.
				parityCombo.setSelectedItem(preset[3]);
			}
			setSerialEditable(false);
		}
		loading = wasLoading;
	}

	private void setSerialEditable(boolean editable) {
		baudRateCombo.setEnabled(editable);
		dataBitsCombo.setEnabled(editable);
		stopBitsCombo.setEnabled(editable);
		parityCombo.setEnabled(editable);
	}

	private void setModified() {
		// Every user-change path goes through here; events raised while loading leave Apply as it
		// is.
		if (!loading) {
			applyButton.setEnabled(true);
		}
	}

	private void chooseMode(int deviceType) {
		// Mode first, then the mark: selectMode runs with loading set, so the delays it loads do
		// not count, while the choice itself does.
		selectMode(deviceType);
		setModified();
	}

	/**
	 * Starts a Bluetooth inquiry; the device list is filled when it completes.
	 */
	private void searchDevices() {
		// The link and its two listeners are set up on the first search only; later searches reuse
		// them.
		if (bluetooth == null) {
			// The search makes its own link, unless a Bluetooth link is in use already.
			bluetooth = Application.bluetoothComm instanceof BluetoothComm
					? (BluetoothComm) Application.bluetoothComm : new BluetoothComm();
			bluetooth.addDeviceInquiryListener(new FirstPropertyForwarder(this));
			bluetooth.addServiceInquiryListener(new SecondPropertyForwarder(this));
		}
		deviceListModel.clear();
		try {
			// On success the button stays disabled until showDevices enables it when the inquiry
			// completes; on failure or a state exception it stays usable and only the message
			// changes.
			if (bluetooth.startInquiry()) {
				searchButton.setEnabled(false);
				bluetoothStatusLabel.setText(ResourceManager.getMessage("idSearching"));
			} else {
				bluetoothStatusLabel.setText(ResourceManager.getMessage("idBluetoothNotAvailable"));
			}
		} catch (BluetoothStateException e) {
			bluetoothStatusLabel.setText(ResourceManager.getMessage("idBluetoothNotAvailable"));
		}
	}

	private void showDevices() {
		// Runs on the Swing thread through firstPropertyChange; null names are skipped, so the
		// count shown is that of named devices, e.g. three names and one null give 3.
		deviceListModel.clear();
		for (String name : bluetooth.getDeviceNames()) {
			if (name != null) {
				deviceListModel.addElement(name);
			}
		}
		searchButton.setEnabled(true);
		bluetoothStatusLabel.setText(ResourceManager.getMessage("idBluetoothDevices") + ": " + deviceListModel.getSize());
	}

	//Observer

	/**
	 * Called by the port watcher with the new list of serial ports.
	 */
	@Override
	public void update(Observable o, Object arg) {
		// Other argument types are ignored; the array is final so the Runnable can use it.
		if (arg instanceof String[]) {
			final String[] ports = (String[]) arg;
			// The watcher calls from its own thread, so the combo is changed on the event thread;
			// the current port is read there, when the task runs, so the user's choice is kept.
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					updatePorts(ports, portCombo.getSelectedItem());
				}
			});
		}
	}

	//Handlers called by the forwarders

	/**
	 * Apply button.
	 */
	void handleAction(ActionEvent e) {
		// Store first, then notify, so the listener sees the new settings and getState returns the
		// applied type.
		applySettings();
		if (applyListener != null) {
			applyListener.actionPerformed(e);
		}
	}

	/**
	 * The four radio handlers and the four icon-click handlers map to the same modes; selectMode
	 * also selects the matching radio button, so clicking a picture acts like its button.
	 */
	void firstActionPerformed(ActionEvent e) {
		chooseMode(Application.TYPE_USB);
	}

	void secondActionPerformed(ActionEvent e) {
		chooseMode(Application.TYPE_SERIAL);
	}

	void thirdActionPerformed(ActionEvent e) {
		chooseMode(Application.TYPE_BLUETOOTH);
	}

	void fourthActionPerformed(ActionEvent e) {
		chooseMode(Application.TYPE_ETHERNET);
	}

	/**
	 * Serial port chosen.
	 */
	void fifthActionPerformed(ActionEvent e) {
		// While loading, updatePorts writes this label itself.
		if (!loading) {
			portStatusLabel.setText(ResourceManager.getMessage("idSerialPort") + " = " + portCombo.getSelectedItem());
		}
		setModified();
	}

	/**
	 * Drive model chosen.
	 */
	void sixthActionPerformed(ActionEvent e) {
		// During a load the stored values are set directly, so the preset is not applied over
		// them.
		if (!loading) {
			showDriveSettings(driveCombo.getSelectedIndex());
		}
		setModified();
	}

	/**
	 * Baud rate, data bits, stop bits and parity only mark the panel as changed; their values are
	 * read at Apply.
	 */
	void seventhActionPerformed(ActionEvent e) {
		setModified();
	}

	void eighthActionPerformed(ActionEvent e) {
		setModified();
	}

	void ninthActionPerformed(ActionEvent e) {
		setModified();
	}

	void tenthActionPerformed(ActionEvent e) {
		setModified();
	}

	/**
	 * Bluetooth search button.
	 */
	void eleventhActionPerformed(ActionEvent e) {
		searchDevices();
	}

	void firstMouseClicked(MouseEvent e) {
		chooseMode(Application.TYPE_USB);
	}

	void secondMouseClicked(MouseEvent e) {
		chooseMode(Application.TYPE_SERIAL);
	}

	void thirdMouseClicked(MouseEvent e) {
		chooseMode(Application.TYPE_BLUETOOTH);
	}

	void fourthMouseClicked(MouseEvent e) {
		chooseMode(Application.TYPE_ETHERNET);
	}

	/**
	 * A device picked in the Bluetooth list: its services are searched.
	 */
	void fifthMouseClicked(MouseEvent e) {
		// Does nothing before a first search has created the link or when no row is selected.
		Object name = deviceList.getSelectedValue();
		if (name != null && bluetooth != null) {
			bluetoothStatusLabel.setText(ResourceManager.getMessage("idSearching") + " " + name);
			bluetooth.searchServices(name.toString());
		}
	}

	/**
	 * A click on the port line reads the ports of the machine again.
	 */
	void sixthMouseClicked(MouseEvent e) {
		// Reads the ports directly on the Swing thread, unlike the watcher path, and keeps the
		// current port if it is still present.
		updatePorts(SerialComm.getPorts(), portCombo.getSelectedItem());
	}

	/**
	 * Bluetooth device inquiry completed (may come from the stack's thread).
	 */
	void firstPropertyChange(PropertyChangeEvent e) {
		// showDevices touches Swing widgets, so it is queued on the event thread.
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				showDevices();
			}
		});
	}

	/**
	 * Bluetooth service inquiry completed.
	 */
	void secondPropertyChange(PropertyChangeEvent e) {
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				// The selection is read when the task runs, so the label names the device selected
				// then, or is emptied when none is.
				Object name = deviceList.getSelectedValue();
				bluetoothStatusLabel.setText(name == null ? "" : ResourceManager.getMessage("idBluetooth") + " = " + name);
			}
		});
	}

	/**
	 * IP address edited.
	 */
	void thirdPropertyChange(PropertyChangeEvent e) {
		setModified();
	}

	// Form settings
	private void initComponents() {
		interfaceGroup = new ButtonGroup();
		interfacePanel = new JPanel();
		usbRadio = new JRadioButton();
		serialRadio = new JRadioButton();
		bluetoothRadio = new JRadioButton();
		ethernetRadio = new JRadioButton();
		usbIconLabel = new JLabel();
		serialIconLabel = new JLabel();
		bluetoothIconLabel = new JLabel();
		ethernetIconLabel = new JLabel();
		serialPanel = new JPanel();
		driveLabel = new JLabel();
		driveCombo = new JComboBox();
		portLabel = new JLabel();
		portCombo = new JComboBox();
		portStatusLabel = new JLabel();
		baudRateLabel = new JLabel();
		baudRateCombo = new JComboBox();
		dataBitsLabel = new JLabel();
		dataBitsCombo = new JComboBox();
		stopBitsLabel = new JLabel();
		stopBitsCombo = new JComboBox();
		parityLabel = new JLabel();
		parityCombo = new JComboBox();
		bluetoothPanel = new JPanel();
		searchButton = new JButton();
		deviceListModel = new DefaultListModel();
		deviceList = new JList(deviceListModel);
		deviceScrollPane = new JScrollPane();
		bluetoothStatusLabel = new JLabel();
		ethernetPanel = new JPanel();
		ipAddressLabel = new JLabel();
		ipAddressField = new JFormattedTextField();
		tcpPortLabel = new JLabel();
		tcpPortSpinner = new JSpinner();
		unitIdLabel = new JLabel();
		unitIdSpinner = new JSpinner();
		delayPanel = new JPanel();
		transmissionDelayLabel = new JLabel();
		transmissionDelaySpinner = new JSpinner();
		responseDelayLabel = new JLabel();
		responseDelaySpinner = new JSpinner();
		timeoutLabel = new JLabel();
		timeoutSpinner = new JSpinner();
		applyPanel = new JPanel();
		applyButton = new JButton();

		// The sections are stacked in one column: interface, serial, Bluetooth, Ethernet, delays
		// and Apply, in rows 0 to 5.
		setLayout(new GridBagLayout());

		// Interface: a radio button and its picture per interface
		interfacePanel.setBorder(BorderFactory.createTitledBorder(ResourceManager.getMessage("idDeviceType")));
		interfacePanel.setLayout(new GridBagLayout());
		interfaceGroup.add(usbRadio);
		interfaceGroup.add(serialRadio);
		interfaceGroup.add(bluetoothRadio);
		interfaceGroup.add(ethernetRadio);
		usbRadio.setText(ResourceManager.getMessage("idUSB"));
		usbRadio.addActionListener(new FirstActionForwarder(this));
		serialRadio.setText(ResourceManager.getMessage("idRS232"));
		serialRadio.addActionListener(new SecondActionForwarder(this));
		bluetoothRadio.setText(ResourceManager.getMessage("idBluetooth"));
		bluetoothRadio.addActionListener(new ThirdActionForwarder(this));
		ethernetRadio.setText(ResourceManager.getMessage("idEthernet"));
		ethernetRadio.addActionListener(new FourthActionForwarder(this));
		usbIconLabel.setIcon(ResourceManager.getIcon("idpicUSB"));
		usbIconLabel.addMouseListener(new FirstMouseForwarder(this));
		serialIconLabel.setIcon(ResourceManager.getIcon("idpicRS232"));
		serialIconLabel.addMouseListener(new SecondMouseForwarder(this));
		bluetoothIconLabel.setIcon(ResourceManager.getIcon("idpicBluetooth"));
		bluetoothIconLabel.addMouseListener(new ThirdMouseForwarder(this));
		ethernetIconLabel.setIcon(ResourceManager.getIcon("idpicEthernet"));
		ethernetIconLabel.addMouseListener(new FourthMouseForwarder(this));
		// Two rows of icon and radio pairs; icons get weight 0 and buttons 1, so extra width goes
		// to the buttons.
		addCell(interfacePanel, usbIconLabel, 0, 0, 1, 0.0);
		addCell(interfacePanel, usbRadio, 1, 0, 1, 1.0);
		addCell(interfacePanel, serialIconLabel, 2, 0, 1, 0.0);
		addCell(interfacePanel, serialRadio, 3, 0, 1, 1.0);
		addCell(interfacePanel, bluetoothIconLabel, 0, 1, 1, 0.0);
		addCell(interfacePanel, bluetoothRadio, 1, 1, 1, 1.0);
		addCell(interfacePanel, ethernetIconLabel, 2, 1, 1, 0.0);
		addCell(interfacePanel, ethernetRadio, 3, 1, 1, 1.0);
		addCell(this, interfacePanel, 0, 0, 1, 1.0);

		// Serial line: drive preset, port and frame settings
		serialPanel.setBorder(BorderFactory.createTitledBorder(ResourceManager.getMessage("idSerial")));
		serialPanel.setLayout(new GridBagLayout());
		driveLabel.setText(ResourceManager.getMessage("idDrive"));
		// Index 0 of this list is the user setting that applySettings and showDriveSettings treat
		// apart from the presets.
		driveCombo.setModel(new DefaultComboBoxModel(ResourceManager.getModelNames()));
		driveCombo.addActionListener(new SixthActionForwarder(this));
		portLabel.setText(ResourceManager.getMessage("idSerialPort"));
		portCombo.addActionListener(new FifthActionForwarder(this));
		portStatusLabel.addMouseListener(new SixthMouseForwarder(this));
		baudRateLabel.setText(ResourceManager.getMessage("idBaudRate"));
		baudRateCombo.setModel(new DefaultComboBoxModel(BAUD_RATES));
		baudRateCombo.addActionListener(new SeventhActionForwarder(this));
		dataBitsLabel.setText(ResourceManager.getMessage("idDataBits"));
		dataBitsCombo.setModel(new DefaultComboBoxModel(DATA_BITS));
		dataBitsCombo.addActionListener(new EighthActionForwarder(this));
		stopBitsLabel.setText(ResourceManager.getMessage("idStopBits"));
		stopBitsCombo.setModel(new DefaultComboBoxModel(STOP_BITS));
		stopBitsCombo.addActionListener(new NinthActionForwarder(this));
		parityLabel.setText(ResourceManager.getMessage("idParity"));
		// The order None, Odd, Even must match the parity codes 0, 1 and 2 used by parityIndex and
		// applySettings.
		parityCombo.setModel(new DefaultComboBoxModel(new String[] {
			ResourceManager.getMessage("idNoParity"),
			ResourceManager.getMessage("idOdd"),
			ResourceManager.getMessage("idEven")
		}));
		parityCombo.addActionListener(new TenthActionForwarder(this));
		addCell(serialPanel, driveLabel, 0, 0, 1, 0.0);
		addCell(serialPanel, driveCombo, 1, 0, 1, 1.0);
		addCell(serialPanel, portLabel, 0, 1, 1, 0.0);
		addCell(serialPanel, portCombo, 1, 1, 1, 1.0);
		// The status line spans both columns under the port combo.
		addCell(serialPanel, portStatusLabel, 0, 2, 2, 1.0);
		addCell(serialPanel, baudRateLabel, 0, 3, 1, 0.0);
		addCell(serialPanel, baudRateCombo, 1, 3, 1, 1.0);
		addCell(serialPanel, dataBitsLabel, 0, 4, 1, 0.0);
		addCell(serialPanel, dataBitsCombo, 1, 4, 1, 1.0);
		addCell(serialPanel, stopBitsLabel, 0, 5, 1, 0.0);
		addCell(serialPanel, stopBitsCombo, 1, 5, 1, 1.0);
		addCell(serialPanel, parityLabel, 0, 6, 1, 0.0);
		addCell(serialPanel, parityCombo, 1, 6, 1, 1.0);
		addCell(this, serialPanel, 0, 1, 1, 1.0);

		// Bluetooth: devices in range
		bluetoothPanel.setBorder(BorderFactory.createTitledBorder(ResourceManager.getMessage("idBluetooth")));
		bluetoothPanel.setLayout(new GridBagLayout());
		searchButton.setText(ResourceManager.getMessage("idSearch"));
		searchButton.addActionListener(new EleventhActionForwarder(this));
		// Single selection, since fifthMouseClicked searches the services of one device.
		deviceList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		deviceList.setVisibleRowCount(4);
		deviceList.addMouseListener(new FifthMouseForwarder(this));
		deviceScrollPane.setViewportView(deviceList);
		addCell(bluetoothPanel, deviceScrollPane, 0, 0, 1, 1.0);
		addCell(bluetoothPanel, searchButton, 1, 0, 1, 0.0);
		addCell(bluetoothPanel, bluetoothStatusLabel, 0, 1, 2, 1.0);
		addCell(this, bluetoothPanel, 0, 2, 1, 1.0);

		// Ethernet: Modbus TCP server
		ethernetPanel.setBorder(BorderFactory.createTitledBorder(ResourceManager.getMessage("idEthernet")));
		ethernetPanel.setLayout(new GridBagLayout());
		ipAddressLabel.setText(ResourceManager.getMessage("idIPAddress"));
		ipAddressField.setColumns(15);
		// Listens to the "value" property only, which changes when an edit is committed rather
		// than on each keystroke, so only a committed address enables Apply.
		ipAddressField.addPropertyChangeListener("value", new ThirdPropertyForwarder(this));
		tcpPortLabel.setText(ResourceManager.getMessage("idPort"));
		// Port 502 by default, allowed from 1 to 65535.
		tcpPortSpinner.setModel(new SpinnerNumberModel(502, 1, 65535, 1));
		unitIdLabel.setText(ResourceManager.getMessage("idUnitID"));
		// Unit ID from 0 to 255, starting at 255.
		unitIdSpinner.setModel(new SpinnerNumberModel(255, 0, 255, 1));
		addCell(ethernetPanel, ipAddressLabel, 0, 0, 1, 0.0);
		addCell(ethernetPanel, ipAddressField, 1, 0, 1, 1.0);
		addCell(ethernetPanel, tcpPortLabel, 0, 1, 1, 0.0);
		addCell(ethernetPanel, tcpPortSpinner, 1, 1, 1, 1.0);
		addCell(ethernetPanel, unitIdLabel, 0, 2, 1, 0.0);
		addCell(ethernetPanel, unitIdSpinner, 1, 2, 1, 1.0);
		addCell(this, ethernetPanel, 0, 3, 1, 1.0);

		// Delays and timeout, in milliseconds
		delayPanel.setBorder(BorderFactory.createTitledBorder(ResourceManager.getMessage("idTimeout")));
		delayPanel.setLayout(new GridBagLayout());
		transmissionDelayLabel.setText(ResourceManager.getMessage("idTransmissionDelay") + " (" + ResourceManager.getMessage("idms") + ")");
		// Delays run from 0 to 60000 ms in steps of 1; the timeout starts at 100 and steps by 10.
		transmissionDelaySpinner.setModel(new SpinnerNumberModel(0, 0, 60000, 1));
		responseDelayLabel.setText(ResourceManager.getMessage("idResponseDelay") + " (" + ResourceManager.getMessage("idms") + ")");
		responseDelaySpinner.setModel(new SpinnerNumberModel(0, 0, 60000, 1));
		timeoutLabel.setText(ResourceManager.getMessage("idTimeout") + " (" + ResourceManager.getMessage("idms") + ")");
		timeoutSpinner.setModel(new SpinnerNumberModel(100, 0, 60000, 10));
		// One listener serves the three delay spinners and the two Ethernet spinners; setModified
		// ignores the events raised while loading.
		ChangeListener delayListener = new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent e) {
				setModified();
			}
		};
		transmissionDelaySpinner.addChangeListener(delayListener);
		responseDelaySpinner.addChangeListener(delayListener);
		timeoutSpinner.addChangeListener(delayListener);
		tcpPortSpinner.addChangeListener(delayListener);
		unitIdSpinner.addChangeListener(delayListener);
		addCell(delayPanel, transmissionDelayLabel, 0, 0, 1, 1.0);
		addCell(delayPanel, transmissionDelaySpinner, 1, 0, 1, 0.0);
		addCell(delayPanel, responseDelayLabel, 0, 1, 1, 1.0);
		addCell(delayPanel, responseDelaySpinner, 1, 1, 1, 0.0);
		addCell(delayPanel, timeoutLabel, 0, 2, 1, 1.0);
		addCell(delayPanel, timeoutSpinner, 1, 2, 1, 0.0);
		addCell(this, delayPanel, 0, 4, 1, 1.0);

		// Apply keeps the dialog open
		applyPanel.setLayout(new GridBagLayout());
		applyButton.setText(ResourceManager.getMessage("idApply"));
		applyButton.addActionListener(new DriveActionListener(this));
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		// The button sits alone in its panel and is pushed to the end of the line by weight 1.
		gridBagConstraints.anchor = GridBagConstraints.LINE_END;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new Insets(3, 3, 3, 3);
		applyPanel.add(applyButton, gridBagConstraints);
		addCell(this, applyPanel, 0, 5, 1, 1.0);
	}

	private void addCell(JPanel panel, Component component, int x, int y, int width, double weightx) {
		// A new constraints object per call; HORIZONTAL fill stretches each component across its
		// cell, and weightx decides which columns take extra width, 0 for labels and icons and 1
		// for fields.
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = x;
		gridBagConstraints.gridy = y;
		gridBagConstraints.gridwidth = width;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.ipadx = 3;
		gridBagConstraints.ipady = 3;
		gridBagConstraints.anchor = GridBagConstraints.LINE_START;
		gridBagConstraints.weightx = weightx;
		gridBagConstraints.insets = new Insets(3, 3, 3, 3);
		panel.add(component, gridBagConstraints);
	}
}
