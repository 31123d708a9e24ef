/*
 * Forwards each action event unchanged to the owning MainFrame's voltageActionPerformed method;
 * the listener holds only that owner reference.
 */
package gui.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class VoltageActionListener implements ActionListener {
    final MainFrame owner;

    VoltageActionListener(MainFrame owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        owner.voltageActionPerformed(event);
    }
}
