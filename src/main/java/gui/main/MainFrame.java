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

import java.util.ArrayList;
import java.util.Observer;
import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JSeparator;
import javax.swing.ProgressMonitor;

import app.bluetooth.ThreadedObservable;
import app.model.Project;
import app.process.ParameterMonitor;
import app.process.ReadParametersProcess;
import app.process.SaveParametersToFileProcess;
import app.process.WriteParametersProcess;
import gui.project.IntRangeSet;
import gui.tree.ProjectView;
import gui.tree.ProjectViewListener;
import resources.ResourceManager;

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
  int paramEditorWidth;
  int paramEditorHeight;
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
  private int dialogOpenCount;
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
  private javax.swing.JButton deleteButton;
  private javax.swing.JButton monitorParametersButton;
  private javax.swing.JButton monitorSpeedReferenceButton;
  private javax.swing.JButton monitorStatusButton;
  private javax.swing.JButton monitorKeypadButton;
  private javax.swing.JButton motorPropertiesButton;
  private javax.swing.JButton newProjectButton;
  private javax.swing.JButton newParametersFileButton;
  private javax.swing.JButton openProjectButton;
  private javax.swing.JButton optionsButton;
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
  private javax.swing.JMenuItem openMenuItem;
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

}
