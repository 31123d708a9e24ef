/*
 * Builds a form for one drive parameter: a title field, a range row, a current-value row with an
 * item selector, and a new-value row with a send button. The constructor lays out the widgets,
 * then passes them to the inherited bindWidgets so the parent panel works with these same
 * instances. Choosing a combo item calls the inherited refreshSelection. Pressing the button calls
 * the inherited applyValue. The class keeps no state of its own beyond the widget references,
 * which stay null until initComponents has run.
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

public class Cfw11mg2SpeedReference extends DriveParameterPanel {

    private JLabel currentValueLabel;
    private JTextField titleField;
    private JTextField rangeValue;
    private JTextField currentValue;
    private JLabel newValueLabel;
    private JLabel rangeLabel;
    private JButton sendButton4;

    private JComboBox itemCombo;
    private JFormattedTextField newValueField;

    public Cfw11mg2SpeedReference(ParameterMonitor supervisor) {
        super(supervisor);

        // initComponents must run first, because it creates every widget handed to bindWidgets and
        // to the renderer lookup below; before it runs those fields are null.
        initComponents();


        // The arguments are positional, so swapping two of the same type, such as rangeValue and
        // currentValue, still compiles but gives the parent class the wrong widget for that role.
        bindWidgets(
                newValueField,
                rangeValue,
                currentValue,
                itemCombo, titleField, sendButton4);
        
        // The cast relies on the combo's renderer being a JLabel, as the default Swing combo
        // renderer is; a renderer of another type would throw ClassCastException here. Centering
        // the renderer centers the text of both the shown item and the listed items.
        JLabel lbl = (JLabel) this.itemCombo.getRenderer();
        lbl.setHorizontalAlignment(SwingConstants.CENTER); 
    }

    /**
     * Places the widgets on a three-column GridBagLayout with rows 0 to 3. The title sits on row 0
     * across columns 0 and 1. Rows 1 to 3 hold a label in column 0 and a value in column 1, and
     * the combo and send button take column 2 of rows 2 and 3. Column 2 holds no weighted
     * component, so the combo and button stay near their 90-pixel preferred width while weighted
     * value fields take any extra width.
     */
    private void initComponents() {

        titleField = new JTextField();
        rangeLabel = new JLabel();
        rangeValue = new JTextField();
        currentValueLabel = new JLabel();
        currentValue = new JTextField();
        itemCombo = new JComboBox();
        newValueLabel = new JLabel();
        newValueField = new JFormattedTextField();
        sendButton4 = new JButton();

        // Minimum and preferred size are both 320x110. Each of the four rows needs its 16-pixel
        // preferred height plus ipady padding and 3 pixels of inset above and below.
        setMinimumSize(new Dimension(320, 110));
        setPreferredSize(new Dimension(320, 110));
        setLayout(new GridBagLayout());

        titleField.setText("jTextField1");
        // 32767 is Short.MAX_VALUE and so sets no practical limit; GridBagLayout sizes from
        // minimum and preferred sizes, not from maximum sizes.
        titleField.setMaximumSize(new Dimension(32767, 32767));
        titleField.setMinimumSize(new Dimension(90, 16));
        titleField.setPreferredSize(new Dimension(90, 16));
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

        // The label texts come from ResourceManager message keys, so they follow the loaded
        // messages; only the button's "Send" text is a fixed string.
        rangeLabel.setText(ResourceManager.getMessage("idRange") + " :");
        rangeLabel.setBorder(BorderFactory.createLineBorder(Color.lightGray));
        rangeLabel.setMaximumSize(new Dimension(32767, 32767));
        rangeLabel.setMinimumSize(new Dimension(90, 16));
        rangeLabel.setPreferredSize(new Dimension(90, 16));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 3;
        gridBagConstraints.ipady = 3;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(3, 3, 3, 3);
        add(rangeLabel, gridBagConstraints);

        rangeValue.setHorizontalAlignment(SwingConstants.CENTER);
        rangeValue.setText("jTextField1");
        rangeValue.setMaximumSize(new Dimension(32767, 32767));
        rangeValue.setMinimumSize(new Dimension(90, 16));
        rangeValue.setPreferredSize(new Dimension(90, 16));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 3;
        gridBagConstraints.ipady = 3;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(3, 3, 3, 3);
        add(rangeValue, gridBagConstraints);

        currentValueLabel.setText(ResourceManager.getMessage("idCurrentValue") + " :");
        currentValueLabel.setBorder(BorderFactory.createLineBorder(Color.lightGray));
        currentValueLabel.setMaximumSize(new Dimension(32767, 32767));
        currentValueLabel.setMinimumSize(new Dimension(90, 16));
        currentValueLabel.setPreferredSize(new Dimension(90, 16));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 3;
        gridBagConstraints.ipady = 3;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(3, 3, 3, 3);
        add(currentValueLabel, gridBagConstraints);

        currentValue.setHorizontalAlignment(SwingConstants.CENTER);
        currentValue.setText("jTextField1");
        currentValue.setMaximumSize(new Dimension(32767, 32767));
        currentValue.setMinimumSize(new Dimension(90, 16));
        currentValue.setPreferredSize(new Dimension(90, 16));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 3;
        gridBagConstraints.ipady = 3;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(3, 3, 3, 3);
        add(currentValue, gridBagConstraints);

        // The model is set before the action listener is attached below, so installing it does not
        // call onItemSelected.
        itemCombo.setModel(new DefaultComboBoxModel(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        itemCombo.setMinimumSize(new Dimension(90, 16));
        itemCombo.setPreferredSize(new Dimension(90, 16));
        // JComboBox fires action events for selections made from code as well as by the user, so
        // filling or selecting the combo programmatically also reaches refreshSelection.
        itemCombo.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                onItemSelected(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 3;
        gridBagConstraints.ipady = 3;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(3, 3, 3, 3);
        add(itemCombo, gridBagConstraints);

        // The text joins two message keys with a space, so each word is translated on its own.
        newValueLabel.setText(ResourceManager.getMessage("idNew") + " " + ResourceManager.getMessage("idValue") + " :");
        newValueLabel.setBorder(BorderFactory.createLineBorder(Color.lightGray));
        newValueLabel.setMaximumSize(new Dimension(32767, 32767));
        newValueLabel.setMinimumSize(new Dimension(90, 16));
        newValueLabel.setPreferredSize(new Dimension(90, 16));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 3;
        gridBagConstraints.ipady = 3;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(3, 3, 3, 3);
        add(newValueLabel, gridBagConstraints);

        newValueField.setBorder(BorderFactory.createEtchedBorder());
        newValueField.setHorizontalAlignment(SwingConstants.CENTER);
        newValueField.setMaximumSize(new Dimension(32767, 32767));
        newValueField.setMinimumSize(new Dimension(90, 16));
        newValueField.setPreferredSize(new Dimension(90, 16));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 3;
        gridBagConstraints.ipady = 3;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(3, 3, 3, 3);
        add(newValueField, gridBagConstraints);

        sendButton4.setText("Send");
        sendButton4.setHorizontalTextPosition(SwingConstants.CENTER);
        sendButton4.setMaximumSize(new Dimension(32767, 32767));
        sendButton4.setMinimumSize(new Dimension(90, 16));
        sendButton4.setPreferredSize(new Dimension(90, 16));
        // Each click goes straight to the inherited applyValue; the button does nothing else
        // itself.
        sendButton4.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                onSendClicked(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 3;
        gridBagConstraints.ipady = 3;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(3, 3, 3, 3);
        add(sendButton4, gridBagConstraints);
    }


    /**
     * The event is ignored and the work goes through the inherited refreshSelection, so a
     * selection made in code has the same effect as one made by the user.
     */
    private void onItemSelected(ActionEvent evt) {

        this.refreshSelection();
    }

    /**
     * The event object is not passed on; applyValue works only from state the parent class already
     * holds.
     */
    private void onSendClicked(ActionEvent evt) {
        
        this.applyValue();
    }
}
