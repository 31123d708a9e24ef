/*
 * Swing panel that shows the open projects as a tree under a hidden root and tracks which project
 * and drive the selection belongs to. setupTree installs the model, the icons and three helpers.
 * NodeRenderer draws the nodes, SelectionHandler turns selection changes into selectProject and
 * selectDrive calls, and TreeInputHandler sends double clicks, Enter/F2 and popup triggers back
 * here. Listeners are notified of project, drive and selection changes from a copy of the listener
 * list. Each node class can register a default action and extra popup actions; every popup also
 * offers Rename, Save As and Close.
 */
package gui.tree;

import business.Drive;
import business.Node;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.ToolTipManager;
import javax.swing.border.SoftBevelBorder;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import app.model.Project;

import main.Application;

import resources.ResourceManager;

public class ProjectView
extends JPanel {
    /**
     * Project that owns the current selection, or null; it is changed only in selectProject.
     */
    private Project project;
    /**
     * Drive of the nearest Node-carrying ancestor of the selection, or null; it is changed only in
     * selectDrive.
     */
    private Drive drive;
    /**
     * ProjectViewListener objects with no duplicates; changes are made while holding this object's
     * lock.
     */
    private Vector listeners = new Vector();
    /**
     * Package-visible so node classes can use these icons, e.g. DriveNode falls back to driveIcon
     * and driveErrorIcon.
     */
    Icon projectIcon;
    Icon driveIcon;
    Icon driveErrorIcon;
    Icon fileIcon;
    private Icon traceIcon;
    private Icon trendIcon;
    /**
     * Maps an exact node class to a Vector of extra Actions appended to that class's popup menu.
     */
    private Hashtable popupActions = new Hashtable();
    /**
     * Maps an exact node class to the Action run by a double click or by Enter/F2 on such a node.
     */
    private Hashtable defaultActions = new Hashtable();
    private JLabel titleLabel;
    private JScrollPane scrollPane;
    /**
     * Package-visible so the renderer, the selection handler and the input handler can attach to
     * it.
     */
    JTree tree;

    public ProjectView() {
        // Order matters: initComponents creates the tree that setupTree configures.
        this.initComponents();
        this.setupTree();
    }

    public boolean isEditing() {
        return this.tree.isEditing();
    }

    /**
     * Acts only while row 0 is selected. It retitles child 0 of the hidden root, whose user object
     * stays its Project, and nodeChanged makes the row repaint.
     */
    public void setRootName(String rootName) {
        if (this.tree.isRowSelected((int)0)) {
            DefaultTreeModel model = (DefaultTreeModel)this.tree.getModel();
            ViewNode root = (ViewNode)model.getChild(model.getRoot(), 0);
            root.title = rootName;
            model.nodeChanged(root);
        }
    }

    private void setupTree() {
        ViewNode root = new ViewNode(this, ResourceManager.getMessage("idProjects"));
        DefaultTreeModel treeModel = new DefaultTreeModel(root);
        this.tree.setModel(treeModel);
        this.tree.setShowsRootHandles(true);
        // With the root hidden, each project is a top-level row and row 0 is the first project.
        this.tree.setRootVisible(false);
        this.tree.setExpandsSelectedPaths(true);
        // Mode 1 is single-tree selection, so at most one path is selected at a time.
        this.tree.getSelectionModel().setSelectionMode(1);
        // Without registering, the tree would show no tooltips, and the subtitles the renderer
        // sets would never appear.
        ToolTipManager.sharedInstance().registerComponent(this.tree);
        this.projectIcon = ResourceManager.getIcon("idpicProjectViewProjectIcon");
        this.driveIcon = ResourceManager.getIcon("idpicProjectViewDriveIcon");
        this.driveErrorIcon = ResourceManager.getIcon("idpicProjectViewDriveErrorIcon");
        this.fileIcon = ResourceManager.getIcon("idpicProjectViewFileIcon");
        this.traceIcon = ResourceManager.getIcon("idpicProjectViewTraceIcon");
        this.trendIcon = ResourceManager.getIcon("idpicProjectViewTrendIcon");
        // Each helper registers itself with the tree in its constructor, so the instances need not
        // be kept.
        new NodeRenderer(this);
        new SelectionHandler(this);
        new TreeInputHandler(this);
    }

    /**
     * Appends the project at the end of the root list, then selects the most specific row
     * available.
     */
    private synchronized void insertProjectNode(Project inserted) {
        DefaultTreeModel model = (DefaultTreeModel)this.tree.getModel();
        DefaultMutableTreeNode root = (DefaultMutableTreeNode)model.getRoot();
        ProjectNode project = new ProjectNode(this, inserted);
        // Inserting through the model, rather than on the node, notifies the tree so the new row
        // appears.
        model.insertNodeInto(project, root, root.getChildCount());
        try {
            // Selects and expands the first drive under the network node. With no drives,
            // nextElement throws, and the first fallback selects the network node instead.
            this.tree.setSelectionPath(this.toTreePath((TreeNode)project.getFirstChild().children().nextElement()));
            this.tree.expandPath(this.toTreePath((TreeNode)project.getFirstChild().children().nextElement()));
        }
        catch (Exception e) {
            try {
                this.tree.setSelectionPath(this.toTreePath(project.getFirstChild()));
            }
            catch (Exception e2) {
                this.tree.setSelectionPath(this.toTreePath(project));
            }
        }
    }

    /**
     * Rebuilds a project's row so its drives and files match the project again. The rebuilt row
     * moves to the end of the list, because insertProjectNode appends.
     */
    public synchronized void updateProjectNode(Project project) {
        try {
            this.removeProjectNode(project);
        }
        catch (Exception e) {
            // A failed removal is only printed; the project is still inserted, which can leave two
            // rows for it.
            System.out.println("Method updateProjectNode -> Exception: " + e.getMessage() + "\n");
        }
        this.insertProjectNode(project);
    }

    public synchronized void removeProjectNode(Project toRemove) {
        // Only the top-level rows are searched, and a project with no row is a no-op.
        DefaultMutableTreeNode node = this.findProjectNode(toRemove);
        if (node == null) {
            return;
        }
        ((DefaultTreeModel)this.tree.getModel()).removeNodeFromParent(node);
    }

    /**
     * Returns the first top-level row whose user object equals the project. A null project or root
     * makes the search throw, and null is returned.
     */
    public DefaultMutableTreeNode findProjectNode(Project project) {
        DefaultMutableTreeNode node;
        TreeNode root = (TreeNode)this.tree.getModel().getRoot();
        try {
            Enumeration children = root.children();
            while (children.hasMoreElements()) {
                try {
                    node = (DefaultMutableTreeNode)children.nextElement();
                    if (!project.equals(node.getUserObject())) continue;
                    return node;
                }
                catch (ClassCastException e) {}
            }
            return null;
        }
        catch (NullPointerException e) {
            return null;
        }
    }

    /**
     * Walks parent links up to the root and then reverses them. For a drive node this gives [root,
     * project, network, drive].
     */
    public TreePath toTreePath(TreeNode node) {
        ArrayList path;
        TreeNode parent = node;
        for (path = new ArrayList(); parent != null; parent = parent.getParent()) {
            path.add(parent);
        }
        Collections.reverse(path);
        return new TreePath(path.toArray());
    }

    /**
     * Chosen over the TreeNode version when the argument's static type is DefaultMutableTreeNode;
     * getPath already runs root-first.
     */
    public TreePath toTreePath(DefaultMutableTreeNode node) {
        return new TreePath((Object[])node.getPath());
    }

    /**
     * Returns null when nothing is selected or when the selected component is not a
     * DefaultMutableTreeNode.
     */
    public Object getSelectedUserObject() {
        Object object;
        TreePath selectionPath = this.tree.getSelectionPath();
        try {
            object = ((DefaultMutableTreeNode)selectionPath.getLastPathComponent()).getUserObject();
        }
        catch (Exception e) {
            object = null;
        }
        return object;
    }

    public Project getProject() {
        return this.project;
    }

    public Drive getDrive() {
        return this.drive;
    }

    /**
     * The argument is the second path element, which is the project row, or the hidden root. A
     * user object that is not a Project, such as the root's title, makes the cast throw and clears
     * the project. Listeners are told only when the value changes.
     */
    void selectProject(DefaultMutableTreeNode root) {
        Object userObject;
        try {
            userObject = root.getUserObject();
            if (!((Project)userObject).equals(this.project)) {
                this.project = (Project)userObject;
                this.fireProjectChanged();
            }
        }
        catch (Exception e) {
            if (this.project != null) {
                this.project = null;
                this.fireProjectChanged();
            }
        }
        if (this.tree.isRowSelected((int)0)) {
            userObject = this.tree.getSelectionPath();
            this.tree.startEditingAtPath((TreePath)userObject);
        }
    }

    /**
     * Walks up from the selected node to the first one whose user object is a Node, i.e. a drive
     * row, so its file rows resolve to the same drive. Project rows, network rows and the root end
     * with the drive cleared. Listeners fire only on a change.
     */
    void selectDrive(DefaultMutableTreeNode source) {
        DefaultMutableTreeNode parent = source;
        while (parent != null) {
            try {
                Drive selected = ((Node)parent.getUserObject()).drive;
                if (selected.equals(this.drive)) {
                    return;
                }
                this.drive = selected;
                this.fireDriveChanged();
                return;
            }
            catch (ClassCastException e) {
                parent = (DefaultMutableTreeNode)parent.getParent();
                continue;
            }
        }
        if (this.drive != null) {
            this.drive = null;
            this.fireDriveChanged();
        }
    }

    /**
     * Matches the exact class with equals, so a subclass of desiredClass is not found; the search
     * goes from the node up to the root.
     */
    private Object findUserObject(DefaultMutableTreeNode selected, Class desiredClass) {
        DefaultMutableTreeNode parent = selected;
        Object userObject = null;
        while (parent != null) {
            userObject = parent.getUserObject();
            if (userObject.getClass().equals(desiredClass)) {
                return userObject;
            }
            parent = (DefaultMutableTreeNode)parent.getParent();
        }
        return null;
    }

    /**
     * Needs a current selection, since the selected path is dereferenced without a check.
     */
    public Object getSelectedOfClass(Class c) {
        TreePath selectedPath = this.tree.getSelectionPath();
        DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode)selectedPath.getLastPathComponent();
        return this.findUserObject(selectedNode, c);
    }

    /**
     * Adding a listener that is already present, judged by equals, does nothing.
     */
    public synchronized void addListener(ProjectViewListener lis) {
        if (this.listeners.contains(lis)) {
            return;
        }
        this.listeners.addElement(lis);
    }

    public synchronized void removeListener(ProjectViewListener lis) {
        this.listeners.removeElement(lis);
    }

    /**
     * The list is copied under the lock and the listeners are called outside it. A listener can
     * then add or remove listeners without touching the round in progress. The two methods below
     * follow the same pattern.
     */
    final void fireSelectionChanged() {
        Vector clone;
        synchronized (this) {
            clone = (Vector)this.listeners.clone();
        }
        int size = clone.size();
        if (size == 0) {
            return;
        }
        ProjectEvent evt = new ProjectEvent(this);
        for (int i = 0; i < size; ++i) {
            ProjectViewListener lis = (ProjectViewListener)clone.elementAt(i);
            lis.selectionChanged(evt);
        }
    }

    private void fireProjectChanged() {
        Vector clone;
        synchronized (this) {
            clone = (Vector)this.listeners.clone();
        }
        int size = clone.size();
        if (size == 0) {
            return;
        }
        ProjectEvent evt = new ProjectEvent(this);
        for (int i = 0; i < size; ++i) {
            ProjectViewListener lis = (ProjectViewListener)clone.elementAt(i);
            lis.projectChanged(evt);
        }
    }

    private void fireDriveChanged() {
        Vector clone;
        synchronized (this) {
            clone = (Vector)this.listeners.clone();
        }
        int size = clone.size();
        if (size == 0) {
            return;
        }
        ProjectEvent evt = new ProjectEvent(this);
        for (int i = 0; i < size; ++i) {
            ProjectViewListener lis = (ProjectViewListener)clone.elementAt(i);
            lis.driveChanged(evt);
        }
    }

    /**
     * Actions are appended in call order, and the same action may be added more than once.
     */
    public void addPopupAction(Class forClass, Action a) {
        Vector actions = (Vector)this.popupActions.get(forClass);
        if (actions == null) {
            actions = new Vector();
            this.popupActions.put(forClass, actions);
        }
        actions.add(a);
    }

    /**
     * Returns false when the class has no list. When a removal empties the list, the class entry
     * is dropped too and true is returned.
     */
    public boolean removePopupAction(Class forClass, Action a) {
        Vector actions = (Vector)this.popupActions.get(forClass);
        try {
            boolean removed = actions.remove(a);
            if (actions.size() == 0) {
                removed = this.popupActions.remove(forClass) != null;
            }
            return removed;
        }
        catch (NullPointerException e) {
            return false;
        }
    }

    /**
     * Replaces any action already set for that class.
     */
    public void setDefaultAction(Class forClass, Action a) {
        this.defaultActions.put(forClass, a);
    }

    public boolean removeDefaultAction(Class forClass) {
        return this.defaultActions.remove(forClass) != null;
    }

    /**
     * The lookup uses the clicked node's exact class; a class with no actions gets only the three
     * fixed items.
     */
    private JPopupMenu popupMenuFor(Class c) {
        Vector acts = (Vector)this.popupActions.get(c);
        return this.createPopupMenu(acts);
    }

    private JPopupMenu createPopupMenu(Vector actions) {
        JPopupMenu pop = new JPopupMenu();
        JMenuItem itm1 = new JMenuItem(ResourceManager.getMessage("idRename"));
        pop.add(itm1);
        JMenuItem itm2 = new JMenuItem(ResourceManager.getMessage("idSaveAs"));
        pop.add(itm2);
        JMenuItem itm3 = new JMenuItem(ResourceManager.getMessage("idClose"));
        pop.add(itm3);
        // Rename and Save As are disabled while the current project has no network nodes. This
        // needs project to be set, which the selection made just before in showPopupMenu provides.
        itm1.setEnabled(!this.project.getNetwork().nodes.isEmpty());
        itm2.setEnabled(!this.project.getNetwork().nodes.isEmpty());
        itm1.addActionListener(new RenameListener(this));
        itm2.addActionListener(new SaveAsListener(this));
        itm3.addActionListener(new CloseListener(this));
        // Registered actions follow a separator, in the order they were added.
        if (actions != null) {
            pop.addSeparator();
            for (int i = 0; i < actions.size(); ++i) {
                pop.add((Action)actions.elementAt(i));
            }
        }
        pop.setLabel("Options");
        return pop;
    }

    /**
     * Used for Enter and F2. The selected node's default action, if present and enabled, gets a
     * fresh ACTION_PERFORMED event (1001) carrying the action's name. Otherwise renameProject
     * runs. With nothing selected, the method returns.
     */
    protected void handleKeyAction(ActionEvent evt) {
        TreePath selectedPath = this.tree.getSelectionPath();
        try {
            TreeNode selectedNode = (TreeNode)selectedPath.getLastPathComponent();
            Action action = (Action)this.defaultActions.get(selectedNode.getClass());
            try {
                if (action != null && action.isEnabled()) {
                    ActionEvent dEvt = new ActionEvent(evt.getSource(), 1001, (String)action.getValue("Name"), evt.getWhen(), evt.getModifiers());
                    action.actionPerformed(dEvt);
                } else {
                    this.renameProject();
                }
            }
            catch (NullPointerException nullPointerException) {
                // empty catch block
            }
        }
        catch (NullPointerException e) {
            return;
        }
    }

    /**
     * Used for double clicks. A click outside any row returns at once. When the node has a default
     * action, it runs if enabled and the event is consumed either way. A node class with no
     * default action fails on isEnabled, which leads to the toggle below.
     */
    protected void handleMouseClick(MouseEvent evt) {
        TreePath clickPath = this.tree.getPathForLocation(evt.getX(), evt.getY());
        try {
            TreeNode clickedNode = (TreeNode)clickPath.getLastPathComponent();
            Action action = (Action)this.defaultActions.get(clickedNode.getClass());
            try {
                if (action.isEnabled()) {
                    ActionEvent dEvt = new ActionEvent(evt.getSource(), 1001, (String)action.getValue("Name"), evt.getWhen(), evt.getModifiers());
                    action.actionPerformed(dEvt);
                }
                evt.consume();
            }
            catch (NullPointerException nullPointerException) {
                // no default action for this node: toggle it instead
                if (this.tree.isExpanded(clickPath)) {
                    this.tree.collapsePath(clickPath);
                } else {
                    this.tree.expandPath(clickPath);
                }
            }
        }
        catch (NullPointerException nullPointerException) {
            return;
        }
    }

    /**
     * Selects the row under the pointer first, because the synchronous selection event updates
     * project, which createPopupMenu reads. A click outside every row returns without a menu.
     */
    protected void showPopupMenu(MouseEvent evt) {
        TreePath clickPath = this.tree.getPathForLocation(evt.getX(), evt.getY());
        try {
            if (clickPath != null) {
                this.tree.setSelectionPath(clickPath);
            }
            Object clickObject = ((TreeNode)clickPath.getLastPathComponent()).getClass();
            JPopupMenu popup = this.popupMenuFor((Class)clickObject);
            try {
                popup.show(evt.getComponent(), evt.getX(), evt.getY());
            }
            catch (NullPointerException nullPointerException) {
                // empty catch block
            }
        }
        catch (NullPointerException nullPointerException) {
            return;
        }
    }

    /**
     * The title label sits at the top (BorderLayout "First") and the tree sits in a scroll pane in
     * the centre; font style 1 is bold.
     */
    private void initComponents() {
        this.titleLabel = new JLabel();
        this.scrollPane = new JScrollPane();
        this.tree = new JTree();
        this.setLayout(new BorderLayout());
        this.titleLabel.setFont(new Font("Tahoma", 1, 11));
        this.titleLabel.setText(ResourceManager.getMessage("idProjectViewTitle"));
        this.titleLabel.setToolTipText(ResourceManager.getMessage("idProjectViewTitle"));
        this.titleLabel.setBorder(new SoftBevelBorder(0));
        this.titleLabel.setFocusable(false);
        this.add(this.titleLabel, "First");
        this.scrollPane.setBorder(BorderFactory.createEtchedBorder());
        this.tree.setCellEditor(null);
        this.scrollPane.setViewportView(this.tree);
        this.add(this.scrollPane, "Center");
    }

    /**
     * Reloads the title and its tooltip from the resources, so the label follows the current
     * messages.
     */
    public void refreshTitle() {
        this.titleLabel.setText(ResourceManager.getMessage("idProjectViewTitle"));
        this.titleLabel.setToolTipText(ResourceManager.getMessage("idProjectViewTitle"));
    }

    /**
     * Acts only while row 0 is selected and the project has network nodes. The question dialog
     * (type 3) opens prefilled with the current name. Cancel, an empty name or an unchanged name
     * does nothing. Any exception, for example with no current project, is ignored.
     */
    public void renameProject() {
        if (this.tree.isRowSelected((int)0)) {
            String newName;
            newName = "";
            try {
                if (!this.project.getNetwork().nodes.isEmpty() && (newName = (String)JOptionPane.showInputDialog(this.getComponent(0), ResourceManager.getMessage("idNewProjectName"), ResourceManager.getMessage("idRename"), 3, this.projectIcon, null, this.project.getName2())) != null && !newName.isEmpty() && !newName.equals(this.project.getName2())) {
                    Application.getMainWindow().renameProject(newName);
                }
            }
            catch (Exception exception) {}
        }
    }

}
