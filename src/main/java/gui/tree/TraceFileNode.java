/*
 * FileNode subtype that DriveNode creates for files with a trace extension.
 */
package gui.tree;

import java.io.File;

public class TraceFileNode
extends FileNode {
    final ProjectView projectView;

    TraceFileNode(ProjectView view, File file) {
        super(view, file);
        this.projectView = view;
    }
}
