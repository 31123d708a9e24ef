/*
 * Mouse listener that, on entry, has FolderPanel set the current-path field's tooltip to that
 * field's full text.
 */
package gui.conversion;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class CurrentPathHoverListener extends MouseAdapter {

    final FolderPanel owner;

    CurrentPathHoverListener(FolderPanel panel) {
        owner = panel;
    }

    @Override
    public void mouseEntered(MouseEvent evt) {
        owner.updateCurrentPathTooltip(evt);
    }
}
