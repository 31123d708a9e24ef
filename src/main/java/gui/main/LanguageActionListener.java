/*
 * Forwards each action event unchanged to the owning MainFrame's languageActionPerformed method;
 * the listener holds only that owner reference.
 */
package gui.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class LanguageActionListener implements ActionListener {
    final MainFrame owner;

    LanguageActionListener(MainFrame owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        owner.languageActionPerformed(event);
    }
}
