/*
 * FileNode subtype that DriveNode creates for files with a par extension; it keeps a reference to
 * its ProjectView.
 */
package gui.tree;

import business.Drive;

import java.io.File;

public class ParFileNode
extends FileNode {
    final ProjectView projectView;

    ParFileNode(ProjectView view, Drive drive, File file) {
        super(view, file);
        this.projectView = view;
    }
}
