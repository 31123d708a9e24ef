package gui.filechooser;

import java.io.File;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.filechooser.FileView;

import app.project.ProjectFile;
import resources.ResourceManager;

/**
 * Defines a specific icon (projectIcon) to represent a project folder
 * in the file selection window.
 */
class ProjectFileView extends FileView {
	/**
	 * the icon that represents a project
	 */
	ImageIcon projectIcon = ResourceManager.getIcon("idpicProjectViewProjectIcon");

	/**
	 * the ProjectFolderChooser this view belongs to.
	 */
	final ProjectFolderChooser chooser;
	
	/**
	 * Constructs a ProjectFileView with the specified
	 * ProjectFolderChooser
	 * @param chooser the ProjectFolderChooser this view belongs to.
	 */
	private ProjectFileView(ProjectFolderChooser chooser) {
		// Private, so instances can be created only from inside this class.
		super();
		this.chooser = chooser;
	}

	/**
	 * Tries to load the folder's project file, if loadable it returns the projectIcon,
	 * otherwise, it returns null.
	 */
	@Override
	public Icon getIcon(File f) {
		// A null icon lets the look and feel draw its default icon.
		ImageIcon icon = null;

		if (f.isDirectory()) {
			File projectFile = new File(f.getPath() + File.separator + f.getName() + "." + "project");

			// Runs for every directory shown, so the exists check skips a load attempt for folders
			// without a project file.
			if (projectFile.exists()) {
				try {
					new ProjectFile(projectFile.getPath()).load();
					icon = projectIcon;
				} catch (Exception ex) {}
			}
		}

		return icon;
	}
	
	/**
	 * @return null, leaving the description to the look and feel.
	 */
	@Override
	public String getDescription(File f) {
		return null;
	}
	
	/**
	 * @return null, leaving the type description to the look and feel.
	 */
	@Override
	public String getTypeDescription(File f) {
	        return null;
	}

	/**
	 * @return null, leaving the decision to the look and feel.
	 */
	@Override
	public Boolean isTraversable(File f) {
		return null;
	}
}
