/*
 * Modal, always-on-top dialog for entering a time interval either in milliseconds or as an
 * HH:mm:ss,SSS clock string, with each field updating the other. Small key and focus listener
 * classes call back into its package-private handlers. Enter in the ms field, or leaving it, fills
 * the time field; Enter in the time field fills the ms field; Set validates the ms value. An
 * accepted value is stored in the static interval field and the dialog is hidden rather than
 * disposed. Times are parsed and formatted in GMT, so they act as durations counted from the
 * epoch.
 */
package gui.trend;

import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

import gui.util.GuiUtils;
import resources.ResourceManager;

public class TimeConfigDialog extends javax.swing.JDialog {

    /**
     * Shared by all instances; the time zone is set to GMT before each parse or format, so
     * 00:00:01,500 parses to 1500.
     */
    private static final DateFormat timeFormat = new SimpleDateFormat("HH:mm:ss,SSS");
    /**
     * Last accepted interval in milliseconds; it is 0 until Set accepts a value and is shared by
     * every dialog instance.
     */
    public static int interval = 0;

    /**
     * Creates new form TimeConfigDialog
     */
    public TimeConfigDialog() {
        initComponents();
        setTitle(ResourceManager.getMessage("idTimeConfig") + " - " + ResourceManager.getMessage("idTimeInterval"));
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        fieldPanel = new javax.swing.JPanel();
        msField = new javax.swing.JTextField();
        timeField = new javax.swing.JTextField();
        setButton = new javax.swing.JButton();
        msLabel = new javax.swing.JLabel();
        timeLabel = new javax.swing.JLabel();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setAlwaysOnTop(true);
        setMinimumSize(new java.awt.Dimension(310, 100));
        // Being modal, the dialog blocks the caller's setVisible(true) until it is hidden or
        // closed.
        setModal(true);
        setPreferredSize(new java.awt.Dimension(310, 100));
        setResizable(false);
        setType(java.awt.Window.Type.UTILITY);
        getContentPane().setLayout(new java.awt.GridBagLayout());

        fieldPanel.setBorder(javax.swing.BorderFactory.createLineBorder(java.awt.Color.lightGray));
        fieldPanel.setMinimumSize(new java.awt.Dimension(300, 50));
        fieldPanel.setPreferredSize(new java.awt.Dimension(300, 50));
        fieldPanel.setLayout(new java.awt.GridBagLayout());

        // Style 1 is bold in java.awt.Font.
        msField.setFont(new java.awt.Font("Tahoma", 1, 11)); // NOI18N
        msField.setHorizontalAlignment(javax.swing.JTextField.CENTER);
        msField.setToolTipText(ResourceManager.getMessage("idTimeIntervalDesc"));
        msField.setBorder(javax.swing.BorderFactory.createLineBorder(java.awt.Color.lightGray));
        msField.setMinimumSize(new java.awt.Dimension(20, 18));
        msField.setPreferredSize(new java.awt.Dimension(20, 18));
        // Focus and key events on this field reach onMsFocusLost and onMsKeyPressed through small
        // listener classes.
        msField.addFocusListener(new IntervalFocusListener(this));
        msField.addKeyListener(new IntervalKeyListener(this));
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 3;
        gridBagConstraints.ipady = 3;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 3);
        fieldPanel.add(msField, gridBagConstraints);

        timeField.setHorizontalAlignment(javax.swing.JTextField.CENTER);
        timeField.setMinimumSize(new java.awt.Dimension(20, 18));
        timeField.setPreferredSize(new java.awt.Dimension(20, 18));
        // Key events here reach onTimeKeyPressed; the focus handler, onTimeFocusLost, has an empty
        // body.
        timeField.addFocusListener(new TimeFocusListener(this));
        timeField.addKeyListener(new TimeKeyListener(this));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 3;
        gridBagConstraints.ipady = 3;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 3);
        fieldPanel.add(timeField, gridBagConstraints);

        setButton.setText("Set");
        setButton.setMaximumSize(new java.awt.Dimension(32767, 32767));
        setButton.setMinimumSize(new java.awt.Dimension(70, 18));
        setButton.setPreferredSize(new java.awt.Dimension(70, 18));
        setButton.addActionListener(new SetButtonListener(this));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.ipadx = 3;
        gridBagConstraints.ipady = 3;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 3);
        fieldPanel.add(setButton, gridBagConstraints);

        msLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        msLabel.setText("ms ");
        msLabel.setBorder(javax.swing.BorderFactory.createLineBorder(java.awt.Color.white));
        msLabel.setIconTextGap(2);
        msLabel.setMaximumSize(new java.awt.Dimension(32767, 32767));
        msLabel.setMinimumSize(new java.awt.Dimension(30, 16));
        msLabel.setPreferredSize(new java.awt.Dimension(30, 16));
        msLabel.setVerticalTextPosition(javax.swing.SwingConstants.TOP);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 3;
        gridBagConstraints.ipady = 3;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 3);
        fieldPanel.add(msLabel, gridBagConstraints);

        timeLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        timeLabel.setText("HH:mm:ss,sss");
        timeLabel.setBorder(javax.swing.BorderFactory.createLineBorder(java.awt.Color.white));
        timeLabel.setIconTextGap(2);
        timeLabel.setMaximumSize(new java.awt.Dimension(32767, 32767));
        timeLabel.setMinimumSize(new java.awt.Dimension(70, 16));
        timeLabel.setPreferredSize(new java.awt.Dimension(70, 16));
        timeLabel.setVerticalTextPosition(javax.swing.SwingConstants.TOP);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 3;
        gridBagConstraints.ipady = 3;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 3);
        fieldPanel.add(timeLabel, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 3;
        gridBagConstraints.ipady = 3;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 3);
        getContentPane().add(fieldPanel, gridBagConstraints);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Only Enter acts; every other key is ignored.
     */
    void onMsKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            // Text longer than nine characters is cut to its first eight before conversion, so
            // 1234567890 becomes 12345678.
            if (msField.getText().length() > 9) {
                msField.setText(msField.getText().substring(0, 8));
            }
            // Fills the time field from the ms text, or shows the range message if that text is
            // not an integer.
            convertFields("ms");
        }
    }

    void onTimeKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            applyTimeField();
        }
    }

    /**
     * Accepts 200 to 86,400,000 ms (one day), inclusive, then hides the dialog. Out-of-range
     * values show an error and keep it open. Text that is not an integer is treated as out of
     * range.
     */
    void onSetClicked(ActionEvent evt) {
        int value;
        try {
            value = Integer.parseInt(msField.getText());
        } catch (NumberFormatException e) {
            value = -1;
        }
        if ((value >= 200) && (value <= 86400000)) {
            interval = value;
            // Hiding ends the caller's modal wait, and the dialog is not disposed.
            this.setVisible(false);
        } else {
            Object[] options = {ResourceManager.getMessage("idEdit")};
            // The message is built from the localized text with both bounds and the millisecond
            // unit; its single button only closes the message and leaves the dialog open for
            // editing.
            JOptionPane.showOptionDialog(this, GuiUtils.format2(ResourceManager.getMessage("idMustBeBetween"),
                    200 + ResourceManager.getMessage("idMiliSeconds"),
                    86400000 + ResourceManager.getMessage("idMiliSeconds")),
                    ResourceManager.getMessage("idInvalidSetting"), JOptionPane.YES_NO_OPTION, JOptionPane.ERROR_MESSAGE, null, options, options[0]);
        }
    }

    void onTimeFocusLost(FocusEvent evt) {
    }

    /**
     * Leaving the ms field truncates and converts its text just as Enter does, so the time field
     * follows what was typed.
     */
    void onMsFocusLost(FocusEvent evt) {
        // Hi-jack as onKeyPressed( Enter ).
        onMsKeyPressed(new KeyEvent(this, 10, 65, 0, KeyEvent.VK_ENTER, KeyEvent.CHAR_UNDEFINED));
    }

    /**
     * Sets the ms text and refreshes the time field to match; no range check applies until Set is
     * pressed.
     */
    public void setMsValue(String value) {
        msField.setText(value);
        convertFields("ms");
    }

    /**
     * Empty text counts as zero; otherwise the clock string becomes milliseconds since the epoch,
     * so 00:01:00,000 yields 60000.
     */
    private long parseTime(String time) throws ParseException {
        if (time.isEmpty()) {
            return 0;
        }
        // With GMT the result is a pure duration; a zone with an offset from GMT would shift the
        // value by that offset.
        timeFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        return timeFormat.parse(time).getTime();
    }

    /**
     * Negative values give an empty string. Values up to 86,399,999 use the shared HH pattern.
     * Larger ones use kk, which prints hour 0 as 24, so 86,400,000 (one day) shows as 24:00:00,000
     * instead of 00:00:00,000.
     */
    private String formatTime(int milli) {
        String time = "";
        if (milli >= 0) {
            Date date = new java.util.Date(milli);
            SimpleDateFormat simpledateformat;
            // format hh if more than a day
            timeFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
            if (milli > 86399999) {
                simpledateformat = new java.text.SimpleDateFormat("kk:mm:ss,SSS");
                simpledateformat.setTimeZone(TimeZone.getTimeZone("GMT"));
                time = simpledateformat.format(date);
            } else {
                time = timeFormat.format(date);
            }
        }
        return time;
    }

    /**
     * The origin "ms" copies the ms field into the time field; any other origin copies the parsed
     * time field into the ms field. The ms text is parsed as an integer first in both cases, after
     * empty text is replaced by "0". A non-integer there shows the range message even when the
     * time field is the source.
     */
    private void convertFields(String fieldOrigin) {
        int temp;
        if (msField.getText().isEmpty()) {
            msField.setText("0");
        }
        try {
            // temp is used only in the ms branch; in the other branch the parse serves only as a
            // check.
            temp = Integer.parseInt(msField.getText().trim());
            if (!fieldOrigin.equals("ms")) {
                String msSeconds = String.valueOf(parseTime(timeField.getText()));
                msField.setText(msSeconds);
            }
            if (fieldOrigin.equals("ms")) {
                String timeHHMMsss = formatTime(temp);
                timeField.setText(timeHHMMsss);
            }
        } catch (NumberFormatException e) {
            Object[] options = {ResourceManager.getMessage("idEdit")};
            JOptionPane.showOptionDialog(this, GuiUtils.format2(ResourceManager.getMessage("idMustBeBetween"),
                    200 + ResourceManager.getMessage("idMiliSeconds"),
                    86400000 + ResourceManager.getMessage("idMiliSeconds")),
                    ResourceManager.getMessage("idInvalidSetting"), JOptionPane.YES_NO_OPTION, JOptionPane.ERROR_MESSAGE, null, options, options[0]);
        } catch (ParseException ex) {
            // A time that fails to parse is only logged, and both fields stay as they were.
            Logger.getLogger(TimeConfigDialog.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Only text exactly 12 characters long, the length of HH:mm:ss,SSS, is parsed. Other lengths,
     * or a parse failure, show the format hint instead of converting.
     */
    private void applyTimeField() {
        boolean parseFailure = false;
        try {
            if (timeField.getText().length() == 12) {
                // This parse only checks the text; the value itself comes from parseTime inside
                // convertFields.
                timeFormat.parse(timeField.getText());
                convertFields("HHMMss");
            } else {
                parseFailure = true;
            }
        } catch (ParseException ignored) {
            // Handled by 'finally'.
            parseFailure = true;
        } finally {
            // Both the wrong-length path and the parse-error path reach this message; a successful
            // conversion leaves parseFailure false.
            if (parseFailure) {
                Object[] options = {ResourceManager.getMessage("idClose")};
                JOptionPane.showOptionDialog(this, ResourceManager.getMessage("idUseDefault") + ": hh:mm:ss,sss",
                        ResourceManager.getMessage("idInvalidSetting"), JOptionPane.YES_NO_OPTION, JOptionPane.ERROR_MESSAGE,
                        null, options, options[0]);
            }
        }
    }

    // Variables declaration//GEN-BEGIN:variables
    private javax.swing.JPanel fieldPanel;
    private javax.swing.JTextField msField;
    private javax.swing.JLabel msLabel;
    private javax.swing.JButton setButton;
    private javax.swing.JTextField timeField;
    private javax.swing.JLabel timeLabel;
    // End of variables declaration//GEN-END:variables
}
