/*
 * Forwards each action event unchanged to the owning MainFrame's exportActionPerformed method; the
 * listener holds only that owner reference.
 */
package gui.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ExportActionListener implements ActionListener {
    final MainFrame owner;

    ExportActionListener(MainFrame owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        owner.exportActionPerformed(event);
    }
}
