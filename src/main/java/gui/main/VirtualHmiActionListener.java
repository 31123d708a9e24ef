/*
 * Forwards each action event unchanged to the owning MainFrame's virtualHmiActionPerformed method;
 * the listener holds only that owner reference.
 */
package gui.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class VirtualHmiActionListener implements ActionListener {
    final MainFrame owner;

    VirtualHmiActionListener(MainFrame owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        owner.virtualHmiActionPerformed(event);
    }
}
