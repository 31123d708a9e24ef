/*
 * On mouse entry into the folder field, this calls ProjectPanel.onFolderHovered, which sets the
 * field's tooltip to its current text.
 */
package gui.project;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class FolderTooltipListener  extends MouseAdapter {

    final ProjectPanel projectPanel;

    FolderTooltipListener(ProjectPanel projectPanel) {
        this.projectPanel = projectPanel;
    }

    @Override
    public void mouseEntered(MouseEvent event) {
        projectPanel.onFolderHovered(event);
    }

}
