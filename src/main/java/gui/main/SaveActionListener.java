/*
 * Applies drive settings when the dialog's save action fires. The dialog is hidden first. Only
 * when Application.ready is set does the owner set observing to whether the drive observer's state
 * equals 2. The observer is then reset, the owner applies the drive settings and the cursor
 * returns to the default.
 */
package gui.main;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import gui.dialog.DialogPanel;
import gui.project.DriveObserver;
import main.Application;

class SaveActionListener implements ActionListener{
    final MainFrame owner;
    final DialogPanel dialog;
    final DriveObserver drive;
    
    SaveActionListener(MainFrame owner, DialogPanel dialog, DriveObserver drive) {
        this.owner = owner;
        this.dialog = dialog;
        this.drive = drive;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        dialog.display(false);
        if (Application.ready) {
            owner.setObserving(drive.getState() == 2);
            drive.reset();
            owner.applyDriveSettings();
            owner.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        }
    }
    
}
