/*
 * Helpers shared by the password panels for turning entered chars into a String, checking a
 * password against the drive, and showing localized info dialogs. Both verify methods compare
 * against DriveAccess.getDriveStatus() and overwrite the static DriveState access code and drive
 * serial as they run, so those fields change even when the check fails.
 */
package gui.password;

import java.security.NoSuchAlgorithmException;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

import app2.DebugLog;
import app.drive.DriveAccess;
import app.drive.DriveState;
import resources.ResourceManager;

public class PasswordHelper {
	
	public PasswordHelper () { }
	
    public String passwordText (char[] password) {
    	
        // An empty array maps straight to the empty string.
        return password.length > 0 ? String.valueOf(password) : "";
    }
    
    public boolean verifyRemotePassword (String password) {

    	// Empty text or a failed unlock returns false before any DriveState write; otherwise
    	// serial and access code both take the current drive status, and the result is whether
    	// that status equals the password.
    	if (password.isEmpty ()) {
            return false;
        } else if (!DriveAccess.unlockDrive (password)) {
        	return false;
        }
        
    	DriveState.setDriveSerial (DriveAccess.getDriveStatus ());
    	DriveState.setAccessCode (DriveAccess.getDriveStatus ());
        
    	if (DriveAccess.getDriveStatus ().equals(password))
        	return true;
    	return false;
    }
    
    public boolean checkPassword (char[] password) {
        return verifyPassword (password);
    }
    
    public boolean verifyPassword (char[] password) {
    	
		try {			
			// The MD5 hex is stored before the emptiness check, so even an empty entry replaces
			// the access code.
			DriveState.setAccessCode(DriveAccess.md5Hex(passwordText(password)));
		} catch (NoSuchAlgorithmException ex) {
			DebugLog.info("Erro atribuindo senha do usuario no objeto ProtectData!");
			DriveState.setAccessCode("");
		}
    	
		if (this.passwordText(password).isEmpty ())
			return false;
		
    	DriveState.setDriveSerial (DriveAccess.getDriveStatus ());
    	
    	if (DriveState.getAccessCode().equals(DriveState.getDriveSerial())) 
    		return true;
    	
    	return false;
    }
    
    public int showMessage (String message, JPanel parent) {
        // Returns 0 with no dialog for an empty key, otherwise 1 after the blocking dialog is
        // dismissed; the argument is looked up as a resource key.
        if (message.isEmpty ()) 
            return 0;
        else
        	JOptionPane.showMessageDialog (parent.getTopLevelAncestor (), ResourceManager.getMessage(message), ResourceManager.getMessage ("idSecuritySetup"), JOptionPane.INFORMATION_MESSAGE);
        return 1;
    }
    
    public boolean isPrintableChar(char ch) {
        try {
        	return !String.valueOf(ch).isEmpty ();
        } catch (Exception ex) {
        	return false;
        }
    }
    
    private long timestamp;
}
