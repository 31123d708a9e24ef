/*
 * Builds the side panel of a csv export file chooser and prepares that chooser, then reads back
 * the user's separator and quote choices. The constructor picks one of three setup methods by
 * mode. Each one creates the CsvExportChooser, points it at the current project's directory with a
 * default name of baseName plus ".csv", and makes csvFilter the only filter. It then builds the
 * widgets and preselects a separator from the locale. approveExport completes a chosen name with
 * the extension, asks before overwriting, and only then hands over to chooser.approveChecked().
 * getSeparator and getQuoteChar turn the selected radio buttons into the strings used for export.
 */
package gui.filechooser;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.filechooser.FileFilter;

import app.locale.LocaleFormat;
import gui.util.FileUtils2;
import resources.ResourceManager;

/**
 * Accessory panel of the csv export file chooser, letting the user choose
 * the field separator and the quote character of the exported file.
 */
public class ExportPanel extends JPanel {
	
	/**
	 * the Locale settings
	 */
	private static final LocaleFormat settings = new LocaleFormat();
	
	/**
	 * the csv extension.
	 */
	public static final String CSV_EXTENSION = "csv";

	// Variables declaration - do not modify                     
	private ButtonGroup separatorGroup;
	private ButtonGroup quoteGroup;
	private JPanel quotePanel;
	private JPanel spacerPanel;
	private JPanel separatorPanel;
	private JRadioButton semicolonButton;
	private JRadioButton commaButton;
	private JRadioButton singleQuoteButton;
	private JRadioButton doubleQuoteButton;
	private JRadioButton noQuoteButton;
	/**
	 * Wrapper that holds the separator and quote groups plus a spacer; it is the only component
	 * added directly to this panel.
	 */
	private JPanel optionsPanel;
	// End of variables declaration 
	
	/**
	 * the file (csv) filter
	 */
	private final FileFilter csvFilter = new CsvFileFilter(this);

	/**
	 * the file chooser this panel is the accessory of
	 */
	private CsvExportChooser chooser;

	/**
	 * the name of the project used as the default name of the file to export.
	 */
	private static String baseName = "";

	/**
	 * Constructs a exportPanel ("csv") with the specified mode.
	 *
	 * @param baseName the name of the file to export.
	 * @param mode the mode to decide what panel to create (0 parameters,
	 * 2 trace or 1 trend)
	 */
	public ExportPanel(String baseName, int mode) {
		// Mode 0 sets up a parameters export, 1 a trend export and 2 a trace export. Any other
		// value builds nothing, so chooser and every radio button stay null.
		if (mode == 0) {
			setupParametersExport(baseName);
		} else if (mode == 2) {
			setupTraceExport(baseName);
		} else if (mode == 1) {
			setupTrendExport(baseName);
		}
	}


	/**
	 * Creates every widget field, so getSeparator and getQuoteChar can only be used after a setup
	 * method has called this. It leaves "no quote" selected and no separator selected; the caller
	 * picks the separator afterwards.
	 */
	private void initComponents() {
		separatorGroup = new ButtonGroup();
		quoteGroup = new ButtonGroup();
		optionsPanel = new JPanel();
		separatorPanel = new JPanel();
		semicolonButton = new JRadioButton();
		commaButton = new JRadioButton();
		quotePanel = new JPanel();
		singleQuoteButton = new JRadioButton();
		doubleQuoteButton = new JRadioButton();
		noQuoteButton = new JRadioButton();
		spacerPanel = new JPanel();

		// The panel has a fixed 200x350 size, which sets how much room the chooser gives the
		// accessory.
		setMinimumSize(new Dimension(200, 350));
		setPreferredSize(new Dimension(200, 350));
		setLayout(new GridBagLayout());
		
		optionsPanel.setBorder(BorderFactory.createLineBorder(Color.white));
		optionsPanel.setMinimumSize(new Dimension(100, 250));
		optionsPanel.setPreferredSize(new Dimension(100, 250));
		optionsPanel.setLayout(new GridBagLayout());

		separatorPanel.setBorder(BorderFactory.createTitledBorder(ResourceManager.getMessage("idExportCampo")));
		separatorPanel.setMinimumSize(new Dimension(100, 80));
		separatorPanel.setPreferredSize(new Dimension(100, 80));
		separatorPanel.setLayout(new GridBagLayout());

		separatorGroup.add(semicolonButton);
		semicolonButton.setText(ResourceManager.getMessage("idExportPVirgula"));
		// A very large maximum size lets the HORIZONTAL fill below stretch the button across the
		// whole group width.
		semicolonButton.setMaximumSize(new Dimension(32767, 32767));
		semicolonButton.setMinimumSize(new Dimension(80, 16));
		semicolonButton.setPreferredSize(new Dimension(80, 16));
		// Only the semicolon button has a listener. Its events go through SeparatorActionListener
		// to handleAction.
		semicolonButton.addActionListener(new SeparatorActionListener(this));
		
		// Column 0, row 0 of separatorPanel, stretched horizontally with weightx 1 so the label
		// starts at the left edge.
		GridBagConstraints semicolonButtonConst = new GridBagConstraints();
		semicolonButtonConst.gridx = 0;
		semicolonButtonConst.gridy = 0;
		semicolonButtonConst.fill = GridBagConstraints.HORIZONTAL;
		semicolonButtonConst.ipadx = 3;
		semicolonButtonConst.ipady = 3;
		semicolonButtonConst.anchor = GridBagConstraints.LINE_START;
		semicolonButtonConst.weightx = 1;
		semicolonButtonConst.insets = new Insets(3, 3, 3, 3);
		separatorPanel.add(semicolonButton, semicolonButtonConst);

		separatorGroup.add(commaButton);
		commaButton.setText(ResourceManager.getMessage("idExportVirgula"));
		commaButton.setMaximumSize(new Dimension(32767, 32767));
		commaButton.setMinimumSize(new Dimension(80, 16));
		commaButton.setPreferredSize(new Dimension(80, 16));
		
		// Row 1 places the comma option directly under the semicolon option in the same column.
		GridBagConstraints commaButtonConst = new GridBagConstraints();
		commaButtonConst.gridx = 0;
		commaButtonConst.gridy = 1;
		commaButtonConst.fill = GridBagConstraints.HORIZONTAL;
		commaButtonConst.ipadx = 3;
		commaButtonConst.ipady = 3;
		commaButtonConst.anchor = GridBagConstraints.LINE_START;
		commaButtonConst.weightx = 1;
		commaButtonConst.insets = new Insets(3, 3, 3, 3);
		separatorPanel.add(commaButton, commaButtonConst);

		// The separator group takes row 0 of optionsPanel. Its extra bottom inset of 5 keeps it
		// apart from the quote group in row 1.
		GridBagConstraints separatorPanelConst = new GridBagConstraints();
		separatorPanelConst.gridx = 0;
		separatorPanelConst.gridy = 0;
		separatorPanelConst.fill = GridBagConstraints.HORIZONTAL;
		separatorPanelConst.ipadx = 3;
		separatorPanelConst.ipady = 3;
		separatorPanelConst.anchor = GridBagConstraints.FIRST_LINE_START;
		separatorPanelConst.weightx = 1;
		separatorPanelConst.insets = new Insets(3, 3, 5, 3);
		optionsPanel.add(separatorPanel, separatorPanelConst);

		quotePanel.setBorder(BorderFactory.createTitledBorder(ResourceManager.getMessage("idExportSeparador")));
		quotePanel.setToolTipText("");
		quotePanel.setMinimumSize(new Dimension(100, 100));
		quotePanel.setPreferredSize(new Dimension(100, 100));
		quotePanel.setLayout(new GridBagLayout());

		quoteGroup.add(singleQuoteButton);
		singleQuoteButton.setText(ResourceManager.getMessage("idExportAspaSimples"));
		singleQuoteButton.setMaximumSize(new Dimension(32767, 32767));
		singleQuoteButton.setMinimumSize(new Dimension(80, 16));
		singleQuoteButton.setPreferredSize(new Dimension(80, 16));
		
		GridBagConstraints singleQuoteButtonConst = new GridBagConstraints();
		singleQuoteButtonConst.gridx = 0;
		singleQuoteButtonConst.gridy = 0;
		singleQuoteButtonConst.fill = GridBagConstraints.HORIZONTAL;
		singleQuoteButtonConst.ipadx = 3;
		singleQuoteButtonConst.ipady = 3;
		singleQuoteButtonConst.anchor = GridBagConstraints.LINE_START;
		singleQuoteButtonConst.weightx = 1;
		singleQuoteButtonConst.insets = new Insets(3, 3, 3, 3);
		quotePanel.add(singleQuoteButton, singleQuoteButtonConst);

		quoteGroup.add(doubleQuoteButton);
		doubleQuoteButton.setText(ResourceManager.getMessage("idExportAspaDupla"));
		doubleQuoteButton.setMaximumSize(new Dimension(32767, 32767));
		doubleQuoteButton.setMinimumSize(new Dimension(80, 16));
		doubleQuoteButton.setPreferredSize(new Dimension(80, 16));
		
		GridBagConstraints doubleQuoteButtonConst = new GridBagConstraints();
		doubleQuoteButtonConst.gridx = 0;
		doubleQuoteButtonConst.gridy = 1;
		doubleQuoteButtonConst.fill = GridBagConstraints.HORIZONTAL;
		doubleQuoteButtonConst.ipadx = 3;
		doubleQuoteButtonConst.ipady = 3;
		doubleQuoteButtonConst.anchor = GridBagConstraints.LINE_START;
		doubleQuoteButtonConst.weightx = 1;
		doubleQuoteButtonConst.insets = new Insets(3, 3, 3, 3);
		quotePanel.add(doubleQuoteButton, doubleQuoteButtonConst);

		quoteGroup.add(noQuoteButton);
		// Starting with this selected means getQuoteChar returns an empty string unless the user
		// picks a quote.
		noQuoteButton.setSelected(true);
		noQuoteButton.setText(ResourceManager.getMessage("idExportSemAspa"));
		noQuoteButton.setMaximumSize(new Dimension(32767, 32767));
		noQuoteButton.setMinimumSize(new Dimension(80, 16));
		noQuoteButton.setPreferredSize(new Dimension(80, 16));

		GridBagConstraints noQuoteButtonConst = new GridBagConstraints();
		noQuoteButtonConst.gridx = 0;
		noQuoteButtonConst.gridy = 2;
		noQuoteButtonConst.fill = GridBagConstraints.HORIZONTAL;
		noQuoteButtonConst.ipadx = 3;
		noQuoteButtonConst.ipady = 3;
		noQuoteButtonConst.anchor = GridBagConstraints.LINE_START;
		noQuoteButtonConst.weightx = 1;
		noQuoteButtonConst.insets = new Insets(3, 3, 3, 3);
		quotePanel.add(noQuoteButton, noQuoteButtonConst);

		// Row 1 of optionsPanel, under the separator group, with the same stretch and spacing
		// rules.
		GridBagConstraints quotePanelConst = new GridBagConstraints();
		quotePanelConst.gridx = 0;
		quotePanelConst.gridy = 1;
		quotePanelConst.fill = GridBagConstraints.HORIZONTAL;
		quotePanelConst.ipadx = 3;
		quotePanelConst.ipady = 3;
		quotePanelConst.anchor = GridBagConstraints.FIRST_LINE_START;
		quotePanelConst.weightx = 1;
		quotePanelConst.insets = new Insets(3, 3, 5, 3);
		optionsPanel.add(quotePanel, quotePanelConst);

		spacerPanel.setBorder(BorderFactory.createLineBorder(Color.white));
		spacerPanel.setMinimumSize(new Dimension(50, 50));
		spacerPanel.setPreferredSize(new Dimension(50, 50));

		// The spacer is the only child of optionsPanel with weighty 1. It takes all leftover
		// height, so the two option groups stay packed at the top.
		GridBagConstraints spacerPanelConst = new GridBagConstraints();
		spacerPanelConst.gridx = 0;
		spacerPanelConst.gridy = 2;
		spacerPanelConst.fill = GridBagConstraints.BOTH;
		spacerPanelConst.ipadx = 3;
		spacerPanelConst.ipady = 3;
		spacerPanelConst.weightx = 1;
		spacerPanelConst.weighty = 1;
		spacerPanelConst.insets = new Insets(5, 5, 5, 5);
		optionsPanel.add(spacerPanel, spacerPanelConst);

		// optionsPanel fills the whole accessory in both directions. The left inset of 10 keeps it
		// off the chooser's file list.
		GridBagConstraints optionsPanelConst = new GridBagConstraints();
		optionsPanelConst.gridx = 0;
		optionsPanelConst.gridy = 0;
		optionsPanelConst.fill = GridBagConstraints.BOTH;
		optionsPanelConst.ipadx = 3;
		optionsPanelConst.ipady = 3;
		optionsPanelConst.anchor = GridBagConstraints.LINE_START;
		optionsPanelConst.weightx = 1;
		optionsPanelConst.weighty = 1;
		optionsPanelConst.insets = new Insets(0, 10, 0, 0);
		add(optionsPanel, optionsPanelConst);
	}
	
	/**
	 * Receives the semicolon button's events but does nothing with them. The separator is read
	 * from the button state only when getSeparator is called.
	 */
	void handleAction(ActionEvent e) {}

	/**
	 * Appends the csv extension when the csv filter is active and missing,
	 * confirms overwriting an existing file, then approves the selection.
	 */
	public void approveExport() {
		// chooser is the one created by a setup method, so this needs a constructor mode of 0, 1
		// or 2 and a selected file.
		String ext = FileUtils2.getFileExtension(chooser.getSelectedFile());

		// FileFilter equality here is identity, because neither FileFilter nor CsvFileFilter
		// overrides equals. Since the accept-all filter is disabled, csvFilter is normally the
		// active one.
		if (chooser.getFileFilter().equals(csvFilter)) {
			// If the extension is null or anything but csv in any letter case, ".csv" is appended
			// to the whole path. A name ending in .txt keeps it and gains .csv, while one ending
			// in .CSV is left unchanged.
			if (ext == null || (ext != null && !ext.equalsIgnoreCase(CSV_EXTENSION))) {
				chooser.setSelectedFile(new File(chooser.getSelectedFile().getPath() + "." + CSV_EXTENSION));
			}
		}

		// Only an explicit Yes goes on; No or closing the confirm dialog (CLOSED_OPTION) cancels
		// the export.
		if (chooser.getSelectedFile().exists() && !chooser.getSelectedFile().isDirectory()) {
			if (JOptionPane.showConfirmDialog(null, 
					ResourceManager.getMessage("idConfirmOverwiteExportedTrace"),
					ResourceManager.getMessage("idMessage"), 
					JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
				// The chooser stays open, and the name already extended with .csv remains
				// selected.
				return;
			}
		}

		// Reached only after the extension is completed and any overwrite has been confirmed.
		chooser.approveChecked();
	}

	/**
	 * @return the file chooser this panel belongs to
	 */
	JFileChooser getChooser() {
		// The declared type is JFileChooser, so callers see none of CsvExportChooser's own
		// methods.
		return chooser;
	}

	/**
	 * @return the selected field separator
	 */
	public String getSeparator() {
		// The separator group always has one button selected after setup, so the first two
		// branches decide the result.
		if (semicolonButton.isSelected()) {
			return ";";
		} else if (commaButton.isSelected()) {
			return ",";
		}
		// Falls back to a semicolon when neither separator button is selected.
		return ";";
	}

	/**
	 * @return the selected quote character, or an empty string for none
	 */
	public String getQuoteChar() {
		// The group's no-quote default means one branch always matches after setup. The final
		// return mirrors the no-quote case.
		if (singleQuoteButton.isSelected()) {
			return "'";
		} else if (doubleQuoteButton.isSelected()) {
			return "\"";
		} else if (noQuoteButton.isSelected()) {
			return "";
		}
		return "";
	}

	/**
	 * 
	 * @param baseName the default name of the parameters file to export
	 */
	private void setupParametersExport(String baseName){
		// This is always true when called from the constructor, because chooser has no initializer
		// and is set only in these setup methods.
		if (chooser == null) {
			chooser = new CsvExportChooser(baseName);
		}

		// The chooser opens in the current project's directory.
		File f = new File(ProjectManager.getCurrentProject().getDirectory());

		chooser.setCurrentDirectory(f);
		// Suggests baseName plus ".csv" as the file name, for example "p1" becomes "p1.csv".
		chooser.setSelectedFile(new File(baseName + "." + CSV_EXTENSION));
		chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		chooser.setDialogTitle(ResourceManager.getMessage("idExportParametersFile"));
		chooser.setApproveButtonText(ResourceManager.getMessage("idExport"));
		chooser.setApproveButtonToolTipText(ResourceManager.getMessage("idExportParametersFile"));
		chooser.addChoosableFileFilter(csvFilter);
		// With accept-all disabled, csvFilter becomes the only choosable filter and is then made
		// active, so only folders and lower-case .csv files are listed.
		chooser.setAcceptAllFileFilterUsed(false);
		chooser.setFileFilter(csvFilter);
		// Attaches this panel beside the file list before its widgets exist; initComponents then
		// fills it.
		chooser.setAccessory(this);
		// The field is static, so each new panel overwrites the value for all instances. The
		// qualified name is needed because the parameter shadows the field.
		ExportPanel.baseName = baseName;

		// Must run before the separator preset below, which uses the buttons created here.
		initComponents();

		// Matches the locale's list separator: one containing ";" preselects semicolon, and
		// anything else, such as ",", preselects comma.
		if (settings.listSeparator.contains(";")) {
			semicolonButton.setSelected(true);
		} else {
			commaButton.setSelected(true);
		}
	}
	
	/**
	 * 
	 * @param baseName the name of the trend used to export 
	 */
	private void setupTrendExport(String baseName) {
		if (chooser == null) {
			// Same sequence as the parameters setup. Only the dialog title and the tooltip key
			// differ.
			chooser = new CsvExportChooser(baseName);
		}

		File f = new File(ProjectManager.getCurrentProject().getDirectory());

		chooser.setCurrentDirectory(f);
		chooser.setSelectedFile(new File(baseName + "." + CSV_EXTENSION));
		chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		chooser.setDialogTitle(ResourceManager.getMessage("idExportTrendFile"));
		chooser.setApproveButtonText(ResourceManager.getMessage("idExport"));
		chooser.setApproveButtonToolTipText(ResourceManager.getMessage("idExportTrendFile"));
		chooser.addChoosableFileFilter(csvFilter);
		chooser.setAcceptAllFileFilterUsed(false);
		chooser.setFileFilter(csvFilter);
		chooser.setAccessory(this);
		ExportPanel.baseName = baseName;

		initComponents();

		if (settings.listSeparator.contains(";")) {
			semicolonButton.setSelected(true);
		} else {
			commaButton.setSelected(true);
		}
	}
	
	/**
	 * 
	 * @param baseName the name of the trace used to export 
	 */
	private void setupTraceExport(String baseName) {
		if (chooser == null) {
			// Same sequence as the parameters setup, with the trace title and tooltip keys.
			chooser = new CsvExportChooser(baseName);
		}

		File f = new File(ProjectManager.getCurrentProject().getDirectory());

		chooser.setCurrentDirectory(f);
		chooser.setSelectedFile(new File(baseName + "." + CSV_EXTENSION));
		chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		chooser.setDialogTitle(ResourceManager.getMessage("idExportTraceFile"));
		chooser.setApproveButtonText(ResourceManager.getMessage("idExport"));
		chooser.setApproveButtonToolTipText(ResourceManager.getMessage("idExportTraceFile"));
		chooser.addChoosableFileFilter(csvFilter);
		chooser.setAcceptAllFileFilterUsed(false);
		chooser.setFileFilter(csvFilter);
		chooser.setAccessory(this);
		ExportPanel.baseName = baseName;

		// As in the other setups, the widgets must exist before the separator preset that follows.
		initComponents();

		if (settings.listSeparator.contains(";")) {
			semicolonButton.setSelected(true);
		} else {
			commaButton.setSelected(true);
		}
	}
}
