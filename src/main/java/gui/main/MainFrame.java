/*
 * Builds the application's main Swing window: the constructor lays out the components, shows a
 * wait cursor, runs a fixed sequence of setup calls and then restores the default cursor. Every
 * setup call sits in one try block, so any exception ends setup at once: it shows an error dialog
 * naming the exception's message and class, disposes the frame and ends the JVM. The class is a
 * JFrame that also implements ProjectViewListener and java.util.Observer, so the same object can
 * be handed to a project view and an observable as their listener. Most fields are flags,
 * counters, coordinates and Swing component references kept as frame-wide state.
 */
package gui.main;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.nio.channels.FileChannel;
import java.nio.file.Paths;
import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Observable;
import java.util.Observer;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.ZipEntry;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.ProgressMonitor;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import app.bluetooth.ThreadedObservable;
import app.bluetooth.UsbObservable;
import app.drive.DriveState;
import app.drive.DriveVersionCheck;
import app.logfile.LogFile;
import app.modbus.address.DeviceAddressResolver;
import app.model.Project;
import app.process.ParameterMonitor;
import app.process.PrintParametersProcess;
import app.process.ReadParametersProcess;
import app.process.SaveParametersToFileProcess;
import app.process.WriteParametersProcess;
import app.project.ParameterDatabase;
import app.project.TraceStore;
import app.project.TrendStore;
import app.project.UserSettingsFile;
import app2.DebugLog;
import business.Cfw11;
import business.Cfw11mg2;
import business.Ctw900;
import business.Drive;
import business.Node;
import business.Parameter;
import business.Sca06;
import business.Ssw7000;
import business.struct.NodeList;
import business.struct.ParameterList;
import com.sun.jna.platform.FileUtils;
import communications.serial.SerialComm;
import gui.about.AboutPanel;
import gui.about.BrowserLauncher;
import gui.conversion.ConvertProjectPanel;
import gui.dbimport.DatabaseImportChooser;
import gui.dialog.DialogPanel;
import gui.dialog.ObservablePanel;
import gui.dialog.ScanTimePanel;
import gui.drive.PanelLifecycle;
import gui.drive.ParameterPanel2;
import gui.filechooser.ConfirmOverwriteChooser;
import gui.filechooser.ParametersFileFilter;
import gui.filechooser.ProjectManager;
import gui.password.PasswordPanel;
import gui.password.SecurityPanel;
import gui.project.DriveIdentificationPanel;
import gui.project.DriveObserver;
import gui.project.FileListPanel;
import gui.project.IntRangeSet;
import gui.project.LogPanel;
import gui.project.ParameterPanel;
import gui.project.ProjectPanel2;
import gui.project.ProjectPanel;
import gui.table.ExportHelper;
import gui.trace.TraceController;
import gui.trace.TracePanel;
import gui.tree.ParFileNode;
import gui.tree.ProjectEvent;
import gui.tree.ProjectView;
import gui.tree.ProjectViewListener;
import gui.tree.TraceFileNode;
import gui.tree.TrendFileNode;
import gui.trend.TrendController;
import gui.util.FileUtils2;
import gui.util.GuiUtils;
import gui.util.StatusHelpTextListener;
import gui.util.SwingLayoutUtils;
import gui.util.ZipUtils;
import gui.voltage.ModelConversionWizard;
import main.Application;
import modbus.NegativeConfirmationException;
import modbus.exception.ModbusExceptionResponseException;
import modbus.exception.ModbusUnexpectedResponseException;
import modbus.serial.client.ModbusSerialHelper;
import modbus.usb.client.ModbusUsbHelper;
import resources.ResourceManager;
import ui.UiConstants;

/**
 * JFrame is Serializable, so without a serialVersionUID the compiler warns; the annotation
 * silences that warning for the whole class.
 */
@SuppressWarnings("serial")
public class MainFrame extends JFrame implements ProjectViewListener, Observer {
  /**
   * Package-private, like several fields below, so other classes in gui.main can read or replace
   * it without an accessor.
   */
  ProjectView controller;
  /**
   * The read, save and write process fields and both progress monitors are never assigned in the
   * constructor, so they stay null until other code sets them.
   */
  private ReadParametersProcess readTask;
  private ProgressMonitor progressMonitor;
  private SaveParametersToFileProcess saveTask;
  private WriteParametersProcess writeTask;
  private ProgressMonitor progressMonitor2;
  boolean keepSettings;
  /**
   * The retry, pending and connection counters all start at zero, and that is their value once
   * construction is done.
   */
  private int retryCount = 0;
  private int pendingCount = 0;
  private int connectionIndex = 0;
  /**
   * The dialog, busy, closing and window flags start false, so a newly built frame reports no open
   * dialog, no pending change and no running operation.
   */
  boolean hasParameterDialog = false;
  boolean hasOfflineDialog = false;
  boolean paramsChanged = false;
  boolean busy = false;
  boolean closing = false;
  boolean hasTraceWindow = false;
  boolean hasFileWindow = false;
  private boolean busy2 = false;
  private int dialogCascadeStep = 1;
  /**
   * Declared with the raw ArrayList type, so it accepts any element and every read gives back
   * Object; the diamond on the right adds no type checking here.
   */
  ArrayList openDialogs = new ArrayList<>();
  private boolean editingNodes = false;
  /**
   * Starts null and stays null through the constructor, so any code that reads it must handle the
   * null case.
   */
  private IntRangeSet connectionSettings = null;
  /**
   * Null until something assigns an observable; the frame implements Observer, so it can be
   * registered with one once that happens.
   */
  ThreadedObservable observable = null;
  ParameterMonitor driveContext;


  /**
   * These position and size ints default to 0 and columnWidths defaults to null; the constructor
   * shown sets none of them directly.
   */
  int keypadX;
  int keypadY;
  int monitorStatusX;
  int monitorStatusY;

  int speedRefX;
  int speedRefY;
  int paramEditorX;
  int paramEditorY;
  int paramEditorExtraG;
  int paramEditorExtraH;
  int keypadWidth;
  int trendX;
  int trendY;
  int trendWidth;
  int trendHeight;
  int dividerPos;
  int[] columnWidths;


  private int boundsX;
  private int boundsY;
  private int boundsWidth;
  private int boundsHeight;
  private int selectedColumn;
  private int dividerLocation;
  /**
   * Like the layout ints above, these counters and coordinates default to 0 and parameterValues
   * defaults to null.
   */
  int pendingValue;
  int lastWidth;
  int lastHeight;
  int minSpeed;
  int channel;
  int[] parameterValues;
  int driveIdentX;
  int driveIdentY;
  int commConfigX;
  int commConfigY;
  int gain;
  int lastCount;
  private int maxPages;
  int dialogOpenCount;
  int aboutX;
  int aboutY;
  int optionsX;
  int optionsY;
  int columnCount;
  int lastIndex;
  /**
   * The menu bar, separators, buttons, labels, panels and menu items below are Swing component
   * references; later constructor steps call methods on statusLabel and the export items, so those
   * must be non-null by then.
   */
  private JMenuBar menuBar;
  private JMenuItem placeholderItem1;
  private JMenuItem placeholderItem2;
  private javax.swing.JToolBar.Separator mainToolbarSep1;
  private javax.swing.JToolBar.Separator projectMenuSep;
  private javax.swing.JToolBar.Separator mainToolbarSep2;
  private javax.swing.JToolBar.Separator mainToolbarSep3;
  private javax.swing.JToolBar.Separator mainToolbarSep4;
  private javax.swing.JToolBar.Separator securityToolbarSep;
  private javax.swing.JToolBar.Separator paramToolbarSep;
  private javax.swing.JPopupMenu.Separator popupSep1;
  private javax.swing.JToolBar.Separator mainToolbarSep5;
  private javax.swing.JToolBar.Separator mainToolbarSep6;
  private JSeparator optionsSeparator;
  private javax.swing.JToolBar.Separator mainToolbarSep7;
  private javax.swing.JToolBar.Separator reportSeparator;
  private javax.swing.JToolBar.Separator paramToolbarSep2;
  private javax.swing.JToolBar.Separator toolBarSeparator4;
  private javax.swing.JButton centerButton;
  private javax.swing.JButton expandButton;
  private javax.swing.JButton jogStopButton;
  private javax.swing.JButton exportButton;
  private javax.swing.JButton enableButton;
  private javax.swing.JButton cButtonTop;
  private javax.swing.JButton englishHtmlButton;
  private javax.swing.JButton englishPdfButton;
  private javax.swing.JButton dtButton;
  private javax.swing.JButton importButton;
  private javax.swing.JButton cButtonBottom;
  private javax.swing.JButton closeProjectButton;
  private javax.swing.JButton pButtonBottom;
  private javax.swing.JButton esButton;
  private javax.swing.JButton cButtonMid;
  private javax.swing.JButton hButtonMid;
  private javax.swing.JButton pButtonMid;
  private javax.swing.JCheckBox appearanceCheck;
  private javax.swing.JCheckBox communicationCheck;
  private javax.swing.JCheckBox helpCheck;
  private javax.swing.JCheckBox projectCheck;
  private javax.swing.JCheckBox toolbarCheckBox;
  private javax.swing.JLabel baudRateLabel;
  private javax.swing.JLabel interfaceIconLabel;
  private javax.swing.JLabel dataBitsLabel;
  private javax.swing.JLabel driveLabel;
  private javax.swing.JLabel englishLabel;
  private javax.swing.JLabel germanLabel;
  private javax.swing.JLabel ipAddressLabel;
  private javax.swing.JLabel closeProjectNoteLabel;
  private javax.swing.JLabel parityLabel;
  private javax.swing.JLabel portLabel;
  private javax.swing.JLabel indicatorLabel3;
  private javax.swing.JLabel projectNameLabel;
  private javax.swing.JLabel projectNameLabel2;
  private javax.swing.JLabel projectDetailLabel;
  private javax.swing.JLabel projectInfoLabel;
  private javax.swing.JLabel responseDelayLabel;
  private javax.swing.JLabel ethernetSpacerLabel;
  private javax.swing.JLabel serialSpacerLabel;
  private javax.swing.JLabel delaySpacerLabel;
  private javax.swing.JLabel usbSpacerLabel;
  private javax.swing.JLabel serialPortLabel;
  private javax.swing.JLabel lookAndFeelLabel;
  private javax.swing.JLabel appearanceLabel;
  private javax.swing.JLabel indicatorLabel4;
  private javax.swing.JLabel stopBitsLabel;
  private javax.swing.JLabel timeoutLabel;
  private javax.swing.JLabel transmissionDelayLabel;
  private javax.swing.JLabel headerLabel;
  private javax.swing.JLabel unitIdLabel;
  private javax.swing.JLabel logoLabel;
  javax.swing.JLabel webPageLabel;
  private javax.swing.JPanel appearancePanel;
  private javax.swing.JPanel jogPanel;
  private javax.swing.JPanel communicationPanel;
  private javax.swing.JPanel helpPanel;
  private javax.swing.JPanel helpEnglishPanel;
  private javax.swing.JPanel optionsSpacerPanel;
  private javax.swing.JPanel helpSpacerPanel;
  private javax.swing.JPanel buttonGroupPanel;
  private javax.swing.JPanel enablePanel;
  private javax.swing.JPanel lookAndFeelPanel;
  private javax.swing.JPanel bottomButtonsPanel;
  private javax.swing.JPanel projectPanel;
  private javax.swing.JPanel mainSplitPanel;
  private javax.swing.JPanel rightPanel;
  private javax.swing.JPanel helpSpanishPanel;
  private javax.swing.JPanel toolbarPanel;
  private javax.swing.JRadioButton metalRadio;
  private javax.swing.JRadioButton nativeRadio;
  private javax.swing.JRadioButton nimbusRadio;
  private javax.swing.JSeparator separatorLine2;
  private javax.swing.JSeparator separatorLine3;
  private javax.swing.JSeparator separatorLine4;
  private javax.swing.JSeparator separatorLine5;
  private javax.swing.JSeparator separatorLine6;
  private javax.swing.JSeparator separatorLine7;
  private javax.swing.JSeparator separatorLine8;
  private javax.swing.JSeparator separatorLine9;
  private javax.swing.JSeparator separatorLine10;
  private javax.swing.JSeparator separatorLine11;
  private javax.swing.JSeparator separatorLine12;
  private javax.swing.JSeparator separatorLine13;
  private javax.swing.JPopupMenu.Separator popupSep2;
  private javax.swing.JPopupMenu.Separator popupSep3;
  private javax.swing.JSplitPane splitPane;
  private javax.swing.JToolBar trendToolbar;
  private javax.swing.JToolBar mainToolbar;
  private javax.swing.JButton aboutButton;
  private javax.swing.JButton applicationDataButton;
  private javax.swing.JButton changeProjectButton;
  private javax.swing.JButton closeButton;
  private javax.swing.JButton communicationSetupButton;
  private javax.swing.JButton contentsButton;
  private javax.swing.JButton convertProjectButton;
  private javax.swing.JButton customerDataButton;
  private javax.swing.JButton editParametersFileButton;
  private javax.swing.JButton endUserDataButton;
  private javax.swing.JButton exitButton;
  private javax.swing.JButton exportProjectButton;
  private javax.swing.JButton exportParametersFileButton;
  private javax.swing.JButton exportTraceFileButton;
  private javax.swing.JButton exportTrendFileButton;
  private javax.swing.JButton fullConversionLogButton;
  private javax.swing.JButton identifyDriveButton;
  private javax.swing.JButton importProjectButton;
  private javax.swing.JButton importDatabaseButton;
  private javax.swing.JButton monitorParametersButton;
  private javax.swing.JButton monitorSpeedReferenceButton;
  private javax.swing.JButton monitorStatusButton;
  private javax.swing.JButton monitorKeypadButton;
  private javax.swing.JButton motorPropertiesButton;
  private javax.swing.JButton newProjectButton;
  private javax.swing.JButton newParametersFileButton;
  private javax.swing.JButton openProjectButton;
  private javax.swing.JButton pageSetupButton;
  private javax.swing.JButton printButton;
  private javax.swing.JButton projectInformationButton;
  private javax.swing.JButton readParametersButton;
  private javax.swing.JButton removeProjectButton;
  private javax.swing.JButton removeFullConversionLogButton;
  private javax.swing.JButton removeParametersFileButton;
  private javax.swing.JButton removeSimplifiedConversionLogButton;
  private javax.swing.JButton removeTraceFileButton;
  private javax.swing.JButton removeTrendFileButton;
  private javax.swing.JButton saveButton;
  private javax.swing.JButton saveAsButton;
  private javax.swing.JButton securitySetupButton;
  private javax.swing.JButton securitySessionButton;
  private javax.swing.JButton simplifiedConversionLogButton;
  private javax.swing.JButton traceButton;
  private javax.swing.JButton trendButton;
  private javax.swing.JButton visitWebButton;
  private javax.swing.JButton welcomeButton;
  private javax.swing.JButton writeParametersButton;
  private javax.swing.JLabel statusLabel;
  private javax.swing.JMenu documentationMenu;
  private javax.swing.JMenu driveMenu;
  private javax.swing.JMenu helpMenu;
  private javax.swing.JMenu projectMenu;
  private javax.swing.JMenu toolsMenu;
  private javax.swing.JMenuItem aboutItem;
  private javax.swing.JMenuItem applicationDataItem;
  private javax.swing.JMenuItem changeVoltageItem;
  private javax.swing.JMenuItem closeProjectItem;
  private javax.swing.JMenuItem communicationSetupMenuItem;
  private javax.swing.JMenuItem contentsMenuItem;
  private javax.swing.JMenuItem convertProjectItem;
  private javax.swing.JMenuItem customerDataMenuItem;
  javax.swing.JMenuItem editParametersFileMenuItem;
  private javax.swing.JMenuItem endUserDataMenuItem;
  private javax.swing.JMenuItem exitMenuItem;
  private javax.swing.JMenuItem exportProjectMenuItem;
  private javax.swing.JMenuItem exportMenuItem;
  private javax.swing.JMenuItem exportTraceFileMenuItem;
  private javax.swing.JMenuItem exportTrendFileMenuItem;
  private javax.swing.JMenuItem fullConversionLogMenuItem;
  private javax.swing.JMenuItem driveMenuItem;
  private javax.swing.JMenuItem importProjectMenuItem;
  private javax.swing.JMenuItem importDatabaseMenuItem;
  private javax.swing.JMenuItem closeItem;
  private javax.swing.JMenuItem monitorParametersMenuItem;
  private javax.swing.JMenuItem monitorSpeedReferenceMenuItem;
  private javax.swing.JMenuItem monitorStatusMenuItem;
  private javax.swing.JMenuItem monitorKeypadMenuItem;
  private javax.swing.JMenuItem deleteItem;
  private javax.swing.JMenuItem newMenuItem;
  private javax.swing.JMenuItem newParametersFileMenuItem;
  javax.swing.JMenuItem openMenuItem;
  private javax.swing.JMenuItem optionsMenuItem;
  private javax.swing.JMenuItem pageSetupMenuItem;
  javax.swing.JMenuItem printMenuItem;
  private javax.swing.JMenuItem importMenuItem;
  private javax.swing.JMenuItem readMenuItem;
  private javax.swing.JMenuItem deleteMenuItem;
  private javax.swing.JMenuItem removeFullConversionLogMenuItem;
  private javax.swing.JMenuItem deleteMenuItem2;
  private javax.swing.JMenuItem removeSimplifiedConversionLogMenuItem;
  private javax.swing.JMenuItem removeTraceFileMenuItem;
  private javax.swing.JMenuItem removeTrendFileMenuItem;
  private javax.swing.JMenuItem projectPropertiesItem;
  private javax.swing.JMenuItem saveAsMenuItem;
  private javax.swing.JMenuItem passwordMenuItem;
  private javax.swing.JMenuItem readOnlyMenuItem;
  private javax.swing.JMenuItem simplifiedConversionLogMenuItem;
  javax.swing.JMenuItem traceMenuItem;
  javax.swing.JMenuItem trendMenuItem;
  private javax.swing.JMenuItem helpItem;
  private javax.swing.JMenuItem webItem;
  javax.swing.JMenuItem writeMenuItem;
	private int taskCount = 0;
	private JToolBar.Separator traceToolbarSep;
	private JButton languageButton;
	private JButton toolsSpareButton;
    private int traceCount;
    int lastConn;
 
  private boolean isPasswordChanged = false;
    private IntRangeSet rangeSet = null;
    int modbusSlaveX;
    int modbusSlaveY;
	private int lastState;

	private JSeparator panelSeparator;
	private JToolBar.Separator toolBarSeparator1;
	private JToolBar.Separator toolBarSeparator2;
	private JToolBar.Separator toolBarSeparator3; 
   private WriteParametersProcess wpt;
   private int nPendingParams = 0;
   private int connIndex = 0;
   boolean isParameterEdit = false;
   boolean isFilePanel = false;
    /**
     * fileOpen is written only by checkCommPort: modes 1 and 5 set it true, modes 2 and 4 set it
     * from the serial port check, and any other mode leaves the previous value.
     */
    private boolean authorized = false;
    private boolean fileOpen = false;
    private IntRangeSet connSettings = null;
    int mat;
    int iType;
    int itemCount;
    int[] array;
    int startX;
    int startY;
    int endX;
    int endY;
    int[] npdata;
    int KX;
    int KY;
    int selectedIndex;
    private JToolBar.Separator toolbarSeparator;


  public MainFrame() {
    try {
      // A static, application-wide hint that applies to JFrames created after this call; this
      // frame already exists once its super constructor has run.
      JFrame.setDefaultLookAndFeelDecorated(true);
      // Must run first: the later steps call methods on component fields such as statusLabel and
      // the export menu items, and those calls throw NullPointerException if the components have
      // not been created yet.
      initComponents();

      // The wait cursor covers the whole setup sequence. It is reset both at the end of the try
      // and in the catch, so neither path leaves it showing.
      setWindowCursor(java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.WAIT_CURSOR));
      clearInfoLabels();
      // Each setup call runs in the order written. If one throws, the calls after it never run and
      // control goes straight to the catch block.
      applySizes();
      loadSettings();
      applyWindowSettings();
      applyTooltips();
      applyMenuIcons();
      setToolbarIcons();
      configureIconButtons();
      setMenuTexts();
      refreshLabels(false);
      applyMenuItemLabels();
      hideMenuItems();
      applyButtonLabels();
      setMenuAccelerators();
      // A single space rather than an empty string keeps a line of text in the label, so it keeps
      // a text line's height instead of collapsing when there is no status to show.
      statusLabel.setText(" ");

      // These four calls come after hideMenuItems and the other label and icon steps, so the trend
      // and trace export item and button end up visible whatever those earlier steps set.
      exportTrendFileMenuItem.setVisible(true);
      exportTrendFileButton.setVisible(true);
      exportTraceFileMenuItem.setVisible(true);
      exportTraceFileButton.setVisible(true);

      // Runs after the menus, toolbar and labels are configured and before the project labels and
      // project info are filled in.
      initProjectView();

      applyNoteBorder();
      updatePanelCheckBoxTexts();
      updatePanelSelections();
      setupWebLink();
      addWebLinkListener();
      updateHelpTexts();
      updateProjectLabels();
      // The cast gives the null literal the static type Project, which decides the overload if
      // updateProjectInfo is overloaded; here it is called with no project at all.
      updateProjectInfo((Project) null);
      applyLabelBorders();
      applyRadioBorders();
      updateOptionTexts();
      updateLanguageButtons();
      syncLookAndFeelRadios();
      // The last setup step, run while the wait cursor is still showing.
      showDpiWarning();

      // Reached only when every step above completed without throwing.
      setWindowCursor(java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.DEFAULT_CURSOR));
    } catch (Exception ex) {
      // Reset before the dialog opens, so the cursor is normal while the user reads the error.
      setWindowCursor(java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.DEFAULT_CURSOR));
      // A null parent makes the dialog use a default frame rather than this half-built window. The
      // call is modal, so the code below runs only after the user closes it. With an
      // IllegalStateException thrown with message "bad", the text is the idRunTimeException
      // message, a blank line, then "<idMessage> = bad" and "<idClass> = class
      // java.lang.IllegalStateException". If the exception has no message, the concatenation
      // prints the word null.
      JOptionPane.showMessageDialog(
        (java.awt.Component)null,
        ResourceManager.getMessage("idRunTimeException") + //$NON-NLS-1$
        '\n'+
        '\n'+
        ResourceManager.getMessage("idMessage") + " = " + ex.getMessage() +
        '\n'+
        ResourceManager.getMessage("idClass") + " = " + ex.getClass(),
        ResourceManager.getMessage("idRunTimeError"), //$NON-NLS-1$
        javax.swing.JOptionPane.ERROR_MESSAGE);
      // Releases the frame's native window resources before the process ends.
      this.dispose();
      // Ends the JVM with exit status 0 even on this error path, so a calling process can't tell a
      // failed start from a normal exit by the status alone.
      System.exit(0);
    }
  }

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
		newProjectButton.addActionListener(new NewFileActionListener(this));
		mainToolbar.add(newProjectButton);

		openProjectButton.setText("O");
		openProjectButton.setMargin(new Insets(2, 16, 2, 16));
		openProjectButton.setMaximumSize(new Dimension(32, 32));
		openProjectButton.setMinimumSize(new Dimension(32, 32));
		openProjectButton.setPreferredSize(new Dimension(32, 32));
		openProjectButton.addActionListener(new OpenFileActionListener(this));
		mainToolbar.add(openProjectButton);

		closeButton.setText("C");
		closeButton.setMargin(new Insets(2, 16, 2, 16));
		closeButton.setMaximumSize(new Dimension(32, 32));
		closeButton.setMinimumSize(new Dimension(32, 32));
		closeButton.setPreferredSize(new Dimension(32, 32));
		// The caption C is used again for contentsButton and E for both exportProjectButton and
		// exitButton, so those pairs are told apart by position and listener, not by their
		// captions.
		closeButton.addActionListener(new CloseFileActionListener(this));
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
		saveButton.addActionListener(new SaveFileActionListener(this));
		mainToolbar.add(saveButton);

		saveAsButton.setText("D");
		saveAsButton.setMargin(new Insets(2, 16, 2, 16));
		saveAsButton.setMaximumSize(new Dimension(32, 32));
		saveAsButton.setMinimumSize(new Dimension(32, 32));
		saveAsButton.setPreferredSize(new Dimension(32, 32));
		// saveAsButton shows the caption D, not S, even though the Project menu lists the same
		// command as Save As.
		saveAsButton.addActionListener(new SaveFileAsActionListener(this));
		mainToolbar.add(saveAsButton);

		removeProjectButton.setText("R");
		removeProjectButton.setMargin(new Insets(2, 16, 2, 16));
		removeProjectButton.setMaximumSize(new Dimension(32, 32));
		removeProjectButton.setMinimumSize(new Dimension(32, 32));
		removeProjectButton.setPreferredSize(new Dimension(32, 32));
		removeProjectButton.addActionListener(new RemoveProjectActionListener(this));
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
		importProjectButton.addActionListener(new ImportActionListener(this));
		mainToolbar.add(importProjectButton);

		exportProjectButton.setText("E");
		exportProjectButton.setHorizontalTextPosition(SwingConstants.CENTER);
		exportProjectButton.setMargin(new Insets(2, 16, 2, 16));
		exportProjectButton.setMaximumSize(new Dimension(32, 32));
		exportProjectButton.setMinimumSize(new Dimension(32, 32));
		exportProjectButton.setPreferredSize(new Dimension(32, 32));
		exportProjectButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		exportProjectButton.addActionListener(new ExportActionListener(this));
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
		changeProjectButton.addActionListener(new VoltageActionListener(this));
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
		printButton.addActionListener(new PrintActionListener(this));
		mainToolbar.add(printButton);

		projectInformationButton.setText("PI");
		projectInformationButton.setMargin(new Insets(2, 16, 2, 16));
		projectInformationButton.setMaximumSize(new Dimension(32, 32));
		projectInformationButton.setMinimumSize(new Dimension(32, 32));
		projectInformationButton.setPreferredSize(new Dimension(32, 32));
		// projectInformationButton has the caption PI; the matching Project menu entry is the
		// field importMenuItem, which carries the text Project Information.
		projectInformationButton.addActionListener(new ProjectInformationActionListener(this));
		mainToolbar.add(projectInformationButton);
		mainToolbar.add(mainToolbarSep5);

		applicationDataButton.setText("AD");
		applicationDataButton.setMargin(new Insets(2, 16, 2, 16));
		applicationDataButton.setMaximumSize(new Dimension(32, 32));
		applicationDataButton.setMinimumSize(new Dimension(32, 32));
		applicationDataButton.setPreferredSize(new Dimension(32, 32));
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
		languageButton.addActionListener(new LanguageActionListener(this));
		mainToolbar.add(languageButton);

		convertProjectButton.setText("T");
		convertProjectButton.setToolTipText("");
		convertProjectButton.setHorizontalTextPosition(SwingConstants.CENTER);
		convertProjectButton.setMargin(new Insets(2, 16, 2, 16));
		convertProjectButton.setMaximumSize(new Dimension(32, 32));
		convertProjectButton.setMinimumSize(new Dimension(32, 32));
		convertProjectButton.setPreferredSize(new Dimension(32, 32));
		convertProjectButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		convertProjectButton.addActionListener(new ConvertProjectActionListener(this));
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
		importDatabaseButton.addActionListener(new ImportDatabaseActionListener(this));
		mainToolbar.add(importDatabaseButton);

		simplifiedConversionLogButton.setText("U");
		simplifiedConversionLogButton.setFocusable(false);
		simplifiedConversionLogButton.setHorizontalTextPosition(SwingConstants.CENTER);
		simplifiedConversionLogButton.setMargin(new Insets(2, 16, 2, 16));
		simplifiedConversionLogButton.setMaximumSize(new Dimension(32, 32));
		simplifiedConversionLogButton.setMinimumSize(new Dimension(32, 32));
		simplifiedConversionLogButton.setPreferredSize(new Dimension(32, 32));
		simplifiedConversionLogButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		simplifiedConversionLogButton.addActionListener(new SimplifiedConversionLogActionListener(this));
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
		removeSimplifiedConversionLogButton.addActionListener(new RemoveSimplifiedConversionLogActionListener(this));
		mainToolbar.add(removeSimplifiedConversionLogButton);

		fullConversionLogButton.setText("jButton1");
		fullConversionLogButton.setFocusable(false);
		fullConversionLogButton.setHorizontalTextPosition(SwingConstants.CENTER);
		fullConversionLogButton.setMargin(new Insets(2, 16, 2, 16));
		fullConversionLogButton.setMaximumSize(new Dimension(32, 32));
		fullConversionLogButton.setMinimumSize(new Dimension(32, 32));
		fullConversionLogButton.setPreferredSize(new Dimension(32, 32));
		fullConversionLogButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		fullConversionLogButton.addActionListener(new LogActionListener(this));
		mainToolbar.add(fullConversionLogButton);

		removeFullConversionLogButton.setText("...");
		removeFullConversionLogButton.setFocusable(false);
		removeFullConversionLogButton.setHorizontalTextPosition(SwingConstants.CENTER);
		removeFullConversionLogButton.setMargin(new Insets(2, 16, 2, 16));
		removeFullConversionLogButton.setMaximumSize(new Dimension(32, 32));
		removeFullConversionLogButton.setMinimumSize(new Dimension(32, 32));
		removeFullConversionLogButton.setPreferredSize(new Dimension(32, 32));
		removeFullConversionLogButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		removeFullConversionLogButton.addActionListener(new RemoveFullConversionLogActionListener(this));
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
		toolsSpareButton.addActionListener(new OptionsActionListener(this));
		mainToolbar.add(toolsSpareButton);

		mainToolbar.add(mainToolbarSep4);

		contentsButton.setText("C");
		contentsButton.setMargin(new Insets(2, 16, 2, 16));
		contentsButton.setMaximumSize(new Dimension(32, 32));
		contentsButton.setMinimumSize(new Dimension(32, 32));
		contentsButton.setPreferredSize(new Dimension(32, 32));
		contentsButton.addActionListener(new HelpActionListener(this));
		mainToolbar.add(contentsButton);

		// visitWebButton shows the caption VUW and has a menu twin, the Help menu item Visit us on
		// the Web, which goes to a different listener class.
		visitWebButton.setText("VUW");
		visitWebButton.setMargin(new Insets(2, 16, 2, 16));
		visitWebButton.setMaximumSize(new Dimension(32, 32));
		visitWebButton.setMinimumSize(new Dimension(32, 32));
		visitWebButton.setPreferredSize(new Dimension(32, 32));
		visitWebButton.addActionListener(new WebPageActionListener(this));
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
		aboutButton.addActionListener(new AboutActionListener(this));
		mainToolbar.add(aboutButton);

		// The exit button sits after its own separator so it stands apart from the help group in
		// the toolbar.
		mainToolbar.add(mainToolbarSep7);

		exitButton.setText("E");
		exitButton.setMargin(new Insets(2, 16, 2, 16));
		exitButton.setMaximumSize(new Dimension(32, 32));
		exitButton.setMinimumSize(new Dimension(32, 32));
		exitButton.setPreferredSize(new Dimension(32, 32));
		exitButton.addActionListener(new ExitActionListener(this));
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
		identifyDriveButton.addActionListener(new ScanActionListener(this));
		trendToolbar.add(identifyDriveButton);

		communicationSetupButton.setText("Comm Setup");
		communicationSetupButton.setMargin(new Insets(2, 16, 2, 16));
		communicationSetupButton.setMaximumSize(new Dimension(32, 32));
		communicationSetupButton.setMinimumSize(new Dimension(32, 32));
		communicationSetupButton.setPreferredSize(new Dimension(32, 32));
		communicationSetupButton.addActionListener(new ConnectActionListener(this));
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
		securitySetupButton.addActionListener(new SecuritySystemActionListener(this));
		trendToolbar.add(securitySetupButton);

		securitySessionButton.setText("Security System Session");
		securitySessionButton.setToolTipText("");
		securitySessionButton.setHorizontalTextPosition(SwingConstants.CENTER);
		securitySessionButton.setMargin(new Insets(2, 16, 2, 16));
		securitySessionButton.setMaximumSize(new Dimension(32, 32));
		securitySessionButton.setMinimumSize(new Dimension(32, 32));
		securitySessionButton.setPreferredSize(new Dimension(32, 32));
		securitySessionButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		securitySessionButton.addActionListener(new SecuritySessionActionListener(this));
		trendToolbar.add(securitySessionButton);

		trendToolbar.add(reportSeparator);

		motorPropertiesButton.setText("MotorProperties");
		motorPropertiesButton.setMargin(new Insets(2, 16, 2, 16));
		motorPropertiesButton.setMaximumSize(new Dimension(32, 32));
		motorPropertiesButton.setMinimumSize(new Dimension(32, 32));
		motorPropertiesButton.setPreferredSize(new Dimension(32, 32));
		trendToolbar.add(motorPropertiesButton);

		newParametersFileButton.setText("NewParamFile");
		newParametersFileButton.setMargin(new Insets(2, 16, 2, 16));
		newParametersFileButton.setMaximumSize(new Dimension(32, 32));
		newParametersFileButton.setMinimumSize(new Dimension(32, 32));
		newParametersFileButton.setPreferredSize(new Dimension(32, 32));
		newParametersFileButton.addActionListener(new DefaultsActionListener(this));
		trendToolbar.add(newParametersFileButton);

		editParametersFileButton.setText("EditParametersFile");
		editParametersFileButton.setMargin(new Insets(2, 16, 2, 16));
		editParametersFileButton.setMaximumSize(new Dimension(32, 32));
		editParametersFileButton.setMinimumSize(new Dimension(32, 32));
		editParametersFileButton.setPreferredSize(new Dimension(32, 32));
		editParametersFileButton.addActionListener(new EditParametersFileActionListener(this));
		trendToolbar.add(editParametersFileButton);

		removeParametersFileButton.setText("RemoveParametersFile");
		removeParametersFileButton.setMargin(new Insets(2, 16, 2, 16));
		removeParametersFileButton.setMaximumSize(new Dimension(32, 32));
		removeParametersFileButton.setMinimumSize(new Dimension(32, 32));
		removeParametersFileButton.setPreferredSize(new Dimension(32, 32));
		removeParametersFileButton.addActionListener(new RemoveParametersFileActionListener(this));
		trendToolbar.add(removeParametersFileButton);

		exportParametersFileButton.setText("ExportParametersFile");
		exportParametersFileButton.setMargin(new Insets(2, 16, 2, 16));
		exportParametersFileButton.setMaximumSize(new Dimension(32, 32));
		exportParametersFileButton.setMinimumSize(new Dimension(32, 32));
		exportParametersFileButton.setPreferredSize(new Dimension(32, 32));
		exportParametersFileButton.addActionListener(new ExportParametersFileActionListener(this));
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
		readParametersButton.addActionListener(new UploadActionListener(this));
		trendToolbar.add(readParametersButton);

		writeParametersButton.setText("Write");
		writeParametersButton.setMargin(new Insets(2, 16, 2, 16));
		writeParametersButton.setMaximumSize(new Dimension(32, 32));
		writeParametersButton.setMinimumSize(new Dimension(32, 32));
		writeParametersButton.setPreferredSize(new Dimension(32, 32));
		writeParametersButton.addActionListener(new DownloadActionListener(this));
		trendToolbar.add(writeParametersButton);

		trendToolbar.add(paramToolbarSep2);

		// The four monitor buttons are mirrored item for item, in the same order, by the monitor
		// group of the Drive menu.
		monitorParametersButton.setText("Monitor Parameters");
		monitorParametersButton.setMargin(new Insets(2, 16, 2, 16));
		monitorParametersButton.setMaximumSize(new Dimension(32, 32));
		monitorParametersButton.setMinimumSize(new Dimension(32, 32));
		monitorParametersButton.setPreferredSize(new Dimension(32, 32));
		monitorParametersButton.addActionListener(new MonitorParametersActionListener(this));
		trendToolbar.add(monitorParametersButton);

		monitorKeypadButton.setText("Keypad");
		monitorKeypadButton.setMargin(new Insets(2, 16, 2, 16));
		monitorKeypadButton.setMaximumSize(new Dimension(32, 32));
		monitorKeypadButton.setMinimumSize(new Dimension(32, 32));
		monitorKeypadButton.setPreferredSize(new Dimension(32, 32));
		monitorKeypadButton.addActionListener(new VirtualHmiActionListener(this));
		trendToolbar.add(monitorKeypadButton);

		monitorStatusButton.setText("Monitor Status");
		monitorStatusButton.setMargin(new Insets(2, 16, 2, 16));
		monitorStatusButton.setMaximumSize(new Dimension(32, 32));
		monitorStatusButton.setMinimumSize(new Dimension(32, 32));
		monitorStatusButton.setPreferredSize(new Dimension(32, 32));
		monitorStatusButton.addActionListener(new MonitorStatusActionListener(this));
		trendToolbar.add(monitorStatusButton);

		monitorSpeedReferenceButton.setText("MonitorSpeedRef");
		monitorSpeedReferenceButton.setMargin(new Insets(2, 16, 2, 16));
		monitorSpeedReferenceButton.setMaximumSize(new Dimension(32, 32));
		monitorSpeedReferenceButton.setMinimumSize(new Dimension(32, 32));
		monitorSpeedReferenceButton.setPreferredSize(new Dimension(32, 32));
		monitorSpeedReferenceButton.addActionListener(new SpeedRefActionListener(this));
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
		trendButton.addActionListener(new TrendActionListener(this));
		trendToolbar.add(trendButton);

		removeTrendFileButton.setText("RemoveTrendFile");
		removeTrendFileButton.setHorizontalTextPosition(SwingConstants.CENTER);
		removeTrendFileButton.setMargin(new Insets(2, 16, 2, 16));
		removeTrendFileButton.setMaximumSize(new Dimension(32, 32));
		removeTrendFileButton.setMinimumSize(new Dimension(32, 32));
		removeTrendFileButton.setPreferredSize(new Dimension(32, 32));
		removeTrendFileButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		removeTrendFileButton.addActionListener(new RemoveTrendFileActionListener(this));
		trendToolbar.add(removeTrendFileButton);

		exportTrendFileButton.setText("ExportTrendFile");
		exportTrendFileButton.setHorizontalTextPosition(SwingConstants.CENTER);
		exportTrendFileButton.setMargin(new Insets(2, 16, 2, 16));
		exportTrendFileButton.setMaximumSize(new Dimension(32, 32));
		exportTrendFileButton.setMinimumSize(new Dimension(32, 32));
		exportTrendFileButton.setPreferredSize(new Dimension(32, 32));
		exportTrendFileButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		exportTrendFileButton.addActionListener(new ExportTrendFileActionListener(this));
		trendToolbar.add(exportTrendFileButton);

		trendToolbar.add(traceToolbarSep);

		// traceButton opens the last group of trendToolbar, followed by buttons to remove and to
		// export the trace file.
		traceButton.setText("Trace");
		traceButton.setMargin(new Insets(2, 16, 2, 16));
		traceButton.setMaximumSize(new Dimension(32, 32));
		traceButton.setMinimumSize(new Dimension(32, 32));
		traceButton.setPreferredSize(new Dimension(32, 32));
		traceButton.addActionListener(new TraceActionListener(this));
		trendToolbar.add(traceButton);

		removeTraceFileButton.setText("RemoveTraceFile");
		removeTraceFileButton.setMargin(new Insets(2, 16, 2, 16));
		removeTraceFileButton.setMaximumSize(new Dimension(32, 32));
		removeTraceFileButton.setMinimumSize(new Dimension(32, 32));
		removeTraceFileButton.setPreferredSize(new Dimension(32, 32));
		removeTraceFileButton.addActionListener(new RemoveTraceFileActionListener(this));
		trendToolbar.add(removeTraceFileButton);

		exportTraceFileButton.setText("ExportTraceFile");
		exportTraceFileButton.setHorizontalTextPosition(SwingConstants.CENTER);
		exportTraceFileButton.setMargin(new Insets(2, 16, 2, 16));
		exportTraceFileButton.setMaximumSize(new Dimension(32, 32));
		exportTraceFileButton.setMinimumSize(new Dimension(32, 32));
		exportTraceFileButton.setPreferredSize(new Dimension(32, 32));
		exportTraceFileButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		exportTraceFileButton.addActionListener(new ExportTraceFileActionListener(this));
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
		englishHtmlButton.addActionListener(new OwnerActionListener(this));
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
		cButtonTop.addActionListener(new OwnerActionListener(this));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.insets = new Insets(3, 3, 3, 3);
		helpEnglishPanel.add(cButtonTop, gridBagConstraints);

		englishPdfButton.setText("P");
		englishPdfButton.setMaximumSize(new Dimension(32767, 32767));
		englishPdfButton.setMinimumSize(new Dimension(70, 18));
		englishPdfButton.setPreferredSize(new Dimension(70, 18));
		englishPdfButton.addActionListener(new OwnerActionListener(this));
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
		hButtonMid.addActionListener(new OwnerActionListener(this));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.insets = new Insets(3, 3, 3, 3);
		helpSpanishPanel.add(hButtonMid, gridBagConstraints);

		cButtonMid.setText("C");
		cButtonMid.setMaximumSize(new Dimension(32767, 32767));
		cButtonMid.setMinimumSize(new Dimension(70, 18));
		cButtonMid.setPreferredSize(new Dimension(70, 18));
		cButtonMid.addActionListener(new OwnerActionListener(this));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.insets = new Insets(3, 3, 3, 3);
		helpSpanishPanel.add(cButtonMid, gridBagConstraints);

		pButtonMid.setText("P");
		pButtonMid.setMaximumSize(new Dimension(32767, 32767));
		pButtonMid.setMinimumSize(new Dimension(70, 18));
		pButtonMid.setPreferredSize(new Dimension(70, 18));
		pButtonMid.addActionListener(new OwnerActionListener(this));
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
		closeProjectButton.addActionListener(new OwnerActionListener(this));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.insets = new Insets(3, 3, 3, 3);
		bottomButtonsPanel.add(closeProjectButton, gridBagConstraints);

		cButtonBottom.setText("C");
		cButtonBottom.setMaximumSize(new Dimension(32767, 32767));
		cButtonBottom.setMinimumSize(new Dimension(70, 18));
		cButtonBottom.setPreferredSize(new Dimension(70, 18));
		cButtonBottom.addActionListener(new OwnerActionListener(this));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.insets = new Insets(3, 3, 3, 3);
		bottomButtonsPanel.add(cButtonBottom, gridBagConstraints);

		pButtonBottom.setText("P");
		pButtonBottom.setMaximumSize(new Dimension(32767, 32767));
		pButtonBottom.setMinimumSize(new Dimension(70, 18));
		pButtonBottom.setPreferredSize(new Dimension(70, 18));
		pButtonBottom.addActionListener(new OwnerActionListener(this));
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
		exportButton.addActionListener(new ConfigActionListener(this));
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
		jogStopButton.addActionListener(new ResetActionListener(this));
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
		newMenuItem.addActionListener(new NewFileActionListener(this));
		projectMenu.add(newMenuItem);

		openMenuItem.setText("Open");
		openMenuItem.addActionListener(new OpenFileActionListener(this));
		projectMenu.add(openMenuItem);

		closeProjectItem.setText("Close");
		closeProjectItem.addActionListener(new CloseFileActionListener(this));
		projectMenu.add(closeProjectItem);
		// JMenu.add(Component) places the JSeparator into the menu's popup, so a plain JSeparator
		// and a JPopupMenu.Separator both draw as divider lines.
		projectMenu.add(separatorLine10);

		// The field is named projectPropertiesItem but shows Save and reports to
		// SaveMenuItemListener; go by the text and the listener.
		projectPropertiesItem.setText("Save");
		projectPropertiesItem.addActionListener(new SaveFileActionListener(this));
		projectMenu.add(projectPropertiesItem);

		saveAsMenuItem.setText("Save As");
		saveAsMenuItem.addActionListener(new SaveFileAsActionListener(this));
		projectMenu.add(saveAsMenuItem);

		// deleteMenuItem carries the text Remove Project and reports to
		// RemoveProjectMenuItemListener.
		deleteMenuItem.setText("Remove Project");
		deleteMenuItem.addActionListener(new RemoveProjectActionListener(this));
		projectMenu.add(deleteMenuItem);

		projectMenu.add(separatorLine11);

		importProjectMenuItem.setText("Import Project");
		importProjectMenuItem.addActionListener(new ImportActionListener(this));
		projectMenu.add(importProjectMenuItem);

		exportProjectMenuItem.setText("Export Project");
		exportProjectMenuItem.addActionListener(new ExportActionListener(this));
		projectMenu.add(exportProjectMenuItem);

		projectMenu.add(popupSep2);

		changeVoltageItem.setText("Change Voltage");
		changeVoltageItem.addActionListener(new VoltageActionListener(this));
		projectMenu.add(changeVoltageItem);

		projectMenu.add(popupSep1);

		pageSetupMenuItem.setText("Page Setup");
		projectMenu.add(pageSetupMenuItem);

		printMenuItem.setText("Print");
		printMenuItem.addActionListener(new PrintActionListener(this));
		projectMenu.add(printMenuItem);

		projectMenu.add(separatorLine12);

		// importMenuItem shows Project Information and reports to
		// ProjectInformationMenuItemListener, so the field name does not match what the item does.
		importMenuItem.setText("Project Information");
		importMenuItem.addActionListener(new ProjectInformationActionListener(this));
		projectMenu.add(importMenuItem);
		projectMenu.add(separatorLine13);

		// The Exit item, the toolbar exit button and the window close box reach three different
		// listener classes: ExitMenuItemListener, ExitButtonListener and
		// MainWindowClosingListener.
		exitMenuItem.setText("Exit");
		exitMenuItem.addActionListener(new ExitActionListener(this));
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
		driveMenuItem.addActionListener(new ScanActionListener(this));
		driveMenu.add(driveMenuItem);

		communicationSetupMenuItem.setText("Communications Setup");
		communicationSetupMenuItem.addActionListener(new ConnectActionListener(this));
		driveMenu.add(communicationSetupMenuItem);

		deleteItem.setText("Motor Properties");
		driveMenu.add(deleteItem);

		// passwordMenuItem shows Security System and readOnlyMenuItem shows Security System
		// Session; the field names do not describe these items.
		passwordMenuItem.setText("Security System");
		passwordMenuItem.addActionListener(new SecuritySystemActionListener(this));
		driveMenu.add(passwordMenuItem);

		readOnlyMenuItem.setText("Security System Session");
		readOnlyMenuItem.addActionListener(new SecuritySessionActionListener(this));
		driveMenu.add(readOnlyMenuItem);
		driveMenu.add(separatorLine4);

		newParametersFileMenuItem.setText("New Parameters File");
		newParametersFileMenuItem.addActionListener(new DefaultsActionListener(this));
		driveMenu.add(newParametersFileMenuItem);

		editParametersFileMenuItem.setText("Edit Parameters File");
		editParametersFileMenuItem.addActionListener(new EditParametersFileActionListener(this));
		driveMenu.add(editParametersFileMenuItem);

		// deleteMenuItem2 shows Remove Parameters File and reports to
		// RemoveParametersFileMenuItemListener.
		deleteMenuItem2.setText("Remove Parameters File");
		deleteMenuItem2.addActionListener(new RemoveParametersFileActionListener(this));
		driveMenu.add(deleteMenuItem2);

		exportMenuItem.setText("Export Parameters File");
		exportMenuItem.addActionListener(new ExportParametersFileActionListener(this));
		driveMenu.add(exportMenuItem);
		driveMenu.add(separatorLine5);

		// Read and Write have their own listener classes, separate from
		// ReadParametersButtonListener and WriteParametersButtonListener on the toolbar.
		readMenuItem.setText("Read Parameters from Drive");
		readMenuItem.addActionListener(new UploadActionListener(this));
		driveMenu.add(readMenuItem);

		writeMenuItem.setText("Write Parameters to Drive");
		writeMenuItem.addActionListener(new DownloadActionListener(this));
		driveMenu.add(writeMenuItem);
		driveMenu.add(separatorLine6);

		monitorParametersMenuItem.setText("Monitor Parameters");
		monitorParametersMenuItem.addActionListener(new MonitorParametersActionListener(this));
		driveMenu.add(monitorParametersMenuItem);

		monitorKeypadMenuItem.setText("Monitor Using Keypad");
		monitorKeypadMenuItem.addActionListener(new VirtualHmiActionListener(this));
		driveMenu.add(monitorKeypadMenuItem);

		monitorStatusMenuItem.setText("Monitor Status");
		monitorStatusMenuItem.addActionListener(new MonitorStatusActionListener(this));
		driveMenu.add(monitorStatusMenuItem);

		monitorSpeedReferenceMenuItem.setText("Monitor Speed Reference");
		monitorSpeedReferenceMenuItem.addActionListener(new SpeedRefActionListener(this));
		driveMenu.add(monitorSpeedReferenceMenuItem);
		driveMenu.add(separatorLine7);

		// The trend and trace groups each show, remove and export their own file type, each item
		// with a separate listener class.
		trendMenuItem.setText("Trend");
		trendMenuItem.addActionListener(new TrendActionListener(this));
		driveMenu.add(trendMenuItem);

		removeTrendFileMenuItem.setText("Remove Trend File");
		removeTrendFileMenuItem.addActionListener(new RemoveTrendFileActionListener(this));
		driveMenu.add(removeTrendFileMenuItem);

		exportTrendFileMenuItem.setText("Export Trend File");
		exportTrendFileMenuItem.addActionListener(new ExportTrendFileActionListener(this));
		driveMenu.add(exportTrendFileMenuItem);
		driveMenu.add(separatorLine8);

		traceMenuItem.setText("Trace");
		traceMenuItem.addActionListener(new TraceActionListener(this));
		driveMenu.add(traceMenuItem);

		removeTraceFileMenuItem.setText("Remove Trace File");
		removeTraceFileMenuItem.addActionListener(new RemoveTraceFileActionListener(this));
		driveMenu.add(removeTraceFileMenuItem);

		exportTraceFileMenuItem.setText("Export Trace File");
		exportTraceFileMenuItem.addActionListener(new ExportTraceFileActionListener(this));
		driveMenu.add(exportTraceFileMenuItem);

		menuBar.add(driveMenu);

		toolsMenu.setText("Tools");

		// The field closeItem carries the text Language and reports to LanguageMenuItemListener.
		closeItem.setText("Language");
		closeItem.addActionListener(new LanguageActionListener(this));
		toolsMenu.add(closeItem);

		// Options has no button in either toolbar, so this menu item is its only entry point in
		// the window built here.
		optionsMenuItem.setText("Options");
		optionsMenuItem.addActionListener(new OptionsActionListener(this));
		toolsMenu.add(optionsMenuItem);

		// The Tools menu lists database import, project conversion and the two conversion logs,
		// each log with a matching remove item.
		importDatabaseMenuItem.setText("Import Database");
		importDatabaseMenuItem.addActionListener(new ImportDatabaseActionListener(this));
		toolsMenu.add(importDatabaseMenuItem);

		convertProjectItem.setText("Convert Project");
		convertProjectItem.addActionListener(new ConvertProjectActionListener(this));
		toolsMenu.add(convertProjectItem);

		simplifiedConversionLogMenuItem.setText("Simplified Conversion Log");
		simplifiedConversionLogMenuItem.addActionListener(new SimplifiedConversionLogActionListener(this));
		toolsMenu.add(simplifiedConversionLogMenuItem);

		removeSimplifiedConversionLogMenuItem.setText("Remove Simplified Conversion Log");
		removeSimplifiedConversionLogMenuItem.addActionListener(new RemoveSimplifiedConversionLogActionListener(this));
		toolsMenu.add(removeSimplifiedConversionLogMenuItem);

		fullConversionLogMenuItem.setText("Full Conversion Log");
		fullConversionLogMenuItem.addActionListener(new LogActionListener(this));
		toolsMenu.add(fullConversionLogMenuItem);

		removeFullConversionLogMenuItem.setText("Remove Full Conversion Log");
		removeFullConversionLogMenuItem.addActionListener(new RemoveFullConversionLogActionListener(this));
		toolsMenu.add(removeFullConversionLogMenuItem);

		menuBar.add(toolsMenu);

		helpMenu.setText("Help");

		// contentsMenuItem shows Topics and reports to TopicsMenuItemListener, while the toolbar's
		// C button uses ContentsButtonListener.
		contentsMenuItem.setText("Topics");
		contentsMenuItem.addActionListener(new HelpActionListener(this));
		helpMenu.add(contentsMenuItem);

		// helpItem shows Visit us on the Web and webItem shows Welcome; the text, not the field
		// name, tells which is which.
		helpItem.setText("Visit us on the Web");
		helpItem.addActionListener(new WebPageActionListener(this));
		helpMenu.add(helpItem);
		helpMenu.add(separatorLine9);

		webItem.setText("Welcome"); 
		helpMenu.add(webItem);

		aboutItem.setText("About");
		aboutItem.addActionListener(new AboutActionListener(this));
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

/*
 * Main application window logic that ties the project tree to its menu items and toolbar buttons,
 * and runs file actions on the selected tree node. The tree controller supplies the current
 * project, the drive and the selected user object. updateMenuStates combines those with counters
 * and flags held here to decide which actions are enabled, so any change to that state must be
 * followed by a call to it, as the window counter methods do. Trace export, project rename, trash
 * removal and directory copying act on files on disk. loadSettings copies stored window positions
 * and sizes into fields that dialog openers such as showOptions read.
 */

    /**
     * Exports the trace file selected in the tree to a target the user picks, through
     * TraceController.exportCsv with the text qualifier and separator held in ProjectManager. When the
     * selection is not a File with a trace extension, or when the chooser is cancelled, it only
     * resets the cursor.
     */
    private void exportTrace() {

        Drive drive = controller.getDrive();
        Object obj = controller.getSelectedUserObject();
        if (obj instanceof File && "trace".equalsIgnoreCase(gui.util.FileUtils2.getFileExtension((File) obj))) {

            // The default export name cuts the file name at the last occurrence of trace and drops
            // the character before it. For run1.trace, pos is 5, and substring(0, 4) gives run1.
            String initName = ((File) obj).getName();
            final int pos = initName.lastIndexOf("trace");

            if (pos > 0) {
                initName = initName.substring(0, pos > 1 ? pos - 1 : pos);
            }

            // Only a No answer ends the export here. Yes switches to the wait cursor, and any
            // other result, such as closing the dialog, goes on to the file chooser with the
            // cursor unchanged.
            switch (javax.swing.JOptionPane.showConfirmDialog(this,
                    gui.util.GuiUtils.format2(
                            ResourceManager.getMessage("idDoYouWantToExport"),
                            ResourceManager.getMessage("idTrace").toLowerCase()),
                    exportTraceFileMenuItem.getText(),
                    javax.swing.JOptionPane.YES_NO_OPTION,
                    javax.swing.JOptionPane.QUESTION_MESSAGE)) {
                case javax.swing.JOptionPane.YES_OPTION:
                    super.setCursor(java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.WAIT_CURSOR));
                    break;
                case javax.swing.JOptionPane.NO_OPTION:
                    super.setCursor(java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.DEFAULT_CURSOR));
                    return;
                default:
                    break;
            }

            // A null return means the user cancelled, which skips the export and falls through to
            // the final cursor reset.
            String fileName = ProjectManager.chooseTraceExport(this, initName);

            if (fileName != null) {
                try {
                    // The source is passed as a path string alongside the drive. The cursor is
                    // reset right after the call, so the success dialog below shows the normal
                    // pointer.
                    gui.trace.TraceController.exportCsv(drive,
                            ((File) obj).getPath(),
                            fileName,
                            ProjectManager.textQualifier,
                            ProjectManager.columnSeparator);
                    super.setCursor(java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.DEFAULT_CURSOR));
                } catch (java.io.IOException exc0) {
                    // IO failures show the exception's localized text in brackets after the
                    // generic message, while other exceptions show only the generic message. Both
                    // paths return without the success dialog.
                    super.setCursor(java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.DEFAULT_CURSOR));
                    javax.swing.JOptionPane.showMessageDialog(null,
                            ResourceManager.getMessage("idCouldNotExport") + "\n[" + exc0.getLocalizedMessage() + "]",
                            ResourceManager.getMessage("idFailedToExportFile"),
                            javax.swing.JOptionPane.INFORMATION_MESSAGE);
                    return;
                } catch (Exception exc1) {
                    super.setCursor(java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.DEFAULT_CURSOR));
                    javax.swing.JOptionPane.showMessageDialog(null,
                            ResourceManager.getMessage("idCouldNotExport"),
                            ResourceManager.getMessage("idFailedToExportFile"),
                            javax.swing.JOptionPane.INFORMATION_MESSAGE);
                    if (obj instanceof File) {
                        obj = null;
                    }
                    return;
                }

                // The confirmation needs a non-empty target name; an empty name from the chooser
                // is still passed to the export but is not confirmed.
                if (fileName != null && !fileName.isEmpty()) {
                    javax.swing.JOptionPane.showMessageDialog(null,
                            ResourceManager.getMessage("idExportedSucessfull"),
                            ResourceManager.getMessage("idMessage"),
                            javax.swing.JOptionPane.INFORMATION_MESSAGE);
                }
                super.setCursor(java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.DEFAULT_CURSOR));
                return;
            }
        }

        // Reached when the selection is not a trace file or the chooser returned null; every exit
        // path leaves the default cursor in place.
        super.setCursor(java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.DEFAULT_CURSOR));
    }

    /**
     * Recomputes the enabled state of every project, drive, file and monitor action from the
     * controller's current project, drive and selected node, plus this frame's counters and flags.
     * Each toolbar button is set from its menu item after that item has been decided, so the
     * item's line must stay first. The method ends by enabling the language buttons only when no
     * project is open, then calls updateModeButtons.
     */
    public void updateMenuStates() {

        final Project project = controller.getProject();
        final Drive drive = controller.getDrive();

        final Object node = controller.getSelectedUserObject();

        // Derived conditions: processRunning while a read or write task exists, connectionOpen
        // while a trend window is open, and projectLocked while any trace or trend window is open.
        final boolean processRunning = readTask != null || writeTask != null;
        final boolean taskPending = pendingCount > 0;
        final boolean connectionOpen = connectionIndex > 0;
        final boolean projectLocked = retryCount > 0;

        boolean isParFile = false,
                isTraceFile = false,
                isTrendFile = false;
        // Classifies the selected node by its extension, ignoring case. At most one flag is set,
        // and a selection that is not a File leaves all three false.
        if (node instanceof File) {
            final String ext = gui.util.FileUtils2.getFileExtension((File) node);
            if ("par".equalsIgnoreCase(ext)) {
                isParFile = true;
            } else if ("trace".equalsIgnoreCase(ext)) {
                isTraceFile = true;
            } else if ("trend".equalsIgnoreCase(ext)) {
                isTrendFile = true;
            }
        }

        // Starts as true, so a null drive, which makes isErrorState throw, counts as an error
        // state and disables every drive action that tests it.
        boolean isErrorState = true;
        try {
            if (!drive.isErrorState()) {
                isErrorState = false;
            }
        } catch (NullPointerException exc0) {
            // no drive selected: treated like an error state
        }

        this.newMenuItem.setEnabled(!projectLocked && !processRunning);
        this.newProjectButton.setEnabled(this.newMenuItem.isEnabled());
        this.openMenuItem.setEnabled(!projectLocked && !processRunning);
        this.openProjectButton.setEnabled(this.openMenuItem.isEnabled());

        // projectPropertiesItem ends up enabled only when a project is open and modified. Later
        // lines reuse its state as that modified test: Save follows it, and removing the project
        // and changing voltage require it to be off.
        this.projectPropertiesItem.setEnabled(project != null);
        if (project != null) {
            this.projectPropertiesItem.setEnabled(project.isModified());
        }
        this.saveButton.setEnabled(this.projectPropertiesItem.isEnabled());
        // getProject() is called again, but only after project != null has short-circuited, so a
        // missing project never reaches getNetwork(). An empty node list disables Save As.
        this.saveAsMenuItem.setEnabled(project != null && !(controller.getProject().getNetwork().nodes.isEmpty())
                && !processRunning && !hasParameterDialog && !busy && !this.busy && !paramsChanged && !closing);
        this.saveAsButton.setEnabled(this.saveAsMenuItem.isEnabled());
        this.deleteMenuItem.setEnabled(project != null && !(controller.getProject().getNetwork().nodes.isEmpty())
                && !processRunning && !hasParameterDialog && !busy && !this.busy && !paramsChanged && !closing && !this.projectPropertiesItem.isEnabled());
        this.removeProjectButton.setEnabled(this.deleteMenuItem.isEnabled());
        this.closeProjectItem.setEnabled(project != null && !projectLocked && !processRunning);
        this.closeButton.setEnabled(this.closeProjectItem.isEnabled());
        this.importProjectMenuItem.setEnabled(this.openProjectButton.isEnabled() && !processRunning && !hasParameterDialog && !busy && !this.busy && !paramsChanged && !closing);
        this.importProjectButton.setEnabled(this.importProjectMenuItem.isEnabled());
        this.exportProjectMenuItem.setEnabled(project != null && !processRunning && !hasParameterDialog && !busy && !this.busy && !paramsChanged && !closing);
        this.exportProjectButton.setEnabled(this.exportProjectMenuItem.isEnabled());
        // Print needs a selected .par file on a drive that is not in an error state, with no open
        // trace or trend window and no running task.
        this.printMenuItem.setEnabled(project != null && drive != null && !projectLocked && !processRunning && isParFile && !isErrorState);
        this.printButton.setEnabled(this.printMenuItem.isEnabled());
        this.importMenuItem.setEnabled(project != null && !processRunning && !hasParameterDialog && !busy && !this.busy && !paramsChanged && !closing);
        // The project information button follows the import item's state.
        this.projectInformationButton.setEnabled(this.importMenuItem.isEnabled());
        this.applicationDataItem.setEnabled(project != null);
        this.applicationDataButton.setEnabled(this.applicationDataItem.isEnabled());
        this.customerDataMenuItem.setEnabled(project != null);
        this.customerDataButton.setEnabled(this.customerDataMenuItem.isEnabled());
        this.endUserDataMenuItem.setEnabled(project != null);
        this.endUserDataButton.setEnabled(this.endUserDataMenuItem.isEnabled());
        // Drive identification needs editingNodes in addition to an open, unlocked project with no
        // running task.
        this.driveMenuItem.setEnabled(project != null && !projectLocked && !processRunning && editingNodes);
        this.identifyDriveButton.setEnabled(this.driveMenuItem.isEnabled());
        this.communicationSetupMenuItem.setEnabled(project != null && !projectLocked && !processRunning);
        this.communicationSetupButton.setEnabled(this.communicationSetupMenuItem.isEnabled());
        this.exportButton.setEnabled(this.communicationSetupMenuItem.isEnabled());
        // Security actions are offered only for Cfw11 drives. The read-only item and the session
        // button share the password item's state.
        this.passwordMenuItem.setEnabled(project != null && !projectLocked && !isErrorState && editingNodes
                && !processRunning && drive instanceof Cfw11);
        this.securitySetupButton.setEnabled(this.passwordMenuItem.isEnabled());
        this.readOnlyMenuItem.setEnabled(this.passwordMenuItem.isEnabled());
        this.securitySessionButton.setEnabled(this.readOnlyMenuItem.isEnabled());
        // The motor properties button needs nothing more than a selected drive.
        this.deleteItem.setEnabled(drive != null);
        this.motorPropertiesButton.setEnabled(this.deleteItem.isEnabled());
        this.newParametersFileMenuItem.setEnabled(drive != null && !projectLocked && !processRunning && !isErrorState);
        this.newParametersFileButton.setEnabled(this.newParametersFileMenuItem.isEnabled());
        this.editParametersFileMenuItem.setEnabled(drive != null && !projectLocked && !processRunning
                && isParFile && !isErrorState);
        this.editParametersFileButton.setEnabled(this.editParametersFileMenuItem.isEnabled());
        this.deleteMenuItem2.setEnabled(drive != null && !projectLocked && !processRunning
                && isParFile);
        this.removeParametersFileButton.setEnabled(this.deleteMenuItem2.isEnabled());
        this.exportMenuItem.setEnabled(drive != null && !projectLocked && !processRunning && isParFile);
        this.exportParametersFileButton.setEnabled(this.exportMenuItem.isEnabled());
        this.readMenuItem.setEnabled(drive != null && !projectLocked && !processRunning && !isErrorState && editingNodes);
        this.readParametersButton.setEnabled(this.readMenuItem.isEnabled());
        this.writeMenuItem.setEnabled(drive != null && !projectLocked && !processRunning && isParFile
                && !isErrorState && editingNodes);
        this.writeParametersButton.setEnabled(this.writeMenuItem.isEnabled());
        // drive.getModel() is reached only after drive != null has passed. The item needs a model
        // string containing CFW-11 and an unmodified project.
        this.changeVoltageItem.setEnabled(drive != null && !projectLocked && !processRunning && !isErrorState && !this.projectPropertiesItem.isEnabled() && drive.getModel().contains("CFW-11"));
        this.changeProjectButton.setEnabled(this.changeVoltageItem.isEnabled());
        // Monitor actions are blocked while any trend window is open (connectionOpen), as well as
        // by running tasks, a trace window and error states.
        this.monitorParametersMenuItem.setEnabled(drive != null && !connectionOpen && !processRunning && !this.hasTraceWindow
                && !hasParameterDialog && !isErrorState && editingNodes);
        this.monitorParametersButton.setEnabled(this.monitorParametersMenuItem.isEnabled());
        this.monitorKeypadMenuItem.setEnabled(drive != null && !connectionOpen && !processRunning && !this.busy
                && !this.hasTraceWindow && !isErrorState && editingNodes);

        // monitors are only offered for drives that have a matching panel class
        if (this.monitorKeypadMenuItem.isEnabled()) {
            // The drive is non-null here, because the item can only be enabled with a drive. For a
            // Cfw11 drive the looked-up name is gui.drive.Cfw11Commands, since PanelLifecycle sits
            // in gui.drive; if that class cannot be loaded, the keypad monitor stays disabled.
            try {
                Class.forName(gui.drive.PanelLifecycle.class.getPackage().getName() + "." + drive.getClass().getSimpleName() + "Commands");
            } catch (ClassNotFoundException ex) {
                this.monitorKeypadMenuItem.setEnabled(false);
            }
        }
        this.monitorKeypadButton.setEnabled(this.monitorKeypadMenuItem.isEnabled());
        this.monitorStatusMenuItem.setEnabled(drive != null && !connectionOpen && !processRunning && !this.paramsChanged && !this.hasTraceWindow
                && !isErrorState && editingNodes);

        if (this.monitorStatusMenuItem.isEnabled()) {
            // Same lookup with the Status suffix; for a Cfw11 drive that is gui.drive.Cfw11Status.
            try {
                Class.forName(gui.drive.PanelLifecycle.class.getPackage().getName() + "." + drive.getClass().getSimpleName() + "Status");
            } catch (ClassNotFoundException ex) {
                this.monitorStatusMenuItem.setEnabled(false);
            }
        }
        this.monitorStatusButton.setEnabled(this.monitorStatusMenuItem.isEnabled());
        this.monitorSpeedReferenceMenuItem.setEnabled(drive != null && !connectionOpen && !processRunning && !this.closing
                && !this.hasTraceWindow && !isErrorState && editingNodes);

        if (this.monitorSpeedReferenceMenuItem.isEnabled()) {
            // Same lookup with the SpeedReference suffix; for a Cfw11 drive that is
            // gui.drive.Cfw11SpeedReference.
            try {
                Class.forName(gui.drive.PanelLifecycle.class.getPackage().getName() + "." + drive.getClass().getSimpleName() + "SpeedReference");
            } catch (ClassNotFoundException ex) {
                this.monitorSpeedReferenceMenuItem.setEnabled(false);
            }
        }
        this.monitorSpeedReferenceButton.setEnabled(this.monitorSpeedReferenceMenuItem.isEnabled());

        // Unlike the monitors, trend does not require editingNodes, but it does require that no
        // file window is open.
        this.trendMenuItem.setEnabled(drive != null && !connectionOpen && !processRunning && !this.hasFileWindow && !this.hasTraceWindow
                && !isErrorState);
        this.trendButton.setEnabled(this.trendMenuItem.isEnabled());

        // Removing or exporting a trend file needs a selected .trend file and no open file window;
        // both export controls copy the remove button's state.
        this.removeTrendFileMenuItem.setEnabled(drive != null && !this.hasFileWindow && isTrendFile);
        this.removeTrendFileButton.setEnabled(this.removeTrendFileMenuItem.isEnabled());
        this.exportTrendFileButton.setEnabled(this.removeTrendFileButton.isEnabled());
        this.exportTrendFileMenuItem.setEnabled(this.removeTrendFileButton.isEnabled());

        // Trace capture is limited to five drive classes. Beyond the monitor conditions, it also
        // requires no unsaved parameter change, no close in progress, no parameter dialog, no file
        // window and no busy state.
        this.traceMenuItem.setEnabled(drive != null && !connectionOpen && !processRunning && !this.paramsChanged && !closing
                && !hasParameterDialog && !this.hasFileWindow && !busy && !this.hasTraceWindow
                && !isErrorState && editingNodes
                && (drive instanceof Cfw11 || drive instanceof Cfw11mg2 || drive instanceof Sca06 || drive instanceof Ssw7000 || drive instanceof Ctw900));
        this.traceButton.setEnabled(this.traceMenuItem.isEnabled());
        // Removing or exporting a trace file needs a selected .trace file and no open trace
        // window; both export controls copy the remove button's state.
        this.removeTraceFileMenuItem.setEnabled(drive != null && !this.hasTraceWindow && isTraceFile);
        this.removeTraceFileButton.setEnabled(this.removeTraceFileMenuItem.isEnabled());
        this.exportTraceFileButton.setEnabled(this.removeTraceFileButton.isEnabled());
        this.exportTraceFileMenuItem.setEnabled(this.removeTraceFileButton.isEnabled());

        // languageButton and closeItem are enabled only while no trace or trend window is open.
        this.languageButton.setEnabled(retryCount == 0);
        this.closeItem.setEnabled(this.languageButton.isEnabled());
        this.toolsSpareButton.setEnabled(!processRunning && !hasParameterDialog && !this.busy && !this.paramsChanged && !closing);
        this.optionsMenuItem.setEnabled(this.toolsSpareButton.isEnabled());
        // Database import is offered only when no drive is selected.
        this.importDatabaseMenuItem.setEnabled(controller.getDrive() == null);
        this.importDatabaseButton.setEnabled(this.importDatabaseMenuItem.isEnabled());
        this.convertProjectItem.setEnabled(drive != null && !projectLocked && !processRunning && !isErrorState);
        this.convertProjectButton.setEnabled(this.convertProjectItem.isEnabled());
        // Conversion log actions need a selected .par file on a drive that is not in an error
        // state, with nothing locked or running; otherwise all four items and their buttons are
        // disabled.
        if (drive == null || projectLocked || processRunning || isErrorState || !isParFile) {
            this.simplifiedConversionLogMenuItem.setEnabled(false);
            this.simplifiedConversionLogButton.setEnabled(this.simplifiedConversionLogMenuItem.isEnabled());
            this.removeSimplifiedConversionLogMenuItem.setEnabled(false);
            this.removeSimplifiedConversionLogButton.setEnabled(this.removeSimplifiedConversionLogMenuItem.isEnabled());
            this.fullConversionLogMenuItem.setEnabled(false);
            this.fullConversionLogButton.setEnabled(this.fullConversionLogMenuItem.isEnabled());
            this.removeFullConversionLogMenuItem.setEnabled(false);
            this.removeFullConversionLogButton.setEnabled(this.removeFullConversionLogMenuItem.isEnabled());
        } else {
            // When the selected parameter path is empty, the log items keep the state they already
            // had. Otherwise each log pair follows whether its file exists on disk.
            final String name = getSelectedParameterPath();
            if (!name.isEmpty()) {
                // The full log and the summary log are checked separately, so either pair can be
                // enabled without the other.
                final String logName = FileUtils2.toLogPath(name);
                final java.io.File file = new java.io.File(logName);
                if (file.exists()) {
                    this.fullConversionLogMenuItem.setEnabled(true);
                    this.fullConversionLogButton.setEnabled(this.fullConversionLogMenuItem.isEnabled());
                    this.removeFullConversionLogMenuItem.setEnabled(true);
                    this.removeFullConversionLogButton.setEnabled(this.removeFullConversionLogMenuItem.isEnabled());
                } else {
                    this.fullConversionLogMenuItem.setEnabled(false);
                    this.fullConversionLogButton.setEnabled(this.fullConversionLogMenuItem.isEnabled());
                    this.removeFullConversionLogMenuItem.setEnabled(false);
                    this.removeFullConversionLogButton.setEnabled(this.removeFullConversionLogMenuItem.isEnabled());
                }
                final String logName2 = FileUtils2.toSummaryLogPath(name);
                final java.io.File file2 = new java.io.File(logName2);
                if (file2.exists()) {
                    this.simplifiedConversionLogMenuItem.setEnabled(true);
                    this.simplifiedConversionLogButton.setEnabled(this.simplifiedConversionLogMenuItem.isEnabled());
                    this.removeSimplifiedConversionLogMenuItem.setEnabled(true);
                    this.removeSimplifiedConversionLogButton.setEnabled(this.removeSimplifiedConversionLogMenuItem.isEnabled());
                } else {
                    this.simplifiedConversionLogMenuItem.setEnabled(false);
                    this.simplifiedConversionLogButton.setEnabled(this.simplifiedConversionLogMenuItem.isEnabled());
                    this.removeSimplifiedConversionLogMenuItem.setEnabled(false);
                    this.removeSimplifiedConversionLogButton.setEnabled(this.removeSimplifiedConversionLogMenuItem.isEnabled());
                }
            }
        }
        setLanguageButtonsEnabled(project == null);
        updateModeButtons();
    }

    /**
     * Records a newly opened trace window and refreshes the menus. Every call must be paired with
     * decrementTraceWindows, because retryCount is shared with the trend counters and any leftover
     * count keeps project actions locked.
     */
    private void incrementTraceWindows() {
        ++this.pendingCount;
        ++this.retryCount;
        updateMenuStates();
    }

    /**
     * Reverses incrementTraceWindows and refreshes the menus. The counters are not clamped, and
     * projectLocked only tests for values above zero.
     */
    final void decrementTraceWindows() {
        --this.pendingCount;
        --this.retryCount;
        updateMenuStates();
    }

    /**
     * Records a newly opened trend window through connectionIndex and the shared retryCount. While
     * connectionIndex is above zero, the monitor, trend and trace actions stay disabled.
     */
    private void incrementTrendWindows() {
        ++this.connectionIndex;
        ++this.retryCount;
        updateMenuStates();
    }

    /**
     * Reverses incrementTrendWindows and refreshes the menus; it must be paired with it one for
     * one.
     */
    final void decrementTrendWindows() {
        --this.connectionIndex;
        --this.retryCount;
        updateMenuStates();
    }

    /**
     * Informational dialog, titled with the close-project item's text, that asks the user to close
     * open windows first.
     */
    private void showCloseWindowsWarning() {
        javax.swing.JOptionPane.showMessageDialog(this,
                ResourceManager.getMessage("idCloseWindowsBeforeCloseProject"),
                this.closeProjectItem.getText(),
                javax.swing.JOptionPane.INFORMATION_MESSAGE);
    }

    /**
     * Copies every stored layout value from Application.getSettings() into the fields. It has to
     * run before any dialog opener reads those positions, or they stay at zero.
     */
    private void loadSettings() {

        this.keypadX = Application.getSettings().getMonitorKeypadX();
        this.keypadY = Application.getSettings().getMonitorKeypadY();
        this.monitorStatusX = Application.getSettings().getMonitorStatusX();
        this.monitorStatusY = Application.getSettings().getMonitorStatusY();
        this.speedRefX = Application.getSettings().getMonitorSpeedReferenceX();
        this.speedRefY = Application.getSettings().getMonitorSpeedReferenceY();
        this.paramEditorExtraH = Application.getSettings().getMonitorParameterHeight();
        this.paramEditorExtraG = Application.getSettings().getMonitorParameterWidth();
        this.paramEditorX = Application.getSettings().getMonitorParameterX();
        this.paramEditorY = Application.getSettings().getMonitorParameterY();
        this.keypadWidth = Application.getSettings().getMonitorParameterDividerLocation();
        this.trendHeight = Application.getSettings().getTrendHeight();
        this.trendWidth = Application.getSettings().getTrendWidth();
        this.trendX = Application.getSettings().getTrendX();
        this.trendY = Application.getSettings().getTrendY();
        this.dividerPos = Application.getSettings().getTrendDividerLocation();
        this.columnWidths = Application.getSettings().getTrendColumnWidths();
        this.minSpeed = Application.getSettings().getTraceHeight();
        this.lastHeight = Application.getSettings().getTraceWidth();
        this.pendingValue = Application.getSettings().getTraceX();
        this.lastWidth = Application.getSettings().getTraceY();
        this.channel = Application.getSettings().getTraceDividerLocation();
        this.parameterValues = Application.getSettings().getTraceColumnWidths();
        this.boundsHeight = Application.getSettings().getMainHeight();
        this.boundsWidth = Application.getSettings().getMainWidth();
        this.boundsX = Application.getSettings().getMainX();
        this.boundsY = Application.getSettings().getMainY();
        this.selectedColumn = Application.getSettings().getMainState();
        this.dividerLocation = Application.getSettings().getMainDividerLocation();
        this.driveIdentX = Application.getSettings().getDriveIdentificationX();
        this.driveIdentY = Application.getSettings().getDriveIdentificationY();
        this.commConfigX = Application.getSettings().getCommunicationX();
        this.commConfigY = Application.getSettings().getCommunicationY();
        this.gain = Application.getSettings().getProjectInfoX();
        this.lastCount = Application.getSettings().getProjectInfoY();
        this.maxPages = Application.getSettings().getAuxiliaryX();
        this.dialogOpenCount = Application.getSettings().getAuxiliaryY();
        this.aboutX = Application.getSettings().getAboutX();
        this.aboutY = Application.getSettings().getAboutY();
        this.optionsX = Application.getSettings().getOptionsX();
        this.optionsY = Application.getSettings().getOptionsY();
        this.columnCount = Application.getSettings().getChangeVoltageX();
        this.lastIndex = Application.getSettings().getChangeVoltageY();
    }

    private void onPrintEvent(app.process.PrintParametersProcess process, Object result) {

        switch (process.getMessageType(result)) {
            case 0:
                Object[] data = (Object[]) ((Object[]) result);
                break;
            default:
                break;
        }
    }

    /**
     * Copies sourceDir into targetDir. A null directory skips the copy, and an IOException is
     * logged at SEVERE rather than thrown to the caller.
     */
    private void copyFilesWithProgress(java.io.File sourceDir,
            java.io.File targetDir,
            String message) {

        if (sourceDir != null && targetDir != null) {
            try {
                gui.util.FileUtils2.copyDirectory(sourceDir,
                        targetDir);
            } catch (java.io.IOException exc) {
                java.util.logging.Logger.getLogger(
                        MainFrame.class.getName()).log(java.util.logging.Level.SEVERE, null, exc);
            }
        }
    }

    /**
     * Static variant usable without a frame instance. Null and failure handling match
     * copyFilesWithProgress.
     */
    public static void copyFiles(java.io.File sourceDir,
            java.io.File targetDir) {

        if (sourceDir != null && targetDir != null) {
            try {
                gui.util.FileUtils2.copyDirectory(sourceDir,
                        targetDir);
            } catch (java.io.IOException exc) {
                java.util.logging.Logger.getLogger(
                        MainFrame.class.getName()).log(java.util.logging.Level.SEVERE, null, exc);
            }
        }

    }

    /**
     * Renames the current project to name. It updates the project's name, location, notes and file
     * path and renames the old project file. When a rename happened, it logs the change,
     * deactivates the project and saves it at its new location. With no current project it returns
     * at once.
     */
    public void renameProject(String name) {

        boolean fileRenamed = false;
        boolean folderRenamed = false;

        final Project project = gui.filechooser.ProjectManager.getCurrentProject();
        if (project == null) {
            return;    // nothing to do
        }

        // The old project file is built from the project folder plus getName2().
        final java.io.File oldFile = new java.io.File(gui.filechooser.ProjectManager.getProjectFolder(project)
                + java.io.File.separator
                + project.getName2());

        final String oldName = project.getFilePath();
        gui.project.ProjectPanel panel = new gui.project.ProjectPanel(1);

        panel.setProjectLocation(gui.filechooser.ProjectManager.getProjectFolder(project));
        panel.setDescription(project.getLocation());
        // If an entry with the target name already exists in the project folder, an underscore and
        // the current time in milliseconds are appended, so Pump becomes Pump_ followed by that
        // count, and folderRenamed stays false. Otherwise folderRenamed is set before anything is
        // moved.
        if (new java.io.File(gui.filechooser.ProjectManager.getProjectFolder(project) + name).exists()) {
            name = name.concat("_").concat(String.valueOf(System.currentTimeMillis()));
        } else {
            folderRenamed = true;
        }

        // ProjectPanel derives the target folder from the location and name set on it. The new
        // file path is that folder plus the name with a .project extension.
        panel.setProjectName(name);
        final java.io.File folder = new java.io.File(panel.getFolder());
        final java.io.File file = new java.io.File(panel.getFolder()
                + java.io.File.separator
                + name + "." + "project");
        // Copies the panel's name and description into the project and records the operating
        // system user name as its notes.
        project.setName(panel.getProjectName());
        project.setLocation(panel.getDescription());
        project.setNotes(System.getProperty("user.name"));
        project.setFilePath(file.getPath());
        // The file at the previous file path is deleted before the old project file is renamed to
        // the new folder. fileRenamed takes the result of renameTo, which is false when the rename
        // fails.
        if (oldFile.exists()) {
            final java.io.File oldFile1 = new java.io.File(oldName);
            oldFile1.delete();
            fileRenamed = renameFile(oldFile, folder);
        }

        project.setFilePath(file.getPath());
        project.setModified(true);

        // The log entry lists the old and new paths on separate lines. The log is saved before
        // saveRelocated writes the project.
        if (fileRenamed || folderRenamed) {

            app.logfile.LogFile.logDebug("RenameProject",
                    ResourceManager.getMessage("idRename").concat("\r\n")
                    .concat(ResourceManager.getMessage("idFrom")).concat(" ").concat(oldName).concat("\r\n")
                    .concat(ResourceManager.getMessage("idTo")).concat(" ").concat(project.getFilePath()));

            deactivateProject(project);
            app.logfile.LogFile.saveLog(false);
            project.saveRelocated();
        }
    }

    /**
     * Thin wrapper over File.renameTo; a failed rename gives false rather than an exception.
     */
    private boolean renameFile(java.io.File oldFile, java.io.File newName) {
        return oldFile.renameTo(newName);
    }

    /**
     * Moves a directory to the platform trash through JNA's FileUtils, returning true only when
     * the move call completed. Plain files, missing paths, a platform without a trash and an
     * IOException all yield false; the missing-trash case is also written to the debug log.
     */
    private boolean moveToTrash(java.io.File file) {

        boolean success = false;
        if (file.exists() && file.isDirectory()) {

            final FileUtils instance = FileUtils.getInstance();
            if (instance.hasTrash()) {

                try {
                    // The argument is an array of files
                    instance.moveToTrash(new java.io.File[]{file});
                    success = true;
                } catch (java.io.IOException exc) {
                }
            } else {
                app2.DebugLog.info("Error moving project to trash: No Trash available!");
            }
        }

        return success;
    }

    /**
     * Delegates to moveToTrash, so it also acts only on directories.
     */
    private boolean deleteToTrash(java.io.File file) {
        return moveToTrash(file);
    }

    /**
     * Opens the options dialog at the stored optionsX and optionsY position. The panel is built
     * with true only when the close button is disabled and no trace or trend window is open.
     * OptionsWindowListener receives both the frame and the panel to handle the result.
     */
    private void showOptions() {

        gui.conversion.SettingsTabbedPanel panel = new gui.conversion.SettingsTabbedPanel(!closeButton.isEnabled() && this.retryCount == 0);
        panel.setVisible(true);
        gui.dialog.DialogPanel dialogPanel = new gui.dialog.DialogPanel(panel);

        OptionsWindowListener listener = new OptionsWindowListener(this, panel);
        dialogPanel.showDialog(
                this,
                ResourceManager.getMessage("idOptions"),
                new java.awt.Point(this.optionsX, this.optionsY),
                false,
                listener);
    }

    /**
     * Reapplies all displayed texts in a fixed order: title, tooltips, menus, item labels, button
     * labels, check boxes, help, options and project labels.
     */
    public void refreshAll() {
        this.controller.refreshTitle();
        applyTooltips();
        this.setMenuTexts();
        this.applyMenuItemLabels();
        this.applyButtonLabels();
        updatePanelCheckBoxTexts();
        updateHelpTexts();
        updateOptionTexts();
        updateProjectLabels();
    }

    /**
     * Closes open trend dialogs by finding the entries in openDialogs whose toString contains the
     * current localized idTrend text. For each match, it calls windowClosing on every window
     * listener with a WINDOW_CLOSED event whose source is that window.
     */
    public void closeTrendWindows() {
        for (Object obj : this.openDialogs) {
            java.awt.Window win = (java.awt.Window) obj;
            if (obj != null && obj.toString().contains(ResourceManager.getMessage("idTrend"))) {
                final java.awt.event.WindowListener[] winLst = win.getListeners(java.awt.event.WindowListener.class);
                for (java.awt.event.WindowListener lst : winLst) {
                    // The listeners are called directly rather than through the event queue, so
                    // their close handling runs synchronously on the caller's thread.
                    lst.windowClosing(new java.awt.event.WindowEvent(win, java.awt.event.WindowEvent.WINDOW_CLOSED, this));
                }
            }
        }
    }

/*
 * Builds and maintains the main application window: localized captions, tooltips, status-bar help
 * and icons for a large set of toolbar buttons and menu items, plus the window's size, state and
 * split-pane divider. Nearly every command exists twice, as a JButton and a JMenuItem, and the
 * methods address both through the same resource keys fetched from ResourceManager.
 * applyWindowSettings pushes the stored geometry fields onto the frame and split pane.
 * saveAndClose does the reverse: it writes the live values to Application.getSettings(), but only
 * after closeProject succeeds, and then disposes the frame. applyTooltips wires status-line help
 * text shared by each button/menu pair, refreshLabels switches button captions between resource
 * keys and empty strings, and the private apply methods assign icons, tooltips and menu texts.
 */

  /**
   * Mygtukams ir meniu punktams priskiria būsenos eilutėje rodomą tekstą.
   */
  public final void applyTooltips() {
    // A single listener serves every component. Each setComponentText call registers one component
    // with one message, and all of them share the one statusLabel.
    StatusHelpTextListener listener = new StatusHelpTextListener(statusLabel);
    // The text variable is reused for every pair, so each message is fetched once and the button
    // and its menu item always get identical strings. Keep the fetch above its two registrations
    // when reordering.
    String text = ResourceManager.getMessage("idCreatesNewEmptyProject");
    listener.setComponentText(newProjectButton, text);
    listener.setComponentText(newMenuItem, text);

    // The open command uses key "idClosesCurrentProject1", while the close command below uses
    // "idClosesCurrentProject". These are two distinct keys and must not be merged.
    text = ResourceManager.getMessage("idClosesCurrentProject1");
    listener.setComponentText(openProjectButton, text);
    listener.setComponentText(openMenuItem, text);
    
    text = ResourceManager.getMessage("idClosesCurrentProject");
    listener.setComponentText(closeButton, text);
    listener.setComponentText(closeProjectItem, text);

    text = ResourceManager.getMessage("idImportsProject");
    listener.setComponentText(importProjectButton, text);
    listener.setComponentText(importProjectMenuItem, text);

    text = ResourceManager.getMessage("idExportsProject");
    listener.setComponentText(exportProjectButton, text);
    listener.setComponentText(exportProjectMenuItem, text);

    // The remove-project button pairs with deleteMenuItem, which has no "project" in its name.
    // applyMenuIcons and applyMenuItemLabels use the same pairing.
    text = ResourceManager.getMessage("idRemovesProjectFile");
    listener.setComponentText(removeProjectButton, text);
    listener.setComponentText(deleteMenuItem, text);

    text = ResourceManager.getMessage("idSavesTheCurrentProjectAndAllItscomponents");
    listener.setComponentText(saveButton, text);
    listener.setComponentText(projectPropertiesItem, text);

    text = ResourceManager.getMessage("idSavesTheCurrentProjectIntoAnotherProject");
    listener.setComponentText(saveAsButton, text);
    listener.setComponentText(saveAsMenuItem, text);

    text = ResourceManager.getMessage("idSpecifiesPrinterSettings");
    listener.setComponentText(pageSetupButton, text);
    listener.setComponentText(pageSetupMenuItem, text);

    text = ResourceManager.getMessage("idPrintsCurrentProject");
    listener.setComponentText(printButton, text);
    listener.setComponentText(printMenuItem, text);

    text = ResourceManager.getMessage("idOpensProjectProperties");
    listener.setComponentText(projectInformationButton, text);
    listener.setComponentText(importMenuItem, text);

    text = ResourceManager.getMessage("idExitMsg");
    listener.setComponentText(exitButton, text);
    listener.setComponentText(exitMenuItem, text);

    text = ResourceManager.getMessage("idDescriptionOfTheApplication");
    listener.setComponentText(applicationDataButton, text);
    listener.setComponentText(applicationDataItem, text);

    text = ResourceManager.getMessage("idDescriptionOfTheCustomer");
    listener.setComponentText(customerDataButton, text);
    listener.setComponentText(customerDataMenuItem, text);

    text = ResourceManager.getMessage("idDescriptionOfTheEndUser");
    listener.setComponentText(endUserDataButton, text);
    listener.setComponentText(endUserDataMenuItem, text);

    // identifyDriveButton pairs with driveMenuItem; the short name is only the menu field's.
    text = ResourceManager.getMessage("idShowsChangesTheDriveIdentification");
    listener.setComponentText(identifyDriveButton, text);
    listener.setComponentText(driveMenuItem, text);

    text = ResourceManager.getMessage("idCustomizesCommunicationSettings");
    listener.setComponentText(communicationSetupButton, text);
    listener.setComponentText(communicationSetupMenuItem, text);

    // Security setup pairs with passwordMenuItem, and the security session text below goes to
    // readOnlyMenuItem. The names come from the fields, not from the commands.
    text = ResourceManager.getMessage("idCustomizesSecuritySettings");
    listener.setComponentText(securitySetupButton, text);
    listener.setComponentText(passwordMenuItem, text);

    text = ResourceManager.getMessage("idCustomizesSecuritySession");
    listener.setComponentText(securitySessionButton, text);
    listener.setComponentText(readOnlyMenuItem, text);

    // Motor-properties text goes to deleteItem. The same item receives the motor-properties icon
    // and menu label further down, so renaming it means touching all three methods.
    text = ResourceManager.getMessage("idSpecifiesTheMotorProperties");
    listener.setComponentText(motorPropertiesButton, text);
    listener.setComponentText(deleteItem, text);

    text = ResourceManager.getMessage("idGeneratesNewParametersFile");
    listener.setComponentText(newParametersFileButton, text);
    listener.setComponentText(newParametersFileMenuItem, text);

    text = ResourceManager.getMessage("idEditsParametersFileMsg");
    listener.setComponentText(editParametersFileButton, text);
    listener.setComponentText(editParametersFileMenuItem, text);

    // Remove-parameters-file text goes to deleteMenuItem2, the menu twin of
    // removeParametersFileButton.
    text = ResourceManager.getMessage("idRemovesParametersFilePreviouslyCreated");
    listener.setComponentText(removeParametersFileButton, text);
    listener.setComponentText(deleteMenuItem2, text);

    text = ResourceManager.getMessage("idExportsParametersFilePreviouslyCreated");
    listener.setComponentText(exportParametersFileButton, text);
    listener.setComponentText(exportMenuItem, text);

    // Read and write parameter texts follow; writeMenuItem is one of the package-private items.
    text = ResourceManager.getMessage("idReadsParametersFromDriveAndStoresIntoFile");
    listener.setComponentText(readParametersButton, text);
    listener.setComponentText(readMenuItem, text);

    text = ResourceManager.getMessage("idWritesParametersFromPCToDrive");
    listener.setComponentText(writeParametersButton, text);
    listener.setComponentText(writeMenuItem, text);

    // Four monitor commands follow, each pairing its button with the matching menu item.
    text = ResourceManager.getMessage("idMonitorsParametersAndSendsCommands");
    listener.setComponentText(monitorKeypadButton, text);
    listener.setComponentText(monitorKeypadMenuItem, text);

    text = ResourceManager.getMessage("idMonitorsParametersOfTheDrive");
    listener.setComponentText(monitorParametersButton, text);
    listener.setComponentText(monitorParametersMenuItem, text);

    text = ResourceManager.getMessage("idMonitorsTheStatusOfTheDrive");
    listener.setComponentText(monitorStatusButton, text);
    listener.setComponentText(monitorStatusMenuItem, text);

    text = ResourceManager.getMessage("idMonitorSpeedReferenceMsg");
    listener.setComponentText(monitorSpeedReferenceButton, text);
    listener.setComponentText(monitorSpeedReferenceMenuItem, text);

    // Trend and trace use short keys ("idTrend", "idTrace"), which are also their caption and
    // tooltip keys in the methods below.
    text = ResourceManager.getMessage("idTrend");
    listener.setComponentText(trendButton, text);
    listener.setComponentText(trendMenuItem, text);

    text = ResourceManager.getMessage("idRemovesTrendFilePreviouslyCreated");
    listener.setComponentText(removeTrendFileButton, text);
    listener.setComponentText(removeTrendFileMenuItem, text);

    text = ResourceManager.getMessage("idExportsTrendFilePreviouslyCreated");
    listener.setComponentText(exportTrendFileButton, text);
    listener.setComponentText(exportTrendFileMenuItem, text);

    text = ResourceManager.getMessage("idTrace");
    listener.setComponentText(traceButton, text);
    listener.setComponentText(traceMenuItem, text);

    text = ResourceManager.getMessage("idRemovesTraceFilePreviouslyCreated");
    listener.setComponentText(removeTraceFileButton, text);
    listener.setComponentText(removeTraceFileMenuItem, text);

    text = ResourceManager.getMessage("idExportsTraceFilePreviouslyCreated");
    listener.setComponentText(exportTraceFileButton, text);
    listener.setComponentText(exportTraceFileMenuItem, text);

    text = ResourceManager.getMessage("idChangeLanguage");
    listener.setComponentText(languageButton, text);
    listener.setComponentText(closeItem, text);

    // This is the only message with a suffix appended, so both components show the resource text
    // followed by a period. For example, a message "Sets options" becomes "Sets options.".
    text = ResourceManager.getMessage("idOptionsDescr") + ".";
    listener.setComponentText(toolsSpareButton, text);
    listener.setComponentText(optionsMenuItem, text);

    text = ResourceManager.getMessage("idImportsSelectedDatabase");
    listener.setComponentText(importDatabaseButton, text);
    listener.setComponentText(importDatabaseMenuItem, text);

    text = ResourceManager.getMessage("idConvertsSelectedProject");
    listener.setComponentText(convertProjectButton, text);
    listener.setComponentText(convertProjectItem, text);

    // Conversion-log commands come in show/remove pairs, each with its own key.
    text = ResourceManager.getMessage("idShowsSimplifiedConversionLog");
    listener.setComponentText(simplifiedConversionLogButton, text);
    listener.setComponentText(simplifiedConversionLogMenuItem, text);

    text = ResourceManager.getMessage("idRemovesSimplifiedConversionLog");
    listener.setComponentText(removeSimplifiedConversionLogButton, text);
    listener.setComponentText(removeSimplifiedConversionLogMenuItem, text);

    text = ResourceManager.getMessage("idShowsFullConversionLog");
    listener.setComponentText(fullConversionLogButton, text);
    listener.setComponentText(fullConversionLogMenuItem, text);

    text = ResourceManager.getMessage("idRemovesFullConversionLog");
    listener.setComponentText(removeFullConversionLogButton, text);
    listener.setComponentText(removeFullConversionLogMenuItem, text);

    text = ResourceManager.getMessage("idShowsHelpTopics");
    listener.setComponentText(contentsButton, text);
    listener.setComponentText(contentsMenuItem, text);

    text = ResourceManager.getMessage("idOpensTheWebSite");
    listener.setComponentText(visitWebButton, text);
    listener.setComponentText(helpItem, text);

    text = ResourceManager.getMessage("idWelcomeScreenContains");
    listener.setComponentText(welcomeButton, text);
    listener.setComponentText(webItem, text);

    text = ResourceManager.getMessage("idAboutMsg");
    listener.setComponentText(aboutButton, text);
    listener.setComponentText(aboutItem, text);

    // changeProjectButton pairs with changeVoltageItem, under the voltage-change message.
    text = ResourceManager.getMessage("idChangesVoltage");
    listener.setComponentText(changeProjectButton, text);
    listener.setComponentText(changeVoltageItem, text);

    // Called only after every pair above is registered, and it walks from the frame itself.
    // Components registered after this line are not covered by this call.
    listener.addListenersRecursively(this);
  }


  /**
   * Nustatomi lango dydžio, vietos ir būsenos atstatymo parametrai.
   */
  public final void applyWindowSettings() {
    // Title and icon are set first; they do not depend on the geometry fields.
    setTitle(Application.getProductName());
    Image image = ResourceManager.getIcon("idpicSuperDriveG2Icon").getImage();
    this.setIconImage(image);
    setResizable(true);
    // Order here is bounds, then extended state, then the divider, then restoreWindowPosition. The
    // divider is placed once the frame already has its size, and the final call sees the frame
    // fully set up.
    setBounds(new Rectangle(boundsX, boundsY, boundsWidth, boundsHeight));
    // Clears only the ICONIFIED bit, so the window never starts minimized while the other state
    // bits survive. For example, ICONIFIED (1) | MAXIMIZED_BOTH (6) = 7, and 7 & ~1 = 6, so the
    // window opens maximized. A plain 1 becomes 0 and the window opens in normal state.
    setExtendedState(selectedColumn & ~Frame.ICONIFIED);
    // Uses the stored field. saveAndClose saves the live location, so the next startup needs this
    // field refreshed from settings to match.
    splitPane.setDividerLocation(dividerLocation);
    // Called with key "main" and the same X and Y already used in setBounds.
    restoreWindowPosition("main", boundsX, boundsY, this);
  }

  /**
   * Jei projektas uždarytas, išsaugomi lango dydis, būsena bei skirtuko vieta
   * ir uždaromas langas.
   */
  public void saveAndClose() {
    // If closeProject returns false, shutdown stops here. No settings are written, the frame stays
    // open and dispose is not reached.
    if (!closeProject())
      return;
    // Bounds and state are read before dispose, while the frame still holds them. The state is
    // stored as-is, so it can include ICONIFIED, which applyWindowSettings strips when it applies
    // a state.
    Rectangle bounds = getBounds();
    int extendedState = getExtendedState();
    Application.getSettings().setMainBounds(bounds, extendedState);
    // Saves the split pane's live divider position, not the dividerLocation field.
    Application.getSettings().setMainDividerLocation(splitPane.getDividerLocation());
    // Runs last, after both settings writes, so nothing is read from the frame after it is
    // released.
    dispose();
  }

  /**
   * Priskiria meniu punktų ikonas.
   */
  private void applyMenuIcons() {
    // Only menu items get icons here; buttons are not touched by this method. Each item takes one
    // key, mostly matching its command name.
    newMenuItem.setIcon(ResourceManager.getIcon("idpicNew"));
    openMenuItem.setIcon(ResourceManager.getIcon("idpicOpen"));
    closeProjectItem.setIcon(ResourceManager.getIcon("idpicClose"));
    importProjectMenuItem.setIcon(ResourceManager.getIcon("idpicImport"));
    exportProjectMenuItem.setIcon(ResourceManager.getIcon("idpicExport"));
    projectPropertiesItem.setIcon(ResourceManager.getIcon("idpicSave"));
    saveAsMenuItem.setIcon(ResourceManager.getIcon("idpicSaveAs"));
    // The remove-project icon goes to deleteMenuItem, the same pairing used for its status text
    // and label.
    deleteMenuItem.setIcon(ResourceManager.getIcon("idPicRemoveProject"));
    pageSetupMenuItem.setIcon(ResourceManager.getIcon("idpicPageSetup"));
    printMenuItem.setIcon(ResourceManager.getIcon("idpicPrint"));
    importMenuItem.setIcon(ResourceManager.getIcon("idpicProjectInformation"));
    exitMenuItem.setIcon(ResourceManager.getIcon("idpicExit"));
    applicationDataItem.setIcon(ResourceManager.getIcon("idpicApplicationData"));
    customerDataMenuItem.setIcon(ResourceManager.getIcon("idpicCustomerData"));
    endUserDataMenuItem.setIcon(ResourceManager.getIcon("idpicEndUserData"));
    driveMenuItem.setIcon(ResourceManager.getIcon("idpicIdentifyDrive"));
    communicationSetupMenuItem.setIcon(ResourceManager.getIcon("idpicCommunicationSetup"));
    // The security icons follow the same pairing as the texts: setup goes to passwordMenuItem and
    // session goes to readOnlyMenuItem.
    passwordMenuItem.setIcon(ResourceManager.getIcon("idpicSecuritySetup"));
    readOnlyMenuItem.setIcon(ResourceManager.getIcon("idpicSecuritySetupSession"));
    // deleteItem receives the motor-properties icon, consistent with its status text and menu
    // label.
    deleteItem.setIcon(ResourceManager.getIcon("idpicMotorProperties"));
    newParametersFileMenuItem.setIcon(ResourceManager.getIcon("idpicNewParametersFile"));
    editParametersFileMenuItem.setIcon(ResourceManager.getIcon("idpicEditParametersFile"));
    // deleteMenuItem2 receives the remove-parameters-file icon.
    deleteMenuItem2.setIcon(ResourceManager.getIcon("idpicRemoveParametersFile"));
    exportMenuItem.setIcon(ResourceManager.getIcon("idpicExportParametersFile"));
    readMenuItem.setIcon(ResourceManager.getIcon("idpicReadParametersFromDrive"));
    writeMenuItem.setIcon(ResourceManager.getIcon("idpicWriteParametersToDrive"));
    // changeVoltageItem uses the "idpicChangeProject" key, matching its twin changeProjectButton.
    changeVoltageItem.setIcon(ResourceManager.getIcon("idpicChangeProject"));
    monitorKeypadMenuItem.setIcon(ResourceManager.getIcon("idpicMonitorUsingKeypad"));
    monitorParametersMenuItem.setIcon(ResourceManager.getIcon("idpicMonitorParameters"));
    monitorStatusMenuItem.setIcon(ResourceManager.getIcon("idpicMonitorStatus"));
    monitorSpeedReferenceMenuItem.setIcon(ResourceManager.getIcon("idpicMonitorSpeedReference"));
    trendMenuItem.setIcon(ResourceManager.getIcon("idpicTrend"));
    removeTrendFileMenuItem.setIcon(ResourceManager.getIcon("idpicRemoveTrendFile"));
    exportTrendFileMenuItem.setIcon(ResourceManager.getIcon("idpicExportTrendFile"));
    traceMenuItem.setIcon(ResourceManager.getIcon("idpicTrace"));
    removeTraceFileMenuItem.setIcon(ResourceManager.getIcon("idpicRemoveTraceFile"));
    exportTraceFileMenuItem.setIcon(ResourceManager.getIcon("idpicExportTraceFile"));
    optionsMenuItem.setIcon(ResourceManager.getIcon("idpicOptions"));
    importDatabaseMenuItem.setIcon(ResourceManager.getIcon("idpicImportDatabase"));
    convertProjectItem.setIcon(ResourceManager.getIcon("idpicConvertProject"));
    simplifiedConversionLogMenuItem.setIcon(ResourceManager.getIcon("idpicSimplifiedConversionLog"));
    removeSimplifiedConversionLogMenuItem.setIcon(ResourceManager.getIcon("idpicRemoveSimplifiedConversionLog"));
    fullConversionLogMenuItem.setIcon(ResourceManager.getIcon("idpicFullConversionLog"));
    removeFullConversionLogMenuItem.setIcon(ResourceManager.getIcon("idpicRemoveFullConversionLog"));
    contentsMenuItem.setIcon(ResourceManager.getIcon("idpicContents"));
    helpItem.setIcon(ResourceManager.getIcon("idpicVisitUsOnTheWeb"));
    webItem.setIcon(ResourceManager.getIcon("idpicWelcome"));
    aboutItem.setIcon(ResourceManager.getIcon("idpicAbout"));
  }

  /**
   * Atnaujinamas mygtukų aprašas.
   * 
   * @param text rodyti tekstą ar ne
   */
  private void refreshLabels(boolean text) {
    // With true, each button gets a resource key. With false, every button instead gets the same
    // call with an empty string.
    if (text) {
      // These keys largely repeat those in applyButtonLabels, so a caption and its tooltip usually
      // come from the same resource.
      setButtonText("idNewProject", newProjectButton);
      setButtonText("idOpenProject", openProjectButton);
      setButtonText("idCloseProject", closeButton);
      setButtonText("idImportProjectRestoreBackup", importProjectButton);
      setButtonText("idExportProjectSaveBackup", exportProjectButton);
      setButtonText("idSaveProject", saveButton);
      setButtonText("idSaveAsProject", saveAsButton);
      setButtonText("idRemoveProject", removeProjectButton);
      setButtonText("idPageSetup", pageSetupButton);
      setButtonText("idpicImportProject", importProjectButton);
      setButtonText("idpicExportProject", exportProjectButton);
      setButtonText("idPrint", printButton);
      setButtonText("idProjectInformation", projectInformationButton);
      setButtonText("idExit", exitButton);
      setButtonText("idApplicationData", applicationDataButton);
      setButtonText("idCustomerData", customerDataButton);
      setButtonText("idEndUserData", endUserDataButton);
      setButtonText("idIdentifyDrive", identifyDriveButton);
      setButtonText("idCommunicationSetup", communicationSetupButton);
      setButtonText("idSecuritySetup", securitySetupButton);
      setButtonText("idSecuritySetupSession", securitySessionButton);
      setButtonText("idMotorProperties", motorPropertiesButton);
      setButtonText("idNewParametersFile", newParametersFileButton);
      setButtonText("idEditParametersFile", editParametersFileButton);
      setButtonText("idRemoveParametersFile", removeParametersFileButton);
      setButtonText("idExportParametersFile", exportParametersFileButton);
      setButtonText("idReadParametersFromDrive", readParametersButton);
      setButtonText("idWriteParametersToDrive", writeParametersButton);
      setButtonText("idChangeProjectVoltage", changeProjectButton);
      setButtonText("idMonitorUsingKeypad", monitorKeypadButton);
      setButtonText("idMonitorParameters", monitorParametersButton);
      setButtonText("idMonitorStatus", monitorStatusButton);
      setButtonText("idMonitorSpeedReference", monitorSpeedReferenceButton);
      setButtonText("idTrend", trendButton);
      setButtonText("idRemoveTrendFile", removeTrendFileButton);
      setButtonText("idExportTrendFile", exportTrendFileButton);
      setButtonText("idTrace", traceButton);
      setButtonText("idRemoveTraceFile", removeTraceFileButton);
      setButtonText("idExportTraceFile", exportTraceFileButton);
      setButtonText("idLanguage", languageButton);
      // The options caption key ends in a period, unlike "idOptions" in applyButtonLabels and
      // applyMenuItemLabels. The string is passed exactly as written.
      setButtonText("idOptionsDescr.", toolsSpareButton);
      setButtonText("idImportDatabase", importDatabaseButton);
      setButtonText("idConvertProject", convertProjectButton);
      setButtonText("idSimplifiedConversionLog", simplifiedConversionLogButton);
      setButtonText("idRemoveSimplifiedConversionLog", removeSimplifiedConversionLogButton);
      setButtonText("idFullConversionLog", fullConversionLogButton);
      setButtonText("idRemoveFullConversionLog", removeFullConversionLogButton);
      setButtonText("idContents", contentsButton);
      setButtonText("idVisitUsOnTheWeb", visitWebButton);
      setButtonText("idWelcome", welcomeButton);
      setButtonText("idAbout", aboutButton);
    } else {
      // The order of buttons differs from the true branch but targets the same set, so any button
      // added above needs a matching line here.
      setButtonText("", newProjectButton);
      setButtonText("", openProjectButton);
      setButtonText("", closeButton);
      setButtonText("", saveButton);
      setButtonText("", saveAsButton);
      setButtonText("", importProjectButton);
      setButtonText("", exportProjectButton);
      setButtonText("", removeProjectButton);
      setButtonText("", pageSetupButton);
      setButtonText("", printButton);
      setButtonText("", projectInformationButton);
      setButtonText("", exitButton);
      setButtonText("", applicationDataButton);
      setButtonText("", customerDataButton);
      setButtonText("", endUserDataButton);
      setButtonText("", identifyDriveButton);
      setButtonText("", communicationSetupButton);
      setButtonText("", securitySetupButton);
      setButtonText("", securitySessionButton);
      // changeProjectButton is listed here among the file buttons, while the true branch puts it
      // after writeParametersButton. The order does not matter to the result.
      setButtonText("", changeProjectButton);
      setButtonText("", motorPropertiesButton);
      setButtonText("", newParametersFileButton);
      setButtonText("", editParametersFileButton);
      setButtonText("", removeParametersFileButton);
      setButtonText("", exportParametersFileButton);
      setButtonText("", readParametersButton);
      setButtonText("", writeParametersButton);
      setButtonText("", monitorKeypadButton);
      setButtonText("", monitorParametersButton);
      setButtonText("", monitorStatusButton);
      setButtonText("", monitorSpeedReferenceButton);
      setButtonText("", trendButton);
      setButtonText("", removeTrendFileButton);
      setButtonText("", exportTrendFileButton);
      setButtonText("", traceButton);
      setButtonText("", removeTraceFileButton);
      setButtonText("", exportTraceFileButton);
      setButtonText("", languageButton);
      setButtonText("", toolsSpareButton);
      setButtonText("", importDatabaseButton);
      setButtonText("", convertProjectButton);
      setButtonText("", simplifiedConversionLogButton);
      setButtonText("", removeSimplifiedConversionLogButton);
      setButtonText("", fullConversionLogButton);
      setButtonText("", removeFullConversionLogButton);
      setButtonText("", contentsButton);
      setButtonText("", visitWebButton);
      setButtonText("", welcomeButton);
      setButtonText("", aboutButton);
    }
  }

  /**
   * Priskiriami mygtukų aprašai.
   */
  private void applyButtonLabels() {
    // Tooltip keys mostly mirror the captions in refreshLabels and the menu labels in
    // applyMenuItemLabels, so one resource entry feeds a button's caption, its tooltip and its
    // twin's menu text.
    setButtonTooltip("idNewProject", newProjectButton);
    setButtonTooltip("idOpenProject", openProjectButton);
    setButtonTooltip("idCloseProject", closeButton);
    setButtonTooltip("idSaveProject", saveButton);
    setButtonTooltip("idSaveAsProject", saveAsButton);
    // pageSetupButton receives "idPageSetup" here and again a few lines down with the same key.
    setButtonTooltip("idPageSetup", pageSetupButton);
    setButtonTooltip("idImportProjectRestoreBackup", importProjectButton);
    setButtonTooltip("idExportProjectSaveBackup", exportProjectButton);
    setButtonTooltip("idRemoveProject", removeProjectButton);
    setButtonTooltip("idPageSetup", pageSetupButton);
    setButtonTooltip("idPrint", printButton);
    setButtonTooltip("idProjectInformation", projectInformationButton);
    setButtonTooltip("idExit", exitButton);
    setButtonTooltip("idApplicationData", applicationDataButton);
    setButtonTooltip("idCustomerData", customerDataButton);
    setButtonTooltip("idEndUserData", endUserDataButton);
    setButtonTooltip("idIdentifyDrive", identifyDriveButton);
    setButtonTooltip("idCommunicationSetup", communicationSetupButton);
    setButtonTooltip("idSecuritySetup", securitySetupButton);
    setButtonTooltip("idSecuritySetupSession", securitySessionButton);
    setButtonTooltip("idMotorProperties", motorPropertiesButton);
    setButtonTooltip("idNewParametersFile", newParametersFileButton);
    setButtonTooltip("idEditParametersFile", editParametersFileButton);
    setButtonTooltip("idRemoveParametersFile", removeParametersFileButton);
    setButtonTooltip("idExportParametersFile", exportParametersFileButton);
    setButtonTooltip("idReadParametersFromDrive", readParametersButton);
    setButtonTooltip("idWriteParametersToDrive", writeParametersButton);
    // The voltage-change tooltip key goes to changeProjectButton, matching changeVoltageItem's
    // menu label.
    setButtonTooltip("idChangeProjectVoltage", changeProjectButton);
    setButtonTooltip("idMonitorUsingKeypad", monitorKeypadButton);
    setButtonTooltip("idMonitorParameters", monitorParametersButton);
    setButtonTooltip("idMonitorStatus", monitorStatusButton);
    setButtonTooltip("idMonitorSpeedReference", monitorSpeedReferenceButton);
    setButtonTooltip("idTrend", trendButton);
    setButtonTooltip("idRemoveTrendFile", removeTrendFileButton);
    setButtonTooltip("idExportTrendFile", exportTrendFileButton);
    setButtonTooltip("idTrace", traceButton);
    setButtonTooltip("idRemoveTraceFile", removeTraceFileButton);
    setButtonTooltip("idExportTraceFile", exportTraceFileButton);
    setButtonTooltip("idLanguage", languageButton);
    // Options uses "idOptions" here, the same key as its menu label.
    setButtonTooltip("idOptions", toolsSpareButton);
    setButtonTooltip("idImportDatabase", importDatabaseButton);
    setButtonTooltip("idConvertProject", convertProjectButton);
    setButtonTooltip("idSimplifiedConversionLog", simplifiedConversionLogButton);
    setButtonTooltip("idRemoveSimplifiedConversionLog", removeSimplifiedConversionLogButton);
    setButtonTooltip("idFullConversionLog", fullConversionLogButton);
    setButtonTooltip("idRemoveFullConversionLog", removeFullConversionLogButton);
    setButtonTooltip("idContents", contentsButton);
    setButtonTooltip("idVisitUsOnTheWeb", visitWebButton);
    setButtonTooltip("idWelcome", welcomeButton);
    setButtonTooltip("idAbout", aboutButton);
  }

  /**
   * Priskiriamos meniu punktų etiketės.
   */
  private void applyMenuItemLabels() {
    // Each menu item takes the same key as its button's tooltip, so a menu entry reads like the
    // matching toolbar tooltip.
    setMenuItemText("idNewProject", newMenuItem);
    setMenuItemText("idOpenProject", openMenuItem);
    setMenuItemText("idCloseProject", closeProjectItem);
    setMenuItemText("idImportProjectRestoreBackup", importProjectMenuItem);
    setMenuItemText("idExportProjectSaveBackup", exportProjectMenuItem);
    setMenuItemText("idSaveProject", projectPropertiesItem);
    setMenuItemText("idSaveAsProject", saveAsMenuItem);
    setMenuItemText("idRemoveProject", deleteMenuItem);
    setMenuItemText("idPageSetup", pageSetupMenuItem);
    setMenuItemText("idPrint", printMenuItem);
    setMenuItemText("idProjectInformation", importMenuItem);
    setMenuItemText("idExit", exitMenuItem);
    setMenuItemText("idApplicationData", applicationDataItem);
    setMenuItemText("idCustomerData", customerDataMenuItem);
    setMenuItemText("idEndUserData", endUserDataMenuItem);
    setMenuItemText("idIdentifyDrive", driveMenuItem);
    setMenuItemText("idCommunicationSetup", communicationSetupMenuItem);
    // passwordMenuItem and readOnlyMenuItem receive the security setup and session labels, as in
    // applyTooltips and applyMenuIcons.
    setMenuItemText("idSecuritySetup", passwordMenuItem);
    setMenuItemText("idSecuritySetupSession", readOnlyMenuItem);
    // deleteItem gets the motor-properties label.
    setMenuItemText("idMotorProperties", deleteItem);
    setMenuItemText("idNewParametersFile", newParametersFileMenuItem);
    setMenuItemText("idEditParametersFile", editParametersFileMenuItem);
    // deleteMenuItem2 gets the remove-parameters-file label, consistent with its icon and status
    // text.
    setMenuItemText("idRemoveParametersFile", deleteMenuItem2);
    setMenuItemText("idExportParametersFile", exportMenuItem);
    setMenuItemText("idReadParametersFromDrive", readMenuItem);
    setMenuItemText("idWriteParametersToDrive", writeMenuItem);
    // changeVoltageItem gets the change-project-voltage label, the same key as
    // changeProjectButton's tooltip.
    setMenuItemText("idChangeProjectVoltage", changeVoltageItem);
    setMenuItemText("idMonitorUsingKeypad", monitorKeypadMenuItem);
    setMenuItemText("idMonitorParameters", monitorParametersMenuItem);
    setMenuItemText("idMonitorStatus", monitorStatusMenuItem);
    setMenuItemText("idMonitorSpeedReference", monitorSpeedReferenceMenuItem);
    setMenuItemText("idTrend", trendMenuItem);
    setMenuItemText("idRemoveTrendFile", removeTrendFileMenuItem);
    setMenuItemText("idExportTrendFile", exportTrendFileMenuItem);
    setMenuItemText("idTrace", traceMenuItem);
    setMenuItemText("idRemoveTraceFile", removeTraceFileMenuItem);
    setMenuItemText("idExportTraceFile", exportTraceFileMenuItem);
    setMenuItemText("idLanguage", closeItem);
    setMenuItemText("idOptions", optionsMenuItem);
    setMenuItemText("idImportDatabase", importDatabaseMenuItem);
    setMenuItemText("idConvertProject", convertProjectItem);
    setMenuItemText("idSimplifiedConversionLog", simplifiedConversionLogMenuItem);
    setMenuItemText("idRemoveSimplifiedConversionLog", removeSimplifiedConversionLogMenuItem);
    setMenuItemText("idFullConversionLog", fullConversionLogMenuItem);
    setMenuItemText("idRemoveFullConversionLog", removeFullConversionLogMenuItem);
    setMenuItemText("idContents", contentsMenuItem);
    setMenuItemText("idVisitUsOnTheWeb", helpItem);
    setMenuItemText("idWelcome", webItem);
    // aboutItem closes the list, matching aboutButton in the other methods.
    setMenuItemText("idAbout", aboutItem);
  }

/*
 * Runs the main application window, tying together a project tree, the drive connection and the
 * security state. Opening or creating a project goes through ProjectManager. checkCommPort then
 * decides whether the configured port is usable, and applyProject loads the drive data into the
 * tree, builds a ParameterMonitor and adjusts DriveState. One ThreadedObservable, observable, is
 * shared: selectDrive registers a DriveObserver on it, and setObserving registers the frame itself
 * for modes 2 and 4 and otherwise removes every observer. The security, password and read-only
 * actions all require a selected, reachable drive, and save-as and copyParameterFiles copy the
 * project folder before moving the project to its new file path.
 */

    private void setButtonTooltip(String key, JButton button) {
        button.setToolTipText(ResourceManager.getMessage(key));
    }

    /**
     * An empty key clears the text without a resource lookup; otherwise the localized text is
     * shown centred below the button's icon.
     */
    private void setButtonText(String key, JButton button) {
        if ("".equals(key)) {
            button.setText("");
        } else {
            button.setText(ResourceManager.getMessage(key));
        }
        button.setHorizontalTextPosition(SwingConstants.CENTER);
        button.setVerticalTextPosition(SwingConstants.BOTTOM);
    }

    private void setMenuItemText(String key, JMenuItem item) {
        item.setText(ResourceManager.getMessage(key));
    }

    private void setMenuTexts() {
        setMenuItemText("idProject", projectMenu);
        setMenuItemText("idDocumentation", documentationMenu);
        setMenuItemText("idDrive", driveMenu);
        setMenuItemText("idTools", toolsMenu);
        setMenuItemText("idHelp", helpMenu);
    }

    private void setMenuAccelerators() {
        setCtrlAccelerator(KeyEvent.VK_N, newMenuItem);
        setCtrlAccelerator(KeyEvent.VK_O, openMenuItem);
        setCtrlAccelerator(KeyEvent.VK_S, projectPropertiesItem);
        setCtrlAccelerator(KeyEvent.VK_D, saveAsMenuItem);
        setCtrlAccelerator(KeyEvent.VK_P, printMenuItem);
        setCtrlAccelerator(KeyEvent.VK_I, importMenuItem);
        setCtrlAccelerator(KeyEvent.VK_Q, exitMenuItem);
    }

    private void setCtrlAccelerator(int keyCode, JMenuItem item) {
        item.setAccelerator(KeyStroke.getKeyStroke(keyCode, InputEvent.CTRL_MASK));
    }

    /**
     * Each icon is looked up by key in ResourceManager; the buttons must be constructed first,
     * since one null field throws NullPointerException and leaves the rest without icons.
     */
    private void setToolbarIcons() {
        newProjectButton.setIcon(ResourceManager.getIcon("idpicNew"));
        openProjectButton.setIcon(ResourceManager.getIcon("idpicOpen"));
        closeButton.setIcon(ResourceManager.getIcon("idpicClose"));
        saveButton.setIcon(ResourceManager.getIcon("idpicSave"));
        saveAsButton.setIcon(ResourceManager.getIcon("idpicSaveAs"));
        importProjectButton.setIcon(ResourceManager.getIcon("idpicImport"));
        exportProjectButton.setIcon(ResourceManager.getIcon("idpicExport"));
        removeProjectButton.setIcon(ResourceManager.getIcon("idPicRemoveProject"));
        pageSetupButton.setIcon(ResourceManager.getIcon("idpicPageSetup"));
        printButton.setIcon(ResourceManager.getIcon("idpicPrint"));
        projectInformationButton.setIcon(ResourceManager.getIcon("idpicProjectInformation"));
        exitButton.setIcon(ResourceManager.getIcon("idpicExit"));
        applicationDataButton.setIcon(ResourceManager.getIcon("idpicApplicationData"));
        customerDataButton.setIcon(ResourceManager.getIcon("idpicCustomerData"));
        endUserDataButton.setIcon(ResourceManager.getIcon("idpicEndUserData"));
        identifyDriveButton.setIcon(ResourceManager.getIcon("idpicIdentifyDrive"));
        communicationSetupButton.setIcon(ResourceManager.getIcon("idpicCommunicationSetup"));
        securitySetupButton.setIcon(ResourceManager.getIcon("idpicSecuritySetup"));
        securitySessionButton.setIcon(ResourceManager.getIcon("idpicSecuritySetupSession"));
        motorPropertiesButton.setIcon(ResourceManager.getIcon("idpicMotorProperties"));
        newParametersFileButton.setIcon(ResourceManager.getIcon("idpicNewParametersFile"));
        editParametersFileButton.setIcon(ResourceManager.getIcon("idpicEditParametersFile"));
        removeParametersFileButton.setIcon(ResourceManager.getIcon("idpicRemoveParametersFile"));
        exportParametersFileButton.setIcon(ResourceManager.getIcon("idpicExportParametersFile"));
        readParametersButton.setIcon(ResourceManager.getIcon("idpicReadParametersFromDrive"));
        writeParametersButton.setIcon(ResourceManager.getIcon("idpicWriteParametersToDrive"));
        changeProjectButton.setIcon(ResourceManager.getIcon("idpicChangeProject"));
        monitorKeypadButton.setIcon(ResourceManager.getIcon("idpicMonitorUsingKeypad"));
        monitorParametersButton.setIcon(ResourceManager.getIcon("idpicMonitorParameters"));
        monitorStatusButton.setIcon(ResourceManager.getIcon("idpicMonitorStatus"));
        monitorSpeedReferenceButton.setIcon(ResourceManager.getIcon("idpicMonitorSpeedReference"));
        trendButton.setIcon(ResourceManager.getIcon("idpicTrend"));
        removeTrendFileButton.setIcon(ResourceManager.getIcon("idpicRemoveTrendFile"));
        exportTrendFileButton.setIcon(ResourceManager.getIcon("idpicExportTrendFile"));
        traceButton.setIcon(ResourceManager.getIcon("idpicTrace"));
        removeTraceFileButton.setIcon(ResourceManager.getIcon("idpicRemoveTraceFile"));
        exportTraceFileButton.setIcon(ResourceManager.getIcon("idpicExportTraceFile"));
        toolsSpareButton.setIcon(ResourceManager.getIcon("idpicOptions"));
        importDatabaseButton.setIcon(ResourceManager.getIcon("idpicImportDatabase"));
        convertProjectButton.setIcon(ResourceManager.getIcon("idpicConvertProject"));
        simplifiedConversionLogButton.setIcon(ResourceManager.getIcon("idpicSimplifiedConversionLog"));
        removeSimplifiedConversionLogButton.setIcon(ResourceManager.getIcon("idpicRemoveSimplifiedConversionLog"));
        fullConversionLogButton.setIcon(ResourceManager.getIcon("idpicFullConversionLog"));
        removeFullConversionLogButton.setIcon(ResourceManager.getIcon("idpicRemoveFullConversionLog"));
        contentsButton.setIcon(ResourceManager.getIcon("idpicContents"));
        visitWebButton.setIcon(ResourceManager.getIcon("idpicVisitUsOnTheWeb"));
        welcomeButton.setIcon(ResourceManager.getIcon("idpicWelcome"));
        aboutButton.setIcon(ResourceManager.getIcon("idpicAbout"));
    }
    
    public void onIdle() {

    }

    /**
     * Each call builds a new frame titled for USB debugging; pack sizes it before it is centred
     * and fixed in size, and no reference to it is kept.
     */
    public void showDebugFrame() {
        JFrame debugFrame = new JFrame();
        debugFrame.pack();
        SwingLayoutUtils.centerWindow(debugFrame);
        debugFrame.setResizable(false);
        debugFrame.setVisible(true);
        debugFrame.setTitle("USB Debug");
    }


    /**
     * Same as showDebugFrame, except that the frame is also kept above other windows.
     */
    public void showDebugFrameOnTop() {
        JFrame debugFrame = new JFrame();
        debugFrame.pack();
        SwingLayoutUtils.centerWindow(debugFrame);
        debugFrame.setResizable(false);
        debugFrame.setVisible(true);
        debugFrame.setTitle("USB Debug");
        debugFrame.setAlwaysOnTop(true);
    }

    /**
     * Reopens the project remembered in settings; with no remembered path, or a file that fails to
     * load, it falls back to refreshProject, which creates a fresh project.
     */
    public void openLastProject() {
        String s = Application.getSettings().getLastProject();
        if (s == null) {
            refreshProject();
            return;
        }

        // The loaded check decides the branch: a loaded project becomes current before the port
        // check and applyProject, and one that failed is closed so it is not left half open.
        Project p = ProjectManager.createProject(s);

        if (p.isLoaded()) {
            ProjectManager.setCurrentProject(p);
            refreshPortStatus();
            applyProject(p);
        }
        else {
            ProjectManager.closeProject(p);
            refreshProject();
        }
    }

    /**
     * Apply an existing project to the MainFrame.
     *
     * @param p The Project to show.
     */
    public void applyProject(Project p) {
        boolean sameProject;
        Drive drive = null;

        // Any exception during the name comparison, for example when there is no current project,
        // counts as the same project, so the license reset further down is skipped.
        try {
            sameProject = ProjectManager.getCurrentProject().getName2().equals(p.getName2());
        }
        catch (Exception e) {
            sameProject = true;
        }

        controller.updateProjectNode(p);

        // The drive's parameters and failures are loaded only when the tree yields a drive;
        // otherwise driveContext keeps its previous value.
        if ((drive = controller.getDrive()) != null) {

                    try {
                        // loadParameters/loadFailures do not declare the checked exception
                        if (false) {
                            throw (FileNotFoundException) null;
                        }
                        drive.loadParameters();
                        drive.loadFailures();
                    }
                    catch (FileNotFoundException ex) {
                    }
                // The monitor is rebuilt for this drive even when loading threw
                // FileNotFoundException, because the empty catch lets execution continue.
                driveContext = new ParameterMonitor(drive);
            
        }

        // Refreshes the project node again, now after the drive data has been loaded.
        controller.updateProjectNode(p);
        // Only comm modes 2 and 4 register this frame on observable; every other mode removes all
        // observers, including DriveObservers left by selectDrive.
        if (Application.getSettings().getDeviceType() == 2 ||
            Application.getSettings().getDeviceType() == 4) {
            setObserving(true);
        } else {
            setObserving(false);
        }

        // Security flags change only for a reachable drive; an unreachable or missing drive leaves
        // DriveState as it was.
        if (drive != null && drive.isReachable()) {
            DriveState.setBusy(Application.updateHelper.checkDrive(drive.getModel(),
                                                        drive.getVersionText()));

            if (DriveState.isBusy()) {
                // When the security system is busy and a different project was applied, the
                // license is checked again, authorization is dropped and the access code is reset,
                // so access granted for the old project does not carry over.
                if (!sameProject) {
                    Application.checkLicense();
                    Application.updateState.setAuthorized(false);
                    DriveState.setAccessCode("-1");
                }
            }
            else {
                DriveState.setReady(false);
            }
        }

        setButtonTooltip("idMonitorSpeedReference", monitorSpeedReferenceButton);
        String help = resources.ResourceManager.getMessage("idMonitorSpeedReferenceMsg");
        // The listener shows the help text in the status label for the speed-reference button and
        // menu item, and addListenersRecursively attaches it to the components of the whole frame.
        StatusHelpTextListener stl = new StatusHelpTextListener(statusLabel);

        stl.setComponentText(monitorSpeedReferenceButton, help);
        stl.setComponentText(monitorSpeedReferenceMenuItem, help);
        stl.addListenersRecursively(this);
      
    }

    /**
     * Returns at once if the tree exists, so repeated calls never replace the tree or its
     * handlers.
     */
    private void initProjectView() {
        if (controller != null) {
            return;
        }

        controller = new ProjectView();
        // Registers the default action for each node type: parameter, trace and trend file nodes
        // each get their own handler, all bound to this frame.
        controller.setDefaultAction(ParFileNode.class, new DriveEventHandler(this));
        controller.setDefaultAction(TraceFileNode.class, new ProjectEventHandler(this));
        controller.setDefaultAction(TrendFileNode.class, new StatusEventHandler(this));
        controller.addListener(this);        
        splitPane.setLeftComponent(controller);
        splitPane.setOneTouchExpandable(true);
    }


    /**
     * Error dialogs are shown unless Application.silent is set.
     */
    private void refreshPortStatus() {
        checkCommPort(!Application.silent);
    }

    /**
     * Records in fileOpen whether the configured port can be used, then refreshes the menus;
     * showErrors decides whether a failed serial check is reported.
     */
    private void checkCommPort(boolean showErrors) {
        switch (Application.getSettings().getDeviceType()) {

            case 1:
                fileOpen = true;
                break;

            // Mode 2 falls through to mode 4, so both check the configured serial port.
            case 2:

            case 4:
                if (!SerialComm.checkPort(Application.getSettings().getSerialPortName())) {
                    fileOpen = false;
                    if (showErrors) {
                        JOptionPane.showMessageDialog(this,
                            resources.ResourceManager.getMessage("idSerialPortUnavailable") +
                            ": " + Application.getSettings().getSerialPortName(),
                            communicationSetupMenuItem.getText(),
                            JOptionPane.ERROR_MESSAGE);
                            // After the error message, the communication-setup dialog is opened so
                            // the user can pick another port; with showErrors false, only fileOpen
                            // changes.
                            selectDrive();
                    }
                } else {
                    fileOpen = true;
                }
                System.out.println("COMPort "+Application.getSettings().getSerialPortName()+" timeout: "
                        + Application.getSettings().getTimeout());
                break;

            case 5:
                fileOpen = true;
                break;

            default:
                break;
        }

        // Runs for every mode, so the menus always reflect the new fileOpen value.
        editingNodes = fileOpen;
        updateMenuStates();
    }

    /**
     * Opens the communication-setup dialog with a wait cursor, and applies the new settings only
     * when the dialog returns 1; the mode buttons and cursor are restored in both cases.
     */
    public void selectDrive() {        
        super.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        DriveObserver dl = new DriveObserver();

        if (observable == null) {
            observable = new ThreadedObservable();
        }

        // Each call adds a new DriveObserver to the shared observable, alongside any observers
        // already registered.
        observable.addObserver(dl);


        DialogPanel dialog = new DialogPanel(dl);

        dialog.initDefaultButtons();

        ConfigWindowHandler wl = new ConfigWindowHandler(this, dialog, dl);
        // The apply listener lets SaveActionListener act on the dialog before it closes, while
        // ConfigWindowHandler handles window events for the same dialog and observer.
        dl.setApplyListener(new SaveActionListener(this, dialog, dl));

        switch (dialog.showDialog(this,
            communicationSetupMenuItem.getText(),
            new Point(commConfigX, commConfigY), wl, false)) {
            case 1:

                // For modes 2 and 4 this frame starts observing; other modes leave observable unchanged
                // here, since setObserving(false) is not called on this path.
                switch (dl.getSelectedMode()) {

                    case 2:
                        setObserving(true);
                        break;

                    case 4:
                        setObserving( true);
                        break;

                    default:
                        break;
                }

                // Settings are applied before applyDriveSettings, so the new modbus helper and the
                // port check use the values just chosen.
                dl.applySettings();
                

                applyDriveSettings();
                break;
        }
        updateModeButtons();
        super.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }

    final void applyDriveSettings() {

        // Gives the current project's network a new modbus helper and then re-checks the port;
        // with no current project or network, the NullPointerException is swallowed and the port
        // check is skipped.
        try {
            ProjectManager.getCurrentProject().getNetwork().modbus = Application.createModbusHelper();
            refreshPortStatus();
        }
        catch (NullPointerException ex) {
        }
    }


    /**
     * With true, observable is created if needed and this frame is added; with false, all observers are
     * removed, not only this frame.
     */
    void setObserving(boolean b) {
        if (b) {
            if (observable == null) {
                observable = new ThreadedObservable();
            }

            observable.addObserver(this);
        }
        else {
            if (observable != null && observable.countObservers() > 0) {
                observable.deleteObservers();
            }
        }
    }

    /**
     * Shows the security & password manager dialog.
     *
     * @return <code>true</code> if the security system is not enabled.
     */
    public boolean showSecurityDialog() {
        // Asked on the event thread: a monitor thread waits here for the answer, then goes on.
        if (!SwingUtilities.isEventDispatchThread()) {
            final boolean[] answer = new boolean[1];
            try {
                SwingUtilities.invokeAndWait(() -> answer[0] = showSecurityDialog());
            } catch (Exception e) {
                DebugLog.error(e.getLocalizedMessage());
            }
            return answer[0];
        }
        // Returns false without a dialog when no drive is selected, checkDriveOnline rejects it or
        // it is unreachable; otherwise the result is true exactly when DriveState is not ready.
        boolean b = false;
        Drive drive = controller.getDrive();
       
        if (drive == null) {
            System.out.println(resources.ResourceManager.getMessage("idNoDriveSelected"));
            return false;
        }
        if (!checkDriveOnline(drive)) {
            return false;
        }
        if (!controller.getDrive().isReachable()) {
            return false;
        }

        // Drive support is re-evaluated from the model and version text before the security state
        // is read.
        DriveState.setBusy(Application.updateHelper.checkDrive(controller.getDrive().getModel(),
                                                        controller.getDrive().getVersionText()));

        // The panel opens only while offline or already authorized, with a project loaded, and
        // only if the password panel allows editing; the dialog's return value is ignored.
        if ((!DriveState.isOnline() || DriveState.isAuthorized()) && controller.getProject() != null) {
            synchronized(this) {
                PasswordPanel pp = new PasswordPanel();

                if (pp.getEditAllowed()) {
        DialogPanel dialog = new DialogPanel(pp);

        dialog.setButtons(new Action[] { dialog.closeAction });

        switch (dialog.showDialog(this,
                        resources.ResourceManager.getMessage("idSecuritySetup"),
                        new Point(getX() + getWidth()/4, getY() + getHeight()/4),
                        null,
                        false)) {
        }

        DebugLog.info("Security System is enabled? " + DriveState.isReady());
    }
            }
        }

        b = !DriveState.isReady();
        return b;
    }

    /**
     * Shares the drive checks of showSecurityDialog, but takes drive support from
     * DriveVersionCheck and requires the security system to be busy; otherwise it warns and
     * returns.
     */
    public void showPasswordDialog() {
        Drive drive = controller.getDrive();
       
        if (drive == null) {
            System.out.println(resources.ResourceManager.getMessage("idNoDriveSelected"));
            return ;
        }
        if (!checkDriveOnline(drive)) {
            return ;
        }
        if (!controller.getDrive().isReachable()) {
            return ;
        }

        DriveState.setBusy(DriveVersionCheck.isSupportedVersion(controller.getDrive().getModel(),
                                                        controller.getDrive().getVersionText()));
        
        if (!DriveState.isBusy()) {
            JOptionPane.showMessageDialog(this,
                                          resources.ResourceManager.getMessage("idPasswordNotAvailable"),
                                          passwordMenuItem.getText(),
                                          JOptionPane.WARNING_MESSAGE);
            return;
        }



        if (DriveState.isBusy()) {
            SecurityPanel sp = new SecurityPanel();
            DialogPanel dialog = new DialogPanel(sp);

            dialog.setButtons(new Action[] { dialog.closeAction });
            // Polling of the monitored drive starts before the dialog is shown, and stopPolling
            // runs once showDialog returns.
            sp.startPolling(this.driveContext.getDrive());

        switch (dialog.showDialog(this,
                        passwordMenuItem.getText(),
                        new Point(getX() + getWidth()/4, getY() + getHeight()/4),
                        null,
                        false)) {
        }
        sp.stopPolling();

        DebugLog.info("Security System is enabled? " + DriveState.isReady());
    }
    }

    /**
     * Switches the update state offline, then either opens the security dialog when the helper is
     * connected or explains why read-only mode cannot be used; the menus are refreshed afterwards.
     */
    private void changeReadOnlyMode() {
        Drive drive = controller.getDrive();
       
        if (!checkDriveOnline(drive)) {
            return;
        }
        if (!drive.isReachable()) {
            return ;
        }
       
        if (!DriveState.isBusy()) {
            JOptionPane.showMessageDialog(this,
                                          resources.ResourceManager.getMessage("idPasswordNotAvailable"),
                                          passwordMenuItem.getText(),
                                          JOptionPane.WARNING_MESSAGE);
            return;
        }
        
        Application.updateState.setOnline(false);

        if (Application.updateHelper.isConnected()) {
            showSecurityDialog();
        }
        else {
                // For a supported drive the message says read-only mode is inactive; for an
                // unsupported one it says passwords are not available.
                if (Application.updateHelper.checkDrive(controller.getDrive().getModel(),
                                                            controller.getDrive().getVersionText())) {
                JOptionPane.showMessageDialog(this,
                                              resources.ResourceManager.getMessage("idReadOnlyModeInactive"),
                                              readOnlyMenuItem.getText(),
                                              JOptionPane.WARNING_MESSAGE);
            }
            else {
                JOptionPane.showMessageDialog(this,
                                              resources.ResourceManager.getMessage("idPasswordNotAvailable"),
                                              readOnlyMenuItem.getText(),
                                              JOptionPane.WARNING_MESSAGE);
            }
        }
       updateMenuStates();
    }

    /**
     * Same as reloadProject(true): a fresh project with port errors and the node wizard shown.
     */
    public void refreshProject() {
        reloadProject(true);
    }

    /**
     * Replaces the current project with a new empty one; if closeProject refuses, nothing changes
     * and the cursor is restored.
     */
    public void reloadProject(boolean showWizard) {
        super.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        if (!closeProject()) {
            super.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            return;
        }
        Project p = ProjectManager.createNewProject();
        ProjectManager.setCurrentProject(p);
        applyProject(p);
        // showWizard also decides whether port errors are reported, so a silent reload shows no
        // dialogs at all.
        checkCommPort(showWizard);

        if (showWizard) {
            editNodes();
        }
        super.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }

    public void chooseProject() {
        super.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        Project p = ProjectManager.getCurrentProject();
        if (p != null) {
            // With an open project, the user must confirm the switch first; a refusal or a
            // cancelled file chooser leaves the current project open.
            if (!confirmProjectSwitch(p)) {
                super.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                return;
            }
        }

        String fileName = ProjectManager.chooseProjectFile(this);

        if (fileName == null) {
            super.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            return;
        }

        // The modified flag is cleared for the close and restored if the close is refused; with no
        // current project, the dereference throws NullPointerException, which is caught so the
        // chosen file is still opened.
        try {
            boolean modified = p.isModified();
            p.setModified(false);

                if (!closeProject()) {
                p.setModified(modified);
                super.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                return;
            }
        }
        catch (NullPointerException ex) {
            super.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        }

        // The license is reset after the open attempt, whether or not the file loaded.
        openProjectPath(fileName);
        Application.resetLicense();
        super.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }

    public boolean openProjectFile(File file) {
        return openProjectPath(file.getPath());
    }

    /**
     * On success the project becomes current, the port is checked, the project is applied and
     * remembered as the last project, and true is returned; a project that fails to load changes
     * nothing and returns false.
     */
    public boolean openProjectPath(String fileName) {
        super.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        Project p = ProjectManager.createProject(fileName);
        
        if (p.isLoaded()) {            
            ProjectManager.setCurrentProject(p);           
            refreshPortStatus();
            applyProject(p);
        Application.getSettings().setLastProject(p.getFilePath());
        super.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        // The log is validated only when the project defines an output path; the result is only
        // written to the debug log.
        if(p.getOutputPath()!=null){
        DebugLog.info("Opening project... Is it ok? "+
         (LogFile.validateLog(ProjectManager.getProjectFolder(p)+p.getName2()+File.separator
                +p.getOutputPath(), p.getLogPath())));
        }
        updateProjectInfo(p);
            return true;
        }
        else {
            super.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            return false;
        }
    }

    /**
     * Returns true with only a console message when there is no project, true after a confirmed
     * save-as, and false when the dialog is cancelled.
     */
    public boolean saveProjectAs() {
        Project p = ProjectManager.getCurrentProject();

        if (p == null) {
            System.out.println(resources.ResourceManager.getMessage("idNoSelectedProject"));
            return true;
        }

        // The old directory is captured before the dialog, because the project's name and path are
        // changed afterwards.
        File oldDir = new File(ProjectManager.getProjectFolder(p) +
                               File.separator + p.getName2());
        String oldProjectPath = p.getFilePath();

        ProjectPanel project = new ProjectPanel(1);
        project.setProjectName(ProjectManager.generateProjectName());
        project.setProjectLocation(ProjectManager.getProjectFolder(p));
        // The panel's description field is filled from the project's location, and on confirmation
        // the edited description is written back as the location.
        project.setDescription(p.getLocation());

        String title = saveAsMenuItem.getText();

        DialogPanel dialog = new DialogPanel(project);
        dialog.initDefaultButtons();
        // The listener watches the panel's projectPathStatus property, so the dialog's state can
        // follow whether the chosen path is valid.
        PropertyChangeListener propl = new IntStateListener(this, dialog);
        project.addPropertyChangeListener("projectPathStatus", propl);
        if (dialog.showDialog(this, title, true) == 1) {

            File newDir = new File(project.getFolder());
            File filePath = new File(project.getFolder() +
                                 File.separator + project.getProjectName() +
                                 "." + "project");

            p.setName(project.getProjectName());
            p.setLocation(project.getDescription());
            p.setNotes(System.getProperty("user.name"));
            // The copy runs before setFilePath, so when the current project is p it still passes
            // the old project file path.
            copyFilesWithProgress(oldDir, newDir, ProjectManager.getCurrentProject().getFilePath());
            p.setFilePath(filePath.getPath());
            // The log entry records the old and new project paths on separate lines and is saved
            // at once, before the project is activated.
            LogFile.logDebug("SaveProjectAs", resources.ResourceManager.getMessage("idSaveAs")
                    .concat("\r\n").concat(resources.ResourceManager.getMessage("idFrom")).concat(" ").concat(oldProjectPath)
                    .concat("\r\n").concat(resources.ResourceManager.getMessage("idTo")).concat(" ").concat(p.getFilePath()));
            LogFile.saveLog(false);
            // Marked modified so the relocated project still counts as unsaved at its new path.
            p.setModified(true);

            activateProject(p);
            updateProjectInfo(p);
            return true;
        }

        return false;
    }

    /**
     * Copies the project like saveProjectAs but without a dialog, then rewrites every parameter
     * file entry for dest_drive; it always returns true, even when files fail.
     */
    public boolean copyParameterFiles(String name, Drive src_drive, Drive dest_drive,ArrayList changedParams) {
	
        Project p = ProjectManager.getCurrentProject();

        if (p == null) {
            System.out.println(resources.ResourceManager.getMessage("idNoSelectedProject"));
            return true;
        }

        File oldDir = new File(ProjectManager.getProjectFolder(p) +
                               File.separator + p.getName2());

        // The panel is never shown; it only holds the name, folder and description that feed the
        // new directory and file path.
        ProjectPanel project = new ProjectPanel(1);
        project.setProjectName(name);
        project.setProjectLocation(ProjectManager.getProjectFolder(p));
        project.setDescription(p.getLocation());

           File newDir = new File(project.getFolder());
           File filePath = new File(project.getFolder() +
                            File.separator + project.getProjectName() +
                            "." + "project");

            p.setName(project.getProjectName());
            p.setLocation(project.getDescription());
            p.setNotes(System.getProperty("user.name"));
            copyFilesWithProgress(oldDir, newDir, ProjectManager.getCurrentProject().getFilePath());
            p.setFilePath(filePath.getPath());
            p.setModified(true);
            // The entries and the drive of the new project are the copies and the converted drive.
            p.rebaseEntries(oldDir.getPath());
            p.makeEntriesAbsolute();
            Node node = src_drive.getNode();
            p.getNetwork().removeNode(node.address);
            try {
                p.getNetwork().addNode(node.address, node.tag, dest_drive.buildIdentifier());
            } catch (FileNotFoundException ex) {
                Logger.getLogger(MainFrame.class.getName()).log(Level.SEVERE, null, ex);
            }

            activateProject(p);
          // Each entry is an Object[] whose element 1 is a parameter file path; the entries are
          // read after activateProject, from the relocated project.
          Enumeration enm= p.getEntries().elements();
          Object popa[];
          java.io.File fl=null;
          while ( enm.hasMoreElements() ) {
          popa = (Object[]) enm.nextElement();
          fl=new java.io.File((String)popa[1]);
          DebugLog.info("Copying parameter file:  "+fl);
          try {
              UserSettingsFile usf=new UserSettingsFile((String)popa[1]);
              usf.loadSettings();
              usf.setDrive(dest_drive);
              // The file starts from src_drive's parameters; each parameter number in
              // changedParams then takes dest_drive's value, so with changedParams [12, 40] only
              // parameters 12 and 40 come from the destination drive.
              usf.setParameters(src_drive.getParameters());
              usf.loadParameters(usf.getParameters());
              int pr;
              if(!changedParams.isEmpty())
                   for(Iterator itr=changedParams.iterator();itr.hasNext();){
                    // Elements must be Integer for the cast; anything else throws
                    // ClassCastException, which is logged below, and that file is left unsaved.
                    pr=(int)itr.next();
                    usf.getParameters().findParameterByNumber(pr).value=dest_drive.getParameters().findParameterByNumber(pr).value;
                      }
              usf.saveSettings();
          } catch (Exception ex) {
              // A failure is logged per file, and the loop continues with the next entry.
              Logger.getLogger(MainFrame.class.getName()).log(Level.SEVERE, null, ex);
          }
      }
      return true;
    }

/*
 * Fills the main window's option and status areas from the stored application settings and the
 * localized resource texts. Each helper reads values from Application.getSettings() or
 * ResourceManager and writes them into Swing component fields, so every field must be assigned
 * before any helper runs. The interface helpers share one grid of labels. Each one sets the device
 * button, its tooltip and icon, fills its own labels, then uses the three row setters to show its
 * row and hide the others. Other helpers mark the active language, show or hide whole panels from
 * text flags, and warn about a non-default screen DPI.
 */

	/**
	 * Turns the three window-placement buttons into icon-only buttons: no border, no opaque
	 * background, but the content area is still filled. The tooltips set in updateOptionTexts pair
	 * them with centre, centre-and-expand and centre-and-reduce.
	 */
	private void configureIconButtons() {
		centerButton.setOpaque(false);
		centerButton.setContentAreaFilled(true);
		centerButton.setBorder(null);
		centerButton.setIcon(ResourceManager.getIcon("idpicCenter"));
		expandButton.setOpaque(false);
		expandButton.setContentAreaFilled(true);
		expandButton.setBorder(null);
		expandButton.setIcon(ResourceManager.getIcon("idpicCenterExpand"));
		jogStopButton.setOpaque(false);
		jogStopButton.setContentAreaFilled(true);
		jogStopButton.setBorder(null);
		jogStopButton.setIcon(ResourceManager.getIcon("idpicCenterReduce"));

		// A JLabel is transparent by default, so these four language indicators must be opaque or
		// the background colours set by updateLanguageButtons would not be painted.
		englishLabel.setOpaque(true);
		indicatorLabel4.setOpaque(true);
		germanLabel.setOpaque(true);
		indicatorLabel3.setOpaque(true);

	}

	// Warns when the screen does not use the default 96 DPI.
	private void showDpiWarning() {
		// getScreenResolution gives dots per inch. Any value other than 96, higher or lower, opens
		// the dialog. For example, at 144 DPI the red line reads "<current value text> = 144
		// DPI.".
		int currentdpi = (Toolkit.getDefaultToolkit()).getScreenResolution();
		if (currentdpi != 96) {
			String dpiValue = Integer.toString(currentdpi);
			String instructionMessage = ResourceManager.getMessage("idSuperDriveG2");

			String msg = ResourceManager.getMessage("idForBetterViewUseDefaultDPILevel");
			String currValue = ResourceManager.getMessage("idCurrentValue");
			StringBuilder dpiWarningText = new StringBuilder();
			// The text is HTML so that JOptionPane renders the advice in black and the measured
			// value in red, each followed by a blank line. The dialog title comes from the
			// idSuperDriveG2 message.
			dpiWarningText.append("<html><body>");
			dpiWarningText.append("<font color=black><left>")
				.append(msg).append(".").append("<br><br>")
				.append("</font>");
			dpiWarningText.append("<font color=red><left>")
				.append(currValue).append(" = ").append(dpiValue).append(" DPI.<br><br>")
				.append("</font>");

			dpiWarningText.append("</body></html>");
			// A null parent places the dialog on the screen rather than over this frame. The null
			// icon lets JOptionPane use the default icon for INFORMATION_MESSAGE.
			JOptionPane.showMessageDialog(null, dpiWarningText.toString(),
					instructionMessage, JOptionPane.INFORMATION_MESSAGE, null);
		}
	}

	/**
	 * Re-applies every localized title and tooltip of the options area from the current messages,
	 * so it can be run again after the language changes. Each titled border is set to null and
	 * then replaced by a new one built from the current text.
	 */
	private void updateOptionTexts() {
		Border b1 = BorderFactory.createLineBorder(Color.WHITE);
		jogPanel.setBorder(null);
		jogPanel.setBorder(BorderFactory.createTitledBorder(b1,
				ResourceManager.getMessage("idPosition"),
				TitledBorder.CENTER,
				TitledBorder.DEFAULT_POSITION));
		enablePanel.setBorder(null);
		enablePanel.setBorder(BorderFactory.createTitledBorder(b1,
				ResourceManager.getMessage("idLanguage"),
				TitledBorder.CENTER,
				TitledBorder.DEFAULT_POSITION));
		lookAndFeelPanel.setBorder(null);
		lookAndFeelPanel.setBorder(BorderFactory.createTitledBorder(b1,
				ResourceManager.getMessage("idLookAndFeel"),
				TitledBorder.CENTER,
				TitledBorder.DEFAULT_POSITION));
		optionsSpacerPanel.setBorder(null);
		// A one-space title shows no text but still reserves the title's height in the border.
		optionsSpacerPanel.setBorder(BorderFactory.createTitledBorder(b1, " ",
			TitledBorder.CENTER, TitledBorder.DEFAULT_POSITION));
		centerButton.setToolTipText(ResourceManager.getMessage("idCenterWindow"));
		expandButton.setToolTipText(ResourceManager.getMessage("idCenterAndExpandWindow"));
		jogStopButton.setToolTipText(ResourceManager.getMessage("idCenterAndReduceWindow"));
		// These four captions are fixed strings in their own language and are never translated.
		// The button-to-language pairing here (enableButton English, esButton Spanish,
		// importButton Portuguese, dtButton German) is the same pairing updateLanguageButtons
		// highlights.
		enableButton.setText("English");
		esButton.setText("Espa\u00f1ol");
		importButton.setText("Portugu\u00eas");
		dtButton.setText("Deutsch");
		nativeRadio.setText(ResourceManager.getMessage("idNative"));
		metalRadio.setText(ResourceManager.getMessage("idMetal"));
		nimbusRadio.setText(ResourceManager.getMessage("idNimbus"));

		// Each tooltip joins two messages, giving for example "<look and feel text>: <native
		// text>".
		nativeRadio.setToolTipText(ResourceManager.getMessage("idLookAndFeel") + ": " + ResourceManager.getMessage("idNative"));
		metalRadio.setToolTipText(ResourceManager.getMessage("idLookAndFeel") + ": " + ResourceManager.getMessage("idMetal"));
		nimbusRadio.setToolTipText(ResourceManager.getMessage("idLookAndFeel") + ": " + ResourceManager.getMessage("idNimbus"));

		Border b2 = BorderFactory.createLineBorder(Color.WHITE);
		closeProjectNoteLabel.setBorder(b2);
		closeProjectNoteLabel.setText(ResourceManager.getMessage("idCloseTheProjectToChangeTheOption"));
	}

	private void updateProjectLabels() {
		projectNameLabel2.setText(ResourceManager.getMessage("idProjectName"));
		projectInfoLabel.setText(ResourceManager.getMessage("idProjectPath"));
	}

	/**
	 * Gives the device-type button a raised bevel and outlines every communication label in white.
	 * One LineBorder instance is shared by all the labels, which Swing allows because a line
	 * border keeps no per-component state.
	 */
	private void applyLabelBorders() {
		Border b1 = BorderFactory.createLineBorder(Color.WHITE);
		exportButton.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
		interfaceIconLabel.setBorder(b1);
		headerLabel.setBorder(b1);
		usbSpacerLabel.setBorder(b1);
		driveLabel.setBorder(b1);
		serialPortLabel.setBorder(b1);
		dataBitsLabel.setBorder(b1);
		stopBitsLabel.setBorder(b1);
		parityLabel.setBorder(b1);
		baudRateLabel.setBorder(b1);
		serialSpacerLabel.setBorder(b1);
		ipAddressLabel.setBorder(b1);
		portLabel.setBorder(b1);
		unitIdLabel.setBorder(b1);
		ethernetSpacerLabel.setBorder(b1);
		transmissionDelayLabel.setBorder(b1);
		responseDelayLabel.setBorder(b1);
		timeoutLabel.setBorder(b1);
		delaySpacerLabel.setBorder(b1);
	}

	private void applyNoteBorder() {
		appearanceLabel.setBorder(BorderFactory.createLineBorder(Color.WHITE));
	}

	/**
	 * JRadioButton does not paint its border by default, so setBorderPainted(true) is needed for
	 * the light-gray outline to appear.
	 */
	private void applyRadioBorders() {
		Border b1 = BorderFactory.createLineBorder(Color.lightGray);
		nativeRadio.setBorder(b1);
		nativeRadio.setBorderPainted(true);
		metalRadio.setBorder(b1);
		metalRadio.setBorderPainted(true);
		nimbusRadio.setBorder(b1);
		nimbusRadio.setBorderPainted(true);
		lookAndFeelLabel.setBorder(BorderFactory.createLineBorder(Color.WHITE));
	}

	/**
	 * First resets all four language buttons and indicator labels, then marks only the one
	 * matching the saved language. A throwaway JButton supplies the look and feel's default button
	 * text colour, and enablePanel's background is used as the neutral label colour.
	 */
	private void updateLanguageButtons() {
		JButton b = new JButton();
		Color defaultFrontColor = b.getForeground();
		enableButton.setForeground(defaultFrontColor);
		esButton.setForeground(defaultFrontColor);
		dtButton.setForeground(defaultFrontColor);
		importButton.setForeground(defaultFrontColor);

		Color defaultBackColor = enablePanel.getBackground();
		englishLabel.setBackground(defaultBackColor);
		indicatorLabel4.setBackground(defaultBackColor);
		germanLabel.setBackground(defaultBackColor);
		indicatorLabel3.setBackground(defaultBackColor);
		String locale = Application.getSettings().getLanguage();

		Color activeFore = UiConstants.COLOR_BLUE_HIGHLIGHT;
		Color activeBg = Color.GRAY;

		// Codes are compared exactly. German is stored as "de" without a region, and any other
		// value, such as "fr_FR", leaves everything in the neutral colours. A null language makes
		// the String switch throw NullPointerException.
		switch (locale) {
			case "en_US":
				englishLabel.setBackground(activeBg);
				enableButton.setForeground(activeFore);
				break;
			case "es_ES":
				indicatorLabel4.setBackground(activeBg);
				esButton.setForeground(activeFore);
				break;
			case "de":
				germanLabel.setBackground(activeBg);
				dtButton.setForeground(activeFore);
				break;
			case "pt_BR":
				indicatorLabel3.setBackground(activeBg);
				importButton.setForeground(activeFore);
				break;
		}
	}

	/**
	 * USB shows only the driver-version line. The spacer text is emptied and the serial and
	 * Ethernet rows are hidden.
	 */
	private void showUsbOptions() {
		exportButton.setText(ResourceManager.getMessage("idUSB"));
		exportButton.setToolTipText(ResourceManager.getMessage("idDeviceType") + ": " + ResourceManager.getMessage("idUSB"));
		interfaceIconLabel.setIcon(ResourceManager.getIcon("idpicUSB"));
		updateUsbDriverLabel();
		usbSpacerLabel.setText("");
		setUsbRowVisible(true);
		setSerialRowVisible(false);
		setEthernetRowVisible(false);
	}

	/**
	 * Fills the serial row, each label as "<caption> = <value>". For example, a stored baud rate
	 * of 9600 gives "<baud rate text> = 9600". The port label is delegated to
	 * updateSerialPortLabel, which may show a red warning instead of the port name.
	 */
	private void showRs232Options() {
		exportButton.setText(ResourceManager.getMessage("idRS232"));
		exportButton.setToolTipText(ResourceManager.getMessage("idDeviceType") + ": " + ResourceManager.getMessage("idRS232"));
		interfaceIconLabel.setIcon(ResourceManager.getIcon("idpicRS232"));
		String key = ResourceManager.getMessage("idDrive");
		String value = nonEmptyOrDefault(Application.getSettings().getPanelUserSelected());
		driveLabel.setText(key + " = " + value);
		updateSerialPortLabel();
		key = ResourceManager.getMessage("idDataBits");
		value = Integer.toString(Application.getSettings().getDataBits());
		dataBitsLabel.setText(key + " = " + value);
		key = ResourceManager.getMessage("idStopBits");
		value = Integer.toString(Application.getSettings().getStopBits());
		stopBitsLabel.setText(key + " = " + value);
		key = ResourceManager.getMessage("idParity");
		value = parityName(Application.getSettings().getParity());
		parityLabel.setText(key + " = " + value);
		key = ResourceManager.getMessage("idBaudRate");
		value = Integer.toString(Application.getSettings().getBaudRate());
		baudRateLabel.setText(key + " = " + value);

		serialSpacerLabel.setText("");
		setUsbRowVisible(false);
		setSerialRowVisible(true);
		setEthernetRowVisible(false);
	}

	/**
	 * Uses the same serial labels and row visibility as RS-232. Only the device button text,
	 * tooltip and icon differ, so a Bluetooth link is shown with serial-style parameters.
	 */
	private void showBluetoothOptions() {
		exportButton.setText(ResourceManager.getMessage("idBluetooth"));
		exportButton.setToolTipText(ResourceManager.getMessage("idDeviceType") + ": " + ResourceManager.getMessage("idBluetooth"));
		interfaceIconLabel.setIcon(ResourceManager.getIcon("idpicBluetooth"));
		String key = ResourceManager.getMessage("idDrive");
		String value = nonEmptyOrDefault(Application.getSettings().getPanelUserSelected());
		driveLabel.setText(key + " = " + value);
		updateSerialPortLabel();
		key = ResourceManager.getMessage("idDataBits");
		value = Integer.toString(Application.getSettings().getDataBits());
		dataBitsLabel.setText(key + " = " + value);
		key = ResourceManager.getMessage("idStopBits");
		value = Integer.toString(Application.getSettings().getStopBits());
		stopBitsLabel.setText(key + " = " + value);
		key = ResourceManager.getMessage("idParity");
		value = parityName(Application.getSettings().getParity());
		parityLabel.setText(key + " = " + value);
		key = ResourceManager.getMessage("idBaudRate");
		value = Integer.toString(Application.getSettings().getBaudRate());
		baudRateLabel.setText(key + " = " + value);

		serialSpacerLabel.setText("");
		setUsbRowVisible(false);
		setSerialRowVisible(true);
		setEthernetRowVisible(false);
	}

	private void showEthernetOptions() {
		// One StringBuilder is reused for all three labels. setLength(0) before each label clears
		// the previous label's markup, which would otherwise be carried into the next text.
		StringBuilder param = new StringBuilder();
		exportButton.setText(ResourceManager.getMessage("idEthernet"));
		exportButton.setToolTipText(ResourceManager.getMessage("idDeviceType") + ": " + ResourceManager.getMessage("idEthernet"));
		interfaceIconLabel.setIcon(ResourceManager.getIcon("idpicEthernet"));
		String key = ResourceManager.getMessage("idIPAddress");
		// If the stored address is null, StringBuilder appends the text "null" to the label.
		String value = Application.getSettings().getEthernetIpAddress();
		param.setLength(0);
		param.append("<html><body>")
			.append("<font color=black><left>")
			.append(key).append(" = ").append(value).append("</font>")
			.append("</body></html>");
		ipAddressLabel.setText(param.toString());
		key = ResourceManager.getMessage("idPort");
		value = Integer.toString(Application.getSettings().getEthernetPort());
		param.setLength(0);
		param.append("<html><body>")
			.append("<font color=black><left>")
			.append(key).append(" = ").append(value).append("</font>")
			.append("</body></html>");
		portLabel.setText(param.toString());
		key = ResourceManager.getMessage("idUnitID");
		value = Integer.toString(Application.getSettings().getEthernetUnitId());
		param.setLength(0);
		param.append("<html><body>")
			.append("<font color=black><left>")
			.append(key).append(" = ").append(value).append("</font>")
			.append("</body></html>");
		unitIdLabel.setText(param.toString());
		ethernetSpacerLabel.setText("");
		setUsbRowVisible(false);
		setSerialRowVisible(false);
		setEthernetRowVisible(true);
	}

	/**
	 * Each delay reads, for example, "<caption> = 50 <ms text>" for a stored value of 50. Unlike
	 * the interface helpers it changes no visibility, so the delay row stays shown whichever
	 * interface is selected.
	 */
	private void updateDelayLabels() {
		StringBuilder sb = new StringBuilder();
		String key = ResourceManager.getMessage("idTransmissionDelay");
		String value = Integer.toString(Application.getSettings().getTransmissionDelay());
		String unit = ResourceManager.getMessage("idms");
		sb.setLength(0);
		sb.append("<html><body>")
			.append("<font color=black><left>")
			.append(key).append(" = ").append(value).append(" ").append(unit)
			.append("</font>")
			.append("</body></html>");
		transmissionDelayLabel.setText(sb.toString());
		key = ResourceManager.getMessage("idResponseDelay");
		value = Integer.toString(Application.getSettings().getResponseDelay());
		unit = ResourceManager.getMessage("idms");
		sb.setLength(0);
		sb.append("<html><body>")
			.append("<font color=black><left>")
			.append(key).append(" = ").append(value).append(" ").append(unit)
			.append("</font>")
			.append("</body></html>");
		responseDelayLabel.setText(sb.toString());
		key = ResourceManager.getMessage("idTimeout");
		value = Integer.toString(Application.getSettings().getTimeout());
		unit = ResourceManager.getMessage("idms");
		sb.setLength(0);
		sb.append("<html><body>")
			.append("<font color=black><left>")
			.append(key).append(" = ").append(value).append(" ").append(unit)
			.append("</font>")
			.append("</body></html>");
		timeoutLabel.setText(sb.toString());
		delaySpacerLabel.setText("");
	}

	/**
	 * Each show...Options method passes true to exactly one of the three row setters. The spacer
	 * labels are included so the emptied cells disappear together with their row.
	 */
	private void setUsbRowVisible(boolean visible) {
		headerLabel.setVisible(visible);
		usbSpacerLabel.setVisible(visible);
	}

	private void setSerialRowVisible(boolean visible) {
		driveLabel.setVisible(visible);
		serialPortLabel.setVisible(visible);
		dataBitsLabel.setVisible(visible);
		stopBitsLabel.setVisible(visible);
		parityLabel.setVisible(visible);
		baudRateLabel.setVisible(visible);
		serialSpacerLabel.setVisible(visible);
	}

	private void setEthernetRowVisible(boolean visible) {
		ipAddressLabel.setVisible(visible);
		portLabel.setVisible(visible);
		unitIdLabel.setVisible(visible);
		ethernetSpacerLabel.setVisible(visible);
	}

	/**
	 * Looks for an exact, case-sensitive match among the ports SerialComm reports at the moment of
	 * the call. An empty port list or a null serialPort gives false, because equals(null) is
	 * false.
	 */
	private boolean isSerialPortAvailable(String serialPort) {
		boolean ret = false;
		String[] ports = SerialComm.getPorts();
		for (String port : ports) {
			if (port.equals(serialPort)) {
				ret = true;
				break;
			}
		}
		return ret;
	}

	/**
	 * Availability is checked each time the label is drawn. If the saved port is not among the
	 * current ports, the label shows a red not-available message instead of the port name. Both
	 * branches set the foreground, so a port that comes back returns to the panel's own colour.
	 */
	private void updateSerialPortLabel() {
		String key = ResourceManager.getMessage("idSerialPort");
		String value = Application.getSettings().getSerialPortName();
		boolean isPortAvailable = isSerialPortAvailable(value);
		if (isPortAvailable) {
			serialPortLabel.setOpaque(true);
			serialPortLabel.setForeground(communicationPanel.getForeground());
			serialPortLabel.setText(key + " = " + value);
		} else {
			serialPortLabel.setOpaque(true);
			serialPortLabel.setForeground(Color.RED);
			serialPortLabel.setText(ResourceManager.getMessage("idNoSerialPortAvailable"));
		}
	}

	/**
	 * Version text that is null or empty is treated as unavailable and replaced by a red message.
	 * Any other text is shown as is, in black.
	 */
	private void updateUsbDriverLabel() {
		String text = Application.usbComm.getUSBDriverVersionInfo();
		if (text == null || text.equals("")) {
			headerLabel.setOpaque(true);
			headerLabel.setForeground(Color.RED);
			headerLabel.setText(ResourceManager.getMessage("idUSBDriverVersionUnavailable"));
		} else {
			headerLabel.setOpaque(true);
			headerLabel.setForeground(Color.BLACK);
			headerLabel.setText(text);
		}
	}

	/**
	 * Help titles, button captions and tooltips are fixed strings for each manual language and do
	 * not follow the selected UI language. Each of the English, Spanish and Portuguese groups gets
	 * HTML, CHM and PDF buttons; in the Portuguese group these are closeProjectButton,
	 * cButtonBottom and pButtonBottom.
	 */
	private void updateHelpTexts() {
		Border b1 = BorderFactory.createLineBorder(Color.WHITE);
		helpEnglishPanel.setBorder(null);
		helpEnglishPanel.setBorder(BorderFactory.createTitledBorder(b1, "Help - English",
				TitledBorder.CENTER,
				TitledBorder.DEFAULT_POSITION));
		englishHtmlButton.setText("HTML");
		cButtonTop.setText("CHM");
		englishPdfButton.setText("PDF");
		englishHtmlButton.setToolTipText("User's Manual (HTML)");
		cButtonTop.setToolTipText("User's Manual (CHM)");
		englishPdfButton.setToolTipText("User's Manual (PDF)");
		helpSpanishPanel.setBorder(null);
		helpSpanishPanel.setBorder(BorderFactory.createTitledBorder(b1, "Ayuda - Espa\u00f1ol",
				TitledBorder.CENTER,
				TitledBorder.DEFAULT_POSITION));
		hButtonMid.setText("HTML");
		cButtonMid.setText("CHM");
		pButtonMid.setText("PDF");
		hButtonMid.setToolTipText("Manual del Usuario (HTML)");
		cButtonMid.setToolTipText("Manual del Usuario (CHM)");
		pButtonMid.setToolTipText("Manual del Usuario (PDF)");
		bottomButtonsPanel.setBorder(null);
		bottomButtonsPanel.setBorder(BorderFactory.createTitledBorder(b1, "Ajuda - Portugu\u00eas",
				TitledBorder.CENTER,
				TitledBorder.DEFAULT_POSITION));
		closeProjectButton.setText("HTML");
		cButtonBottom.setText("CHM");
		pButtonBottom.setText("PDF");
		closeProjectButton.setToolTipText("Manual do Usu\u00e1rio (HTML)");
		cButtonBottom.setToolTipText("Manual do Usu\u00e1rio (CHM)");
		pButtonBottom.setToolTipText("Manual do Usu\u00e1rio (PDF)");
		helpSpacerPanel.setBorder(null);
		helpSpacerPanel.setBorder(BorderFactory.createTitledBorder(b1, " ",
			TitledBorder.CENTER, TitledBorder.DEFAULT_POSITION));
	}

	private void updatePanelCheckBoxTexts() {
		toolbarCheckBox.setText(ResourceManager.getMessage("idWebsitePanel"));
		helpCheck.setText(ResourceManager.getMessage("idHelpPanel"));
		projectCheck.setText(ResourceManager.getMessage("idProjectPanel"));
		communicationCheck.setText(ResourceManager.getMessage("idCommunicationPanel"));
		appearanceCheck.setText(ResourceManager.getMessage("idAppearancePanel"));
	}

	/**
	 * Each panel flag is stored as text, and only the exact string "true" shows the panel. "TRUE",
	 * "yes" or an empty string hide it, and a null flag throws NullPointerException at equals.
	 * Each checkbox is set together with its panel so the two start in step. The website flag
	 * drives toolbarPanel and the help flag drives buttonGroupPanel.
	 */
	private void updatePanelSelections() {
		boolean panelVisible = Application.getSettings().getMainframeWebsite().equals("true") ? true : false;
		toolbarCheckBox.setSelected(panelVisible);
		toolbarPanel.setVisible(panelVisible);
		panelVisible = Application.getSettings().getMainframeHelp().equals("true") ? true : false;
		helpCheck.setSelected(panelVisible);
		buttonGroupPanel.setVisible(panelVisible);
		panelVisible = Application.getSettings().getMainframeProject().equals("true") ? true : false;
		projectCheck.setSelected(panelVisible);
		projectPanel.setVisible(panelVisible);
		panelVisible = Application.getSettings().getMainframeCommunication().equals("true") ? true : false;
		communicationCheck.setSelected(panelVisible);
		communicationPanel.setVisible(panelVisible);
		panelVisible = Application.getSettings().getMainframeAppearance().equals("true") ? true : false;
		appearanceCheck.setSelected(panelVisible);
		appearancePanel.setVisible(panelVisible);
	}

	/**
	 * Styles the link label as white text on silver, centred and opaque so the background shows.
	 * The logo label loses its border and shows a fixed icon. The three trailing spaces are part
	 * of the caption text.
	 */
	private void setupWebLink() {
		logoLabel.setBorder(null);
		logoLabel.setIcon(ResourceManager.getIcon("idpicWEGLogo30x22"));
		Border b1 = BorderFactory.createLineBorder(Color.WHITE);
		webPageLabel.setBorder(b1);
		webPageLabel.setBackground(UiConstants.COLOR_SILVER);
		webPageLabel.setForeground(Color.WHITE);
		webPageLabel.setOpaque(true);
		webPageLabel.setHorizontalAlignment(SwingConstants.CENTER);
		webPageLabel.setText(ResourceManager.getMessage("idWebPage") + "   ");
		webPageLabel.setToolTipText(ResourceManager.getMessage("idClickHereToVisitOurWebsite"));
	}

	/**
	 * Every call adds another FoldersLinkListener, so running this twice would make one click be
	 * handled twice.
	 */
	private void addWebLinkListener() {
		webPageLabel.addMouseListener(new FoldersLinkListener(this));
	}

/*
 * Part of the main application window: it handles window placement, database import, project
 * conversion, the log files of a selected parameter file, and several status and option widgets.
 * The project tree controller supplies the current drive and the selected tree node, and the
 * methods that act on a file depend on it. The many int fields cache window coordinates and sizes;
 * restoreWindowPosition refills them from the stored settings, and openVoltageWizard reads the
 * voltage pair. The fixed call chains are: importDatabase calls importZipDatabase; convertProject
 * calls hasProjectFiles and then confirmOpenConverted; the log open and delete methods call
 * getSelectedParameterPath first.
 */

    public void openVoltageWizard()
    {
      // Builds the voltage conversion wizard, binds it to the project currently held by the
      // controller, and wraps it in a DialogPanel whose close is handled by a
      // VoltageWindowListener holding this frame and the wizard.
      ModelConversionWizard voltageWizard = new ModelConversionWizard();
      voltageWizard.setVisible(true);
      voltageWizard.setSession(this.controller.getProject());
      DialogPanel dp = new DialogPanel(voltageWizard);
      VoltageWindowListener listener = new VoltageWindowListener(this, voltageWizard);
      // The origin comes from columnCount/lastIndex, which stay at Java's default of 0 until a
      // "voltage" reset in restoreWindowPosition fills them.
      dp.showDialog(this, this.changeVoltageItem.getText(), new Point(columnCount, lastIndex), false, listener);
    }
    
    // Offers to move a window that lies off screen back to its default position.
    void restoreWindowPosition(String sourceForm, int propX, int propY, Window frm)
    {
        // A window counts as off screen when either coordinate is negative or its right or bottom
        // edge passes the screen size; for example, a width of 800 at X 1200 on a 1920-wide screen
        // gives 2000 > 1920, so the question is offered.
        if ((propX < 0) || (propY < 0) || (((frm.getWidth() + propX) > Application.screenWidth) || ((frm.getHeight() + propY) > Application.screenHeight)))
        {
            JCheckBox cb = new JCheckBox(ResourceManager.getMessage("idDoNotShowAgain"));
            Object[] message =
            {
                ResourceManager.getMessage("idWindowPositionQuestion"), cb
            };
            // The question was suppressed after a "no", so nothing happens; busy2 stays true
            // because the code returns before the checkbox is read.
            if (busy2 && (dialogCascadeStep == 1))
            {
                return;
            }
            // The dialog is shown only while busy2 is false, and 0 is YES_OPTION, so closing the
            // dialog counts as "no"; while busy2 is true and the last answer was yes, the reset
            // runs without asking.
            if ((!busy2 && (0 == JOptionPane.showConfirmDialog(null, message, Application.getProductName(), JOptionPane.YES_NO_OPTION))) || ((busy2 && (dialogCascadeStep == 0))))
            {
                dialogCascadeStep = 0;
                // Resets every stored window position and persists it before the defaults are read
                // back, so each case below sees the default values.
                Application.getSettings().resetWindowPositions();
                Application.getSettings().saveFile();
                // Each case copies the defaults for one form into its cached fields and moves frm;
                // only the location changes, never the size.
                switch (sourceForm)
                {
                    case "main":
                        boundsX = Application.getSettings().getMainX();
                        boundsY = Application.getSettings().getMainY();
                        boundsHeight = Application.getSettings().getMainHeight();
                        boundsWidth = Application.getSettings().getMainWidth();
                        frm.setLocation(boundsX, boundsY);
                        break;
                    case "commConfig":
                        commConfigX = Application.getSettings().getCommunicationX();
                        commConfigY = Application.getSettings().getCommunicationY();
                        frm.setLocation(commConfigX, commConfigY);
                        break;
                    case "projInfo":
                        gain = Application.getSettings().getProjectInfoX();
                        lastCount = Application.getSettings().getProjectInfoY();
                        frm.setLocation(gain, lastCount);
                        break;
                    case "paramEditor":
                        paramEditorX = Application.getSettings().getMonitorParameterX();
                        paramEditorY = Application.getSettings().getMonitorParameterY();
                        keypadWidth = Application.getSettings().getMonitorParameterDividerLocation();
                        paramEditorExtraH = Application.getSettings().getMonitorParameterHeight();
                        paramEditorExtraG = Application.getSettings().getMonitorParameterWidth();
                        frm.setLocation(paramEditorX, paramEditorY);
                        break;
                    case "trace":
                        pendingValue = Application.getSettings().getTraceX();
                        lastWidth = Application.getSettings().getTraceY();
                        channel = Application.getSettings().getTraceDividerLocation();
                        minSpeed = Application.getSettings().getTraceHeight();
                        lastHeight = Application.getSettings().getTraceWidth();
                        frm.setLocation(pendingValue, lastWidth);
                        break;
                    case "trend":
                        trendX = Application.getSettings().getTrendX();
                        trendY = Application.getSettings().getTrendY();
                        dividerPos = Application.getSettings().getTrendDividerLocation();
                        trendHeight = Application.getSettings().getTrendHeight();
                        trendWidth = Application.getSettings().getTrendWidth();
                        frm.setLocation(trendX, trendY);
                        break;
                    case "driveIdent":
                        driveIdentX = Application.getSettings().getDriveIdentificationX();
                        driveIdentY = Application.getSettings().getDriveIdentificationY();
                        frm.setLocation(driveIdentX, driveIdentY);
                        break;
                    case "monitorStatus":
                        monitorStatusX = Application.getSettings().getMonitorStatusX();
                        monitorStatusY = Application.getSettings().getMonitorStatusY();
                        frm.setLocation(monitorStatusX, monitorStatusY);
                        break;
                    case "speedRef":
                        speedRefX = Application.getSettings().getMonitorSpeedReferenceX();
                        speedRefY = Application.getSettings().getMonitorSpeedReferenceY();
                        frm.setLocation(speedRefX, speedRefY);
                        break;
                    case "virtualHMI":
                        keypadX = Application.getSettings().getMonitorKeypadX();
                        keypadY = Application.getSettings().getMonitorKeypadY();
                        frm.setLocation(keypadX, keypadY);
                        break;
                    case "about":
                        aboutX = Application.getSettings().getAboutX();
                        aboutY = Application.getSettings().getAboutY();
                        frm.setLocation(aboutX, aboutY);
                        break;
                    case "options":
                        optionsX = Application.getSettings().getOptionsX();
                        optionsY = Application.getSettings().getOptionsY();
                        frm.setLocation(optionsX, optionsY);
                        break;
                    case "voltage":
                        columnCount = Application.getSettings().getChangeVoltageX();
                        lastIndex = Application.getSettings().getChangeVoltageY();
                        frm.setLocation(columnCount, lastIndex);
                        break;
                    default:
                        // An unrecognised form name falls back to the main window's default
                        // location.
                        frm.setLocation(Application.getSettings().getMainX(), Application.getSettings().getMainY());
                        break;
                }
            }
            else
            {
                dialogCascadeStep = 1;
            }
            // On the silent-yes path the checkbox was never shown, so it is unselected and busy2
            // becomes false; the next off-screen window is asked about again.
            busy2 = cb.isSelected();
        }
    }
    
    private void importDatabase() {
        //import .zip file
        final String filepath = DatabaseImportChooser.chooseDatabaseFile(this);
        // The wait cursor goes up before the null check, so the cancel branch restores it first
        // and its message shows a normal cursor.
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        if (filepath == null) {
            setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            JOptionPane.showMessageDialog(this,
                    ResourceManager.getMessage("idImportDatabaseCancel"), ResourceManager.getMessage("idImportDatabase"),
                    JOptionPane.INFORMATION_MESSAGE);
            LogFile.logDebug("DatabaseUpdate", ResourceManager.getMessage("idImportDatabaseCancel"));
        } else{
            //Extract the .zip in the database folder.
            LogFile.logDebug("DatabaseUpdate", "Started importing database.");
            // Returns the number of imported files, or -1 after importZipDatabase has already
            // shown its own error dialog, so -1 shows no success message.
            int filesImported = importZipDatabase(filepath);
            //Show the success message
            if(filesImported >= 0){
                JOptionPane.showMessageDialog(this,
                        ResourceManager.getMessage("idImportSucessfull").concat("\n")
                                .concat(filesImported +" "+ ResourceManager.getMessage("idDatabaseAdded")),
                        ResourceManager.getMessage("idImportDatabase"), JOptionPane.INFORMATION_MESSAGE);
                LogFile.logDebug("DatabaseUpdate", ResourceManager.getMessage("idImportSucessfull"));
            }
            LogFile.logDebug("DatabaseUpdate", "Finished importing database process.");
        }
        // Restores the cursor on both branches.
        setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        
        // The log is saved after every attempt, cancelled ones included.
        LogFile.saveLog(true);
    }

    /**
     * Checks the archive in two passes: the first lists every entry and requires the extension
     * "db", case-insensitive. Only if all entries pass is the whole archive extracted into the
     * parameter database directory with a 2048 buffer. For example, a.db plus b.DB is extracted,
     * but a.db plus readme.txt extracts nothing and returns -1.
     */
    private int importZipDatabase(String filepath) {
        ZipUtils zip = new ZipUtils();
        Enumeration entryEnum = null;
        boolean isOk = true;
        String databaseFolder = ParameterDatabase.getDatabaseDir();
        try {
            File databaseFolderFile = new File(databaseFolder);
            entryEnum = zip.listEntries(filepath);
            // The loop does not stop at the first bad entry, so every entry name gets logged.
            while (entryEnum.hasMoreElements()) {
                ZipEntry entry = (ZipEntry)entryEnum.nextElement();
                String extension = FileUtils2.getExtension(entry.getName());
                LogFile.logDebug("DatabaseUpdate", entry.getName());
                // A name with no extension gives null and is rejected like any other non-db name.
                if(extension == null || !extension.equalsIgnoreCase("db")){
                    //If one of the files doesn't have the .db extension, is not a valid file to import.
                    isOk = false;
                }
            }
            if(isOk){
                zip.extractEntries(databaseFolder, filepath, 2048, true);
            }
        } catch (Exception ex) {
            Logger.getLogger(MainFrame.class.getName()).log(Level.SEVERE, null, ex);
            if(ex instanceof FileNotFoundException){
                JOptionPane.showMessageDialog(null, ResourceManager.getMessage("idInvalidDatabaseFile"), ResourceManager.getMessage("idMessage"), JOptionPane.ERROR_MESSAGE);
                LogFile.logDebug("DatabaseUpdate", ResourceManager.getMessage("idExportationFileNotFound").concat(filepath));
                return -1;
            } else {
                JOptionPane.showMessageDialog(null, ResourceManager.getMessage("idErrorImportingFile"), ResourceManager.getMessage("idMessage"), JOptionPane.ERROR_MESSAGE);
                LogFile.logDebug("DatabaseUpdate", ResourceManager.getMessage("idErrorImportingFile").concat(filepath));
                return -1;
            }
        }
        if(!isOk){
            JOptionPane.showMessageDialog(this,
        ResourceManager.getMessage("idInvalidDatabaseFile"), ResourceManager.getMessage("idMessage"), JOptionPane.ERROR_MESSAGE);
            LogFile.logDebug("DatabaseUpdate", ResourceManager.getMessage("idInvalidDatabaseFile").concat(filepath));
            return -1;
        } else{
            // The count is read from the static ZipUtils.importedCount after extraction, not from
            // this method's loop.
            return ZipUtils.importedCount;
        }
    }
    
    private void convertProject()
    {
        // Follows one of three paths: with no drive it shows an error; if at least one project
        // entry exists on disk it runs the conversion dialog; otherwise it shows an informational
        // message.
        if (this.controller.getDrive() == null)
        {
          String dialogTitle = ResourceManager.getMessage("idSuperDriveG2");
          String errorMessage1a = ResourceManager.getMessage("idDriveIsEmptyNoData");
          String errorMessage1b = ResourceManager.getMessage("idWindowCanNotBeOpened");

          StringBuilder errorMessage1 = new StringBuilder();
          errorMessage1.append("<html><body>");
          errorMessage1.append("<font color=black><left>").append(errorMessage1a).append("</font>");
          errorMessage1.append("<br><br>");
          errorMessage1.append("<font color=black><left>").append(errorMessage1b).append("</font>");
          errorMessage1.append("<br><br>");
          errorMessage1.append("</body></html>");

          // Message type 0 is ERROR_MESSAGE.
          JOptionPane.showMessageDialog(null, errorMessage1, dialogTitle, 0, null);
        }
        else if (hasProjectFiles())
        {
          // Cursor type 3 is WAIT_CURSOR, held while the conversion dialog is built and shown.
          setCursor(Cursor.getPredefinedCursor(3));

          Project p = ProjectManager.getCurrentProject();
          Drive drv = this.controller.getDrive();
          ConvertProjectPanel convertPanl = new ConvertProjectPanel(p, drv);
          DialogPanel dp = new DialogPanel(convertPanl);
          // The dialog offers only the close action.
          dp.setButtons(new Action[] { dp.closeAction });
          int action = dp.showDialog(this, ResourceManager.getMessage("idConvertProject"), true);
          // Read after the dialog returns; it stays null unless the panel produced a converted
          // project.
          Project convertedProject = convertPanl.getConvertedProject();
          // The switch has only a default branch, so every dialog result is handled the same way.
          switch (action)
          {
          default:
            dp.closeDialog();
            // Cursor type 0 is DEFAULT_CURSOR.
            setCursor(Cursor.getPredefinedCursor(0));
            // The converted project replaces the open one only if it exists and the user agrees;
            // the current project is closed before the new one is opened by its file path.
            if ((convertedProject != null) && confirmOpenConverted())
            {
              Application.getMainWindow().closeProject();
              Application.getMainWindow().openProject(convertedProject.getFilePath());
            }
            break;
          }
        }
        else {
          String title = ResourceManager.getMessage("idSuperDriveG2");
          String errorMessage1a = ResourceManager.getMessage("idNoParameterFileWasFound");
          String errorMessage1b = ResourceManager.getMessage("idProjectConversionIsNotPossible");
          String errorMessage1c = ResourceManager.getMessage("idActionWasCancelled");

          StringBuilder errorMessage1 = new StringBuilder();
          errorMessage1.append("<html><body>");
          errorMessage1.append("<font color=black><left>").append(errorMessage1a).append(".").append("</font>");
          errorMessage1.append("<br>");
          errorMessage1.append("<font color=black><left>").append(errorMessage1b).append(".").append("</font>");
          errorMessage1.append("<br><br>");
          errorMessage1.append("<font color=black><left>").append(errorMessage1c).append("<br><br>").append("</font>");
          errorMessage1.append("</body></html>");

          // Message type 1 is INFORMATION_MESSAGE.
          JOptionPane.showMessageDialog(null, errorMessage1.toString(), title, 1, null);
        }
    }
    
    private void openParameterFile2()
    {
      // An empty path (no drive, a selection that is not a file, or a file that is not .par) makes
      // the method do nothing.
      String path = getSelectedParameterPath();
      if (!path.isEmpty())
      {
        // The summary log sits at a path derived from the .par path, and the viewer opens only if
        // that file exists.
        String logPath = FileUtils2.toSummaryLogPath(path);
        File file = new File(logPath);
        if (file.exists())
        {
          ArrayList<String> list = new ArrayList<>();
          list.add(logPath);
          GuiUtils.showLogViewer(this, list);
        }
      }
    }
    
    private void deleteParameterFile2()
    {
      // Removal is soft: after confirmation the summary log is renamed with ".deleted" appended
      // rather than erased.
      String cpsPath2 = getSelectedParameterPath();
      if (!cpsPath2.isEmpty())
      {
        String filePath = FileUtils2.toSummaryLogPath(cpsPath2);

        File file = new File(filePath);
        if (file.exists())
        {
          String title = removeSimplifiedConversionLogMenuItem.getText();
          String message = ResourceManager.getMessage("idRemoveFileQuestion");

          message = GuiUtils.format2(message, filePath);
          // Option type 0 is YES_NO_OPTION and message type 3 is QUESTION_MESSAGE; only 0 (yes)
          // renames, while "no" or closing the dialog (-1) leaves the file alone.
          switch (JOptionPane.showConfirmDialog(this, message, title, 0, 3))
          {
          case 0:
            String newFilePath = filePath + "." + "deleted";
            FileUtils2.renameFile(filePath, newFilePath);
          // This case is empty, so running into it after the rename changes nothing.
          case 1:
          }
        }
        // Runs whenever a .par file was selected, whether or not the log existed or was renamed.
        updateMenuStates();
      }
    }
    
    private void openDataFile()
    {
      String path = getSelectedParameterPath();
      if (!path.isEmpty())
      {
        // Same flow as openParameterFile2, but with the full log path from FileUtils2.toLogPath
        // instead of the summary log.
        String dataPath = FileUtils2.toLogPath(path);
        File file = new File(dataPath);
        if (file.exists())
        {
          ArrayList<String> list = new ArrayList<>();
          list.add(dataPath);
          GuiUtils.showLogViewer(this, list);
        }
      }
    }
    
    private void deleteDataFile()
    {
      String cpsPath2 = getSelectedParameterPath();
      if (!cpsPath2.isEmpty())
      {
        // Mirrors deleteParameterFile2 for the full log: confirm, then rename with ".deleted"
        // appended.
        String filePath = FileUtils2.toLogPath(cpsPath2);

        File file = new File(filePath);
        if (file.exists())
        {
          String title = removeFullConversionLogMenuItem.getText();
          String message = ResourceManager.getMessage("idRemoveFileQuestion");

          message = GuiUtils.format2(message, filePath);
          // Option type 0 is YES_NO_OPTION and message type 3 is QUESTION_MESSAGE; only yes (0)
          // renames.
          switch (JOptionPane.showConfirmDialog(this, message, title, 0, 3))
          {
          case 0:
            String newFilePath = filePath + "." + "deleted";
            FileUtils2.renameFile(filePath, newFilePath);
          case 1:
          }
        }
        // Runs even when nothing was renamed.
        updateMenuStates();
      }
    }

    private boolean hasProjectFiles()
    {
      // Returns true if any project entry points to an existing regular file; a project with no
      // entries gives false.
      boolean valid = false;

      Project project = ProjectManager.getCurrentProject();
      Enumeration en = project.getEntries().elements();
      while (en.hasMoreElements())
      {
        // Each entry must be an Object[] whose index 1 holds a String path, or these casts throw.
        Object[] entry = (Object[])en.nextElement();
        String fileName = (String)entry[1];
        File file = new File(fileName);
        if (file.isFile())
        {
          valid = true;
        }
      }
      return valid;
    }

    Boolean confirmParameterReview(String paramFile)
    {
      // With no cps file for this parameter file there is nothing to review, so it returns true at
      // once.
      if (!FileUtils2.cpsFileExists(paramFile)) {
        return Boolean.TRUE;
      }
      Boolean confirmed = false;

      String title = ResourceManager.getMessage("idOfflineParametersEditor");
      String message1 = ResourceManager.getMessage("idWasTheParameterReviewConcluded");
      StringBuilder strBld = new StringBuilder();
      strBld
        .append("<html><body>")
        .append("<font color=black><left>").append(message1).append("<br><br>").append("</font>")
        .append("</body></html>");

      String options1 = ResourceManager.getMessage("idYes");
      String options2 = ResourceManager.getMessage("idNo");
      Object[] options = { options1 , options2 };

      // Option type -1 is DEFAULT_OPTION and message type 3 is QUESTION_MESSAGE, with custom
      // Yes/No buttons and No preselected; Yes is index 0, which equals YES_OPTION.
      int doOverwrite = JOptionPane.showOptionDialog(this, strBld, title, -1, 3, null, options, options[1]);
      switch (doOverwrite)
      {
      case JOptionPane.YES_OPTION:
        String cpsPath = FileUtils2.toCpsPath(paramFile);
        String newName = cpsPath + "." + "deleted";
        // On "yes" the cps file is renamed with ".deleted" appended, and the result is whether the
        // rename succeeded.
        confirmed = FileUtils2.renameFile(cpsPath, newName);
        break;
      case JOptionPane.NO_OPTION:
        // "No" confirms without touching the file, while closing the dialog (-1) matches no case
        // and returns false.
        confirmed = true; break;
      }
      return confirmed;
    }

    private String getSelectedParameterPath()
    {
      // Never returns null: it returns the selected node's path only when a drive is present, the
      // node is a File and its extension is "par" in any case; every other situation gives "",
      // which callers test with isEmpty.
      if (this.controller.getDrive() == null) { System.out.println(ResourceManager.getMessage("idNoDriveSelected"));
      } else {
        Object obj = this.controller.getSelectedUserObject();
        if (!(obj instanceof File)) {
          return "";
        }

        File selFile = (File)obj;
        String path = selFile.getPath();
        String ext = FileUtils2.getFileExtension(selFile);
        if ("par".equalsIgnoreCase(ext)) {
          return path;
        }
      }return "";
    }

    private void updateModeButtons()
    {
        // Connection mode 1 shows the USB options, 2 RS232, 4 Bluetooth and 5 Ethernet; any other
        // code leaves the panel's options as they are, but the delay labels are still refreshed
        // and the panel repainted.
        switch (Application.getSettings().getDeviceType())
        {
            case 1:
                showUsbOptions();
                break;
            case 2:
                showRs232Options();
                break;
            case 4:
                showBluetoothOptions();
                break;
            case 5:
                showEthernetOptions();
                break;
            default:
                break;
        }
        updateDelayLabels();
        this.communicationPanel.repaint();
    }

    private void syncLookAndFeelRadios()
    {
        String syleName = Application.getSettings().getLookAndFeel();
        // The stored name is lower-cased so "Nimbus" and "NIMBUS" both match; it must not be null,
        // and an unknown name leaves all three radios unchanged.
        syleName = syleName.toLowerCase();
        switch (syleName)
        {
            case "native":
                this.nativeRadio.setSelected(true);
                this.metalRadio.setSelected(false);
                this.nimbusRadio.setSelected(false);
                break;
            case "metal":
                this.nativeRadio.setSelected(false);
                this.metalRadio.setSelected(true);
                this.nimbusRadio.setSelected(false);
                break;
            case "nimbus":
                this.nativeRadio.setSelected(false);
                this.metalRadio.setSelected(false);
                this.nimbusRadio.setSelected(true);
                break;
        }
    }

    private void setLanguageButtonsEnabled(boolean state)
    {
        // The four language buttons and the three look-and-feel radios are switched together. The
        // buttons map as enableButton English, esButton Spanish, dtButton German and importButton
        // Portuguese, each with a tooltip written in its target language whatever the current UI
        // language.
        this.enableButton.setEnabled(state);
        this.esButton.setEnabled(state);
        this.dtButton.setEnabled(state);
        this.importButton.setEnabled(state);
        this.enableButton.setToolTipText("Change the Language: English");
        this.esButton.setToolTipText("Cambiar el Idioma: Espa\u00f1ol");
        this.dtButton.setToolTipText("\u00c4ndere die Sprache: Deutsch");
        this.importButton.setToolTipText("Alterar o Idioma: Portugu\u00eas");
        this.nativeRadio.setEnabled(state);
        this.metalRadio.setEnabled(state);
        this.nimbusRadio.setEnabled(state);
    }

    private boolean confirmOpenConverted()
    {
        boolean confirmed = false;

        String title = ResourceManager.getMessage("idConvertProject");
        String message1 = ResourceManager.getMessage("idOpenNewConvertedProject");
        StringBuilder strBld = new StringBuilder();
        strBld.append("<html><body>").append("<font color=black><left>").append(message1).append("</font>").append("</body></html>");
        // Option type 0 is YES_NO_OPTION and message type 3 is QUESTION_MESSAGE; closing the
        // dialog returns -1, matches no case and leaves the answer false.
        int decision = JOptionPane.showConfirmDialog(null, strBld, title, 0, 3, null);
        switch (decision)
        {
            case JOptionPane.YES_OPTION:
                confirmed = true;
                break;
            case JOptionPane.NO_OPTION:
                confirmed = false;
                break;
        }
        return confirmed;
    }

    private String parityName(int prty)
    {
        String value;
        // Parity code 0 is none, 1 odd and 2 even; any other code falls back to none instead of
        // failing.
        switch (prty)
        {
            case 0:
                value = ResourceManager.getMessage("idNoParity");
                break;
            case 1:
                value = ResourceManager.getMessage("idOdd");
                break;
            case 2:
                value = ResourceManager.getMessage("idEven");
                break;
            default:
                value = ResourceManager.getMessage("idNoParity");
        }
        return value;
    }

    private String nonEmptyOrDefault(String param)
    {
        String result = "";

        // Only null and "" are replaced with the user-setting text; a value of spaces only, such
        // as " ", is returned unchanged.
        if ((param == null) || (param.equals("")))
        {
            result = ResourceManager.getMessage("idUserSetting");
        }
        else
        {
            result = param;
        }
        return result;
    }

    private void updateProjectInfo(Project drvProject)
    {
        // With no project, the captions turn light grey and the name and folder fields are emptied
        // and given the panel background, so they read as inactive placeholders.
        if (drvProject == null)
        {
            this.projectNameLabel2.setForeground(Color.LIGHT_GRAY);
            this.projectNameLabel2.setBorder(UiConstants.BORDER_LINE_GRAY);

            this.projectNameLabel.setText("");
            this.projectNameLabel.setToolTipText("");
            this.projectNameLabel.setBackground(this.projectPanel.getBackground());
            this.projectNameLabel.setOpaque(true);
            this.projectNameLabel.setBorder(UiConstants.BORDER_LINE_GRAY);

            this.projectInfoLabel.setForeground(Color.LIGHT_GRAY);
            this.projectInfoLabel.setBorder(UiConstants.BORDER_LINE_GRAY);

            this.projectDetailLabel.setText("");
            this.projectDetailLabel.setToolTipText("");
            this.projectDetailLabel.setBackground(this.projectPanel.getBackground());
            this.projectDetailLabel.setOpaque(true);
            this.projectDetailLabel.setBorder(UiConstants.BORDER_LINE_GRAY);
        }
        else
        {
            this.projectNameLabel2.setForeground(Color.BLACK);
            this.projectNameLabel2.setBorder(UiConstants.BORDER_LINE_WHITE);

            this.projectNameLabel.setText(drvProject.getName2());
            // Each tooltip mirrors its label text so a value cut off by the fixed label width can
            // still be read.
            this.projectNameLabel.setToolTipText(this.projectNameLabel.getText());
            this.projectNameLabel.setBackground(Color.WHITE);
            this.projectNameLabel.setOpaque(true);
            this.projectNameLabel.setForeground(Color.BLUE);
            this.projectNameLabel.setBorder(UiConstants.BORDER_LINE_GRAY);

            this.projectInfoLabel.setForeground(Color.BLACK);
            this.projectInfoLabel.setBorder(UiConstants.BORDER_LINE_WHITE);

            // Shows the folder that holds the project file, for example "/work/motor" for
            // "/work/motor/demo.prj"; the path must include a parent directory, because
            // getParent() returns null otherwise and toString() would throw.
            String detail = Paths.get(drvProject.getFilePath(), new String[0]).getParent().toString();

            this.projectDetailLabel.setText(detail);
            this.projectDetailLabel.setToolTipText(this.projectDetailLabel.getText());
            this.projectDetailLabel.setBackground(Color.WHITE);
            this.projectDetailLabel.setOpaque(true);
            this.projectDetailLabel.setForeground(Color.BLUE);
            this.projectDetailLabel.setBorder(UiConstants.BORDER_LINE_GRAY);
        }
    }

    private void clearInfoLabels()
    {
        // Blanks the communication detail texts, exportButton's caption included; the fixed
        // minimum and preferred sizes from applySizes keep each slot its size while empty.
        this.exportButton.setText("");
        this.transmissionDelayLabel.setText("");
        this.responseDelayLabel.setText("");
        this.timeoutLabel.setText("");
        this.ipAddressLabel.setText("");
        this.portLabel.setText("");
        this.unitIdLabel.setText("");
        this.ethernetSpacerLabel.setText("");
        this.delaySpacerLabel.setText("");
    }

    private void applySizes()
    {
        // The frame cannot shrink below 880x680, which is also its preferred size.
        setMinimumSize(new Dimension(880, 680));
        setPreferredSize(new Dimension(880, 680));
        this.mainSplitPanel.setMinimumSize(new Dimension(400,400));
        this.mainSplitPanel.setPreferredSize(new Dimension(1000, 1000));
        this.splitPane.setMinimumSize(new Dimension(400,400));
        this.splitPane.setPreferredSize(new Dimension(1000, 1000));
        this.rightPanel.setMinimumSize(new Dimension(400,400));
        this.rightPanel.setPreferredSize(new Dimension(1000, 1000));
        // 32767 (Short.MAX_VALUE) as a maximum leaves the width and height effectively unbounded,
        // while the minimum and preferred sizes fix the starting width at 300 for the name field
        // and 400 for the folder field.
        this.projectNameLabel.setMaximumSize(new Dimension(32767, 32767));
        this.projectNameLabel.setMinimumSize(new Dimension(300, 16));
        this.projectNameLabel.setPreferredSize(new Dimension(300, 16));
        this.projectDetailLabel.setMaximumSize(new Dimension(32767, 32767));
        this.projectDetailLabel.setMinimumSize(new Dimension(400, 16));
        this.projectDetailLabel.setPreferredSize(new Dimension(400, 16));
        this.communicationPanel.setMaximumSize(new Dimension(32767, 32767));
        this.communicationPanel.setMinimumSize(new Dimension(200, 52));
        this.communicationPanel.setPreferredSize(new Dimension(200, 52));
        // Each communication label gets the same 200x16 minimum and preferred size so the columns
        // line up whatever text they hold.
        this.ipAddressLabel.setPreferredSize(new Dimension(200, 16));
        this.ipAddressLabel.setMinimumSize(new Dimension(200, 16));
        this.portLabel.setPreferredSize(new Dimension(200, 16));
        this.portLabel.setMinimumSize(new Dimension(200, 16));
        this.unitIdLabel.setPreferredSize(new Dimension(200, 16));
        this.unitIdLabel.setMinimumSize(new Dimension(200, 16));
        this.transmissionDelayLabel.setPreferredSize(new Dimension(200, 16));
        this.transmissionDelayLabel.setMinimumSize(new Dimension(200, 16));
        this.responseDelayLabel.setPreferredSize(new Dimension(200, 16));
        this.responseDelayLabel.setMinimumSize(new Dimension(200, 16));
        this.timeoutLabel.setPreferredSize(new Dimension(200, 16));
        this.timeoutLabel.setMinimumSize(new Dimension(200, 16));
    }
    
     /**
      * Thin wrapper that sets the frame's cursor.
      */
     private void setWindowCursor(Cursor cursor)
    {
        setCursor(cursor);
    }

/*
 * Runs the main window of a drive configuration tool: it reacts to project tree events, drives
 * background read, write and save processes, and handles project import/export and trend CSV
 * export. Tree events update the current project's active node and refresh menu states. Background
 * processes report to update(), which sends each event to a handler by the observable's type. Each
 * process is held in a field that is non-null only while it runs and is cleared when its status-0
 * event arrives. Import unpacks a project archive into a temporary directory, checks every entry
 * name, copies the files into the default directory and opens the project from there.
 */

    //--------------------------------------------------------------------------
    /**
     * Shows a file chooser. Adds PAR extension.
     *
     * @return PAR file path or null.
     */
    public String chooseParameterSavePath() {
        // Create
        JFileChooser chooser = new ConfirmOverwriteChooser("par");
        // Show only PAR files
        chooser.setFileFilter(new ParametersFileFilter());
        // Disable other filters
        chooser.setAcceptAllFileFilterUsed(false);
        // Show dialog and validate
        switch (chooser.showSaveDialog(this)) {
            // Chooser results are not fully checked here: a name without the extension gets ".par"
            // added, so "motor" becomes "motor.par", while "motor.PAR" is kept because the check
            // ignores case.
            case JFileChooser.APPROVE_OPTION: {
                // Get selected file
                File selectedFile = chooser.getSelectedFile();
                // Check extension
                if (!"par".equalsIgnoreCase(FileUtils2.getFileExtension(selectedFile))) {
                    // Add extension at the end to avoid overwrite existing file
                    selectedFile = new File(selectedFile.getPath() + '.' + "par");
                }
                // Return file path
                return selectedFile.getPath();
            }
            // Cancel, error and any other result fall through to the null return below.
            case JFileChooser.CANCEL_OPTION:
            case JFileChooser.ERROR_OPTION:
            default:
                break;
        }

        // Cancelled or error
        return null;
    }

    /**
     * Starts at most one save at a time: a request made while saveTask is set is only printed and
     * dropped, not queued.
     */
    public void saveParameters(Drive drive, String filePath) {
        // Check instance
        if (saveTask == null) {
            // Create process
            saveTask = new SaveParametersToFileProcess(this, drive,filePath);
            // Start
            saveTask.start();
            // Log
            DebugLog.debugWithTime(ResourceManager.getMessage("idSavingParametersToFile"));
        } else {
            System.out.println(ResourceManager.getMessage("idSavingParametersInProgress"));
        }
    }

    //--------------------------------------------------------------------------
    /**
     * Shows file selection from project.
     *
     * @param drive
     * @return File path
     */
    public String chooseParameterFile(Drive drive) {
        // Create
        FileListPanel fileList = new FileListPanel(drive);
        // Validate
        if (fileList.getSelectedCount() == 0) {
            // A drive with no selectable files returns null at once, without showing a dialog.
            return null;
        } else {
            // Create dialog
            DialogPanel dialog = new DialogPanel(fileList);
            // Only result 1 from showDialog counts as a choice; every other result, such as
            // closing the dialog, gives null.
            dialog.initDefaultButtons();
            // Show dialog
            switch (dialog.showDialog(this, ResourceManager.getMessage("idSelectFile"), true)) {
                case 1:
                    // Return first file
                    return fileList.getSelectedFile().getPath();
                default:
                    return null;
            }
        }
    }

    //--------------------------------------------------------------------------
    /**
     * Shows an open file dialog.
     *
     * @return File path or null.
     */
    public String chooseOpenPath() {
        // Create
        JFileChooser chooser = new JFileChooser();
        // Set directory
        chooser.setCurrentDirectory(new File(ProjectManager.getCurrentProject().getFilePath()));
        // Show only PAR files
        chooser.setFileFilter(new ParametersFileFilter());
        // Disable other filters
        chooser.setAcceptAllFileFilterUsed(false);
        // Show dialog and validate
        switch (chooser.showOpenDialog(this)) {
            // The dialog opens in the current project's file path, and only PAR files can be
            // picked.
            case JFileChooser.APPROVE_OPTION:
                // Return file path
                return chooser.getSelectedFile().getPath();
            case JFileChooser.CANCEL_OPTION:
            case JFileChooser.ERROR_OPTION:
            default:
                // Cancelled or error
                return null;
        }
    }

    //--------------------------------------------------------------------------
    //ProjectView Events
    //--------------------------------------------------------------------------
    /**
     * This method is invoked when the ProjectView changes project.
     *
     * @param event
     */
    @Override
    public void projectChanged(ProjectEvent event) {
        // Set project
        ProjectManager.setCurrentProject(((ProjectView) event.getSource()).getProject());
        // Update
        updateMenuStates();
    }

    /**
     * This method is invoked when the ProjectView changes drive.
     *
     * @param event
     */
    @Override
    public void driveChanged(ProjectEvent event) {
        // Get drive
        Drive drive = ((ProjectView) event.getSource()).getDrive();
        // Validate
        if (drive != null) {
              // Makes the selected drive's node the network's active node, so later communication
              // goes to that drive.
              ProjectManager.getCurrentProject().getNetwork().currentNode = drive.getNode();
              // The windows of the selected drive are built on its own monitor, made as
              // applyProject makes it; the monitor it replaces stops.
              if (driveContext == null || driveContext.getDrive() != drive) {
                  if (driveContext != null) {
                      driveContext.setStopped(true);
                  }
                  driveContext = new ParameterMonitor(drive);
              }
        } else {
            // With no drive selected the node is cleared; a missing project or network raises a
            // NullPointerException, which is ignored.
            try {
                // Deactivate drive
                ProjectManager.getCurrentProject().getNetwork().currentNode = null;
            } catch (NullPointerException ex) {
                // No current project
            }
        }
        // Update
        updateMenuStates();
    }

    /**
     * This method is invoked when the selection changes.
     *
     * @param event
     */
    @Override
    public void selectionChanged(ProjectEvent event) {
        // Update
        updateMenuStates();
    }

    //--------------------------------------------------------------------------
    /**
     * This method is invoked when an observable instance changes.
     *
     * @param observable Observable instance.
     * @param arg Data from observable instance.
     */
    @Override
    public void update(Observable observable, Object arg) {
        // Sends each event to its handler by the observable's type; observables of any other type
        // are ignored.
        if (observable instanceof ReadParametersProcess) {
            onReadEvent((ReadParametersProcess) observable, arg);
        } else if (observable instanceof WriteParametersProcess) {
            onWriteEvent((WriteParametersProcess) observable, arg);
        } else if (observable instanceof PrintParametersProcess) {
            onPrintEvent((PrintParametersProcess) observable, arg);
        } else if (observable instanceof SaveParametersToFileProcess) {
            onSaveEvent((SaveParametersToFileProcess) observable, arg);
        } else if (observable instanceof ThreadedObservable) {
            // The serial port scan passes the list of port names as arg.
            onSerialPortsUpdated(((ThreadedObservable) observable), arg);
        } else if (observable instanceof UsbObservable) {
            // USB events only matter when the current network uses the USB helper.
            onUsbEvent(arg);
        }

    }

    private void onUsbEvent(Object arg) {
        // With any other helper the event is ignored.
        if (ProjectManager.getCurrentProject().getNetwork().modbus instanceof ModbusUsbHelper) {
            this.updateUsbDriverLabel();
        }
    }

    /**
     *
     * @param arg
     */
    private void onSerialPortsUpdated(ThreadedObservable callback, Object arg) {
        // Every step sits in one try block: a helper that is not a ModbusSerialHelper, or an arg
        // that is not a String[], raises an exception that is printed and otherwise ignored.
        try {
            this.updateSerialPortLabel();
            // The project's configured port name is compared with each port that is currently
            // available.
            String port = ((ModbusSerialHelper) ProjectManager.getCurrentProject().getNetwork().modbus).protocol.getPortName();
            // Compara as portas seriais atualmente disponiveis
            // com o value do campo Port do project
            String[] allPorts = (String[]) arg;
            // The match ignores case, so "com3" matches "COM3"; the first match re-applies the
            // drive settings, refreshes the menus, turns retry on and returns.
            for (String serialPort : allPorts) {
                if (serialPort.equalsIgnoreCase(port)) {
                    // Atualiza o valor atual
                    applyDriveSettings();
                    updateMenuStates();
                    // Project port is available
                    driveContext.setRetryOnError(true);
                    // Returning here skips the line below, so retry is turned off only when no
                    // port matched.
                    return;
                }
            }
            // Project port is not available
            driveContext.setRetryOnError(false);
        } catch (Exception ex) {
            System.out.println("Class Main > Method updateSerialPortList -> Exception\n");
            System.out.println(ResourceManager.getMessage("idRunTimeException") + '\n'
                    + ResourceManager.getMessage("idMessage") + " = " + ex.getMessage() + '\n'
                    + ResourceManager.getMessage("idClass") + " = " + ex.getClass());
        }

    }

    //--------------------------------------------------------------------------
    /**
     * Manages read events.
     *
     * @param process
     * @param arg
     */
    private void onReadEvent(ReadParametersProcess process, Object arg) {
        // Validate
        switch (process.getMessageType(arg)) {
            // Status 0 means the read has ended. The monitor is closed first, so no dialog shown
            // below sits behind it.
            case 0: {
                // Close progress monitor
                progressMonitor.close();
                // Check error
                if (process.parseFinished(arg)) {
                    // Log
                    DebugLog.debugWithTime(ResourceManager.getMessage("idParametersReadingIsFinished"));
                    // A read that ends successfully but had failed registers offers the
                    // communication log instead of the success message.
                    if (process.getFailCount() > 0) {
                        if (JOptionPane.showConfirmDialog(this, ResourceManager.getMessage("idErrorsOcurredDuringReading") + '\n' + ResourceManager.getMessage("idViewCommunicationLogQuestion"), readMenuItem.getText(), JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
                            // Create dialog
                            DialogPanel dialog = new DialogPanel(new LogPanel(process.getLog()));
                            dialog.setButtons(new Action[]{dialog.closeAction});
                            // Show
                            dialog.showDialog(this, ResourceManager.getMessage("idCommunicationLog"), true);
                        }
                    } else {
                        // Show success
                        JOptionPane.showMessageDialog(this, ResourceManager.getMessage("idParametersSuccessfullyRead"), readMenuItem.getText(), JOptionPane.INFORMATION_MESSAGE);

                    }
                    // Salva automaticamente as configurações da memória para um arquivo.
                    saveParametersFile(process.getDrive(), null, true);
                } else {
                    // Log
                    DebugLog.debugWithTime(ResourceManager.getMessage("idReadParametersCancelled"));
                    // An unsuccessful read shows the error dialog only if the user did not press
                    // Cancel on the monitor; a cancelled read is only logged.
                    if (progressMonitor.isCanceled()) {
                        // Canceled
                    } else {
                        // Show error
                        JOptionPane.showMessageDialog(this, ResourceManager.getMessage("idParametersHadNotBeenReadSuccessfully"), readMenuItem.getText(), JOptionPane.ERROR_MESSAGE);
                    }
                }
                // End process
                readTask = null;
                // Update menu
                updateMenuStates();
                // readTask is set to null before updateMenuStates, so the menu refresh sees no
                // read in progress.
                break;
            }
            // Status 1 gives the total register count, which becomes the monitor's maximum; it
            // must arrive before the progress events for the bar to scale.
            case 1: {
                // Get total registers count
                int readCount = process.getTotalCount(arg);
                progressMonitor.setMaximum(readCount);

                break;
            }
            // Status 2 is a progress step; the monitor's Cancel button is checked here because
            // ProgressMonitor only records the click.
            case 2: {
                // Check if canceled
                if (progressMonitor.isCanceled()) {
                    // Cancel
                    readTask.stop();
                } else {
                    // Get loop count
                    int loopCount = process.getReadResult(arg);
                    // Update
                    progressMonitor.setProgress(Math.abs(loopCount));
                    // The count is shown as its absolute value, so a step reported as -7 still
                    // moves the bar and note to 7.
                    String message = GuiUtils.format2(ResourceManager.getMessage("idReadParameters"), Math.abs(loopCount));
                    progressMonitor.setNote(message);
                }
                break;
            }
            default:
                break;
        }
    }

    //--------------------------------------------------------------------------
    /**
     * Manages write events.
     *
     * @param process
     * @param arg
     */
    private void onWriteEvent(WriteParametersProcess process, Object arg) {
        // Validate
        switch (process.getMessageType(arg)) {
            // The write end event follows the same steps as a read: close the monitor, report the
            // result, offer the log when errors were counted, clear the task and refresh the
            // menus.
            case 0:
                // Close progress monitor
                progressMonitor2.close();
                // Check error
                if (process.parseFinished(arg)) {
                    // Log
                    DebugLog.debugWithTime(ResourceManager.getMessage("idWritingParametersFinished"));
                    if (process.getErrorCount() > 0) {
                        if (JOptionPane.showConfirmDialog(this, ResourceManager.getMessage("idFailToWriteParameters") + '\n' + ResourceManager.getMessage("idViewCommunicationLogQuestion"), writeMenuItem.getText(), JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
                            // Create dialog
                            DialogPanel dialog = new DialogPanel(new LogPanel(process.getLog()));
                            dialog.setButtons(new Action[]{dialog.closeAction});
                            // Show
                            dialog.showDialog(this, ResourceManager.getMessage("idCommunicationLog"), true);
                        }
                    } else {
                        // Show success
                        JOptionPane.showMessageDialog(this, ResourceManager.getMessage("idWriteParametersSucessfull"), writeMenuItem.getText(), JOptionPane.INFORMATION_MESSAGE);
                    }
                } else {
                    // Log
                    DebugLog.debugWithTime(ResourceManager.getMessage("idWriteParametersCanceled"));
                    // As with reads, a write cancelled from the monitor shows no error dialog.
                    if (progressMonitor2.isCanceled()) {
                        // Canceled
                    } else {
                        // Show error
                        JOptionPane.showMessageDialog(this, ResourceManager.getMessage("idFailToWriteParameters1"), writeMenuItem.getText(), JOptionPane.ERROR_MESSAGE);
                    }
                }

                // The modifiable flag saved in keepSettings is put back after every write, whatever the
                // result; a missing drive, parameter list or entry gives a NullPointerException,
                // which is ignored.
                try {
                    process.getSourceDrive().getParameters().findParameterByNumber(process.getSourceDrive().getRegisterLimit()).modifiable = keepSettings;

                } catch (NullPointerException ex) {
                    // No drive or parameter to update
                }

                // End process
                writeTask = null;
                // Update menu
                updateMenuStates();
                // writeTask is cleared before the menu refresh, so the write command can be used
                // again.
                break;
            // The write process uses its own parsing methods to get the total and the written
            // index out of arg.
            case 1: {
                // Get total registers count
                int writeCount = process.parseCount(arg);
                progressMonitor2.setMaximum(writeCount);

                break;
            }
            case 2: {
                // Check if canceled
                if (progressMonitor2.isCanceled()) {
                    // Cancel
                    writeTask.stop();
                } else {
                    // Get loop count
                    int loopCount = process.parseWrittenIndex(arg);
                    // Update
                    progressMonitor2.setProgress(Math.abs(loopCount));
                    // As with reads, a negative index is shown as its absolute value.
                    String message = GuiUtils.format2(ResourceManager.getMessage("idWrittenParameters"), Math.abs(loopCount));
                    progressMonitor2.setNote(message);
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Manages save events.
     *
     * @param process
     * @param arg
     */
    private void onSaveEvent(SaveParametersToFileProcess process, Object arg) {
        // Validate
        switch (process.getMessageType(arg)) {
            // Only the end event is handled. Clearing saveTask lets the next save start, and the
            // current project is applied again so the view shows the saved file.
            case 0: {
                // Check error
                if (process.parseFinished(arg)) {
                    // Log
                    DebugLog.debugWithTime(ResourceManager.getMessage("idParametersSuccessfullySaved"));
                } else {
                    // Log
                    DebugLog.debugWithTime(ResourceManager.getMessage("idFailToSaveTheFile"));
                }
                // End process
                saveTask = null;
                // Apply current project
                applyProject(ProjectManager.getCurrentProject());
                break;
            }
            default:
                break;
        }
    }

    /**
     * Each feature appears both as a menu item and as a toolbar button, so both forms are hidden
     * together.
     */
    private void hideMenuItems() {
        this.documentationMenu.setVisible(false);
        this.pageSetupMenuItem.setVisible(false);
        this.pageSetupButton.setVisible(false);
        this.applicationDataItem.setVisible(false);
        this.applicationDataButton.setVisible(false);
        this.customerDataMenuItem.setVisible(false);
        this.customerDataButton.setVisible(false);
        this.endUserDataMenuItem.setVisible(false);
        this.endUserDataButton.setVisible(false);
        this.closeItem.setVisible(false);

        this.languageButton.setVisible(false);
        this.deleteItem.setVisible(false);
        this.motorPropertiesButton.setVisible(false);

        this.helpItem.setVisible(false);
        this.visitWebButton.setVisible(false);
        this.webItem.setVisible(false);
        this.welcomeButton.setVisible(false);

    }

    //--------------------------------------------------------------------------
    /**
     * Shows about dialog.
     */
    public void showAbout() {
        // Create panel
        AboutPanel aboutPanel = new AboutPanel();
        // Get title
        String title = ResourceManager.getMessage("idAbout");
        // Create dialog
        DialogPanel dialog = new DialogPanel(aboutPanel);
        // The about dialog has only an OK button. It opens at the stored aboutX/aboutY point and
        // is not modal, so the main window stays usable.
        dialog.setButtons(new Action[]{dialog.okAction});
        // Create listener
        AboutWindowListener listener = new AboutWindowListener(this, dialog);
        // Show dialog
        dialog.showDialog(this, title, new Point(aboutX, aboutY), false, listener);
    }

    //--------------------------------------------------------------------------
    /**
     * Opens the web page.
     */
    public void openWebPage() {
        // Open web page
        BrowserLauncher.openLink(ResourceManager.getMessage("idWebPage"));
    }

    /**
     * Opens the help page.
     */
    public void openHelpFile() {
        // Open help file
        BrowserLauncher.openLink(System.getProperty("user.dir") + File.separator + ResourceManager.getMessage("idHelpFile"));
    }

    //--------------------------------------------------------------------------
    private void importProject() {

        // importTmp is declared outside the try block so the finally block can delete the
        // temporary directory on every exit, including the early returns.
        File importTmp = null;

        // All failures in the import end in the outer catch, which does nothing, so the user sees
        // only the dialogs shown before the failure.
        try {

            Project project = ProjectManager.getCurrentProject();

            // If no project is open, a new one is created and made current so the import has a
            // project to switch from.
            if (project == null) { // cria projeto
                project = ProjectManager.createNewProject();
                ProjectManager.setCurrentProject(project);
            }

            //----------------------
            if (project == null || confirmProjectSwitch(project)) {

                // A null path means the user cancelled the file choice; the finally block finds
                // importTmp still null.
                String filePath = ProjectManager.chooseFile(this);

                if (filePath == null) {
                    JOptionPane.showMessageDialog(this, ResourceManager.getMessage("idImportCancel"), ResourceManager.getMessage("idImport"), JOptionPane.INFORMATION_MESSAGE);
                    return;
                }

                // The temporary directory is emptied before extraction so that entries from an
                // earlier import cannot mix with this archive.
                String defaultDir = ProjectManager.tempDirectory;
                importTmp = new File(defaultDir);

                ZipUtils unzip = new ZipUtils();
                ArrayList<String> zipFileNames = new ArrayList<String>();

                Enumeration<? extends ZipEntry> entries;
                try {
                    if (importTmp.exists()) {

                        FileUtils2.deleteRecursively(importTmp);
                    }
                    // The archive is unpacked into the temporary directory using a 2048-byte
                    // buffer, and its entries are returned for the checks below.
                    entries = unzip.extractEntries(defaultDir, filePath, 2048, false);

                } catch (IOException ex) {
                    Logger.getLogger(MainFrame.class.getName()).log(Level.SEVERE, null, ex);
                    if (ex instanceof FileNotFoundException) {
                        JOptionPane.showMessageDialog(null, ResourceManager.getMessage("idErrorImportingFile"), ResourceManager.getMessage("idMessage"), JOptionPane.ERROR_MESSAGE);
                    } else {
                        JOptionPane.showMessageDialog(null, ResourceManager.getMessage("idErrorImportingProject"), ResourceManager.getMessage("idMessage"), JOptionPane.ERROR_MESSAGE);
                    }
                    throw ex;
                }

                boolean foundPrjFile = false;
                String projFileName = null;
                // Each entry is either taken as the project file (extension "project", the last
                // such entry wins) or added to the list of files to copy.
                while (entries.hasMoreElements()) {

                    ZipEntry e = (ZipEntry) entries.nextElement();
                    // Every entry name must resolve inside both the temporary and the default
                    // directory; a name like "../x.par" fails and stops the whole import.
                    if (!isInsideDirectory(defaultDir, e.getName())
                            || !isInsideDirectory(ProjectManager.defaultDirectory, e.getName())) {
                        JOptionPane.showMessageDialog(null, ResourceManager.getMessage("idErrorImportingProject"), ResourceManager.getMessage("idMessage"), JOptionPane.ERROR_MESSAGE);
                        return;
                    }
                    String ext = FileUtils2.getExtension(e.getName());

                    if (ext != null && ext.equalsIgnoreCase("project")) {

                        foundPrjFile = true;
                        projFileName = e.getName();

                    } else {

                        zipFileNames.add(e.getName());
                    }
                }

                // An archive without a project file is rejected, and the temporary directory is
                // deleted at once.
                if (!foundPrjFile) {
                    JOptionPane.showMessageDialog(null, ResourceManager.getMessage("idErrorImportingProject"), ResourceManager.getMessage("idMessage"), JOptionPane.ERROR_MESSAGE);
                    // Delete tmp dir
                    if (importTmp.exists()) {
                        FileUtils2.deleteRecursively(importTmp);
                    }
                } else { // Has .proj file

                    try {
                        //  ainda não abriu o projetonesse ponto ficar atento
                        File prjFile = new File(defaultDir, projFileName);

                        // The extracted project file must be readable as a project before anything
                        // in the default directory is touched.
                        if (ProjectManager.canOpenProject(prjFile)) {

                            // isCommon becomes true as soon as any non-project entry already
                            // exists in the default directory.
                            boolean isCommon = false;
                            for (int i = 0; i < zipFileNames.size(); i++) {
                                File file = new File(ProjectManager.defaultDirectory, zipFileNames.get(i));
                                isCommon = file.exists();
                                if (isCommon) {
                                    break;
                                }
                            }
                            // Validate project file name
                            String filePath2 = (new File(ProjectManager.defaultDirectory, projFileName)).getPath();

                            // Confirmation is asked only when the target project file or a shared
                            // file already exists. Any answer except NO goes on, so closing the
                            // dialog also proceeds.
                            if (!(new File(filePath2).exists() || isCommon)
                                    ||
                                    JOptionPane.showConfirmDialog(null,
                                            ResourceManager.getMessage("idConfirmOverwiteProject"),
                                            ResourceManager.getMessage("idMessage"), JOptionPane.YES_NO_OPTION) != JOptionPane.NO_OPTION) {

                                try {
                                    // fecha projeto atual assigna flag related
                                    boolean flag = project.isModified();
                                    project.setModified(false);
                                    if (!closeProject()) { // fecha projeto atual assigna flag related
                                        project.setModified(flag);

                                        // Delete tmp dir
                                        if (importTmp.exists()) {
                                            FileUtils2.deleteRecursively(importTmp);
                                        }
                                        return;
                                    }

                                } catch (java.lang.NullPointerException npe) {
                                }

                                // extrai projeto
                                Project importProject = ProjectManager.createProject(prjFile.getPath());

                                importProject.setFilePath(filePath2);

                                File f = new File(filePath2);
                                f.getParentFile().mkdirs();

                                // Entries are first rebased on the extraction directory and then
                                // made absolute, and only then saved, so the saved project points
                                // at resolved paths.
                                importProject.rebaseEntries(prjFile.getParent());
                                importProject.makeEntriesAbsolute();

                                importProject.saveRelocated();

                                // Closes ports
                                importProject.closePorts();

                                // extrai arquivos e coloca na pasta default
                                for (String name : zipFileNames) {

                                    FileUtils2.copyFile(
                                            new File(defaultDir, name),
                                            new File(ProjectManager.defaultDirectory, name));

                                }

                                // Abre o projeto importado
                                openProjectPath(filePath2);

                                JOptionPane.showMessageDialog(null, ResourceManager.getMessage("idImportOk"), ResourceManager.getMessage("idMessage"), JOptionPane.INFORMATION_MESSAGE);

                            } else {
                                // Delete tmp dir
                                if (importTmp.exists()) {
                                    FileUtils2.deleteRecursively(importTmp);
                                }
                            }

                        } else {
                            JOptionPane.showMessageDialog(null, ResourceManager.getMessage("idErrorImportingProject"), ResourceManager.getMessage("idMessage"), JOptionPane.ERROR_MESSAGE);

                        }

                    } catch (java.io.IOException ex) {

                        // I/O errors in this part are only logged; no message is shown to the
                        // user.
                        Logger.getLogger(MainFrame.class.getName()).log(Level.SEVERE, null, ex);

                    }

                }
            } else {
                JOptionPane.showMessageDialog(this, ResourceManager.getMessage("idImportCancel"), ResourceManager.getMessage("idImport"), JOptionPane.INFORMATION_MESSAGE);
            }

        } catch (Exception ex) {
            // Import failed; the temporary directory is removed below
        } finally {
            // Delete tmp dir
            if ((importTmp != null) && importTmp.exists()) {
                FileUtils2.deleteRecursively(importTmp);
            }
        }
    }

    /**
     * Both paths are made canonical, so ".." parts and links are resolved before comparing.
     * Path.startsWith compares whole name elements, so "/tmp/importX/a" is not inside
     * "/tmp/import".
     */
    private static boolean isInsideDirectory(String baseDir, String name) throws IOException {
        File base = new File(baseDir).getCanonicalFile();
        // Canonical path errors raise IOException, which importProject's outer catch handles.
        File target = new File(base, name).getCanonicalFile();
        return target.toPath().startsWith(base.toPath());
    }

    /**
     * Returns true only when the zip was written. No project, a refused save, a cancelled path
     * choice or a zip failure each show a dialog and return false.
     */
    private boolean exportProject() {

        ZipUtils zip = new ZipUtils();

        Project project = ProjectManager.getCurrentProject();

        if (project == null) {
            System.out.println(ResourceManager.getMessage("idNoSelectedProject"));
            JOptionPane.showMessageDialog(this, ResourceManager.getMessage("idFailedToExportFile"), ResourceManager.getMessage("idExport"), JOptionPane.ERROR_MESSAGE);
            return false;
        }

        // An unsaved or never-written project is saved first, so the archive holds what is on
        // disk; a refused save stops the export.
        if (project.isModified() || !(new File(ProjectManager.getCurrentProject().getFilePath()).exists())) {
            if (!saveProject()) {
                JOptionPane.showMessageDialog(this, ResourceManager.getMessage("idExportCancel"), ResourceManager.getMessage("idExport"), JOptionPane.INFORMATION_MESSAGE);
                return false;
            }
        }

        String expFilePath = ProjectManager.chooseSaveFile(this);
        if (expFilePath == null) {
            JOptionPane.showMessageDialog(this, ResourceManager.getMessage("idExportCancel"), ResourceManager.getMessage("idExport"), JOptionPane.INFORMATION_MESSAGE);
            return false;
        }

        try {
            // Zips the file list from Project.exportProject into the chosen path using a 2048-byte
            // buffer.
            zip.zipFiles(expFilePath, Project.exportProject(project), null, true, 2048);

            // Delete tmp dir
            FileUtils2.deleteRecursively(new File(ProjectManager.tempDirectory));

        } catch (Exception ex) {
            Logger.getLogger(MainFrame.class.getName()).log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(this, ResourceManager.getMessage("idFailedToExportFile"), ResourceManager.getMessage("idExport"), JOptionPane.ERROR_MESSAGE);
            return false;
        }
        JOptionPane.showMessageDialog(this, ResourceManager.getMessage("idExportedSucessfull"), ResourceManager.getMessage("idExport"), 0xFFFFFFFF);

        return true;
    }

    /**
     * Works only when the selected tree node is a file with the "trend" extension; any other
     * selection just resets the cursor.
     */
    private void exportTrend() {
        Drive drive = controller.getDrive();

        // Get selected node
        Object selected = controller.getSelectedUserObject();
        if (selected instanceof File && "trend".equalsIgnoreCase(FileUtils2.getFileExtension(((File) selected)))) {
            String defaultName = ((File) selected).getName();
            // The suggested name loses the extension and its dot: for "run1.trend", lastIndexOf
            // gives 5 and the name becomes "run1".
            int index = defaultName.lastIndexOf("trend");
            if (index > 0) {
                defaultName = defaultName.substring(0, index > 0 + 1 ? index - 1 : index);
            }

            int option3 = JOptionPane.showConfirmDialog(this, GuiUtils.format2(ResourceManager.getMessage("idDoYouWantToExport"), ResourceManager.getMessage("idTrend").toLowerCase()), exportTrendFileMenuItem.getText(), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
            // YES shows a wait cursor and NO stops. Closing the dialog falls to default and still
            // goes on to the path chooser, with the cursor unchanged.
            switch (option3) {
                case JOptionPane.YES_OPTION:
                    super.setCursor(java.awt.Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                    break;
                case JOptionPane.NO_OPTION:
                    super.setCursor(java.awt.Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                    return;
                default:
                    break;
            }
            // A null path means the chooser was cancelled; the cursor is reset and nothing is
            // exported.
            String expPath = ProjectManager.chooseTrendExport(this, defaultName);

            if (expPath == null) {
                super.setCursor(java.awt.Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                return;
            }

            // The trend file is converted to CSV using the project manager's text qualifier and
            // column separator settings.
            try {
                TrendController.exportCsv(
                        drive,
                        ((File) selected).getPath(),
                        expPath, ProjectManager.textQualifier, ProjectManager.columnSeparator);
            } catch (java.io.IOException ex) {
                // Each failure path resets the cursor before its dialog, so the wait cursor does
                // not stay on; I/O errors also show their own message.
                super.setCursor(java.awt.Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                JOptionPane.showMessageDialog(null, ResourceManager.getMessage("idCouldNotExport") + "\n[" + ex.getLocalizedMessage() + "]", ResourceManager.getMessage("idFailedToExportFile"), JOptionPane.INFORMATION_MESSAGE);
                return;
            } catch (Exception ex) {
                super.setCursor(java.awt.Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                JOptionPane.showMessageDialog(null, ResourceManager.getMessage("idCouldNotExport"), ResourceManager.getMessage("idFailedToExportFile"), JOptionPane.INFORMATION_MESSAGE);
                return;
            }
            super.setCursor(java.awt.Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            // expPath cannot be null here, since that case returned earlier, so the success
            // message is skipped only for an empty path.
            if (expPath != null && !expPath.isEmpty()) {
                JOptionPane.showMessageDialog(null, ResourceManager.getMessage("idExportedSucessfull"), ResourceManager.getMessage("idMessage"), JOptionPane.INFORMATION_MESSAGE);
            }

            return;
        }
        // Reached when the selection is not a trend file; the cursor is reset so it does not stay
        // as a wait cursor.
        super.setCursor(java.awt.Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }

/*
 * Handles the main window's project and drive operations. It saves, closes, deletes and renames
 * the current project held by ProjectManager, and it checks a drive's reachability and identity
 * before any parameter work. Parameter editors and trace viewers open as modeless dialogs. Their
 * windows are kept in openDialogs, placed using the geometry fields, and closed through their
 * window listeners when the project closes. Node edits are made against a cloned NodeList, and
 * applyNodeChanges compares the clone with the live list to drop the project entries of drives
 * that changed. Reading parameters runs in a ReadParametersProcess, and while readTask holds it, a
 * second read and closing the project are both refused.
 */

  /**
   * ------------------   DRIVE OPERATIONS	----------------------------
   */

  public boolean saveProject() {
    // Returns false only when the user cancels the save-path dialog. With no current project it
    // prints a message and still returns true, so a caller such as refreshParameters carries on.
    Project project;
    project = ProjectManager.getCurrentProject();
    if (project == null) {
      System.out.println(ResourceManager.getMessage("idNoSelectedProject"));
      return true;
    }
    File file = new File(project.getFilePath());
    // A project whose file is not yet on disk needs a folder and a name first; an existing file
    // skips straight to the save below.
    if (!file.exists()) {
      //Need to pick a save path
      ProjectPanel projectPanel = new ProjectPanel(1);
      projectPanel.setProjectName(project.getName2());
      projectPanel.setProjectLocation(ProjectManager.getProjectFolder(project));
      projectPanel.setDescription(project.getLocation());
      String title = projectPropertiesItem.getText();
      DialogPanel dialog = new DialogPanel(projectPanel);
      dialog.initDefaultButtons();
      // The panel reports its path status through the projectPathStatus property, and the listener
      // is given both this frame and the dialog.
      projectPanel.addPropertyChangeListener("projectPathStatus",
        new IntStateCheckListener(this, dialog));
      if (dialog.showDialog(this,title, true) == 1) {
        // The new path is the folder, the separator, the name and the project extension; for
        // example, folder /work and name pump give /work/pump.project where the separator is a
        // slash.
        File newFile = new File(projectPanel.getFolder() + File.separator +
                            projectPanel.getProjectName() + "." +
                            "project");
        project.setName(projectPanel.getProjectName());
        // The panel's description is stored as the project location, and the current OS user name
        // is recorded in the notes.
        project.setLocation(projectPanel.getDescription());
        project.setNotes(System.getProperty("user.name"));
        project.setFilePath(newFile.getPath());
        project.setModified(true);
      }
      else return false;
    }
    // New and existing projects both end here. The project goes through
    // ProjectManager.saveProjectBackup, is applied to the frame and becomes the last project path,
    // and then the project info display is refreshed.
    removeProject(project);
    updateProjectInfo(project);
    return true;
  }

  public void activateProject(Project project) {
    // Saves through ProjectManager.saveProject, reapplies the project to the frame and records its
    // file path in the settings as the last project path.
    ProjectManager.saveProject(project);
    applyProject(project);
    Application.getSettings().setLastProject(project.getFilePath());
  }

  public void deactivateProject(Project project) {
    // Same sequence as activateProject, but the save goes through ProjectManager.saveProjectAs.
    ProjectManager.saveProjectAs(project);
    applyProject(project);
    Application.getSettings().setLastProject(project.getFilePath());
  }

  public void removeProject(Project project) {
    // Same sequence again, with the save going through ProjectManager.saveProjectBackup;
    // saveProject uses this method for every successful save.
    ProjectManager.saveProjectBackup(project);
    applyProject(project);
    Application.getSettings().setLastProject(project.getFilePath());
  }

  private boolean confirmProjectSwitch(Project current) {
    // An unmodified project needs no question and always allows the switch.
    if (current.isModified()) {
      String title = projectPropertiesItem.getText();
      // YES saves, and stops the switch if that save is cancelled. CANCEL stops the switch. NO, or
      // a dialog closed without a choice, matches no blocking case and allows the switch without
      // saving.
      switch (JOptionPane.showConfirmDialog(this, ResourceManager.getMessage("idSaveProjectQuestion"), title, JOptionPane.YES_NO_CANCEL_OPTION)) {
        case JOptionPane.YES_OPTION: {
          if (saveProject() == false) return false;
          break;
        }
        case JOptionPane.CANCEL_OPTION:
          return false;
      }
    }
    return true;
  }

  public boolean closeProject() {
    // Closes the current project in a fixed order: offer to save, refuse while a read or write
    // task runs, confirm if windows are open, stop monitoring and observing, close the windows,
    // then unload. Any refusal returns false and leaves the project open.
    Project current;
    current = ProjectManager.getCurrentProject();
    if (current == null) {
//No Selected Project !
      System.out.println(ResourceManager.getMessage("idNoSelectedProject"));
      return true;
    }
    if (!confirmProjectSwitch(current)) return false;
    if (readTask != null) {
      JOptionPane.showMessageDialog(this, ResourceManager.getMessage("idStopReadingBeforClose"), readMenuItem.getText(), JOptionPane.INFORMATION_MESSAGE);
      return false;
    }
    else if (writeTask != null) {
      JOptionPane.showMessageDialog(this, ResourceManager.getMessage("idStopWritingBeforeClose"), writeMenuItem.getText(), JOptionPane.INFORMATION_MESSAGE);
      return false;
    }

    // Asks for confirmation only when parameter or trace windows are still open; any answer other
    // than NO continues.
    if (!openDialogs.isEmpty()) {
      if (JOptionPane.showConfirmDialog(null, ResourceManager.getMessage("idAreYouSureCloseProject"), closeProjectItem.getText(), JOptionPane.YES_NO_OPTION) == JOptionPane.NO_OPTION) {
        return false;
      }
    }
    if (driveContext != null) {
//WE HAVE A DRIVE
      driveContext.setStopped(true);
    }
    setObserving(false);

    // Each open window is closed by calling its WindowListeners directly with a synthetic
    // WINDOW_CLOSING event. This means the listeners added in openParametersWindow and
    // openTraceWindow run for every window.
    Iterator it = openDialogs.iterator();
    while (it.hasNext()) {
//   close drives and files
      Window d = (Window) it.next();
      WindowListener wl[] = d.getListeners(WindowListener.class);
      for (int i = 0; i < wl.length; i++) {
        wl[i].windowClosing(new WindowEvent(d, WindowEvent.WINDOW_CLOSING, this));
      }
    }
    // Unloading happens only after the windows are handled; the info display is then cleared by
    // passing a null project.
    unloadProject(current);
    updateProjectInfo( (Project) null);
    return true;
  }

  public void unloadProject(Project project) {
    // Closes the project in ProjectManager, clears the current-project reference, removes the
    // project's node from the tree and resets the application license.
    ProjectManager.closeProject(project);
    ProjectManager.setCurrentProject(null);
    controller.removeProjectNode(project);
    Application.resetLicense();
  }

  public boolean exportParameters() {
    // Exports only when the tree selection is a File with the par extension, compared
    // case-insensitively; any other selection returns false without a prompt.
    Drive drive = controller.getDrive();
    Object selectedItem = controller.getSelectedUserObject();
    String fileName = new String();
    if (selectedItem instanceof File) {
      fileName = ( (File) selectedItem).getName();
    }
    else {
      return false;
    }

    String ext = FileUtils2.getFileExtension( (File) selectedItem);

    if (("par".equalsIgnoreCase(ext))) {
      String message = GuiUtils.format2(ResourceManager.getMessage("idDoYouWantToExport"), ResourceManager.getMessage("idParameters").toLowerCase());

      // Any answer other than NO, including closing the dialog, goes on to the export.
      switch (JOptionPane.showConfirmDialog(this,
                                            message,
                                            exportMenuItem.getText(),
                                            JOptionPane.YES_NO_OPTION,
                                            JOptionPane.QUESTION_MESSAGE)) {
	    case JOptionPane.NO_OPTION: {
	      return false;
	    }
        default: {
          //Need to pick an export path
          String CSVfilePath = null;
          // file name without its extension
          String fileNameCSV = fileName;
          // Strips the extension to suggest a CSV name. For drive1.par, lastIndexOf returns 7 and
          // substring(0, 6) gives drive1. A name starting with par gives index 0 and is left
          // unchanged.
          int lastIndexOf = fileNameCSV.lastIndexOf("par");
          if (lastIndexOf > 0) {
            fileNameCSV = fileNameCSV.substring(0, lastIndexOf > 1 ? lastIndexOf - 1 : lastIndexOf);
          }
          CSVfilePath = ProjectManager.chooseCsvExport(
            this, fileNameCSV);
          // An empty path from the chooser ends the method before exporting; a null path is still
          // passed on to ExportHelper.
          if (CSVfilePath != null) {
            if (CSVfilePath.isEmpty()) return false;
          }

          try {
            ExportHelper.startExport(drive, ( (File) selectedItem).getPath(),
                                     CSVfilePath,
                                     ProjectManager.textQualifier,
                                     ProjectManager.columnSeparator
                                     );
            // The success message appears only when the path is non-empty and the source file is
            // writable; otherwise false is returned after the export call.
            if (CSVfilePath == null || CSVfilePath.isEmpty() || !( (File) selectedItem).canWrite()) return false;
            JOptionPane.showMessageDialog(null,
                                          ResourceManager.getMessage(
              "idExportedSucessfull"),
                                          ResourceManager.getMessage(
              "idMessage"),
                                          JOptionPane.INFORMATION_MESSAGE);
            return true;

          }
          catch (java.io.UncheckedIOException e) {

            // An I/O failure shows the localized exception text in brackets under the generic
            // message and returns false.
            JOptionPane.showMessageDialog(null, ResourceManager.getMessage(
                "idCouldNotExport") + "\n[" +
                                          e.getLocalizedMessage() + "]",
                                          ResourceManager.getMessage(
                "idFailedToExportFile"),
                                          JOptionPane.INFORMATION_MESSAGE);
            if (selectedItem instanceof File) {
              Object archivedFile = null;
            }
            return false;
          }
          catch (Exception e) {
            // Any other exception shows only the generic export failure, without detail, and
            // returns false.
            JOptionPane.showMessageDialog(null,
                                          ResourceManager.getMessage(
                "idCouldNotExport"),
                                          ResourceManager.getMessage(
                "idFailedToExportFile"),
                                          JOptionPane.INFORMATION_MESSAGE);
            if (selectedItem instanceof File) {
              Object archivedFile = null;
            }
            return false;
          }

        }
      }
    }
    return false;
  }

  public boolean deleteProject() {
    // Returns false only when no project is current; a cancelled dialog or a failed deletion still
    // returns true.
    Project current = null;
    current = ProjectManager.getCurrentProject();
    if (current == null) {
      //No Selected Project !
      System.out.println(ResourceManager.getMessage("idNoSelectedProject"));
      return false;
    }
    ProjectPanel2 projectPanel = new ProjectPanel2();
    projectPanel.setProjectName(current.getName2());
    projectPanel.setProjectLocation(ProjectManager.getProjectFolder(current));
    projectPanel.setDescription(current.getLocation());
    DialogPanel dialog = new DialogPanel(projectPanel);
    dialog.initDefaultButtons();
    // OK starts enabled, so the dialog works as a plain confirmation of the project shown.
    dialog.okAction.setEnabled(true);
    int value = dialog.showDialog(this,deleteMenuItem.getText(), true);
    if (value == 1) {

      // The target is the project folder joined with the project's getName2 value. When
      // deleteToTrash succeeds, the close button is clicked programmatically to run the normal
      // close path. Either outcome is logged.
      File deleteFile = new File(ProjectManager.getProjectFolder(current)+ File.separator + current.getName2());

      if (this.deleteToTrash(deleteFile)) {
        DebugLog.info("Apagou: " + deleteFile);
        closeButton.doClick();
      }
      else {
        DebugLog.info("Nao apagou: " + deleteFile);
      }
    }
    else {
      return true;
    }

    return true;
  }

  public void renameProject(Project project) {
    // A null project only prints a message.
    if (project == null) {
      System.out.println(ResourceManager.getMessage("idNoSelectedProject"));
      return;
    }

    ProjectPanel productPanel = new ProjectPanel();
    productPanel.setProjectName(project.getName2());
    productPanel.setProjectLocation(ProjectManager.getProjectFolder(project));
    productPanel.setDescription(project.getLocation());
    DialogPanel dialog = new DialogPanel(productPanel);
    dialog.initDefaultButtons();
    // OK starts disabled; the listener on the panel's projectDescriptionChanged property is given
    // this frame and the dialog.
    dialog.okAction.setEnabled(false);
    productPanel.addPropertyChangeListener("projectDescriptionChanged",
                                           new BooleanStateListener(this, dialog));
    ProjectInfoWindowListener listener = new ProjectInfoWindowListener(this,
        dialog);

    // The dialog is titled with the import menu item's text and placed at the point gain,
    // lastCount.
    int value = dialog.showDialog(this,importMenuItem.getText(),
                                  new Point(gain,lastCount), true, listener);
    // Only the description is written back, stored as the project location. Pressing OK with
    // unchanged text leaves the project unmodified and the menus untouched.
    if (value == 1 && !productPanel.getDescription().equals(project.getLocation())) {
      project.setLocation(productPanel.getDescription());
      project.setNotes(System.getProperty("user.name"));
      project.setModified(true);
      updateMenuStates();
    }
  }



  private boolean checkDriveOnline(Drive drive) {
    // A reachable drive returns true without any prompt.
    if (drive.isReachable() == false) {
      System.out.println(ResourceManager.getMessage("idDriveDisconnected") +
                         "\n");
      String command = ResourceManager.getMessage("idDriveDisconnected");
      String question = '\n' + ResourceManager.getMessage("idDoYouWantToProceed");
      // YES proceeds with the drive offline, and NO or CANCEL abort. Closing the dialog gives
      // CLOSED_OPTION, which matches no case and reaches the final return true.
      switch (JOptionPane.showConfirmDialog(this,
                                            command + question,
                                            driveMenuItem.getText(),
                                            JOptionPane.YES_NO_CANCEL_OPTION)) {
        case JOptionPane.YES_OPTION:
          return true;
        case JOptionPane.NO_OPTION:
          return false;
        case JOptionPane.CANCEL_OPTION:
          return false;
      }
    }
    DebugLog.info("DRIVE ONLINE");
    return true;
  }


  private boolean checkDriveIdentification(Drive drive) {
    // With identification turned off in the settings, the drive is not queried at all.
    if (!Application.getSettings().isDriveIdCheckEnabled()) {
      return true;
    }

    try {
      // The identifier read from the device decides three outcomes: a full match, a match whose
      // extra options differ, or a mismatch.
      String driveIdentifier = drive.readDeviceId();
      String text, text1;
      if (drive.matchesIdentifier(driveIdentifier)) {
        String onlineData = "";
        boolean accessory = false;
        // Fields from index 4 onward of the online identifier are listed one per line as the
        // differing extras; for fields A, B, C, D, E, F the message gets E and F.
        if (!drive.hasSameExtraOptions(driveIdentifier)) {
          accessory = true;
          String[] dataItems = Drive.splitDefinition(driveIdentifier);
          for (int i = 4; i < dataItems.length; i++) {
            onlineData += "\n" + dataItems[i];
          }
        }
        if (accessory) {
          String str;
          // Runs of two or more spaces collapse to a single space before the text is shown.
          onlineData = onlineData.replaceAll(" {2,}", " ");
          str = ResourceManager.getMessage("idDriveAccessoriesNotMatch");
          JOptionPane.showMessageDialog(this,
                                        str + onlineData,
                                        driveMenuItem.getText(),
                                        JOptionPane.ERROR_MESSAGE);
          return false;
        }
        else {
          System.out.println("Drive Identitfication Match\n");
          return true;
        }
      }
      else {
        String item = "";
        String model = "";
        // The online identity is built from the first four fields of the read identifier. It is
        // then shown after the project's own identity, which is built the same way from
        // buildIdentifier.
        String[] dataItems = Drive.splitDefinition(driveIdentifier);
        item = dataItems[0] + " " + dataItems[1] +
	                 " " + dataItems[2] +
	                 " " + dataItems[3];

        item = item.replaceAll(" {2,}", " ");
        text = ResourceManager.getMessage("idDriveIdentificationDoesNotMatch");
        text += "\n\n";
        text += ResourceManager.getMessage("idDrive") + " (" + ResourceManager.getMessage("idProject") + "):" + "\n";
        dataItems = Drive.splitDefinition(drive.buildIdentifier());
        model = dataItems[0] + " " + dataItems[1] +
            " " + dataItems[2] +
            " " + dataItems[3];

        model = model.replaceAll(" {2,}", " ");
        text += model + "\n\n";

        text += ResourceManager.getMessage("idDrive") + " (" + ResourceManager.getMessage("idOnline") + "):" + "\n";
        text += item + "\n\n";

        text1 = ResourceManager.getMessage("idSuperDriveG2");
        JOptionPane.showMessageDialog(null, text, text1, JOptionPane.ERROR_MESSAGE, null);
        System.out.println(ResourceManager.getMessage("idDriveIdentificationDoesNotMatch"));
        return false;
      }
    }
    catch (IOException exception) {
      System.out.println("Method checkDriveIdentification -> Exception");
      System.out.println("Exception Description: " + exception.getLocalizedMessage() + "\n");
      System.out.println(ResourceManager.getMessage("idDriveDisconnected") + "\n");
      JOptionPane.showMessageDialog(this,
                                    ResourceManager.getMessage("idDriveDisconnected"),
                                    driveMenuItem.getText(), JOptionPane.ERROR_MESSAGE);
      return false;
    }
    catch (NegativeConfirmationException exception) {
      System.out.println("Method checkDriveIdentification -> Exception");
      System.out.println("Exception Description: " + exception.getLocalizedMessage() + "\n");
      System.out.println(ResourceManager.getMessage("idDriveDisconnected") + "\n");
      JOptionPane.showMessageDialog(this,
                                    ResourceManager.getMessage("idDriveDisconnected"),
                                    driveMenuItem.getText(), JOptionPane.ERROR_MESSAGE);
      return false;
    }
    catch (ModbusUnexpectedResponseException exception) {
      System.out.println("Method checkDriveIdentification -> Exception");
      System.out.println("Exception Description: " + exception.getLocalizedMessage() + "\n");
      System.out.println(ResourceManager.getMessage("idDriveDisconnected") + "\n");
      JOptionPane.showMessageDialog(this,
                                    ResourceManager.getMessage("idDriveDisconnected"),
                                    driveMenuItem.getText(), JOptionPane.ERROR_MESSAGE);
      return false;
    }
    catch (ModbusExceptionResponseException exception) {
      System.out.println("Method checkDriveIdentification -> Exception");
      System.out.println("Exception Description: " + exception.getLocalizedMessage() + "\n");
      System.out.println(ResourceManager.getMessage("idDriveDisconnected") + "\n");
      JOptionPane.showMessageDialog(this,
                                    ResourceManager.getMessage("idDriveDisconnected"),
                                    driveMenuItem.getText(), JOptionPane.ERROR_MESSAGE);
      return false;
    }
    catch (NullPointerException exception) {
      System.out.println("Method checkDriveIdentification -> Exception");
      System.out.println("Exception Description: " + exception.getLocalizedMessage() + "\n");
      System.out.println(ResourceManager.getMessage("idDriveDisconnected") + "\n");
      JOptionPane.showMessageDialog(this,
                                    ResourceManager.getMessage("idDriveDisconnected"),
                                    driveMenuItem.getText(), JOptionPane.ERROR_MESSAGE);
      return false;
    }
  }

  public void newParametersFile() {
    // A drive must be selected and must pass identification before a blank editor opens.
    Drive drive = controller.getDrive();
    if (drive != null) {
      if (checkDriveIdentification(drive) == false) {
        return;
      }
      drive.resetParameterValues();
      String field = ProjectManager.getCurrentProject().getTitle();
      boolean selected = ProjectManager.getCurrentProject().isReadOnly();
      // If IntRangeSet rejects the project's title and read-only flag with
      // InvalidParameterException, a default IntRangeSet is used as the filter instead.
      try {
        connectionSettings = new IntRangeSet(field,selected);
      }
      catch (InvalidParameterException e) {
        connectionSettings = new IntRangeSet();
      }
      drive.getParameters().setListener(connectionSettings);
      // Opens in monitoring mode with no file path, so the window title carries only the node
      // address.
      openParametersWindow(drive, true, null);
    }
    else {
      System.out.println(ResourceManager.getMessage("idNoDriveSelected"));
    }
  }

  public void openParameters() {
    // The wait cursor set here is restored in this method only on the missing-file branch; every
    // other branch returns with it still set.
    MainFrame.super.setCursor(Cursor.getPredefinedCursor(
        Cursor.WAIT_CURSOR));
    Drive drive = controller.getDrive();
    String filePath = null;
    if (drive == null) {
      System.out.println(ResourceManager.getMessage("idNoDriveSelected"));
    }
    else {
      Object selectedItem = controller.getSelectedUserObject();

      // A selected par file is used directly. Any other file, or a selection that is not a file,
      // falls back to chooseParameterFile, which may return null and end the method.
      if (selectedItem instanceof File) {
        filePath = ( (File) selectedItem).getPath();
        String ext = FileUtils2.getFileExtension( (File) selectedItem);
        if (!"par".equalsIgnoreCase(ext)) {
          filePath = chooseParameterFile(drive);
        }
      }
      else {
        filePath = chooseParameterFile(drive);
      }
      //Loading Drive State
      if (filePath != null) {
        String inputPath = filePath;
        if (!new File(inputPath).exists()) {
          JOptionPane.showMessageDialog(this,
                                        ResourceManager.getMessage("idFileNotFound") +
                                        ": " +
                                        inputPath,
                                        editParametersFileMenuItem.getText(),
                                        JOptionPane.ERROR_MESSAGE);
          MainFrame.super.setCursor(Cursor.getPredefinedCursor(
              Cursor.DEFAULT_CURSOR));
          return;
        }
        // Loading is done by a LoadDriveWorker built with this frame, the drive and the checked
        // path, started through execute().
        new LoadDriveWorker(this, drive, inputPath).execute();
      }
    }
  }

  void openParametersWindow(Drive drive, boolean monitoring,String inputPath) {
    // The monitoring flag selects the title text and which flags and counters change. For example,
    // node address 5 with a path gives the monitor text, the address label, 5, and then " -
    // drive1.par".
    ParameterPanel panel = new ParameterPanel(driveContext,inputPath);
    String baseTitle = ResourceManager.getMessage(monitoring ?
        "idMonitorParameters" : "idOfflineParametersEditor");
    String title = baseTitle + ": " + ResourceManager.getMessage("idAddress") + " " +
        drive.getNode().address +
        ((inputPath == null) ? ("") :
         (" - " + (new File(inputPath)).getName()));
    final DialogPanel dialog = new DialogPanel(panel);
    // The window stays hidden until its sizes and bounds are set; then the panel and the window
    // are shown.
    dialog.setVisible(false);
    JDialog win = dialog.showModeless(this, title);
    win.setMinimumSize(new Dimension(700,700));
    win.setPreferredSize(new Dimension(700,700));
    win.setVisible(false);
    // Closing does nothing by default, so shutdown goes through the ParameterEditorWindowListener
    // added below and through the synthetic closing events from closeProject.
    win.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
    win.setBounds(new Rectangle(paramEditorX, paramEditorY, paramEditorExtraG, paramEditorExtraH));
    dialog.setVisible(true);
    win.setVisible(true);
    final JSplitPane splitter = ( (ParameterPanel) panel).getSplitPane();
    splitter.setDividerLocation(keypadWidth);
    ParameterEditorWindowListener wl = new ParameterEditorWindowListener(this, win,this,monitoring,panel,splitter,drive,inputPath);
    win.addWindowListener(wl);
    // Monitoring windows set hasParameterDialog, count as trace windows and commit the panel's
    // edits. Offline windows set hasOfflineDialog and count as trend windows. Both kinds join
    // openDialogs.
    if (monitoring) {
      hasParameterDialog = true;
      this.incrementTraceWindows();
      ( (ParameterPanel) panel).commitEdits();
      panel.switchToOnline();
      openDialogs.add(win);
    }
    else {
      hasOfflineDialog = true;
      this.incrementTrendWindows();
      openDialogs.add(win);
    }
    win.requestFocus();
  }

  public void openTraceWindow(File file) {
    // Requires a selected drive even when a file is passed in.
    if (controller.getDrive() == null) {
      System.out.println(ResourceManager.getMessage("idNoDriveSelected"));
    }
    else {
      TraceController traceController = new TraceController(driveContext);
      Object selected = controller.getSelectedUserObject();
      // A File selection replaces the argument. It is kept only if it has the trace extension and
      // exists; otherwise null is used, and a missing trace file also shows an error. A selection
      // that is not a file leaves the argument as passed.
      if (selected instanceof File) {
        file = (File) selected;
        String ext = FileUtils2.getFileExtension(file);
        if ("trace".equalsIgnoreCase(ext)) {
           if(!file.exists()){
             JOptionPane.showMessageDialog(this,ResourceManager.getMessage("idFileNotFound")+": "+file.getPath(),traceMenuItem.getText(),JOptionPane.ERROR_MESSAGE);
             file = null;
           }
        }
        else {
          file = null;
        }
      }
      // The dialog is hidden while its bounds, the table column widths and the divider location
      // are applied, and then shown.
      final JDialog traceDialog = traceController.createTraceDialog(file);
      traceDialog.setVisible(false);
      traceDialog.setBounds(new Rectangle(pendingValue, lastWidth, lastHeight, minSpeed));
      TracePanel configPanel = traceController.getConfigPanel();
      final JTable table = configPanel.getTable();
      GuiUtils.setColumnWidths(table, parameterValues);
      final JSplitPane splitPane = configPanel.getSplitPane();
      splitPane.setDividerLocation(channel);
      traceDialog.setVisible(true);
      TraceWindowListener ta = new TraceWindowListener(this, traceDialog,table,splitPane);
      traceDialog.addWindowListener(ta);
      // Marks a trace window as open, counts it, and registers it so that closeProject can close
      // it.
      hasTraceWindow = true;
      incrementTraceWindows();
      openDialogs.add(traceDialog);
    }
  }

  public void removeTraceFile() {
    Drive drive = controller.getDrive();

    if (drive == null) {
      System.out.println(ResourceManager.getMessage("idNoDriveSelected"));
    }
    else {
      Object selectedItem = controller.getSelectedUserObject();

      // Only a selected File with the trace extension can be removed; anything else returns
      // silently.
      if (!(selectedItem instanceof File)) {
        return;
      }
      String filePath = ( (File) selectedItem).getPath();
      String ext = FileUtils2.getFileExtension( (File) selectedItem);
      if (!"trace".equalsIgnoreCase(ext)) {
        return;
      }
      if (filePath != null) {
        String message = GuiUtils.format2(ResourceManager.getMessage("idRemoveFileQuestion"), filePath);
        // Any answer other than NO continues to the removal.
        switch (JOptionPane.showConfirmDialog(this,
                                              message,
                                              removeTraceFileMenuItem.getText(),
                                              JOptionPane.YES_NO_OPTION,
                                              JOptionPane.QUESTION_MESSAGE)) {
          case JOptionPane.NO_OPTION: {
            return;
          }
          default: {
            String result = null;
            boolean removed = false;
            if (new File(filePath).exists()) {
              TraceStore traceStore = new TraceStore(drive, filePath);
              // After a successful delete, the matching styles file (the trace path plus .styles)
              // is deleted too if present.
              if (traceStore.deleteTrace() == true) {
                result = ResourceManager.getMessage("idFileRemoved");
                  removed = true;
                  File traceStylesFile = new File(filePath + "." + "styles");
                  if (traceStylesFile.exists()) {
                    traceStylesFile.delete();
                  }
                  JOptionPane.showMessageDialog(
                      this,
                      result,
                      removeTraceFileMenuItem.getText(),
                      JOptionPane.INFORMATION_MESSAGE);
              }
              else {
                result = ResourceManager.getMessage("idFailedToRemoveFile");
              }
            }
            else {
              result = ResourceManager.getMessage("idFileNotFound") + ".";
            }
            // When the trace could not be deleted or was missing, the user can still drop the
            // project's reference to it; YES counts as removed.
            if (!removed) {
              message = result + "\n" + ResourceManager.getMessage("idRemoveReferenceForTheFile");
              switch (JOptionPane.showConfirmDialog(this,
                                                    message,
                                                    removeTraceFileMenuItem.getText(),
                                                    JOptionPane.YES_NO_OPTION,
                                                    JOptionPane.QUESTION_MESSAGE)) {
                case JOptionPane.YES_OPTION: {
                  removed = true;
                  break;
                }

                case JOptionPane.NO_OPTION: {
                  removed = false;
                  break;
                }
              }
            }
            // Dropping the reference marks the project modified, saves it and reapplies it to the
            // frame.
            if (removed) {
              ProjectManager.getCurrentProject().removeEntryByPath(filePath);
              ProjectManager.getCurrentProject().setModified(true);
              saveProject();
              applyProject(ProjectManager.getCurrentProject());
            }
            break;
          }
        }
      }
    }
  }

  public void editNodes() {
  Drive selectedDrive = controller.getDrive();
	DriveIdentificationPanel it = new DriveIdentificationPanel();
	if(selectedDrive!=null)it.showDrive(selectedDrive);
	// The node list is cloned before the dialog opens, so a cancel can put the previous list back.
	NodeList clone = (NodeList)ProjectManager.getCurrentProject().getNetwork().nodes.clone();
	
      final DialogPanel dialog = new DialogPanel(it);
	dialog.initDefaultButtons();
      DriveIdentWindowListener listener = new DriveIdentWindowListener(this,dialog, it);
      it.setListener(new CloseActionListener(this,dialog));
	int ret = dialog.showDialog(this,driveMenuItem.getText(),new Point(driveIdentX, driveIdentY),listener,false);
	// Any identification in progress is cancelled once the dialog returns, whatever the result.
	it.cancelIdentification();
	switch(ret){
	// Result 1 is OK. The clone is compared with the edited list, and the project is marked
	// modified and reapplied only if some drive changed. Every other result restores the clone as
	// the network's node list.
	case 1:
		boolean hasDiff = applyNodeChanges(clone);
		if(hasDiff){

			ProjectManager.getCurrentProject().setModified(true);
			applyProject(ProjectManager.getCurrentProject());
		}
		break;
	default:
		//recupera a lista objecto antes de alterar
		ProjectManager.getCurrentProject().getNetwork().nodes = clone;
		break;
	}

  }


public boolean applyNodeChanges(NodeList clone) {

		/*
		 * Compares the given backup node list with the project's current one and
		 * updates the project's entries for every drive that changed
		 */
		boolean hasDiff = false;
		// Scans addresses from 1 up to, but not including, the limit DeviceAddressResolver gives
		// for the network's Modbus helper.
		NodeList nodes = ProjectManager.getCurrentProject().getNetwork().nodes;
		int max = DeviceAddressResolver.addressFor(ProjectManager.getCurrentProject().getNetwork().modbus);
		for(int i=1; i < max;i++){
			Node bkpNode = clone.findNode(i);
			Node latestNode = nodes.findNode(i);
			if(bkpNode==null&&latestNode==null)continue;
			// A node added at an address counts as a change but removes no entries.
			if(bkpNode==null&&latestNode!=null) {
				hasDiff = true;
			}
			else if(bkpNode!=null&&latestNode==null){
				// A removed node, a drive that no longer matches, or a drive whose options differ
				// all count as a change and drop the backup drive's project entries; for example,
				// deleting the node at address 3 removes that drive's entries and makes the method
				// return true.
				hasDiff = true;
				ProjectManager.getCurrentProject().removeEntriesForDrive(bkpNode.drive);
			}
			else if(!bkpNode.drive.matchesOther(latestNode.drive)){

			hasDiff = true;
			ProjectManager.getCurrentProject().removeEntriesForDrive(bkpNode.drive);
			}
			else if(!bkpNode.drive.hasSameOptionsAs(latestNode.drive)){
				hasDiff = true;
				ProjectManager.getCurrentProject().removeEntriesForDrive(bkpNode.drive);
			}else{
				// When identity and options both match, the project's references move to the
				// latest drive object, and this is not counted as a change.
				ProjectManager.getCurrentProject().replaceDrive(bkpNode.drive, latestNode.drive);
			}
		}
		return hasDiff;
	}

public void syncDriveAddress() {
	Drive theDrive = controller.getDrive();
	// Does nothing when no drive is selected.
	if(theDrive==null)return;
	NodeList clone = (NodeList)ProjectManager.getCurrentProject().getNetwork().nodes.clone();
	// select the current drive's address in the project's network
	ProjectManager.getCurrentProject().getNetwork().setSelectedAddress(theDrive.getNode().address);
	if( applyNodeChanges(clone)){
		ProjectManager.getCurrentProject().setModified(true);
		saveProject();
		applyProject(ProjectManager.getCurrentProject());
	}
}
  public void refreshParameters() {
    MainFrame.super.setCursor(Cursor.getPredefinedCursor(
        Cursor.WAIT_CURSOR));
    Drive drive = controller.getDrive();
    if (drive != null) {
	    // Reading starts only if saveProject succeeds, so cancelling the save-path dialog for a
	    // new project also cancels the read.
	    if(saveProject()){
	      startReadingParameters(drive);
	    }
    }
    else {
      System.out.println(ResourceManager.getMessage("idNoDriveSelected"));
    }
    MainFrame.super.setCursor(Cursor.getPredefinedCursor(
        Cursor.DEFAULT_CURSOR));
  }

  private void startReadingParameters(Drive drive) {
    // readTask serves as the in-progress marker; a second request only prints a message.
    if (readTask == null) {
      if (checkDriveIdentification(drive) == false) {
        return;
      }
      // The task is stored before updateMenuStates is called, and parameter values are cleared
      // before the task starts.
      readTask = new ReadParametersProcess(this, drive);
      updateMenuStates();
      drive.resetParameterValues();
      // The progress monitor spans 0 to 100 and is kept in the progressMonitor field.
      progressMonitor = GuiUtils.createProgressMonitor(
          readMenuItem.getText(),
          GuiUtils.toHtml(ResourceManager.getMessage("idReadingParameters")),
          "", 0, 100, this);
      System.out.println(ResourceManager.getMessage(
          "idStartingReadingParameters"));
      readTask.start();
    }
    else {
      System.out.println(ResourceManager.getMessage(
          "idParametersReadingInProgress"));
    }
  }

/*
 * Runs the main window's actions on the drive that is selected in the project tree. These actions
 * write a parameter file to the drive, hand a file to the print worker, open the status,
 * speed-reference and keypad monitor dialogs, open or remove trend files, and open, copy, rename,
 * delete or save parameter files. Each action reads the drive from controller, and most read the
 * selected tree object, asking the user through chooseParameterFile when that object is not a .par
 * file. Monitor panels are found by reflection from the drive's class name and all share
 * driveContext. Every dialog is added to openDialogs. Any change to the file list is applied to
 * the current project and then followed by saveProject() and applyProject(), in that order.
 */

    /**
     * Escrever no drive os parametros do arquivo selecionado
     */
    public void writeParametersFromFile() {
        String projFile;
        java.io.File selectedFile;
        String filePath;
        Object selectedObj;

        // When no drive is selected, only a console line is printed; the user sees no dialog.
        Drive drive = controller.getDrive();
        if (drive == null) {
            System.out.println(ResourceManager.getMessage("idNoDriveSelected"));
        } else {
            // The drive identification check runs before any file is chosen, so a failed check
            // aborts before the chooser ever opens.
            if (!checkDriveIdentification(drive)) {
                return;
            }

            // Usar o arquivo de parametros selecionado ou pedir um ao usuario
            selectedObj = controller.getSelectedUserObject();
            // Only a selected File whose extension is "par" (compared case-insensitively, so
            // "a.PAR" also counts) is used directly. Any other selection opens
            // chooseParameterFile, and a null result from the chooser means nothing is written.
            if (selectedObj instanceof java.io.File) {
                selectedFile = (java.io.File) selectedObj;
                projFile = selectedFile.getPath();
                if ("par".equalsIgnoreCase(FileUtils2.getFileExtension(selectedFile))) {
                    // Arquivo de parametros ja selecionado.
                } else {
                    projFile = chooseParameterFile(drive);
                } // else

            } else {
                projFile = chooseParameterFile(drive);
            } // else

            if (projFile != null) {

                // Verificar a existencia do arquivo:
                filePath = projFile;
                java.io.File parameterFile = new java.io.File(filePath);
                // A chosen path can still be missing on disk, for example a stale tree entry; in
                // that case an error dialog names the path and the method stops.
                if (!parameterFile.exists()) {
                    JOptionPane.showMessageDialog(this, ResourceManager.getMessage("idFileNotFound") + ": " + filePath,
                            writeMenuItem.getText(), JOptionPane.ERROR_MESSAGE);
                    return;
                }
                // Files for which cpsFileExists returns true are refused with an error dialog. The
                // message keys say these parameters came from project conversion and must be
                // reviewed first, so such a file never reaches the worker.
                if (FileUtils2.cpsFileExists(filePath)) {
                    String title = ResourceManager.getMessage("idWriteParametersToDrive");
                    String message1 = ResourceManager.getMessage("idTheParametersWereGeneratedByProjectConversion");
                    String message2 = ResourceManager.getMessage("idPleaseReviewTheParameters");
                    StringBuilder sbMessage = new StringBuilder();
                    sbMessage.append("<html><body>")
                            .append("<font color=black><left>").append(message1).append("<br><br>").append("</font>")
                            .append("<font color=black><left>").append(message2).append("<br><br>").append("</font>")
                            .append("</body></html>");
                    JOptionPane.showMessageDialog(null,
                            sbMessage, title, JOptionPane.ERROR_MESSAGE, null);
                    return;
                }
                // The actual transfer is delegated to WriteDriveWorker, which receives this frame,
                // the drive and the verified path.
                WriteDriveWorker worker = new WriteDriveWorker(this, drive, filePath);
                worker.execute();
            } // if
        } // else
    } // writeParametersFromFile

    /**
     * Escrever parametros para o Drive
     *
     * @param driveCopy
     * @param drive
     */
    void writeParametersToDrive(Drive driveCopy, Drive drive) {
        // Only one write runs at a time. While writeTask is non-null, a second request only
        // logs a console message.
        if (writeTask == null) {
            if (!checkDriveIdentification(drive)) {
                return;
            }
            // The access level is checked after drive identification. In read-only mode a warning
            // dialog is shown and no process is created.
            if (!Application.isEditAllowed()) { // Checar nivel de acesso
                JOptionPane.showMessageDialog(this, ResourceManager.getMessage("idReadOnlyModeActive"), writeMenuItem.getText(), JOptionPane.WARNING_MESSAGE);
                return;
            }
            // writeTask is assigned before updateMenuStates() runs, and the progress monitor is
            // built before start(), so both exist by the time the process begins.
            writeTask = new WriteParametersProcess(this, driveCopy, drive);
            updateMenuStates();
            String message = ResourceManager.getMessage("idWritingParameters");
            // The localized text is converted with GuiUtils.toHtml before it becomes the progress
            // monitor's message.
            message = GuiUtils.toHtml(message);
            progressMonitor2 = GuiUtils.createProgressMonitor(writeMenuItem.getText(), message, "", 0, 100, this);
            writeTask.start();
        } else {
            System.out.println(ResourceManager.getMessage("idWritingParametersProcess"));
        } // else
    }

    /**
     * Executar a tarefa sobre o arquivo de parametros selecionado
     */
    public void readParametersFromDrive() {
        Drive drive;
        Object selectedObj;
        String projFile;
        java.io.File selectedFile;

        // Follows the same drive and selection rules as writeParametersFromFile, but it does not
        // call checkDriveIdentification and does not test cpsFileExists.
        drive = controller.getDrive();
        if (drive == null) {
            System.out.println(ResourceManager.getMessage("idNoDriveSelected"));
        } else {
            // Usar o arquivo de parametros selecionado ou pedir um ao usuario
            selectedObj = controller.getSelectedUserObject();
            if (selectedObj instanceof java.io.File) {
                selectedFile = (java.io.File) selectedObj;
                projFile = selectedFile.getPath();
                if ("par".equalsIgnoreCase(FileUtils2.getFileExtension(selectedFile))) {
                    // Arquivo de parametros ja selecionado.
                } else {
                    projFile = chooseParameterFile(drive);
                } // else

            } else {
                projFile = chooseParameterFile(drive);
            } // else

            if (projFile != null) {

                // Verificar a existencia do arquivo:
                java.io.File parameterFile = new java.io.File(projFile);
                // The file must exist. Otherwise the error dialog uses the print menu item's text
                // as its title and no worker starts.
                if (!parameterFile.exists()) {
                    JOptionPane.showMessageDialog(this, ResourceManager.getMessage("idFileNotFound") + ": " + projFile,
                            printMenuItem.getText(), JOptionPane.ERROR_MESSAGE);
                    return;
                }
                // PrintParametersWorker receives the drive and the path and performs the rest of
                // the action.
                PrintParametersWorker worker = new PrintParametersWorker(this, drive, projFile);
                worker.execute();
            } // if
        } // else
    } // readParametersFromDrive

    /**
     * Mostrar o estado atual do drive
     */
    public void monitorStatus() {
        PanelLifecycle panelStatus;
        ScanTimePanel panelSample;
        JPanel projectPanel;
        Drive drive = controller.getDrive();
        if (drive == null) {
            System.out.println(ResourceManager.getMessage("idNoDriveSelected"));
        } else {
            if (!checkDriveIdentification(drive)) {
                return;
            }
            // The sampling panel is registered on driveContext before the status panel is looked
            // up, and it sits under the status panel in the dialog.
            panelSample = new ScanTimePanel();
            driveContext.addProgressObserver(panelSample);
            try {
                // Painel de estado especifico do modelo, achado pelo nome da classe do drive
                Class statusCls = Class.forName(
                        PanelLifecycle.class.getPackage().getName() + "."
                        + drive.getClass().getSimpleName() + "Status");
                panelStatus = (PanelLifecycle) statusCls.getConstructor(
                        ParameterMonitor.class).newInstance(driveContext);
            } catch (ClassNotFoundException | IllegalAccessException
                    | IllegalArgumentException | InstantiationException
                    | NoSuchMethodException | SecurityException
                    | InvocationTargetException ex) {
                // Any reflection failure only prints the exception text, and no dialog opens for
                // that drive class.
                System.out.println("\nException: "
                        + ex.getLocalizedMessage() + "\n");
                return;
            }

            projectPanel = new JPanel();
            projectPanel.setLayout(new BoxLayout(projectPanel, BoxLayout.Y_AXIS));
            // The reflected object is also cast to JPanel here, so a status class that is not a
            // JPanel throws a ClassCastException, which is not caught.
            projectPanel.add((JPanel) panelStatus);
            projectPanel.add(panelSample);
            SwingLayoutUtils.applyComponentBorders(projectPanel);
            Rectangle bounds;
            // The dialog size depends on the model string, and the origin is always
            // (monitorStatusX, monitorStatusY). Widths are 250 except for one model that uses 360
            // by 676. A model missing from the list falls to the default of 250 by 320.
            switch (drive.getModel()) {
                case "CFW-11":
                case "CFW-11M-G2":
                    bounds = new Rectangle(monitorStatusX, monitorStatusY, 250, 245);
                    break;
                case "CFW-11RB":
                    bounds = new Rectangle(monitorStatusX, monitorStatusY, 250, 170);
                    break;
                case "CFW700":
                case "CFW701":
                    bounds = new Rectangle(monitorStatusX, monitorStatusY, 250, 245);
                    break;
                case "CFW500":
                case "CFW501":
                case "MW500":
                    bounds = new Rectangle(monitorStatusX, monitorStatusY, 250, 320);
                    break;
                case "CFW100":
                    bounds = new Rectangle(monitorStatusX, monitorStatusY, 250, 320);
                    break;
                case "ECW500":
                    bounds = new Rectangle(monitorStatusX, monitorStatusY, 360, 676);
                    break;
                case "CTW900":
                    bounds = new Rectangle(monitorStatusX, monitorStatusY, 250, 570);
                    break;
                case "SSW-06":
                case "SSW-07":
                case "SSW-08":
                    bounds = new Rectangle(monitorStatusX, monitorStatusY, 250, 445);
                    break;
                case "SSW7000":
                    bounds = new Rectangle(monitorStatusX, monitorStatusY, 250, 520);
                    break;
                default:
                    bounds = new Rectangle(monitorStatusX, monitorStatusY, 250, 320);
            } // switch

            JDialog dialog = GuiUtils.createDialog(this, projectPanel,
                    ResourceManager.getMessage("idMonitorStatus"), false, null, bounds, false);
            // pack() is called only when both the width and the height are zero, letting the
            // content choose the size in that case.
            if ((bounds.getWidth() == 0) && (bounds.getHeight() == 0)) {
                dialog.pack();
            }
            // DISPOSE_ON_CLOSE releases the dialog on close; the attached listener receives the
            // panels so they can be handled when that happens.
            dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
            paramsChanged = true;
            // The trace-window counter is raised and the dialog is added to openDialogs together,
            // once per opened dialog.
            incrementTraceWindows();
            openDialogs.add(dialog);
            dialog.addWindowListener(new MonitorStatusWindowListener(this,
                    panelStatus, dialog, panelSample));

            // Observation starts only after the dialog and its close listener exist, so the
            // listener is already in place for the panel's whole observing period.
            panelStatus.start();
            dialog.requestFocus();
        } // else
    } // monitorStatus()

    /**
     * Mostrar a velocidade de referencia do drive
     */
    public void monitorSpeedReference() {
        Rectangle bounds;
        JDialog dialog;
        PanelLifecycle speedRefPanel;
        ScanTimePanel panelSample;

        JPanel projectPanel;
        Drive drive = controller.getDrive();
        if (drive == null) {
            System.out.println(ResourceManager.getMessage("idNoDriveSelected"));
        } else {
            if (!checkDriveIdentification(drive)) {
                return;
            }

            // The sampling panel is registered as a progress observer before the reflected panel
            // is built.
            panelSample = new ScanTimePanel();
            driveContext.addProgressObserver(panelSample);

            try {
                // The class name is built the same way as in monitorStatus but with the suffix
                // "SpeedReference", and the constructor takes a single ParameterMonitor.
                Class speedRefCls = Class.forName(
                        PanelLifecycle.class.getPackage().getName() + "."
                        + drive.getClass().getSimpleName() + "SpeedReference");
                speedRefPanel = (PanelLifecycle) speedRefCls.getConstructor(
                        new Class[]{ParameterMonitor.class}).newInstance(driveContext);
            } catch (ClassNotFoundException | IllegalAccessException
                    | IllegalArgumentException | InstantiationException
                    | NoSuchMethodException | SecurityException
                    | InvocationTargetException ex) {
                // On any reflection failure the method returns silently: nothing is printed and no
                // dialog appears.
                return;
            }

            projectPanel = new JPanel();
            projectPanel.setLayout(new BoxLayout(projectPanel, BoxLayout.Y_AXIS));
            projectPanel.add((JPanel) speedRefPanel);
            projectPanel.add(panelSample);
            SwingLayoutUtils.applyComponentBorders(projectPanel);

            // Every branch, default included, gives 310 by 195 at (speedRefX, speedRefY), so the
            // model does not change the size.
            switch (drive.getModel()) {
                case "CFW-11":
                case "CFW-11RB":
                case "CFW-11M-G2":
                case "CFW700":
                case "CFW701":
                case "CFW500":
                case "CFW501":
                case "MW500":
                    bounds = new Rectangle(speedRefX, speedRefY, 310, 195);
                    break;
                case "CFW100":
                    bounds = new Rectangle(speedRefX, speedRefY, 310, 195);
                    break;
                case "CTW900":
                    bounds = new Rectangle(speedRefX, speedRefY, 310, 195);
                    break;
                default:
                    bounds = new Rectangle(speedRefX, speedRefY, 310, 195);
            } // switch

            dialog = GuiUtils.createDialog(this, projectPanel,
                    ResourceManager.getMessage("idMonitorSpeedRef"), false, null, bounds, false);
            dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
            closing = true;
            incrementTraceWindows();
            openDialogs.add(dialog);
            dialog.addWindowListener(new SpeedRefWindowListener(this,
                    speedRefPanel, dialog, panelSample));

            // Observation starts after the dialog, its registration and its close listener are in
            // place.
            speedRefPanel.start();

            dialog.requestFocus();
        } // else
    } // monitorSpeedReference()

    /** 
     * Monitorar o drive usando um teclado virtual
     */
    public void monitorUsingKeypad() {
        ObservablePanel commandsPanel;
        ScanTimePanel sampleInfoPanel = null;

        ParameterPanel2 enterPanel;
        JPanel projectPanel;
        Drive drive = controller.getDrive();
        if (drive == null) {
            System.out.println(ResourceManager.getMessage("idNoDriveSelected"));
        } else {
            if (!checkDriveIdentification(drive)) {
                return;
            }
            // Criar o painel de amostragem
            sampleInfoPanel = new ScanTimePanel();
            driveContext.addProgressObserver(sampleInfoPanel);
            ParameterList listParam;
            //set primeiro parametro editavel para enterPanel 
            listParam = driveContext.getDrive().getParameters();
            int firstParam;// parametro para enterPanel 
            //verificar o parametro 2 se pode editar
            Parameter parameterWritable = driveContext.getDrive().getParameters().findParameterByNumber(2);
            if (parameterWritable != null && parameterWritable.writable) {
                firstParam = 2;// P0002 default
            } else {
                // Starts from the parameter at index 0, so a list with no writable entries still
                // yields a number for ParameterPanel2.
                firstParam = listParam.getParameterAt(0).number;
                for (int i = 0; i < listParam.size(); i++) {
                    if (listParam.getParameterAt(i).writable) {
                        firstParam = listParam.getParameterAt(i).number;
                        break;
                    }
                }
            }
            enterPanel = new ParameterPanel2(driveContext, firstParam);
            try {
                // The commands panel class is the drive's simple class name plus "Commands" in the
                // PanelLifecycle package. It must have a constructor taking a ParameterMonitor and
                // must be an ObservablePanel.
                Class commandsCls = Class.forName(PanelLifecycle.class.getPackage().getName()
                        + "." + drive.getClass().getSimpleName() + "Commands");
                Constructor constructor = commandsCls.getConstructor(ParameterMonitor.class);
                commandsPanel = (ObservablePanel) constructor.newInstance(driveContext);
            } catch (ClassNotFoundException | IllegalAccessException
                    | IllegalArgumentException | InstantiationException
                    | NoSuchMethodException | SecurityException
                    | InvocationTargetException ex) {
                System.out.println("Method userActionDrive_MonitorUsingKeypad"
                        + " -> Exception\n");
                System.out.println(ResourceManager.getMessage("idRunTimeException")
                        + "\n" + ResourceManager.getMessage("idMessage") + " = "
                        + ex.getMessage() + "\n"
                        + ResourceManager.getMessage("idClass") + " = " + ex.getClass());
                // A failed lookup is logged, and the method goes on with a null commands panel
                // instead of aborting, so the keypad still opens.
                commandsPanel = null;
            }

            projectPanel = new JPanel();
            projectPanel.setLayout(new BoxLayout(projectPanel, BoxLayout.Y_AXIS));
            projectPanel.add(enterPanel);
            // Container.add(null) throws NullPointerException. That is caught here, so with no
            // commands panel the dialog holds only the entry panel and the sampling panel.
            try {
                projectPanel.add(commandsPanel);
            } catch (NullPointerException ex) {
                String exMsg = ResourceManager.getMessage("idRunTimeException") + " = "
                        + ex.getMessage() + "\n"
                        + ResourceManager.getMessage("idClass") + " = " + ex.getClass();
                System.out.println(exMsg);
            }

            projectPanel.add(sampleInfoPanel);
            SwingLayoutUtils.applyComponentBorders(projectPanel);

            Rectangle bounds;
            // Both branches give 260 by 360 at (keypadX, keypadY).
            switch (drive.getModel()) {
                case "CFW-11":
                case "CFW-11M-G2":
                    bounds = new Rectangle(keypadX, keypadY, 260, 360);
                    break;
                default:
                    bounds = new Rectangle(keypadX, keypadY, 260, 360);
            } // switch

            JDialog dialog = GuiUtils.createDialog(this, projectPanel,
                    ResourceManager.getMessage("idMonitorUsingKeypad"), false, null, bounds, false);
            dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
            busy = true;
            incrementTraceWindows();
            openDialogs.add(dialog);
            dialog.addWindowListener(new VirtualHmiWindowListener(this,
                    enterPanel, dialog, sampleInfoPanel));

            // Only the entry panel's observation is started here; the close listener receives that
            // panel, the dialog and the sampling panel.
            enterPanel.startObserving();

            dialog.requestFocus();

        } // else
    } // monitorUsingKeypad()

    /**
     * Criar um trend(grafico)
     */
    public void showTrend() {
        File trendFile;
        TrendController trendController;
        final JDialog trendDialog;
        File file1;
        Drive drive;
        drive = controller.getDrive();
        // The wait cursor is set before the drive check. Every path that opens the dialog, and the
        // "no" answer to the confirmation, set the default cursor again.
        this.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        if (drive == null) {
            System.out.println(ResourceManager.getMessage("idNoDriveSelected"));
        } else {
            // The controller is built for the selected drive before any file is chosen, and it
            // also supplies the table and split pane used below.
            trendController = new TrendController(drive);
            // Usar o arquivo de trend selecionado, se houver.
            Object selectedObj = controller.getSelectedUserObject();
            trendFile = null; // default to no specified trend file
            // Only a selected File with the extension "trend" (any case) that exists is loaded. A
            // missing trend file shows an error but leaves trendFile null, so a dialog without
            // file contents still opens afterwards.
            if (selectedObj instanceof File) {
                file1 = (File) selectedObj;
                // Detectar o formato do arquivo
                String ext = FileUtils2.getFileExtension(file1);
                if ("trend".equalsIgnoreCase(ext)) {
                    // verificar a existencia do arquivo
                    if (file1.exists()) {
                        trendFile = file1;
                    } else {
                        JOptionPane.showMessageDialog(this, ResourceManager.getMessage("idFileNotFound") + ": " + file1.getPath(),
                                trendMenuItem.getText(), JOptionPane.ERROR_MESSAGE);
                    }
                } // for trend file format
            } // if
            // The confirmation is asked only when a file will be loaded. Only NO_OPTION cancels;
            // YES and closing the confirmation both continue.
            if (trendFile != null) {
                // Pedir confirmacao, pois abrir o arquivo de trend pode demorar.
                int option = JOptionPane.showConfirmDialog(this, ResourceManager.getMessage("idTrendSomeTimeRequired"),
                        ResourceManager.getMessage("idTrend"), JOptionPane.YES_NO_OPTION,
                        JOptionPane.QUESTION_MESSAGE);
                switch (option) {
                    case JOptionPane.NO_OPTION:
                        this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                        return;
                    default:
                        break;
                }
            } // if

            // Criar e mostrar o trend dialog
            trendDialog = trendController.openDialog(trendFile); // Open dialog with contents from disk file
            // The dialog is kept hidden while bounds, column widths and divider position are
            // restored, so it appears only once with the saved layout.
            trendDialog.setVisible(false);  // Set invisible so dialog only appears when everything is set

            // Restaurar posicao e tamanho do trend dialog.
            trendDialog.setBounds(new Rectangle(trendX, trendY,
                    trendWidth, trendHeight));

            JTable table = trendController.getPanel().getTable();
            GuiUtils.setColumnWidths(table, columnWidths);

            JSplitPane split = trendController.getPanel().getSplitPane();
            split.setDividerLocation(dividerPos);

            // The close listener is added after the dialog is shown and receives the table and
            // split pane, whose state comes from the saved layout fields.
            trendDialog.setVisible(true);
            // Adicionar o window listener para reagir a trend dialog sendo fechado
            trendDialog.addWindowListener(new TrendWindowListener(this,
                    trendDialog, trendController, table, split));
            // hasFileWindow is set, the counter is raised and the dialog is registered only after
            // a successful open, and the cursor is reset last.
            hasFileWindow = true;
            incrementTraceWindows();
            openDialogs.add(trendDialog);
            this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

        } // else
    } // showTrend()

    /**
     * Remove trend arquivo
     */
    public void removeTrendFile() {
        File file;
        TrendStore trendStore;
        Drive drive = controller.getDrive();
        if (drive == null) {
            System.out.println(ResourceManager.getMessage("idNoDriveSelected"));
        } else {
            // Get data from selection.
            try {
                // A selection that is not a File ends the method through the ClassCastException
                // without any message.
                file = (File) controller.getSelectedUserObject();
            } catch (ClassCastException ex) {
                return;
            }
            // Detectar o formato do arquivo
            try {
                // Only files whose extension is "trend" (any case) go further. A
                // NullPointerException raised during this check also ends the method quietly.
                if (!"trend".equalsIgnoreCase(FileUtils2.getFileExtension(file))) {
                    return;
                } // if Detectar o formato do arquivo
            } catch (NullPointerException ex) {
                return;
            }

            // Pedir confirmacao.
            String formatStr = ResourceManager.getMessage("idRemoveFileQuestion");
            // The question text is GuiUtils.format2 applied to the localized pattern and the file
            // path.
            String message = GuiUtils.format2(formatStr, file.getPath());
            int option = JOptionPane.showConfirmDialog(this,
                    message,
                    removeTrendFileMenuItem.getText(), JOptionPane.YES_NO_OPTION,
                    JOptionPane.QUESTION_MESSAGE);
            // Only NO_OPTION stops here; closing the confirmation dialog continues to the removal.
            switch (option) {
                case JOptionPane.NO_OPTION:
                    return;
                default:
                    break;
            }

            // Try to remove the file
            String status;
            File styleFile;
            boolean removeRef = false;
            if (file.exists()) {
                // Removal goes through TrendStore.deleteTrend rather than File.delete. On success,
                // a companion file named after the trend path plus ".styles" is also deleted if it
                // exists, for example "run.trend" leads to "run.trend.styles".
                trendStore = new TrendStore(drive, file);
                if (trendStore.deleteTrend()) {
                    status = ResourceManager.getMessage("idFileRemoved");
                    removeRef = true;

                    String stylePath;
                    stylePath = file.getPath() + "." + "styles";
                    styleFile = new File(stylePath);
                    if (styleFile.exists()) {
                        styleFile.delete();
                    }
                    JOptionPane.showMessageDialog(this, status, removeTrendFileMenuItem.getText(), JOptionPane.INFORMATION_MESSAGE);
                } else {
                    status = ResourceManager.getMessage("idFailedToRemoveFile");
                }
            } else {
                status = ResourceManager.getMessage("idFileNotFound") + ".";
            } // if

            // When removal failed or the file was missing, the user decides whether to drop the
            // tree entry anyway. YES drops it, while NO or closing the dialog keeps it.
            if (!removeRef) {
                message = ResourceManager.getMessage("idRemoveReferenceForTheFile");
                option = JOptionPane.showConfirmDialog(this, status + "\n" + message,
                        removeTrendFileMenuItem.getText(), JOptionPane.YES_NO_OPTION,
                        JOptionPane.QUESTION_MESSAGE);
                switch (option) {
                    case JOptionPane.YES_OPTION:
                        removeRef = true;
                        break;
                    case JOptionPane.NO_OPTION:
                        removeRef = false;
                        break;
                    default:
                        break;
                }

            } // if () display

            // The order is: drop the entry, mark the project modified, save it, then applyProject
            // so the tree is rebuilt from the saved project.
            if (removeRef) {
                /* atualizar a arvore */
                ProjectManager.getCurrentProject().removeEntryByPath(file.getPath());
                ProjectManager.getCurrentProject().setModified(true);

                saveProject();
                MainFrame.this.applyProject(ProjectManager.getCurrentProject());
            } // if 
        } // else // main

    } // removeTrendFile()

    /**
     * Reiniciar os valores dos parametros do drive e salva-los em um novo arquivo.
     */
    public void reloadDriveParameters() {
        Drive drvtemp = controller.getDrive();
        if (drvtemp != null) {
            // The drive's parameter values are reset first, and then reload=true makes
            // saveParametersFile refuse any file reported by cpsFileExists.
            drvtemp.resetParameterValues();
            saveParametersFile(drvtemp, null, true);
        } else {
            System.out.println(ResourceManager.getMessage("idNoDriveSelected"));
        } // if ()
    } // reloadDriveParameters() method

    /**
     * Remove "Parameters" arquivo
     */
    public void deleteParameterFile() {
        Object selectedObj;
        String projFile;
        File parameterFile;
        java.io.File selectedFile;
        Drive drive = controller.getDrive();
        if (drive == null) {
            System.out.println(ResourceManager.getMessage("idNoDriveSelected"));
        } else {
            // Usar o arquivo de parametros selecionado ou pedir um ao usuario
            selectedObj = controller.getSelectedUserObject();
            // Uses the same selection rule as the other parameter-file actions: a selected .par
            // file is used, otherwise chooseParameterFile is called, and null means cancelled.
            if (selectedObj instanceof java.io.File) {
                selectedFile = (java.io.File) selectedObj;
                projFile = selectedFile.getPath();
                if ("par".equalsIgnoreCase(FileUtils2.getFileExtension(selectedFile))) {
                    // Arquivo de parametros ja selecionado.
                } else {
                    projFile = chooseParameterFile(drive);
                } // else

            } else {
                projFile = chooseParameterFile(drive);
            } // else

            if (projFile != null) {

                // Pedir confirmacao para remover o Parameters arquivo.
                String formatStr = ResourceManager.getMessage("idRemoveFileQuestion");
                String message = GuiUtils.format2(formatStr, projFile);
                int option = JOptionPane.showConfirmDialog(this, message,
                        deleteMenuItem2.getText(), JOptionPane.YES_NO_OPTION,
                        JOptionPane.QUESTION_MESSAGE);
                // Only NO_OPTION cancels; closing the confirmation dialog goes on to deletion.
                switch (option) {
                    case JOptionPane.NO_OPTION:
                        return;
                    default:
                        break;
                }

                // Tentar remover o arquivo.
                String status;
                boolean removeRef = false;

                parameterFile = new File(projFile);
                if (parameterFile.exists()) {
                    // Deletion is a plain File.delete. On success the reference is removed without
                    // asking. On failure or a missing file, the user is asked whether to drop the
                    // tree entry anyway.
                    if (parameterFile.delete()) {
                        status = ResourceManager.getMessage("idFileRemoved");
                        removeRef = true;
                        JOptionPane.showMessageDialog(this, status, deleteMenuItem2.getText(), JOptionPane.INFORMATION_MESSAGE);
                    } else {
                        status = ResourceManager.getMessage("idFailedToRemoveFile");
                    } // else
                } else {
                    status = ResourceManager.getMessage("idFileNotFound") + ".";
                } // if

                if (!removeRef) {
                    message = ResourceManager.getMessage("idRemoveReferenceForTheFile");
                    option = JOptionPane.showConfirmDialog(this, status + "\n" + message,
                            deleteMenuItem2.getText(), JOptionPane.YES_NO_OPTION,
                            JOptionPane.QUESTION_MESSAGE);
                    switch (option) {
                        case JOptionPane.YES_OPTION:
                            removeRef = true;
                            break;
                        case JOptionPane.NO_OPTION:
                            removeRef = false;
                            break;
                        default:
                            break;
                    }

                }         // if () display

                // The project update follows the same order as in removeTrendFile: remove the
                // entry, mark modified, saveProject, then applyProject.
                if (removeRef) {
                    /* atualizar a arvore */
                    ProjectManager.getCurrentProject().removeEntryByPath(projFile);
                    ProjectManager.getCurrentProject().setModified(true);

                    saveProject();
                    applyProject(ProjectManager.getCurrentProject());
                } // if ()
            } // if ()
        } // main

    } // deleteParameterFile() method

    /**
     * Abrir "Parameters"
     */
    public void openParameterFile() {
        String cpsPath;
        Drive drive = controller.getDrive();
        if (drive == null) {
            System.out.println(ResourceManager.getMessage("idNoDriveSelected"));
        } else {
            // The path comes from chooseOpenPath; a null result, or an extension other than "par",
            // changes nothing.
            cpsPath = chooseOpenPath();
            if (cpsPath != null) {
                File cpsFile = new File(cpsPath);
                String ext = FileUtils2.getFileExtension(cpsFile);
                if (!"par".equalsIgnoreCase(ext)) {
                    return;
                } // if
                // Any entry with the same path is removed before the path is added under the
                // selected drive, so opening an already listed file relinks it instead of adding a
                // second entry.
                ProjectManager.getCurrentProject().removeEntryByPath(cpsPath);
                ProjectManager.getCurrentProject().addEntry(drive, cpsPath);
                ProjectManager.getCurrentProject().setModified(true);

                saveProject();
                applyProject(ProjectManager.getCurrentProject());
            } // if
        } // else // main
    } // openParameterFile() method

    /**
     * Copiar "Parameters" file to another name
     */
    public void copyParameterFile() {
        FileChannel srcChannel;
        FileChannel dstChannel;
        Drive drive = controller.getDrive();
        if (drive == null) {
            System.out.println(ResourceManager.getMessage("idNoDriveSelected"));
        } else {
            // Get the current parameter file
            Object selectedObj = controller.getSelectedUserObject();
            String parameterFilePath; // path of the current parameter file
            java.io.File selectedFile;
            if (selectedObj instanceof java.io.File) {
                selectedFile = (java.io.File) selectedObj;
                parameterFilePath = selectedFile.getPath();
                if ("par".equalsIgnoreCase(FileUtils2.getFileExtension(selectedFile))) {
                    // Arquivo de parametros ja selecionado.
                } else {
                    parameterFilePath = chooseParameterFile(drive);
                } // else
            } else {
                parameterFilePath = chooseParameterFile(drive);
            } // else

            // The destination is chosen after the source is known. If the chooser returns null,
            // new File(null) throws NullPointerException, which the empty catch below turns into a
            // silent cancel.
            if (parameterFilePath != null) {
                String newPath = chooseParameterSavePath();

                try {
                    // File.equals compares abstract pathnames, so choosing the source path itself
                    // as the destination copies nothing and leaves the project unchanged.
                    if (new File(newPath).equals(new File(parameterFilePath))) {
                        // Mesmo arquivo: nada a copiar.
                    } else {
                        // FileOutputStream creates or truncates the destination, and transferFrom
                        // copies srcChannel.size() bytes starting at position 0. Any IOException
                        // returns before the project is touched.
                        try {
                            // Create channel on the source
                            srcChannel = new FileInputStream(parameterFilePath).getChannel();

                            // Create channel on the destination
                            dstChannel = new FileOutputStream(newPath).getChannel();

                            // Copy file contents from source to destination
                            dstChannel.transferFrom(srcChannel, 0, srcChannel.size());

                            // Close the channels
                            srcChannel.close();
                            dstChannel.close();
                        } //try
                        catch (IOException ex) {
                            return; // error during file creation or copy
                        } // catch

                        // The copy is linked to the selected drive like an opened file: any old
                        // entry for newPath is removed first, then the project is saved and the
                        // tree is refreshed.
                        ProjectManager.getCurrentProject().removeEntryByPath(newPath);
                        ProjectManager.getCurrentProject().addEntry(drive, newPath);
                        ProjectManager.getCurrentProject().setModified(true);

                        saveProject();
                        applyProject(ProjectManager.getCurrentProject());
                    } // else


                } // try
                catch (NullPointerException ex) {
                } // catch

            }

        }
    } // copyParameterFile() method

    /**
     * Renomear "Parameters" file.
     */
    public void renameParameterFile() {
        Drive drive = controller.getDrive();
        String parameterFilePath;
        if (drive == null) {
            System.out.println(ResourceManager.getMessage("idNoDriveSelected"));
        } else {
            // Obter o arquivo de parametros atual.
            Object selectedObj = controller.getSelectedUserObject();
            java.io.File file;
            if (selectedObj instanceof java.io.File) {
                file = (java.io.File) selectedObj;
                parameterFilePath = file.getPath();
                if ("par".equalsIgnoreCase(FileUtils2.getFileExtension(file))) {
                    // Arquivo de parametros ja selecionado.
                } else {
                    parameterFilePath = chooseParameterFile(drive);
                } // else
            } else {
                parameterFilePath = chooseParameterFile(drive);
            } // else

            if (parameterFilePath != null) {
                // A cancelled chooser gives a null path, and new File(null) throws
                // NullPointerException; the empty catch below absorbs it.
                String newPath = chooseParameterSavePath();
                try {
                    if (new File(newPath).equals(new File(parameterFilePath))) {
                        // Mesmo arquivo: nada a renomear.
                    } else {
                        // An existing destination is never overwritten. The method simply does
                        // nothing and shows no message.
                        if (new java.io.File(newPath).exists()) {
                            // Destino ja existe: nao sobrescrever.
                        } else {
                            // Renomear o arquivo e atualizar o projeto
                            if (new java.io.File(parameterFilePath).renameTo(new java.io.File(newPath))) {
                                ProjectManager.getCurrentProject().removeEntryByPath(parameterFilePath);
                                ProjectManager.getCurrentProject().removeEntryByPath(newPath);
                                ProjectManager.getCurrentProject().addEntry(drive, newPath);
                                ProjectManager.getCurrentProject().setModified(true);

                                saveProject();
                                applyProject(ProjectManager.getCurrentProject());
                            } // if()

                        } // else
                    } // else () do

                } // try
                catch (NullPointerException ex) {
                } // catch

            }

        }
    } // renameParameterFile() method

    /**
     * Este metodo define o arquivo de parametros que sera usado para salvar.
     *
     * @param drive
     * @param path
     * @param reload
     */
    public boolean saveParametersFile(Drive drive, String path, Boolean reload) {
        String parameterFilePath;
        try {

            // Before any parameters are saved, the project file itself must exist on disk. If not,
            // saveProject is tried, and a false result or any exception makes this method return
            // false without asking for a path.
            if (!new File(ProjectManager.getCurrentProject().getFilePath()).exists()) {
                if (!saveProject()) {
                    return false;
                }
            } // if
        } // try
        catch (Exception ex) {
            return false;
        } // catch

        // reload is a Boolean that gets unboxed here, so callers must pass a non-null value.
        if (reload) {
            boolean fileExists;
            String titleTxt;
            String message1;
            String message2;
            String message3;
            StringBuilder sbMessage;
            // Repetir ate o usuario escolher um arquivo nao gerado por conversao de projeto
            do {
                parameterFilePath = chooseParameterSavePath();
                fileExists = FileUtils2.cpsFileExists(parameterFilePath);
                if (fileExists) {
                    titleTxt = ResourceManager.getMessage("idReadParametersFromDrive");
                    message1 = ResourceManager.getMessage("idThisFileWasPreviouslyGeneratedByProjectConversion");
                    message2 = ResourceManager.getMessage("idAndTheParametersHaveNotBeenReviewedYet");
                    message3 = ResourceManager.getMessage("idPleaseSelectAnotherFileName");
                    sbMessage = new StringBuilder();
                    sbMessage.append("<html><body>")
                            .append("<font color=black><left>").append(message1).append("<br>").append("</font>")
                            .append("<font color=black><left>").append(message2).append(".").append("<br><br>").append("</font>")
                            .append("<font color=black><left>").append(message3).append(".<br><br>").append("</font>")
                            .append("</body></html>");
                    JOptionPane.showMessageDialog(null,
                            sbMessage, titleTxt, JOptionPane.ERROR_MESSAGE, null);
                }
            } while (fileExists);
        } else {
            // Without reload, one chooser call decides the path, and no conversion check is made.
            parameterFilePath = chooseParameterSavePath();
        }
        // A null path means the user cancelled, so false is returned and the project stays
        // untouched.
        if (parameterFilePath != null) {
            // Link for the project tree
            ProjectManager.getCurrentProject().removeEntryByPath(parameterFilePath);
            ProjectManager.getCurrentProject().addEntry(drive, parameterFilePath);
            ProjectManager.getCurrentProject().setModified(true);

            saveParameters(drive, parameterFilePath);
            saveProject();
            return true;
        } else {
            return false;
        }
    } // saveParametersFile() method

/*
 * Main Swing window that turns menu, toolbar, window and mouse events into project, parameter,
 * monitoring, trend, file and help actions. Most handlers ignore their event and pass control to
 * one parameterless method, and often two or three handlers share the same target, so a handler's
 * name does not show which action it starts. A few handlers do the work themselves: they switch
 * the look and feel and keep the three radio buttons in step, size and centre the window, switch
 * the language, open help files under the working directory, and show or hide panels from
 * checkboxes. The Swing components at the end of the class are fields that these handlers share,
 * alongside counters, flags and int fields declared near the top.
 */

    /**
     * newFileActionPerformed and reloadMedia both ignore the event and start a new project through
     * newProject.
     */
    final void newFileActionPerformed(ActionEvent event) {
        newProject();
    }

    private void reloadMedia(ActionEvent event) {
        newProject();
    }

    /**
     * The cast gives null the static type File, so the compiler picks the File overload of
     * openTraceWindow; without the cast, a bare null would be ambiguous if another overload
     * accepted a reference. closeMedia makes the same call.
     */
    final void traceActionPerformed(ActionEvent event) {
        openTraceWindow((File) null);
    }

    private void closeMedia(ActionEvent event) {
        openTraceWindow((File) null);
    }

    /**
     * Takes the event and does nothing, so a component wired here has no visible effect.
     */
    final void languageActionPerformed(ActionEvent event) {
    }

    final void helpActionPerformed(ActionEvent event) {
        openHelpFile();
    }

    private void startCopy(ActionEvent event) {
        openHelpFile();
    }

    /**
     * connectActionPerformed, onConfigAction and selectDriveFromMenu all end in selectDrive.
     */
    final void connectActionPerformed(ActionEvent event) {
        selectDrive();
    }

    final void onConfigAction(ActionEvent event) {
        selectDrive();
    }

    /**
     * printActionPerformed and suspendRead both call readParametersFromDrive and ignore the event.
     */
    final void printActionPerformed(ActionEvent event) {
        readParametersFromDrive();
    }

    final void suspendRead(ActionEvent event) {
        readParametersFromDrive();
    }

    final void removeParametersFileActionPerformed(ActionEvent event) {
        deleteParameterFile();
    }

    final void checkDisc(ActionEvent event) {
        deleteParameterFile();
    }

    /**
     * webPageActionPerformed and closeTrackInfo both go to openWebPage.
     */
    final void webPageActionPerformed(ActionEvent event) {
        openWebPage();
    }

    /**
     * aboutActionPerformed and finalizeDisc both open the about window.
     */
    final void aboutActionPerformed(ActionEvent event) {
        showAbout();
    }

    final void finalizeDisc(ActionEvent event) {
        showAbout();
    }

    final void speedRefActionPerformed(ActionEvent event) {
        monitorSpeedReference();
    }

    final void writeTrackList(ActionEvent event) {
        monitorSpeedReference();
    }

    final void monitorStatusActionPerformed(ActionEvent event) {
        monitorStatus();
    }

    final void closeTrackInfo(ActionEvent event) {
        openWebPage();
    }

    final void openDataInfo(ActionEvent event) {
        monitorStatus();
    }

    /**
     * closeFileActionPerformed and hideSettings both call closeProject, so either control closes the project.
     */
    final void closeFileActionPerformed(ActionEvent event) {
        closeProject();
    }

    final void hideSettings(ActionEvent event) {
        closeProject();
    }

    final void saveFileActionPerformed(ActionEvent event) {
        saveProject();
    }

    final void clearLog(ActionEvent event) {
        refreshProject();
    }

    final void exportLog(ActionEvent event) {
        refreshDataView();
    }

    final void importLog(ActionEvent event) {
        saveAndClose();
    }

    /**
     * ProjectManager.getCurrentProject() is read again on every click, so the rename acts on
     * whichever project is current at that moment; startWithDefaultDrive does the same.
     */
    final void projectInformationActionPerformed(ActionEvent event) {
        renameProject(ProjectManager.getCurrentProject());
    }

    /**
     * exitActionPerformed, closeDetailsView and the window handler handleWindowClosing all end in
     * exitApplication.
     */
    final void exitActionPerformed(ActionEvent event) {
        exitApplication();
    }

    /**
     * scanActionPerformed and openDetailsView both call editNodes.
     */
    final void scanActionPerformed(ActionEvent event) {
        editNodes();
    }

    final void editParametersFileActionPerformed(ActionEvent event) {
        openParameters();
    }

    final void uploadActionPerformed(ActionEvent event) {
        refreshParameters();
    }

    final void downloadActionPerformed(ActionEvent event) {
        writeParametersFromFile();
    }

    /**
     * virtualHmiActionPerformed and burnDefault both call monitorUsingKeypad.
     */
    final void virtualHmiActionPerformed(ActionEvent event) {
        monitorUsingKeypad();
    }

    final void monitorParametersActionPerformed(ActionEvent event) {
        newParametersFile();
    }

    final void openDetailsView(ActionEvent event) {
        editNodes();
    }

    final void closeDetailsView(ActionEvent event) {
        exitApplication();
    }

    final void lockDrive(ActionEvent event) {
        writeParametersFromFile();
    }

    final void unlockDrive(ActionEvent event) {
        refreshParameters();
    }

    final void scanDrives(ActionEvent event) {
        newParametersFile();
    }

    final void stopScan(ActionEvent event) {
        openParameters();
    }

    final void startWithDefaultDrive(ActionEvent event) {
        renameProject(ProjectManager.getCurrentProject());
    }

    final void clearCache(ActionEvent event) {
        saveProject();
    }

    final void saveCache(ActionEvent event) {
        saveAndClose();
    }

    final void verifyCache(ActionEvent event) {
        refreshDataView();
    }

    /**
     * A window event routed here leaves through exitApplication, the same path as the exit menu
     * handlers.
     */
    final void handleWindowClosing(WindowEvent event) {
        exitApplication();
    }

    final void burnDefault(ActionEvent event) {
        monitorUsingKeypad();
    }

    final void suspendDefault(ActionEvent event) {
        refreshProject();
    }

    /**
     * trendActionPerformed and pollMedia both call showTrend.
     */
    final void trendActionPerformed(ActionEvent event) {
        showTrend();
    }

    final void pollMedia(ActionEvent event) {
        showTrend();
    }

    final void removeTrendFileActionPerformed(ActionEvent event) {
        removeTrendFile();
    }

    final void refreshTracks(ActionEvent event) {
        removeTrendFile();
    }

    /**
     * The project export and import handlers come in pairs: exportActionPerformed and checkCopyReady
     * export, while importActionPerformed and prepareCopy import.
     */
    final void exportActionPerformed(ActionEvent event) {
        exportProject();
    }

    final void importActionPerformed(ActionEvent event) {
        importProject();
    }

    final void prepareCopy(ActionEvent event) {
        importProject();
    }

    final void checkCopyReady(ActionEvent event) {
        exportProject();
    }

    /**
     * exportTrendFileActionPerformed and startErase call exportTrend, and
     * exportTraceFileActionPerformed and stopErase call exportTrace.
     */
    final void exportTrendFileActionPerformed(ActionEvent event) {
        exportTrend();
    }

    final void exportTraceFileActionPerformed(ActionEvent event) {
        exportTrace();
    }

    final void startErase(ActionEvent event) {
        exportTrend();
    }

    final void stopErase(ActionEvent event) {
        exportTrace();
    }

    /**
     * saveFileAsActionPerformed and toggleTooltips both call saveProjectAs and do not toggle anything
     * themselves.
     */
    final void saveFileAsActionPerformed(ActionEvent event) {
        saveProjectAs();
    }

    final void toggleTooltips(ActionEvent event) {
        saveProjectAs();
    }

    final void removeProjectActionPerformed(ActionEvent event) {
        deleteProject();
    }

    final void toggleAutoRefresh(ActionEvent event) {
        deleteProject();
    }

    final void exportParametersFileActionPerformed(ActionEvent event) {
        exportParameters();
    }

    final void toggleSideBar2(ActionEvent event) {
        exportParameters();
    }

    /**
     * optionsActionPerformed and showAboutDialog both go to showOptions.
     */
    final void optionsActionPerformed(ActionEvent event) {
        showOptions();
    }

    final void showAboutDialog(ActionEvent event) {
        showOptions();
    }

    /**
     * showHelpSearch forwards its event here, so both handlers end at showPasswordDialog.
     */
    final void securitySystemActionPerformed(ActionEvent event) {
        showPasswordDialog();
    }

    /**
     * This handler calls securitySystemActionPerformed instead of showPasswordDialog, so any
     * change to securitySystemActionPerformed changes this one too.
     */
    final void showHelpSearch(ActionEvent event) {
        securitySystemActionPerformed(event);
    }

    final void securitySessionActionPerformed(ActionEvent event) {
        changeReadOnlyMode();
    }

    /**
     * This handler calls securitySessionActionPerformed, so both end in changeReadOnlyMode, and a
     * change to securitySessionActionPerformed affects both.
     */
    final void resetLayoutDefault(ActionEvent event) {
        securitySessionActionPerformed(event);
    }

    /**
     * skipAction, discardAction and dropAction have empty bodies and take the event with no
     * effect.
     */
    final void skipAction(ActionEvent event) {
    }

    final void importDatabaseActionPerformed(ActionEvent event) {
        importDatabase();
    }

    final void openLastFile(ActionEvent event) {
        importDatabase();
    }

    final void discardAction(ActionEvent event) {
    }

    final void dropAction(ActionEvent event) {
    }

    /**
     * The window event is taken and ignored.
     */
    private void ignoreWindowEvent(WindowEvent event) {
    }

    /**
     * logActionPerformed and applyPreferences both call openDataFile.
     */
    final void logActionPerformed(ActionEvent event) {
        openDataFile();
    }

    final void applyPreferences(ActionEvent event) {
        openDataFile();
    }

    final void removeFullConversionLogActionPerformed(ActionEvent event) {
        deleteDataFile();
    }

    final void importTrackList(ActionEvent event) {
        deleteDataFile();
    }

    /**
     * resetWindowSize2 and resetWindowLayout both call openParameterFile; neither changes the
     * window size.
     */
    final void resetWindowSize2(ActionEvent event) {
        openParameterFile();
    }

    final void resetWindowLayout(ActionEvent event) {
        openParameterFile();
    }

    /**
     * The Native, Metal and Nimbus handlers follow one pattern. Each loads a look and feel by
     * class name, redraws the frame, marks its own radio button and clears the other two, passes a
     * key to Application.storeLookAndFeel, and logs a message.
     */
    final void setNativeLookAndFeel(ActionEvent event) {
        String classname;
        try {
            // getSystemLookAndFeelClassName gives the platform's own look and feel. Where the
            // platform has none, it gives the cross-platform one.
            classname = UIManager.getSystemLookAndFeelClassName();
            UIManager.setLookAndFeel(classname);
            // setLookAndFeel affects only components created later. updateComponentTreeUI replaces
            // the UI delegates of this frame and all its children, so the open window changes at
            // once. Other open windows keep their old look.
            SwingUtilities.updateComponentTreeUI(this);
            // All three radio buttons are set on every switch, so exactly one stays selected even
            // if they are not in a ButtonGroup.
            nativeRadio.setSelected(true);
            metalRadio.setSelected(false);
            nimbusRadio.setSelected(false);
            Application.storeLookAndFeel("native");
            System.out.println("Look and feel set to Native.\n");
        } catch (Exception ex) {
            System.out.println("Exception: " + ex.getLocalizedMessage() + "\n");
            String dialogTitle =  ResourceManager.getMessage("idSuperDriveG2");
            String dialogMessage = ResourceManager.getMessage("idLookAndFeelCouldNotBeSet") + " : " + ResourceManager.getMessage("idNative");
            // A null parent makes the dialog use a default frame and appear centred on screen. A
            // null icon leaves the look and feel to choose its default error icon.
            JOptionPane.showMessageDialog(null, dialogMessage, dialogTitle, JOptionPane.ERROR_MESSAGE, null);
        }
    }

    final void setMetalLookAndFeel(ActionEvent event) {
        String classname;
        try {
            // The cross-platform look and feel is Metal.
            classname = UIManager.getCrossPlatformLookAndFeelClassName();
            UIManager.setLookAndFeel(classname);
            SwingUtilities.updateComponentTreeUI(this);
            nativeRadio.setSelected(false);
            metalRadio.setSelected(true);
            nimbusRadio.setSelected(false);
            Application.storeLookAndFeel("metal");
            System.out.println("Look and feel set to Metal.\n");
        } catch (Exception ex) {
            System.out.println("Exception: " + ex.getLocalizedMessage() + "\n");
            String dialogTitle =  ResourceManager.getMessage("idSuperDriveG2");
            String dialogMessage = ResourceManager.getMessage("idLookAndFeelCouldNotBeSet") + " : " + ResourceManager.getMessage("idMetal");
            JOptionPane.showMessageDialog(null, dialogMessage, dialogTitle, JOptionPane.ERROR_MESSAGE, null);
        }
    }

    final void setNimbusLookAndFeel(ActionEvent event) {
        String classname;
        try {
            // Nimbus is loaded from a literal class name by reflection. If the class cannot be
            // found, the exception goes to the catch below instead of failing at compile time.
            classname = "javax.swing.plaf.nimbus.NimbusLookAndFeel";
            UIManager.setLookAndFeel(classname);
            SwingUtilities.updateComponentTreeUI(this);
            nativeRadio.setSelected(false);
            metalRadio.setSelected(false);
            nimbusRadio.setSelected(true);
            Application.storeLookAndFeel("nimbus");
            System.out.println("Look and feel set to Nimbus.\n");
        } catch (Exception ex) {
            System.out.println("Exception: " + ex.getLocalizedMessage() + "\n");
            String dialogTitle =  ResourceManager.getMessage("idSuperDriveG2");
            String dialogMessage = ResourceManager.getMessage("idLookAndFeelCouldNotBeSet") + " : " + ResourceManager.getMessage("idNimbus");
            JOptionPane.showMessageDialog(null, dialogMessage, dialogTitle, JOptionPane.ERROR_MESSAGE, null);
        }
    }

    /**
     * The mouse event is ignored, and pressing or releasing calls refreshDataView.
     */
    final void chartClicked(MouseEvent event) {
        refreshDataView();
    }

    final void graphClicked(MouseEvent event) {
        refreshDataView();
    }

    /**
     * A null argument centres the window on the screen.
     */
    final void centerOnScreen(ActionEvent event) {
        this.setLocationRelativeTo(null);
    }

    final void maximizeToScreen(ActionEvent event) {
        Dimension windowSize;
        int width;
        int height;
        // The size is taken from the whole screen, including any task bar area.
        windowSize = Toolkit.getDefaultToolkit().getScreenSize();
        width = (int) windowSize.getWidth();
        height = (int) windowSize.getHeight();
        // For a 1920x1080 screen this sets the bounds to x 50, y 50, width 1820 and height 980.
        // The next line then re-centres the window, which leaves a 50 pixel margin on every side.
        this.setBounds(50, 50, width - 100, height - 100);
        // Centring after setBounds overrides the 50,50 origin, so only the width and height from
        // the line above remain.
        this.setLocationRelativeTo(null);
    }

    /**
     * Each language handler stores the same locale tag in the settings and makes it the
     * application's language, then has the main window reapply all its texts. Only after that does
     * it refresh the language buttons, so the buttons reflect the new language.
     */
    final void setEnglishLanguage(ActionEvent event) {
        Application.getSettings().setLanguage("en_US");
        // ResourceManager reads Application.getLanguage on every lookup, so the texts that
        // refreshAll sets on the next line come from the new language.
        Application.setLanguage("en_US");
        Application.getMainWindow().refreshAll();
        updateLanguageButtons();
        System.out.println("Language set to English\n");
    }

    final void setSpanishLanguage(ActionEvent event) {
        Application.getSettings().setLanguage("es_ES");
        Application.setLanguage("es_ES");
        Application.getMainWindow().refreshAll();
        updateLanguageButtons();
        System.out.println("Language set to Spanish\n");
    }

    final void setGermanLanguage(ActionEvent event) {
        Application.getSettings().setLanguage("de");
        // German passes the bare language tag "de", without a region, unlike the other three
        // languages.
        Application.setLanguage("de");
        Application.getMainWindow().refreshAll();
        updateLanguageButtons();
        System.out.println("Language set to German\n");
    }

    final void setPortugueseLanguage(ActionEvent event) {
        Application.getSettings().setLanguage("pt_BR");
        Application.setLanguage("pt_BR");
        Application.getMainWindow().refreshAll();
        updateLanguageButtons();
        System.out.println("Language set to Portuguese\n");
    }

    final void selectDriveFromMenu(ActionEvent event) {
        selectDrive();
    }

    /**
     * Every help handler builds the path as working directory + helpPath + file name and hands it
     * to FileUtils2.openFile. For example, with user.dir "C:\App" this handler gives
     * "C:\App\help\en_US\html\index.html", and with "/opt/app" it gives
     * "/opt/app/help/en_US/html/index.html".
     */
    final void openEnglishHtmlHelp(ActionEvent event) {
        // user.dir is the working directory the JVM was started in, not the class path. If the
        // program is started from another directory, the help files are not found.
        String classpath = System.getProperty("user.dir");
        // The separators are the platform's own (backslashes on Windows, where the path is the same
        // as before), and helpPath starts with one, because user.dir normally has no trailing
        // separator.
        String helpPath = File.separator + "help" + File.separator + "en_US" + File.separator + "html" + File.separator;
        String helpfile = "index.html";
        String filename = classpath + helpPath + helpfile;
        FileUtils2.openFile(filename);
    }

    final void openSpanishHtmlHelp(ActionEvent event) {
        String classpath = System.getProperty("user.dir");
        String helpPath = File.separator + "help" + File.separator + "es_ES" + File.separator + "html" + File.separator;
        String helpfile = "index.html";
        String filename = classpath + helpPath + helpfile;
        FileUtils2.openFile(filename);
    }

    final void openPortugueseHtmlHelp(ActionEvent event) {
        String classpath = System.getProperty("user.dir");
        String helpPath = File.separator + "help" + File.separator + "pt_BR" + File.separator + "html" + File.separator;
        String helpfile = "index.html";
        String filename = classpath + helpPath + helpfile;
        FileUtils2.openFile(filename);
    }

    final void openEnglishChmHelp(ActionEvent event) {
        String classpath = System.getProperty("user.dir");
        String helpPath = File.separator + "help" + File.separator + "en_US" + File.separator + "CHM" + File.separator;
        // The value of Application.getVersion() is placed between the prefix and the locale. If it
        // returned X, the file would be "SuperDriveG2-X-en_US-Manual.chm", so the file on disk must follow
        // exactly that pattern.
        String helpfile = ("SuperDriveG2-" + Application.getVersion() + "-en_US-Manual.chm");
        String filename = classpath + helpPath + helpfile;
        FileUtils2.openFile(filename);
    }

    final void openSpanishChmHelp(ActionEvent event) {
        String classpath = System.getProperty("user.dir");
        String helpPath = File.separator + "help" + File.separator + "es_ES" + File.separator + "CHM" + File.separator;
        String helpfile = ("SuperDriveG2-" + Application.getVersion() + "-es_ES-Manual.chm");
        String filename = classpath + helpPath + helpfile;
        FileUtils2.openFile(filename);
    }

    final void openPortugueseChmHelp(ActionEvent event) {
        String classpath = System.getProperty("user.dir");
        String helpPath = File.separator + "help" + File.separator + "pt_BR" + File.separator + "CHM" + File.separator;
        String helpfile = ("SuperDriveG2-" + Application.getVersion() + "-pt_BR-Manual.chm");
        String filename = classpath + helpPath + helpfile;
        FileUtils2.openFile(filename);
    }

    final void openEnglishPdfHelp(ActionEvent event) {
        String classpath = System.getProperty("user.dir");
        String helpPath = File.separator + "help" + File.separator + "en_US" + File.separator + "PDF" + File.separator;
        String helpfile = ("SuperDriveG2-" + Application.getVersion() + "-en_US-Manual.pdf");
        String filename = classpath + helpPath + helpfile;
        FileUtils2.openFile(filename);
    }

    final void openSpanishPdfHelp(ActionEvent event) {
        String classpath = System.getProperty("user.dir");
        String helpPath = File.separator + "help" + File.separator + "es_ES" + File.separator + "PDF" + File.separator;
        String helpfile = ("SuperDriveG2-" + Application.getVersion() + "-es_ES-Manual.pdf");
        String filename = classpath + helpPath + helpfile;
        FileUtils2.openFile(filename);
    }

    final void openPortuguesePdfHelp(ActionEvent event) {
        String classpath = System.getProperty("user.dir");
        String helpPath = File.separator + "help" + File.separator + "pt_BR" + File.separator + "PDF" + File.separator;
        String helpfile = ("SuperDriveG2-" + Application.getVersion() + "-pt_BR-Manual.pdf");
        String filename = classpath + helpPath + helpfile;
        FileUtils2.openFile(filename);
    }

    /**
     * Shrinks the window to its minimum size and then centres it on the screen.
     */
    final void resetActionPerformed(ActionEvent event) {
        // If no minimum size was set, getMinimumSize reports the one computed from the layout, so
        // the result depends on the current contents.
        Dimension minimumSize = this.getMinimumSize();
        this.setSize(minimumSize);
        this.setLocationRelativeTo(null);
    }

    // Each checkbox shows or hides its panel and stores the choice in the application settings.
    final void toggleToolbar(ActionEvent e) {
        // The result is the same as setVisible(toolbarCheckBox.isSelected()). The checkbox is read
        // after the click has changed its state, so the panel follows the new tick.
        if (toolbarCheckBox.isSelected()) {
            toolbarPanel.setVisible(true);
        } else {
            toolbarPanel.setVisible(false);
        }
        Application.storeMainframeWebsite(toolbarCheckBox.isSelected());
    }

    /**
     * Pairs helpCheck with buttonGroupPanel and Application.storeMainframeHelp; the pairing depends on these exact
     * fields, not on the method's name.
     */
    final void toggleStatusBar(ActionEvent e) {
        if (helpCheck.isSelected()) {
            buttonGroupPanel.setVisible(true);
        } else {
            buttonGroupPanel.setVisible(false);
        }
        Application.storeMainframeHelp(helpCheck.isSelected());
    }

    /**
     * Pairs projectCheck with projectPanel and Application.storeMainframeProject.
     */
    final void toggleSideBar(ActionEvent e) {
        if (projectCheck.isSelected()) {
            projectPanel.setVisible(true);
        } else {
            projectPanel.setVisible(false);
        }
        Application.storeMainframeProject(projectCheck.isSelected());
    }

    /**
     * Pairs communicationCheck with communicationPanel and Application.storeMainframeCommunication.
     */
    final void toggleHelpPanel(ActionEvent e) {
        if (communicationCheck.isSelected()) {
            communicationPanel.setVisible(true);
        } else {
            communicationPanel.setVisible(false);
        }
        Application.storeMainframeCommunication(communicationCheck.isSelected());
    }

    /**
     * Pairs appearanceCheck with appearancePanel and Application.storeMainframeAppearance.
     */
    final void toggleLog(ActionEvent e) {
        if (appearanceCheck.isSelected()) {
            appearancePanel.setVisible(true);
        } else {
            appearancePanel.setVisible(false);
        }
        Application.storeMainframeAppearance(appearanceCheck.isSelected());
    }

    /**
     * Opens a project file chosen by the user (Project > Open and its toolbar button).
     */
    final void openFileActionPerformed(ActionEvent event) {
        chooseProject();
    }

    /**
     * Starts the voltage change wizard (Project > Change Voltage and its toolbar button).
     */
    final void voltageActionPerformed(ActionEvent event) {
        openVoltageWizard();
    }

    /**
     * Saves the selected drive's factory settings into a new parameters file (Drive > New
     * Parameters File and its toolbar button).
     */
    final void defaultsActionPerformed(ActionEvent event) {
        reloadDriveParameters();
    }

    final void removeTraceFileActionPerformed(ActionEvent event) {
        removeTraceFile();
    }

    final void convertProjectActionPerformed(ActionEvent event) {
        convertProject();
    }

    /**
     * The simplified conversion log handlers show or remove the summary log of the selected
     * parameters file.
     */
    final void simplifiedConversionLogActionPerformed(ActionEvent event) {
        openParameterFile2();
    }

    final void removeSimplifiedConversionLogActionPerformed(ActionEvent event) {
        deleteParameterFile2();
    }

    /**
     * The nine help buttons share one OwnerActionListener; the event's source tells which language
     * and which format (HTML, CHM or PDF) to open.
     */
    final void onAction(ActionEvent event) {
        Object source = event.getSource();
        if (source == englishHtmlButton) {
            openEnglishHtmlHelp(event);
        } else if (source == cButtonTop) {
            openEnglishChmHelp(event);
        } else if (source == englishPdfButton) {
            openEnglishPdfHelp(event);
        } else if (source == hButtonMid) {
            openSpanishHtmlHelp(event);
        } else if (source == cButtonMid) {
            openSpanishChmHelp(event);
        } else if (source == pButtonMid) {
            openSpanishPdfHelp(event);
        } else if (source == closeProjectButton) {
            openPortugueseHtmlHelp(event);
        } else if (source == cButtonBottom) {
            openPortugueseChmHelp(event);
        } else if (source == pButtonBottom) {
            openPortuguesePdfHelp(event);
        }
    }

    /**
     * Starts a new, empty project: the current one is closed first, and the drive identification
     * wizard follows.
     */
    public void newProject() {
        reloadProject(true);
    }

    /**
     * Leaves the application: saveAndClose closes the project and stores the window bounds. Once
     * the frame is disposed the JVM ends, and the shutdown hook releases the ports and the lock.
     * If the project refuses to close, the frame stays open.
     */
    void exitApplication() {
        saveAndClose();
        if (!isDisplayable()) {
            System.exit(0);
        }
    }

    /**
     * Fills the project name and detail labels again from the current project; a click on either
     * label comes here.
     */
    private void refreshDataView() {
        updateProjectInfo(ProjectManager.getCurrentProject());
    }

    /**
     * Editing a drive is gated by the security system; see Application.isEditAllowed.
     */
    public boolean isEditAllowed() {
        return Application.isEditAllowed();
    }

    /**
     * Adds a file that a tool window saved (a trace file, for example) to the current project
     * under the selected drive, then saves the project and rebuilds the tree, as saveParametersFile
     * does for a parameters file.
     */
    public void addRecentFile(File file) {
        Drive drive = controller.getDrive();
        if (drive == null || ProjectManager.getCurrentProject() == null) {
            return;
        }
        ProjectManager.getCurrentProject().removeEntryByPath(file.getPath());
        ProjectManager.getCurrentProject().addEntry(drive, file.getPath());
        ProjectManager.getCurrentProject().setModified(true);
        saveProject();
        applyProject(ProjectManager.getCurrentProject());
    }

    /**
     * Remembers the project in the settings as the last one used, as opening a project does.
     */
    public void addRecentProject(Project project) {
        if (project != null && project.getFilePath() != null) {
            Application.getSettings().setLastProject(project.getFilePath());
        }
    }

    /**
     * Shows the project again in the tree, for example after a tool window loaded one of its
     * files.
     */
    public void showProject(Project project) {
        if (project != null) {
            applyProject(project);
        }
    }

    /**
     * Deletes the current project (moved to the trash after the user confirms); false when the
     * user keeps it.
     */
    public boolean discardProject() {
        return deleteProject();
    }

    public boolean openProject(String fileName) {
        return openProjectPath(fileName);
    }

    public boolean convertModel(String name, Drive srcDrive, Drive destDrive, ArrayList changedParams) {
        return copyParameterFiles(name, srcDrive, destDrive, changedParams);
    }

    public void closeTrend() {
        closeTrendWindows();
    }

    public void refreshView() {
        refreshAll();
    }

    /**
     * The menus and buttons follow the security state, so a change there refreshes them.
     */
    public void refreshStatus() {
        updateMenuStates();
    }
}
