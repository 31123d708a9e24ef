package gui.project;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listener to monitor changes in selected accessory. Change updates the
 * available firmware choices.
 */
class AccessoryChangeListener implements ActionListener {

    final AccessoryPanel owner;

    AccessoryChangeListener(AccessoryPanel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        String selectedProduct = (String) owner.accessoryCombo.getSelectedItem();
        // Null when the combo has been emptied. The event itself is never read, so a null event is
        // accepted.
        if (selectedProduct == null) return;
        owner.loadFirmware(selectedProduct);
    }

}
