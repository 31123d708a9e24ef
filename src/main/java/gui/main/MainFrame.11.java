/*
 * Fills the main window's option and status areas from the stored application settings and the
 * localized resource texts. Each helper reads values from Application.getSettings() or
 * ResourceManager and writes them into Swing component fields, so every field must be assigned
 * before any helper runs. The interface helpers share one grid of labels. Each one sets the device
 * button, its tooltip and icon, fills its own labels, then uses the three row setters to show its
 * row and hide the others. Other helpers mark the active language, show or hide whole panels from
 * text flags, and warn about a non-default screen DPI.
 */
package gui.main;

import communications.serial.SerialComm;

import java.awt.Color;
import java.awt.Toolkit;
import java.util.Observer;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

import app.process.WriteParametersProcess;

import gui.tree.ProjectViewListener;

import main.Application;

import resources.ResourceManager;

import ui.UiConstants;

/**
 * Main application window. Through its interfaces it can be registered both as a project-view
 * listener and as a java.util Observer, in addition to building its own option panels.
 */
public class MainFrame extends JFrame implements ProjectViewListener, Observer {
	private WriteParametersProcess writeTask;

	private int retryCount = 0;
	private int connectionIndex = 0;

	private boolean busy2 = false;

	/**
	 * lastHeight and webPageLabel have package access rather than private, so other classes in
	 * gui.main can reach them; addWebLinkListener passes this frame to its listener.
	 */
	private int lastWidth;
	private int lastState;
	int lastHeight;

	private JSeparator panelSeparator;
	private JToolBar.Separator toolBarSeparator1;
	private JToolBar.Separator toolBarSeparator2;
	private JToolBar.Separator toolBarSeparator3;
	private JToolBar.Separator toolBarSeparator4;
	private JButton centerButton;
	private JButton expandButton;
	private JButton jogStopButton;
	private JButton exportButton;
	private JButton enableButton;
	private JButton cButtonTop;
	private JButton englishHtmlButton;
	private JButton englishPdfButton;
	private JButton dtButton;
	private JButton importButton;
	private JButton cButtonBottom;
	private JButton closeProjectButton;
	private JButton pButtonBottom;
	private JButton esButton;
	private JButton cButtonMid;
	private JButton hButtonMid;
	private JButton pButtonMid;
	private JCheckBox appearanceCheck;
	private JCheckBox communicationCheck;
	private JCheckBox helpCheck;
	private JCheckBox projectCheck;
	private JCheckBox toolbarCheckBox;
	private JLabel baudRateLabel;
	private JLabel interfaceIconLabel;
	private JLabel dataBitsLabel;
	private JLabel driveLabel;
	private JLabel englishLabel;
	private JLabel germanLabel;
	private JLabel ipAddressLabel;
	private JLabel closeProjectNoteLabel;
	private JLabel parityLabel;
	private JLabel portLabel;
	private JLabel indicatorLabel3;
	private JLabel projectNameLabel2;
	private JLabel projectInfoLabel;
	private JLabel responseDelayLabel;
	private JLabel ethernetSpacerLabel;
	private JLabel serialSpacerLabel;
	private JLabel delaySpacerLabel;
	private JLabel usbSpacerLabel;
	private JLabel serialPortLabel;
	private JLabel lookAndFeelLabel;
	private JLabel appearanceLabel;
	private JLabel indicatorLabel4;
	private JLabel stopBitsLabel;
	private JLabel timeoutLabel;
	private JLabel transmissionDelayLabel;
	private JLabel headerLabel;
	private JLabel unitIdLabel;
	private JLabel weglogoLabel;
	JLabel webPageLabel;
	private JPanel appearancePanel;
	private JPanel positionPanel;
	private JPanel communicationPanel;
	private JPanel helpEnglishPanel;
	private JPanel optionsSpacerPanel;
	private JPanel helpSpacerPanel;
	private JPanel buttonGroupPanel;
	private JPanel enablePanel;
	private JPanel lookAndFeelPanel;
	private JPanel bottomButtonsPanel;
	private JPanel projectPanel;
	private JPanel helpSpanishPanel;
	private JPanel toolbarPanel;
	private JRadioButton metalRadio;
	private JRadioButton nativeRadio;
	private JRadioButton nimbusRadio;

	/**
	 * Turns the three window-placement buttons into icon-only buttons: no border, no opaque
	 * background, but the content area is still filled. The tooltips set in updateOptionTexts pair
	 * them with centre, centre-and-expand and centre-and-reduce.
	 */
	private void configureIconButtons() {
		centerButton.setOpaque(false);
		centerButton.setContentAreaFilled(true);
		centerButton.setBorder(null);
		centerButton.setIcon(ResourceManager.getIcon("idpicCenter"));
		expandButton.setOpaque(false);
		expandButton.setContentAreaFilled(true);
		expandButton.setBorder(null);
		expandButton.setIcon(ResourceManager.getIcon("idpicCenterExpand"));
		jogStopButton.setOpaque(false);
		jogStopButton.setContentAreaFilled(true);
		jogStopButton.setBorder(null);
		jogStopButton.setIcon(ResourceManager.getIcon("idpicCenterReduce"));

		// A JLabel is transparent by default, so these four language indicators must be opaque or
		// the background colours set by updateLanguageButtons would not be painted.
		englishLabel.setOpaque(true);
		indicatorLabel4.setOpaque(true);
		germanLabel.setOpaque(true);
		indicatorLabel3.setOpaque(true);

	}

	// Warns when the screen does not use the default 96 DPI.
	private void showDpiWarning() {
		// getScreenResolution gives dots per inch. Any value other than 96, higher or lower, opens
		// the dialog. For example, at 144 DPI the red line reads "<current value text> = 144
		// DPI.".
		int currentdpi = (Toolkit.getDefaultToolkit()).getScreenResolution();
		if (currentdpi != 96) {
			String dpiValue = Integer.toString(currentdpi);
			String instructionMessage = ResourceManager.getMessage("idSuperDriveG2");

			String msg = ResourceManager.getMessage("idForBetterViewUseDefaultDPILevel");
			String currValue = ResourceManager.getMessage("idCurrentValue");
			StringBuilder dpiWarningText = new StringBuilder();
			// The text is HTML so that JOptionPane renders the advice in black and the measured
			// value in red, each followed by a blank line. The dialog title comes from the
			// idSuperDriveG2 message.
			dpiWarningText.append("<html><body>");
			dpiWarningText.append("<font color=black><left>")
				.append(msg).append(".").append("<br><br>")
				.append("</font>");
			dpiWarningText.append("<font color=red><left>")
				.append(currValue).append(" = ").append(dpiValue).append(" DPI.<br><br>")
				.append("</font>");

			dpiWarningText.append("</body></html>");
			// A null parent places the dialog on the screen rather than over this frame. The null
			// icon lets JOptionPane use the default icon for INFORMATION_MESSAGE.
			JOptionPane.showMessageDialog(null, dpiWarningText.toString(),
					instructionMessage, JOptionPane.INFORMATION_MESSAGE, null);
		}
	}

	/**
	 * Re-applies every localized title and tooltip of the options area from the current messages,
	 * so it can be run again after the language changes. Each titled border is set to null and
	 * then replaced by a new one built from the current text.
	 */
	private void updateOptionTexts() {
		Border b1 = BorderFactory.createLineBorder(Color.WHITE);
		positionPanel.setBorder(null);
		positionPanel.setBorder(BorderFactory.createTitledBorder(b1,
				ResourceManager.getMessage("idPosition"),
				TitledBorder.CENTER,
				TitledBorder.DEFAULT_POSITION));
		enablePanel.setBorder(null);
		enablePanel.setBorder(BorderFactory.createTitledBorder(b1,
				ResourceManager.getMessage("idLanguage"),
				TitledBorder.CENTER,
				TitledBorder.DEFAULT_POSITION));
		lookAndFeelPanel.setBorder(null);
		lookAndFeelPanel.setBorder(BorderFactory.createTitledBorder(b1,
				ResourceManager.getMessage("idLookAndFeel"),
				TitledBorder.CENTER,
				TitledBorder.DEFAULT_POSITION));
		optionsSpacerPanel.setBorder(null);
		// A one-space title shows no text but still reserves the title's height in the border.
		optionsSpacerPanel.setBorder(BorderFactory.createTitledBorder(b1, " ",
			TitledBorder.CENTER, TitledBorder.DEFAULT_POSITION));
		centerButton.setToolTipText(ResourceManager.getMessage("idCenterWindow"));
		expandButton.setToolTipText(ResourceManager.getMessage("idCenterAndExpandWindow"));
		jogStopButton.setToolTipText(ResourceManager.getMessage("idCenterAndReduceWindow"));
		// These four captions are fixed strings in their own language and are never translated.
		// The button-to-language pairing here (enableButton English, esButton Spanish,
		// importButton Portuguese, dtButton German) is the same pairing updateLanguageButtons
		// highlights.
		enableButton.setText("English");
		esButton.setText("Espa\u00f1ol");
		importButton.setText("Portugu\u00eas");
		dtButton.setText("Deutsch");
		nativeRadio.setText(ResourceManager.getMessage("idNative"));
		metalRadio.setText(ResourceManager.getMessage("idMetal"));
		nimbusRadio.setText(ResourceManager.getMessage("idNimbus"));

		// Each tooltip joins two messages, giving for example "<look and feel text>: <native
		// text>".
		nativeRadio.setToolTipText(ResourceManager.getMessage("idLookAndFeel") + ": " + ResourceManager.getMessage("idNative"));
		metalRadio.setToolTipText(ResourceManager.getMessage("idLookAndFeel") + ": " + ResourceManager.getMessage("idMetal"));
		nimbusRadio.setToolTipText(ResourceManager.getMessage("idLookAndFeel") + ": " + ResourceManager.getMessage("idNimbus"));

		Border b2 = BorderFactory.createLineBorder(Color.WHITE);
		closeProjectNoteLabel.setBorder(b2);
		closeProjectNoteLabel.setText(ResourceManager.getMessage("idCloseTheProjectToChangeTheOption"));
	}

	private void updateProjectLabels() {
		projectNameLabel2.setText(ResourceManager.getMessage("idProjectName"));
		projectInfoLabel.setText(ResourceManager.getMessage("idProjectPath"));
	}

	/**
	 * Gives the device-type button a raised bevel and outlines every communication label in white.
	 * One LineBorder instance is shared by all the labels, which Swing allows because a line
	 * border keeps no per-component state.
	 */
	private void applyLabelBorders() {
		Border b1 = BorderFactory.createLineBorder(Color.WHITE);
		exportButton.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
		interfaceIconLabel.setBorder(b1);
		headerLabel.setBorder(b1);
		usbSpacerLabel.setBorder(b1);
		driveLabel.setBorder(b1);
		serialPortLabel.setBorder(b1);
		dataBitsLabel.setBorder(b1);
		stopBitsLabel.setBorder(b1);
		parityLabel.setBorder(b1);
		baudRateLabel.setBorder(b1);
		serialSpacerLabel.setBorder(b1);
		ipAddressLabel.setBorder(b1);
		portLabel.setBorder(b1);
		unitIdLabel.setBorder(b1);
		ethernetSpacerLabel.setBorder(b1);
		transmissionDelayLabel.setBorder(b1);
		responseDelayLabel.setBorder(b1);
		timeoutLabel.setBorder(b1);
		delaySpacerLabel.setBorder(b1);
	}

	private void applyNoteBorder() {
		appearanceLabel.setBorder(BorderFactory.createLineBorder(Color.WHITE));
	}

	/**
	 * JRadioButton does not paint its border by default, so setBorderPainted(true) is needed for
	 * the light-gray outline to appear.
	 */
	private void applyRadioBorders() {
		Border b1 = BorderFactory.createLineBorder(Color.lightGray);
		nativeRadio.setBorder(b1);
		nativeRadio.setBorderPainted(true);
		metalRadio.setBorder(b1);
		metalRadio.setBorderPainted(true);
		nimbusRadio.setBorder(b1);
		nimbusRadio.setBorderPainted(true);
		lookAndFeelLabel.setBorder(BorderFactory.createLineBorder(Color.WHITE));
	}

	/**
	 * First resets all four language buttons and indicator labels, then marks only the one
	 * matching the saved language. A throwaway JButton supplies the look and feel's default button
	 * text colour, and enablePanel's background is used as the neutral label colour.
	 */
	private void updateLanguageButtons() {
		JButton b = new JButton();
		Color defaultFrontColor = b.getForeground();
		enableButton.setForeground(defaultFrontColor);
		esButton.setForeground(defaultFrontColor);
		dtButton.setForeground(defaultFrontColor);
		importButton.setForeground(defaultFrontColor);

		Color defaultBackColor = enablePanel.getBackground();
		englishLabel.setBackground(defaultBackColor);
		indicatorLabel4.setBackground(defaultBackColor);
		germanLabel.setBackground(defaultBackColor);
		indicatorLabel3.setBackground(defaultBackColor);
		String locale = Application.getSettings().getLanguage();

		Color activeFore = UiConstants.COLOR_BLUE_HIGHLIGHT;
		Color activeBg = Color.GRAY;

		// Codes are compared exactly. German is stored as "de" without a region, and any other
		// value, such as "fr_FR", leaves everything in the neutral colours. A null language makes
		// the String switch throw NullPointerException.
		switch (locale) {
			case "en_US":
				englishLabel.setBackground(activeBg);
				enableButton.setForeground(activeFore);
				break;
			case "es_ES":
				indicatorLabel4.setBackground(activeBg);
				esButton.setForeground(activeFore);
				break;
			case "de":
				germanLabel.setBackground(activeBg);
				dtButton.setForeground(activeFore);
				break;
			case "pt_BR":
				indicatorLabel3.setBackground(activeBg);
				importButton.setForeground(activeFore);
				break;
		}
	}

	/**
	 * USB shows only the driver-version line. The spacer text is emptied and the serial and
	 * Ethernet rows are hidden.
	 */
	private void showUsbOptions() {
		exportButton.setText(ResourceManager.getMessage("idUSB"));
		exportButton.setToolTipText(ResourceManager.getMessage("idDeviceType") + ": " + ResourceManager.getMessage("idUSB"));
		interfaceIconLabel.setIcon(ResourceManager.getIcon("idpicUSB"));
		updateUsbDriverLabel();
		usbSpacerLabel.setText("");
		setUsbRowVisible(true);
		setSerialRowVisible(false);
		setEthernetRowVisible(false);
	}

	/**
	 * Fills the serial row, each label as "<caption> = <value>". For example, a stored baud rate
	 * of 9600 gives "<baud rate text> = 9600". The port label is delegated to
	 * updateSerialPortLabel, which may show a red warning instead of the port name.
	 */
	private void showRs232Options() {
		exportButton.setText(ResourceManager.getMessage("idRS232"));
		exportButton.setToolTipText(ResourceManager.getMessage("idDeviceType") + ": " + ResourceManager.getMessage("idRS232"));
		interfaceIconLabel.setIcon(ResourceManager.getIcon("idpicRS232"));
		String key = ResourceManager.getMessage("idDrive");
		String value = nonEmptyOrDefault(Application.getSettings().getDrive());
		driveLabel.setText(key + " = " + value);
		updateSerialPortLabel();
		key = ResourceManager.getMessage("idDataBits");
		value = Integer.toString(Application.getSettings().getDataBits());
		dataBitsLabel.setText(key + " = " + value);
		key = ResourceManager.getMessage("idStopBits");
		value = Integer.toString(Application.getSettings().getStopBits());
		stopBitsLabel.setText(key + " = " + value);
		key = ResourceManager.getMessage("idParity");
		value = parityName(Application.getSettings().getParity());
		parityLabel.setText(key + " = " + value);
		key = ResourceManager.getMessage("idBaudRate");
		value = Integer.toString(Application.getSettings().getBaudRate());
		baudRateLabel.setText(key + " = " + value);

		serialSpacerLabel.setText("");
		setUsbRowVisible(false);
		setSerialRowVisible(true);
		setEthernetRowVisible(false);
	}

	/**
	 * Uses the same serial labels and row visibility as RS-232. Only the device button text,
	 * tooltip and icon differ, so a Bluetooth link is shown with serial-style parameters.
	 */
	private void showBluetoothOptions() {
		exportButton.setText(ResourceManager.getMessage("idBluetooth"));
		exportButton.setToolTipText(ResourceManager.getMessage("idDeviceType") + ": " + ResourceManager.getMessage("idBluetooth"));
		interfaceIconLabel.setIcon(ResourceManager.getIcon("idpicBluetooth"));
		String key = ResourceManager.getMessage("idDrive");
		String value = nonEmptyOrDefault(Application.getSettings().getDrive());
		driveLabel.setText(key + " = " + value);
		updateSerialPortLabel();
		key = ResourceManager.getMessage("idDataBits");
		value = Integer.toString(Application.getSettings().getDataBits());
		dataBitsLabel.setText(key + " = " + value);
		key = ResourceManager.getMessage("idStopBits");
		value = Integer.toString(Application.getSettings().getStopBits());
		stopBitsLabel.setText(key + " = " + value);
		key = ResourceManager.getMessage("idParity");
		value = parityName(Application.getSettings().getParity());
		parityLabel.setText(key + " = " + value);
		key = ResourceManager.getMessage("idBaudRate");
		value = Integer.toString(Application.getSettings().getBaudRate());
		baudRateLabel.setText(key + " = " + value);

		serialSpacerLabel.setText("");
		setUsbRowVisible(false);
		setSerialRowVisible(true);
		setEthernetRowVisible(false);
	}

	private void showEthernetOptions() {
		// One StringBuilder is reused for all three labels. setLength(0) before each label clears
		// the previous label's markup, which would otherwise be carried into the next text.
		StringBuilder param = new StringBuilder();
		exportButton.setText(ResourceManager.getMessage("idEthernet"));
		exportButton.setToolTipText(ResourceManager.getMessage("idDeviceType") + ": " + ResourceManager.getMessage("idEthernet"));
		interfaceIconLabel.setIcon(ResourceManager.getIcon("idpicEthernet"));
		String key = ResourceManager.getMessage("idIPAddress");
		// If the stored address is null, StringBuilder appends the text "null" to the label.
		String value = Application.getSettings().getIpAddress();
		param.setLength(0);
		param.append("<html><body>")
			.append("<font color=black><left>")
			.append(key).append(" = ").append(value).append("</font>")
			.append("</body></html>");
		ipAddressLabel.setText(param.toString());
		key = ResourceManager.getMessage("idPort");
		value = Integer.toString(Application.getSettings().getPort());
		param.setLength(0);
		param.append("<html><body>")
			.append("<font color=black><left>")
			.append(key).append(" = ").append(value).append("</font>")
			.append("</body></html>");
		portLabel.setText(param.toString());
		key = ResourceManager.getMessage("idUnitID");
		value = Integer.toString(Application.getSettings().getUnitId());
		param.setLength(0);
		param.append("<html><body>")
			.append("<font color=black><left>")
			.append(key).append(" = ").append(value).append("</font>")
			.append("</body></html>");
		unitIdLabel.setText(param.toString());
		ethernetSpacerLabel.setText("");
		setUsbRowVisible(false);
		setSerialRowVisible(false);
		setEthernetRowVisible(true);
	}

	/**
	 * Each delay reads, for example, "<caption> = 50 <ms text>" for a stored value of 50. Unlike
	 * the interface helpers it changes no visibility, so the delay row stays shown whichever
	 * interface is selected.
	 */
	private void updateDelayLabels() {
		StringBuilder sb = new StringBuilder();
		String key = ResourceManager.getMessage("idTransmissionDelay");
		String value = Integer.toString(Application.getSettings().getTransmissionDelay());
		String unit = ResourceManager.getMessage("idms");
		sb.setLength(0);
		sb.append("<html><body>")
			.append("<font color=black><left>")
			.append(key).append(" = ").append(value).append(" ").append(unit)
			.append("</font>")
			.append("</body></html>");
		transmissionDelayLabel.setText(sb.toString());
		key = ResourceManager.getMessage("idResponseDelay");
		value = Integer.toString(Application.getSettings().getResponseDelay());
		unit = ResourceManager.getMessage("idms");
		sb.setLength(0);
		sb.append("<html><body>")
			.append("<font color=black><left>")
			.append(key).append(" = ").append(value).append(" ").append(unit)
			.append("</font>")
			.append("</body></html>");
		responseDelayLabel.setText(sb.toString());
		key = ResourceManager.getMessage("idTimeout");
		value = Integer.toString(Application.getSettings().getTimeout());
		unit = ResourceManager.getMessage("idms");
		sb.setLength(0);
		sb.append("<html><body>")
			.append("<font color=black><left>")
			.append(key).append(" = ").append(value).append(" ").append(unit)
			.append("</font>")
			.append("</body></html>");
		timeoutLabel.setText(sb.toString());
		delaySpacerLabel.setText("");
	}

	/**
	 * Each show...Options method passes true to exactly one of the three row setters. The spacer
	 * labels are included so the emptied cells disappear together with their row.
	 */
	private void setUsbRowVisible(boolean visible) {
		headerLabel.setVisible(visible);
		usbSpacerLabel.setVisible(visible);
	}

	private void setSerialRowVisible(boolean visible) {
		driveLabel.setVisible(visible);
		serialPortLabel.setVisible(visible);
		dataBitsLabel.setVisible(visible);
		stopBitsLabel.setVisible(visible);
		parityLabel.setVisible(visible);
		baudRateLabel.setVisible(visible);
		serialSpacerLabel.setVisible(visible);
	}

	private void setEthernetRowVisible(boolean visible) {
		ipAddressLabel.setVisible(visible);
		portLabel.setVisible(visible);
		unitIdLabel.setVisible(visible);
		ethernetSpacerLabel.setVisible(visible);
	}

	/**
	 * Looks for an exact, case-sensitive match among the ports SerialComm reports at the moment of
	 * the call. An empty port list or a null serialPort gives false, because equals(null) is
	 * false.
	 */
	private boolean isSerialPortAvailable(String serialPort) {
		boolean ret = false;
		String[] ports = SerialComm.getPorts();
		for (String port : ports) {
			if (port.equals(serialPort)) {
				ret = true;
				break;
			}
		}
		return ret;
	}

	/**
	 * Availability is checked each time the label is drawn. If the saved port is not among the
	 * current ports, the label shows a red not-available message instead of the port name. Both
	 * branches set the foreground, so a port that comes back returns to the panel's own colour.
	 */
	private void updateSerialPortLabel() {
		String key = ResourceManager.getMessage("idSerialPort");
		String value = Application.getSettings().getSerialPort();
		boolean isPortAvailable = isSerialPortAvailable(value);
		if (isPortAvailable) {
			serialPortLabel.setOpaque(true);
			serialPortLabel.setForeground(communicationPanel.getForeground());
			serialPortLabel.setText(key + " = " + value);
		} else {
			serialPortLabel.setOpaque(true);
			serialPortLabel.setForeground(Color.RED);
			serialPortLabel.setText(ResourceManager.getMessage("idNoSerialPortAvailable"));
		}
	}

	/**
	 * Version text that is null or empty is treated as unavailable and replaced by a red message.
	 * Any other text is shown as is, in black.
	 */
	private void updateUsbDriverLabel() {
		String text = Application.usbComm.getUSBDriverVersionInfo();
		if (text == null || text.equals("")) {
			headerLabel.setOpaque(true);
			headerLabel.setForeground(Color.RED);
			headerLabel.setText(ResourceManager.getMessage("idUSBDriverVersionUnavailable"));
		} else {
			headerLabel.setOpaque(true);
			headerLabel.setForeground(Color.BLACK);
			headerLabel.setText(text);
		}
	}

	/**
	 * Help titles, button captions and tooltips are fixed strings for each manual language and do
	 * not follow the selected UI language. Each of the English, Spanish and Portuguese groups gets
	 * HTML, CHM and PDF buttons; in the Portuguese group these are closeProjectButton,
	 * cButtonBottom and pButtonBottom.
	 */
	private void updateHelpTexts() {
		Border b1 = BorderFactory.createLineBorder(Color.WHITE);
		helpEnglishPanel.setBorder(null);
		helpEnglishPanel.setBorder(BorderFactory.createTitledBorder(b1, "Help - English",
				TitledBorder.CENTER,
				TitledBorder.DEFAULT_POSITION));
		englishHtmlButton.setText("HTML");
		cButtonTop.setText("CHM");
		englishPdfButton.setText("PDF");
		englishHtmlButton.setToolTipText("User's Manual (HTML)");
		cButtonTop.setToolTipText("User's Manual (CHM)");
		englishPdfButton.setToolTipText("User's Manual (PDF)");
		helpSpanishPanel.setBorder(null);
		helpSpanishPanel.setBorder(BorderFactory.createTitledBorder(b1, "Ayuda - Espa\u00f1ol",
				TitledBorder.CENTER,
				TitledBorder.DEFAULT_POSITION));
		hButtonMid.setText("HTML");
		cButtonMid.setText("CHM");
		pButtonMid.setText("PDF");
		hButtonMid.setToolTipText("Manual del Usuario (HTML)");
		cButtonMid.setToolTipText("Manual del Usuario (CHM)");
		pButtonMid.setToolTipText("Manual del Usuario (PDF)");
		bottomButtonsPanel.setBorder(null);
		bottomButtonsPanel.setBorder(BorderFactory.createTitledBorder(b1, "Ajuda - Portugu\u00eas",
				TitledBorder.CENTER,
				TitledBorder.DEFAULT_POSITION));
		closeProjectButton.setText("HTML");
		cButtonBottom.setText("CHM");
		pButtonBottom.setText("PDF");
		closeProjectButton.setToolTipText("Manual do Usu\u00e1rio (HTML)");
		cButtonBottom.setToolTipText("Manual do Usu\u00e1rio (CHM)");
		pButtonBottom.setToolTipText("Manual do Usu\u00e1rio (PDF)");
		helpSpacerPanel.setBorder(null);
		helpSpacerPanel.setBorder(BorderFactory.createTitledBorder(b1, " ",
			TitledBorder.CENTER, TitledBorder.DEFAULT_POSITION));
	}

	private void updatePanelCheckBoxTexts() {
		toolbarCheckBox.setText(ResourceManager.getMessage("idWebsitePanel"));
		helpCheck.setText(ResourceManager.getMessage("idHelpPanel"));
		projectCheck.setText(ResourceManager.getMessage("idProjectPanel"));
		communicationCheck.setText(ResourceManager.getMessage("idCommunicationPanel"));
		appearanceCheck.setText(ResourceManager.getMessage("idAppearancePanel"));
	}

	/**
	 * Each panel flag is stored as text, and only the exact string "true" shows the panel. "TRUE",
	 * "yes" or an empty string hide it, and a null flag throws NullPointerException at equals.
	 * Each checkbox is set together with its panel so the two start in step. The website flag
	 * drives toolbarPanel and the help flag drives buttonGroupPanel.
	 */
	private void updatePanelSelections() {
		boolean panelVisible = Application.getSettings().getShowWebsitePanel().equals("true") ? true : false;
		toolbarCheckBox.setSelected(panelVisible);
		toolbarPanel.setVisible(panelVisible);
		panelVisible = Application.getSettings().getShowHelpPanel().equals("true") ? true : false;
		helpCheck.setSelected(panelVisible);
		buttonGroupPanel.setVisible(panelVisible);
		panelVisible = Application.getSettings().getShowProjectPanel().equals("true") ? true : false;
		projectCheck.setSelected(panelVisible);
		projectPanel.setVisible(panelVisible);
		panelVisible = Application.getSettings().getShowCommunicationPanel().equals("true") ? true : false;
		communicationCheck.setSelected(panelVisible);
		communicationPanel.setVisible(panelVisible);
		panelVisible = Application.getSettings().getShowAppearancePanel().equals("true") ? true : false;
		appearanceCheck.setSelected(panelVisible);
		appearancePanel.setVisible(panelVisible);
	}

	/**
	 * Styles the link label as white text on silver, centred and opaque so the background shows.
	 * The logo label loses its border and shows a fixed icon. The three trailing spaces are part
	 * of the caption text.
	 */
	private void setupWebLink() {
		weglogoLabel.setBorder(null);
		weglogoLabel.setIcon(ResourceManager.getIcon("idpicWEGLogo30x22"));
		Border b1 = BorderFactory.createLineBorder(Color.WHITE);
		webPageLabel.setBorder(b1);
		webPageLabel.setBackground(UiConstants.COLOR_SILVER);
		webPageLabel.setForeground(Color.WHITE);
		webPageLabel.setOpaque(true);
		webPageLabel.setHorizontalAlignment(SwingConstants.CENTER);
		webPageLabel.setText(ResourceManager.getMessage("idWebPage") + "   ");
		webPageLabel.setToolTipText(ResourceManager.getMessage("idClickHereToVisitOurWebsite"));
	}

	/**
	 * Every call adds another FoldersLinkListener, so running this twice would make one click be
	 * handled twice.
	 */
	private void addWebLinkListener() {
		webPageLabel.addMouseListener(new FoldersLinkListener(this));
	}
}
