package gui.main;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Accepts regular files whose name contains ".par". Directories are accepted so that they can
 * be browsed.
 */
final class ParFileFilter extends FileFilter {
    @Override
    public boolean accept(File file) {
        boolean retval = file.isDirectory();

        if (file.isFile() && file.getName().contains(".par")) {
            retval = true;
        }

        return retval;
    }

    @Override
    public String getDescription() {
        return "Parameter files (*.par)";
    }
}
