/*
 * Forwards each action event unchanged to the owning MainFrame's connectActionPerformed method;
 * the listener holds only that owner reference.
 */
package gui.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ConnectActionListener implements ActionListener {
    final MainFrame owner;

    ConnectActionListener(MainFrame owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        owner.connectActionPerformed(event);
    }
}
