/*
 * Forwards each action event unchanged to the owning MainFrame's redoActionPerformed method; the
 * listener holds only that owner reference.
 */
package gui.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RedoActionListener implements ActionListener {
    final MainFrame owner;

    RedoActionListener(MainFrame owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        owner.redoActionPerformed(event);
    }
}
