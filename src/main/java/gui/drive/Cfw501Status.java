/*
 * Shows the state of the drive held in the inherited drive field, cast to Cfw501, as a single
 * column of nine bordered labels under a titled border. The constructor builds and decorates the
 * labels, then calls onShown once so the panel opens with values read from the drive. onShown asks
 * the drive to prepare, then reads status, direction, local or remote, enable, ramp, jog, remote
 * speed source, auto run, parameter 47 and the primary and tertiary failures. It sets each label's
 * text and a numbered ComponentStyles style from these values. onHidden only resets every label to
 * style 0 and leaves the text in place; onShown also falls back to it when prepare throws.
 */
package gui.drive;

import business.Cfw501;
import business.Failure;

import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.JLabel;

import app2.DebugLog;
import app.process.ParameterMonitor;
import gui.util.ComponentStyles;
import gui.util.GuiUtils;
import resources.ResourceManager;
import ui.UiConstants;

public final class Cfw501Status extends DriveStatePanel
{
    /**
     * The steps run in a fixed order. initComponents must run first because every later step
     * dereferences the label fields, and onShown comes last so it styles labels that already have
     * their fonts and tooltips.
     */
    public Cfw501Status(ParameterMonitor monitor)
    {
        super(monitor);
        this.initComponents();
        this.initToolTips();
        this.initBorder();
        this.initFonts();
        this.onShown();
    }

    /**
     * Each label's tooltip is a resource message. The status tooltip reuses the idStatus key that
     * also titles the border.
     */
    private void initToolTips()
    {
        this.statusLabel.setToolTipText(ResourceManager.getMessage("idStatus"));
        this.directionLabel.setToolTipText(ResourceManager.getMessage("idDirectionOfRotation"));
        this.localRemoteLabel.setToolTipText(ResourceManager.getMessage("idLocRem"));
        this.generalEnabledLabel.setToolTipText(ResourceManager.getMessage("idGeneralEnabled"));
        this.motorRunningLabel.setToolTipText(ResourceManager.getMessage("idMotorRunning"));
        this.jogLabel.setToolTipText(ResourceManager.getMessage("idJog"));
        this.configModeLabel.setToolTipText(ResourceManager.getMessage("idConfigurationMode"));
        this.alarmLabel.setToolTipText(ResourceManager.getMessage("idAlarm"));
        this.faultLabel.setToolTipText(ResourceManager.getMessage("idFault"));
    }

    /**
     * Applies the same shared font to all nine labels. Labels added later need a line here to
     * match.
     */
    private void initFonts()
    {
        this.statusLabel.setFont(UiConstants.DEFAULT_LABEL_FONT);
        this.directionLabel.setFont(UiConstants.DEFAULT_LABEL_FONT);
        this.localRemoteLabel.setFont(UiConstants.DEFAULT_LABEL_FONT);
        this.generalEnabledLabel.setFont(UiConstants.DEFAULT_LABEL_FONT);
        this.motorRunningLabel.setFont(UiConstants.DEFAULT_LABEL_FONT);
        this.jogLabel.setFont(UiConstants.DEFAULT_LABEL_FONT);
        this.configModeLabel.setFont(UiConstants.DEFAULT_LABEL_FONT);
        this.faultLabel.setFont(UiConstants.DEFAULT_LABEL_FONT);
        this.alarmLabel.setFont(UiConstants.DEFAULT_LABEL_FONT);
    }

    /**
     * The border title uses the same idStatus message as the status label's tooltip.
     */
    private void initBorder()
    {
        this.setBorder(BorderFactory.createTitledBorder(ResourceManager.getMessage("idStatus")));
    }

    /**
     * Synchronized on this panel, so two calls to onShown never overlap, though onHidden is not
     * synchronized. Each later getter is called on the drive directly, once the prepare step
     * succeeds.
     */
    @Override
    protected synchronized void onShown()
    {
        String statusString;
        Failure fault;
        // A failed prepare is printed only when debug logging is on. The labels are then
        // restyled as onHidden does and the getters below are skipped.
        try
        {
            ((Cfw501) drive).prepare();
        } catch (Exception ex)
        {
            if (DebugLog.isEnabled())
            {
                ex.printStackTrace();
            }
            onHidden();
            return;
        }
        // A failing status read does not abort the refresh. The status becomes an empty string and
        // the other labels are still updated.
        try
        {
            statusString = ((Cfw501) drive).getStatus();
        } catch (Exception ex)
        {
            statusString = "";
            if (DebugLog.isEnabled())
            {
                ex.printStackTrace();
            }
        }
        // When isReady is true, the status label takes style 5 and gets the primary failure's
        // description appended after " - ". Otherwise it takes style 6 and shows the bare status
        // text.
        if (((Cfw501) drive).isReady())
        {
            ComponentStyles.applyLabelStyle(this.statusLabel, 5);
            fault = ((Cfw501) drive).getPrimaryFailure();
            // A null primary failure throws NullPointerException on getDescription. The catch
            // swallows it, leaving the status text without a suffix.
            try
            {
                statusString = statusString + " - " + fault.getDescription();
            } catch (NullPointerException ex)
            {
            }
        } else
        {
            ComponentStyles.applyLabelStyle(this.statusLabel, 6);
        }
        // The text is passed through GuiUtils.toHtml before display.
        this.statusLabel.setText(GuiUtils.toHtml(statusString));
        // Only 0 and 1 are handled. Any other value leaves the direction label's previous text and
        // style in place, since there is no default branch.
        switch (((Cfw501) drive).getDirection())
        {
            case 0:
                this.directionLabel.setText(ResourceManager.getMessage("idReverse"));
                ComponentStyles.applyLabelStyle(this.directionLabel, 10);
                break;
            case 1:
                this.directionLabel.setText(ResourceManager.getMessage("idForward"));
                ComponentStyles.applyLabelStyle(this.directionLabel, 2);
                break;
        }
        // Unlike direction, an unknown value clears the text through the default branch. The label
        // keeps its previous style.
        switch (((Cfw501) drive).getLocalRemote())
        {
            case 0:
                localRemoteLabel.setText(resources.ResourceManager.getMessage("idLocal"));
                ComponentStyles.applyLabelStyle(localRemoteLabel, 2);
                break;
            case 1:
                localRemoteLabel.setText(resources.ResourceManager.getMessage("idRemote"));
                ComponentStyles.applyLabelStyle(localRemoteLabel, 10);
                break;
            default:
                localRemoteLabel.setText("");
        }
        // The text is the same in both branches. Only the style changes, 2 when enabled and 1
        // otherwise, so the color carries the state. The ramp and jog blocks below follow the same
        // pattern.
        if (((Cfw501) drive).isGeneralEnable())
        {
            this.generalEnabledLabel.setText(resources.ResourceManager.getMessage("idGeneralEnabled"));
            ComponentStyles.applyLabelStyle(this.generalEnabledLabel, 2);
        } else
        {
            this.generalEnabledLabel.setText(resources.ResourceManager.getMessage("idGeneralEnabled"));
            ComponentStyles.applyLabelStyle(this.generalEnabledLabel, 1);
        }
        if (((Cfw501) drive).isRamp())
        {
            this.motorRunningLabel.setText(resources.ResourceManager.getMessage("idMotorRunning"));
            ComponentStyles.applyLabelStyle(this.motorRunningLabel, 2);
        } else
        {
            this.motorRunningLabel.setText(resources.ResourceManager.getMessage("idMotorRunning"));
            ComponentStyles.applyLabelStyle(this.motorRunningLabel, 1);
        }
        if (((Cfw501) drive).isJog())
        {
            this.jogLabel.setText(resources.ResourceManager.getMessage("idJog"));
            ComponentStyles.applyLabelStyle(this.jogLabel, 2);
        } else
        {
            this.jogLabel.setText(resources.ResourceManager.getMessage("idJog"));
            ComponentStyles.applyLabelStyle(this.jogLabel, 1);
        }
        // The field is reassigned to whatever applyLabelStyle returns. The fault label takes style
        // 5 under the same isReady test used for the status label, and style 1 otherwise.
        this.faultLabel = ((Cfw501) drive).isReady()
                ? ComponentStyles.applyLabelStyle(this.faultLabel, 5)
                : ComponentStyles.applyLabelStyle(this.faultLabel, 1);
        // The alarm label's style follows isRemoteSpeedSource, style 9 when true and 1 otherwise.
        // The alarm text block further down keys off the same test.
        this.alarmLabel = ((Cfw501) drive).isRemoteSpeedSource()
                ? ComponentStyles.applyLabelStyle(this.alarmLabel, 9)
                : ComponentStyles.applyLabelStyle(this.alarmLabel, 1);
        this.configModeLabel = ((Cfw501) drive).isAutoRun()
                ? ComponentStyles.applyLabelStyle(this.configModeLabel, 2)
                : ComponentStyles.applyLabelStyle(this.configModeLabel, 1);
        // Reads drive parameter 47 and appends it in parentheses. A value of 2 gives the
        // configuration-mode message followed by "(P0047 = 2)". Any exception leaves the label's
        // earlier text unchanged.
        try
        {
            int programmingMode = 0;
            programmingMode = ((Cfw501) drive).readParameterInt(47);
            String value = Integer.toString(programmingMode);
            value = "(P0047 = " + value + ")";
            this.configModeLabel.setText(resources.ResourceManager.getMessage("idConfigurationMode") + " " + value);
        } catch (Exception ex)
        {
        }
        // Repeats the isReady test used for the status line. It reads the primary failure again
        // rather than reusing the earlier result.
        if (((Cfw501) drive).isReady())
        {
            fault = ((Cfw501) drive).getPrimaryFailure();
            DecimalFormat df = new DecimalFormat("0000");
            // A null primary failure leaves the plain fault text; otherwise the code is shown and
            // its description is optional. The pattern pads to four digits: code 21
            // gives "F0021".
            String faultCode = fault == null
                    ? resources.ResourceManager.getMessage("idFault")
                    : "F" + df.format(fault.getCode());
            // When the failure is null, getDescription throws NullPointerException. The catch
            // drops the suffix and leaves the plain fault text chosen above.
            try
            {
                faultCode = faultCode + " - " + fault.getDescription();
            } catch (NullPointerException ex)
            {
            }
            // When isReady is false, the else branch below restores the plain fault text, so an
            // old code never lingers.
            this.faultLabel.setText(faultCode);
        } else
        {
            this.faultLabel.setText(resources.ResourceManager.getMessage("idFault"));
        }
        if (((Cfw501) drive).isRemoteSpeedSource())
        {
            // Alarm text comes from the tertiary failure, prefixed with A and padded like the
            // fault code: code 7 gives "A0007". A null tertiary failure leaves the plain alarm
            // text, as for the fault.
            fault = ((Cfw501) drive).getTertiaryFailure();
            // The same four-digit pattern as the fault code. Values above 9999 are not cut: 12345
            // gives "A12345".
            DecimalFormat df = new DecimalFormat("0000");
            String alarmCode = fault == null
                    ? resources.ResourceManager.getMessage("idAlarm")
                    : "A" + df.format(fault.getCode());
            // A null tertiary failure ends up here as a caught NullPointerException, leaving
            // alarmCode as the plain alarm message.
            try
            {
                alarmCode = alarmCode + " - " + fault.getDescription();
            } catch (NullPointerException ex)
            {
            }
            this.alarmLabel.setText(alarmCode);
        } else
        {
            this.alarmLabel.setText(resources.ResourceManager.getMessage("idAlarm"));
        }
    }

    /**
     * Resets every one of the nine labels to style 0 and leaves all texts as they were. onShown
     * calls this when prepare fails, so a failed refresh still shows the reset look.
     */
    @Override
    protected void onHidden()
    {
        ComponentStyles.applyLabelStyle(this.statusLabel, 0);
        ComponentStyles.applyLabelStyle(this.directionLabel, 0);
        ComponentStyles.applyLabelStyle(this.localRemoteLabel, 0);
        ComponentStyles.applyLabelStyle(this.generalEnabledLabel, 0);
        ComponentStyles.applyLabelStyle(this.motorRunningLabel, 0);
        ComponentStyles.applyLabelStyle(this.jogLabel, 0);
        ComponentStyles.applyLabelStyle(this.configModeLabel, 0);
        ComponentStyles.applyLabelStyle(this.faultLabel, 0);
        ComponentStyles.applyLabelStyle(this.alarmLabel, 0);
    }

    /**
     * Creates the nine labels and stacks them in one GridBagLayout column, rows 0 to 8. Each has
     * weightx 1.0 and horizontal fill, so all stretch to the panel width. The literal texts set
     * here show only until onShown overwrites them.
     */
    private void initComponents()
    {

        this.statusLabel = new JLabel();
        this.directionLabel = new javax.swing.JLabel();
        this.localRemoteLabel = new javax.swing.JLabel();
        this.generalEnabledLabel = new javax.swing.JLabel();
        this.motorRunningLabel = new javax.swing.JLabel();
        this.jogLabel = new javax.swing.JLabel();
        this.configModeLabel = new javax.swing.JLabel();
        this.alarmLabel = new javax.swing.JLabel();
        this.faultLabel = new javax.swing.JLabel();

        // Minimum and preferred size are both 200 by 250, which fits nine rows plus the taller
        // status row.
        this.setMinimumSize(new java.awt.Dimension(200, 250));
        this.setPreferredSize(new java.awt.Dimension(200, 250));
        this.setLayout(new java.awt.GridBagLayout());

        this.statusLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        this.statusLabel.setText("READY");
        this.statusLabel.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        this.statusLabel.setMaximumSize(new java.awt.Dimension(32767, 32767));
        // The status label is 32 pixels high, twice the other rows, leaving room for the HTML text
        // that onShown sets.
        this.statusLabel.setMinimumSize(new java.awt.Dimension(100, 32));
        this.statusLabel.setPreferredSize(new java.awt.Dimension(100, 32));
        // One constraints variable is reused, but a fresh GridBagConstraints is created before
        // each add. No setting from one label can leak into the next row.
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 3;
        gridBagConstraints.ipady = 3;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 3);
        this.add(this.statusLabel, gridBagConstraints);

        this.directionLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        this.directionLabel.setText("FWD");
        this.directionLabel.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        this.directionLabel.setMaximumSize(new java.awt.Dimension(32767, 32767));
        this.directionLabel.setMinimumSize(new java.awt.Dimension(100, 16));
        this.directionLabel.setPreferredSize(new java.awt.Dimension(100, 16));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 3;
        gridBagConstraints.ipady = 3;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 3);
        this.add(this.directionLabel, gridBagConstraints);

        this.localRemoteLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        this.localRemoteLabel.setText("LOC");
        this.localRemoteLabel.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        this.localRemoteLabel.setMaximumSize(new java.awt.Dimension(32767, 32767));
        this.localRemoteLabel.setMinimumSize(new java.awt.Dimension(100, 16));
        this.localRemoteLabel.setPreferredSize(new java.awt.Dimension(100, 16));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 3;
        gridBagConstraints.ipady = 3;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 3);
        this.add(this.localRemoteLabel, gridBagConstraints);

        this.generalEnabledLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        this.generalEnabledLabel.setText("General Enabled");
        this.generalEnabledLabel.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        this.generalEnabledLabel.setMaximumSize(new java.awt.Dimension(32767, 32767));
        this.generalEnabledLabel.setMinimumSize(new java.awt.Dimension(100, 16));
        this.generalEnabledLabel.setPreferredSize(new java.awt.Dimension(100, 16));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 3;
        gridBagConstraints.ipady = 3;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 3);
        this.add(this.generalEnabledLabel, gridBagConstraints);

        this.motorRunningLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        this.motorRunningLabel.setText("Motor Running");
        this.motorRunningLabel.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        this.motorRunningLabel.setMaximumSize(new java.awt.Dimension(32767, 32767));
        this.motorRunningLabel.setMinimumSize(new java.awt.Dimension(100, 16));
        this.motorRunningLabel.setPreferredSize(new java.awt.Dimension(100, 16));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 3;
        gridBagConstraints.ipady = 3;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 3);
        this.add(this.motorRunningLabel, gridBagConstraints);

        this.jogLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        this.jogLabel.setText("Jog");
        this.jogLabel.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        this.jogLabel.setMaximumSize(new java.awt.Dimension(32767, 32767));
        this.jogLabel.setMinimumSize(new java.awt.Dimension(100, 16));
        this.jogLabel.setPreferredSize(new java.awt.Dimension(100, 16));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 3;
        gridBagConstraints.ipady = 3;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 3);
        this.add(this.jogLabel, gridBagConstraints);

        this.configModeLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        this.configModeLabel.setText("Configuration Mode");
        this.configModeLabel.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        this.configModeLabel.setMaximumSize(new java.awt.Dimension(32767, 32767));
        this.configModeLabel.setMinimumSize(new java.awt.Dimension(100, 16));
        this.configModeLabel.setPreferredSize(new java.awt.Dimension(100, 16));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 3;
        gridBagConstraints.ipady = 3;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 3);
        this.add(this.configModeLabel, gridBagConstraints);

        // The alarm label is placed at row 7, above the fault label at row 8. This is the reverse
        // of the order in which onShown fills them.
        this.alarmLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        this.alarmLabel.setText("Alarm");
        this.alarmLabel.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        this.alarmLabel.setMaximumSize(new java.awt.Dimension(32767, 32767));
        this.alarmLabel.setMinimumSize(new java.awt.Dimension(100, 16));
        this.alarmLabel.setPreferredSize(new java.awt.Dimension(100, 16));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 3;
        gridBagConstraints.ipady = 3;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 3);
        this.add(this.alarmLabel, gridBagConstraints);

        this.faultLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        this.faultLabel.setText("Fault");
        this.faultLabel.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        this.faultLabel.setMaximumSize(new java.awt.Dimension(32767, 32767));
        this.faultLabel.setMinimumSize(new java.awt.Dimension(100, 16));
        this.faultLabel.setPreferredSize(new java.awt.Dimension(100, 16));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 8;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 3;
        gridBagConstraints.ipady = 3;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 3);
        this.add(this.faultLabel, gridBagConstraints);
    }

    // START OF COMPONENTS DECLARATION

    private JLabel alarmLabel;
    /**
     * Its style follows isAutoRun, and its text is extended with the value of parameter 47 when
     * that read succeeds.
     */
    private JLabel configModeLabel;
    private JLabel directionLabel;
    /**
     * The field is reassigned in onShown from applyLabelStyle's return value. It holds the fault
     * code with the primary failure's description when isReady is true.
     */
    private JLabel faultLabel;
    private JLabel generalEnabledLabel;
    private JLabel jogLabel;
    private JLabel motorRunningLabel;
    /**
     * Shows local or remote from getLocalRemote, and is blanked for any value other than 0 or 1.
     */
    private JLabel localRemoteLabel;
    /**
     * Holds the HTML-converted status string, suffixed with the primary failure's description when
     * the drive reports ready.
     */
    private JLabel statusLabel;

    // END
}
