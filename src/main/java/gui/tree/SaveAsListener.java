/*
 * Listener for the popup's Save As item; it asks the application's main window to run its save-as
 * action.
 */
package gui.tree;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import main.Application;

class SaveAsListener
implements ActionListener {
    final ProjectView view;

    SaveAsListener(ProjectView view) {
        this.view = view;
    }

    public void actionPerformed(ActionEvent evt) {
        Application.getMainWindow().saveProjectAs();
    }
}
