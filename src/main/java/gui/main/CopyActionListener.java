/*
 * Forwards each action event unchanged to the owning MainFrame's copyActionPerformed method; the
 * listener holds only that owner reference.
 */
package gui.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CopyActionListener implements ActionListener {
    final MainFrame owner;

    CopyActionListener(MainFrame owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        owner.copyActionPerformed(event);
    }
}
