/*
 * Forwards clicks on the panel's browse button to ProjectPanel.onBrowseClicked, which opens the
 * folder chooser for the location field.
 */
package gui.project;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BrowseListener implements ActionListener {

    final ProjectPanel projectPanel;

    BrowseListener(ProjectPanel projectPanel) {
       this.projectPanel = projectPanel;
    }
    
    @Override
    public void actionPerformed(ActionEvent event) {
      projectPanel.onBrowseClicked(event);
    }
}
