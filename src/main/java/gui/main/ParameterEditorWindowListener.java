/*
 * Handles the opening and closing of a parameter editor dialog, split by the editor's mode into
 * drive and online handling. On open it restores the position saved under "paramEditor".
 * windowClosing acts only while the dialog is active. confirmClose commits edits and may ask
 * whether to save; a false result keeps the window open. Otherwise the optional monitoring prompt
 * appears, then bounds, divider location and column state are saved and the window is disposed.
 * windowClosed then clears the owner's flag and counter for the mode, removes the dialog from
 * openDialogs and detaches the editor from its monitor.
 */
package gui.main;

import business.Drive;

import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JSplitPane;

import gui.filechooser.ProjectManager;
import gui.project.ParameterPanel;
import main.Application;

import resources.ResourceManager;

class ParameterEditorWindowListener extends WindowAdapter {
    final MainFrame owner;
    final JDialog dialog;
    final boolean confirmOnClose;
    final ParameterPanel editState;
    final JSplitPane splitPane;
    final Drive drive;
    final String fileName;
    
    ParameterEditorWindowListener(MainFrame owner, JDialog dialog,
            MainFrame owner2, boolean confirmOnClose, ParameterPanel editState,
            JSplitPane splitPane, Drive drive, String fileName) {
        this.owner = owner;
        this.dialog = dialog;
        this.owner2 = owner2;
        this.confirmOnClose = confirmOnClose;
        this.editState = editState;
        this.splitPane = splitPane;
        this.drive = drive;
        this.fileName = fileName;
    }
    final MainFrame owner2;

    @Override
    public void windowOpened(WindowEvent e) {
        owner.restoreWindowPosition("paramEditor", owner.paramEditorX,
                owner.paramEditorY, e.getWindow());
    }

    @Override
    public void windowClosing(WindowEvent e) {
        // A close request that arrives while the dialog is not the active window does nothing.
        if(!dialog.isActive()) return;
        
        // confirmClose asks its save question only when the event's opposite window is not owner2.
        // A false return leaves the dialog open.
        if(!confirmClose(e.getWindow(), e.getOppositeWindow() != owner2)) return;
        
        // result starts at 0, which equals YES_OPTION. Without the prompt the switch still takes
        // the YES case, but refreshParameters is guarded by confirmOnClose, so it runs only after
        // the user answers yes.
        int result = 0;
        if (confirmOnClose) {
            result = JOptionPane.showConfirmDialog(null, ResourceManager.getMessage("idConfirmMonitoring").
                    concat(" ").concat(ResourceManager.getMessage("idSaveChanges")), ResourceManager.getMessage("idSave"), JOptionPane.YES_NO_OPTION);
        }
        
        // Runs before dispose so the bounds, divider and column state come from the live dialog.
        editState.refreshOnlineMode();
        saveDialogBounds(dialog);
        
        e.getWindow().dispose();
        // The parameters are refreshed only after the editor window has been disposed.
        switch (result) {
            case JOptionPane.YES_OPTION:
            if (confirmOnClose) {
                owner.refreshParameters();
            }
            break;
            default:
            break;
        }
    }
    
    /**
     * Stores x, y, width and height in paramEditorX, paramEditorY, paramEditorExtraG and
     * paramEditorExtraH, stores the divider in keypadWidth, then persists bounds and divider
     * together.
     */
    private void saveDialogBounds(JDialog dialog) {
            Rectangle bounds = dialog.getBounds();
            owner.paramEditorX = bounds.x;
            owner.paramEditorY = bounds.y;
            owner.paramEditorExtraG = bounds.width;
            owner.paramEditorExtraH = bounds.height;
            
            owner.keypadWidth = splitPane.getDividerLocation();
            editState.saveColumnState();
            Application.getSettings().setMonitorParameterBounds(bounds, owner.keypadWidth);
    }
    
    /**
     * Returns false to keep the editor open: when committing edits fails, or when the save prompt
     * is cancelled or dismissed. In drive mode with canClose true and oppositeCheck false, answer
     * stays 0, which is YES_OPTION, so the file is saved without asking.
     */
    private boolean confirmClose(Window window, boolean oppositeCheck) {
        if(editState.getMode() == ParameterPanel.MODE_DRIVE) {
        
           if(!editState.commitEdits()) return false; 
           
           if(editState.canClose()) {
                int answer = 0;
                if(oppositeCheck) {
                    answer = JOptionPane.showConfirmDialog(window,
                        ResourceManager.getMessage("idSaveChanges"),
                        ResourceManager.getMessage("idSave"),
                        JOptionPane.YES_NO_CANCEL_OPTION);
                }
                
                // There is no default case; a dismissed prompt returns -1 and is handled like cancel.
                switch(answer) {
                    case JOptionPane.YES_OPTION:
                        editState.resetFilterEdits();
                        
                        // Yes saves to the editor's project path and then confirms review with
                        // fileName. No confirms review with the project path.
                        owner.saveParametersFile(drive, editState.getProjectPath(), false);
                        owner.confirmParameterReview(fileName);
                        return true;
                    case JOptionPane.NO_OPTION:
                        owner.confirmParameterReview(editState.getProjectPath());
                        return true;
                    case JOptionPane.CLOSED_OPTION:
                    case JOptionPane.CANCEL_OPTION:
                        return false;
                }
           } 
        }
        
        else if(editState.getMode() == ParameterPanel.MODE_ONLINE) {
            
            // Online mode copies the filter text into the current project's title and the
            // filter-enabled flag into its read-only state. The menus are updated only if the
            // project is modified.
            editState.resetFilterEdits();
            String filterText = editState.getFilterText();
            
            if(filterText != null && ProjectManager.getCurrentProject() != null) {
                ProjectManager.getCurrentProject().setTitle(filterText);
                ProjectManager.getCurrentProject().setReadOnly(editState.isFilterEnabled());
                if(ProjectManager.getCurrentProject().isModified())
                    owner.updateMenuStates();
            }
        }
        
        // Drive mode reaches this line when canClose is false.
        if(editState.getMode() == ParameterPanel.MODE_DRIVE)
            owner.confirmParameterReview(editState.getProjectPath());
        
        // Online mode, and any mode other than drive or online, always allows the close.
        return true;
    }
    
    @Override
    public void windowClosed(WindowEvent e) {
                
                // Drive-mode editors clear hasOfflineDialog and the trend count before detaching.
                // Online editors detach first, then clear hasParameterDialog and the trace count.
                // Other modes change nothing here.
                if(editState.getMode() == ParameterPanel.MODE_DRIVE) {
                    owner.hasOfflineDialog = false;
                    owner.decrementTrendWindows();
                    owner.openDialogs.remove(dialog);
                    
                    releaseEditor();
                }
                
                else if (editState.getMode() == ParameterPanel.MODE_ONLINE) {
                    
                    releaseEditor();    
                    owner.hasParameterDialog = false;
                    owner.decrementTraceWindows();
                    owner.openDialogs.remove(dialog);                   
                }
    }
    
    private void releaseEditor() {
        // The online mode is refreshed before the editor is detached from the monitor;
        // windowClosing has already run this refresh once.
        editState.refreshOnlineMode();
                    
        // The editor is unregistered from the monitor that polls for it, which the main window
        // may have replaced meanwhile; both removal methods are called.
        editState.observer.deleteObserver(editState);
        editState.observer.removeProgressObserver(editState);
    }
}
