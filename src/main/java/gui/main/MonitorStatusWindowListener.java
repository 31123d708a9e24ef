/*
 * Ties the monitor-status dialog's lifetime to the owner's state. When the dialog opens, it is
 * moved to its stored position. Once it has closed, the drive handler is stopped, the dialog's
 * position is saved to the settings and to the owner, and the owner's bookkeeping for the dialog
 * is undone.
 */
package gui.main;

import java.awt.Rectangle;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;

import gui.dialog.ScanTimePanel;
import gui.drive.PanelLifecycle;
import main.Application;

class MonitorStatusWindowListener extends WindowAdapter {
    final MainFrame owner;
    final PanelLifecycle driveHandler;
    final JDialog dialog;
    final ScanTimePanel observer;

    MonitorStatusWindowListener(MainFrame owner, PanelLifecycle driveHandler, JDialog dialog, ScanTimePanel observer) {
        this.owner = owner;
        this.driveHandler = driveHandler;
        this.dialog = dialog;
        this.observer = observer;
    }

    @Override
    public void windowOpened(WindowEvent e) {
        owner.restoreWindowPosition("monitorStatus", owner.monitorStatusX, owner.monitorStatusY, e.getWindow());
    }

    @Override
    public void windowClosed(WindowEvent e) {
        driveHandler.stop();
        // Only x and y are kept, so the dialog's size is not restored on the next opening.
        Rectangle bounds = dialog.getBounds();
        Application.getSettings().setMonitorStatusX(bounds.x);
        Application.getSettings().setMonitorStatusY(bounds.y);
        owner.monitorStatusX = bounds.x;
        owner.monitorStatusY = bounds.y;
        owner.paramsChanged = false;
        // Decrementing the trace-window count, dropping the dialog from openDialogs and
        // unregistering the observer keep the owner from referring to this disposed dialog.
        owner.decrementTraceWindows();
        owner.openDialogs.remove(dialog);
        // Removes the scan-time panel from driveContext's observers so it gets no further updates
        // after the dialog is gone.
        owner.driveContext.deleteObserver(observer);
    }
}
