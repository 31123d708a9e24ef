/*
 * On mouse entry into the location field, this calls ProjectPanel.onLocationHovered, which sets
 * the field's tooltip to its current text.
 */
package gui.project;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class LocationTooltipListener extends MouseAdapter {

    final ProjectPanel projectPanel;

    LocationTooltipListener(ProjectPanel projectPanel) {
        this.projectPanel = projectPanel;
    }

    @Override
    public void mouseEntered(MouseEvent event) {
        projectPanel.onLocationHovered(event);
    }

}
