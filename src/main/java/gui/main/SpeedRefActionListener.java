/*
 * Forwards each action event unchanged to the owning MainFrame's speedRefActionPerformed method;
 * the listener holds only that owner reference.
 */
package gui.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SpeedRefActionListener implements ActionListener {
    final MainFrame owner;

    SpeedRefActionListener(MainFrame owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        owner.speedRefActionPerformed(event);
    }
}
