/*
 * Forwards each action event unchanged to the owning MainFrame's downloadActionPerformed method;
 * the listener holds only that owner reference.
 */
package gui.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DownloadActionListener implements ActionListener {
    final MainFrame owner;

    DownloadActionListener(MainFrame owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        owner.downloadActionPerformed(event);
    }
}
