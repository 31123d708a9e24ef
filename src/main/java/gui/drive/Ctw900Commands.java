/*
 * Builds a Swing command panel for a Ctw900 drive, with three bordered button groups stacked in
 * rows: jog, direction and local/remote; start and stop; and general enable, general disable and
 * reset. The constructor creates the components first, then adds icons, tooltips and styles,
 * because those later steps use the button fields that initComponents fills. Each button handler
 * wraps one call on the inherited drive field, cast to Ctw900, in a SwingWorker so the drive call
 * runs off the event thread. Jog press and release share one static single-thread executor; the
 * other commands use SwingWorker.execute. The overridden onActivated and onDeactivated hooks
 * enable or disable all eight buttons together.
 */
package gui.drive;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.SwingWorker;

import app.process.ParameterMonitor;
import business.Ctw900;
import gui.util.ComponentStyles;
import resources.ResourceManager;
import ui.UiConstants;

public class Ctw900Commands extends DrivePanel {

    //<editor-fold defaultstate="collapsed" desc="Variables Visual">
    private JButton directionButton;
    private JButton generalDisableButton;
    private JButton generalEnableButton;
    private JButton jogButton;
    private JButton locRemButton;
    private JButton resetButton;
    private JButton startButton;
    private JButton stopButton;
    /**
     * Three sub-panels, one per button group, placed in rows 0, 1 and 2 of this panel's
     * GridBagLayout.
     */
    private JPanel generalPanel;
    private JPanel startStopPanel;
    private JPanel jogPanel;
    //</editor-fold>

    // Jog press and release run one after another on this thread, in the order they occurred.
    private static final ExecutorService jogExecutor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r);
            // A daemon thread lets the JVM exit while the executor is idle, since nothing here
            // ever shuts the executor down.
            t.setDaemon(true);
            return t;
        }
    });

    /**
     * The order of calls matters: applyIcons, applyToolTips and initStyles each dereference fields
     * that initComponents creates, and would throw NullPointerException if moved ahead of it.
     */
    public Ctw900Commands(ParameterMonitor processMonitor) {
        super(processMonitor);

        initComponents();
        applyIcons();
        applyToolTips();
        initStyles();
    }

    /**
     * Sets a normal icon and a rollover icon on each of the eight buttons, looked up by key from
     * ResourceManager; the rollover key is the normal key with "Over" appended.
     */
    private void applyIcons() {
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
     * Tooltips come from ResourceManager messages, one key per button, so their text follows
     * whatever messages ResourceManager supplies.
     */
    private void applyToolTips() {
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
     * Gives all eight buttons the same flat style, with 0 passed as the second argument each time.
     */
    private void initStyles() {
        ComponentStyles.applyFlatButtonStyle(directionButton, 0);
        ComponentStyles.applyFlatButtonStyle(startButton, 0);
        ComponentStyles.applyFlatButtonStyle(locRemButton, 0);
        ComponentStyles.applyFlatButtonStyle(stopButton, 0);
        ComponentStyles.applyFlatButtonStyle(jogButton, 0);
        ComponentStyles.applyFlatButtonStyle(generalEnableButton, 0);
        ComponentStyles.applyFlatButtonStyle(generalDisableButton, 0);
        ComponentStyles.applyFlatButtonStyle(resetButton, 0);

        // Replaces the empty titled borders that initComponents gave the three sub-panels, so the
        // groups end up separated only by the border UiConstants supplies.
        jogPanel.setBorder(UiConstants.BORDER_EMPTY);
        startStopPanel.setBorder(UiConstants.BORDER_EMPTY);
        generalPanel.setBorder(UiConstants.BORDER_EMPTY);

        // The leading space pads the localized title away from the border line.
        this.setBorder(BorderFactory.createTitledBorder(" " + ResourceManager.getMessage("idCommands")));
    }

    /**
     * Enables all eight buttons. A failure part way is only printed, so the buttons before the
     * failing call stay enabled and the ones after it keep their old state.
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
        } catch (Exception ex) {
            String err = ResourceManager.getMessage("idRunTimeException")
                    + " = " + ex.getMessage() + "\n" + ResourceManager.getMessage("idClass") + " = " + ex.getClass();
            System.out.println(err);
        }
    }

    /**
     * Disables all eight buttons. A jog already in progress still ends, because mouseReleased does
     * not check isEnabled and so still clears run bit 3.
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
        } catch (Exception ex) {
            String err = ResourceManager.getMessage("idRunTimeException")
                    + " = " + ex.getMessage() + "\n" + ResourceManager.getMessage("idClass") + " = " + ex.getClass();
            System.out.println(err);
        }
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents() {
        // Every component is created before any layout work, since the panels must exist before
        // buttons can be added to them.
        jogPanel = new JPanel();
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

        // The outer panel uses a GridBagLayout holding one sub-panel per row. Each row has weighty
        // 1.0, so the three rows share the extra height equally.
        setMinimumSize(new Dimension(200, 200));
        setPreferredSize(new Dimension(200, 200));
        setLayout(new GridBagLayout());

        // These empty titled borders are temporary: initStyles replaces them with
        // UiConstants.BORDER_EMPTY.
        jogPanel.setBorder(BorderFactory.createTitledBorder(""));
        jogPanel.setMinimumSize(new Dimension(70, 60));
        jogPanel.setPreferredSize(new Dimension(70, 60));
        jogPanel.setLayout(new GridBagLayout());

        jogButton.setMaximumSize(new Dimension(32767, 32767));
        jogButton.setMinimumSize(new Dimension(60, 48));
        jogButton.setOpaque(false);
        jogButton.setPreferredSize(new Dimension(60, 48));
        // Jog needs separate press and release events: the drive runs while the mouse is held and
        // stops on release. An ActionListener fires only once per click, so a MouseAdapter is used
        // here instead.
        jogButton.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent evt) {
                // Only a press on an enabled button starts jogging, while a release is always
                // passed on. That way a jog that began before the panel was disabled is still
                // stopped.
                if (jogButton.isEnabled()) {
                    onJogPressed(evt);
                }
            }
            public void mouseReleased(MouseEvent evt) {
                onJogReleased(evt);
            }
        });
        // The three jog-panel buttons sit at gridx 0, 1 and 2 of row 0, each with weightx 1.0 and
        // fill BOTH, so they split the panel width evenly.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        jogPanel.add(jogButton, gridBagConstraints);

        directionButton.setMaximumSize(new Dimension(32767, 32767));
        directionButton.setMinimumSize(new Dimension(60, 48));
        directionButton.setPreferredSize(new Dimension(60, 48));
        directionButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onDirectionClicked(evt);
            }
        });
        GridBagConstraints gridBagConstraints_1 = new GridBagConstraints();
        gridBagConstraints_1.gridx = 1;
        gridBagConstraints_1.gridy = 0;
        gridBagConstraints_1.fill = GridBagConstraints.BOTH;
        gridBagConstraints_1.weightx = 1.0;
        gridBagConstraints_1.weighty = 1.0;
        jogPanel.add(directionButton, gridBagConstraints_1);

        locRemButton.setMaximumSize(new Dimension(32767, 32767));
        locRemButton.setMinimumSize(new Dimension(60, 48));
        locRemButton.setPreferredSize(new Dimension(60, 48));
        locRemButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onLocRemClicked(evt);
            }
        });
        GridBagConstraints gridBagConstraints_2 = new GridBagConstraints();
        gridBagConstraints_2.gridx = 2;
        gridBagConstraints_2.gridy = 0;
        gridBagConstraints_2.fill = GridBagConstraints.BOTH;
        gridBagConstraints_2.weightx = 1.0;
        gridBagConstraints_2.weighty = 1.0;
        jogPanel.add(locRemButton, gridBagConstraints_2);

        // The jog group takes row 0 of the outer panel.
        GridBagConstraints gridBagConstraints_3 = new GridBagConstraints();
        gridBagConstraints_3.gridx = 0;
        gridBagConstraints_3.gridy = 0;
        gridBagConstraints_3.fill = GridBagConstraints.BOTH;
        gridBagConstraints_3.weightx = 1.0;
        gridBagConstraints_3.weighty = 1.0;
        add(jogPanel, gridBagConstraints_3);

        startStopPanel.setBorder(BorderFactory.createTitledBorder(""));
        startStopPanel.setMinimumSize(new Dimension(100, 60));
        startStopPanel.setPreferredSize(new Dimension(100, 60));
        startStopPanel.setLayout(new GridBagLayout());

        // Start is the only button whose default border is removed here; stop keeps its own
        // border.
        startButton.setBorder(null);
        startButton.setMaximumSize(new Dimension(32767, 32767));
        // Start and stop are larger (80x58) than the other buttons (60x48), in a wider 100x60
        // panel.
        startButton.setMinimumSize(new Dimension(80, 58));
        startButton.setPreferredSize(new Dimension(80, 58));
        startButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onStart(evt);
            }
        });
        GridBagConstraints gridBagConstraints_4 = new GridBagConstraints();
        gridBagConstraints_4.gridx = 0;
        gridBagConstraints_4.gridy = 0;
        gridBagConstraints_4.fill = GridBagConstraints.BOTH;
        gridBagConstraints_4.weightx = 1.0;
        gridBagConstraints_4.weighty = 1.0;
        startStopPanel.add(startButton, gridBagConstraints_4);

        stopButton.setMaximumSize(new Dimension(32767, 32767));
        stopButton.setMinimumSize(new Dimension(80, 58));
        stopButton.setPreferredSize(new Dimension(80, 58));
        stopButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onStop(evt);
            }
        });
        GridBagConstraints gridBagConstraints_5 = new GridBagConstraints();
        gridBagConstraints_5.gridx = 1;
        gridBagConstraints_5.gridy = 0;
        gridBagConstraints_5.fill = GridBagConstraints.BOTH;
        gridBagConstraints_5.weightx = 1.0;
        gridBagConstraints_5.weighty = 1.0;
        startStopPanel.add(stopButton, gridBagConstraints_5);

        // The start/stop group takes row 1 of the outer panel.
        GridBagConstraints gridBagConstraints_6 = new GridBagConstraints();
        gridBagConstraints_6.gridx = 0;
        gridBagConstraints_6.gridy = 1;
        gridBagConstraints_6.fill = GridBagConstraints.BOTH;
        gridBagConstraints_6.weightx = 1.0;
        gridBagConstraints_6.weighty = 1.0;
        add(startStopPanel, gridBagConstraints_6);

        generalPanel.setBorder(BorderFactory.createTitledBorder(""));
        generalPanel.setMinimumSize(new Dimension(70, 60));
        generalPanel.setPreferredSize(new Dimension(70, 60));
        generalPanel.setLayout(new GridBagLayout());

        generalEnableButton.setMaximumSize(new Dimension(32767, 32767));
        generalEnableButton.setMinimumSize(new Dimension(60, 48));
        generalEnableButton.setPreferredSize(new Dimension(60, 48));
        generalEnableButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onGeneralEnableClicked(evt);
            }
        });
        GridBagConstraints gridBagConstraints_7 = new GridBagConstraints();
        gridBagConstraints_7.gridx = 0;
        gridBagConstraints_7.gridy = 0;
        gridBagConstraints_7.fill = GridBagConstraints.BOTH;
        gridBagConstraints_7.weightx = 1.0;
        gridBagConstraints_7.weighty = 1.0;
        generalPanel.add(generalEnableButton, gridBagConstraints_7);

        generalDisableButton.setMaximumSize(new Dimension(32767, 32767));
        generalDisableButton.setMinimumSize(new Dimension(60, 48));
        generalDisableButton.setPreferredSize(new Dimension(60, 48));
        generalDisableButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onGeneralDisableClicked(evt);
            }
        });
        GridBagConstraints gridBagConstraints_8 = new GridBagConstraints();
        gridBagConstraints_8.gridx = 1;
        gridBagConstraints_8.gridy = 0;
        gridBagConstraints_8.fill = GridBagConstraints.BOTH;
        gridBagConstraints_8.weightx = 1.0;
        gridBagConstraints_8.weighty = 1.0;
        generalPanel.add(generalDisableButton, gridBagConstraints_8);

        resetButton.setMaximumSize(new Dimension(32767, 32767));
        resetButton.setMinimumSize(new Dimension(60, 48));
        resetButton.setPreferredSize(new Dimension(60, 48));
        resetButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onResetClicked(evt);
            }
        });
        GridBagConstraints gridBagConstraints_9 = new GridBagConstraints();
        gridBagConstraints_9.gridx = 2;
        gridBagConstraints_9.gridy = 0;
        gridBagConstraints_9.fill = GridBagConstraints.BOTH;
        gridBagConstraints_9.weightx = 1.0;
        gridBagConstraints_9.weighty = 1.0;
        generalPanel.add(resetButton, gridBagConstraints_9);

        // The general group takes row 2 of the outer panel, at the bottom.
        GridBagConstraints gridBagConstraints_10 = new GridBagConstraints();
        gridBagConstraints_10.gridx = 0;
        gridBagConstraints_10.gridy = 2;
        gridBagConstraints_10.fill = GridBagConstraints.BOTH;
        gridBagConstraints_10.weightx = 1.0;
        gridBagConstraints_10.weighty = 1.0;
        add(generalPanel, gridBagConstraints_10);
    }

    /**
     * Clears run bit 3 to end a jog. SwingWorker is a Runnable, so the jog executor can run it
     * directly. The pool behind SwingWorker.execute may use several threads, which could let a
     * release overtake its press and leave the drive jogging. The single jog thread keeps press
     * and release in the order they happened.
     */
    private void onJogReleased(java.awt.event.MouseEvent evt) {
        SwingWorker worker = new SwingWorker<Void, Void>() {

            @Override
            protected Void doInBackground() {
                try {
                    ((Ctw900) drive).setRunBit3(false);
                } catch (Exception ex) {
                    String err = ResourceManager.getMessage("idRunTimeException")
                            + " = " + ex.getMessage() + "\n" + ResourceManager.getMessage("idClass") + " = " + ex.getClass();
                    System.out.println(err);
                }
                return null;
            }
        };

        // Going through the shared executor, rather than worker.execute(), is what guarantees the
        // ordering described above; changing this would break it.
        jogExecutor.execute(worker);

    }

    /**
     * Sets run bit 3 to start a jog. It runs on the same single thread as onJogReleased, so a
     * quick click still yields set-then-clear and never the reverse.
     */
    private void onJogPressed(java.awt.event.MouseEvent evt) {
        SwingWorker worker = new SwingWorker<Void, Void>() {

            @Override
            protected Void doInBackground() {
                try {
                    ((Ctw900) drive).setRunBit3(true);
                } catch (Exception ex) {
                    String err = ResourceManager.getMessage("idRunTimeException")
                            + " = " + ex.getMessage() + "\n" + ResourceManager.getMessage("idClass") + " = " + ex.getClass();
                    System.out.println(err);
                }
                return null;
            }
        };

        jogExecutor.execute(worker);

    }

    /**
     * Start and stop write the same run bit 0, true here and false in onStop. Each uses its own
     * SwingWorker.execute, so two quick clicks have no guaranteed order of arrival at the drive.
     */
    private void onStart(java.awt.event.ActionEvent evt) {
        SwingWorker worker = new SwingWorker<Void, Void>() {

            @Override
            protected Void doInBackground() {
                try {
                    ((Ctw900) drive).setRunBit0(true);
                } catch (Exception ex) {
                    String err = ResourceManager.getMessage("idRunTimeException")
                            + " = " + ex.getMessage() + "\n" + ResourceManager.getMessage("idClass") + " = " + ex.getClass();
                    System.out.println(err);
                }
                return null;
            }
        };

        // Returns at once; the drive write happens later on a SwingWorker background thread, and
        // errors are printed there, never reported back to the caller.
        worker.execute();

    }

    /**
     * Clears run bit 0, the same bit onStart sets.
     */
    private void onStop(java.awt.event.ActionEvent evt) {
        SwingWorker worker = new SwingWorker<Void, Void>() {

            @Override
            protected Void doInBackground() {
                try {
                    ((Ctw900) drive).setRunBit0(false);
                } catch (Exception ex) {
                    String err = ResourceManager.getMessage("idRunTimeException")
                            + " = " + ex.getMessage() + "\n" + ResourceManager.getMessage("idClass") + " = " + ex.getClass();
                    System.out.println(err);
                }
                return null;
            }
        };

        worker.execute();

    }

    /**
     * Toggles local/remote control through run bit 4. It reads the current state after prepare and
     * writes the opposite value, so the result depends on the drive's reported state, not on any
     * state kept in this panel.
     */
    final void onLocRemClicked(java.awt.event.ActionEvent evt) {
        SwingWorker worker = new SwingWorker<Void, Void>() {

            @Override
            protected Void doInBackground() {
                // A failure in prepare is only logged, and the handler then stops without writing
                // the bit.
                try {
                    ((Ctw900) drive).prepare();
                } catch (Exception ex) {
                    String err = ResourceManager.getMessage("idRunTimeException")
                            + " = " + ex.getMessage() + "\n" + ResourceManager.getMessage("idClass") + " = " + ex.getClass();
                    System.out.println(err);
                    return null;
                }

                // toggle between local and remote control
                try {
                    // For example, a reading of 0 leads to setRunBit4(1), and a reading of 1 leads
                    // to setRunBit4(0).
                    int rc = ((Ctw900) drive).getLocalRemote();
                    switch (rc) {
                        case 0:
                            ((Ctw900) drive).setRunBit4(1);
                            break;
                        case 1:
                            ((Ctw900) drive).setRunBit4(0);
                            break;
                        // Any reading other than 0 or 1 writes nothing, so the button then has no
                        // effect on the drive.
                        default:
                            break;
                    }
                } catch (Exception ex) {
                    String err = ResourceManager.getMessage("idRunTimeException")
                            + " = " + ex.getMessage() + "\n" + ResourceManager.getMessage("idClass") + " = " + ex.getClass();
                    System.out.println(err);
                }
                return null;
            }
        };

        worker.execute();
    }

    /**
     * Toggles the direction of rotation through run bit 2, using the same prepare, read and
     * write-opposite pattern as onLocRemClicked.
     */
    final void onDirectionClicked(java.awt.event.ActionEvent evt) {
        SwingWorker worker = new SwingWorker<Void, Void>() {
            @Override
            protected Void doInBackground() {
                // A failure in prepare is printed and the worker returns without reading or
                // writing the direction.
                try {
                    ((Ctw900) drive).prepare();
                } catch (Exception ex) {
                    String err = ResourceManager.getMessage("idRunTimeException")
                            + " = " + ex.getMessage() + "\n" + ResourceManager.getMessage("idClass") + " = " + ex.getClass();
                    System.out.println(err);
                    return null;
                }

                // toggle the direction of rotation
                try {
                    // For example, a direction reading of 0 writes 1 to run bit 2, and a reading
                    // of 1 writes 0. Any other reading writes nothing.
                    int rc = ((Ctw900) drive).getDirection();
                    switch (rc) {
                        case 0:
                            ((Ctw900) drive).setRunBit2(1);
                            break;
                        case 1:
                            ((Ctw900) drive).setRunBit2(0);
                            break;
                        default:
                            break;
                    }
                } catch (Exception ex) {
                    String err = ResourceManager.getMessage("idRunTimeException")
                            + " = " + ex.getMessage() + "\n" + ResourceManager.getMessage("idClass") + " = " + ex.getClass();
                    System.out.println(err);
                }
                return null;
            }
        };

        worker.execute();
    }

    /**
     * Sets run bit 1; onGeneralDisableClicked clears the same bit. These two also go through
     * separate SwingWorkers with no ordering between them.
     */
    final void onGeneralEnableClicked(java.awt.event.ActionEvent evt) {
        SwingWorker worker = new SwingWorker<Void, Void>() {
            @Override
            protected Void doInBackground() {
                try {
                    ((Ctw900) drive).setRunBit1(true);
                } catch (Exception ex) {
                    String err = ResourceManager.getMessage("idRunTimeException")
                            + " = " + ex.getMessage() + "\n" + ResourceManager.getMessage("idClass") + " = " + ex.getClass();
                    System.out.println(err);
                }
                return null;
            }
        };

        worker.execute();

    }

    /**
     * Clears run bit 1, the counterpart of onGeneralEnableClicked.
     */
    final void onGeneralDisableClicked(java.awt.event.ActionEvent evt) {
        SwingWorker worker = new SwingWorker<Void, Void>() {

            @Override
            protected Void doInBackground() {
                try {
                    ((Ctw900) drive).setRunBit1(false);
                } catch (Exception ex) {
                    String err = ResourceManager.getMessage("idRunTimeException")
                            + " = " + ex.getMessage() + "\n" + ResourceManager.getMessage("idClass") + " = " + ex.getClass();
                    System.out.println(err);
                }
                return null;
            }
        };
        worker.execute();
    }

    /**
     * Reset calls setRunBit7 with no value, unlike the other commands, which pass the state to
     * write; what it writes is left to Ctw900.
     */
    final void onResetClicked(java.awt.event.ActionEvent evt) {
        SwingWorker worker = new SwingWorker<Void, Void>() {
            @Override
            protected Void doInBackground() {
                try {
                    ((Ctw900) drive).setRunBit7();
                } catch (Exception ex) {
                    // As in every handler, the exception is printed to standard output with
                    // localized labels and then swallowed, so the user sees nothing in the panel
                    // itself.
                    String err = ResourceManager.getMessage("idRunTimeException")
                            + " = " + ex.getMessage() + "\n" + ResourceManager.getMessage("idClass") + " = " + ex.getClass();
                    System.out.println(err);
                }
                return null;
            }
        };

        worker.execute();
    }

}
