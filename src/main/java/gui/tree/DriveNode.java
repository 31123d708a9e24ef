/*
 * Builds the tree node for one drive. The node gets a one-line label, a multi-line tooltip, an
 * icon chosen by model and error state, and one child per file that belongs to the drive. The
 * label and tooltip come from the drive's node address, model, version, features and extra
 * options. By extension, files become par, trace, trend or plain file nodes. They are inserted in
 * case-insensitive name order.
 */
package gui.tree;

import business.Drive;

import java.io.File;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.tree.DefaultMutableTreeNode;

import gui.util.FileUtils2;
import gui.util.GuiUtils;

import resources.ResourceManager;

public class DriveNode
extends ViewNode {
    final ProjectView projectView;

    /**
     * The user object is the drive's Node, which lets ProjectView.selectDrive find the drive from
     * this row or from any row below it.
     */
    DriveNode(ProjectView view, Drive drive, Vector files) {
        super(view, drive.getNode());
        this.projectView = view;
        this.populateDrive(drive);
        this.addFileChildren(drive, files);
    }

    private void populateDrive(Drive drive) {
        // Joins the parts with single spaces, then collapses runs of two or more spaces, so an
        // empty part leaves no gap. For example, address 3, model "M", an empty version and
        // feature "F" give "3: M  F", which becomes "3: M F".
        String friendly = (drive.getNode().address + ": " + drive.getModel() + " " + drive.getVersionText() + " " + drive.getFeatureText() + " " + drive.getExtraInfo()).replaceAll(" {2,}", " ");
        // Tooltip text has an address line, then a model-and-version line, then features and extra
        // info; the ", " between those last two appears only when both are non-empty.
        String description = ResourceManager.getMessage("idAddress") + ": " + drive.getNode().address + '\n' + drive.getModel() + " " + drive.getVersionText() + '\n' + drive.getFeatureText() + (drive.getFeatureText().equals("") || drive.getExtraInfo().equals("") ? "" : ", ") + drive.getExtraInfo();
        Vector opts2 = drive.getExtraOptions();
        // Each extra option key adds one more line holding the value that findExtraOption returns
        // for it.
        for (Object opt2 : opts2) {
            String opt = (String)opt2;
            description = description + '\n' + drive.findExtraOption(opt);
        }
        boolean error = drive.isErrorState();
        // A drive in error gets a red HTML label, and its error message is added to the tooltip
        // after a blank line.
        if (drive.isErrorState()) {
            friendly = "<html><body><font color=red>" + friendly + "</font></body></html>";
            description = description + "\n\n" + drive.getErrorMessage();
            error = true;
        }
        description = GuiUtils.toHtml(description);
        // Tries a model-specific resource key first, e.g. model "M" in error looks up
        // "idpicProjectViewMErrorIcon".
        Icon icon = ResourceManager.getIcon("idpicProjectView" + drive.getModel() + (error ? "Error" : "") + "Icon");
        // No model-specific icon: fall back to the view's shared drive or drive-error icon.
        if (icon == null) {
            icon = !error ? this.projectView.driveIcon : this.projectView.driveErrorIcon;
        }
        this.title = friendly;
        this.subtitle = description;
        this.icon = icon;
    }

    /**
     * Every element of files must be a File; the extension test ignores case, so "A.PAR" also
     * becomes a ParFileNode.
     */
    private void addFileChildren(Drive drive, Vector files) {
        Enumeration fileEnum = files.elements();
        while (fileEnum.hasMoreElements()) {
            DefaultMutableTreeNode child;
            File file = (File)fileEnum.nextElement();
            String ext = FileUtils2.getFileExtension(file);
            if ("par".equalsIgnoreCase(ext)) {
                child = new ParFileNode(this.projectView, drive, file);
            } else if ("trace".equalsIgnoreCase(ext)) {
                child = new TraceFileNode(this.projectView, file);
            } else if ("trend".equalsIgnoreCase(ext)) {
                child = new TrendFileNode(this.projectView, file);
            } else {
                child = new FileNode(this.projectView, file);
            }
            // keep the children sorted by name, ignoring case
            String toAdd = child.toString();
            // The index defaults to the end; the scan stops at the first child whose name sorts
            // after the new one. With children "a" and "c", adding "B" gives index 1, so the order
            // is a, B, c. Equal names go after the existing ones.
            int index = this.getChildCount();
            Enumeration children = this.children();
            while (children.hasMoreElements()) {
                DefaultMutableTreeNode nextChild = (DefaultMutableTreeNode)children.nextElement();
                String nextStr = nextChild.toString();
                if (nextStr.compareToIgnoreCase(toAdd) <= 0) continue;
                index = this.getIndex(nextChild);
                break;
            }
            // insert is the plain node method, not the tree model's, so this is only safe while
            // the node is still being built and is not yet shown.
            this.insert(child, index);
        }
    }
}
