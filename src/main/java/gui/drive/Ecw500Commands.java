/*
 * Builds a Swing panel of eight command buttons for an Ecw500 drive and turns each click into a
 * single write to that device. The constructor creates and lays out the buttons in three stacked
 * groups, then adds icons, tooltips and flat styling, which all rely on the fields that
 * initComponents has just filled. Each handler hands its write to a new SwingWorker, so the device
 * call runs off the event dispatch thread, and casts the inherited drive field to Ecw500.
 * onActivated and onDeactivated switch all eight buttons on or off together.
 */
package gui.drive;

import java.awt.GridBagConstraints;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.SwingWorker;

import app.process.ParameterMonitor;
import app2.DebugLog;
import business.Ecw500;
import gui.util.ComponentStyles;
import resources.ResourceManager;
import ui.UiConstants;

public class Ecw500Commands extends DrivePanel {

	private JButton autoManButton;
	private JButton stopButton;
	private JButton startButton;
	private JButton onlineDisableButton;
	private JButton onlineEnableButton;
	private JButton parallelDisableButton;
	private JButton parallelEnableButton;
	private JButton resetButton;
	/**
	 * These sub-panels each become one row of this panel's grid: parallel at row 0, excitement at
	 * row 1 and online at row 2.
	 */
	private JPanel onlinePanel;
	private JPanel excitementPanel;
	private JPanel parallelPanel;

	private final static int address = 40034;
	
	/**
	 * The order of these calls matters. initComponents creates every button and panel, and the
	 * three calls after it dereference those fields, so moving any of them ahead of it would throw
	 * a NullPointerException.
	 */
	public Ecw500Commands(final ParameterMonitor pm) {
		super(pm);
		initComponents();
		applyIcons();
		applyTooltips();
		initButtonStyles();
	}

	/**
	 * Gives each of the eight buttons a normal icon and a rollover icon, looked up by key through
	 * ResourceManager; Swing shows the rollover image while the pointer is over the button.
	 */
	private void applyIcons() {
		parallelDisableButton.setIcon(ResourceManager.getIcon("idPicEcw500ParallelDisable"));
		startButton.setIcon(ResourceManager.getIcon("idpicStart"));
		autoManButton.setIcon(ResourceManager.getIcon("idPicEcw500AutoMan"));
		stopButton.setIcon(ResourceManager.getIcon("idpicStop"));
		parallelEnableButton.setIcon(ResourceManager.getIcon("idPicEcw500ParallelEnable"));
		onlineEnableButton.setIcon(ResourceManager.getIcon("idPicEcw500OnlineEnable"));
		onlineDisableButton.setIcon(ResourceManager.getIcon("idPicEcw500OnlineDisable"));
		resetButton.setIcon(ResourceManager.getIcon("idpicReset"));
		parallelDisableButton.setRolloverIcon(ResourceManager.getIcon("idPicEcw500ParallelDisableOver"));
		startButton.setRolloverIcon(ResourceManager.getIcon("idpicStartOver"));
		autoManButton.setRolloverIcon(ResourceManager.getIcon("idPicEcw500AutoManOver"));
		stopButton.setRolloverIcon(ResourceManager.getIcon("idpicStopOver"));
		parallelEnableButton.setRolloverIcon(ResourceManager.getIcon("idPicEcw500ParallelEnableOver"));
		onlineEnableButton.setRolloverIcon(ResourceManager.getIcon("idPicEcw500OnlineEnableOver"));
		onlineDisableButton.setRolloverIcon(ResourceManager.getIcon("idPicEcw500OnlineDisableOver"));
		resetButton.setRolloverIcon(ResourceManager.getIcon("idpicResetOver"));
	}

	/**
	 * Looks up each tooltip by message key, so the text follows whatever messages ResourceManager
	 * has loaded rather than being fixed in code.
	 */
	private void applyTooltips() {
		parallelDisableButton.setToolTipText(ResourceManager.getMessage("idDisableParallel"));
		onlineDisableButton.setToolTipText(ResourceManager.getMessage("idDisableOnline"));
		onlineEnableButton.setToolTipText(ResourceManager.getMessage("idEnableOnline"));
		parallelEnableButton.setToolTipText(ResourceManager.getMessage("idEnableParallel"));
		autoManButton.setToolTipText(ResourceManager.getMessage("idAutoMan"));
		resetButton.setToolTipText(ResourceManager.getMessage("idReset"));
		startButton.setToolTipText(ResourceManager.getMessage("idExcitementOn"));
		stopButton.setToolTipText(ResourceManager.getMessage("idExcitementOff"));
	}
	
	/**
	 * Every button gets the same flat style, with 0 as the second argument.
	 */
	private void initButtonStyles() {
		ComponentStyles.applyFlatButtonStyle(parallelDisableButton, 0);
		ComponentStyles.applyFlatButtonStyle(startButton, 0);
		ComponentStyles.applyFlatButtonStyle(autoManButton, 0);
		ComponentStyles.applyFlatButtonStyle(stopButton, 0);
		ComponentStyles.applyFlatButtonStyle(parallelEnableButton, 0);
		ComponentStyles.applyFlatButtonStyle(onlineEnableButton, 0);
		ComponentStyles.applyFlatButtonStyle(onlineDisableButton, 0);
		ComponentStyles.applyFlatButtonStyle(resetButton, 0);
		// These empty borders replace the untitled titled borders set in initComponents, which
		// only works because this method runs after it. The outer panel then gets the single
		// visible titled border, with a space before its text.
		parallelPanel.setBorder(UiConstants.BORDER_EMPTY);
		excitementPanel.setBorder(UiConstants.BORDER_EMPTY);
		onlinePanel.setBorder(UiConstants.BORDER_EMPTY);
		setBorder(javax.swing.BorderFactory.createTitledBorder(" " + ResourceManager.getMessage("idCommands")));
	}
	
	/**
	 * Enables every command button. An exception here is printed to stderr only when DebugLog is
	 * enabled; otherwise it is dropped without a trace.
	 */
	@Override
	protected synchronized void onActivated() {
		try {
			parallelDisableButton.setEnabled(true);
			autoManButton.setEnabled(true);
			parallelEnableButton.setEnabled(true);
			stopButton.setEnabled(true);
			startButton.setEnabled(true);
			onlineDisableButton.setEnabled(true);
			resetButton.setEnabled(true);
			onlineEnableButton.setEnabled(true);
		} catch (Exception e) {
			if (DebugLog.isEnabled()) {
				e.printStackTrace(System.err);
			}
		}
	}

	/**
	 * Disables all eight buttons, so the action-listener buttons stop delivering clicks to their
	 * handlers. Unlike onActivated, an exception here is always printed to stdout.
	 */
	@Override
	protected void onDeactivated() {
		try {
			parallelDisableButton.setEnabled(false);
			autoManButton.setEnabled(false);
			parallelEnableButton.setEnabled(false);
			stopButton.setEnabled(false);
			startButton.setEnabled(false);
			onlineDisableButton.setEnabled(false);
			resetButton.setEnabled(false);
			onlineEnableButton.setEnabled(false);
		} catch (Exception e) {
			System.out.println("\nException: " + e.getLocalizedMessage() + "\n");
		}
	}

	/**
	 * Lays out three GridBagLayout sub-panels stacked in column 0, each holding its buttons side
	 * by side in its row 0. Every cell uses fill BOTH with weights of 1.0, so spare space is
	 * shared equally and the buttons stretch up to their large maximum size.
	 */
	private void initComponents() {
		parallelPanel = new JPanel();
		parallelEnableButton = new JButton();
		parallelDisableButton = new JButton();
		autoManButton = new JButton();
		excitementPanel = new JPanel();
		startButton = new JButton();
		stopButton = new JButton();
		onlinePanel = new JPanel();
		onlineEnableButton = new JButton();
		onlineDisableButton = new JButton();
		resetButton = new JButton();
		setMinimumSize(new java.awt.Dimension(200, 200));
		setPreferredSize(new java.awt.Dimension(200, 200));
		setLayout(new java.awt.GridBagLayout());
		GridBagConstraints gridBagConstraints;
		parallelPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(""));
		parallelPanel.setMinimumSize(new java.awt.Dimension(70, 60));
		parallelPanel.setPreferredSize(new java.awt.Dimension(70, 60));
		parallelPanel.setLayout(new java.awt.GridBagLayout());
		parallelEnableButton.setMaximumSize(new java.awt.Dimension(32767, 32767));
		parallelEnableButton.setMinimumSize(new java.awt.Dimension(60, 48));
		parallelEnableButton.setOpaque(false);
		parallelEnableButton.setPreferredSize(new java.awt.Dimension(60, 48));
		// This button listens for mousePressed instead of using an ActionListener. Mouse listeners
		// still receive events while a button is disabled, so the isEnabled check is what stops a
		// disabled button from starting the write. The write fires on press rather than on
		// release.
		parallelEnableButton.addMouseListener(new java.awt.event.MouseAdapter() {
			@Override
			public void mousePressed(final java.awt.event.MouseEvent evt) {
				if (parallelEnableButton.isEnabled()) {
					handleParallelEnable(evt);
				}
			}
		});
		// A fresh GridBagConstraints for each component resets every field to its default, so a
		// value such as gridx from the previous cell cannot carry over into the next add.
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0d;
		gridBagConstraints.weighty = 1.0d;
		parallelPanel.add(parallelEnableButton, gridBagConstraints);
		parallelDisableButton.setMaximumSize(new java.awt.Dimension(32767, 32767));
		parallelDisableButton.setMinimumSize(new java.awt.Dimension(60, 48));
		parallelDisableButton.setPreferredSize(new java.awt.Dimension(60, 48));
		parallelDisableButton.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(final java.awt.event.ActionEvent evt) {
				handleParallelDisable(evt);
			}
		});
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0d;
		gridBagConstraints.weighty = 1.0d;
		parallelPanel.add(parallelDisableButton, gridBagConstraints);
		autoManButton.setMaximumSize(new java.awt.Dimension(32767, 32767));
		autoManButton.setMinimumSize(new java.awt.Dimension(60, 48));
		autoManButton.setPreferredSize(new java.awt.Dimension(60, 48));
		autoManButton.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(final java.awt.event.ActionEvent evt) {
				handleAutoMan(evt);
			}
		});
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 2;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0d;
		gridBagConstraints.weighty = 1.0d;
		// The auto/manual button takes column 2 of the first row, beside the two parallel buttons.
		parallelPanel.add(autoManButton, gridBagConstraints);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0d;
		gridBagConstraints.weighty = 1.0d;
		add(parallelPanel, gridBagConstraints);
		excitementPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(""));
		excitementPanel.setMinimumSize(new java.awt.Dimension(100, 60));
		excitementPanel.setPreferredSize(new java.awt.Dimension(100, 60));
		excitementPanel.setLayout(new java.awt.GridBagLayout());
		// Only the start button has its border cleared here; initButtonStyles later applies the
		// same flat style to it as to the others.
		startButton.setBorder(null);
		startButton.setMaximumSize(new java.awt.Dimension(32767, 32767));
		startButton.setMinimumSize(new java.awt.Dimension(80, 58));
		startButton.setPreferredSize(new java.awt.Dimension(80, 58));
		startButton.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(final java.awt.event.ActionEvent evt) {
				handleStart(evt);
			}
		});
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0d;
		gridBagConstraints.weighty = 1.0d;
		excitementPanel.add(startButton, gridBagConstraints);
		stopButton.setMaximumSize(new java.awt.Dimension(32767, 32767));
		stopButton.setMinimumSize(new java.awt.Dimension(80, 58));
		stopButton.setPreferredSize(new java.awt.Dimension(80, 58));
		stopButton.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(final java.awt.event.ActionEvent evt) {
				handleStop(evt);
			}
		});
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0d;
		gridBagConstraints.weighty = 1.0d;
		excitementPanel.add(stopButton, gridBagConstraints);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0d;
		gridBagConstraints.weighty = 1.0d;
		// Row 1 places the excitement group between the parallel group above and the online group
		// below.
		add(excitementPanel, gridBagConstraints);
		onlinePanel.setBorder(javax.swing.BorderFactory.createTitledBorder(""));
		onlinePanel.setMinimumSize(new java.awt.Dimension(70, 60));
		onlinePanel.setPreferredSize(new java.awt.Dimension(70, 60));
		onlinePanel.setLayout(new java.awt.GridBagLayout());
		onlineEnableButton.setMaximumSize(new java.awt.Dimension(32767, 32767));
		onlineEnableButton.setMinimumSize(new java.awt.Dimension(60, 48));
		onlineEnableButton.setPreferredSize(new java.awt.Dimension(60, 48));
		onlineEnableButton.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(final java.awt.event.ActionEvent evt) {
				handleOnlineEnable(evt);
			}
		});
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0d;
		gridBagConstraints.weighty = 1.0d;
		onlinePanel.add(onlineEnableButton, gridBagConstraints);
		onlineDisableButton.setMaximumSize(new java.awt.Dimension(32767, 32767));
		onlineDisableButton.setMinimumSize(new java.awt.Dimension(60, 48));
		onlineDisableButton.setPreferredSize(new java.awt.Dimension(60, 48));
		onlineDisableButton.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(final java.awt.event.ActionEvent evt) {
				handleOnlineDisable(evt);
			}
		});
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0d;
		gridBagConstraints.weighty = 1.0d;
		onlinePanel.add(onlineDisableButton, gridBagConstraints);
		resetButton.setMaximumSize(new java.awt.Dimension(32767, 32767));
		resetButton.setMinimumSize(new java.awt.Dimension(60, 48));
		resetButton.setPreferredSize(new java.awt.Dimension(60, 48));
		resetButton.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(final java.awt.event.ActionEvent evt) {
				handleReset(evt);
			}
		});
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 2;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0d;
		gridBagConstraints.weighty = 1.0d;
		// The reset button fills column 2 of the online row, after the enable and disable buttons.
		onlinePanel.add(resetButton, gridBagConstraints);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0d;
		gridBagConstraints.weighty = 1.0d;
		add(onlinePanel, gridBagConstraints);
	}

	/**
	 * Writes true to the drive's first coil on a worker thread. handleStop writes false to the
	 * same coil, so start and stop set the two states of one output.
	 */
	private void handleStart(final java.awt.event.ActionEvent evt) {
		final SwingWorker<Void, Void> worker = new SwingWorker<Void, Void>() {
			@Override
			protected Void doInBackground() {
				try {
					((Ecw500) drive).setCoilFirst(true);
				} catch (Exception e) {
					// The exception is caught and printed inside doInBackground because nothing
					// calls get() on the worker. Without this catch, the failure would only be
					// stored in the worker and never reported. Each handler below follows the same
					// pattern.
					System.out.println("\nException: " + e.getLocalizedMessage() + "\n");
				}
				return null;
			}
		};
		worker.execute();
	}

	/**
	 * Clears the first coil set by handleStart, running on its own worker thread.
	 */
	private void handleStop(final java.awt.event.ActionEvent evt) {
		final SwingWorker<Void, Void> worker = new SwingWorker<Void, Void>() {
			@Override
			protected Void doInBackground() {
				try {
					((Ecw500) drive).setCoilFirst(false);
				} catch (Exception e) {
					System.out.println("\nException: " + e.getLocalizedMessage() + "\n");
				}
				return null;
			}
		};
		worker.execute();
	}

	/**
	 * Reads the device type first, on the worker thread, then sets the fourth coil from it. A type
	 * of 0 writes true, and any other value, such as 1, writes false. If readDeviceType throws, no
	 * write happens and only the message is printed.
	 */
	final void handleAutoMan(final java.awt.event.ActionEvent evt) {
		final SwingWorker<Void, Void> worker = new SwingWorker<Void, Void>() {
			@Override
			protected Void doInBackground() {
				try {
					if (((Ecw500) drive).readDeviceType() == 0) {
						((Ecw500) drive).setCoilFourth(true);
					} else {
						((Ecw500) drive).setCoilFourth(false);
					}
				} catch (Exception e) {
					System.out.println("\nException: " + e.getLocalizedMessage() + "\n");
				}
				return null;
			}
		};
		worker.execute();
	}

	/**
	 * Writes false to the eighth coil; handleParallelEnable writes true to it, so these two
	 * buttons control one output.
	 */
	final void handleParallelDisable(final java.awt.event.ActionEvent evt) {
		final SwingWorker<Void, Void> worker = new SwingWorker<Void, Void>() {
			@Override
			protected Void doInBackground() {
				try {
					((Ecw500) drive).setCoilEighth(false);
				} catch (Exception e) {
					System.out.println("\nException: " + e.getLocalizedMessage() + "\n");
				}
				return null;
			}
		};
		worker.execute();
	}

	/**
	 * Writes true to the sixth coil; handleOnlineDisable writes false to the same coil.
	 */
	final void handleOnlineEnable(final java.awt.event.ActionEvent evt) {
		final SwingWorker<Void, Void> worker = new SwingWorker<Void, Void>() {
			@Override
			protected Void doInBackground() {
				try {
					((Ecw500) drive).setCoilSixth(true);
				} catch (Exception e) {
					System.out.println("\nException: " + e.getLocalizedMessage() + "\n");
				}
				return null;
			}
		};
		worker.execute();
	}

	/**
	 * Clears the sixth coil that handleOnlineEnable sets, in the same background pattern.
	 */
	final void handleOnlineDisable(final java.awt.event.ActionEvent evt) {
		final SwingWorker<Void, Void> worker = new SwingWorker<Void, Void>() {
			@Override
			protected Void doInBackground() {
				try {
					((Ecw500) drive).setCoilSixth(false);
				} catch (Exception e) {
					System.out.println("\nException: " + e.getLocalizedMessage() + "\n");
				}
				return null;
			}
		};
		worker.execute();
	}

	/**
	 * Calls pulseCoilEleventh instead of setting a value, so reset is a one-shot action with no
	 * matching off button.
	 */
	final void handleReset(final java.awt.event.ActionEvent evt) {
		final SwingWorker<Void, Void> worker = new SwingWorker<Void, Void>() {
			@Override
			protected Void doInBackground() {
				try {
					((Ecw500) drive).pulseCoilEleventh();
				} catch (Exception e) {
					System.out.println("\nException: " + e.getLocalizedMessage() + "\n");
				}
				return null;
			}
		};
		worker.execute();
	}

	/**
	 * Takes a MouseEvent rather than an ActionEvent because it is called from the mousePressed
	 * listener. The write itself, true to the eighth coil, follows the same worker pattern as the
	 * other handlers.
	 */
	private void handleParallelEnable(final java.awt.event.MouseEvent evt) {
		final SwingWorker<Void, Void> worker = new SwingWorker<Void, Void>() {
			@Override
			protected Void doInBackground() {
				try {
					((Ecw500) drive).setCoilEighth(true);
				} catch (Exception e) {
					System.out.println("\nException: " + e.getLocalizedMessage() + "\n");
				}
				return null;
			}
		};
		worker.execute();
	}
}
