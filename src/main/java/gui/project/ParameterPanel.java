/*
 * Swing panel that shows a drive's parameter list in an editable table and lets the user build,
 * toggle, import, export and delete a parameter filter, search the table, read and write
 * parameters, and view a timestamped log. The panel observes a ParameterMonitor, and update routes
 * each notification by its source: parameter events, filter file load and save results, and time
 * estimates. Two flags drive the table. filterNew chooses whether the checkbox column is shown;
 * filterEnabled chooses whether only the filtered rows are listed. Every change to either flag
 * clears the table model and rebuilds its rows and per-row editors through updateColumnEditors.
 * Work runs in one of two modes: drive mode, where whole lists are read or written on request, and
 * online mode, where only the rows in view are read and each edit is written at once.
 */
package gui.project;

import business.Parameter;
import business.struct.ParameterList;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.io.File;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Observable;
import java.util.Observer;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import app2.DebugLog;
import app.drive.DriveState;
import app.process.ParameterFilterFileLoader;
import app.process.ParameterMonitor;
import app.process.SaveParametersFilterFileProcess;
import app.process.TimeEstimator;
import app.settings.SdSettings;
import app.codec.ByteUtils;
import gui.dialog.ObservablePanel;
import gui.filechooser.ProjectManager;
import gui.table.AlternatingColors;
import gui.table.CheckBoxRenderer;
import gui.table.EditableTable;
import gui.table.EditorDispatcher;
import gui.table.NumberCellEditor;
import gui.table.ParameterTableModel;
import gui.table.StyledCellRenderer;
import gui.util.SwingLayoutUtils;
import gui.util.FileUtils2;
import gui.util.GuiUtils;
import ui.UiConstants;

import main.Application;

import resources.ResourceManager;

/**
 * Keeps its own mode, filter state and column-width state. It also reacts to table model edits
 * through tableChanged.
 */
public final class ParameterPanel extends ObservablePanel implements Observer, TableModelListener {
    /**
     * The list the table shows. The constructor stores either the list it was given or that list's
     * enabled subset, and every later rebuild draws its rows from this object.
     */
    private ParameterList parameters = null;
    static {
        // Runs once per class load, so the two row colours are shared by every panel. Each setting
        // is read as a semicolon-separated string whose first three parts are parsed as red, green
        // and blue; for example "200;220;240" becomes Color(200, 220, 240).
        SdSettings settings = Application.getSettings();
        String[] colorComponents = settings.getMonitorParameterTableC0().split(";");
        String[] colorComponents2 = settings.getMonitorParameterTableC1().split(";");   
        // fall back to the default colors if the stored ones cannot be parsed
        Color color;
        // A missing part or a non-number throws. The catch writes the default string back into the
        // settings and parses it with no guard of its own, so the default must itself be a valid
        // triple.
        try {
            color = new Color(Integer.parseInt(colorComponents[0]), Integer.parseInt(colorComponents[1]), Integer.parseInt(colorComponents[2]));
        } catch (Exception e) {
            settings.setMonitorParameterTableC0(settings.defaultTableC0());
            colorComponents = settings.getMonitorParameterTableC0().split(";");
            color = new Color(Integer.parseInt(colorComponents[0]), Integer.parseInt(colorComponents[1]), Integer.parseInt(colorComponents[2]));
        }
        Color color2;
        try {
            color2 = new Color(Integer.parseInt(colorComponents2[0]), Integer.parseInt(colorComponents2[1]), Integer.parseInt(colorComponents2[2]));
        } catch (Exception e) {
            settings.setMonitorParameterTableC1(settings.defaultTableC1());
            colorComponents2 = settings.getMonitorParameterTableC1().split(";");
            color2 = new Color(Integer.parseInt(colorComponents2[0]), Integer.parseInt(colorComponents2[1]), Integer.parseInt(colorComponents2[2]));
        }
        // Assigning to a static field declared further down is legal here because the assignment
        // uses its simple name. Every renderer and row editor built by this class takes its row
        // colours from this object.
        colors = new AlternatingColors(color, color2);
    } 
    /**
     * Starts in drive mode. switchToOnline is the only shown method that changes it, and nothing
     * shown sets it back.
     */
    private int mode = ParameterPanel.MODE_DRIVE;
    public static int MODE_DRIVE = 0;
    public static int MODE_ONLINE = 1;
    /**
     * When true, canClose returns true at once without comparing the filter with its snapshot.
     * deleteFilter, drive-mode parameter events and edits in the value column set it.
     */
    private boolean ignoreChanges = false;
    /**
     * True while the checkbox column is shown (save mode) and false in edit mode. The constructor
     * calls showEditFilterMode, so a new panel always starts with false despite this initial
     * value.
     */
    private boolean filterNew = true;
    /**
     * Mirrors the listener's enabled flag. It is checked to decide whether reads, writes and
     * rebuilds use only the filtered parameters.
     */
    private boolean filterEnabled = false;
    /**
     * The checkbox column is kept here so that the two mode switches can remove it from the column
     * model and add the same TableColumn object back, together with its renderer.
     */
    private TableColumn filterColumn = null;
    /**
     * The value column. Each rebuild gives it a fresh per-row editor dispatcher and renderer.
     */
    private TableColumn valueColumn = null;
    /**
     * A null path marks a panel with no project. It then hides the read and write buttons and the
     * conversion panel, and rebuilds list all parameters instead of only the enabled ones.
     */
    private String projectPath = null;
    /**
     * Copy of the listener taken in the constructor. canClose compares the live listener against
     * it.
     */
    private IntRangeSet filter;
    private static AlternatingColors colors;  
    /**
     * Set while enableFilter, setFilterDisabled or deleteFilter rebuild the rows. onParameterEvent
     * returns at once while it is true, so monitor events cannot touch rows being replaced.
     */
    private boolean refreshing = false;
    /**
     * Shown only in save mode: showSaveFilterMode attaches it to the table and showEditFilterMode
     * detaches it.
     */
    private JPopupMenu popupMenu;
    private JMenuItem checkAllItem;
    private JMenuItem uncheckAllItem;
    private JMenuItem checkSelectedItem;
    private JMenuItem uncheckSelectedItem;
    private TableMouseListener mouseHandler;
    private RowSelectionListener selectionHandler;
    /**
     * Holds -1 (unknown), STATE_LOST or STATE_CONNECTED so that setActive logs a connection
     * message only when the state changes. appendLog puts it back to -1, so after any other log
     * line the next setActive logs its message again.
     */
    private int connectionState = -1;
    private static final int STATE_LOST = 1;
    private static final int STATE_CONNECTED = 2;
    /**
     * Column widths for the layout that includes the checkbox column. showEditFilterMode captures
     * them before removing that column, and showSaveFilterMode restores them.
     */
    private int[] plainColumnState;
    /**
     * Column widths for the layout without the checkbox column. showSaveFilterMode captures them
     * before adding the column back, and showEditFilterMode restores them. Both arrays are loaded
     * from and saved to the application settings.
     */
    private int[] filteredColumnState;
    /**
     * Formats read progress with exactly two decimals, so 0.4567 prints as about 45.67% (the exact
     * form depends on the locale).
     */
    NumberFormat percentFormat;

    /**
     * Uses the monitor's drive's own parameter list as the table source.
     */
    public ParameterPanel(ParameterMonitor parameterMonitor, String projectPath) {
        this(parameterMonitor, parameterMonitor.getDrive().getParameters(), projectPath);
    }

    /**
     * initComponents must run first because every later step uses the components it creates. The
     * steps that follow pick the parameter source, preset certain parameters from the connected
     * drive, snapshot the filter, set up icons, columns and the context menu, and finally decide
     * whether the conversion panel is visible.
     */
    public ParameterPanel(ParameterMonitor parameterMonitor, ParameterList parameters, String projectPath) {
        super(parameterMonitor);

        initComponents();
        //offline is default  
        connectionLabel.setText(ResourceManager.getMessage("idOffline"));

        percentFormat = NumberFormat.getPercentInstance();
        percentFormat.setMinimumFractionDigits(2);
        percentFormat.setMaximumFractionDigits(2);

        // The observer field comes from the superclass. Registering for both ordinary and progress
        // notifications routes both kinds into update.
        observer = parameterMonitor;
        observer.addObserver(this);
        observer.addProgressObserver(this);

        // With a project path, only the enabled subset is kept; without one, the given list is
        // used as is.
        if (projectPath== null){
            this.parameters = parameters ;
        }else{
            this.parameters = parameters.getEnabledParameters();
        }
        // Makes sure a listener exists before it is copied into the filter snapshot and read by
        // getFilterText and isFilterEnabled.
        if(this.parameters.getListener() == null)
            this.parameters.setListener(new IntRangeSet());

        // Presets apply only to a real drive. A simulated drive leaves the list as loaded.
        if (parameterMonitor.getDrive().isSimulated() == false) {

            // models whose parameters are preset from values read from the drive
            boolean zeroOne = (parameterMonitor.getDrive().getModel().contains("CFW") || parameterMonitor.getDrive().getModel().contains("MW") ||
                           parameterMonitor.getDrive().getModel().contains("CTW") || parameterMonitor.getDrive().getModel().contains("SSW-06") ||
                           parameterMonitor.getDrive().getModel().contains("SSW7000") || parameterMonitor.getDrive().getModel().contains("SSW-07") ||
                           parameterMonitor.getDrive().getModel().contains("SSW-08") || parameterMonitor.getDrive().getModel().contains("SCA-06"))
                           ? true : false;
            // The three flags test nested lists of model substrings. zeroTwo's list is zeroOne's
            // without its last entry, and zeroThree's list drops two more, so a model matching
            // zeroThree also matches the other two.
            boolean zeroTwo = (parameterMonitor.getDrive().getModel().contains("CFW") || parameterMonitor.getDrive().getModel().contains("MW") ||
                           parameterMonitor.getDrive().getModel().contains("CTW") || parameterMonitor.getDrive().getModel().contains("SSW-06") ||
                           parameterMonitor.getDrive().getModel().contains("SSW7000") || parameterMonitor.getDrive().getModel().contains("SSW-07") ||
                           parameterMonitor.getDrive().getModel().contains("SSW-08"))
                           ? true : false;
            boolean zeroThree = (parameterMonitor.getDrive().getModel().contains("CFW") || parameterMonitor.getDrive().getModel().contains("MW") ||
                            parameterMonitor.getDrive().getModel().contains("CTW") || parameterMonitor.getDrive().getModel().contains("SSW-06") ||
                            parameterMonitor.getDrive().getModel().contains("SSW7000"))
                            ? true : false;

            // wombThreeNine and wombFour test the same substring, which is also the last entry in
            // zeroOne's list.
            boolean PLC = parameterMonitor.getDrive().getModel().contains("PLC11-");
            boolean wombThreeNine = parameterMonitor.getDrive().getModel().contains("SCA-06");
            boolean wombFour = parameterMonitor.getDrive().getModel().contains("SCA-06");

            if (!parameterMonitor.getDrive().isSimulated()) {
                // Slot 0 of each shared preset array receives the value read from the drive, and
                // slot 1 later receives the number of the parameter that value was written into.
                // The checks below treat -1 or less in slot 0 as "nothing to preset".
                Application.primaryPreset[0] = parameterMonitor.getDrive().getFirmware();
                Application.secondaryPreset[0] = parameterMonitor.getDrive().getDataSet();
                Application.tertiaryPreset[0] = parameterMonitor.getDrive().getProfileId();
            }

            // Each preset overwrites both the default and the current value, then records the
            // target parameter number. For example, firmware 5 on a zeroOne model sets parameter
            // 23 to 5 and primaryPreset[1] to 23. Each lookup is dereferenced directly, so the
            // numbered parameter must exist in the list.
            if (zeroOne == true && Application.primaryPreset[0] > -1) {
                this.parameters.findParameterByNumber(23).defaultValue = Application.primaryPreset[0];
                this.parameters.findParameterByNumber(23).value = Application.primaryPreset[0];
                Application.primaryPreset[1] = 23;
            }
            if (zeroTwo == true && Application.secondaryPreset[0] > -1) {
                Application.secondaryPreset[1] = 295;
                this.parameters.findParameterByNumber(295).defaultValue = Application.secondaryPreset[0];
                this.parameters.findParameterByNumber(295).value = Application.secondaryPreset[0];
            }
            if (zeroThree == true && Application.tertiaryPreset[0] > -1) { 
                Application.tertiaryPreset[1] = 296;
                this.parameters.findParameterByNumber(296).defaultValue = Application.tertiaryPreset[0];
                this.parameters.findParameterByNumber(296).value = Application.tertiaryPreset[0];
            }
            // This runs after the zeroOne block. If a model matched both, primaryPreset[1] ends as
            // 1200, although parameter 23 was also written.
            if (PLC == true && Application.primaryPreset[0] > -1) {
                this.parameters.findParameterByNumber(1200).defaultValue = Application.primaryPreset[0];
                this.parameters.findParameterByNumber(1200).value = Application.primaryPreset[0];
                Application.primaryPreset[1] = 1200;
            }
            // A model containing the substring shared by these two flags matches zeroOne but not
            // zeroTwo or zeroThree. Its secondary and tertiary presets therefore go to parameters
            // 97 and 98 instead of 295 and 296.
            if (wombThreeNine == true && Application.secondaryPreset[0] > -1) {
               this.parameters.findParameterByNumber(97).defaultValue = Application.secondaryPreset[0];
               this.parameters.findParameterByNumber(97).value = Application.secondaryPreset[0];
               Application.secondaryPreset[1] = 97;
            }

            if (wombFour == true && Application.tertiaryPreset[0] > -1) {
                this.parameters.findParameterByNumber(98).defaultValue = Application.tertiaryPreset[0];
                this.parameters.findParameterByNumber(98).value = Application.tertiaryPreset[0];
                Application.tertiaryPreset[1] = 98;
            }
        }
        // The snapshot is taken after the presets, so canClose compares against the filter as it
        // was when the panel opened.
        filter = this.parameters.getListener().copy();
        this.projectPath = projectPath;
        // Icons and localized tooltips replace the placeholder letters set in initComponents.
        saveFilterButton.setText("");
        saveFilterButton.setToolTipText(ResourceManager.getMessage("idSaveFilter"));
        saveFilterButton.setIcon(ResourceManager.getIcon("idPicFilterSave"));

        enableFilterButton.setText("");
        enableFilterButton.setToolTipText(ResourceManager.getMessage("idEnableFilter"));
        enableFilterButton.setIcon(ResourceManager.getIcon("idPicFilterEnable"));

        deleteFilterButton.setText("");
        deleteFilterButton.setToolTipText(ResourceManager.getMessage("idDeleteFilter"));
        deleteFilterButton.setIcon(ResourceManager.getIcon("idPicFilterDelete"));

        importFilterButton.setText("");
        importFilterButton.setToolTipText(ResourceManager.getMessage("idImportFilterTip"));
        importFilterButton.setIcon(ResourceManager.getIcon("idPicFilterImport"));

        exportFilterButton.setText("");
        exportFilterButton.setToolTipText(ResourceManager.getMessage("idExportFilterTip"));
        exportFilterButton.setIcon(ResourceManager.getIcon("idPicFilterExport"));

        writeParametersButton.setText("");
        writeParametersButton.setToolTipText(ResourceManager.getMessage("idWriteParametersToDrive"));
        writeParametersButton.setIcon(ResourceManager.getIcon("idpicWriteParametersToDrive"));

        readParametersButton.setText("");
        readParametersButton.setToolTipText(ResourceManager.getMessage("idReadParametersFromDrive"));
        readParametersButton.setIcon(ResourceManager.getIcon("idpicReadParametersFromDrive"));

        // Reading and writing the whole drive list is offered only for a project.
        if(this.projectPath == null){
            writeParametersButton.setVisible(false);
            readParametersButton.setVisible(false);
        }

        // No column has been moved or removed yet, so view order still equals model order and the
        // model index constants can be used as view indices.
        filterColumn = table.getColumnModel().getColumn(ParameterTableModel.columnSelect);
        valueColumn = table.getColumnModel().getColumn(ParameterTableModel.columnUser);
        // The first call fills the still-empty model. showEditFilterMode then clears the model,
        // removes the checkbox column and rebuilds, so a panel always opens in edit mode. The
        // widths loaded from settings afterwards replace the ones captured during that switch.
        updateColumnEditors();
        updateColumnRenderers();
        showEditFilterMode();
        loadColumnState();
        if (this.filteredColumnState != null) {
            GuiUtils.setColumnWidths(this.table, this.filteredColumnState);
        }
        // Each item gets a distinct name string, and all four share one mouse handler built on the
        // table.
        this.checkSelectedItem = new ContextMenuItem(ResourceManager.getMessage("idCheckSelected"));
        this.checkSelectedItem.setName("2");
        this.uncheckSelectedItem = new ContextMenuItem(ResourceManager.getMessage("idUncheckSelected"));
        this.uncheckSelectedItem.setName("3");
        this.checkAllItem = new ContextMenuItem(ResourceManager.getMessage("idCheckAll"));
        this.checkAllItem.setName("0");
        this.uncheckAllItem = new ContextMenuItem(ResourceManager.getMessage("idUncheckAll"));
        this.uncheckAllItem.setName("1");
        this.popupMenu = new JPopupMenu();
        this.popupMenu.add(checkSelectedItem);
        this.popupMenu.add(uncheckSelectedItem);
        this.popupMenu.add(checkAllItem);
        this.popupMenu.add(uncheckAllItem);

        this.mouseHandler = new TableMouseListener(table);
        this.checkAllItem.addMouseListener(mouseHandler);
        this.uncheckAllItem.addMouseListener(mouseHandler);
        this.checkSelectedItem.addMouseListener(mouseHandler);
        this.uncheckSelectedItem.addMouseListener(mouseHandler);

        // Listening on both the row and the column selection model lets the handler react to
        // either kind of selection change. It is also given the two "selected" items.
        this.selectionHandler = new RowSelectionListener(this.table, this.checkSelectedItem, this.uncheckSelectedItem);
        this.table.getSelectionModel().addListSelectionListener(selectionHandler);
        this.table.getColumnModel().getSelectionModel().addListSelectionListener(selectionHandler);

        // Runs after edit mode is set, so with filterNew false enableFilter rebuilds the table
        // right away, showing only the visible parameters.
        if (this.parameters.getListener().getEnabled()) {
            enableFilter();
        }
        toolbarBorderPanel.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        searchPanel.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));

        conversionLogLabel.setText(ResourceManager.getMessage("idProjectConversionLog") + ":");
        simplifiedLogButton.setEnabled(true);
        simplifiedLogButton.setToolTipText(ResourceManager.getMessage("idSimplifiedConversionLog"));
        simplifiedLogButton.setIcon(ResourceManager.getIcon("idpicSimplifiedConversionLog"));
        simplifiedLogLabel.setEnabled(true);
        simplifiedLogLabel.setText(ResourceManager.getMessage("idShowsSimplifiedConversionLog"));
        fullLogButton.setEnabled(true);
        fullLogButton.setToolTipText(ResourceManager.getMessage("idFullConversionLog"));
        fullLogButton.setIcon(ResourceManager.getIcon("idpicFullConversionLog"));
        fullLogLabel.setEnabled(true);
        fullLogLabel.setText(ResourceManager.getMessage("idShowsFullConversionLog"));

        // showConversionDialog may show a modal message and set the panel's visibility, and
        // updateConversionButtons enables each log button only if its file exists. The panel then
        // stays hidden only when it is hidden and both buttons are disabled. For example, with no
        // conversion file but an existing full log, it is shown.
        if (this.projectPath != null) {
            showConversionDialog();
            updateConversionButtons();
            boolean hidden = conversionPanel.isVisible() == false;
            boolean deactivated = simplifiedLogButton.isEnabled() == false;
            boolean deactivated2 = fullLogButton.isEnabled() == false;
            if (hidden & deactivated & deactivated2) {
                conversionPanel.setVisible(false);
            } else {
                conversionPanel.setVisible(true);
            }
        } else {
            conversionPanel.setVisible(false);
        }  
        
        // Header colours and border are set after the shared border pass, so they apply on top of
        // it.
        SwingLayoutUtils.applyComponentBorders(this);          
        JTableHeader header = table.getTableHeader();
        header.setBackground(UiConstants.COLOR_LAVENDER);
        header.setForeground(Color.BLACK);
        header.setBorder(BorderFactory.createLineBorder(Color.DARK_GRAY));
        header.setOpaque(false);
    }

    /**
     * Icons and tooltips follow the two flags. In save mode the save button offers "save" and
     * otherwise "edit"; while the filter is on, the enable button offers "disable".
     */
    void updateFilterButtons() {
        this.saveFilterButton.setIcon(ResourceManager.getIcon(this.filterNew ? "idPicFilterSave" : "idPicFilterEdit"));
        this.saveFilterButton.setToolTipText(ResourceManager.getMessage(this.filterNew ? "idSaveFilter" : "idEditFilter"));
        this.enableFilterButton.setIcon(ResourceManager.getIcon(this.filterEnabled ? "idPicFilterDisable" : "idPicFilterEnable"));
        this.enableFilterButton.setToolTipText(ResourceManager.getMessage(this.filterEnabled ? "idDisableFilter" : "idEnableFilter"));
    }

    /**
     * Widths are captured before the checkbox column returns, so they describe the layout without
     * it. addColumn appends at the end and moveColumn brings the column to the first position. The
     * call with true disables the read and write buttons while the filter is being edited.
     */
    void showSaveFilterMode() {
        this.filteredColumnState = GuiUtils.getColumnWidths(table);
        this.filterNew = true;
        updateFilterButtons();
        if (this.table.getModel().getRowCount() > 0) {
            ((ParameterTableModel)this.table.getModel()).clearParameters();
        }
        // Adding the same TableColumn object back keeps the checkbox renderer set up in the
        // constructor, because updateColumnRenderers is not run again.
        this.table.getColumnModel().addColumn(filterColumn);
        this.table.getColumnModel().moveColumn(this.table.getColumnModel().getColumnCount() - 1, 0);
        updateColumnEditors();
        this.table.setComponentPopupMenu(this.popupMenu);
        if (this.plainColumnState != null) {
            GuiUtils.setColumnWidths(this.table, this.plainColumnState);
        }
        setDriveButtonsEnabled(true);
    }

    /**
     * The reverse of showSaveFilterMode. It captures widths while the checkbox column is still
     * present, removes the column, runs publishSelection on the list before the rows are rebuilt,
     * drops the context menu, restores the other widths, and passes false to enable the read and
     * write buttons.
     */
    void showEditFilterMode() {
        this.plainColumnState = GuiUtils.getColumnWidths(table);
        this.filterNew = false;
        updateFilterButtons();

        if (this.table.getModel().getRowCount() > 0) {
            ((ParameterTableModel)this.table.getModel()).clearParameters();
        }

        this.table.getColumnModel().removeColumn(filterColumn);

        this.parameters.publishSelection();

        // Figure out what parameters should come or go depending on if box is checked.
        updateColumnEditors();

        this.table.setComponentPopupMenu(null);

        if (this.filteredColumnState != null) {
            GuiUtils.setColumnWidths(this.table, this.filteredColumnState);
        }

        setDriveButtonsEnabled(false);
    }

    /**
     * In edit mode the rows are rebuilt at once to show only the visible parameters, with
     * refreshing set so monitor events are dropped during the rebuild. In save mode only the flag
     * and buttons change, and the table keeps listing everything until edit mode is entered.
     */
    void enableFilter() {
        this.filterEnabled = true;
        this.parameters.getListener().setEnabled(true);
        updateFilterButtons();
        if (!this.filterNew) {
            this.refreshing = true;
            if (this.table.getModel().getRowCount() > 0) {
                ((ParameterTableModel)this.table.getModel()).clearParameters();
            }
            updateColumnEditors();
            this.refreshing = false;
        }
        // Only changes the read and write tooltips and icons to their filtered forms; it does not
        // enable or disable the buttons.
        updateDriveButtons(true);
    }

    void disableFilter() {
        setFilterDisabled(false);
    }

    /**
     * isOverride forces the rebuild even in save mode. deleteFilter relies on this so the cleared
     * selection shows at once.
     */
    void setFilterDisabled(boolean isOverride) {
        this.filterEnabled = false;
        this.parameters.getListener().setEnabled(false);
        updateFilterButtons();
        if (!this.filterNew || isOverride){
            this.refreshing = true;
            if (this.table.getModel().getRowCount() > 0) {
                ((ParameterTableModel)this.table.getModel()).clearParameters();
            }
            updateColumnEditors();
            this.refreshing = false;
        }
        updateDriveButtons(false);
    }

    /**
     * refreshing is set before the selection is cleared. Because setFilterDisabled(true) always
     * rebuilds and then resets refreshing to false, the flag does not stay set. ignoreChanges is
     * raised only if the opening snapshot had entries, and canClose then returns true without
     * comparing.
     */
    void deleteFilter() {
        this.refreshing = true;
        this.parameters.clearSelection();
        if (this.filter != null && !this.filter.isEmpty()) {
            setIgnoreChanges(true);
        }
        setFilterDisabled(true);
    }

    /**
     * The chooser opens in the current project file's directory. Cancel returns, while any other
     * non-approve result leaves the filename null and it is still passed to the loader. The loader
     * runs on this thread, and update routes ParameterFilterFileLoader notifications to
     * onFilterImported.
     */
    void importFilter() {
        ParameterFileChooser fileDialog = new ParameterFileChooser(new File(ProjectManager.getCurrentProject().getFilePath()).getParent(), false);
        int value = fileDialog.showOpenDialog(this);
        String filename = null;
        if (value == ParameterFileChooser.CANCEL_OPTION) return;

        if(value == ParameterFileChooser.APPROVE_OPTION) {
            filename =  fileDialog.getSelectedFile().getPath();
        }
        ParameterFilterFileLoader load = new ParameterFilterFileLoader(this, filename);
        load.run();
    }

    /**
     * publishSelection runs before the listener's text is taken. That text is what the saver
     * writes, and any failure reaches the user through onFilterExported.
     */
    void exportFilter() {
        this.parameters.publishSelection();
        ParameterFileChooser fileDialog = new ParameterFileChooser(new File(ProjectManager.getCurrentProject().getFilePath()).getParent(), true);
        int value = fileDialog.showSaveDialog(this);
        String filename = null;
        if (value == ParameterFileChooser.CANCEL_OPTION) return;
        if(value == ParameterFileChooser.APPROVE_OPTION) {
            filename = fileDialog.getSelectedFile().getPath();
        }
        SaveParametersFilterFileProcess saver = new SaveParametersFilterFileProcess(this, this.parameters.getListener().toString(), filename);
        saver.run();
    }

    private void updateDriveButtons(boolean isEnabled) {
        writeParametersButton.setToolTipText(ResourceManager.getMessage(isEnabled ? "idWriteParametersToDriveFiltered" : "idWriteParametersToDrive"));
        writeParametersButton.setIcon(ResourceManager.getIcon(isEnabled ? "idpicWriteParametersToDriveFiltered" : "idpicWriteParametersToDrive"));
        readParametersButton.setToolTipText(ResourceManager.getMessage(isEnabled ? "idReadParametersFromDriveFiltered" : "idReadParametersFromDrive"));
        readParametersButton.setIcon(ResourceManager.getIcon(isEnabled ? "idpicReadParametersFromDriveFiltered" : "idpicReadParametersFromDrive"));
    }

    /**
     * The argument is inverted: true disables both buttons and false enables them.
     */
    private void setDriveButtonsEnabled(boolean isEnabled) {
        writeParametersButton.setEnabled(!isEnabled);
        readParametersButton.setEnabled(!isEnabled);
    }

    /**
     * Only acts in save mode, where the checkboxes can still carry edits.
     */
    public void resetFilterEdits() {
        if (this.filterNew) {
            this.parameters.publishSelection();
        }
    }

    public int getMode() {
        return mode;
    }

    public String getProjectPath() {
        return projectPath;
    }

    /**
     * Returns null when no listener is set, otherwise the listener's text form, which is also what
     * exportFilter writes.
     */
    public String getFilterText() {
        return (this.parameters.getListener() != null ? this.parameters.getListener().toString() : null);
    }

    public boolean isFilterEnabled() {
        return this.parameters.getListener().getEnabled();
    }

    /**
     * After the mode change the visible rows are requested at once.
     */
    public void switchToOnline() {
        mode = ParameterPanel.MODE_ONLINE;
        readParameters();
    }

    /**
     * Does nothing in drive mode, so it is harmless to call on any refresh trigger.
     */
    public void refreshOnlineMode() {
        if (getMode() == ParameterPanel.MODE_ONLINE) {
            readParameters();
        }
    }

    /**
     * Updates the online or offline label from the superclass's active state first. The request
     * depends on the mode: online asks for the rows in view, while drive mode asks for the
     * filtered list or the full list.
     */
    void readParameters() {
        ParameterTableModel model = (ParameterTableModel)this.table.getModel();
        setOnlineStatus(isActive());

        if (getMode() == ParameterPanel.MODE_ONLINE) {
            ParameterList visibleParameters = new ParameterList();
            // The loop stops at once when the first visible row is negative, as an empty table can
            // report, so no request is built from an invalid row. For example, if rows 10 to 24
            // are in view, 15 parameters are requested.
            int firstVisible = ((EditableTable)table).getFirstVisibleRow();
            int lastVisible = ((EditableTable)table).getLastVisibleRow();
            for (int i = firstVisible; i >= 0 && i <= lastVisible; i++) {
                visibleParameters.addParameter(model.getParameter(i));
            }
            notifyParameters(visibleParameters);
        } else if (getMode() == ParameterPanel.MODE_DRIVE) {
            // In drive mode an empty list is logged instead of sending an empty request.
            if (filterEnabled) {
                ParameterList visibleParameters = this.parameters.getVisibleParameters();
                if (visibleParameters.isEmpty()) {
                    appendLog(ResourceManager.getMessage("idNoParameterToRead"));
                } else {
                    notifyFlaggedParameters(visibleParameters);
                }
            } else {
                ParameterList visibleParameters = this.parameters.getAllParameters();
                if (visibleParameters.isEmpty()) 
                    appendLog(ResourceManager.getMessage("idNoParameterToRead"));
                else
                    notifyFlaggedParameters(visibleParameters);
            }
        }
    }

    /**
     * Writes happen only in drive mode; online edits are written one at a time by tableChanged.
     * The two calls differ only in the second flag, which follows filterEnabled.
     */
    private void writeParametersToDrive() {
        if (getMode() == ParameterPanel.MODE_DRIVE) {
            ParameterList parameterList;
            if (filterEnabled) {
                parameterList = this.parameters.filterParameters(true, true, true, true);
                startWriteTask(parameterList);
            } else {
                parameterList = this.parameters.filterParameters(true, false, true, true);
                startWriteTask(parameterList);
            }
        }
    }

    /**
     * Hands the chosen list to a ParameterWriteWorker and starts it with execute.
     */
    private void startWriteTask(ParameterList parameterList) {
        ParameterWriteWorker writeWorker = new ParameterWriteWorker(this, parameterList);
        writeWorker.execute();
    }

    /**
     * Updates the column renderers with the table colors. The checkbox column gets a checkbox renderer.
     */
    final void updateColumnRenderers() {
        // Set cell renderer. The checkbox column gets the checkbox renderer
        TableColumnModel model = this.table.getColumnModel();
        // Columns are matched by model index, not by position, because the checkbox column is
        // moved to the first position. It runs once, from the constructor, while all columns are
        // still present.
        int count = model.getColumnCount();
        for (int i = 0; i < count; i++) {
            if (model.getColumn(i).getModelIndex() == ParameterTableModel.columnSelect)
                model.getColumn(i).setCellRenderer(new CheckBoxRenderer(colors));
            else
                model.getColumn(i).setCellRenderer(StyledCellRenderer.createRenderer(colors));
        }    
    }
    /**
     * Updates column editors.
     */
    
    private void updateColumnEditors() {
        // i is the row index in the rebuilt model. Row editors and combo renderers are keyed by
        // it, so it must advance for every row, even rows that get no editor.
        int i = 0;
        ParameterTableModel model = (ParameterTableModel)this.table.getModel();
        EditorDispatcher editorDispatcher = new EditorDispatcher(this.table);
        StyledCellRenderer cellRenderer = new StyledCellRenderer(colors);
        cellRenderer.setBoldColumn(ParameterTableModel.columnFactory);
        ParameterList allParameters;

        // Only visible parameters are listed when the filter is on and edit mode is active. For
        // example, with filterEnabled true and filterNew true, all parameters are still listed so
        // their checkboxes can be changed.
        if(this.projectPath != null){
            allParameters = (!this.filterEnabled || this.filterNew) ? this.parameters.getEnabledParameters() : this.parameters.getVisibleParameters();   // show all parameters or only the filtered ones, depending on "filterEnabled"
        }else
            allParameters = (!this.filterEnabled || this.filterNew) ? this.parameters.getAllParameters() : this.parameters.getVisibleParameters();

            // Rows are appended, never replaced. Every caller therefore clears a non-empty model
            // first, and the constructor calls it on a fresh, empty model.
            for (int j = 0; j < allParameters.size(); j++) {    // once figured out, populate parameters
            Parameter parameter;
            parameter = allParameters.getParameterAt(j);
            System.out.println("Parameter Number = " + Integer.toString(parameter.number));
            model.addParameter(parameter);
            JCheckBox checkBox = new JCheckBox();
            checkBox.setSelected(parameter.filtered);
            checkBox.setBackground(colors.colorFor(i));
            // Rows that are not writable get no row editor from the dispatcher. Scale 4 rows get a
            // combo box filled from the parameter, and the same combo is registered with the
            // renderer for that row. Other writable rows get a NumberCellEditor bound to their
            // parameter.
            if (parameter.writable) {
                JComboBox combo;
                if (parameter.scale == 4) {
                    combo = new JComboBox<>();
                    GuiUtils.fillComboBox(combo, parameter);
                    editorDispatcher.setRowEditor(i, new DefaultCellEditor(combo));
                    cellRenderer.putComponent(i, combo);
                }
                else
                 editorDispatcher.setRowEditor(i, new NumberCellEditor(parameter));
            }
            i++;
        }
        // A new dispatcher and renderer replace the previous ones on each rebuild, so their row
        // indices always match the rows just added.
        this.valueColumn.setCellEditor(editorDispatcher);
        this.valueColumn.setCellRenderer(cellRenderer);
    }  
    
    /**
     * Returns false when the active editor refuses to stop, for example on a value it cannot
     * accept. It returns true when nothing is being edited.
     */
    public boolean commitEdits() {
        if (this.table.isEditing()) {
            return this.table.getCellEditor(this.table.getSelectedRow(), this.table.getSelectedColumn()).stopCellEditing();
        }
        return true;
    }

    public void setIgnoreChanges(boolean ignoreChanges) {
        this.ignoreChanges = ignoreChanges;
    }

    /**
     * Unless ignoreChanges is set, it first runs resetFilterEdits and then returns true only when
     * the live listener differs from the snapshot taken in the constructor, and false when they
     * match.
     */
    public boolean canClose() {
        if (!this.ignoreChanges) {
            resetFilterEdits();
            return !this.filter.sameAs(this.parameters.getListener());
        }
        return true;
    }

    /**
     * Replaces both width arrays with the values stored in the settings. The constructor applies
     * the widths without the checkbox column right after calling it.
     */
    private void loadColumnState() {
        this.plainColumnState = Application.getSettings().getMonitorParameterWidthsWif();
        this.filteredColumnState = Application.getSettings().getMonitorParameterWidthsWof();
    }

    /**
     * Writes the two width arrays as they were last captured by the mode switches or by
     * loadColumnState.
     */
    public void saveColumnState() {
        Application.getSettings().setMonitorColumnWidths(this.plainColumnState, this.filteredColumnState);
    }

    void appendLog(String message) {
        // Each line is prefixed with a short date and medium time in the default locale. Moving
        // the caret to the end keeps the newest line in view.
        String time = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.MEDIUM).format(new GregorianCalendar().getTimeInMillis());
        message = time + " : " + message;
        this.logArea.append(message + "\n");
        this.logArea.setCaretPosition(this.logArea.getDocument().getLength());
        // Resetting the state makes the next setActive log its connection message again even if
        // the state has not changed. For example, lost, then another log line, then lost again
        // gives two "lost" messages.
        this.connectionState = -1;
    }

    /**
     * In online mode the table is enabled only while active, and a message is logged only when the
     * state changes. In drive mode a reconnection is recorded silently. A disconnection logs once
     * per state change but shows the error dialog on every inactive call.
     */
    @Override
    protected void setActive(boolean active) {
        super.setActive(active);
        if (getMode() == ParameterPanel.MODE_ONLINE) {
            setOnlineStatus(active);
            if (active) {
                this.table.setEnabled(true);
                if (this.connectionState != ParameterPanel.STATE_CONNECTED) {
                    appendLog(ResourceManager.getMessage("idConnectionReestablished"));
                    this.connectionState = ParameterPanel.STATE_CONNECTED;
                }
            } else {
                this.table.setEnabled(false);
                if (this.connectionState != ParameterPanel.STATE_LOST) {
                    appendLog(ResourceManager.getMessage("idConnectionLost"));
                    this.connectionState = ParameterPanel.STATE_LOST;
                }
            }
        } else if (getMode() == ParameterPanel.MODE_DRIVE) {
            if (active) {
                this.connectionState = ParameterPanel.STATE_CONNECTED;
            } else {
                if (this.connectionState != ParameterPanel.STATE_LOST) {
                    appendLog(ResourceManager.getMessage("idConnectionLost"));
                    this.connectionState = ParameterPanel.STATE_LOST;
                }
                JOptionPane.showMessageDialog(this, ResourceManager.getMessage("idDriveDisconnected"), ResourceManager.getMessage("idError"), JOptionPane.ERROR_MESSAGE);
            }
        }
    }

    /**
     * The superclass handles the notification first. Time estimates are shown only in online mode.
     */
    @Override
    public void update(Observable o, Object arg) {
        super.update(o, arg);
        if (o instanceof ParameterMonitor) {
            onParameterEvent((ParameterMonitor)o, arg);
        } else if (o instanceof ParameterFilterFileLoader) {
            onFilterImported((ParameterFilterFileLoader)o, arg);
        } else if (o instanceof SaveParametersFilterFileProcess) {
            onFilterExported((SaveParametersFilterFileProcess)o, arg);
        } else if (o instanceof TimeEstimator && getMode() == ParameterPanel.MODE_ONLINE) {
            onStatusMessage((TimeEstimator)o, arg);
        }
    }

    private void onStatusMessage(TimeEstimator updater, Object arg) {
        if (arg instanceof String) {
            this.statusLabel.setText((String)arg);
        }
    }

    /**
     * Applies a filter read from a file, or reports why it could not be read.
     * @param loader the loader that read the file
     * @param arg the loader's notification
     */

    private void onFilterImported(ParameterFilterFileLoader loader, Object arg) {
        // A listener built from the file's text replaces the current one, and any exception while
        // building it shows the invalid-file dialog. In save mode the table is only repainted. In
        // edit mode with the filter on, the flag is cleared so that enableFilter runs its full
        // rebuild and sets it again. In edit mode with the filter off, nothing is rebuilt.
        if (loader.parseFinished(arg)) {
            try {
                String filterString = loader.getFilter().getFilter();
                this.parameters.setListener(new IntRangeSet(filterString));

                if (this.filterNew) {
                    ((AbstractTableModel)this.table.getModel()).fireTableDataChanged();
                } else {
                    if (this.filterEnabled) {
                        this.filterEnabled = false;
                        enableFilter();    
                    }    
                }
            } catch (Exception e) {
                JOptionPane.showMessageDialog(getParent(), ResourceManager.getMessage("idInvalidFilterFileMessage"), ResourceManager.getMessage("idErrorImportingFilterFile"), JOptionPane.ERROR_MESSAGE);
            }
        } else {
            JOptionPane.showMessageDialog(getParent(), ResourceManager.getMessage("idErrorReadingFilterMessage"), ResourceManager.getMessage("idErrorImportingFilterFile"), JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Only a failure is reported; a successful save shows nothing.
     */
    private void onFilterExported(SaveParametersFilterFileProcess saver, Object arg) {
        if (!saver.parseFinished(arg)) {
            JOptionPane.showMessageDialog(getParent(), ResourceManager.getMessage("idErrorWritingFilterMessage"), ResourceManager.getMessage("idErrorExportingFilterFile"), JOptionPane.ERROR_MESSAGE);
        } 
    }

    private void onParameterEvent(ParameterMonitor parameterMonitor, Object arg) {
        // Events are dropped while the rows are being rebuilt, so none can refer to a row that is
        // being replaced.
        if (this.refreshing) return;
        switch (parameterMonitor.getMessageType(arg)) {
            case 1: {
                // The security icon and the table's enabled state are updated only while the drive
                // reports busy. They then follow whether writing is enabled, and an edit in
                // progress is cancelled before the table is disabled.
                int number = parameterMonitor.getIdFromMessage(arg);

                if (DriveState.isBusy()) {
                    if (Application.isWriteEnabled()) {
                        this.securityLabel.setIcon(ResourceManager.getIcon("idpicSecurityUnsetSmall"));
                        this.securityLabel.setToolTipText(ResourceManager.getMessage("idReadonlyDisabled"));
                        this.table.setEnabled(true);
                    } else {
                        this.securityLabel.setIcon(ResourceManager.getIcon("idpicSecuritySetupSmall"));
                        this.securityLabel.setToolTipText(ResourceManager.getMessage("idReadonlyEnabled"));
                        if (this.table.isEditing()) {
                            this.table.getCellEditor().cancelCellEditing();
                        }
                        this.table.setEnabled(false);
                    }
                }

                    try {
                        // In online mode the row is refreshed only when the monitor reports a
                        // changed value. In drive mode the drive list's current value is copied
                        // into the row's user setting and ignoreChanges is raised.
                        if (parameterMonitor.wasValueChanged(arg) && getMode() == ParameterPanel.MODE_ONLINE) 
                        {
                            ((ParameterTableModel)table.getModel()).updateRowAt(number);
                        } else if (getMode() == ParameterPanel.MODE_DRIVE) {
                            this.setIgnoreChanges(true);
                            ((ParameterTableModel)table.getModel()).setUserSetting(number, this.observer.getDrive().getParameters().findParameterByNumber(number).value);
                        }
                    } catch(Exception e) {
                        // a failed table update is ignored
                }
                        break;
            }
            // The parameter number goes into the log message, and the table stays disabled
            // afterwards.
            case 2: {
                int parameterNumber = parameterMonitor.getIdFromMessage(arg);
                this.table.setEnabled(false);
                appendLog(ResourceManager.getMessage("idFailToReadParameter") + parameterNumber);
                break;
            }
            // Only logged in drive mode. A negative progress is skipped, while 0.25 would be
            // logged as about 25.00%.
            case 16: {
                if (getMode() == ParameterPanel.MODE_DRIVE) {
                    double progress = parameterMonitor.getProgress(arg);
                    if (progress >= 0.0) 
                        appendLog(ResourceManager.getMessage("idReadProgress") + ": " + this.percentFormat.format(progress));
                }
                break;
            }
        }
    }

    @Override
    public void tableChanged(TableModelEvent e) {
        // Only UPDATE events on the user column count. Each one raises ignoreChanges in either
        // mode, but only online mode writes to the drive.
        if (e.getColumn() == ParameterTableModel.columnUser && e.getType() == TableModelEvent.UPDATE) {
            setIgnoreChanges(true);
            if (this.mode == ParameterPanel.MODE_ONLINE) {
                // The edited row's Parameter object is changed in place. When the value exceeds
                // the maximum on a scale 1 parameter, the result of ByteUtils.toSigned16 replaces
                // it, and that is what is written and logged.
                Parameter parameter = ((ParameterTableModel)e.getSource()).getParameter(e.getFirstRow());
                if (parameter.value > parameter.maximum && parameter.scale == 1) {
                    parameter.value = ByteUtils.toSigned16(parameter.value);
                }
                    
                // A failed write is logged with the same number and value. The stack trace is
                // printed only when debug logging is enabled.
                try {
                    this.observer.writeParameter(parameter);
                    appendLog(ResourceManager.getMessage("idWritingParameter") + parameter.number + " = " + parameter.value);
                } catch (Exception ex) {
                    appendLog(ResourceManager.getMessage("idErrorWritingParameter") + parameter.number + " = " + parameter.value);
                    if(DebugLog.isEnabled())
                        ex.printStackTrace(System.err);
                }
            }
        }
    }

    /** Creates the components of the panel and lays them out. */
    
    private void initComponents() {
        GridBagConstraints gridBagConstraints;

        // Creates every component before any is configured. The constructor later replaces several
        // of the texts set here with icons and localized strings.
        logPopupMenu = new JPopupMenu();
        clearLogItem = new JMenuItem();
        placeholderItem = new JMenuItem();
        toolbarPanel = new JPanel();
        toolBar = new JToolBar();
        saveFilterButton = new JButton();
        enableFilterButton = new JButton();
        deleteFilterButton = new JButton();
        importFilterButton = new JButton();
        exportFilterButton = new JButton();
        readParametersButton = new JButton();
        writeParametersButton = new JButton();
        toolbarBorderPanel = new JPanel();
        searchPanel = new JPanel();
        findLabel = new JLabel();
        searchField = new JTextField();
        findButton = new JButton();
        wholeCellBox = new JCheckBox();
        findSpacerPanel = new JPanel();
        conversionPanel = new JPanel();
        conversionLogLabel = new JLabel();
        simplifiedLogButton = new JButton();
        simplifiedLogLabel = new JLabel();
        fullLogButton = new JButton();
        fullLogLabel = new JLabel();
        tablePanel = new JPanel();
        splitPane = new JSplitPane();
        tableScroll = new JScrollPane();
        table = new EditableTable();
        logScroll = new JScrollPane();
        logArea = new JTextArea();
        statusPanel = new JPanel();
        statusLabel = new JLabel();
        securityLabel = new JLabel();
        connectionLabel = new JLabel();

        clearLogItem.setText(ResourceManager.getMessage("idClear")); // NOI18N
        // The clear item is the only entry in the log area's context menu.
        clearLogItem.addActionListener(new ExpandActionListener(this));
        logPopupMenu.add(clearLogItem);

        placeholderItem.setText("jMenuItem1");

        // Minimum and preferred sizes are both 650 by 650.
        setMinimumSize(new Dimension(650, 650));
        setPreferredSize(new Dimension(650, 650));
        setLayout(new GridBagLayout());

        toolbarPanel.setBorder(BorderFactory.createLineBorder(new Color(204, 204, 204)));
        toolbarPanel.setMinimumSize(new Dimension(30, 31));
        toolbarPanel.setPreferredSize(new Dimension(30, 31));
        toolbarPanel.setLayout(new GridBagLayout());

        toolBar.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        toolBar.setRollover(true);
        toolBar.setAlignmentY(0.5F);
        toolBar.setMaximumSize(new Dimension(100, 29));
        toolBar.setMinimumSize(new Dimension(100, 29));
        toolBar.setPreferredSize(new Dimension(100, 29));
        toolBar.setFloatable(false);

        // Placeholder letters only. The constructor clears each button's text and gives it an icon
        // and tooltip. Each button gets its own listener object constructed with this panel.
        saveFilterButton.setText("E"); // NOI18N
        saveFilterButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        saveFilterButton.setFocusable(false);
        saveFilterButton.setHorizontalTextPosition(SwingConstants.CENTER);
        saveFilterButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        saveFilterButton.addActionListener(new CollapseActionListener(this));
        toolBar.add(saveFilterButton);

        enableFilterButton.setText("D"); // NOI18N
        enableFilterButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        enableFilterButton.setFocusable(false);
        enableFilterButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        enableFilterButton.addActionListener(new RefreshActionListener(this));
        toolBar.add(enableFilterButton);

        deleteFilterButton.setText("D"); // NOI18N
        deleteFilterButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        deleteFilterButton.setFocusable(false);
        deleteFilterButton.setHorizontalTextPosition(SwingConstants.CENTER);
        deleteFilterButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        deleteFilterButton.addActionListener(new ClearActionListener(this));
        toolBar.add(deleteFilterButton);

        importFilterButton.setText("I"); // NOI18N
        importFilterButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        importFilterButton.setFocusable(false);
        importFilterButton.setHorizontalTextPosition(SwingConstants.CENTER);
        importFilterButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        importFilterButton.addActionListener(new SaveActionListener(this));
        toolBar.add(importFilterButton);

        exportFilterButton.setText("E"); // NOI18N
        exportFilterButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        exportFilterButton.setFocusable(false);
        exportFilterButton.setHorizontalTextPosition(SwingConstants.CENTER);
        exportFilterButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        exportFilterButton.addActionListener(new LoadActionListener(this));
        toolBar.add(exportFilterButton);

        readParametersButton.setText("R"); // NOI18N
        readParametersButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        readParametersButton.setFocusable(false);
        readParametersButton.setHorizontalTextPosition(SwingConstants.CENTER);
        readParametersButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        readParametersButton.addActionListener(new ApplyActionListener(this));
        toolBar.add(readParametersButton);

        writeParametersButton.setText("W"); // NOI18N
        writeParametersButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        writeParametersButton.setFocusable(false);
        writeParametersButton.setHorizontalTextPosition(SwingConstants.CENTER);
        writeParametersButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        writeParametersButton.addActionListener(new CancelActionListener(this));
        toolBar.add(writeParametersButton);

        // The toolbar sits in the first cell. The black-bordered filler panel beside it takes all
        // spare width and height, which pushes the toolbar to the left.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        toolbarPanel.add(toolBar, gridBagConstraints);

        toolbarBorderPanel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(3, 3, 3, 3);
        toolbarPanel.add(toolbarBorderPanel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(3, 3, 3, 3);
        // The panel's rows are the toolbar, search bar, conversion log bar, table with log, and
        // status bar, in that order. Only the table row has vertical weight, so it alone grows
        // when the panel is resized.
        add(toolbarPanel, gridBagConstraints);

        searchPanel.setBorder(BorderFactory.createLineBorder(new Color(204, 204, 204)));
        searchPanel.setLayout(new GridBagLayout());

        findLabel.setHorizontalAlignment(SwingConstants.CENTER);
        findLabel.setText(ResourceManager.getMessage("idFind")); // NOI18N
        findLabel.setBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)));
        findLabel.setIconTextGap(5);
        findLabel.setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
        findLabel.setMinimumSize(new Dimension(120, 20));
        findLabel.setPreferredSize(new Dimension(120, 20));

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(3, 3, 3, 3);
        searchPanel.add(findLabel, gridBagConstraints);

        searchField.setToolTipText("");
        searchField.setMinimumSize(new Dimension(140, 20));
        searchField.setPreferredSize(new Dimension(140, 20));
        // Enter in this field is passed on to the find button through onSearchKeyPressed.
        searchField.addKeyListener(new KeyPressAdapter(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(3, 3, 3, 3);
        searchPanel.add(searchField, gridBagConstraints);
        searchField.getAccessibleContext().setAccessibleParent(this);

        findButton.setText(ResourceManager.getMessage("idFindButton")); // NOI18N
        findButton.setToolTipText("");
        findButton.setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
        findButton.setMinimumSize(new Dimension(140, 22));
        findButton.setPreferredSize(new Dimension(140, 22));
        findButton.addActionListener(new OwnerActionListener(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(3, 3, 3, 3);
        searchPanel.add(findButton, gridBagConstraints);

        wholeCellBox.setText(ResourceManager.getMessage("idWholeCell")); // NOI18N
        wholeCellBox.setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
        wholeCellBox.setMinimumSize(new Dimension(270, 22));
        wholeCellBox.setPreferredSize(new Dimension(270, 22));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(3, 3, 3, 3);
        searchPanel.add(wholeCellBox, gridBagConstraints);

        findSpacerPanel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(3, 3, 3, 3);
        searchPanel.add(findSpacerPanel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(3, 3, 3, 3);
        add(searchPanel, gridBagConstraints);

        // This bar holds the conversion log label and two log buttons. The constructor decides
        // whether it is visible.
        conversionPanel.setBorder(BorderFactory.createLineBorder(new Color(204, 204, 204)));
        conversionPanel.setLayout(new GridBagLayout());

        conversionLogLabel.setText("Project Conversion Log");
        conversionLogLabel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        conversionLogLabel.setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
        conversionLogLabel.setMinimumSize(new Dimension(170, 20));
        conversionLogLabel.setPreferredSize(new Dimension(170, 20));

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(3, 3, 3, 3);
        conversionPanel.add(conversionLogLabel, gridBagConstraints);

        simplifiedLogButton.setMargin(new Insets(2, 16, 2, 16));
        simplifiedLogButton.setMaximumSize(new Dimension(32, 32));
        simplifiedLogButton.setMinimumSize(new Dimension(32, 32));
        simplifiedLogButton.setPreferredSize(new Dimension(32, 32));
        simplifiedLogButton.addActionListener(new OwnerSecondActionListener(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(3, 3, 3, 3);
        conversionPanel.add(simplifiedLogButton, gridBagConstraints);

        simplifiedLogLabel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        simplifiedLogLabel.setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
        simplifiedLogLabel.setMinimumSize(new Dimension(140, 20));
        simplifiedLogLabel.setPreferredSize(new Dimension(140, 20));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 0.5;
        gridBagConstraints.insets = new Insets(3, 3, 3, 3);
        conversionPanel.add(simplifiedLogLabel, gridBagConstraints);

        fullLogButton.setMargin(new Insets(2, 16, 2, 16));
        fullLogButton.setMaximumSize(new Dimension(32, 32));
        fullLogButton.setMinimumSize(new Dimension(32, 32));
        fullLogButton.setPreferredSize(new Dimension(32, 32));
        fullLogButton.addActionListener(new OwnerThirdActionListener(this));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(3, 3, 3, 3);
        conversionPanel.add(fullLogButton, gridBagConstraints);

        fullLogLabel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        fullLogLabel.setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
        fullLogLabel.setMinimumSize(new Dimension(140, 20));
        fullLogLabel.setPreferredSize(new Dimension(140, 20));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 0.5;
        gridBagConstraints.insets = new Insets(3, 3, 3, 3);
        conversionPanel.add(fullLogLabel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(3, 3, 3, 3);
        add(conversionPanel, gridBagConstraints);

        tablePanel.setBorder(BorderFactory.createLineBorder(new Color(204, 204, 204)));
        tablePanel.setLayout(new GridBagLayout());

        splitPane.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        splitPane.setOrientation(JSplitPane.VERTICAL_SPLIT);
        // A resize weight of 1.0 gives all extra height to the table, so the log pane keeps its
        // size when the split pane grows.
        splitPane.setResizeWeight(1.0);

        // The panel listens to its own model, so cell edits arrive in tableChanged.
        table.setModel(new ParameterTableModel());
        table.getModel().addTableModelListener(this);
        tableScroll.getVerticalScrollBar().addAdjustmentListener(new ScrollAdjustmentListener(this));

        tableScroll.setViewportView(table);

        splitPane.setTopComponent(tableScroll);

        logArea.setEditable(false);
        logArea.setColumns(20);
        logArea.setFont(new Font("Tahoma", Font.PLAIN, 11)); // NOI18N
        logArea.setLineWrap(true);
        // Three visible rows with word wrapping. The log's popup menu offers clearing.
        logArea.setRows(3);
        logArea.setWrapStyleWord(true);
        logArea.setComponentPopupMenu(logPopupMenu);
        logScroll.setViewportView(logArea);

        splitPane.setBottomComponent(logScroll);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.ipady = 5;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(3, 3, 3, 3);
        tablePanel.add(splitPane, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(3, 3, 3, 3);
        add(tablePanel, gridBagConstraints);

        statusPanel.setBorder(BorderFactory.createLineBorder(new Color(204, 204, 204)));
        statusPanel.setLayout(new GridBagLayout());

        // Filled from TimeEstimator notifications in online mode.
        statusLabel.setHorizontalAlignment(SwingConstants.CENTER);
        statusLabel.setText(" ");
        statusLabel.setBorder(BorderFactory.createEtchedBorder());
        statusLabel.setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
        statusLabel.setMinimumSize(new Dimension(100, 20));
        statusLabel.setPreferredSize(new Dimension(100, 20));

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 3;
        gridBagConstraints.ipady = 3;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(3, 3, 3, 3);
        statusPanel.add(statusLabel, gridBagConstraints);

        securityLabel.setHorizontalAlignment(SwingConstants.CENTER);
        securityLabel.setBorder(BorderFactory.createEtchedBorder());
        securityLabel.setHorizontalTextPosition(SwingConstants.CENTER);
        securityLabel.setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
        securityLabel.setMinimumSize(new Dimension(20, 20));
        securityLabel.setPreferredSize(new Dimension(20, 20));

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.ipadx = 3;
        gridBagConstraints.ipady = 3;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(3, 0, 3, 0);
        statusPanel.add(securityLabel, gridBagConstraints);

        // Bold and opaque so that the background colour set by onStatusChanged shows. A property
        // change listener built on this panel is attached to it.
        connectionLabel.setFont(new Font("Tahoma", Font.BOLD, 11));
        connectionLabel.setHorizontalAlignment(SwingConstants.CENTER);
        connectionLabel.setText(" ");
        connectionLabel.setBorder(BorderFactory.createEtchedBorder());
        connectionLabel.setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
        connectionLabel.setMinimumSize(new Dimension(80, 20));
        connectionLabel.setOpaque(true);
        connectionLabel.setPreferredSize(new Dimension(80, 20));
        connectionLabel.addPropertyChangeListener(new OwnerPropertyListener(this));

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.ipadx = 3;
        gridBagConstraints.ipady = 3;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(3, 3, 3, 3);
        statusPanel.add(connectionLabel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        gridBagConstraints.insets = new Insets(3, 3, 3, 3);
        add(statusPanel, gridBagConstraints);
    }

    void clearLog(ActionEvent e) {
        this.logArea.setText("");
    }

    /**
     * Toggles between the two layouts: from save mode to edit mode, otherwise back to save mode.
     */
    void onSaveFilter(ActionEvent e) {
        if (this.filterNew) {
            showEditFilterMode();
        } else {
            showSaveFilterMode();
        }
    }

    /**
     * Toggles the filter; the rebuild only happens when in edit mode.
     */
    void onEnableFilter(ActionEvent e) {
        if (this.filterEnabled) {
            disableFilter();
        } else {
            enableFilter();
        }
    }

    void onDeleteFilter(ActionEvent e) {
        deleteFilter();
    }

    void onImportFilter(ActionEvent e) {
        importFilter();
    }

    void onExportFilter(ActionEvent e) {
        exportFilter();
    }

    final void onReadParameters(ActionEvent e) {
        readParameters();
    }

    final void onWriteParameters(ActionEvent e) {
        writeParametersToDrive();
    }

    /**
     * Only the label's current text is checked, not the event. Text containing "On", such as
     * "Online", gives white on green. Any other text turns red only in online mode, while drive
     * mode leaves the colours as they were. The check is case-sensitive and depends on the
     * localized message text.
     */
    void onStatusChanged(PropertyChangeEvent e) {
        if (this.connectionLabel.getText().contains("On")) {
            this.connectionLabel.setForeground(Color.WHITE);
            this.connectionLabel.setBackground(UiConstants.COLOR_LIME_GREEN);
        } else {
            if (getMode() == ParameterPanel.MODE_ONLINE) {
                this.connectionLabel.setForeground(Color.WHITE);
                this.connectionLabel.setBackground(Color.RED);
            }
        }
    }

    final void onFind(ActionEvent e) {
        // The search starts at the row after the selection, or at row 0 with no selection, and
        // scans each row's cells left to right. Every cell value is cast to String, so a
        // non-string cell would throw ClassCastException.
        int noColumns = this.table.getColumnCount();
        int noRows = this.table.getRowCount();
        boolean found = false;
        if (!this.searchField.getText().isEmpty()) {
            if (this.table.isEditing()) this.table.getCellEditor().cancelCellEditing();
            for (int iRow = this.table.getSelectedRow() + 1; iRow < noRows; iRow++) {
                for (int iCol = 0; iCol < noColumns; iCol++) {
                    String cellContent = (String)this.table.getValueAt(iRow, iCol);
                    if (cellContent != null) {
                        // The match ignores case. With "whole cell" ticked the cell must equal the
                        // query; otherwise it only has to contain it. For example, "12" is found
                        // inside "P0120" only without whole-cell matching.
                        if (this.wholeCellBox.isSelected()? cellContent.toLowerCase().equals(this.searchField.getText().toLowerCase()): cellContent.toLowerCase().contains(this.searchField.getText().toLowerCase())) {
                            this.table.changeSelection(iRow, iCol, false, false);
                            found = true;
                            // The first match is selected and the method returns, so the next Find
                            // continues from that row.
                            return;
                        }
                    }
                }
            }
            // There is no wrap-around. After the last row the message is shown and the selection
            // is cleared, so the next search starts again at row 0. An empty query does nothing at
            // all.
            if (!found) {
                JOptionPane.showMessageDialog(this, GuiUtils.format2(ResourceManager.getMessage("idNotFound"), this.searchField.getText()), ResourceManager.getMessage("idSearch"), JOptionPane.INFORMATION_MESSAGE);
                this.table.clearSelection();       // clear any past selections
            }
        }
    }

    /**
     * Only Enter acts. Focus moves to the find button before its click runs onFind through the
     * button's listener.
     */
    void onSearchKeyPressed(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            this.findButton.requestFocus();
            this.findButton.doClick();
        }
    }

    /**
     * The summary log path is derived from the project path. The viewer's owner is the panel's
     * root, which must be a Window for the cast to succeed.
     */
    final void openSimplifiedLog(ActionEvent e) {
        String projectChosen = FileUtils2.toSummaryLogPath(this.projectPath);
        ArrayList<String> files = new ArrayList<>();
        files.add(projectChosen);
        GuiUtils.showLogViewer((java.awt.Window)SwingUtilities.getRoot(this), files);
    }

    final void openFullLog(ActionEvent e) {
        String projectChosen = FileUtils2.toLogPath(this.projectPath);
        ArrayList<String> files = new ArrayList<>();
        files.add(projectChosen);
        GuiUtils.showLogViewer((java.awt.Window)javax.swing.SwingUtilities.getRoot(this), files);
    }

    public JSplitPane getSplitPane() {
        return this.splitPane;
    }

    /**
     * Changing the label text fires the label's property change listener, which recolours it.
     */
    public void setOnlineStatus(boolean isActive) {
        if (isActive) {
            this.connectionLabel.setText(ResourceManager.getMessage("idOnline"));
        } else {
            this.connectionLabel.setText(ResourceManager.getMessage("idOffline"));
        }
    }

    // dst off-set
    private int getDaylightSavingOffset() {
        Date currentDate = new Date();
        if (new java.util.GregorianCalendar().getTimeZone().inDaylightTime(currentDate) == true) {
            return  new java.util.GregorianCalendar().getTimeZone().getDSTSavings();
        } else return 0;
    }

    /**
     * When the project has a conversion file, a modal information message with two localized
     * paragraphs, built as HTML, is shown with no parent, and the conversion panel is made
     * visible. Otherwise the panel is hidden.
     */
    private void showConversionDialog() {
        if (FileUtils2.cpsFileExists(this.projectPath)) { 
            String title = ResourceManager.getMessage("idOfflineParametersEditor");
            String firstLine = ResourceManager.getMessage("idTheParametersWereGeneratedByProjectConversion");
            String secondLine = ResourceManager.getMessage("idPleaseReviewTheParameters"); 
            StringBuilder message = new StringBuilder();   
            message.append("<html><body>").append("<font color=black><left>")   
            .append(firstLine)
            .append("<br><br>")   
            .append("</font>")   
            .append("<font color=black><left>")  
            .append(secondLine)   
            .append("<br><br>")   
            .append("</font>")
            .append("</body></html>");   
            JOptionPane.showMessageDialog(null, message, title, JOptionPane.INFORMATION_MESSAGE, null);
            this.conversionPanel.setVisible(true);   
        } else 
        this.conversionPanel.setVisible(false); 
    }

    /**
     * Each log button is enabled only if its file exists. An empty path skips both checks and
     * leaves the buttons enabled as the constructor set them. A null path would throw at isEmpty,
     * so it is called only when the project path is set.
     */
    private void updateConversionButtons() {
        String projectChosen = this.projectPath;
        if (!projectChosen.isEmpty()) {
            String logPath = FileUtils2.toLogPath(projectChosen);
            if (new File(logPath).exists()) {
                this.fullLogButton.setEnabled(true);
            } else {
                this.fullLogButton.setEnabled(false);
            }
            String summaryPath = FileUtils2.toSummaryLogPath(projectChosen);
            if (new File(summaryPath).exists()) {
                this.simplifiedLogButton.setEnabled(true);
            } else {
                this.simplifiedLogButton.setEnabled(false);
            }
        }
    }

    /**
     * Components created and laid out in initComponents; the constructor and handlers refer to
     * them afterwards.
     */
    private JButton deleteFilterButton;
    private JButton enableFilterButton;
    private JButton exportFilterButton;
    private JLabel findLabel;
    private JPanel findSpacerPanel;
    private JButton findButton;
    private JTextField searchField;
    private JCheckBox wholeCellBox;
    private JButton fullLogButton;
    private JLabel conversionLogLabel;
    private JLabel fullLogLabel;
    private JLabel simplifiedLogLabel;
    private JPanel conversionPanel;
    private JButton simplifiedLogButton;
    private JButton importFilterButton;
    private JLabel connectionLabel;
    private JMenuItem clearLogItem;
    private JLabel securityLabel;
    private JMenuItem placeholderItem;
    private JLabel statusLabel;
    private JPopupMenu logPopupMenu;
    private JScrollPane logScroll;
    private JTextArea logArea;
    private JButton readParametersButton;
    private JPanel statusPanel;
    private JSplitPane splitPane;
    private JTable table;
    private JScrollPane tableScroll;
    private JPanel tablePanel;
    private JToolBar toolBar;
    private JPanel searchPanel;
    private JPanel toolbarBorderPanel;
    private JPanel toolbarPanel;
    private JButton saveFilterButton;
    private JButton writeParametersButton;

}
