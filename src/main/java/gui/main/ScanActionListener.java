/*
 * Forwards each action event unchanged to the owning MainFrame's scanActionPerformed method; the
 * listener holds only that owner reference.
 */
package gui.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ScanActionListener implements ActionListener {
    final MainFrame owner;

    ScanActionListener(MainFrame owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        owner.scanActionPerformed(event);
    }
}
