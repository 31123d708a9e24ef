/*
 * Forwards each action event unchanged to the owning MainFrame's optionsActionPerformed method;
 * the listener holds only that owner reference.
 */
package gui.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OptionsActionListener implements ActionListener {
    final MainFrame owner;

    OptionsActionListener(MainFrame owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        owner.optionsActionPerformed(event);
    }
}
