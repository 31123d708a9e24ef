/*
 * Shows a Cfw11rb drive's state in three labels: status, general enable and ramp. Each onShown
 * call runs the drive's prepare, then turns getStatus, isReady, getPrimaryFailure, isGeneralEnable
 * and isRampEnabled into label text and ComponentStyles style numbers. onHidden resets the three
 * styles to 0 and keeps the texts. The constructor builds the labels, sets tooltips, the border
 * title and fonts, then runs onShown once.
 */
package gui.drive;

import business.Cfw11rb;
import business.Failure;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

import app.process.ParameterMonitor;
import resources.ResourceManager;
import gui.util.ComponentStyles;
import gui.util.GuiUtils;
import ui.UiConstants;

public final class Cfw11rbStatus extends DriveStatePanel {

    private JLabel generalEnableLabel;
    private JLabel rampLabel;
    private JLabel statusLabel;

    public Cfw11rbStatus(ParameterMonitor monitor) {
        super(monitor);

        initComponents();
        setToolTips();

        setBorderTitle();

        setFonts();

        // onShown writes to the labels, so it can only run after initComponents has created them.
        onShown();

    }

    private void setToolTips() {

        statusLabel.setToolTipText(ResourceManager.getMessage("idStatus"));
        generalEnableLabel.setToolTipText( ResourceManager.getMessage("idGeneralEnable"));
        rampLabel.setToolTipText(ResourceManager.getMessage("idRampEnable"));

    }

    private void setFonts() {
        statusLabel.setFont(UiConstants.DEFAULT_LABEL_FONT);
        generalEnableLabel.setFont(UiConstants.DEFAULT_LABEL_FONT);
        rampLabel.setFont(UiConstants.DEFAULT_LABEL_FONT);
    }

    private void setBorderTitle() {
        setBorder(BorderFactory.createTitledBorder(ResourceManager.getMessage("idStatus")));
    }
    

    /**
     * Being synchronized, two refreshes of this panel cannot interleave their calls on the drive.
     */
    @Override
    protected synchronized void onShown() {

        // Update status
        try {
            ((Cfw11rb)drive).prepare();
        } catch (Exception ex) {
            // Any exception from prepare, checked or runtime, is caught and printed with its
            // class; the labels are then restyled as onHidden does and the refresh stops.
            String text = ResourceManager.getMessage("idRunTimeException") + " = " + ex.getMessage() + "\n"
            + ResourceManager.getMessage("idClass") + " = " + ex.getClass();
            System.out.println(text);
            onHidden();
            return;
        }

        String stateString = "";
        // Unlike a prepare failure, a getStatus failure does not stop the refresh: the message is
        // printed and the status text stays empty.
        try {
            stateString = ((Cfw11rb)drive).getStatus();
        } catch (Exception ex) {
            String text = ResourceManager.getMessage("idRunTimeException") + " = " + ex.getMessage() + "\n"
            + ResourceManager.getMessage("idClass") + " = " + ex.getClass();
            System.out.println(text);
        }

        // The status label gets style 5 when the drive is ready and style 6 otherwise.
        if (((Cfw11rb)drive).isReady()) {

            ComponentStyles.applyLabelStyle(statusLabel, 5);

            // With description "D", status "S" becomes "S - D". A null failure throws
            // NullPointerException before += assigns, and the catch leaves "S" unchanged.
            Failure failure = ((Cfw11rb)this.drive).getPrimaryFailure();
            try {
                stateString += " - " + failure.getDescription();
            } catch (NullPointerException e) {
                // No failure present: keep the status text as it is
            }

        }
        else {
            ComponentStyles.applyLabelStyle(statusLabel, 6);
        }

        statusLabel.setText(GuiUtils.toHtml(stateString));

        // Update State information
        if(((Cfw11rb)this.drive).isGeneralEnable()){
            // The text is the same either way; style 2 marks general enable as on and style 1 as
            // off. The ramp block below follows the same rule.
            generalEnableLabel.setText(ResourceManager.getMessage("idGeneralEnable"));
            ComponentStyles.applyLabelStyle(generalEnableLabel, 2);
        }
        else{
            generalEnableLabel.setText(ResourceManager.getMessage("idGeneralEnable"));
            ComponentStyles.applyLabelStyle(generalEnableLabel, 1);
        }

        if(((Cfw11rb)this.drive).isRampEnabled()){
            rampLabel.setText(ResourceManager.getMessage("idRampEnable"));
            ComponentStyles.applyLabelStyle(rampLabel, 2);
        }
        else{
            rampLabel.setText(ResourceManager.getMessage("idRampEnable"));
            ComponentStyles.applyLabelStyle(rampLabel, 1);
        }

    }

    @Override
    protected void onHidden() {

        // Only the styles are reset; the texts from the last refresh remain on the labels.
        ComponentStyles.applyLabelStyle(statusLabel, 0);
        ComponentStyles.applyLabelStyle(generalEnableLabel, 0);
        ComponentStyles.applyLabelStyle(rampLabel, 0);

    }

    /**
     * The labels are added in the order ramp, general enable, status. gridy still places status on
     * row 0, general enable on row 1 and ramp on row 2, so the add order does not decide the
     * layout.
     */
    private void initComponents() {

        rampLabel = new JLabel();
        generalEnableLabel = new JLabel();
        statusLabel = new JLabel();

        // The 200x95 size holds one 32-pixel status row and two 16-pixel rows, each with padding
        // and 3-pixel insets.
        setMinimumSize(new Dimension(200, 95));
        setPreferredSize(new Dimension(200, 95));
        setLayout(new GridBagLayout());

        rampLabel.setHorizontalAlignment(SwingConstants.CENTER);
        rampLabel.setText("Ramp");
        rampLabel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        rampLabel.setMaximumSize(new Dimension(32767, 32767));
        rampLabel.setMinimumSize(new Dimension(100, 16));
        rampLabel.setPreferredSize(new Dimension(100, 16));
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 3;
        gridBagConstraints.ipady = 3;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(3, 3, 3, 3);
        add(rampLabel, gridBagConstraints);

        generalEnableLabel.setHorizontalAlignment(SwingConstants.CENTER);
        generalEnableLabel.setText("General Enable");
        generalEnableLabel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        generalEnableLabel.setMaximumSize(new Dimension(32767, 32767));
        generalEnableLabel.setMinimumSize(new Dimension(100, 16));
        generalEnableLabel.setPreferredSize(new Dimension(100, 16));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 3;
        gridBagConstraints.ipady = 3;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(3, 3, 3, 3);
        add(generalEnableLabel, gridBagConstraints);

        statusLabel.setHorizontalAlignment(SwingConstants.CENTER);
        statusLabel.setText("READY");
        statusLabel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        statusLabel.setMaximumSize(new Dimension(32767, 32767));
        statusLabel.setMinimumSize(new Dimension(100, 32));
        statusLabel.setPreferredSize(new Dimension(100, 32));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 3;
        gridBagConstraints.ipady = 3;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(3, 3, 3, 3);
        add(statusLabel, gridBagConstraints);
    }

}
