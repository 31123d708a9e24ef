/*
 * Builds a command panel of eight icon buttons in three stacked groups and turns each click into
 * calls on the inherited drive object, cast to Ssw06. Each command runs in a fresh SwingWorker, so
 * the drive call happens on a background pool thread rather than the event dispatch thread, and
 * failures are printed to standard output. The jog button responds to mouse press and release
 * rather than to a click. It sends setJog(true) and then setJog(false), and the release worker
 * waits for the press worker held in the shared jogWorker field. The onActivated and onDeactivated
 * overrides switch all eight buttons on or off together.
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
import business.Ssw06;
import gui.util.ComponentStyles;
import resources.ResourceManager;
import ui.UiConstants;

/**
 * drive is not declared here and comes from the superclass. Every handler casts it to Ssw06 inside
 * a try, so a drive of another type makes each command print a ClassCastException instead of
 * acting.
 */
public class Ssw06Commands extends DrivePanel {

    private JButton directionButton;
    private JButton generalDisableButton;
    private JButton generalEnableButton;
    private JButton jogButton;
    private JButton localRemoteButton;
    private JButton resetButton;
    private JButton startButton;
    private JButton stopButton;
    private JPanel generalPanel;
    private JPanel runPanel;
    private JPanel modePanel;
    /**
     * Most recent press worker, null until the first enabled press. It is written in jogPressed
     * and read in jogReleased, both of which run from mouse listeners on the event dispatch
     * thread.
     */
    private SwingWorker jogWorker;

    /**
     * data is only handed to the superclass constructor.
     */
    public Ssw06Commands(ParameterMonitor data) {
        super(data);
        
        // initComponents must run first because it creates the buttons and panels that the next
        // three calls dereference. Reordering these calls gives a NullPointerException.
        initComponents();
        initIcons();
        initTooltips();
        initStyles();
        
        // These replace the empty titled borders that initComponents put on the three group
        // panels, so the groups draw no frame and only the outer titled border from initStyles is
        // visible.
        modePanel.setBorder(UiConstants.BORDER_EMPTY);
        runPanel.setBorder(UiConstants.BORDER_EMPTY);
        generalPanel.setBorder(UiConstants.BORDER_EMPTY);
    }
    
    private void initIcons() {
        // Each button gets a normal icon here and a matching key with the Over suffix as its
        // rollover icon below, both looked up through ResourceManager.
        directionButton.setIcon(ResourceManager.getIcon("idpicDirectionOfRotation"));
        startButton.setIcon(ResourceManager.getIcon("idpicStart"));
        localRemoteButton.setIcon(ResourceManager.getIcon("idpicLocRem"));
        stopButton.setIcon(ResourceManager.getIcon("idpicStop"));
        jogButton.setIcon(ResourceManager.getIcon("idpicJog"));
        generalEnableButton.setIcon(ResourceManager.getIcon("idpicGeneralEnable"));
        generalDisableButton.setIcon(ResourceManager.getIcon("idpicGeneralDisable"));
        resetButton.setIcon(ResourceManager.getIcon("idpicReset"));

        directionButton.setRolloverIcon(ResourceManager.getIcon("idpicDirectionOfRotationOver"));
        startButton.setRolloverIcon(ResourceManager.getIcon("idpicStartOver"));
        localRemoteButton.setRolloverIcon(ResourceManager.getIcon("idpicLocRemOver"));
        stopButton.setRolloverIcon(ResourceManager.getIcon("idpicStopOver"));
        jogButton.setRolloverIcon(ResourceManager.getIcon("idpicJogOver"));
        generalEnableButton.setRolloverIcon(ResourceManager.getIcon("idpicGeneralEnableOver"));
        generalDisableButton.setRolloverIcon(ResourceManager.getIcon("idpicGeneralDisableOver"));
        resetButton.setRolloverIcon(ResourceManager.getIcon("idpicResetOver"));        
    }
    
    private void initTooltips() {
        // Tooltips are localized messages, one message key per button.
        directionButton.setToolTipText(ResourceManager.getMessage("idDirectionOfRotation"));
        generalDisableButton.setToolTipText(ResourceManager.getMessage("idGeneralDisable"));
        generalEnableButton.setToolTipText(ResourceManager.getMessage("idGeneralEnable"));
        jogButton.setToolTipText(ResourceManager.getMessage("idJog"));
        localRemoteButton.setToolTipText(ResourceManager.getMessage("idLocRem"));
        resetButton.setToolTipText(ResourceManager.getMessage("idReset"));
        startButton.setToolTipText(ResourceManager.getMessage("idStart"));
        stopButton.setToolTipText(ResourceManager.getMessage("idStop"));
        
    }
    
    private void initStyles() {
        // The same flat style, with argument 0, is applied to all eight buttons.
        ComponentStyles.applyFlatButtonStyle(directionButton, 0);
        ComponentStyles.applyFlatButtonStyle(startButton, 0);
        ComponentStyles.applyFlatButtonStyle(localRemoteButton, 0);
        ComponentStyles.applyFlatButtonStyle(stopButton, 0);
        ComponentStyles.applyFlatButtonStyle(jogButton, 0);
        ComponentStyles.applyFlatButtonStyle(generalEnableButton, 0);
        ComponentStyles.applyFlatButtonStyle(generalDisableButton, 0);
        ComponentStyles.applyFlatButtonStyle(resetButton, 0);

        // The titled border for the whole panel uses the localized commands label with a space
        // prefixed to it.
        setBorder(BorderFactory.createTitledBorder(" " + ResourceManager.getMessage("idCommands")));
    }

    @Override
    protected synchronized void onActivated() {
        try {
            directionButton.setEnabled(true);
            localRemoteButton.setEnabled(true);
            jogButton.setEnabled(true);
            stopButton.setEnabled(true);
            startButton.setEnabled(true);
            generalDisableButton.setEnabled(true);
            resetButton.setEnabled(true);
            generalEnableButton.setEnabled(true);
        }
        catch (Exception e) {
            // An exception here is printed and swallowed. Buttons already handled before the
            // failing call keep their new state.
            System.out.println("Method setIndicatorsOnline -> Exception.\n");
        }                
    }
    
    @Override
    protected void onDeactivated() {
        try {
            directionButton.setEnabled(false);
            localRemoteButton.setEnabled(false);
            jogButton.setEnabled(false);
            stopButton.setEnabled(false);
            startButton.setEnabled(false);
            generalDisableButton.setEnabled(false);
            resetButton.setEnabled(false);
            generalEnableButton.setEnabled(false);
        }
        catch (Exception e) {
            System.out.println("Method setIndicatorsOffline -> Exception.\n");
        }        
    }
    
    /**
     * Places three group panels in one column of the outer GridBagLayout: modePanel in row 0,
     * runPanel in row 1 and generalPanel in row 2. Inside each group the buttons sit in row 0, at
     * columns 0, 1 and 2. Every constraint uses fill BOTH with weights 1.0, so spare space is
     * split evenly between the rows and between the buttons of a group.
     */
    private void initComponents()
    {
        GridBagConstraints gridBagConstraints;

        modePanel = new JPanel();
        jogButton = new JButton();
        directionButton = new JButton();
        localRemoteButton = new JButton();
        runPanel = new JPanel();
        startButton = new JButton();
        stopButton = new JButton();
        generalPanel = new JPanel();
        generalEnableButton = new JButton();
        generalDisableButton = new JButton();
        resetButton = new JButton();

        // The outer panel asks for 200 by 200 as both its minimum and its preferred size.
        setMinimumSize(new Dimension(200, 200));
        setPreferredSize(new Dimension(200, 200));
        setLayout(new GridBagLayout());

        modePanel.setBorder(BorderFactory.createTitledBorder(""));
        modePanel.setMinimumSize(new Dimension(70, 60));
        modePanel.setPreferredSize(new Dimension(70, 60));
        modePanel.setLayout(new GridBagLayout());

        jogButton.setMaximumSize(new Dimension(32767, 32767));
        jogButton.setMinimumSize(new Dimension(60, 48));
        jogButton.setOpaque(false);
        jogButton.setPreferredSize(new Dimension(60, 48));
        // Jog uses a MouseListener rather than an ActionListener because it needs both the press
        // and the release. An ActionListener fires only once, after the release.
        jogButton.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent evt) {
                // The press is checked against isEnabled, since mouse listeners still fire on a
                // disabled button.
                if (jogButton.isEnabled()) {
                    jogPressed(evt);
                }
            }
            public void mouseReleased(MouseEvent evt) {
                // The release is not gated, so releasing after the button was disabled still sends
                // setJog(false).
                jogReleased(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        modePanel.add(jogButton, gridBagConstraints);

        directionButton.setMaximumSize(new Dimension(32767, 32767));
        directionButton.setMinimumSize(new Dimension(60, 48));
        directionButton.setPreferredSize(new Dimension(60, 48));
        directionButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onDirectionClicked(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        modePanel.add(directionButton, gridBagConstraints);

        localRemoteButton.setMaximumSize(new Dimension(32767, 32767));
        localRemoteButton.setMinimumSize(new Dimension(60, 48));
        localRemoteButton.setPreferredSize(new Dimension(60, 48));
        localRemoteButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onLocalRemoteClicked(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        modePanel.add(localRemoteButton, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        add(modePanel, gridBagConstraints);

        runPanel.setBorder(BorderFactory.createTitledBorder(""));
        // runPanel is 100 wide, against 70 for the other groups, and its two buttons ask for 80 by
        // 58 instead of the 60 by 48 used elsewhere.
        runPanel.setMinimumSize(new Dimension(100, 60));
        runPanel.setPreferredSize(new Dimension(100, 60));
        runPanel.setLayout(new GridBagLayout());

        startButton.setMaximumSize(new Dimension(32767, 32767));
        startButton.setMinimumSize(new Dimension(80, 58));
        startButton.setPreferredSize(new Dimension(80, 58));
        startButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onStartClicked(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        runPanel.add(startButton, gridBagConstraints);

        stopButton.setMaximumSize(new Dimension(32767, 32767));
        stopButton.setMinimumSize(new Dimension(80, 58));
        stopButton.setPreferredSize(new Dimension(80, 58));
        stopButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                onStopClicked(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        runPanel.add(stopButton, gridBagConstraints);

        // gridy 1 stacks runPanel directly under modePanel.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        add(runPanel, gridBagConstraints);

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
                onGeneralDisableClicked(evt);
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
                onResetClicked(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        generalPanel.add(resetButton, gridBagConstraints);

        // gridy 2 puts generalPanel last, below runPanel.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        add(generalPanel, gridBagConstraints);

    }

    /**
     * Press and release each start their own SwingWorker, and these run on a shared worker pool.
     * The release worker waits for the last press worker, so setJog(true) reaches the drive first.
     */
    private void jogReleased(MouseEvent evt) {
        // The field is copied now, on the event dispatch thread. The worker therefore waits for
        // the press that matches this release, even if a later press replaces jogWorker first.
        final SwingWorker pressWorker = jogWorker;
        new SwingWorker() {

            protected Void runAction() {
                try {
                    // This is null when no press has started a worker yet, for example when the
                    // button was disabled at press time. In that case setJog(false) is sent at
                    // once.
                    if (pressWorker != null) {
                        // get() blocks this pool thread until the press worker finishes. Its
                        // exceptions are ignored, so setJog(false) is still sent when the press
                        // failed or was cancelled.
                        try { pressWorker.get(); } catch (Exception ignored) {}
                    }
                    ((Ssw06) drive).setJog(false);
                }
                catch (Exception e) {
                    System.out.println("Method jbJogMouseReleased -> Exception.\n");
                }
                return null;
            }

            // doInBackground only delegates to runAction, the pattern every worker in this class
            // follows. Because SwingWorker is used raw, the Void result is returned as Object.
            @Override
            protected Object doInBackground() {
                return runAction();
            }
        }.execute();
    }

    /**
     * The worker is stored in jogWorker before it starts, so the next release can wait on it. Like
     * start, stop and reset, it calls no prepare() first.
     */
    private void jogPressed(MouseEvent evt) {
        jogWorker = new SwingWorker() {

            protected Void runAction() {
                try {
                    ((Ssw06) drive).setJog(true);
                }
                catch (Exception e) {
                    System.out.println("Method jbJogMousePressed -> Exception.\n");
                }
                return null;
            }

            @Override
            protected Object doInBackground() {
                return runAction();
            }
        };
        jogWorker.execute();
    }

    /**
     * Toggles between the two local/remote modes. prepare() runs first, and if it fails the
     * failure is printed and no toggle is sent.
     */
    private void onLocalRemoteClicked(ActionEvent evt) {
        new SwingWorker() {

            protected Void runAction() {
                try {
                    ((Ssw06) drive).prepare();
                }
                catch (Exception e) {
                    // The printed text is the localized runtime exception label, the exception
                    // message, a newline, then the localized class label and the exception class.
                    // Every click handler below prints failures in this same format.
                    String excMessage = ResourceManager.getMessage("idRunTimeException")
                        + " = " + e.getMessage() + "\n"
                        + ResourceManager.getMessage("idClass") + " = " + e.getClass();
                    System.out.println(excMessage);
                    return null;
                }
                // This is read only after prepare() succeeded. For example, 0 leads to setMode(1)
                // and 1 to setMode(0); any other value matches no case, and nothing is written.
                int ii = ((Ssw06) drive).getLocalRemote();
                try {
                    // toggle between the two modes
                    switch (ii) {
                    case 0:
                        ((Ssw06) drive).setMode(1);
                        break;
                    case 1:
                        ((Ssw06) drive).setMode(0);
                        break;
                    }
                }
                catch (Exception e) {
                    String excMessage = ResourceManager.getMessage("idRunTimeException")
                        + " = " + e.getMessage() + "\n"
                        + ResourceManager.getMessage("idClass") + " = " + e.getClass();
                    System.out.println(excMessage);
                }
                return null;
            }

            @Override
            protected Object doInBackground() {
                return runAction();
            }
        }.execute();
    }

    /**
     * Toggles the value read from getDirection by writing the opposite one through setSpeedSel.
     * prepare() runs first, and its failure stops the toggle.
     */
    private void onDirectionClicked(ActionEvent evt) {
        new SwingWorker() {

            protected Void runAction() {
                try {
                    ((Ssw06) drive).prepare();
                }
                catch (Exception e) {
                    String excMessage = ResourceManager.getMessage("idRunTimeException")
                        + " = " + e.getMessage() + "\n"
                        + ResourceManager.getMessage("idClass") + " = " + e.getClass();
                    System.out.println(excMessage);
                    return null;
                }
                // This is the same toggle pattern as local/remote, applied through a different
                // pair of calls. If getDirection returns 1, setSpeedSel(0) is written; if it
                // returns 0, setSpeedSel(1) is written; any other value writes nothing.
                int ii = ((Ssw06) drive).getDirection();
                try {
                    // toggle between the two directions
                    switch (ii) {
                    case 0:
                        ((Ssw06) drive).setSpeedSel(1);
                        break;
                    case 1:
                        ((Ssw06) drive).setSpeedSel(0);
                        break;
                    }
                }
                catch (Exception e) {
                    String excMessage = ResourceManager.getMessage("idRunTimeException")
                        + " = " + e.getMessage() + "\n"
                        + ResourceManager.getMessage("idClass") + " = " + e.getClass();
                    System.out.println(excMessage);
                }
                return null;
            }

            @Override
            protected Object doInBackground() {
                return runAction();
            }
        }.execute();
    }

    /**
     * Sends setRun(true) from a new worker on each click. Rapid clicks start several workers that
     * can run at the same time on the SwingWorker pool, in no fixed order.
     */
    final void onStartClicked(ActionEvent evt) {
        new SwingWorker() {

            protected Void runAction() {
                try {
                    ((Ssw06) drive).setRun(true);
                }
                catch (Exception e) {
                    // A failure is printed and the worker still returns null, so nothing is
                    // reported back to the UI.
                    String excMessage = ResourceManager.getMessage("idRunTimeException")
                        + " = " + e.getMessage() + "\n"
                        + ResourceManager.getMessage("idClass") + " = " + e.getClass();
                    System.out.println(excMessage);
                }
                return null;
            }

            @Override
            protected Object doInBackground() {
                return runAction();
            }
        }.execute();
    }

    /**
     * This is the counterpart of start and sends setRun(false), with the same threading and error
     * handling.
     */
    final void onStopClicked(ActionEvent evt) {
        new SwingWorker() {

            protected Void runAction() {
                try {
                    ((Ssw06) drive).setRun(false);
                }
                catch (Exception e) {
                    String excMessage = ResourceManager.getMessage("idRunTimeException")
                        + " = " + e.getMessage() + "\n"
                        + ResourceManager.getMessage("idClass") + " = " + e.getClass();
                    System.out.println(excMessage);
                }
                return null;
            }

            @Override
            protected Object doInBackground() {
                return runAction();
            }
        }.execute();
    }

    /**
     * The enable button sends setDirection(true) to the drive. Trace the effect by this call,
     * since the disable handler below sends setDirection(false).
     */
    final void onGeneralEnableClicked(ActionEvent evt) {
        new SwingWorker() {

            protected Void runAction() {
                try {
                    ((Ssw06) drive).setDirection(true);
                }
                catch (Exception e) {
                    String excMessage = ResourceManager.getMessage("idRunTimeException")
                        + " = " + e.getMessage() + "\n"
                        + ResourceManager.getMessage("idClass") + " = " + e.getClass();
                    System.out.println(excMessage);
                }
                return null;
            }

            @Override
            protected Object doInBackground() {
                return runAction();
            }
        }.execute();
    }

    /**
     * The disable button sends setDirection(false), using the same worker and error format as the
     * enable button.
     */
    final void onGeneralDisableClicked(ActionEvent evt) {
        new SwingWorker() {

            protected Void runAction() {
                try {
                    ((Ssw06) drive).setDirection(false);
                }
                catch (Exception e) {
                    String excMessage = ResourceManager.getMessage("idRunTimeException")
                        + " = " + e.getMessage() + "\n"
                        + ResourceManager.getMessage("idClass") + " = " + e.getClass();
                    System.out.println(excMessage);
                }
                return null;
            }

            @Override
            protected Object doInBackground() {
                return runAction();
            }
        }.execute();
    }

    /**
     * Calls resetFault on a worker thread without a prepare() step. Each click sends its own call,
     * and a failure only prints the shared message.
     */
    final void onResetClicked(ActionEvent evt) {
        new SwingWorker() {

            protected Void runAction() {
                try {
                    ((Ssw06) drive).resetFault();
                }
                catch (Exception e) {
                    String excMessage = ResourceManager.getMessage("idRunTimeException")
                        + " = " + e.getMessage() + "\n"
                        + ResourceManager.getMessage("idClass") + " = " + e.getClass();
                    System.out.println(excMessage);
                }
                return null;
            }

            @Override
            protected Object doInBackground() {
                return runAction();
            }
        }.execute();
    }

}
