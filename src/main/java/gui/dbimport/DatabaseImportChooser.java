/*
 * Shows a file dialog for choosing a database archive to import, starting in the user's home
 * directory, accepting files only and showing a preview panel beside the list. chooseDatabaseFile
 * builds a fresh chooser on each call and returns the chosen path, or null.
 */
package gui.dbimport;

import java.awt.Component;
import java.io.File;
import java.io.IOException;

import javax.swing.JFileChooser;

import resources.ResourceManager;

/**
 * Custom JFileChooser with additional database preview panel
 */
@SuppressWarnings("serial")
public class DatabaseImportChooser extends JFileChooser {
    public DatabaseImportChooser() {
        super();
        try {
            // If canonicalising throws IOException, the chooser keeps its default directory.
            super.setCurrentDirectory(new File(new File(System
                    .getProperty("user.home")).getCanonicalPath()));
        } catch (IOException e) {
            // keep the default directory
        }
        super.setFileSelectionMode(JFileChooser.FILES_ONLY);
        // The panel registers itself as a listener on this chooser and follows its selection
        // changes.
        super.setAccessory(new ImportPreviewPanel(this));
        super.setDialogTitle(ResourceManager.getMessage("idImportDatabase"));
        super.setApproveButtonText(ResourceManager
                .getMessage("idImport"));
        super.setApproveButtonToolTipText(ResourceManager
                        .getMessage("idImportsSelectedDatabase"));
        DatabaseFileFilter filter = new DatabaseFileFilter(this);
        super.addChoosableFileFilter(filter);
        // With accept-all off, the database filter is the only one offered.
        super.setAcceptAllFileFilterUsed(false);
        super.setFileFilter(filter);
    }

    /**
     * Only allow selection of files
     */
    @Override
    public void approveSelection() {
        if (!getSelectedFile().isDirectory()) {
            super.approveSelection();
        }
    }

    /**
     * Display file dialog
     * 
     * @param parent
     *            parent component
     * 
     * @return Path of the selected file or null
     */
    public static String chooseDatabaseFile(Component parent) {
        String ret = null;

        JFileChooser fc = new DatabaseImportChooser();
        // A null text keeps the approve button label set in the constructor.
        int option = fc.showDialog(parent, null);

        switch (option) {
        case JFileChooser.APPROVE_OPTION:
            File selection = fc.getSelectedFile();
            ret = selection.getPath();
            break;

        case JFileChooser.CANCEL_OPTION:
        case JFileChooser.ERROR_OPTION:
            ret = null;
            break;

        // Other results leave ret null.
        default:
        }

        return (ret);
    }
}
