/*
 * Forwards each action event unchanged to the owning MainFrame's closeFileActionPerformed method;
 * the listener holds only that owner reference.
 */
package gui.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CloseFileActionListener implements ActionListener {
    final MainFrame owner;

    CloseFileActionListener(MainFrame owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        owner.closeFileActionPerformed(event);
    }
}
