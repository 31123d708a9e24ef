/*
 * Sets a dialog's OK action enabled exactly when the changed property's new value is Integer 0 or
 * Integer 1. Every other non-null value, of any type, disables the action.
 */
package gui.main;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import gui.dialog.DialogPanel;

class IntStateListener implements PropertyChangeListener {
    final MainFrame owner;
    final DialogPanel button;
    
    IntStateListener(MainFrame owner, DialogPanel button) {
        this.owner = owner;
        this.button = button;
        
    }

    @Override
    public void propertyChange(PropertyChangeEvent e) {
        button.okAction.setEnabled(
                e.getNewValue().equals(0) || e.getNewValue().equals(1));
    }
    
}
