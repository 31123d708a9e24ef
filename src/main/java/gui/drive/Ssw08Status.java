/*
 * Shows the state of a drive as one column of fourteen bordered labels, reading the drive through
 * the inherited drive field as an Ssw08. The top label is an overall status line, followed by the
 * direction, local or remote control and eleven on or off flags. The constructor builds and places
 * the labels, fills in localized texts and tooltips, sets fonts and a titled border, and then
 * refreshes once by calling onShown. Each refresh asks the drive to prepare, then reads its
 * status, primary failure, direction, control source and flags, and sets a text and a numbered
 * ComponentStyles style on each label. onHidden puts every label back to style 0 and is also the
 * fallback when preparing fails.
 */
package gui.drive;

import business.Failure;
import business.Ssw08;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import app2.DebugLog;
import app.process.ParameterMonitor;
import gui.util.ComponentStyles;
import gui.util.GuiUtils;
import resources.ResourceManager;
import ui.UiConstants;

/**
 * The drive field and the onShown and onHidden methods it overrides come from DriveStatePanel;
 * this class only decides how an Ssw08's values map onto its own labels.
 */
public final class Ssw08Status extends DriveStatePanel {

    private JPanel panel;
    /**
     * Each label is one row of the grid, in the order initComponents places them: status at row 0
     * down to bypass at row 13. The eight flag fields from accelerating to bypass are reassigned
     * by every refresh to the label that applyLabelStyle returns.
     */
    private JLabel acceleratingLabel;
    private JLabel brakingLabel;
    private JLabel bypassLabel;
    private JLabel currentLimitLabel;
    private JLabel deceleratingLabel;
    private JLabel directionLabel;
    private JLabel fullVoltageLabel;
    private JLabel generalEnableLabel;
    private JLabel jogLabel;
    private JLabel mainPowerOnLabel;
    private JLabel motorRunningLabel;
    private JLabel localRemoteLabel;
    private JLabel revertingLabel;
    private JLabel statusLabel;

    /**
     * The monitor goes to DriveStatePanel unchanged. The steps below must keep their order,
     * because every later step and onShown use the labels that initComponents creates, and running
     * any of them first would throw a NullPointerException on a still-null field.
     */
    public Ssw08Status(ParameterMonitor monitor) {
        super(monitor);

        initComponents();
        // Only the eight flag rows from accelerating to bypass get their fixed text here; the
        // first six rows keep the placeholder text from initComponents until onShown sets it.
        initTexts();
        initTooltips();
        // Besides the fonts, this sets the titled border, whose insets are added to the panel
        // height so that the rows keep their space.
        initFontsAndBorder();
        // Sets the same font on the same fourteen labels as the previous call. The rows keep their
        // height because initComponents fixed each label's minimum and preferred size.
        initFonts();
        // One refresh at construction, so the labels hold the drive's values from the start; if
        // prepare fails here, the status label keeps its placeholder text "Ready".
        onShown();
    }

    /**
     * Every label gets the localized name of its row as a tooltip, so a row stays identifiable
     * when its text shows a value, such as the direction or the status, instead of its name.
     */
    private void initTooltips() {
        this.statusLabel.setToolTipText(ResourceManager.getMessage("idStatus"));
        this.directionLabel.setToolTipText(ResourceManager.getMessage("idDirectionOfRotation"));
        this.localRemoteLabel.setToolTipText(ResourceManager.getMessage("idLocRem"));
        this.generalEnableLabel.setToolTipText(ResourceManager.getMessage("idGeneralEnable"));
        this.motorRunningLabel.setToolTipText(ResourceManager.getMessage("idMotorRunning"));
        this.jogLabel.setToolTipText(ResourceManager.getMessage("idJog"));
        this.acceleratingLabel.setToolTipText(ResourceManager.getMessage("idAccelerating"));
        this.currentLimitLabel.setToolTipText(ResourceManager.getMessage("idCurrentLimit"));
        this.fullVoltageLabel.setToolTipText(ResourceManager.getMessage("idFullVoltage"));
        this.deceleratingLabel.setToolTipText(ResourceManager.getMessage("idDecelerating"));
        this.brakingLabel.setToolTipText(ResourceManager.getMessage("idBraking"));
        this.revertingLabel.setToolTipText(ResourceManager.getMessage("idReverting"));
        this.mainPowerOnLabel.setToolTipText(ResourceManager.getMessage("idMainPowerOn"));
        this.bypassLabel.setToolTipText(ResourceManager.getMessage("idByPass"));
    }

    /**
     * The lookups run once, so these eight texts change only if this method runs again; onShown
     * changes only their style.
     */
    private void initTexts() {
        this.acceleratingLabel.setText(ResourceManager.getMessage("idAccelerating"));
        this.currentLimitLabel.setText(ResourceManager.getMessage("idCurrentLimit"));
        this.fullVoltageLabel.setText(ResourceManager.getMessage("idFullVoltage"));
        this.deceleratingLabel.setText(ResourceManager.getMessage("idDecelerating"));
        this.brakingLabel.setText(ResourceManager.getMessage("idBraking"));
        this.revertingLabel.setText(ResourceManager.getMessage("idReverting"));
        this.mainPowerOnLabel.setText(ResourceManager.getMessage("idMainPowerOn"));
        this.bypassLabel.setText(ResourceManager.getMessage("idByPass"));
    }

    /**
     * Applies UiConstants.DEFAULT_LABEL_FONT to each of the fourteen labels, the same font
     * initFontsAndBorder sets, without touching the border or the sizes.
     */
    private void initFonts() {
        this.statusLabel.setFont(UiConstants.DEFAULT_LABEL_FONT);
        this.directionLabel.setFont(UiConstants.DEFAULT_LABEL_FONT);
        this.localRemoteLabel.setFont(UiConstants.DEFAULT_LABEL_FONT);
        this.generalEnableLabel.setFont(UiConstants.DEFAULT_LABEL_FONT);
        this.motorRunningLabel.setFont(UiConstants.DEFAULT_LABEL_FONT);
        this.jogLabel.setFont(UiConstants.DEFAULT_LABEL_FONT);
        this.acceleratingLabel.setFont(UiConstants.DEFAULT_LABEL_FONT);
        this.currentLimitLabel.setFont(UiConstants.DEFAULT_LABEL_FONT);
        this.fullVoltageLabel.setFont(UiConstants.DEFAULT_LABEL_FONT);
        this.deceleratingLabel.setFont(UiConstants.DEFAULT_LABEL_FONT);
        this.brakingLabel.setFont(UiConstants.DEFAULT_LABEL_FONT);
        this.revertingLabel.setFont(UiConstants.DEFAULT_LABEL_FONT);
        this.mainPowerOnLabel.setFont(UiConstants.DEFAULT_LABEL_FONT);
        this.bypassLabel.setFont(UiConstants.DEFAULT_LABEL_FONT);
    }

    /**
     * Fonts first, then the border, then the size. The size must be computed after setBorder,
     * because getInsets reports the insets of the border that is currently installed.
     */
    private void initFontsAndBorder() {
        this.statusLabel.setFont(UiConstants.DEFAULT_LABEL_FONT);
        this.directionLabel.setFont(UiConstants.DEFAULT_LABEL_FONT);
        this.localRemoteLabel.setFont(UiConstants.DEFAULT_LABEL_FONT);
        this.generalEnableLabel.setFont(UiConstants.DEFAULT_LABEL_FONT);
        this.motorRunningLabel.setFont(UiConstants.DEFAULT_LABEL_FONT);
        this.jogLabel.setFont(UiConstants.DEFAULT_LABEL_FONT);
        this.acceleratingLabel.setFont(UiConstants.DEFAULT_LABEL_FONT);
        this.currentLimitLabel.setFont(UiConstants.DEFAULT_LABEL_FONT);
        this.fullVoltageLabel.setFont(UiConstants.DEFAULT_LABEL_FONT);
        this.deceleratingLabel.setFont(UiConstants.DEFAULT_LABEL_FONT);
        this.brakingLabel.setFont(UiConstants.DEFAULT_LABEL_FONT);
        this.revertingLabel.setFont(UiConstants.DEFAULT_LABEL_FONT);
        this.mainPowerOnLabel.setFont(UiConstants.DEFAULT_LABEL_FONT);
        this.bypassLabel.setFont(UiConstants.DEFAULT_LABEL_FONT);
        // The title uses the idStatus resource key, which the status row also uses for its
        // tooltip.
        setBorder(BorderFactory.createTitledBorder(ResourceManager.getMessage("idStatus")));
        Insets borderInsets = getInsets();
        // For example, a titled border reporting insets of 20 at the top and 4 at the bottom gives
        // 200 by 394. The width stays 200, and minimum and preferred sizes are kept equal.
        setMinimumSize(new Dimension(200, 370 + borderInsets.top + borderInsets.bottom));
        setPreferredSize(new Dimension(200, 370 + borderInsets.top + borderInsets.bottom));
    }

    /**
     * Runs under this instance's lock, so two refreshes of the same panel do not interleave; the
     * onHidden call below runs while that lock is still held.
     */
    @Override
	protected synchronized void onShown() {
        // A failing prepare is printed only when debug logging is on. The labels are then
        // restyled as onHidden does and the refresh stops.
        try {
            // The cast sits inside the try, so a drive that is not an Ssw08 is handled like a
            // failed prepare: it is logged when debugging, the labels are reset and nothing is
            // read.
            Ssw08 d = ((Ssw08) drive);
            d.prepare();
        } catch (Exception ex) {
            if (DebugLog.isEnabled()) {
                ex.printStackTrace();
            }
            onHidden();
            return;
        }

        // Starts empty so that a failing getStatus still leaves a string to show. Unlike a failing
        // prepare, that failure does not stop the refresh of the other rows.
        String status = "";
        try {
            status = ((Ssw08) drive).getStatus();
        } catch (Exception ex) {
            if (DebugLog.isEnabled()) {
                ex.printStackTrace();
            }
        }

        // Readiness alone picks the status row's style: 5 when ready, 6 otherwise. The failure
        // text is appended only in the ready branch, so a drive that is not ready shows just its
        // status.
        if (((Ssw08) drive).isReady()) {
            ComponentStyles.applyLabelStyle(statusLabel, 5);
            //failures
            Failure primaryFailure = ((Ssw08) drive).getPrimaryFailure();
            try {
                // For example, status "S" with a failure described as "D" gives "S - D"; if
                // getStatus failed, the result starts with the separator, as " - D".
                status = status + " - " + primaryFailure.getDescription();
            } catch (NullPointerException npe) {
                // do nothing, there is no primary failure.
            }

        } else {
            // A drive that is not ready gets style 6 and no failure lookup at all.
            ComponentStyles.applyLabelStyle(statusLabel, 6);
        }
        
    	// The text passes through GuiUtils.toHtml before it is set. It is set on every path past
    	// prepare, so a status from an earlier refresh never remains once prepare succeeds.
    	statusLabel.setText(GuiUtils.toHtml(status));

        // Only 0 and 1 are handled. Any other value leaves the text and style from the previous
        // refresh, or the "Forward" placeholder on the first one. Reverse uses style 10 and
        // forward uses style 2.
        switch (((Ssw08) drive).getDirection()) {
            case 0:
                this.directionLabel.setText(ResourceManager.getMessage("idReverse"));
                ComponentStyles.applyLabelStyle(this.directionLabel, 10);
                break;

            case 1:
                this.directionLabel.setText(ResourceManager.getMessage("idForward"));
                ComponentStyles.applyLabelStyle(this.directionLabel, 2);
                break;
        }

        // Local uses style 2 and remote uses style 10, the opposite pairing from the direction
        // row.
        switch (((Ssw08) drive).getLocalRemote()) {
            case 0:
                this.localRemoteLabel.setText(ResourceManager.getMessage("idLocal"));
                ComponentStyles.applyLabelStyle(this.localRemoteLabel, 2);
                break;

            case 1:
                this.localRemoteLabel.setText(ResourceManager.getMessage("idRemote"));
                ComponentStyles.applyLabelStyle(this.localRemoteLabel, 10);
                break;

            // An unknown value blanks the text but keeps the row's previous style.
            default:
                this.localRemoteLabel.setText("");
                break;
        }

        // The text is the same in both branches, so only the style shows the state: 2 when set and
        // 1 when clear.
        if (((Ssw08) drive).getGeneralEnable()) {
            this.generalEnableLabel.setText(ResourceManager.getMessage("idGeneralEnable"));
            ComponentStyles.applyLabelStyle(this.generalEnableLabel, 2);
        } else {
            this.generalEnableLabel.setText(ResourceManager.getMessage("idGeneralEnable"));
            ComponentStyles.applyLabelStyle(this.generalEnableLabel, 1);
        }

        // Same pattern as general enable: fixed text from idMotorRunning, with style 2 when
        // running and 1 otherwise.
        if (((Ssw08) drive).getMotorRunning()) {
            this.motorRunningLabel.setText(ResourceManager.getMessage("idMotorRunning"));
            ComponentStyles.applyLabelStyle(this.motorRunningLabel, 2);
        } else {
            this.motorRunningLabel.setText(ResourceManager.getMessage("idMotorRunning"));
            ComponentStyles.applyLabelStyle(this.motorRunningLabel, 1);
        }

        // The jog row follows the same two-style rule; its text is rewritten on each refresh even
        // though it never changes.
        if (((Ssw08) drive).getJog()) {
            this.jogLabel.setText(ResourceManager.getMessage("idJog"));
            ComponentStyles.applyLabelStyle(this.jogLabel, 2);
        } else {
            this.jogLabel.setText(ResourceManager.getMessage("idJog"));
            ComponentStyles.applyLabelStyle(this.jogLabel, 1);
        }

        // Unlike the rows above, these eight change only their style, because initTexts fixed
        // their texts. Each field takes whatever label applyLabelStyle returns, so onHidden and
        // later refreshes act on that returned object. Style 2 marks a set flag and style 1 a
        // clear one.
        this.acceleratingLabel = ((Ssw08) drive).getAccelerating() ?  ComponentStyles.applyLabelStyle(this.acceleratingLabel, 2) : ComponentStyles.applyLabelStyle(this.acceleratingLabel, 1);

        this.currentLimitLabel = ((Ssw08) drive).getCurrentLimit() ?  ComponentStyles.applyLabelStyle(this.currentLimitLabel, 2) : ComponentStyles.applyLabelStyle(this.currentLimitLabel, 1);

        this.fullVoltageLabel = ((Ssw08) drive).getFullVoltage() ?  ComponentStyles.applyLabelStyle(this.fullVoltageLabel, 2) : ComponentStyles.applyLabelStyle(this.fullVoltageLabel, 1);

        this.deceleratingLabel = ((Ssw08) drive).getDecelerating() ?  ComponentStyles.applyLabelStyle(this.deceleratingLabel, 2) : ComponentStyles.applyLabelStyle(this.deceleratingLabel, 1);

        this.brakingLabel = ((Ssw08) drive).getBraking() ?  ComponentStyles.applyLabelStyle(this.brakingLabel, 2) : ComponentStyles.applyLabelStyle(this.brakingLabel, 1);

        this.revertingLabel = ((Ssw08) drive).getReverting() ?  ComponentStyles.applyLabelStyle(this.revertingLabel, 2) : ComponentStyles.applyLabelStyle(this.revertingLabel, 1);

        // getMainPower feeds the main power on row, with the same mapping to styles 2 and 1 as the
        // other flags.
        this.mainPowerOnLabel = ((Ssw08) drive).getMainPower() ? ComponentStyles.applyLabelStyle(this.mainPowerOnLabel, 2) : ComponentStyles.applyLabelStyle(this.mainPowerOnLabel, 1);

        this.bypassLabel = ((Ssw08) drive).getBypass() ?  ComponentStyles.applyLabelStyle(this.bypassLabel, 2) : ComponentStyles.applyLabelStyle(this.bypassLabel, 1);
    }

    /**
     * Style 0 goes to all fourteen labels, including the status row, while their texts stay as the
     * last refresh left them. onShown calls this when prepare fails.
     */
    @Override
	protected void onHidden() {
        ComponentStyles.applyLabelStyle(this.statusLabel, 0);
        ComponentStyles.applyLabelStyle(this.directionLabel, 0);
        ComponentStyles.applyLabelStyle(this.localRemoteLabel, 0);
        ComponentStyles.applyLabelStyle(this.generalEnableLabel, 0);
        ComponentStyles.applyLabelStyle(this.motorRunningLabel, 0);
        ComponentStyles.applyLabelStyle(this.jogLabel, 0);
        ComponentStyles.applyLabelStyle(this.acceleratingLabel, 0);
        ComponentStyles.applyLabelStyle(this.currentLimitLabel, 0);
        ComponentStyles.applyLabelStyle(this.fullVoltageLabel, 0);
        ComponentStyles.applyLabelStyle(this.deceleratingLabel, 0);
        ComponentStyles.applyLabelStyle(this.brakingLabel, 0);
        ComponentStyles.applyLabelStyle(this.revertingLabel, 0);
        ComponentStyles.applyLabelStyle(this.mainPowerOnLabel, 0);
        ComponentStyles.applyLabelStyle(this.bypassLabel, 0);
    }

    /**
     * Creates the fourteen labels and stacks them in one column of this component's GridBagLayout,
     * each in its own row from 0 (status) to 13 (bypass). Every label gets a black line border,
     * centred text and an English placeholder, which initTexts or onShown later replaces.
     */
    private void initComponents() {

        panel = new JPanel();
        statusLabel = new JLabel();
        directionLabel = new JLabel();
        localRemoteLabel = new JLabel();
        generalEnableLabel = new JLabel();
        motorRunningLabel = new JLabel();
        jogLabel = new JLabel();
        acceleratingLabel = new JLabel();
        currentLimitLabel = new JLabel();
        fullVoltageLabel = new JLabel();
        deceleratingLabel = new JLabel();
        brakingLabel = new JLabel();
        revertingLabel = new JLabel();
        mainPowerOnLabel = new JLabel();
        bypassLabel = new JLabel();
        GroupLayout panelLayout = new GroupLayout(panel);
        panel.setLayout(panelLayout);
        panelLayout.setHorizontalGroup(
            panelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 100, Short.MAX_VALUE)
        );
        panelLayout.setVerticalGroup(
            panelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 100, Short.MAX_VALUE)
        );
        // The rows need 366 of these 370 pixels, to which initFontsAndBorder adds the border
        // insets: the status row takes 32
        // + 3 ipady + 6 insets = 41, and each of the other 13 rows takes 16 + 3 + 6 = 25, which is
        // 325.
        setMinimumSize(new Dimension(200, 370));
        setPreferredSize(new Dimension(200, 370));
        // The labels are added to this component itself under this layout. Each row uses weightx
        // 1.0 with horizontal fill, so the labels stretch to the full width. Because no row sets
        // weighty, GridBagLayout centres the block of rows vertically in any spare height.
        setLayout(new GridBagLayout());

        // The status row is the only one with a height of 32; every other row uses 16.
        this.statusLabel.setHorizontalAlignment(SwingConstants.CENTER);
        this.statusLabel.setText("Ready");
        this.statusLabel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        this.statusLabel.setMaximumSize(new Dimension(Short.MAX_VALUE, Short.MAX_VALUE));
        this.statusLabel.setMinimumSize(new Dimension(100, 32));
        // Only the first three labels are made opaque here. A JLabel is not opaque by default, so
        // on the other rows a background colour is painted only if something else makes the label
        // opaque.
        this.statusLabel.setOpaque(true);
        this.statusLabel.setPreferredSize(new Dimension(100, 32));
        // Each row gets a fresh GridBagConstraints, and only gridy differs between the fourteen.
        // ipadx and ipady add 3 pixels to each label's size, and the 3-pixel insets leave 6 pixels
        // between neighbouring rows; the width needs 100 + 3 + 6 = 109 of the 200 available.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 3;
        gridBagConstraints.ipady = 3;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(3, 3, 3, 3);
        add(this.statusLabel, gridBagConstraints);

        // Rows 1 and 2 show a value rather than a fixed name, so their placeholders "Forward" and
        // "Local" stay visible only until onShown reads the drive.
        this.directionLabel.setHorizontalAlignment(SwingConstants.CENTER);
        this.directionLabel.setText("Forward");
        this.directionLabel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        this.directionLabel.setMaximumSize(new Dimension(Short.MAX_VALUE, Short.MAX_VALUE));
        this.directionLabel.setMinimumSize(new Dimension(100, 16));
        this.directionLabel.setOpaque(true);
        this.directionLabel.setPreferredSize(new Dimension(100, 16));
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.ipadx = 3;
        gridBagConstraints1.ipady = 3;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.insets = new Insets(3, 3, 3, 3);
        add(this.directionLabel, gridBagConstraints1);

        this.localRemoteLabel.setHorizontalAlignment(SwingConstants.CENTER);
        this.localRemoteLabel.setText("Local");
        this.localRemoteLabel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        this.localRemoteLabel.setMaximumSize(new Dimension(Short.MAX_VALUE, Short.MAX_VALUE));
        this.localRemoteLabel.setMinimumSize(new Dimension(100, 16));
        this.localRemoteLabel.setOpaque(true);
        this.localRemoteLabel.setPreferredSize(new Dimension(100, 16));
        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 2;
        gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints2.ipadx = 3;
        gridBagConstraints2.ipady = 3;
        gridBagConstraints2.weightx = 1.0;
        gridBagConstraints2.insets = new Insets(3, 3, 3, 3);
        add(this.localRemoteLabel, gridBagConstraints2);

        // From this row on, the labels are not made opaque. Rows 3 to 5 get their text again on
        // every refresh, while rows 6 to 13 get theirs once from initTexts.
        this.generalEnableLabel.setHorizontalAlignment(SwingConstants.CENTER);
        this.generalEnableLabel.setText("General Enable");
        this.generalEnableLabel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        this.generalEnableLabel.setMaximumSize(new Dimension(Short.MAX_VALUE, Short.MAX_VALUE));
        this.generalEnableLabel.setMinimumSize(new Dimension(100, 16));
        this.generalEnableLabel.setPreferredSize(new Dimension(100, 16));
        GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
        gridBagConstraints3.gridx = 0;
        gridBagConstraints3.gridy = 3;
        gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints3.ipadx = 3;
        gridBagConstraints3.ipady = 3;
        gridBagConstraints3.weightx = 1.0;
        gridBagConstraints3.insets = new Insets(3, 3, 3, 3);
        add(this.generalEnableLabel, gridBagConstraints3);

        this.motorRunningLabel.setHorizontalAlignment(SwingConstants.CENTER);
        this.motorRunningLabel.setText("Motor Running");
        this.motorRunningLabel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        this.motorRunningLabel.setMaximumSize(new Dimension(Short.MAX_VALUE, Short.MAX_VALUE));
        this.motorRunningLabel.setMinimumSize(new Dimension(100, 16));
        this.motorRunningLabel.setPreferredSize(new Dimension(100, 16));
        GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
        gridBagConstraints4.gridx = 0;
        gridBagConstraints4.gridy = 4;
        gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints4.ipadx = 3;
        gridBagConstraints4.ipady = 3;
        gridBagConstraints4.weightx = 1.0;
        gridBagConstraints4.insets = new Insets(3, 3, 3, 3);
        add(this.motorRunningLabel, gridBagConstraints4);

        this.jogLabel.setHorizontalAlignment(SwingConstants.CENTER);
        this.jogLabel.setText("Jog");
        this.jogLabel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        this.jogLabel.setMaximumSize(new Dimension(Short.MAX_VALUE, Short.MAX_VALUE));
        this.jogLabel.setMinimumSize(new Dimension(100, 16));
        this.jogLabel.setPreferredSize(new Dimension(100, 16));
        GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
        gridBagConstraints5.gridx = 0;
        gridBagConstraints5.gridy = 5;
        gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints5.ipadx = 3;
        gridBagConstraints5.ipady = 3;
        gridBagConstraints5.weightx = 1.0;
        gridBagConstraints5.insets = new Insets(3, 3, 3, 3);
        add(this.jogLabel, gridBagConstraints5);

        // The eight flag rows from here to bypass have the same shape, differing only in
        // placeholder text and gridy.
        this.acceleratingLabel.setHorizontalAlignment(SwingConstants.CENTER);
        this.acceleratingLabel.setText("Accelerating");
        this.acceleratingLabel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        this.acceleratingLabel.setMaximumSize(new Dimension(Short.MAX_VALUE, Short.MAX_VALUE));
        this.acceleratingLabel.setMinimumSize(new Dimension(100, 16));
        this.acceleratingLabel.setPreferredSize(new Dimension(100, 16));
        GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
        gridBagConstraints6.gridx = 0;
        gridBagConstraints6.gridy = 6;
        gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints6.ipadx = 3;
        gridBagConstraints6.ipady = 3;
        gridBagConstraints6.weightx = 1.0;
        gridBagConstraints6.insets = new Insets(3, 3, 3, 3);
        add(this.acceleratingLabel, gridBagConstraints6);

        this.currentLimitLabel.setHorizontalAlignment(SwingConstants.CENTER);
        this.currentLimitLabel.setText("Current Limit");
        this.currentLimitLabel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        this.currentLimitLabel.setMaximumSize(new Dimension(Short.MAX_VALUE, Short.MAX_VALUE));
        this.currentLimitLabel.setMinimumSize(new Dimension(100, 16));
        this.currentLimitLabel.setPreferredSize(new Dimension(100, 16));
        GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
        gridBagConstraints7.gridx = 0;
        gridBagConstraints7.gridy = 7;
        gridBagConstraints7.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints7.ipadx = 3;
        gridBagConstraints7.ipady = 3;
        gridBagConstraints7.weightx = 1.0;
        gridBagConstraints7.insets = new Insets(3, 3, 3, 3);
        add(this.currentLimitLabel, gridBagConstraints7);

        this.fullVoltageLabel.setHorizontalAlignment(SwingConstants.CENTER);
        this.fullVoltageLabel.setText("Full Voltage");
        this.fullVoltageLabel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        this.fullVoltageLabel.setMaximumSize(new Dimension(Short.MAX_VALUE, Short.MAX_VALUE));
        this.fullVoltageLabel.setMinimumSize(new Dimension(100, 16));
        this.fullVoltageLabel.setPreferredSize(new Dimension(100, 16));
        GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
        gridBagConstraints8.gridx = 0;
        gridBagConstraints8.gridy = 8;
        gridBagConstraints8.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints8.ipadx = 3;
        gridBagConstraints8.ipady = 3;
        gridBagConstraints8.weightx = 1.0;
        gridBagConstraints8.insets = new Insets(3, 3, 3, 3);
        add(this.fullVoltageLabel, gridBagConstraints8);

        this.deceleratingLabel.setHorizontalAlignment(SwingConstants.CENTER);
        this.deceleratingLabel.setText("Decelerating");
        this.deceleratingLabel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        this.deceleratingLabel.setMaximumSize(new Dimension(Short.MAX_VALUE, Short.MAX_VALUE));
        this.deceleratingLabel.setMinimumSize(new Dimension(100, 16));
        this.deceleratingLabel.setPreferredSize(new Dimension(100, 16));
        GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
        gridBagConstraints9.gridx = 0;
        gridBagConstraints9.gridy = 9;
        gridBagConstraints9.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints9.ipadx = 3;
        gridBagConstraints9.ipady = 3;
        gridBagConstraints9.weightx = 1.0;
        gridBagConstraints9.insets = new Insets(3, 3, 3, 3);
        add(this.deceleratingLabel, gridBagConstraints9);

        this.brakingLabel.setHorizontalAlignment(SwingConstants.CENTER);
        this.brakingLabel.setText("Braking");
        this.brakingLabel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        this.brakingLabel.setMaximumSize(new Dimension(Short.MAX_VALUE, Short.MAX_VALUE));
        this.brakingLabel.setMinimumSize(new Dimension(100, 16));
        this.brakingLabel.setPreferredSize(new Dimension(100, 16));
        GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
        gridBagConstraints10.gridx = 0;
        gridBagConstraints10.gridy = 10;
        gridBagConstraints10.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints10.ipadx = 3;
        gridBagConstraints10.ipady = 3;
        gridBagConstraints10.weightx = 1.0;
        gridBagConstraints10.insets = new Insets(3, 3, 3, 3);
        add(this.brakingLabel, gridBagConstraints10);

        this.revertingLabel.setHorizontalAlignment(SwingConstants.CENTER);
        this.revertingLabel.setText("Reverting");
        this.revertingLabel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        this.revertingLabel.setMaximumSize(new Dimension(Short.MAX_VALUE, Short.MAX_VALUE));
        this.revertingLabel.setMinimumSize(new Dimension(100, 16));
        this.revertingLabel.setPreferredSize(new Dimension(100, 16));
        GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
        gridBagConstraints11.gridx = 0;
        gridBagConstraints11.gridy = 11;
        gridBagConstraints11.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints11.ipadx = 3;
        gridBagConstraints11.ipady = 3;
        gridBagConstraints11.weightx = 1.0;
        gridBagConstraints11.insets = new Insets(3, 3, 3, 3);
        add(this.revertingLabel, gridBagConstraints11);

        this.mainPowerOnLabel.setHorizontalAlignment(SwingConstants.CENTER);
        this.mainPowerOnLabel.setText("Main Power On");
        this.mainPowerOnLabel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        this.mainPowerOnLabel.setMaximumSize(new Dimension(Short.MAX_VALUE, Short.MAX_VALUE));
        this.mainPowerOnLabel.setMinimumSize(new Dimension(100, 16));
        this.mainPowerOnLabel.setPreferredSize(new Dimension(100, 16));
        GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
        gridBagConstraints12.gridx = 0;
        gridBagConstraints12.gridy = 12;
        gridBagConstraints12.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints12.ipadx = 3;
        gridBagConstraints12.ipady = 3;
        gridBagConstraints12.weightx = 1.0;
        gridBagConstraints12.insets = new Insets(3, 3, 3, 3);
        add(this.mainPowerOnLabel, gridBagConstraints12);

        this.bypassLabel.setHorizontalAlignment(SwingConstants.CENTER);
        this.bypassLabel.setText("Bypass");
        this.bypassLabel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        this.bypassLabel.setMaximumSize(new Dimension(Short.MAX_VALUE, Short.MAX_VALUE));
        this.bypassLabel.setMinimumSize(new Dimension(100, 16));
        this.bypassLabel.setPreferredSize(new Dimension(100, 16));
        GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
        gridBagConstraints13.gridx = 0;
        // Row 13 is the last. Adding a row means a gridy of 14 and another 25 pixels in the 370
        // height set above and in initFontsAndBorder.
        gridBagConstraints13.gridy = 13;
        gridBagConstraints13.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints13.ipadx = 3;
        gridBagConstraints13.ipady = 3;
        gridBagConstraints13.weightx = 1.0;
        gridBagConstraints13.insets = new Insets(3, 3, 3, 3);
        add(this.bypassLabel, gridBagConstraints13);

    }
}
