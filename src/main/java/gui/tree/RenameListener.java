/*
 * Listener for the popup's Rename item; it calls renameProject, which acts only while the first
 * row is selected.
 */
package gui.tree;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RenameListener
implements ActionListener {
    final ProjectView view;

    RenameListener(ProjectView view) {
        this.view = view;
    }

    public void actionPerformed(ActionEvent evt) {
        this.view.renameProject();
    }
}
