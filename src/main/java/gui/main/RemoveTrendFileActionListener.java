package gui.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the remove-trend-file action to MainFrame; keeps no state itself.
 */
class RemoveTrendFileActionListener implements ActionListener {
    final MainFrame owner;

    RemoveTrendFileActionListener(MainFrame owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        owner.removeTrendFileActionPerformed(event);
    }
}
