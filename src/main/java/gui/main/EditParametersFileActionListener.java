package gui.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the edit-parameters-file action to MainFrame; keeps no state itself.
 */
class EditParametersFileActionListener implements ActionListener {
    final MainFrame owner;

    EditParametersFileActionListener(MainFrame owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        owner.editParametersFileActionPerformed(event);
    }
}
