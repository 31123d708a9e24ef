/*
 * Forwards each action event unchanged to the owning MainFrame's undoActionPerformed method; the
 * listener holds only that owner reference.
 */
package gui.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class UndoActionListener implements ActionListener {
    final MainFrame owner;

    UndoActionListener(MainFrame owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        owner.undoActionPerformed(event);
    }
}
