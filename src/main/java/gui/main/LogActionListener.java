/*
 * Forwards each action event unchanged to the owning MainFrame's logActionPerformed method; it
 * holds only the owner reference.
 */
package gui.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class LogActionListener implements ActionListener {
    final MainFrame owner;

    LogActionListener(MainFrame owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        owner.logActionPerformed(event);
    }
}
