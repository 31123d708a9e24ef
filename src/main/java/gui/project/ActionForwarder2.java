package gui.project;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Hands every action event to the owning panel's accessory handler.
 */
class ActionForwarder2 implements ActionListener {

    final DriveIdentificationPanel panel;

    ActionForwarder2(final DriveIdentificationPanel panel) {
        this.panel = panel;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        this.panel.onAccessory(event);
    }
}
