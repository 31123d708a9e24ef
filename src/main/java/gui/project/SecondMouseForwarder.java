/*
 * Passes each mouse click, unchanged, to the owning DriveObserver's secondMouseClicked method;
 * other mouse events get MouseAdapter's empty handlers.
 */
package gui.project;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forward mouse clicks to the owner's handler.
 */
class SecondMouseForwarder extends MouseAdapter {

    final DriveObserver owner;

    SecondMouseForwarder(DriveObserver owner) {
        this.owner = owner;
    }

    @Override
    public void mouseClicked(MouseEvent event) {
        owner.secondMouseClicked(event);
    }
}
