/*
 * FileNode subtype that DriveNode creates for files with a trend extension.
 */
package gui.tree;

import java.io.File;

public class TrendFileNode
extends FileNode {
    final ProjectView projectView;

    TrendFileNode(ProjectView view, File file) {
        super(view, file);
        this.projectView = view;
    }
}
