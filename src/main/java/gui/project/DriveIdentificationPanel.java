/*
 * Lets the user set the drive for the current project in one of two ways: by scanning the network
 * from a start address, or by choosing a model and its accessories in dialogs. The result is shown
 * as an HTML card in driveInfoLabel. Construction builds the widgets, adapts the start-address
 * controls to the saved connection type, shows the drive at address 1 and restores the saved
 * automatic or manual choice. A scan runs a DriveIdentificationProcess with this panel as its
 * observer, and the updates that reach update drive the card, the buttons and the reset of
 * identifyTask. The fields address, selectedAddress and drive carry the shown state between these
 * paths.
 */
package gui.project;

import business.Drive;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.LineBorder;

import app.modbus.address.DeviceAddressResolver;
import app.process.DriveIdentificationProcess;
import app2.DebugLog;
import gui.dialog.DialogPanel;
import gui.filechooser.ProjectManager;
import gui.util.SwingLayoutUtils;
import main.Application;

import resources.ResourceManager;

/**
 * Painel para identificacao do modelo de conversor.
 * <p>Permite a identificacao automatica, procurando conversores a partir de um
 * endereco, ou a escolha manual do modelo de conversor e de seus acessorios.
 */
public class DriveIdentificationPanel extends JPanel implements Observer {

	/**
	 * Conductor da thread de identificacao.
	 */
	private DriveIdentificationProcess identifyTask;

	/**
	 * Endereco do ultimo conversor identificado.
	 */
	private int address = 1;

	/**
	 * Control variable for found drive.
	 */
	private Drive drive;

	/**
	 * Endereco selecionado.
	 */
	int selectedAddress = 1;

	/**
	 * The lowest address that can be used.
	 */
	private final int minAddress = 1;

	//GUI variables

	private ActionListener listener;
	/**
	 * Connection type code read from the settings: 1 USB, 2 serial, 4 Bluetooth and 5 Ethernet, as
	 * the case labels mark them. Any other value gets no label text and no special spinner
	 * handling.
	 */
	private int deviceType;
	private ButtonGroup identificationGroup;
	private JLabel placeholderLabel;
	private JButton accessoryButton;
	private JButton driveTypeButton;
	private JButton removeButton;
	private JButton scanButton;
	private JLabel deviceTypeLabel;
	private JLabel manualLabel;
	private JLabel driveInfoLabel;
	private JLabel startLabel;
	private JPanel automaticPanel;
	private JPanel identificationTypePanel;
	private JPanel drivePanel;
	private JPanel manualPanel;
	private JRadioButton automaticRadio;
	private JRadioButton manualRadio;
	/**
	 * Package-private. Only the serial setup widens its range, so for the other connection types
	 * it keeps the 1..1 model built in initComponents.
	 */
	JSpinner startSpinner;

	/**
	 * Construtor.
	 */
	public DriveIdentificationPanel() {
		// Starts at address 1, which selectDrive uses for both selectedAddress and the shown
		// address.
		this(1);
	}

	/**
	 * Construtor.
	 */
	private DriveIdentificationPanel(int defaultAddress) {
		//GUI
		initComponents();
		SwingLayoutUtils.setPanelPreferredSize(this, 370, 300);
		// These steps write into widgets that initComponents creates, so it must run before them.
		initDeviceType();
		selectDrive(defaultAddress);
		// Runs last and decides which of the automatic and manual panels is visible.
		initRadioSelection();
		SwingLayoutUtils.applyComponentBorders(this);
	}

	/**
	 * Optional listener that gets the radio buttons' action events after the panel has switched
	 * modes; null means no one is told.
	 */
	public void setListener(ActionListener actionListener) {
		listener = actionListener;
	}

	/**
	 * Mostra o modelo de conversor encontrada e habilita seus acessorios.
	 * 
	 * @param selected - modelo a ser mostrado ou null 
	 */
	public void showDrive(Drive selected) {
		// A null drive falls back to the no-drive card for the last known address. That card also
		// clears drive and disables the remove and accessory buttons.
		drive = selected;
		if (selected == null) {
			showNoDrive(address);
			return;
		} else {
			// The shown address follows the drive's node, and the spinner is moved to match it.
			address = selected.getNode().address;
			startSpinner.setValue(address);
		}
		// The generic icon is used unless a model-specific icon resource exists for this model.
		ImageIcon icon = ResourceManager.getIcon("idpicDrive_36x36");
		// a imagem pode nao estar na colecao
		ImageIcon modelIcon = ResourceManager.getIcon("idDriveId" + selected.getModel() + "Icon.pic");
		if (modelIcon != null) {
			// tem imagem para este conversor
			icon = modelIcon;
		}
		driveInfoLabel.setIcon(icon);
		// sub-titulo
		String longText = "<html><body><p>";
		// indica o endereco
		longText += ResourceManager.getMessage("idAddress") + ": ";
		// The card shows the address first, then the bold model with its version, then feature and
		// extra info, then one line per extra option.
		longText += address;
		longText += "<br>";
		// cabecalho
		longText += "<b>";
		longText += selected.getModel();
		longText += "</b>";
		longText += ", ";
		longText += selected.getVersionText();
		longText += "<br>";
		// identificacao ou informacao especial
		longText += selected.getFeatureText();
		// The separator is added only when both texts are non-empty: feature "A" with extra ""
		// gives "A", while "A" and "B" give "A, B".
		longText += ((!selected.getFeatureText().equals("") && !selected.getExtraInfo().equals("")) ? ", " : ""); // junta se ambos as strings nao forem vazias
		longText += selected.getExtraInfo();
		// Cada nome da lista e investigado para adicao a descricao
		for (String name : (Vector<String>) selected.getExtraOptions()) {
			// Each extra option name becomes its own line, holding whatever findExtraOption
			// returns for it.
			longText += "<br>" + selected.findExtraOption(name);
		}
		longText += "</p></body></html>";
		driveInfoLabel.setText(longText);
		// With a drive shown, remove and drive type are available. Accessories are available only
		// when the drive offers at least one option name.
		removeButton.setEnabled(true);
		driveTypeButton.setEnabled(true);
		accessoryButton.setEnabled(selected.getOptionNames().length > 0);
	}

	/**
	 * Mostra que o conversor nao esta conectado, mas assim mesmo pode ser
	 * configurado.
	 */
	private void showNoDrive(int address) {
		// Resets both the shown address and drive, so chooseDriveType and chooseAccessory no
		// longer see the previous drive.
		this.address = address;
		drive = null;
		ImageIcon icon = ResourceManager.getIcon("idpicDrive_36x36");
		driveInfoLabel.setIcon(icon);
		// sub-titulo
		String longText = "<html><body><p>";
		// indica o endereco
		longText += ResourceManager.getMessage("idAddress") + ": ";
		longText += this.address;
		longText += "<br>";
		// indica que nao foi encontrado nada
		longText += ResourceManager.getMessage("idNoDriveConfigured");
		longText += "</p></body></html>";
		driveInfoLabel.setText(longText);
		// There is nothing to remove, but a model can still be chosen by hand, so only the drive
		// type button stays on.
		removeButton.setEnabled(false);
		driveTypeButton.setEnabled(true);
		accessoryButton.setEnabled(false);
	}

	/**
	 * Mostra que a procura foi iniciada.
	 */
	private void showSearching(int address) {
		ImageIcon icon = ResourceManager.getIcon("idpicDrive_36x36");
		driveInfoLabel.setIcon(icon);
		// sub-titulo
		String longText = "<html><body><p>";
		// An address of zero or below leaves out the address line and shows only the searching
		// text.
		if (address > 0) {
			// indica o endereco
			longText += ResourceManager.getMessage("idAddress") + ": ";
			longText += address;
			longText += "<br>";
		}
		// indica que a busca esta rodando
		longText += ResourceManager.getMessage("idSearching");
		longText += "</p></body></html>";
		driveInfoLabel.setText(longText);
		// All three drive buttons stay off during a scan. They come back when showDrive or
		// showNoDrive runs after a finish message.
		removeButton.setEnabled(false);
		driveTypeButton.setEnabled(false);
		accessoryButton.setEnabled(false);
	}

	/**
	 * Handles the remove button: shows that no drive is configured at the
	 * address when the project accepts it, otherwise enables the button again.
	 * 
	 * @param address - address of the drive to remove
	 */
	private void refreshRemoveButton(int address) {
		// The button is disabled during the project call. It is enabled again only when removeNode
		// reports false; on success the card switches to the no-drive view at that address.
		removeButton.setEnabled(false);
		if (!ProjectManager.getCurrentProject().getNetwork().removeNode(address)) {
			removeButton.setEnabled(true);
		} else {
			showNoDrive(address);
		}
	}

	/**
	 * Inicia a procura por conversores a partir do endereco indicado.
	 */
	private void startIdentification(int startAddress) {
		// The connection checks only print a note, and the scan starts whether or not the USB or
		// Ethernet link is up.
		switch (deviceType) {
		case 1: // USB
			if (!Application.usbConnected) {
				System.out.println("USB not connected.\n");
			}
			break;
		case 5: // Ethernet
			if (!Application.ethernetConnected) {
				System.out.println("Ethernet not connected.\n");
			}
			break;
		default:
			break;
		}
		// Only one process runs at a time: identifyTask stays set until the finish message clears
		// it, so a second request only prints a message.
		if (identifyTask == null) {
			// Scan and spinner stay locked until the finish message in onIdentifyUpdate sets them
			// again.
			scanButton.setEnabled(false);
			startSpinner.setEnabled(false);
			showSearching(startAddress);
			// The upper argument is one below the value DeviceAddressResolver gives for the
			// network's modbus setting, the same bound the serial spinner uses; progress comes
			// back to this panel through update.
			identifyTask = new DriveIdentificationProcess(this, ProjectManager.getCurrentProject().getNetwork(), 
					startAddress,
					DeviceAddressResolver.addressFor(ProjectManager.getCurrentProject().getNetwork().modbus)-1,
					true);
			identifyTask.start();
		} else {
			System.out.println(ResourceManager.getMessage("idIdentificationProcess"));
		}
	}

	/**
	 * Cancels a started identification process if no longer needed at
	 * the time.
	 */
	public void cancelIdentification() {
		// When idle, identifyTask is null and the NullPointerException is swallowed, so the call
		// does nothing. The field itself is cleared only by the finish message.
		try {
			identifyTask.stop();
		} catch (NullPointerException e) {}
	}

	/**
	 * Escolhe o modelo de conversor.
	 * 
	 * @param address - endereco do conversor a escolher ou a partir do qual
	 *        escolher
	 */
	private void chooseDriveType(int address) {
		// The dialog gets the chosen address and the drive currently shown, which may be null.
		DrivePanel panel = new DrivePanel(address, drive);
		DialogPanel dialog = new DialogPanel(panel);
		dialog.initDefaultButtons();
		// OK starts disabled, and the action is handed to the panel, which can then enable it.
		dialog.okAction.setEnabled(false);
		panel.setAction(dialog.okAction);
		// A result of 1 counts as confirmation; any other result leaves the card and the stored
		// values untouched.
		switch (dialog.showDialog((Window) SwingUtilities.getRoot(this),
				ResourceManager.getMessage("idDriveType"), true, false)) {
		case 1:
			// Atualiza o conversor conectado com o modelo escolhido na colecao
			showDrive(panel.getSelectedDrive());
			// Guarda firmware, corrente e tensao do conversor escolhido
			Application.firmwareValues[0] = drive.getFirmware();            // fw
			Application.currentValues[0]  = drive.getDataSet();             // corrente
			Application.voltageValues[0]  = drive.getProfileId();           // tensao 
			System.out.println("[DriveIdentificationPanel] Firmware: " + Application.firmwareValues[0] + 
					           " Corrente: " + Application.currentValues[0] +
					           " Tensao: "   + Application.voltageValues[0]);
			break;
		default:
			break;
		}
	}

	/**
	 * Manage drive accessories.
	 */
	private void chooseAccessory() {
		// Works on the drive currently shown. A confirmed dialog redraws the card with the node
		// the accessory panel reports as selected.
		AccessoryPanel accessoryPanel = new AccessoryPanel(drive);
		DialogPanel dialog = new DialogPanel(accessoryPanel);
		dialog.initDefaultButtons();
		dialog.okAction.setEnabled(false);
		accessoryPanel.setAction(dialog.okAction);
		switch (dialog.showDialog((Window) SwingUtilities.getRoot(this),
				ResourceManager.getMessage("idAccessory"), true, false)) {
		case 1:
			showDrive(accessoryPanel.findSelectedNode());
			break;
		default:
			break;
		}
	}

	/**
	 * Saves the automatic identification selection.
	 */
	public void saveAutomaticSetting() {
		// Persists which radio button is selected; initRadioSelection reads the value back the
		// next time a panel is built.
		Application.getSettings().setDriveIdAutomatic(automaticRadio.isSelected());
	}

	// Form settings
	private void initComponents() {
		identificationGroup = new ButtonGroup();
		placeholderLabel = new JLabel();
		drivePanel = new JPanel();
		driveInfoLabel = new JLabel();
		removeButton = new JButton();
		identificationTypePanel = new JPanel();
		automaticRadio = new JRadioButton();
		manualRadio = new JRadioButton();
		automaticPanel = new JPanel();
		deviceTypeLabel = new JLabel();
		startLabel = new JLabel();
		startSpinner = new JSpinner();
		scanButton = new JButton();
		manualPanel = new JPanel();
		manualLabel = new JLabel();
		driveTypeButton = new JButton();
		accessoryButton = new JButton();
		// Grouping makes the two radio buttons mutually exclusive.
		identificationGroup.add(automaticRadio);
		identificationGroup.add(manualRadio);
		placeholderLabel.setText("jLabel1");
		setMinimumSize(new Dimension(370, 300));
		setPreferredSize(new Dimension(370, 300));
		setLayout(new GridBagLayout());
		// The drive card with its remove button fills row 0 of the panel and takes all extra space
		// through its weights.
		drivePanel.setBorder(BorderFactory.createTitledBorder(ResourceManager.getMessage("idDriveType")));
		drivePanel.setMinimumSize(new Dimension(330, 100));
		drivePanel.setName("");
		drivePanel.setPreferredSize(new Dimension(330, 100));
		drivePanel.setLayout(new GridBagLayout());
		driveInfoLabel.setBorder(new LineBorder(new Color(204, 204, 204), 2, true));
		driveInfoLabel.setMaximumSize(new Dimension(32767, 32767));
		driveInfoLabel.setMinimumSize(new Dimension(200, 64));
		driveInfoLabel.setPreferredSize(new Dimension(200, 64));
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.ipadx = 3;
		gridBagConstraints.ipady = 3;
		gridBagConstraints.anchor = GridBagConstraints.LINE_START;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets(3, 3, 3, 3);
		drivePanel.add(driveInfoLabel, gridBagConstraints);
		removeButton.setText(ResourceManager.getMessage("idRemove"));
		removeButton.setEnabled(false);
		removeButton.setMaximumSize(new Dimension(32767, 32767));
		removeButton.setMinimumSize(new Dimension(90, 16));
		removeButton.setPreferredSize(new Dimension(90, 16));
		removeButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				onRemove(evt);
			}
		});
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.ipadx = 3;
		gridBagConstraints.ipady = 3;
		gridBagConstraints.anchor = GridBagConstraints.LINE_START;
		gridBagConstraints.insets = new Insets(3, 3, 3, 3);
		drivePanel.add(removeButton, gridBagConstraints);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.ipadx = 3;
		gridBagConstraints.ipady = 3;
		gridBagConstraints.anchor = GridBagConstraints.LINE_START;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets(3, 3, 3, 3);
		add(drivePanel, gridBagConstraints);
		identificationTypePanel.setBorder(BorderFactory.createTitledBorder(ResourceManager.getMessage("idAutomaticIdentification")));
		identificationTypePanel.setMinimumSize(new Dimension(330, 80));
		identificationTypePanel.setPreferredSize(new Dimension(330, 80));
		// Row 1 holds the radio pair; the identification-type title set here is the border that
		// ends up shown.
		identificationTypePanel.setBorder(BorderFactory.createTitledBorder(ResourceManager.getMessage("idIdentificationType")));
		identificationTypePanel.setLayout(new GridBagLayout());
		automaticRadio.setText(ResourceManager.getMessage("idAutomaticIdentification") + " (" + ResourceManager.getMessage("idDriveMustBeConnected") + ")");
		automaticRadio.setMaximumSize(new Dimension(32767, 32767));
		automaticRadio.setMinimumSize(new Dimension(250, 16));
		automaticRadio.setPreferredSize(new Dimension(250, 16));
		automaticRadio.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				onAutomaticSelected(evt);
			}
		});
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.ipadx = 3;
		gridBagConstraints.ipady = 3;
		gridBagConstraints.anchor = GridBagConstraints.LINE_START;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new Insets(3, 3, 3, 3);
		identificationTypePanel.add(automaticRadio, gridBagConstraints);
		manualRadio.setText(ResourceManager.getMessage("idManualIdentification") + " (" + ResourceManager.getMessage("idDriveIsNotConnected") + ")");
		manualRadio.setMaximumSize(new Dimension(32767, 32767));
		manualRadio.setMinimumSize(new Dimension(250, 16));
		manualRadio.setPreferredSize(new Dimension(250, 16));
		manualRadio.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				onManualSelected(evt);
			}
		});
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.ipadx = 3;
		gridBagConstraints.ipady = 3;
		gridBagConstraints.anchor = GridBagConstraints.LINE_START;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new Insets(3, 3, 3, 3);
		identificationTypePanel.add(manualRadio, gridBagConstraints);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.ipadx = 3;
		gridBagConstraints.ipady = 3;
		gridBagConstraints.anchor = GridBagConstraints.LINE_START;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new Insets(3, 3, 3, 3);
		add(identificationTypePanel, gridBagConstraints);
		// Automatic controls go to row 3 and manual ones to row 2. setAutomaticMode shows only one
		// of them at a time.
		automaticPanel.setBorder(BorderFactory.createTitledBorder(ResourceManager.getMessage("idAutomaticIdentification")));
		automaticPanel.setMinimumSize(new Dimension(330, 80));
		automaticPanel.setPreferredSize(new Dimension(330, 80));
		automaticPanel.setLayout(new GridBagLayout());
		deviceTypeLabel.setHorizontalAlignment(SwingConstants.CENTER);
		deviceTypeLabel.setBorder(BorderFactory.createLineBorder(new Color(204, 204, 204)));
		deviceTypeLabel.setMaximumSize(new Dimension(32767, 32767));
		deviceTypeLabel.setMinimumSize(new Dimension(50, 16));
		deviceTypeLabel.setPreferredSize(new Dimension(50, 16));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.gridwidth = 3;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.ipadx = 3;
		gridBagConstraints.ipady = 3;
		gridBagConstraints.anchor = GridBagConstraints.LINE_START;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new Insets(3, 3, 3, 3);
		automaticPanel.add(deviceTypeLabel, gridBagConstraints);
		startLabel.setText(ResourceManager.getMessage("idStartFromAddress"));
		startLabel.setBorder(BorderFactory.createLineBorder(Color.lightGray));
		startLabel.setMaximumSize(new Dimension(32767, 32767));
		startLabel.setMinimumSize(new Dimension(150, 16));
		startLabel.setPreferredSize(new Dimension(150, 16));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.ipadx = 3;
		gridBagConstraints.ipady = 3;
		gridBagConstraints.anchor = GridBagConstraints.LINE_START;
		gridBagConstraints.insets = new Insets(3, 3, 3, 3);
		automaticPanel.add(startLabel, gridBagConstraints);
		// Initial range 1..1 with value 1; showSerialLabels replaces the minimum, maximum and
		// value for serial connections.
		startSpinner.setModel(new SpinnerNumberModel(1, 1, 1, 1));
		startSpinner.setMinimumSize(new Dimension(50, 18));
		startSpinner.setPreferredSize(new Dimension(50, 18));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.ipadx = 3;
		gridBagConstraints.ipady = 3;
		gridBagConstraints.anchor = GridBagConstraints.LINE_START;
		gridBagConstraints.insets = new Insets(3, 3, 3, 3);
		automaticPanel.add(startSpinner, gridBagConstraints);
		scanButton.setText(ResourceManager.getMessage("idScan"));
		scanButton.setMaximumSize(new Dimension(32767, 32767));
		scanButton.setMinimumSize(new Dimension(100, 16));
		scanButton.setPreferredSize(new Dimension(100, 16));
		scanButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				onScan(evt);
			}
		});
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 2;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.ipadx = 3;
		gridBagConstraints.ipady = 3;
		gridBagConstraints.anchor = GridBagConstraints.LINE_START;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new Insets(3, 3, 3, 3);
		automaticPanel.add(scanButton, gridBagConstraints);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 3;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.ipadx = 3;
		gridBagConstraints.ipady = 3;
		gridBagConstraints.anchor = GridBagConstraints.LINE_START;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new Insets(3, 3, 3, 3);
		add(automaticPanel, gridBagConstraints);
		manualPanel.setBorder(BorderFactory.createTitledBorder(ResourceManager.getMessage("idManualIdentification")));
		manualPanel.setMinimumSize(new Dimension(330, 80));
		manualPanel.setName("");
		manualPanel.setPreferredSize(new Dimension(330, 80));
		manualPanel.setLayout(new GridBagLayout());
		manualLabel.setHorizontalAlignment(SwingConstants.CENTER);
		manualLabel.setBorder(BorderFactory.createLineBorder(new Color(204, 204, 204)));
		manualLabel.setMaximumSize(new Dimension(32767, 32767));
		manualLabel.setMinimumSize(new Dimension(100, 16));
		manualLabel.setPreferredSize(new Dimension(100, 16));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.ipadx = 3;
		gridBagConstraints.ipady = 3;
		gridBagConstraints.anchor = GridBagConstraints.LINE_START;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new Insets(3, 3, 3, 3);
		manualPanel.add(manualLabel, gridBagConstraints);
		driveTypeButton.setText(ResourceManager.getMessage("idDriveType"));
		driveTypeButton.setMaximumSize(new Dimension(32767, 32767));
		driveTypeButton.setMinimumSize(new Dimension(100, 16));
		driveTypeButton.setPreferredSize(new Dimension(100, 16));
		driveTypeButton.addActionListener(new ActionForwarder(this));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.ipadx = 3;
		gridBagConstraints.ipady = 3;
		gridBagConstraints.anchor = GridBagConstraints.LINE_START;
		gridBagConstraints.weightx = 0.5;
		gridBagConstraints.insets = new Insets(3, 3, 3, 3);
		manualPanel.add(driveTypeButton, gridBagConstraints);
		accessoryButton.setText(ResourceManager.getMessage("idAccessory"));
		accessoryButton.setMaximumSize(new Dimension(32767, 32767));
		accessoryButton.setMinimumSize(new Dimension(100, 16));
		accessoryButton.setPreferredSize(new Dimension(100, 16));
		accessoryButton.addActionListener(new ActionForwarder2(this));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.ipadx = 3;
		gridBagConstraints.ipady = 3;
		gridBagConstraints.anchor = GridBagConstraints.LINE_START;
		gridBagConstraints.weightx = 0.5;
		gridBagConstraints.insets = new Insets(3, 3, 3, 3);
		manualPanel.add(accessoryButton, gridBagConstraints);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.ipadx = 3;
		gridBagConstraints.ipady = 3;
		gridBagConstraints.anchor = GridBagConstraints.LINE_START;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new Insets(3, 3, 3, 3);
		add(manualPanel, gridBagConstraints);
	}

	/**
	 * Removes at address, the one last shown on the card, not at the spinner's selectedAddress.
	 */
	private void onRemove(ActionEvent event) {
		refreshRemoveButton(address);
	}

	/**
	 * Scanning and the drive-type choice both start from selectedAddress.
	 */
	private void onScan(ActionEvent event) {
		startIdentification(selectedAddress);
	}

	void onDriveType(ActionEvent event) {
		chooseDriveType(selectedAddress);
	}

	void onAccessory(ActionEvent event) {
		chooseAccessory();
	}

	/**
	 * Switches panels before notifying the outside listener, so the listener sees the new layout.
	 */
	private void onAutomaticSelected(ActionEvent event) {
		setAutomaticMode(true);
		if (listener != null) {
			listener.actionPerformed(event);
		}
	}

	private void onManualSelected(ActionEvent event) {
		setAutomaticMode(false);
		if (listener != null) {
			listener.actionPerformed(event);
		}
	}

	/**
	 * Switches between the automatic and manual panels.
	 * 
	 * @param automatic - true for automatic mode or false for manual mode 
	 */
	private void setAutomaticMode(boolean automatic) {
		// Exactly one of the two panels is visible after each call.
		automaticPanel.setVisible(automatic);
		manualPanel.setVisible(!automatic);
	}

	//Observable

	/**
	 * Chamado quando um objeto observado e atualizado.
	 */
	@Override
	public void update(Observable o, Object arg) {
		// Updates from any other observable are ignored.
		if (o instanceof DriveIdentificationProcess) {
			onIdentifyUpdate((DriveIdentificationProcess) o, arg);
		}
	}

	/**
	 * Chamado quando o processo de identificacao atualiza
	 */
	private void onIdentifyUpdate(DriveIdentificationProcess process, Object arg) {
		// Handled message types are 0 (finished), 2 (error) and 3 (progress); any other type is
		// ignored.
		switch (process.getMessageType(arg)) {
		case 0: // processo terminado
			// Only a finish message that parses as successful redraws the card, and it uses the
			// drive of node 0 in the project's network.
			if (process.parseFinished(arg)) {
				try {
					// A null link in the chain to node 0 throws NullPointerException and shows the
					// no-drive card. Other exceptions are only printed and leave the card as it
					// was.
					drive = ProjectManager.getCurrentProject().getNetwork().nodes.getNode(0).drive;
					showDrive(drive);
				} catch (NullPointerException e) {
					showNoDrive(address);
				} catch (Exception e) {
					final String text = ResourceManager.getMessage("idRunTimeException") + " = " + e.getMessage() + "\n"
							+ ResourceManager.getMessage("idClass") + " = " + e.getClass();
					System.out.println(text);
				}
			}
			// The spinner is enabled again only for serial, matching initDeviceType. USB,
			// Bluetooth and Ethernet keep it off, and unknown types leave it as
			// startIdentification set it.
			switch (deviceType) {
			case 1: // USB
			case 4: // Bluetooth
			case 5: // Ethernet
				startSpinner.setEnabled(false);
				break;
			case 2: // serial
				startSpinner.setEnabled(true);
				break;
			default:
				break;
			}
			scanButton.setEnabled(true);
			// Clearing the task lets the next scan request start a new process. This happens for
			// every finish message, whether or not it parsed as successful.
			identifyTask = null;
			break;
		case 2: // erro
			// An error only shows a dialog; the buttons keep their state until a finish message
			// arrives.
			JOptionPane.showMessageDialog(this, process.getErrorMessage(arg), ResourceManager.getMessage("idIdentifyDrive"),
					JOptionPane.ERROR_MESSAGE);
			break;
		case 3: // procura em andamento
			// The reported value is added to selectedAddress: starting at 3 with a reported 2
			// shows address 5.
			int foundDriveAddress = process.getFoundDriveAddress(arg);
			showSearching(selectedAddress + foundDriveAddress);
			break;
		default:
			break;
		}
	}

	/**
	 * Initialize the comm type based on the saved settings.
	 */
	private void initDeviceType() {
		// The type is read from the settings only here, so a later change in the settings is seen
		// only by a newly built panel.
		deviceType = Application.getSettings().getDeviceType();
		switch (deviceType) {
		case 1:
			showUsbLabels();
			break;
		case 2:
			showSerialLabels();
			break;
		case 4:
			showBluetoothLabels();
			break;
		case 5:
			showEthernetLabels();
			break;
		default:
			break;
		}
	}

	
	/**
	 * Sets the start from address control to its USB state.
	 */
	private void showUsbLabels() {
		// USB, Bluetooth and Ethernet all disable the start-address controls and leave the spinner
		// at its 1..1 model.
		deviceTypeLabel.setText(ResourceManager.getMessage("idDeviceType") + ": " + ResourceManager.getMessage("idUSB"));
		startLabel.setEnabled(false);
		startSpinner.setEnabled(false);
	}

	/**
	 * Sets the start address spinner to its serial state, limited by the
	 * address range of the current project.
	 */
	private void showSerialLabels() {
		deviceTypeLabel.setText(ResourceManager.getMessage("idDeviceType") + ": " + ResourceManager.getMessage("idSerial"));
		startLabel.setEnabled(true);
		startSpinner.setEnabled(true);
		// Widens the spinner to run from minAddress up to one below the resolver's value for the
		// project's modbus setting; if that value is 10, the range is 1..9. The value is reset to
		// 1.
		SpinnerNumberModel model = (SpinnerNumberModel) startSpinner.getModel();
		model.setMinimum(minAddress);
		model.setMaximum(DeviceAddressResolver.addressFor(ProjectManager.getCurrentProject().getNetwork().modbus)-1);
		model.setValue(minAddress);
		// The change listener is added only here, so only serial connections react to spinner
		// changes. The constructor calls this at most once, so it is added at most once.
		startSpinner.addChangeListener(new ValueChangeListener(this));
	}

	
	/**
	 * Sets the start address spinner to its bluetooth state.
	 */
	private void showBluetoothLabels() {
		deviceTypeLabel.setText(ResourceManager.getMessage("idDeviceType") + ": " + ResourceManager.getMessage("idBluetooth"));
		startLabel.setEnabled(false);
		startSpinner.setEnabled(false);
	}

	/**
	 * Sets the start address spinner to its ethernet state.
	 */
	private void showEthernetLabels() {
		deviceTypeLabel.setText(ResourceManager.getMessage("idDeviceType") + ": " + ResourceManager.getMessage("idEthernet"));
		startLabel.setEnabled(false);
		startSpinner.setEnabled(false);
	}

	/**
	 * Set the default drive based on its address.
	 * 
	 * @param defaultAddress - the address to select 
	 */
	private void selectDrive(int defaultAddress) {
		// Both addresses start equal: selectedAddress feeds scans and the drive-type choice, while
		// address feeds removal and the card.
		selectedAddress = defaultAddress;
		address = defaultAddress;
		try {
			// A missing node makes the .drive access throw NullPointerException, which shows the
			// no-drive card. A node with a null drive reaches showDrive, which shows the same
			// card.
			showDrive(ProjectManager.getCurrentProject().getNetwork().nodes.findNode(address).drive);
		} catch (NullPointerException e) {
			showNoDrive(defaultAddress);
		} catch (Exception e) {
			// Any other failure is printed only when debug logging is on, and the card may be left
			// without text.
			if (DebugLog.isEnabled()) System.out.println(e.getLocalizedMessage());
		}
	}

	/**
	 * Initializes the state of the radio buttons based their last used state.
	 */
	private void initRadioSelection() {
		// setSelected fires no action event, so setAutomaticMode is called directly to match the
		// visible panel to the radio button.
		if (Application.getSettings().isDriveIdAutomatic()) {
			automaticRadio.setSelected(true);
			setAutomaticMode(true);
		} else {
			setAutomaticMode(false);
			manualRadio.setSelected(true);
		}
	}
}
