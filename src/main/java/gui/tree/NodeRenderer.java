/*
 * Cell renderer for the project tree. It drops Swing's default leaf and folder icons, and for
 * ViewNode cells it shows the node's own icon and uses its subtitle as the tooltip. It installs
 * itself on the view's tree when constructed.
 */
package gui.tree;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

class NodeRenderer
extends DefaultTreeCellRenderer {
    final ProjectView view;

    public NodeRenderer(ProjectView view) {
        this.view = view;
        this.setLeafIcon(null);
        this.setClosedIcon(null);
        this.setOpenIcon(null);
        // The view's tree must already exist; ProjectView creates it in initComponents before
        // setupTree builds this renderer.
        view.tree.setCellRenderer(this);
    }

    @Override
    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus) {
        // The superclass call sets up the text, colours and selection look first; the icon and
        // tooltip are then replaced.
        super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
        try {
            ViewNode node = (ViewNode)value;
            this.setIcon(node.getIcon());
            this.setToolTipText(node.getSubtitle());
        }
        catch (ClassCastException ce) {
            // empty catch block
        }
        return this;
    }
}
