/*
 * Forwards each action event unchanged to the owning MainFrame's saveFileAsActionPerformed method;
 * the listener holds only that owner reference.
 */
package gui.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SaveFileAsActionListener implements ActionListener {
    final MainFrame owner;

    SaveFileAsActionListener(MainFrame owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        owner.saveFileAsActionPerformed(event);
    }
}
