/*
 * Shows the state of an Ssw7000 drive as one column of seventeen bordered labels, each restyled
 * from a getter of the drive. The constructor builds and places the labels, gives them resource
 * texts, tooltips and a font, resets every style to 0 through onHidden, and then calls onShown
 * once for a first refresh. onShown casts drive to Ssw7000 and calls prepare. Only if prepare
 * succeeds does it read the status text, direction, local/remote code, the boolean flags and the
 * failure records, and write each result into its label's text and style. onHidden puts every
 * label back on style 0 and leaves the texts as they are. Every other method dereferences the
 * labels, so initComponents, which creates them, has to run first.
 */
package gui.drive;

import business.Failure;
import business.Ssw7000;

import app.process.ParameterMonitor;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import gui.util.ComponentStyles;
import gui.util.GuiUtils;
import resources.ResourceManager;
import ui.UiConstants;

/**
 * Panel showing SSW7000 status.
 */
public final class Ssw7000Status extends DriveStatePanel {
    /** These are the labels for each Led like Outputs */
    private JLabel accelerating;
    /**
     * Its text is rewritten on each refresh. When getAlarm is true the text comes from the
     * tertiary failure, for example A012 followed by the description; otherwise it is the plain
     * alarm name.
     */
    private JLabel alarm;
    private JLabel braking;
    private JLabel bypass;
    private JLabel configurationMode;
    /**
     * Built and laid out in initComponents, separately from the seventeen labels.
     */
    private JPanel contentPanel;
    private JLabel decelerating;
    private JLabel delayP0831;
    /**
     * Set only for direction codes 0 and 1. Any other code leaves the text and style from the
     * previous refresh.
     */
    private JLabel direction;
    /**
     * Its text is rewritten on each refresh. When isReady is true the text comes from the
     * secondary failure, for example F007 followed by the description; otherwise it is the plain
     * fault name.
     */
    private JLabel fault;
    private JLabel fullVoltage;
    private JLabel generalEnable;
    private JLabel jog;
    private JLabel mainPowerOn;
    private JLabel motorRunning;
    /**
     * Code 0 shows local and code 1 shows remote. Any other code blanks the text but keeps the
     * previous style.
     */
    private JLabel localRemote;
    private JLabel reverting;
    /**
     * The top row, twice as tall as the others. It holds the drive status text, plus the primary
     * failure description when isReady is true.
     */
    private JLabel status;

    /**
     * The order of calls matters. initComponents creates the labels that every later step
     * dereferences, and onShown comes last so that the first refresh runs on labels that already
     * have their texts, tooltips, border and font.
     */
    public Ssw7000Status(ParameterMonitor monitor) {
        super(monitor);
        initComponents();
        setLabelTexts();
        setTooltips();
        setTitledBorder();
        onHidden();
        setFonts();
        onShown();
    }

    /**
     * All seventeen labels get a tooltip, including those whose text onShown rewrites. Status
     * shares the idStatus key with the panel's titled border.
     */
    private void setTooltips() {
        status.setToolTipText(ResourceManager.getMessage("idStatus"));
        direction.setToolTipText(ResourceManager
                .getMessage("idDirectionOfRotation"));
        localRemote.setToolTipText(ResourceManager.getMessage("idLocRem"));
        generalEnable
                .setToolTipText(ResourceManager.getMessage("idGeneralEnable"));
        motorRunning
                .setToolTipText(ResourceManager.getMessage("idMotorRunning"));
        jog.setToolTipText(ResourceManager.getMessage("idJog"));
        accelerating
                .setToolTipText(ResourceManager.getMessage("idAccelerating"));
        fullVoltage.setToolTipText(ResourceManager.getMessage("idFullVoltage"));
        bypass.setToolTipText(ResourceManager.getMessage("idByPass"));
        decelerating
                .setToolTipText(ResourceManager.getMessage("idDecelerating"));
        braking.setToolTipText(ResourceManager.getMessage("idBraking"));
        reverting.setToolTipText(ResourceManager.getMessage("idReverting"));
        delayP0831.setToolTipText(ResourceManager.getMessage("idDelayP0831"));
        mainPowerOn
                .setToolTipText(ResourceManager.getMessage("idMainPowerOn"));
        configurationMode.setToolTipText(ResourceManager
                .getMessage("idConfigurationMode"));
        alarm.setToolTipText(ResourceManager.getMessage("idAlarm"));
        fault.setToolTipText(ResourceManager.getMessage("idFault"));
    }

    /**
     * Only eleven labels get a fixed text here, replacing the literal texts set in initComponents.
     * Status, direction, localRemote, generalEnable, motorRunning and jog get their texts in
     * onShown, which also overwrites the fault and alarm texts on every refresh.
     */
    private void setLabelTexts() {
        accelerating.setText(ResourceManager.getMessage("idAccelerating"));
        fullVoltage.setText(ResourceManager.getMessage("idFullVoltage"));
        bypass.setText(ResourceManager.getMessage("idByPass"));
        decelerating.setText(ResourceManager.getMessage("idDecelerating"));
        braking.setText(ResourceManager.getMessage("idBraking"));
        reverting.setText(ResourceManager.getMessage("idReverting"));
        delayP0831.setText(ResourceManager.getMessage("idDelayP0831"));
        mainPowerOn.setText(ResourceManager.getMessage("idMainPowerOn"));
        configurationMode.setText(ResourceManager
                .getMessage("idConfigurationMode"));
        alarm.setText(ResourceManager.getMessage("idAlarm"));
        fault.setText(ResourceManager.getMessage("idFault"));
    }

    /**
     * The same font is applied to all seventeen labels.
     */
    private void setFonts() {    	
        status.setFont(UiConstants.DEFAULT_LABEL_FONT);
        direction.setFont(UiConstants.DEFAULT_LABEL_FONT);
        localRemote.setFont(UiConstants.DEFAULT_LABEL_FONT);
        generalEnable.setFont(UiConstants.DEFAULT_LABEL_FONT);
        motorRunning.setFont(UiConstants.DEFAULT_LABEL_FONT);
        jog.setFont(UiConstants.DEFAULT_LABEL_FONT);
        accelerating.setFont(UiConstants.DEFAULT_LABEL_FONT);
        fullVoltage.setFont(UiConstants.DEFAULT_LABEL_FONT);
        bypass.setFont(UiConstants.DEFAULT_LABEL_FONT);
        decelerating.setFont(UiConstants.DEFAULT_LABEL_FONT);
        braking.setFont(UiConstants.DEFAULT_LABEL_FONT);
        reverting.setFont(UiConstants.DEFAULT_LABEL_FONT);
        delayP0831.setFont(UiConstants.DEFAULT_LABEL_FONT);
        mainPowerOn.setFont(UiConstants.DEFAULT_LABEL_FONT);
        configurationMode.setFont(UiConstants.DEFAULT_LABEL_FONT);
        fault.setFont(UiConstants.DEFAULT_LABEL_FONT);
        alarm.setFont(UiConstants.DEFAULT_LABEL_FONT);
    }

    /**
     * The titled border around the whole panel reuses the idStatus message.
     */
    private void setTitledBorder() {
        setBorder(BorderFactory.createTitledBorder(ResourceManager
                .getMessage("idStatus")));
    }
  
    /**
     * Synchronized on this panel, so two calls to onShown on the same instance run one after the
     * other instead of interleaving their label updates.
     */
    @Override
    protected synchronized void onShown() {
        // A failing prepare is printed, every label is put back on style 0 and the refresh stops
        // without reading the getters below.
        try {
            ((Ssw7000) drive).prepare();
        } catch (Exception e) {
            // The message reads "<idRunTimeException text> = <exception message>", a newline, then
            // "<idClass text> = class <name>". A null exception message is printed as the word
            // null by string concatenation.
            String errorInfo = ResourceManager.getMessage("idRunTimeException")
                    + " = "
                    + e.getMessage()
                    + '\n'
                    + ResourceManager.getMessage("idClass")
                    + " = "
                    + e.getClass();
            // The message goes to standard output and the exception is not rethrown, so the caller
            // of onShown never sees it.
            System.out.println(errorInfo);
            // Only the styles are reset. The labels keep the texts of the last successful refresh.
            onHidden();
            return;
        }
        // The empty default lets the refresh go on if getStatus throws. The status label then
        // shows only the failure suffix, or nothing.
        String statusText = "";
        try {
            statusText = ((Ssw7000) drive).getStatus();
        } catch (Exception e) {
            // Unlike a prepare failure, this one is only logged, and the remaining getters are
            // still read.
            String errorInfo = ResourceManager.getMessage("idRunTimeException")
                    + " = "
                    + e.getMessage()
                    + '\n'
                    + ResourceManager.getMessage("idClass")
                    + " = "
                    + e.getClass();
            System.out.println(errorInfo);
        }
        // When isReady is true the status gets style 5 and the primary failure description is
        // appended; otherwise it gets style 6 and the text stays alone. Example: "Running" with
        // description "Overcurrent" becomes "Running - Overcurrent".
        if (((Ssw7000) drive).isReady()) {
            ComponentStyles.applyLabelStyle(status, 5);
            // A null failure makes getDescription throw a NullPointerException. The empty catch
            // swallows it and leaves statusText without the " - " suffix.
            Failure f = ((Ssw7000) drive).getPrimaryFailure();
            try {
                statusText = statusText + " - " + f.getDescription();
            } catch (Exception e) {

            }
        } else {
            ComponentStyles.applyLabelStyle(status, 6);
        }
        // The composed text passes through GuiUtils.toHtml before it is set on the label.
        status.setText(GuiUtils.toHtml(statusText));
        // There is no default case, so codes other than 0 and 1 change neither the text nor the
        // style.
        switch (((Ssw7000) drive).getDirection()) {
        case 0:
            direction.setText(ResourceManager.getMessage("idForward"));
            ComponentStyles.applyLabelStyle(direction, 2);
            break;

        case 1:
            direction.setText(ResourceManager.getMessage("idReverse"));
            ComponentStyles.applyLabelStyle(direction, 10);
            break;
        }
        switch (((Ssw7000) drive).getLocalRemote()) {
        case 0:
            localRemote.setText(ResourceManager.getMessage("idLocal"));
            ComponentStyles.applyLabelStyle(localRemote, 2);
            break;

        case 1:
            localRemote.setText(ResourceManager.getMessage("idRemote"));
            ComponentStyles.applyLabelStyle(localRemote, 10);
            break;

        // The previous style stays, because only the text is cleared here.
        default:
            localRemote.setText("");
        }
        // general enable
        if (((Ssw7000) drive).getGeneralEnable()) {
            // Both branches set the same text, so only the style separates the states: 2 when the
            // flag is true and 1 otherwise. motorRunning and jog below follow the same pattern.
            generalEnable.setText(ResourceManager.getMessage("idGeneralEnable"));
            ComponentStyles.applyLabelStyle(generalEnable, 2);
        } else {
            generalEnable.setText(ResourceManager.getMessage("idGeneralEnable"));
            ComponentStyles.applyLabelStyle(generalEnable, 1);
        }
        // motor running
        if (((Ssw7000) drive).getMotorRunning()) {
            motorRunning.setText(
                    ResourceManager.getMessage("idMotorRunning"));
            ComponentStyles.applyLabelStyle(motorRunning, 2);
        } else {
            motorRunning.setText(
                    ResourceManager.getMessage("idMotorRunning"));
            ComponentStyles.applyLabelStyle(motorRunning, 1);
        }
        // jog
        if (((Ssw7000) drive).getJog()) {
            jog.setText(ResourceManager.getMessage("idJog"));
            ComponentStyles.applyLabelStyle(jog, 2);
        } else {
            jog.setText(ResourceManager.getMessage("idJog"));
            ComponentStyles.applyLabelStyle(jog, 1);
        }
        // accelerating ramp
        accelerating = ((Ssw7000) drive).getAccelerating() ? 
        		ComponentStyles.applyLabelStyle(accelerating, 2) : 
    			ComponentStyles.applyLabelStyle(accelerating, 1);
        // delay P0831
        delayP0831 = ((Ssw7000) drive).getDelayP0831() ? 
        		ComponentStyles.applyLabelStyle(delayP0831, 2) : 
    			ComponentStyles.applyLabelStyle(delayP0831, 1);
        // full voltage
        fullVoltage = ((Ssw7000) drive).getFullVoltage() ? 
        		ComponentStyles.applyLabelStyle(fullVoltage, 2) : 
    			ComponentStyles.applyLabelStyle(fullVoltage, 1);
        // decelerating ramp 
        decelerating = ((Ssw7000) drive).getDecelerating() ? 
        		ComponentStyles.applyLabelStyle(decelerating, 2) : 
    			ComponentStyles.applyLabelStyle(decelerating, 1);
        // braking 
        braking = ((Ssw7000) drive).getBraking() ? 
        		ComponentStyles.applyLabelStyle(braking, 2) : 
    			ComponentStyles.applyLabelStyle(braking, 1);
        // reverting
        reverting = ((Ssw7000) drive).getReverting() ? 
        		ComponentStyles.applyLabelStyle(reverting, 2) : 
    			ComponentStyles.applyLabelStyle(reverting, 1);
        // main power on
        mainPowerOn = ((Ssw7000) drive).getMainPower() ? 
        		ComponentStyles.applyLabelStyle(mainPowerOn, 2) : 
    			ComponentStyles.applyLabelStyle(mainPowerOn, 1);
      // bypass
        bypass = ((Ssw7000) drive).getBypass() ? 
        		ComponentStyles.applyLabelStyle(bypass, 2) : 
    			ComponentStyles.applyLabelStyle(bypass, 1);
      // fault (same state of ready)
        fault = ((Ssw7000) drive).isReady() ? 
        		ComponentStyles.applyLabelStyle(fault, 5) : 
    			ComponentStyles.applyLabelStyle(fault, 1);
      // alarm
        alarm = ((Ssw7000) drive).getAlarm() ? 
        		ComponentStyles.applyLabelStyle(alarm, 9) : 
    			ComponentStyles.applyLabelStyle(alarm, 1);
      // configuration mode
        configurationMode = ((Ssw7000) drive).getConfigurationMode() ? 
        		ComponentStyles.applyLabelStyle(configurationMode, 2) : 
    			ComponentStyles.applyLabelStyle(configurationMode, 1);
                    
        // The eleven labels above are restyled by ternaries that store applyLabelStyle's return
        // value back into each field, so the setText calls below act on the returned labels. The
        // fault text uses the same isReady test as the fault style, where 5 means true and 1 means
        // false.
        if (((Ssw7000) drive).isReady()) {
            Failure f = ((Ssw7000) drive).getSecondaryFailure();
            // The "000" pattern pads the code to at least three digits and never truncates. Code 7
            // becomes F007, 42 becomes F042 and 1234 stays F1234.
            DecimalFormat df = new DecimalFormat("000");
            // If there is no secondary failure the text falls back to the plain fault name.
            // getDescription then throws on the null, and the empty catch keeps that name without
            // a suffix.
            String msg = f == null
                    ? ResourceManager.getMessage("idFault")
                    : "F" + df.format(f.getCode());
            try {
                msg = msg + " - " + f.getDescription();
            } catch (Exception e) {
            }
            fault.setText(msg);

        } else {
            // When isReady is false the label shows just its name, with style 1 from the ternary
            // above.
            fault.setText(ResourceManager.getMessage("idFault"));
        }
        // This mirrors the fault block, using the tertiary failure and an A prefix. Code 12 with
        // description "Overheat" becomes "A012 - Overheat", and a null failure leaves the plain
        // alarm name.
        if (((Ssw7000) drive).getAlarm()) {
            Failure f = ((Ssw7000) drive).getTertiaryFailure();
            DecimalFormat df = new DecimalFormat("000");
            String msg = f == null
                    ? ResourceManager.getMessage("idAlarm")
                    : "A" + df.format(f.getCode());
            try {
                msg = msg + " - " + f.getDescription();
            } catch (Exception e) {
            }
            alarm.setText(msg);
        } else {
            alarm.setText(ResourceManager.getMessage("idAlarm"));
        }
    }

    /**
     * Resets all seventeen labels to style 0 and leaves their texts alone. It is called from the
     * constructor before the first refresh and from onShown when prepare throws.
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
        ComponentStyles.applyLabelStyle(fullVoltage, 0);
        ComponentStyles.applyLabelStyle(bypass, 0);
        ComponentStyles.applyLabelStyle(decelerating, 0);
        ComponentStyles.applyLabelStyle(braking, 0);
        ComponentStyles.applyLabelStyle(reverting, 0);
        ComponentStyles.applyLabelStyle(delayP0831, 0);
        ComponentStyles.applyLabelStyle(mainPowerOn, 0);
        ComponentStyles.applyLabelStyle(configurationMode, 0);
        ComponentStyles.applyLabelStyle(fault, 0);
        ComponentStyles.applyLabelStyle(alarm, 0);       
    }

    /**
     * Every label gets the same recipe: centered text, a black line border and a 32767 maximum
     * size, with minimum and preferred sizes of 100x16 (100x32 for status). Each sits in grid
     * column 0 with horizontal fill and weightx 1.0, so it stretches to the panel's width, and has
     * 3-pixel internal padding and 3-pixel insets.
     */
    private void initComponents() {
        contentPanel = new JPanel();
        status = new JLabel();
        direction = new JLabel();
        localRemote = new JLabel();
        generalEnable = new JLabel();
        motorRunning = new JLabel();
        jog = new JLabel();
        accelerating = new JLabel();
        delayP0831 = new JLabel();
        fullVoltage = new JLabel();
        decelerating = new JLabel();
        braking = new JLabel();
        reverting = new JLabel();
        mainPowerOn = new JLabel();
        bypass = new JLabel();
        alarm = new JLabel();
        fault = new JLabel();
        configurationMode = new JLabel();

        GroupLayout jPanel1Layout = new GroupLayout(contentPanel);
        contentPanel.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(jPanel1Layout.createParallelGroup(
                GroupLayout.Alignment.LEADING).addGap(0, 100, Short.MAX_VALUE));
        jPanel1Layout.setVerticalGroup(jPanel1Layout.createParallelGroup(
                GroupLayout.Alignment.LEADING).addGap(0, 100, Short.MAX_VALUE));

        // Equal minimum and preferred sizes of 200x450 make the layout size the panel the same way
        // in both cases.
        setMinimumSize(new Dimension(200, 450));
        setPreferredSize(new Dimension(200, 450));
        // No label sets weighty, so the rows never grow taller. GridBagLayout gives any spare
        // height to the space around the grid instead.
        setLayout(new GridBagLayout());

        status.setHorizontalAlignment(SwingConstants.CENTER);
        // The literal texts here are placeholders. setLabelTexts and onShown replace them before
        // the panel is first shown.
        status.setText("Ready");
        status.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        status.setMaximumSize(new Dimension(32767, 32767));
        status.setMinimumSize(new Dimension(100, 32));
        // Only status, direction and localRemote are made opaque in this method.
        status.setOpaque(true);
        status.setPreferredSize(new Dimension(100, 32));
        // Row 0. Its height works out to the preferred 32 plus ipady 3 plus insets 3 and 3, which
        // gives 41 pixels.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 3;
        gridBagConstraints.ipady = 3;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(3, 3, 3, 3);
        add(status, gridBagConstraints);

        direction.setHorizontalAlignment(SwingConstants.CENTER);
        direction.setText("Forward");
        direction.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        direction.setMaximumSize(new Dimension(32767, 32767));
        direction.setMinimumSize(new Dimension(100, 16));
        direction.setOpaque(true);
        direction.setPreferredSize(new Dimension(100, 16));
        // Row 1. A 16-pixel label takes 16 + 3 + 3 + 3 = 25 pixels of height.
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.ipadx = 3;
        gridBagConstraints1.ipady = 3;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.insets = new Insets(3, 3, 3, 3);
        add(direction, gridBagConstraints1);

        localRemote.setHorizontalAlignment(SwingConstants.CENTER);
        localRemote.setText("Local");
        localRemote
                .setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        localRemote.setMaximumSize(new Dimension(32767, 32767));
        localRemote.setMinimumSize(new Dimension(100, 16));
        localRemote.setOpaque(true);
        localRemote.setPreferredSize(new Dimension(100, 16));
        // Row 2, which holds localRemote.
        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 2;
        gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints2.ipadx = 3;
        gridBagConstraints2.ipady = 3;
        gridBagConstraints2.weightx = 1.0;
        gridBagConstraints2.insets = new Insets(3, 3, 3, 3);
        add(localRemote, gridBagConstraints2);

        generalEnable.setHorizontalAlignment(SwingConstants.CENTER);
        generalEnable.setText("General Enable");
        generalEnable.setBorder(BorderFactory.createLineBorder(
                new Color(0, 0, 0)));
        generalEnable.setMaximumSize(new Dimension(32767, 32767));
        generalEnable.setMinimumSize(new Dimension(100, 16));
        generalEnable.setPreferredSize(new Dimension(100, 16));
        // Row 3. From this row on, the labels are not set opaque here.
        GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
        gridBagConstraints3.gridx = 0;
        gridBagConstraints3.gridy = 3;
        gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints3.ipadx = 3;
        gridBagConstraints3.ipady = 3;
        gridBagConstraints3.weightx = 1.0;
        gridBagConstraints3.insets = new Insets(3, 3, 3, 3);
        add(generalEnable, gridBagConstraints3);

        motorRunning.setHorizontalAlignment(SwingConstants.CENTER);
        motorRunning.setText("Motor Running");
        motorRunning
                .setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        motorRunning.setMaximumSize(new Dimension(32767, 32767));
        motorRunning.setMinimumSize(new Dimension(100, 16));
        motorRunning.setPreferredSize(new Dimension(100, 16));
        // Row 4, which holds motorRunning.
        GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
        gridBagConstraints4.gridx = 0;
        gridBagConstraints4.gridy = 4;
        gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints4.ipadx = 3;
        gridBagConstraints4.ipady = 3;
        gridBagConstraints4.weightx = 1.0;
        gridBagConstraints4.insets = new Insets(3, 3, 3, 3);
        add(motorRunning, gridBagConstraints4);

        jog.setHorizontalAlignment(SwingConstants.CENTER);
        jog.setText("Jog");
        jog.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        jog.setMaximumSize(new Dimension(32767, 32767));
        jog.setMinimumSize(new Dimension(100, 16));
        jog.setPreferredSize(new Dimension(100, 16));
        // Row 5, which holds jog.
        GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
        gridBagConstraints5.gridx = 0;
        gridBagConstraints5.gridy = 5;
        gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints5.ipadx = 3;
        gridBagConstraints5.ipady = 3;
        gridBagConstraints5.weightx = 1.0;
        gridBagConstraints5.insets = new Insets(3, 3, 3, 3);
        add(jog, gridBagConstraints5);

        accelerating.setHorizontalAlignment(SwingConstants.CENTER);
        accelerating.setText("Accelerating");
        accelerating.setBorder(BorderFactory.createLineBorder(
                new Color(0, 0, 0)));
        accelerating.setMaximumSize(new Dimension(32767, 32767));
        accelerating.setMinimumSize(new Dimension(100, 16));
        accelerating.setPreferredSize(new Dimension(100, 16));
        // Row 6, which holds accelerating.
        GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
        gridBagConstraints6.gridx = 0;
        gridBagConstraints6.gridy = 6;
        gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints6.ipadx = 3;
        gridBagConstraints6.ipady = 3;
        gridBagConstraints6.weightx = 1.0;
        gridBagConstraints6.insets = new Insets(3, 3, 3, 3);
        add(accelerating, gridBagConstraints6);

        delayP0831.setHorizontalAlignment(SwingConstants.CENTER);
        delayP0831.setText("Delay P0831");
        delayP0831
                .setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        delayP0831.setMaximumSize(new Dimension(32767, 32767));
        delayP0831.setMinimumSize(new Dimension(100, 16));
        delayP0831.setPreferredSize(new Dimension(100, 16));
        // delayP0831 is created and added seventh but placed at row 12, between reverting and
        // mainPowerOn. The vertical order comes from gridy, not from the order of add calls.
        GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
        gridBagConstraints7.gridx = 0;
        gridBagConstraints7.gridy = 12;
        gridBagConstraints7.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints7.ipadx = 3;
        gridBagConstraints7.ipady = 3;
        gridBagConstraints7.weightx = 1.0;
        gridBagConstraints7.insets = new Insets(3, 3, 3, 3);
        add(delayP0831, gridBagConstraints7);

        fullVoltage.setHorizontalAlignment(SwingConstants.CENTER);
        fullVoltage.setText("Full Voltage");
        fullVoltage.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        fullVoltage.setMaximumSize(new Dimension(32767, 32767));
        fullVoltage.setMinimumSize(new Dimension(100, 16));
        fullVoltage.setPreferredSize(new Dimension(100, 16));
        // Row 7, so fullVoltage sits directly below accelerating.
        GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
        gridBagConstraints8.gridx = 0;
        gridBagConstraints8.gridy = 7;
        gridBagConstraints8.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints8.ipadx = 3;
        gridBagConstraints8.ipady = 3;
        gridBagConstraints8.weightx = 1.0;
        gridBagConstraints8.insets = new Insets(3, 3, 3, 3);
        add(fullVoltage, gridBagConstraints8);

        decelerating.setHorizontalAlignment(SwingConstants.CENTER);
        decelerating.setText("Decelerating");
        decelerating.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        decelerating.setMaximumSize(new Dimension(32767, 32767));
        decelerating.setMinimumSize(new Dimension(100, 16));
        decelerating.setPreferredSize(new Dimension(100, 16));
        // Row 9, below bypass, which is placed at row 8 further down in this method.
        GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
        gridBagConstraints9.gridx = 0;
        gridBagConstraints9.gridy = 9;
        gridBagConstraints9.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints9.ipadx = 3;
        gridBagConstraints9.ipady = 3;
        gridBagConstraints9.weightx = 1.0;
        gridBagConstraints9.insets = new Insets(3, 3, 3, 3);
        add(decelerating, gridBagConstraints9);

        braking.setHorizontalAlignment(SwingConstants.CENTER);
        braking.setText("Braking");
        braking.setBorder(BorderFactory.createLineBorder(
                new Color(0, 0, 0)));
        braking.setMaximumSize(new Dimension(32767, 32767));
        braking.setMinimumSize(new Dimension(100, 16));
        braking.setPreferredSize(new Dimension(100, 16));
        // Row 10, which holds braking.
        GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
        gridBagConstraints10.gridx = 0;
        gridBagConstraints10.gridy = 10;
        gridBagConstraints10.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints10.ipadx = 3;
        gridBagConstraints10.ipady = 3;
        gridBagConstraints10.weightx = 1.0;
        gridBagConstraints10.insets = new Insets(3, 3, 3, 3);
        add(braking, gridBagConstraints10);

        reverting.setHorizontalAlignment(SwingConstants.CENTER);
        reverting.setText("Reverting");
        reverting.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        reverting.setMaximumSize(new Dimension(32767, 32767));
        reverting.setMinimumSize(new Dimension(100, 16));
        reverting.setPreferredSize(new Dimension(100, 16));
        // Row 11, which holds reverting.
        GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
        gridBagConstraints11.gridx = 0;
        gridBagConstraints11.gridy = 11;
        gridBagConstraints11.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints11.ipadx = 3;
        gridBagConstraints11.ipady = 3;
        gridBagConstraints11.weightx = 1.0;
        gridBagConstraints11.insets = new Insets(3, 3, 3, 3);
        add(reverting, gridBagConstraints11);

        mainPowerOn.setHorizontalAlignment(SwingConstants.CENTER);
        mainPowerOn.setText("Main Power On");
        mainPowerOn.setBorder(BorderFactory.createLineBorder(
                new Color(0, 0, 0)));
        mainPowerOn.setMaximumSize(new Dimension(32767, 32767));
        mainPowerOn.setMinimumSize(new Dimension(100, 16));
        mainPowerOn.setPreferredSize(new Dimension(100, 16));
        // Row 13, which holds mainPowerOn.
        GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
        gridBagConstraints12.gridx = 0;
        gridBagConstraints12.gridy = 13;
        gridBagConstraints12.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints12.ipadx = 3;
        gridBagConstraints12.ipady = 3;
        gridBagConstraints12.weightx = 1.0;
        gridBagConstraints12.insets = new Insets(3, 3, 3, 3);
        add(mainPowerOn, gridBagConstraints12);

        bypass.setHorizontalAlignment(SwingConstants.CENTER);
        bypass.setText("Bypass");
        bypass.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        bypass.setMaximumSize(new Dimension(32767, 32767));
        bypass.setMinimumSize(new Dimension(100, 16));
        bypass.setPreferredSize(new Dimension(100, 16));
        // Row 8, filling the gap between fullVoltage and decelerating.
        GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
        gridBagConstraints13.gridx = 0;
        gridBagConstraints13.gridy = 8;
        gridBagConstraints13.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints13.ipadx = 3;
        gridBagConstraints13.ipady = 3;
        gridBagConstraints13.weightx = 1.0;
        gridBagConstraints13.insets = new Insets(3, 3, 3, 3);
        add(bypass, gridBagConstraints13);

        alarm.setHorizontalAlignment(SwingConstants.CENTER);
        alarm.setText("Alarm");
        alarm.setBorder(BorderFactory.createLineBorder(
                new Color(0, 0, 0)));
        alarm.setMaximumSize(new Dimension(32767, 32767));
        alarm.setMinimumSize(new Dimension(100, 16));
        alarm.setPreferredSize(new Dimension(100, 16));
        // Row 15, so alarm comes after configurationMode even though it is added before it.
        GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
        gridBagConstraints14.gridx = 0;
        gridBagConstraints14.gridy = 15;
        gridBagConstraints14.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints14.ipadx = 3;
        gridBagConstraints14.ipady = 3;
        gridBagConstraints14.weightx = 1.0;
        gridBagConstraints14.insets = new Insets(3, 3, 3, 3);
        add(alarm, gridBagConstraints14);

        fault.setHorizontalAlignment(SwingConstants.CENTER);
        fault.setText("Fault");
        fault.setBorder(BorderFactory.createLineBorder(
                new Color(0, 0, 0)));
        fault.setMaximumSize(new Dimension(32767, 32767));
        fault.setMinimumSize(new Dimension(100, 16));
        fault.setPreferredSize(new Dimension(100, 16));
        // Row 16, which makes fault the bottom row.
        GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
        gridBagConstraints15.gridx = 0;
        gridBagConstraints15.gridy = 16;
        gridBagConstraints15.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints15.ipadx = 3;
        gridBagConstraints15.ipady = 3;
        gridBagConstraints15.weightx = 1.0;
        gridBagConstraints15.insets = new Insets(3, 3, 3, 3);
        add(fault, gridBagConstraints15);

        configurationMode.setHorizontalAlignment(SwingConstants.CENTER);
        configurationMode.setText("Configuration Mode");
        configurationMode.setBorder(BorderFactory.createLineBorder(
                new Color(0, 0, 0)));
        configurationMode.setMaximumSize(new Dimension(32767, 32767));
        configurationMode.setMinimumSize(new Dimension(100, 16));
        configurationMode.setPreferredSize(new Dimension(100, 16));
        // Row 14 completes rows 0 to 16 with no gaps or duplicates. From the top, they run status,
        // direction, localRemote, generalEnable, motorRunning, jog, accelerating, fullVoltage,
        // bypass, decelerating, braking, reverting, delayP0831, mainPowerOn, configurationMode,
        // alarm and fault.
        GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
        gridBagConstraints16.gridx = 0;
        gridBagConstraints16.gridy = 14;
        gridBagConstraints16.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints16.ipadx = 3;
        gridBagConstraints16.ipady = 3;
        gridBagConstraints16.weightx = 1.0;
        gridBagConstraints16.insets = new Insets(3, 3, 3, 3);
        add(configurationMode, gridBagConstraints16);
    }

}
