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
package gui.main;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Rectangle;
import java.util.Observer;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JSplitPane;

import gui.tree.ProjectViewListener;
import gui.util.StatusHelpTextListener;
import main.Application;

import resources.ResourceManager;

/**
*
* The MainFrame class implements the main window of the application.
*
*/
public class MainFrame extends JFrame implements ProjectViewListener, Observer {

  private int connectionIndex = 0;

  boolean closing = false;
 
  private boolean isPasswordChanged = false;

  /**
   * Stored window rectangle, read only by applyWindowSettings, which turns it into a Rectangle for
   * setBounds and passes X and Y again to restoreWindowPosition. saveAndClose does not update
   * these fields; it writes the live bounds straight to the settings object.
   */
  private int boundsX, boundsY, boundsWidth, boundsHeight;

  /**
   * Despite its name, this is used as a Frame extended-state bit mask in applyWindowSettings,
   * where it is combined with Frame.ICONIFIED. A plain column index stored here would be read as
   * state bits.
   */
  private int selectedColumn;

  /**
   * Divider pixel position applied to splitPane on restore. saveAndClose saves the split pane's
   * current location rather than this field, so this value only matters at startup.
   */
  private int dividerLocation;
  
  int pendingValue;


  /**
   * Split pane whose divider is both restored and saved. applyWindowSettings and saveAndClose
   * dereference it without a check, so it must be assigned before either runs.
   */
  private JSplitPane splitPane;


  /**
   * Toolbar buttons. Most have a menu-item twin that shares its status text, tooltip key and menu
   * label key across applyTooltips, applyButtonLabels and applyMenuItemLabels. Adding a command
   * means touching each of those methods, plus refreshLabels and applyMenuIcons.
   */
  private JButton aboutButton;
  private JButton applicationDataButton;
  private JButton changeProjectButton;
  private JButton closeButton;
  private JButton communicationSetupButton;
  private JButton contentsButton;
  private JButton convertProjectButton;
  private JButton customerDataButton;
  private JButton editParametersFileButton;
  private JButton endUserDataButton;
  private JButton exitButton;
  private JButton exportProjectButton;
  private JButton exportParametersFileButton;
  private JButton exportTraceFileButton;
  private JButton exportTrendFileButton;
  private JButton fullConversionLogButton;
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
  private JButton optionsButton;
  private JButton pageSetupButton;
  private JButton printButton;
  private JButton projectInformationButton;
  private JButton readParametersButton;
  private JButton removeProjectButton;
  private JButton removeFullConversionLogButton;
  private JButton removeParametersFileButton;
  private JButton removeSimplifiedConversionLogButton;
  private JButton removeTraceFileButton;
  private JButton removeTrendFileButton;
  private JButton saveButton;
  private JButton saveAsButton;
  private JButton securitySetupButton;
  private JButton securitySessionButton;
  private JButton simplifiedConversionLogButton;
  private JButton traceButton;
  private JButton trendButton;
  private JButton visitWebButton;
  private JButton welcomeButton;
  private JButton writeParametersButton;
  /**
   * Status-bar label handed to StatusHelpTextListener in applyTooltips. The reference is passed
   * once, at listener construction, so a label assigned after that call is not the one the
   * listener was given.
   */
  private JLabel statusLabel;
  /**
   * Menu items, paired with buttons by resource key rather than by name. The pairs are deleteItem
   * with motorPropertiesButton, deleteMenuItem2 with removeParametersFileButton, deleteMenuItem
   * with removeProjectButton, passwordMenuItem with securitySetupButton, readOnlyMenuItem with
   * securitySessionButton, driveMenuItem with identifyDriveButton and changeVoltageItem with
   * changeProjectButton.
   */
  private JMenuItem aboutItem;
  private JMenuItem applicationDataItem;
  private JMenuItem changeVoltageItem;
  private JMenuItem closeProjectItem;
  private JMenuItem communicationSetupMenuItem;
  private JMenuItem contentsMenuItem;
  private JMenuItem convertProjectItem;
  private JMenuItem customerDataMenuItem;
  /**
   * Package-private, unlike most siblings, so other classes in gui.main can reach it directly. The
   * same holds for printMenuItem, traceMenuItem, trendMenuItem and writeMenuItem. Narrowing their
   * access would break any such callers in the package.
   */
  JMenuItem editParametersFileMenuItem;
  private JMenuItem endUserDataMenuItem;
  private JMenuItem exitMenuItem;
  private JMenuItem exportProjectMenuItem;
  private JMenuItem exportMenuItem;
  private JMenuItem exportTraceFileMenuItem;
  private JMenuItem exportTrendFileMenuItem;
  private JMenuItem fullConversionLogMenuItem;
  private JMenuItem driveMenuItem;
  private JMenuItem importProjectMenuItem;
  private JMenuItem importDatabaseMenuItem;
  private JMenuItem languageMenuItem;
  private JMenuItem monitorParametersMenuItem;
  private JMenuItem monitorSpeedReferenceMenuItem;
  private JMenuItem monitorStatusMenuItem;
  private JMenuItem monitorKeypadMenuItem;
  private JMenuItem deleteItem;
  private JMenuItem newMenuItem;
  private JMenuItem newParametersFileMenuItem;
  private JMenuItem openMenuItem;
  private JMenuItem optionsMenuItem;
  private JMenuItem pageSetupMenuItem;
  JMenuItem printMenuItem;
  private JMenuItem projectPropertiesItem;
  private JMenuItem readMenuItem;
  private JMenuItem deleteMenuItem;
  private JMenuItem removeFullConversionLogMenuItem;
  private JMenuItem deleteMenuItem2;
  private JMenuItem removeSimplifiedConversionLogMenuItem;
  private JMenuItem removeTraceFileMenuItem;
  private JMenuItem removeTrendFileMenuItem;
  private JMenuItem saveMenuItem;
  private JMenuItem saveAsMenuItem;
  private JMenuItem passwordMenuItem;
  private JMenuItem readOnlyMenuItem;
  private JMenuItem simplifiedConversionLogMenuItem;
  /**
   * Package-private like traceMenuItem below it. applyTooltips, applyMenuIcons and
   * applyMenuItemLabels still treat it exactly like the private items.
   */
  JMenuItem traceMenuItem;
  JMenuItem trendMenuItem;
  private JMenuItem webItem;
  private JMenuItem welcomeMenuItem;
  JMenuItem writeMenuItem;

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
    listener.setComponentText(saveMenuItem, text);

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
    listener.setComponentText(projectPropertiesItem, text);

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
    listener.setComponentText(languageMenuItem, text);

    // This is the only message with a suffix appended, so both components show the resource text
    // followed by a period. For example, a message "Sets options" becomes "Sets options.".
    text = ResourceManager.getMessage("idOptionsDescr") + ".";
    listener.setComponentText(optionsButton, text);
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
    listener.setComponentText(webItem, text);

    text = ResourceManager.getMessage("idWelcomeScreenContains");
    listener.setComponentText(welcomeButton, text);
    listener.setComponentText(welcomeMenuItem, text);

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
    Application.getSettings().setMainWindowBounds(bounds, extendedState);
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
    saveMenuItem.setIcon(ResourceManager.getIcon("idpicSave"));
    saveAsMenuItem.setIcon(ResourceManager.getIcon("idpicSaveAs"));
    // The remove-project icon goes to deleteMenuItem, the same pairing used for its status text
    // and label.
    deleteMenuItem.setIcon(ResourceManager.getIcon("idPicRemoveProject"));
    pageSetupMenuItem.setIcon(ResourceManager.getIcon("idpicPageSetup"));
    printMenuItem.setIcon(ResourceManager.getIcon("idpicPrint"));
    projectPropertiesItem.setIcon(ResourceManager.getIcon("idpicProjectInformation"));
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
    webItem.setIcon(ResourceManager.getIcon("idpicVisitUsOnTheWeb"));
    welcomeMenuItem.setIcon(ResourceManager.getIcon("idpicWelcome"));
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
      setButtonText("idOptionsDescr.", optionsButton);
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
      setButtonText("", optionsButton);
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
    setButtonTooltip("idOptions", optionsButton);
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
    setMenuItemText("idSaveProject", saveMenuItem);
    setMenuItemText("idSaveAsProject", saveAsMenuItem);
    setMenuItemText("idRemoveProject", deleteMenuItem);
    setMenuItemText("idPageSetup", pageSetupMenuItem);
    setMenuItemText("idPrint", printMenuItem);
    setMenuItemText("idProjectInformation", projectPropertiesItem);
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
    setMenuItemText("idLanguage", languageMenuItem);
    setMenuItemText("idOptions", optionsMenuItem);
    setMenuItemText("idImportDatabase", importDatabaseMenuItem);
    setMenuItemText("idConvertProject", convertProjectItem);
    setMenuItemText("idSimplifiedConversionLog", simplifiedConversionLogMenuItem);
    setMenuItemText("idRemoveSimplifiedConversionLog", removeSimplifiedConversionLogMenuItem);
    setMenuItemText("idFullConversionLog", fullConversionLogMenuItem);
    setMenuItemText("idRemoveFullConversionLog", removeFullConversionLogMenuItem);
    setMenuItemText("idContents", contentsMenuItem);
    setMenuItemText("idVisitUsOnTheWeb", webItem);
    setMenuItemText("idWelcome", welcomeMenuItem);
    // aboutItem closes the list, matching aboutButton in the other methods.
    setMenuItemText("idAbout", aboutItem);
  }

}
