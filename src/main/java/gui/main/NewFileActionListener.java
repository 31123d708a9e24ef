/*
 * Forwards each action event unchanged to the owning MainFrame's newFileActionPerformed method;
 * the listener holds only that owner reference.
 */
package gui.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NewFileActionListener implements ActionListener {
    final MainFrame owner;

    NewFileActionListener(MainFrame owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        owner.newFileActionPerformed(event);
    }
}
