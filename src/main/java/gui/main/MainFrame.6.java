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
package gui.main;
import business.Drive;
import business.Node;
import business.struct.NodeList;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.io.IOException;
import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Observer;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.ProgressMonitor;

import app2.DebugLog;
import app.model.Project;
import app.process.ParameterMonitor;
import app.process.ReadParametersProcess;
import app.process.WriteParametersProcess;
import app.project.TraceStore;
import app.modbus.address.DeviceAddressResolver;
import gui.dialog.DialogPanel;
import gui.filechooser.ProjectManager;
import gui.project.DriveIdentificationPanel;
import gui.project.IntRangeSet;
import gui.project.ParameterPanel;
import gui.project.ProjectPanel;
import gui.project.ProjectPanel2;
import gui.table.ExportHelper;
import gui.trace.TraceController;
import gui.trace.TracePanel;
import gui.tree.ProjectView;
import gui.tree.ProjectViewListener;
import gui.util.FileUtils2;
import gui.util.GuiUtils;

import main.Application;

import modbus.NegativeConfirmationException;
import modbus.exception.ModbusExceptionResponseException;
import modbus.exception.ModbusUnexpectedResponseException;

import resources.ResourceManager;

/*
* Class MainFrame
*/
public class MainFrame extends JFrame implements ProjectViewListener, Observer {

  /**
   * Project tree that supplies the selected drive and the selected user object; most operations
   * start by asking it for these.
   */
  ProjectView controller;
  /**
   * Monitoring context handed to parameter panels and trace controllers; it may be null, and
   * closeProject stops its monitoring before closing any window.
   */
  ParameterMonitor driveContext;

  /**
   * Open modeless parameter and trace windows; closeProject casts each element to Window, so only
   * windows belong in this list.
   */
  ArrayList openDialogs = new ArrayList();

  boolean busy = false;
  private boolean busy2 = false;
  boolean closing = false;
  boolean hasTraceWindow = false;
  boolean hasFileWindow = false;
  boolean hasParameterDialog = false;
  boolean hasOfflineDialog = false;
  private boolean editingNodes = false;

  private int retryCount = 0;
  private int connectionIndex = 0;
  private int dialogCascadeStep = 1;

  /**
   * Non-null while a read is in progress; startReadingParameters refuses a second read and
   * closeProject refuses to close while it is set.
   */
  private ReadParametersProcess readTask;
  /**
   * Non-null while a write is in progress; closeProject refuses to close the project while it is
   * set.
   */
  private WriteParametersProcess writeTask;
  private ProgressMonitor progressMonitor;
  /**
   * Parameter filter built in newParametersFile from the current project's title and read-only
   * flag.
   */
  private IntRangeSet connectionSettings = null;

  private JButton closeButton;
  private JMenuItem closeProjectItem;
  private JMenuItem projectPropertiesItem;
  JMenuItem editParametersFileMenuItem;
  JMenuItem traceMenuItem;
  private JMenuItem removeTraceFileMenuItem;
  private JMenuItem readMenuItem;
  JMenuItem writeMenuItem;
  private JMenuItem importMenuItem;
  private JMenuItem exportMenuItem;
  private JMenuItem driveMenuItem;
  private JMenuItem deleteMenuItem;

  /**
   * Column widths applied to the trace configuration table each time a trace window opens.
   */
  int parameterValues[];
  /**
   * Window geometry used when dialogs open: paramEditorX, paramEditorY, paramEditorExtraG and
   * paramEditorExtraH bound the parameter editor and keypadWidth sets its divider; speedRefX,
   * speedRefY, trendY and pendingValue bound the trace dialog and lastWidth sets its divider;
   * driveIdentX and driveIdentY place the node dialog; gain and lastCount place the rename dialog.
   */
  int channel, commConfigX, driveIdentY, driveIdentX,keypadWidth
  ,paramEditorX, paramEditorY, paramEditorExtraG, paramEditorExtraH, columnWidths[]
  ,speedRefX, speedRefY, trendY, pendingValue, lastHeight, lastWidth, gain,lastCount,dialogOpenCount;
  private int minSpeed;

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
      projectPanel.setLocation(ProjectManager.getProjectFolder(project));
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
    Application.getSettings().setLastProjectPath(project.getFilePath());
  }

  public void deactivateProject(Project project) {
    // Same sequence as activateProject, but the save goes through ProjectManager.saveProjectAs.
    ProjectManager.saveProjectAs(project);
    applyProject(project);
    Application.getSettings().setLastProjectPath(project.getFilePath());
  }

  public void removeProject(Project project) {
    // Same sequence again, with the save going through ProjectManager.saveProjectBackup;
    // saveProject uses this method for every successful save.
    ProjectManager.saveProjectBackup(project);
    applyProject(project);
    Application.getSettings().setLastProjectPath(project.getFilePath());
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
      driveContext.stopMonitoring();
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
          catch (java.io.IOException e) {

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
    projectPanel.setLocation(ProjectManager.getProjectFolder(current));
    projectPanel.setDescription(current.getLocation());
    DialogPanel dialog = new DialogPanel(projectPanel);
    dialog.initDefaultButtons();
    // OK starts enabled, so the dialog works as a plain confirmation of the project shown.
    dialog.okButton.setEnabled(true);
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
    productPanel.setLocation(ProjectManager.getProjectFolder(project));
    productPanel.setDescription(project.getLocation());
    DialogPanel dialog = new DialogPanel(productPanel);
    dialog.initDefaultButtons();
    // OK starts disabled; the listener on the panel's projectDescriptionChanged property is given
    // this frame and the dialog.
    dialog.okButton.setEnabled(false);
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
    if (!Application.getSettings().isIdentificationEnabled()) {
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
      drive.getParameters().setFilter(connectionSettings);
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

  private void openParametersWindow(Drive drive, boolean monitoring,String inputPath) {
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
      traceDialog.setBounds(new Rectangle(speedRefX, speedRefY, trendY, pendingValue));
      TracePanel configPanel = traceController.getConfigPanel();
      final JTable table = configPanel.getTable();
      GuiUtils.setColumnWidths(table, parameterValues);
      final JSplitPane splitPane = configPanel.getSplitPane();
      splitPane.setDividerLocation(lastWidth);
      traceDialog.setVisible(true);
      TraceWindowListener ta = new TraceWindowListener(this, traceDialog,table,splitPane);
      traceDialog.addWindowListener(ta);
      // Marks a file window as open, counts it, and registers it so that closeProject can close
      // it.
      hasFileWindow = true;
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
		// for the network's node count.
		NodeList nodes = ProjectManager.getCurrentProject().getNetwork().nodes;
		int max = DeviceAddressResolver.addressFor(ProjectManager.getCurrentProject().getNetwork().nodeCount);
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

}
