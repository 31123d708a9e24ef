package gui.project;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Hands every action event to the owning panel's drive type handler.
 */
class ActionForwarder implements ActionListener {

    final DriveIdentificationPanel panel;

    ActionForwarder(final DriveIdentificationPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        this.panel.onDriveType(event);
    }
}
