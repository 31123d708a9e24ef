/*
 * Builds a Swing panel for viewing and sending one drive parameter. A display field runs across
 * the top, followed by rows for the range, the current value with a selection combo beside it, and
 * a new-value entry with a send button. The constructor lays out the widgets, hands them to the
 * inherited bindWidgets and centers the combo's rendered text. User actions are forwarded to
 * inherited methods: choosing a combo entry calls refreshSelection and clicking the button calls
 * applyValue, so what each one does is decided in DriveParameterPanel.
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

public class Cfw701SpeedReference extends DriveParameterPanel{
    /**
     * Every widget field is assigned only in restrictEditing, so each is null until the
     * constructor has run that method.
     */
    private JLabel currentValueLabel;
    private JLabel newValueLabel;
    private JLabel rangeLabel;
    private JButton sendButton8;
    private JComboBox speedCombo;
    private JFormattedTextField newValueField;
    private JTextField displayField;
    private JTextField rangeField6;
    private JTextField currentValueField;

    /**
     * The monitor goes to the superclass first. restrictEditing must run before bindWidgets and
     * before the renderer cast that follows, because both dereference widget fields that are null
     * until it creates them. The cast throws ClassCastException if the combo's renderer is not a
     * JLabel.
     */
    public Cfw701SpeedReference(final ParameterMonitor monitor) {
        super(monitor);
        restrictEditing();
        // The six widgets are passed by position, so swapping two of the same type, such as the
        // two plain text fields, would still compile yet hand each one to the other parameter.
        bindWidgets(this.newValueField,
                    this.rangeField6,
                    this.currentValueField,
                    this.speedCombo,
                    this.displayField,
                    this.sendButton8);
        ((JLabel)this.speedCombo.getRenderer()).setHorizontalAlignment(JLabel.CENTER);
    }

    /**
     * Creates every widget and places it on a GridBagLayout grid: column 0 holds the labels,
     * column 1 the value fields, and column 2 the combo and button. Each widget beside a label
     * spans two rows (gridheight 2). As a result, labels sit at rows 1, 3 and 5, while rows 2, 4
     * and 6 are filled only by the spanning widgets.
     */
    private void restrictEditing(){
        this.displayField = new JTextField();
        this.rangeLabel = new JLabel();
        this.rangeField6 = new JTextField();
        this.currentValueLabel = new JLabel();
        this.currentValueField = new JTextField();
        this.speedCombo = new JComboBox<>();
        this.newValueLabel = new JLabel();
        this.newValueField = new JFormattedTextField();
        this.sendButton8 = new JButton();

        // The same 320 by 110 size is set as both minimum and preferred, so a parent layout that
        // honors either one gets the same footprint.
        setMinimumSize(new Dimension(320, 110));
        setPreferredSize(new Dimension(320, 110));
        setLayout(new GridBagLayout());

        this.displayField.setText("jTextField1");
        // 32767 is the largest short value and acts as an unbounded maximum. GridBagLayout does
        // not read maximum sizes, so only a different layout manager would use it.
        this.displayField.setMaximumSize(new Dimension(32767, 32767));
        this.displayField.setMinimumSize(new Dimension(90, 16));
        this.displayField.setPreferredSize(new Dimension(90, 16));
        // Every constraint in this method uses ipadx and ipady of 3 and insets of 3 on each side.
        // For a 90 by 16 minimum, that gives a component at least 93 by 19 pixels inside a cell at
        // least 99 by 25.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        // Spanning columns 0 and 1 with weightx 1 gives the display field a share of any extra
        // width. The labels, combo and button all keep weightx 0.
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL ;
        gridBagConstraints.ipadx = 3;
        gridBagConstraints.ipady = 3;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1;
        gridBagConstraints.insets = new Insets(3, 3, 3, 3);
        add(this.displayField, gridBagConstraints);

        this.rangeLabel.setText(ResourceManager.getMessage("idRange")+ " :");
        this.rangeLabel.setBorder(BorderFactory.createLineBorder(Color.lightGray));
        this.rangeLabel.setMaximumSize(new Dimension(32767, 32767));
        this.rangeLabel.setMinimumSize(new Dimension(90, 16));
        this.rangeLabel.setPreferredSize(new Dimension(90, 16));
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL ;
        gridBagConstraints1.ipadx = 3;
        gridBagConstraints1.ipady = 3;
        gridBagConstraints1.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints1.insets = new Insets(3, 3, 3, 3);
        add(this.rangeLabel, gridBagConstraints1);

        this.rangeField6.setHorizontalAlignment(SwingConstants.CENTER);
        this.rangeField6.setText("jTextField1");
        this.rangeField6.setMaximumSize(new Dimension(32767, 32767));
        this.rangeField6.setMinimumSize(new Dimension(90, 16));
        this.rangeField6.setPreferredSize(new Dimension(90, 16));
        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 1;
        gridBagConstraints2.gridy = 1;
        // gridheight 2 makes the range field cover rows 1 and 2, so the next label starts at row
        // 3. Changing any span means shifting the gridy of every later row.
        gridBagConstraints2.gridheight = 2;
        gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL ;
        gridBagConstraints2.ipadx = 3;
        gridBagConstraints2.ipady = 3;
        gridBagConstraints2.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints2.weightx = 1;
        gridBagConstraints2.insets = new Insets(3, 3, 3, 3);
        add(this.rangeField6, gridBagConstraints2);

        this.currentValueLabel.setText(ResourceManager.getMessage("idCurrentValue")+ " :");
        this.currentValueLabel.setBorder(BorderFactory.createLineBorder(Color.lightGray));
        this.currentValueLabel.setMaximumSize(new Dimension(32767, 32767));
        this.currentValueLabel.setMinimumSize(new Dimension(90, 16));
        this.currentValueLabel.setPreferredSize(new Dimension(90, 16));
        GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
        gridBagConstraints3.gridx = 0;
        gridBagConstraints3.gridy = 3;
        gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL ;
        gridBagConstraints3.ipadx = 3;
        gridBagConstraints3.ipady = 3;
        gridBagConstraints3.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints3.insets = new Insets(3, 3, 3, 3);
        add(this.currentValueLabel, gridBagConstraints3);

        this.currentValueField.setHorizontalAlignment(SwingConstants.CENTER);
        this.currentValueField.setText("jTextField1");
        this.currentValueField.setMaximumSize(new Dimension(32767, 32767));
        this.currentValueField.setMinimumSize(new Dimension(90, 16));
        this.currentValueField.setPreferredSize(new Dimension(90, 16));
        GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
        gridBagConstraints4.gridx = 1;
        gridBagConstraints4.gridy = 3;
        gridBagConstraints4.gridheight = 2;
        gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL ;
        gridBagConstraints4.ipadx = 3;
        gridBagConstraints4.ipady = 3;
        gridBagConstraints4.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints4.weightx = 1;
        gridBagConstraints4.insets = new Insets(3, 3, 3, 3);
        add(this.currentValueField, gridBagConstraints4);

        // The listener is added after setModel, so filling the model does not reach
        // refreshSelection through it. After that, any change of selected item fires an
        // ActionEvent, including one made by code through setSelectedItem.
        this.speedCombo.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
        this.speedCombo.setMinimumSize(new Dimension(90, 16));
        this.speedCombo.setPreferredSize(new Dimension(90, 16));
        this.speedCombo.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent evt) {
                onSpeedSelected(evt);
            }
        });
        GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
        gridBagConstraints5.gridx = 2;
        gridBagConstraints5.gridy = 3;
        gridBagConstraints5.gridheight = 2;
        gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL ;
        gridBagConstraints5.ipadx = 3;
        gridBagConstraints5.ipady = 3;
        gridBagConstraints5.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints5.insets = new Insets(3, 3, 3, 3);
        add(this.speedCombo, gridBagConstraints5);

        // This label joins two message keys with a space, unlike the single-key labels above it.
        this.newValueLabel.setText(ResourceManager.getMessage("idNew") + " "+ ResourceManager.getMessage("idValue")+ " :");
        this.newValueLabel.setBorder(BorderFactory.createLineBorder(Color.lightGray));
        this.newValueLabel.setMaximumSize(new Dimension(32767, 32767));
        this.newValueLabel.setMinimumSize(new Dimension(90, 16));
        this.newValueLabel.setPreferredSize(new Dimension(90, 16));
        GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
        gridBagConstraints6.gridx = 0;
        gridBagConstraints6.gridy = 5;
        gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL ;
        gridBagConstraints6.ipadx = 3;
        gridBagConstraints6.ipady = 3;
        gridBagConstraints6.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints6.insets = new Insets(3, 3, 3, 3);
        add(this.newValueLabel, gridBagConstraints6);

        // This is the only field created as a JFormattedTextField and the only one given an etched
        // border. No formatter is set here, so any formatting comes from its defaults or from the
        // code that receives it.
        this.newValueField.setBorder(BorderFactory.createEtchedBorder());
        this.newValueField.setHorizontalAlignment(SwingConstants.CENTER);
        this.newValueField.setMaximumSize(new Dimension(32767, 32767));
        this.newValueField.setMinimumSize(new Dimension(90, 16));
        this.newValueField.setPreferredSize(new Dimension(90, 16));
        GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
        gridBagConstraints7.gridx = 1;
        gridBagConstraints7.gridy = 5;
        gridBagConstraints7.gridheight = 2;
        gridBagConstraints7.fill = GridBagConstraints.HORIZONTAL ;
        gridBagConstraints7.ipadx = 3;
        gridBagConstraints7.ipady = 3;
        gridBagConstraints7.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints7.weightx = 1;
        gridBagConstraints7.insets = new Insets(3, 3, 3, 3);
        add(this.newValueField, gridBagConstraints7);

        // The caption is the literal "Send" rather than a ResourceManager message, so it does not
        // change with the localized label texts.
        this.sendButton8.setText("Send");
        this.sendButton8.setMaximumSize(new Dimension(32767, 32767));
        this.sendButton8.setMinimumSize(new Dimension(90, 16));
        this.sendButton8.setPreferredSize(new Dimension(90, 16));
        // Each click is forwarded through onSendClicked to the inherited applyValue.
        this.sendButton8.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent evt){
                onSendClicked(evt);
            }
        });
        GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
        gridBagConstraints8.gridx = 2;
        gridBagConstraints8.gridy = 5;
        gridBagConstraints8.gridheight = 2;
        gridBagConstraints8.fill = GridBagConstraints.HORIZONTAL ;
        gridBagConstraints8.ipadx = 3;
        gridBagConstraints8.ipady = 3;
        gridBagConstraints8.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints8.insets = new Insets(3, 3, 3, 3);
        add(this.sendButton8, gridBagConstraints8);
    }

    /**
     * The event argument is ignored; every selection change leads to the same refreshSelection
     * call.
     */
    private void onSpeedSelected(ActionEvent evt){
            refreshSelection();
    }

    /**
     * As with the combo, the event is dropped, so applyValue gets no information about which
     * action triggered it.
     */
    private void onSendClicked(ActionEvent evt){
            applyValue();
    }

}
