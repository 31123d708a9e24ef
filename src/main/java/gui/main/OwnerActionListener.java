/*
 * Forwards every action event it receives, unchanged, to the owning MainFrame's onAction method.
 */
package gui.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OwnerActionListener implements ActionListener {
    final MainFrame owner;
    
    OwnerActionListener(MainFrame owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        owner.onAction(e);
    }   
}
