package gui.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the simplified-conversion-log action to MainFrame; keeps no state itself.
 */
class SimplifiedConversionLogActionListener implements ActionListener {
    final MainFrame owner;

    SimplifiedConversionLogActionListener(MainFrame owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        owner.simplifiedConversionLogActionPerformed(event);
    }
}
