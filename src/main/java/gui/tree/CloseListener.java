/*
 * Listener for the popup's Close item; it asks the application's main window to close the current
 * project.
 */
package gui.tree;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import main.Application;

class CloseListener
implements ActionListener {
    final ProjectView view;

    CloseListener(ProjectView view) {
        this.view = view;
    }

    public void actionPerformed(ActionEvent evt) {
        Application.getMainWindow().closeProject();
    }
}
