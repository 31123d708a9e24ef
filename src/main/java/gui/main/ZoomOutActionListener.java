/*
 * Forwards each action event unchanged to the owning MainFrame's zoomOutActionPerformed method;
 * the listener holds only that owner reference.
 */
package gui.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ZoomOutActionListener implements ActionListener {
    final MainFrame owner;

    ZoomOutActionListener(MainFrame owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        owner.zoomOutActionPerformed(event);
    }
}
