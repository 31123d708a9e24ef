/*
 * Forwards each action event unchanged to the owning MainFrame's aboutActionPerformed method; the
 * listener holds only that owner reference.
 */
package gui.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class AboutActionListener implements ActionListener {
    final MainFrame owner;

    AboutActionListener(MainFrame owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        owner.aboutActionPerformed(event);
    }
}
