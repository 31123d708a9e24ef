/*
 * Forwards each action event unchanged to the owning MainFrame's disconnectActionPerformed method;
 * the listener holds only that owner reference.
 */
package gui.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DisconnectActionListener implements ActionListener {
    final MainFrame owner;

    DisconnectActionListener(MainFrame owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        owner.disconnectActionPerformed(event);
    }
}
