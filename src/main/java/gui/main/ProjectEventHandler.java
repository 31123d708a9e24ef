package gui.main;

import java.awt.event.ActionEvent;
import java.io.File;
import javax.swing.AbstractAction;

/**
 * Default action of a trace file node in the project tree (a double click):
 * opens the selected .trace file in the trace window.
 */
@SuppressWarnings("serial")
class ProjectEventHandler extends AbstractAction {
    final MainFrame owner;

    ProjectEventHandler(MainFrame owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        owner.openTraceWindow((File) null);
    }
}
