package gui.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the Project check box to MainFrame; keeps no state itself.
 */
class ProjectCheckListener implements ActionListener {
    final MainFrame owner;

    ProjectCheckListener(MainFrame owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        owner.toggleSideBar(event);
    }
}
