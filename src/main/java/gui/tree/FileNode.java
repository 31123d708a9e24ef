package gui.tree;

import java.io.File;
import java.io.IOException;

import javax.swing.Icon;

import gui.util.FileUtils2;

import resources.ResourceManager;

public class FileNode
extends ViewNode {
    final ProjectView projectView;

    FileNode(ProjectView view, File file) {
        super(view, file);
        this.projectView = view;
        this.setFileInfo(file);
    }

    /**
     * The title is the file name and the tooltip the canonical path. A file that cannot be read,
     * or a path that cannot be resolved, gets a red title and a prefixed message.
     */
    private void setFileInfo(File file) {
        Icon icon;
        String title = file.getName();
        String description = file.getPath();
        try {
            description = file.getCanonicalPath();
            if (!file.canRead()) {
                description = ResourceManager.getMessage("idFileNotFound") + ": " + description;
                title = "<html><body><font color=red>" + title + "</font></body></html>";
            }
        }
        catch (IOException ex) {
            description = ResourceManager.getMessage("idInvalidPath") + ": " + description;
            title = "<html><body><font color=red>" + title + "</font></body></html>";
        }
        String extension = FileUtils2.getFileExtension(file);
        // "trace" becomes "Trace", giving the key idpicProjectViewTraceIcon, the same key the view
        // loads. A file without an extension gets the plain file icon.
        String fileClass = extension == null ? "" : Character.toString(extension.charAt(0)).toUpperCase() + extension.substring(1);
        icon = ResourceManager.getIcon("idpicProjectView" + fileClass + "Icon");
        if (icon == null) {
            icon = this.projectView.fileIcon;
        }
        this.title = title;
        this.subtitle = description;
        this.icon = icon;
    }
}
