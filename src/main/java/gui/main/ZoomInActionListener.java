/*
 * Forwards each action event unchanged to the owning MainFrame's zoomInActionPerformed method; the
 * listener holds only that owner reference.
 */
package gui.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ZoomInActionListener implements ActionListener {
    final MainFrame owner;

    ZoomInActionListener(MainFrame owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        owner.zoomInActionPerformed(event);
    }
}
