/*
 * Shows four radio buttons for the result print mode and keeps the application settings in step
 * with the chosen one. The constructor builds the buttons in one ButtonGroup, selects the button
 * matching the stored mode, then recolours the preview border. Each button's listener calls its
 * own handler, and every handler ends in savePrintOption, which writes the code of whichever
 * button is selected.
 */
package gui.conversion;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import main.Application;

import resources.ResourceManager;

/**
 * Panel which lists the different result print modes
 */
public class PrintOptionsPanel extends JPanel
{
	/**
	 * Codes stored through setOptionsPrint and compared in loadPrintOption; each one pairs with
	 * one radio button.
	 */
	public static final int ALL = 0;
	public static final int BOLD = 1;
	public static final int RED = 2;
	public static final int CHANGED_ONLY = 3;
	
	/**
	 * loadPrintOption must follow buildComponents since it sets the buttons created there; the
	 * last line swaps the light gray preview border for white.
	 */
	public PrintOptionsPanel()
	{
		this.buildComponents();
		this.loadPrintOption();
		previewLabel.setBorder(BorderFactory.createLineBorder(Color.WHITE));
	}
	
	private void buildComponents()
	{
		// Grouping the four buttons lets at most one be selected, which savePrintOption's
		// first-match chain relies on.
		printGroup = new ButtonGroup();
		optionsPanel = new JPanel();
		allButton = new JRadioButton();
		boldButton = new JRadioButton();
		redButton = new JRadioButton();
		changedOnlyButton = new JRadioButton();
		previewLabel = new JLabel();
	
		//======== this ========
		setMinimumSize(new Dimension(410, 250));
		setPreferredSize(new Dimension(410, 250));
		setLayout(new GridBagLayout());
	
		//======== optionsPanel ========
		{
			optionsPanel.setBorder(BorderFactory.createTitledBorder(ResourceManager.getMessage("idPrintOptions")));
			optionsPanel.setLayout(new GridBagLayout());
	
			//---- allButton ----
			printGroup.add(allButton);
			allButton.setText(ResourceManager.getMessage("idPrintAllParams"));
			allButton.addActionListener(new AllOptionListener(this));
			optionsPanel.add(allButton, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
				GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL,
				new Insets(3, 3, 3, 3), 3, 3));
	
			//---- boldButton ----
			printGroup.add(boldButton);
			boldButton.setText(ResourceManager.getMessage("idPrintParamsBold"));
			boldButton.addActionListener(new BoldOptionListener(this));
			optionsPanel.add(boldButton, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,
				GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL,
				new Insets(3, 3, 3, 3), 3, 3));
	
			//---- redButton ----
			printGroup.add(redButton);
			redButton.setText(ResourceManager.getMessage("idPrintParamsRed"));
			redButton.addActionListener(new RedOptionListener(this));
			optionsPanel.add(redButton, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0,
				GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL,
				new Insets(3, 3, 3, 3), 3, 3));
	
			//---- changedOnlyButton ----
			printGroup.add(changedOnlyButton);
			changedOnlyButton.setText(ResourceManager.getMessage("idPrintChangedOnly"));
			changedOnlyButton.addActionListener(new ChangedOnlyOptionListener(this));
			optionsPanel.add(changedOnlyButton, new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0,
				GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL,
				new Insets(3, 3, 3, 3), 3, 3));
	
			//---- previewLabel ----
			previewLabel.setBorder(BorderFactory.createLineBorder(Color.lightGray));
			// The preview label carries all vertical weight, so the buttons stay packed at the top
			// and it takes the extra height.
			optionsPanel.add(previewLabel, new GridBagConstraints(0, 4, 1, 1, 1.0, 1.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(3, 3, 3, 3), 0, 0));
		}
		add(optionsPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
			GridBagConstraints.CENTER, GridBagConstraints.BOTH,
			new Insets(3, 3, 3, 3), 3, 3));
	}
	
	/**
	 * Print option all selected
	 */
	final void onAllSelected(ActionEvent e)
	{
		// Every handler defers to savePrintOption, which ignores the event and checks bold, red,
		// changed-only, then all, writing the first selected; if none is selected nothing is
		// written.
		savePrintOption();
	}

	/**
	 * Print option changed only selected
	 */
	final void onChangedOnlySelected(ActionEvent e)
	{
		savePrintOption();
	}

	/**
	 * Print option red selected
	 */
	final void onRedSelected(ActionEvent e)
	{
		savePrintOption();
	}

	/**
	 * Print option bold selected
	 */
	final void onBoldSelected(ActionEvent e)
	{
		savePrintOption();
	}
	
	/**
	 * save the result printing option 
	 */
	private void savePrintOption()
	{
		// result printing mode
		if (boldButton.isSelected())
			Application.getSettings().setOptionsPrint(BOLD);
		else if (redButton.isSelected())
			Application.getSettings().setOptionsPrint(RED);
		else if (changedOnlyButton.isSelected())
			Application.getSettings().setOptionsPrint(CHANGED_ONLY);
		else if (allButton.isSelected())
			Application.getSettings().setOptionsPrint(ALL);
	}
	
	/**
	 * load result printing option from the settings
	 */
	private void loadPrintOption()
	{
		// result printing mode
		boldButton.setSelected(Application.getSettings().getOptionsPrint() == BOLD);
		// These setSelected calls fire no ActionEvent, so loading does not call back into
		// savePrintOption; a stored value outside 0 to 3 leaves every button unselected.
		redButton.setSelected(Application.getSettings().getOptionsPrint() == RED);
		changedOnlyButton.setSelected(Application.getSettings().getOptionsPrint() == CHANGED_ONLY);
		allButton.setSelected(Application.getSettings().getOptionsPrint() == ALL);
	}
	
	private ButtonGroup printGroup;
	private JPanel optionsPanel;
	private JRadioButton allButton;
	private JRadioButton boldButton;
	private JRadioButton redButton;
	private JRadioButton changedOnlyButton;
	private JLabel previewLabel;
}
