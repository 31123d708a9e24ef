/*
 * Base tree node that carries a display title, a tooltip subtitle and an icon alongside its user
 * object. toString prefers the title, then the user object's text, so the title drives both the
 * tree label and DriveNode's sort order. Subclasses set the protected fields directly while
 * building.
 */
package gui.tree;

import javax.swing.Icon;
import javax.swing.tree.DefaultMutableTreeNode;

public class ViewNode
extends DefaultMutableTreeNode {
    protected String title = null;
    protected String subtitle = null;
    protected Icon icon = null;
    final ProjectView view;

    public ViewNode(ProjectView view, Object userObject) {
        // Passing true allows children, which project, network and drive nodes all add.
        super(userObject, true);
        this.view = view;
    }

    @Override
    public String toString() {
        if (this.title != null) {
            return this.title;
        }
        if (this.userObject != null) {
            return this.userObject.toString();
        }
        return null;
    }

    /**
     * Read by NodeRenderer as the tooltip; it is null unless a subclass sets it.
     */
    final String getSubtitle() {
        return this.subtitle;
    }

    private void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    /**
     * Read by NodeRenderer; a null icon shows the row as text only.
     */
    final Icon getIcon() {
        return this.icon;
    }

    private void setIcon(Icon icon) {
        this.icon = icon;
    }
}
