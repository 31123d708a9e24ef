package gui.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the remove-project action to MainFrame; keeps no state itself.
 */
class RemoveProjectActionListener implements ActionListener {
    final MainFrame owner;

    RemoveProjectActionListener(MainFrame owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        owner.removeProjectActionPerformed(event);
    }
}
