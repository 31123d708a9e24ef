/*
 * Passes each property change event, unchanged, to the owning DriveObserver's firstPropertyChange
 * method and keeps no state beyond that owner reference.
 */
package gui.project;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Forward property changes to the owner's handler.
 */
class FirstPropertyForwarder implements PropertyChangeListener {

    final DriveObserver owner;

    FirstPropertyForwarder(DriveObserver owner) {
        this.owner = owner;
    }

    @Override
    public void propertyChange(PropertyChangeEvent event) {
        owner.firstPropertyChange(event);
    }
}
