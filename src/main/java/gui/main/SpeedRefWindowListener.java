/*
 * Ties the speed-reference dialog's lifetime to the owner's state. When the dialog opens, it is
 * moved to its stored position. Once it has closed, the drive handler is stopped, the position is
 * saved under the speed-reference settings and in the owner, and the owner's bookkeeping for the
 * dialog is undone.
 */
package gui.main;

import java.awt.Rectangle;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;

import gui.dialog.ScanTimePanel;
import gui.drive.PanelLifecycle;
import main.Application;

class SpeedRefWindowListener extends WindowAdapter {
    final MainFrame owner;
    final PanelLifecycle driveHandler;
    final JDialog dialog;
    final ScanTimePanel observer;

    SpeedRefWindowListener(MainFrame owner, PanelLifecycle driveHandler, JDialog dialog, ScanTimePanel observer) {
        this.owner = owner;
        this.driveHandler = driveHandler;
        this.dialog = dialog;
        this.observer = observer;
    }

    @Override
    public void windowOpened(WindowEvent e) {
        owner.restoreWindowPosition("speedRef", owner.speedRefX, owner.speedRefY, e.getWindow());
    }

    @Override
    public void windowClosed(WindowEvent e) {
        driveHandler.stop();
        Rectangle bounds = dialog.getBounds();
        Application.getSettings().setMonitorSpeedReferenceX(bounds.x);
        Application.getSettings().setMonitorSpeedReferenceY(bounds.y);
        owner.speedRefX = bounds.x;
        owner.speedRefY = bounds.y;
        // Clears owner.closing; the monitor-status listener clears paramsChanged at this point
        // instead.
        owner.closing = false;
        owner.decrementTraceWindows();
        owner.openDialogs.remove(dialog);
        // Unregistering the scan-time panel stops driveContext from updating it once the dialog is
        // gone.
        owner.driveContext.deleteObserver(observer);
    }
}
