/*
 * Shows the state of an Ssw06 drive as a titled column of fourteen bordered labels, restyled from
 * values read off the drive. The constructor builds the grid, fills in localized texts, tooltips
 * and the border, gives every label style 0 through onHidden, sets fonts and then runs one onShown
 * refresh. Each onShown calls prepare on the drive first, and only then reads status, readiness,
 * the primary failure, direction, local/remote and eleven on/off flags. A failed prepare ends the
 * pass through onHidden. The drive comes from the DriveStatePanel superclass and is cast to Ssw06
 * at every read, so it must be one.
 */
package gui.drive;

import app2.DebugLog;
import app.process.ParameterMonitor;
import business.Failure;
import business.Ssw06;
import gui.util.ComponentStyles;
import gui.util.GuiUtils;

import javax.swing.BorderFactory;

import resources.ResourceManager;
import ui.UiConstants;

/**
 * Extends DriveStatePanel, which supplies the drive field read throughout onShown and declares the
 * onShown and onHidden methods overridden here.
 */
public final class Ssw06Status extends DriveStatePanel {

    /**
     * Order matters: initComponents must run first because every later step dereferences the
     * labels it creates. onHidden then gives all labels style 0 before the fonts are set, and the
     * closing onShown fills the labels from the drive if prepare succeeds.
     */
    public Ssw06Status(ParameterMonitor monitor) {
        // The monitor is handed straight to DriveStatePanel; this class keeps no reference of its
        // own.
        super(monitor);

        initComponents();
        // Runs after initComponents so the localized texts replace the English placeholder texts
        // written there.
        setLabelTexts();
        setToolTips();
        setTitledBorder();

        onHidden();
        setLabelFonts();
        // If prepare fails during this first refresh, the six labels that onShown writes text to
        // keep the placeholders from initComponents, such as Ready and Forward, restyled to style
        // 0.
        onShown();
    }

    /**
     * Gives all fourteen labels a localized tooltip. The status tooltip uses the same idStatus key
     * that titles the border, so a change to that message shows in both places.
     */
    private void setToolTips() {
        status.setToolTipText(ResourceManager.getMessage("idStatus"));
        direction.setToolTipText(ResourceManager.getMessage("idDirectionOfRotation"));
        localRemote.setToolTipText(ResourceManager.getMessage("idLocRem"));
        generalEnable.setToolTipText(ResourceManager.getMessage("idGeneralEnable"));
        motorRunning.setToolTipText(ResourceManager.getMessage("idMotorRunning"));
        jog.setToolTipText(ResourceManager.getMessage("idJog"));
        accelerating.setToolTipText(ResourceManager.getMessage("idAccelerating"));
        currentLimit.setToolTipText(ResourceManager.getMessage("idCurrentLimit"));
        fullVoltage.setToolTipText(ResourceManager.getMessage("idFullVoltage"));
        decelerating.setToolTipText(ResourceManager.getMessage("idDecelerating"));
        braking.setToolTipText(ResourceManager.getMessage("idBraking"));
        reverting.setToolTipText(ResourceManager.getMessage("idReverting"));
        mainPowerOn.setToolTipText(ResourceManager.getMessage("idMainPowerOn"));
        bypass.setToolTipText(ResourceManager.getMessage("idByPass"));
    }

    /**
     * Only the eight flag labels get their text here, because onShown changes only their style and
     * never their text. The other six labels are rewritten on every refresh instead.
     */
    private void setLabelTexts() {
        accelerating.setText(ResourceManager.getMessage("idAccelerating"));
        currentLimit.setText(ResourceManager.getMessage("idCurrentLimit"));
        fullVoltage.setText(ResourceManager.getMessage("idFullVoltage"));
        decelerating.setText(ResourceManager.getMessage("idDecelerating"));
        braking.setText(ResourceManager.getMessage("idBraking"));
        reverting.setText(ResourceManager.getMessage("idReverting"));
        mainPowerOn.setText(ResourceManager.getMessage("idMainPowerOn"));
        bypass.setText(ResourceManager.getMessage("idByPass"));
    }

    /**
     * Every label shares UiConstants.DEFAULT_LABEL_FONT. The constructor calls this after onHidden
     * and before the first onShown.
     */
    private void setLabelFonts() {
        status.setFont(UiConstants.DEFAULT_LABEL_FONT);
        direction.setFont(UiConstants.DEFAULT_LABEL_FONT);
        localRemote.setFont(UiConstants.DEFAULT_LABEL_FONT);
        generalEnable.setFont(UiConstants.DEFAULT_LABEL_FONT);
        motorRunning.setFont(UiConstants.DEFAULT_LABEL_FONT);
        jog.setFont(UiConstants.DEFAULT_LABEL_FONT);
        accelerating.setFont(UiConstants.DEFAULT_LABEL_FONT);
        currentLimit.setFont(UiConstants.DEFAULT_LABEL_FONT);
        fullVoltage.setFont(UiConstants.DEFAULT_LABEL_FONT);
        decelerating.setFont(UiConstants.DEFAULT_LABEL_FONT);
        braking.setFont(UiConstants.DEFAULT_LABEL_FONT);
        reverting.setFont(UiConstants.DEFAULT_LABEL_FONT);
        mainPowerOn.setFont(UiConstants.DEFAULT_LABEL_FONT);
        bypass.setFont(UiConstants.DEFAULT_LABEL_FONT);
    }

    /**
     * The titled border is drawn inside the fixed 200x370 size set in initComponents, so its
     * insets come out of the space left for the label rows.
     */
    private void setTitledBorder() {
        setBorder(BorderFactory.createTitledBorder(ResourceManager.getMessage("idStatus")));
    }

    /**
     * Synchronized on the panel, so calls to onShown run one at a time; onHidden does not take
     * this lock. A failed prepare restyles the labels as onHidden does and ends the refresh. A
     * failure from getStatus is swallowed so one bad read never stops the remaining labels from
     * updating.
     */
    @Override
    protected synchronized void onShown() {
        // Status
        try {
            ((Ssw06)drive).prepare();
        } catch(Exception ex) {
            // A failed prepare is only printed when debug logging is on, and the refresh stops
            // with the labels restyled as onHidden does.
            if(DebugLog.isEnabled()) ex.printStackTrace();
            onHidden();
            return;
        }
        // Starts empty so that when getStatus fails there is still a string to append the failure
        // text to and to display.
        String bs = "";
        try {
            bs = ((Ssw06)drive).getStatus();
        } catch(Exception ex) {
            if(DebugLog.isEnabled()) ex.printStackTrace();
        }
        
        // Readiness picks the status style, 5 when ready and 6 otherwise. Only the ready branch
        // appends a failure description.
        if(((Ssw06)drive).isReady()) {
            ComponentStyles.applyLabelStyle(status, 5);
            // getPrimaryFailure may return null. The code does not test for it; the
            // NullPointerException from getDescription is caught below, leaving bs unchanged.
            Failure f = ((Ssw06)drive).getPrimaryFailure();
            try {
                // For a status string "S" and a failure description "D" this yields "S - D". After
                // a failed getStatus it yields " - D".
                bs += " - " + f.getDescription();
            }catch(NullPointerException ex) {
                // there was no failure
            }
        } else {
            ComponentStyles.applyLabelStyle(status, 6);
        }
        // The combined text passes through GuiUtils.toHtml before display and replaces the status
        // text on every refresh, whether or not the drive is ready.
        status.setText(GuiUtils.toHtml(bs));
                
        // Direction
        switch(((Ssw06)drive).getDirection()) {
            case 1:
                direction.setText(ResourceManager.getMessage("idForward"));
                ComponentStyles.applyLabelStyle(direction, 2);
                break;
            case 0:
                direction.setText(ResourceManager.getMessage("idReverse"));
                ComponentStyles.applyLabelStyle(direction, 10);
                break;
        }

        // Local/Remote
        switch(((Ssw06)drive).getLocalRemote()) {
            // The styles run the other way from direction: 1, shown as remote, takes style 10, and
            // 0, shown as local, takes style 2.
            case 1:
                localRemote.setText(ResourceManager.getMessage("idRemote"));
                ComponentStyles.applyLabelStyle(localRemote, 10);
                break;
            case 0:
                localRemote.setText(ResourceManager.getMessage("idLocal"));
                ComponentStyles.applyLabelStyle(localRemote, 2);
                break;
            // Any other value blanks the text but keeps the last style, whereas direction keeps
            // both text and style.
            default:
                localRemote.setText("");
        }

        // General Enable
        if(((Ssw06)drive).getGeneralEnable()) {
            generalEnable.setText(ResourceManager.getMessage("idGeneralEnable"));
            ComponentStyles.applyLabelStyle(generalEnable, 2);
        } else {
            generalEnable.setText(ResourceManager.getMessage("idGeneralEnable"));
            ComponentStyles.applyLabelStyle(generalEnable, 1);
        }

        // Motor Running
        if(((Ssw06)drive).getMotorRunning()) {
            motorRunning.setText(ResourceManager.getMessage("idMotorRunning"));
            ComponentStyles.applyLabelStyle(motorRunning, 2);
        } else {
            motorRunning.setText(ResourceManager.getMessage("idMotorRunning"));
            ComponentStyles.applyLabelStyle(motorRunning, 1);
        }

        // Jog
        if(((Ssw06)drive).getJog()) {
            jog.setText(ResourceManager.getMessage("idJog"));
            ComponentStyles.applyLabelStyle(jog, 2);
        } else {
            jog.setText(ResourceManager.getMessage("idJog"));
            ComponentStyles.applyLabelStyle(jog, 1);
        }

        // Accelerating
        if(((Ssw06)drive).getAccelerating()) {
            // The return value of applyLabelStyle is stored back in the field, so every later
            // onShown and onHidden works on the label it returns. The six labels above discard
            // that return value.
            accelerating = ComponentStyles.applyLabelStyle(accelerating, 2);
        } else {
            accelerating = ComponentStyles.applyLabelStyle(accelerating, 1);
        }

        // Current Limit
        if(((Ssw06)drive).getCurrentLimit()) {
            // Same rule as accelerating: style 2 while the drive reports current limiting, 1
            // otherwise, with the returned label stored back.
            currentLimit = ComponentStyles.applyLabelStyle(currentLimit, 2);
        } else {
            currentLimit = ComponentStyles.applyLabelStyle(currentLimit, 1);
        }

        // Full Voltage
        if(((Ssw06)drive).getFullVoltage()) {
            fullVoltage = ComponentStyles.applyLabelStyle(fullVoltage, 2);
        } else {
            fullVoltage = ComponentStyles.applyLabelStyle(fullVoltage, 1);
        }

        // Decelerating
        if(((Ssw06)drive).getDecelerating()) {
            // Style 2 while getDecelerating is true, 1 otherwise. The text stays as set by
            // setLabelTexts.
            decelerating = ComponentStyles.applyLabelStyle(decelerating, 2);
        } else {
            decelerating = ComponentStyles.applyLabelStyle(decelerating, 1);
        }

        // Braking
        if(((Ssw06)drive).getBraking()) {
            braking = ComponentStyles.applyLabelStyle(braking, 2);
        } else {
            braking = ComponentStyles.applyLabelStyle(braking, 1);
        }

        // Reverting
        if(((Ssw06)drive).getReverting()) {
            // Reverting follows the same 2/1 styling and store-back as the flags above.
            reverting = ComponentStyles.applyLabelStyle(reverting, 2);
        } else {
            reverting = ComponentStyles.applyLabelStyle(reverting, 1);
        }

        // Main Power On
        if(((Ssw06)drive).getMainPower()) {
            // getMainPower feeds the mainPowerOn label: style 2 when true, 1 when false.
            mainPowerOn = ComponentStyles.applyLabelStyle(mainPowerOn, 2);
        } else {
            mainPowerOn = ComponentStyles.applyLabelStyle(mainPowerOn, 1);
        }

        // Bypass
        if(((Ssw06)drive).getBypass()) {
            // Bypass is the last flag read. Nothing runs after it, so a failure thrown by any
            // getter in this chain leaves the later labels as they were.
            bypass = ComponentStyles.applyLabelStyle(bypass, 2);
        } else {
            bypass = ComponentStyles.applyLabelStyle(bypass, 1);
        }
    }

    /**
     * Resets all fourteen labels to style 0 without touching their text, so hidden labels keep the
     * last values read but drop the styles onShown set. It is not synchronized, so it can run
     * while another thread holds the lock in onShown. onShown's own call after a failed prepare
     * runs inside that lock.
     */
    @Override
    protected void onHidden() {
        ComponentStyles.applyLabelStyle(status, 0);
        ComponentStyles.applyLabelStyle(direction, 0);
        ComponentStyles.applyLabelStyle(localRemote, 0);
        ComponentStyles.applyLabelStyle(generalEnable, 0);
        ComponentStyles.applyLabelStyle(motorRunning, 0);
        ComponentStyles.applyLabelStyle(jog, 0);
        ComponentStyles.applyLabelStyle(accelerating, 0);
        ComponentStyles.applyLabelStyle(currentLimit, 0);
        ComponentStyles.applyLabelStyle(fullVoltage, 0);
        ComponentStyles.applyLabelStyle(decelerating, 0);
        ComponentStyles.applyLabelStyle(braking, 0);
        ComponentStyles.applyLabelStyle(reverting, 0);
        ComponentStyles.applyLabelStyle(mainPowerOn, 0);
        ComponentStyles.applyLabelStyle(bypass, 0);
    }

    /**
     * Creates every label before configuring any of them, then stacks them in one GridBagLayout
     * column. Rows 0 to 13 hold status, direction, localRemote, the three toggle labels and the
     * eight flag labels, in that order. Each row is added with its own new GridBagConstraints
     * carrying the same settings apart from gridy.
     */
    private void initComponents() {

        panel = new javax.swing.JPanel();
        status = new javax.swing.JLabel();
        direction = new javax.swing.JLabel();
        localRemote = new javax.swing.JLabel();
        generalEnable = new javax.swing.JLabel();
        motorRunning = new javax.swing.JLabel();
        jog = new javax.swing.JLabel();
        accelerating = new javax.swing.JLabel();
        currentLimit = new javax.swing.JLabel();
        fullVoltage = new javax.swing.JLabel();
        decelerating = new javax.swing.JLabel();
        braking = new javax.swing.JLabel();
        reverting = new javax.swing.JLabel();
        mainPowerOn = new javax.swing.JLabel();
        bypass = new javax.swing.JLabel();

        // The helper panel gets a GroupLayout with a single gap on each axis: minimum 0, preferred
        // 100, maximum Short.MAX_VALUE.
        javax.swing.GroupLayout panelLayout = new javax.swing.GroupLayout(panel);
        panel.setLayout(panelLayout);
        panelLayout.setHorizontalGroup(
            panelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 100, Short.MAX_VALUE)
        );
        panelLayout.setVerticalGroup(
            panelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 100, Short.MAX_VALUE)
        );

        // Minimum and preferred size are both 200x370, so the parent layout gets the same request
        // either way.
        setMinimumSize(new java.awt.Dimension(200, 370));
        setPreferredSize(new java.awt.Dimension(200, 370));
        // GridBagLayout places each label by its own constraints. Column 0 for every row gives a
        // single vertical stack.
        setLayout(new java.awt.GridBagLayout());

        status.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        status.setText("Ready");
        status.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        // GridBagLayout does not consult maximum size. Width comes from fill HORIZONTAL with
        // weightx 1.0, and height from the preferred size plus ipady.
        status.setMaximumSize(new java.awt.Dimension(32767, 32767));
        status.setMinimumSize(new java.awt.Dimension(100, 32));
        // A JLabel is not opaque by default, and only an opaque label paints its background. Here
        // status, direction and localRemote set opaque; the other eleven do not.
        status.setOpaque(true);
        // The status row needs 32 pixels of preferred height, plus 3 of ipady, plus 3 above and 3
        // below, for 41 in all.
        status.setPreferredSize(new java.awt.Dimension(100, 32));
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        // fill HORIZONTAL with weightx 1.0 stretches the label across the full column width. No
        // row sets weighty, so extra vertical space is not shared out between rows.
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        // ipadx and ipady add 3 pixels to the label's width and height inside its cell. The
        // 3-pixel insets leave a gap between neighbouring labels.
        gridBagConstraints.ipadx = 3;
        gridBagConstraints.ipady = 3;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 3);
        add(status, gridBagConstraints);

        direction.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        // Placeholder text. onShown replaces it with idForward or idReverse when the drive reports
        // 1 or 0.
        direction.setText("Forward");
        direction.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        direction.setMaximumSize(new java.awt.Dimension(32767, 32767));
        direction.setMinimumSize(new java.awt.Dimension(100, 16));
        direction.setOpaque(true);
        // Each 16-pixel row takes 16 plus 3 of ipady plus 6 of insets, or 25 pixels. Thirteen such
        // rows plus the 41-pixel status row come to 366 of the 370 preferred height, before the
        // border's insets.
        direction.setPreferredSize(new java.awt.Dimension(100, 16));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 3;
        gridBagConstraints.ipady = 3;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 3);
        add(direction, gridBagConstraints);

        localRemote.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        // Placeholder text. Each refresh replaces it with idRemote, idLocal or an empty string.
        localRemote.setText("Local");
        localRemote.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        localRemote.setMaximumSize(new java.awt.Dimension(32767, 32767));
        localRemote.setMinimumSize(new java.awt.Dimension(100, 16));
        localRemote.setOpaque(true);
        localRemote.setPreferredSize(new java.awt.Dimension(100, 16));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 3;
        gridBagConstraints.ipady = 3;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 3);
        add(localRemote, gridBagConstraints);

        generalEnable.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        // Placeholder text. onShown rewrites it with idGeneralEnable on every successful refresh,
        // as it does for motorRunning and jog.
        generalEnable.setText("General Enable");
        generalEnable.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        generalEnable.setMaximumSize(new java.awt.Dimension(32767, 32767));
        generalEnable.setMinimumSize(new java.awt.Dimension(100, 16));
        generalEnable.setPreferredSize(new java.awt.Dimension(100, 16));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 3;
        gridBagConstraints.ipady = 3;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 3);
        add(generalEnable, gridBagConstraints);

        motorRunning.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        motorRunning.setText("Motor Running");
        motorRunning.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        motorRunning.setMaximumSize(new java.awt.Dimension(32767, 32767));
        motorRunning.setMinimumSize(new java.awt.Dimension(100, 16));
        motorRunning.setPreferredSize(new java.awt.Dimension(100, 16));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 3;
        gridBagConstraints.ipady = 3;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 3);
        add(motorRunning, gridBagConstraints);

        jog.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jog.setText("Jog");
        jog.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jog.setMaximumSize(new java.awt.Dimension(32767, 32767));
        jog.setMinimumSize(new java.awt.Dimension(100, 16));
        jog.setPreferredSize(new java.awt.Dimension(100, 16));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 3;
        gridBagConstraints.ipady = 3;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 3);
        add(jog, gridBagConstraints);

        accelerating.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        // Placeholder text, replaced by setLabelTexts in the constructor, as for the seven flag
        // labels below it.
        accelerating.setText("Accelerating");
        accelerating.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        accelerating.setMaximumSize(new java.awt.Dimension(32767, 32767));
        accelerating.setMinimumSize(new java.awt.Dimension(100, 16));
        accelerating.setPreferredSize(new java.awt.Dimension(100, 16));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 3;
        gridBagConstraints.ipady = 3;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 3);
        add(accelerating, gridBagConstraints);

        currentLimit.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        currentLimit.setText("Current Limit");
        currentLimit.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        currentLimit.setMaximumSize(new java.awt.Dimension(32767, 32767));
        currentLimit.setMinimumSize(new java.awt.Dimension(100, 16));
        currentLimit.setPreferredSize(new java.awt.Dimension(100, 16));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 3;
        gridBagConstraints.ipady = 3;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 3);
        add(currentLimit, gridBagConstraints);

        fullVoltage.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        fullVoltage.setText("Full Voltage");
        fullVoltage.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        fullVoltage.setMaximumSize(new java.awt.Dimension(32767, 32767));
        fullVoltage.setMinimumSize(new java.awt.Dimension(100, 16));
        fullVoltage.setPreferredSize(new java.awt.Dimension(100, 16));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 8;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 3;
        gridBagConstraints.ipady = 3;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 3);
        add(fullVoltage, gridBagConstraints);

        decelerating.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        decelerating.setText("Decelerating");
        decelerating.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        decelerating.setMaximumSize(new java.awt.Dimension(32767, 32767));
        decelerating.setMinimumSize(new java.awt.Dimension(100, 16));
        decelerating.setPreferredSize(new java.awt.Dimension(100, 16));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 9;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 3;
        gridBagConstraints.ipady = 3;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 3);
        add(decelerating, gridBagConstraints);

        braking.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        braking.setText("Braking");
        braking.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        braking.setMaximumSize(new java.awt.Dimension(32767, 32767));
        braking.setMinimumSize(new java.awt.Dimension(100, 16));
        braking.setPreferredSize(new java.awt.Dimension(100, 16));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 10;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 3;
        gridBagConstraints.ipady = 3;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 3);
        add(braking, gridBagConstraints);

        reverting.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        reverting.setText("Reverting");
        reverting.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        reverting.setMaximumSize(new java.awt.Dimension(32767, 32767));
        reverting.setMinimumSize(new java.awt.Dimension(100, 16));
        reverting.setPreferredSize(new java.awt.Dimension(100, 16));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 11;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 3;
        gridBagConstraints.ipady = 3;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 3);
        add(reverting, gridBagConstraints);

        mainPowerOn.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        mainPowerOn.setText("Main Power On");
        mainPowerOn.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        mainPowerOn.setMaximumSize(new java.awt.Dimension(32767, 32767));
        mainPowerOn.setMinimumSize(new java.awt.Dimension(100, 16));
        mainPowerOn.setPreferredSize(new java.awt.Dimension(100, 16));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 12;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 3;
        gridBagConstraints.ipady = 3;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 3);
        add(mainPowerOn, gridBagConstraints);

        bypass.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        bypass.setText("Bypass");
        bypass.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        bypass.setMaximumSize(new java.awt.Dimension(32767, 32767));
        bypass.setMinimumSize(new java.awt.Dimension(100, 16));
        bypass.setPreferredSize(new java.awt.Dimension(100, 16));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        // Last row. Another label would need a field, the next gridy here, and entries in
        // setToolTips, setLabelFonts, onHidden and onShown.
        gridBagConstraints.gridy = 13;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 3;
        gridBagConstraints.ipady = 3;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 3);
        add(bypass, gridBagConstraints);
    }

    /**
     * The labels hold no drive values of their own: onShown writes them, and nothing in this class
     * reads their text or style back.
     */
    private javax.swing.JLabel accelerating;
    private javax.swing.JLabel braking;
    private javax.swing.JLabel bypass;
    private javax.swing.JLabel currentLimit;
    private javax.swing.JLabel decelerating;
    private javax.swing.JLabel direction;
    private javax.swing.JLabel fullVoltage;
    private javax.swing.JLabel generalEnable;
    private javax.swing.JLabel jog;
    private javax.swing.JLabel mainPowerOn;
    private javax.swing.JLabel motorRunning;
    private javax.swing.JLabel localRemote;
    private javax.swing.JPanel panel;
    private javax.swing.JLabel reverting;
    private javax.swing.JLabel status;
}
