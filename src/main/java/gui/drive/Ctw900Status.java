/*
 * Shows the live state of a Ctw900 drive as a column of fourteen text labels above two rows of
 * coloured input and output cells. The constructor builds and lays out every component, then
 * applies tooltips, borders, fonts and default texts before calling onShown once. onShown prepares
 * the drive and reads its status, flag bits, fault and alarm parameters and digital IO through the
 * inherited drive field, restyling each label through ComponentStyles. Read failures fall back to
 * plain titles, a neutral style or grey cells. onHidden returns the labels to that neutral state.
 * All labels are fields shared by these methods, and onShown replaces several of them with the
 * return value of applyLabelStyle on every refresh.
 */
package gui.drive;

import business.Ctw900;
import business.Failure;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import app.process.ParameterMonitor;
import gui.util.ComponentStyles;
import gui.util.GuiUtils;
import modbus.NegativeConfirmationException;
import modbus.exception.ModbusExceptionResponseException;
import modbus.exception.ModbusUnexpectedResponseException;

import resources.ResourceManager;
import ui.UiConstants;

/**
 * Panel to display the Status of the Drive.
 */
public final class Ctw900Status extends DriveStatePanel {

    /**
     * Order matters here: initComponents must run first because every later step dereferences the
     * label and panel fields it creates, and calling any of them earlier would throw a
     * NullPointerException. setTexts runs after setBorders, so its literal IO panel titles are the
     * ones that remain. onShown runs last and performs one full read from the drive during
     * construction. If prepare fails there, the panel starts in the onHidden styling.
     */
    public Ctw900Status(ParameterMonitor parameterMonitor) {
        super(parameterMonitor);
        initComponents();
        setToolTips();
        setBorders();
        setFonts();
        setTexts();
        onShown();
    }

    /**
     * Sets the tool tip text of all the components
     */
    private void setToolTips() {

        // Tooltips for the status labels come from resource keys. locRem and directionOfRotation
        // get one fixed tooltip here, while onShown changes their visible text.
        statusLabel.setToolTipText(ResourceManager.getMessage("idStatus"));
        accelerating.setToolTipText(ResourceManager.getMessage("idAccelerating"));
        decelerating.setToolTipText(ResourceManager.getMessage("idDecelerating"));
        jog.setToolTipText(ResourceManager.getMessage("idJog"));
        blocked.setToolTipText(ResourceManager.getMessage("idBlocked"));
        configurationMode.setToolTipText(ResourceManager.getMessage("idConfigurationMode"));
        selfTuning.setToolTipText(ResourceManager.getMessage("idSelfTuning"));
        secondRamp.setToolTipText(ResourceManager.getMessage("idSecondRamp"));
        locRem.setToolTipText(ResourceManager.getMessage("idLocRem"));
        directionOfRotation.setToolTipText(ResourceManager.getMessage("idDirectionOfRotation"));
        reverting.setToolTipText(ResourceManager.getMessage("idReverting"));
        underVoltage.setToolTipText(ResourceManager.getMessage("idUnderVoltage"));
        alarm.setToolTipText(ResourceManager.getMessage("idAlarm"));
        fault.setToolTipText(ResourceManager.getMessage("idFault"));

        // The IO cells carry no text, so this fixed channel name is the only thing that tells one
        // cell from another.
        digitalInput1.setToolTipText("DI1");
        digitalInput2.setToolTipText("DI2");
        digitalInput3.setToolTipText("DI3");
        digitalInput4.setToolTipText("DI4");
        digitalInput5.setToolTipText("DI5");
        digitalInput6.setToolTipText("DI6");
        digitalInput7.setToolTipText("DI7");
        digitalInput8.setToolTipText("DI8");

        // Only the five real outputs get tooltips; the three spare cells in the same row have
        // none.
        digitalOutput1.setToolTipText("DO1");
        digitalOutput2.setToolTipText("DO2");
        digitalOutput3.setToolTipText("DO3");
        digitalOutput4.setToolTipText("DO4");
        digitalOutput5.setToolTipText("DO5");
    }

    /**
     * Sets the Fonts of all the labels.
     */
    private void setFonts() {
        // Only the fourteen status labels get the default font. The IO cells never show text, so
        // they keep the font they were created with.
        statusLabel.setFont(UiConstants.DEFAULT_LABEL_FONT);
        accelerating.setFont(UiConstants.DEFAULT_LABEL_FONT);
        decelerating.setFont(UiConstants.DEFAULT_LABEL_FONT);
        jog.setFont(UiConstants.DEFAULT_LABEL_FONT);
        blocked.setFont(UiConstants.DEFAULT_LABEL_FONT);
        configurationMode.setFont(UiConstants.DEFAULT_LABEL_FONT);
        selfTuning.setFont(UiConstants.DEFAULT_LABEL_FONT);
        secondRamp.setFont(UiConstants.DEFAULT_LABEL_FONT);
        locRem.setFont(UiConstants.DEFAULT_LABEL_FONT);
        directionOfRotation.setFont(UiConstants.DEFAULT_LABEL_FONT);
        reverting.setFont(UiConstants.DEFAULT_LABEL_FONT);
        underVoltage.setFont(UiConstants.DEFAULT_LABEL_FONT);
        alarm.setFont(UiConstants.DEFAULT_LABEL_FONT);
        fault.setFont(UiConstants.DEFAULT_LABEL_FONT);
    }

    /**
     * Sets the borders of all the components.
     */
    private void setBorders() {
        // This is the panel's own titled border. Its title uses the same resource key as the
        // status label tooltip.
        setBorder(BorderFactory.createTitledBorder(ResourceManager.getMessage("idStatus")));

        // setTexts runs after this method in the constructor and replaces this border with one
        // built from the same literal text.
        digitalInputPanel.setBorder(BorderFactory.createTitledBorder(ResourceManager.getMessage("DI8...DI1")));
        // The IO cells must be opaque because a JLabel is transparent by default and would not
        // paint the background colours that onShown sets.
        digitalInput1.setOpaque(true);
        digitalInput2.setOpaque(true);
        digitalInput3.setOpaque(true);
        digitalInput4.setOpaque(true);
        digitalInput5.setOpaque(true);
        digitalInput6.setOpaque(true);
        digitalInput7.setOpaque(true);
        digitalInput8.setOpaque(true);

        // Like the input panel border, this one is replaced by setTexts later in construction.
        digitalOutputPanel.setBorder(BorderFactory.createTitledBorder(ResourceManager.getMessage("DO5...DO1")));
        digitalOutput1.setOpaque(true);
        digitalOutput2.setOpaque(true);
        digitalOutput3.setOpaque(true);
        digitalOutput4.setOpaque(true);
        digitalOutput5.setOpaque(true);
        // The spare cells are made opaque and get borders like the outputs. onShown never sets
        // their colour, though, so they keep the default background.
        spareOutput1.setOpaque(true);
        spareOutput2.setOpaque(true);
        spareOutput3.setOpaque(true);

        // The white line border set here replaces the black line border that initComponents gave
        // each IO cell, since initComponents runs earlier in the constructor.
        setIoBorders();
    }

    /**
     * Sets the borders of the IO components.
     */
    private void setIoBorders() {
        // This method is shared by setBorders and the end of onShown. As a result, every refresh
        // leaves each input, output and spare cell with the same white line border after its
        // colour is set.
        digitalInput1.setBorder(UiConstants.BORDER_LINE_WHITE);
        digitalInput2.setBorder(UiConstants.BORDER_LINE_WHITE);
        digitalInput3.setBorder(UiConstants.BORDER_LINE_WHITE);
        digitalInput4.setBorder(UiConstants.BORDER_LINE_WHITE);
        digitalInput5.setBorder(UiConstants.BORDER_LINE_WHITE);
        digitalInput6.setBorder(UiConstants.BORDER_LINE_WHITE);
        digitalInput7.setBorder(UiConstants.BORDER_LINE_WHITE);
        digitalInput8.setBorder(UiConstants.BORDER_LINE_WHITE);

        digitalOutput1.setBorder(UiConstants.BORDER_LINE_WHITE);
        digitalOutput2.setBorder(UiConstants.BORDER_LINE_WHITE);
        digitalOutput3.setBorder(UiConstants.BORDER_LINE_WHITE);
        digitalOutput4.setBorder(UiConstants.BORDER_LINE_WHITE);
        digitalOutput5.setBorder(UiConstants.BORDER_LINE_WHITE);
        // The spare cells are included so they keep the same border as the output cells beside
        // them.
        spareOutput1.setBorder(UiConstants.BORDER_LINE_WHITE);
        spareOutput2.setBorder(UiConstants.BORDER_LINE_WHITE);
        spareOutput3.setBorder(UiConstants.BORDER_LINE_WHITE);
    }

    /**
     * Sets the texts of all the components.
     */
    private void setTexts() {
        statusLabel.setText(ResourceManager.getMessage(""));
        // These are the default texts shown before the first read. onShown later rewrites locRem,
        // directionOfRotation and the four multi-line labels, while the other labels keep these
        // texts and only change style.
        accelerating.setText(ResourceManager.getMessage("idAccelerating"));
        decelerating.setText(ResourceManager.getMessage("idDecelerating"));
        jog.setText(ResourceManager.getMessage("idJog"));
        blocked.setText(ResourceManager.getMessage("idBlocked"));
        configurationMode.setText(ResourceManager.getMessage("idConfigurationMode"));
        selfTuning.setText(ResourceManager.getMessage("idSelfTuning"));
        secondRamp.setText(ResourceManager.getMessage("idSecondRamp"));
        // Local and forward are the starting values. onShown overwrites them from getLocalRemote
        // and getDirection, and only for the values its switches handle.
        locRem.setText(ResourceManager.getMessage("idLocal"));
        directionOfRotation.setText(ResourceManager.getMessage("idForward"));
        reverting.setText(ResourceManager.getMessage("idReverting"));
        underVoltage.setText(ResourceManager.getMessage("idUnderVoltage"));
        alarm.setText(ResourceManager.getMessage("idAlarm"));
        fault.setText(ResourceManager.getMessage("idFault"));

        // This literal title replaces the one setBorders built through ResourceManager.
        digitalInputPanel.setBorder(BorderFactory.createTitledBorder("DI8...DI1"));

        digitalOutputPanel.setBorder(BorderFactory.createTitledBorder("DO5...DO1"));
    }

    /**
     * Refreshes every label from the drive in one pass. The method holds the panel's monitor, so
     * two concurrent calls run one after the other instead of interleaving their label writes. The
     * drive field is cast to Ctw900 at each use. The first cast sits inside the prepare try, so a
     * drive of another type ends in the onHidden path. The configuration-mode, fault, alarm and IO
     * blocks each catch their own failures and let the pass continue.
     */
    @Override
    protected synchronized void onShown() {
        // A failed prepare is printed. The labels are then restyled as onHidden does and the
        // reads below are skipped.
        try {
            ((Ctw900) drive).prepare();
        } catch (Exception exception) {
            // The message combines the localized label, the exception text and the exception
            // class. It goes to standard output, not to the logger used further down.
            String message = ResourceManager.getMessage("idRunTimeException") + " = " + exception.getMessage()
                    + "\n" + ResourceManager.getMessage("idClass") + " = " + exception.getClass();
            System.out.println(message);
            // onHidden restyles every label to the neutral style and restores the plain titles.
            // This way, a drive that cannot be prepared does not leave values from an earlier
            // refresh on screen.
            onHidden();
            return;
        }

        //Status/Alarm/Fault
        String statusText = "";
        // If getStatus throws, statusText stays empty, and the status label is still styled and
        // filled below. A status read failure therefore shows as a blank status and does not abort
        // the pass.
        try {
            statusText = ((Ctw900) drive).getStatus();
        } catch (Exception exception) {
            String message = ResourceManager.getMessage("idRunTimeException") + " = "
                    + exception.getMessage() + "\n"
                    + ResourceManager.getMessage("idClass") + " = " + exception.getClass();
            System.out.println(message);
        }
        // isReady decides both the status style and whether a failure description is appended. For
        // example, a status text S with failure description D becomes "S - D" before HTML
        // conversion.
        if (((Ctw900) drive).isReady()) {
            ComponentStyles.applyLabelStyle(statusLabel, 5);
            Failure failure = ((Ctw900) drive).getPrimaryFailure();
                try {
                    // If getPrimaryFailure returned null, the NullPointerException is thrown
                    // before the assignment. statusText then keeps its value without the suffix.
                    statusText = statusText + " - " + failure.getDescription();
                } catch (NullPointerException exception) {
                    //Ignore the exception
                }

        } else {
            // When the drive is not ready, no description is requested, so the status text is
            // shown as read.
            ComponentStyles.applyLabelStyle(statusLabel, 6);
        }
        statusLabel.setText(GuiUtils.toHtml(statusText));
        // Only the values 0 and 1 are handled. Any other direction value leaves the label's
        // previous text and style as they were. Case 1 is the last branch, so it ends the switch
        // without a break.
        switch (((Ctw900) drive).getDirection()) {
            case 0:
                directionOfRotation.setText(ResourceManager.getMessage("idForward"));
                ComponentStyles.applyLabelStyle(directionOfRotation, 2);

                break;
            case 1:
                directionOfRotation.setText(ResourceManager.getMessage("idReverse"));
                ComponentStyles.applyLabelStyle(directionOfRotation, 10);

        }
        //Local/Remote
        switch (((Ctw900) drive).getLocalRemote()) {
            // An unexpected value here clears the text through the default branch, and the style
            // stays as it was.
            case 0:
                locRem.setText(ResourceManager.getMessage("idLocal"));
                ComponentStyles.applyLabelStyle(locRem, 2);
                break;
            case 1:
                locRem.setText(ResourceManager.getMessage("idRemote"));
                ComponentStyles.applyLabelStyle(locRem, 10);
                break;
            // This branch leaves the style unchanged, so a cleared label keeps whichever style an
            // earlier refresh applied.
            default:
                locRem.setText("");
        }

        //Accelerating
        accelerating = ((Ctw900) drive).isBit4Set() ? ComponentStyles.applyLabelStyle(accelerating, 2) : ComponentStyles.applyLabelStyle(accelerating, 1);

        //Decelerating
        decelerating = ((Ctw900) drive).isBit3Set() ? ComponentStyles.applyLabelStyle(decelerating, 2) : ComponentStyles.applyLabelStyle(decelerating, 1);

        //Jog
        jog = ((Ctw900) drive).isJog() ? ComponentStyles.applyLabelStyle(jog, 2) : ComponentStyles.applyLabelStyle(jog, 1);

        //Blocked
        blocked = ((Ctw900) drive).isBit2Set() ? ComponentStyles.applyLabelStyle(blocked, 2) : ComponentStyles.applyLabelStyle(blocked, 1);

        //Configuration Mode
        configurationMode = ((Ctw900) drive).isBit6Set() ? ComponentStyles.applyLabelStyle(configurationMode, 2) : ComponentStyles.applyLabelStyle(configurationMode, 1);
        // Any exception here, runtime ones included, is logged and resets the text to the plain
        // title. The style already chosen from isBit6Set stays.
        try {
            // configurationMode here is the label returned by the applyLabelStyle call just above,
            // because that call's result was stored back into the field.
            int parameterValue = ((Ctw900) drive).getBitNamesParam();

            String parameterValueAsText = Integer.toString(parameterValue);
            // The parameter number is fixed in this literal. A read value of 5 gives "(P0692=5)".
            String parameterNameAndValue = "(P0692=" + parameterValueAsText + ")";
            // describeBits receives the same value that is shown in brackets, so the names on the
            // second line always belong to the number on the first.
            String bitNames = ((Ctw900) drive).describeBits(parameterValue);

            // HTML lets the label break onto a second line at the br tag. initComponents gives
            // this label twice the height of the single-line labels.
            String text = "<html><body>" + ResourceManager.getMessage("idConfigurationMode") + " ";
            text = text + parameterNameAndValue + "<br>";
            text = text + bitNames;
            text = text + "</body></html>";
            configurationMode.setText(text);

        } catch (Exception ex) {
            Logger.getLogger(Ctw900Status.class.getName()).log(Level.SEVERE, null, ex);
            configurationMode.setText(ResourceManager.getMessage("idConfigurationMode"));
        }

        //Self-tuning
        selfTuning = ((Ctw900) drive).isPending() ? ComponentStyles.applyLabelStyle(selfTuning, 2) : ComponentStyles.applyLabelStyle(selfTuning, 1);

        //Second Ramp
        secondRamp = ((Ctw900) drive).isBit5Set() ? ComponentStyles.applyLabelStyle(secondRamp, 2) : ComponentStyles.applyLabelStyle(secondRamp, 1);

        //Reverting
        reverting = ((Ctw900) drive).isBit14Set() ? ComponentStyles.applyLabelStyle(reverting, 2) : ComponentStyles.applyLabelStyle(reverting, 1);

        // Under Voltage
        underVoltage = ((Ctw900) drive).isBit13Set() ? ComponentStyles.applyLabelStyle(underVoltage, 5) : ComponentStyles.applyLabelStyle(underVoltage, 1);

        //Fault
        try {
            // The block has two try levels. The inner one catches the read failures declared by
            // formatParameter. The outer one catches a NullPointerException from anywhere in the
            // block, such as getPrimaryFailure returning null while the drive is ready. Every
            // failure path shows the plain fault title with style 0, the same style onHidden
            // applies.
            try {
                // The parameter is read before isReady is checked, so a failed read skips the
                // ready check and the description entirely. For example, formatParameter(49) with
                // a value of 12 gives "(P0049=12)".
                String parameterValueAndNumber = formatParameter(49);
                if (((Ctw900) drive).isReady()) {
                    // There is no null check here; a null failure is handled by the outer
                    // NullPointerException catch.
                    String failueText = ((Ctw900) drive).getPrimaryFailure().getDescription();
                    String text = "<html><body>" + ResourceManager.getMessage("idFault") + " ";
                    text = text + parameterValueAndNumber + "<br>";
                    text = text + failueText;
                    text = text + "</body></html>";
                    fault.setText(text);
                    // The style is applied after the text, so on the ready path both change
                    // together.
                    ComponentStyles.applyLabelStyle(fault, 5);
                } else {
                    // When the drive is not ready, only the title and the bracketed parameter
                    // appear, on a single line.
                    String text = "<html><body>" + ResourceManager.getMessage("idFault") + " ";
                    text = text + parameterValueAndNumber;
                    text = text + "</body></html>";
                    fault.setText(text);
                    ComponentStyles.applyLabelStyle(fault, 1);
                }
            } catch (IOException ex) {
                // The failure is logged at SEVERE with no message of its own, and the label falls
                // back to its plain title.
                Logger.getLogger(Ctw900Status.class.getName()).log(Level.SEVERE, null, ex);
                fault.setText(ResourceManager.getMessage("idFault"));
                ComponentStyles.applyLabelStyle(fault, 0);
            } catch ( NegativeConfirmationException |   ModbusUnexpectedResponseException | ModbusExceptionResponseException ex) {
                // The three Modbus exception types end exactly like the IOException case above.
                Logger.getLogger(Ctw900Status.class.getName()).log(Level.SEVERE, null, ex);
                fault.setText(ResourceManager.getMessage("idFault"));
                ComponentStyles.applyLabelStyle(fault, 0);
            }
        } catch (NullPointerException exception) {
            // This path does not log, unlike the read failures caught above.
            fault.setText(ResourceManager.getMessage("idFault"));
            ComponentStyles.applyLabelStyle(fault, 0);
        }
        //Alarm
        try {
            // This block has the same two-level structure as the fault block. It reads parameter
            // 48 and gates the description on isRemoteEnable instead of isReady.
            try {
                String parameterValueAndNumber = "";

                // For example, a read value of 3 gives "(P0048=3)". Any declared failure jumps
                // straight to the inner catches.
                parameterValueAndNumber = formatParameter(48);
                if (((Ctw900) drive).isRemoteEnable()) {
                    // This uses getTertiaryFailure, not getPrimaryFailure as the fault block does.
                    // A null result falls through to the outer NullPointerException catch.
                    String failueText = ((Ctw900) drive).getTertiaryFailure().getDescription();
                    String text = "<html><body>" + ResourceManager.getMessage("idAlarm") + " ";
                    text = text + parameterValueAndNumber + "<br>";
                    text = text + failueText;
                    text = text + "</body></html>";
                    alarm.setText(text);
                    // This style differs from the fault block's ready style, so alarm and fault
                    // look different even when both show a description.
                    ComponentStyles.applyLabelStyle(alarm, 9);
                } else {
                    String text = "<html><body>" + ResourceManager.getMessage("idAlarm") + " ";
                    text = text + parameterValueAndNumber;
                    text = text + "</body></html>";
                    alarm.setText(text);
                    ComponentStyles.applyLabelStyle(alarm, 1);
                }
            } catch (IOException ex) {
                // The alarm label drops back to its plain title and the neutral style, and the
                // refresh continues with the IO cells.
                Logger.getLogger(Ctw900Status.class.getName()).log(Level.SEVERE, null, ex);
                alarm.setText(ResourceManager.getMessage("idAlarm"));
                ComponentStyles.applyLabelStyle(alarm, 0);
            } catch ( NegativeConfirmationException |   ModbusUnexpectedResponseException | ModbusExceptionResponseException ex) {
                Logger.getLogger(Ctw900Status.class.getName()).log(Level.SEVERE, null, ex);
                alarm.setText(ResourceManager.getMessage("idAlarm"));
                ComponentStyles.applyLabelStyle(alarm, 0);
            }
        } catch (NullPointerException exception) {
            // This is reached for a NullPointerException from any call in the alarm block. It does
            // not log.
            alarm.setText(ResourceManager.getMessage("idAlarm"));
            ComponentStyles.applyLabelStyle(alarm, 0);
        }

        //Digital Inputs
        try {
            // A set bit shows green and a clear bit shows light grey. isStatusBit0 drives DI1, and
            // so on up to isStatusBit7 for DI8.
            digitalInput1.setBackground(((Ctw900) drive).isStatusBit0() ? Color.GREEN : Color.lightGray);
            digitalInput2.setBackground(((Ctw900) drive).isStatusBit1() ? Color.GREEN : Color.lightGray);
            digitalInput3.setBackground(((Ctw900) drive).isStatusBit2() ? Color.GREEN : Color.lightGray);
            digitalInput4.setBackground(((Ctw900) drive).isStatusBit3() ? Color.GREEN : Color.lightGray);
            digitalInput5.setBackground(((Ctw900) drive).isStatusBit4() ? Color.GREEN : Color.lightGray);
            digitalInput6.setBackground(((Ctw900) drive).isStatusBit5() ? Color.GREEN : Color.lightGray);
            digitalInput7.setBackground(((Ctw900) drive).isStatusBit6() ? Color.GREEN : Color.lightGray);
            digitalInput8.setBackground(((Ctw900) drive).isStatusBit7() ? Color.GREEN : Color.lightGray);

        } catch ( NegativeConfirmationException |   ModbusUnexpectedResponseException | ModbusExceptionResponseException ex) {
            // On a Modbus error, all eight cells turn GRAY, which differs from the lightGray used
            // for an input that is off. Unlike the output block, this path does not log.
            digitalInput1.setBackground(Color.GRAY);
            digitalInput2.setBackground(Color.GRAY);
            digitalInput3.setBackground(Color.GRAY);
            digitalInput4.setBackground(Color.GRAY);
            digitalInput5.setBackground(Color.GRAY);
            digitalInput6.setBackground(Color.GRAY);
            digitalInput7.setBackground(Color.GRAY);
            digitalInput8.setBackground(Color.GRAY);
        }

        //Digital Outputs
        try {
            // isStatusCBit0 to isStatusCBit4 drive DO1 to DO5 with the same colours as the inputs.
            // The spare cells are never touched.
            digitalOutput1.setBackground(((Ctw900) drive).isStatusCBit0() ? Color.GREEN : Color.lightGray);
            digitalOutput2.setBackground(((Ctw900) drive).isStatusCBit1() ? Color.GREEN : Color.lightGray);
            digitalOutput3.setBackground(((Ctw900) drive).isStatusCBit2() ? Color.GREEN : Color.lightGray);
            digitalOutput4.setBackground(((Ctw900) drive).isStatusCBit3() ? Color.GREEN : Color.lightGray);
            digitalOutput5.setBackground(((Ctw900) drive).isStatusCBit4() ? Color.GREEN : Color.lightGray);
        } catch ( NegativeConfirmationException |   ModbusUnexpectedResponseException | ModbusExceptionResponseException ex) {
            // Only the five real outputs turn grey, and this failure is also logged.
            digitalOutput1.setBackground(Color.GRAY);
            digitalOutput2.setBackground(Color.GRAY);
            digitalOutput3.setBackground(Color.GRAY);
            digitalOutput4.setBackground(Color.GRAY);
            digitalOutput5.setBackground(Color.GRAY);

            Logger.getLogger(Ctw900Status.class.getName()).log(Level.SEVERE, null, ex);
        }

        // The borders are applied after the colours on every refresh, including refreshes where an
        // IO read failed.
        setIoBorders();
    }

    /**
     * Formats a parameter value and parameter number for display.
     *
     * @param parameterNumber The number of the parameter within the drive
     */
    private String formatParameter(int parameterNumber) throws IOException, NegativeConfirmationException,
            ModbusUnexpectedResponseException, ModbusExceptionResponseException {
        // readParameterInt may throw any of the declared exceptions. They pass straight to the
        // caller, whose catch blocks set the plain title.
        String parameterValueAsText = Integer.toString(((Ctw900) drive).readParameterInt(parameterNumber));
        // The pattern 0000 pads the parameter number to at least four digits: 49 becomes 0049 and
        // 48 becomes 0048. A number with five or more digits is printed in full.
        DecimalFormat format = new DecimalFormat("0000");

        // For parameter 49 with value 300, the result is "(P0049=300)". The value itself is not
        // padded.
        String result = "(P" + format.format(parameterNumber) + "=" + parameterValueAsText + ")";
        return result;
    }

    /**
     * Returns every status label and each input and output cell to style 0, then restores the
     * titles of the four labels that onShown fills with HTML. locRem and directionOfRotation keep
     * their last text. onShown also calls this method when prepare fails.
     */
    @Override
    protected void onHidden() {
        // The fault and alarm error paths in onShown apply this same style 0, so a hidden panel
        // and a failed read of those labels look alike.
        ComponentStyles.applyLabelStyle(statusLabel, 0);
        ComponentStyles.applyLabelStyle(accelerating, 0);
        ComponentStyles.applyLabelStyle(decelerating, 0);
        ComponentStyles.applyLabelStyle(jog, 0);
        ComponentStyles.applyLabelStyle(blocked, 0);
        ComponentStyles.applyLabelStyle(configurationMode, 0);
        ComponentStyles.applyLabelStyle(selfTuning, 0);
        ComponentStyles.applyLabelStyle(secondRamp, 0);
        ComponentStyles.applyLabelStyle(locRem, 0);
        ComponentStyles.applyLabelStyle(directionOfRotation, 0);
        ComponentStyles.applyLabelStyle(reverting, 0);
        ComponentStyles.applyLabelStyle(underVoltage, 0);
        ComponentStyles.applyLabelStyle(alarm, 0);
        ComponentStyles.applyLabelStyle(fault, 0);
        // Only the five real outputs are listed among the IO cells, so the spare cells are not
        // restyled here.
        ComponentStyles.applyLabelStyle(digitalInput1, 0);
        ComponentStyles.applyLabelStyle(digitalInput2, 0);
        ComponentStyles.applyLabelStyle(digitalInput3, 0);
        ComponentStyles.applyLabelStyle(digitalInput4, 0);
        ComponentStyles.applyLabelStyle(digitalInput5, 0);
        ComponentStyles.applyLabelStyle(digitalInput6, 0);
        ComponentStyles.applyLabelStyle(digitalInput7, 0);
        ComponentStyles.applyLabelStyle(digitalInput8, 0);
        ComponentStyles.applyLabelStyle(digitalOutput1, 0);
        ComponentStyles.applyLabelStyle(digitalOutput2, 0);
        ComponentStyles.applyLabelStyle(digitalOutput3, 0);
        ComponentStyles.applyLabelStyle(digitalOutput4, 0);
        ComponentStyles.applyLabelStyle(digitalOutput5, 0);
        // Plain titles replace any HTML text left from onShown, including the parameter values and
        // failure descriptions.
        statusLabel.setText(ResourceManager.getMessage("idStatus"));
        configurationMode.setText(ResourceManager.getMessage("idConfigurationMode"));
        fault.setText(ResourceManager.getMessage("idFault"));
        alarm.setText(ResourceManager.getMessage("idAlarm"));
    }

    /**
     * Called from within the constructor to create and lay out the components.
     */
    private void initComponents() {

        // Every component is created before any is configured or added, so the add calls below can
        // refer to any of them.
        statusLabel = new JLabel();
        accelerating = new JLabel();
        decelerating = new JLabel();
        jog = new JLabel();
        blocked = new JLabel();
        configurationMode = new JLabel();
        selfTuning = new JLabel();
        secondRamp = new JLabel();
        locRem = new JLabel();
        directionOfRotation = new JLabel();
        reverting = new JLabel();
        underVoltage = new JLabel();
        alarm = new JLabel();
        fault = new JLabel();
        digitalInputPanel = new JPanel();
        digitalInput8 = new JLabel();
        digitalInput7 = new JLabel();
        digitalInput6 = new JLabel();
        digitalInput5 = new JLabel();
        digitalInput4 = new JLabel();
        digitalInput3 = new JLabel();
        digitalInput2 = new JLabel();
        digitalInput1 = new JLabel();
        digitalOutputPanel = new JPanel();
        spareOutput3 = new JLabel();
        spareOutput2 = new JLabel();
        spareOutput1 = new JLabel();
        digitalOutput5 = new JLabel();
        digitalOutput4 = new JLabel();
        digitalOutput3 = new JLabel();
        digitalOutput2 = new JLabel();
        digitalOutput1 = new JLabel();

        // Minimum and preferred size are both 240 by 500 pixels. The width matches the 240 pixel
        // minimum of the IO panels in rows 14 and 15.
        setMinimumSize(new Dimension(240, 500));
        setPreferredSize(new Dimension(240, 500));
        // The layout uses one column: each component goes in column 0 at its own row, from 0 for
        // the status label to 15 for the output panel.
        setLayout(new GridBagLayout());

        statusLabel.setHorizontalAlignment(SwingConstants.CENTER);
        // This placeholder text is replaced by setTexts during construction.
        statusLabel.setText("STATUS P0006");
        statusLabel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        statusLabel.setMaximumSize(new Dimension(32767, 32767));
        // The label is 32 pixels high, twice the single-line labels. configurationMode, alarm and
        // fault get the same height, and onShown can give each of them two lines of HTML.
        statusLabel.setMinimumSize(new Dimension(100, 32));
        statusLabel.setPreferredSize(new Dimension(100, 32));
        // Each row gets a fresh GridBagConstraints with the same values. Horizontal fill and a
        // weightx of 1.0 stretch the label across the panel width, with 3 pixels of internal
        // padding and 3 pixel insets on each side.
        GridBagConstraints cs = new GridBagConstraints();
        cs.gridx = 0;
        cs.gridy = 0;
        cs.fill = GridBagConstraints.HORIZONTAL;
        cs.ipadx = 3;
        cs.ipady = 3;
        cs.anchor = GridBagConstraints.LINE_START;
        cs.weightx = 1.0D;
        cs.insets = new Insets(3, 3, 3, 3);
        add(statusLabel, cs);

        accelerating.setHorizontalAlignment(SwingConstants.CENTER);
        accelerating.setText("Accelerating");
        accelerating.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        accelerating.setMaximumSize(new Dimension(32767, 32767));
        accelerating.setMinimumSize(new Dimension(100, 16));
        accelerating.setPreferredSize(new Dimension(100, 16));
        // Only gridy differs from the row above; every other constraint repeats.
        cs = new GridBagConstraints();
        cs.gridx = 0;
        cs.gridy = 1;
        cs.fill = GridBagConstraints.HORIZONTAL;
        cs.ipadx = 3;
        cs.ipady = 3;
        cs.anchor = GridBagConstraints.LINE_START;
        cs.weightx = 1.0D;
        cs.insets = new Insets(3, 3, 3, 3);
        add(accelerating, cs);

        decelerating.setHorizontalAlignment(SwingConstants.CENTER);
        decelerating.setText("Decelerating");
        decelerating.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        decelerating.setMaximumSize(new Dimension(32767, 32767));
        decelerating.setMinimumSize(new Dimension(100, 16));
        decelerating.setPreferredSize(new Dimension(100, 16));
        cs = new GridBagConstraints();
        cs.gridx = 0;
        cs.gridy = 2;
        cs.fill = GridBagConstraints.HORIZONTAL;
        cs.ipadx = 3;
        cs.ipady = 3;
        cs.anchor = GridBagConstraints.LINE_START;
        cs.weightx = 1.0D;
        cs.insets = new Insets(3, 3, 3, 3);
        add(decelerating, cs);

        jog.setHorizontalAlignment(SwingConstants.CENTER);
        jog.setText("Jog");
        jog.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        jog.setMaximumSize(new Dimension(32767, 32767));
        jog.setMinimumSize(new Dimension(100, 16));
        jog.setPreferredSize(new Dimension(100, 16));
        cs = new GridBagConstraints();
        cs.gridx = 0;
        cs.gridy = 3;
        cs.fill = GridBagConstraints.HORIZONTAL;
        cs.ipadx = 3;
        cs.ipady = 3;
        cs.anchor = GridBagConstraints.LINE_START;
        cs.weightx = 1.0D;
        cs.insets = new Insets(3, 3, 3, 3);
        add(jog, cs);

        blocked.setHorizontalAlignment(SwingConstants.CENTER);
        blocked.setText("Blocked");
        blocked.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        blocked.setMaximumSize(new Dimension(32767, 32767));
        blocked.setMinimumSize(new Dimension(100, 16));
        blocked.setPreferredSize(new Dimension(100, 16));
        cs = new GridBagConstraints();
        cs.gridx = 0;
        cs.gridy = 4;
        cs.fill = GridBagConstraints.HORIZONTAL;
        cs.ipadx = 3;
        cs.ipady = 3;
        cs.anchor = GridBagConstraints.LINE_START;
        cs.weightx = 1.0D;
        cs.insets = new Insets(3, 3, 3, 3);
        add(blocked, cs);

        configurationMode.setHorizontalAlignment(SwingConstants.CENTER);
        configurationMode.setText("Configuration Mode");
        configurationMode.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        configurationMode.setMaximumSize(new Dimension(32767, 32767));
        configurationMode.setMinimumSize(new Dimension(100, 32));
        configurationMode.setPreferredSize(new Dimension(100, 32));
        cs = new GridBagConstraints();
        cs.gridx = 0;
        cs.gridy = 5;
        cs.fill = GridBagConstraints.HORIZONTAL;
        cs.ipadx = 3;
        cs.ipady = 3;
        cs.anchor = GridBagConstraints.LINE_START;
        cs.weightx = 1.0D;
        cs.insets = new Insets(3, 3, 3, 3);
        add(configurationMode, cs);
        // The accessible name is set explicitly and includes a trailing newline. It is set only
        // here, so the HTML text that onShown writes does not change it.
        configurationMode.getAccessibleContext().setAccessibleName("Configuration Mode\n");

        selfTuning.setHorizontalAlignment(SwingConstants.CENTER);
        selfTuning.setText("Self-tuning");
        selfTuning.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        selfTuning.setMaximumSize(new Dimension(32767, 32767));
        selfTuning.setMinimumSize(new Dimension(100, 16));
        selfTuning.setPreferredSize(new Dimension(100, 16));
        cs = new GridBagConstraints();
        cs.gridx = 0;
        cs.gridy = 6;
        cs.fill = GridBagConstraints.HORIZONTAL;
        cs.ipadx = 3;
        cs.ipady = 3;
        cs.anchor = GridBagConstraints.LINE_START;
        cs.weightx = 1.0D;
        cs.insets = new Insets(3, 3, 3, 3);
        add(selfTuning, cs);

        secondRamp.setHorizontalAlignment(SwingConstants.CENTER);
        secondRamp.setText("Second Ramp");
        secondRamp.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        secondRamp.setMaximumSize(new Dimension(32767, 32767));
        secondRamp.setMinimumSize(new Dimension(100, 16));
        secondRamp.setPreferredSize(new Dimension(100, 16));
        cs = new GridBagConstraints();
        cs.gridx = 0;
        cs.gridy = 7;
        cs.fill = GridBagConstraints.HORIZONTAL;
        cs.ipadx = 3;
        cs.ipady = 3;
        cs.anchor = GridBagConstraints.LINE_START;
        cs.weightx = 1.0D;
        cs.insets = new Insets(3, 3, 3, 3);
        add(secondRamp, cs);

        locRem.setHorizontalAlignment(SwingConstants.CENTER);
        locRem.setText("LOC");
        locRem.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        locRem.setMaximumSize(new Dimension(32767, 32767));
        locRem.setMinimumSize(new Dimension(100, 16));
        locRem.setPreferredSize(new Dimension(100, 16));
        cs = new GridBagConstraints();
        cs.gridx = 0;
        cs.gridy = 8;
        cs.fill = GridBagConstraints.HORIZONTAL;
        cs.ipadx = 3;
        cs.ipady = 3;
        cs.anchor = GridBagConstraints.LINE_START;
        cs.weightx = 1.0D;
        cs.insets = new Insets(3, 3, 3, 3);
        add(locRem, cs);

        directionOfRotation.setHorizontalAlignment(SwingConstants.CENTER);
        directionOfRotation.setText("FWD");
        directionOfRotation.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        directionOfRotation.setMaximumSize(new Dimension(32767, 32767));
        directionOfRotation.setMinimumSize(new Dimension(100, 16));
        directionOfRotation.setPreferredSize(new Dimension(100, 16));
        cs = new GridBagConstraints();
        cs.gridx = 0;
        cs.gridy = 9;
        cs.fill = GridBagConstraints.HORIZONTAL;
        cs.ipadx = 3;
        cs.ipady = 3;
        cs.anchor = GridBagConstraints.LINE_START;
        cs.weightx = 1.0D;
        cs.insets = new Insets(3, 3, 3, 3);
        add(directionOfRotation, cs);

        reverting.setHorizontalAlignment(SwingConstants.CENTER);
        reverting.setText("Reverting");
        reverting.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        reverting.setMaximumSize(new Dimension(32767, 32767));
        reverting.setMinimumSize(new Dimension(100, 16));
        reverting.setPreferredSize(new Dimension(100, 16));
        cs = new GridBagConstraints();
        cs.gridx = 0;
        cs.gridy = 10;
        cs.fill = GridBagConstraints.HORIZONTAL;
        cs.ipadx = 3;
        cs.ipady = 3;
        cs.anchor = GridBagConstraints.LINE_START;
        cs.weightx = 1.0D;
        cs.insets = new Insets(3, 3, 3, 3);
        add(reverting, cs);

        underVoltage.setHorizontalAlignment(SwingConstants.CENTER);
        underVoltage.setText("UnderVoltage");
        underVoltage.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        underVoltage.setMaximumSize(new Dimension(32767, 32767));
        underVoltage.setMinimumSize(new Dimension(100, 16));
        underVoltage.setPreferredSize(new Dimension(100, 16));
        cs = new GridBagConstraints();
        cs.gridx = 0;
        cs.gridy = 11;
        cs.fill = GridBagConstraints.HORIZONTAL;
        cs.ipadx = 3;
        cs.ipady = 3;
        cs.anchor = GridBagConstraints.LINE_START;
        cs.weightx = 1.0D;
        cs.insets = new Insets(3, 3, 3, 3);
        add(underVoltage, cs);

        alarm.setHorizontalAlignment(SwingConstants.CENTER);
        alarm.setText("Alarm");
        alarm.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        alarm.setMaximumSize(new Dimension(32767, 32767));
        alarm.setMinimumSize(new Dimension(100, 32));
        alarm.setPreferredSize(new Dimension(100, 32));
        cs = new GridBagConstraints();
        cs.gridx = 0;
        cs.gridy = 12;
        cs.fill = GridBagConstraints.HORIZONTAL;
        cs.ipadx = 3;
        cs.ipady = 3;
        cs.anchor = GridBagConstraints.LINE_START;
        cs.weightx = 1.0D;
        cs.insets = new Insets(3, 3, 3, 3);
        add(alarm, cs);

        fault.setHorizontalAlignment(SwingConstants.CENTER);
        fault.setText("Fault");
        fault.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        fault.setMaximumSize(new Dimension(32767, 32767));
        fault.setMinimumSize(new Dimension(100, 32));
        fault.setPreferredSize(new Dimension(100, 32));
        cs = new GridBagConstraints();
        cs.gridx = 0;
        cs.gridy = 13;
        cs.fill = GridBagConstraints.HORIZONTAL;
        cs.ipadx = 3;
        cs.ipady = 3;
        cs.anchor = GridBagConstraints.LINE_START;
        cs.weightx = 1.0D;
        cs.insets = new Insets(3, 3, 3, 3);
        add(fault, cs);

        // This placeholder title is replaced first by setBorders and then by setTexts.
        digitalInputPanel.setBorder(BorderFactory.createTitledBorder("Title"));
        digitalInputPanel.setMinimumSize(new Dimension(240, 32));
        digitalInputPanel.setPreferredSize(new Dimension(240, 32));
        // GridLayout(1, 0) means one row with as many equal-width columns as there are components.
        // Cells appear in add order, so DI8 is leftmost and DI1 rightmost, matching the DI8...DI1
        // title.
        digitalInputPanel.setLayout(new GridLayout(1, 0));

        digitalInput8.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        digitalInput8.setMaximumSize(new Dimension(16, 16));
        digitalInput8.setMinimumSize(new Dimension(16, 16));
        digitalInput8.setPreferredSize(new Dimension(15, 15));
        digitalInputPanel.add(digitalInput8);

        digitalInput7.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        digitalInput7.setMaximumSize(new Dimension(16, 16));
        digitalInput7.setMinimumSize(new Dimension(16, 16));
        digitalInput7.setPreferredSize(new Dimension(15, 15));
        digitalInputPanel.add(digitalInput7);

        digitalInput6.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        digitalInput6.setMaximumSize(new Dimension(16, 16));
        digitalInput6.setMinimumSize(new Dimension(16, 16));
        digitalInput6.setPreferredSize(new Dimension(15, 15));
        digitalInputPanel.add(digitalInput6);

        digitalInput5.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        digitalInput5.setMaximumSize(new Dimension(16, 16));
        digitalInput5.setMinimumSize(new Dimension(16, 16));
        digitalInput5.setPreferredSize(new Dimension(15, 15));
        digitalInputPanel.add(digitalInput5);

        digitalInput4.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        digitalInput4.setMaximumSize(new Dimension(16, 16));
        digitalInput4.setMinimumSize(new Dimension(16, 16));
        digitalInput4.setPreferredSize(new Dimension(15, 15));
        digitalInputPanel.add(digitalInput4);

        digitalInput3.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        digitalInput3.setMaximumSize(new Dimension(16, 16));
        digitalInput3.setMinimumSize(new Dimension(16, 16));
        digitalInput3.setPreferredSize(new Dimension(15, 15));
        digitalInputPanel.add(digitalInput3);

        digitalInput2.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        digitalInput2.setMaximumSize(new Dimension(16, 16));
        digitalInput2.setMinimumSize(new Dimension(16, 16));
        digitalInput2.setPreferredSize(new Dimension(15, 15));
        digitalInputPanel.add(digitalInput2);

        digitalInput1.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        digitalInput1.setMaximumSize(new Dimension(16, 16));
        digitalInput1.setMinimumSize(new Dimension(16, 16));
        digitalInput1.setPreferredSize(new Dimension(15, 15));
        digitalInputPanel.add(digitalInput1);

        // The input panel takes row 14, with the same constraints as the labels.
        cs = new GridBagConstraints();
        cs.gridx = 0;
        cs.gridy = 14;
        cs.fill = GridBagConstraints.HORIZONTAL;
        cs.ipadx = 3;
        cs.ipady = 3;
        cs.anchor = GridBagConstraints.LINE_START;
        cs.weightx = 1.0D;
        cs.insets = new Insets(3, 3, 3, 3);
        add(digitalInputPanel, cs);

        // Like the input panel, this placeholder title is replaced twice during construction.
        digitalOutputPanel.setBorder(BorderFactory.createTitledBorder("Title"));
        digitalOutputPanel.setMinimumSize(new Dimension(240, 32));
        digitalOutputPanel.setPreferredSize(new Dimension(240, 32));
        digitalOutputPanel.setLayout(new GridLayout(1, 0));

        // The three spare cells are added first, so they sit at the left of the row. They are
        // followed by DO5 down to DO1, giving eight equal cells like the input row.
        spareOutput3.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        spareOutput3.setPreferredSize(new Dimension(5, 5));
        digitalOutputPanel.add(spareOutput3);

        spareOutput2.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        spareOutput2.setPreferredSize(new Dimension(5, 5));
        digitalOutputPanel.add(spareOutput2);

        spareOutput1.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        spareOutput1.setPreferredSize(new Dimension(5, 5));
        digitalOutputPanel.add(spareOutput1);

        digitalOutput5.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        digitalOutput5.setMaximumSize(new Dimension(16, 16));
        digitalOutput5.setMinimumSize(new Dimension(16, 16));
        digitalOutput5.setPreferredSize(new Dimension(5, 5));
        digitalOutputPanel.add(digitalOutput5);

        digitalOutput4.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        digitalOutput4.setMaximumSize(new Dimension(16, 16));
        digitalOutput4.setMinimumSize(new Dimension(16, 16));
        digitalOutput4.setPreferredSize(new Dimension(5, 5));
        digitalOutputPanel.add(digitalOutput4);

        digitalOutput3.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        digitalOutput3.setMaximumSize(new Dimension(16, 16));
        digitalOutput3.setMinimumSize(new Dimension(16, 16));
        digitalOutput3.setPreferredSize(new Dimension(5, 5));
        digitalOutputPanel.add(digitalOutput3);

        digitalOutput2.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        digitalOutput2.setMaximumSize(new Dimension(16, 16));
        digitalOutput2.setMinimumSize(new Dimension(16, 16));
        digitalOutput2.setPreferredSize(new Dimension(5, 5));
        digitalOutputPanel.add(digitalOutput2);

        digitalOutput1.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        digitalOutput1.setMaximumSize(new Dimension(16, 16));
        digitalOutput1.setMinimumSize(new Dimension(16, 16));
        digitalOutput1.setPreferredSize(new Dimension(5, 5));
        digitalOutputPanel.add(digitalOutput1);

        // Row 15 is the last row of the panel.
        cs = new GridBagConstraints();
        cs.gridx = 0;
        cs.gridy = 15;
        cs.fill = GridBagConstraints.HORIZONTAL;
        cs.ipadx = 3;
        cs.ipady = 3;
        cs.anchor = GridBagConstraints.LINE_START;
        cs.weightx = 1.0D;
        cs.insets = new Insets(3, 3, 3, 3);
        add(digitalOutputPanel, cs);
    }

    /**
     * onShown reassigns accelerating, decelerating, jog, blocked, configurationMode, selfTuning,
     * secondRamp, reverting and underVoltage from the return value of applyLabelStyle. Every other
     * field keeps the object created in initComponents.
     */
    private JLabel accelerating;
    private JLabel alarm;
    private JLabel blocked;
    private JLabel configurationMode;
    private JLabel digitalInput1;
    private JLabel digitalInput2;
    private JLabel digitalInput3;
    private JLabel digitalInput4;
    private JLabel digitalInput5;
    private JLabel digitalInput6;
    private JLabel digitalInput7;
    private JLabel digitalInput8;
    private JLabel digitalOutput1;
    private JLabel digitalOutput2;
    private JLabel digitalOutput3;
    private JLabel digitalOutput4;
    private JLabel digitalOutput5;
    /**
     * The spare cells fill the output row out to eight cells. Only their borders and opacity are
     * set.
     */
    private JLabel spareOutput1;
    private JLabel spareOutput2;
    private JLabel spareOutput3;
    private JLabel decelerating;
    private JLabel directionOfRotation;
    private JLabel fault;
    private JLabel jog;
    private JLabel locRem;
    private JLabel reverting;
    private JLabel secondRamp;
    private JLabel selfTuning;
    private JLabel statusLabel;
    private JLabel underVoltage;
    /**
     * These panels hold the two IO rows. Their titled borders are set three times during
     * construction, and the one set by setTexts is the one that stays.
     */
    private JPanel digitalInputPanel;
    private JPanel digitalOutputPanel;


}
