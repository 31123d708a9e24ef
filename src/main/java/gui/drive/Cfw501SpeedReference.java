/*
 * Builds a small Swing form for one drive parameter on a three-column GridBagLayout: a header
 * line, a range row, a current-value row with a choice list, and a new-value row with a send
 * button. The constructor creates and places every widget, then hands six of them to the inherited
 * bindWidgets, so the parent panel works with the instances built here. Choosing an entry in the
 * combo box calls the inherited refreshSelection, and pressing the button calls the inherited
 * applyValue. Neither handler uses the event it receives.
 */
package gui.drive;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import app.process.ParameterMonitor;
import resources.ResourceManager;

public class Cfw501SpeedReference extends DriveParameterPanel
{
    /**
     * Order matters here. The widgets must exist before bindWidgets receives them, or the parent
     * would get nulls. The combo box renderer is centered last, once the combo box exists. The
     * cast to JLabel holds for the default Swing combo renderer, which is a JLabel subclass.
     */
    public Cfw501SpeedReference(ParameterMonitor monitor)
    {
        super(monitor);
        // Creates every widget field and adds it to this panel. bindWidgets on the next line reads
        // these fields, so this call must come first.
        restrictEditing();
        // Only the value-carrying widgets and the button are passed. The four captions stay local
        // to this class.
        this.bindWidgets(this.newValueField, this.rangeValueField, this.currentValueField, this.valueComboBox, this.headerField, this.sendButton);
        ((JLabel) this.valueComboBox.getRenderer()).setHorizontalAlignment(SwingConstants.CENTER);
    }

    /**
     * Builds the whole layout by hand. Row 0 holds the header across two columns. Rows 1 to 3 pair
     * a caption in column 0 with a value in column 1. Column 2 holds the combo box on row 2 and
     * the button on row 3. Each component gets its own GridBagConstraints, so no setting carries
     * over from one add to the next.
     */
    private void restrictEditing()
    {
        this.headerField = new JTextField();
        this.rangeLabel = new JLabel();
        this.rangeValueField = new JTextField();
        this.currentValueLabel = new JLabel();
        this.currentValueField = new JTextField();
        this.valueComboBox = new JComboBox<>();
        this.newValueLabel = new JLabel();
        this.newValueField = new JFormattedTextField();
        this.sendButton = new JButton();
        // Minimum and preferred size are both 320 by 110, so a layout manager that honours them
        // keeps this panel at that size.
        this.setMinimumSize(new Dimension(320, 110));
        this.setPreferredSize(new Dimension(320, 110));
        this.setLayout(new GridBagLayout());
        // The header, range and current-value fields start with literal text that the parent panel
        // is expected to replace once the widgets are bound.
        this.headerField.setText("jTextField1");
        this.headerField.setMaximumSize(new Dimension(32767, 32767));
        this.headerField.setMinimumSize(new Dimension(90, 16));
        this.headerField.setPreferredSize(new Dimension(90, 16));
        // gridwidth 2 lets the header cover both the caption and value columns of row 0. weightx
        // 1.0 lets it take extra horizontal space.
        GridBagConstraints rangeFieldConstraints = new GridBagConstraints();
        rangeFieldConstraints.gridx = 0;
        rangeFieldConstraints.gridy = 0;
        rangeFieldConstraints.gridwidth = 2;
        rangeFieldConstraints.fill = GridBagConstraints.HORIZONTAL;
        rangeFieldConstraints.ipadx = 3;
        rangeFieldConstraints.ipady = 3;
        rangeFieldConstraints.anchor = GridBagConstraints.LINE_START;
        rangeFieldConstraints.weightx = 1.0;
        rangeFieldConstraints.insets = new Insets(3, 3, 3, 3);
        this.add(this.headerField, rangeFieldConstraints);
        // Caption text comes from the resource bundle with " :" appended, so it follows the active
        // language.
        this.rangeLabel.setText(ResourceManager.getMessage("idRange") + " :");
        this.rangeLabel.setBorder(BorderFactory.createLineBorder(Color.lightGray));
        this.rangeLabel.setMaximumSize(new Dimension(32767, 32767));
        this.rangeLabel.setMinimumSize(new Dimension(90, 16));
        this.rangeLabel.setPreferredSize(new Dimension(90, 16));
        GridBagConstraints rangeLabelConstraints = new GridBagConstraints();
        rangeLabelConstraints.gridx = 0;
        rangeLabelConstraints.gridy = 1;
        rangeLabelConstraints.fill = GridBagConstraints.HORIZONTAL;
        rangeLabelConstraints.ipadx = 3;
        rangeLabelConstraints.ipady = 3;
        rangeLabelConstraints.anchor = GridBagConstraints.LINE_START;
        rangeLabelConstraints.insets = new Insets(3, 3, 3, 3);
        this.add(this.rangeLabel, rangeLabelConstraints);
        this.rangeValueField.setHorizontalAlignment(SwingConstants.CENTER);
        this.rangeValueField.setText("jTextField1");
        this.rangeValueField.setMaximumSize(new Dimension(32767, 32767));
        this.rangeValueField.setMinimumSize(new Dimension(90, 16));
        this.rangeValueField.setPreferredSize(new Dimension(90, 16));
        // Value fields in column 1 carry weightx 1.0 while the captions do not, so extra width
        // goes to the values.
        GridBagConstraints rangeValueConstraints = new GridBagConstraints();
        rangeValueConstraints.gridx = 1;
        rangeValueConstraints.gridy = 1;
        rangeValueConstraints.fill = GridBagConstraints.HORIZONTAL;
        rangeValueConstraints.ipadx = 3;
        rangeValueConstraints.ipady = 3;
        rangeValueConstraints.anchor = GridBagConstraints.LINE_START;
        rangeValueConstraints.weightx = 1.0;
        rangeValueConstraints.insets = new Insets(3, 3, 3, 3);
        this.add(this.rangeValueField, rangeValueConstraints);
        this.currentValueLabel.setText(ResourceManager.getMessage("idCurrentValue") + " :");
        this.currentValueLabel.setBorder(BorderFactory.createLineBorder(Color.lightGray));
        this.currentValueLabel.setMaximumSize(new Dimension(32767, 32767));
        this.currentValueLabel.setMinimumSize(new Dimension(90, 16));
        this.currentValueLabel.setPreferredSize(new Dimension(90, 16));
        GridBagConstraints currentValueLabelConstraints = new GridBagConstraints();
        currentValueLabelConstraints.gridx = 0;
        currentValueLabelConstraints.gridy = 2;
        currentValueLabelConstraints.fill = GridBagConstraints.HORIZONTAL;
        currentValueLabelConstraints.ipadx = 3;
        currentValueLabelConstraints.ipady = 3;
        currentValueLabelConstraints.anchor = GridBagConstraints.LINE_START;
        currentValueLabelConstraints.insets = new Insets(3, 3, 3, 3);
        this.add(this.currentValueLabel, currentValueLabelConstraints);
        this.currentValueField.setHorizontalAlignment(SwingConstants.CENTER);
        this.currentValueField.setText("jTextField1");
        this.currentValueField.setMaximumSize(new Dimension(32767, 32767));
        this.currentValueField.setMinimumSize(new Dimension(90, 16));
        this.currentValueField.setPreferredSize(new Dimension(90, 16));
        GridBagConstraints currentValueConstraints = new GridBagConstraints();
        currentValueConstraints.gridx = 1;
        currentValueConstraints.gridy = 2;
        currentValueConstraints.fill = GridBagConstraints.HORIZONTAL;
        currentValueConstraints.ipadx = 3;
        currentValueConstraints.ipady = 3;
        currentValueConstraints.anchor = GridBagConstraints.LINE_START;
        currentValueConstraints.weightx = 1.0;
        currentValueConstraints.insets = new Insets(3, 3, 3, 3);
        this.add(this.currentValueField, currentValueConstraints);
        // The model is set before the listener is attached two lines down. Installing these
        // entries therefore never triggers onValueSelected during construction, before bindWidgets
        // has run.
        this.valueComboBox.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        this.valueComboBox.setMinimumSize(new Dimension(90, 16));
        this.valueComboBox.setPreferredSize(new Dimension(90, 16));
        // Each action on the combo box, including a programmatic selection change, routes to
        // onValueSelected.
        this.valueComboBox.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                Cfw501SpeedReference.this.onValueSelected(evt);
            }
        });
        // The combo box sits in column 2 of the current-value row with no weightx, so it keeps its
        // 90-pixel preferred width.
        GridBagConstraints valueComboConstraints = new GridBagConstraints();
        valueComboConstraints.gridx = 2;
        valueComboConstraints.gridy = 2;
        valueComboConstraints.fill = GridBagConstraints.HORIZONTAL;
        valueComboConstraints.ipadx = 3;
        valueComboConstraints.ipady = 3;
        valueComboConstraints.anchor = GridBagConstraints.LINE_START;
        valueComboConstraints.insets = new Insets(3, 3, 3, 3);
        this.add(this.valueComboBox, valueComboConstraints);
        // Joins two resource messages with a space and appends " :". For example, the idNew text,
        // a space, the idValue text, then " :".
        this.newValueLabel.setText(ResourceManager.getMessage("idNew") + " " + ResourceManager.getMessage("idValue") + " :");
        this.newValueLabel.setBorder(BorderFactory.createLineBorder(Color.lightGray));
        this.newValueLabel.setMaximumSize(new Dimension(32767, 32767));
        this.newValueLabel.setMinimumSize(new Dimension(90, 16));
        this.newValueLabel.setPreferredSize(new Dimension(90, 16));
        GridBagConstraints newValueLabelConstraints = new GridBagConstraints();
        newValueLabelConstraints.gridx = 0;
        newValueLabelConstraints.gridy = 3;
        newValueLabelConstraints.fill = GridBagConstraints.HORIZONTAL;
        newValueLabelConstraints.ipadx = 3;
        newValueLabelConstraints.ipady = 3;
        newValueLabelConstraints.anchor = GridBagConstraints.LINE_START;
        newValueLabelConstraints.insets = new Insets(3, 3, 3, 3);
        this.add(this.newValueLabel, newValueLabelConstraints);
        // The entry field gets an etched border, while the captions use a light gray line border,
        // so the input box looks different from the labels.
        this.newValueField.setBorder(BorderFactory.createEtchedBorder());
        this.newValueField.setHorizontalAlignment(SwingConstants.CENTER);
        this.newValueField.setMaximumSize(new Dimension(32767, 32767));
        this.newValueField.setMinimumSize(new Dimension(90, 16));
        this.newValueField.setPreferredSize(new Dimension(90, 16));
        GridBagConstraints newValueConstraints = new GridBagConstraints();
        newValueConstraints.gridx = 1;
        newValueConstraints.gridy = 3;
        newValueConstraints.fill = GridBagConstraints.HORIZONTAL;
        newValueConstraints.ipadx = 3;
        newValueConstraints.ipady = 3;
        newValueConstraints.anchor = GridBagConstraints.LINE_START;
        newValueConstraints.weightx = 1.0;
        newValueConstraints.insets = new Insets(3, 3, 3, 3);
        this.add(this.newValueField, newValueConstraints);
        // The button text is a literal and is not looked up through ResourceManager like the
        // captions.
        this.sendButton.setText("Send");
        this.sendButton.setMaximumSize(new Dimension(32767, 32767));
        this.sendButton.setMinimumSize(new Dimension(90, 16));
        this.sendButton.setPreferredSize(new Dimension(90, 16));
        // Clicks route to onSendClicked, which delegates to the inherited applyValue.
        this.sendButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                Cfw501SpeedReference.this.onSendClicked(evt);
            }
        });
        // The button shares row 3 with the new-value caption and field, in the same column as the
        // combo box above it.
        GridBagConstraints sendButtonConstraints = new GridBagConstraints();
        sendButtonConstraints.gridx = 2;
        sendButtonConstraints.gridy = 3;
        sendButtonConstraints.fill = GridBagConstraints.HORIZONTAL;
        sendButtonConstraints.ipadx = 3;
        sendButtonConstraints.ipady = 3;
        sendButtonConstraints.anchor = GridBagConstraints.LINE_START;
        sendButtonConstraints.insets = new Insets(3, 3, 3, 3);
        this.add(this.sendButton, sendButtonConstraints);
    }

    // START OF EVENT HANDLERS

    private void onValueSelected(ActionEvent evt)
    {
        // Delegates to the inherited refreshSelection. The event argument is not used.
        this.refreshSelection();
    }

    private void onSendClicked(ActionEvent evt)
    {
        // Delegates to the inherited applyValue. The event argument is not used.
        this.applyValue();
    }

    // END

    // START OF COMPONENTS DECLARATION

    private JLabel currentValueLabel;
    /**
     * Shows the current value. It is passed to bindWidgets in third position.
     */
    private JTextField currentValueField;
    /**
     * Top line spanning two columns. It is passed to bindWidgets in fifth position.
     */
    private JTextField headerField;
    private JLabel newValueLabel;
    private JLabel rangeLabel;
    /**
     * Passed to bindWidgets last. Its click calls applyValue.
     */
    private JButton sendButton;
    /**
     * Declared as a raw JComboBox. It is filled here with String items and passed to bindWidgets
     * in fourth position.
     */
    private JComboBox valueComboBox;
    /**
     * Input for the value to send. It is passed to bindWidgets first.
     */
    private JFormattedTextField newValueField;
    /**
     * Shows the allowed range text. It is passed to bindWidgets second.
     */
    private JTextField rangeValueField;

    // END
}
