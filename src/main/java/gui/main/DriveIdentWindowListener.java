/*
 * Keeps the drive identification window's position between openings. On open it restores the
 * position held in the owner's driveIdentX and driveIdentY under the key "driveIdent". On both
 * closing and closed it records the location in those fields and in the application settings, then
 * saves the identification panel's automatic setting. Because both close events run the save, it
 * can happen twice for one close.
 */
package gui.main;

import java.awt.Point;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import gui.dialog.DialogPanel;
import gui.project.DriveIdentificationPanel;
import main.Application;

class DriveIdentWindowListener extends WindowAdapter {
    final MainFrame owner;
    final DialogPanel dialog;
    final DriveIdentificationPanel state;
    
    DriveIdentWindowListener(MainFrame owner, DialogPanel dialog, DriveIdentificationPanel state) {
        this.owner = owner;
        this.dialog = dialog;
        this.state = state;
    }
    
    @Override
    public void windowOpened(WindowEvent e) {
        owner.restoreWindowPosition("driveIdent", owner.driveIdentX, owner.driveIdentY, e.getWindow());
    }

    @Override
    public void windowClosing(WindowEvent e) {
        saveIdentBounds();
    }
    
    @Override
    public void windowClosed(WindowEvent e) {
        saveIdentBounds();
    }
    
   void saveIdentBounds() {
        // Four getParent steps climb from the dialog panel to the container whose location is
        // saved. This depends on the panel sitting exactly four levels below it.
        Point windowLocation = dialog.getParent().getParent().getParent().getParent().getLocation();
        owner.driveIdentX = windowLocation.x;
        owner.driveIdentY = windowLocation.y;
        Application.getSettings().setDriveIdentificationPosition(windowLocation);
        state.saveAutomaticSetting();
    }    
}
