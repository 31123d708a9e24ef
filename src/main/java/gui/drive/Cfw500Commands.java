/*
 * Builds the drive's command panel, a grid of eight buttons in three bordered rows, and sends each
 * button's command to the drive on a background SwingWorker so the event dispatch thread never
 * waits on the drive. The constructor first creates and lays out the components, then sets icons,
 * tool tips and styles on them. The overridden activation hooks switch all eight buttons on or off
 * together. Every handler casts the inherited drive field to Cfw500 and calls one of its setters,
 * except rotation and local/remote, which read the drive status first and then send the opposite
 * of the current value. Jog is a press-and-release pair: the press stores its worker in
 * jogOnWorker, and the release takes that worker and waits for it before sending jog off.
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

import app2.DebugLog;
import app.process.ParameterMonitor;
import business.Cfw500;
import gui.util.ComponentStyles;
import resources.ResourceManager;
import ui.UiConstants;

/**
 * Command buttons of the CFW500 drive: jog, direction of rotation,
 * local/remote, start/stop, general enable/disable and reset.
 */
public class Cfw500Commands extends DrivePanel {

    /**
     * Each button is created in buildComponents and gets its icon, tool tip and style from the
     * three methods the constructor calls after it; onActivated and onDeactivated switch all eight
     * at once.
     */
    private JButton rotationButton;
    private JButton generalDisableButton;
    private JButton generalEnableButton;
    private JButton jogButton;
    private JButton locRemButton;
    private JButton resetButton;
    private JButton startButton;
    private JButton stopButton;
    /**
     * The three sub-panels are the rows of this panel's grid: jog, rotation and local/remote on
     * top, start and stop in the middle, then general enable, general disable and reset at the
     * bottom.
     */
    private JPanel enablePanel;
    private JPanel startStopPanel;
    private JPanel jogPanel;
    /**
     * Worker of the last jog press whose release has not been handled yet, or null; only the mouse
     * handlers read or write it, and Swing runs those on the event dispatch thread.
     */
    private SwingWorker<Void, Void> jogOnWorker;


    /**
     * buildComponents must come first, because the three calls after it dereference the button and
     * panel fields it creates and would throw a NullPointerException on null fields.
     */
    public Cfw500Commands(ParameterMonitor monitor) {
        super(monitor);
        buildComponents();
        this.applyIcons();
        this.applyToolTips();
        this.configureComponents();
    }

    /**
     * Each icon is looked up by key in ResourceManager; the second group sets the "Over" variant
     * that Swing paints while the pointer rests on the button.
     */
    private void applyIcons() {

        rotationButton.setIcon(ResourceManager.getIcon("idpicDirectionOfRotation"));
        startButton.setIcon(ResourceManager.getIcon("idpicStart"));
        locRemButton.setIcon(ResourceManager.getIcon("idpicLocRem"));
        stopButton.setIcon(ResourceManager.getIcon("idpicStop"));
        jogButton.setIcon(ResourceManager.getIcon("idpicJog"));
        generalEnableButton.setIcon(ResourceManager.getIcon("idpicGeneralEnable"));
        generalDisableButton.setIcon(ResourceManager.getIcon("idpicGeneralDisable"));
        resetButton.setIcon(ResourceManager.getIcon("idpicReset"));
        
        rotationButton.setRolloverIcon(ResourceManager.getIcon("idpicDirectionOfRotationOver"));
        startButton.setRolloverIcon(ResourceManager.getIcon("idpicStartOver"));
        locRemButton.setRolloverIcon(ResourceManager.getIcon("idpicLocRemOver"));
        stopButton.setRolloverIcon(ResourceManager.getIcon("idpicStopOver"));
        jogButton.setRolloverIcon(ResourceManager.getIcon("idpicJogOver"));
        generalEnableButton.setRolloverIcon(ResourceManager.getIcon("idpicGeneralEnableOver"));
        generalDisableButton.setRolloverIcon(ResourceManager.getIcon("idpicGeneralDisableOver"));
        resetButton.setRolloverIcon(ResourceManager.getIcon("idpicResetOver"));
        
    }

    /**
     * Tool tip texts come from message keys in ResourceManager, one key per button, not from
     * literals in the code.
     */
    private void applyToolTips() {

        rotationButton.setToolTipText(ResourceManager.getMessage("idDirectionOfRotation"));
        generalDisableButton.setToolTipText(ResourceManager.getMessage("idGeneralDisable"));
        generalEnableButton.setToolTipText(ResourceManager.getMessage("idGeneralEnable"));
        jogButton.setToolTipText(ResourceManager.getMessage("idJog"));
        locRemButton.setToolTipText(ResourceManager.getMessage("idLocRem"));
        resetButton.setToolTipText(ResourceManager.getMessage("idReset"));
        startButton.setToolTipText(ResourceManager.getMessage("idStart"));
        stopButton.setToolTipText(ResourceManager.getMessage("idStop"));

    }

    /**
     * This runs after buildComponents, so the empty borders set here replace the empty titled
     * borders the three sub-panels got there; the only visible title is the one set on this panel.
     */
    private void configureComponents() {

        ComponentStyles.applyFlatButtonStyle(rotationButton, 0);

        ComponentStyles.applyFlatButtonStyle(startButton, 0);

        ComponentStyles.applyFlatButtonStyle(locRemButton, 0);

        ComponentStyles.applyFlatButtonStyle(stopButton, 0);

        ComponentStyles.applyFlatButtonStyle(jogButton, 0);

        ComponentStyles.applyFlatButtonStyle(generalEnableButton, 0);

        ComponentStyles.applyFlatButtonStyle(generalDisableButton, 0);

        ComponentStyles.applyFlatButtonStyle(resetButton, 0);

        jogPanel.setBorder(UiConstants.BORDER_EMPTY);
        startStopPanel.setBorder(UiConstants.BORDER_EMPTY);
        enablePanel.setBorder(UiConstants.BORDER_EMPTY);

        this.setBorder(BorderFactory.createTitledBorder(" " + ResourceManager.getMessage("idCommands")));

    }

    /**
     * Overrides the DrivePanel hook and enables all eight buttons; any exception from these Swing
     * calls is printed only when DebugLog is enabled.
     */
    @Override
    protected synchronized void onActivated() {

        try {

            rotationButton.setEnabled(true);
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
     * Disabled buttons fire no ActionListeners, so this stops every click handler; the jog button,
     * driven by a MouseListener, also relies on the enabled check in mousePressed.
     */
    @Override
    protected void onDeactivated() {

        try {

            rotationButton.setEnabled(false);
            locRemButton.setEnabled(false);
            jogButton.setEnabled(false);
            stopButton.setEnabled(false);
            startButton.setEnabled(false);
            generalDisableButton.setEnabled(false);
            resetButton.setEnabled(false);
            generalEnableButton.setEnabled(false);

        } catch (Exception e) {

            if (DebugLog.isEnabled()) {

                e.printStackTrace();

            }

        }

    }

    private void buildComponents() {

        jogPanel = new JPanel();
        jogButton = new JButton();
        rotationButton = new JButton();
        locRemButton = new JButton();
        startStopPanel = new JPanel();
        startButton = new JButton();
        stopButton = new JButton();
        enablePanel = new JPanel();
        generalEnableButton = new JButton();
        generalDisableButton = new JButton();
        resetButton = new JButton();

        // Minimum and preferred size are both 200 by 200, which the enclosing layout uses when it
        // sizes this panel.
        this.setMinimumSize(new Dimension(200, 200));
        this.setPreferredSize(new Dimension(200, 200));
        this.setLayout(new GridBagLayout());

        jogPanel.setBorder(BorderFactory.createTitledBorder(""));
        jogPanel.setMinimumSize(new Dimension(70, 60));
        jogPanel.setPreferredSize(new Dimension(70, 60));
        jogPanel.setLayout(new GridBagLayout());

        // A maximum of 32767 in both directions puts no practical cap on the button, so fill BOTH
        // can stretch it to its whole grid cell.
        jogButton.setMaximumSize(new Dimension(32767, 32767));
        jogButton.setMinimumSize(new Dimension(60, 48));
        jogButton.setOpaque(false);
        jogButton.setPreferredSize(new Dimension(60, 48));
        // jog runs while the button is held down
        jogButton.addMouseListener(new MouseAdapter() {

            @Override
            public void mousePressed(MouseEvent evt) {

                // A MouseListener still gets press events on a disabled button, so without this
                // check a deactivated panel would still send jog on.
                if (jogButton.isEnabled()) {
                    Cfw500Commands.this.onJogPressed(evt);
                }

            }

            @Override
            public void mouseReleased(MouseEvent evt) {

                // Release is not gated by isEnabled; onJogReleased returns at once when no press
                // was sent, so a release after an ignored press does nothing.
                Cfw500Commands.this.onJogReleased(evt);

            }

        });

        // Cell (0,0) of jogPanel with fill BOTH and weight 1.0 in both axes; the three buttons of
        // the row have equal weights, so spare width is shared equally.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0D;
        gridBagConstraints.weighty = 1.0D;
        jogPanel.add(jogButton, gridBagConstraints);

        rotationButton.setMaximumSize(new Dimension(32767, 32767));
        rotationButton.setMinimumSize(new Dimension(60, 48));
        rotationButton.setPreferredSize(new Dimension(60, 48));
        rotationButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {

                Cfw500Commands.this.onRotationClicked(evt);

            }

        });

        // A fresh GridBagConstraints for each add starts from the defaults, so only the fields set
        // here apply; rotation takes column 1, next to jog.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0D;
        gridBagConstraints.weighty = 1.0D;
        jogPanel.add(rotationButton, gridBagConstraints);

        locRemButton.setMaximumSize(new Dimension(32767, 32767));
        locRemButton.setMinimumSize(new Dimension(60, 48));
        locRemButton.setPreferredSize(new Dimension(60, 48));
        locRemButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {

                Cfw500Commands.this.onLocRemClicked(evt);

            }
        });

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0D;
        gridBagConstraints.weighty = 1.0D;
        jogPanel.add(locRemButton, gridBagConstraints);

        // jogPanel takes row 0 of this panel; startStopPanel and enablePanel take rows 1 and 2
        // with the same weights, so the three rows split spare height evenly.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0D;
        gridBagConstraints.weighty = 1.0D;
        this.add(jogPanel, gridBagConstraints);

        startStopPanel.setBorder(BorderFactory.createTitledBorder(""));
        startStopPanel.setMinimumSize(new Dimension(100, 60));
        startStopPanel.setPreferredSize(new Dimension(100, 60));
        startStopPanel.setLayout(new GridBagLayout());

        startButton.setBorder(null);
        startButton.setMaximumSize(new Dimension(32767, 32767));
        // Start and stop are larger, 80 by 58, than the 60 by 48 of the other buttons, and their
        // panel is 100 wide rather than 70.
        startButton.setMinimumSize(new Dimension(80, 58));
        startButton.setPreferredSize(new Dimension(80, 58));
        startButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {

                Cfw500Commands.this.onStartClicked(evt);

            }
        });

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0D;
        gridBagConstraints.weighty = 1.0D;
        startStopPanel.add(startButton, gridBagConstraints);

        stopButton.setMaximumSize(new Dimension(32767, 32767));
        stopButton.setMinimumSize(new Dimension(80, 58));
        stopButton.setPreferredSize(new Dimension(80, 58));
        stopButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {

                Cfw500Commands.this.onStopClicked(evt);

            }

        });

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0D;
        gridBagConstraints.weighty = 1.0D;
        startStopPanel.add(stopButton, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0D;
        gridBagConstraints.weighty = 1.0D;
        this.add(startStopPanel, gridBagConstraints);

        enablePanel.setBorder(BorderFactory.createTitledBorder(""));
        enablePanel.setMinimumSize(new Dimension(70, 60));
        enablePanel.setPreferredSize(new Dimension(70, 60));
        enablePanel.setLayout(new GridBagLayout());

        generalEnableButton.setMaximumSize(new Dimension(32767, 32767));
        generalEnableButton.setMinimumSize(new Dimension(60, 48));
        generalEnableButton.setPreferredSize(new Dimension(60, 48));
        generalEnableButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {

                Cfw500Commands.this.onGeneralEnableClicked(evt);

            }

        });

        // General enable, general disable and reset fill columns 0 to 2 of the bottom row, in the
        // same way as the top row.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0D;
        gridBagConstraints.weighty = 1.0D;
        enablePanel.add(generalEnableButton, gridBagConstraints);

        generalDisableButton.setMaximumSize(new Dimension(32767, 32767));
        generalDisableButton.setMinimumSize(new Dimension(60, 48));
        generalDisableButton.setPreferredSize(new Dimension(60, 48));
        generalDisableButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {

                Cfw500Commands.this.onGeneralDisableClicked(evt);

            }

        });

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0D;
        gridBagConstraints.weighty = 1.0D;
        enablePanel.add(generalDisableButton, gridBagConstraints);

        resetButton.setMaximumSize(new Dimension(32767, 32767));
        resetButton.setMinimumSize(new Dimension(60, 48));
        resetButton.setPreferredSize(new Dimension(60, 48));
        resetButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {

                Cfw500Commands.this.onResetClicked(evt);

            }
        });

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0D;
        gridBagConstraints.weighty = 1.0D;
        enablePanel.add(resetButton, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0D;
        gridBagConstraints.weighty = 1.0D;
        this.add(enablePanel, gridBagConstraints);

    }

    /**
     * Sends jog off when the mouse is released, after the jog-on worker of the matching press has
     * finished; a release without a sent press sends nothing.
     */
    private void onJogReleased(MouseEvent evt) {

        // The field is read and cleared together on the event dispatch thread, so one press is
        // matched by at most one jog off, and a second release finds null.
        final SwingWorker<Void, Void> pending = jogOnWorker;
        if (pending == null) {
            return;
        }
        jogOnWorker = null;

        // Jog off gets a worker of its own so the wait below blocks a background thread and not
        // the event dispatch thread.
        SwingWorker worker = new SwingWorker<Void, Void>() {

            @Override
            protected Void doInBackground() {

                try {

                    // Separate SwingWorkers can run in parallel on Swing's worker pool, so without
                    // this wait jog off could reach the drive before jog on, and jog on would be
                    // the last command sent; a failed wait is only logged.
                    pending.get();

                } catch (Exception e) {

                    if (DebugLog.isEnabled()) {

                        e.printStackTrace();

                    }

                }

                // Jog off is sent even when waiting for the press failed, and its error is printed
                // whether or not DebugLog is enabled.
                try {

                    ((Cfw500) drive).setJog(false);

                } catch (Exception e) {

                    e.printStackTrace();

                }

                return (null);

            }

        };

        worker.execute();

    }

    /**
     * Sends jog on in a background worker; errors print only when DebugLog is enabled, and the
     * worker still completes normally, so the matching release can wait on it.
     */
    private void onJogPressed(MouseEvent evt) {

        SwingWorker<Void, Void> worker = new SwingWorker<Void, Void>() {

            @Override
            protected Void doInBackground() {

                try {

                    ((Cfw500) drive).setJog(true);

                } catch (Exception e) {

                    if (DebugLog.isEnabled()) {

                        e.printStackTrace();

                    }

                }

                return (null);

            }

        };

        // The worker is stored before it starts, so a release that comes right after the press
        // already finds it and waits for it.
        jogOnWorker = worker;
        worker.execute();

    }

    /**
     * Start is sent as setRamp(true); stop sends setRamp(false) through the same call, and start
     * errors print only when DebugLog is enabled.
     */
    private void onStartClicked(ActionEvent evt) {

        SwingWorker worker = new SwingWorker<Void, Void>() {

            @Override
            protected Void doInBackground() {

                try {

                    ((Cfw500) drive).setRamp(true);

                } catch (Exception e) {

                    if (DebugLog.isEnabled()) {

                        e.printStackTrace();

                    }

                }

                return (null);

            }

        };

        worker.execute();

    }

    /**
     * Sends the stop command in a worker thread. Errors are always printed, so a failed stop is
     * never silent.
     */
    private void onStopClicked(ActionEvent evt) {

        SwingWorker worker = new SwingWorker<Void, Void>() {

            @Override
            protected Void doInBackground() {

                try {

                    ((Cfw500) drive).setRamp(false);

                } catch (Exception e) {

                    e.printStackTrace();

                }

                return (null);

            }

        };

        worker.execute();

    }

    /**
     * Flips the local/remote state in a worker thread. The drive status is read first so the
     * toggle starts from the drive's current state. A failed read is only logged, and the toggle
     * is then skipped.
     */
    final void onLocRemClicked(ActionEvent evt) {

        // Like every handler here, a new worker is made per click, so rapid clicks may run several
        // toggles at once, each reading the status separately.
        SwingWorker worker = new SwingWorker<Void, Void>() {

            @Override
            protected Void doInBackground() {

                try {

                    ((Cfw500) drive).prepare();

                } catch (Exception e) {

                    if (DebugLog.isEnabled()) {

                        e.printStackTrace();

                    }

                    return (null);

                }

            // This read uses the status that prepare just loaded; for example, a value of 1 leads
            // to setLocalRemote(0) below.
            int localRemote = ((Cfw500) drive).getLocalRemote();

            try {

                // toggle between the two local/remote states
                switch (localRemote) {

                    // Any value other than 0 or 1 matches neither case, so nothing is sent to the
                    // drive.
                    case 0:

                        ((Cfw500) drive).setLocalRemote(1);

                        break;

                    case 1:

                        ((Cfw500) drive).setLocalRemote(0);

                        break;

                }

            } catch (Exception e) {

                if (DebugLog.isEnabled()) {

                    e.printStackTrace();

                }

            }

            return (null);

            }

        };

        worker.execute();

    }

    /**
     * Flips the direction of rotation in a worker thread. It reads the status first and toggles
     * from that value. A failed read is only logged, and the toggle is then skipped.
     */
    final void onRotationClicked(ActionEvent evt) {

        SwingWorker worker = new SwingWorker<Void, Void>() {

            @Override
            protected Void doInBackground() {

                try {
                    ((Cfw500) drive).prepare();

                } catch (Exception e) {

                    if (DebugLog.isEnabled()) {

                        e.printStackTrace();

                    }

                    return (null);

                }

                // Read after prepare succeeds; for example, a direction of 0 leads to
                // setDirection(1), and 1 leads to setDirection(0).
                int direction = ((Cfw500) drive).getDirection();

                try {

                    // toggle between the two directions of rotation
                    switch (direction) {

                        // A direction other than 0 or 1 matches no case, and the worker ends
                        // without sending a command.
                        case 0:

                            ((Cfw500) drive).setDirection(1);
                            break;

                        case 1:

                            ((Cfw500) drive).setDirection(0);
                            break;

                    }

                } catch (Exception e) {

                    if (DebugLog.isEnabled()) {

                        e.printStackTrace();

                    }

                }

                return (null);
            }

        };

        worker.execute();

    }

    /**
     * General enable is sent as setGeneralEnable(true); the disable handler below sends false
     * through the same call.
     */
    final void onGeneralEnableClicked(ActionEvent evt) {

        SwingWorker worker = new SwingWorker<Void, Void>() {

            @Override
            protected Void doInBackground() {

                try {

                    ((Cfw500) drive).setGeneralEnable(true);

                } catch (Exception e) {

                    if (DebugLog.isEnabled()) {

                        e.printStackTrace();

                    }

                }

                return (null);

            }

        };

        worker.execute();

    }

    /**
     * Errors from general disable are printed only when DebugLog is enabled, unlike stop and jog
     * off, which always print.
     */
    final void onGeneralDisableClicked(ActionEvent evt) {

        SwingWorker worker = new SwingWorker<Void, Void>() {

            @Override
            protected Void doInBackground() {

                try {

                    ((Cfw500) drive).setGeneralEnable(false);

                } catch (Exception e) {

                    if (DebugLog.isEnabled()) {

                        e.printStackTrace();

                    }

                }

                return (null);

            }

        };

        worker.execute();

    }

    /**
     * Sends the fault reset to the drive in a background worker; a failure prints only when
     * DebugLog is enabled.
     */
    final void onResetClicked(ActionEvent evt) {

        SwingWorker worker = new SwingWorker<Void, Void>() {

            @Override
            protected Void doInBackground() {

                try {

                    ((Cfw500) drive).resetFault();

                } catch (Exception e) {

                    if (DebugLog.isEnabled()) {

                        e.printStackTrace();

                    }

                }

                return (null);

            }

        };

        worker.execute();

    }

}
