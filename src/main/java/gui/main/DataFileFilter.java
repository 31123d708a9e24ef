package gui.main;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Accepts only regular files whose name contains one of the listed extensions. Directories are
 * never accepted.
 */
class DataFileFilter extends FileFilter {
    final MainFrame owner;

    DataFileFilter(MainFrame owner) {
        this.owner = owner;
    }

    @Override
    public boolean accept(File file) {
        boolean retval = false;

        if (file.isFile()) {
            String name = file.getName();
            if (name.contains(".dat") || name.contains(".styles") || name.contains(".trend") || name.contains(".trace") || name.contains(".par") || name.contains(".log")) {
                retval = true;
            }
        }

        return retval;
    }

    @Override
    public String getDescription() {
        // The description shown is this object's toString.
        return toString();
    }
}
