/*
 * Whenever the mouse enters the new-path field, calls FolderPanel to set that field's tooltip to
 * its full text.
 */
package gui.conversion;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class NewPathHoverListener extends MouseAdapter {

    final FolderPanel owner;

    NewPathHoverListener(FolderPanel folderPanel) {
        owner = folderPanel;
    }

    @Override
    public void mouseEntered(MouseEvent evt) {
        owner.updateNewPathTooltip(evt);
    }
}
