/*
 * Passes each mouse click, unchanged, to the owning DriveObserver's fourthMouseClicked method;
 * other mouse events get MouseAdapter's empty handlers.
 */
package gui.project;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Forward mouse clicks to the owner's handler.
 */
class FourthMouseForwarder extends MouseAdapter {

    final DriveObserver owner;

    FourthMouseForwarder(DriveObserver owner) {
        this.owner = owner;
    }

    @Override
    public void mouseClicked(MouseEvent event) {
        owner.fourthMouseClicked(event);
    }
}
