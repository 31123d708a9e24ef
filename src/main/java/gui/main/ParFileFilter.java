package gui.main;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Accepts only regular files whose name contains ".par". Directories are rejected.
 */
final class ParFileFilter extends FileFilter {
    @Override
    public boolean accept(File file) {
        boolean retval = false;

        if (file.isFile() && file.getName().contains(".par")) {
            retval = true;
        }

        return retval;
    }

    @Override
    public String getDescription() {
        return toString();
    }
}
