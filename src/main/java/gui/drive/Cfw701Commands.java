/*
 * Builds a panel of eight image buttons, grouped into three stacked sub-panels, that send commands
 * to the drive held by the DrivePanel superclass, cast to Cfw701. The constructor creates the
 * widgets and then adds icons, tooltip text and flat styling. onActivated and onDeactivated turn
 * every button on or off together. Each handler hands one drive call to a SwingWorker so the call
 * runs off the event dispatch thread: jog press and release share one single-thread executor,
 * while the other buttons use SwingWorker's own pool. Drive errors are printed to standard output
 * with the exception class and are not rethrown.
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
import business.Cfw701;
import gui.util.ComponentStyles;
import resources.ResourceManager;
import ui.UiConstants;

/**
 * Controls and visualizes drive's group of Command parameters.
 * 
 */
public class Cfw701Commands extends DrivePanel {

    /**
     * Creates new form Cfw701Commands
     */
    public Cfw701Commands(final ParameterMonitor monitor) {
        super(monitor);
        // initComponents must run first, because setIcons, setToolTips and applyBorders
        // dereference the button and panel fields, which stay null until it creates them. Moving
        // it later would throw NullPointerException.
        initComponents();
        setIcons();
        setToolTips();
        applyBorders();
    }

    /**
     * Loads a normal image and a rollover image for each of the eight buttons by ResourceManager
     * key. Each rollover key is the normal key with "Over" appended, e.g. idpicStart and
     * idpicStartOver.
     */
    private void setIcons() {
        directionButton.setIcon(ResourceManager.getIcon("idpicDirectionOfRotation"));
        startButton.setIcon(ResourceManager.getIcon("idpicStart"));
        locRemButton.setIcon(ResourceManager.getIcon("idpicLocRem"));
        stopButton.setIcon(ResourceManager.getIcon("idpicStop"));
        jogButton.setIcon(ResourceManager.getIcon("idpicJog"));
        enableButton.setIcon(ResourceManager.getIcon("idpicGeneralEnable"));
        disableButton.setIcon(ResourceManager.getIcon("idpicGeneralDisable"));
        resetButton.setIcon(ResourceManager.getIcon("idpicReset"));
        directionButton.setRolloverIcon(ResourceManager.getIcon("idpicDirectionOfRotationOver"));
        startButton.setRolloverIcon(ResourceManager.getIcon("idpicStartOver"));
        locRemButton.setRolloverIcon(ResourceManager.getIcon("idpicLocRemOver"));
        stopButton.setRolloverIcon(ResourceManager.getIcon("idpicStopOver"));
        jogButton.setRolloverIcon(ResourceManager.getIcon("idpicJogOver"));
        enableButton.setRolloverIcon(ResourceManager.getIcon("idpicGeneralEnableOver"));
        disableButton.setRolloverIcon(ResourceManager.getIcon("idpicGeneralDisableOver"));
        resetButton.setRolloverIcon(ResourceManager.getIcon("idpicResetOver"));
    }

    /**
     * Tooltip text comes from ResourceManager message keys. These are the icon keys without "pic",
     * e.g. idStart for the button whose icon is idpicStart.
     */
    private void setToolTips() {
        directionButton.setToolTipText(ResourceManager.getMessage("idDirectionOfRotation"));
        disableButton.setToolTipText(ResourceManager.getMessage("idGeneralDisable"));
        enableButton.setToolTipText(ResourceManager.getMessage("idGeneralEnable"));
        jogButton.setToolTipText(ResourceManager.getMessage("idJog"));
        locRemButton.setToolTipText(ResourceManager.getMessage("idLocRem"));
        resetButton.setToolTipText(ResourceManager.getMessage("idReset"));
        startButton.setToolTipText(ResourceManager.getMessage("idStart"));
        stopButton.setToolTipText(ResourceManager.getMessage("idStop"));
    }

    /**
     * Runs after initComponents. It replaces the empty titled borders that initComponents put on
     * the three sub-panels with UiConstants.BORDER_EMPTY, so only the outer panel keeps a titled
     * border. Every button gets the flat style with the same argument 0.
     */
    private void applyBorders() {
        ComponentStyles.applyFlatButtonStyle(directionButton, 0);
        ComponentStyles.applyFlatButtonStyle(startButton, 0);
        ComponentStyles.applyFlatButtonStyle(locRemButton, 0);
        ComponentStyles.applyFlatButtonStyle(stopButton, 0);
        ComponentStyles.applyFlatButtonStyle(jogButton, 0);
        ComponentStyles.applyFlatButtonStyle(enableButton, 0);
        ComponentStyles.applyFlatButtonStyle(disableButton, 0);
        ComponentStyles.applyFlatButtonStyle(resetButton, 0);
        jogPanel.setBorder(UiConstants.BORDER_EMPTY);
        startStopPanel.setBorder(UiConstants.BORDER_EMPTY);
        generalPanel.setBorder(UiConstants.BORDER_EMPTY);
        // The outer title is the idCommands message with a single space placed before it.
        this.setBorder(
                BorderFactory.createTitledBorder(
                        " "
                        + ResourceManager.getMessage("idCommands")
                )
        );
    } // applyBorders()    

    /**
     * Turns on all eight buttons together. Any exception raised while doing so is printed here
     * rather than propagated, so the caller never sees it.
     */
    @Override
    protected synchronized void onActivated() {
        try {
            directionButton.setEnabled(true);
            locRemButton.setEnabled(true);
            this.jogButton.setEnabled(true);
            stopButton.setEnabled(true);
            startButton.setEnabled(true);
            disableButton.setEnabled(true);
            resetButton.setEnabled(true);
            enableButton.setEnabled(true);
        } catch (Exception exception) {
            // The printed text is the idRunTimeException message, " = ", the exception message, a
            // newline, the idClass message, " = " and the exception class. Every handler in this
            // class prints errors in this same format.
            String message = ResourceManager.getMessage(
                    "idRunTimeException")
                    + " = " + exception.getMessage() + "\n"
                    + ResourceManager.getMessage("idClass")
                    + " = " + exception.getClass();
            
            System.out.println(message);
        }
    } // onActivated()

    /**
     * Counterpart of onActivated that turns off all eight buttons. A disabled jog button still
     * forwards mouse releases; see the jog listener in initComponents.
     */
    @Override
    protected void onDeactivated() {
        try {
            directionButton.setEnabled(false);
            locRemButton.setEnabled(false);
            this.jogButton.setEnabled(false);
            stopButton.setEnabled(false);
            startButton.setEnabled(false);
            disableButton.setEnabled(false);
            resetButton.setEnabled(false);
            enableButton.setEnabled(false);
        } catch (Exception exception) {
            String message = ResourceManager.getMessage(
                    "idRunTimeException")
                    + " = " + exception.getMessage() + "\n"
                    + ResourceManager.getMessage("idClass")
                    + " = " + exception.getClass();
            
            System.out.println(message);
        }
    } // onDeactivated()

    /**
     * Builds the widget tree. The outer panel is a one-column GridBagLayout with jogPanel in row
     * 0, startStopPanel in row 1 and generalPanel in row 2, each weighted 1.0 so spare height is
     * split equally among them. Inside each sub-panel the buttons sit in one row at gridx 0, 1 and
     * 2 (0 and 1 for start/stop), each with weight 1.0 and fill BOTH, so they share the width
     * equally.
     */
    private void initComponents() {
        jogPanel = new JPanel();
        jogButton = new JButton();
        directionButton = new JButton();
        locRemButton = new JButton();
        startStopPanel = new JPanel();
        startButton = new JButton();
        stopButton = new JButton();
        generalPanel = new JPanel();
        enableButton = new JButton();
        disableButton = new JButton();
        resetButton = new JButton();

        setMinimumSize(new Dimension(200, 200));
        setPreferredSize(new Dimension(200, 200));
        setLayout(new GridBagLayout());

        jogPanel.setBorder(BorderFactory.createTitledBorder(""));
        jogPanel.setMinimumSize(new Dimension(70, 60));
        jogPanel.setPreferredSize(new Dimension(70, 60));
        jogPanel.setLayout(new GridBagLayout());

        // The 32767 maximum size places no real cap, so fill BOTH can stretch the button to its
        // whole cell.
        jogButton.setMaximumSize(new Dimension(32767, 32767));
        jogButton.setMinimumSize(new Dimension(60, 48));
        jogButton.setPreferredSize(new Dimension(60, 48));
        // Jog uses a mouse listener instead of an action listener because it needs both edges of a
        // click: the press sends jog on and the release sends jog off.
        jogButton.addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent evt) {
                // A press starts jogging only while the button is enabled.
                if (jogButton.isEnabled()) {
                    onJogPressed(evt);
                }
            }

            @Override
            public void mouseReleased(MouseEvent evt) {
                // The release is sent without checking isEnabled, so jog off is still queued if
                // the button was disabled while it was held down.
                onJogReleased(evt);
            }
        });
        // Each child gets a fresh GridBagConstraints object, so settings from one cell cannot
        // carry into the next.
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
            @Override
            public void actionPerformed(ActionEvent evt) {
                onDirectionToggle(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        jogPanel.add(directionButton, gridBagConstraints);

        locRemButton.setMaximumSize(new Dimension(32767, 32767));
        locRemButton.setMinimumSize(new Dimension(60, 48));
        locRemButton.setPreferredSize(new Dimension(60, 48));
        locRemButton.addActionListener(new ActionListener() {
            @Override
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

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        add(jogPanel, gridBagConstraints);

        startStopPanel.setBorder(BorderFactory.createTitledBorder(""));
        startStopPanel.setMinimumSize(new Dimension(100, 60));
        startStopPanel.setPreferredSize(new Dimension(100, 60));
        startStopPanel.setLayout(new GridBagLayout());

        // Start is the only button whose border is set to null here, before applyBorders later
        // styles it.
        startButton.setBorder(null);
        startButton.setMaximumSize(new Dimension(32767, 32767));
        // Start and stop are sized 80x58, larger than the 60x48 used by the other six buttons.
        startButton.setMinimumSize(new Dimension(80, 58));
        startButton.setPreferredSize(new Dimension(80, 58));
        startButton.addActionListener(new ActionListener() {
            @Override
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
            @Override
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

        enableButton.setMaximumSize(new Dimension(32767, 32767));
        enableButton.setMinimumSize(new Dimension(60, 48));
        enableButton.setPreferredSize(new Dimension(60, 48));
        enableButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                onEnable(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        generalPanel.add(enableButton, gridBagConstraints);

        disableButton.setMaximumSize(new Dimension(32767, 32767));
        disableButton.setMinimumSize(new Dimension(60, 48));
        disableButton.setPreferredSize(new Dimension(60, 48));
        disableButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                onDisable(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        generalPanel.add(disableButton, gridBagConstraints);

        resetButton.setMaximumSize(new Dimension(32767, 32767));
        resetButton.setMinimumSize(new Dimension(60, 48));
        resetButton.setPreferredSize(new Dimension(60, 48));
        resetButton.addActionListener(new ActionListener() {
            @Override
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

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        add(generalPanel, gridBagConstraints);
    } // initComponents()

    /**
     * Queues jog off on JOG_EXECUTOR instead of calling execute() on the worker. SwingWorker is a
     * Runnable, so the executor's single thread runs doInBackground, and this release waits behind
     * any press still in the queue.
     */
    private void onJogReleased(MouseEvent event) {
        JOG_EXECUTOR.execute(new SwingWorker() {
            @Override
            protected Void doInBackground() {
                return doCommand();
            }

            // Every exception from the drive call is caught and printed, so the worker always
            // completes normally with a null result.
            protected Void doCommand() {
                try {
                    ((Cfw701) drive).setJog(false);
                } catch (Exception exception) {
                    String message = ResourceManager.getMessage(
                            "idRunTimeException")
                            + " = " + exception.getMessage() + "\n"
                            + ResourceManager.getMessage(
                                    "idClass")
                            + " = " + exception.getClass();
                    
                    System.out.println(message);
                }

                return null;
            }
        });
    } // onJogReleased(.)

    /**
     * Queues jog on through the same JOG_EXECUTOR as onJogReleased. Sharing that one thread is
     * what keeps each press ahead of its release.
     */
    private void onJogPressed(MouseEvent event) {
        JOG_EXECUTOR.execute(new SwingWorker() {
            @Override
            protected Void doInBackground() {
                return doCommand();
            }

            protected Void doCommand() {
                try {
                    ((Cfw701) drive).setJog(true);
                } catch (Exception exception) {
                    String message = ResourceManager.getMessage(
                            "idRunTimeException")
                            + " = " + exception.getMessage() + "\n"
                            + ResourceManager.getMessage(
                                    "idClass")
                            + " = " + exception.getClass();
                    System.out.println(message);
                }

                return null;
            }
        });
    } // onJogPressed(.)

        /**
         * Sends run on through SwingWorker.execute(), which uses SwingWorker's shared background
         * pool rather than JOG_EXECUTOR. This class therefore does not fix its order relative to
         * other commands.
         */
        private void onStart(ActionEvent event)
    {
        new SwingWorker()
        {           
            @Override
            protected Void doInBackground()
            {
                return doCommand();
            }
            
            protected Void doCommand()
            {
                try
                {
                    ((Cfw701) drive).setRun(true);
                }
                catch(Exception exception)
                {
                    String message = ResourceManager.getMessage("idRunTimeException")+" = " 
                            + exception.getMessage()+"\n"
                            + ResourceManager.getMessage("idClass")+" = "  
                            + exception.getClass();
                    
                    System.out.println(message); 
                }
                
                return null;
            }                        
        }.execute();
    } // onStart()
    
    /**
     * Counterpart of onStart that sends run off. The worker's result is never read, so its only
     * effects are the drive call and any printed error.
     */
    private void onStop(ActionEvent event)
    {
        new SwingWorker()
        {           
            @Override
            protected Void doInBackground()
            {
                return doCommand();
            }
            protected Void doCommand()
            {
                try
                {
                    ((Cfw701) drive).setRun(false);
                }
                catch(Exception exception)
                {
                    String message = ResourceManager.getMessage("idRunTimeException")+" = " 
                            + exception.getMessage()+"\n"
                            + ResourceManager.getMessage("idClass")+" = "  
                            + exception.getClass();
                    System.out.println(message);
                }

                return null;
            }        
        }.execute();
    } // onStop()
    
    /**
     * Toggles between two states on a worker thread. prepare() runs before the current
     * local/remote value is read; if prepare() throws, the error is only printed and nothing is
     * sent.
     */
    final void onLocRem(ActionEvent event) {
        new SwingWorker() {
            @Override
            protected Void doInBackground() {
                return doCommand();
            }

            protected Void doCommand() {
                try {
                    ((Cfw701) drive).prepare();
                } catch (Exception exception) {
                    String message = ResourceManager.getMessage(
                            "idRunTimeException") + " = "
                            + exception.getMessage() + "\n"
                            + ResourceManager.getMessage(
                                    "idClass") + " = "
                            + exception.getClass(); System.out.println(message);
                    return null;
                }

                // Read only after prepare() has succeeded. This call sits outside both try blocks,
                // so an exception here ends doInBackground and is stored inside the SwingWorker,
                // where nothing in this class retrieves it.
                int lastLocalRemote = ((Cfw701) drive).getLocalRemote();

                try {
                    // Writes the opposite value through setRampMode: a local/remote reading of 0
                    // sends 1, and a reading of 1 sends 0. Any other reading matches no case and
                    // nothing is sent.
                    switch (lastLocalRemote) {
                        case 0:
                            ((Cfw701) drive).setRampMode(1);
                            break;

                        case 1:
                            ((Cfw701) drive).setRampMode(0);
                            break;
                    }
                } catch (Exception exception) {
                    String message = ResourceManager.getMessage(
                            "idRunTimeException") + " = "
                            + exception.getMessage() + "\n"
                            + ResourceManager.getMessage(
                                    "idClass") + " = "
                            + exception.getClass();
                    System.out.println(message);
                }

                return null;
            }
        }.execute();
    } // onLocRem(ActionEvent)

    /**
     * Same pattern as onLocRem: call prepare(), read getDirection(), then write the other of 0 and
     * 1 through setMode. If prepare() throws, the error is printed and nothing is read or sent.
     */
    final void onDirectionToggle(ActionEvent event) {
        new SwingWorker() {
            @Override
            protected Void doInBackground() {
                return doCommand();
            }

            protected Void doCommand() {
                try {
                    ((Cfw701) drive).prepare();
                } catch (Exception exception) {
                    String message = ResourceManager.getMessage(
                            "idRunTimeException") + " = "
                            + exception.getMessage() + "\n"
                            + ResourceManager.getMessage(
                                    "idClass") + " = "
                            + exception.getClass();
                    System.out.println(message);
                    return null;
                }

                // Like getLocalRemote in onLocRem, this read is outside the try blocks, so an
                // exception from it is stored inside the worker rather than printed.
                final int lastDirection = ((Cfw701) drive).getDirection();

                try {
                    // A direction reading of 0 sends setMode(1), and a reading of 1 sends
                    // setMode(0). Any other value sends nothing.
                    switch (lastDirection) {
                        case 0:
                            ((Cfw701) drive).setMode(1);
                            break;
                        case 1:
                            ((Cfw701) drive).setMode(0);
                            break;
                    }
                } catch (Exception exception) {
                    String message = ResourceManager.getMessage(
                            "idRunTimeException") + " = "
                            + exception.getMessage() + "\n"
                            + ResourceManager.getMessage(
                                    "idClass") + " = "
                            + exception.getClass();
                    
                    System.out.println(message);
                }

                return null;
            }
        }.execute();
    } // onDirectionToggle(ActionEvent)

    /**
     * Sends setReverse(true) to the drive on a SwingWorker thread. Errors are printed and the
     * worker returns null.
     */
    final void onEnable(ActionEvent event) {
        new SwingWorker() {
            @Override
            protected Void doInBackground() {
                return doCommand();
            }

            protected Void doCommand() {
                try {
                    ((Cfw701) drive).setReverse(true);
                } catch (Exception exception) {
                    String message = ResourceManager.getMessage(
                            "idRunTimeException") + " = "
                            + exception.getMessage() + "\n"
                            + ResourceManager.getMessage(
                                    "idClass") + " = "
                            + exception.getClass();
                    System.out.println(message);
                }
                return null;
            }
        }.execute();
    } // onEnable(ActionEvent)

    /**
     * Sends setReverse(false) on a SwingWorker thread, with the same printed-error handling as
     * onEnable.
     */
    final void onDisable(ActionEvent event) {
        new SwingWorker() {
            @Override
            protected Void doInBackground() {
                return doCommand();
            }

            protected Void doCommand() {
                try {
                    ((Cfw701) drive).setReverse(false);
                } catch (Exception exception) {
                    String message = ResourceManager.getMessage(
                            "idRunTimeException")
                            + " = " + exception.getMessage() + "\n"
                            + ResourceManager.getMessage(
                                    "idClass")
                            + " = " + exception.getClass();
                    System.out.println(message);
                }
                return null;
            }
        }.execute();
    } // onDisable(ActionEvent)

    /**
     * Calls resetFault() on the drive from a SwingWorker thread. A failure is printed and no retry
     * is made.
     */
    final void onReset(ActionEvent event) {
        new SwingWorker() {
            @Override
            protected Void doInBackground() {
                return doCommand();
            }

            protected Void doCommand() {
                try {
                    ((Cfw701) drive).resetFault();
                } catch (Exception exception) {
                    String message = ResourceManager.getMessage(
                            "idRunTimeException")
                            + " = " + exception.getMessage() + "\n"
                            + ResourceManager.getMessage(
                                    "idClass")
                            + " = " + exception.getClass();
                    System.out.println(message);
                }

                return null;
            }

        }.execute();
    } // onReset(ActionEvent)


    /**
     * Assigned only in initComponents. They are read by the styling methods, by the enable and
     * disable toggles and by the jog listener.
     */
    private JButton directionButton;
    private JButton disableButton;
    private JButton enableButton;
    private JButton jogButton;
    private JButton locRemButton;
    private JButton resetButton;
    private JButton startButton;
    private JButton stopButton;
    private JPanel generalPanel;
    private JPanel startStopPanel;
    private JPanel jogPanel;

    // Jog commands run one at a time in the order given, so a release reaches the drive after
    // its press.
    private static final ExecutorService JOG_EXECUTOR = Executors.newSingleThreadExecutor(
            new ThreadFactory() {
                // Daemon threads do not keep the JVM running at exit, even with jog commands still
                // queued. The executor is static, so every Cfw701Commands instance shares this one
                // queue and thread.
                @Override
                public Thread newThread(Runnable runnable) {
                    Thread thread = new Thread(runnable);
                    thread.setDaemon(true);
                    return thread;
                }
            });
}
