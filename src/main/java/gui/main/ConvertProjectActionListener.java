package gui.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the convert-project action to MainFrame; keeps no state itself.
 */
class ConvertProjectActionListener implements ActionListener {
    final MainFrame owner;

    ConvertProjectActionListener(MainFrame owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        owner.convertProjectActionPerformed(event);
    }
}
