/*
 * Hides the dialog panel passed at construction by calling its display(false) whenever the action
 * it listens to fires.
 */
package gui.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import gui.dialog.DialogPanel;

class CloseActionListener implements ActionListener {
    final MainFrame owner;
    final DialogPanel dialog;
    
    CloseActionListener( MainFrame owner, DialogPanel dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        dialog.display(false);
    }
    
}
