/*
 * Builds a Swing panel of eight image buttons that send commands to the drive reference inherited
 * from DrivePanel, cast to Mw500 at each use. The constructor hands the ParameterMonitor to
 * DrivePanel, builds the layout, then applies icons, tooltips and styles. Each click starts a
 * SwingWorker so the drive call runs off the event dispatch thread, and failures are printed to
 * standard output instead of being thrown. Jog press and release are chained through lastJogWorker
 * so each waits for the one before it. The other commands run independently, and onActivated and
 * onDeactivated switch every button on or off together.
 */
package gui.drive;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.SwingWorker;

import app.process.ParameterMonitor;
import business.Mw500;
import gui.util.ComponentStyles;
import resources.ResourceManager;
import ui.UiConstants;

/*
 *	This panel class controls basic command of the drive
 */
public class Mw500Commands extends DrivePanel {

    /**
     * The order matters: initComponents must run first because the three methods after it
     * dereference the button and panel fields, which stay null until it creates them.
     */
    public Mw500Commands(ParameterMonitor thread) {
        super(thread);
        initComponents();
        loadIcons();
        initTooltips();
        configureComponents();
    }

    /**
     * Each of the eight buttons gets a normal icon and a rollover icon looked up by resource key;
     * setting a rollover icon also turns rollover on, so the second image shows while the pointer
     * is over the button.
     */
    private void loadIcons() {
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
    
    /**
     * Tooltip text comes from the message resources by key, one key per button, so it follows
     * whatever messages ResourceManager loads.
     */
    private void initTooltips() {
        directionOfRotationButton.setToolTipText(ResourceManager.getMessage("idDirectionOfRotation"));
        generalDisableButton.setToolTipText(ResourceManager.getMessage("idGeneralDisable"));
        generalEnableButton.setToolTipText(ResourceManager.getMessage("idGeneralEnable"));
        jogButton.setToolTipText(ResourceManager.getMessage("idJog"));
        locRemButton.setToolTipText(ResourceManager.getMessage("idLocRem"));
        resetButton.setToolTipText(ResourceManager.getMessage("idReset"));
        startButton.setToolTipText(ResourceManager.getMessage("idStart"));
        stopButton.setToolTipText(ResourceManager.getMessage("idStop"));
    }

    /**
     * Runs after initComponents, so the empty borders set here replace the blank titled borders
     * that initComponents put on the three sub-panels; swapping the two calls would bring those
     * titled borders back.
     */
    private void configureComponents() {
        ComponentStyles.applyFlatButtonStyle(directionOfRotationButton,0);
        ComponentStyles.applyFlatButtonStyle(startButton,0);
        ComponentStyles.applyFlatButtonStyle(locRemButton,0);
        ComponentStyles.applyFlatButtonStyle(stopButton,0);
        ComponentStyles.applyFlatButtonStyle(jogButton,0);
        ComponentStyles.applyFlatButtonStyle(generalEnableButton,0);
        ComponentStyles.applyFlatButtonStyle(generalDisableButton,0);
        ComponentStyles.applyFlatButtonStyle(resetButton,0);        
        jogPanel.setBorder(UiConstants.BORDER_EMPTY);
        startStopPanel.setBorder(UiConstants.BORDER_EMPTY);
        generalPanel.setBorder(UiConstants.BORDER_EMPTY);
        // The outer titled border takes its caption from the idCommands message, prefixed with one
        // space.
        setBorder(BorderFactory.createTitledBorder(" " +ResourceManager.getMessage("idCommands")));
    }

    /**
     * Enables all eight buttons at once; the try only catches and prints, so one failing call
     * leaves the buttons after it in their old state.
     */
    @Override
    synchronized protected void onActivated() {
        try {
            directionOfRotationButton.setEnabled(true);
            locRemButton.setEnabled(true);
            jogButton.setEnabled(true);
            stopButton.setEnabled(true);
            startButton.setEnabled(true);
            generalDisableButton.setEnabled(true);
            resetButton.setEnabled(true);
            generalEnableButton.setEnabled(true);
        } catch (Exception ex) {
            System.out.println("\nError: " + ex.getLocalizedMessage() + "\n");
        }
    }

    /**
     * Disables all eight buttons together; the jog release handler does not check this state, so a
     * release after deactivation still sends a jog-off command.
     */
    @Override
    protected void onDeactivated() {
        try {
            directionOfRotationButton.setEnabled(false);
            locRemButton.setEnabled(false);
            jogButton.setEnabled(false);
            stopButton.setEnabled(false);
            startButton.setEnabled(false);
            generalDisableButton.setEnabled(false);
            resetButton.setEnabled(false);
            generalEnableButton.setEnabled(false);
        } catch (Exception ex) {
            System.out.println("\nError: " + ex.getLocalizedMessage() + "\n");
        }
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        // One GridBagConstraints variable is reused: each component gets a fresh instance before
        // being added, so no setting carries over from the previous component.
        java.awt.GridBagConstraints gridBagConstraints;

        jogPanel = new JPanel();
        jogButton = new JButton();
        directionOfRotationButton = new JButton();
        locRemButton = new JButton();
        startStopPanel = new JPanel();
        startButton = new JButton();
        stopButton = new JButton();
        generalPanel = new JPanel();
        generalEnableButton = new JButton();
        generalDisableButton = new JButton();
        resetButton = new JButton();

        // The panel is fixed at 200 by 200 for both minimum and preferred size, and its three
        // sub-panels stack in rows 0, 1 and 2 of a single column.
        setMinimumSize(new Dimension(200, 200));
        setPreferredSize(new Dimension(200, 200));
        setLayout(new GridBagLayout());

        // This blank titled border is temporary; configureComponents later replaces it with
        // UiConstants.BORDER_EMPTY.
        jogPanel.setBorder(BorderFactory.createTitledBorder(""));
        jogPanel.setMinimumSize(new Dimension(70, 60));
        jogPanel.setPreferredSize(new Dimension(70, 60));
        jogPanel.setLayout(new GridBagLayout());

        // A very large maximum size, together with fill BOTH and weight 1.0 below, lets the button
        // grow to fill its grid cell.
        jogButton.setMaximumSize(new Dimension(32767, 32767));
        jogButton.setMinimumSize(new Dimension(60, 48));
        jogButton.setOpaque(false);
        jogButton.setPreferredSize(new Dimension(60, 48));
        // A mouse listener is used here instead of an action listener because jog needs separate
        // press and release events, not a single click.
        jogButton.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent evt) {
                // Disabling a lightweight Swing component does not stop it from receiving mouse
                // events, so this check keeps a disabled jog button from sending a jog-on command.
                if (jogButton.isEnabled()) {
                    onJogPressed(evt);
                }
            }
            public void mouseReleased(MouseEvent evt) {
                // Release is not gated on isEnabled, so a jog started while enabled is still ended
                // if the panel is deactivated before the mouse is released.
                onJogReleased(evt);
            }
        });
        // Weights of 1.0 on all three cells in the jog panel share extra width equally among the
        // jog, direction and local/remote buttons at columns 0, 1 and 2.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        jogPanel.add(jogButton, gridBagConstraints);

        directionOfRotationButton.setMaximumSize(new Dimension(32767, 32767));
        directionOfRotationButton.setMinimumSize(new Dimension(60, 48));
        directionOfRotationButton.setPreferredSize(new Dimension(60, 48));
        directionOfRotationButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onDirectionOfRotation(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        jogPanel.add(directionOfRotationButton, gridBagConstraints);

        locRemButton.setMaximumSize(new Dimension(32767, 32767));
        locRemButton.setMinimumSize(new Dimension(60, 48));
        locRemButton.setPreferredSize(new Dimension(60, 48));
        locRemButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onLocRem(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        jogPanel.add(locRemButton, gridBagConstraints);

        // The jog sub-panel sits in row 0 of the outer grid; equal weighty across the three rows
        // gives them equal shares of extra height.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        add(jogPanel, gridBagConstraints);

        // The start/stop sub-panel has a wider minimum size, 100 by 60, than the other two
        // sub-panels, which are 70 by 60, to fit two 80 by 58 buttons.
        startStopPanel.setBorder(BorderFactory.createTitledBorder(""));
        startStopPanel.setMinimumSize(new Dimension(100, 60));
        startStopPanel.setPreferredSize(new Dimension(100, 60));
        startStopPanel.setLayout(new GridBagLayout());

        // Only the start button has its border cleared here; applyFlatButtonStyle is later applied
        // to all eight buttons in the same way.
        startButton.setBorder(null);
        startButton.setMaximumSize(new Dimension(32767, 32767));
        startButton.setMinimumSize(new Dimension(80, 58));
        startButton.setPreferredSize(new Dimension(80, 58));
        startButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onStart(evt);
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
            public void actionPerformed(ActionEvent evt) {
                onStop(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        startStopPanel.add(stopButton, gridBagConstraints);

        // Start/stop occupies row 1 of the outer grid, between the jog row and the general row.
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
            public void actionPerformed(ActionEvent evt) {
                onGeneralEnable(evt);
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
            public void actionPerformed(ActionEvent evt) {
                onGeneralDisable(evt);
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
            public void actionPerformed(ActionEvent evt) {
                onReset(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        generalPanel.add(resetButton, gridBagConstraints);

        // The general sub-panel holds enable, disable and reset at columns 0, 1 and 2, and sits in
        // row 2 of the outer grid.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        add(generalPanel, gridBagConstraints);
    }

    /**
     * Called on the event dispatch thread from mouseReleased; it reads lastJogWorker before
     * overwriting it, so the new worker keeps a handle on the one started just before it.
     */
    private void onJogReleased(MouseEvent evt) {
        final SwingWorker<Void, Void> previous = lastJogWorker;
        lastJogWorker = new SwingWorker<Void, Void>() {
            @Override
            protected Void doInBackground() {
                return runCommand();
            }

            protected Void runCommand() {
                // Blocks this background thread, not the event dispatch thread, until the previous
                // jog command has finished.
                awaitJog(previous);
                try {
                    ((Mw500) drive).setJog(false);
                } catch (Exception ex) {
                    System.out.println("\nError: " + ex.getLocalizedMessage() + "\n");
                }
                return null;
            }
        };
        // Example: a press starts worker A with previous null; the release starts worker B with
        // previous A, and B waits in A.get() until setJog(true) returns, then sends setJog(false).
        lastJogWorker.execute();
    }

    /**
     * Mirrors onJogReleased but sends true, and is only reached when the jog button was enabled at
     * press time.
     */
    private void onJogPressed(MouseEvent evt) {
        final SwingWorker<Void, Void> previous = lastJogWorker;
        lastJogWorker = new SwingWorker<Void, Void>() {
            @Override
            protected Void doInBackground() {
                return runCommand();
            }

            protected Void runCommand() {
                awaitJog(previous);
                try {
                    ((Mw500) drive).setJog(true);
                } catch (Exception ex) {
                    System.out.println("\nError: " + ex.getLocalizedMessage() + "\n");
                }
                return null;
            }
        };
        lastJogWorker.execute();
    }

    /**
     * Waits until the previously started jog worker has finished, so jog commands reach the drive
     * in the order the mouse events arrived.
     */
    private static void awaitJog(SwingWorker<Void, Void> previous) {
        // Null only before the first jog event, when there is nothing to wait for.
        if (previous == null) {
            return;
        }
        try {
            // Any failure of the previous worker is printed and then ignored, so the current jog
            // command is still sent.
            previous.get();
        } catch (Exception ex) {
            System.out.println("\nError: " + ex.getLocalizedMessage() + "\n");
        }
    }

    /**
     * Each start click gets its own worker with no link to stop workers, so a quick start followed
     * by stop can reach the drive in either order.
     */
    private void onStart(ActionEvent evt) {
        new SwingWorker<Void, Void>() {
            @Override
            protected Void doInBackground() {
                return runCommand();
            }

            protected Void runCommand() {
                try {
                    ((Mw500) drive).setRun(true);
                } catch (Exception ex) {
                    System.out.println("\nError: " + ex.getLocalizedMessage() + "\n");
                }
                return null;
            }
        }.execute();
    }

    /**
     * Sends setRun(false) on its own worker; as with start, nothing orders it against other
     * commands already in flight.
     */
    private void onStop(ActionEvent evt) {
        new SwingWorker<Void, Void>() {
            @Override
            protected Void doInBackground() {
                return runCommand();
            }

            protected Void runCommand() {
                try {
                    ((Mw500) drive).setRun(false);
                } catch (Exception ex) {
                    System.out.println("\nError: " + ex.getLocalizedMessage() + "\n");
                }
                return null;
            }
        }.execute();
    }

    /**
     * Reads the current local/remote state and requests the other one. prepare is called first,
     * and its failure is printed and stops the command before the read.
     */
    final void onLocRem(ActionEvent evt) {
        new SwingWorker<Void, Void>() {
            @Override
            protected Void doInBackground() {
                return runCommand();
            }

            // prepare runs first; if it throws, the message is printed and the method returns
            // before any read or write.
            protected Void runCommand() {
                try {
                    ((Mw500) drive).prepare();
                } catch (Exception ex) {
                    System.out.println("\nError: " + ex.getLocalizedMessage() + "\n");
                    return null;
                }
                // This read is outside both try blocks, so an exception here ends the worker and
                // is held by the SwingWorker instead of being printed.
                int locrem = ((Mw500) drive).getLocalRemote();
                        try {
                            // toggle between the two modes
                            switch (locrem) {
                                // Example: a reading of 0 sends setMode(1), and a reading of 1
                                // sends setMode(0).
                                case 0:
                                    ((Mw500) drive).setMode(1);
                                    break;
                                // Any value other than 0 or 1 matches no case, so no mode change
                                // is sent.
                                case 1:
                                    ((Mw500) drive).setMode(0);
                                    break;
                            }
                        } catch (Exception ex) {
                            System.out.println("\nError: " + ex.getLocalizedMessage() + "\n");
                        }
                return null;
            }
        }.execute();
    }

    /**
     * Uses the same prepare-then-read pattern as onLocRem: it reads getDirection and passes the
     * other value to setSpeedSel, so 0 leads to setSpeedSel(1) and 1 leads to setSpeedSel(0); any
     * other value sends nothing, and a failed prepare stops the command.
     */
    final void onDirectionOfRotation(ActionEvent evt) {
        new SwingWorker<Void, Void>() {
            @Override
            protected Void doInBackground() {
                return runCommand();
            }

            protected Void runCommand() {
                try {
                    ((Mw500) drive).prepare();
                } catch (Exception ex) {
                    System.out.println("\nError: " + ex.getLocalizedMessage() + "\n");
                    return null;
                }
                int direction = ((Mw500) drive).getDirection();
                        try {
                            // toggle between the two directions
                            switch (direction) {
                                case 0:
                                    ((Mw500) drive).setSpeedSel(1);
                                    break;
                                case 1:
                                    ((Mw500) drive).setSpeedSel(0);
                                    break;
                            }
                        } catch (Exception ex) {
                            System.out.println("\nError: " + ex.getLocalizedMessage() + "\n");
                        }
                return null;
            }
        }.execute();
    }

    /**
     * Passes true to the drive's setDirection on a background worker; any exception, including a
     * failed cast to Mw500, is caught and printed.
     */
    final void onGeneralEnable(ActionEvent evt) {
        new SwingWorker<Void, Void>() {
            @Override
            protected Void doInBackground() {
                return runCommand();
            }

            protected Void runCommand() {
                try {
                    ((Mw500) drive).setDirection(true);    //Enable drive
                } catch (Exception ex) {
                    System.out.println("\nError: " + ex.getLocalizedMessage() + "\n");
                }
                return null;
            }
        }.execute();
    }

    /**
     * Same as onGeneralEnable but passes false.
     */
    final void onGeneralDisable(ActionEvent evt) {
        new SwingWorker<Void, Void>() {
            @Override
            protected Void doInBackground() {
                return runCommand();
            }

            protected Void runCommand() {
                try {
                    ((Mw500) drive).setDirection(false); //Disable drive
                } catch (Exception ex) {
                    System.out.println("\nError: " + ex.getLocalizedMessage() + "\n");
                }
                return null;
            }
        }.execute();
    }

    /**
     * Calls resetFault once per click with no prepare step and no read of the drive's state
     * beforehand.
     */
    final void onReset(ActionEvent evt) {
        new SwingWorker<Void, Void>() {
            @Override
            protected Void doInBackground() {
                return runCommand();
            }

            protected Void runCommand() {
                try {
                    ((Mw500) drive).resetFault();
                } catch (Exception ex) {
                    System.out.println("\nError: " + ex.getLocalizedMessage() + "\n");
                }
                return null;
            }
        }.execute();
    }

    /**
     * Button and panel fields are created in initComponents and are null before it runs.
     */
    private JButton directionOfRotationButton;
    private JButton generalDisableButton;
    private JButton generalEnableButton;
    private JButton jogButton;
    private JButton locRemButton;
    private JButton resetButton;
    private JButton startButton;
    private JButton stopButton;
    /**
     * The three sub-panels group the buttons into jog, start/stop and general rows.
     */
    private JPanel generalPanel;
    private JPanel startStopPanel;
    private JPanel jogPanel;
    /**
     * The most recently started jog worker, null until the first jog press or release; it is read
     * and replaced only from the mouse handlers on the event dispatch thread.
     */
    private SwingWorker<Void, Void> lastJogWorker;
}
