/*
 * Forwards each action event unchanged to the owning MainFrame's monitorStatusActionPerformed
 * method; the listener holds only that owner reference.
 */
package gui.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MonitorStatusActionListener implements ActionListener {
    final MainFrame owner;

    MonitorStatusActionListener(MainFrame owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        owner.monitorStatusActionPerformed(event);
    }
}
