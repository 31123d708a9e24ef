/*
 * Forwards each action event unchanged to the owning MainFrame's defaultsActionPerformed method;
 * the listener holds only that owner reference.
 */
package gui.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DefaultsActionListener implements ActionListener {
    final MainFrame owner;

    DefaultsActionListener(MainFrame owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        owner.defaultsActionPerformed(event);
    }
}
