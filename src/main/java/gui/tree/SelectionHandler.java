/*
 * Turns tree selection events into ProjectView state. For each newly selected path, it updates the
 * project from the path's second element and the drive from the selected node, then fires a
 * selection change. Removed paths reset the state only when no projects are left.
 */
package gui.tree;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

class SelectionHandler
implements TreeSelectionListener {
    final ProjectView view;

    SelectionHandler(ProjectView view) {
        this.view = view;
        view.tree.addTreeSelectionListener(this);
    }

    @Override
    public void valueChanged(TreeSelectionEvent evt) {
        TreePath paths[] = evt.getPaths();
        DefaultMutableTreeNode richPath;
        DefaultMutableTreeNode src;
        int i = 0;
        while (i < paths.length) {
            if (evt.isAddedPath(i)) {
                src = (DefaultMutableTreeNode)paths[i].getLastPathComponent();
                // Selecting the hidden root itself changes nothing.
                if (!src.isRoot()) {
                    // Element 0 is the hidden root, so element 1 is always the project row,
                    // whatever depth was selected.
                    richPath = (DefaultMutableTreeNode)paths[i].getPath()[1];
                    this.view.selectProject(richPath);
                    this.view.selectDrive(src);
                    this.view.fireSelectionChanged();
                }
            } else {
                // Deselection clears the state only when the tree is empty. Passing the root,
                // whose user object is not a Project or Node, resets both project and drive to
                // null.
                src = (DefaultMutableTreeNode)this.view.tree.getModel().getRoot();
                if (src.getChildCount() == 0) {
                    // The project is left alone while the tree is editing.
                    if (!this.view.isEditing()) {
                        this.view.selectProject(src);
                    }
                    this.view.selectDrive(src);
                    this.view.fireSelectionChanged();
                }
            }
            ++i;
        }
    }
}
