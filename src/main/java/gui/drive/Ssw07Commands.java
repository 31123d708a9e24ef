/*
 * Builds the command pane for an SSW07 drive: eight flat icon buttons in three framed rows, each
 * wired to a handler that sends one command to the drive held by the DrivePanel base class. Every
 * handler gives the drive call to a new SwingWorker, so the call runs off the event dispatch
 * thread and the pane keeps responding while the drive answers. Jog works only while held:
 * pressing sends jog on, releasing sends jog off, and the field jogOnWorker links the two so the
 * off command waits for the on command. onActivated and onDeactivated switch all eight buttons on
 * or off together. Failures are caught and printed only when debug logging is on, except in the
 * stop handler.
 */
package gui.drive;

import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.SwingWorker;

import app.process.ParameterMonitor;
import app2.DebugLog;
import business.Ssw07;
import gui.util.ComponentStyles;
import resources.ResourceManager;
import ui.UiConstants;

/**
 * Commands pane for the SSW07 drive.
 */
public class Ssw07Commands extends DrivePanel
{
    private javax.swing.JButton directionOfRotationButton;
    private javax.swing.JButton generalDisableButton;
    private javax.swing.JButton generalEnableButton;
    private javax.swing.JButton jogButton;
    private javax.swing.JButton locRemButton;
    private javax.swing.JButton resetButton;
    private javax.swing.JButton startButton;
    private javax.swing.JButton stopButton;
    /**
     * The three sub-panels sit in rows 0, 1 and 2 of this pane: jog, direction and local/remote;
     * start and stop; general enable, general disable and reset.
     */
    private javax.swing.JPanel generalPanel;
    private javax.swing.JPanel startStopPanel;
    private javax.swing.JPanel jogPanel;
    /**
     * Worker of the latest jog press, set on the event thread by onJogPressed and read by
     * onJogReleased; it is null until the first press and is never cleared, so it may refer to a
     * worker that has already finished.
     */
    private SwingWorker<Void, Void> jogOnWorker;

    /**
     * Constructor.
     */
    public Ssw07Commands(final ParameterMonitor parameterMonitor)
    {
        super(parameterMonitor);
        // initComponents must run first, because it creates every button and panel and the three
        // init calls below dereference those fields, which are null until then.
        initComponents();
        initIcons();
        initToolTips();
        initButtonStyles();

        // Replaces the empty titled borders that initComponents gave the sub-panels; this only
        // works because it runs after initComponents, which would otherwise set the titled borders
        // again.
        jogPanel.setBorder(UiConstants.BORDER_EMPTY);
        startStopPanel.setBorder(UiConstants.BORDER_EMPTY);
        generalPanel.setBorder(UiConstants.BORDER_EMPTY);
    }

    /**
     * Init the icons for the buttons and the over-icons
     */
    private void initIcons()
    {
        // Each button gets a normal icon here and a rollover icon below, shown while the pointer
        // is over it; each rollover key is the normal key with Over appended.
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
     * Init the tool tips for the buttons.
     */
    private void initToolTips()
    {
        // Tool tip texts are ResourceManager messages looked up by key, one per button.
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
     * Applies the button style and sets the titled border of the pane.
     */
    private void initButtonStyles()
    {
        // All eight buttons get the same flat style with the same argument 0.
        ComponentStyles.applyFlatButtonStyle(directionOfRotationButton, 0);
        ComponentStyles.applyFlatButtonStyle(startButton, 0);
        ComponentStyles.applyFlatButtonStyle(locRemButton, 0);
        ComponentStyles.applyFlatButtonStyle(stopButton, 0);
        ComponentStyles.applyFlatButtonStyle(jogButton, 0);
        ComponentStyles.applyFlatButtonStyle(generalEnableButton, 0);
        ComponentStyles.applyFlatButtonStyle(generalDisableButton, 0);
        ComponentStyles.applyFlatButtonStyle(resetButton, 0);

        // This titled border frames the whole pane, while the sub-panel borders are set separately
        // in the constructor.
        setBorder(BorderFactory.createTitledBorder(" " + ResourceManager.getMessage("idCommands")));
    }

    /* Enables all command buttons. */
    @Override
    protected synchronized void onActivated()
    {
        // All eight calls share one try, so an exception from one button skips the buttons after
        // it; the exception is printed only when DebugLog is enabled.
        try {
            directionOfRotationButton.setEnabled(true);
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

    /* Disables all command buttons. */
    @Override
    protected void onDeactivated()
    {
        // Disabling the jog button stops new jog-on commands, because mousePressed checks
        // isEnabled, but mouseReleased does not check, so a release still sends jog off.
        try {
            directionOfRotationButton.setEnabled(false);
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

    /**
     * Creates all panels and buttons and lays them out: this pane is a one-column GridBagLayout
     * with the jog panel in row 0, the start/stop panel in row 1 and the general panel in row 2,
     * each with weight 1.0 so extra height is shared equally.
     */
    private void initComponents()
    {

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

        setMinimumSize(new java.awt.Dimension(200, 200));
        setPreferredSize(new java.awt.Dimension(200, 200));
        setLayout(new java.awt.GridBagLayout());

        jogPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(""));
        jogPanel.setMinimumSize(new java.awt.Dimension(70, 60));
        jogPanel.setPreferredSize(new java.awt.Dimension(70, 60));
        jogPanel.setLayout(new java.awt.GridBagLayout());

        // A maximum of 32767 by 32767 lets the button grow; with fill BOTH and weight 1.0, the
        // three buttons of this row split extra width equally and shrink no lower than 60 by 48.
        jogButton.setMaximumSize(new java.awt.Dimension(32767, 32767));
        jogButton.setMinimumSize(new java.awt.Dimension(60, 48));
        // Only the jog button is made non-opaque.
        jogButton.setOpaque(false);
        jogButton.setPreferredSize(new java.awt.Dimension(60, 48));
        // Jog listens to raw mouse press and release instead of an action event, because Swing
        // fires the action only once the button is released, while jog must run for as long as the
        // button is held.
        jogButton.addMouseListener(new java.awt.event.MouseAdapter()
        {
            @Override
            public void mousePressed(java.awt.event.MouseEvent evt)
            {
                // The mouse listener itself does not depend on the button's enabled state, so this
                // check is what keeps a disabled jog button from sending jog on.
                if (jogButton.isEnabled()) {
                    onJogPressed(evt);
                }
            }
            @Override
            public void mouseReleased(java.awt.event.MouseEvent evt)
            {
                // Release has no isEnabled check, so jog off is sent even if the pane was
                // deactivated while the button was held, and also after a press that sent nothing.
                onJogReleased(evt);
            }
        });
        // The jog button takes cell (0,0) of the jog panel, and direction and local/remote follow
        // in columns 1 and 2.
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        jogPanel.add(jogButton, gridBagConstraints);

        directionOfRotationButton.setMaximumSize(new java.awt.Dimension(32767, 32767));
        directionOfRotationButton.setMinimumSize(new java.awt.Dimension(60, 48));
        directionOfRotationButton.setPreferredSize(new java.awt.Dimension(60, 48));
        directionOfRotationButton.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                onDirectionClicked(evt);
            }
        });
        java.awt.GridBagConstraints gridBagConstraints5 = new java.awt.GridBagConstraints();
        gridBagConstraints5.gridx = 1;
        gridBagConstraints5.gridy = 0;
        gridBagConstraints5.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints5.weightx = 1.0;
        gridBagConstraints5.weighty = 1.0;
        jogPanel.add(directionOfRotationButton, gridBagConstraints5);

        locRemButton.setMaximumSize(new java.awt.Dimension(32767, 32767));
        locRemButton.setMinimumSize(new java.awt.Dimension(60, 48));
        locRemButton.setPreferredSize(new java.awt.Dimension(60, 48));
        locRemButton.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                onLocRemClicked(evt);
            }
        });
        java.awt.GridBagConstraints gridBagConstraints3 = new java.awt.GridBagConstraints();
        gridBagConstraints3.gridx = 2;
        gridBagConstraints3.gridy = 0;
        gridBagConstraints3.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints3.weightx = 1.0;
        gridBagConstraints3.weighty = 1.0;
        jogPanel.add(locRemButton, gridBagConstraints3);

        // Places the jog panel in row 0 of this pane.
        java.awt.GridBagConstraints gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 0;
        gridBagConstraints2.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints2.weightx = 1.0;
        gridBagConstraints2.weighty = 1.0;
        add(jogPanel, gridBagConstraints2);

        startStopPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(""));
        startStopPanel.setMinimumSize(new java.awt.Dimension(100, 60));
        startStopPanel.setPreferredSize(new java.awt.Dimension(100, 60));
        startStopPanel.setLayout(new java.awt.GridBagLayout());

        startButton.setMaximumSize(new java.awt.Dimension(32767, 32767));
        // Start and stop are larger than the other buttons, 80 by 58 at minimum, and split the
        // width of their row in two.
        startButton.setMinimumSize(new java.awt.Dimension(80, 58));
        startButton.setPreferredSize(new java.awt.Dimension(80, 58));
        startButton.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                onStartClicked(evt);
            }
        });
        java.awt.GridBagConstraints gridBagConstraints7 = new java.awt.GridBagConstraints();
        gridBagConstraints7.gridx = 0;
        gridBagConstraints7.gridy = 0;
        gridBagConstraints7.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints7.weightx = 1.0;
        gridBagConstraints7.weighty = 1.0;
        startStopPanel.add(startButton, gridBagConstraints7);

        stopButton.setMaximumSize(new java.awt.Dimension(32767, 32767));
        stopButton.setMinimumSize(new java.awt.Dimension(80, 58));
        stopButton.setPreferredSize(new java.awt.Dimension(80, 58));
        stopButton.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                onStopClicked(evt);
            }
        });
        java.awt.GridBagConstraints gridBagConstraints4 = new java.awt.GridBagConstraints();
        gridBagConstraints4.gridx = 1;
        gridBagConstraints4.gridy = 0;
        gridBagConstraints4.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints4.weightx = 1.0;
        gridBagConstraints4.weighty = 1.0;
        startStopPanel.add(stopButton, gridBagConstraints4);

        // Places the start/stop panel in row 1 of this pane.
        java.awt.GridBagConstraints gridBagConstraints14 = new java.awt.GridBagConstraints();
        gridBagConstraints14.gridx = 0;
        gridBagConstraints14.gridy = 1;
        gridBagConstraints14.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints14.weightx = 1.0;
        gridBagConstraints14.weighty = 1.0;
        add(startStopPanel, gridBagConstraints14);

        generalPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(""));
        generalPanel.setMinimumSize(new java.awt.Dimension(70, 60));
        generalPanel.setPreferredSize(new java.awt.Dimension(70, 60));
        generalPanel.setLayout(new java.awt.GridBagLayout());

        // The general row holds enable, disable and reset in columns 0, 1 and 2, sized like the
        // jog row.
        generalEnableButton.setMaximumSize(new java.awt.Dimension(32767, 32767));
        generalEnableButton.setMinimumSize(new java.awt.Dimension(60, 48));
        generalEnableButton.setPreferredSize(new java.awt.Dimension(60, 48));
        generalEnableButton.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                onGeneralEnableClicked(evt);
            }
        });
        java.awt.GridBagConstraints gridBagConstraints8 = new java.awt.GridBagConstraints();
        gridBagConstraints8.gridx = 0;
        gridBagConstraints8.gridy = 0;
        gridBagConstraints8.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints8.weightx = 1.0;
        gridBagConstraints8.weighty = 1.0;
        generalPanel.add(generalEnableButton, gridBagConstraints8);

        generalDisableButton.setMaximumSize(new java.awt.Dimension(32767, 32767));
        generalDisableButton.setMinimumSize(new java.awt.Dimension(60, 48));
        generalDisableButton.setPreferredSize(new java.awt.Dimension(60, 48));
        generalDisableButton.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                onGeneralDisableClicked(evt);
            }
        });
        java.awt.GridBagConstraints gridBagConstraints11 = new java.awt.GridBagConstraints();
        gridBagConstraints11.gridx = 1;
        gridBagConstraints11.gridy = 0;
        gridBagConstraints11.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints11.weightx = 1.0;
        gridBagConstraints11.weighty = 1.0;
        generalPanel.add(generalDisableButton, gridBagConstraints11);

        resetButton.setMaximumSize(new java.awt.Dimension(32767, 32767));
        resetButton.setMinimumSize(new java.awt.Dimension(60, 48));
        resetButton.setPreferredSize(new java.awt.Dimension(60, 48));
        resetButton.addActionListener(new java.awt.event.ActionListener()
        {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                onResetClicked(evt);
            }
        });
        java.awt.GridBagConstraints gridBagConstraints9 = new java.awt.GridBagConstraints();
        gridBagConstraints9.gridx = 2;
        gridBagConstraints9.gridy = 0;
        gridBagConstraints9.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints9.weightx = 1.0;
        gridBagConstraints9.weighty = 1.0;
        generalPanel.add(resetButton, gridBagConstraints9);

        // Places the general panel in the last row, row 2.
        java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.weighty = 1.0;
        add(generalPanel, gridBagConstraints1);


    }

    /**
     * Sends jog off on a background worker that is ordered after the jog-on worker of the same
     * press.
     */
    private void onJogReleased(MouseEvent evt)
    {

        // The field is read and captured here on the event thread, so a new press that replaces
        // jogOnWorker before this worker runs cannot change which jog-on it waits for.
        final SwingWorker<Void, Void> pending = jogOnWorker;
        // SwingWorkers run on a shared pool of background threads, so two workers started one
        // after the other may run in either order; the wait below keeps jog on and jog off in
        // order.
        new SwingWorker<Void, Void>() {

            // doInBackground runs on a worker thread and returns null, since a Void worker has no
            // result.
            @Override
            protected Void doInBackground() {
                return sendCommand();
            }

            protected Void sendCommand()
            {
                // Waits for the preceding jog-on to finish, so jog-off always reaches the drive last.
                if (pending != null) {
                    try {
                        // get blocks this background thread, not the event thread, until the
                        // jog-on worker is done; if that worker already finished, it returns at
                        // once.
                        pending.get();
                    } catch (Exception e) {
                        // Whatever get throws is only logged, and jog off is still sent below.
                        if (DebugLog.isEnabled()) {
                            e.printStackTrace();
                        }
                    }
                }
                // When pending is null, as on a release with no earlier press, jog off is sent at
                // once. Example: press creates worker A, release captures A, waits for A to send
                // true, then sends false.
                try {
                    ((Ssw07) drive).setJogCommand(false);
                } catch (Exception e) {
                    if (DebugLog.isEnabled()) {
                        e.printStackTrace();
                    }
                }
                return null;
            }
        }.execute();
    }

    /**
     * Starts a worker that sends jog on and keeps it in jogOnWorker so the matching release can
     * wait for it; a second press replaces the reference, and the earlier worker still runs.
     */
    private void onJogPressed(MouseEvent evt)
    {
        jogOnWorker = new SwingWorker<Void, Void>() {

            @Override
            protected Void doInBackground() {
                return sendCommand();
            }

            protected Void sendCommand()
            {
                try {
                    ((Ssw07) drive).setJogCommand(true);
                } catch (Exception e) {
                    if (DebugLog.isEnabled()) {
                        e.printStackTrace();
                    }
                }
                return null;
            }
        };
        // A SwingWorker can be executed only once, so each press builds a new worker.
        jogOnWorker.execute();
    }

    /**
     * Toggles local/remote by reading the current value from the drive and sending the other one.
     */
    private void onLocRemClicked(java.awt.event.ActionEvent evt)
    {

        // The whole sequence, prepare, read and command, runs off the event thread.
        new SwingWorker<Void, Void>() {

            @Override
            protected Void doInBackground() {
                return sendCommand();
            }

            protected Void sendCommand()
            {
                // A failure of prepare() is only logged, and then no command is sent.
                try {
                    ((Ssw07) drive).prepare();
                } catch (Exception e) {
                    if (DebugLog.isEnabled()) {
                        e.printStackTrace();
                    }
                    // Returning here skips both the read and the command.
                    return null;
                }

                // The value is read only after prepare succeeded. Example: a reading of 0 sends 1,
                // a reading of 1 sends 0.
                int LocalRemote = ((Ssw07) drive).getLocalRemote();
                try {
                    // toggle between the two states 0 and 1
                    switch (LocalRemote) {
                        case 0:
                            ((Ssw07) drive).setLocalRemoteCommand(1);
                            break;
                        case 1:
                            ((Ssw07) drive).setLocalRemoteCommand(0);
                            break;
                        // Any value other than 0 or 1 sends nothing, so the click has no effect.
                        default:
                    }
                } catch (Exception e) {
                    if (DebugLog.isEnabled()) {
                        e.printStackTrace();
                    }
                }
                return null;
            }
        }.execute();
    }

    /**
     * Toggles the direction of rotation with the same steps as onLocRemClicked: prepare, read the
     * current direction, send the other one.
     */
    private void onDirectionClicked(java.awt.event.ActionEvent evt)
    {

        new SwingWorker<Void, Void>() {

            @Override
            protected Void doInBackground() {
                return sendCommand();
            }

            protected Void sendCommand()
            {
                try {
                    ((Ssw07) drive).prepare();
                } catch (Exception e) {
                    if (DebugLog.isEnabled()) {
                        e.printStackTrace();
                    }
                    // Without a successful prepare, the direction is neither read nor changed.
                    return null;
                }
                // Example: a reading of 1 sends 0, a reading of 0 sends 1.
                int Direction = ((Ssw07) drive).getDirection();
                try {
                    // toggle between the two directions 0 and 1
                    switch (Direction) {
                        case 0:
                            ((Ssw07) drive).setDirectionCommand(1);
                            break;
                        case 1:
                            ((Ssw07) drive).setDirectionCommand(0);
                            break;
                        // Directions other than 0 and 1 leave the drive unchanged.
                        default:
                    }
                } catch (Exception e) {
                    if (DebugLog.isEnabled()) {
                        e.printStackTrace();
                    }
                }
                return null;
            }
        }.execute();

    }

    /**
     * Sends run true; start and stop call the same setRunCommand and differ only in the flag, and
     * neither calls prepare first.
     */
    final void onStartClicked(java.awt.event.ActionEvent evt)
    {

        new SwingWorker<Void, Void>() {

            @Override
            protected Void doInBackground() {
                return sendCommand();
            }

            protected Void sendCommand()
            {
                try {
                    ((Ssw07) drive).setRunCommand(true);
                } catch (Exception e) {
                    if (DebugLog.isEnabled()) {
                        e.printStackTrace();
                    }
                }
                return null;
            }
        }.execute();
    }

    /**
     * Sends run false through setRunCommand on a background worker.
     */
    final void onStopClicked(java.awt.event.ActionEvent evt)
    {

        new SwingWorker<Void, Void>() {

            @Override
            protected Void doInBackground() {
                return sendCommand();
            }

            protected Void sendCommand()
            {
                try {
                    ((Ssw07) drive).setRunCommand(false);
                } catch (Exception e) {
                    // Unlike the other handlers, this prints the stack trace even when DebugLog is
                    // disabled.
                    e.printStackTrace();
                }
                return null;
            }
        }.execute();

    }

    /**
     * Sends general enable true; enable and disable share setGeneralEnableCommand and differ only
     * in the flag.
     */
    final void onGeneralEnableClicked(java.awt.event.ActionEvent evt)
    {

        new SwingWorker<Void, Void>() {

            @Override
            protected Void doInBackground() {
                return sendCommand();
            }

            protected Void sendCommand()
            {
                try {
                    ((Ssw07) drive).setGeneralEnableCommand(true);
                } catch (Exception e) {
                    if (DebugLog.isEnabled()) {
                        e.printStackTrace();
                    }
                }
                return null;
            }
        }.execute();
    }

    /**
     * Sends general enable false through the same setGeneralEnableCommand as the enable button.
     */
    final void onGeneralDisableClicked(java.awt.event.ActionEvent evt)
    {

        new SwingWorker<Void, Void>() {

            @Override
            protected Void doInBackground() {
                return sendCommand();
            }

            protected Void sendCommand()
            {
                try {
                    ((Ssw07) drive).setGeneralEnableCommand(false);
                } catch (Exception e) {
                    if (DebugLog.isEnabled()) {
                        e.printStackTrace();
                    }
                }
                return null;
            }
        }.execute();
    }

    /**
     * Asks the drive to reset its fault through resetFault, without calling prepare first.
     */
    final void onResetClicked(java.awt.event.ActionEvent evt)
    {

        new SwingWorker<Void, Void>() {

            @Override
            protected Void doInBackground() {
                return sendCommand();
            }

            protected Void sendCommand()
            {
                // A failure is logged only when DebugLog is enabled, and the button shows no sign
                // of it.
                try {
                    ((Ssw07) drive).resetFault();
                } catch (Exception e) {
                    if (DebugLog.isEnabled()) {
                        e.printStackTrace();
                    }
                }
                return null;
            }
        }.execute();

    }

}
