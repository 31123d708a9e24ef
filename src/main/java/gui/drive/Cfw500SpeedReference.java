/*
 * Builds the CFW500 speed-reference panel as a fixed 320 by 110 pixel grid. It holds a title row,
 * a range row, a current-value row with a combo box beside it, and a new-value row with a send
 * button. The constructor first creates and lays out every widget in restrictEditing, then hands
 * the widgets to the inherited bindWidgets and centres the combo's rendered text. After that,
 * combo selections reach the inherited refreshSelection and button clicks reach the inherited
 * applyValue. No other state is kept here beyond the widget fields.
 */
package gui.drive;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import app.process.ParameterMonitor;
import resources.ResourceManager;

/**
 * widget for the speed reference of the CFW500 drive
 */
public class Cfw500SpeedReference extends DriveParameterPanel {

    // Components
    private JLabel currentValueLabel;
    private JLabel newValueLabel;
    private JLabel rangeLabel;
    private JButton sendButton5;
    /**
     * Sits in column 2 beside the current value; every action event it fires is routed to
     * onComboChanged.
     */
    private JComboBox speedCombo;
    /**
     * Created here with the no-argument constructor, so no formatter is set on it within this
     * class.
     */
    private JFormattedTextField newValueField;
    private JTextField titleField;
    private JTextField rangeField4;
    private JTextField currentValueField;

    /**
     * restrictEditing must run before bindWidgets: until it runs every widget field is still null,
     * and bindWidgets would receive nulls. The renderer cast depends on the combo's renderer being
     * a JLabel, as Swing's default combo renderer is, and it acts on whatever renderer the combo
     * has after bindWidgets.
     */
    public Cfw500SpeedReference( ParameterMonitor unit ){
        super( unit );
        restrictEditing();
        bindWidgets ( 
            newValueField,
            rangeField4,
            currentValueField,
            speedCombo,
            titleField,
            sendButton5
        );
        ((JLabel)speedCombo.getRenderer()).setHorizontalAlignment( SwingConstants.CENTER );
    }

    /**
     * Creates every widget and places it on a three-column GridBagLayout. Row 0 holds the title
     * across columns 0 and 1. Rows 1 to 3 put a bordered caption in column 0 and its field in
     * column 1, with the combo in column 2 of row 2 and the button in column 2 of row 3. Only the
     * title and the column 1 fields have weightx 1.0, so any extra width goes to them.
     */
    private void restrictEditing() {
        titleField = new javax.swing.JTextField();
        rangeLabel = new javax.swing.JLabel();
        rangeField4 = new javax.swing.JTextField();
        currentValueLabel = new javax.swing.JLabel();
        currentValueField = new javax.swing.JTextField();
        speedCombo = new javax.swing.JComboBox<>();
        newValueLabel = new javax.swing.JLabel();
        newValueField = new javax.swing.JFormattedTextField();
        sendButton5 = new javax.swing.JButton();

        // Minimum and preferred size are both 320 by 110. Each row needs its 16-pixel height plus
        // ipady 3 plus top and bottom insets of 3, so 16 + 3 + 6 = 25 pixels, and the four rows
        // need 100 of the 110.
        setMinimumSize(new java.awt.Dimension(320, 110));
        setPreferredSize(new java.awt.Dimension(320, 110));
        setLayout(new java.awt.GridBagLayout());

        // The title starts with the text jTextField1, as the range and current value fields do
        // below; it spans two columns with gridwidth 2.
        titleField.setText("jTextField1");
        titleField.setMaximumSize(new java.awt.Dimension(32767, 32767));
        titleField.setMinimumSize(new java.awt.Dimension(90, 16));
        titleField.setPreferredSize(new java.awt.Dimension(90, 16));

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
        add(titleField, gridBagConstraints);

        // Caption texts come from ResourceManager keys followed by " :". The new-value caption
        // joins the two keys idNew and idValue with a space.
        rangeLabel.setText(ResourceManager.getMessage("idRange") + " :");
        rangeLabel.setBorder(javax.swing.BorderFactory.createLineBorder(Color.lightGray));
        rangeLabel.setMaximumSize(new java.awt.Dimension(32767, 32767));
        rangeLabel.setMinimumSize(new java.awt.Dimension(90, 16));
        rangeLabel.setPreferredSize(new java.awt.Dimension(90, 16));

        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.ipadx = 3;
        gridBagConstraints1.ipady = 3;
        gridBagConstraints1.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints1.insets = new Insets(3, 3, 3, 3);
        add(rangeLabel, gridBagConstraints1);

        rangeField4.setHorizontalAlignment(javax.swing.JTextField.CENTER);
        rangeField4.setText("jTextField1");
        rangeField4.setMaximumSize(new java.awt.Dimension(32767, 32767));
        rangeField4.setMinimumSize(new java.awt.Dimension(90, 16));
        rangeField4.setPreferredSize(new java.awt.Dimension(90, 16));

        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 1;
        gridBagConstraints2.gridy = 1;
        gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints2.ipadx = 3;
        gridBagConstraints2.ipady = 3;
        gridBagConstraints2.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints2.weightx = 1.0;
        gridBagConstraints2.insets = new Insets(3, 3, 3, 3);
        add(rangeField4, gridBagConstraints2);

        currentValueLabel.setText(ResourceManager.getMessage("idCurrentValue") + " :");
        currentValueLabel.setBorder(javax.swing.BorderFactory.createLineBorder(Color.lightGray));
        currentValueLabel.setMaximumSize(new java.awt.Dimension(32767, 32767));
        currentValueLabel.setMinimumSize(new java.awt.Dimension(90, 16));
        currentValueLabel.setPreferredSize(new java.awt.Dimension(90, 16));

        GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
        gridBagConstraints3.gridx = 0;
        gridBagConstraints3.gridy = 2;
        gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints3.ipadx = 3;
        gridBagConstraints3.ipady = 3;
        gridBagConstraints3.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints3.insets = new Insets(3, 3, 3, 3);
        add(currentValueLabel, gridBagConstraints3);

        currentValueField.setHorizontalAlignment(javax.swing.JTextField.CENTER);
        currentValueField.setText("jTextField1");
        currentValueField.setMaximumSize(new java.awt.Dimension(32767, 32767));
        currentValueField.setMinimumSize(new java.awt.Dimension(90, 16));
        currentValueField.setPreferredSize(new java.awt.Dimension(90, 16));

        GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
        gridBagConstraints4.gridx = 1;
        gridBagConstraints4.gridy = 2;
        gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints4.ipadx = 3;
        gridBagConstraints4.ipady = 3;
        gridBagConstraints4.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints4.weightx = 1.0;
        gridBagConstraints4.insets = new Insets(3, 3, 3, 3);
        add(currentValueField, gridBagConstraints4);

        // These four strings are the combo's items until another model is set.
        speedCombo.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        speedCombo.setMinimumSize(new java.awt.Dimension(90, 16));
        speedCombo.setPreferredSize(new java.awt.Dimension(90, 16));
        // The listener is added after setModel, so filling the model above triggers no
        // refreshSelection call. Later selection changes fire action events and reach it,
        // programmatic ones included.
        speedCombo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                onComboChanged(evt);
            }
        });
        GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
        gridBagConstraints5.gridx = 2;
        gridBagConstraints5.gridy = 2;
        gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints5.ipadx = 3;
        gridBagConstraints5.ipady = 3;
        gridBagConstraints5.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints5.insets = new Insets(3, 3, 3, 3);
        add(speedCombo, gridBagConstraints5);

        newValueLabel.setText(ResourceManager.getMessage("idNew") + " " + ResourceManager.getMessage("idValue") + " :");
        newValueLabel.setBorder(javax.swing.BorderFactory.createLineBorder(Color.lightGray));
        newValueLabel.setMaximumSize(new java.awt.Dimension(32767, 32767));
        newValueLabel.setMinimumSize(new java.awt.Dimension(90, 16));
        newValueLabel.setPreferredSize(new java.awt.Dimension(90, 16));

        GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
        gridBagConstraints6.gridx = 0;
        gridBagConstraints6.gridy = 3;
        gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints6.ipadx = 3;
        gridBagConstraints6.ipady = 3;
        gridBagConstraints6.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints6.insets = new Insets(3, 3, 3, 3);
        add(newValueLabel, gridBagConstraints6);

        // The new-value field gets an etched border, unlike the line-bordered captions, and is the
        // only one of the three fields given no starting text.
        newValueField.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        newValueField.setHorizontalAlignment(javax.swing.JTextField.CENTER);
        newValueField.setMaximumSize(new java.awt.Dimension(32767, 32767));
        newValueField.setMinimumSize(new java.awt.Dimension(90, 16));
        newValueField.setPreferredSize(new java.awt.Dimension(90, 16));

        GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
        gridBagConstraints7.gridx = 1;
        gridBagConstraints7.gridy = 3;
        gridBagConstraints7.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints7.ipadx = 3;
        gridBagConstraints7.ipady = 3;
        gridBagConstraints7.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints7.weightx = 1.0;
        gridBagConstraints7.insets = new Insets(3, 3, 3, 3);
        add(newValueField, gridBagConstraints7);

        // The button text Send is a literal, while the captions are looked up through
        // ResourceManager.
        sendButton5.setText("Send");
        sendButton5.setMaximumSize(new java.awt.Dimension(32767, 32767));
        sendButton5.setMinimumSize(new java.awt.Dimension(90, 16));
        sendButton5.setPreferredSize(new java.awt.Dimension(90, 16));
        // Each click goes to onSendClicked, which ignores the event object and calls the inherited
        // applyValue.
        sendButton5.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                onSendClicked(evt);
            }
        });
        GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
        gridBagConstraints8.gridx = 2;
        gridBagConstraints8.gridy = 3;
        gridBagConstraints8.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints8.ipadx = 3;
        gridBagConstraints8.ipady = 3;
        gridBagConstraints8.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints8.insets = new Insets(3, 3, 3, 3);
        add(sendButton5, gridBagConstraints8);
    }

    /**
     * Discards the event and calls the inherited refreshSelection; what the refresh does is
     * decided there.
     */
    private void onComboChanged(java.awt.event.ActionEvent evt) {
        refreshSelection();
    }

    private void onSendClicked(java.awt.event.ActionEvent evt) {
        applyValue();
    }


}
