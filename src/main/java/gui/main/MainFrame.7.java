/*
 * Runs the main window's actions on the drive that is selected in the project tree. These actions
 * write a parameter file to the drive, hand a file to the print worker, open the status,
 * speed-reference and keypad monitor dialogs, open or remove trend files, and open, copy, rename,
 * delete or save parameter files. Each action reads the drive from projectView, and most read the
 * selected tree object, asking the user through chooseParameterFile when that object is not a .par
 * file. Monitor panels are found by reflection from the drive's class name and all share
 * driveContext. Every dialog is added to openDialogs. Any change to the file list is applied to
 * the current project and then followed by saveProject() and applyProject(), in that order.
 */
package gui.main;
import business.Drive;
import business.Parameter;
import business.struct.ParameterList;
import java.awt.Cursor;
import java.awt.Rectangle;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Observer;
import javax.swing.BoxLayout;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.ProgressMonitor;

import app.process.ParameterMonitor;
import app.process.WriteParametersProcess;
import app.project.TrendStore;
import gui.dialog.ObservablePanel;
import gui.dialog.ScanTimePanel;
import gui.drive.ParameterPanel2;
import gui.drive.PanelLifecycle;
import gui.filechooser.ProjectManager;
import gui.trend.TrendController;
import gui.tree.ProjectView;
import gui.tree.ProjectViewListener;
import gui.util.FileUtils2;
import gui.util.GuiUtils;
import gui.util.SwingLayoutUtils;
import main.Application;

import resources.ResourceManager;

/**
 * Frame da aplicacao com as acoes sobre drives, arquivos de parametros e trends.
 */
public class MainFrame extends JFrame implements ProjectViewListener, Observer {

    /**
     * Supplies both the selected drive and the selected tree object that every action below starts
     * from; a null drive makes each action print a console message and do nothing else.
     */
    ProjectView projectView;
    /**
     * Acts as the single-write guard: writeParametersToDrive only builds a new
     * WriteParametersProcess while this is null, and in this file it is only ever assigned, never
     * cleared.
     */
    private WriteParametersProcess writeProcess;
    /**
     * Built with a 0 to 100 range just before the write process is started, titled with the write
     * menu item's text.
     */
    private ProgressMonitor progressMonitor2;
    private int connectionIndex = 0;
    /**
     * Set to true in this file only by monitorStatus when its dialog opens.
     */
    boolean paramsChanged = false;
    /**
     * Set to true in this file only by monitorUsingKeypad when its dialog opens.
     */
    boolean busy = false;
    /**
     * Set to true in this file only by monitorSpeedReference when its dialog opens.
     */
    boolean closing = false;
    /**
     * Set to true in this file only by showTrend once the trend dialog is shown.
     */
    boolean hasFileWindow = false;
    private boolean busy2 = false;
    /**
     * Collects every monitor and trend dialog opened by this class, in opening order; it is a raw
     * list, so entries are plain Objects.
     */
    ArrayList openDialogs = new ArrayList();
    /**
     * Shared ParameterMonitor handed to every reflected monitor panel and to ParameterPanel2. Each
     * ScanTimePanel is registered on it as a progress observer, and its getDrive() supplies the
     * parameter list for the keypad.
     */
    ParameterMonitor driveContext;

// Informacoes sobre window properties
    int keypadX;
    /**
     * Together with keypadX, gives the screen origin of the keypad dialog; the size is fixed at
     * 260 by 360.
     */
    int keypadY;
    /**
     * Together with monitorStatusY, gives the origin of the status dialog; the width and height
     * come from the model switch in monitorStatus.
     */
    int monitorStatusX;
    int monitorStatusY;
    /**
     * Together with speedRefY, gives the origin of the speed-reference dialog, which is always 310
     * by 195.
     */
    int speedRefX;
    int speedRefY;
    int paramEditorX;
    int paramEditorY;
    int paramEditorExtraG;
    int paramEditorExtraH;
    int keypadWidth;
    /**
     * The trend dialog is placed at (trendX, trendY), and its width and height are trendExtraL and
     * trendExtraM.
     */
    int trendX;
    int trendY;
    int trendExtraL;
    int trendExtraM;
    /**
     * Divider location restored on the trend panel's split pane before the dialog becomes visible.
     */
    int dividerPos;
    /**
     * Column widths applied to the trend table through GuiUtils.setColumnWidths before the dialog
     * is shown.
     */
    int[] columnWidths;
    private int boundsX;
    private int boundsY;
    private int dialogOpenCount;
    /**
     * Its text is used as the title of the file-not-found error in readParametersFromDrive.
     */
    JMenuItem printMenuItem;
    /**
     * Its text titles the confirmation, result and reference-removal dialogs of
     * deleteParameterFile.
     */
    private JMenuItem deleteMenuItem2;
    /**
     * Its text titles every dialog shown by removeTrendFile.
     */
    private JMenuItem removeTrendFileMenuItem;
    /**
     * Its text titles the missing-trend-file error in showTrend.
     */
    JMenuItem trendMenuItem;
    /**
     * Its text titles the write-related dialogs and the write progress monitor.
     */
    JMenuItem writeMenuItem;

    /**
     * Escrever no drive os parametros do arquivo selecionado
     */
    public void writeParametersFromFile() {
        String projFile;
        java.io.File selectedFile;
        String filePath;
        Object selectedObj;

        // When no drive is selected, only a console line is printed; the user sees no dialog.
        Drive drive = projectView.getDrive();
        if (drive == null) {
            System.out.println(ResourceManager.getMessage("idNoDriveSelected"));
        } else {
            // The drive identification check runs before any file is chosen, so a failed check
            // aborts before the chooser ever opens.
            if (!checkDriveIdentification(drive)) {
                return;
            }

            // Usar o arquivo de parametros selecionado ou pedir um ao usuario
            selectedObj = projectView.getSelectedUserObject();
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
    private void writeParametersToDrive(Drive driveCopy, Drive drive) {
        // Only one write runs at a time. While writeProcess is non-null, a second request only
        // logs a console message.
        if (writeProcess == null) {
            if (!checkDriveIdentification(drive)) {
                return;
            }
            // The access level is checked after drive identification. In read-only mode a warning
            // dialog is shown and no process is created.
            if (!Application.isEditAllowed()) { // Checar nivel de acesso
                JOptionPane.showMessageDialog(this, ResourceManager.getMessage("idReadOnlyModeActive"), writeMenuItem.getText(), JOptionPane.WARNING_MESSAGE);
                return;
            }
            // writeProcess is assigned before updateMenuStates() runs, and the progress monitor is
            // built before start(), so both exist by the time the process begins.
            writeProcess = new WriteParametersProcess(this, driveCopy, drive);
            updateMenuStates();
            String message = ResourceManager.getMessage("idWritingParameters");
            // The localized text is converted with GuiUtils.toHtml before it becomes the progress
            // monitor's message.
            message = GuiUtils.toHtml(message);
            progressMonitor2 = GuiUtils.createProgressMonitor(writeMenuItem.getText(), message, "", 0, 100, this);
            writeProcess.start();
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
        drive = projectView.getDrive();
        if (drive == null) {
            System.out.println(ResourceManager.getMessage("idNoDriveSelected"));
        } else {
            // Usar o arquivo de parametros selecionado ou pedir um ao usuario
            selectedObj = projectView.getSelectedUserObject();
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
        Drive drive = projectView.getDrive();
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
            panelStatus.startObserving();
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
        Drive drive = projectView.getDrive();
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
            speedRefPanel.startObserving();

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
        Drive drive = projectView.getDrive();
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
        drive = projectView.getDrive();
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
            Object selectedObj = projectView.getSelectedUserObject();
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
                    trendExtraL, trendExtraM));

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
        Drive drive = projectView.getDrive();
        if (drive == null) {
            System.out.println(ResourceManager.getMessage("idNoDriveSelected"));
        } else {
            // Get data from selection.
            try {
                // A selection that is not a File ends the method through the ClassCastException
                // without any message.
                file = (File) projectView.getSelectedUserObject();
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
        Drive drvtemp = projectView.getDrive();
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
        Drive drive = projectView.getDrive();
        if (drive == null) {
            System.out.println(ResourceManager.getMessage("idNoDriveSelected"));
        } else {
            // Usar o arquivo de parametros selecionado ou pedir um ao usuario
            selectedObj = projectView.getSelectedUserObject();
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
        Drive drive = projectView.getDrive();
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
        Drive drive = projectView.getDrive();
        if (drive == null) {
            System.out.println(ResourceManager.getMessage("idNoDriveSelected"));
        } else {
            // Get the current parameter file
            Object selectedObj = projectView.getSelectedUserObject();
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
        Drive drive = projectView.getDrive();
        String parameterFilePath;
        if (drive == null) {
            System.out.println(ResourceManager.getMessage("idNoDriveSelected"));
        } else {
            // Obter o arquivo de parametros atual.
            Object selectedObj = projectView.getSelectedUserObject();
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

}
