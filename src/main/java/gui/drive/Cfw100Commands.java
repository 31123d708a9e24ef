/*
 * Builds a panel of eight command buttons for a Cfw100 drive and sends each button's command on a
 * background SwingWorker, so the Swing event thread never waits on the drive. The constructor
 * creates and lays out the buttons, then adds icons, tool tips and flat styling. The base class's
 * activation hooks enable or disable all the buttons together. Start, stop, jog, enable, disable
 * and reset send a fixed value, while direction and local/remote first read the drive's state and
 * then write the opposite bit. Jog follows mouse press and release, and the release worker waits
 * for the press worker before it sends the stop.
 */
package gui.drive;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.SwingWorker;

import app2.DebugLog;
import app.process.ParameterMonitor;
import business.Cfw100;
import gui.util.ComponentStyles;
import resources.ResourceManager;
import ui.UiConstants;

/**
 * Every handler gets its drive from the inherited drive field and casts it to Cfw100 each time. If
 * the drive were of another type, the cast would fail inside the worker's try block and only be
 * logged.
 */
public class Cfw100Commands extends DrivePanel {

	private javax.swing.JButton directionOfRotationButton;
	private javax.swing.JButton generalDisableButton;
	private javax.swing.JButton generalEnableButton;
	private javax.swing.JButton jogButton;
	private javax.swing.JButton locRemButton;
	private javax.swing.JButton resetButton;
	private javax.swing.JButton startButton;
	private javax.swing.JButton stopButton;
	private javax.swing.JPanel generalPanel;
	private javax.swing.JPanel startStopPanel;
	private javax.swing.JPanel jogPanel;
	/**
	 * Holds the newest worker started by an enabled jog press, so the next release can wait for
	 * it. It is null until the first such press and is never cleared, so a later release may wait
	 * on a worker that has already finished; get then returns at once.
	 */
	private SwingWorker jogPressWorker;

	/**
	 * The order matters: initComponents creates every button and panel that the next three methods
	 * use, and finishSetup replaces borders that initComponents set.
	 */
	public Cfw100Commands(ParameterMonitor parentIn) {
		super(parentIn);
		initComponents();
		initIcons();
		initToolTips();
		finishSetup();
	}

	/**
	 * Each button gets a normal icon and a rollover icon; each rollover key is the normal key with
	 * Over appended.
	 */
	private void initIcons() {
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
	 * Tool tips come from message keys, so their text follows whatever messages ResourceManager
	 * loads.
	 */
	private void initToolTips() {
		directionOfRotationButton.setToolTipText(ResourceManager.getMessage("idDirectionOfRotation"));
		generalDisableButton.setToolTipText(ResourceManager.getMessage("idGeneralDisable"));
		generalEnableButton.setToolTipText(ResourceManager.getMessage("idGeneralEnable"));
		jogButton.setToolTipText(ResourceManager.getMessage("idJog"));
		locRemButton.setToolTipText(ResourceManager.getMessage("idLocRem"));
		resetButton.setToolTipText(ResourceManager.getMessage("idReset"));
		startButton.setToolTipText(ResourceManager.getMessage("idStart"));
		stopButton.setToolTipText(ResourceManager.getMessage("idStop"));
	}

	private void finishSetup() {
		ComponentStyles.applyFlatButtonStyle(directionOfRotationButton, 0);
		ComponentStyles.applyFlatButtonStyle(startButton, 0);
		ComponentStyles.applyFlatButtonStyle(locRemButton, 0);
		ComponentStyles.applyFlatButtonStyle(stopButton, 0);
		ComponentStyles.applyFlatButtonStyle(jogButton, 0);
		ComponentStyles.applyFlatButtonStyle(generalEnableButton, 0);
		ComponentStyles.applyFlatButtonStyle(generalDisableButton, 0);
		ComponentStyles.applyFlatButtonStyle(resetButton, 0);
		// These replace the empty titled borders given to the three sub-panels in initComponents,
		// which leaves the outer panel's border as the only title.
		jogPanel.setBorder(UiConstants.BORDER_EMPTY);
		startStopPanel.setBorder(UiConstants.BORDER_EMPTY);
		generalPanel.setBorder(UiConstants.BORDER_EMPTY);
		setBorder(BorderFactory.createTitledBorder(" "
				+ ResourceManager.getMessage("idCommands")));
	}

	/**
	 * Called through the DrivePanel hooks to enable all eight buttons, and onDeactivated mirrors
	 * it. If one setEnabled call threw, the buttons before it would keep their new state and the
	 * rest their old one, and the error is printed only when debug logging is on.
	 */
	@Override
	protected synchronized void onActivated() {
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
			if (DebugLog.isEnabled())
				ex.printStackTrace();
		}
	}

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
			if (DebugLog.isEnabled())
				ex.printStackTrace();
		}
	}

	/**
	 * Lays out three sub-panels stacked in the outer GridBagLayout: jog, direction and
	 * local/remote on top; start and stop in the middle; enable, disable and reset at the bottom.
	 * It also wires each button to its handler.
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

		// Minimum and preferred size are both 200x200, so the layout starts the panel at that
		// size.
		setMinimumSize(new java.awt.Dimension(200, 200));
		setPreferredSize(new java.awt.Dimension(200, 200));
		setLayout(new java.awt.GridBagLayout());

		// Placeholder border, replaced in finishSetup.
		jogPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(""));
		jogPanel.setMinimumSize(new java.awt.Dimension(70, 60));
		jogPanel.setPreferredSize(new java.awt.Dimension(70, 60));
		jogPanel.setLayout(new java.awt.GridBagLayout());

		// The huge maximum size together with fill BOTH lets the button stretch to fill its whole
		// grid cell.
		jogButton.setMaximumSize(new java.awt.Dimension(32767, 32767));
		jogButton.setMinimumSize(new java.awt.Dimension(60, 48));
		jogButton.setOpaque(false);
		jogButton.setPreferredSize(new java.awt.Dimension(60, 48));
		// Jog runs while the button is held down
		jogButton.addMouseListener(new java.awt.event.MouseAdapter() {
			// A disabled button ignores presses, so no jog starts while the panel is inactive. A
			// mouse listener is used because an action event only fires after release and so
			// cannot tell the start of a hold from its end.
			public void mousePressed(java.awt.event.MouseEvent evt) {
				if (jogButton.isEnabled())
					onJogPressed(evt);
			}

			// Release does not check isEnabled, so every release sends a stop jog, even after an
			// ignored press or when the panel was deactivated while the button was held.
			public void mouseReleased(java.awt.event.MouseEvent evt) {
				onJogReleased(evt);
			}
		});

		// Column 0, row 0 of jogPanel. Every cell in this file uses fill BOTH with weight 1.0 on
		// both axes, so spare space is shared evenly among the cells of each panel.
		java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 0;
		gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints1.weightx = 1.0;
		gridBagConstraints1.weighty = 1.0;
		jogPanel.add(jogButton, gridBagConstraints1);

		directionOfRotationButton.setMaximumSize(new java.awt.Dimension(32767,
				32767));
		directionOfRotationButton.setMinimumSize(new java.awt.Dimension(60, 48));
		directionOfRotationButton.setPreferredSize(new java.awt.Dimension(60,
				48));
		directionOfRotationButton
				.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent evt) {
						onDirectionClicked(evt);
					}
				});

		java.awt.GridBagConstraints gridBagConstraints2 = new java.awt.GridBagConstraints();
		gridBagConstraints2.gridx = 1;
		gridBagConstraints2.gridy = 0;
		gridBagConstraints2.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints2.weightx = 1.0;
		gridBagConstraints2.weighty = 1.0;
		jogPanel.add(directionOfRotationButton, gridBagConstraints2);

		locRemButton.setMaximumSize(new java.awt.Dimension(32767, 32767));
		locRemButton.setMinimumSize(new java.awt.Dimension(60, 48));
		locRemButton.setPreferredSize(new java.awt.Dimension(60, 48));
		locRemButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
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

		// The jog row goes at gridy 0 of the outer panel, start/stop at gridy 1 and the general
		// row at gridy 2. With equal weights, each row gets a third of any extra height.
		java.awt.GridBagConstraints gridBagConstraints4 = new java.awt.GridBagConstraints();
		gridBagConstraints4.gridx = 0;
		gridBagConstraints4.gridy = 0;
		gridBagConstraints4.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints4.weightx = 1.0;
		gridBagConstraints4.weighty = 1.0;
		add(jogPanel, gridBagConstraints4);

		startStopPanel.setBorder(javax.swing.BorderFactory
				.createTitledBorder(""));
		startStopPanel.setMinimumSize(new java.awt.Dimension(100, 60));
		startStopPanel.setPreferredSize(new java.awt.Dimension(100, 60));
		startStopPanel.setLayout(new java.awt.GridBagLayout());

		startButton.setBorder(null);
		startButton.setMaximumSize(new java.awt.Dimension(32767, 32767));
		// Start and stop get a larger minimum (80x58) than the other buttons (60x48), and their
		// panel is 100 wide instead of 70.
		startButton.setMinimumSize(new java.awt.Dimension(80, 58));
		startButton.setPreferredSize(new java.awt.Dimension(80, 58));
		startButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				onStartClicked(evt);
			}
		});

		java.awt.GridBagConstraints gridBagConstraints5 = new java.awt.GridBagConstraints();
		gridBagConstraints5.gridx = 0;
		gridBagConstraints5.gridy = 0;
		gridBagConstraints5.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints5.weightx = 1.0;
		gridBagConstraints5.weighty = 1.0;
		startStopPanel.add(startButton, gridBagConstraints5);

		stopButton.setMaximumSize(new java.awt.Dimension(32767, 32767));
		stopButton.setMinimumSize(new java.awt.Dimension(80, 58));
		stopButton.setPreferredSize(new java.awt.Dimension(80, 58));
		stopButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				onStopClicked(evt);
			}
		});

		java.awt.GridBagConstraints gridBagConstraints6 = new java.awt.GridBagConstraints();
		gridBagConstraints6.gridx = 1;
		gridBagConstraints6.gridy = 0;
		gridBagConstraints6.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints6.weightx = 1.0;
		gridBagConstraints6.weighty = 1.0;
		startStopPanel.add(stopButton, gridBagConstraints6);

		java.awt.GridBagConstraints gridBagConstraints7 = new java.awt.GridBagConstraints();
		gridBagConstraints7.gridx = 0;
		gridBagConstraints7.gridy = 1;
		gridBagConstraints7.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints7.weightx = 1.0;
		gridBagConstraints7.weighty = 1.0;
		add(startStopPanel, gridBagConstraints7);

		generalPanel.setBorder(javax.swing.BorderFactory
				.createTitledBorder(""));
		generalPanel.setMinimumSize(new java.awt.Dimension(70, 60));
		generalPanel.setPreferredSize(new java.awt.Dimension(70, 60));
		generalPanel.setLayout(new java.awt.GridBagLayout());

		generalEnableButton.setMaximumSize(new java.awt.Dimension(32767, 32767));
		generalEnableButton.setMinimumSize(new java.awt.Dimension(60, 48));
		generalEnableButton.setPreferredSize(new java.awt.Dimension(60, 48));
		generalEnableButton
				.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent evt) {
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

		generalDisableButton
				.setMaximumSize(new java.awt.Dimension(32767, 32767));
		generalDisableButton.setMinimumSize(new java.awt.Dimension(60, 48));
		generalDisableButton.setPreferredSize(new java.awt.Dimension(60, 48));
		generalDisableButton
				.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent evt) {
						onGeneralDisableClicked(evt);
					}
				});

		java.awt.GridBagConstraints gridBagConstraints9 = new java.awt.GridBagConstraints();
		gridBagConstraints9.gridx = 1;
		gridBagConstraints9.gridy = 0;
		gridBagConstraints9.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints9.weightx = 1.0;
		gridBagConstraints9.weighty = 1.0;
		generalPanel.add(generalDisableButton, gridBagConstraints9);

		resetButton.setMaximumSize(new java.awt.Dimension(32767, 32767));
		resetButton.setMinimumSize(new java.awt.Dimension(60, 48));
		resetButton.setPreferredSize(new java.awt.Dimension(60, 48));
		resetButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				onResetClicked(evt);
			}
		});

		java.awt.GridBagConstraints gridBagConstraints10 = new java.awt.GridBagConstraints();
		gridBagConstraints10.gridx = 2;
		gridBagConstraints10.gridy = 0;
		gridBagConstraints10.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints10.weightx = 1.0;
		gridBagConstraints10.weighty = 1.0;
		generalPanel.add(resetButton, gridBagConstraints10);

		java.awt.GridBagConstraints gridBagConstraints11 = new java.awt.GridBagConstraints();
		gridBagConstraints11.gridx = 0;
		gridBagConstraints11.gridy = 2;
		gridBagConstraints11.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints11.weightx = 1.0;
		gridBagConstraints11.weighty = 1.0;
		add(generalPanel, gridBagConstraints11);

	}

	/**
	 * Sends the end of a jog. The press worker is read into a local when the release happens, so a
	 * press that starts after this release replaces the field without changing which worker this
	 * release waits for.
	 */
	private void onJogReleased(MouseEvent evt) {

		// Release starts its own worker, separate from the one started on press, and waits for
		// that one to finish first. Each logs its own failure independently.
		final SwingWorker pressWorker = jogPressWorker;
		new SwingWorker() {

			protected Void runStopJog() {
				// The wait blocks only this background thread, not the event thread, and ensures
				// the stop is sent after the press worker's start call has returned. If get fails
				// or is interrupted, the error is logged and the stop is still sent.
				try {
					if (pressWorker != null)
						pressWorker.get();
				} catch (Exception ex) {
					if (DebugLog.isEnabled())
						ex.printStackTrace();
				}
				try {
					((Cfw100) drive).setJog(false);
				} catch (Exception ex) {
					// Failures are printed, as a failed stop is. The user gets no feedback, and
					// the buttons keep their state.
					ex.printStackTrace();
				}
				return null;
			}

			// Runs on a SwingWorker thread. Nothing keeps this worker, so its null result is never
			// read.
			@Override
			protected Object doInBackground() {
				return runStopJog();
			}
		}.execute();
	}

	/**
	 * The field is assigned before execute, so a release that follows sees this press's worker.
	 */
	private void onJogPressed(MouseEvent evt) {

		jogPressWorker = new SwingWorker() {

			protected Void runStartJog() {
				// All exceptions are caught here, so the release handler's get on this worker
				// returns normally even when the start fails.
				try {
					((Cfw100) drive).setJog(true);
				} catch (Exception ex) {
					if (DebugLog.isEnabled())
						ex.printStackTrace();
				}
				return null;
			}

			@Override
			protected Object doInBackground() {
				return runStartJog();
			}
		};
		jogPressWorker.execute();
	}

	/**
	 * Sends setForwardRun(true) without reading the drive's state first. Start and stop each run
	 * on their own worker, and nothing in this class orders two such workers against each other.
	 */
	private void onStartClicked(ActionEvent evt) {

		new SwingWorker() {

			protected Void runStart() {
				try {
					((Cfw100) drive).setForwardRun(true);
				} catch (Exception ex) {
					if (DebugLog.isEnabled())
						ex.printStackTrace();
				}
				return null;
			}

			@Override
			protected Object doInBackground() {
				return runStart();
			}
		}.execute();
	}

	/**
	 * Sends setForwardRun(false). Unlike most other handlers, a failure here is printed whatever
	 * the debug setting.
	 */
	private void onStopClicked(ActionEvent evt) {

		new SwingWorker() {

			protected Void runStop() {
				try {
					((Cfw100) drive).setForwardRun(false);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				return null;
			}

			@Override
			protected Object doInBackground() {
				return runStop();
			}
		}.execute();
	}

	/**
	 * Reads the drive's local/remote value and writes the opposite into command bit 4, so each
	 * click flips the mode.
	 */
	final void onLocRemClicked(ActionEvent evt) {

		new SwingWorker() {

			protected Void runLocRem() {
				// If prepare throws, the handler returns at once without reading or writing
				// anything.
				try {
					((Cfw100) drive).prepare();
				} catch (Exception ex) {
					if (DebugLog.isEnabled())
						ex.printStackTrace();
					return null;
				}
				// This reads the value after a successful refresh. If updateStatus failed, no
				// toggle is sent.
				int locRem = ((Cfw100) drive).getLocalRemote();
				// Toggle between the two modes
				try {
					// For example, a reading of 0 sends setCommandBit4(1) and a reading of 1 sends
					// setCommandBit4(0); any other value matches no case and sends nothing.
					switch (locRem) {
					case 0:
						((Cfw100) drive).setCommandBit4(1);
						break;
					case 1:
						((Cfw100) drive).setCommandBit4(0);
						break;
					}
				} catch (Exception exc) {
					if (DebugLog.isEnabled())
						exc.printStackTrace();
				}
				return null;
			}

			@Override
			protected Object doInBackground() {
				return runLocRem();
			}
		}.execute();
	}

	/**
	 * Reads the drive's direction value and writes the opposite into command bit 2, so each click
	 * reverses rotation.
	 */
	final void onDirectionClicked(ActionEvent evt) {

		new SwingWorker() {

			protected Void runDirection() {
				// On a failed prepare the handler returns before any read or write.
				try {
					((Cfw100) drive).prepare();
				} catch (Exception ex) {
					if (DebugLog.isEnabled())
						ex.printStackTrace();
					return null;
				}
				// updateStatus has already succeeded, so this is the refreshed value.
				int direction = ((Cfw100) drive).getDirection();

				// Toggle the direction of rotation
				try {
					// For example, direction 0 sends setCommandBit2(1) and direction 1 sends
					// setCommandBit2(0); any other reading leaves the bit unchanged.
					switch (direction) {
					case 0:
						((Cfw100) drive).setCommandBit2(1);
						break;
					case 1:
						((Cfw100) drive).setCommandBit2(0);
						break;
					}
				} catch (Exception exc) {
					if (DebugLog.isEnabled())
						exc.printStackTrace();
				}
				return null;
			}

			@Override
			protected Object doInBackground() {
				return runDirection();
			}
		}.execute();

	}

	/**
	 * Sends setGeneralEnable(true) without checking the current state, so repeated clicks send the
	 * same command again.
	 */
	final void onGeneralEnableClicked(ActionEvent evt) {

		new SwingWorker() {

			protected Void runGeneralEnable() {
				try {
					((Cfw100) drive).setGeneralEnable(true);

				} catch (Exception ex) {
					if (DebugLog.isEnabled())
						ex.printStackTrace();
				}
				return null;
			}

			@Override
			protected Object doInBackground() {
				return runGeneralEnable();
			}
		}.execute();

	}

	/**
	 * Sends setGeneralEnable(false) without checking the current state. The buttons stay enabled
	 * afterwards, so the user can enable the drive again at once.
	 */
	final void onGeneralDisableClicked(ActionEvent evt) {

		new SwingWorker() {

			protected Void runGeneralDisable() {
				try {
					((Cfw100) drive).setGeneralEnable(false);

				} catch (Exception ex) {
					if (DebugLog.isEnabled())
						ex.printStackTrace();
				}
				return null;
			}

			@Override
			protected Object doInBackground() {
				return runGeneralDisable();
			}
		}.execute();
	}

	/**
	 * Sends resetFault as is. The buttons' enabled state is not changed afterwards, whatever the
	 * result, and a failure is logged only when debug logging is on.
	 */
	final void onResetClicked(ActionEvent evt) {

		new SwingWorker() {

			protected Void runReset() {
				try {
					((Cfw100) drive).resetFault();
				} catch (Exception ex) {
					if (DebugLog.isEnabled())
						ex.printStackTrace();
				}
				return null;
			}

			@Override
			protected Object doInBackground() {
				return runReset();
			}
		}.execute();
	}
}
