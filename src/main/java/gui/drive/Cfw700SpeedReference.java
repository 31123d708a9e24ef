/*
 * Builds a small form for reading and sending one drive parameter: a header line, a range row, a
 * current-value row with an item selector, and a new-value row with a send button, laid out on a
 * three-column GridBagLayout. The constructor first creates and places every widget, then hands
 * six of them to the inherited bindWidgets, and last centres the text the selector's renderer
 * draws. A selection change is routed to the inherited refreshSelection and a button press to the
 * inherited applyValue, so the reading and sending logic sits outside this class.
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

public class Cfw700SpeedReference extends DriveParameterPanel {

    /**
     * Every widget field is null until restrictEditing creates it in the constructor.
     */
    private JLabel currentValueLabel;
    private JLabel newValueLabel;
    private JLabel idRangeLabel;
    private JButton sendButton7;
    private JComboBox itemComboBox;
    private JFormattedTextField newValueField;
    private JTextField headerField;
    private JTextField idRangeField;
    private JTextField currentValueField;

    public Cfw700SpeedReference(ParameterMonitor pMon) {
        super(pMon);
        // Must run before bindWidgets and before the renderer cast that follows it, because until
        // it returns every widget field is still null; the cast relies on the combo's default
        // Swing renderer, which is a JLabel.
        restrictEditing();
        // The widgets go in a fixed order: new value, range, current value, selector, header,
        // button. The arguments are positional, so reordering them changes which widget each
        // parameter of the inherited method receives.
        bindWidgets(
                newValueField,
                idRangeField,
                currentValueField,
                itemComboBox,
                headerField,
                sendButton7);
        ((JLabel) itemComboBox.getRenderer()).setHorizontalAlignment(SwingConstants.CENTER);
    }

    /**
     * Row 0 holds the header across columns 0 and 1. Rows 1, 3 and 5 each hold a label in column 0
     * and a field in column 1 that spans two grid rows. Rows 3 and 5 also put the selector and the
     * send button in column 2 with the same two-row span. Grid rows 2, 4 and 6 hold no component
     * of their own.
     */
    private void restrictEditing() {
        headerField = new JTextField();
        idRangeLabel = new JLabel();
        idRangeField = new JTextField();
        currentValueLabel = new JLabel();
        currentValueField = new JTextField();
        itemComboBox = new JComboBox();
        newValueLabel = new JLabel();
        newValueField = new JFormattedTextField();
        sendButton7 = new JButton();

        // Width check: a column needs 90 px minimum plus 3 px ipadx plus 3 + 3 px insets, 99 px,
        // so three columns fit in 297 of the 320 px. Height check: a one-row cell needs 16 + 3 + 6
        // = 25 px, and four occupied rows take 100 of the 110 px.
        setMinimumSize(new Dimension(320, 110));
        setPreferredSize(new Dimension(320, 110));
        GridBagLayout layout = new GridBagLayout();
        setLayout(layout);


        // Its gridwidth of 2 below makes it cover the label and value columns, which leaves column
        // 2 empty in row 0.
        headerField.setText("jTextField1");
        headerField.setMaximumSize(new Dimension(32767, 32767));
        headerField.setMinimumSize(new Dimension(90, 16));
        headerField.setPreferredSize(new Dimension(90, 16));
        GridBagConstraints gridBagConstraints;

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 3;
        gridBagConstraints.ipady = 3;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        // weightx 1.0 here and on the three value fields lets these cells take extra width when
        // the panel is wider than needed; the labels, the selector and the button carry weight 0.
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(3, 3, 3, 3);
        add(headerField, gridBagConstraints);

        idRangeLabel.setText(ResourceManager.getMessage("idRange") + " :");
        idRangeLabel.setBorder(BorderFactory.createLineBorder(Color.lightGray));
        idRangeLabel.setMaximumSize(new Dimension(32767, 32767));
        idRangeLabel.setMinimumSize(new Dimension(90, 16));
        idRangeLabel.setPreferredSize(new Dimension(90, 16));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 3;
        gridBagConstraints.ipady = 3;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(3, 3, 3, 3);
        add(idRangeLabel, gridBagConstraints);

        idRangeField.setHorizontalAlignment(SwingConstants.CENTER);
        idRangeField.setText("jTextField1");
        idRangeField.setMaximumSize(new Dimension(32767, 32767));
        idRangeField.setMinimumSize(new Dimension(90, 16));
        idRangeField.setPreferredSize(new Dimension(90, 16));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        // gridheight 2 makes the field span rows 1 and 2, while its label takes only row 1.
        gridBagConstraints.gridheight = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 3;
        gridBagConstraints.ipady = 3;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(3, 3, 3, 3);
        add(idRangeField, gridBagConstraints);

        currentValueLabel.setText(ResourceManager.getMessage("idCurrentValue") + " :");
        currentValueLabel.setBorder(BorderFactory.createLineBorder(Color.lightGray));
        currentValueLabel.setMaximumSize(new Dimension(32767, 32767));
        currentValueLabel.setMinimumSize(new Dimension(90, 16));
        currentValueLabel.setPreferredSize(new Dimension(90, 16));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 3;
        gridBagConstraints.ipady = 3;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(3, 3, 3, 3);
        add(currentValueLabel, gridBagConstraints);

        currentValueField.setHorizontalAlignment(SwingConstants.CENTER);
        currentValueField.setText("jTextField1");
        currentValueField.setMaximumSize(new Dimension(32767, 32767));
        currentValueField.setMinimumSize(new Dimension(90, 16));
        currentValueField.setPreferredSize(new Dimension(90, 16));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridheight = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 3;
        gridBagConstraints.ipady = 3;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(3, 3, 3, 3);
        add(currentValueField, gridBagConstraints);

        // The model is set before the listener is attached, so filling it with these four entries
        // does not call onItemChanged.
        itemComboBox.setModel(new DefaultComboBoxModel(new String[]{"Item 1", "Item 2", "Item 3", "Item 4"}));
        itemComboBox.setMinimumSize(new Dimension(90, 16));
        itemComboBox.setPreferredSize(new Dimension(90, 16));
        // JComboBox fires this on a selection by the user and also when code sets the selection;
        // both paths reach onItemChanged.
        itemComboBox.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                onItemChanged(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridheight = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 3;
        gridBagConstraints.ipady = 3;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(3, 3, 3, 3);
        add(itemComboBox, gridBagConstraints);

        newValueLabel.setText(ResourceManager.getMessage("idNew") + " " + ResourceManager.getMessage("idValue") + " :");
        newValueLabel.setBorder(BorderFactory.createLineBorder(Color.lightGray));
        newValueLabel.setMaximumSize(new Dimension(32767, 32767));
        newValueLabel.setMinimumSize(new Dimension(90, 16));
        newValueLabel.setPreferredSize(new Dimension(90, 16));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 3;
        gridBagConstraints.ipady = 3;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(3, 3, 3, 3);
        add(newValueLabel, gridBagConstraints);

        // Unlike the other widgets, this field gets an etched border and is given no initial text.
        newValueField.setBorder(BorderFactory.createEtchedBorder());
        newValueField.setHorizontalAlignment(SwingConstants.CENTER);
        newValueField.setMaximumSize(new Dimension(32767, 32767));
        newValueField.setMinimumSize(new Dimension(90, 16));
        newValueField.setPreferredSize(new Dimension(90, 16));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.gridheight = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 3;
        gridBagConstraints.ipady = 3;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(3, 3, 3, 3);
        add(newValueField, gridBagConstraints);

        sendButton7.setText("Send");
        sendButton7.setMaximumSize(new Dimension(32767, 32767));
        sendButton7.setMinimumSize(new Dimension(90, 16));
        sendButton7.setPreferredSize(new Dimension(90, 16));
        // Each click goes to onSendClicked, which does not read the event.
        sendButton7.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                onSendClicked(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.gridheight = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 3;
        gridBagConstraints.ipady = 3;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(3, 3, 3, 3);
        add(sendButton7, gridBagConstraints);

    }

    /**
     * Drops the event and calls the inherited refreshSelection, so the selection handling itself
     * lives in DriveParameterPanel.
     */
    private void onItemChanged(ActionEvent evt) {
        refreshSelection();
    }

    /**
     * Drops the event and calls the inherited applyValue.
     */
    private void onSendClicked(ActionEvent evt) {
        applyValue();
    }
}
