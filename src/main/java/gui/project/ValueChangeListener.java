/*
 * Copies the start spinner's value into the owning panel's selectedAddress on each change, casting
 * it to Integer.
 */
package gui.project;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class ValueChangeListener implements ChangeListener {

    final DriveIdentificationPanel panel;

    ValueChangeListener(final DriveIdentificationPanel panel) {
        this.panel = panel;
    }

    @Override
    public void stateChanged(ChangeEvent changeEvent) {
        this.panel.selectedAddress = (Integer) this.panel.startSpinner.getModel().getValue();
    }
}
