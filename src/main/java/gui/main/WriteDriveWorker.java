/*
 * Loads a parameter file in the background and, after confirmation, writes its parameters to a
 * drive. When the current project's modbus settings resolve to an address above 2, done shows a
 * DriveSelectPanel dialog for choosing the target drive. Otherwise the file's own drive is the
 * target, and a yes/no HTML prompt names the file. A result of 1 writes and 2 does not; in the
 * prompt branch yes maps to 1 and any other answer to 2. Mismatched identification and background
 * failures are reported with the file path.
 */
package gui.main;

import business.Drive;

import java.nio.file.Paths;
import java.util.concurrent.ExecutionException;

import javax.swing.JOptionPane;
import javax.swing.SwingWorker;

import app.modbus.address.DeviceAddressResolver;
import app2.DebugLog;
import app.process.ParameterFileLoadProcess;
import gui.dialog.DialogPanel;
import gui.filechooser.ProjectManager;
import gui.project.DriveSelectPanel;
import main.Application;

import resources.ResourceManager;

class WriteDriveWorker extends SwingWorker {
    final MainFrame owner;
    final Drive drive;
    final String filePath;

    WriteDriveWorker(MainFrame owner, Drive drive, String filePath) {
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
            
            if(process == null) return;
            
            if (process.isLoaded()) {

                       
         // fileDrive is the drive built from the loaded file's node. userDrive is the write
         // target, set by whichever branch below runs.
         Drive fileDrive = process.getNode().drive,
                  userDrive;
         
         int result;
         
       // A resolved address above 2 leads to the drive selection dialog; 2 or below writes
       // straight to the file's own drive.
       if (DeviceAddressResolver.addressFor(ProjectManager.getCurrentProject().getNetwork().modbus) > 2) {          
           DriveSelectPanel dsp = new DriveSelectPanel();
           DialogPanel dialog = new DialogPanel(dsp);
           dialog.initDefaultButtons();
           // OK starts disabled, and the action is handed to the panel, which can enable it once a
           // drive is chosen.
           dialog.okAction.setEnabled(false);
           dsp.setAction(dialog.okAction);  
           dsp.setSourceDrive(fileDrive);

            result = dialog.showDialog(owner,
                                                owner.writeMenuItem.getText(), true, false);
            
            // The panel's lookup is stopped once the dialog returns, whatever the user chose,
            // before the selection is read.
            dsp.stopLookup();      
            userDrive = dsp.getSelectedDrive();
            
       } else {
           
            userDrive = fileDrive;
            // Only the last path element is shown. For example, "/projects/settings.par" gives
            // "settings.par".
            String driveName = Paths.get(filePath).getFileName().toString();
            
            String msg = ResourceManager.getMessage("idDoYouReallyWantToWriteAllParametersToTheDrive"),
            	   rf = ResourceManager.getMessage("idFile");             	   
            	   
            String drn = driveName;
            
            // A string starting with <html> makes the option pane render the markup: the question,
            // a blank line, then "File = " and the file name.
            StringBuilder content = new StringBuilder();
    		content.append("<html><body>");    
    			   content.append("<font color=black><left>").append(msg).append("<br><br>").append("</font>");
    		content.append("<font color=black><left>").append(rf).append(" = ")
    					                       .append("</font>");                       
    					              content.append("<font color=black><left>").append(drn)
    					                       .append("<br><br>").append("</font>");
    		content.append("</body></html>");
        
            result = JOptionPane.showConfirmDialog(owner, content, owner.writeMenuItem.getText(), JOptionPane.YES_NO_OPTION);
            // Yes becomes 1, and No or a dismissed prompt becomes 2, so both branches share the
            // switch below.
            result = result == JOptionPane.YES_OPTION? 1 : 2;
       }
           

            switch (result) {
                case 1:
                    // When slave addresses differ, the modifiable flag of the parameter numbered by
                    // getRegisterLimit is kept in keepSettings and cleared before writing.
                    if(fileDrive.getNode().address != userDrive.getNode().address) {
                        owner.keepSettings = fileDrive.getParameters().findParameterByNumber(fileDrive.getRegisterLimit()).modifiable;
                        fileDrive.getParameters().findParameterByNumber(fileDrive.getRegisterLimit()).modifiable = false;
                    }  
                    // When the addresses differ, the flag has already been cleared on fileDrive
                    // before this write. For example, a file for address 1 written to a drive at
                    // address 3 is written with that flag cleared.
                    owner.writeParametersToDrive(fileDrive, userDrive);                  
                    break;
                case 2:
                    break;
                // Any other dialog result writes nothing.
                default:
                    break;
            }

            } else {
                // Raised when the load did not succeed; the message names the file's path.
                JOptionPane.showMessageDialog(owner, ResourceManager.getMessage("idDriveIdentificationDoesNotMatch")
                        + '\n' + process.getFilePath(), owner.writeMenuItem.getText(), JOptionPane.ERROR_MESSAGE);
            }

        } catch (InterruptedException ex) {
        } catch (ExecutionException ex) {
            String why;
            Throwable cause = ex.getCause();
            if (cause != null) {
                // The wrapped cause's message is shown when present; otherwise the
                // ExecutionException's own message is shown.
                why = cause.getMessage();
            } else {
                why = ex.getMessage();
            }
            DebugLog.error("Error retrieving file: " + why);
            JOptionPane.showMessageDialog(owner, why + '\n' + filePath,
                    owner.writeMenuItem.getText(), JOptionPane.ERROR_MESSAGE);
        }
    }

    @Override
    protected Object doInBackground() {
        // Runs off the event thread; done collects the returned process through get.
        return loadDrive();
    }
}
