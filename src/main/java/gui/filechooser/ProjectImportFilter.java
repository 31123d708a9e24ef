package gui.filechooser;

import java.io.File;

import javax.swing.filechooser.FileFilter;

import gui.util.FileUtils2;
import resources.ResourceManager;

/**
 * A class that accepts directories and existing ".sdg2z" files,
 * described by the "idExportedProjectFiles" resource.
 */
class ProjectImportFilter extends FileFilter {
	/**
	 * the ProjectImportChooser whose import project files are
	 * filtered
	 */
	final ProjectImportChooser owner;
	
	/**
	 * Constructs a ProjectImportFilter with the specified
	 * ProjectImportChooser whose import project files are
	 * filtered
	 * @param owner the specified ProjectImportChooser
	 */
	ProjectImportFilter(ProjectImportChooser owner) {
		this.owner = owner;
	}
	
	/**
	 * Tests the specified file, returning true if the file is
	 * accepted, false otherwise.
	 * @param f the specified File
	 * @return true if the specified file is a directory or an existing
	 * ".sdg2z" file, false otherwise.
	 */
	@Override
	public boolean accept(File f) {
		// Directories are accepted so the user can still browse into folders.
		if (f.isDirectory()) {
			return true;
		}
		// Names typed for files that do not exist are never accepted.
		if (!f.exists()) {
			return false;
		}

		boolean result = false;
		String ext = FileUtils2.getFileExtension(f);

		// Case-insensitive: "a.SDG2Z" is accepted; a null extension gives false.
		if (ext != null && ext.equalsIgnoreCase("sdg2z")) {
			result = true;
		}

		return result;
	}
	
	/**
	 * Returns the file filter description.
	 * @return the file filter description.
	 */
	@Override
	public String getDescription() {
		return ResourceManager.getMessage("idExportedProjectFiles");
	}
}
