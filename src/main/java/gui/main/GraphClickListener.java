/*
 * Passes every mouse click on the component it is attached to straight to MainFrame.graphClicked.
 */
package gui.main;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class GraphClickListener extends MouseAdapter {
    final MainFrame owner;

    GraphClickListener(MainFrame owner) {
        this.owner = owner;
    }

    @Override
    public void mouseClicked(MouseEvent e) {
        owner.graphClicked(e);
    }
}
