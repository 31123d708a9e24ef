/*
 * Builds a Swing panel of eight command buttons for a Cfw501 drive and turns each click into a
 * write on the drive held by DrivePanel, cast to Cfw501. The constructor lays out three bordered
 * sub-panels, then sets icons, tooltips and styling on the buttons it has just created. Each
 * handler starts a SwingWorker whose doInBackground sends one command off the event dispatch
 * thread and returns null, so no worker reports back to the UI. Jog on and off go through one
 * shared single-thread executor so they keep their order, while the other commands use
 * SwingWorker's own execute. onActivated and onDeactivated switch all eight buttons on or off
 * together.
 */
package gui.drive;

import java.awt.Cursor;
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
import app2.DebugLog;
import business.Cfw501;
import gui.util.ComponentStyles;
import resources.ResourceManager;
import ui.UiConstants;

/**
 * Komponente für Bedienelemente für einen CFW-501 Antrieb.
 *
 */
public class Cfw501Commands extends DrivePanel {

	/**
	 * The eight buttons are created in initComponents and are enabled or disabled only as a group,
	 * by onActivated and onDeactivated.
	 */
	private JButton directionButton;
	private JButton disableButton;
	private JButton enableButton;
	private JButton jogButton;
	private JButton locRemButton;
	private JButton resetButton;
	private JButton startButton;
	private JButton stopButton;
	/**
	 * Each of the three sub-panels holds one row of buttons and fills one row of this panel's
	 * grid.
	 */
	private JPanel generalPanel;
	private JPanel startStopPanel;
	private JPanel jogPanel;
	// Runs the jog on/off workers one after another, in the order they were issued.
	private static final ExecutorService jogExecutor = Executors.newSingleThreadExecutor(new ThreadFactory() {
		// Daemon threads do not keep the JVM alive, so a pending jog command cannot block
		// application exit.
		@Override
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r);
			t.setDaemon(true);
			return t;
		}
	});

	// Konstruktor
	public Cfw501Commands(ParameterMonitor parameterMonitor) {
		// initComponents must run first, because the icon, tooltip and appearance steps
		// dereference the buttons and panels it creates and would throw a NullPointerException
		// otherwise.
		super(parameterMonitor);
		initComponents();
		initIcons();
		initTooltips();
		// Runs after initComponents, so the empty borders it sets replace the blank titled borders
		// that initComponents put on the three sub-panels.
		initAppearance();
	}

	private void initIcons() {
		// Each button gets a normal icon and a rollover icon whose key is the normal key with
		// "Over" appended.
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

	private void initTooltips() {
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
	 * Styles all eight buttons with the same flat style and gives this panel a titled border whose
	 * text starts with a space.
	 */
	private void initAppearance() {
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
		setBorder(BorderFactory.createTitledBorder(
				" " +
				ResourceManager.getMessage("idCommands")
		));
	}

	// ----------------------------------------------------------------------
	// -- Drive Control Implementation
	// ----------------------------------------------------------------------

	@Override
	protected synchronized void onActivated() {
		// All eight setEnabled calls share one try, so an exception stops the remaining buttons
		// from being enabled; it is printed only when DebugLog is enabled.
		try {
			this.directionButton.setEnabled(true);
			this.locRemButton.setEnabled(true);
			this.jogButton.setEnabled(true);
			this.stopButton.setEnabled(true);
			this.startButton.setEnabled(true);
			this.disableButton.setEnabled(true);
			this.resetButton.setEnabled(true);
			this.enableButton.setEnabled(true);
		} catch (Exception e) {
			if (DebugLog.isEnabled()) { e.printStackTrace(); }
		}
	}

	@Override
	protected void onDeactivated() {
		// Mirrors onActivated: one try around all eight calls, so a failure part-way leaves the
		// later buttons enabled.
		try {
			this.directionButton.setEnabled(false);
			this.locRemButton.setEnabled(false);
			this.jogButton.setEnabled(false);
			this.stopButton.setEnabled(false);
			this.startButton.setEnabled(false);
			this.disableButton.setEnabled(false);
			this.resetButton.setEnabled(false);
			this.enableButton.setEnabled(false);
		} catch (Exception e) {
			if (DebugLog.isEnabled()) { e.printStackTrace(); }
		}
	}

	// ----------------------------------------------------------------------
	// -- Layout- und Formular-Code
	// ----------------------------------------------------------------------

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

		// Minimum and preferred size are both 200 by 200, which the three rows share.
		setMinimumSize(new Dimension(200, 200));
		setPreferredSize(new Dimension(200, 200));
		setLayout(new GridBagLayout());

		jogPanel.setBorder(BorderFactory.createTitledBorder(""));
		jogPanel.setMinimumSize(new Dimension(70, 60));
		jogPanel.setPreferredSize(new Dimension(70, 60));
		jogPanel.setLayout(new GridBagLayout());

		// With fill BOTH and weights of 1.0 in every cell, the buttons in a sub-panel split spare
		// space equally.
		jogButton.setMaximumSize(new Dimension(32767, 32767));
		jogButton.setMinimumSize(new Dimension(60, 48));
		jogButton.setOpaque(false);
		jogButton.setPreferredSize(new Dimension(60, 48));
		// Jog uses a mouse listener instead of an action listener, so the drive jogs while the
		// button is held and stops on release.
		jogButton.addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent evt) {
				// A press on a disabled button sends nothing.
				if (jogButton.isEnabled()) {
					jogPressed(evt);
				}
			}

			@Override
			public void mouseReleased(MouseEvent evt) {
				// Release is not checked against isEnabled, so jog-off is still sent if the
				// buttons were deactivated while the mouse was held.
				jogReleased(evt);
			}
		});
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
				toggleDirection(evt);
			}
		});
		// The direction and local/remote buttons share the jog panel, in columns 1 and 2 after jog
		// in column 0.
		GridBagConstraints gc = new GridBagConstraints();
		gc.gridx = 1;
		gc.gridy = 0;
		gc.fill = GridBagConstraints.BOTH;
		gc.weightx = 1.0;
		gc.weighty = 1.0;
		jogPanel.add(directionButton, gc);

		locRemButton.setMaximumSize(new Dimension(32767, 32767));
		locRemButton.setMinimumSize(new Dimension(60, 48));
		locRemButton.setPreferredSize(new Dimension(60, 48));
		locRemButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				toggleLocRem(evt);
			}
		});
		gc = new GridBagConstraints();
		gc.gridx = 2;
		gc.gridy = 0;
		gc.fill = GridBagConstraints.BOTH;
		gc.weightx = 1.0;
		gc.weighty = 1.0;
		jogPanel.add(locRemButton, gc);

		// The jog panel takes row 0 of this panel, start/stop row 1 and the general panel row 2,
		// all in column 0.
		gc = new GridBagConstraints();
		gc.gridx = 0;
		gc.gridy = 0;
		gc.fill = GridBagConstraints.BOTH;
		gc.weightx = 1.0;
		gc.weighty = 1.0;
		add(jogPanel, gc);

		startStopPanel.setBorder(BorderFactory.createTitledBorder(""));
		startStopPanel.setMinimumSize(new Dimension(100, 60));
		startStopPanel.setPreferredSize(new Dimension(100, 60));
		startStopPanel.setLayout(new GridBagLayout());

		// Only the start button gets a null border and an explicit default cursor here; its cell
		// is 80 by 58, larger than the 60 by 48 of the other sub-panels' buttons.
		startButton.setBorder(null);
		startButton.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		startButton.setMaximumSize(new Dimension(32767, 32767));
		startButton.setMinimumSize(new Dimension(80, 58));
		startButton.setPreferredSize(new Dimension(80, 58));
		startButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				// The start button calls directionPressed, which writes setRun(true).
				directionPressed(evt);
			}
		});
		gc = new GridBagConstraints();
		gc.gridx = 0;
		gc.gridy = 0;
		gc.fill = GridBagConstraints.BOTH;
		gc.weightx = 1.0;
		gc.weighty = 1.0;
		startStopPanel.add(startButton, gc);

		stopButton.setMaximumSize(new Dimension(32767, 32767));
		stopButton.setMinimumSize(new Dimension(80, 58));
		stopButton.setPreferredSize(new Dimension(80, 58));
		stopButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				// The stop button calls directionReleased, which writes setRun(false).
				directionReleased(evt);
			}
		});
		gc = new GridBagConstraints();
		gc.gridx = 1;
		gc.gridy = 0;
		gc.fill = GridBagConstraints.BOTH;
		gc.weightx = 1.0;
		gc.weighty = 1.0;
		startStopPanel.add(stopButton, gc);

		gc = new GridBagConstraints();
		gc.gridx = 0;
		gc.gridy = 1;
		gc.fill = GridBagConstraints.BOTH;
		gc.weightx = 1.0;
		gc.weighty = 1.0;
		add(startStopPanel, gc);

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
				// The enable button calls enableDrive, which writes setReverse(true); the disable
				// button below writes setReverse(false).
				enableDrive(evt);
			}
		});
		gc = new GridBagConstraints();
		gc.gridx = 0;
		gc.gridy = 0;
		gc.fill = GridBagConstraints.BOTH;
		gc.weightx = 1.0;
		gc.weighty = 1.0;
		generalPanel.add(enableButton, gc);

		disableButton.setMaximumSize(new Dimension(32767, 32767));
		disableButton.setMinimumSize(new Dimension(60, 48));
		disableButton.setPreferredSize(new Dimension(60, 48));
		disableButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				disableDrive(evt);
			}
		});
		gc = new GridBagConstraints();
		gc.gridx = 1;
		gc.gridy = 0;
		gc.fill = GridBagConstraints.BOTH;
		gc.weightx = 1.0;
		gc.weighty = 1.0;
		generalPanel.add(disableButton, gc);

		resetButton.setMaximumSize(new Dimension(32767, 32767));
		resetButton.setMinimumSize(new Dimension(60, 48));
		resetButton.setPreferredSize(new Dimension(60, 48));
		resetButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				// The reset button calls resetDrive, which sends resetFault.
				resetDrive(evt);
			}
		});
		gc = new GridBagConstraints();
		gc.gridx = 2;
		gc.gridy = 0;
		gc.fill = GridBagConstraints.BOTH;
		gc.weightx = 1.0;
		gc.weighty = 1.0;
		generalPanel.add(resetButton, gc);

		gc = new GridBagConstraints();
		gc.gridx = 0;
		gc.gridy = 2;
		gc.fill = GridBagConstraints.BOTH;
		gc.weightx = 1.0;
		gc.weighty = 1.0;
		add(generalPanel, gc);
	}

	// Jog
	private void jogReleased(MouseEvent evt) {
		// Runs setJog(false) off the event dispatch thread so drive communication does not block
		// the UI. A failure is printed, as a failed stop is; the button gives no sign of it.
		jogExecutor.execute(new SwingWorker() {
			// Any exception, including one from the cast of drive, is caught here, so the worker
			// always completes with null.
			protected Void runCommand() {
				try {
					((Cfw501) drive).setJog(false);
				} catch (Exception e) {
					e.printStackTrace();
				}
				return null;
			}

			// Passing the worker to jogExecutor runs it on that executor's single thread instead
			// of SwingWorker's own pool, so it stays ordered behind any earlier jog command.
			@Override
			protected Object doInBackground() {
				return runCommand();
			}
		});
	}

	private void jogPressed(MouseEvent evt) {
		// Queued on the same single thread as jogReleased, so a press queued before a release
		// always reaches setJog first.
		jogExecutor.execute(new SwingWorker() {
			protected Void runCommand() {
				try {
					((Cfw501) drive).setJog(true);
				} catch (Exception e) {
					// Unlike the jog-off path, a failed jog-on is printed only when DebugLog is
					// enabled.
					if (DebugLog.isEnabled()) { e.printStackTrace(); }
				}
				return null;
			}

			@Override
			protected Object doInBackground() {
				return runCommand();
			}
		});
	}

	// Start/Stop
	private void directionPressed(ActionEvent evt) {
		// Started with SwingWorker.execute, so this command is not queued on jogExecutor and has
		// no ordering against the jog commands.
		new SwingWorker() {
			protected Void runCommand() {
				try {
					((Cfw501) drive).setRun(true);
				} catch (Exception e) {
					if (DebugLog.isEnabled()) { e.printStackTrace(); }
				}
				return null;
			}

			@Override
			protected Object doInBackground() {
				return runCommand();
			}
		}.execute();
	}

	private void directionReleased(ActionEvent evt) {
		new SwingWorker() {
			protected Void runCommand() {
				try {
					((Cfw501) drive).setRun(false);
				} catch (Exception e) {
					// A failed setRun(false) is printed whether or not DebugLog is enabled.
					e.printStackTrace();
				}
				return null;
			}

			@Override
			protected Object doInBackground() {
				return runCommand();
			}
		}.execute();
	}

	// Local-Remote Umschaltung
	final void toggleLocRem(ActionEvent evt) {
		new SwingWorker() {
			protected Void runCommand() {
				// prepare() is called before the current value is read. If it fails, the error is
				// only logged and no ramp mode is written.
				try {
					((Cfw501) drive).prepare();
				} catch (Exception e) {
					if (DebugLog.isEnabled()) { e.printStackTrace(); }
					// Returning here skips the read of the current value and the write.
					return null;
				}
				// This read sits inside the try, so an exception here is handled like a failed write.
				try {
					// The value read picks the ramp mode to write: a reading of 0 writes
					// setRampMode(1) and a reading of 1 writes setRampMode(0).
					final int localRemote = ((Cfw501) drive).getLocalRemote();
					switch(localRemote) {
					case 0:
						((Cfw501) drive).setRampMode(1);
						break;

					case 1:
						((Cfw501) drive).setRampMode(0);
						break;

					// Any other reading, for example 2, writes nothing, so the command does
					// nothing without telling the user.
					default:/* NICHTS */ break;
					}
				} catch (Exception e) {
					if (DebugLog.isEnabled()) { e.printStackTrace(); }
				}
				return null;
			}

			@Override
			protected Object doInBackground() {
				return runCommand();
			}
		}.execute();
	}

	// Richtungsumschaltung
	final void toggleDirection(ActionEvent evt) {
		new SwingWorker() {
			protected Void runCommand() {
				try {
					((Cfw501) drive).prepare();
				} catch (Exception e) {
					if (DebugLog.isEnabled()) { e.printStackTrace(); }
					return null;
				}
				// Same pattern as toggleLocRem: prepare() runs first, and a failure there skips
				// the toggle. An exception from this read is handled like a failed write.
				try {
					// For example, a direction reading of 0 writes setMode(1) and a reading of 1
					// writes setMode(0).
					final int direction = ((Cfw501) drive).getDirection();
					switch(direction) {
					case 0:
						((Cfw501) drive).setMode(1);
						break;

					case 1:
						((Cfw501) drive).setMode(0);
						break;

					// Any direction value other than 0 or 1 leaves the mode unchanged.
					default:/* NICHTS */ break;
					}
				} catch (Exception e) {
					if (DebugLog.isEnabled()) { e.printStackTrace(); }
				}
				return null;
			}

			@Override
			protected Object doInBackground() {
				return runCommand();
			}
		}.execute();
	}

	// Enable
	final void enableDrive(ActionEvent evt) {
		// Writes setReverse(true) without the prepare step that the two toggle commands run first.
		new SwingWorker() {
			protected Void runCommand() {
				try {
					((Cfw501) drive).setReverse(true);
				} catch (Exception e) {
					if (DebugLog.isEnabled()) { e.printStackTrace(); }
				}
				return null;
			}

			@Override
			protected Object doInBackground() {
				return runCommand();
			}
		}.execute();
	}

	// Disable
	final void disableDrive(ActionEvent evt) {
		// Same shape as enableDrive with the argument false; a failure is printed only when
		// DebugLog is enabled.
		new SwingWorker() {
			protected Void runCommand() {
				try {
					((Cfw501) drive).setReverse(false);
				} catch (Exception e) {
					if (DebugLog.isEnabled()) { e.printStackTrace(); }
				}
				return null;
			}

			@Override
			protected Object doInBackground() {
				return runCommand();
			}
		}.execute();
	}

	// Reset
	final void resetDrive(ActionEvent evt) {
		// Sends resetFault with no prior prepare and no read, so it runs the same way whatever
		// state the drive reports.
		new SwingWorker() {
			protected Void runCommand() {
				try {
					((Cfw501) drive).resetFault();
				} catch (Exception e) {
					if (DebugLog.isEnabled()) { e.printStackTrace(); }
				}
				return null;
			}

			@Override
			protected Object doInBackground() {
				return runCommand();
			}
		}.execute();
	}
}
