/*
 * Builds a Swing command panel for a Cfw700 drive with three bordered rows of buttons (jog,
 * direction and local/remote; start and stop; general enable, general disable and reset), and
 * turns each click into one drive call made off the event thread. The constructor creates the
 * components first, then sets icons, tool tips and styles, and each background task casts the
 * inherited drive field to Cfw700 inside its own try block. Jog press and release share one static
 * single-thread executor, so they are sent in the order they happen, while every other button
 * starts its own SwingWorker. The activation hooks enable or disable all eight buttons together,
 * and each caught exception is printed to standard output rather than rethrown.
 */
package gui.drive;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import javax.swing.BorderFactory;
import javax.swing.SwingWorker;

import app.process.ParameterMonitor;
import business.Cfw700;
import gui.util.ComponentStyles;
import resources.ResourceManager;
import ui.UiConstants;

/**
 * The drive field and the onActivated and onDeactivated hooks come from the DrivePanel hierarchy;
 * this class adds only the buttons, their layout and the commands they send.
 */
public class Cfw700Commands extends DrivePanel
{
	public Cfw700Commands(ParameterMonitor parameterMonitor)
	{
		super(parameterMonitor);
		// createComponents must run first, because the three calls after it dereference the button
		// and panel fields, and those fields stay null until it assigns them.
		createComponents();		
		loadIcons();
		loadToolTips();
		// configureComponents runs last because it replaces the titled borders that
		// createComponents gave the three sub-panels with BORDER_EMPTY, and then gives the whole
		// panel its own titled border.
		configureComponents();
	}
	
	/**
	 * Each button gets a normal icon and a rollover icon whose resource key is the same key with
	 * Over appended, for example idpicStart and idpicStartOver; a new button needs both keys
	 * present in the resources.
	 */
	private void loadIcons()
	{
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
	 * Each tool tip key is the button's icon key with the idpic prefix shortened to id, for
	 * example idpicReset becomes idReset.
	 */
	private void loadToolTips()
	{
		directionButton.setToolTipText(ResourceManager.getMessage("idDirectionOfRotation"));
		generalDisableButton.setToolTipText(ResourceManager.getMessage("idGeneralDisable"));
		generalEnableButton.setToolTipText(ResourceManager.getMessage("idGeneralEnable"));
		jogButton.setToolTipText(ResourceManager.getMessage("idJog"));
		locRemButton.setToolTipText(ResourceManager.getMessage("idLocRem"));
		resetButton.setToolTipText(ResourceManager.getMessage("idReset"));
		startButton.setToolTipText(ResourceManager.getMessage("idStart"));
		stopButton.setToolTipText(ResourceManager.getMessage("idStop"));
	}

	private void configureComponents() 
	{
		// All eight buttons get the flat style with the same second argument, so they look alike;
		// a button added in createComponents needs its own call here as well.
		ComponentStyles.applyFlatButtonStyle(directionButton, 0);
		ComponentStyles.applyFlatButtonStyle(startButton, 0);
		ComponentStyles.applyFlatButtonStyle(locRemButton, 0);
		ComponentStyles.applyFlatButtonStyle(stopButton, 0);
		ComponentStyles.applyFlatButtonStyle(jogButton, 0);
		ComponentStyles.applyFlatButtonStyle(generalEnableButton, 0);
		ComponentStyles.applyFlatButtonStyle(generalDisableButton, 0);
		ComponentStyles.applyFlatButtonStyle(resetButton, 0);
		
		// These three calls undo the empty titled borders set in createComponents, so only the
		// outer panel below shows a title.
		jogRotationPanel.setBorder(UiConstants.BORDER_EMPTY);
		startStopPanel.setBorder(UiConstants.BORDER_EMPTY);
		generalPanel.setBorder(UiConstants.BORDER_EMPTY);
		// The title is the idCommands message with one space in front of it.
		String title = " " + ResourceManager.getMessage("idCommands");
		setBorder(BorderFactory.createTitledBorder(title));						
	}

	/**
	 * Enables all eight buttons but sends nothing to the drive, so clicks only reach the drive
	 * after this runs. The method synchronizes on this panel instance.
	 */
	@Override
	protected synchronized void onActivated()
	{
		try
		{
			directionButton.setEnabled(true);
			locRemButton.setEnabled(true);
			jogButton.setEnabled(true);
			stopButton.setEnabled(true);
			startButton.setEnabled(true);
			generalDisableButton.setEnabled(true);
			resetButton.setEnabled(true);
			generalEnableButton.setEnabled(true);
		}
		catch (Exception exception)
		{
			// The printed line joins two resource messages, the exception message and the
			// exception class; a null getMessage() is printed as the text null.
			String s = ResourceManager.getMessage("idRunTimeException") + " = " + exception.getMessage() + "\n" + ResourceManager.getMessage("idClass") + " = " + exception.getClass();
			System.out.println(s);
		}
	}

	/**
	 * Disables all eight buttons. This stops the action listeners from firing, but a jog release
	 * still reaches stopJog through its mouse listener.
	 */
	@Override
	protected void onDeactivated()
	{
		try
		{
			directionButton.setEnabled(false);
			locRemButton.setEnabled(false);
			jogButton.setEnabled(false);
			stopButton.setEnabled(false);
			startButton.setEnabled(false);
			generalDisableButton.setEnabled(false);
			resetButton.setEnabled(false);
			generalEnableButton.setEnabled(false);
		}
		catch (Exception exception)
		{
			String s = ResourceManager.getMessage("idRunTimeException") + " = " + exception.getMessage() + "\n" + ResourceManager.getMessage("idClass") + " = " + exception.getClass();
			System.out.println(s);
		}
	}
	
	/**
	 * The panel's GridBagLayout stacks jogRotationPanel, startStopPanel and generalPanel in rows
	 * 0, 1 and 2 of column 0. Each sub-panel places its buttons in row 0, columns 0 to 2, and the
	 * start/stop row uses only columns 0 and 1. Every constraint uses fill BOTH with weights of
	 * 1.0, so extra space is split evenly among the rows and among the buttons in a row.
	 */
	private void createComponents()
	{
		jogRotationPanel = new javax.swing.JPanel();
		jogButton = new javax.swing.JButton();
		directionButton = new javax.swing.JButton();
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

		jogRotationPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(""));
		jogRotationPanel.setMinimumSize(new java.awt.Dimension(70, 60));
		jogRotationPanel.setPreferredSize(new java.awt.Dimension(70, 60));
		jogRotationPanel.setLayout(new java.awt.GridBagLayout());

		jogButton.setMaximumSize(new java.awt.Dimension(32767, 32767));
		jogButton.setMinimumSize(new java.awt.Dimension(60, 48));
		jogButton.setOpaque(false);
		jogButton.setPreferredSize(new java.awt.Dimension(60, 48));
		// Jog uses a mouse listener instead of an action listener because it needs both the press
		// and the release; an ActionEvent fires only once, after the release.
		jogButton.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mousePressed(java.awt.event.MouseEvent evt) {
				// A press is sent only while the button is enabled, and it goes to the drive with
				// any mouse button.
				if (jogButton.isEnabled()) {
					startJog(evt);
				}
			}
			public void mouseReleased(java.awt.event.MouseEvent evt) {
				// The release is sent unconditionally, so any setJog(true) that was sent is always
				// followed by a setJog(false), even if the panel was deactivated while the button
				// was held.
				stopJog(evt);
			}
		});

		java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 0;
		gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints1.weightx = 1.0;
		gridBagConstraints1.weighty = 1.0;
		jogRotationPanel.add(jogButton, gridBagConstraints1);

		directionButton.setMaximumSize(new java.awt.Dimension(32767, 32767));
		directionButton.setMinimumSize(new java.awt.Dimension(60, 48));
		directionButton.setPreferredSize(new java.awt.Dimension(60, 48));
		// A direction click starts a read-then-toggle task and does not itself track the current
		// direction.
		directionButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				toggleDirection(evt);
			}
		});

		java.awt.GridBagConstraints gridBagConstraints2 = new java.awt.GridBagConstraints();
		gridBagConstraints2.gridx = 1;
		gridBagConstraints2.gridy = 0;
		gridBagConstraints2.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints2.weightx = 1.0;
		gridBagConstraints2.weighty = 1.0;
		jogRotationPanel.add(directionButton, gridBagConstraints2);

		locRemButton.setMaximumSize(new java.awt.Dimension(32767, 32767));
		locRemButton.setMinimumSize(new java.awt.Dimension(60, 48));
		locRemButton.setPreferredSize(new java.awt.Dimension(60, 48));
		// A local/remote click works like the direction button but goes through getLocalRemote and
		// setRampMode.
		locRemButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				toggleLocRem(evt);
			}
		});

		java.awt.GridBagConstraints gridBagConstraints3 = new java.awt.GridBagConstraints();
		gridBagConstraints3.gridx = 2;
		gridBagConstraints3.gridy = 0;
		gridBagConstraints3.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints3.weightx = 1.0;
		gridBagConstraints3.weighty = 1.0;
		jogRotationPanel.add(locRemButton, gridBagConstraints3);

		java.awt.GridBagConstraints gridBagConstraints4 = new java.awt.GridBagConstraints();
		gridBagConstraints4.gridx = 0;
		gridBagConstraints4.gridy = 0;
		gridBagConstraints4.fill = java.awt.GridBagConstraints.BOTH;
		gridBagConstraints4.weightx = 1.0;
		gridBagConstraints4.weighty = 1.0;
		add(jogRotationPanel, gridBagConstraints4);

		startStopPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(""));
		startStopPanel.setMinimumSize(new java.awt.Dimension(100, 60));
		startStopPanel.setPreferredSize(new java.awt.Dimension(100, 60));
		startStopPanel.setLayout(new java.awt.GridBagLayout());

		// Only the start button has its border removed here.
		startButton.setBorder(null);
		startButton.setMaximumSize(new java.awt.Dimension(32767, 32767));
		// The start and stop buttons are larger, at 80 by 58, than the six 60 by 48 buttons in the
		// other rows.
		startButton.setMinimumSize(new java.awt.Dimension(80, 58));
		startButton.setPreferredSize(new java.awt.Dimension(80, 58));
		startButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				startCommand(evt);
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
				stopCommand(evt);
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

		// The general row holds enable, disable and reset in columns 0, 1 and 2 and sits in outer
		// row 2, below start and stop.
		generalPanel.setBorder(javax.swing.BorderFactory.createTitledBorder(""));
		generalPanel.setMinimumSize(new java.awt.Dimension(70, 60));
		generalPanel.setPreferredSize(new java.awt.Dimension(70, 60));
		generalPanel.setLayout(new java.awt.GridBagLayout());

		generalEnableButton.setMaximumSize(new java.awt.Dimension(32767, 32767));
		generalEnableButton.setMinimumSize(new java.awt.Dimension(60, 48));
		generalEnableButton.setPreferredSize(new java.awt.Dimension(60, 48));
		generalEnableButton.addActionListener(new java.awt.event.ActionListener() 
		{
			public void actionPerformed(java.awt.event.ActionEvent evt) 
			{
				enableGeneral(evt);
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
		generalDisableButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				disableGeneral(evt);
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
		resetButton.addActionListener(new java.awt.event.ActionListener() 
		{
			public void actionPerformed(java.awt.event.ActionEvent evt) 
			{
				reset(evt);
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

	// Jog press and release run on this one thread, so they reach the drive in the order sent.
	private static final ExecutorService jogExecutor = Executors.newSingleThreadExecutor(new ThreadFactory()
	{
		// The thread is a daemon, so an idle jog thread does not keep the JVM alive. The executor
		// is static, so jog commands from every Cfw700Commands instance queue behind one another
		// on this one thread.
		public Thread newThread(Runnable runnable)
		{
			Thread thread = new Thread(runnable);
			thread.setDaemon(true);
			return thread;
		}
	});

	/**
	 * Queues setJog(false) behind any setJog(true) already waiting on the jog thread, so a quick
	 * press and release can never arrive at the drive reversed.
	 */
	private void stopJog(java.awt.event.MouseEvent evt)
	{
		// The SwingWorker is handed to the executor as a plain Runnable; running it calls
		// doInBackground on the jog thread. Calling the worker's own execute() would put it on
		// SwingWorker's shared pool and lose that ordering.
		jogExecutor.execute(new SwingWorker<Void, Void>()
		{
			// work() holds the drive call and its catch, and doInBackground only delegates to it.
			// The cast is inside the try, so a drive that is not a Cfw700 is printed like any
			// other exception.
			protected Void work()
			{
				try
				{
					((Cfw700)drive).setJog(false);
				}
				catch (Exception exception)
				{
					String s = ResourceManager.getMessage("idRunTimeException") + " = " + exception.getMessage() + "\n" + ResourceManager.getMessage("idClass") + " = " + exception.getClass();
					System.out.println(s);
				}
				return null;
			}

			protected Void doInBackground()
			{
				return work();
			}
		});
	}

	/**
	 * Mirrors stopJog but sends setJog(true), and is reached only from mousePressed while the jog
	 * button is enabled.
	 */
	private void startJog(java.awt.event.MouseEvent evt)
	{
		jogExecutor.execute(new SwingWorker<Void, Void>()
		{
			protected Void work()
			{
				try
				{
					((Cfw700)drive).setJog(true);
				}
				catch (Exception exception)
				{
					String s = ResourceManager.getMessage("idRunTimeException") + " = " + exception.getMessage() + "\n" + ResourceManager.getMessage("idClass") + " = " + exception.getClass();
					System.out.println(s);
				}
				return null;
			}

			protected Void doInBackground()
			{
				return work();
			}
		});
	}

	/**
	 * Sends setRun(true) on a new SwingWorker through execute() instead of the jog thread, so this
	 * class does not fix its order relative to a stop click.
	 */
	private void startCommand(java.awt.event.ActionEvent evt)
	{
		new SwingWorker<Void, Void>()
		{
			// Nothing comes back to the event thread: the worker has no done() and always returns
			// null, so a failure shows only as the printed line.
			protected Void work()
			{
				try
				{
					((Cfw700)drive).setRun(true);
				}
				catch (Exception exception)
				{
					String s = ResourceManager.getMessage("idRunTimeException") + " = " + exception.getMessage() + "\n" + ResourceManager.getMessage("idClass") + " = " + exception.getClass();
					System.out.println(s);
				}
				return null;
			}

			protected Void doInBackground()
			{
				return work();
			}
		}.execute();
	}

	/**
	 * Sends setRun(false) with the same pattern and the same catch as startCommand.
	 */
	private void stopCommand(java.awt.event.ActionEvent evt)
	{
		new SwingWorker<Void, Void>()
		{
			protected Void work()
			{
				try
				{
					((Cfw700)drive).setRun(false);
				}
				catch (Exception exception)
				{
					String s = ResourceManager.getMessage("idRunTimeException") + " = " + exception.getMessage() + "\n" + ResourceManager.getMessage("idClass") + " = " + exception.getClass();
					System.out.println(s);
				}
				return null;
			}

			protected Void doInBackground()
			{
				return work();
			}
		}.execute();
	}

	/**
	 * Flips the local/remote state by reading it and writing the opposite value through
	 * setRampMode. prepare, read and write each have their own try, so only a write failure lets
	 * the task reach its final return.
	 */
	final void toggleLocRem(java.awt.event.ActionEvent evt) 
	{                                           
		new SwingWorker<Void, Void>() 
		{
			protected Void work() 
			{
				// locRem is assigned only inside the read try, and that try returns on failure, so
				// the variable is definitely assigned when the switch reads it.
				int locRem;
				// A failed prepare() is printed and nothing is written.
				try 
				{
					((Cfw700)drive).prepare();
				}
				catch (Exception exception)
				{
					String s = ResourceManager.getMessage("idRunTimeException") + " = " + exception.getMessage() + "\n" + ResourceManager.getMessage("idClass") + " = " + exception.getClass();
					System.out.println(s);
					return null;
				}
				// A failed cast or read here is printed and nothing is written.
				try
				{
					locRem = ((Cfw700)drive).getLocalRemote();
				}
				catch (Exception exception)
				{
					String s = ResourceManager.getMessage("idRunTimeException") + " = " + exception.getMessage() + "\n" + ResourceManager.getMessage("idClass") + " = " + exception.getClass();
					System.out.println(s);
					return null;
				}
				try
				{
					// Example: if getLocalRemote() returns 0, setRampMode(1) is written; if it
					// returns 1, setRampMode(0) is written; any other value, such as 2, matches no
					// case and nothing is written.
					switch(locRem)
					{
						case 0 :
							((Cfw700)drive).setRampMode(1);
						break;
						case 1 :
							((Cfw700)drive).setRampMode(0);
						break;
					}
				}
				catch (Exception exception)
				{
					String s = ResourceManager.getMessage("idRunTimeException") + " = " + exception.getMessage() + "\n" + ResourceManager.getMessage("idClass") + " = " + exception.getClass();
					System.out.println(s);
				}
				return null;
			}

			protected Void doInBackground() 
			{
				return work();
			}
		}.execute();
	}                                          

	/**
	 * Flips the direction the same way toggleLocRem flips local/remote: prepare, read
	 * getDirection, then write the opposite value through setMode.
	 */
	final void toggleDirection(java.awt.event.ActionEvent evt) 
	{                                           
		new SwingWorker<Void, Void>()
		{
			protected Void work() 
			{
				// direction is assigned only in the read try, which returns on failure, so it is
				// always set before the switch.
				int direction;

				// A failed prepare() is printed and nothing is written.
				try 
				{
					((Cfw700)drive).prepare();
				}
				catch (Exception exception)
				{
					String s = ResourceManager.getMessage("idRunTimeException") + " = " + exception.getMessage() + "\n" + ResourceManager.getMessage("idClass") + " = " + exception.getClass();
					System.out.println(s);
					return null;
				}
				// A failed cast or read here is printed and nothing is written.
				try
				{
					direction = ((Cfw700)drive).getDirection();
				}
				catch (Exception exception)
				{
					String s = ResourceManager.getMessage("idRunTimeException") + " = " + exception.getMessage() + "\n" + ResourceManager.getMessage("idClass") + " = " + exception.getClass();
					System.out.println(s);
					return null;
				}
				try 
				{
					// Example: a direction of 1 writes setMode(0), and a direction of 0 writes
					// setMode(1); any value other than 0 or 1 leaves the drive untouched.
					switch(direction)
					{
						case 0 :
							((Cfw700)drive).setMode(1);	
						break;
						case 1 :
							((Cfw700)drive).setMode(0);
						break;
					}
				}
				catch (Exception exception)
				{
					String s = ResourceManager.getMessage("idRunTimeException") + " = " + exception.getMessage() + "\n" + ResourceManager.getMessage("idClass") + " = " + exception.getClass();
					System.out.println(s);
				}
				return null;
			}

			protected Void doInBackground() 
			{
				return work();
			}
		}.execute();
	}      

	/**
	 * Sends a fixed setReverse(true) without reading drive state first, so clicking again repeats
	 * the same write instead of toggling.
	 */
	final void enableGeneral(java.awt.event.ActionEvent evt) 
	{                                           
		new SwingWorker<Void, Void>() 
		{
			protected Void work() 
			{
				try 
				{
					((Cfw700)drive).setReverse(true);	
				}
				catch (Exception exception)
				{
					String s = ResourceManager.getMessage("idRunTimeException") + " = " + exception.getMessage() + "\n" + ResourceManager.getMessage("idClass") + " = " + exception.getClass();
					System.out.println(s);
				}
				return null;
			}

			protected Void doInBackground() 
			{
				return work();
			}
		}.execute();
	} 

	/**
	 * The counterpart of enableGeneral: it sends a fixed setReverse(false) and catches and prints
	 * failures the same way.
	 */
	final void disableGeneral(java.awt.event.ActionEvent evt) 
	{                                           
		new SwingWorker<Void, Void>() 
		{
			protected Void work() 
			{
				try 
				{
					((Cfw700)drive).setReverse(false);	
				}
				catch (Exception exception)
				{
					String s = ResourceManager.getMessage("idRunTimeException") + " = " + exception.getMessage() + "\n" + ResourceManager.getMessage("idClass") + " = " + exception.getClass();
					System.out.println(s);
				}
				return null;
			}

			protected Void doInBackground() 
			{
				return work();
			}
		}.execute();
	}                                          

	/**
	 * Calls resetFault() once per click, with no prepare() or read before it; a failure is printed
	 * and the click is not retried.
	 */
	final void reset(java.awt.event.ActionEvent evt) 
	{                                           
		new SwingWorker<Void, Void>() 
		{
			protected Void work() 
			{
				try 
				{
					((Cfw700)drive).resetFault();	
				}
				catch (Exception exception)
				{
					String s = ResourceManager.getMessage("idRunTimeException") + " = " + exception.getMessage() + "\n" + ResourceManager.getMessage("idClass") + " = " + exception.getClass();
					System.out.println(s);
				}
				return null;
			}

			protected Void doInBackground() 
			{
				return work();
			}
		}.execute();
	}
	                                      

	/**
	 * These button and panel fields are assigned only in createComponents and are null until it
	 * runs.
	 */
	private javax.swing.JButton directionButton;
	private javax.swing.JButton generalDisableButton;
	private javax.swing.JButton generalEnableButton;
	private javax.swing.JButton jogButton;
	private javax.swing.JButton locRemButton;
	private javax.swing.JButton resetButton;
	private javax.swing.JButton startButton;
	private javax.swing.JButton stopButton;
	private javax.swing.JPanel generalPanel;
	private javax.swing.JPanel startStopPanel;
	private javax.swing.JPanel jogRotationPanel;
}
