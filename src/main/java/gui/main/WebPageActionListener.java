/*
 * Forwards each action event unchanged to the owning MainFrame's webPageActionPerformed method;
 * the listener holds only that owner reference.
 */
package gui.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class WebPageActionListener implements ActionListener {
    final MainFrame owner;

    WebPageActionListener(MainFrame owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        owner.webPageActionPerformed(event);
    }
}
