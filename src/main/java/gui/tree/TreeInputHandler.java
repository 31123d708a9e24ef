/*
 * Connects mouse and keyboard input on the project tree to ProjectView. A popup trigger on press
 * or release opens the context menu, an even click count runs the default action, and Enter or F2
 * runs handleKeyAction.
 */
package gui.tree;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.KeyStroke;

class TreeInputHandler
extends MouseAdapter
implements ActionListener {
    final ProjectView view;

    TreeInputHandler(ProjectView view) {
        this.view = view;
        view.tree.addMouseListener(this);
        // Zero stops the tree from expanding or collapsing on its own double click, leaving that
        // to handleMouseClick.
        view.tree.setToggleClickCount(0);
        // Key code 10 is Enter and 113 is F2; condition 0 makes both act only while the tree has
        // focus.
        view.tree.registerKeyboardAction(this, KeyStroke.getKeyStroke(10, 0, false), 0);
        view.tree.registerKeyboardAction(this, KeyStroke.getKeyStroke(113, 0, false), 0);
    }

    @Override
    public void mousePressed(MouseEvent evt) {
        // Both press and release are checked because the popup trigger comes on different ones
        // depending on the platform.
        this.maybeShowPopup(evt);
    }

    @Override
    public void mouseReleased(MouseEvent evt) {
        this.maybeShowPopup(evt);
    }

    private void maybeShowPopup(MouseEvent evt) {
        // With no selection, no menu is shown, even over a row.
        if (evt.isPopupTrigger() && !this.view.tree.isSelectionEmpty()) {
            this.view.showPopupMenu(evt);
        }
    }

    @Override
    public void mouseClicked(MouseEvent evt) {
        // Click counts 2 and 4 qualify and 3 does not, so rapid clicking triggers every second
        // click.
        if (evt.getClickCount() % 2 == 0 && !evt.isPopupTrigger()) {
            this.view.handleMouseClick(evt);
        }
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        this.view.handleKeyAction(evt);
    }
}
