/*
 * Builds a Swing panel of eight command buttons that send control requests to a drive, which the
 * code reaches through the inherited drive field cast to Cfw11mg2. Each button handler starts its
 * own SwingWorker, so the drive call runs off the event dispatch thread. Failures are printed or
 * logged and then dropped, and nothing is reported back to the buttons. The constructor must call
 * initComponents before the icon, tip and border setup, because those methods use the fields it
 * creates. Jog is the one stateful command: a press stores its jog-on worker in jogOnWorker, and
 * the release starts a worker that waits for it before sending jog off.
 */
package gui.drive;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.SwingWorker;

import app.process.ParameterMonitor;
import app2.DebugLog;
import business.Cfw11mg2;
import gui.util.ComponentStyles;
import modbus.NegativeConfirmationException;
import modbus.exception.ModbusExceptionResponseException;
import modbus.exception.ModbusUnexpectedResponseException;
import resources.ResourceManager;
import ui.UiConstants;

/**
 * Lays out three bordered sub-panels stacked in a GridBagLayout. Row 0 holds jog, direction and
 * local/remote, row 1 holds start and stop, and row 2 holds general enable, general disable and
 * reset. onActivated and onDeactivated switch all eight buttons on or off together.
 */
public class Cfw11mg2Commands extends DrivePanel {

    /**
     * All eight buttons stay null until initComponents runs, so any method that touches them has
     * to come after it in the constructor.
     */
    private JButton directionButton;
    private JButton generalDisableButton;
    private JButton generalEnableButton;
    private JButton jogButton;
    private JButton locRemButton;
    private JButton resetButton;
    private JButton startButton;
    private JButton stopButton;

    /**
     * These sub-panels each group one row of buttons. initComponents gives them an empty titled
     * border, and initBorders later replaces it.
     */
    private JPanel generalPanel;
    private JPanel startStopPanel;
    private JPanel jogDirectionPanel;
    /**
     * Holds the most recent jog-on worker. startJog writes it on each press, and stopJog reads it
     * on release so it can wait for that worker. It is null until the first enabled press and is
     * never cleared, so a later release may wait on a worker that has already finished, in which
     * case get returns at once.
     */
    private SwingWorker<Void, Void> jogOnWorker;

    /**
     * The order matters here. Calling initIcons, initTips or initBorders before initComponents
     * would throw a NullPointerException on the still-null button fields.
     */
    public Cfw11mg2Commands(ParameterMonitor process) {
        super(process);
        initComponents();
        initIcons();
        initTips();
        initBorders();
    }

    /**
     * Gives each button a normal icon and a rollover icon shown while the pointer hovers. Both
     * come from ResourceManager by key, and each rollover key is the normal key with "Over" added.
     */
    private void initIcons() {
        directionButton.setIcon(ResourceManager.getIcon("idpicDirectionOfRotation"));
        startButton.setIcon(ResourceManager.getIcon("idpicStart"));
        locRemButton.setIcon(ResourceManager.getIcon("idpicLocRem"));
        stopButton.setIcon(ResourceManager.getIcon("idpicStop"));
        jogButton.setIcon(ResourceManager.getIcon("idpicJog"));
        generalEnableButton.setIcon(ResourceManager.getIcon("idpicGeneralEnable"));
        generalDisableButton.setIcon(ResourceManager.getIcon("idpicGeneralDisable"));
        resetButton.setIcon(ResourceManager.getIcon("idpicReset"));

        directionButton.setRolloverIcon(ResourceManager.getIcon("idpicDirectionOfRotationOver"));
        startButton.setRolloverIcon(ResourceManager.getIcon("idpicStartOver"));
        locRemButton.setRolloverIcon(ResourceManager.getIcon("idpicLocRemOver"));
        stopButton.setRolloverIcon(ResourceManager.getIcon("idpicStopOver"));
        jogButton.setRolloverIcon(ResourceManager.getIcon("idpicJogOver"));
        generalEnableButton.setRolloverIcon(ResourceManager.getIcon("idpicGeneralEnableOver"));
        generalDisableButton.setRolloverIcon(ResourceManager.getIcon("idpicGeneralDisableOver"));
        resetButton.setRolloverIcon(ResourceManager.getIcon("idpicResetOver"));
    }

    /**
     * Sets localized tooltip text for each button from ResourceManager message keys.
     */
    private void initTips() {
        directionButton.setToolTipText(ResourceManager.getMessage("idDirectionOfRotation"));
        generalDisableButton.setToolTipText(ResourceManager.getMessage("idGeneralDisable"));
        generalEnableButton.setToolTipText(ResourceManager.getMessage("idGeneralEnable"));
        jogButton.setToolTipText(ResourceManager.getMessage("idJog"));
        locRemButton.setToolTipText(ResourceManager.getMessage("idLocRem"));
        resetButton.setToolTipText(ResourceManager.getMessage("idReset"));
        startButton.setToolTipText(ResourceManager.getMessage("idStart"));
        stopButton.setToolTipText(ResourceManager.getMessage("idStop"));
    }

    /**
     * This runs after initComponents, so the UiConstants.BORDER_EMPTY borders here replace the
     * empty titled borders the sub-panels got there. The outer panel gets a titled border whose
     * text is the "idCommands" message with a leading space.
     */
    private void initBorders() {
        ComponentStyles.applyFlatButtonStyle(directionButton, 0);
        ComponentStyles.applyFlatButtonStyle(startButton, 0);
        ComponentStyles.applyFlatButtonStyle(locRemButton, 0);
        ComponentStyles.applyFlatButtonStyle(stopButton, 0);
        ComponentStyles.applyFlatButtonStyle(jogButton, 0);
        ComponentStyles.applyFlatButtonStyle(generalEnableButton, 0);
        ComponentStyles.applyFlatButtonStyle(generalDisableButton, 0);
        ComponentStyles.applyFlatButtonStyle(resetButton, 0);
        jogDirectionPanel.setBorder(UiConstants.BORDER_EMPTY);
        startStopPanel.setBorder(UiConstants.BORDER_EMPTY);
        generalPanel.setBorder(UiConstants.BORDER_EMPTY);
        this.setBorder(BorderFactory.createTitledBorder(" " + ResourceManager.getMessage("idCommands")));
    }

    /**
     * Turns on all eight buttons. Any exception is swallowed, and its stack trace is printed only
     * when DebugLog is enabled.
     */
    @Override
    protected synchronized void onActivated() {
        try {
            directionButton.setEnabled(true);
            locRemButton.setEnabled(true);
            jogButton.setEnabled(true);
            stopButton.setEnabled(true);
            startButton.setEnabled(true);
            generalDisableButton.setEnabled(true);
            resetButton.setEnabled(true);
            generalEnableButton.setEnabled(true);
        } catch (Exception e) {
            if (DebugLog.isEnabled()) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Turns off all eight buttons. A disabled JButton fires no ActionEvents, so the
     * action-listener commands stop. Mouse listeners still fire, which is why the jog press
     * handler checks isEnabled itself.
     */
    @Override
    protected void onDeactivated() {
        try {
            directionButton.setEnabled(false);
            locRemButton.setEnabled(false);
            jogButton.setEnabled(false);
            stopButton.setEnabled(false);
            startButton.setEnabled(false);
            generalDisableButton.setEnabled(false);
            resetButton.setEnabled(false);
            generalEnableButton.setEnabled(false);
        } catch (Exception e) {
            System.out.println("Error: " + e.getLocalizedMessage() + "\n");
        }
    }

    /**
     * Creates every component, sizes it, wires its listener and places it. Each button sits in its
     * own column of a one-row sub-panel, and the sub-panels stack in rows 0 to 2 of this panel.
     */
    private void initComponents() {

        jogDirectionPanel = new JPanel();
        jogButton = new JButton();
        directionButton = new JButton();
        locRemButton = new JButton();
        startStopPanel = new JPanel();
        startButton = new JButton();
        stopButton = new JButton();
        generalPanel = new JPanel();
        generalEnableButton = new JButton();
        generalDisableButton = new JButton();
        resetButton = new JButton();

        // Minimum and preferred size are both 200 by 200, which is the size a parent layout starts
        // from.
        setMinimumSize(new Dimension(200, 200));
        setPreferredSize(new Dimension(200, 200));
        setLayout(new GridBagLayout());

        jogDirectionPanel.setBorder(BorderFactory.createTitledBorder(""));
        jogDirectionPanel.setMinimumSize(new Dimension(70, 60));
        jogDirectionPanel.setPreferredSize(new Dimension(70, 60));
        jogDirectionPanel.setLayout(new GridBagLayout());

        // Setting the maximum to 32767 in both directions does not cap the button, so fill BOTH
        // can stretch it to its grid cell. The same setting is used for every button below.
        jogButton.setMaximumSize(new Dimension(32767, 32767));
        jogButton.setMinimumSize(new Dimension(60, 48));
        jogButton.setOpaque(false);
        jogButton.setPreferredSize(new Dimension(60, 48));
        // jog runs only while the button is held down
        jogButton.addMouseListener(new MouseAdapter() {

            // MouseListener callbacks arrive even when the button is disabled, so this check is
            // the only thing that keeps a deactivated panel from starting a jog.
            @Override
            public void mousePressed(MouseEvent e) {
                if (jogButton.isEnabled()) {
                    startJog(e);
                }
            }

            // Release is not gated on isEnabled. A jog started before the panel was deactivated
            // still gets its jog-off when the button is let go.
            @Override
            public void mouseReleased(MouseEvent e) {
                stopJog(e);
            }
        });

        // Each button has weight 1.0 in both directions, so the three columns of a row share any
        // extra width equally. For example, 60 extra pixels gives each column 20.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        jogDirectionPanel.add(jogButton, gridBagConstraints);

        // Direction uses an ActionListener, so it fires once per click, unlike jog, which acts on
        // both press and release.
        directionButton.setMaximumSize(new Dimension(32767, 32767));
        directionButton.setMinimumSize(new Dimension(60, 48));
        directionButton.setPreferredSize(new Dimension(60, 48));
        directionButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                toggleDirection(e);
            }
        });

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        jogDirectionPanel.add(directionButton, gridBagConstraints);

        locRemButton.setMaximumSize(new Dimension(32767, 32767));
        locRemButton.setMinimumSize(new Dimension(60, 48));
        locRemButton.setPreferredSize(new Dimension(60, 48));
        locRemButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                toggleLocRem(e);
            }
        });

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        jogDirectionPanel.add(locRemButton, gridBagConstraints);

        // The jog/direction/local-remote group goes in row 0 of the outer panel. Equal weighty
        // across the three rows splits extra height evenly between them.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        add(jogDirectionPanel, gridBagConstraints);

        startStopPanel.setBorder(BorderFactory.createTitledBorder(""));
        startStopPanel.setMinimumSize(new Dimension(100, 60));
        startStopPanel.setPreferredSize(new Dimension(100, 60));
        startStopPanel.setLayout(new GridBagLayout());

        // Start and stop are larger than the other buttons, at 80 by 58 against 60 by 48. The
        // start panel's minimum of 100 by 60 is below the 160 pixels two such buttons prefer side
        // by side.
        startButton.setBorder(null);
        startButton.setMaximumSize(new Dimension(32767, 32767));
        startButton.setMinimumSize(new Dimension(80, 58));
        startButton.setPreferredSize(new Dimension(80, 58));
        startButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                startDrive(e);
            }
        });

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        startStopPanel.add(startButton, gridBagConstraints);

        stopButton.setMaximumSize(new Dimension(32767, 32767));
        stopButton.setMinimumSize(new Dimension(80, 58));
        stopButton.setPreferredSize(new Dimension(80, 58));
        stopButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                stopDrive(e);
            }
        });

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        startStopPanel.add(stopButton, gridBagConstraints);

        // Start and stop go in row 1, between the jog group above and the general group below.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        add(startStopPanel, gridBagConstraints);

        generalPanel.setBorder(BorderFactory.createTitledBorder(""));
        generalPanel.setMinimumSize(new Dimension(70, 60));
        generalPanel.setPreferredSize(new Dimension(70, 60));
        generalPanel.setLayout(new GridBagLayout());

        generalEnableButton.setMaximumSize(new Dimension(32767, 32767));
        generalEnableButton.setMinimumSize(new Dimension(60, 48));
        generalEnableButton.setPreferredSize(new Dimension(60, 48));
        generalEnableButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent event) {
                enableGeneral(event);
            }
        });

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        generalPanel.add(generalEnableButton, gridBagConstraints);

        generalDisableButton.setMaximumSize(new Dimension(32767, 32767));
        generalDisableButton.setMinimumSize(new Dimension(60, 48));
        generalDisableButton.setPreferredSize(new Dimension(60, 48));
        generalDisableButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent event) {
                disableGeneral(event);
            }
        });

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        generalPanel.add(generalDisableButton, gridBagConstraints);

        resetButton.setMaximumSize(new Dimension(32767, 32767));
        resetButton.setMinimumSize(new Dimension(60, 48));
        resetButton.setPreferredSize(new Dimension(60, 48));
        resetButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent event) {
                reset(event);
            }
        });

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        generalPanel.add(resetButton, gridBagConstraints);

        // The general enable, disable and reset group goes in row 2, the bottom row.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        add(generalPanel, gridBagConstraints);

    }

    /**
     * Sends jog off in the background after the jog-on from the matching press has been sent.
     * Without this wait, the two workers could run in either order and leave the drive jogging
     * after release.
     */
    private void stopJog(MouseEvent e) {

        // Copied into a final local because work() runs later on another thread, and a new press
        // could replace jogOnWorker before then.
        final SwingWorker<Void, Void> pending = jogOnWorker;
        new SwingWorker<Void, Void>() {

            protected Void work() {
                // Waits for the preceding jog-on to finish, so jog-off always reaches the drive last.
                if (pending != null) {
                    try {
                        // get blocks only this background thread, not the event dispatch thread.
                        // If the wait fails, the failure is logged and jog off is still sent.
                        pending.get();
                    } catch (Exception ex) {
                        if (DebugLog.isEnabled()) ex.printStackTrace();
                    }
                }
                // Only these four exception types are caught here. Anything else escapes work()
                // and is held by this worker, which no code reads.
                try {
                    ((Cfw11mg2) drive).setJog(false);
                }
                catch (IOException | NegativeConfirmationException | ModbusExceptionResponseException | ModbusUnexpectedResponseException ex) {
                    if (DebugLog.isEnabled()) ex.printStackTrace();
                }
                return null;
            }

            @Override
            protected Void doInBackground() {
                return work();
            }
        }.execute();

    }

    /**
     * The worker is stored in the field before execute so the matching release can find it. Its
     * catch takes any Exception, so its future completes normally even when setJog(true) fails.
     */
    private void startJog(MouseEvent e) {

        jogOnWorker = new SwingWorker<Void, Void>() {

            protected Void work() {
                try {
                    ((Cfw11mg2) drive).setJog(true);
                }
                catch (Exception ex) {
                    if (DebugLog.isEnabled()) ex.printStackTrace();
                }
                return null;
            }

            @Override
            protected Void doInBackground() {
                return work();
            }
        };
        jogOnWorker.execute();

    }

    /**
     * The start button sends setGeneralEnable(true) and nothing else. No reference to the worker
     * is kept, so two quick clicks give two workers whose drive calls this class does not order.
     */
    private void startDrive(ActionEvent e) {

        new SwingWorker<Void, Void>() {

            protected Void work() {

                try {
                    ((Cfw11mg2) drive).setGeneralEnable(true);
                }
                catch (IOException | NegativeConfirmationException | ModbusExceptionResponseException | ModbusUnexpectedResponseException ex) {
                    System.out.println("Error: " + ex.getLocalizedMessage() + "\n");
                }

                return null;

            }

            @Override
            protected Void doInBackground() {
                return work();
            }
        }.execute();

    }

    /**
     * The stop button sends setGeneralEnable(false) from a fire-and-forget worker. It is handled
     * the same way as startDrive.
     */
    private void stopDrive(ActionEvent e) {

        new SwingWorker<Void, Void>() {

            protected Void work() {

                try {
                    ((Cfw11mg2) drive).setGeneralEnable(false);
                }
                catch (IOException | NegativeConfirmationException | ModbusExceptionResponseException | ModbusUnexpectedResponseException ex) {
                    System.out.println("Error: " + ex.getLocalizedMessage() + "\n");
                }

                return null;

            }

            @Override
            protected Void doInBackground() {
                return work();
            }
        }.execute();

    }

    /**
     * Reads the current local/remote value and writes the other one, so 0 becomes 1 and 1 becomes
     * 0. Any other value matches no case, and nothing is written.
     */
    final void toggleLocRem(ActionEvent evt) {

        new SwingWorker<Void, Void>() {

            protected Void work() {

                // prepare must succeed before the value is read. Any exception it throws is only
                // logged and ends the toggle early, so the read below does not run.
                try {
                    ((Cfw11mg2) drive).prepare();
                }
                catch (Exception ex) {
                    if (DebugLog.isEnabled()) ex.printStackTrace();
                    return null;
                }
                // This read runs only if prepare succeeded.
                int actRem = ((Cfw11mg2) drive).getLocalRemote();

                try {

                    // For example, if the read returns 1, setLocalRemote(0) is sent. A write
                    // failure from one of the four listed exception types is printed and not
                    // retried.
                    switch (actRem) {
                        case 0:
                            ((Cfw11mg2) drive).setLocalRemote(1);
                            break;
                        case 1:
                            ((Cfw11mg2) drive).setLocalRemote(0);
                            break;
                    }
                } catch (IOException | NegativeConfirmationException | ModbusExceptionResponseException | ModbusUnexpectedResponseException ioex) {

                    System.out.println("Error: " + ioex.getLocalizedMessage() + "\n");

                }
                return null;

            }

            @Override
            protected Void doInBackground() {
                return work();
            }
        }.execute();

    }

    /**
     * Reads the direction and writes the opposite one, like toggleLocRem, with 0 going to 1 and 1
     * going to 0. Here prepare failures are caught only for the four listed exception types, and
     * other exceptions escape work().
     */
    final void toggleDirection(ActionEvent evt) {

        new SwingWorker<Void, Void>() {

            protected Void work() {

                try {
                    ((Cfw11mg2) drive).prepare();
                } catch (IOException | NegativeConfirmationException | ModbusExceptionResponseException | ModbusUnexpectedResponseException ioex1) {
                    System.out.println("Error: " + ioex1.getLocalizedMessage() + "\n");
                    return null;
                }
                // The read happens after a successful prepare and before the write. No lock is
                // held, so two overlapping clicks can both read the same value and write the same
                // result.
                int actDir = ((Cfw11mg2) drive).getDirection();
                try {
                    // A value other than 0 or 1 leaves the direction unchanged, and no error is
                    // reported.
                    switch (actDir) {
                        case 0:
                            ((Cfw11mg2) drive).setDirection(1);
                            break;
                        case 1:
                            ((Cfw11mg2) drive).setDirection(0);
                            break;
                    }

                } catch (IOException | NegativeConfirmationException | ModbusExceptionResponseException | ModbusUnexpectedResponseException ioex) {

                    System.out.println("Error: " + ioex.getLocalizedMessage() + "\n");

                }
                return null;
            }

            @Override
            protected Void doInBackground() {
                return work();
            }
        }.execute();
    }

    /**
     * The general enable button sends setRamp(true), not a general-enable call. Start and stop are
     * the buttons that call setGeneralEnable.
     */
    final void enableGeneral(ActionEvent evt) {

        new SwingWorker<Void, Void>() {

            protected Void work() {

                try {
                    ((Cfw11mg2) drive).setRamp(true);
                } catch (IOException | NegativeConfirmationException | ModbusExceptionResponseException | ModbusUnexpectedResponseException ioex) {

                    System.out.println("Error: " + ioex.getLocalizedMessage() + "\n");

                }
                return null;

            }

            @Override
            protected Void doInBackground() {

                return work();

            }
        }.execute();
    }

    /**
     * The general disable button sends setRamp(false) in a background worker and prints any of the
     * four listed failures.
     */
    final void disableGeneral(ActionEvent evt) {

        new SwingWorker<Void, Void>() {

            protected Void work() {

                try {
                    ((Cfw11mg2) drive).setRamp(false);
                } catch (IOException | NegativeConfirmationException | ModbusExceptionResponseException | ModbusUnexpectedResponseException ioex) {

                    System.out.println("Error: " + ioex.getLocalizedMessage() + "\n");

                }
                return null;
            }

            @Override
            protected Void doInBackground() {

                return work();

            }
        }.execute();
    }

    /**
     * Sends a single resetFault request with no prepare step and no read-back. A failure from one
     * of the four listed exception types is printed, and nothing else tells the user about it.
     */
    final void reset(ActionEvent evt) {

        new SwingWorker<Void, Void>() {

            protected Void work() {

                try {
                    ((Cfw11mg2) drive).resetFault();
                } catch (IOException | NegativeConfirmationException | ModbusExceptionResponseException | ModbusUnexpectedResponseException ioex) {

                    System.out.println("Error: " + ioex.getLocalizedMessage() + "\n");

                }
                return null;

            }

            @Override
            protected Void doInBackground() {

                return work();

            }
        }.execute();
    }

}
