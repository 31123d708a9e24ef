package gui.main;

import java.awt.event.ActionEvent;
import javax.swing.AbstractAction;

/**
 * Default action of a parameters file node in the project tree (a double click):
 * opens the selected .par file in the offline editor.
 */
@SuppressWarnings("serial")
class DriveEventHandler extends AbstractAction {
    final MainFrame owner;

    DriveEventHandler(MainFrame owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        owner.openParameters();
    }
}
