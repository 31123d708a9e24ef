package gui.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the expand-window button to MainFrame; keeps no state itself.
 */
class ExpandButtonListener implements ActionListener {
    final MainFrame owner;

    ExpandButtonListener(MainFrame owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        owner.maximizeToScreen(event);
    }
}
