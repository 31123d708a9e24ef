/*
 * Ties the virtual-HMI dialog's lifetime to the owner's state. When the dialog opens, it is moved
 * to the stored keypad position. Once it has closed, the parameter panel stops observing, the
 * position is saved to the settings and to the owner's keypad fields, owner.busy is cleared, and
 * the dialog's bookkeeping is undone.
 */
package gui.main;

import java.awt.Rectangle;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;

import gui.dialog.ScanTimePanel;
import gui.drive.ParameterPanel2;
import main.Application;

class VirtualHmiWindowListener extends WindowAdapter {
    final MainFrame owner;
    final ParameterPanel2 driveInterface;
    final JDialog dialog;
    final ScanTimePanel observer;

    VirtualHmiWindowListener(MainFrame owner, ParameterPanel2 driveInterface, JDialog dialog, ScanTimePanel observer) {
        this.owner = owner;
        this.driveInterface = driveInterface;
        this.dialog = dialog;
        this.observer = observer;
    }

    @Override
    public void windowOpened(WindowEvent e) {
        owner.restoreWindowPosition("virtualHMI", owner.keypadX, owner.keypadY, e.getWindow());
    }

    @Override
    public void windowClosed(WindowEvent e) {
        // Observation is stopped before anything else is torn down.
        driveInterface.stopObserving();
        Rectangle bounds = dialog.getBounds();
        Application.getSettings().setMonitorKeypadX(bounds.x);
        Application.getSettings().setMonitorKeypadY(bounds.y);
        owner.keypadX = bounds.x;
        owner.keypadY = bounds.y;
        owner.busy = false;
        owner.decrementTraceWindows();
        owner.openDialogs.remove(dialog);
        // Unlike the other dialog listeners, this one may hold a null observer, so it only
        // unregisters one that is present.
        if (observer != null) {
            owner.driveContext.deleteObserver(observer);
        }
    }
}
