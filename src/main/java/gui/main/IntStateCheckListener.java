/*
 * Enables a dialog's OK action only when the property's new value equals the Integer 0 or 1. For
 * example, 2 disables it, and so does a Long 1, since equals also compares types.
 */
package gui.main;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import gui.dialog.DialogPanel;

class IntStateCheckListener implements PropertyChangeListener{
    final MainFrame owner;
    final DialogPanel button;

    IntStateCheckListener(MainFrame owner, DialogPanel button) {
        this.owner = owner;
        this.button = button;
    }

    @Override
    public void propertyChange(PropertyChangeEvent e) {
        button.okAction.setEnabled(
                    e.getNewValue().equals(0) || e.getNewValue().equals(1));
    }
}
