package gui.filechooser;

import java.io.File;

import javax.swing.filechooser.FileFilter;

import resources.ResourceManager;

/**
 * The filter of exported project files; it accepts every file.
 */
class ProjectSaveFilter extends FileFilter {

	/**
	 * the ProjectSaveChooser this filter belongs to
	 */
	final ProjectSaveChooser owner;
	
	/**
	 * Constructs a ProjectSaveFilter with the specified 
	 * ProjectSaveChooser.
	 * 
	 * @param owner the specified ProjectSaveChooser.
	 */
	ProjectSaveFilter(ProjectSaveChooser owner) {
		this.owner = owner;
	}
	
	/**
	 * Tests the specified file and returns true.
	 * 
	 * @param f the specified File to test
	 * @return always true
	 */
	@Override
	public boolean accept(File f) {
		// Every file and folder is listed and folders can be browsed; the filter only supplies the
		// description and the identity used in approveSelection.
		return true;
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
