/*
 * Keeps a dialog's OK action enabled only while the watched property's newest value equals Boolean
 * true. Any other non-null value, such as false, disables it.
 */
package gui.main;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import gui.dialog.DialogPanel;

class BooleanStateListener implements PropertyChangeListener {
    final MainFrame owner;
    final DialogPanel button;

    BooleanStateListener(MainFrame owner, DialogPanel button) {
        this.owner = owner;
        this.button = button;
    }

    @Override
    public void propertyChange(PropertyChangeEvent e) {
        button.okAction.setEnabled(
                e.getNewValue().equals(true));
    }
}
