/*
 * Forwards each action event unchanged to the owning MainFrame's saveFileActionPerformed method;
 * the listener holds only that owner reference.
 */
package gui.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SaveFileActionListener implements ActionListener {
    final MainFrame owner;

    SaveFileActionListener(MainFrame owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        owner.saveFileActionPerformed(event);
    }
}
