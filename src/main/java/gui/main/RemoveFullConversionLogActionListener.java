package gui.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the remove-full-conversion-log action to MainFrame; keeps no state itself.
 */
class RemoveFullConversionLogActionListener implements ActionListener {
    final MainFrame owner;

    RemoveFullConversionLogActionListener(MainFrame owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        owner.removeFullConversionLogActionPerformed(event);
    }
}
