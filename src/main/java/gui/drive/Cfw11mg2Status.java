/*
 * Shows the live state of a Cfw11mg2 drive in six labels stacked in one column: status, rotation
 * direction, local/remote, general enable, ramp and jog. Each onShown call first runs the drive's
 * prepare, then reads each state getter and sets label text and a ComponentStyles style number
 * from the result. onHidden resets every label to style 0 without changing its text. The
 * constructor builds the labels, sets tooltips, the border title and fonts, then runs onShown once
 * so the panel starts filled. The inherited drive field is cast to Cfw11mg2 on every access, so
 * the panel requires a drive of that type.
 */
package gui.drive;

import business.Cfw11mg2;
import business.Failure;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.IOException;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

import app.process.ParameterMonitor;
import modbus.NegativeConfirmationException;
import modbus.exception.ModbusExceptionResponseException;
import modbus.exception.ModbusUnexpectedResponseException;
import resources.ResourceManager;
import gui.util.ComponentStyles;
import gui.util.GuiUtils;
import ui.UiConstants;

public final class Cfw11mg2Status extends DriveStatePanel {

    private JLabel directionLabel;
    private JLabel generalEnableLabel;
    private JLabel jogLabel;
    private JLabel rampLabel;
    private JLabel locRemLabel;
    private JLabel statusLabel;

    public Cfw11mg2Status(ParameterMonitor monitor) {
        super(monitor);
        // initComponents has to come first, because the tooltip, font and refresh calls after it
        // all write to the labels it creates.
        initComponents();

        setToolTips();
        setBorderTitle();
        setFonts();
        // Runs the first refresh during construction, so the drive is queried as soon as the panel
        // is built.
        onShown();
    }

    private void setToolTips() {

        statusLabel.setToolTipText(ResourceManager.getMessage("idStatus"));
        directionLabel.setToolTipText(ResourceManager.getMessage("idDirectionOfRotation"));
        locRemLabel.setToolTipText(ResourceManager.getMessage("idLocRem"));
        generalEnableLabel.setToolTipText(ResourceManager.getMessage("idGeneralEnable"));
        rampLabel.setToolTipText(ResourceManager.getMessage("idRampEnable"));
        jogLabel.setToolTipText(ResourceManager.getMessage("idJog"));
    }

    private void setFonts() {

        statusLabel.setFont(UiConstants.DEFAULT_LABEL_FONT);
        directionLabel.setFont(UiConstants.DEFAULT_LABEL_FONT);
        locRemLabel.setFont(UiConstants.DEFAULT_LABEL_FONT);
        generalEnableLabel.setFont(UiConstants.DEFAULT_LABEL_FONT);
        rampLabel.setFont(UiConstants.DEFAULT_LABEL_FONT);
        jogLabel.setFont(UiConstants.DEFAULT_LABEL_FONT);
    }

    private void setBorderTitle() {

        // The idStatus message serves both as this border title and as the status label's tooltip.
        setBorder(BorderFactory.createTitledBorder(ResourceManager.getMessage("idStatus")));
    }

    /**
     * Being synchronized, two refreshes of the same panel cannot interleave their prepare and
     * getter calls.
     */
    @Override
    protected synchronized void onShown() {

        // A failed prepare is printed; the labels are then restyled as onHidden does and the
        // getters below are skipped.
        try {
            ((Cfw11mg2) drive).prepare();
        } catch (IOException ex) {
            System.out.println("Error: " + ex.getLocalizedMessage() + "\n");
            onHidden();
            return;
        } catch (NegativeConfirmationException ex) {
               System.out.println("Error: " + ex.getLocalizedMessage() + "\n");
            onHidden();
            return;
        } catch (ModbusExceptionResponseException ex) {
            System.out.println("Error: " + ex.getLocalizedMessage() + "\n");
            onHidden();
            return;
        } catch (ModbusUnexpectedResponseException ex) {
            System.out.println("Error: " + ex.getLocalizedMessage() + "\n");
            onHidden();
            return;
        }

        // Update state information
        String stateString = "";
        // If getStatus fails, the error is only printed and the refresh goes on with an empty
        // status text. The label can then show just the failure suffix, such as " - D".
        try {
            stateString = ((Cfw11mg2) drive).getStatus();
        } catch (Exception ex) {
            System.out.println("Error: " + ex.getLocalizedMessage() + "\n");
        }

        // The status label gets style 5 when isReady is true and style 6 otherwise; its text is
        // replaced below in both cases.
        if (((Cfw11mg2) drive).isReady()) {

            ComponentStyles.applyLabelStyle(statusLabel, 5);

            // Only in the ready branch is a failure appended. A status "S" with failure
            // description "D" becomes "S - D". A null failure makes getDescription throw
            // NullPointerException before += assigns, so the catch leaves stateString as "S".
            Failure failure = ((Cfw11mg2) drive).getPrimaryFailure();
            try {
                stateString += " - " + failure.getDescription();
            } catch (NullPointerException e) {
                // No failure present: keep the status text as it is
            }
        } else {
            ComponentStyles.applyLabelStyle(statusLabel, 6);
        }

        // The text passes through GuiUtils.toHtml before it is set, whichever branch ran above.
        statusLabel.setText(GuiUtils.toHtml(stateString));

        // Only 0 (reverse, style 10) and 1 (forward, style 2) are handled. Any other value leaves
        // the label's text from the previous refresh and its style as the previous refresh or
        // onHidden left it.
        switch (((Cfw11mg2) drive).getDirection()) {
            case 0: {
                directionLabel.setText(ResourceManager.getMessage("idReverse"));
                ComponentStyles.applyLabelStyle(directionLabel, 10);
                break;
            }
            case 1: {
                directionLabel.setText(ResourceManager.getMessage("idForward"));
                ComponentStyles.applyLabelStyle(directionLabel, 2);
                break;
            }
        }

        // Local uses style 2 and remote style 10, the opposite pairing to the direction switch's 0
        // and 1. Unlike that switch, an unknown value clears the text here, though the style still
        // stays as it was.
        switch (((Cfw11mg2) drive).getLocalRemote()) {
            case 0:
                locRemLabel.setText(ResourceManager.getMessage("idLocal"));
                ComponentStyles.applyLabelStyle(locRemLabel, 2);
                break;
            case 1:
                locRemLabel.setText(ResourceManager.getMessage("idRemote"));
                ComponentStyles.applyLabelStyle(locRemLabel, 10);
                break;
            default:
                locRemLabel.setText("");
        }

        // The text is the same in both branches; only the style shows the state, 2 when true and 1
        // when false. The ramp and jog blocks below follow the same rule.
        if (((Cfw11mg2) drive).isGeneralEnable()) {
            generalEnableLabel.setText(ResourceManager.getMessage("idGeneralEnable"));
            ComponentStyles.applyLabelStyle(generalEnableLabel, 2);
        } else {
            generalEnableLabel.setText(ResourceManager.getMessage("idGeneralEnable"));
            ComponentStyles.applyLabelStyle(generalEnableLabel, 1);
        }

        // Same pattern as general enable: fixed text, style 2 if ramp is enabled, 1 if not.
        if (((Cfw11mg2) drive).isRampEnabled()) {
            rampLabel.setText(ResourceManager.getMessage("idRampEnable"));
            ComponentStyles.applyLabelStyle(rampLabel, 2);
        } else {
            rampLabel.setText(ResourceManager.getMessage("idRampEnable"));
            ComponentStyles.applyLabelStyle(rampLabel, 1);
        }

        // Same pattern again for jog: style 2 when isJog is true, 1 otherwise.
        if (((Cfw11mg2) drive).isJog()) {
            jogLabel.setText(ResourceManager.getMessage("idJog"));
            ComponentStyles.applyLabelStyle(jogLabel, 2);
        } else {
            jogLabel.setText(ResourceManager.getMessage("idJog"));
            ComponentStyles.applyLabelStyle(jogLabel, 1);
        }

    }

    /**
     * Restyles all six labels to style 0 and keeps their texts. onShown also calls this when
     * prepare fails, so a failed refresh leaves the last texts visible in the reset style.
     */
    @Override
    protected void onHidden() {

        ComponentStyles.applyLabelStyle(statusLabel, 0);

        ComponentStyles.applyLabelStyle(directionLabel, 0);
        ComponentStyles.applyLabelStyle(locRemLabel, 0);
        ComponentStyles.applyLabelStyle(generalEnableLabel, 0);
        ComponentStyles.applyLabelStyle(rampLabel, 0);
        ComponentStyles.applyLabelStyle(jogLabel, 0);
    }

    /**
     * Builds one GridBagLayout column with rows 0 to 5, each label filling the width with weightx
     * 1.0. The status label is 32 pixels high, twice the 16 of the other labels.
     */
    private void initComponents() {

        statusLabel = new JLabel();
        directionLabel = new JLabel();
        locRemLabel = new JLabel();
        generalEnableLabel = new JLabel();
        rampLabel = new JLabel();
        jogLabel = new JLabel();

        // The 200x175 size holds one 32-pixel row and five 16-pixel rows, each with padding and
        // 3-pixel insets, inside the titled border.
        setMinimumSize(new Dimension(200, 175));
        setPreferredSize(new Dimension(200, 175));
        setLayout(new GridBagLayout());

        statusLabel.setHorizontalAlignment(SwingConstants.CENTER);
        statusLabel.setText("READY");
        statusLabel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        statusLabel.setMaximumSize(new Dimension(32767, 32767));
        statusLabel.setMinimumSize(new Dimension(100, 32));
        statusLabel.setPreferredSize(new Dimension(100, 32));
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 3;
        gridBagConstraints.ipady = 3;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(3, 3, 3, 3);
        add(statusLabel, gridBagConstraints);

        directionLabel.setHorizontalAlignment(SwingConstants.CENTER);
        directionLabel.setText("FWD");
        directionLabel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        directionLabel.setMaximumSize(new Dimension(32767, 32767));
        directionLabel.setMinimumSize(new Dimension(100, 16));
        directionLabel.setPreferredSize(new Dimension(100, 16));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 3;
        gridBagConstraints.ipady = 3;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(3, 3, 3, 3);
        add(directionLabel, gridBagConstraints);

        locRemLabel.setHorizontalAlignment(SwingConstants.CENTER);
        locRemLabel.setText("LOC");
        locRemLabel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        locRemLabel.setMaximumSize(new Dimension(32767, 32767));
        locRemLabel.setMinimumSize(new Dimension(100, 16));
        locRemLabel.setPreferredSize(new Dimension(100, 16));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 3;
        gridBagConstraints.ipady = 3;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(3, 3, 3, 3);
        add(locRemLabel, gridBagConstraints);

        generalEnableLabel.setHorizontalAlignment(SwingConstants.CENTER);
        generalEnableLabel.setText("General Enable");
        generalEnableLabel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        generalEnableLabel.setMaximumSize(new Dimension(32767, 32767));
        generalEnableLabel.setMinimumSize(new Dimension(100, 16));
        generalEnableLabel.setPreferredSize(new Dimension(100, 16));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 3;
        gridBagConstraints.ipady = 3;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(3, 3, 3, 3);
        add(generalEnableLabel, gridBagConstraints);

        rampLabel.setHorizontalAlignment(SwingConstants.CENTER);
        rampLabel.setText("Ramp");
        rampLabel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        rampLabel.setMaximumSize(new Dimension(32767, 32767));
        rampLabel.setMinimumSize(new Dimension(100, 16));
        rampLabel.setPreferredSize(new Dimension(100, 16));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 3;
        gridBagConstraints.ipady = 3;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(3, 3, 3, 3);
        add(rampLabel, gridBagConstraints);

        jogLabel.setHorizontalAlignment(SwingConstants.CENTER);
        jogLabel.setText("Jog");
        jogLabel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        jogLabel.setMaximumSize(new Dimension(32767, 32767));
        jogLabel.setMinimumSize(new Dimension(100, 16));
        jogLabel.setPreferredSize(new Dimension(100, 16));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 3;
        gridBagConstraints.ipady = 3;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(3, 3, 3, 3);
        add(jogLabel, gridBagConstraints);
    }
}
