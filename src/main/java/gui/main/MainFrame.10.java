/*
 * Part of the main application window: it handles window placement, database import, project
 * conversion, the log files of a selected parameter file, and several status and option widgets.
 * The project tree controller supplies the current drive and the selected tree node, and the
 * methods that act on a file depend on it. The many int fields cache window coordinates and sizes;
 * restoreWindowPosition refills them from the stored options, and openVoltageWizard reads the
 * voltage pair. The fixed call chains are: importDatabase calls importZipDatabase; convertProject
 * calls hasProjectFiles and then confirmOpenConverted; the log open and delete methods call
 * getSelectedParameterPath first.
 */
package gui.main;

import business.Drive;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Window;
import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Observer;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.ZipEntry;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButton;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;

import app.logfile.LogFile;
import app.model.Project;
import app.process.WriteParametersProcess;
import app.project.ParameterDatabase;
import gui.conversion.ConvertProjectPanel;
import gui.dbimport.DatabaseImportChooser;
import gui.dialog.DialogPanel;
import gui.filechooser.ProjectManager;
import gui.tree.ProjectView;
import gui.tree.ProjectViewListener;
import gui.util.FileUtils2;
import gui.util.GuiUtils;
import gui.util.ZipUtils;
import gui.voltage.ModelConversionWizard;
import main.Application;
import resources.ResourceManager;
import ui.UiConstants;

public class MainFrame extends JFrame implements ProjectViewListener, Observer
{
    /**
     * Tree controller that supplies the current drive, the current project and the selected tree
     * node; the methods below assume it is set before they are called.
     */
    ProjectView controller;
    private WriteParametersProcess writeTask;
    private int retryCount = 0;
    private int connectionIndex = 0;
    boolean busy = false;
    /**
     * Set from the "do not show again" checkbox in restoreWindowPosition; while true, the
     * off-screen question is not shown and the previous answer held in dialogCascadeStep decides
     * the outcome.
     */
    private boolean busy2 = false;
    /**
     * Last answer to the off-screen question: 0 after a reset was done, 1 after it was declined;
     * it starts at 1, so a suppressed question defaults to "no".
     */
    private int dialogCascadeStep = 1;
    /**
     * Cached window positions and sizes, each group refilled from the options store by the
     * matching case in restoreWindowPosition; several names do not describe what they hold, so
     * check that switch before reusing one.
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
    int trendExtraL;
    int trendExtraM;
    int dividerPos;
    int[] columnWidths;
    /**
     * Main window bounds taken from the options on a "main" reset; only X and Y are applied to the
     * window, while width and height are just stored.
     */
    private int boundsX;
    private int boundsY;
    private int boundsWidth;
    private int boundsHeight;
    /**
     * pendingValue and lastWidth hold the trace X and Y; channel, minSpeed and lastHeight hold the
     * trace divider, height and width.
     */
    int pendingValue;
    int lastWidth;
    int lastHeight;
    int minSpeed;
    int channel;
    int driveIdentX;
    int driveIdentY;
    int commConfigX;
    int commConfigY;
    /**
     * gain and lastCount hold the project info window's X and Y.
     */
    int gain;
    int lastCount;
    int aboutX;
    int aboutY;
    int optionsX;
    int optionsY;
    /**
     * columnCount and lastIndex hold the voltage window's X and Y and are the dialog origin used
     * by openVoltageWizard.
     */
    int columnCount;
    int lastIndex;
    private JMenuBar menuBar;
    private JMenuItem placeholderItem1;
    private JMenuItem placeholderItem2;
    private JToolBar.Separator mainToolbarSep1;
    private JToolBar.Separator projectMenuSep;
    private JToolBar.Separator mainToolbarSep2;
    private JToolBar.Separator mainToolbarSep3;
    private JToolBar.Separator mainToolbarSep4;
    private JToolBar.Separator securityToolbarSep;
    private JToolBar.Separator paramToolbarSep;
    private JPopupMenu.Separator popupSep1;
    private JToolBar.Separator mainToolbarSep5;
    private JToolBar.Separator mainToolbarSep6;
    private JButton exportButton;
    private JButton enableButton;
    private JButton cButtonTop;
    private JButton englishHtmlButton;
    private JButton englishPdfButton;
    private JButton dtButton;
    private JButton importButton;
    private JButton esButton;
    private JLabel ipAddressLabel;
    private JLabel portLabel;
    private JLabel projectNameLabel;
    private JLabel projectNameLabel2;
    private JLabel projectDetailLabel;
    private JLabel projectInfoLabel;
    private JLabel responseDelayLabel;
    private JLabel ethernetSpacerLabel;
    private JLabel delaySpacerLabel;
    private JLabel timeoutLabel;
    private JLabel transmissionDelayLabel;
    private JLabel unitIdLabel;
    private JPanel communicationPanel;
    private JPanel projectPanel;
    private JPanel mainSplitPanel;
    private JPanel rightPanel;
    private JRadioButton metalRadio;
    private JRadioButton nativeRadio;
    private JRadioButton nimbusRadio;
    private JSplitPane splitPane;
    /**
     * Its text doubles as the voltage dialog title.
     */
    private JMenuItem changeVoltageItem;
    /**
     * The texts of these two items are reused as the titles of the matching remove-confirmation
     * dialogs.
     */
    private JMenuItem removeFullConversionLogMenuItem;
    private JMenuItem removeSimplifiedConversionLogMenuItem;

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
    private void restoreWindowPosition(String sourceForm, int propX, int propY, Window frm)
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
                Application.getOptions().resetWindowPositions();
                Application.getOptions().store();
                // Each case copies the defaults for one form into its cached fields and moves frm;
                // only the location changes, never the size.
                switch (sourceForm)
                {
                    case "main":
                        boundsX = Application.getOptions().getMainX();
                        boundsY = Application.getOptions().getMainY();
                        boundsHeight = Application.getOptions().getMainHeight();
                        boundsWidth = Application.getOptions().getMainWidth();
                        frm.setLocation(boundsX, boundsY);
                        break;
                    case "commConfig":
                        commConfigX = Application.getOptions().getCommConfigX();
                        commConfigY = Application.getOptions().getCommConfigY();
                        frm.setLocation(commConfigX, commConfigY);
                        break;
                    case "projInfo":
                        gain = Application.getOptions().getProjInfoX();
                        lastCount = Application.getOptions().getProjInfoY();
                        frm.setLocation(gain, lastCount);
                        break;
                    case "paramEditor":
                        paramEditorX = Application.getOptions().getParamEditorX();
                        paramEditorY = Application.getOptions().getParamEditorY();
                        keypadWidth = Application.getOptions().getParamEditorDivider();
                        paramEditorExtraH = Application.getOptions().getParamEditorHeight();
                        paramEditorExtraG = Application.getOptions().getParamEditorWidth();
                        frm.setLocation(paramEditorX, paramEditorY);
                        break;
                    case "trace":
                        pendingValue = Application.getOptions().getTraceX();
                        lastWidth = Application.getOptions().getTraceY();
                        channel = Application.getOptions().getTraceDivider();
                        minSpeed = Application.getOptions().getTraceHeight();
                        lastHeight = Application.getOptions().getTraceWidth();
                        frm.setLocation(pendingValue, lastWidth);
                        break;
                    case "trend":
                        trendX = Application.getOptions().getTrendX();
                        trendY = Application.getOptions().getTrendY();
                        dividerPos = Application.getOptions().getTrendDivider();
                        trendExtraM = Application.getOptions().getTrendHeight();
                        trendExtraL = Application.getOptions().getTrendWidth();
                        frm.setLocation(trendX, trendY);
                        break;
                    case "driveIdent":
                        driveIdentX = Application.getOptions().getDriveIdentX();
                        driveIdentY = Application.getOptions().getDriveIdentY();
                        frm.setLocation(driveIdentX, driveIdentY);
                        break;
                    case "monitorStatus":
                        monitorStatusX = Application.getOptions().getMonitorStatusX();
                        monitorStatusY = Application.getOptions().getMonitorStatusY();
                        frm.setLocation(monitorStatusX, monitorStatusY);
                        break;
                    case "speedRef":
                        speedRefX = Application.getOptions().getSpeedRefX();
                        speedRefY = Application.getOptions().getSpeedRefY();
                        frm.setLocation(speedRefX, speedRefY);
                        break;
                    case "virtualHMI":
                        keypadX = Application.getOptions().getVirtualHmiX();
                        keypadY = Application.getOptions().getVirtualHmiY();
                        frm.setLocation(keypadX, keypadY);
                        break;
                    case "about":
                        aboutX = Application.getOptions().getAboutX();
                        aboutY = Application.getOptions().getAboutY();
                        frm.setLocation(aboutX, aboutY);
                        break;
                    case "options":
                        optionsX = Application.getOptions().getOptionsX();
                        optionsY = Application.getOptions().getOptionsY();
                        frm.setLocation(optionsX, optionsY);
                        break;
                    case "voltage":
                        columnCount = Application.getOptions().getVoltageX();
                        lastIndex = Application.getOptions().getVoltageY();
                        frm.setLocation(columnCount, lastIndex);
                        break;
                    default:
                        // An unrecognised form name falls back to the main window's default
                        // location.
                        frm.setLocation(Application.getOptions().getMainX(), Application.getOptions().getMainY());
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
              Application.getProjectHandler().closeProject();
              Application.getProjectHandler().openProject(convertedProject.getFilePath());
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

    private Boolean confirmParameterReview(String paramFile)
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
        switch (Application.getOptions().getConnectionMode())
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
        String syleName = Application.getOptions().getLookAndFeel();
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
}
