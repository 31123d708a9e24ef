/*
 * Forwards each action event unchanged to the owning MainFrame's exitActionPerformed method; the
 * listener holds only that owner reference.
 */
package gui.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ExitActionListener implements ActionListener {
    final MainFrame owner;

    ExitActionListener(MainFrame owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        owner.exitActionPerformed(event);
    }
}
