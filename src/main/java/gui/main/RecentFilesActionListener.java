/*
 * Forwards each action event unchanged to the owning MainFrame's recentFilesActionPerformed
 * method; the listener holds only that owner reference.
 */
package gui.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RecentFilesActionListener implements ActionListener {
    final MainFrame owner;

    RecentFilesActionListener(MainFrame owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        owner.recentFilesActionPerformed(event);
    }
}
