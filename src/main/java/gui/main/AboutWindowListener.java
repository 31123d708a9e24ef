/*
 * Restores the window holding the about panel to its stored position when it opens, and saves its
 * position when it closes. The position goes into both the owner's aboutX and aboutY fields and
 * the application settings.
 */
package gui.main;

import java.awt.Point;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import gui.dialog.DialogPanel;
import main.Application;

class AboutWindowListener extends WindowAdapter {
    final MainFrame owner;
    final DialogPanel frame;

    AboutWindowListener(MainFrame owner, DialogPanel frame) {
        this.owner = owner;
        this.frame = frame;
    }

    @Override
    public void windowOpened(WindowEvent e) {
        owner.restoreWindowPosition("about", owner.aboutX, owner.aboutY, e.getWindow());
    }

    @Override
    public void windowClosing(WindowEvent e) {
        saveLocation();
    }

    @Override
    public void windowClosed(WindowEvent e) {
        saveLocation();
    }

    void saveLocation() {
        // Takes the location of the component four parents above the panel, not the panel's own
        // location.
        Point point = frame.getParent().getParent().getParent().getParent().getLocation();
        owner.aboutX = point.x;
        owner.aboutY = point.y;
        Application.getSettings().setAboutPosition(point);
    }
}
