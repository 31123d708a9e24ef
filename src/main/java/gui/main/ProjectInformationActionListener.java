package gui.main;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the project-information action to MainFrame; keeps no state itself.
 */
class ProjectInformationActionListener implements ActionListener {
    final MainFrame owner;

    ProjectInformationActionListener(MainFrame owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent event) {
        owner.projectInformationActionPerformed(event);
    }
}
