/*
 * Shows a drive's state as six styled labels stacked in one column: status text, rotation
 * direction, local or remote, general enable, ramp and jog. The constructor builds the labels,
 * adds tooltips, a titled border and fonts, then calls onShown once so the panel reflects the
 * drive immediately. onShown casts the inherited drive to Cfw701, prepares it, reads each state
 * and sets the label text and a style code through ComponentStyles. onHidden only resets every
 * label to style 0 and leaves its text. Both methods override DriveStatePanel and may be called
 * again from there.
 */
package gui.drive;

import business.Cfw701;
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
import gui.util.ComponentStyles;
import gui.util.GuiUtils;
import resources.ResourceManager;
import ui.UiConstants;

public final class Cfw701Status extends DriveStatePanel{
    /**
     * All six labels are created in initComponents, which the constructor runs first, since every
     * other helper here dereferences them.
     */
    private JLabel directionLabel;
    private JLabel generalEnableLabel;
    private JLabel jogLabel;
    private JLabel rampLabel;
    private JLabel localRemoteLabel;
    private JLabel statusLabel;

    /**
     * onShown must come last because it writes into labels made by initComponents. Called here, it
     * runs on whichever thread constructs the panel.
     */
    public Cfw701Status(final ParameterMonitor monitor){
        super(monitor);
        initComponents();
        updateTooltips();
        applyTitleBorder();
        updateFonts();
        onShown();
    }

    /**
     * Tooltips for general enable, ramp and jog reuse the keys of their label texts. Those for
     * status, direction and local/remote name the field rather than the value onShown shows.
     */
    private void updateTooltips() {
        statusLabel.setToolTipText(ResourceManager.getMessage("idStatus"));
        directionLabel.setToolTipText(ResourceManager.getMessage("idDirectionOfRotation"));
        localRemoteLabel.setToolTipText(ResourceManager.getMessage("idLocRem"));
        generalEnableLabel.setToolTipText(ResourceManager.getMessage("idGeneralEnable"));
        rampLabel.setToolTipText(ResourceManager.getMessage("idRampEnable"));
        jogLabel.setToolTipText(ResourceManager.getMessage("idJog"));
    }

    private void updateFonts() {
        statusLabel.setFont(UiConstants.DEFAULT_LABEL_FONT);
        directionLabel.setFont(UiConstants.DEFAULT_LABEL_FONT);
        localRemoteLabel.setFont(UiConstants.DEFAULT_LABEL_FONT);
        generalEnableLabel.setFont(UiConstants.DEFAULT_LABEL_FONT);
        rampLabel.setFont(UiConstants.DEFAULT_LABEL_FONT);
        jogLabel.setFont(UiConstants.DEFAULT_LABEL_FONT);
    }

    private void applyTitleBorder() {
        setBorder(BorderFactory.createTitledBorder(ResourceManager.getMessage("idStatus")));
    }

    /**
     * Synchronized, so two calls to onShown cannot run at once, though the unsynchronized onHidden
     * can. Every read casts the inherited drive anew. A ClassCastException from the first cast is
     * caught together with a prepare failure; a failure in any later cast outside a try block
     * propagates.
     */
    @Override
    protected synchronized void onShown() {
        try{
            ((Cfw701) drive).prepare();
        }
        catch (Exception e){
            // A failed prepare is printed, the labels are restyled as onHidden does and the
            // status read below is skipped.
            String msg = ResourceManager.getMessage("idRunTimeException") + " = " + e.getMessage() + "\n" + ResourceManager.getMessage("idClass") + " = " + e.getClass();
            System.out.println(msg);
            onHidden();
            return;
        }
        // text starts empty, so a failed status read still leaves something to show. If the drive
        // is then ready and its primary failure description is D, the label shows " - D".
        String text = "";

        try {
            // Unlike a failed prepare, a failed status read is only printed. The ready check and
            // all later reads still run.
            text = ((Cfw701) drive).getStatus();
        }
        catch (Exception e){
            String msg = ResourceManager.getMessage("idRunTimeException") + " = " + e.getMessage() + "\n" + ResourceManager.getMessage("idClass") + " = " + e.getClass();
            System.out.println(msg);
        }
        // When the drive is ready, the primary failure's description is appended after " - ". For
        // status S and description D, the label gets GuiUtils.toHtml("S - D").
        if (((Cfw701) drive).isReady()){
            ComponentStyles.applyLabelStyle(statusLabel, 5);
            Failure failure = ((Cfw701) drive).getPrimaryFailure();
            // If getPrimaryFailure returns null, the NullPointerException arises before the
            // assignment, so text keeps the plain status and is still displayed. A
            // NullPointerException from inside getDescription is handled the same way, but other
            // exception types propagate.
            try {
                text = text + " - " + failure.getDescription();
            } catch (NullPointerException n) {
                String msg = ResourceManager.getMessage("idRunTimeException") + " = " + n.getMessage() + "\n" + ResourceManager.getMessage("idClass") + " = " + n.getClass();
                System.out.println(msg);
            }
        } else {
            // The not-ready branch skips the failure lookup entirely, so the label shows the
            // status text alone.
            ComponentStyles.applyLabelStyle(statusLabel, 6);
        }
        statusLabel.setText(GuiUtils.toHtml(text));

        // Only 0 and 1 are handled and there is no default. Any other direction value leaves the
        // label's text and style as they were before this call.
        switch(((Cfw701) drive).getDirection()){
        case 0:
            directionLabel.setText(ResourceManager.getMessage("idReverse"));
            ComponentStyles.applyLabelStyle(directionLabel, 10);
            break;
        case 1:
            directionLabel.setText(ResourceManager.getMessage("idForward"));
            ComponentStyles.applyLabelStyle(directionLabel, 2);
            break;
        }

        switch(((Cfw701) drive).getLocalRemote()){
        case 0:
            localRemoteLabel.setText(ResourceManager.getMessage("idLocal"));
            ComponentStyles.applyLabelStyle(localRemoteLabel, 2);
            break;
        case 1:
            localRemoteLabel.setText(ResourceManager.getMessage("idRemote"));
            ComponentStyles.applyLabelStyle(localRemoteLabel, 10);
            break;
        // Unlike direction, an unknown local/remote value clears the text, but the label keeps its
        // previous style.
        default:
            localRemoteLabel.setText("");
            break;
        }
        // Both branches set the same text; only the style code, 2 or 1, shows the state. Ramp and
        // jog below follow the same pattern.
        if (((Cfw701) drive).isGeneralEnable()){
            generalEnableLabel.setText(ResourceManager.getMessage("idGeneralEnable"));
            ComponentStyles.applyLabelStyle(generalEnableLabel, 2);
        } else {
            generalEnableLabel.setText(ResourceManager.getMessage("idGeneralEnable"));
            ComponentStyles.applyLabelStyle(generalEnableLabel, 1);
        }

        if (((Cfw701) drive).isRamp()){
            rampLabel.setText(ResourceManager.getMessage("idRampEnable"));
            ComponentStyles.applyLabelStyle(rampLabel, 2);
        } else {
            rampLabel.setText(ResourceManager.getMessage("idRampEnable"));
            ComponentStyles.applyLabelStyle(rampLabel, 1);
        }

        if (((Cfw701) drive).isJog()){
            jogLabel.setText(ResourceManager.getMessage("idJog"));
            ComponentStyles.applyLabelStyle(jogLabel, 2);
        } else {
            jogLabel.setText(ResourceManager.getMessage("idJog"));
            ComponentStyles.applyLabelStyle(jogLabel, 1);
        }

    }

    @Override
    protected void onHidden() {
        // Only styles are reset, to code 0. Texts stay, so the labels keep showing the last values
        // read. A failed prepare in onShown also lands here.
        ComponentStyles.applyLabelStyle(statusLabel, 0);
        ComponentStyles.applyLabelStyle(directionLabel, 0);
        ComponentStyles.applyLabelStyle(localRemoteLabel, 0);
        ComponentStyles.applyLabelStyle(generalEnableLabel, 0);
        ComponentStyles.applyLabelStyle(rampLabel, 0);
        ComponentStyles.applyLabelStyle(jogLabel, 0);
    }

    /**
     * Stacks the six labels in column 0, rows 0 to 5, each with weightx 1 and horizontal fill so
     * all stretch to the panel width. The status label is 32 pixels high against 16 for the
     * others. With ipady 3 and insets of 3, the status row needs at least 41 pixels and each other
     * row 25, for 166 in all before the panel's titled border.
     */
    private void initComponents(){
        this.statusLabel = new JLabel();
        this.directionLabel = new JLabel();
        this.localRemoteLabel = new JLabel();
        this.generalEnableLabel = new JLabel();
        this.rampLabel = new JLabel();
        this.jogLabel = new JLabel();
        setMinimumSize(new Dimension(200, 175));
        setPreferredSize(new Dimension(200, 175));
        setLayout(new GridBagLayout());

        this.statusLabel.setHorizontalAlignment(SwingConstants.CENTER);
        // These starting texts remain visible when onShown returns early after a failed prepare.
        // The direction text likewise remains when the drive reports a value other than 0 or 1.
        this.statusLabel.setText("READY");
        this.statusLabel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        this.statusLabel.setMaximumSize(new Dimension(32767, 32767));
        this.statusLabel.setMinimumSize(new Dimension(100, 32));
        this.statusLabel.setPreferredSize(new Dimension(100, 32));
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL ;
        gridBagConstraints.ipadx = 3;
        gridBagConstraints.ipady = 3;
        gridBagConstraints.weightx = 1;
        gridBagConstraints.insets = new Insets(3, 3, 3, 3);
        add(this.statusLabel, gridBagConstraints);

        this.directionLabel.setHorizontalAlignment(SwingConstants.CENTER);
        this.directionLabel.setText("FWD");
        this.directionLabel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        this.directionLabel.setMaximumSize(new Dimension(32767, 32767));
        this.directionLabel.setMinimumSize(new Dimension(100, 16));
        this.directionLabel.setPreferredSize(new Dimension(100, 16));
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL ;
        gridBagConstraints1.ipadx = 3;
        gridBagConstraints1.ipady = 3;
        gridBagConstraints1.weightx = 1;
        gridBagConstraints1.insets = new Insets(3, 3, 3, 3);
        add(this.directionLabel, gridBagConstraints1);

        this.localRemoteLabel.setHorizontalAlignment(SwingConstants.CENTER);
        this.localRemoteLabel.setText("LOC");
        this.localRemoteLabel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        this.localRemoteLabel.setMaximumSize(new Dimension(32767, 32767));
        this.localRemoteLabel.setMinimumSize(new Dimension(100, 16));
        this.localRemoteLabel.setPreferredSize(new Dimension(100, 16));
        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 2;
        gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL ;
        gridBagConstraints2.ipadx = 3;
        gridBagConstraints2.ipady = 3;
        gridBagConstraints2.weightx = 1;
        gridBagConstraints2.insets = new Insets(3, 3, 3, 3);
        add(this.localRemoteLabel, gridBagConstraints2);

        this.generalEnableLabel.setHorizontalAlignment(SwingConstants.CENTER);
        this.generalEnableLabel.setText("General Enable");
        this.generalEnableLabel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        this.generalEnableLabel.setMaximumSize(new Dimension(32767, 32767));
        this.generalEnableLabel.setMinimumSize(new Dimension(100, 16));
        this.generalEnableLabel.setPreferredSize(new Dimension(100, 16));
        GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
        gridBagConstraints3.gridx = 0;
        gridBagConstraints3.gridy = 3;
        gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL ;
        gridBagConstraints3.ipadx = 3;
        gridBagConstraints3.ipady = 3;
        gridBagConstraints3.weightx = 1;
        gridBagConstraints3.insets = new Insets(3, 3, 3, 3);
        add(this.generalEnableLabel, gridBagConstraints3);

        this.rampLabel.setHorizontalAlignment(SwingConstants.CENTER);
        this.rampLabel.setText("Ramp");
        this.rampLabel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        this.rampLabel.setMaximumSize(new Dimension(32767, 32767));
        this.rampLabel.setMinimumSize(new Dimension(100, 16));
        this.rampLabel.setPreferredSize(new Dimension(100, 16));
        GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
        gridBagConstraints4.gridx = 0;
        gridBagConstraints4.gridy = 4;
        gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL ;
        gridBagConstraints4.ipadx = 3;
        gridBagConstraints4.ipady = 3;
        gridBagConstraints4.weightx = 1;
        gridBagConstraints4.insets = new Insets(3, 3, 3, 3);
        add(this.rampLabel, gridBagConstraints4);

        this.jogLabel.setHorizontalAlignment(SwingConstants.CENTER);
        this.jogLabel.setText("Jog");
        this.jogLabel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        this.jogLabel.setMaximumSize(new Dimension(32767, 32767));
        this.jogLabel.setMinimumSize(new Dimension(100, 16));
        this.jogLabel.setPreferredSize(new Dimension(100, 16));
        GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
        gridBagConstraints5.gridx = 0;
        gridBagConstraints5.gridy = 5;
        gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL ;
        gridBagConstraints5.ipadx = 3;
        gridBagConstraints5.ipady = 3;
        gridBagConstraints5.weightx = 1;
        gridBagConstraints5.insets = new Insets(3, 3, 3, 3);
        add(this.jogLabel, gridBagConstraints5);
    }
}
