/*
 * Forwards each action event unchanged to the owning MainFrame's uploadActionPerformed method; the
 * listener holds only that owner reference.
 */
package gui.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class UploadActionListener implements ActionListener {
    final MainFrame owner;

    UploadActionListener(MainFrame owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        owner.uploadActionPerformed(event);
    }
}
