package gui.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the Appearance check box to MainFrame; keeps no state itself.
 */
class AppearanceCheckListener implements ActionListener {
    final MainFrame owner;

    AppearanceCheckListener(MainFrame owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        owner.toggleLog(event);
    }
}
