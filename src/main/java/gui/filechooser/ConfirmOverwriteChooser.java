package gui.filechooser;

import java.awt.Container;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import resources.ResourceManager;

import gui.util.FileUtils2;
import gui.util.GuiUtils;

/**
 * This component pops up a confirmation dialog when an existing file is selected.
 */
 public class ConfirmOverwriteChooser extends JFileChooser {
    /**
     * Needs a current project; the chooser opens in the folder of its project file.
     */
    public ConfirmOverwriteChooser() {
        setCurrentDirectory(new File(ProjectManager.getCurrentProject().getFilePath()).getParentFile());
        GuiUtils.disableBackspace(this);
        GuiUtils.restrictChooser((Container) this);
        GuiUtils.setChooserPreferredSize(this);
    }

    /** The extension that the caller gives a name without it, or null for none. */
    private String extension;

    /**
     * A chooser for files that the caller saves with this extension.
     */
    public ConfirmOverwriteChooser(String extension) {
        this();
        this.extension = extension;
    }

    @Override
    public void approveSelection() {
        // A name without the extension is checked, and handed on, with it, as it is saved.
        if (extension != null && !extension.equalsIgnoreCase(FileUtils2.getFileExtension(getSelectedFile()))) {
            setSelectedFile(new File(getSelectedFile().getPath() + '.' + extension));
        }
        // Asks only for an existing regular file. No or closing the prompt keeps the chooser open;
        // only Yes goes on to approve.
        if (getSelectedFile().exists() && !getSelectedFile().isDirectory()) {
            if (JOptionPane.showConfirmDialog(
                null,
                ResourceManager.getMessage("idConfirmOverwiteFile"),
                ResourceManager.getMessage("idMessage"),
                JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION)
            {
                return;
            }
        }

        super.approveSelection();
    }
}
