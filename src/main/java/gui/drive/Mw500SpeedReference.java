/*
 * Lays out a form that shows a parameter's range and current value and takes a new value with a
 * send button. The inherited panel logic supplies the behaviour. The constructor first creates and
 * places every widget in restrictEditing, then passes the built widgets to the inherited
 * bindWidgets together with the ParameterMonitor given to the superclass. Two listeners send user
 * actions back into inherited methods. A change in the combo selection runs refreshSelection, and
 * a click on the send button runs applyValue. The class keeps no state of its own beyond the
 * widget references.
 */
package gui.drive;

import app.process.ParameterMonitor;
import resources.ResourceManager;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * Widgets sit on a grid of three columns and four rows. A header runs across columns 0 and 1.
 * Label and field pairs follow for range, current value and new value. Column 2 holds the combo
 * beside the current value and the send button beside the new value.
 */
public class Mw500SpeedReference extends DriveParameterPanel {
    private JLabel rangeLabel;
    private JLabel currentValueLabel;
    private JLabel newValueLabel;
    private JButton sendButton10;
    /**
     * Its action events are the only path by which this class triggers refreshSelection.
     */
    private JComboBox speedCombo;
    /**
     * This is the one text field with an etched border and no initial text.
     */
    private JFormattedTextField newValueField;
    private JTextField headerField;
    private JTextField rangeValueField;
    private JTextField currentValueField;

    /**
     * The superclass is set up with the monitor before any widget exists. The JLabel cast on the
     * renderer holds for Swing's default combo renderer, which is a JLabel subclass. A renderer
     * that is not a JLabel would make the cast throw ClassCastException.
     */
    public Mw500SpeedReference(final ParameterMonitor pm) {
        super(pm);
        // This call must come before bindWidgets, because restrictEditing is where every widget
        // field is assigned. Reversing the two calls would hand null references to the binder.
        restrictEditing();
        bindWidgets(newValueField, rangeValueField, currentValueField, speedCombo, headerField, sendButton10);
        ((JLabel) speedCombo.getRenderer()).setHorizontalAlignment(JLabel.CENTER);
    }

    /**
     * Creates all nine widgets and gives each one its own GridBagConstraints. Every cell gets
     * 3-pixel insets and 3 pixels of internal padding, fills its cell horizontally and anchors at
     * the line start.
     */
    private void restrictEditing() {

        headerField = new JTextField();
        rangeLabel = new JLabel();
        rangeValueField = new JTextField();
        currentValueLabel = new JLabel();
        currentValueField = new JTextField();
        speedCombo = new JComboBox();
        newValueLabel = new JLabel();
        newValueField = new JFormattedTextField();
        sendButton10 = new JButton();

        // Width and height may grow without limit, while 320 by 110 is both the floor and the
        // starting size.
        this.setMaximumSize(new java.awt.Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
        this.setMinimumSize(new java.awt.Dimension(320, 110));
        this.setPreferredSize(new java.awt.Dimension(320, 110));
        this.setLayout(new GridBagLayout());

        headerField.setText("jTextField1");
        headerField.setMaximumSize(new java.awt.Dimension(32767, 32767));
        headerField.setMinimumSize(new java.awt.Dimension(90, 16));
        headerField.setPreferredSize(new java.awt.Dimension(90, 16));
        // With weightx 1.0 the header stretches with the panel. It spans columns 0 and 1 only,
        // leaving column 2 to the combo and the button below.
        GridBagConstraints gridBagConstraints_10 = new GridBagConstraints();
        gridBagConstraints_10.gridx = 0;
        gridBagConstraints_10.gridy = 0;
        gridBagConstraints_10.gridwidth = 2;
        gridBagConstraints_10.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints_10.ipadx = 3;
        gridBagConstraints_10.ipady = 3;
        gridBagConstraints_10.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints_10.weightx = 1.0;
        gridBagConstraints_10.insets = new java.awt.Insets(3, 3, 3, 3);
        this.add(headerField, gridBagConstraints_10);

        // Each caption is a localized message followed by " :". The light grey line border
        // outlines the label cell.
        rangeLabel.setText(ResourceManager.getMessage("idRange") + " :");
        rangeLabel.setBorder(BorderFactory.createLineBorder(Color.lightGray));
        rangeLabel.setMaximumSize(new java.awt.Dimension(32767, 32767));
        rangeLabel.setMinimumSize(new java.awt.Dimension(90, 16));
        rangeLabel.setPreferredSize(new java.awt.Dimension(90, 16));
        GridBagConstraints new_gridBagConstraints1 = new GridBagConstraints();
        new_gridBagConstraints1.gridx = 0;
        new_gridBagConstraints1.gridy = 1;
        new_gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        new_gridBagConstraints1.ipadx = 3;
        new_gridBagConstraints1.ipady = 3;
        new_gridBagConstraints1.anchor = GridBagConstraints.LINE_START;
        new_gridBagConstraints1.insets = new java.awt.Insets(3, 3, 3, 3);
        this.add(rangeLabel, new_gridBagConstraints1);
        rangeValueField.setHorizontalAlignment(JTextField.CENTER);
        rangeValueField.setText("jTextField1");
        rangeValueField.setMaximumSize(new java.awt.Dimension(32767, 32767));
        rangeValueField.setMinimumSize(new java.awt.Dimension(90, 16));
        rangeValueField.setPreferredSize(new java.awt.Dimension(90, 16));
        // Only the header and the column-1 fields carry weightx. The labels, combo and button
        // carry none, so widening the panel widens the value fields.
        GridBagConstraints new_gridBagConstraints2 = new GridBagConstraints();
        new_gridBagConstraints2.gridx = 1;
        new_gridBagConstraints2.gridy = 1;
        new_gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
        new_gridBagConstraints2.ipadx = 3;
        new_gridBagConstraints2.ipady = 3;
        new_gridBagConstraints2.anchor = GridBagConstraints.LINE_START;
        new_gridBagConstraints2.weightx = 1.0;
        new_gridBagConstraints2.insets = new java.awt.Insets(3, 3, 3, 3);
        this.add(rangeValueField, new_gridBagConstraints2);

        currentValueLabel.setText(ResourceManager.getMessage("idCurrentValue") + " :");
        currentValueLabel.setBorder(BorderFactory.createLineBorder(Color.lightGray));
        currentValueLabel.setMaximumSize(new java.awt.Dimension(32767, 32767));
        currentValueLabel.setMinimumSize(new java.awt.Dimension(90, 16));
        currentValueLabel.setPreferredSize(new java.awt.Dimension(90, 16));
        GridBagConstraints new_gridBagConstraints3 = new GridBagConstraints();
        new_gridBagConstraints3.gridx = 0;
        new_gridBagConstraints3.gridy = 2;
        new_gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
        new_gridBagConstraints3.ipadx = 3;
        new_gridBagConstraints3.ipady = 3;
        new_gridBagConstraints3.anchor = GridBagConstraints.LINE_START;
        new_gridBagConstraints3.insets = new java.awt.Insets(3, 3, 3, 3);
        this.add(currentValueLabel, new_gridBagConstraints3);

        currentValueField.setHorizontalAlignment(JTextField.CENTER);
        currentValueField.setText("jTextField1");
        currentValueField.setMaximumSize(new java.awt.Dimension(32767, 32767));
        currentValueField.setMinimumSize(new java.awt.Dimension(90, 16));
        currentValueField.setPreferredSize(new java.awt.Dimension(90, 16));
        GridBagConstraints gridBagConstraints_3 = new GridBagConstraints();
        gridBagConstraints_3.gridx = 1;
        gridBagConstraints_3.gridy = 2;
        gridBagConstraints_3.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints_3.ipadx = 3;
        gridBagConstraints_3.ipady = 3;
        gridBagConstraints_3.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints_3.weightx = 1.0;
        gridBagConstraints_3.insets = new java.awt.Insets(3, 3, 3, 3);
        this.add(currentValueField, gridBagConstraints_3);

        // The model holds four fixed entries. DefaultComboBoxModel selects the first element of a
        // non-empty array, so "Item 1" starts selected.
        speedCombo.setModel(new DefaultComboBoxModel(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        speedCombo.setMinimumSize(new java.awt.Dimension(90, 16));
        speedCombo.setPreferredSize(new java.awt.Dimension(90, 16));
        // The listener is attached after the model is set. JComboBox fires an action event for
        // each selection change, including one made by code through setSelectedItem, and every
        // such event reaches refreshSelection.
        speedCombo.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                onSpeedChanged(e);
            }
        });
        GridBagConstraints gridBagConstraints_speedCombo = new GridBagConstraints();
        // Column 2 has no weightx, so the combo keeps its preferred width when the panel widens.
        gridBagConstraints_speedCombo.gridx = 2;
        gridBagConstraints_speedCombo.gridy = 2;
        gridBagConstraints_speedCombo.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints_speedCombo.ipadx = 3;
        gridBagConstraints_speedCombo.ipady = 3;
        gridBagConstraints_speedCombo.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints_speedCombo.insets = new java.awt.Insets(3, 3, 3, 3);
        this.add(speedCombo, gridBagConstraints_speedCombo);

        // Two messages are joined with a space before " :". For example, "New" and "Value" give
        // "New Value :".
        newValueLabel.setText(ResourceManager.getMessage("idNew") + " " + ResourceManager.getMessage("idValue") + " :");
        newValueLabel.setBorder(BorderFactory.createLineBorder(Color.lightGray));
        newValueLabel.setMaximumSize(new java.awt.Dimension(32767, 32767));
        newValueLabel.setMinimumSize(new java.awt.Dimension(90, 16));
        newValueLabel.setPreferredSize(new java.awt.Dimension(90, 16));
        GridBagConstraints gridBagConstraints_5 = new GridBagConstraints();
        gridBagConstraints_5.gridx = 0;
        gridBagConstraints_5.gridy = 3;
        gridBagConstraints_5.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints_5.ipadx = 3;
        gridBagConstraints_5.ipady = 3;
        gridBagConstraints_5.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints_5.insets = new java.awt.Insets(3, 3, 3, 3);
        this.add(newValueLabel, gridBagConstraints_5);

        // The etched border sets this field apart from the plain range and current-value fields.
        newValueField.setBorder(BorderFactory.createEtchedBorder());
        newValueField.setHorizontalAlignment(JTextField.CENTER);
        newValueField.setMaximumSize(new java.awt.Dimension(32767, 32767));
        newValueField.setMinimumSize(new java.awt.Dimension(90, 16));
        newValueField.setPreferredSize(new java.awt.Dimension(90, 16));
        GridBagConstraints gridBagConstraints_6 = new GridBagConstraints();
        gridBagConstraints_6.gridx = 1;
        gridBagConstraints_6.gridy = 3;
        gridBagConstraints_6.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints_6.ipadx = 3;
        gridBagConstraints_6.ipady = 3;
        gridBagConstraints_6.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints_6.weightx = 1.0;
        gridBagConstraints_6.insets = new java.awt.Insets(3, 3, 3, 3);
        this.add(newValueField, gridBagConstraints_6);

        // The caption is a fixed string, not a ResourceManager message like the other captions.
        sendButton10.setText("Send");
        sendButton10.setMaximumSize(new java.awt.Dimension(32767, 32767));
        sendButton10.setMinimumSize(new java.awt.Dimension(90, 16));
        sendButton10.setPreferredSize(new java.awt.Dimension(90, 16));
        // Clicks go through onSendClicked to the inherited applyValue, and nothing in this class
        // checks the entered text before that call.
        sendButton10.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                onSendClicked(evt);
            }
        });
        GridBagConstraints gridBagConstraints_sendButton = new GridBagConstraints();
        // Row 3, column 2 puts the button directly under the combo, and it likewise has no
        // weightx.
        gridBagConstraints_sendButton.gridx = 2;
        gridBagConstraints_sendButton.gridy = 3;
        gridBagConstraints_sendButton.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints_sendButton.ipadx = 3;
        gridBagConstraints_sendButton.ipady = 3;
        gridBagConstraints_sendButton.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints_sendButton.insets = new java.awt.Insets(3, 3, 3, 3);
        this.add(sendButton10, gridBagConstraints_sendButton);

    }

    /**
     * Ignores the event object and recomputes through the inherited refreshSelection.
     */
    private void onSpeedChanged(ActionEvent e) {
        refreshSelection();
    }

    /**
     * Ignores the event object and delegates to the inherited applyValue.
     */
    private void onSendClicked(java.awt.event.ActionEvent evt) {
        applyValue();
    }

}
