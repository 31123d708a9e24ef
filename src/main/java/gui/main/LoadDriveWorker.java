/*
 * Loads a parameter file for a drive off the event thread and opens the result in the parameters
 * window. doInBackground builds a ParameterFileLoadProcess for the drive's node and the file path
 * and loads the file. done then runs on the event thread and resets the cursor. If the file
 * matched, it copies the file's IntRangeSet listener into the controller's drive and opens the
 * parameters window. A mismatch shows an identification error naming the file, and a failure in
 * the background step is logged and shown with its cause's message.
 */
package gui.main;

import business.Drive;

import java.awt.Cursor;
import java.util.concurrent.ExecutionException;

import javax.swing.JOptionPane;
import javax.swing.SwingWorker;

import app2.DebugLog;
import app.process.ParameterFileLoadProcess;
import gui.project.IntRangeSet;
import main.Application;

import resources.ResourceManager;

class LoadDriveWorker extends SwingWorker {
    
    final MainFrame owner;
    final Drive drive;
    final String filePath;
    
    LoadDriveWorker(MainFrame owner, Drive drive, String filePath) {
        this.owner = owner;
        this.drive = drive;
        this.filePath = filePath;
    }
    
    protected ParameterFileLoadProcess loadDrive() {
        ParameterFileLoadProcess process = new ParameterFileLoadProcess(Application.getMainWindow(), drive.getNode(), filePath);
        process.loadParameters(process.getFilePath());
        return process;
    }
    
    @Override
    public void done() {
        owner.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        try {
            // get returns the process from loadDrive; an exception thrown there arrives wrapped in
            // ExecutionException.
            ParameterFileLoadProcess process = (ParameterFileLoadProcess) get();

            if (process == null) {
                return;
            }

            if (process.isLoaded()) {
                IntRangeSet listener = process.getParameters().getParameters().getListener();
                // Falls back to a new, empty IntRangeSet when the file carries none, so this path
                // never sets a null listener.
                owner.controller.getDrive().getParameters().setListener(listener != null ? listener : new IntRangeSet());
                owner.openParametersWindow(drive, false, process.getFilePath());
            } else {
                JOptionPane.showMessageDialog(owner, ResourceManager.getMessage("idDriveIdentificationDoesNotMatch") + '\n' + process.getFilePath(),
                        owner.openMenuItem.getText(), JOptionPane.ERROR_MESSAGE);
                owner.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            }

        } catch (InterruptedException ex) {
        } catch (ExecutionException ex) {
            String why;
            Throwable cause = ex.getCause();
            if (cause != null) {
                // The cause's message is preferred, for example an I/O error's own text rather
                // than the wrapper's.
                why = cause.getMessage();
            } else {
                why = ex.getMessage();
            }
            DebugLog.error("Error retrieving file: " + why);
            JOptionPane.showMessageDialog(owner, why, owner.openMenuItem.getText(), JOptionPane.ERROR_MESSAGE);
        }
    }
 
    @Override
    protected Object doInBackground() {
        return loadDrive();
    }   
}
