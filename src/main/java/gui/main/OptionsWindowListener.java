/*
 * Restores the window holding the settings panel to its stored options position when it opens, and
 * saves its position when it closes. The position goes into the owner's optionsX and optionsY
 * fields and into the application settings.
 */
package gui.main;

import java.awt.Point;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import gui.conversion.SettingsTabbedPanel;
import main.Application;

class OptionsWindowListener extends WindowAdapter {
    final MainFrame owner;
    final SettingsTabbedPanel optionsPanel;

    OptionsWindowListener(MainFrame owner, SettingsTabbedPanel optionsPanel) {
        this.owner = owner;
        this.optionsPanel = optionsPanel;
    }

    @Override
    public void windowOpened(WindowEvent e) {
        owner.restoreWindowPosition("options", owner.optionsX, owner.optionsY, e.getWindow());
    }

    @Override
    public void windowClosing(WindowEvent e) {
        // Saving on both closing and closed records the position whether the window is shut by the
        // user or disposed in code.
        saveLocation();
    }

    @Override
    public void windowClosed(WindowEvent e) {
        saveLocation();
    }

    void saveLocation() {
        // Reads the location of the component four parents above the options panel.
        Point point = optionsPanel.getParent().getParent().getParent().getParent().getLocation();
        owner.optionsX = point.x;
        owner.optionsY = point.y;
        Application.getSettings().setOptionsPosition(point);
    }
}
