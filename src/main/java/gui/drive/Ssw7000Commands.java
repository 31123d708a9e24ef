/*
 * Builds the command panel for an Ssw7000 drive: eight buttons in three groups, each wired to a
 * handler that sends one drive command off the event dispatch thread. The constructor creates and
 * lays out the components first, then adds icons, tooltips and flat styles, so initComponents must
 * run before the other init methods. Every worker casts the inherited drive field to Ssw7000
 * before calling it. onActivated and onDeactivated turn all eight buttons on or off together. Jog
 * press and release share one static single-thread executor, while each other click starts its own
 * SwingWorker, and every caught failure is printed to standard output.
 */
package gui.drive;

import javax.swing.BorderFactory;
import javax.swing.SwingWorker;

import app.process.ParameterMonitor;
import business.Ssw7000;
import gui.util.ComponentStyles;
import resources.ResourceManager;
import ui.UiConstants;

/**
 * Extends DrivePanel, which supplies the drive field used by every worker and the onActivated and
 * onDeactivated hooks overridden below.
 */
public class Ssw7000Commands extends DrivePanel {

    /**
     * Order matters here: initComponents creates every button and panel, and initIcons, initTips
     * and initButtonStyles dereference those fields, so calling any of them first would throw
     * NullPointerException.
     */
    public Ssw7000Commands(ParameterMonitor parameterMonitor) {
        super(parameterMonitor);
        initComponents();
        initIcons();
        initTips();
        initButtonStyles();

        // initComponents gives the three group panels titled borders with empty titles; these
        // lines replace them with UiConstants.BORDER_EMPTY, so the groups draw no frame of their
        // own and only the outer titled border set in initButtonStyles frames the panel.
        this.jogPanel.setBorder(UiConstants.BORDER_EMPTY);
        this.startStopPanel.setBorder(UiConstants.BORDER_EMPTY);
        this.generalPanel.setBorder(UiConstants.BORDER_EMPTY);
    }

    /**
     * Each of the eight buttons gets a normal icon and a rollover icon shown while the pointer is
     * over it; each rollover key is the base key with Over appended, for example idpicStart and
     * idpicStartOver.
     */
    private void initIcons() {
        this.directionOfRotationButton.setIcon(ResourceManager.getIcon("idpicDirectionOfRotation"));
        this.startButton.setIcon(ResourceManager.getIcon("idpicStart"));
        this.locRemButton.setIcon(ResourceManager.getIcon("idpicLocRem"));
        this.stopButton.setIcon(ResourceManager.getIcon("idpicStop"));
        this.jogButton.setIcon(ResourceManager.getIcon("idpicJog"));
        this.generalEnableButton.setIcon(ResourceManager.getIcon("idpicGeneralEnable"));
        this.generalDisableButton.setIcon(ResourceManager.getIcon("idpicGeneralDisable"));
        this.resetButton.setIcon(ResourceManager.getIcon("idpicReset"));
        this.directionOfRotationButton
                .setRolloverIcon(ResourceManager.getIcon("idpicDirectionOfRotationOver"));
        this.startButton.setRolloverIcon(ResourceManager.getIcon("idpicStartOver"));
        this.locRemButton.setRolloverIcon(ResourceManager.getIcon("idpicLocRemOver"));
        this.stopButton.setRolloverIcon(ResourceManager.getIcon("idpicStopOver"));
        this.jogButton.setRolloverIcon(ResourceManager.getIcon("idpicJogOver"));
        this.generalEnableButton.setRolloverIcon(ResourceManager.getIcon("idpicGeneralEnableOver"));
        this.generalDisableButton.setRolloverIcon(ResourceManager.getIcon("idpicGeneralDisableOver"));
        this.resetButton.setRolloverIcon(ResourceManager.getIcon("idpicResetOver"));
    }

    /**
     * One message key per button; the tooltip text is whatever ResourceManager returns for that
     * key, so changing the wording means changing the resources, not this code.
     */
    private void initTips() {
        this.directionOfRotationButton.setToolTipText(ResourceManager.getMessage("idDirectionOfRotation"));
        this.generalDisableButton.setToolTipText(ResourceManager.getMessage("idGeneralDisable"));
        this.generalEnableButton.setToolTipText(ResourceManager.getMessage("idGeneralEnable"));
        this.jogButton.setToolTipText(ResourceManager.getMessage("idJog"));
        this.locRemButton.setToolTipText(ResourceManager.getMessage("idLocRem"));
        this.resetButton.setToolTipText(ResourceManager.getMessage("idReset"));
        this.startButton.setToolTipText(ResourceManager.getMessage("idStart"));
        this.stopButton.setToolTipText(ResourceManager.getMessage("idStop"));
    }

    /**
     * Applies the same flat style, with argument 0, to all eight buttons, then sets this panel's
     * own titled border, whose title is the idCommands message with one leading space.
     */
    private void initButtonStyles() {
        ComponentStyles.applyFlatButtonStyle(this.directionOfRotationButton, 0);
        ComponentStyles.applyFlatButtonStyle(this.startButton, 0);
        ComponentStyles.applyFlatButtonStyle(this.locRemButton, 0);
        ComponentStyles.applyFlatButtonStyle(this.stopButton, 0);
        ComponentStyles.applyFlatButtonStyle(this.jogButton, 0);
        ComponentStyles.applyFlatButtonStyle(this.generalEnableButton, 0);
        ComponentStyles.applyFlatButtonStyle(this.generalDisableButton, 0);
        ComponentStyles.applyFlatButtonStyle(this.resetButton, 0);
        setBorder(BorderFactory.createTitledBorder(" " + ResourceManager.getMessage("idCommands")));
    }

    /**
     * Enables all eight buttons when the base class reports the panel active; after this a jog
     * press starts jog again and the other buttons fire their action listeners.
     */
    @Override
    synchronized protected void onActivated() {

        try {

            this.directionOfRotationButton.setEnabled(true);
            this.locRemButton.setEnabled(true);
            this.jogButton.setEnabled(true);
            this.stopButton.setEnabled(true);
            this.startButton.setEnabled(true);
            this.generalDisableButton.setEnabled(true);
            this.resetButton.setEnabled(true);
            this.generalEnableButton.setEnabled(true);
        } catch (Exception exception) {
            // Same two-line message used throughout the file: the idRunTimeException text, " = ",
            // the exception message, a newline, then the idClass text, " = " and the exception
            // class.
            String exceptionMessage = ResourceManager.getMessage("idRunTimeException") + " = " + exception.getMessage() + "\n"
                    + ResourceManager.getMessage("idClass") + " = " + exception.getClass();
            System.out.println(exceptionMessage);
        }
    }

    /**
     * Disables the same eight buttons. A disabled jog button no longer starts jog on press, but a
     * release still queues a jog stop, as the mouse listener in initComponents shows.
     */
    @Override
    protected void onDeactivated() {

        try {

            this.directionOfRotationButton.setEnabled(false);
            this.locRemButton.setEnabled(false);
            this.jogButton.setEnabled(false);
            this.stopButton.setEnabled(false);
            this.startButton.setEnabled(false);
            this.generalDisableButton.setEnabled(false);
            this.resetButton.setEnabled(false);
            this.generalEnableButton.setEnabled(false);
        } catch (Exception exception) {
            String exceptionMessage = ResourceManager.getMessage("idRunTimeException") + " = " + exception.getMessage() + "\n"
                    + ResourceManager.getMessage("idClass") + " = " + exception.getClass();
            System.out.println(exceptionMessage);
        }
    }

    /**
     * Lays out this panel as a three-row GridBagLayout: jog, direction and local/remote in row 0,
     * start and stop in row 1, general enable, general disable and reset in row 2. Every cell uses
     * fill BOTH with weights 1.0, so extra space is split evenly between rows and between buttons
     * within a row, and each button stretches to its cell.
     */
    private void initComponents() {
        jogPanel = new javax.swing.JPanel();
        jogButton = new javax.swing.JButton();
        directionOfRotationButton = new javax.swing.JButton();
        locRemButton = new javax.swing.JButton();
        startStopPanel = new javax.swing.JPanel();
        startButton = new javax.swing.JButton();
        stopButton = new javax.swing.JButton();
        generalPanel = new javax.swing.JPanel();
        generalEnableButton = new javax.swing.JButton();
        generalDisableButton = new javax.swing.JButton();
        resetButton = new javax.swing.JButton();

        // Minimum and preferred size are both 200 by 200; when the panel gets less than the
        // preferred size, GridBagLayout falls back to the children's minimum sizes.
        setMinimumSize(new java.awt.Dimension(200, 200));
        setPreferredSize(new java.awt.Dimension(200, 200));
        setLayout(new java.awt.GridBagLayout());

        jogPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(""));
        jogPanel.setMinimumSize(new java.awt.Dimension(70, 60));
        jogPanel.setPreferredSize(new java.awt.Dimension(70, 60));
        jogPanel.setLayout(new java.awt.GridBagLayout());

        jogButton.setMaximumSize(new java.awt.Dimension(32767, 32767));
        jogButton.setMinimumSize(new java.awt.Dimension(60, 48));
        jogButton.setOpaque(false);
        jogButton.setPreferredSize(new java.awt.Dimension(60, 48));
        // Jog runs while the button is held down.
        jogButton.addMouseListener(new java.awt.event.MouseAdapter() {

            // A press starts jog only while the button is enabled, so pressing on a deactivated
            // panel sends nothing. MouseAdapter reports presses of any mouse button, so a right
            // press also starts jog.
            public void mousePressed(java.awt.event.MouseEvent evt) {
                if (jogButton.isEnabled()) {
                    onJogPressed(evt);
                }
            }

            // The release is not gated on isEnabled: if the panel is deactivated while the button
            // is held, letting go still queues the jog stop. A release after a press that was
            // ignored likewise sends a stop with no matching start.
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                onJogReleased(evt);
            }
        });
        {
            java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
            gridBagConstraints.weightx = 1.0;
            gridBagConstraints.weighty = 1.0;
            jogPanel.add(jogButton, gridBagConstraints);
        }

        directionOfRotationButton.setMaximumSize(new java.awt.Dimension(32767, 32767));
        directionOfRotationButton.setMinimumSize(new java.awt.Dimension(60, 48));
        directionOfRotationButton.setPreferredSize(new java.awt.Dimension(60, 48));
        // An ActionListener fires once per completed click, when the mouse is released over the
        // button, unlike the press and release pair that jog listens to.
        directionOfRotationButton.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                toggleDirectionOfRotation(evt);
            }
        });
        {
            java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
            gridBagConstraints.gridx = 1;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
            gridBagConstraints.weightx = 1.0;
            gridBagConstraints.weighty = 1.0;
            jogPanel.add(directionOfRotationButton, gridBagConstraints);
        }

        locRemButton.setMaximumSize(new java.awt.Dimension(32767, 32767));
        locRemButton.setMinimumSize(new java.awt.Dimension(60, 48));
        locRemButton.setPreferredSize(new java.awt.Dimension(60, 48));
        locRemButton.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                toggleLocRem(evt);
            }
        });
        {
            java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
            gridBagConstraints.gridx = 2;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
            gridBagConstraints.weightx = 1.0;
            gridBagConstraints.weighty = 1.0;
            jogPanel.add(locRemButton, gridBagConstraints);
        }

        {
            // jogPanel fills row 0 of this panel; startStopPanel and generalPanel take rows 1 and
            // 2 with the same weights, so the three groups get equal shares of extra height.
            java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
            gridBagConstraints.weightx = 1.0;
            gridBagConstraints.weighty = 1.0;
            add(jogPanel, gridBagConstraints);
        }

        startStopPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(""));
        startStopPanel.setMinimumSize(new java.awt.Dimension(100, 60));
        startStopPanel.setPreferredSize(new java.awt.Dimension(100, 60));
        startStopPanel.setLayout(new java.awt.GridBagLayout());

        startButton.setMaximumSize(new java.awt.Dimension(32767, 32767));
        // Start and stop are larger than the other buttons, 80 by 58 instead of 60 by 48, and
        // share a two-column row inside a group 100 pixels wide.
        startButton.setMinimumSize(new java.awt.Dimension(80, 58));
        startButton.setPreferredSize(new java.awt.Dimension(80, 58));
        startButton.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                onStartClicked(evt);
            }
        });
        {
            java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
            gridBagConstraints.weightx = 1.0;
            gridBagConstraints.weighty = 1.0;
            startStopPanel.add(startButton, gridBagConstraints);
        }

        stopButton.setMaximumSize(new java.awt.Dimension(32767, 32767));
        stopButton.setMinimumSize(new java.awt.Dimension(80, 58));
        stopButton.setPreferredSize(new java.awt.Dimension(80, 58));
        stopButton.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                onStopClicked(evt);
            }
        });
        {
            java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
            gridBagConstraints.gridx = 1;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
            gridBagConstraints.weightx = 1.0;
            gridBagConstraints.weighty = 1.0;
            startStopPanel.add(stopButton, gridBagConstraints);
        }

        {
            java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 1;
            gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
            gridBagConstraints.weightx = 1.0;
            gridBagConstraints.weighty = 1.0;
            // Row 1 of this panel, between the jog group above and the general group below.
            add(startStopPanel, gridBagConstraints);
        }

        generalPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(""));
        generalPanel.setMinimumSize(new java.awt.Dimension(70, 60));
        generalPanel.setPreferredSize(new java.awt.Dimension(70, 60));
        generalPanel.setLayout(new java.awt.GridBagLayout());

        generalEnableButton.setMaximumSize(new java.awt.Dimension(32767, 32767));
        generalEnableButton.setMinimumSize(new java.awt.Dimension(60, 48));
        generalEnableButton.setPreferredSize(new java.awt.Dimension(60, 48));
        // General enable and disable are separate buttons sending true and false to the same drive
        // command, rather than one toggle that reads the current state.
        generalEnableButton.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                onGeneralEnableClicked(evt);
            }
        });
        {
            java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
            gridBagConstraints.weightx = 1.0;
            gridBagConstraints.weighty = 1.0;
            generalPanel.add(generalEnableButton, gridBagConstraints);
        }

        generalDisableButton.setMaximumSize(new java.awt.Dimension(32767, 32767));
        generalDisableButton.setMinimumSize(new java.awt.Dimension(60, 48));
        generalDisableButton.setPreferredSize(new java.awt.Dimension(60, 48));
        generalDisableButton.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                onGeneralDisableClicked(evt);
            }
        });
        {
            java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
            gridBagConstraints.gridx = 1;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
            gridBagConstraints.weightx = 1.0;
            gridBagConstraints.weighty = 1.0;
            generalPanel.add(generalDisableButton, gridBagConstraints);
        }

        resetButton.setMaximumSize(new java.awt.Dimension(32767, 32767));
        resetButton.setMinimumSize(new java.awt.Dimension(60, 48));
        resetButton.setPreferredSize(new java.awt.Dimension(60, 48));
        // Reset sits in column 2 of the general group, after enable and disable.
        resetButton.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                onResetClicked(evt);
            }
        });
        {
            java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
            gridBagConstraints.gridx = 2;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
            gridBagConstraints.weightx = 1.0;
            gridBagConstraints.weighty = 1.0;
            generalPanel.add(resetButton, gridBagConstraints);
        }

        {
            java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 2;
            gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
            gridBagConstraints.weightx = 1.0;
            gridBagConstraints.weighty = 1.0;
            add(generalPanel, gridBagConstraints);
        }
    }

    /**
     * Created in initComponents; the eight buttons are enabled and disabled together by
     * onActivated and onDeactivated, and the three panels only group them for layout.
     */
    private javax.swing.JButton directionOfRotationButton;
    private javax.swing.JButton generalDisableButton;
    private javax.swing.JButton generalEnableButton;
    private javax.swing.JPanel generalPanel;
    private javax.swing.JButton jogButton;
    private javax.swing.JPanel jogPanel;
    private javax.swing.JButton locRemButton;
    private javax.swing.JButton resetButton;
    private javax.swing.JButton startButton;
    private javax.swing.JPanel startStopPanel;
    private javax.swing.JButton stopButton;

    // Jog press and release workers run one at a time in submission order.
    private static final java.util.concurrent.ExecutorService jogExecutor = java.util.concurrent.Executors
            .newSingleThreadExecutor(new java.util.concurrent.ThreadFactory() {

                // Marks the executor's one worker thread as a daemon, so a waiting jog executor
                // does not keep the JVM alive once all non-daemon threads have ended. Because the
                // executor is static, jog commands from every Ssw7000Commands instance share this
                // thread.
                public Thread newThread(Runnable runnable) {
                    Thread thread = new Thread(runnable);
                    thread.setDaemon(true);
                    return thread;
                }
            });

    /**
     * Queues a jog stop on jogExecutor. SwingWorker implements Runnable, so executing it there
     * calls its run method, which runs doInBackground on the executor's thread instead of
     * SwingWorker's own pool; that is what places the stop after any earlier start.
     */
    private void onJogReleased(java.awt.event.MouseEvent evt) {

        SwingWorker onJogReleasedTask = new SwingWorker() {

            // Sends setJogCommand(false). A failure, including a ClassCastException when drive is
            // not an Ssw7000, is caught, printed, and the worker returns null.
            protected Void sendJogStop() {

                try {
                    ((Ssw7000) drive).setJogCommand(false);
                } catch (Exception exception) {
                    String exceptionMessage = ResourceManager.getMessage("idRunTimeException") + " = " + exception.getMessage() + "\n"
                            + ResourceManager.getMessage("idClass") + " = " + exception.getClass();
                    System.out.println(exceptionMessage);
                }

                return null;
            }

            @Override
            protected Object doInBackground() {
                return sendJogStop();
            }
        };

        jogExecutor.execute(onJogReleasedTask);
    }

    /**
     * Queues a jog start on the same executor as the release, so a quick press and release reach
     * the drive in that order, start first, then stop.
     */
    private void onJogPressed(java.awt.event.MouseEvent evt) {

        SwingWorker onJogPressedTask = new SwingWorker() {

            // Sends setJogCommand(true); the null return is never read, since nothing calls get on
            // this worker or overrides done.
            protected Void sendJogStart() {

                try {
                    ((Ssw7000) drive).setJogCommand(true);
                } catch (Exception exception) {
                    String exceptionMessage = ResourceManager.getMessage("idRunTimeException") + " = " + exception.getMessage() + "\n"
                            + ResourceManager.getMessage("idClass") + " = " + exception.getClass();
                    System.out.println(exceptionMessage);
                }

                return null;
            }

            @Override
            protected Object doInBackground() {
                return sendJogStart();
            }
        };

        jogExecutor.execute(onJogPressedTask);
    }

    /**
     * Toggles local/remote control by calling prepare, reading the current value and sending the
     * opposite. Worked case: getLocalRemote returns 0, so setLocalRemoteCommand(1) is sent; a
     * return of 1 sends 0; any other value, such as 2, matches no case and sends nothing, with no
     * message.
     */
    private void toggleLocRem(java.awt.event.ActionEvent evt) {

        SwingWorker toggleLocRemTask = new SwingWorker() {

            protected Void toggleLocRemState() {

                try {
                    ((Ssw7000) drive).prepare();
                } catch (Exception exception) {
                    String exceptionMessage = ResourceManager.getMessage("idRunTimeException") + " = " + exception.getMessage() + "\n"
                            + ResourceManager.getMessage("idClass") + " = " + exception.getClass();
                    System.out.println(exceptionMessage);
                    // Returning here skips the read and the switch, so no local/remote command is
                    // chosen when prepare has failed.
                    return null;
                }

                // Reads the value that refreshState just fetched. If the refresh failed, the
                // worker has already returned and no command is sent. This read
                // and its cast sit outside any try, so an exception here ends doInBackground and
                // is kept in the worker's result, which nothing here retrieves or prints.
                int localRemote = ((Ssw7000) drive).getLocalRemote();

                try {

                    switch (localRemote) {

                        case 0:
                            ((Ssw7000) drive).setLocalRemoteCommand(1);
                            break;

                        case 1:
                            ((Ssw7000) drive).setLocalRemoteCommand(0);
                            break;
                    }
                } catch (Exception exception) {
                    String exceptionMessage = ResourceManager.getMessage("idRunTimeException") + " = " + exception.getMessage() + "\n"
                            + ResourceManager.getMessage("idClass") + " = " + exception.getClass();
                    System.out.println(exceptionMessage);
                }


                return null;
            }

            @Override
            protected Object doInBackground() {
                return toggleLocRemState();
            }
        };

        // Runs on SwingWorker's shared background threads rather than jogExecutor, so unlike jog,
        // successive toggle workers are not queued behind one another.
        toggleLocRemTask.execute();
    }

    /**
     * Same prepare, read and flip sequence as toggleLocRem, applied to direction: a read of 0
     * sends setDirectionCommand(1), 1 sends 0, and any other value sends nothing.
     */
    private void toggleDirectionOfRotation(java.awt.event.ActionEvent evt) {

        SwingWorker toggleDirectionOfRotationTask = new SwingWorker() {

            protected Void toggleDirectionState() {

                try {
                    ((Ssw7000) drive).prepare();
                } catch (Exception exception) {
                    String exceptionMessage = ResourceManager.getMessage("idRunTimeException") + " = " + exception.getMessage() + "\n"
                            + ResourceManager.getMessage("idClass") + " = " + exception.getClass();
                    System.out.println(exceptionMessage);
                    // A failed prepare ends the worker before the direction is read.
                    return null;
                }

                // Works like the local/remote toggle. A failed refresh sends no direction
                // command. An exception from this read is kept in the worker, not
                // printed.
                int direction = ((Ssw7000) drive).getDirection();

                try {

                    switch (direction) {

                        case 0:
                            ((Ssw7000) drive).setDirectionCommand(1);
                            break;

                        case 1:
                            ((Ssw7000) drive).setDirectionCommand(0);
                            break;
                    }
                } catch (Exception exception) {
                    String exceptionMessage = ResourceManager.getMessage("idRunTimeException") + " = " + exception.getMessage() + "\n"
                            + ResourceManager.getMessage("idClass") + " = " + exception.getClass();
                    System.out.println(exceptionMessage);
                }

                return null;
            }

            @Override
            protected Object doInBackground() {
                return toggleDirectionState();
            }
        };

        // Started with SwingWorker.execute like the local/remote toggle, not through jogExecutor.
        toggleDirectionOfRotationTask.execute();
    }

    /**
     * Sends setRunCommand(true) from a SwingWorker background thread, so the drive call does not
     * block the event dispatch thread; the worker's null result is never read.
     */
    final void onStartClicked(java.awt.event.ActionEvent evt) {

        SwingWorker onStartClickedTask = new SwingWorker() {

            protected Void sendStartCommand() {

                try {
                    ((Ssw7000) drive).setRunCommand(true);
                } catch (Exception exception) {
                    String exceptionMessage = ResourceManager.getMessage("idRunTimeException") + " = " + exception.getMessage() + "\n"
                            + ResourceManager.getMessage("idClass") + " = " + exception.getClass();
                    System.out.println(exceptionMessage);
                }

                return null;
            }

            @Override
            protected Object doInBackground() {
                return sendStartCommand();
            }
        };

        onStartClickedTask.execute();
    }

    /**
     * Stop is the same run command with false. Start and stop each use their own
     * SwingWorker.execute, so nothing here queues a stop behind a start that is still running.
     */
    final void onStopClicked(java.awt.event.ActionEvent evt) {

        SwingWorker onStopClickedTask = new SwingWorker() {

            protected Void sendStopCommand() {

                try {
                    ((Ssw7000) drive).setRunCommand(false);
                } catch (Exception exception) {
                    String exceptionMessage = ResourceManager.getMessage("idRunTimeException") + " = " + exception.getMessage() + "\n"
                            + ResourceManager.getMessage("idClass") + " = " + exception.getClass();
                    System.out.println(exceptionMessage);
                }

                return null;
            }

            @Override
            protected Object doInBackground() {
                return sendStopCommand();
            }
        };

        onStopClickedTask.execute();
    }

    /**
     * Sends setGeneralEnableCommand(true); onGeneralDisableClicked sends false through the same
     * call.
     */
    final void onGeneralEnableClicked(java.awt.event.ActionEvent evt) {

        SwingWorker onGeneralEnableClickedTask = new SwingWorker() {

            protected Void sendEnableGeneral() {

                try {
                    ((Ssw7000) drive).setGeneralEnableCommand(true);
                } catch (Exception exception) {
                    String exceptionMessage = ResourceManager.getMessage("idRunTimeException") + " = " + exception.getMessage() + "\n"
                            + ResourceManager.getMessage("idClass") + " = " + exception.getClass();
                    System.out.println(exceptionMessage);
                }

                return null;
            }

            @Override
            protected Object doInBackground() {
                return sendEnableGeneral();
            }
        };

        onGeneralEnableClickedTask.execute();
    }

    /**
     * Sends setGeneralEnableCommand(false); a failure is printed and the buttons stay as they are.
     */
    final void onGeneralDisableClicked(java.awt.event.ActionEvent evt) {

        SwingWorker onGeneralDisableClickedTask = new SwingWorker() {

            protected Void sendDisableGeneral() {

                try {
                    ((Ssw7000) drive).setGeneralEnableCommand(false);
                } catch (Exception exception) {
                    String exceptionMessage = ResourceManager.getMessage("idRunTimeException") + " = " + exception.getMessage() + "\n"
                            + ResourceManager.getMessage("idClass") + " = " + exception.getClass();
                    System.out.println(exceptionMessage);
                }

                return null;
            }

            @Override
            protected Object doInBackground() {
                return sendDisableGeneral();
            }
        };

        onGeneralDisableClickedTask.execute();
    }

    /**
     * Calls resetFault once per click; it sends no run or enable command, and a failure is only
     * printed.
     */
    final void onResetClicked(java.awt.event.ActionEvent evt) {

        SwingWorker onResetClickedTask = new SwingWorker() {

            protected Void sendReset() {

                try {
                    ((Ssw7000) drive).resetFault();
                } catch (Exception exception) {
                    String exceptionMessage = ResourceManager.getMessage("idRunTimeException") + " = " + exception.getMessage() + "\n"
                            + ResourceManager.getMessage("idClass") + " = " + exception.getClass();
                    System.out.println(exceptionMessage);
                }

                return null;
            }

            @Override
            protected Object doInBackground() {
                return sendReset();
            }
        };

        onResetClickedTask.execute();
    }
}
