package gui.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the Help check box to MainFrame; keeps no state itself.
 */
class HelpCheckListener implements ActionListener {
    final MainFrame owner;

    HelpCheckListener(MainFrame owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        owner.toggleStatusBar(event);
    }
}
