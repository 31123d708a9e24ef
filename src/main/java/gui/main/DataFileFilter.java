package gui.main;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Accepts regular files whose name contains one of the listed extensions. Directories are
 * always accepted so that they can be browsed.
 */
class DataFileFilter extends FileFilter {
    final MainFrame owner;

    DataFileFilter(MainFrame owner) {
        this.owner = owner;
    }

    @Override
    public boolean accept(File file) {
        boolean retval = file.isDirectory();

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
        // The description shown lists the accepted extensions.
        return "Data files (.dat, .styles, .trend, .trace, .par, .log)";
    }
}
