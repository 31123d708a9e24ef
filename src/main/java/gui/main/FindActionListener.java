/*
 * Forwards each action event unchanged to the owning MainFrame's findActionPerformed method; the
 * listener holds only that owner reference.
 */
package gui.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FindActionListener implements ActionListener {
    final MainFrame owner;

    FindActionListener(MainFrame owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        owner.findActionPerformed(event);
    }
}
