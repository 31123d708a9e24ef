package gui.filechooser;

import java.io.File;

import javax.swing.filechooser.FileFilter;

import resources.ResourceManager;

import gui.util.FileUtils2;

/**
 *  Filter for Trace files
 */
public class TraceFileFilter extends FileFilter {
    //Accept all directories and Trace files.
    @Override
    public boolean accept(File f) {
        // Directories always pass so the user can browse. Files match the extension "trace" in any
        // case, e.g. "run.TRACE".
        if (f.isDirectory())
            return true;

        return "trace".equalsIgnoreCase(FileUtils2.getFileExtension(f));
    }

    //The description of this filter
    @Override
    public String getDescription() {
        return ResourceManager.getMessage("idTraceFile");
    }
}
