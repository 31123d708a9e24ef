/*
 * Forwards each action event unchanged to the owning MainFrame's compareActionPerformed method;
 * the listener holds only that owner reference.
 */
package gui.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CompareActionListener implements ActionListener {
    final MainFrame owner;

    CompareActionListener(MainFrame owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        owner.compareActionPerformed(event);
    }
}
