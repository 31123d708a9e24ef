package gui.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the remove-simplified-conversion-log action to MainFrame; keeps no state itself.
 */
class RemoveSimplifiedConversionLogActionListener implements ActionListener {
    final MainFrame owner;

    RemoveSimplifiedConversionLogActionListener(MainFrame owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        owner.removeSimplifiedConversionLogActionPerformed(event);
    }
}
