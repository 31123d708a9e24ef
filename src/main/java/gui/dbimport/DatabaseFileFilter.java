package gui.dbimport;

import gui.util.FileUtils2;

import java.io.File;

import javax.swing.filechooser.FileFilter;

import resources.ResourceManager;

/**
 * File filter for database files
 */
class DatabaseFileFilter extends FileFilter {
    /** Associated file chooser */
    final DatabaseImportChooser chooser;

    /**
     * Create new file filter
     * 
     * @param chooser
     *            file chooser
     */
    DatabaseFileFilter(DatabaseImportChooser chooser) {
        super();

        this.chooser = chooser;
    }

    /**
     * Check if file is acceptable for the filter
     * 
     * @param file
     *            file under test
     * 
     * @return true if file should be selectable for import, false otherwise
     */
    @Override
    public boolean accept(File file) {
        boolean rc = false;

        // Directories must pass so the user can navigate into them; approveSelection still refuses
        // to return one.
        if (file.isDirectory()) {
            // accept all directories
            rc = true;
        } else if (!file.exists()){
           // Typed names of files that do not exist are rejected.
           rc=false; 
        } else {
            String extension = FileUtils2.getFileExtension(file);

            // Only the extension "dbgz" is accepted, in any case, so "backup.DBGZ" passes. A file
            // without an extension yields null and is rejected.
            if ((extension != null) && extension.equalsIgnoreCase("dbgz")) {
                rc = true;
            } else {
                rc = false;
            }
        }

        return (rc);
    }

    /**
     * @see javax.swing.filechooser.FileFilter#getDescription
     */
    @Override
    public String getDescription() {
        return (ResourceManager.getMessage("idExportedDatabaseFiles"));
    }
}
