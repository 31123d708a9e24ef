/*
 * Shows a drive's state as a column of nine labels, each given a text and a numbered style from
 * ComponentStyles. The constructor builds the labels, then sets tooltips, a titled border and
 * fonts, and finally calls onShown once so the panel opens already filled in. onShown runs prepare
 * on the inherited drive cast to Mw500, then reads status, direction, local/remote, enable, ramp,
 * jog, setpoint and voltage flags, parameter 47 and two failures. Each reading becomes a label's
 * text and style. onHidden resets every label to style 0 without touching any text, and onShown
 * also calls it when prepare fails.
 */
package gui.drive;

import app2.DebugLog;
import app.process.ParameterMonitor;
import business.Failure;
import business.Mw500;
import ui.UiConstants;
import gui.util.ComponentStyles;
import gui.util.GuiUtils;
import resources.ResourceManager;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

public final class Mw500Status extends DriveStatePanel {
    private JLabel alarmLabel;
    private JLabel configModeLabel;
    private JLabel directionLabel;
    private JLabel faultLabel;
    private JLabel generalEnabledLabel;
    private JLabel jogLabel;
    private JLabel motorRunningLabel;
    private JLabel localRemoteLabel;
    private JLabel statusLabel;

    /**
     * initComponents must run first, because the tooltip, border and font steps and onShown all
     * dereference the label fields. If prepare fails during this first onShown, the English texts
     * from initComponents stay on screen with style 0.
     */
    public Mw500Status(final ParameterMonitor monitor) {
        super(monitor);
        initComponents();
        initToolTips();
        initBorder();
        initFonts();
        onShown();
    }

    /**
     * Tooltips are set once here. Neither onShown nor onHidden changes them, so they persist
     * across refreshes.
     */
    private void initToolTips() {
        statusLabel.setToolTipText(ResourceManager.getMessage("idStatus"));
        directionLabel.setToolTipText(ResourceManager.getMessage("idDirectionOfRotation"));
        localRemoteLabel.setToolTipText(ResourceManager.getMessage("idLocRem"));
        generalEnabledLabel.setToolTipText(ResourceManager.getMessage("idGeneralEnabled"));
        motorRunningLabel.setToolTipText(ResourceManager.getMessage("idMotorRunning"));
        jogLabel.setToolTipText(ResourceManager.getMessage("idJog"));
        configModeLabel.setToolTipText(ResourceManager.getMessage("idConfigurationMode"));
        alarmLabel.setToolTipText(ResourceManager.getMessage("idAlarm"));
        faultLabel.setToolTipText(ResourceManager.getMessage("idFault"));
    }

    /**
     * Fonts are set once, after the labels exist. Later refreshes change only texts and
     * ComponentStyles styles.
     */
    private void initFonts() {
        statusLabel.setFont(UiConstants.DEFAULT_LABEL_FONT);
        directionLabel.setFont(UiConstants.DEFAULT_LABEL_FONT);
        localRemoteLabel.setFont(UiConstants.DEFAULT_LABEL_FONT);
        generalEnabledLabel.setFont(UiConstants.DEFAULT_LABEL_FONT);
        motorRunningLabel.setFont(UiConstants.DEFAULT_LABEL_FONT);
        jogLabel.setFont(UiConstants.DEFAULT_LABEL_FONT);
        configModeLabel.setFont(UiConstants.DEFAULT_LABEL_FONT);
        faultLabel.setFont(UiConstants.DEFAULT_LABEL_FONT);
        alarmLabel.setFont(UiConstants.DEFAULT_LABEL_FONT);
    }

    /**
     * The titled border reuses the idStatus message, the same text as the status label's tooltip.
     */
    private void initBorder() {
        setBorder(BorderFactory.createTitledBorder(ResourceManager.getMessage("idStatus")));
    }

    /**
     * Refreshes every label from the drive. If prepare or getStatus throw, the error is only
     * printed when debug logging is on. A failed prepare restyles the labels as onHidden does and
     * ends the refresh; the status text stays "" if getStatus failed.
     */
    @Override
    protected synchronized void onShown() {
        // When prepare fails, no label text is touched. Texts from the last successful refresh, or
        // from initComponents, remain visible.
        try {
            ((Mw500) drive).prepare();
        } catch (Exception ex) {
            if (DebugLog.isEnabled()) {
                ex.printStackTrace();
            }
            onHidden();
            return;
        }
        String statusMessage = "";
        try {
            statusMessage = ((Mw500) drive).getStatus();
        } catch (Exception ex) {
            if (DebugLog.isEnabled()) {
                ex.printStackTrace();
            }
        }
        // When isReady is true, the status gets style 5 and the primary failure's description is
        // appended. For example, "RUN" and "Overcurrent" give "RUN - Overcurrent", or " -
        // Overcurrent" if getStatus failed. Otherwise the status gets style 6 and the bare status
        // text.
        if (((Mw500) drive).isReady()) {
            ComponentStyles.applyLabelStyle(statusLabel, 5);
            Failure fail = ((Mw500) drive).getPrimaryFailure();
            // A null failure throws NullPointerException before the assignment, so catching it
            // leaves statusMessage without a suffix.
            try {
                statusMessage = statusMessage + " - " + fail.getDescription();
            } catch (NullPointerException ex2) {
            }
        } else {
            ComponentStyles.applyLabelStyle(statusLabel, 6);
        }
        statusLabel.setText(GuiUtils.toHtml(statusMessage));

        // Only codes 0 and 1 are handled. Any other code leaves the label's previous text and
        // style, which before any handled code is "FWD" from initComponents.
        switch (((Mw500) drive).getDirection()) {
            case 0:
                directionLabel.setText(ResourceManager.getMessage("idReverse"));
                ComponentStyles.applyLabelStyle(directionLabel, 10);
                break;
            case 1:
                directionLabel.setText(ResourceManager.getMessage("idForward"));
                ComponentStyles.applyLabelStyle(directionLabel, 2);
                break;
        }

        // Codes other than 1 and 0 blank the text but keep the previous style. The direction
        // switch above instead keeps both text and style.
        switch (((Mw500) drive).getLocalRemote()) {
            case 1:
                localRemoteLabel.setText(ResourceManager.getMessage("idRemote"));
                ComponentStyles.applyLabelStyle(localRemoteLabel, 10);
                break;
            case 0:
                localRemoteLabel.setText(ResourceManager.getMessage("idLocal"));
                ComponentStyles.applyLabelStyle(localRemoteLabel, 2);
                break;
            default:
                localRemoteLabel.setText("");
                break;
        }

        // The text is the same in both branches, so only the style separates the states: 2 when
        // set, 1 when clear. The ramp and jog blocks below follow the same pattern.
        if (((Mw500) drive).getGeneralEnable()) {
            generalEnabledLabel.setText(ResourceManager.getMessage("idGeneralEnabled"));
            ComponentStyles.applyLabelStyle(generalEnabledLabel, 2);
        } else {
            generalEnabledLabel.setText(ResourceManager.getMessage("idGeneralEnabled"));
            ComponentStyles.applyLabelStyle(generalEnabledLabel, 1);
        }

        // The motor-running label follows getRamp.
        if (((Mw500) drive).getRamp()) {
            motorRunningLabel.setText(ResourceManager.getMessage("idMotorRunning"));
            ComponentStyles.applyLabelStyle(motorRunningLabel, 2);
        } else {
            motorRunningLabel.setText(ResourceManager.getMessage("idMotorRunning"));
            ComponentStyles.applyLabelStyle(motorRunningLabel, 1);
        }
        if (((Mw500) drive).getJog()) {
            jogLabel.setText(ResourceManager.getMessage("idJog"));
            ComponentStyles.applyLabelStyle(jogLabel, 2);
        } else {
            jogLabel.setText(ResourceManager.getMessage("idJog"));
            ComponentStyles.applyLabelStyle(jogLabel, 1);
        }

        // The field is reassigned with applyLabelStyle's result, so that method must return the
        // same label. Otherwise the setText calls further down would reach a component that is not
        // in the panel. The alarm and configuration-mode assignments below rely on the same rule.
        faultLabel = (((Mw500) drive).isReady())
                ? ComponentStyles.applyLabelStyle(faultLabel, 5)
                : ComponentStyles.applyLabelStyle(faultLabel, 1);

        // Alarm style 9 follows getAtSetpoint, the same flag that later decides whether the
        // tertiary failure supplies the alarm text.
        alarmLabel = (((Mw500) drive).getAtSetpoint())
                ? ComponentStyles.applyLabelStyle(alarmLabel, 9)
                : ComponentStyles.applyLabelStyle(alarmLabel, 1);

        // The style follows getFullVoltage, while the text comes from parameter 47 below. The two
        // are read separately.
        configModeLabel = (((Mw500) drive).getFullVoltage())
                ? ComponentStyles.applyLabelStyle(configModeLabel, 2)
                : ComponentStyles.applyLabelStyle(configModeLabel, 1);

        // For a read value of 3, the text becomes the configuration-mode message followed by
        // "(P0047 = 3)". If the read throws, the text from the previous refresh, or "Configuration
        // Mode" from initComponents, stays.
        try {
            String tmpStr = Integer.toString(((Mw500) drive).readParameterInt(47));
            tmpStr = "(P0047 = " + tmpStr + ")";
            configModeLabel.setText(ResourceManager.getMessage("idConfigurationMode") + " " + tmpStr);
        } catch (Exception ex) {
        }

        // The "0000" pattern pads the primary failure's code to four digits. Code 12 gives
        // "F0012", and with a description "F0012 - Overcurrent"; longer codes print in full. With
        // no failure, the text is the localized fault message alone, because the ternary skips
        // getCode and the NullPointerException from getDescription is caught.
        if (((Mw500) drive).isReady()) {
            Failure fail = ((Mw500) drive).getPrimaryFailure();
            DecimalFormat dfRound = new DecimalFormat("0000");
            String faultCode = fail == null
                    ? ResourceManager.getMessage("idFault")
                    : "F" + dfRound.format(fail.getCode());
            try {
                faultCode = faultCode + " - " + fail.getDescription();
            } catch (NullPointerException ex2) {
            }
            faultLabel.setText(faultCode);
        } else {
            faultLabel.setText(ResourceManager.getMessage("idFault"));
        }

        // Mirrors the fault block but uses the tertiary failure and an "A" prefix, so code 7 gives
        // "A0007". When getAtSetpoint is false, the text resets to the alarm message.
        if (((Mw500) drive).getAtSetpoint()) {
            Failure fail = ((Mw500) drive).getTertiaryFailure();
            DecimalFormat dfRound = new DecimalFormat("0000");
            String alarCode = fail == null
                    ? ResourceManager.getMessage("idAlarm")
                    : "A" + dfRound.format(fail.getCode());
            try {
                alarCode = alarCode + " - " + fail.getDescription();
            } catch (NullPointerException ex2) {
            }
            alarmLabel.setText(alarCode);
        } else {
            alarmLabel.setText(ResourceManager.getMessage("idAlarm"));
        }

    }

    /**
     * Resets all nine labels to style 0 but leaves their texts, so the last values stay visible in
     * the neutral style.
     */
    @Override
    protected void onHidden() {
        ComponentStyles.applyLabelStyle(statusLabel, 0);
        ComponentStyles.applyLabelStyle(directionLabel, 0);
        ComponentStyles.applyLabelStyle(localRemoteLabel, 0);
        ComponentStyles.applyLabelStyle(generalEnabledLabel, 0);
        ComponentStyles.applyLabelStyle(motorRunningLabel, 0);
        ComponentStyles.applyLabelStyle(jogLabel, 0);
        ComponentStyles.applyLabelStyle(configModeLabel, 0);
        ComponentStyles.applyLabelStyle(faultLabel, 0);
        ComponentStyles.applyLabelStyle(alarmLabel, 0);
    }

    /**
     * Creates the nine labels and stacks them in a single column, rows 0 to 8. Each fills the
     * width with weightx 1.0 and has 3-pixel insets and padding. The status label is 32 pixels
     * high and the rest are 16.
     */
    private void initComponents() {

        statusLabel = new JLabel();
        directionLabel = new JLabel();
        localRemoteLabel = new JLabel();
        generalEnabledLabel = new JLabel();
        motorRunningLabel = new JLabel();
        jogLabel = new JLabel();
        configModeLabel = new JLabel();
        alarmLabel = new JLabel();
        faultLabel = new JLabel();

        // 200 by 250 is both the minimum and the preferred size, and no maximum is set here.
        setMinimumSize(new java.awt.Dimension(200, 250));
        setPreferredSize(new java.awt.Dimension(200, 250));
        setLayout(new GridBagLayout());

        statusLabel.setHorizontalAlignment(SwingConstants.CENTER);
        // Each hard-coded text shows until onShown sets that label's text, and the direction and
        // configuration-mode texts can keep theirs past a refresh.
        statusLabel.setText("READY");
        statusLabel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        statusLabel.setMaximumSize(new Dimension(32767, 32767));
        statusLabel.setMinimumSize(new Dimension(100, 32));
        statusLabel.setPreferredSize(new Dimension(100, 32));
        GridBagConstraints gridBagConstraints_1 = new java.awt.GridBagConstraints();
        gridBagConstraints_1.gridx = 0;
        gridBagConstraints_1.gridy = 0;
        gridBagConstraints_1.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints_1.ipadx = 3;
        gridBagConstraints_1.ipady = 3;
        gridBagConstraints_1.weightx = 1.0;
        gridBagConstraints_1.insets = new java.awt.Insets(3, 3, 3, 3);
        add(statusLabel, gridBagConstraints_1);

        directionLabel.setHorizontalAlignment(SwingConstants.CENTER);
        directionLabel.setText("FWD");
        directionLabel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        directionLabel.setMaximumSize(new Dimension(32767, 32767));
        directionLabel.setMinimumSize(new Dimension(100, 16));
        directionLabel.setPreferredSize(new Dimension(100, 16));
        GridBagConstraints gridBagConstraints_2 = new java.awt.GridBagConstraints();
        gridBagConstraints_2.gridx = 0;
        gridBagConstraints_2.gridy = 1;
        gridBagConstraints_2.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints_2.ipadx = 3;
        gridBagConstraints_2.ipady = 3;
        gridBagConstraints_2.weightx = 1.0;
        gridBagConstraints_2.insets = new java.awt.Insets(3, 3, 3, 3);
        add(directionLabel, gridBagConstraints_2);

        localRemoteLabel.setHorizontalAlignment(SwingConstants.CENTER);
        localRemoteLabel.setText("LOC");
        localRemoteLabel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        localRemoteLabel.setMaximumSize(new Dimension(32767, 32767));
        localRemoteLabel.setMinimumSize(new Dimension(100, 16));
        localRemoteLabel.setPreferredSize(new Dimension(100, 16));
        GridBagConstraints gridBagConstraints_3 = new java.awt.GridBagConstraints();
        gridBagConstraints_3.gridx = 0;
        gridBagConstraints_3.gridy = 2;
        gridBagConstraints_3.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints_3.ipadx = 3;
        gridBagConstraints_3.ipady = 3;
        gridBagConstraints_3.weightx = 1.0;
        gridBagConstraints_3.insets = new java.awt.Insets(3, 3, 3, 3);
        add(localRemoteLabel, gridBagConstraints_3);

        generalEnabledLabel.setHorizontalAlignment(SwingConstants.CENTER);
        generalEnabledLabel.setText("General Enabled");
        generalEnabledLabel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        generalEnabledLabel.setMaximumSize(new Dimension(32767, 32767));
        generalEnabledLabel.setMinimumSize(new Dimension(100, 16));
        generalEnabledLabel.setPreferredSize(new Dimension(100, 16));
        GridBagConstraints gridBagConstraints_4 = new java.awt.GridBagConstraints();
        gridBagConstraints_4.gridx = 0;
        gridBagConstraints_4.gridy = 3;
        gridBagConstraints_4.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints_4.ipadx = 3;
        gridBagConstraints_4.ipady = 3;
        gridBagConstraints_4.weightx = 1.0;
        gridBagConstraints_4.insets = new java.awt.Insets(3, 3, 3, 3);
        add(generalEnabledLabel, gridBagConstraints_4);

        motorRunningLabel.setHorizontalAlignment(SwingConstants.CENTER);
        motorRunningLabel.setText("Motor Running");
        motorRunningLabel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        motorRunningLabel.setMaximumSize(new Dimension(32767, 32767));
        motorRunningLabel.setMinimumSize(new Dimension(100, 16));
        motorRunningLabel.setPreferredSize(new Dimension(100, 16));
        GridBagConstraints gridBagConstraints_5 = new java.awt.GridBagConstraints();
        gridBagConstraints_5.gridx = 0;
        gridBagConstraints_5.gridy = 4;
        gridBagConstraints_5.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints_5.ipadx = 3;
        gridBagConstraints_5.ipady = 3;
        gridBagConstraints_5.weightx = 1.0;
        gridBagConstraints_5.insets = new java.awt.Insets(3, 3, 3, 3);
        add(motorRunningLabel, gridBagConstraints_5);

        jogLabel.setHorizontalAlignment(SwingConstants.CENTER);
        jogLabel.setText("Jog");
        jogLabel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        jogLabel.setMaximumSize(new Dimension(32767, 32767));
        jogLabel.setMinimumSize(new Dimension(100, 16));
        jogLabel.setPreferredSize(new Dimension(100, 16));
        GridBagConstraints gridBagConstraints_6 = new java.awt.GridBagConstraints();
        gridBagConstraints_6.gridx = 0;
        gridBagConstraints_6.gridy = 5;
        gridBagConstraints_6.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints_6.ipadx = 3;
        gridBagConstraints_6.ipady = 3;
        gridBagConstraints_6.weightx = 1.0;
        gridBagConstraints_6.insets = new java.awt.Insets(3, 3, 3, 3);
        add(jogLabel, gridBagConstraints_6);

        configModeLabel.setHorizontalAlignment(SwingConstants.CENTER);
        configModeLabel.setText("Configuration Mode");
        configModeLabel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        configModeLabel.setMaximumSize(new Dimension(32767, 32767));
        configModeLabel.setMinimumSize(new Dimension(100, 16));
        configModeLabel.setPreferredSize(new Dimension(100, 16));
        GridBagConstraints gridBagConstraints_7 = new java.awt.GridBagConstraints();
        gridBagConstraints_7.gridx = 0;
        gridBagConstraints_7.gridy = 6;
        gridBagConstraints_7.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints_7.ipadx = 3;
        gridBagConstraints_7.ipady = 3;
        gridBagConstraints_7.weightx = 1.0;
        gridBagConstraints_7.insets = new java.awt.Insets(3, 3, 3, 3);
        add(configModeLabel, gridBagConstraints_7);

        // Alarm takes row 7 and fault row 8, so the fault line closes the column.
        alarmLabel.setHorizontalAlignment(SwingConstants.CENTER);
        alarmLabel.setText("Alarm");
        alarmLabel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        alarmLabel.setMaximumSize(new Dimension(32767, 32767));
        alarmLabel.setMinimumSize(new Dimension(100, 16));
        alarmLabel.setPreferredSize(new Dimension(100, 16));
        GridBagConstraints gridBagConstraints_8 = new java.awt.GridBagConstraints();
        gridBagConstraints_8.gridx = 0;
        gridBagConstraints_8.gridy = 7;
        gridBagConstraints_8.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints_8.ipadx = 3;
        gridBagConstraints_8.ipady = 3;
        gridBagConstraints_8.weightx = 1.0;
        gridBagConstraints_8.insets = new java.awt.Insets(3, 3, 3, 3);
        add(alarmLabel, gridBagConstraints_8);

        faultLabel.setHorizontalAlignment(SwingConstants.CENTER);
        faultLabel.setText("Fault");
        faultLabel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        faultLabel.setMaximumSize(new Dimension(32767, 32767));
        faultLabel.setMinimumSize(new Dimension(100, 16));
        faultLabel.setPreferredSize(new Dimension(100, 16));
        GridBagConstraints gridBagConstraints_9 = new java.awt.GridBagConstraints();
        gridBagConstraints_9.gridx = 0;
        gridBagConstraints_9.gridy = 8;
        gridBagConstraints_9.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints_9.ipadx = 3;
        gridBagConstraints_9.ipady = 3;
        gridBagConstraints_9.weightx = 1.0;
        gridBagConstraints_9.insets = new java.awt.Insets(3, 3, 3, 3);
        add(faultLabel, gridBagConstraints_9);

    }

}
