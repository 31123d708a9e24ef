/*
 * Passes each action event, unchanged, to the owning DriveObserver's firstActionPerformed method
 * and keeps no state beyond that owner reference.
 */
package gui.project;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forward action events to the owner's handler.
 */
class FirstActionForwarder implements ActionListener {

    final DriveObserver owner;

    FirstActionForwarder(DriveObserver owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        owner.firstActionPerformed(event);
    }
}
