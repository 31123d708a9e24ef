package gui.filechooser;

import java.io.File;

import javax.swing.filechooser.FileFilter;

import resources.ResourceManager;

import gui.util.FileUtils2;

/**
 *  Filter for Trend files
 */
public class TrendFileFilter extends FileFilter {
    public TrendFileFilter() { }

    //Accept all directories and Trend files.
    @Override
    public boolean accept(File f) {
        // Directories always pass so the user can browse. Files match the extension "trend" in any
        // case, e.g. "run.TREND".
        if (f.isDirectory())
            return true;

        return "trend".equalsIgnoreCase(FileUtils2.getFileExtension(f));
    }

    //The description of this filter
    @Override
    public String getDescription() {
        return ResourceManager.getMessage("idTrendFile");
    }
}
