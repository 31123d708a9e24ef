/*
 * Builds a Swing panel of eight command buttons for a Cfw11 drive, and turns each click or jog
 * press into a drive call that runs on a SwingWorker, off the event dispatch thread. The
 * constructor stacks three bordered sub-panels in one column, then adds icons, tooltips and flat
 * styling, all of which need the buttons that initComponents creates. Each button handler casts
 * the inherited drive field to Cfw11 and makes one call. The direction and local/remote handlers
 * first refresh status with prepare and then write the opposite command bit. The two activation
 * hooks switch all eight buttons on or off together, and jogOnWorker links a jog press to its
 * release so that jog-off follows jog-on.
 */
package gui.drive;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.util.concurrent.ExecutionException;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.SwingWorker;

import app.process.ParameterMonitor;
import business.Cfw11;
import gui.util.ComponentStyles;
import modbus.NegativeConfirmationException;
import modbus.exception.ModbusExceptionResponseException;
import modbus.exception.ModbusUnexpectedResponseException;
import resources.ResourceManager;
import ui.UiConstants;

/**
 * Panel of drive commands. Every worker reads the drive field, which this class does not declare,
 * and casts it to Cfw11 before calling it.
 */
public class Cfw11Commands extends DrivePanel {

    /**
     * The order is required. initComponents creates the buttons and panels, and the three calls
     * after it dereference those fields, so running any of them first would throw
     * NullPointerException. initBorders must also follow initComponents so that its empty borders
     * replace the blank titled borders set there.
     */
    public Cfw11Commands(ParameterMonitor monitor) {
        super(monitor);
        initComponents();
        initIcons();
        initToolTips();
        initBorders();
    }

    /*
     * initialization
     */
    private void initIcons() {
        // Each button gets a normal icon here and a rollover icon below, shown while the pointer
        // is over it. Each rollover key is the matching normal key with the suffix Over.
        this.directionButton.setIcon(ResourceManager.getIcon("idpicDirectionOfRotation"));
        this.startButton.setIcon(ResourceManager.getIcon("idpicStart"));
        this.locRemButton.setIcon(ResourceManager.getIcon("idpicLocRem"));
        this.stopButton.setIcon(ResourceManager.getIcon("idpicStop"));
        this.jogButton.setIcon(ResourceManager.getIcon("idpicJog"));
        this.generalEnableButton.setIcon(ResourceManager.getIcon("idpicGeneralEnable"));
        this.generalDisableButton.setIcon(ResourceManager.getIcon("idpicGeneralDisable"));
        this.resetButton.setIcon(ResourceManager.getIcon("idpicReset"));

        this.directionButton.setRolloverIcon(ResourceManager.getIcon("idpicDirectionOfRotationOver"));
        this.startButton.setRolloverIcon(ResourceManager.getIcon("idpicStartOver"));
        this.locRemButton.setRolloverIcon(ResourceManager.getIcon("idpicLocRemOver"));
        this.stopButton.setRolloverIcon(ResourceManager.getIcon("idpicStopOver"));
        this.jogButton.setRolloverIcon(ResourceManager.getIcon("idpicJogOver"));
        this.generalEnableButton.setRolloverIcon(ResourceManager.getIcon("idpicGeneralEnableOver"));
        this.generalDisableButton.setRolloverIcon(ResourceManager.getIcon("idpicGeneralDisableOver"));
        this.resetButton.setRolloverIcon(ResourceManager.getIcon("idpicResetOver"));
    }

    /**
     * Each button gets its tooltip from the localized message table by key. The calls are
     * independent, so their order does not matter.
     */
    private void initToolTips() {
        this.directionButton.setToolTipText(ResourceManager.getMessage("idDirectionOfRotation"));
        this.generalDisableButton.setToolTipText(ResourceManager.getMessage("idGeneralDisable"));
        this.generalEnableButton.setToolTipText(ResourceManager.getMessage("idGeneralEnable"));
        this.jogButton.setToolTipText(ResourceManager.getMessage("idJog"));
        this.locRemButton.setToolTipText(ResourceManager.getMessage("idLocRem"));
        this.resetButton.setToolTipText(ResourceManager.getMessage("idReset"));
        this.startButton.setToolTipText(ResourceManager.getMessage("idStart"));
        this.stopButton.setToolTipText(ResourceManager.getMessage("idStop"));
    }

    /**
     * Applies the shared flat style, with the same argument 0, to all eight buttons. It then
     * replaces the blank titled borders that initComponents gave the three sub-panels with
     * UiConstants.BORDER_EMPTY, so only the outer panel keeps a titled border.
     */
    private void initBorders() {
        ComponentStyles.applyFlatButtonStyle(this.directionButton, 0);
        ComponentStyles.applyFlatButtonStyle(this.startButton, 0);
        ComponentStyles.applyFlatButtonStyle(this.locRemButton, 0);
        ComponentStyles.applyFlatButtonStyle(this.stopButton, 0);
        ComponentStyles.applyFlatButtonStyle(this.jogButton, 0);
        ComponentStyles.applyFlatButtonStyle(this.generalEnableButton, 0);
        ComponentStyles.applyFlatButtonStyle(this.generalDisableButton, 0);
        ComponentStyles.applyFlatButtonStyle(this.resetButton, 0);

        this.jogPanel.setBorder(UiConstants.BORDER_EMPTY);
        this.startStopPanel.setBorder(UiConstants.BORDER_EMPTY);
        this.generalPanel.setBorder(UiConstants.BORDER_EMPTY);
        setBorder(BorderFactory.createTitledBorder(" " + ResourceManager.getMessage("idCommands")));
    }

    /*
     * events
     */
    @Override
    protected synchronized void onActivated() {
        // Enables all eight buttons together. This is the only place in this class that turns them
        // back on after onDeactivated. The jog press handler checks isEnabled itself, so a
        // disabled jog button sends nothing on press.
        try {
            // enable commands
            this.directionButton.setEnabled(true);
            this.locRemButton.setEnabled(true);
            this.jogButton.setEnabled(true);
            this.stopButton.setEnabled(true);
            this.startButton.setEnabled(true);
            this.generalDisableButton.setEnabled(true);
            this.resetButton.setEnabled(true);
            this.generalEnableButton.setEnabled(true);
        } catch (Exception e) {
            // Any exception is printed to standard output, and the setEnabled calls after the one
            // that failed are skipped.
            System.out.println("Error: " + e.getLocalizedMessage() + "\n");
        }
    }

    @Override
    protected void onDeactivated() {
        // Mirrors onActivated by disabling the same eight buttons. A disabled button fires no
        // action events. The jog release handler, however, is a mouse listener that never checks
        // isEnabled.
        try {
            // disable commands
            this.directionButton.setEnabled(false);
            this.locRemButton.setEnabled(false);
            this.jogButton.setEnabled(false);
            this.stopButton.setEnabled(false);
            this.startButton.setEnabled(false);
            this.generalDisableButton.setEnabled(false);
            this.resetButton.setEnabled(false);
            this.generalEnableButton.setEnabled(false);
        } catch (Exception e) {
            System.out.println("Error: " + e.getLocalizedMessage() + "\n");
        }
    }

    /**
     * Builds a three-row grid in column 0. Row 0 holds the jog, direction and local/remote
     * buttons, row 1 holds start and stop, and row 2 holds general enable, general disable and
     * reset. Every cell uses fill BOTH with weights of 1.0, so extra space is shared equally among
     * the rows and among the buttons in a row.
     */
    private void initComponents() {
        // Reassigned to a fresh GridBagConstraints before every add, so no field set for one cell
        // carries into the next.
        GridBagConstraints gridBagConstraints;

        this.jogPanel = new JPanel();
        this.jogButton = new JButton();
        this.directionButton = new JButton();
        this.locRemButton = new JButton();
        this.startStopPanel = new JPanel();
        this.startButton = new JButton();
        this.stopButton = new JButton();
        this.generalPanel = new JPanel();
        this.generalEnableButton = new JButton();
        this.generalDisableButton = new JButton();
        this.resetButton = new JButton();

        // Minimum and preferred sizes are both 200 by 200. Each sub-panel and button below gets
        // its own minimum and preferred size in the same way.
        setMinimumSize(new Dimension(200, 200));
        setPreferredSize(new Dimension(200, 200));
        setLayout(new GridBagLayout());

        this.jogPanel.setBorder(BorderFactory.createTitledBorder(""));
        this.jogPanel.setMinimumSize(new Dimension(70, 60));
        this.jogPanel.setPreferredSize(new Dimension(70, 60));
        this.jogPanel.setLayout(new GridBagLayout());

        this.jogButton.setMaximumSize(new Dimension(32767, 32767));
        this.jogButton.setMinimumSize(new Dimension(60, 48));
        this.jogButton.setOpaque(false);
        this.jogButton.setPreferredSize(new Dimension(60, 48));
        // A mouse listener is used because jog needs separate press and release events: pressing
        // starts jog and releasing stops it. An action event fires only once per click, so it
        // cannot express this.
        this.jogButton.addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                // A press on a disabled button is ignored, so no jog-on worker is created and
                // jogOnWorker keeps its previous value.
                if (jogButton.isEnabled()) {
                    onJogPressed(e);
                }
            }

            @Override
            public void mouseReleased(MouseEvent e) {
                // Release is not gated on isEnabled. Jog-off is sent even if the button was
                // disabled between press and release, or if no press was accepted.
                onJogReleased(e);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        this.jogPanel.add(this.jogButton, gridBagConstraints);

        this.directionButton.setMaximumSize(new Dimension(32767, 32767));
        this.directionButton.setMinimumSize(new Dimension(60, 48));
        this.directionButton.setPreferredSize(new Dimension(60, 48));
        this.directionButton.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                onDirectionClicked(e);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        this.jogPanel.add(this.directionButton, gridBagConstraints);

        this.locRemButton.setMaximumSize(new Dimension(32767, 32767));
        this.locRemButton.setMinimumSize(new Dimension(60, 48));
        this.locRemButton.setPreferredSize(new Dimension(60, 48));
        this.locRemButton.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                onLocRemClicked(e);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        this.jogPanel.add(this.locRemButton, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        // jogPanel takes row 0 of the outer grid. startStopPanel and generalPanel follow in rows 1
        // and 2 at the same column.
        add(this.jogPanel, gridBagConstraints);

        this.startStopPanel.setBorder(BorderFactory.createTitledBorder(""));
        this.startStopPanel.setMinimumSize(new Dimension(100, 60));
        this.startStopPanel.setPreferredSize(new Dimension(100, 60));
        this.startStopPanel.setLayout(new GridBagLayout());

        // Start is the only button whose border is cleared here. initBorders later applies the
        // flat style to it as it does to the others.
        this.startButton.setBorder(null);
        this.startButton.setMaximumSize(new Dimension(32767, 32767));
        this.startButton.setMinimumSize(new Dimension(80, 58));
        this.startButton.setPreferredSize(new Dimension(80, 58));
        this.startButton.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                onStartClicked(e);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        this.startStopPanel.add(this.startButton, gridBagConstraints);

        this.stopButton.setMaximumSize(new Dimension(32767, 32767));
        this.stopButton.setMinimumSize(new Dimension(80, 58));
        this.stopButton.setPreferredSize(new Dimension(80, 58));
        this.stopButton.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                onStopClicked(e);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        this.startStopPanel.add(this.stopButton, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        add(this.startStopPanel, gridBagConstraints);

        this.generalPanel.setBorder(BorderFactory.createTitledBorder(""));
        this.generalPanel.setMinimumSize(new Dimension(70, 60));
        this.generalPanel.setPreferredSize(new Dimension(70, 60));
        this.generalPanel.setLayout(new GridBagLayout());

        this.generalEnableButton.setMaximumSize(new Dimension(32767, 32767));
        this.generalEnableButton.setMinimumSize(new Dimension(60, 48));
        this.generalEnableButton.setPreferredSize(new Dimension(60, 48));
        this.generalEnableButton.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                onGeneralEnableClicked(e);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        this.generalPanel.add(this.generalEnableButton, gridBagConstraints);

        this.generalDisableButton.setMaximumSize(new Dimension(32767, 32767));
        this.generalDisableButton.setMinimumSize(new Dimension(60, 48));
        this.generalDisableButton.setPreferredSize(new Dimension(60, 48));
        this.generalDisableButton.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                onGeneralDisableClicked(e);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        this.generalPanel.add(this.generalDisableButton, gridBagConstraints);

        this.resetButton.setMaximumSize(new Dimension(32767, 32767));
        this.resetButton.setMinimumSize(new Dimension(60, 48));
        this.resetButton.setPreferredSize(new Dimension(60, 48));
        this.resetButton.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                onResetClicked(e);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        this.generalPanel.add(this.resetButton, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        add(this.generalPanel, gridBagConstraints);
    }

    private void onJogReleased(MouseEvent e) {
        // Takes a snapshot of jogOnWorker on the event dispatch thread before starting the off
        // worker. A later press that replaces the field then cannot change which jog-on this
        // release waits for.
        final SwingWorker<?, ?> pendingJogOn = this.jogOnWorker;
        new SwingWorker(){
            protected Void doJogOff() {
                // Waits for the preceding jog-on to finish, so jog-off always reaches the drive last.
                if (pendingJogOn != null) {
                    try {
                        // get blocks this background thread, not the UI, until the jog-on worker
                        // finishes. If no press was ever accepted, the snapshot is null and
                        // jog-off goes out at once. A finished worker is never cleared from the
                        // field, so a later release whose snapshot is already done gets past get
                        // immediately.
                        pendingJogOn.get();
                    } catch (InterruptedException | ExecutionException ex) {
                        // A failed or interrupted wait is only logged. The code still falls
                        // through and sends jog-off.
                        System.out.println("Error: " + ex.getLocalizedMessage() + "\n");
                    }
                }
                // setJog(false) is sent whether or not jog-on succeeded. A drive error is printed,
                // and the worker returns null either way.
                try {
                    ((Cfw11)drive).setJog(false);
                } catch (IOException | NegativeConfirmationException | ModbusExceptionResponseException | ModbusUnexpectedResponseException ex) {
                    System.out.println("Error: " + ex.getLocalizedMessage() + "\n");
                }
                return null;
            }
            @Override
            protected Object doInBackground() {
                return doJogOff();
            }
        }.execute();
    }

    /**
     * Stores the worker in jogOnWorker before executing it, so the matching release can wait on
     * it. A second accepted press before release overwrites the field, and that release then waits
     * only for the newest jog-on.
     */
    private void onJogPressed(MouseEvent e) {
        this.jogOnWorker = new SwingWorker(){
            protected Void doJogOn() {
                // Each of the four drive exceptions is printed and swallowed. A get on this worker
                // therefore completes normally even when jog-on failed, and jog-off still follows.
                try {
                    ((Cfw11)drive).setJog(true);
                } catch (IOException | NegativeConfirmationException | ModbusExceptionResponseException | ModbusUnexpectedResponseException ex) {
                    System.out.println("Error: " + ex.getLocalizedMessage() + "\n");
                }
                return null;
            }
            @Override
            protected Object doInBackground() {
                return doJogOn();
            }
        };
        this.jogOnWorker.execute();
    }

    private void onStartClicked(ActionEvent e) {
        // Start sends setForwardRun(true) on a new worker for each click. Nothing orders these
        // workers against each other or against stop workers.
        new SwingWorker(){
            protected Void doStart() {
                try {
                    ((Cfw11)drive).setForwardRun(true);
                } catch (IOException | NegativeConfirmationException | ModbusExceptionResponseException | ModbusUnexpectedResponseException ex) {
                    System.out.println("Error: " + ex.getLocalizedMessage() + "\n");
                }
                return null;
            }
            @Override
            protected Object doInBackground() {
                return doStart();
            }
        }.execute();
    }

    private void onStopClicked(ActionEvent e) {
        // Stop makes the same call as start, passing false. Unlike jog release, it does not wait
        // for any pending start worker.
        new SwingWorker(){
            protected Void doStop() {
                try {
                    ((Cfw11)drive).setForwardRun(false);
                } catch (IOException | NegativeConfirmationException | ModbusExceptionResponseException | ModbusUnexpectedResponseException ex) {
                    System.out.println("Error: " + ex.getLocalizedMessage() + "\n");
                }
                return null;
            }
            @Override
            protected Object doInBackground() {
                return doStop();
            }
        }.execute();
    }

    final void onLocRemClicked(ActionEvent e) {
        // Toggles the local/remote source. prepare refreshes the drive status, getLocalRemote
        // reads the current value, and the opposite value is written to command bit 4. For
        // example, a reading of 0 writes bit 4 as 1, and a reading of 1 writes it as 0.
        new SwingWorker(){
            protected Void doLocRemToggle() {
                try {
                    ((Cfw11)drive).prepare();
                } catch (IOException | NegativeConfirmationException | ModbusExceptionResponseException | ModbusUnexpectedResponseException ex) {
                    // A failed status read is logged and no toggle is sent.
                    System.out.println("Error: " + ex.getLocalizedMessage() + "\n");
                    return null;
                }

                // current local/remote source
                int p1220 = ((Cfw11)drive).getLocalRemote();

                // switch to the other source
                try {
                    // Only 0 and 1 are handled. Any other reading matches no case, so nothing is
                    // written and the worker returns null.
                    switch (p1220) {
                        case 0:
                            ((Cfw11)drive).setCommandBit4(1);
                            break;
                        case 1:
                            ((Cfw11)drive).setCommandBit4(0);
                            break;
                    }
                } catch (IOException | NegativeConfirmationException | ModbusExceptionResponseException | ModbusUnexpectedResponseException ex) {
                    // A failed write is printed and not retried, so the source stays as it was.
                    System.out.println("Error: " + ex.getLocalizedMessage() + "\n");
                }
                return null;
            }
            @Override
            protected Object doInBackground() {
                return doLocRemToggle();
            }
        }.execute();
    }

    final void onDirectionClicked(ActionEvent e) {
        // Uses the same read-then-invert pattern as onLocRemClicked, but with getDirection and
        // command bit 2. For example, a reading of 1 writes bit 2 as 0, and a reading of 0 writes
        // it as 1.
        new SwingWorker(){
            protected Void doDirectionToggle() {
                // Refreshes the status so that getDirection reflects the drive. If the
                // read fails, no toggle is sent.
                try {
                    ((Cfw11)drive).prepare();
                } catch (IOException | NegativeConfirmationException | ModbusExceptionResponseException | ModbusUnexpectedResponseException ex) {
                    System.out.println("Error: " + ex.getLocalizedMessage() + "\n");
                    return null;
                }

                // current direction of rotation
                int p223 = ((Cfw11)drive).getDirection();

                // switch to the other direction
                try {
                    // Readings other than 0 and 1 pass through the switch without a write.
                    switch (p223) {
                        case 0:
                            ((Cfw11)drive).setCommandBit2(1);
                            break;
                        case 1:
                            ((Cfw11)drive).setCommandBit2(0);
                            break;
                    }
                } catch (IOException | NegativeConfirmationException | ModbusExceptionResponseException | ModbusUnexpectedResponseException ex) {
                    System.out.println("Error: " + ex.getLocalizedMessage() + "\n");
                }
                return null;
            }
            @Override
            protected Object doInBackground() {
                return doDirectionToggle();
            }
        }.execute();
    }

    final void onGeneralEnableClicked(ActionEvent e) {
        // Sets general enable to true in the background. onGeneralDisableClicked makes the same
        // call with false. Neither reads the current state first, so repeated clicks resend the
        // same value.
        new SwingWorker(){
            protected Void doGeneralEnable() {
                try {
                    ((Cfw11)drive).setGeneralEnable(true);
                } catch (IOException | NegativeConfirmationException | ModbusExceptionResponseException | ModbusUnexpectedResponseException ex) {
                    System.out.println("Error: " + ex.getLocalizedMessage() + "\n");
                }
                return null;
            }
            @Override
            protected Object doInBackground() {
                return doGeneralEnable();
            }
        }.execute();
    }

    final void onGeneralDisableClicked(ActionEvent e) {
        new SwingWorker(){
            protected Void doGeneralDisable() {
                try {
                    ((Cfw11)drive).setGeneralEnable(false);
                } catch (IOException | NegativeConfirmationException | ModbusExceptionResponseException | ModbusUnexpectedResponseException ex) {
                    System.out.println("Error: " + ex.getLocalizedMessage() + "\n");
                }
                return null;
            }
            @Override
            protected Object doInBackground() {
                return doGeneralDisable();
            }
        }.execute();
    }

    final void onResetClicked(ActionEvent e) {
        // Calls resetFault once per click. As in the other handlers, a failure reaches only
        // standard output, and the panel shows the user nothing.
        new SwingWorker(){
            protected Void doReset() {
                try {
                    ((Cfw11)drive).resetFault();
                } catch (IOException | NegativeConfirmationException | ModbusExceptionResponseException | ModbusUnexpectedResponseException ex) {
                    System.out.println("Error: " + ex.getLocalizedMessage() + "\n");
                }
                return null;
            }
            @Override
            protected Object doInBackground() {
                return doReset();
            }
        }.execute();
    }

    /**
     * The button and panel fields are assigned once in initComponents and then only read, by the
     * init methods, activation hooks and handlers.
     */
    private JButton directionButton;
    private JButton generalDisableButton;
    private JButton generalEnableButton;
    private JButton jogButton;
    private JButton locRemButton;
    private JButton resetButton;
    private JButton startButton;
    private JButton stopButton;
    private JPanel generalPanel;
    private JPanel startStopPanel;
    private JPanel jogPanel;
    /**
     * The most recent jog-on worker. It is written on an accepted press and read on release, both
     * on the event dispatch thread. It is null until the first enabled press.
     */
    private SwingWorker<?, ?> jogOnWorker;

}
