/*
 * Forwards each action event unchanged to the owning MainFrame's openFileActionPerformed method;
 * the listener holds only that owner reference.
 */
package gui.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OpenFileActionListener implements ActionListener {
    final MainFrame owner;

    OpenFileActionListener(MainFrame owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        owner.openFileActionPerformed(event);
    }
}
