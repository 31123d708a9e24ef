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
package gui.main;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.Observer;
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
import javax.swing.JSeparator;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import app.process.ParameterMonitor;
import app.process.WriteParametersProcess;
import gui.filechooser.ProjectManager;
import gui.project.IntRangeSet;
import gui.tree.ProjectViewListener;
import gui.util.FileUtils2;
import main.Application;

import resources.ResourceManager;

/**
 * Implementing ProjectViewListener and java.util.Observer lets one frame instance be registered
 * both for project view callbacks and for Observable notifications.
 */
public class MainFrame extends JFrame implements ProjectViewListener, Observer {

    // Fields
    private WriteParametersProcess writeTask;
    private int retryCount = 0;
    private int pendingCount = 0;
    private int connectionIndex = 0;
    boolean paramsChanged = false;
    boolean busy = false;
    boolean closing = false;
    boolean hasTraceWindow = false;
    boolean hasFileWindow = false;
    private boolean busy2 = false;
    private int dialogCascadeStep = 1;
    private boolean editingNodes = false;
    private IntRangeSet rangeSet = null;

    /**
     * None of the fields from here down to lastIndex has an initializer, so each int starts at 0,
     * and driveContext, columnWidths and parameterValues start at null until assigned.
     */
    ParameterMonitor driveContext;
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
    private int boundsX;
    private int boundsY;
    private int boundsWidth;
    private int boundsHeight;
    private int selectedColumn;
    private int dividerLocation;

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
    int modbusSlaveX;
    int modbusSlaveY;
    private int lastCount;
    private int dialogOpenCount;
    int aboutX;
    int aboutY;
    int optionsX;
    int optionsY;
    int columnCount;
    int lastIndex;

    /**
     * reloadDrives and reloadMedia both ignore the event and start a new project through
     * newProject.
     */
    private void reloadDrives(ActionEvent event) {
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
    private void ejectMedia(ActionEvent event) {
        openTraceWindow((File) null);
    }

    private void closeMedia(ActionEvent event) {
        openTraceWindow((File) null);
    }

    /**
     * Takes the event and does nothing, so a component wired here has no visible effect.
     */
    private void ignoreAction(ActionEvent event) {
    }

    private void startBurn(ActionEvent event) {
        openHelpFile();
    }

    private void startCopy(ActionEvent event) {
        openHelpFile();
    }

    /**
     * resumeSession, restartSession and selectDriveFromMenu all end in selectDrive.
     */
    private void resumeSession(ActionEvent event) {
        selectDrive();
    }

    final void restartSession(ActionEvent event) {
        selectDrive();
    }

    /**
     * suspendWrite and suspendRead both call readParametersFromDrive and ignore the event.
     */
    final void suspendWrite(ActionEvent event) {
        readParametersFromDrive();
    }

    final void suspendRead(ActionEvent event) {
        readParametersFromDrive();
    }

    final void verifyDisc(ActionEvent event) {
        deleteParameterFile();
    }

    final void checkDisc(ActionEvent event) {
        deleteParameterFile();
    }

    /**
     * eraseDisc and closeTrackInfo both go to openWebPage.
     */
    final void eraseDisc(ActionEvent event) {
        openWebPage();
    }

    /**
     * formatDisc and finalizeDisc both open the about window.
     */
    final void formatDisc(ActionEvent event) {
        openAboutWindow();
    }

    final void finalizeDisc(ActionEvent event) {
        openAboutWindow();
    }

    final void readTrackList(ActionEvent event) {
        monitorSpeedReference();
    }

    final void writeTrackList(ActionEvent event) {
        monitorSpeedReference();
    }

    final void openTrackInfo(ActionEvent event) {
        monitorStatus();
    }

    final void closeTrackInfo(ActionEvent event) {
        openWebPage();
    }

    final void openDataInfo(ActionEvent event) {
        monitorStatus();
    }

    /**
     * showSettings and hideSettings both call closeProject, so either control closes the project.
     */
    final void showSettings(ActionEvent event) {
        closeProject();
    }

    final void hideSettings(ActionEvent event) {
        closeProject();
    }

    final void saveLog(ActionEvent event) {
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
    final void burnImage(ActionEvent event) {
        renameProject(ProjectManager.getCurrentProject());
    }

    /**
     * showProgress, closeDetailsView and the window handler closeWindow all end in
     * exitApplication.
     */
    final void showProgress(ActionEvent event) {
        exitApplication();
    }

    /**
     * hideProgress and openDetailsView both call editNodes.
     */
    final void hideProgress(ActionEvent event) {
        editNodes();
    }

    final void cancelProgress(ActionEvent event) {
        openParameters();
    }

    final void pauseProgress(ActionEvent event) {
        refreshParameters();
    }

    final void resumeProgress(ActionEvent event) {
        writeParametersFromFile();
    }

    /**
     * showDetails and burnDefault both call monitorUsingKeypad.
     */
    final void showDetails(ActionEvent event) {
        monitorUsingKeypad();
    }

    final void hideDetails(ActionEvent event) {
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
    private void closeWindow(WindowEvent event) {
        exitApplication();
    }

    final void burnDefault(ActionEvent event) {
        monitorUsingKeypad();
    }

    final void suspendDefault(ActionEvent event) {
        refreshProject();
    }

    /**
     * pollDrive and pollMedia both call showTrend.
     */
    final void pollDrive(ActionEvent event) {
        showTrend();
    }

    final void pollMedia(ActionEvent event) {
        showTrend();
    }

    final void refreshStatus(ActionEvent event) {
        removeTrendFile();
    }

    final void refreshTracks(ActionEvent event) {
        removeTrendFile();
    }

    /**
     * The project export and import handlers come in pairs: checkBurnReady and checkCopyReady
     * export, while prepareBurn and prepareCopy import.
     */
    final void checkBurnReady(ActionEvent event) {
        exportProject();
    }

    final void prepareBurn(ActionEvent event) {
        importProject();
    }

    final void prepareCopy(ActionEvent event) {
        importProject();
    }

    final void checkCopyReady(ActionEvent event) {
        exportProject();
    }

    /**
     * startVerify and startErase call exportTrend, and stopVerify and stopErase call exportTrace.
     */
    final void startVerify(ActionEvent event) {
        exportTrend();
    }

    final void stopVerify(ActionEvent event) {
        exportTrace();
    }

    final void startErase(ActionEvent event) {
        exportTrend();
    }

    final void stopErase(ActionEvent event) {
        exportTrace();
    }

    /**
     * toggleShortcuts and toggleTooltips both call saveProjectAs and do not toggle anything
     * themselves.
     */
    final void toggleShortcuts(ActionEvent event) {
        saveProjectAs();
    }

    final void toggleTooltips(ActionEvent event) {
        saveProjectAs();
    }

    final void toggleReadOnly(ActionEvent event) {
        deleteProject();
    }

    final void toggleAutoRefresh(ActionEvent event) {
        deleteProject();
    }

    final void toggleStatusBar2(ActionEvent event) {
        exportParameters();
    }

    final void toggleSideBar2(ActionEvent event) {
        exportParameters();
    }

    /**
     * showAbout and showAboutDialog both go to showOptions.
     */
    final void showAbout(ActionEvent event) {
        showOptions();
    }

    final void showAboutDialog(ActionEvent event) {
        showOptions();
    }

    /**
     * showHelpSearch forwards its event here, so both handlers end at showPasswordDialog.
     */
    final void showHelpIndex(ActionEvent event) {
        showPasswordDialog();
    }

    /**
     * This handler calls showHelpIndex instead of showPasswordDialog, so any change to
     * showHelpIndex changes this one too.
     */
    final void showHelpSearch(ActionEvent event) {
        showHelpIndex(event);
    }

    final void resetLayout(ActionEvent event) {
        changeReadOnlyMode();
    }

    /**
     * This handler calls resetLayout, so both end in changeReadOnlyMode, and a change to
     * resetLayout affects both.
     */
    final void resetLayoutDefault(ActionEvent event) {
        resetLayout(event);
    }

    /**
     * skipAction, discardAction and dropAction have empty bodies and take the event with no
     * effect.
     */
    final void skipAction(ActionEvent event) {
    }

    final void openRecent(ActionEvent event) {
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
     * showPreferences and applyPreferences both call openDataFile.
     */
    final void showPreferences(ActionEvent event) {
        openDataFile();
    }

    final void applyPreferences(ActionEvent event) {
        openDataFile();
    }

    final void exportTrackList(ActionEvent event) {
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

    final void selectTrackMode(ActionEvent event) {
        closeDataFile();
    }

    final void selectDataMode(ActionEvent event) {
        saveDataFile();
    }

    final void selectAudioMode(ActionEvent event) {
        saveDataFile();
    }

    final void showLicense(ActionEvent event) {
        importParameters();
    }

    final void showCredits(ActionEvent event) {
        importParameters();
    }

    final void resetWindowLayout(ActionEvent event) {
        openParameterFile();
    }

    /**
     * The Native, Metal and Nimbus handlers follow one pattern. Each loads a look and feel by
     * class name, redraws the frame, marks its own radio button and clears the other two, passes a
     * key to Application.d, and logs a message.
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
            // This String overload of Application.d is a different method from the boolean
            // overload that toggleHelpPanel calls.
            Application.d("native");
            System.out.println("Look and feel set to Native.\n");
        } catch (Exception ex) {
            System.out.println("Exception: " + ex.getLocalizedMessage() + "\n");
            String dialogTitle =  ResourceManager.c("idSuperDriveG2");
            String dialogMessage = ResourceManager.c("idLookAndFeelCouldNotBeSet") + " : " + ResourceManager.c("idNative");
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
            Application.d("metal");
            System.out.println("Look and feel set to Metal.\n");
        } catch (Exception ex) {
            System.out.println("Exception: " + ex.getLocalizedMessage() + "\n");
            String dialogTitle =  ResourceManager.c("idSuperDriveG2");
            String dialogMessage = ResourceManager.c("idLookAndFeelCouldNotBeSet") + " : " + ResourceManager.c("idMetal");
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
            Application.d("nimbus");
            System.out.println("Look and feel set to Nimbus.\n");
        } catch (Exception ex) {
            System.out.println("Exception: " + ex.getLocalizedMessage() + "\n");
            String dialogTitle =  ResourceManager.c("idSuperDriveG2");
            String dialogMessage = ResourceManager.c("idLookAndFeelCouldNotBeSet") + " : " + ResourceManager.c("idNimbus");
            JOptionPane.showMessageDialog(null, dialogMessage, dialogTitle, JOptionPane.ERROR_MESSAGE, null);
        }
    }

    /**
     * The mouse event is ignored, and pressing or releasing calls refreshDataView.
     */
    private void refreshOnMouse(MouseEvent event) {
        refreshDataView();
    }

    private void refreshOnMouseRelease(MouseEvent event) {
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
     * Each language handler passes the same locale tag to Application.j().a and to Application.b,
     * then calls P on Application.b(). Only after that does it refresh the language buttons, so
     * the buttons reflect the new language.
     */
    final void setEnglishLanguage(ActionEvent event) {
        Application.j().a("en_US");
        // This call is the String overload of Application.b. The boolean overload is used by
        // toggleStatusBar, and the no-argument one is called on the next line.
        Application.b("en_US");
        Application.b().P();
        updateLanguageButtons();
        System.out.println("Language set to English\n");
    }

    final void setSpanishLanguage(ActionEvent event) {
        Application.j().a("es_ES");
        Application.b("es_ES");
        Application.b().P();
        updateLanguageButtons();
        System.out.println("Language set to Spanish\n");
    }

    final void setGermanLanguage(ActionEvent event) {
        Application.j().a("de");
        // German passes the bare language tag "de", without a region, unlike the other three
        // languages.
        Application.b("de");
        Application.b().P();
        updateLanguageButtons();
        System.out.println("Language set to German\n");
    }

    final void setPortugueseLanguage(ActionEvent event) {
        Application.j().a("pt_BR");
        Application.b("pt_BR");
        Application.b().P();
        updateLanguageButtons();
        System.out.println("Language set to Portuguese\n");
    }

    final void selectDriveFromMenu(ActionEvent event) {
        selectDrive();
    }

    /**
     * Every help handler builds the path as working directory + helpPath + file name and hands it
     * to FileUtils2.openFile. For example, with user.dir "C:\App" this handler gives
     * "C:\App\help\en_US\html\index.html".
     */
    final void openEnglishHtmlHelp(ActionEvent event) {
        // user.dir is the working directory the JVM was started in, not the class path. If the
        // program is started from another directory, the help files are not found.
        String classpath = System.getProperty("user.dir");
        // The separators are hard-coded backslashes and helpPath starts with one, because user.dir
        // normally has no trailing separator.
        String helpPath = "\\help\\en_US\\html\\";
        String helpfile = "index.html";
        String filename = classpath + helpPath + helpfile;
        FileUtils2.openFile(filename);
    }

    final void openSpanishHtmlHelp(ActionEvent event) {
        String classpath = System.getProperty("user.dir");
        String helpPath = "\\help\\es_ES\\html\\";
        String helpfile = "index.html";
        String filename = classpath + helpPath + helpfile;
        FileUtils2.openFile(filename);
    }

    final void openPortugueseHtmlHelp(ActionEvent event) {
        String classpath = System.getProperty("user.dir");
        String helpPath = "\\help\\pt_BR\\html\\";
        String helpfile = "index.html";
        String filename = classpath + helpPath + helpfile;
        FileUtils2.openFile(filename);
    }

    final void openEnglishChmHelp(ActionEvent event) {
        String classpath = System.getProperty("user.dir");
        String helpPath = "\\help\\en_US\\CHM\\";
        // The value of Application.f() is placed between the prefix and the locale. If it returned
        // X, the file would be "SuperDriveG2-X-en_US-Manual.chm", so the file on disk must follow
        // exactly that pattern.
        String helpfile = ("SuperDriveG2-" + Application.f() + "-en_US-Manual.chm");
        String filename = classpath + helpPath + helpfile;
        FileUtils2.openFile(filename);
    }

    final void openSpanishChmHelp(ActionEvent event) {
        String classpath = System.getProperty("user.dir");
        String helpPath = "\\help\\es_ES\\CHM\\";
        String helpfile = ("SuperDriveG2-" + Application.f() + "-es_ES-Manual.chm");
        String filename = classpath + helpPath + helpfile;
        FileUtils2.openFile(filename);
    }

    final void openPortugueseChmHelp(ActionEvent event) {
        String classpath = System.getProperty("user.dir");
        String helpPath = "\\help\\pt_BR\\CHM\\";
        String helpfile = ("SuperDriveG2-" + Application.f() + "-pt_BR-Manual.chm");
        String filename = classpath + helpPath + helpfile;
        FileUtils2.openFile(filename);
    }

    final void openEnglishPdfHelp(ActionEvent event) {
        String classpath = System.getProperty("user.dir");
        String helpPath = "\\help\\en_US\\PDF\\";
        String helpfile = ("SuperDriveG2-" + Application.f() + "-en_US-Manual.pdf");
        String filename = classpath + helpPath + helpfile;
        FileUtils2.openFile(filename);
    }

    final void openSpanishPdfHelp(ActionEvent event) {
        String classpath = System.getProperty("user.dir");
        String helpPath = "\\help\\es_ES\\PDF\\";
        String helpfile = ("SuperDriveG2-" + Application.f() + "-es_ES-Manual.pdf");
        String filename = classpath + helpPath + helpfile;
        FileUtils2.openFile(filename);
    }

    final void openPortuguesePdfHelp(ActionEvent event) {
        String classpath = System.getProperty("user.dir");
        String helpPath = "\\help\\pt_BR\\PDF\\";
        String helpfile = ("SuperDriveG2-" + Application.f() + "-pt_BR-Manual.pdf");
        String filename = classpath + helpPath + helpfile;
        FileUtils2.openFile(filename);
    }

    /**
     * Shrinks the window to its minimum size and then centres it on the screen.
     */
    final void resetWindowSize(ActionEvent event) {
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
        Application.a(toolbarCheckBox.isSelected());
    }

    /**
     * Pairs helpCheck with buttonGroupPanel and Application.b; the pairing depends on these exact
     * fields, not on the method's name.
     */
    final void toggleStatusBar(ActionEvent e) {
        if (helpCheck.isSelected()) {
            buttonGroupPanel.setVisible(true);
        } else {
            buttonGroupPanel.setVisible(false);
        }
        Application.b(helpCheck.isSelected());
    }

    /**
     * Pairs projectCheck with projectPanel and Application.c.
     */
    final void toggleSideBar(ActionEvent e) {
        if (projectCheck.isSelected()) {
            projectPanel.setVisible(true);
        } else {
            projectPanel.setVisible(false);
        }
        Application.c(projectCheck.isSelected());
    }

    /**
     * Pairs communicationCheck with communicationPanel and the boolean overload of Application.d.
     */
    final void toggleHelpPanel(ActionEvent e) {
        if (communicationCheck.isSelected()) {
            communicationPanel.setVisible(true);
        } else {
            communicationPanel.setVisible(false);
        }
        Application.d(communicationCheck.isSelected());
    }

    /**
     * Pairs appearanceCheck with appearancePanel and Application.e.
     */
    final void toggleLog(ActionEvent e) {
        if (appearanceCheck.isSelected()) {
            appearancePanel.setVisible(true);
        } else {
            appearancePanel.setVisible(false);
        }
        Application.e(appearanceCheck.isSelected());
    }

    /**
     * The component fields below are the ones the handlers above read and change. They are not
     * assigned in this file, so they must be built and assigned before any handler runs.
     */
    private javax.swing.JMenuBar menuBar;
    private javax.swing.JMenuItem placeholderItem1;
    private javax.swing.JMenuItem placeholderItem2;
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
    private javax.swing.JSeparator optionsSeparator;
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
    /**
     * Each checkbox is read by one toggle handler, which sets its panel's visibility and passes
     * the box's state to Application.
     */
    private javax.swing.JCheckBox toolbarCheckBox;
    private javax.swing.JLabel baudRateLabel;
    private javax.swing.JLabel interfaceIconLabel;
    private javax.swing.JLabel dataBitsLabel;
    private javax.swing.JLabel driveLabel;
    private javax.swing.JLabel englishLabel;
    private javax.swing.JPanel appearancePanel;
    private javax.swing.JPanel communicationPanel;
    private javax.swing.JPanel buttonGroupPanel;
    private javax.swing.JPanel projectPanel;
    private javax.swing.JPanel toolbarPanel;
    /**
     * These three radio buttons are switched only by the look-and-feel handlers, which set all
     * three on every successful change.
     */
    private javax.swing.JRadioButton metalRadio;
    private javax.swing.JRadioButton nativeRadio;
    private javax.swing.JRadioButton nimbusRadio;

}
