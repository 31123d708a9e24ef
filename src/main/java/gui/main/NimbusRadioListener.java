package gui.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the Nimbus look-and-feel radio button to MainFrame; keeps no state itself.
 */
class NimbusRadioListener implements ActionListener {
    final MainFrame owner;

    NimbusRadioListener(MainFrame owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        owner.setNimbusLookAndFeel(event);
    }
}
