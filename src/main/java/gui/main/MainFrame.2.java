/*
 * Builds the application's main window in one JFrame: two toolbars of fixed-size command buttons,
 * a stack of option and status bands, a split-pane work area, a status line and a five-menu bar.
 * Nearly every button, check box, radio button and menu item gets its own listener object, each
 * built with this frame, so command handling sits in those listener classes and reaches back into
 * the frame. The content pane is a single GridBagLayout column in which only the split-pane row
 * takes extra height, so resizing grows the work area while every other band keeps its preferred
 * height. The component fields stay null until initComponents assigns them, and its final pack
 * sizes the window to 880 by 680. The close box does nothing on its own; the registered window
 * listener receives the close request instead.
 */
package gui.main;

import app.process.WriteParametersProcess;
import gui.tree.ProjectViewListener;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Observer;
import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;

/**
 * As a java.util.Observer the frame must supply update(Observable, Object), and an Observable
 * calls it on whatever thread runs notifyObservers, not necessarily the Swing event thread, so
 * code there that touches components has to keep Swing's single-thread rule. The class also takes
 * callbacks declared by ProjectViewListener.
 */
public class MainFrame extends JFrame implements ProjectViewListener, Observer {

	/**
	 * Holds a WriteParametersProcess reference that is null from construction until other code
	 * assigns it, so every reader must check for null first; initComponents never sets it.
	 */
	private WriteParametersProcess writeTask;
	/**
	 * The three counters are private and start at zero, so only code inside this class can change
	 * them, and initComponents leaves all three at zero.
	 */
	private int retryCount = 0;
	private int pendingCount = 0;
	private int taskCount = 0;

	// State flags
	boolean paramsChanged = false;
	/**
	 * These flags have no access modifier, like paramsChanged above them, so any class in gui.main
	 * holding this frame, such as a listener built with it, can read and set them directly; none
	 * is touched while the components are built.
	 */
	boolean busy = false;
	boolean closing = false;
	boolean hasTraceWindow = false;
	boolean hasFileWindow = false;
	/**
	 * Unlike the flags above it, busy2 is private, so only this class can read or change it.
	 */
	private boolean busy2 = false;

	/**
	 * dialogCascadeStep is given 1 rather than Java's default 0, and editingNodes starts false;
	 * neither is used while initComponents builds the window.
	 */
	private int dialogCascadeStep = 1;
	private boolean editingNodes = false;

	/**
	 * These package-private ints keep Java's default of 0 until some method assigns them, so code
	 * that reads one before then gets 0 and cannot tell it apart from a real zero.
	 */
	int keypadX;
	int trendX;
	private int boundsHeight;
	private int dividerLocation;
	int minSpeed;
	int channel;
	/**
	 * Stays null, not an empty array, until something assigns it, so reading its length or any
	 * element before then throws NullPointerException.
	 */
	int[] parameterValues;

	/**
	 * Two pairs of x and y ints for later use, both package-private and both 0 until assigned.
	 */
	int driveIdentX;
	int driveIdentY;
	int commConfigX;
	int commConfigY;

	int gain;
	int lastCount;
	/**
	 * Private, so only this class sees these two counts; both start at 0.
	 */
	private int maxPages;
	private int dialogOpenCount;
	/**
	 * Two more x and y pairs, package-private and 0 until a method sets them.
	 */
	int aboutX;
	int aboutY;
	int optionsX;
	int optionsY;
	int columnCount;

	/**
	 * Its default of 0 is also a valid array index, so by value alone code cannot tell an unset
	 * index from the first element.
	 */
	int lastIndex;

	/**
	 * Filled with Project, Documentation, Drive, Tools and Help in that order and installed with
	 * setJMenuBar only after all five menus are complete.
	 */
	private JMenuBar menuBar;
	private JMenuItem placeholderItem1;
	private JMenuItem placeholderItem2;
	/**
	 * The toolbar separators split the buttons into groups; their names do not always tell where
	 * they go, e.g. projectMenuSep is added to mainToolbar after removeProjectButton and
	 * traceToolbarSep to trendToolbar before traceButton.
	 */
	private JToolBar.Separator projectMenuSep;
	private JToolBar.Separator traceToolbarSep;
	private JToolBar.Separator mainToolbarSep2;
	private JToolBar.Separator mainToolbarSep3;
	private JToolBar.Separator mainToolbarSep4;
	private JToolBar.Separator securityToolbarSep;
	private JToolBar.Separator paramToolbarSep;
	/**
	 * JPopupMenu.Separator objects are added to projectMenu, and JMenu.add passes them on to the
	 * menu's popup, where they draw as divider lines between item groups.
	 */
	private JPopupMenu.Separator popupSep1;
	private JToolBar.Separator mainToolbarSep5;
	private JToolBar.Separator mainToolbarSep6;
	private JSeparator optionsSeparator;
	private JToolBar.Separator mainToolbarSep7;
	private JToolBar.Separator reportSeparator;
	private JToolBar.Separator paramToolbarSep2;
	private JToolBar.Separator toolBarSeparator4;
	/**
	 * These three buttons get no caption; they are 26-by-26 squares placed side by side in
	 * jogPanel, each with its own listener.
	 */
	private JButton centerButton;
	private JButton expandButton;
	private JButton jogStopButton;
	private JButton exportButton;
	private JButton enableButton;
	/**
	 * cButtonTop, cButtonMid and cButtonBottom each sit second in one of the three titled panels
	 * of buttonGroupPanel and have separate listener classes.
	 */
	private JButton cButtonTop;
	private JButton englishHtmlButton;
	private JButton englishPdfButton;
	private JButton dtButton;
	private JButton importButton;
	private JButton cButtonBottom;
	/**
	 * Despite its name this button shows the caption H and sits first in bottomButtonsPanel; its
	 * clicks go to CloseProjectButtonListener.
	 */
	private JButton closeProjectButton;
	private JButton pButtonBottom;
	private JButton esButton;
	private JButton cButtonMid;
	private JButton hButtonMid;
	private JButton pButtonMid;
	/**
	 * The five check boxes fill columns 0 to 4 of helpPanel; toolbarCheckBox shows the caption
	 * Website and reports to WebsiteCheckListener.
	 */
	private JCheckBox appearanceCheck;
	private JCheckBox communicationCheck;
	private JCheckBox helpCheck;
	private JCheckBox projectCheck;
	private JCheckBox toolbarCheckBox;
	/**
	 * The communication labels are created without text and arranged in communicationPanel's grid,
	 * with one spacer label closing each of its four rows.
	 */
	private JLabel baudRateLabel;
	private JLabel interfaceIconLabel;
	private JLabel dataBitsLabel;
	private JLabel driveLabel;
	/**
	 * Despite their names englishLabel and germanLabel are 88-by-5 strips in enablePanel, lying
	 * under the EN and DT buttons; indicatorLabel4 and indicatorLabel3 lie under ES and PT.
	 */
	private JLabel englishLabel;
	private JLabel germanLabel;
	private JLabel ipAddressLabel;
	/**
	 * Shows the caption Instruction and stretches across the enablePanel and lookAndFeelPanel
	 * columns, underneath them, in appearancePanel.
	 */
	private JLabel closeProjectNoteLabel;
	private JLabel parityLabel;
	private JLabel portLabel;
	private JLabel indicatorLabel3;
	/**
	 * projectNameLabel2 carries the fixed caption Project Name while projectNameLabel, below it,
	 * starts empty and answers mouse clicks.
	 */
	private JLabel projectNameLabel;
	private JLabel projectNameLabel2;
	private JLabel projectDetailLabel;
	private JLabel projectInfoLabel;
	private JLabel responseDelayLabel;
	private JLabel ethernetSpacerLabel;
	private JLabel serialSpacerLabel;
	private JLabel delaySpacerLabel;
	private JLabel usbSpacerLabel;
	private JLabel serialPortLabel;
	private JLabel lookAndFeelLabel;
	private JLabel appearanceLabel;
	private JLabel indicatorLabel4;
	private JLabel stopBitsLabel;
	private JLabel timeoutLabel;
	private JLabel transmissionDelayLabel;
	private JLabel headerLabel;
	private JLabel unitIdLabel;
	private JLabel logoLabel;
	JLabel webPageLabel;
	/**
	 * These panels each hold one band or sub-group of the content-pane column; their sizes and
	 * grid positions are set in initComponents.
	 */
	private JPanel appearancePanel;
	private JPanel jogPanel;
	private JPanel communicationPanel;
	private JPanel helpPanel;
	private JPanel helpEnglishPanel;
	private JPanel optionsSpacerPanel;
	private JPanel helpSpacerPanel;
	private JPanel buttonGroupPanel;
	private JPanel enablePanel;
	private JPanel lookAndFeelPanel;
	private JPanel bottomButtonsPanel;
	private JPanel projectPanel;
	/**
	 * Wraps splitPane in a GridBagLayout so the split pane fills it in both directions; it is the
	 * content pane's only vertically stretching row.
	 */
	private JPanel mainSplitPanel;
	/**
	 * Becomes the right side of splitPane; it holds no children, and its GroupLayout only gives it
	 * a stretchable size.
	 */
	private JPanel rightPanel;
	private JPanel helpSpanishPanel;
	private JPanel toolbarPanel;
	/**
	 * The three look-and-feel radio buttons sit in one row of lookAndFeelPanel, each reporting to
	 * its own listener class.
	 */
	private JRadioButton metalRadio;
	private JRadioButton nativeRadio;
	private JRadioButton nimbusRadio;
	/**
	 * separatorLine2 and separatorLine3 go into the content pane around the work area; the rest
	 * divide the Project, Drive and Help menus.
	 */
	private JSeparator separatorLine2;
	private JSeparator separatorLine3;
	private JSeparator separatorLine4;
	private JSeparator separatorLine5;
	private JSeparator separatorLine6;
	private JSeparator separatorLine7;
	private JSeparator separatorLine8;
	private JSeparator separatorLine9;
	private JSeparator separatorLine10;
	private JSeparator separatorLine11;
	private JSeparator separatorLine12;
	private JSeparator separatorLine13;
	private JPopupMenu.Separator popupSep2;
	private JPopupMenu.Separator popupSep3;
	/**
	 * Built with the no-argument JSplitPane constructor, so its orientation is horizontal, with
	 * left and right sides.
	 */
	private JSplitPane splitPane;
	/**
	 * Despite its name this toolbar carries the drive, security, parameter, monitor, trend and
	 * trace commands and fills row 1 of the content pane.
	 */
	private JToolBar trendToolbar;
	/**
	 * Carries the project, documentation, tools, help and exit commands and fills row 0 of the
	 * content pane.
	 */
	private JToolBar mainToolbar;
	private JButton aboutButton;
	private JButton applicationDataButton;
	private JButton changeProjectButton;
	private JButton closeButton;
	private JButton communicationSetupButton;
	private JButton contentsButton;
	/**
	 * Shows the caption U, the same as importDatabaseButton beside it, so in the toolbar the two
	 * can be told apart only by position and by their listener classes.
	 */
	private JButton simplifiedConversionLogButton;
	private JButton customerDataButton;
	private JButton editParametersFileButton;
	private JButton endUserDataButton;
	private JButton exitButton;
	private JButton exportProjectButton;
	private JButton exportParametersFileButton;
	private JButton exportTraceFileButton;
	private JButton exportTrendFileButton;
	private JButton removeFullConversionLogButton;
	private JButton identifyDriveButton;
	private JButton importProjectButton;
	private JButton importDatabaseButton;
	private JButton languageButton;
	private JButton monitorParametersButton;
	private JButton monitorSpeedReferenceButton;
	private JButton monitorStatusButton;
	private JButton monitorKeypadButton;
	private JButton motorPropertiesButton;
	private JButton newProjectButton;
	private JButton newParametersFileButton;
	private JButton openProjectButton;
	/**
	 * convertProjectButton shows the caption T and reports to ConvertProjectButtonListener; the
	 * Tools menu's Convert Project item uses a different listener class.
	 */
	private JButton convertProjectButton;
	private JButton pageSetupButton;
	private JButton printButton;
	private JButton projectInformationButton;
	private JButton readParametersButton;
	private JButton removeProjectButton;
	private JButton toolsSpareButton;
	private JButton removeParametersFileButton;
	/**
	 * Keeps the caption jButton1 and sits between the two buttons with caption ..., which remove
	 * the simplified and the full conversion log.
	 */
	private JButton fullConversionLogButton;
	private JButton removeTraceFileButton;
	private JButton removeTrendFileButton;
	private JButton saveButton;
	private JButton saveAsButton;
	private JButton securitySetupButton;
	private JButton securitySessionButton;
	private JButton removeSimplifiedConversionLogButton;
	private JButton traceButton;
	private JButton trendButton;
	private JButton visitWebButton;
	private JButton welcomeButton;
	/**
	 * writeParametersButton sends its clicks to WriteParametersButtonListener, while the Drive
	 * menu's Write item uses WriteParametersMenuItemListener.
	 */
	private JButton writeParametersButton;
	/**
	 * The last row of the content pane; it starts with the text Status bar and, having no
	 * preferred size set, takes its height from its font.
	 */
	private JLabel statusLabel;
	private JMenu documentationMenu;
	private JMenu driveMenu;
	private JMenu helpMenu;
	private JMenu projectMenu;
	private JMenu toolsMenu;
	private JMenuItem aboutItem;
	private JMenuItem applicationDataItem;
	/**
	 * Labeled Change Voltage in the Project menu; its listener class differs from the one on the
	 * toolbar's Voltage button.
	 */
	private JMenuItem changeVoltageItem;
	private JMenuItem closeProjectItem;
	private JMenuItem communicationSetupMenuItem;
	private JMenuItem contentsMenuItem;
	private JMenuItem convertProjectItem;

	// Builds the toolbars, panels and menus of the main frame.
	private void initComponents() {

		// All components are constructed before any is configured, so the setup code below can
		// refer to any field in any order without meeting null; moving a configuration block above
		// this list would cause a NullPointerException.
		optionsSeparator = new JSeparator();
		placeholderItem1 = new JMenuItem();
		popupSep3 = new JPopupMenu.Separator();
		placeholderItem2 = new JMenuItem();
		mainToolbar = new JToolBar();
		newProjectButton = new JButton();
		openProjectButton = new JButton();
		closeButton = new JButton();
		mainToolbarSep2 = new JToolBar.Separator();
		saveButton = new JButton();
		saveAsButton = new JButton();
		removeProjectButton = new JButton();
		projectMenuSep = new JToolBar.Separator();
		importProjectButton = new JButton();
		exportProjectButton = new JButton();
		mainToolbarSep6 = new JToolBar.Separator();
		changeProjectButton = new JButton();
		mainToolbarSep3 = new JToolBar.Separator();
		pageSetupButton = new JButton();
		printButton = new JButton();
		projectInformationButton = new JButton();
		mainToolbarSep5 = new JToolBar.Separator();
		applicationDataButton = new JButton();
		customerDataButton = new JButton();
		endUserDataButton = new JButton();
		languageButton = new JButton();
		convertProjectButton = new JButton();
		importDatabaseButton = new JButton();
		simplifiedConversionLogButton = new JButton();
		removeSimplifiedConversionLogButton = new JButton();
		fullConversionLogButton = new JButton();
		removeFullConversionLogButton = new JButton();
		toolsSpareButton = new JButton();
		mainToolbarSep4 = new JToolBar.Separator();
		contentsButton = new JButton();
		visitWebButton = new JButton();
		welcomeButton = new JButton();
		aboutButton = new JButton();
		mainToolbarSep7 = new JToolBar.Separator();
		exitButton = new JButton();
		trendToolbar = new JToolBar();
		identifyDriveButton = new JButton();
		communicationSetupButton = new JButton();
		securityToolbarSep = new JToolBar.Separator();
		securitySetupButton = new JButton();
		securitySessionButton = new JButton();
		reportSeparator = new JToolBar.Separator();
		motorPropertiesButton = new JButton();
		newParametersFileButton = new JButton();
		editParametersFileButton = new JButton();
		removeParametersFileButton = new JButton();
		exportParametersFileButton = new JButton();
		paramToolbarSep = new JToolBar.Separator();
		readParametersButton = new JButton();
		writeParametersButton = new JButton();
		paramToolbarSep2 = new JToolBar.Separator();
		monitorParametersButton = new JButton();
		monitorKeypadButton = new JButton();
		monitorStatusButton = new JButton();
		monitorSpeedReferenceButton = new JButton();
		toolBarSeparator4 = new JToolBar.Separator();
		trendButton = new JButton();
		removeTrendFileButton = new JButton();
		exportTrendFileButton = new JButton();
		traceToolbarSep = new JToolBar.Separator();
		traceButton = new JButton();
		removeTraceFileButton = new JButton();
		exportTraceFileButton = new JButton();
		helpPanel = new JPanel();
		toolbarCheckBox = new JCheckBox();
		helpCheck = new JCheckBox();
		projectCheck = new JCheckBox();
		communicationCheck = new JCheckBox();
		appearanceCheck = new JCheckBox();
		appearanceLabel = new JLabel();
		toolbarPanel = new JPanel();
		logoLabel = new JLabel();
		webPageLabel = new JLabel();
		buttonGroupPanel = new JPanel();
		helpEnglishPanel = new JPanel();
		englishHtmlButton = new JButton();
		cButtonTop = new JButton();
		englishPdfButton = new JButton();
		helpSpanishPanel = new JPanel();
		hButtonMid = new JButton();
		cButtonMid = new JButton();
		pButtonMid = new JButton();
		bottomButtonsPanel = new JPanel();
		closeProjectButton = new JButton();
		cButtonBottom = new JButton();
		pButtonBottom = new JButton();
		helpSpacerPanel = new JPanel();
		projectPanel = new JPanel();
		projectNameLabel2 = new JLabel();
		projectNameLabel = new JLabel();
		projectInfoLabel = new JLabel();
		projectDetailLabel = new JLabel();
		communicationPanel = new JPanel();
		exportButton = new JButton();
		interfaceIconLabel = new JLabel();
		headerLabel = new JLabel();
		usbSpacerLabel = new JLabel();
		driveLabel = new JLabel();
		serialPortLabel = new JLabel();
		dataBitsLabel = new JLabel();
		stopBitsLabel = new JLabel();
		parityLabel = new JLabel();
		baudRateLabel = new JLabel();
		serialSpacerLabel = new JLabel();
		ipAddressLabel = new JLabel();
		portLabel = new JLabel();
		unitIdLabel = new JLabel();
		ethernetSpacerLabel = new JLabel();
		transmissionDelayLabel = new JLabel();
		responseDelayLabel = new JLabel();
		timeoutLabel = new JLabel();
		delaySpacerLabel = new JLabel();
		separatorLine3 = new JSeparator();
		mainSplitPanel = new JPanel();
		splitPane = new JSplitPane();
		rightPanel = new JPanel();
		separatorLine2 = new JSeparator();
		appearancePanel = new JPanel();
		jogPanel = new JPanel();
		centerButton = new JButton();
		expandButton = new JButton();
		jogStopButton = new JButton();
		enablePanel = new JPanel();
		enableButton = new JButton();
		esButton = new JButton();
		dtButton = new JButton();
		importButton = new JButton();
		englishLabel = new JLabel();
		indicatorLabel4 = new JLabel();
		germanLabel = new JLabel();
		indicatorLabel3 = new JLabel();
		lookAndFeelPanel = new JPanel();
		nativeRadio = new JRadioButton();
		metalRadio = new JRadioButton();
		nimbusRadio = new JRadioButton();
		optionsSpacerPanel = new JPanel();
		lookAndFeelLabel = new JLabel();
		closeProjectNoteLabel = new JLabel();
		statusLabel = new JLabel();
		menuBar = new JMenuBar();
		projectMenu = new JMenu();
		newMenuItem = new JMenuItem();
		openMenuItem = new JMenuItem();
		closeProjectItem = new JMenuItem();
		separatorLine10 = new JSeparator();
		projectPropertiesItem = new JMenuItem();
		saveAsMenuItem = new JMenuItem();
		deleteMenuItem = new JMenuItem();
		separatorLine11 = new JSeparator();
		importProjectMenuItem = new JMenuItem();
		exportProjectMenuItem = new JMenuItem();
		popupSep2 = new JPopupMenu.Separator();
		changeVoltageItem = new JMenuItem();
		popupSep1 = new JPopupMenu.Separator();
		pageSetupMenuItem = new JMenuItem();
		printMenuItem = new JMenuItem();
		separatorLine12 = new JSeparator();
		importMenuItem = new JMenuItem();
		separatorLine13 = new JSeparator();
		exitMenuItem = new JMenuItem();
		documentationMenu = new JMenu();
		applicationDataItem = new JMenuItem();
		customerDataMenuItem = new JMenuItem();
		endUserDataMenuItem = new JMenuItem();
		driveMenu = new JMenu();
		driveMenuItem = new JMenuItem();
		communicationSetupMenuItem = new JMenuItem();
		deleteItem = new JMenuItem();
		passwordMenuItem = new JMenuItem();
		readOnlyMenuItem = new JMenuItem();
		separatorLine4 = new JSeparator();
		newParametersFileMenuItem = new JMenuItem();
		editParametersFileMenuItem = new JMenuItem();
		deleteMenuItem2 = new JMenuItem();
		exportMenuItem = new JMenuItem();
		separatorLine5 = new JSeparator();
		readMenuItem = new JMenuItem();
		writeMenuItem = new JMenuItem();
		separatorLine6 = new JSeparator();
		monitorParametersMenuItem = new JMenuItem();
		monitorKeypadMenuItem = new JMenuItem();
		monitorStatusMenuItem = new JMenuItem();
		monitorSpeedReferenceMenuItem = new JMenuItem();
		separatorLine7 = new JSeparator();
		trendMenuItem = new JMenuItem();
		removeTrendFileMenuItem = new JMenuItem();
		exportTrendFileMenuItem = new JMenuItem();
		separatorLine8 = new JSeparator();
		traceMenuItem = new JMenuItem();
		removeTraceFileMenuItem = new JMenuItem();
		exportTraceFileMenuItem = new JMenuItem();
		toolsMenu = new JMenu();
		closeItem = new JMenuItem();
		optionsMenuItem = new JMenuItem();
		importDatabaseMenuItem = new JMenuItem();
		convertProjectItem = new JMenuItem();
		simplifiedConversionLogMenuItem = new JMenuItem();
		removeSimplifiedConversionLogMenuItem = new JMenuItem();
		fullConversionLogMenuItem = new JMenuItem();
		removeFullConversionLogMenuItem = new JMenuItem();
		helpMenu = new JMenu();
		contentsMenuItem = new JMenuItem();
		helpItem = new JMenuItem();
		separatorLine9 = new JSeparator();
		webItem = new JMenuItem();
		aboutItem = new JMenuItem();
		placeholderItem1.setText("jMenuItem1");
		placeholderItem2.setText("jMenuItem2");
		// With DO_NOTHING_ON_CLOSE the close box neither hides nor disposes the frame; Swing only
		// sends windowClosing to window listeners, so the MainWindowClosingListener added a few
		// lines down decides what closing does. DISPOSE_ON_CLOSE or EXIT_ON_CLOSE would close the
		// window even when that listener wants to stop it.
		setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
		// Minimum and preferred size are both 880 by 680, so the user can enlarge the window but
		// not shrink it below the size it opens with; pack at the end of this method takes the
		// preferred value.
		setMinimumSize(new Dimension(880, 680));
		// The component name is a key for code that finds components by getName; it is never shown
		// on screen.
		setName("m_jfMainFrame");
		setPreferredSize(new Dimension(880, 680));
		// A window state listener hears state changes such as iconifying or maximizing, which are
		// separate from the open and close events delivered to the window listener on the next
		// line.
		addWindowStateListener(new ChartPalette(this));
		addWindowListener(new MainWindowClosingListener(this));
		// One variable is reused, but each component gets a newly built GridBagConstraints, so
		// settings such as gridheight 4 or weighty 1.0 never carry over to the next component;
		// GridBagLayout copies the constraints on add, so reassigning the variable afterwards
		// leaves placed components alone.
		GridBagConstraints gridBagConstraints;

		// The content pane is one column, gridx 0, with rows 0 to 6 for the toolbars and bands, 8
		// to 10 for separator, work area and separator, and 11 and 12 for the appearance band and
		// status line. No component uses row 7, and GridBagLayout gives an empty row no height.
		getContentPane().setLayout(new GridBagLayout());

		// An etched border and setFloatable(false) keep the toolbar fixed in place, since the user
		// cannot drag it out into its own window; minimum and preferred height 35 hold the row of
		// 32-pixel buttons.
		mainToolbar.setBorder(BorderFactory.createEtchedBorder());
		mainToolbar.setFloatable(false);
		// 32767 is Short.MAX_VALUE, a conventional unbounded maximum; GridBagLayout ignores
		// maximum size, so the width actually comes from fill HORIZONTAL and weightx below.
		mainToolbar.setMaximumSize(new Dimension(32767, 32767));
		mainToolbar.setMinimumSize(new Dimension(300, 35));
		mainToolbar.setPreferredSize(new Dimension(300, 35));

		// Every toolbar button follows one pattern: a short caption, a 2/16/2/16 margin and equal
		// minimum, preferred and maximum sizes of 32 by 32. JToolBar lays out with a BoxLayout
		// that honours maximum size, so each button stays a 32-pixel square and a longer caption
		// cannot widen it.
		newProjectButton.setText("N");
		newProjectButton.setMargin(new Insets(2, 16, 2, 16));
		newProjectButton.setMaximumSize(new Dimension(32, 32));
		newProjectButton.setMinimumSize(new Dimension(32, 32));
		newProjectButton.setPreferredSize(new Dimension(32, 32));
		// Each listener object is built with this frame, so its handler has the frame to call back
		// into; the toolbar and menu versions of a command use different listener classes.
		newProjectButton.addActionListener(new NewProjectButtonListener(this));
		mainToolbar.add(newProjectButton);

		openProjectButton.setText("O");
		openProjectButton.setMargin(new Insets(2, 16, 2, 16));
		openProjectButton.setMaximumSize(new Dimension(32, 32));
		openProjectButton.setMinimumSize(new Dimension(32, 32));
		openProjectButton.setPreferredSize(new Dimension(32, 32));
		openProjectButton.addActionListener(new OpenProjectButtonListener(this));
		mainToolbar.add(openProjectButton);

		closeButton.setText("C");
		closeButton.setMargin(new Insets(2, 16, 2, 16));
		closeButton.setMaximumSize(new Dimension(32, 32));
		closeButton.setMinimumSize(new Dimension(32, 32));
		closeButton.setPreferredSize(new Dimension(32, 32));
		// The caption C is used again for contentsButton and E for both exportProjectButton and
		// exitButton, so those pairs are told apart by position and listener, not by their
		// captions.
		closeButton.addActionListener(new XActionListener(this));
		mainToolbar.add(closeButton);
		// The separators in mainToolbar give these groups: new, open and close; save, save as and
		// remove; import and export; Voltage; page setup, print and project information; the
		// documentation, language and conversion tools; contents, web, welcome and about; then
		// exit alone.
		mainToolbar.add(mainToolbarSep2);

		saveButton.setText("S");
		saveButton.setMargin(new Insets(2, 16, 2, 16));
		saveButton.setMaximumSize(new Dimension(32, 32));
		saveButton.setMinimumSize(new Dimension(32, 32));
		saveButton.setPreferredSize(new Dimension(32, 32));
		// saveButton shows the caption S; the Project menu's Save item goes to
		// SaveMenuItemListener instead.
		saveButton.addActionListener(new AActionListener(this));
		mainToolbar.add(saveButton);

		saveAsButton.setText("D");
		saveAsButton.setMargin(new Insets(2, 16, 2, 16));
		saveAsButton.setMaximumSize(new Dimension(32, 32));
		saveAsButton.setMinimumSize(new Dimension(32, 32));
		saveAsButton.setPreferredSize(new Dimension(32, 32));
		// saveAsButton shows the caption D, not S, even though the Project menu lists the same
		// command as Save As.
		saveAsButton.addActionListener(new SaveAsButtonListener(this));
		mainToolbar.add(saveAsButton);

		removeProjectButton.setText("R");
		removeProjectButton.setMargin(new Insets(2, 16, 2, 16));
		removeProjectButton.setMaximumSize(new Dimension(32, 32));
		removeProjectButton.setMinimumSize(new Dimension(32, 32));
		removeProjectButton.setPreferredSize(new Dimension(32, 32));
		removeProjectButton.addActionListener(new RemoveProjectButtonListener(this));
		mainToolbar.add(removeProjectButton);
		mainToolbar.add(projectMenuSep);

		importProjectButton.setText("I");
		// Horizontal CENTER with vertical BOTTOM puts the caption centered below an icon; no icon
		// is set in this method, so for now these calls do not change how the button looks.
		importProjectButton.setHorizontalTextPosition(SwingConstants.CENTER);
		importProjectButton.setMargin(new Insets(2, 16, 2, 16));
		importProjectButton.setMaximumSize(new Dimension(32, 32));
		importProjectButton.setMinimumSize(new Dimension(32, 32));
		importProjectButton.setPreferredSize(new Dimension(32, 32));
		importProjectButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		importProjectButton.addActionListener(new ImportProjectButtonListener(this));
		mainToolbar.add(importProjectButton);

		exportProjectButton.setText("E");
		exportProjectButton.setHorizontalTextPosition(SwingConstants.CENTER);
		exportProjectButton.setMargin(new Insets(2, 16, 2, 16));
		exportProjectButton.setMaximumSize(new Dimension(32, 32));
		exportProjectButton.setMinimumSize(new Dimension(32, 32));
		exportProjectButton.setPreferredSize(new Dimension(32, 32));
		exportProjectButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		exportProjectButton.addActionListener(new ExportProjectButtonListener(this));
		mainToolbar.add(exportProjectButton);
		mainToolbar.add(mainToolbarSep6);

		changeProjectButton.setText("Voltage");
		changeProjectButton.setToolTipText("");
		changeProjectButton.setMargin(new Insets(2, 16, 2, 16));
		changeProjectButton.setMaximumSize(new Dimension(32, 32));
		changeProjectButton.setMinimumSize(new Dimension(32, 32));
		changeProjectButton.setPreferredSize(new Dimension(32, 32));
		// Clicks on the Voltage button go to a TrendPanel object built with this frame, while the
		// menu's Change Voltage item uses ChangeVoltageItemListener, so the two entry points run
		// different handler classes.
		changeProjectButton.addActionListener(new TrendPanel(this));
		mainToolbar.add(changeProjectButton);
		mainToolbar.add(mainToolbarSep3);

		pageSetupButton.setText("PS");
		pageSetupButton.setMargin(new Insets(2, 16, 2, 16));
		pageSetupButton.setMaximumSize(new Dimension(32, 32));
		pageSetupButton.setMinimumSize(new Dimension(32, 32));
		pageSetupButton.setPreferredSize(new Dimension(32, 32));
		mainToolbar.add(pageSetupButton);

		printButton.setText("P");
		printButton.setMargin(new Insets(2, 16, 2, 16));
		printButton.setMaximumSize(new Dimension(32, 32));
		printButton.setMinimumSize(new Dimension(32, 32));
		printButton.setPreferredSize(new Dimension(32, 32));
		printButton.addActionListener(new PrintButtonListener(this));
		mainToolbar.add(printButton);

		projectInformationButton.setText("PI");
		projectInformationButton.setMargin(new Insets(2, 16, 2, 16));
		projectInformationButton.setMaximumSize(new Dimension(32, 32));
		projectInformationButton.setMinimumSize(new Dimension(32, 32));
		projectInformationButton.setPreferredSize(new Dimension(32, 32));
		// projectInformationButton has the caption PI; the matching Project menu entry is the
		// field importMenuItem, which carries the text Project Information.
		projectInformationButton.addActionListener(new ProjectInformationButtonListener(this));
		mainToolbar.add(projectInformationButton);
		mainToolbar.add(mainToolbarSep5);

		applicationDataButton.setText("AD");
		applicationDataButton.setMargin(new Insets(2, 16, 2, 16));
		applicationDataButton.setMaximumSize(new Dimension(32, 32));
		applicationDataButton.setMinimumSize(new Dimension(32, 32));
		applicationDataButton.setPreferredSize(new Dimension(32, 32));
		// The documentation buttons AD, CD and EUD sit together between two separators; only AD
		// has a listener attached here.
		applicationDataButton.addActionListener(new ApplicationDataButtonListener(this));
		mainToolbar.add(applicationDataButton);

		customerDataButton.setText("CD");
		customerDataButton.setMargin(new Insets(2, 16, 2, 16));
		customerDataButton.setMaximumSize(new Dimension(32, 32));
		customerDataButton.setMinimumSize(new Dimension(32, 32));
		customerDataButton.setPreferredSize(new Dimension(32, 32));
		mainToolbar.add(customerDataButton);

		endUserDataButton.setText("EUD");
        endUserDataButton.setMargin(new Insets(2, 16, 2, 16));
        endUserDataButton.setMaximumSize(new Dimension(32, 32));
        endUserDataButton.setMinimumSize(new Dimension(32, 32));
        endUserDataButton.setPreferredSize(new Dimension(32, 32));	
        mainToolbar.add(endUserDataButton);

        languageButton.setText("L");
		languageButton.setMargin(new Insets(2, 16, 2, 16));
		languageButton.setMaximumSize(new Dimension(32, 32));
		languageButton.setMinimumSize(new Dimension(32, 32));
		languageButton.setPreferredSize(new Dimension(32, 32));
		// languageButton goes to LanguageButtonListener; the Tools menu's Language entry is the
		// field closeItem with LanguageMenuItemListener.
		languageButton.addActionListener(new LanguageButtonListener(this));
		mainToolbar.add(languageButton);

		convertProjectButton.setText("T");
		convertProjectButton.setToolTipText("");
		convertProjectButton.setHorizontalTextPosition(SwingConstants.CENTER);
		convertProjectButton.setMargin(new Insets(2, 16, 2, 16));
		convertProjectButton.setMaximumSize(new Dimension(32, 32));
		convertProjectButton.setMinimumSize(new Dimension(32, 32));
		convertProjectButton.setPreferredSize(new Dimension(32, 32));
		convertProjectButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		convertProjectButton.addActionListener(new ConvertProjectButtonListener(this));
		mainToolbar.add(convertProjectButton);

		// From this button through toolsSpareButton setFocusable(false) applies, so clicking these
		// buttons leaves keyboard focus where it was, while the earlier toolbar buttons can take
		// focus.
		importDatabaseButton.setText("U");
		importDatabaseButton.setFocusable(false);
		importDatabaseButton.setHorizontalTextPosition(SwingConstants.CENTER);
		importDatabaseButton.setMargin(new Insets(2, 16, 2, 16));
		importDatabaseButton.setMaximumSize(new Dimension(32, 32));
		importDatabaseButton.setMinimumSize(new Dimension(32, 32));
		importDatabaseButton.setPreferredSize(new Dimension(32, 32));
		importDatabaseButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		importDatabaseButton.addActionListener(new ImportDatabaseButtonListener(this));
		mainToolbar.add(importDatabaseButton);

		simplifiedConversionLogButton.setText("U");
		simplifiedConversionLogButton.setFocusable(false);
		simplifiedConversionLogButton.setHorizontalTextPosition(SwingConstants.CENTER);
		simplifiedConversionLogButton.setMargin(new Insets(2, 16, 2, 16));
		simplifiedConversionLogButton.setMaximumSize(new Dimension(32, 32));
		simplifiedConversionLogButton.setMinimumSize(new Dimension(32, 32));
		simplifiedConversionLogButton.setPreferredSize(new Dimension(32, 32));
		simplifiedConversionLogButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		simplifiedConversionLogButton.addActionListener(new SimplifiedConversionLogButtonListener(this));
		mainToolbar.add(simplifiedConversionLogButton);

		// The caption ... stays as given and shows in full only if the 32-pixel width leaves room;
		// this button and removeFullConversionLogButton remove the simplified and the full
		// conversion log.
		removeSimplifiedConversionLogButton.setText("...");
		removeSimplifiedConversionLogButton.setFocusable(false);
		removeSimplifiedConversionLogButton.setHorizontalTextPosition(SwingConstants.CENTER);
		removeSimplifiedConversionLogButton.setMargin(new Insets(2, 16, 2, 16));
		removeSimplifiedConversionLogButton.setMaximumSize(new Dimension(32, 32));
		removeSimplifiedConversionLogButton.setMinimumSize(new Dimension(32, 32));
		removeSimplifiedConversionLogButton.setPreferredSize(new Dimension(32, 32));
		removeSimplifiedConversionLogButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		removeSimplifiedConversionLogButton.addActionListener(new RemoveSimplifiedConversionLogButtonListener(this));
		mainToolbar.add(removeSimplifiedConversionLogButton);

		fullConversionLogButton.setText("jButton1");
		fullConversionLogButton.setFocusable(false);
		fullConversionLogButton.setHorizontalTextPosition(SwingConstants.CENTER);
		fullConversionLogButton.setMargin(new Insets(2, 16, 2, 16));
		fullConversionLogButton.setMaximumSize(new Dimension(32, 32));
		fullConversionLogButton.setMinimumSize(new Dimension(32, 32));
		fullConversionLogButton.setPreferredSize(new Dimension(32, 32));
		fullConversionLogButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		fullConversionLogButton.addActionListener(new FullConversionLogButtonListener(this));
		mainToolbar.add(fullConversionLogButton);

		removeFullConversionLogButton.setText("...");
		removeFullConversionLogButton.setFocusable(false);
		removeFullConversionLogButton.setHorizontalTextPosition(SwingConstants.CENTER);
		removeFullConversionLogButton.setMargin(new Insets(2, 16, 2, 16));
		removeFullConversionLogButton.setMaximumSize(new Dimension(32, 32));
		removeFullConversionLogButton.setMinimumSize(new Dimension(32, 32));
		removeFullConversionLogButton.setPreferredSize(new Dimension(32, 32));
		removeFullConversionLogButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		removeFullConversionLogButton.addActionListener(new RemoveFullConversionLogButtonListener(this));
		mainToolbar.add(removeFullConversionLogButton);

		// Keeps the caption jButton2 and ends the tools group before mainToolbarSep4; its clicks
		// go to ToolsSpareButtonListener.
		toolsSpareButton.setText("jButton2");
		toolsSpareButton.setFocusable(false);
		toolsSpareButton.setHorizontalTextPosition(SwingConstants.CENTER);
		toolsSpareButton.setMargin(new Insets(2, 16, 2, 16));
		toolsSpareButton.setMaximumSize(new Dimension(32, 32));
		toolsSpareButton.setMinimumSize(new Dimension(32, 32));
		toolsSpareButton.setPreferredSize(new Dimension(32, 32));
		toolsSpareButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		toolsSpareButton.addActionListener(new ToolsSpareButtonListener(this));
		mainToolbar.add(toolsSpareButton);

		mainToolbar.add(mainToolbarSep4);

		contentsButton.setText("C");
		contentsButton.setMargin(new Insets(2, 16, 2, 16));
		contentsButton.setMaximumSize(new Dimension(32, 32));
		contentsButton.setMinimumSize(new Dimension(32, 32));
		contentsButton.setPreferredSize(new Dimension(32, 32));
		contentsButton.addActionListener(new ContentsButtonListener(this));
		mainToolbar.add(contentsButton);

		// visitWebButton shows the caption VUW and has a menu twin, the Help menu item Visit us on
		// the Web, which goes to a different listener class.
		visitWebButton.setText("VUW");
		visitWebButton.setMargin(new Insets(2, 16, 2, 16));
		visitWebButton.setMaximumSize(new Dimension(32, 32));
		visitWebButton.setMinimumSize(new Dimension(32, 32));
		visitWebButton.setPreferredSize(new Dimension(32, 32));
		visitWebButton.addActionListener(new VisitWebButtonListener(this));
		mainToolbar.add(visitWebButton);

		welcomeButton.setText("W");
		welcomeButton.setMargin(new Insets(2, 16, 2, 16));
		welcomeButton.setMaximumSize(new Dimension(32, 32));
		welcomeButton.setMinimumSize(new Dimension(32, 32));
		welcomeButton.setPreferredSize(new Dimension(32, 32));
		mainToolbar.add(welcomeButton);

		aboutButton.setText("A");
		aboutButton.setMargin(new Insets(2, 16, 2, 16));
		aboutButton.setMaximumSize(new Dimension(32, 32));
		aboutButton.setMinimumSize(new Dimension(32, 32));
		aboutButton.setPreferredSize(new Dimension(32, 32));
		aboutButton.addActionListener(new AboutButtonListener(this));
		mainToolbar.add(aboutButton);

		// The exit button sits after its own separator so it stands apart from the help group in
		// the toolbar.
		mainToolbar.add(mainToolbarSep7);

		exitButton.setText("E");
		exitButton.setMargin(new Insets(2, 16, 2, 16));
		exitButton.setMaximumSize(new Dimension(32, 32));
		exitButton.setMinimumSize(new Dimension(32, 32));
		exitButton.setPreferredSize(new Dimension(32, 32));
		exitButton.addActionListener(new ExitButtonListener(this));
		mainToolbar.add(exitButton);

		// Row 0 of the content pane: fill HORIZONTAL with weightx 1.0 stretches the toolbar across
		// the whole frame width, and weighty 0 keeps its height fixed. The toolbar is 35 + ipady 3
		// = 38 pixels tall, and the two 3-pixel insets make the row 44 pixels.
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.ipadx = 3;
		gridBagConstraints.ipady = 3;
		gridBagConstraints.anchor = GridBagConstraints.LINE_START;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new Insets(3, 3, 3, 3);
		getContentPane().add(mainToolbar, gridBagConstraints);

		// Same border, no floating and 35-pixel height as mainToolbar, so the two toolbars line up
		// as two bars of equal height.
		trendToolbar.setBorder(BorderFactory.createEtchedBorder());
		trendToolbar.setFloatable(false);
		trendToolbar.setMaximumSize(new Dimension(32767, 32767));
		trendToolbar.setMinimumSize(new Dimension(300, 35));
		trendToolbar.setPreferredSize(new Dimension(300, 35));

		// These captions are longer words, but the same 32-by-32 caps apply, so they cannot widen
		// their buttons in the toolbar.
		identifyDriveButton.setText("Identify D");
		identifyDriveButton.setMargin(new Insets(2, 16, 2, 16));
		identifyDriveButton.setMaximumSize(new Dimension(32, 32));
		identifyDriveButton.setMinimumSize(new Dimension(32, 32));
		identifyDriveButton.setPreferredSize(new Dimension(32, 32));
		identifyDriveButton.addActionListener(new IdentifyDriveButtonListener(this));
		trendToolbar.add(identifyDriveButton);

		communicationSetupButton.setText("Comm Setup");
		communicationSetupButton.setMargin(new Insets(2, 16, 2, 16));
		communicationSetupButton.setMaximumSize(new Dimension(32, 32));
		communicationSetupButton.setMinimumSize(new Dimension(32, 32));
		communicationSetupButton.setPreferredSize(new Dimension(32, 32));
		communicationSetupButton.addActionListener(new CommunicationSetupButtonListener(this));
		trendToolbar.add(communicationSetupButton);

		// The separators in this toolbar give these groups: identify and comm setup; the two
		// security buttons; motor properties and the four parameter-file buttons; read and write;
		// four monitor buttons; three trend buttons; three trace buttons.
		trendToolbar.add(securityToolbarSep);

		securitySetupButton.setText("Security System");
		securitySetupButton.setHorizontalTextPosition(SwingConstants.CENTER);
		securitySetupButton.setMargin(new Insets(2, 16, 2, 16));
		securitySetupButton.setMaximumSize(new Dimension(32, 32));
		securitySetupButton.setMinimumSize(new Dimension(32, 32));
		securitySetupButton.setPreferredSize(new Dimension(32, 32));
		securitySetupButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		securitySetupButton.addActionListener(new SecuritySetupButtonListener(this));
		trendToolbar.add(securitySetupButton);

		securitySessionButton.setText("Security System Session");
		securitySessionButton.setToolTipText("");
		securitySessionButton.setHorizontalTextPosition(SwingConstants.CENTER);
		securitySessionButton.setMargin(new Insets(2, 16, 2, 16));
		securitySessionButton.setMaximumSize(new Dimension(32, 32));
		securitySessionButton.setMinimumSize(new Dimension(32, 32));
		securitySessionButton.setPreferredSize(new Dimension(32, 32));
		securitySessionButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		securitySessionButton.addActionListener(new SecuritySessionButtonListener(this));
		trendToolbar.add(securitySessionButton);

		trendToolbar.add(reportSeparator);

		motorPropertiesButton.setText("MotorProperties");
		motorPropertiesButton.setMargin(new Insets(2, 16, 2, 16));
		motorPropertiesButton.setMaximumSize(new Dimension(32, 32));
		motorPropertiesButton.setMinimumSize(new Dimension(32, 32));
		motorPropertiesButton.setPreferredSize(new Dimension(32, 32));
		motorPropertiesButton.addActionListener(new MotorPropertiesButtonListener(this));
		trendToolbar.add(motorPropertiesButton);

		newParametersFileButton.setText("NewParamFile");
		newParametersFileButton.setMargin(new Insets(2, 16, 2, 16));
		newParametersFileButton.setMaximumSize(new Dimension(32, 32));
		newParametersFileButton.setMinimumSize(new Dimension(32, 32));
		newParametersFileButton.setPreferredSize(new Dimension(32, 32));
		newParametersFileButton.addActionListener(new NewParametersFileButtonListener(this));
		trendToolbar.add(newParametersFileButton);

		editParametersFileButton.setText("EditParametersFile");
		editParametersFileButton.setMargin(new Insets(2, 16, 2, 16));
		editParametersFileButton.setMaximumSize(new Dimension(32, 32));
		editParametersFileButton.setMinimumSize(new Dimension(32, 32));
		editParametersFileButton.setPreferredSize(new Dimension(32, 32));
		editParametersFileButton.addActionListener(new EditParametersFileButtonListener(this));
		trendToolbar.add(editParametersFileButton);

		removeParametersFileButton.setText("RemoveParametersFile");
		removeParametersFileButton.setMargin(new Insets(2, 16, 2, 16));
		removeParametersFileButton.setMaximumSize(new Dimension(32, 32));
		removeParametersFileButton.setMinimumSize(new Dimension(32, 32));
		removeParametersFileButton.setPreferredSize(new Dimension(32, 32));
		removeParametersFileButton.addActionListener(new RemoveParametersFileButtonListener(this));
		trendToolbar.add(removeParametersFileButton);

		exportParametersFileButton.setText("ExportParametersFile");
		exportParametersFileButton.setMargin(new Insets(2, 16, 2, 16));
		exportParametersFileButton.setMaximumSize(new Dimension(32, 32));
		exportParametersFileButton.setMinimumSize(new Dimension(32, 32));
		exportParametersFileButton.setPreferredSize(new Dimension(32, 32));
		exportParametersFileButton.addActionListener(new ExportParametersFileButtonListener(this));
		trendToolbar.add(exportParametersFileButton);

		trendToolbar.add(paramToolbarSep);

		// Read and Write sit between paramToolbarSep and paramToolbarSep2; the Drive menu's Read
		// Parameters from Drive and Write Parameters to Drive items use their own listener
		// classes, so a change to one entry point does not reach the other.
		readParametersButton.setText("Read");
		readParametersButton.setMargin(new Insets(2, 16, 2, 16));
		readParametersButton.setMaximumSize(new Dimension(32, 32));
		readParametersButton.setMinimumSize(new Dimension(32, 32));
		readParametersButton.setPreferredSize(new Dimension(32, 32));
		readParametersButton.addActionListener(new ReadParametersButtonListener(this));
		trendToolbar.add(readParametersButton);

		writeParametersButton.setText("Write");
		writeParametersButton.setMargin(new Insets(2, 16, 2, 16));
		writeParametersButton.setMaximumSize(new Dimension(32, 32));
		writeParametersButton.setMinimumSize(new Dimension(32, 32));
		writeParametersButton.setPreferredSize(new Dimension(32, 32));
		writeParametersButton.addActionListener(new WriteParametersButtonListener(this));
		trendToolbar.add(writeParametersButton);

		trendToolbar.add(paramToolbarSep2);

		// The four monitor buttons are mirrored item for item, in the same order, by the monitor
		// group of the Drive menu.
		monitorParametersButton.setText("Monitor Parameters");
		monitorParametersButton.setMargin(new Insets(2, 16, 2, 16));
		monitorParametersButton.setMaximumSize(new Dimension(32, 32));
		monitorParametersButton.setMinimumSize(new Dimension(32, 32));
		monitorParametersButton.setPreferredSize(new Dimension(32, 32));
		monitorParametersButton.addActionListener(new MonitorParametersButtonListener(this));
		trendToolbar.add(monitorParametersButton);

		monitorKeypadButton.setText("Keypad");
		monitorKeypadButton.setMargin(new Insets(2, 16, 2, 16));
		monitorKeypadButton.setMaximumSize(new Dimension(32, 32));
		monitorKeypadButton.setMinimumSize(new Dimension(32, 32));
		monitorKeypadButton.setPreferredSize(new Dimension(32, 32));
		monitorKeypadButton.addActionListener(new MonitorKeypadButtonListener(this));
		trendToolbar.add(monitorKeypadButton);

		monitorStatusButton.setText("Monitor Status");
		monitorStatusButton.setMargin(new Insets(2, 16, 2, 16));
		monitorStatusButton.setMaximumSize(new Dimension(32, 32));
		monitorStatusButton.setMinimumSize(new Dimension(32, 32));
		monitorStatusButton.setPreferredSize(new Dimension(32, 32));
		monitorStatusButton.addActionListener(new MonitorStatusButtonListener(this));
		trendToolbar.add(monitorStatusButton);

		monitorSpeedReferenceButton.setText("MonitorSpeedRef");
		monitorSpeedReferenceButton.setMargin(new Insets(2, 16, 2, 16));
		monitorSpeedReferenceButton.setMaximumSize(new Dimension(32, 32));
		monitorSpeedReferenceButton.setMinimumSize(new Dimension(32, 32));
		monitorSpeedReferenceButton.setPreferredSize(new Dimension(32, 32));
		monitorSpeedReferenceButton.addActionListener(new MonitorSpeedReferenceButtonListener(this));
		trendToolbar.add(monitorSpeedReferenceButton);

		trendToolbar.add(toolBarSeparator4);

		// Trend and its remove and export buttons form one group; only these and the export trace
		// button set text positions, which matter only once an icon is set.
		trendButton.setText("Trend");
		trendButton.setHorizontalTextPosition(SwingConstants.CENTER);
		trendButton.setMargin(new Insets(2, 16, 2, 16));
		trendButton.setMaximumSize(new Dimension(32, 32));
		trendButton.setMinimumSize(new Dimension(32, 32));
		trendButton.setPreferredSize(new Dimension(32, 32));
		trendButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		trendButton.addActionListener(new TrendButtonListener(this));
		trendToolbar.add(trendButton);

		removeTrendFileButton.setText("RemoveTrendFile");
		removeTrendFileButton.setHorizontalTextPosition(SwingConstants.CENTER);
		removeTrendFileButton.setMargin(new Insets(2, 16, 2, 16));
		removeTrendFileButton.setMaximumSize(new Dimension(32, 32));
		removeTrendFileButton.setMinimumSize(new Dimension(32, 32));
		removeTrendFileButton.setPreferredSize(new Dimension(32, 32));
		removeTrendFileButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		removeTrendFileButton.addActionListener(new RemoveTrendFileButtonListener(this));
		trendToolbar.add(removeTrendFileButton);

		exportTrendFileButton.setText("ExportTrendFile");
		exportTrendFileButton.setHorizontalTextPosition(SwingConstants.CENTER);
		exportTrendFileButton.setMargin(new Insets(2, 16, 2, 16));
		exportTrendFileButton.setMaximumSize(new Dimension(32, 32));
		exportTrendFileButton.setMinimumSize(new Dimension(32, 32));
		exportTrendFileButton.setPreferredSize(new Dimension(32, 32));
		exportTrendFileButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		exportTrendFileButton.addActionListener(new ExportTrendFileButtonListener(this));
		trendToolbar.add(exportTrendFileButton);

		trendToolbar.add(traceToolbarSep);

		// traceButton opens the last group of trendToolbar, followed by buttons to remove and to
		// export the trace file.
		traceButton.setText("Trace");
		traceButton.setMargin(new Insets(2, 16, 2, 16));
		traceButton.setMaximumSize(new Dimension(32, 32));
		traceButton.setMinimumSize(new Dimension(32, 32));
		traceButton.setPreferredSize(new Dimension(32, 32));
		traceButton.addActionListener(new TraceButtonListener(this));
		trendToolbar.add(traceButton);

		removeTraceFileButton.setText("RemoveTraceFile");
		removeTraceFileButton.setMargin(new Insets(2, 16, 2, 16));
		removeTraceFileButton.setMaximumSize(new Dimension(32, 32));
		removeTraceFileButton.setMinimumSize(new Dimension(32, 32));
		removeTraceFileButton.setPreferredSize(new Dimension(32, 32));
		removeTraceFileButton.addActionListener(new RemoveTraceFileButtonListener(this));
		trendToolbar.add(removeTraceFileButton);

		exportTraceFileButton.setText("ExportTraceFile");
		exportTraceFileButton.setHorizontalTextPosition(SwingConstants.CENTER);
		exportTraceFileButton.setMargin(new Insets(2, 16, 2, 16));
		exportTraceFileButton.setMaximumSize(new Dimension(32, 32));
		exportTraceFileButton.setMinimumSize(new Dimension(32, 32));
		exportTraceFileButton.setPreferredSize(new Dimension(32, 32));
		exportTraceFileButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		exportTraceFileButton.addActionListener(new ExportTraceFileButtonListener(this));
		trendToolbar.add(exportTraceFileButton);

		// Row 1, with the same stretch and padding as row 0, so the second toolbar also spans the
		// full width at a fixed 44-pixel row height.
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.ipadx = 3;
		gridBagConstraints.ipady = 3;
		gridBagConstraints.anchor = GridBagConstraints.LINE_START;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new Insets(3, 3, 3, 3);
		getContentPane().add(trendToolbar, gridBagConstraints);

		// A 24-pixel band of five check boxes and a label in one GridBag row. Row 2 adds ipady 3
		// to make it 27 pixels; the line border takes 1 from top and bottom, leaving 25, just what
		// a 16-pixel check box needs with ipady 3 and 3-pixel insets above and below.
		helpPanel.setBorder(BorderFactory.createLineBorder(Color.lightGray));
		helpPanel.setMinimumSize(new Dimension(100, 24));
		helpPanel.setPreferredSize(new Dimension(100, 24));
		helpPanel.setLayout(new GridBagLayout());

		toolbarCheckBox.setText("Website");
		// These maximum sizes change nothing under GridBagLayout, which never reads maximum size;
		// only the preferred widths 120, 120, 120, 160 and 178 and the fill decide each check
		// box's width.
		toolbarCheckBox.setMaximumSize(new Dimension(32767, 32767));
		toolbarCheckBox.setMinimumSize(new Dimension(120, 16));
		toolbarCheckBox.setPreferredSize(new Dimension(120, 16));
		toolbarCheckBox.addActionListener(new WebsiteCheckListener(this));
		// Each check box gets its own gridx from 0 to 4 and no weightx, so all of them keep their
		// preferred width at the left of the band.
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.ipadx = 3;
		gridBagConstraints.ipady = 3;
		gridBagConstraints.anchor = GridBagConstraints.LINE_START;
		gridBagConstraints.insets = new Insets(3, 3, 3, 3);
		helpPanel.add(toolbarCheckBox, gridBagConstraints);

		helpCheck.setText("Help");
		helpCheck.setMaximumSize(new Dimension(32767, 32767));
		helpCheck.setMinimumSize(new Dimension(120, 16));
		helpCheck.setPreferredSize(new Dimension(120, 16));
		helpCheck.addActionListener(new HelpCheckListener(this));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.ipadx = 3;
		gridBagConstraints.ipady = 3;
		gridBagConstraints.anchor = GridBagConstraints.LINE_START;
		gridBagConstraints.insets = new Insets(3, 3, 3, 3);
		helpPanel.add(helpCheck, gridBagConstraints);

		projectCheck.setText("Project");
		projectCheck.setMaximumSize(new Dimension(32767, 32767));
		projectCheck.setMinimumSize(new Dimension(120, 16));
		projectCheck.setPreferredSize(new Dimension(120, 16));
		projectCheck.addActionListener(new ProjectCheckListener(this));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 2;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.ipadx = 3;
		gridBagConstraints.ipady = 3;
		gridBagConstraints.anchor = GridBagConstraints.LINE_START;
		gridBagConstraints.insets = new Insets(3, 3, 3, 3);
		helpPanel.add(projectCheck, gridBagConstraints);

		communicationCheck.setText("Communication");
		communicationCheck.setMaximumSize(new Dimension(32767, 32767));
		communicationCheck.setMinimumSize(new Dimension(160, 16));
		communicationCheck.setPreferredSize(new Dimension(160, 16));
		communicationCheck.addActionListener(new CommunicationCheckListener(this));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 3;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.ipadx = 3;
		gridBagConstraints.ipady = 3;
		gridBagConstraints.anchor = GridBagConstraints.LINE_START;
		gridBagConstraints.insets = new Insets(3, 3, 3, 3);
		helpPanel.add(communicationCheck, gridBagConstraints);

		appearanceCheck.setText("Appearance");
		appearanceCheck.setMaximumSize(new Dimension(32767, 32767));
		appearanceCheck.setMinimumSize(new Dimension(178, 16));
		appearanceCheck.setPreferredSize(new Dimension(178, 16));
		appearanceCheck.addActionListener(new AppearanceCheckListener(this));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 4;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.ipadx = 3;
		gridBagConstraints.ipady = 3;
		gridBagConstraints.anchor = GridBagConstraints.LINE_START;
		gridBagConstraints.insets = new Insets(3, 3, 3, 3);
		helpPanel.add(appearanceCheck, gridBagConstraints);

		// The only cell in helpPanel with weightx 1.0, so all extra band width goes to this label
		// and the check boxes stay packed at the left; removing that weight would center the whole
		// row instead.
		appearanceLabel.setBorder(BorderFactory.createLineBorder(Color.lightGray)); 
		appearanceLabel.setMaximumSize(new Dimension(32767, 32767));
		appearanceLabel.setMinimumSize(new Dimension(140, 14));
		appearanceLabel.setPreferredSize(new Dimension(140, 14));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 5;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.ipadx = 3;
		gridBagConstraints.ipady = 3;
		gridBagConstraints.anchor = GridBagConstraints.LINE_START;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new Insets(3, 3, 3, 3);
		helpPanel.add(appearanceLabel, gridBagConstraints);

		// helpPanel fills row 2 of the content pane, stretched across the width like the toolbars.
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.ipadx = 3;
		gridBagConstraints.ipady = 3;
		gridBagConstraints.anchor = GridBagConstraints.LINE_START;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new Insets(3, 3, 3, 3);
		getContentPane().add(helpPanel, gridBagConstraints);

		// A 26-pixel band with a fixed-size logo label in column 0 and the web label stretched
		// across the rest.
		toolbarPanel.setBorder(BorderFactory.createLineBorder(Color.lightGray));
		toolbarPanel.setMinimumSize(new Dimension(200, 26));
		toolbarPanel.setPreferredSize(new Dimension(200, 26));
		toolbarPanel.setLayout(new GridBagLayout());

		// Without fill or weight the logo label keeps 32 by 22; its left inset of 8 and bottom
		// inset of 1 set it apart from the 3-pixel insets used elsewhere.
		logoLabel.setBorder(BorderFactory.createLineBorder(Color.lightGray)); 
		logoLabel.setMaximumSize(new Dimension(32767, 32767));
		logoLabel.setMinimumSize(new Dimension(32, 22));
		logoLabel.setPreferredSize(new Dimension(32, 22));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.insets = new Insets(3, 8, 1, 5);
		toolbarPanel.add(logoLabel, gridBagConstraints);

		// Left-aligned with weightx 1.0, so it takes all width after the logo; its top inset of 4
		// drops it one pixel below the other cells.
		webPageLabel.setHorizontalAlignment(SwingConstants.LEFT);
		webPageLabel.setText("WWW"); 
		webPageLabel.setBorder(BorderFactory.createLineBorder(Color.lightGray));
		webPageLabel.setMaximumSize(new Dimension(32767, 32767));
		webPageLabel.setMinimumSize(new Dimension(52, 16));
		webPageLabel.setPreferredSize(new Dimension(52, 16));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.ipadx = 3;
		gridBagConstraints.ipady = 3;
		gridBagConstraints.anchor = GridBagConstraints.LINE_START;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new Insets(4, 3, 3, 3);
		toolbarPanel.add(webPageLabel, gridBagConstraints);

		// toolbarPanel fills row 3 of the content pane.
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 3;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.ipadx = 3;
		gridBagConstraints.ipady = 3;
		gridBagConstraints.anchor = GridBagConstraints.LINE_START;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new Insets(3, 3, 3, 3);
		getContentPane().add(toolbarPanel, gridBagConstraints);

		// A 52-pixel band holding three titled 240-by-40 button panels in columns 0 to 2 and a
		// spacer panel in column 3.
		buttonGroupPanel.setBorder(BorderFactory.createLineBorder(Color.lightGray));
		buttonGroupPanel.setMinimumSize(new Dimension(200, 52));
		buttonGroupPanel.setPreferredSize(new Dimension(200, 52));
		buttonGroupPanel.setLayout(new GridBagLayout());

		// This border is a TitledBorder with no title wrapped around a TitledBorder titled XXX, so
		// it adds the insets of both, while the next two panels use a single titled border.
		helpEnglishPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createTitledBorder("XXX")));
		helpEnglishPanel.setMinimumSize(new Dimension(240, 40));
		helpEnglishPanel.setPreferredSize(new Dimension(240, 40));
		helpEnglishPanel.setLayout(new GridBagLayout());

		englishHtmlButton.setText("H");
		englishHtmlButton.setMaximumSize(new Dimension(32767, 32767));
		englishHtmlButton.setMinimumSize(new Dimension(70, 18));
		englishHtmlButton.setPreferredSize(new Dimension(70, 18));
		englishHtmlButton.addActionListener(new EnglishHtmlButtonListener(this));
		// These constraints keep gridx and gridy at RELATIVE, so GridBagLayout puts the three
		// buttons in one row in the order they are added. With no weights the row stays centered
		// in the panel; the three buttons take 3 × (70 + 6) = 228 of the panel's 240 preferred
		// pixels before the border.
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.insets = new Insets(3, 3, 3, 3);
		helpEnglishPanel.add(englishHtmlButton, gridBagConstraints);

		cButtonTop.setText("C");
		cButtonTop.setMaximumSize(new Dimension(32767, 32767));
		cButtonTop.setMinimumSize(new Dimension(70, 18));
		cButtonTop.setPreferredSize(new Dimension(70, 18));
		cButtonTop.addActionListener(new CButtonTopListener(this));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.insets = new Insets(3, 3, 3, 3);
		helpEnglishPanel.add(cButtonTop, gridBagConstraints);

		englishPdfButton.setText("P");
		englishPdfButton.setMaximumSize(new Dimension(32767, 32767));
		englishPdfButton.setMinimumSize(new Dimension(70, 18));
		englishPdfButton.setPreferredSize(new Dimension(70, 18));
		englishPdfButton.addActionListener(new EnglishPdfButtonListener(this));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.insets = new Insets(3, 3, 3, 3);
		helpEnglishPanel.add(englishPdfButton, gridBagConstraints);

		// helpEnglishPanel takes column 0; with no fill or weight it keeps its 240-pixel width and
		// the spacer panel takes the rest.
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.ipadx = 3;
		gridBagConstraints.ipady = 3;
		gridBagConstraints.insets = new Insets(3, 3, 3, 3);
		buttonGroupPanel.add(helpEnglishPanel, gridBagConstraints);

		// Built the same way as the panel before it, with captions H, C and P and a separate
		// listener class for each button.
		helpSpanishPanel.setBorder(BorderFactory.createTitledBorder("XXX"));
		helpSpanishPanel.setMinimumSize(new Dimension(240, 40));
		helpSpanishPanel.setPreferredSize(new Dimension(240, 40));
		helpSpanishPanel.setLayout(new GridBagLayout());

		hButtonMid.setText("H");
		hButtonMid.setMaximumSize(new Dimension(32767, 32767));
		hButtonMid.setMinimumSize(new Dimension(70, 18));
		hButtonMid.setPreferredSize(new Dimension(70, 18));
		hButtonMid.addActionListener(new HButtonMidListener(this));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.insets = new Insets(3, 3, 3, 3);
		helpSpanishPanel.add(hButtonMid, gridBagConstraints);

		cButtonMid.setText("C");
		cButtonMid.setMaximumSize(new Dimension(32767, 32767));
		cButtonMid.setMinimumSize(new Dimension(70, 18));
		cButtonMid.setPreferredSize(new Dimension(70, 18));
		cButtonMid.addActionListener(new CButtonMidListener(this));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.insets = new Insets(3, 3, 3, 3);
		helpSpanishPanel.add(cButtonMid, gridBagConstraints);

		pButtonMid.setText("P");
		pButtonMid.setMaximumSize(new Dimension(32767, 32767));
		pButtonMid.setMinimumSize(new Dimension(70, 18));
		pButtonMid.setPreferredSize(new Dimension(70, 18));
		pButtonMid.addActionListener(new PButtonMidListener(this));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.insets = new Insets(3, 3, 3, 3);
		helpSpanishPanel.add(pButtonMid, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.ipadx = 3;
		gridBagConstraints.ipady = 3;
		gridBagConstraints.insets = new Insets(3, 3, 3, 3);
		buttonGroupPanel.add(helpSpanishPanel, gridBagConstraints);

		// The third titled panel repeats the H, C, P pattern; here the H button is the field
		// closeProjectButton.
		bottomButtonsPanel.setBorder(BorderFactory.createTitledBorder("XXX"));
		bottomButtonsPanel.setMinimumSize(new Dimension(240, 40));
		bottomButtonsPanel.setPreferredSize(new Dimension(240, 40));
		bottomButtonsPanel.setLayout(new GridBagLayout());

		closeProjectButton.setText("H");
		closeProjectButton.setMaximumSize(new Dimension(32767, 32767));
		closeProjectButton.setMinimumSize(new Dimension(70, 18));
		closeProjectButton.setPreferredSize(new Dimension(70, 18));
		closeProjectButton.addActionListener(new CloseProjectButtonListener(this));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.insets = new Insets(3, 3, 3, 3);
		bottomButtonsPanel.add(closeProjectButton, gridBagConstraints);

		cButtonBottom.setText("C");
		cButtonBottom.setMaximumSize(new Dimension(32767, 32767));
		cButtonBottom.setMinimumSize(new Dimension(70, 18));
		cButtonBottom.setPreferredSize(new Dimension(70, 18));
		cButtonBottom.addActionListener(new CButtonBottomListener(this));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.insets = new Insets(3, 3, 3, 3);
		bottomButtonsPanel.add(cButtonBottom, gridBagConstraints);

		pButtonBottom.setText("P");
		pButtonBottom.setMaximumSize(new Dimension(32767, 32767));
		pButtonBottom.setMinimumSize(new Dimension(70, 18));
		pButtonBottom.setPreferredSize(new Dimension(70, 18));
		pButtonBottom.addActionListener(new PButtonBottomListener(this));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.insets = new Insets(3, 3, 3, 3);
		bottomButtonsPanel.add(pButtonBottom, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 2;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.ipadx = 3;
		gridBagConstraints.ipady = 3;
		gridBagConstraints.insets = new Insets(3, 3, 3, 3);
		buttonGroupPanel.add(bottomButtonsPanel, gridBagConstraints);

		// A single-space title is not empty, so TitledBorder still reserves room for a title line
		// and this spacer's frame lines up with the titled panels beside it.
		helpSpacerPanel.setBorder(BorderFactory.createTitledBorder(" "));
		helpSpacerPanel.setMinimumSize(new Dimension(50, 40));
		helpSpacerPanel.setPreferredSize(new Dimension(50, 40));
		helpSpacerPanel.setLayout(new GridBagLayout());

		// Column 3 with weightx 1.0 and fill HORIZONTAL, so this spacer takes all extra width and
		// the three button panels stay at their fixed size on the left.
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 3;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.ipadx = 3;
		gridBagConstraints.ipady = 3;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new Insets(3, 3, 3, 3);
		buttonGroupPanel.add(helpSpacerPanel, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 4;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.ipadx = 3;
		gridBagConstraints.ipady = 3;
		gridBagConstraints.anchor = GridBagConstraints.LINE_START;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new Insets(3, 3, 3, 3);
		getContentPane().add(buttonGroupPanel, gridBagConstraints);

		// A 2-by-2 grid: column 0 has the 300-pixel Project Name caption over projectNameLabel,
		// and column 1 has two 400-pixel labels that take the extra width.
		projectPanel.setBorder(BorderFactory.createEtchedBorder());
		projectPanel.setMinimumSize(new Dimension(200, 54));
		projectPanel.setPreferredSize(new Dimension(200, 54));
		projectPanel.setLayout(new GridBagLayout());

		projectNameLabel2.setHorizontalAlignment(SwingConstants.CENTER);
		projectNameLabel2.setText("Project Name"); 
		projectNameLabel2.setBorder(BorderFactory.createLineBorder(Color.lightGray));
		projectNameLabel2.setMaximumSize(new Dimension(32767, 32767));
		projectNameLabel2.setMinimumSize(new Dimension(300, 16));
		projectNameLabel2.setPreferredSize(new Dimension(300, 16));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.ipadx = 3;
		gridBagConstraints.ipady = 3;
		gridBagConstraints.insets = new Insets(3, 3, 3, 3);
		projectPanel.add(projectNameLabel2, gridBagConstraints);

		projectNameLabel.setHorizontalAlignment(SwingConstants.CENTER);
		projectNameLabel.setBorder(BorderFactory.createLineBorder(Color.lightGray));
		projectNameLabel.setMaximumSize(new Dimension(32767, 32767));
		projectNameLabel.setMinimumSize(new Dimension(300, 16));
		projectNameLabel.setPreferredSize(new Dimension(300, 16));
		// A mouse listener on a label makes it clickable even though a JLabel has no action
		// events; ChartClickListener receives the frame to act on.
		projectNameLabel.addMouseListener(new ChartClickListener(this));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.ipadx = 3;
		gridBagConstraints.ipady = 3;
		gridBagConstraints.insets = new Insets(3, 3, 3, 3);
		projectPanel.add(projectNameLabel, gridBagConstraints);

		projectInfoLabel.setHorizontalAlignment(SwingConstants.CENTER);
		projectInfoLabel.setBorder(BorderFactory.createLineBorder(Color.lightGray));
		projectInfoLabel.setMaximumSize(new Dimension(32767, 32767));
		projectInfoLabel.setMinimumSize(new Dimension(400, 16));
		projectInfoLabel.setPreferredSize(new Dimension(400, 16));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.ipadx = 3;
		gridBagConstraints.ipady = 3;
		// weightx 1.0 in column 1 only, so widening the frame widens the right-hand labels while
		// the Project Name column stays 300 pixels.
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new Insets(3, 3, 3, 3);
		projectPanel.add(projectInfoLabel, gridBagConstraints);

		projectDetailLabel.setHorizontalAlignment(SwingConstants.CENTER);
		projectDetailLabel.setBorder(BorderFactory.createLineBorder(Color.lightGray));
		projectDetailLabel.setMaximumSize(new Dimension(32767, 32767));
		projectDetailLabel.setMinimumSize(new Dimension(400, 16));
		projectDetailLabel.setPreferredSize(new Dimension(400, 16));
		// The lower right label answers mouse clicks through GraphClickListener, just as
		// projectNameLabel does through ChartClickListener.
		projectDetailLabel.addMouseListener(new GraphClickListener(this));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.ipadx = 3;
		gridBagConstraints.ipady = 3;
		gridBagConstraints.anchor = GridBagConstraints.LINE_START;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new Insets(3, 3, 3, 3);
		projectPanel.add(projectDetailLabel, gridBagConstraints);

		// projectPanel fills row 5 of the content pane.
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 5;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.ipadx = 3;
		gridBagConstraints.ipady = 3;
		gridBagConstraints.anchor = GridBagConstraints.LINE_START;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new Insets(3, 3, 3, 3);
		getContentPane().add(projectPanel, gridBagConstraints);

		// setRequestFocusEnabled(false) hints that a mouse click should not pull focus into the
		// panel; keyboard traversal does not honour this hint.
		communicationPanel.setBorder(BorderFactory.createEtchedBorder());
		communicationPanel.setMinimumSize(new Dimension(200, 102));
		communicationPanel.setPreferredSize(new Dimension(200, 102));
		communicationPanel.setRequestFocusEnabled(false);
		communicationPanel.setLayout(new GridBagLayout()); 

		// Uncaptioned and with a raised bevel border; gridheight 4 makes it span all four rows of
		// the panel in column 0 at a fixed 80 by 40.
		exportButton.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
		exportButton.setMaximumSize(new Dimension(32767, 32767));
		exportButton.setMinimumSize(new Dimension(80, 40));
		exportButton.setPreferredSize(new Dimension(80, 40));
		exportButton.addActionListener(new ExportButtonListener(this));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.gridheight = 4;
		gridBagConstraints.ipadx = 3;
		gridBagConstraints.ipady = 3;
		gridBagConstraints.anchor = GridBagConstraints.LINE_START;
		gridBagConstraints.insets = new Insets(3, 3, 3, 3);
		communicationPanel.add(exportButton, gridBagConstraints);

		// Column 1, also spanning rows 0 to 3, holds a 36-by-40 label centered on its text beside
		// the button.
		interfaceIconLabel.setHorizontalAlignment(SwingConstants.CENTER);
		interfaceIconLabel.setBorder(BorderFactory.createLineBorder(Color.lightGray)); 
		interfaceIconLabel.setMaximumSize(new Dimension(32767, 32767));
		interfaceIconLabel.setMinimumSize(new Dimension(36, 40));
		interfaceIconLabel.setPreferredSize(new Dimension(36, 40));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.gridheight = 4;
		gridBagConstraints.ipadx = 3;
		gridBagConstraints.ipady = 3;
		gridBagConstraints.anchor = GridBagConstraints.LINE_START;
		gridBagConstraints.insets = new Insets(3, 3, 3, 3);
		communicationPanel.add(interfaceIconLabel, gridBagConstraints);

		// gridwidth 6 from gridx 2 covers columns 2 to 7, the same span the six row-1 labels and
		// the three pairs in rows 2 and 3 cover, and stops before spacer column 8.
		headerLabel.setHorizontalAlignment(SwingConstants.CENTER);
		headerLabel.setBorder(BorderFactory.createLineBorder(Color.lightGray)); 
		headerLabel.setMaximumSize(new Dimension(32767, 32767));
		headerLabel.setMinimumSize(new Dimension(100, 16));
		headerLabel.setPreferredSize(new Dimension(100, 16));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 2;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.gridwidth = 6;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.ipadx = 3;
		gridBagConstraints.ipady = 3;
		gridBagConstraints.anchor = GridBagConstraints.LINE_START;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new Insets(3, 3, 3, 3);
		communicationPanel.add(headerLabel, gridBagConstraints);

		// Column 8 holds a spacer label in every row, so the grid has a right edge at the same x
		// in all four rows.
		usbSpacerLabel.setHorizontalAlignment(SwingConstants.CENTER);
		usbSpacerLabel.setBorder(BorderFactory.createLineBorder(Color.lightGray)); 
		usbSpacerLabel.setMaximumSize(new Dimension(32767, 32767));
		usbSpacerLabel.setMinimumSize(new Dimension(40, 16));
		usbSpacerLabel.setPreferredSize(new Dimension(40, 16));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 8;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.ipadx = 3;
		gridBagConstraints.ipady = 3;
		gridBagConstraints.anchor = GridBagConstraints.LINE_START;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new Insets(3, 3, 3, 3);
		communicationPanel.add(usbSpacerLabel, gridBagConstraints);

		// Row 1 has six single-column labels in columns 2 to 7, each 30 pixels wide with weightx
		// 1.0, so they share extra width equally.
		driveLabel.setHorizontalAlignment(SwingConstants.CENTER);
		driveLabel.setBorder(BorderFactory.createLineBorder(Color.lightGray)); 
		driveLabel.setMaximumSize(new Dimension(32767, 32767));
		driveLabel.setMinimumSize(new Dimension(30, 16));
		driveLabel.setPreferredSize(new Dimension(30, 16));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 2;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.ipadx = 3;
		gridBagConstraints.ipady = 3;
		gridBagConstraints.anchor = GridBagConstraints.LINE_START;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new Insets(3, 3, 3, 3);
		communicationPanel.add(driveLabel, gridBagConstraints);

		serialPortLabel.setHorizontalAlignment(SwingConstants.CENTER);
		serialPortLabel.setBorder(BorderFactory.createLineBorder(Color.lightGray)); 
		serialPortLabel.setMaximumSize(new Dimension(32767, 32767));
		serialPortLabel.setMinimumSize(new Dimension(30, 16));
		serialPortLabel.setPreferredSize(new Dimension(30, 16));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 3;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.ipadx = 3;
		gridBagConstraints.ipady = 3;
		gridBagConstraints.anchor = GridBagConstraints.LINE_START;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new Insets(3, 3, 3, 3);
		communicationPanel.add(serialPortLabel, gridBagConstraints);

		dataBitsLabel.setHorizontalAlignment(SwingConstants.CENTER);
		dataBitsLabel.setBorder(BorderFactory.createLineBorder(Color.lightGray)); 
		dataBitsLabel.setMaximumSize(new Dimension(32767, 32767));
		dataBitsLabel.setMinimumSize(new Dimension(30, 16));
		dataBitsLabel.setPreferredSize(new Dimension(30, 16));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 4;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.ipadx = 3;
		gridBagConstraints.ipady = 3;
		gridBagConstraints.anchor = GridBagConstraints.LINE_START;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new Insets(3, 3, 3, 3);
		communicationPanel.add(dataBitsLabel, gridBagConstraints);

		stopBitsLabel.setHorizontalAlignment(SwingConstants.CENTER);
		stopBitsLabel.setBorder(BorderFactory.createLineBorder(Color.lightGray)); 
		stopBitsLabel.setMaximumSize(new Dimension(32767, 32767));
		stopBitsLabel.setMinimumSize(new Dimension(30, 16));
		stopBitsLabel.setPreferredSize(new Dimension(30, 16));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 5;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.ipadx = 3;
		gridBagConstraints.ipady = 3;
		gridBagConstraints.anchor = GridBagConstraints.LINE_START;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new Insets(3, 3, 3, 3);
		communicationPanel.add(stopBitsLabel, gridBagConstraints);

		parityLabel.setHorizontalAlignment(SwingConstants.CENTER);
		parityLabel.setBorder(BorderFactory.createLineBorder(Color.lightGray)); 
		parityLabel.setMaximumSize(new Dimension(32767, 32767));
		parityLabel.setMinimumSize(new Dimension(30, 16));
		parityLabel.setPreferredSize(new Dimension(30, 16));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 6;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.ipadx = 3;
		gridBagConstraints.ipady = 3;
		gridBagConstraints.anchor = GridBagConstraints.LINE_START;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new Insets(3, 3, 3, 3);
		communicationPanel.add(parityLabel, gridBagConstraints);

		baudRateLabel.setHorizontalAlignment(SwingConstants.CENTER);
		baudRateLabel.setBorder(BorderFactory.createLineBorder(Color.lightGray)); 
		baudRateLabel.setMaximumSize(new Dimension(32767, 32767));
		baudRateLabel.setMinimumSize(new Dimension(30, 16));
		baudRateLabel.setPreferredSize(new Dimension(30, 16));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 7;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.ipadx = 3;
		gridBagConstraints.ipady = 3;
		gridBagConstraints.anchor = GridBagConstraints.LINE_START;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new Insets(3, 3, 3, 3);
		communicationPanel.add(baudRateLabel, gridBagConstraints);

		serialSpacerLabel.setHorizontalAlignment(SwingConstants.CENTER);
		serialSpacerLabel.setBorder(BorderFactory.createLineBorder(Color.lightGray)); 
		serialSpacerLabel.setMaximumSize(new Dimension(32767, 32767));
		serialSpacerLabel.setMinimumSize(new Dimension(40, 16));
		serialSpacerLabel.setPreferredSize(new Dimension(40, 16));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 8;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.ipadx = 3;
		gridBagConstraints.ipady = 3;
		gridBagConstraints.anchor = GridBagConstraints.LINE_START;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new Insets(3, 3, 3, 3);
		communicationPanel.add(serialSpacerLabel, gridBagConstraints);

		// Rows 2 and 3 use three labels each with gridwidth 2 at gridx 2, 4 and 6, so each covers
		// two row-1 columns; this label spans the columns of the drive and serial-port labels
		// above.
		ipAddressLabel.setHorizontalAlignment(SwingConstants.CENTER);
		ipAddressLabel.setBorder(BorderFactory.createLineBorder(Color.lightGray));
		ipAddressLabel.setMaximumSize(new Dimension(32767, 32767));
		ipAddressLabel.setMinimumSize(new Dimension(80, 16));
		ipAddressLabel.setPreferredSize(new Dimension(80, 16));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 2;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.ipadx = 3;
		gridBagConstraints.ipady = 3;
		gridBagConstraints.anchor = GridBagConstraints.LINE_START;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new Insets(3, 3, 3, 3);
		communicationPanel.add(ipAddressLabel, gridBagConstraints);

		portLabel.setHorizontalAlignment(SwingConstants.CENTER);
		portLabel.setBorder(BorderFactory.createLineBorder(Color.lightGray));
		portLabel.setMaximumSize(new Dimension(32767, 32767));
		portLabel.setMinimumSize(new Dimension(80, 16));
		portLabel.setPreferredSize(new Dimension(80, 16));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 4;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.ipadx = 3;
		gridBagConstraints.ipady = 3;
		gridBagConstraints.anchor = GridBagConstraints.LINE_START;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new Insets(3, 3, 3, 3);
		communicationPanel.add(portLabel, gridBagConstraints);

		unitIdLabel.setHorizontalAlignment(SwingConstants.CENTER);
		unitIdLabel.setBorder(BorderFactory.createLineBorder(Color.lightGray));
		unitIdLabel.setMaximumSize(new Dimension(32767, 32767));
		unitIdLabel.setMinimumSize(new Dimension(80, 16));
		unitIdLabel.setPreferredSize(new Dimension(80, 16));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 6;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.ipadx = 3;
		gridBagConstraints.ipady = 3;
		gridBagConstraints.anchor = GridBagConstraints.LINE_START;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new Insets(3, 3, 3, 3);
		communicationPanel.add(unitIdLabel, gridBagConstraints);

		ethernetSpacerLabel.setHorizontalAlignment(SwingConstants.CENTER);
		ethernetSpacerLabel.setBorder(BorderFactory.createLineBorder(Color.lightGray)); 
		ethernetSpacerLabel.setMaximumSize(new Dimension(32767, 32767));
		ethernetSpacerLabel.setMinimumSize(new Dimension(40, 16));
		ethernetSpacerLabel.setPreferredSize(new Dimension(40, 16));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 8;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.ipadx = 3;
		gridBagConstraints.ipady = 3;
		gridBagConstraints.anchor = GridBagConstraints.LINE_START;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new Insets(3, 3, 3, 3);
		communicationPanel.add(ethernetSpacerLabel, gridBagConstraints);

		// Row 3 repeats row 2's layout of three double-width labels, so the delay and timeout
		// labels line up under the address, port and unit labels.
		transmissionDelayLabel.setHorizontalAlignment(SwingConstants.CENTER);
		transmissionDelayLabel.setBorder(BorderFactory.createLineBorder(Color.lightGray)); 
		transmissionDelayLabel.setMaximumSize(new Dimension(32767, 32767));
		transmissionDelayLabel.setMinimumSize(new Dimension(80, 16));
		transmissionDelayLabel.setPreferredSize(new Dimension(80, 16));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 2;
		gridBagConstraints.gridy = 3;
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.ipadx = 3;
		gridBagConstraints.ipady = 3;
		gridBagConstraints.anchor = GridBagConstraints.LINE_START;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new Insets(3, 3, 3, 3);
		communicationPanel.add(transmissionDelayLabel, gridBagConstraints);

		responseDelayLabel.setHorizontalAlignment(SwingConstants.CENTER);
		responseDelayLabel.setBorder(BorderFactory.createLineBorder(Color.lightGray));
		responseDelayLabel.setMaximumSize(new Dimension(32767, 32767));
		responseDelayLabel.setMinimumSize(new Dimension(80, 16));
		responseDelayLabel.setPreferredSize(new Dimension(80, 16));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 4;
		gridBagConstraints.gridy = 3;
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.ipadx = 3;
		gridBagConstraints.ipady = 3;
		gridBagConstraints.anchor = GridBagConstraints.LINE_START;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new Insets(3, 3, 3, 3);
		communicationPanel.add(responseDelayLabel, gridBagConstraints);

		timeoutLabel.setHorizontalAlignment(SwingConstants.CENTER);
		timeoutLabel.setBorder(BorderFactory.createLineBorder(Color.lightGray)); 
		timeoutLabel.setMaximumSize(new Dimension(32767, 32767));
		timeoutLabel.setMinimumSize(new Dimension(80, 16));
		timeoutLabel.setPreferredSize(new Dimension(80, 16));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 6;
		gridBagConstraints.gridy = 3;
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.ipadx = 3;
		gridBagConstraints.ipady = 3;
		gridBagConstraints.anchor = GridBagConstraints.LINE_START;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new Insets(3, 3, 3, 3);
		communicationPanel.add(timeoutLabel, gridBagConstraints);

		delaySpacerLabel.setHorizontalAlignment(SwingConstants.CENTER);
		delaySpacerLabel.setBorder(BorderFactory.createLineBorder(Color.lightGray)); 
		delaySpacerLabel.setMaximumSize(new Dimension(32767, 32767));
		delaySpacerLabel.setMinimumSize(new Dimension(40, 16));
		delaySpacerLabel.setPreferredSize(new Dimension(40, 16));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 8;
		gridBagConstraints.gridy = 3;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.ipadx = 3;
		gridBagConstraints.ipady = 3;
		gridBagConstraints.anchor = GridBagConstraints.LINE_START;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new Insets(3, 3, 3, 3);
		communicationPanel.add(delaySpacerLabel, gridBagConstraints);

		// communicationPanel fills row 6; its 102-pixel height holds four rows of 16-pixel labels
		// with padding next to the 40-pixel button.
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 6;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.ipadx = 3;
		gridBagConstraints.ipady = 3;
		gridBagConstraints.anchor = GridBagConstraints.LINE_START;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new Insets(3, 3, 3, 3);
		getContentPane().add(communicationPanel, gridBagConstraints);

		// A 0-by-2 minimum keeps the separator at least 2 pixels tall; fill HORIZONTAL in row 8
		// stretches it to the frame's width.
		separatorLine3.setMinimumSize(new Dimension(0, 2));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 8;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.ipadx = 3;
		gridBagConstraints.ipady = 3;
		gridBagConstraints.anchor = GridBagConstraints.LINE_START;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new Insets(3, 3, 3, 3);
		getContentPane().add(separatorLine3, gridBagConstraints);

		mainSplitPanel.setBorder(BorderFactory.createLineBorder(Color.lightGray));
		mainSplitPanel.setMinimumSize(new Dimension(400, 400));
		mainSplitPanel.setPreferredSize(new Dimension(400, 400));
		mainSplitPanel.setLayout(new GridBagLayout());

		// Only the right side is set in this method, so the left side keeps whatever the
		// no-argument JSplitPane constructor put there until other code replaces it.
		splitPane.setBorder(BorderFactory.createEtchedBorder());
		splitPane.setMinimumSize(new Dimension(400, 400));
		splitPane.setPreferredSize(new Dimension(400, 400));

		rightPanel.setBorder(BorderFactory.createLineBorder(Color.white));
		rightPanel.setMinimumSize(new Dimension(400, 400));
		rightPanel.setPreferredSize(new Dimension(400, 400));

		// The single gap is 0 at minimum, 871 by 445 preferred and unbounded at maximum, but
		// rightPanel's explicit 400-by-400 preferred and minimum sizes take priority over what the
		// layout computes.
		GroupLayout layout2 = new GroupLayout(rightPanel);
		rightPanel.setLayout(layout2);
		layout2.setHorizontalGroup(layout2.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGap(0, 871, Short.MAX_VALUE));
		layout2.setVerticalGroup(
				layout2.createParallelGroup(GroupLayout.Alignment.LEADING).addGap(0, 445, Short.MAX_VALUE));

		splitPane.setRightComponent(rightPanel);

		// fill BOTH with both weights 1.0 makes the split pane fill mainSplitPanel completely as
		// it grows.
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.ipadx = 3;
		gridBagConstraints.ipady = 3;
		gridBagConstraints.anchor = GridBagConstraints.LINE_START;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets(3, 3, 3, 3);
		mainSplitPanel.add(splitPane, gridBagConstraints);

		// Row 9 is the only content-pane row with weighty, so all extra height goes here: making
		// the window 100 pixels taller than 680 gives the whole 100 pixels to the work area while
		// every other band stays put.
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 9;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.ipadx = 3;
		gridBagConstraints.ipady = 3;
		gridBagConstraints.anchor = GridBagConstraints.LINE_START;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.insets = new Insets(3, 3, 3, 3);
		getContentPane().add(mainSplitPanel, gridBagConstraints);

		// The second separator, row 10, divides the work area from the appearance band below.
		separatorLine2.setMinimumSize(new Dimension(0, 2));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 10;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.ipadx = 3;
		gridBagConstraints.ipady = 3;
		gridBagConstraints.anchor = GridBagConstraints.LINE_START;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new Insets(3, 3, 3, 3);
		getContentPane().add(separatorLine2, gridBagConstraints);

		// Holds jogPanel, enablePanel, lookAndFeelPanel and a spacer in row 0, with the
		// Instruction label in row 1 under the middle two panels.
		appearancePanel.setBorder(BorderFactory.createEtchedBorder());
		appearancePanel.setMinimumSize(new Dimension(200, 72));
		appearancePanel.setPreferredSize(new Dimension(200, 72));
		appearancePanel.setLayout(new GridBagLayout());

		// Three uncaptioned 26-pixel buttons in one row, placed by explicit gridx 0, 1 and 2.
		jogPanel.setBorder(BorderFactory.createTitledBorder("XXX"));
		jogPanel.setMinimumSize(new Dimension(114, 36));
		jogPanel.setPreferredSize(new Dimension(114, 36));
		jogPanel.setLayout(new GridBagLayout());

		centerButton.setHorizontalTextPosition(SwingConstants.CENTER);
		centerButton.setMaximumSize(new Dimension(32767, 32767));
		centerButton.setMinimumSize(new Dimension(26, 26));
		centerButton.setPreferredSize(new Dimension(26, 26));
		centerButton.addActionListener(new CenterButtonListener(this));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.ipadx = 3;
		gridBagConstraints.ipady = 3;
		gridBagConstraints.insets = new Insets(3, 3, 3, 3);
		jogPanel.add(centerButton, gridBagConstraints);

		expandButton.setHorizontalTextPosition(SwingConstants.CENTER);
		expandButton.setMaximumSize(new Dimension(32767, 32767));
		expandButton.setMinimumSize(new Dimension(26, 26));
		expandButton.setPreferredSize(new Dimension(26, 26));
		expandButton.addActionListener(new ExpandButtonListener(this));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.ipadx = 3;
		gridBagConstraints.ipady = 3;
		gridBagConstraints.insets = new Insets(3, 3, 3, 3);
		jogPanel.add(expandButton, gridBagConstraints);

		jogStopButton.setHorizontalTextPosition(SwingConstants.CENTER);
		jogStopButton.setMaximumSize(new Dimension(32767, 32767));
		jogStopButton.setMinimumSize(new Dimension(26, 26));
		jogStopButton.setPreferredSize(new Dimension(26, 26));
		jogStopButton.addActionListener(new JogStopButtonListener(this));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 2;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.ipadx = 3;
		gridBagConstraints.ipady = 3;
		gridBagConstraints.insets = new Insets(3, 3, 3, 3);
		jogPanel.add(jogStopButton, gridBagConstraints);

		// gridheight 2 with fill VERTICAL lets jogPanel span both appearancePanel rows, standing
		// beside enablePanel and the Instruction label below it.
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.gridheight = 2;
		gridBagConstraints.fill = GridBagConstraints.VERTICAL;
		gridBagConstraints.ipadx = 3;
		gridBagConstraints.ipady = 3;
		gridBagConstraints.insets = new Insets(1, 3, 0, 3);
		appearancePanel.add(jogPanel, gridBagConstraints);

		enablePanel.setBorder(BorderFactory.createTitledBorder("XXX"));
		enablePanel.setMinimumSize(new Dimension(400, 46));
		enablePanel.setPreferredSize(new Dimension(400, 46));
		enablePanel.setLayout(new GridBagLayout());

		// enablePanel's four buttons keep gridx and gridy at RELATIVE, so they land in row 0,
		// columns 0 to 3, in the order they are added; that is what puts each 5-pixel strip added
		// with gridy 1 and gridx 0 to 3 right under its button.
		enableButton.setText("EN");
		enableButton.setMaximumSize(new Dimension(32767, 32767));
		enableButton.setMinimumSize(new Dimension(84, 18));
		enableButton.setPreferredSize(new Dimension(84, 18));
		enableButton.addActionListener(new EnableButtonListener(this));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.ipadx = 3;
		gridBagConstraints.ipady = 3;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new Insets(0, 3, 0, 3);
		enablePanel.add(enableButton, gridBagConstraints);

		esButton.setText("ES");
		esButton.setMaximumSize(new Dimension(32767, 32767));
		esButton.setMinimumSize(new Dimension(84, 18));
		esButton.setPreferredSize(new Dimension(84, 18));
		esButton.addActionListener(new EsButtonListener(this));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.ipadx = 3;
		gridBagConstraints.ipady = 3;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new Insets(0, 3, 0, 3);
		enablePanel.add(esButton, gridBagConstraints);

		dtButton.setText("DT");
		dtButton.setMaximumSize(new Dimension(32767, 32767));
		dtButton.setMinimumSize(new Dimension(84, 18));
		dtButton.setPreferredSize(new Dimension(84, 18));
		dtButton.addActionListener(new DtButtonListener(this));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.ipadx = 3;
		gridBagConstraints.ipady = 3;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new Insets(0, 3, 0, 3);
		enablePanel.add(dtButton, gridBagConstraints);

		// importButton shows the caption PT, the fourth button of enablePanel, with
		// ImportButtonListener.
		importButton.setText("PT");
		importButton.setMaximumSize(new Dimension(32767, 32767));
		importButton.setMinimumSize(new Dimension(88, 18));
		importButton.setPreferredSize(new Dimension(88, 18));
		importButton.addActionListener(new ImportButtonListener(this));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.ipadx = 3;
		gridBagConstraints.ipady = 3;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new Insets(0, 3, 0, 3);
		enablePanel.add(importButton, gridBagConstraints);

		// An 88-by-5 strip with a white border, anchored PAGE_START in row 1 so it hugs the bottom
		// of the EN button above it.
		englishLabel.setHorizontalAlignment(SwingConstants.CENTER);
		englishLabel.setBorder(BorderFactory.createLineBorder(Color.white)); 
		englishLabel.setMaximumSize(new Dimension(32767, 32767));
		englishLabel.setMinimumSize(new Dimension(88, 5));
		englishLabel.setPreferredSize(new Dimension(88, 5));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.PAGE_START;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new Insets(0, 3, 0, 3);
		enablePanel.add(englishLabel, gridBagConstraints);

		indicatorLabel4.setHorizontalAlignment(SwingConstants.CENTER);
		indicatorLabel4.setBorder(BorderFactory.createLineBorder(Color.white));
		indicatorLabel4.setMaximumSize(new Dimension(32767, 32767));
		indicatorLabel4.setMinimumSize(new Dimension(88, 5));
		indicatorLabel4.setPreferredSize(new Dimension(88, 5));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.PAGE_START;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new Insets(0, 3, 0, 3);
		enablePanel.add(indicatorLabel4, gridBagConstraints);

		germanLabel.setHorizontalAlignment(SwingConstants.CENTER);
		germanLabel.setBorder(BorderFactory.createLineBorder(Color.white));
		germanLabel.setMaximumSize(new Dimension(32767, 32767));
		germanLabel.setMinimumSize(new Dimension(88, 5));
		germanLabel.setPreferredSize(new Dimension(88, 5));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 2;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.PAGE_START;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new Insets(0, 3, 0, 3);
		enablePanel.add(germanLabel, gridBagConstraints);

		indicatorLabel3.setHorizontalAlignment(SwingConstants.CENTER);
		indicatorLabel3.setBorder(BorderFactory.createLineBorder(Color.white));
		indicatorLabel3.setMaximumSize(new Dimension(32767, 32767));
		indicatorLabel3.setMinimumSize(new Dimension(88, 5));
		indicatorLabel3.setPreferredSize(new Dimension(88, 5));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 3;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.anchor = GridBagConstraints.PAGE_START;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new Insets(0, 3, 0, 3);
		enablePanel.add(indicatorLabel3, gridBagConstraints);

		// enablePanel goes to column 1 of row 0, and its 400-pixel width sets the width of that
		// column.
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.ipadx = 3;
		gridBagConstraints.ipady = 3;
		gridBagConstraints.insets = new Insets(1, 3, 0, 3);
		appearancePanel.add(enablePanel, gridBagConstraints);

		// Three radio buttons need 3 × (90 + 3 + 6) = 297 pixels of the panel's 310 preferred
		// width before border insets.
		lookAndFeelPanel.setBorder(BorderFactory.createTitledBorder("XXX"));
		lookAndFeelPanel.setMinimumSize(new Dimension(310, 46));
		lookAndFeelPanel.setPreferredSize(new Dimension(310, 46));
		lookAndFeelPanel.setLayout(new GridBagLayout());

		// The radio buttons use default constraints, so they sit in one row in the order Native,
		// Metal, Nimbus; each sends its action to a separate listener class.
		nativeRadio.setText("Native--");
		nativeRadio.setMaximumSize(new Dimension(32767, 32767));
		nativeRadio.setMinimumSize(new Dimension(90, 16));
		nativeRadio.setPreferredSize(new Dimension(90, 16));
		nativeRadio.addActionListener(new NativeRadioListener(this));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.ipadx = 3;
		gridBagConstraints.ipady = 3;
		gridBagConstraints.insets = new Insets(3, 3, 3, 3);
		lookAndFeelPanel.add(nativeRadio, gridBagConstraints);

		metalRadio.setText("Metal--");
		metalRadio.setMaximumSize(new Dimension(32767, 32767));
		metalRadio.setMinimumSize(new Dimension(90, 16));
		metalRadio.setPreferredSize(new Dimension(90, 16));
		metalRadio.addActionListener(new MetalRadioListener(this));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.ipadx = 3;
		gridBagConstraints.ipady = 3;
		gridBagConstraints.insets = new Insets(3, 3, 3, 3);
		lookAndFeelPanel.add(metalRadio, gridBagConstraints);

		nimbusRadio.setText("Nimbus--");
		nimbusRadio.setMaximumSize(new Dimension(32767, 32767));
		nimbusRadio.setMinimumSize(new Dimension(90, 16));
		nimbusRadio.setPreferredSize(new Dimension(90, 16));
		nimbusRadio.addActionListener(new NimbusRadioListener(this));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.ipadx = 3;
		gridBagConstraints.ipady = 3;
		gridBagConstraints.insets = new Insets(3, 3, 3, 3);
		lookAndFeelPanel.add(nimbusRadio, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 2;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.ipadx = 3;
		gridBagConstraints.ipady = 3;
		gridBagConstraints.insets = new Insets(1, 3, 0, 3);
		appearancePanel.add(lookAndFeelPanel, gridBagConstraints);

		optionsSpacerPanel.setBorder(BorderFactory.createTitledBorder(" "));
		optionsSpacerPanel.setMinimumSize(new Dimension(50, 46));
		optionsSpacerPanel.setPreferredSize(new Dimension(50, 46));
		optionsSpacerPanel.setLayout(new GridBagLayout());

		// GridBagLayout does not use the 34-by-18 maximum, so fill HORIZONTAL with weightx 1.0 can
		// still widen this label to the spacer panel's full inside width.
		lookAndFeelLabel.setBorder(BorderFactory.createLineBorder(Color.lightGray));
		lookAndFeelLabel.setMaximumSize(new Dimension(34, 18));
		lookAndFeelLabel.setMinimumSize(new Dimension(34, 18));
		lookAndFeelLabel.setPreferredSize(new Dimension(34, 18));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.ipadx = 3;
		gridBagConstraints.ipady = 3;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new Insets(3, 3, 3, 3);
		optionsSpacerPanel.add(lookAndFeelLabel, gridBagConstraints);

		// Column 3 with weightx 1.0 takes the appearance band's extra width, so the three panels
		// on its left keep their preferred sizes.
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 3;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.ipadx = 3;
		gridBagConstraints.ipady = 3;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new Insets(1, 3, 0, 3);
		appearancePanel.add(optionsSpacerPanel, gridBagConstraints);

		// At (1,1) with gridwidth 2, the Instruction label spans the enablePanel and
		// lookAndFeelPanel columns; insets of 5 at left and right pull it in from their edges.
		closeProjectNoteLabel.setHorizontalAlignment(SwingConstants.CENTER);
		closeProjectNoteLabel.setText("Instruction"); 
		closeProjectNoteLabel.setBorder(BorderFactory.createLineBorder(Color.lightGray));
		closeProjectNoteLabel.setMaximumSize(new Dimension(32767, 32767));
		closeProjectNoteLabel.setMinimumSize(new Dimension(100, 16));
		closeProjectNoteLabel.setPreferredSize(new Dimension(100, 16));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.ipadx = 1;
		gridBagConstraints.ipady = 1;
		gridBagConstraints.insets = new Insets(0, 5, 3, 5);
		appearancePanel.add(closeProjectNoteLabel, gridBagConstraints);

		// appearancePanel takes row 11, just below the separator under the work area.
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 11;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.ipadx = 3;
		gridBagConstraints.ipady = 3;
		gridBagConstraints.anchor = GridBagConstraints.LINE_START;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new Insets(3, 3, 3, 3);
		getContentPane().add(appearancePanel, gridBagConstraints);

		statusLabel.setText("Status bar");
		statusLabel.setBorder(BorderFactory.createLineBorder(Color.lightGray));
		statusLabel.setMaximumSize(new Dimension(32767, 32767));
		// Row 12 is the last row, so the status label always sits at the bottom of the content
		// pane, above the frame's bottom edge.
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 12;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.ipadx = 3;
		gridBagConstraints.ipady = 3;
		gridBagConstraints.anchor = GridBagConstraints.LINE_START;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.insets = new Insets(3, 3, 3, 3);
		getContentPane().add(statusLabel, gridBagConstraints);

		// The menu bar gets a minimum of 241 by 21; JFrame places it in the root pane above the
		// content pane, outside the GridBag column.
		menuBar.setMaximumSize(new Dimension(32767, 32767));
		menuBar.setMinimumSize(new Dimension(241, 21));

		projectMenu.setText("Project");

		// Each Project menu item has its own MenuItem listener class, separate from the toolbar
		// button classes for the same command.
		newMenuItem.setText("New");
		newMenuItem.addActionListener(new NewMenuItemListener(this));
		projectMenu.add(newMenuItem);

		openMenuItem.setText("Open");
		openMenuItem.addActionListener(new OpenMenuItemListener(this));
		projectMenu.add(openMenuItem);

		closeProjectItem.setText("Close");
		closeProjectItem.addActionListener(new CloseProjectItemListener(this));
		projectMenu.add(closeProjectItem);
		// JMenu.add(Component) places the JSeparator into the menu's popup, so a plain JSeparator
		// and a JPopupMenu.Separator both draw as divider lines.
		projectMenu.add(separatorLine10);

		// The field is named projectPropertiesItem but shows Save and reports to
		// SaveMenuItemListener; go by the text and the listener.
		projectPropertiesItem.setText("Save");
		projectPropertiesItem.addActionListener(new SaveMenuItemListener(this));
		projectMenu.add(projectPropertiesItem);

		saveAsMenuItem.setText("Save As");
		saveAsMenuItem.addActionListener(new SaveAsMenuItemListener(this));
		projectMenu.add(saveAsMenuItem);

		// deleteMenuItem carries the text Remove Project and reports to
		// RemoveProjectMenuItemListener.
		deleteMenuItem.setText("Remove Project");
		deleteMenuItem.addActionListener(new RemoveProjectMenuItemListener(this));
		projectMenu.add(deleteMenuItem);

		projectMenu.add(separatorLine11);

		importProjectMenuItem.setText("Import Project");
		importProjectMenuItem.addActionListener(new ImportProjectMenuItemListener(this));
		projectMenu.add(importProjectMenuItem);

		exportProjectMenuItem.setText("Export Project");
		exportProjectMenuItem.addActionListener(new ExportProjectMenuItemListener(this));
		projectMenu.add(exportProjectMenuItem);

		projectMenu.add(popupSep2);

		changeVoltageItem.setText("Change Voltage");
		changeVoltageItem.addActionListener(new ChangeVoltageItemListener(this));
		projectMenu.add(changeVoltageItem);

		projectMenu.add(popupSep1);

		pageSetupMenuItem.setText("Page Setup");
		projectMenu.add(pageSetupMenuItem);

		printMenuItem.setText("Print");
		printMenuItem.addActionListener(new PrintMenuItemListener(this));
		projectMenu.add(printMenuItem);

		projectMenu.add(separatorLine12);

		// importMenuItem shows Project Information and reports to
		// ProjectInformationMenuItemListener, so the field name does not match what the item does.
		importMenuItem.setText("Project Information");
		importMenuItem.addActionListener(new ProjectInformationMenuItemListener(this));
		projectMenu.add(importMenuItem);
		projectMenu.add(separatorLine13);

		// The Exit item, the toolbar exit button and the window close box reach three different
		// listener classes: ExitMenuItemListener, ExitButtonListener and
		// MainWindowClosingListener.
		exitMenuItem.setText("Exit");
		exitMenuItem.addActionListener(new ExitMenuItemListener(this));
		projectMenu.add(exitMenuItem);

		// The order of menuBar.add calls sets the left-to-right order of the menus: Project,
		// Documentation, Drive, Tools, Help.
		menuBar.add(projectMenu);

		// The Documentation menu lists the same three entries as the AD, CD and EUD toolbar
		// buttons.
		documentationMenu.setText("Documentation");

		applicationDataItem.setText("Application Data");
		documentationMenu.add(applicationDataItem);

		customerDataMenuItem.setText("Customer Data");
		documentationMenu.add(customerDataMenuItem);

		endUserDataMenuItem.setText("End User Data");
		documentationMenu.add(endUserDataMenuItem);

		menuBar.add(documentationMenu);

		// The Drive menu follows trendToolbar's groups in the same order, with separators at the
		// same breaks.
		driveMenu.setText("Drive");

		driveMenuItem.setText("Identify Drive");
		driveMenuItem.addActionListener(new IdentifyDriveMenuItemListener(this));
		driveMenu.add(driveMenuItem);

		communicationSetupMenuItem.setText("Communications Setup");
		communicationSetupMenuItem.addActionListener(new CommunicationSetupMenuItemListener(this));
		driveMenu.add(communicationSetupMenuItem);

		deleteItem.setText("Motor Properties");
		driveMenu.add(deleteItem);

		// passwordMenuItem shows Security System and readOnlyMenuItem shows Security System
		// Session; the field names do not describe these items.
		passwordMenuItem.setText("Security System");
		passwordMenuItem.addActionListener(new SecuritySystemMenuItemListener(this));
		driveMenu.add(passwordMenuItem);

		readOnlyMenuItem.setText("Security System Session");
		readOnlyMenuItem.addActionListener(new SecuritySessionMenuItemListener(this));
		driveMenu.add(readOnlyMenuItem);
		driveMenu.add(separatorLine4);

		newParametersFileMenuItem.setText("New Parameters File");
		newParametersFileMenuItem.addActionListener(new NewParametersFileMenuItemListener(this));
		driveMenu.add(newParametersFileMenuItem);

		editParametersFileMenuItem.setText("Edit Parameters File");
		editParametersFileMenuItem.addActionListener(new EditParametersFileMenuItemListener(this));
		driveMenu.add(editParametersFileMenuItem);

		// deleteMenuItem2 shows Remove Parameters File and reports to
		// RemoveParametersFileMenuItemListener.
		deleteMenuItem2.setText("Remove Parameters File");
		deleteMenuItem2.addActionListener(new RemoveParametersFileMenuItemListener(this));
		driveMenu.add(deleteMenuItem2);

		exportMenuItem.setText("Export Parameters File");
		exportMenuItem.addActionListener(new ExportParametersFileMenuItemListener(this));
		driveMenu.add(exportMenuItem);
		driveMenu.add(separatorLine5);

		// Read and Write have their own listener classes, separate from
		// ReadParametersButtonListener and WriteParametersButtonListener on the toolbar.
		readMenuItem.setText("Read Parameters from Drive");
		readMenuItem.addActionListener(new ReadParametersMenuItemListener(this));
		driveMenu.add(readMenuItem);

		writeMenuItem.setText("Write Parameters to Drive");
		writeMenuItem.addActionListener(new WriteParametersMenuItemListener(this));
		driveMenu.add(writeMenuItem);
		driveMenu.add(separatorLine6);

		monitorParametersMenuItem.setText("Monitor Parameters");
		monitorParametersMenuItem.addActionListener(new MonitorParametersMenuItemListener(this));
		driveMenu.add(monitorParametersMenuItem);

		monitorKeypadMenuItem.setText("Monitor Using Keypad");
		monitorKeypadMenuItem.addActionListener(new MonitorKeypadMenuItemListener(this));
		driveMenu.add(monitorKeypadMenuItem);

		monitorStatusMenuItem.setText("Monitor Status");
		monitorStatusMenuItem.addActionListener(new MonitorStatusMenuItemListener(this));
		driveMenu.add(monitorStatusMenuItem);

		monitorSpeedReferenceMenuItem.setText("Monitor Speed Reference");
		monitorSpeedReferenceMenuItem.addActionListener(new MonitorSpeedReferenceMenuItemListener(this));
		driveMenu.add(monitorSpeedReferenceMenuItem);
		driveMenu.add(separatorLine7);

		// The trend and trace groups each show, remove and export their own file type, each item
		// with a separate listener class.
		trendMenuItem.setText("Trend");
		trendMenuItem.addActionListener(new TrendMenuItemListener(this));
		driveMenu.add(trendMenuItem);

		removeTrendFileMenuItem.setText("Remove Trend File");
		removeTrendFileMenuItem.addActionListener(new RemoveTrendFileMenuItemListener(this));
		driveMenu.add(removeTrendFileMenuItem);

		exportTrendFileMenuItem.setText("Export Trend File");
		exportTrendFileMenuItem.addActionListener(new ExportTrendFileMenuItemListener(this));
		driveMenu.add(exportTrendFileMenuItem);
		driveMenu.add(separatorLine8);

		traceMenuItem.setText("Trace");
		traceMenuItem.addActionListener(new TraceMenuItemListener(this));
		driveMenu.add(traceMenuItem);

		removeTraceFileMenuItem.setText("Remove Trace File");
		removeTraceFileMenuItem.addActionListener(new RemoveTraceFileMenuItemListener(this));
		driveMenu.add(removeTraceFileMenuItem);

		exportTraceFileMenuItem.setText("Export Trace File");
		exportTraceFileMenuItem.addActionListener(new ExportTraceFileMenuItemListener(this));
		driveMenu.add(exportTraceFileMenuItem);

		menuBar.add(driveMenu);

		toolsMenu.setText("Tools");

		// The field closeItem carries the text Language and reports to LanguageMenuItemListener.
		closeItem.setText("Language");
		closeItem.addActionListener(new LanguageMenuItemListener(this));
		toolsMenu.add(closeItem);

		// Options has no button in either toolbar, so this menu item is its only entry point in
		// the window built here.
		optionsMenuItem.setText("Options");
		optionsMenuItem.addActionListener(new OptionsMenuItemListener(this));
		toolsMenu.add(optionsMenuItem);

		// The Tools menu lists database import, project conversion and the two conversion logs,
		// each log with a matching remove item.
		importDatabaseMenuItem.setText("Import Database");
		importDatabaseMenuItem.addActionListener(new ImportDatabaseMenuItemListener(this));
		toolsMenu.add(importDatabaseMenuItem);

		convertProjectItem.setText("Convert Project");
		convertProjectItem.addActionListener(new ConvertProjectMenuItemListener(this));
		toolsMenu.add(convertProjectItem);

		simplifiedConversionLogMenuItem.setText("Simplified Conversion Log");
		simplifiedConversionLogMenuItem.addActionListener(new SimplifiedConversionLogMenuItemListener(this));
		toolsMenu.add(simplifiedConversionLogMenuItem);

		removeSimplifiedConversionLogMenuItem.setText("Remove Simplified Conversion Log");
		removeSimplifiedConversionLogMenuItem.addActionListener(new RemoveSimplifiedConversionLogMenuItemListener(this));
		toolsMenu.add(removeSimplifiedConversionLogMenuItem);

		fullConversionLogMenuItem.setText("Full Conversion Log");
		toolsMenu.add(fullConversionLogMenuItem);

		removeFullConversionLogMenuItem.setText("Remove Full Conversion Log");
		removeFullConversionLogMenuItem.addActionListener(new RemoveFullConversionLogMenuItemListener(this));
		toolsMenu.add(removeFullConversionLogMenuItem);

		menuBar.add(toolsMenu);

		helpMenu.setText("Help");

		// contentsMenuItem shows Topics and reports to TopicsMenuItemListener, while the toolbar's
		// C button uses ContentsButtonListener.
		contentsMenuItem.setText("Topics");
		contentsMenuItem.addActionListener(new TopicsMenuItemListener(this));
		helpMenu.add(contentsMenuItem);

		// helpItem shows Visit us on the Web and webItem shows Welcome; the text, not the field
		// name, tells which is which.
		helpItem.setText("Visit us on the Web");
		helpItem.addActionListener(new VisitWebMenuItemListener(this));
		helpMenu.add(helpItem);
		helpMenu.add(separatorLine9);

		webItem.setText("Welcome"); 
		helpMenu.add(webItem);

		aboutItem.setText("About");
		aboutItem.addActionListener(new AboutMenuItemListener(this));
		helpMenu.add(aboutItem);

		menuBar.add(helpMenu);

		// The bar is installed only after all five menus are filled, so it is laid out once with
		// its final contents.
		setJMenuBar(menuBar);

		// pack lays out every container from the preferred sizes set above and sizes the frame to
		// 880 by 680; it makes the frame displayable but does not show it, so setVisible(true) is
		// still needed afterwards.
		pack();
	}

}
