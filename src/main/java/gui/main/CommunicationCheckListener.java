package gui.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the Communication check box to MainFrame; keeps no state itself.
 */
class CommunicationCheckListener implements ActionListener {
    final MainFrame owner;

    CommunicationCheckListener(MainFrame owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        owner.toggleHelpPanel(event);
    }
}
