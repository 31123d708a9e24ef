/*
 * Builds a Swing panel of eight buttons that send commands to an Ssw08 drive, laid out in three
 * bordered rows, and runs each click as a background SwingWorker so drive calls stay off the event
 * thread. The constructor builds the components first, then sets icons, tooltips and flat styles,
 * then strips the inner borders. onActivated and onDeactivated switch all eight buttons on or off
 * together. Jog press and release share jogLock and two counters so that an older jog request
 * cannot overwrite a newer one at the drive. The other commands each run one independent worker
 * whose failures are caught and, in all but stopMotion, printed only when DebugLog is enabled.
 */
package gui.drive;

import javax.swing.BorderFactory;
import javax.swing.SwingWorker;

import app2.DebugLog;
import app.process.ParameterMonitor;
import business.Ssw08;
import gui.util.ComponentStyles;
import resources.ResourceManager;
import ui.UiConstants;

/**
 * Command panel for an Ssw08 drive: jog, direction, local/remote, start/stop, enable/disable and
 * fault reset. Every handler casts drive to Ssw08. If drive is another type, the
 * ClassCastException is caught inside the try with each drive call.
 */
public class Ssw08Commands extends DrivePanel {

    // Jog requests are numbered on the event thread; a jog worker skips its write if a later
    // request has already been sent, so the last press or release wins.
    private final Object jogLock = new Object();
    /**
     * Count of jog presses and releases, raised only in startJog and stopJog; each worker captures
     * the raised value as its own request number.
     */
    private long jogRequests;
    /**
     * Highest request number that has reached the write step so far, read and written only while
     * holding jogLock; a worker whose number is below it skips its write.
     */
    private long jogSent;

    /**
     * The observer is handed to the DrivePanel constructor. initComponents must run first because
     * every later step dereferences the buttons and panels it creates. The three setBorder calls
     * then replace the empty titled borders that initComponents gave the inner panels, so only the
     * outer titled border set in initButtonStyles remains.
     */
    public Ssw08Commands(ParameterMonitor observer) {
        super(observer);
        initComponents();
        initIcons();
        initTooltips();
        initButtonStyles();
        jogPanel.setBorder(UiConstants.BORDER_EMPTY);
        startStopPanel.setBorder(UiConstants.BORDER_EMPTY);
        enablePanel.setBorder(UiConstants.BORDER_EMPTY);
    }

    private void initIcons() {
        // Each button gets a normal icon and a rollover icon, both loaded by key from
        // ResourceManager. Each rollover key is the normal key followed by Over.
        directionOfRotationButton.setIcon(ResourceManager.getIcon("idpicDirectionOfRotation"));
        startButton.setIcon(ResourceManager.getIcon("idpicStart"));
        locRemButton.setIcon(ResourceManager.getIcon("idpicLocRem"));
        stopButton.setIcon(ResourceManager.getIcon("idpicStop"));
        jogButton.setIcon(ResourceManager.getIcon("idpicJog"));
        generalEnableButton.setIcon(ResourceManager.getIcon("idpicGeneralEnable"));
        generalDisableButton.setIcon(ResourceManager.getIcon("idpicGeneralDisable"));
        resetButton.setIcon(ResourceManager.getIcon("idpicReset"));
        directionOfRotationButton.setRolloverIcon(ResourceManager.getIcon("idpicDirectionOfRotationOver"));
        startButton.setRolloverIcon(ResourceManager.getIcon("idpicStartOver"));
        locRemButton.setRolloverIcon(ResourceManager.getIcon("idpicLocRemOver"));
        stopButton.setRolloverIcon(ResourceManager.getIcon("idpicStopOver"));
        jogButton.setRolloverIcon(ResourceManager.getIcon("idpicJogOver"));
        generalEnableButton.setRolloverIcon(ResourceManager.getIcon("idpicGeneralEnableOver"));
        generalDisableButton.setRolloverIcon(ResourceManager.getIcon("idpicGeneralDisableOver"));
        resetButton.setRolloverIcon(ResourceManager.getIcon("idpicResetOver"));
    }

    private void initTooltips() {
        // Tooltip texts are looked up by message key, so their wording comes from the resources
        // and not from this class.
        directionOfRotationButton.setToolTipText(ResourceManager.getMessage("idDirectionOfRotation"));
        generalDisableButton.setToolTipText(ResourceManager.getMessage("idGeneralDisable"));
        generalEnableButton.setToolTipText(ResourceManager.getMessage("idGeneralEnable"));
        jogButton.setToolTipText(ResourceManager.getMessage("idJog"));
        locRemButton.setToolTipText(ResourceManager.getMessage("idLocRem"));
        resetButton.setToolTipText(ResourceManager.getMessage("idReset"));
        startButton.setToolTipText(ResourceManager.getMessage("idStart"));
        stopButton.setToolTipText(ResourceManager.getMessage("idStop"));
    }

    private void initButtonStyles() {
        // The same second argument, zero, is passed for all eight buttons, so they share one flat
        // style. The method also sets the outer titled border, which is why it must run after
        // initComponents.
        ComponentStyles.applyFlatButtonStyle(directionOfRotationButton, 0);
        ComponentStyles.applyFlatButtonStyle(startButton, 0);
        ComponentStyles.applyFlatButtonStyle(locRemButton, 0);
        ComponentStyles.applyFlatButtonStyle(stopButton, 0);
        ComponentStyles.applyFlatButtonStyle(jogButton, 0);
        ComponentStyles.applyFlatButtonStyle(generalEnableButton, 0);
        ComponentStyles.applyFlatButtonStyle(generalDisableButton, 0);
        ComponentStyles.applyFlatButtonStyle(resetButton, 0);
        this.setBorder(BorderFactory.createTitledBorder(" " + ResourceManager.getMessage("idCommands")));
    }

    // <editor-fold defaultstate="collapsed" desc="events">
    /**
     * Enables all command buttons.
     */
    @Override
    protected synchronized void onActivated() {
        // All eight setEnabled calls sit in one try, so an exception skips the remaining calls and
        // is printed only when DebugLog is enabled. This method is synchronized on the panel,
        // while onDeactivated is not.
        try {
            this.directionOfRotationButton.setEnabled(true);
            this.locRemButton.setEnabled(true);
            this.jogButton.setEnabled(true);
            this.stopButton.setEnabled(true);
            this.startButton.setEnabled(true);
            this.generalDisableButton.setEnabled(true);
            this.resetButton.setEnabled(true);
            this.generalEnableButton.setEnabled(true);
        } catch (Exception ex) {
            if (DebugLog.isEnabled()) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Disables all command buttons.
     */
    @Override
    protected void onDeactivated() {
        // Mirror of onActivated. Disabling the jog button blocks new presses through the isEnabled
        // check in mousePressed, but a release still reaches stopJog.
        try {
            this.directionOfRotationButton.setEnabled(false);
            this.locRemButton.setEnabled(false);
            this.jogButton.setEnabled(false);
            this.stopButton.setEnabled(false);
            this.startButton.setEnabled(false);
            this.generalDisableButton.setEnabled(false);
            this.resetButton.setEnabled(false);
            this.generalEnableButton.setEnabled(false);
        } catch (Exception ex) {
            if (DebugLog.isEnabled()) {
                ex.printStackTrace();
            }
        }
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="initComponents">
    private void initComponents() {
        // Builds three sub-panels in a three-row GridBagLayout. Row 0 holds jog, direction and
        // local/remote; row 1 holds start and stop; row 2 holds enable, disable and reset. Every
        // cell uses fill BOTH with weights of 1.0, so the buttons in a row split spare space
        // evenly.
        java.awt.GridBagConstraints gridBagConstraints;
        jogPanel = new javax.swing.JPanel();
        jogButton = new javax.swing.JButton();
        directionOfRotationButton = new javax.swing.JButton();
        locRemButton = new javax.swing.JButton();
        startStopPanel = new javax.swing.JPanel();
        startButton = new javax.swing.JButton();
        stopButton = new javax.swing.JButton();
        enablePanel = new javax.swing.JPanel();
        generalEnableButton = new javax.swing.JButton();
        generalDisableButton = new javax.swing.JButton();
        resetButton = new javax.swing.JButton();

        setMinimumSize(new java.awt.Dimension(200, 200));
        setPreferredSize(new java.awt.Dimension(200, 200));
        setLayout(new java.awt.GridBagLayout());

        jogPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(""));
        jogPanel.setMinimumSize(new java.awt.Dimension(70, 60));
        jogPanel.setPreferredSize(new java.awt.Dimension(70, 60));
        jogPanel.setLayout(new java.awt.GridBagLayout());

        // A maximum size of 32767 per side lets the layout stretch the button freely, while the 60
        // by 48 minimum and preferred sizes set its starting cell.
        jogButton.setMaximumSize(new java.awt.Dimension(32767, 32767));
        jogButton.setMinimumSize(new java.awt.Dimension(60, 48));
        jogButton.setOpaque(false);
        jogButton.setPreferredSize(new java.awt.Dimension(60, 48));
        // The jog button uses a mouse listener instead of an action listener because it needs both
        // edges. Press turns jog on and release turns it off, so jog lasts only while the button
        // is held down.
        jogButton.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mousePressed(java.awt.event.MouseEvent evt) {
                // Only the press is gated by isEnabled. The release always calls stopJog, so
                // letting go of a button that was disabled mid-press still queues a jog-off write.
                if (jogButton.isEnabled()) {
                    startJog(evt);
                }
            }
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                stopJog(evt);
            }
        });
        // Column 0 of row 0 inside jogPanel; the direction and local/remote buttons take columns 1
        // and 2.
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        jogPanel.add(jogButton, gridBagConstraints);

        directionOfRotationButton.setMaximumSize(new java.awt.Dimension(32767, 32767));
        directionOfRotationButton.setMinimumSize(new java.awt.Dimension(60, 48));
        directionOfRotationButton.setPreferredSize(new java.awt.Dimension(60, 48));
        directionOfRotationButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                toggleDirectionOfRotation(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        jogPanel.add(directionOfRotationButton, gridBagConstraints);

        locRemButton.setMaximumSize(new java.awt.Dimension(32767, 32767));
        locRemButton.setMinimumSize(new java.awt.Dimension(60, 48));
        locRemButton.setPreferredSize(new java.awt.Dimension(60, 48));
        locRemButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                toggleLocRem(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        jogPanel.add(locRemButton, gridBagConstraints);

        // These constraints place jogPanel in row 0 of this panel. startStopPanel and enablePanel
        // go to rows 1 and 2 with the same fill and weights.
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        add(jogPanel, gridBagConstraints);

        startStopPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(""));
        startStopPanel.setMinimumSize(new java.awt.Dimension(100, 60));
        startStopPanel.setPreferredSize(new java.awt.Dimension(100, 60));
        startStopPanel.setLayout(new java.awt.GridBagLayout());

        startButton.setMaximumSize(new java.awt.Dimension(32767, 32767));
        // Start and stop have an 80 by 58 minimum, larger than the 60 by 48 buttons in the other
        // rows, and startStopPanel is wider at 100 by 60 to hold them.
        startButton.setMinimumSize(new java.awt.Dimension(80, 58));
        startButton.setPreferredSize(new java.awt.Dimension(80, 58));
        startButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                startMotion(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        startStopPanel.add(startButton, gridBagConstraints);

        stopButton.setMaximumSize(new java.awt.Dimension(32767, 32767));
        stopButton.setMinimumSize(new java.awt.Dimension(80, 58));
        stopButton.setPreferredSize(new java.awt.Dimension(80, 58));
        stopButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                stopMotion(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        startStopPanel.add(stopButton, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        add(startStopPanel, gridBagConstraints);

        enablePanel.setBorder(javax.swing.BorderFactory.createTitledBorder(""));
        enablePanel.setMinimumSize(new java.awt.Dimension(70, 60));
        enablePanel.setPreferredSize(new java.awt.Dimension(70, 60));
        enablePanel.setLayout(new java.awt.GridBagLayout());

        generalEnableButton.setMaximumSize(new java.awt.Dimension(32767, 32767));
        generalEnableButton.setMinimumSize(new java.awt.Dimension(60, 48));
        generalEnableButton.setPreferredSize(new java.awt.Dimension(60, 48));
        generalEnableButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                enableDrive(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        enablePanel.add(generalEnableButton, gridBagConstraints);

        generalDisableButton.setMaximumSize(new java.awt.Dimension(32767, 32767));
        generalDisableButton.setMinimumSize(new java.awt.Dimension(60, 48));
        generalDisableButton.setPreferredSize(new java.awt.Dimension(60, 48));
        generalDisableButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                disableDrive(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        enablePanel.add(generalDisableButton, gridBagConstraints);

        resetButton.setMaximumSize(new java.awt.Dimension(32767, 32767));
        resetButton.setMinimumSize(new java.awt.Dimension(60, 48));
        resetButton.setPreferredSize(new java.awt.Dimension(60, 48));
        resetButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                resetDrive(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        enablePanel.add(resetButton, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        add(enablePanel, gridBagConstraints);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Queues jog off. The request number is taken from the mouse listener before the worker
     * starts, so it follows the click order even when workers run out of order.
     */
    private void stopJog(java.awt.event.MouseEvent evt) {
        // <editor-fold defaultstate="collapsed" desc="stopJog">
        final long request = ++jogRequests;
        SwingWorker<Object, Object> worker = new SwingWorker<Object, Object>() {
            @Override
            protected Object doInBackground() {
                // Holding jogLock across the check, the update of jogSent and the drive write
                // keeps two jog workers from interleaving. Example: press gets 1 and release gets
                // 2. If the release worker locks first, it writes false and sets jogSent to 2. The
                // press worker then sees 1 < 2 and returns without writing true, so the drive does
                // not stay jogging.
                synchronized (jogLock) {
                    // Each request number is unique, so equal values do not occur here and only
                    // strictly older requests are dropped.
                    if (request < jogSent) {
                        return null;
                    }
                    jogSent = request;
                    // jogSent is raised before the write, so a request whose write throws still
                    // counts as sent, and older requests are still skipped.
                    try {
                        ((Ssw08) drive).setJogCommand(false);
                    } catch (Exception ex) {
                        if (DebugLog.isEnabled()) {
                            ex.printStackTrace();
                        }
                    }
                }
                return null;
            }
        };
        worker.execute();
        //</editor-fold>
    }

    /**
     * Queues jog on with the same numbering and lock as stopJog; only the value passed to
     * setJogCommand differs.
     */
    private void startJog(java.awt.event.MouseEvent evt) {
        // <editor-fold defaultstate="collapsed" desc="startJog">
        final long request = ++jogRequests;
        SwingWorker<Object, Object> worker = new SwingWorker<Object, Object>() {
            @Override
            protected Object doInBackground() {
                synchronized (jogLock) {
                    if (request < jogSent) {
                        return null;
                    }
                    jogSent = request;
                    try {
                        ((Ssw08) drive).setJogCommand(true);
                    } catch (Exception ex) {
                        if (DebugLog.isEnabled()) {
                            ex.printStackTrace();
                        }
                    }
                }
                return null;
            }
        };
        worker.execute();
        //</editor-fold>
    }

    /**
     * Reads the current local/remote state from the drive and writes the opposite value, all
     * inside one background worker, so the event thread never waits on the drive.
     */
    private void toggleLocRem(java.awt.event.ActionEvent evt) {
        // <editor-fold defaultstate="collapsed" desc="toggleLocRem">
        SwingWorker<Object, Object> worker = new SwingWorker<Object, Object>() {
            @Override
            protected Object doInBackground() {

                // A failure in prepare() is only logged, and the read and toggle below are skipped.
                try {
                    ((Ssw08) drive).prepare();
                } catch (Exception ex) {
                    if (DebugLog.isEnabled()) {
                        ex.printStackTrace();
                    }
                    return null;
                }

                // The read sits in the same try as the write, so a failure in either is logged
                // like the prepare() call.
                try {
                    int locRem = ((Ssw08) drive).getLocalRemote();
                    // Switches to the opposite mode (0 <-> 1).
                    switch (locRem) {
                        case 0:
                            ((Ssw08) drive).setLocalRemoteCommand(1);
                            break;
                        case 1:
                            ((Ssw08) drive).setLocalRemoteCommand(0);
                            break;
                        // Any value other than 0 or 1 sends no command, so the mode is left as it
                        // was read.
                        default:
                            break;
                    }
                } catch (Exception ex) {
                    if (DebugLog.isEnabled()) {
                        ex.printStackTrace();
                    }
                }

                return null;
            }
        };

        worker.execute();
        //</editor-fold>
    }

    /**
     * Follows the same prepare, read and flip sequence as toggleLocRem, applied to the rotation
     * direction through getDirection and setDirectionCommand.
     */
    private void toggleDirectionOfRotation(java.awt.event.ActionEvent evt) {
        // <editor-fold defaultstate="collapsed" desc="toggleDirectionOfRotation">
        SwingWorker<Object, Object> worker = new SwingWorker<Object, Object>() {
            @Override
            protected Object doInBackground() {

                // If prepare throws, the worker returns before reading, so no direction command is
                // sent.
                try {
                    ((Ssw08) drive).prepare();
                } catch (Exception ex) {
                    if (DebugLog.isEnabled()) {
                        ex.printStackTrace();
                    }
                    return null;
                }

                // As in toggleLocRem, an exception from this read is caught and logged with the
                // write.
                try {
                    int direction = ((Ssw08) drive).getDirection();
                    // Switches to the opposite direction (0 <-> 1).
                    switch (direction) {
                        case 0:
                            ((Ssw08) drive).setDirectionCommand(1);
                            break;
                        case 1:
                            ((Ssw08) drive).setDirectionCommand(0);
                            break;
                        // A direction value other than 0 or 1 leaves the drive untouched.
                        default:
                            break;
                    }
                } catch (Exception ex) {
                    if (DebugLog.isEnabled()) {
                        ex.printStackTrace();
                    }
                }

                return null;
            }
        };

        worker.execute();
        //</editor-fold>
    }

    /**
     * Sends a run command of true from a worker thread. Start and stop carry no request numbers,
     * so two quick clicks run on separate workers with no set order between them.
     */
    final void startMotion(java.awt.event.ActionEvent evt) {
        // <editor-fold defaultstate="collapsed" desc="startMotion">
        SwingWorker<Object, Object> worker = new SwingWorker<Object, Object>() {
            @Override
            protected Object doInBackground() {
                try {
                    ((Ssw08) drive).setRunCommand(true);
                } catch (Exception ex) {
                    if (DebugLog.isEnabled()) {
                        ex.printStackTrace();
                    }
                }
                return null;
            }
        };
        worker.execute();
        //</editor-fold>
    }

    /**
     * Sends a run command of false. Here a failure prints its stack trace even when DebugLog is
     * disabled, unlike in the other handlers.
     */
    final void stopMotion(java.awt.event.ActionEvent evt) {
        // <editor-fold defaultstate="collapsed" desc="stopMotion">
        SwingWorker<Object, Object> worker = new SwingWorker<Object, Object>() {
            @Override
            protected Object doInBackground() {
                try {
                    ((Ssw08) drive).setRunCommand(false);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                return null;
            }
        };
        worker.execute();
        //</editor-fold>
    }

    /**
     * Writes general enable true in the background. No button state changes here, so the button
     * stays clickable while the write is pending, and repeated clicks queue repeated writes.
     */
    final void enableDrive(java.awt.event.ActionEvent evt) {
        // <editor-fold defaultstate="collapsed" desc="enableDrive">
        SwingWorker<Object, Object> worker = new SwingWorker<Object, Object>() {
            @Override
            protected Object doInBackground() {
                try {
                    ((Ssw08) drive).setGeneralEnableCommand(true);
                } catch (Exception ex) {
                    if (DebugLog.isEnabled()) {
                        ex.printStackTrace();
                    }
                }
                return null;
            }
        };

        worker.execute();
        //</editor-fold>
    }

    /**
     * Counterpart of enableDrive. Both use the same setGeneralEnableCommand call and differ only
     * in its argument.
     */
    final void disableDrive(java.awt.event.ActionEvent evt) {
        // <editor-fold defaultstate="collapsed" desc="disableDrive">
        SwingWorker<Object, Object> worker = new SwingWorker<Object, Object>() {
            @Override
            protected Object doInBackground() {
                try {
                    ((Ssw08) drive).setGeneralEnableCommand(false);
                } catch (Exception ex) {
                    if (DebugLog.isEnabled()) {
                        ex.printStackTrace();
                    }
                }
                return null;
            }
        };
        worker.execute();
        //</editor-fold>
    }

    /**
     * Calls resetFault once per click without reading the drive first; each click queues its own
     * worker.
     */
    final void resetDrive(java.awt.event.ActionEvent evt) {
        // <editor-fold defaultstate="collapsed" desc="resetDrive">
        SwingWorker<Object, Object> worker = new SwingWorker<Object, Object>() {
            @Override
            protected Object doInBackground() {
                try {
                    ((Ssw08) drive).resetFault();
                } catch (Exception ex) {
                    if (DebugLog.isEnabled()) {
                        ex.printStackTrace();
                    }
                }
                return null;
            }
        };
        worker.execute();
        //</editor-fold>
    }

    // Variáveis declaradas - não modifique//GEN-BEGIN:variables
    private javax.swing.JButton directionOfRotationButton;
    /**
     * Holds the enable, disable and reset buttons in row 2 of the outer layout.
     */
    private javax.swing.JPanel enablePanel;
    private javax.swing.JButton generalDisableButton;
    private javax.swing.JButton generalEnableButton;
    /**
     * Wired through a mouse listener rather than an action listener, so activating it from the
     * keyboard fires no mouse events and does not jog.
     */
    private javax.swing.JButton jogButton;
    /**
     * Holds the jog, direction and local/remote buttons in row 0 of the outer layout.
     */
    private javax.swing.JPanel jogPanel;
    private javax.swing.JButton locRemButton;
    private javax.swing.JButton resetButton;
    private javax.swing.JButton startButton;
    /**
     * Holds the start and stop buttons in row 1 of the outer layout.
     */
    private javax.swing.JPanel startStopPanel;
    private javax.swing.JButton stopButton;
    // Fim das variáveis//GEN-END:variables
}
