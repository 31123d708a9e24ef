package gui.filechooser;

import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import resources.ResourceManager;

 /**
 * This component pops up a confirmation dialog when an existing file is selected
 * for exporting.
 */
 public class CsvExportChooser extends JFileChooser {
    public static final String CSV_EXTENSION = "csv";

    /**
     * Needs a current project; with none set this constructor throws.
     */
    public CsvExportChooser(String defaultName) {
        File file = new File(ProjectManager.getCurrentProject().getFilePath());
    }

    @Override
    public void approveSelection() {
        // Confirms only for an existing non-directory file. No keeps the chooser open, while Yes
        // or closing the prompt approves.
        if (getSelectedFile().exists() && !getSelectedFile().isDirectory()) {
            if (JOptionPane.showConfirmDialog(
                null,
                ResourceManager.getMessage("idConfirmOverwiteExportedTrace"),
                ResourceManager.getMessage("idMessage"),
                JOptionPane.YES_NO_OPTION) == JOptionPane.NO_OPTION)
            {
                return;
            }
        }

        super.approveSelection();
    }

    CsvExportChooser getSelf() {
        return this;
    }
}
