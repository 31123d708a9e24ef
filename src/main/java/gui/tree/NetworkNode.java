/*
 * Builds the network level under a project node. The label is a fixed localized title, and each
 * network node gets one DriveNode child. Each drive receives, as File objects, the project entries
 * whose first element equals that drive.
 */
package gui.tree;

import business.Network;
import business.Node;

import java.io.File;
import java.util.Enumeration;
import java.util.Vector;

import app2.DebugLog;

import app.model.Project;

import resources.ResourceManager;

public class NetworkNode
extends ViewNode {
    final ProjectView projectView;

    NetworkNode(ProjectView view, Project project) {
        super(view, project.getNetwork());
        this.projectView = view;
        this.setNetworkTitle(project.getNetwork());
        this.addDriveNodes(project);
    }

    private void setNetworkTitle(Network network) {
        this.title = ResourceManager.getMessage("idDrivesNetwork");
    }

    private void addDriveNodes(Project project) {
        try {
            // Each entry is an Object array: element 0 is matched against the drive and element 1
            // is a path string.
            Enumeration nodes = project.getNetwork().nodes.elements();
            while (nodes.hasMoreElements()) {
                Node node = (Node)nodes.nextElement();
                Vector files = new Vector();
                Enumeration entries = project.getEntries().elements();
                while (entries.hasMoreElements()) {
                    Object[] entry = (Object[])entries.nextElement();
                    // Entries are rescanned in full for every node, so one entry can reach several
                    // drives if they are equal.
                    if (!node.drive.equals(entry[0])) continue;
                    files.add(new File((String)entry[1]));
                }
                this.add(new DriveNode(this.projectView, node.drive, files));
            }
        }
        catch (Exception e) {
            if (DebugLog.isEnabled()) {
                e.printStackTrace();
            }
            DebugLog.info(ResourceManager.getMessage("idEmptyNetwork"));
        }
    }
}
