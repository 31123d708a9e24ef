package gui.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the remove-parameters-file action to MainFrame; keeps no state itself.
 */
class RemoveParametersFileActionListener implements ActionListener {
    final MainFrame owner;

    RemoveParametersFileActionListener(MainFrame owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        owner.removeParametersFileActionPerformed(event);
    }
}
