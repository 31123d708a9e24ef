package gui.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the Metal look-and-feel radio button to MainFrame; keeps no state itself.
 */
class MetalRadioListener implements ActionListener {
    final MainFrame owner;

    MetalRadioListener(MainFrame owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        owner.setMetalLookAndFeel(event);
    }
}
