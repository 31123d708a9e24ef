/*
 * Remembers the project info window's position. On open it restores the position from the owner's
 * gain and lastCount fields under the key "projInfo". On both closing and closed it stores the
 * location of the container four levels above the dialog panel back into those fields, x in gain
 * and y in lastCount, and into the application settings.
 */
package gui.main;

import java.awt.Point;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import gui.dialog.DialogPanel;
import main.Application;

class ProjectInfoWindowListener extends WindowAdapter {
    final MainFrame owner;
    final DialogPanel dialog;
    
    ProjectInfoWindowListener(MainFrame owner, DialogPanel dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void windowOpened(WindowEvent e) {
        owner.restoreWindowPosition("projInfo", owner.gain, owner.lastCount, e.getWindow());
    }
    
    @Override
    public void windowClosing(WindowEvent e) {
        saveWindowLocation();
    }
    
    @Override
    public void windowClosed(WindowEvent e) {
        saveWindowLocation();
    }
    
    void saveWindowLocation() {
        Point windowLocation = dialog.getParent().getParent().getParent().getParent().getLocation();
        owner.gain = windowLocation.x;
        owner.lastCount = windowLocation.y;
        Application.getSettings().setProjectInfoPosition(windowLocation);
    }
    
}
