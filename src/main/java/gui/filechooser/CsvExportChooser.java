package gui.filechooser;

import java.io.File;

import javax.swing.JFileChooser;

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

    /**
     * Approving goes through the export panel, which confirms overwriting an existing file and
     * appends the csv extension, then approves through approveChecked.
     */
    @Override
    public void approveSelection() {
        ((ExportPanel) getAccessory()).approveExport();
    }

    /** Approves the selection once the export panel has checked it. */
    void approveChecked() {
        super.approveSelection();
    }

    CsvExportChooser getSelf() {
        return this;
    }
}
