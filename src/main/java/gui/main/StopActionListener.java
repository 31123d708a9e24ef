/*
 * Forwards each action event unchanged to the owning MainFrame's stopActionPerformed method; the
 * listener holds only that owner reference.
 */
package gui.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class StopActionListener implements ActionListener {
    final MainFrame owner;

    StopActionListener(MainFrame owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        owner.stopActionPerformed(event);
    }
}
