package gui.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the centre-window button to MainFrame; keeps no state itself.
 */
class CenterButtonListener implements ActionListener {
    final MainFrame owner;

    CenterButtonListener(MainFrame owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        owner.centerOnScreen(event);
    }
}
