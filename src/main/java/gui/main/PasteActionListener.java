/*
 * Forwards each action event unchanged to the owning MainFrame's pasteActionPerformed method; the
 * listener holds only that owner reference.
 */
package gui.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PasteActionListener implements ActionListener {
    final MainFrame owner;

    PasteActionListener(MainFrame owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        owner.pasteActionPerformed(event);
    }
}
