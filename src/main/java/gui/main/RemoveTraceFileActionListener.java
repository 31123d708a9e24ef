package gui.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the remove-trace-file action to MainFrame; keeps no state itself.
 */
class RemoveTraceFileActionListener implements ActionListener {
    final MainFrame owner;

    RemoveTraceFileActionListener(MainFrame owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        owner.removeTraceFileActionPerformed(event);
    }
}
