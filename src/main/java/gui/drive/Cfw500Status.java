/*
 * Shows the CFW500 drive state as nine labels stacked in one column, using only text and style.
 * onShown does the reading and formatting: it calls prepare on the drive, then uses the drive's
 * getters to choose each label's text and a numeric style for ComponentStyles.applyLabelStyle.
 * onHidden returns every label to style 0, and onShown calls it when prepare fails. The
 * constructor builds the labels first, then sets tooltips, the titled border and fonts, and
 * finally runs onShown once so the panel is filled on creation. Exceptions from the drive calls
 * are caught, and are printed only when DebugLog is enabled.
 */
package gui.drive;

import business.Cfw500;
import business.Failure;

import java.awt.GridBagConstraints;
import java.text.DecimalFormat;

import javax.swing.BorderFactory;
import javax.swing.JLabel;

import app2.DebugLog;
import app.process.ParameterMonitor;
import gui.util.ComponentStyles;
import gui.util.GuiUtils;
import resources.ResourceManager;
import ui.UiConstants;

/**
 * widget for the CFW500 status panel (readonly!) including failure and alarm state
**/
public final class Cfw500Status extends DriveStatePanel {
    /**
     * Created in initComponents and placed in rows 0 to 8 in this order: status, direction,
     * local/remote, enable, motor, jog, config, alarm, fault. onShown rewrites their text and
     * style; onHidden changes only their style.
     */
    private JLabel alarmLabel;
    private JLabel configLabel;
    private JLabel directionLabel;
    private JLabel faultLabel;
    private JLabel enabledLabel;
    private JLabel jogLabel;
    private JLabel motorLabel;
    private JLabel locRemLabel;
    private JLabel statusLabel;

    /**
     * initComponents has to come first, because each later call dereferences the labels. Running
     * onShown last reads the drive once during construction, so the panel shows live state as soon
     * as it exists.
     */
    public Cfw500Status(ParameterMonitor unit) {
        super( unit );
        initComponents();
        setTooltips();
        setTitledBorder();
        setFonts();
        onShown();
    }
    
    /**
     * Each tooltip is the resource message for that indicator, set once. onShown and onHidden make
     * no setToolTipText calls of their own.
     */
    private void setTooltips(){
        statusLabel.setToolTipText( ResourceManager.getMessage( "idStatus"));
        directionLabel.setToolTipText( ResourceManager.getMessage( "idDirectionOfRotation"));
        locRemLabel.setToolTipText( ResourceManager.getMessage( "idLocRem"));
        enabledLabel.setToolTipText( ResourceManager.getMessage( "idGeneralEnabled"));
        motorLabel.setToolTipText( ResourceManager.getMessage( "idMotorRunning"));
        jogLabel.setToolTipText( ResourceManager.getMessage( "idJog"));
        configLabel.setToolTipText( ResourceManager.getMessage( "idConfigurationMode"));
        alarmLabel.setToolTipText( ResourceManager.getMessage( "idAlarm"));
        faultLabel.setToolTipText( ResourceManager.getMessage( "idFault"));
    }
    
    /**
     * Puts UiConstants.DEFAULT_LABEL_FONT on all nine labels, replacing the font they were created
     * with.
     */
    private void setFonts(){
        statusLabel.setFont( UiConstants.DEFAULT_LABEL_FONT );
        directionLabel.setFont( UiConstants.DEFAULT_LABEL_FONT );
        locRemLabel.setFont( UiConstants.DEFAULT_LABEL_FONT );
        enabledLabel.setFont( UiConstants.DEFAULT_LABEL_FONT );
        motorLabel.setFont( UiConstants.DEFAULT_LABEL_FONT );
        jogLabel.setFont( UiConstants.DEFAULT_LABEL_FONT );
        configLabel.setFont( UiConstants.DEFAULT_LABEL_FONT );
        faultLabel.setFont( UiConstants.DEFAULT_LABEL_FONT );
        alarmLabel.setFont( UiConstants.DEFAULT_LABEL_FONT );
    }
    
    /**
     * The border title uses the same idStatus key as the status label's tooltip.
     */
    private void setTitledBorder(){
        setBorder( BorderFactory.createTitledBorder(ResourceManager.getMessage( "idStatus")));
    }
    
    /**
     * Reads the drive state and restyles every label. Because it is synchronized, two calls on the
     * same panel cannot interleave their label updates. Exceptions from prepare or getStatus are
     * printed only when DebugLog is enabled. A failed prepare restyles the labels as onHidden does
     * and ends the refresh; a failed getStatus leaves status as "".
     */
    @Override
    protected synchronized void onShown() {
        // Starts empty, so a getStatus that throws still leaves a string to display: either ""
        // alone or "" followed by the failure description.
        String status = "";
        try {
            ((Cfw500) drive).prepare();
        } catch( Exception ignored ){
            // Once onHidden has run, returning here keeps each label's previous text and skips
            // every getter below.
            if( DebugLog.isEnabled() ) ignored.printStackTrace();
            onHidden();
            return;
        }
        try {
            status = ((Cfw500) drive).getStatus();
        } catch( Exception ignored ){
            if( DebugLog.isEnabled() ) ignored.printStackTrace();
        }
        // A ready drive gets style 5, and the primary failure's description is appended, so status
        // X with description Y becomes "X - Y". A null failure makes getDescription throw the
        // caught NullPointerException, which leaves the status as it was. A drive that is not
        // ready gets style 6 and no description.
        if (((Cfw500) drive).isReady()) {
            ComponentStyles.applyLabelStyle( statusLabel, 5 );
            Failure failure =((Cfw500) drive).getPrimaryFailure();
            try {
                status += " - " + failure.getDescription();
            } catch( NullPointerException ignored ){
            }
        } else {
            ComponentStyles.applyLabelStyle( statusLabel, 6 );
        }
        // The status text is converted through GuiUtils.toHtml before it is set on the label.
        statusLabel.setText( GuiUtils.toHtml( status ));

        // Direction 0 shows the reverse text with style 10, and 1 shows the forward text with
        // style 2. Any other value has no case, so the label keeps its text and style from the
        // previous refresh.
        switch(((Cfw500) drive).getDirection()) {
            case 0:
                directionLabel.setText( ResourceManager.getMessage( "idReverse" ));
                ComponentStyles.applyLabelStyle( directionLabel, 10 );
                break;
            case 1:
                directionLabel.setText( ResourceManager.getMessage( "idForward" ));
                ComponentStyles.applyLabelStyle( directionLabel, 2 );
                break;
        }
        // Local gets style 2 and remote gets style 10, the reverse of the direction mapping. Any
        // other value blanks the text but leaves the style unchanged.
        switch(((Cfw500) drive).getLocalRemote()) {
            case 0:
                locRemLabel.setText( ResourceManager.getMessage( "idLocal"));
                ComponentStyles.applyLabelStyle( locRemLabel, 2 );
                break;
            case 1:
                locRemLabel.setText( ResourceManager.getMessage( "idRemote"));
                ComponentStyles.applyLabelStyle( locRemLabel, 10 );
                break;
            default:
                locRemLabel.setText( "");
        }
        // This flag and the two after it set the same text in both branches. Only the style
        // differs, 2 when the flag is set and 1 when it is clear, so the state shows through
        // styling alone.
        if (((Cfw500) drive).isGeneralEnable()) {
            enabledLabel.setText( ResourceManager.getMessage( "idGeneralEnabled"));
            ComponentStyles.applyLabelStyle( enabledLabel, 2 );
        }
        else {
            enabledLabel.setText( ResourceManager.getMessage( "idGeneralEnabled"));
            ComponentStyles.applyLabelStyle( enabledLabel, 1 );
        }
        if (((Cfw500) drive).isRampEnabled()) {
            motorLabel.setText( ResourceManager.getMessage( "idMotorRunning"));
            ComponentStyles.applyLabelStyle( motorLabel, 2 );
        }
        else {
            motorLabel.setText( ResourceManager.getMessage( "idMotorRunning"));
            ComponentStyles.applyLabelStyle( motorLabel, 1 );
        }
        if (((Cfw500) drive).isJog()) {
            jogLabel.setText( ResourceManager.getMessage( "idJog"));
            ComponentStyles.applyLabelStyle( jogLabel, 2 );
        }
        else {
            jogLabel.setText( ResourceManager.getMessage( "idJog"));
            ComponentStyles.applyLabelStyle( jogLabel, 1 );
        }
        
        // Fault follows isReady (style 5 or 1), alarm follows isSpeedFromAnalog (9 or 1), and
        // config follows isAnalogReference (2 or 1). Each field is reassigned to what
        // applyLabelStyle returns, and the setText calls further down act on that returned object.
        faultLabel = ((Cfw500) drive).isReady()?
                ComponentStyles.applyLabelStyle( faultLabel, 5 ):
                ComponentStyles.applyLabelStyle( faultLabel, 1 );
        alarmLabel = ((Cfw500) drive).isSpeedFromAnalog()?
                ComponentStyles.applyLabelStyle( alarmLabel, 9 ):
                ComponentStyles.applyLabelStyle( alarmLabel, 1 );
        configLabel = ((Cfw500) drive).isAnalogReference()?
                ComponentStyles.applyLabelStyle( configLabel, 2 ):
                ComponentStyles.applyLabelStyle( configLabel, 1 );

        // Parameter 47 is read as an int and appended to the config text: a value of 3 gives the
        // idConfigurationMode message followed by "(P0047 = 3)". If the read throws, the label
        // keeps the text it already had.
        try {
            String value =  Integer.toString( ((Cfw500) drive).readParameterInt( 47 ));
            String tooltip = "(P0047 = " + value + ")";
            configLabel.setText( ResourceManager.getMessage( "idConfigurationMode" ) + " " + tooltip);
        }
        catch( Exception ignored ) {}
        // display primary fault
        if (((Cfw500) drive).isReady()) {
            // The failure number is padded to four digits with an F prefix, so 21 gives F0021,
            // shown as "F0021 - description". A null failure shows only the idFault message,
            // because getDescription then throws the NullPointerException caught below.
            Failure failure = ((Cfw500) drive).getPrimaryFailure();
            DecimalFormat formatter = new DecimalFormat( "0000" );
            String failNo = failure == null ? ResourceManager.getMessage( "idFault" ) : "F"+ formatter.format( failure.getNumber() );
            try {
                failNo +=  " - " + failure.getDescription();
            } catch( NullPointerException ignored ){
            }
            faultLabel.setText( failNo );
        }
        else 
            faultLabel.setText( ResourceManager.getMessage( "idFault" ));

        // display alarm
        if (((Cfw500) drive).isSpeedFromAnalog()) {
            // The alarm text uses the tertiary failure with an A prefix, so number 7 gives "A0007
            // - description". A null failure shows only the idAlarm message.
            Failure failure = ((Cfw500) drive).getTertiaryFailure();
            DecimalFormat formatter = new DecimalFormat( "0000" );
            String failNo = failure == null ? ResourceManager.getMessage( "idAlarm" ) : "A"+ formatter.format( failure.getNumber() );
            try {
                failNo += " - " + failure.getDescription();
            } catch( NullPointerException ignored ){
            }
            alarmLabel.setText( failNo );
        }
        else 
            alarmLabel.setText( ResourceManager.getMessage( "idAlarm" ));
    }
    
    
    /**
     * Resets all nine labels to style 0 and leaves their text as it is. Unlike onShown it is not
     * synchronized; onShown also calls it when prepare throws.
     */
    @Override
    protected void onHidden() {
        ComponentStyles.applyLabelStyle( statusLabel, 0 );
        ComponentStyles.applyLabelStyle( directionLabel, 0 );
        ComponentStyles.applyLabelStyle( locRemLabel, 0 );
        ComponentStyles.applyLabelStyle( enabledLabel, 0 );
        ComponentStyles.applyLabelStyle( motorLabel, 0 );
        ComponentStyles.applyLabelStyle( jogLabel, 0 );
        ComponentStyles.applyLabelStyle( configLabel, 0 );
        ComponentStyles.applyLabelStyle( faultLabel, 0 );
        ComponentStyles.applyLabelStyle( alarmLabel, 0 );
    }
    
    /**
     * Lays out the nine labels in one GridBagLayout column, each with weightx 1.0, at a fixed 200
     * by 250 pixels. The status label is 32 pixels high and the others 16. With ipady 3 and insets
     * of 3 on each side, the rows need 32 + 9 = 41 plus eight times 16 + 9 = 25, which is 241 of
     * the 250 pixels.
     */
    private void initComponents() {
         statusLabel = new javax.swing.JLabel();
         directionLabel = new javax.swing.JLabel();
         locRemLabel = new javax.swing.JLabel();
         enabledLabel = new javax.swing.JLabel();
         motorLabel = new javax.swing.JLabel();
         jogLabel = new javax.swing.JLabel();
         configLabel = new javax.swing.JLabel();
         alarmLabel = new javax.swing.JLabel();
         faultLabel = new javax.swing.JLabel();

        setMinimumSize(new java.awt.Dimension(200, 250));
        setPreferredSize(new java.awt.Dimension(200, 250));
        setLayout(new java.awt.GridBagLayout());

        // Starting texts such as READY and FWD stay on screen until onShown overwrites them. That
        // never happens when prepare fails, and for the direction label it also never happens
        // while the direction is neither 0 nor 1.
        statusLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        statusLabel.setText("READY");
        statusLabel.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        statusLabel.setMaximumSize(new java.awt.Dimension(32767, 32767));
        statusLabel.setMinimumSize(new java.awt.Dimension(100, 32));
        statusLabel.setPreferredSize(new java.awt.Dimension(100, 32));
        GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 3;
        gridBagConstraints.ipady = 3;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(3, 3, 3, 3);
        add(statusLabel, gridBagConstraints);

        directionLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        directionLabel.setText("FWD");
        directionLabel.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        directionLabel.setMaximumSize(new java.awt.Dimension(32767, 32767));
        directionLabel.setMinimumSize(new java.awt.Dimension(100, 16));
        directionLabel.setPreferredSize(new java.awt.Dimension(100, 16));
        GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.ipadx = 3;
        gridBagConstraints1.ipady = 3;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.insets = new java.awt.Insets(3, 3, 3, 3);
        add(directionLabel, gridBagConstraints1);

        locRemLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        locRemLabel.setText("LOC");
        locRemLabel.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        locRemLabel.setMaximumSize(new java.awt.Dimension(32767, 32767));
        locRemLabel.setMinimumSize(new java.awt.Dimension(100, 16));
        locRemLabel.setPreferredSize(new java.awt.Dimension(100, 16));
        GridBagConstraints gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 2;
        gridBagConstraints2.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints2.ipadx = 3;
        gridBagConstraints2.ipady = 3;
        gridBagConstraints2.weightx = 1.0;
        gridBagConstraints2.insets = new java.awt.Insets(3, 3, 3, 3);
        add(locRemLabel, gridBagConstraints2);

        enabledLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        enabledLabel.setText("General Enabled");
        enabledLabel.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        enabledLabel.setMaximumSize(new java.awt.Dimension(32767, 32767));
        enabledLabel.setMinimumSize(new java.awt.Dimension(100, 16));
        enabledLabel.setPreferredSize(new java.awt.Dimension(100, 16));
        GridBagConstraints gridBagConstraints3 = new java.awt.GridBagConstraints();
        gridBagConstraints3.gridx = 0;
        gridBagConstraints3.gridy = 3;
        gridBagConstraints3.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints3.ipadx = 3;
        gridBagConstraints3.ipady = 3;
        gridBagConstraints3.weightx = 1.0;
        gridBagConstraints3.insets = new java.awt.Insets(3, 3, 3, 3);
        add(enabledLabel, gridBagConstraints3);

        motorLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        motorLabel.setText("Motor Running");
        motorLabel.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        motorLabel.setMaximumSize(new java.awt.Dimension(32767, 32767));
        motorLabel.setMinimumSize(new java.awt.Dimension(100, 16));
        motorLabel.setPreferredSize(new java.awt.Dimension(100, 16));
        GridBagConstraints gridBagConstraints4 = new java.awt.GridBagConstraints();
        gridBagConstraints4.gridx = 0;
        gridBagConstraints4.gridy = 4;
        gridBagConstraints4.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints4.ipadx = 3;
        gridBagConstraints4.ipady = 3;
        gridBagConstraints4.weightx = 1.0;
        gridBagConstraints4.insets = new java.awt.Insets(3, 3, 3, 3);
        add(motorLabel, gridBagConstraints4);

        jogLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jogLabel.setText("Jog");
        jogLabel.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        jogLabel.setMaximumSize(new java.awt.Dimension(32767, 32767));
        jogLabel.setMinimumSize(new java.awt.Dimension(100, 16));
        jogLabel.setPreferredSize(new java.awt.Dimension(100, 16));
        GridBagConstraints gridBagConstraints5 = new java.awt.GridBagConstraints();
        gridBagConstraints5.gridx = 0;
        gridBagConstraints5.gridy = 5;
        gridBagConstraints5.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints5.ipadx = 3;
        gridBagConstraints5.ipady = 3;
        gridBagConstraints5.weightx = 1.0;
        gridBagConstraints5.insets = new java.awt.Insets(3, 3, 3, 3);
        add(jogLabel, gridBagConstraints5);

        configLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        configLabel.setText("Configuration Mode");
        configLabel.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        configLabel.setMaximumSize(new java.awt.Dimension(32767, 32767));
        configLabel.setMinimumSize(new java.awt.Dimension(100, 16));
        configLabel.setPreferredSize(new java.awt.Dimension(100, 16));
        GridBagConstraints gridBagConstraints6 = new java.awt.GridBagConstraints();
        gridBagConstraints6.gridx = 0;
        gridBagConstraints6.gridy = 6;
        gridBagConstraints6.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints6.ipadx = 3;
        gridBagConstraints6.ipady = 3;
        gridBagConstraints6.weightx = 1.0;
        gridBagConstraints6.insets = new java.awt.Insets(3, 3, 3, 3);
        add(configLabel, gridBagConstraints6);

        alarmLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        alarmLabel.setText("Alarm");
        alarmLabel.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        alarmLabel.setMaximumSize(new java.awt.Dimension(32767, 32767));
        alarmLabel.setMinimumSize(new java.awt.Dimension(100, 16));
        alarmLabel.setPreferredSize(new java.awt.Dimension(100, 16));
        GridBagConstraints gridBagConstraints7 = new java.awt.GridBagConstraints();
        gridBagConstraints7.gridx = 0;
        gridBagConstraints7.gridy = 7;
        gridBagConstraints7.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints7.ipadx = 3;
        gridBagConstraints7.ipady = 3;
        gridBagConstraints7.weightx = 1.0;
        gridBagConstraints7.insets = new java.awt.Insets(3, 3, 3, 3);
        add(alarmLabel, gridBagConstraints7);

        faultLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        faultLabel.setText("Fault");
        faultLabel.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        faultLabel.setMaximumSize(new java.awt.Dimension(32767, 32767));
        faultLabel.setMinimumSize(new java.awt.Dimension(100, 16));
        faultLabel.setPreferredSize(new java.awt.Dimension(100, 16));
        GridBagConstraints gridBagConstraints8 = new java.awt.GridBagConstraints();
        gridBagConstraints8.gridx = 0;
        gridBagConstraints8.gridy = 8;
        gridBagConstraints8.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints8.ipadx = 3;
        gridBagConstraints8.ipady = 3;
        gridBagConstraints8.weightx = 1.0;
        gridBagConstraints8.insets = new java.awt.Insets(3, 3, 3, 3);
        add(faultLabel, gridBagConstraints8);
    }
}
