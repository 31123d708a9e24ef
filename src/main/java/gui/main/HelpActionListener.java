/*
 * Forwards each action event unchanged to the owning MainFrame's helpActionPerformed method; the
 * listener holds only that owner reference.
 */
package gui.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class HelpActionListener implements ActionListener {
    final MainFrame owner;

    HelpActionListener(MainFrame owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        owner.helpActionPerformed(event);
    }
}
