/*
 * Swing panel that shows one drive parameter, looked up by number, with its name, its range and an
 * editor. The editor is an option list, a numeric field or a read-only field, held as cards in a
 * card layout. Clicking send starts a SendValueWorker, which reads whichever editor is enabled,
 * converts its content to a raw value and writes it to the drive.
 */
package gui.drive;

import business.Drive;
import business.Parameter;
import business.application.UserSettingConverter;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.text.DecimalFormat;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;

import gui.util.GuiUtils;
import resources.ResourceManager;
import ui.UiConstants;

public class ParameterPanel extends JPanel {

    final Drive drive;
    /**
     * Set once in loadParameter; SendValueWorker reads its number, its value and its conversion
     * data.
     */
    Parameter parameter;

    private JButton sendButton;
    /**
     * Package-visible so that SendValueWorker can read the selection and the enabled state of the
     * editors.
     */
    JComboBox optionsBox;
    JFormattedTextField valueField;
    private JPanel cardPanel;
    private JTextField nameField;
    private JTextField readOnlyField;
    private JTextField rangeField;

    /**
     * buildLayout creates the widgets, so it must run first. Every later step dereferences them,
     * and loadParameter also needs the CardLayout that buildLayout installs.
     */
    public ParameterPanel(Drive drive, int number) {
        this.drive = drive;
        buildLayout();
        setSendText();
        loadParameter(number);
        setTooltips();
        configureFields();
        applyFonts();
    }

    private void setTooltips() {
        nameField.setToolTipText(ResourceManager.getMessage("idFunction"));
        rangeField.setToolTipText(ResourceManager.getMessage("idRange"));
        sendButton.setToolTipText(ResourceManager.getMessage("idSend"));
        optionsBox.setToolTipText(ResourceManager.getMessage("idNewUserSetting"));
        readOnlyField.setToolTipText(ResourceManager.getMessage("idNewUserSetting"));
        valueField.setToolTipText(ResourceManager.getMessage("idNewUserSetting"));
        cardPanel.setToolTipText(ResourceManager.getMessage("idNewUserSetting"));
    }

    /**
     * Name and range are display only. The renderer cast relies on the combo renderer being a
     * JLabel, which holds for the default Swing renderer.
     */
    private void configureFields() {
        nameField.setEditable(false);
        rangeField.setEditable(false);
        cardPanel.setBorder(BorderFactory.createEmptyBorder());
        ((JLabel) optionsBox.getRenderer()).setHorizontalAlignment(JLabel.CENTER);
        readOnlyField.setHorizontalAlignment(JTextField.CENTER);
        valueField.setHorizontalAlignment(JFormattedTextField.CENTER);

        // A white line with 5 pixels of left and right padding frames the name and range fields.
        final Border lineBorder = BorderFactory.createLineBorder(Color.WHITE);
        final Border emptyBorder = BorderFactory.createEmptyBorder(0, 5, 0, 5);
        nameField.setBorder(new CompoundBorder(lineBorder, emptyBorder));
        rangeField.setBorder(new CompoundBorder(lineBorder, emptyBorder));
    }

    private void applyFonts() {
        nameField.setFont(UiConstants.DEFAULT_LABEL_FONT);
        rangeField.setFont(UiConstants.DEFAULT_LABEL_FONT);
        optionsBox.setFont(UiConstants.DEFAULT_LABEL_FONT);
        valueField.setFont(UiConstants.DEFAULT_LABEL_FONT);
        readOnlyField.setFont(UiConstants.DEFAULT_LABEL_FONT);
        cardPanel.setFont(UiConstants.DEFAULT_LABEL_FONT);
        sendButton.setFont(UiConstants.DEFAULT_LABEL_FONT);
    }

    private void setSendText() {
        sendButton.setText(ResourceManager.getMessage("idSend"));
    }

    private void loadParameter(int number) {
        // The number must name a parameter in the drive's list, because its fields are read right
        // away.
        parameter = drive.getParameters().findParameterByNumber(number);
        NumberFormat formatter = new DecimalFormat("0000");
        this.setBorder(BorderFactory.createTitledBorder("P" + formatter.format(parameter.number)));
        nameField.setText(parameter.name);
        CardLayout cardManager = (CardLayout) cardPanel.getLayout();
        // Editable cards appear only for modifiable parameters. Scale 4 selects the option list.
        // Exactly one editor stays enabled, because SendValueWorker picks its conversion by the
        // enabled state.
        if (parameter.modifiable) {
            if (parameter.scale == 4) {
                GuiUtils.fillComboBox(optionsBox, parameter);
                valueField.setEnabled(false);
                optionsBox.setEnabled(true);
                optionsBox.requestFocus();
                cardManager.show(cardPanel, "options");
            } else {
                GuiUtils.setupNumericField(valueField, parameter);
                valueField.setValue(UserSettingConverter.toDoubleCurrentValue(parameter));
                valueField.setEnabled(true);
                valueField.requestFocus();
                optionsBox.setEnabled(false);
                cardManager.show(cardPanel, "values");
            }
        } else {
            readOnlyField.setText(UserSettingConverter.formatCurrentValue(parameter));
            valueField.setEnabled(false);
            optionsBox.setEnabled(false);
            cardManager.show(cardPanel, "read_only");
        }
        // In every card case the range is formatted with the parameter's own step and scale.
        String strMin = UserSettingConverter.formatInt(parameter.minimum, parameter.step, parameter.scale);
        String strMax = UserSettingConverter.formatInt(parameter.maximum, parameter.step, parameter.scale);
        rangeField.setText(strMin + "..." + strMax);
    }

    /**
     * Changing the selected option writes nothing; SendValueWorker reads the choice only when send
     * is clicked.
     */
    final void onOptionChanged(ActionEvent event) {
    }

    void onSendClicked(ActionEvent event) {
        sendValue();
    }

    /**
     * A new worker is created for each click because a SwingWorker instance can execute only once.
     */
    private void sendValue() {
        new SendValueWorker(this).execute();
    }

    /**
     * Name is on row 0 and range on row 1, each spanning two columns; row 2 holds the card panel
     * in column 0 and the send button in column 1. The button has no horizontal weight, so extra
     * width goes to the fields.
     */
    private void buildLayout() {
        nameField = new JTextField();
        rangeField = new JTextField();
        cardPanel = new JPanel();
        optionsBox = new JComboBox<>();
        readOnlyField = new JTextField();
        valueField = new JFormattedTextField();
        sendButton = new JButton();

        setMinimumSize(new Dimension(220, 90));
        setPreferredSize(new Dimension(220, 90));
        setLayout(new GridBagLayout());

        // Placeholder text that loadParameter replaces; the same holds for the range field below.
        nameField.setText("jTextField1");
        nameField.setMargin(new Insets(2, 4, 2, 4));
        nameField.setMinimumSize(new Dimension(100, 18));
        nameField.setPreferredSize(new Dimension(100, 18));
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 3;
        gridBagConstraints.ipady = 3;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(3, 3, 3, 3);
        add(nameField, gridBagConstraints);

        rangeField.setText("jTextField2");
        rangeField.setMargin(new Insets(2, 4, 2, 4));
        rangeField.setMinimumSize(new Dimension(100, 18));
        rangeField.setPreferredSize(new Dimension(100, 18));
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.gridwidth = 2;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.ipadx = 3;
        gridBagConstraints1.ipady = 3;
        gridBagConstraints1.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.insets = new Insets(3, 3, 3, 3);
        add(rangeField, gridBagConstraints1);

        cardPanel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        // The card names options, read_only and values must match the names that loadParameter
        // passes to show.
        cardPanel.setLayout(new CardLayout());

        // Placeholder items; for scale 4 parameters, fillComboBox loads the real options.
        optionsBox.setModel(new DefaultComboBoxModel<>(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        optionsBox.setMinimumSize(new Dimension(50, 24));
        optionsBox.setPreferredSize(new Dimension(50, 24));
        optionsBox.addActionListener(new OptionChangeListener(this));
        cardPanel.add(optionsBox, "options");

        readOnlyField.setEditable(false);
        readOnlyField.setMargin(new Insets(2, 4, 2, 4));
        readOnlyField.setMinimumSize(new Dimension(50, 16));
        readOnlyField.setPreferredSize(new Dimension(50, 16));
        cardPanel.add(readOnlyField, "read_only");

        valueField.setMargin(new Insets(2, 4, 2, 4));
        valueField.setMinimumSize(new Dimension(50, 16));
        valueField.setPreferredSize(new Dimension(50, 16));
        cardPanel.add(valueField, "values");

        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 2;
        gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints2.ipadx = 3;
        gridBagConstraints2.ipady = 3;
        gridBagConstraints2.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints2.weightx = 1.0;
        gridBagConstraints2.insets = new Insets(3, 3, 3, 3);
        add(cardPanel, gridBagConstraints2);

        // The maximum size is left effectively unbounded, so only the minimum and preferred size
        // of 90 by 22 constrain the button.
        sendButton.setMaximumSize(new Dimension(32767, 32767));
        sendButton.setMinimumSize(new Dimension(90, 22));
        sendButton.setPreferredSize(new Dimension(90, 22));
        sendButton.addActionListener(new SendButtonListener(this));
        GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
        gridBagConstraints3.gridx = 1;
        gridBagConstraints3.gridy = 2;
        gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints3.ipadx = 3;
        gridBagConstraints3.ipady = 3;
        gridBagConstraints3.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints3.insets = new Insets(3, 3, 3, 3);
        add(sendButton, gridBagConstraints3);
    }

}
