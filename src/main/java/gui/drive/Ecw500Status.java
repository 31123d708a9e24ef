/*
 * Builds a Swing status panel for an Ecw500 drive: a status line, limiter and digital-input
 * indicators, a grid of operation-mode indicators and a read-only event table. The constructor
 * lays out the labels and binds each one to a discrete-input address or a resource key through two
 * label-keyed maps. It then draws once and hands updateListener to notifyCommand. On each
 * getException call the listener reads events and discrete inputs from the drive and stores the
 * drive's event list in the shared events field. When something changed, or on the first call, it
 * schedules a SwingWorker whose done runs onShown or onHidden on the event thread. onShown
 * rebuilds the status text, the event table, the input indicators and the mode indicators from the
 * drive, while onHidden resets every indicator to style 0.
 */
package gui.drive;

import app.process.ExceptionSource;
import app.process.ParameterMonitor;
import business.Ecw500;
import business.Ecw500.Ecw500Event;
import business.Failure;
import gui.util.ComponentStyles;
import gui.util.GuiUtils;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.SwingWorker;
import javax.swing.table.DefaultTableModel;

import ui.UiConstants;

/**
 * Depends on members inherited from DriveStatePanel: the drive field, cast to Ecw500 at every use,
 * isActive, notifyCommand, and the onShown and onHidden hooks overridden here.
 */
public final class Ecw500Status extends DriveStatePanel {

    /**
     * Maps each digital-input or limiter indicator to a two-element array. Index 0 is an Integer
     * address passed to getDiscreteInput, and index 1 is the resource key for the label's text.
     * The keys are the label objects themselves, so the labels must exist before the map is
     * filled, because a Hashtable rejects a null key with a NullPointerException.
     */
    private final Hashtable<JLabel, Object[]> digitalInputLabels = new Hashtable<>();
    /**
     * Maps each operation-mode indicator to an array whose index 1 holds the resource key for its
     * text. updateOperationModes decides which of these labels is lit by comparing each label with
     * the mode fields.
     */
    private final Hashtable<JLabel, Object[]> operationModeLabels = new Hashtable<>();
    
    /**
     * Holds the latest list from getEventList. It is written on the thread that calls getException
     * and read in updateEventTable on the event thread, and volatile makes each new reference
     * visible across those threads. It stays null until the first poll, and while it is null
     * updateEventTable falls into its catch and shows a single reading-error row.
     */
    volatile ArrayList events = null;
    
    /**
     * Stays true until the first call of getException, so the first poll schedules a refresh even
     * when neither read reports a change.
     */
    boolean firstUpdate = true;
    
    // GUI components
    private javax.swing.JLabel autoTuningLabel;
    private javax.swing.JLabel backupLabel;
    private javax.swing.JLabel blankLabel;
    private javax.swing.JLabel decrementLabel;
    private javax.swing.JLabel disableOnlineLabel;
    private javax.swing.JLabel disableParallelLabel;
    private javax.swing.JLabel doBackupLabel;
    private javax.swing.JLabel droopLabel;
    private javax.swing.JPanel digitalInputsPanel;
    private javax.swing.JLabel enableOnlineLabel;
    private javax.swing.JLabel enableParallelLabel;
    private javax.swing.JScrollPane eventScrollPane;
    private javax.swing.JTable eventTable;
    private javax.swing.JLabel incrementLabel;
    private javax.swing.JLabel leocEnabledLabel;
    private javax.swing.JLabel leucEnabledLabel;
    private javax.swing.JPanel limitersPanel;
    private javax.swing.JLabel ltocEnabledLabel;
    private javax.swing.JLabel lufEnabledLabel;
    private javax.swing.JLabel meccLabel;
    private javax.swing.JLabel meccModeLabel;
    private javax.swing.JLabel mpfcLabel;
    private javax.swing.JLabel mrpcLabel;
    private javax.swing.JLabel mtvcLabel;
    private javax.swing.JLabel mtvcModeLabel;
    private javax.swing.JLabel openLoopLabel;
    private javax.swing.JPanel operationModePanel;
    private javax.swing.JLabel prepositionLabel;
    private javax.swing.JLabel resetAlarmsLabel;
    private javax.swing.JLabel startLabel;
    private javax.swing.JLabel startupRampLabel;
    private javax.swing.JLabel statusLabel;
    private javax.swing.JLabel stopLabel;
    
    /**
     * Polling callback handed to notifyCommand. Each getException call reads the drive, publishes
     * its event list into events and, when needed, schedules a refresh of the indicators. The
     * return value carries only a failure from the two reads.
     */
    private final ExceptionSource updateListener = new ExceptionSource() {
        @Override
        public Exception getException() {
            // Stays null unless readEvents or updateDiscreteInputs throws, and that exception is
            // what the caller gets back.
            Exception e = null;

            // Stays false when the reads throw, so after the first poll a failed read schedules no
            // refresh.
            boolean generateEvents = false;
            try {
                // The single | evaluates both calls on every poll, so alarms are refreshed even
                // when readEvents already reported a change; with || a true from readEvents
                // would skip updateDiscreteInputs. The result is true when either list changed.
                generateEvents = ((Ecw500) drive).readEvents() | ((Ecw500) drive).updateDiscreteInputs();
            } catch (Exception ex) {
                // The failure is kept for the return value but does not stop the code below. The
                // event list is still fetched, and on the first poll a refresh is still scheduled.
                e = ex;
                System.out.println("Error updating event list");
            }
            // Replaced on every poll, even after a failed read, so the next refresh shows whatever
            // list the drive currently holds.
            events = ((Ecw500) drive).getEventList();
            
            if (generateEvents || firstUpdate) {
                // Cleared before the worker is started. After this, a refresh happens only when
                // readEvents or updateDiscreteInputs reports a change.
                firstUpdate = false;
                try {
                    // Prints the whole list to standard output on every refresh, not only on
                    // errors.
                    System.out.println("Events: " + events);
                    
                    // refresh the indicators on the event thread once the worker completes
                    SwingWorker worker = new SwingWorker() {
                        // The choice between onShown and onHidden is made when done runs on the
                        // event thread, not when the worker is created, so it follows isActive at
                        // that moment.
                        protected Void refreshStatus() {
                            if (isActive()) {
                                onShown();
                            } else {
                                onHidden();
                            }

                            return null;
                        }

                        // Does no background work. The worker exists so that done, and with it
                        // refreshStatus, runs on the event dispatch thread after execute.
                        @Override
                        protected Object doInBackground() {
                            return null;
                        }

                        // Runs on the event dispatch thread after doInBackground returns.
                        @Override
                        protected void done() {
                            try {
                                // An exception from onShown or onHidden stops the refresh at the
                                // point where it is thrown, for example when isReady fails.
                                // Indicators already restyled before that point keep their new
                                // state.
                                refreshStatus();
                            } catch (Exception ex) {
                                System.out.println("Error refreshing status");
                                System.out.println("\nException: " + ex.getLocalizedMessage() + "\n");
                            }
                        }
                    };
                    // The surrounding catch only covers creating and scheduling the worker. An
                    // exception thrown by the refresh is caught and printed in done.
                    worker.execute();
                } catch (Exception ex) {
                    // Also catches a failure from the println above, which calls toString on the
                    // list and its elements. In either case the poll still goes on to return e.
                    System.out.println("Error printing event list");
                    System.out.println("\nException: " + ex.getLocalizedMessage() + "\n");
                }
                
            }
            // Returns null after a clean read even if the refresh later fails, since refresh
            // errors are printed in done and never reach this value.
            return e;
        }
    };
    
    /**
     * Backs eventTable with two columns, event text and date, whose headers come from resource
     * keys, and starts with one loading row. As a field initializer it is assigned before the
     * constructor body runs, so initComponents can attach it to the table.
     */
    private final DefaultTableModel eventTableModel = new DefaultTableModel(
        new Object[][]{
            {resources.ResourceManager.getMessage("idLoading"), ""}
        }, new String[]{
            resources.ResourceManager.getMessage("idEvent"), resources.ResourceManager.getMessage("idDate")
        }
    ) {
        // Every cell refuses edits, so the table is display-only. Its contents change only through
        // setRowCount, setValueAt and setDataVector in this class.
        @Override
        public boolean isCellEditable(int rowIndex, int columnIndex) {
            return false;
        }
    };
    
    /**
     * Builds the panel in a fixed order. Labels are created first because initLabelMappings uses
     * them as map keys, then texts and fonts are applied through the maps, and onShown paints the
     * first state on the constructing thread. onShown runs while events is still null, so
     * updateEventTable shows a reading-error row, and initEventTable then resets the table to the
     * loading row. The listener is handed over last, once every label, map and the model are
     * ready, because getException reaches all of them through onShown.
     */
    public Ecw500Status(ParameterMonitor parameterMonitor) {
        super(parameterMonitor);

        initComponents();
        initLabelMappings();
        setLabelTexts();
        setBorderTitle();
        applyFonts();
        onShown();
        
        initEventTable();
        
        notifyCommand(updateListener);
    }

    /**
     * Fills both maps. Eighteen entries pair each digital-input or limiter label with its input
     * address and resource key, and eight entries pair each operation-mode label with a key. Each
     * address appears once, and putting the same label a second time would replace its earlier
     * entry instead of adding one.
     */
    private void initLabelMappings() {
        digitalInputLabels.put(startupRampLabel, new Object[]{
            10002,
            "idStartupRamp"
        });

        // The four limiter labels are lit from discrete inputs in exactly the same way as the
        // labels in digitalInputsPanel; only the panel they sit in differs.
        digitalInputLabels.put(lufEnabledLabel, new Object[]{
            10004,
            "idLufEnabled"
        });

        digitalInputLabels.put(leocEnabledLabel, new Object[]{
            10006,
            "idLeocEnabled"
        });

        digitalInputLabels.put(leucEnabledLabel, new Object[]{
            10008,
            "idLeucEnabled"
        });

        digitalInputLabels.put(ltocEnabledLabel, new Object[]{
            10010,
            "idLtocEnabled"
        });

        digitalInputLabels.put(startLabel, new Object[]{
            10012,
            "idStartECW"
        });

        digitalInputLabels.put(stopLabel, new Object[]{
            10014,
            "idStopECW"
        });

        digitalInputLabels.put(incrementLabel, new Object[]{
            10016,
            "idIncrement"
        });

        digitalInputLabels.put(decrementLabel, new Object[]{
            10018,
            "idDecrement"
        });
        
        digitalInputLabels.put(enableOnlineLabel, new Object[]{
            10024,
            "idEnableOnline"
        });
        
        digitalInputLabels.put(disableOnlineLabel, new Object[]{
            10026,
            "idDisableOnline"
        });
        
        digitalInputLabels.put(enableParallelLabel, new Object[]{
            10028,
            "idEnableParallel"
        });
        
        digitalInputLabels.put(disableParallelLabel, new Object[]{
            10030,
            "idDisableParallel"
        });
        
        digitalInputLabels.put(prepositionLabel, new Object[]{
            10032,
            "idPreposition"
        });
        
        digitalInputLabels.put(resetAlarmsLabel, new Object[]{
            10034,
            "idResetAlarms"
        });
        
        digitalInputLabels.put(backupLabel, new Object[]{
            10036,
            "idBackup"
        });

        // Added last, but position has no effect: a Hashtable keeps no insertion order, and every
        // loop over these keys handles each label on its own.
        digitalInputLabels.put(mtvcLabel, new Object[]{
            10020,
            "idMtvc"
        });

        digitalInputLabels.put(meccLabel, new Object[]{
            10022,
            "idMecc"
        });
        
        // OPERATION MODE
        operationModeLabels.put(droopLabel, new Object[]{
            40034,
            "idDroop"
        });
        
        operationModeLabels.put(mpfcLabel, new Object[]{
            40034,
            "idMpfc"
        });
        
        operationModeLabels.put(mrpcLabel, new Object[]{
            40034,
            "idMrpc"
        });
        
        operationModeLabels.put(openLoopLabel, new Object[]{
            40034,
            "idOpenLoop"
        });
        
        // Shares the idMtvc key with mtvcLabel, so both show the same text. They remain separate
        // entries because each label object is its own key.
        operationModeLabels.put(mtvcModeLabel, new Object[]{
            40034,
            "idMtvc"
        });
        
        // Likewise shares the idMecc key with meccLabel in the digital-input map.
        operationModeLabels.put(meccModeLabel, new Object[]{
            40034,
            "idMecc"
        });
        
        operationModeLabels.put(doBackupLabel, new Object[]{
            40034,
            "idDoBackup"
        });
        
        operationModeLabels.put(autoTuningLabel, new Object[]{
            40034,
            "idDoAutoTuning"
        });
    }

    /**
     * Replaces the placeholder texts set in initComponents with localized ones, looking up the
     * resource key at index 1 of each label's entry. Labels outside both maps, such as statusLabel
     * and blankLabel, keep their initComponents text until something else sets it.
     */
    private void setLabelTexts() {
        digitalInputLabels.keySet().forEach((label) -> {
            label.setText(resources.ResourceManager.getMessage((String) ((Object[]) digitalInputLabels.get(label))[1]));
        });
        
        operationModeLabels.keySet().forEach((label) -> {
            label.setText(resources.ResourceManager.getMessage((String) ((Object[]) operationModeLabels.get(label))[1]));
        });
    }

    /**
     * Gives statusLabel and every mapped label the shared default label font. blankLabel and the
     * titled borders of the panels keep their own fonts.
     */
    private void applyFonts() {
        statusLabel.setFont(UiConstants.DEFAULT_LABEL_FONT);
        
        digitalInputLabels.keySet().forEach((label) -> {
            label.setFont(UiConstants.DEFAULT_LABEL_FONT);
        });
        
        operationModeLabels.keySet().forEach((label) -> {
            label.setFont(UiConstants.DEFAULT_LABEL_FONT);
        });
    }

    /**
     * Titles the border of the whole panel with the localized idStatus text. The inner panels get
     * their border titles in initComponents.
     */
    private void setBorderTitle() {
        setBorder(BorderFactory.createTitledBorder(resources.ResourceManager.getMessage("idStatus")));
    }

    /**
     * Redraws everything from the drive; it is called by the constructor and by the worker's done
     * when isActive is true. The status line is "ECW500 " followed by the localized status text.
     * When isReady is true the label gets style 5 and the primary failure's description is
     * appended, giving for example "ECW500 S - D" for status text S and description D. Otherwise
     * the label gets style 6 and no suffix. The method is synchronized on the panel, like
     * updateEventTable, which re-enters the same monitor.
     */
    @Override
    protected synchronized void onShown() {
        String status = "";
        try {
            status = "ECW500 " + resources.ResourceManager.getMessage(((Ecw500) drive).getStatus());
        } catch (Exception e) {
            // The exception is printed and status stays the empty string, but the method continues
            // and still styles the label and runs every update below.
            System.out.println("\nException: " + e.getLocalizedMessage() + "\n");
        }
        // isReady is outside any try. An exception here propagates to the caller: the constructor,
        // or the worker's done.
        if (((Ecw500) drive).isReady()) {
            // The choice between style 5 and style 6 below depends on isReady alone; the failure
            // lookup that follows does not change the style.
            ComponentStyles.applyLabelStyle(statusLabel, 5);
            Failure primaryFailure = ((Ecw500) drive).getPrimaryFailure();
            try {
                // A null primaryFailure throws here and is caught, which leaves status without the
                // " - " part while the label keeps style 5.
                status += (" - " + primaryFailure.getDescription());
            } catch (NullPointerException e) {
                System.out.println("Null Pointer Exception: setIndicatorsOnline Method\n");
                System.out.println("\nException: " + e.getLocalizedMessage() + "\n");
            }
        } else {
            ComponentStyles.applyLabelStyle(statusLabel, 6);
        }
        
        statusLabel.setText(GuiUtils.toHtml(status));
        
        // The three updates run in this order, and none is guarded here, so an exception that
        // escapes one skips the rest. updateEventTable catches everything itself, and
        // updateDigitalInputs catches only NullPointerException for each label.
        // updateOperationModes catches anything inside its loop, but not a failure from
        // readDeviceType.
        updateEventTable();
        updateDigitalInputs();
        updateOperationModes();

    }

    /**
     * Resets statusLabel and every mapped label to style 0 and leaves all texts and the event
     * table as they were. A NullPointerException from a label is printed in the first loop and
     * silently dropped in the second.
     */
    @Override
    protected void onHidden() {
        ComponentStyles.applyLabelStyle(statusLabel, 0);
        digitalInputLabels.keySet().forEach((label) -> {
            try {
                ComponentStyles.applyLabelStyle(label, 0);
            } catch (NullPointerException e) {
                System.out.println("Null Pointer Exception: setIndicatorsOffline Method\n");
                System.out.println("\nException: " + e.getLocalizedMessage() + "\n");
            }        
        });
        
        operationModeLabels.keySet().forEach((label) -> {
            try {
                ComponentStyles.applyLabelStyle(label, 0);
            } catch (NullPointerException e) {}         
        });
    }

    /**
     * Lights each digital-input and limiter label from the drive. The Integer at index 0 of the
     * label's entry is unboxed into the address for getDiscreteInput; for example, startLabel
     * reads address 10012. The label gets style 2 when the call returns true and style 1 when it
     * returns false. A NullPointerException is printed and the loop moves on to the next label,
     * while any other exception leaves the loop and propagates to onShown's caller.
     */
    private void updateDigitalInputs() {
                
        digitalInputLabels.keySet().forEach((label) -> {
            try {
                if (((Ecw500) drive).getDiscreteInput(((Integer) ((Object[]) digitalInputLabels.get(label))[0]).intValue())) {                
                        ComponentStyles.applyLabelStyle(label, 2);
                } else {
                        ComponentStyles.applyLabelStyle(label, 1);
                    }
            } catch (NullPointerException e) {
                System.out.println("\nupdateDigitalInputs -> Exception: " + e.getLocalizedMessage() + "\n");
            }    
        });        
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents(){
        // Each component field gets its object here, before any is placed. The texts set below are
        // placeholders that setLabelTexts overwrites for the mapped labels.
        statusLabel = new javax.swing.JLabel();
        startupRampLabel = new javax.swing.JLabel();
        limitersPanel = new javax.swing.JPanel();
        lufEnabledLabel = new javax.swing.JLabel();
        leocEnabledLabel = new javax.swing.JLabel();
        leucEnabledLabel = new javax.swing.JLabel();
        ltocEnabledLabel = new javax.swing.JLabel();
        digitalInputsPanel = new javax.swing.JPanel();
        startLabel = new javax.swing.JLabel();
        stopLabel = new javax.swing.JLabel();
        incrementLabel = new javax.swing.JLabel();
        decrementLabel = new javax.swing.JLabel();
        mtvcLabel = new javax.swing.JLabel();
        meccLabel = new javax.swing.JLabel();
        enableOnlineLabel = new javax.swing.JLabel();
        disableOnlineLabel = new javax.swing.JLabel();
        enableParallelLabel = new javax.swing.JLabel();
        disableParallelLabel = new javax.swing.JLabel();
        prepositionLabel = new javax.swing.JLabel();
        resetAlarmsLabel = new javax.swing.JLabel();
        backupLabel = new javax.swing.JLabel();
        blankLabel = new javax.swing.JLabel();
        operationModePanel = new javax.swing.JPanel();
        droopLabel = new javax.swing.JLabel();
        mpfcLabel = new javax.swing.JLabel();
        mrpcLabel = new javax.swing.JLabel();
        openLoopLabel = new javax.swing.JLabel();
        mtvcModeLabel = new javax.swing.JLabel();
        meccModeLabel = new javax.swing.JLabel();
        doBackupLabel = new javax.swing.JLabel();
        autoTuningLabel = new javax.swing.JLabel();
        eventScrollPane = new javax.swing.JScrollPane();
        eventTable = new javax.swing.JTable();

        // The outer panel stacks its six parts in one GridBagLayout column: the status line at
        // gridy 0, the startup ramp at 1, limiters at 2, digital inputs at 3, operation mode at 4
        // and the event table at 5.
        setMinimumSize(new java.awt.Dimension(360, 580));
        setPreferredSize(new java.awt.Dimension(360, 580));
        setLayout(new java.awt.GridBagLayout());

        statusLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        // Placeholder only; onShown replaces it with the status text while the constructor runs.
        statusLabel.setText("READY");
        statusLabel.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        // The large maximum size lets fill HORIZONTAL stretch the label to the column width. The
        // minimum and preferred heights hold it at 32 pixels, twice the 16 used by the indicator
        // labels.
        statusLabel.setMaximumSize(new java.awt.Dimension(32767, 32767));
        statusLabel.setMinimumSize(new java.awt.Dimension(30, 32));
        statusLabel.setPreferredSize(new java.awt.Dimension(30, 32));
        java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.ipadx = 3;
        gridBagConstraints1.ipady = 3;
        // A weightx of 1.0 gives this column the extra horizontal space, and with fill HORIZONTAL
        // the status line spans the panel width.
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.insets = new java.awt.Insets(5, 5, 3, 5);
        add(statusLabel, gridBagConstraints1);

        startupRampLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        // Overwritten with the idStartupRamp text. This label sits outside the inner panels but is
        // in digitalInputLabels, so it is lit from a discrete input.
        startupRampLabel.setText("Running startup ramp");
        startupRampLabel.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        startupRampLabel.setMaximumSize(new java.awt.Dimension(32767, 32767));
        startupRampLabel.setMinimumSize(new java.awt.Dimension(30, 16));
        startupRampLabel.setPreferredSize(new java.awt.Dimension(30, 16));
        java.awt.GridBagConstraints gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 1;
        gridBagConstraints2.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints2.ipadx = 3;
        gridBagConstraints2.ipady = 3;
        gridBagConstraints2.weightx = 1.0;
        gridBagConstraints2.insets = new java.awt.Insets(3, 5, 3, 5);
        add(startupRampLabel, gridBagConstraints2);

        // The limiters form a 2x2 grid, with LUF at (0,0), LEOC at (1,0), LEUC at (0,1) and LTOC
        // at (1,1). Equal weightx on each cell splits the width evenly.
        limitersPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(resources.ResourceManager.getMessage("idLimiters")));
        limitersPanel.setMinimumSize(new java.awt.Dimension(90, 70));
        limitersPanel.setPreferredSize(new java.awt.Dimension(90, 70));
        limitersPanel.setLayout(new java.awt.GridBagLayout());

        lufEnabledLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lufEnabledLabel.setText("LUF Enabled");
        lufEnabledLabel.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        lufEnabledLabel.setMaximumSize(new java.awt.Dimension(32767, 32767));
        lufEnabledLabel.setMinimumSize(new java.awt.Dimension(30, 16));
        lufEnabledLabel.setPreferredSize(new java.awt.Dimension(30, 16));
        java.awt.GridBagConstraints gridBagConstraints3 = new java.awt.GridBagConstraints();
        gridBagConstraints3.gridx = 0;
        gridBagConstraints3.gridy = 0;
        gridBagConstraints3.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints3.ipadx = 3;
        gridBagConstraints3.ipady = 3;
        gridBagConstraints3.anchor = java.awt.GridBagConstraints.LINE_START;
        gridBagConstraints3.weightx = 1.0;
        gridBagConstraints3.insets = new java.awt.Insets(3, 3, 3, 3);
        limitersPanel.add(lufEnabledLabel, gridBagConstraints3);

        leocEnabledLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        leocEnabledLabel.setText("LEOC Enabled");
        leocEnabledLabel.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        leocEnabledLabel.setMaximumSize(new java.awt.Dimension(32767, 32767));
        leocEnabledLabel.setMinimumSize(new java.awt.Dimension(30, 16));
        leocEnabledLabel.setPreferredSize(new java.awt.Dimension(30, 16));
        java.awt.GridBagConstraints gridBagConstraints4 = new java.awt.GridBagConstraints();
        gridBagConstraints4.gridx = 1;
        gridBagConstraints4.gridy = 0;
        gridBagConstraints4.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints4.ipadx = 3;
        gridBagConstraints4.ipady = 3;
        gridBagConstraints4.anchor = java.awt.GridBagConstraints.LINE_START;
        gridBagConstraints4.weightx = 1.0;
        gridBagConstraints4.insets = new java.awt.Insets(3, 3, 3, 3);
        limitersPanel.add(leocEnabledLabel, gridBagConstraints4);

        leucEnabledLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        leucEnabledLabel.setText("LEUC Enabled");
        leucEnabledLabel.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        leucEnabledLabel.setMaximumSize(new java.awt.Dimension(32767, 32767));
        leucEnabledLabel.setMinimumSize(new java.awt.Dimension(30, 16));
        leucEnabledLabel.setPreferredSize(new java.awt.Dimension(30, 16));
        java.awt.GridBagConstraints gridBagConstraints5 = new java.awt.GridBagConstraints();
        gridBagConstraints5.gridx = 0;
        gridBagConstraints5.gridy = 1;
        gridBagConstraints5.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints5.ipadx = 3;
        gridBagConstraints5.ipady = 3;
        gridBagConstraints5.anchor = java.awt.GridBagConstraints.LINE_START;
        gridBagConstraints5.weightx = 1.0;
        gridBagConstraints5.insets = new java.awt.Insets(3, 3, 3, 3);
        limitersPanel.add(leucEnabledLabel, gridBagConstraints5);

        ltocEnabledLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        ltocEnabledLabel.setText("LTOC Enabled");
        ltocEnabledLabel.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        ltocEnabledLabel.setMaximumSize(new java.awt.Dimension(32767, 32767));
        ltocEnabledLabel.setMinimumSize(new java.awt.Dimension(30, 16));
        ltocEnabledLabel.setPreferredSize(new java.awt.Dimension(30, 16));
        java.awt.GridBagConstraints gridBagConstraints6 = new java.awt.GridBagConstraints();
        gridBagConstraints6.gridx = 1;
        gridBagConstraints6.gridy = 1;
        gridBagConstraints6.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints6.ipadx = 3;
        gridBagConstraints6.ipady = 3;
        gridBagConstraints6.anchor = java.awt.GridBagConstraints.LINE_START;
        gridBagConstraints6.weightx = 1.0;
        gridBagConstraints6.insets = new java.awt.Insets(3, 3, 3, 3);
        limitersPanel.add(ltocEnabledLabel, gridBagConstraints6);

        java.awt.GridBagConstraints gridBagConstraints7 = new java.awt.GridBagConstraints();
        gridBagConstraints7.gridx = 0;
        gridBagConstraints7.gridy = 2;
        gridBagConstraints7.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints7.ipadx = 3;
        gridBagConstraints7.ipady = 3;
        gridBagConstraints7.weightx = 1.0;
        gridBagConstraints7.insets = new java.awt.Insets(3, 3, 3, 3);
        add(limitersPanel, gridBagConstraints7);

        // Digital inputs fill a grid of two columns and seven rows by their gridx and gridy: Start
        // and Stop, Increment and Decrement, MTVC and MECC, Enable and Disable Online, Enable and
        // Disable Parallel, Preposition and Reset Alarms, then Backup and a blank cell.
        digitalInputsPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(resources.ResourceManager.getMessage("idDigitalInputs")));
        digitalInputsPanel.setMinimumSize(new java.awt.Dimension(90, 196));
        digitalInputsPanel.setPreferredSize(new java.awt.Dimension(90, 196));
        digitalInputsPanel.setLayout(new java.awt.GridBagLayout());

        startLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        startLabel.setText("Start");
        startLabel.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        startLabel.setMaximumSize(new java.awt.Dimension(32767, 32767));
        startLabel.setMinimumSize(new java.awt.Dimension(30, 16));
        startLabel.setPreferredSize(new java.awt.Dimension(30, 16));
        java.awt.GridBagConstraints gridBagConstraints8 = new java.awt.GridBagConstraints();
        gridBagConstraints8.gridx = 0;
        gridBagConstraints8.gridy = 0;
        gridBagConstraints8.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints8.ipadx = 3;
        gridBagConstraints8.ipady = 3;
        gridBagConstraints8.anchor = java.awt.GridBagConstraints.LINE_START;
        gridBagConstraints8.weightx = 1.0;
        gridBagConstraints8.insets = new java.awt.Insets(3, 3, 3, 3);
        digitalInputsPanel.add(startLabel, gridBagConstraints8);

        stopLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        stopLabel.setText("Stop");
        stopLabel.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        stopLabel.setMaximumSize(new java.awt.Dimension(32767, 32767));
        stopLabel.setMinimumSize(new java.awt.Dimension(30, 16));
        stopLabel.setPreferredSize(new java.awt.Dimension(30, 16));
        java.awt.GridBagConstraints gridBagConstraints9 = new java.awt.GridBagConstraints();
        gridBagConstraints9.gridx = 1;
        gridBagConstraints9.gridy = 0;
        gridBagConstraints9.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints9.ipadx = 3;
        gridBagConstraints9.ipady = 3;
        gridBagConstraints9.anchor = java.awt.GridBagConstraints.LINE_START;
        gridBagConstraints9.weightx = 1.0;
        gridBagConstraints9.insets = new java.awt.Insets(3, 3, 3, 3);
        digitalInputsPanel.add(stopLabel, gridBagConstraints9);

        incrementLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        incrementLabel.setText("Increment");
        incrementLabel.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        incrementLabel.setMaximumSize(new java.awt.Dimension(32767, 32767));
        incrementLabel.setMinimumSize(new java.awt.Dimension(30, 16));
        incrementLabel.setPreferredSize(new java.awt.Dimension(30, 16));
        java.awt.GridBagConstraints gridBagConstraints10 = new java.awt.GridBagConstraints();
        gridBagConstraints10.gridx = 0;
        gridBagConstraints10.gridy = 1;
        gridBagConstraints10.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints10.ipadx = 3;
        gridBagConstraints10.ipady = 3;
        gridBagConstraints10.anchor = java.awt.GridBagConstraints.LINE_START;
        gridBagConstraints10.weightx = 1.0;
        gridBagConstraints10.insets = new java.awt.Insets(3, 3, 3, 3);
        digitalInputsPanel.add(incrementLabel, gridBagConstraints10);

        decrementLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        decrementLabel.setText("Decrement");
        decrementLabel.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        decrementLabel.setMaximumSize(new java.awt.Dimension(32767, 32767));
        decrementLabel.setMinimumSize(new java.awt.Dimension(30, 16));
        decrementLabel.setPreferredSize(new java.awt.Dimension(30, 16));
        java.awt.GridBagConstraints gridBagConstraints11 = new java.awt.GridBagConstraints();
        gridBagConstraints11.gridx = 1;
        gridBagConstraints11.gridy = 1;
        gridBagConstraints11.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints11.ipadx = 3;
        gridBagConstraints11.ipady = 3;
        gridBagConstraints11.anchor = java.awt.GridBagConstraints.LINE_START;
        gridBagConstraints11.weightx = 1.0;
        gridBagConstraints11.insets = new java.awt.Insets(3, 3, 3, 3);
        digitalInputsPanel.add(decrementLabel, gridBagConstraints11);

        mtvcLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        mtvcLabel.setText("MTVC");
        mtvcLabel.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        mtvcLabel.setMaximumSize(new java.awt.Dimension(32767, 32767));
        mtvcLabel.setMinimumSize(new java.awt.Dimension(30, 16));
        mtvcLabel.setPreferredSize(new java.awt.Dimension(30, 16));
        java.awt.GridBagConstraints gridBagConstraints12 = new java.awt.GridBagConstraints();
        gridBagConstraints12.gridx = 0;
        gridBagConstraints12.gridy = 2;
        gridBagConstraints12.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints12.ipadx = 3;
        gridBagConstraints12.ipady = 3;
        gridBagConstraints12.anchor = java.awt.GridBagConstraints.LINE_START;
        gridBagConstraints12.weightx = 1.0;
        gridBagConstraints12.insets = new java.awt.Insets(3, 3, 3, 3);
        digitalInputsPanel.add(mtvcLabel, gridBagConstraints12);

        meccLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        meccLabel.setText("MECC");
        meccLabel.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        meccLabel.setMaximumSize(new java.awt.Dimension(32767, 32767));
        java.awt.GridBagConstraints gridBagConstraints13 = new java.awt.GridBagConstraints();
        gridBagConstraints13.gridx = 1;
        gridBagConstraints13.gridy = 2;
        gridBagConstraints13.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints13.ipadx = 3;
        gridBagConstraints13.ipady = 3;
        gridBagConstraints13.anchor = java.awt.GridBagConstraints.LINE_START;
        gridBagConstraints13.weightx = 1.0;
        gridBagConstraints13.insets = new java.awt.Insets(3, 3, 3, 3);
        digitalInputsPanel.add(meccLabel, gridBagConstraints13);

        enableOnlineLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        enableOnlineLabel.setText("Enable Online");
        enableOnlineLabel.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        enableOnlineLabel.setMaximumSize(new java.awt.Dimension(32767, 32767));
        enableOnlineLabel.setMinimumSize(new java.awt.Dimension(30, 16));
        enableOnlineLabel.setPreferredSize(new java.awt.Dimension(30, 16));
        java.awt.GridBagConstraints gridBagConstraints14 = new java.awt.GridBagConstraints();
        gridBagConstraints14.gridx = 0;
        gridBagConstraints14.gridy = 3;
        gridBagConstraints14.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints14.ipadx = 3;
        gridBagConstraints14.ipady = 3;
        gridBagConstraints14.anchor = java.awt.GridBagConstraints.LINE_START;
        gridBagConstraints14.weightx = 1.0;
        gridBagConstraints14.insets = new java.awt.Insets(3, 3, 3, 3);
        digitalInputsPanel.add(enableOnlineLabel, gridBagConstraints14);

        disableOnlineLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        disableOnlineLabel.setText("Disable Online");
        disableOnlineLabel.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        disableOnlineLabel.setMaximumSize(new java.awt.Dimension(32767, 32767));
        disableOnlineLabel.setMinimumSize(new java.awt.Dimension(30, 16));
        disableOnlineLabel.setPreferredSize(new java.awt.Dimension(30, 16));
        java.awt.GridBagConstraints gridBagConstraints15 = new java.awt.GridBagConstraints();
        gridBagConstraints15.gridx = 1;
        gridBagConstraints15.gridy = 3;
        gridBagConstraints15.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints15.ipadx = 3;
        gridBagConstraints15.ipady = 3;
        gridBagConstraints15.anchor = java.awt.GridBagConstraints.LINE_START;
        gridBagConstraints15.weightx = 1.0;
        gridBagConstraints15.insets = new java.awt.Insets(3, 3, 3, 3);
        digitalInputsPanel.add(disableOnlineLabel, gridBagConstraints15);

        enableParallelLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        enableParallelLabel.setText("Enable Parallel");
        enableParallelLabel.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        enableParallelLabel.setMaximumSize(new java.awt.Dimension(32767, 32767));
        enableParallelLabel.setMinimumSize(new java.awt.Dimension(30, 16));
        enableParallelLabel.setPreferredSize(new java.awt.Dimension(30, 16));
        java.awt.GridBagConstraints gridBagConstraints16 = new java.awt.GridBagConstraints();
        gridBagConstraints16.gridx = 0;
        gridBagConstraints16.gridy = 4;
        gridBagConstraints16.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints16.ipadx = 3;
        gridBagConstraints16.ipady = 3;
        gridBagConstraints16.anchor = java.awt.GridBagConstraints.LINE_START;
        gridBagConstraints16.weightx = 1.0;
        gridBagConstraints16.insets = new java.awt.Insets(3, 3, 3, 3);
        digitalInputsPanel.add(enableParallelLabel, gridBagConstraints16);

        disableParallelLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        disableParallelLabel.setText("Disable Parallel");
        disableParallelLabel.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        disableParallelLabel.setMaximumSize(new java.awt.Dimension(32767, 32767));
        disableParallelLabel.setMinimumSize(new java.awt.Dimension(30, 16));
        disableParallelLabel.setPreferredSize(new java.awt.Dimension(30, 16));
        java.awt.GridBagConstraints gridBagConstraints17 = new java.awt.GridBagConstraints();
        gridBagConstraints17.gridx = 1;
        gridBagConstraints17.gridy = 4;
        gridBagConstraints17.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints17.ipadx = 3;
        gridBagConstraints17.ipady = 3;
        gridBagConstraints17.anchor = java.awt.GridBagConstraints.LINE_START;
        gridBagConstraints17.weightx = 1.0;
        gridBagConstraints17.insets = new java.awt.Insets(3, 3, 3, 3);
        digitalInputsPanel.add(disableParallelLabel, gridBagConstraints17);

        prepositionLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        prepositionLabel.setText("Preposition");
        prepositionLabel.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        prepositionLabel.setMaximumSize(new java.awt.Dimension(32767, 32767));
        prepositionLabel.setMinimumSize(new java.awt.Dimension(30, 16));
        prepositionLabel.setPreferredSize(new java.awt.Dimension(30, 16));
        java.awt.GridBagConstraints gridBagConstraints18 = new java.awt.GridBagConstraints();
        gridBagConstraints18.gridx = 0;
        gridBagConstraints18.gridy = 5;
        gridBagConstraints18.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints18.ipadx = 3;
        gridBagConstraints18.ipady = 3;
        gridBagConstraints18.anchor = java.awt.GridBagConstraints.LINE_START;
        gridBagConstraints18.weightx = 1.0;
        gridBagConstraints18.insets = new java.awt.Insets(3, 3, 3, 3);
        digitalInputsPanel.add(prepositionLabel, gridBagConstraints18);

        resetAlarmsLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        resetAlarmsLabel.setText("Reset Alarms");
        resetAlarmsLabel.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        resetAlarmsLabel.setMaximumSize(new java.awt.Dimension(32767, 32767));
        resetAlarmsLabel.setMinimumSize(new java.awt.Dimension(30, 16));
        resetAlarmsLabel.setPreferredSize(new java.awt.Dimension(30, 16));
        java.awt.GridBagConstraints gridBagConstraints19 = new java.awt.GridBagConstraints();
        gridBagConstraints19.gridx = 1;
        gridBagConstraints19.gridy = 5;
        gridBagConstraints19.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints19.ipadx = 3;
        gridBagConstraints19.ipady = 3;
        gridBagConstraints19.anchor = java.awt.GridBagConstraints.LINE_START;
        gridBagConstraints19.weightx = 1.0;
        gridBagConstraints19.insets = new java.awt.Insets(3, 3, 3, 3);
        digitalInputsPanel.add(resetAlarmsLabel, gridBagConstraints19);

        backupLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        backupLabel.setText("Backup");
        backupLabel.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        backupLabel.setMaximumSize(new java.awt.Dimension(32767, 32767));
        backupLabel.setMinimumSize(new java.awt.Dimension(30, 16));
        backupLabel.setPreferredSize(new java.awt.Dimension(30, 16));
        java.awt.GridBagConstraints gridBagConstraints20 = new java.awt.GridBagConstraints();
        gridBagConstraints20.gridx = 0;
        gridBagConstraints20.gridy = 6;
        gridBagConstraints20.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints20.ipadx = 3;
        gridBagConstraints20.ipady = 3;
        gridBagConstraints20.anchor = java.awt.GridBagConstraints.LINE_START;
        gridBagConstraints20.weightx = 1.0;
        gridBagConstraints20.insets = new java.awt.Insets(3, 3, 3, 3);
        digitalInputsPanel.add(backupLabel, gridBagConstraints20);

        // blankLabel fills the right cell of the seventh row, so that row has two cells like the
        // others. It has a white border and no text, and it is in neither map, so no update
        // touches it.
        blankLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        blankLabel.setBorder(javax.swing.BorderFactory.createLineBorder(java.awt.Color.white));
        blankLabel.setMaximumSize(new java.awt.Dimension(32767, 32767));
        blankLabel.setMinimumSize(new java.awt.Dimension(30, 16));
        blankLabel.setPreferredSize(new java.awt.Dimension(30, 16));
        java.awt.GridBagConstraints gridBagConstraints21 = new java.awt.GridBagConstraints();
        gridBagConstraints21.gridx = 1;
        gridBagConstraints21.gridy = 6;
        gridBagConstraints21.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints21.ipadx = 3;
        gridBagConstraints21.ipady = 3;
        gridBagConstraints21.anchor = java.awt.GridBagConstraints.LINE_START;
        gridBagConstraints21.weightx = 1.0;
        gridBagConstraints21.insets = new java.awt.Insets(3, 3, 3, 3);
        digitalInputsPanel.add(blankLabel, gridBagConstraints21);

        // Placed at gridy 3 of the outer column, below the limiters panel.
        java.awt.GridBagConstraints gridBagConstraints22 = new java.awt.GridBagConstraints();
        gridBagConstraints22.gridx = 0;
        gridBagConstraints22.gridy = 3;
        gridBagConstraints22.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints22.ipadx = 3;
        gridBagConstraints22.ipady = 3;
        gridBagConstraints22.weightx = 1.0;
        gridBagConstraints22.insets = new java.awt.Insets(3, 3, 3, 3);
        add(digitalInputsPanel, gridBagConstraints22);

        // The operation modes form a 2x4 grid whose cells come from gridx and gridy, not from the
        // order of the add calls. Row 0 holds MTVC and MECC, row 1 MPFC and DROOP, row 2 Open Loop
        // and MRPC, and row 3 Backup and Auto-Tuning.
        operationModePanel.setBorder(javax.swing.BorderFactory.createTitledBorder(resources.ResourceManager.getMessage("idOperationMode")));
        operationModePanel.setMinimumSize(new java.awt.Dimension(90, 120));
        operationModePanel.setPreferredSize(new java.awt.Dimension(90, 120));
        operationModePanel.setLayout(new java.awt.GridBagLayout());

        droopLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        droopLabel.setText("DROOP");
        droopLabel.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        droopLabel.setMaximumSize(new java.awt.Dimension(32767, 32767));
        droopLabel.setMinimumSize(new java.awt.Dimension(30, 16));
        droopLabel.setPreferredSize(new java.awt.Dimension(30, 16));
        java.awt.GridBagConstraints gridBagConstraints23 = new java.awt.GridBagConstraints();
        gridBagConstraints23.gridx = 1;
        gridBagConstraints23.gridy = 1;
        gridBagConstraints23.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints23.ipadx = 3;
        gridBagConstraints23.ipady = 3;
        gridBagConstraints23.anchor = java.awt.GridBagConstraints.LINE_START;
        gridBagConstraints23.weightx = 1.0;
        gridBagConstraints23.insets = new java.awt.Insets(3, 3, 3, 3);
        operationModePanel.add(droopLabel, gridBagConstraints23);

        mpfcLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        mpfcLabel.setText("MPFC");
        mpfcLabel.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        mpfcLabel.setMaximumSize(new java.awt.Dimension(32767, 32767));
        mpfcLabel.setMinimumSize(new java.awt.Dimension(30, 16));
        mpfcLabel.setPreferredSize(new java.awt.Dimension(30, 16));
        java.awt.GridBagConstraints gridBagConstraints24 = new java.awt.GridBagConstraints();
        gridBagConstraints24.gridx = 0;
        gridBagConstraints24.gridy = 1;
        gridBagConstraints24.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints24.ipadx = 3;
        gridBagConstraints24.ipady = 3;
        gridBagConstraints24.anchor = java.awt.GridBagConstraints.LINE_START;
        gridBagConstraints24.weightx = 1.0;
        gridBagConstraints24.insets = new java.awt.Insets(3, 3, 3, 3);
        operationModePanel.add(mpfcLabel, gridBagConstraints24);

        mrpcLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        mrpcLabel.setText("MRPC");
        mrpcLabel.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        mrpcLabel.setMaximumSize(new java.awt.Dimension(32767, 32767));
        java.awt.GridBagConstraints gridBagConstraints25 = new java.awt.GridBagConstraints();
        gridBagConstraints25.gridx = 1;
        gridBagConstraints25.gridy = 2;
        gridBagConstraints25.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints25.ipadx = 3;
        gridBagConstraints25.ipady = 3;
        gridBagConstraints25.anchor = java.awt.GridBagConstraints.LINE_START;
        gridBagConstraints25.weightx = 1.0;
        gridBagConstraints25.insets = new java.awt.Insets(3, 3, 3, 3);
        operationModePanel.add(mrpcLabel, gridBagConstraints25);

        openLoopLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        openLoopLabel.setText("Open Loop");
        openLoopLabel.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        openLoopLabel.setMaximumSize(new java.awt.Dimension(32767, 32767));
        openLoopLabel.setMinimumSize(new java.awt.Dimension(30, 16));
        openLoopLabel.setPreferredSize(new java.awt.Dimension(30, 16));
        java.awt.GridBagConstraints gridBagConstraints26 = new java.awt.GridBagConstraints();
        gridBagConstraints26.gridx = 0;
        gridBagConstraints26.gridy = 2;
        gridBagConstraints26.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints26.ipadx = 3;
        gridBagConstraints26.ipady = 3;
        gridBagConstraints26.anchor = java.awt.GridBagConstraints.LINE_START;
        gridBagConstraints26.weightx = 1.0;
        gridBagConstraints26.insets = new java.awt.Insets(3, 3, 3, 3);
        operationModePanel.add(openLoopLabel, gridBagConstraints26);

        mtvcModeLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        mtvcModeLabel.setText("MTVC");
        mtvcModeLabel.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        mtvcModeLabel.setMaximumSize(new java.awt.Dimension(32767, 32767));
        mtvcModeLabel.setMinimumSize(new java.awt.Dimension(30, 16));
        mtvcModeLabel.setPreferredSize(new java.awt.Dimension(30, 16));
        java.awt.GridBagConstraints gridBagConstraints27 = new java.awt.GridBagConstraints();
        gridBagConstraints27.gridx = 0;
        gridBagConstraints27.gridy = 0;
        gridBagConstraints27.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints27.ipadx = 3;
        gridBagConstraints27.ipady = 3;
        gridBagConstraints27.anchor = java.awt.GridBagConstraints.LINE_START;
        gridBagConstraints27.weightx = 1.0;
        gridBagConstraints27.insets = new java.awt.Insets(3, 3, 3, 3);
        operationModePanel.add(mtvcModeLabel, gridBagConstraints27);

        meccModeLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        meccModeLabel.setText("MECC");
        meccModeLabel.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        meccModeLabel.setMaximumSize(new java.awt.Dimension(32767, 32767));
        java.awt.GridBagConstraints gridBagConstraints28 = new java.awt.GridBagConstraints();
        gridBagConstraints28.gridx = 1;
        gridBagConstraints28.gridy = 0;
        gridBagConstraints28.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints28.ipadx = 3;
        gridBagConstraints28.ipady = 3;
        gridBagConstraints28.anchor = java.awt.GridBagConstraints.LINE_START;
        gridBagConstraints28.weightx = 1.0;
        gridBagConstraints28.insets = new java.awt.Insets(3, 3, 3, 3);
        operationModePanel.add(meccModeLabel, gridBagConstraints28);

        doBackupLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        doBackupLabel.setText("Backup");
        doBackupLabel.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        doBackupLabel.setMaximumSize(new java.awt.Dimension(32767, 32767));
        doBackupLabel.setMinimumSize(new java.awt.Dimension(30, 16));
        doBackupLabel.setPreferredSize(new java.awt.Dimension(30, 16));
        java.awt.GridBagConstraints gridBagConstraints29 = new java.awt.GridBagConstraints();
        gridBagConstraints29.gridx = 0;
        gridBagConstraints29.gridy = 3;
        gridBagConstraints29.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints29.ipadx = 3;
        gridBagConstraints29.ipady = 3;
        gridBagConstraints29.anchor = java.awt.GridBagConstraints.LINE_START;
        gridBagConstraints29.weightx = 1.0;
        gridBagConstraints29.insets = new java.awt.Insets(3, 3, 3, 3);
        operationModePanel.add(doBackupLabel, gridBagConstraints29);

        autoTuningLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        autoTuningLabel.setText("Auto-Tuning");
        autoTuningLabel.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        autoTuningLabel.setMaximumSize(new java.awt.Dimension(32767, 32767));
        autoTuningLabel.setMinimumSize(new java.awt.Dimension(30, 16));
        autoTuningLabel.setPreferredSize(new java.awt.Dimension(30, 16));
        java.awt.GridBagConstraints gridBagConstraints30 = new java.awt.GridBagConstraints();
        gridBagConstraints30.gridx = 1;
        gridBagConstraints30.gridy = 3;
        gridBagConstraints30.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints30.ipadx = 3;
        gridBagConstraints30.ipady = 3;
        gridBagConstraints30.anchor = java.awt.GridBagConstraints.LINE_START;
        gridBagConstraints30.weightx = 1.0;
        gridBagConstraints30.insets = new java.awt.Insets(3, 3, 3, 3);
        operationModePanel.add(autoTuningLabel, gridBagConstraints30);

        java.awt.GridBagConstraints gridBagConstraints31 = new java.awt.GridBagConstraints();
        gridBagConstraints31.gridx = 0;
        gridBagConstraints31.gridy = 4;
        gridBagConstraints31.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints31.ipadx = 3;
        gridBagConstraints31.ipady = 3;
        gridBagConstraints31.weightx = 1.0;
        gridBagConstraints31.insets = new java.awt.Insets(3, 3, 3, 3);
        add(operationModePanel, gridBagConstraints31);

        // The vertical scrollbar is always shown, so the width left for the table does not change
        // as rows are added.
        eventScrollPane.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        eventScrollPane.setMinimumSize(new java.awt.Dimension(100, 100));
        eventScrollPane.setPreferredSize(new java.awt.Dimension(100, 100));
        // Attaches the field model, so the row changes that updateEventTable and initEventTable
        // make appear in this table.
        eventTable.setModel(eventTableModel);
        eventTable.setIntercellSpacing(new java.awt.Dimension(3, 3));
        eventTable.setMaximumSize(new java.awt.Dimension(32767, 32767));
        eventTable.setMinimumSize(new java.awt.Dimension(100, 100));
        eventTable.setPreferredSize(new java.awt.Dimension(100, 100));
        eventScrollPane.setViewportView(eventTable);

        // Only the event table has weighty 1.0 and fill BOTH, so it takes all the extra vertical
        // space when the panel grows beyond the 580-pixel height set above.
        java.awt.GridBagConstraints gridBagConstraints32 = new java.awt.GridBagConstraints();
        gridBagConstraints32.gridx = 0;
        gridBagConstraints32.gridy = 5;
        gridBagConstraints32.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints32.ipadx = 3;
        gridBagConstraints32.ipady = 3;
        gridBagConstraints32.weightx = 1.0;
        gridBagConstraints32.weighty = 1.0;
        gridBagConstraints32.insets = new java.awt.Insets(4, 5, 5, 5);
        add(eventScrollPane, gridBagConstraints32);

    }
    
    /**
     * Rebuilds the table from events in two steps. It first builds every row into an array, then
     * resizes the model and copies the cells across. An exception while building therefore leaves
     * the model untouched until the catch writes its single error row. Each normal row pairs a
     * failure description with the event's formatted date. The description is null when
     * findFailure finds nothing, and the table shows that cell blank.
     */
    private synchronized void updateEventTable() {
        
        try {
            int lang;
            
            // Picks the index passed to Ecw500Event.format: en_US gives 0, pt_BR and es_ES give 1,
            // and any other language falls back to 0.
            if (main.Application.getLanguage().equals("en_US")) {
                lang = 0;
            } else if (main.Application.getLanguage().equals("pt_BR")) {
                lang = 1;
            } else {
                if (main.Application.getLanguage().equals("es_ES")) {
                    lang = 1;
                } else {
                    lang = 0;
                }
            }

            // A null events list throws here, before any row is built, and the catch below then
            // shows the single error row. An empty list yields zero rows and an empty table.
            Object[][] eventTableValues = new Object[events.size()][];
            
            for (int i = 0; i < events.size(); i++) {
                // 9999 marks an event that could not be read from the device
                if (((Ecw500Event) events.get(i)).getRawValue() == 9999) {
                    // Such a row gets the reading-error text and a blank date, and the event is
                    // never passed to findFailure or format.
                    eventTableValues[i] = new Object[] {resources.ResourceManager.getMessage("idReadingError"), ""};
                } else {
                    // The type prefix and the code together select the failure. For example, three
                    // events whose second has raw value 9999 give the rows [description, date],
                    // [reading error, ""] and [description, date].
                    Failure f = ((Ecw500) drive).findFailure(
                        ((Ecw500Event) events.get(i)).getTypePrefix(),
                        ((Ecw500Event) events.get(i)).getCode()
                    );

                    eventTableValues[i] = new Object[]{
                        (f == null) ? null : f.getDescription(),
                        ((Ecw500Event) events.get(i)).format(lang)
                    };
                }
            }
                        
            // setRowCount runs first so that rows 0 to length-1 exist before setValueAt writes
            // into them. When the new list is shorter, the leftover rows from the earlier list are
            // dropped.
            eventTableModel.setRowCount(eventTableValues.length);
            for (int i = 0; i < eventTableValues.length; i++) {
                for (int j = 0; j < eventTableValues[i].length; j++) {
                    eventTableModel.setValueAt(eventTableValues[i][j], i, j);
                }
            }
        } catch (Exception ex) {
            
            // Any exception, including a null events list or a failure in findFailure or format,
            // discards the rows built so far. The table then shows one reading-error row with a
            // blank date.
            Object[][] eventTableValues = new Object[][]{
                new Object[]{resources.ResourceManager.getMessage("idReadingError"), ""},
            };
            
            eventTableModel.setRowCount(eventTableValues.length);
            for (int i = 0; i < eventTableValues.length; i++) {
                for (int j = 0; j < eventTableValues[i].length; j++) {
                    eventTableModel.setValueAt(eventTableValues[i][j], i, j);
                }
            }
        }
    }
    
    /**
     * Resets both the column headers and the rows to the loading state through setDataVector. The
     * constructor calls it after onShown, so the reading-error row that onShown produces while
     * events is still null is replaced by the loading row until the first refresh.
     */
    private void initEventTable() {
        Object[] columnNames = new Object[]{
            resources.ResourceManager.getMessage("idEvent"), 
            resources.ResourceManager.getMessage("idDate")
        };
        
        Object[][] eventTableValues = new Object[][]{
            new Object[]{resources.ResourceManager.getMessage("idLoading"), ""},
        };
        
        eventTableModel.setDataVector(eventTableValues, columnNames);
    }
    
    /**
     * Lights the one operation-mode label that matches the value from readDeviceType and sets the
     * rest to style 1. An exception from readDeviceType is outside the loop's try and propagates
     * to onShown's caller. An exception inside the loop is printed, and only the current label is
     * affected.
     */
    private void updateOperationModes() {
        
        int operationMode = ((Ecw500) drive).readDeviceType();
        // Only a hint to the thread scheduler; the styling below depends on operationMode alone.
        Thread.yield();
        
        for (JLabel label : (Set<JLabel>) operationModeLabels.keySet()) {
            try {
                
                // Every label is reset to style 1 before the checks, so at most one label ends at
                // style 2. For example, operationMode 3 leaves seven labels at style 1 and
                // mrpcLabel at style 2, and a value outside 0 to 7 leaves all eight at style 1.
                ComponentStyles.applyLabelStyle(label, 1);
                
                // The value maps to labels as follows: 0 to meccModeLabel, 1 to mtvcModeLabel, 2
                // to droopLabel, 3 to mrpcLabel, 4 to mpfcLabel, 5 to openLoopLabel, 6 to
                // autoTuningLabel and 7 to doBackupLabel. JLabel inherits identity equals, so each
                // check matches only its own field.
                if (label.equals(meccModeLabel) && operationMode == 0) {
                    ComponentStyles.applyLabelStyle(label, 2);
                }
                
                if (label.equals(mtvcModeLabel) && operationMode == 1) {
                    ComponentStyles.applyLabelStyle(label, 2);
                }

                if (label.equals(droopLabel) && operationMode == 2) {
                    ComponentStyles.applyLabelStyle(label, 2);
                }

                if (label.equals(mrpcLabel) && operationMode == 3) {
                    ComponentStyles.applyLabelStyle(label, 2);
                }

                if (label.equals(mpfcLabel) && operationMode == 4) {
                    ComponentStyles.applyLabelStyle(label, 2);
                }

                if (label.equals(openLoopLabel) && operationMode == 5) {
                    ComponentStyles.applyLabelStyle(label, 2);
                }

                if (label.equals(autoTuningLabel) && operationMode == 6) {
                    ComponentStyles.applyLabelStyle(label, 2);
                }

                if (label.equals(doBackupLabel) && operationMode == 7) {
                    ComponentStyles.applyLabelStyle(label, 2);
                }    
            } catch (Exception e) {
                System.out.println("\nException: " + e.getLocalizedMessage() + "\n");
            }
        }
        
    }

}
