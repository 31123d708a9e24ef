/*
 * Loads a parameter file in the background, then asks whether to print it and prints on
 * confirmation. doInBackground loads the file for the drive's node. done runs on the event thread
 * and shows a yes/no prompt that includes the file path. On yes it prints through
 * PrintParametersProcess with the current project, the drive and the loaded file's path. A file
 * whose drive identification does not match is reported with its path. A background failure is
 * logged and shown with the cause's message followed by the path.
 */
package gui.main;

import business.Drive;

import java.util.concurrent.ExecutionException;

import javax.swing.JOptionPane;
import javax.swing.SwingWorker;

import app2.DebugLog;
import app.process.ParameterFileLoadProcess;
import app.process.PrintParametersProcess;
import gui.filechooser.ProjectManager;
import gui.util.GuiUtils;
import main.Application;

import resources.ResourceManager;

class PrintParametersWorker extends SwingWorker {
    final MainFrame owner;
    final Drive drive;
    final String filePath;
    
    PrintParametersWorker(MainFrame owner, Drive drive, String filePath) {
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
        try {
            ParameterFileLoadProcess process = (ParameterFileLoadProcess) get();
            
            // A null process ends the task without any message.
            if(process == null) return;

            if (process.isLoaded()) {
                int result = JOptionPane.showConfirmDialog(owner, GuiUtils.format2(
                        ResourceManager.getMessage("idPrintParameters"), filePath),
                        owner.printMenuItem.getText(), JOptionPane.YES_NO_OPTION);

                // No, and a dismissed prompt returning CLOSED_OPTION (-1), both fall through to
                // default, so nothing is printed.
                switch (result) {
                    case JOptionPane.YES_OPTION :
                        new PrintParametersProcess(owner).printParameters(ProjectManager.getCurrentProject(), drive, process.getFilePath());
                        break;

                    case JOptionPane.NO_OPTION :
                    default:
                        break;
                }
            } else {
                JOptionPane.showMessageDialog(owner, ResourceManager.getMessage("idDriveIdentificationDoesNotMatch") +
                        '\n' + process.getFilePath(), owner.printMenuItem.getText(), JOptionPane.ERROR_MESSAGE);
            }

        } catch (InterruptedException ex) {
        } catch (ExecutionException ex) {
            String why;
            Throwable cause = ex.getCause();
            if (cause != null) {
                // For example, an I/O failure inside the load shows its own message, then a
                // newline and filePath.
                why = cause.getMessage();
            } else {
                why = ex.getMessage();
            }
            DebugLog.error("Error retrieving file: " + why);
            JOptionPane.showMessageDialog(owner, why + '\n' + filePath,
                    owner.printMenuItem.getText(), JOptionPane.ERROR_MESSAGE);
        }
    }

    @Override
    protected Object doInBackground() {
        return loadDrive();
    }

    
}
