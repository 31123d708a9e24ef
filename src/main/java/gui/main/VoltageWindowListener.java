/*
 * Keeps the position of the window holding the ModelConversionWizard panel. The position is
 * restored when the window opens and saved on closing, on deactivation and after closing, with
 * owner.columnCount and owner.lastIndex holding its x and y.
 */
package gui.main;

import java.awt.Point;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import gui.voltage.ModelConversionWizard;
import main.Application;

class VoltageWindowListener extends WindowAdapter {
    final MainFrame owner;
    final ModelConversionWizard voltageDialog;

    VoltageWindowListener(MainFrame owner, ModelConversionWizard voltageDialog) {
        this.owner = owner;
        this.voltageDialog = voltageDialog;
    }

    @Override
    public void windowOpened(WindowEvent e) {
        owner.restoreWindowPosition("voltage", owner.columnCount, owner.lastIndex, e.getWindow());
    }

    @Override
    public void windowClosing(WindowEvent e) {
        saveLocation();
    }

    @Override
    public void windowDeactivated(WindowEvent e) {
        saveLocation();
    }

    @Override
    public void windowClosed(WindowEvent e) {
        saveLocation();
        // After the position is saved, the wizard panel itself is also hidden.
        voltageDialog.setVisible(false);
    }

    void saveLocation() {
        // Reads the location of the component four parents above the wizard panel.
        Point point = voltageDialog.getParent().getParent().getParent().getParent().getLocation();
        owner.columnCount = point.x;
        owner.lastIndex = point.y;
        Application.getSettings().setChangeVoltagePosition(point);
    }
}
