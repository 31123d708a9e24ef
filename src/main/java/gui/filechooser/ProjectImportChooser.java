package gui.filechooser;

import java.io.File;
import java.io.IOException;

import javax.swing.JFileChooser;

import resources.ResourceManager;

/**
 * A FileChooser that handles importing project files, needed to get the
 * desired file.
 */
public class ProjectImportChooser extends JFileChooser {
	/**
	 * Constructs a FileChooser with a specific title, button text
	 * and button tool tip to import the project.
	 */
	public ProjectImportChooser() {
		super();
		try {
			setCurrentDirectory(new File(new File(ProjectManager.defaultDirectory).getCanonicalPath()));
		} catch (IOException ex) {}
		setFileSelectionMode(FILES_ONLY);
		setDialogTitle(ResourceManager.getMessage("idImportProjectRestoreBackup"));
		setApproveButtonText(ResourceManager.getMessage("idImport"));
		setApproveButtonToolTipText(ResourceManager.getMessage("idImportsSelectedProject"));

		// The accept-all filter is removed below, so this filter is the only choice.
		ProjectImportFilter projectFilter = new ProjectImportFilter(this);
		addChoosableFileFilter(projectFilter);
		setAcceptAllFileFilterUsed(false);
		setFileFilter(projectFilter);
	}
	
	/**
	 * Sets approveSelection if the file is not a directory.
	 */
	@Override
	public void approveSelection() {
		File f = getSelectedFile();
		// A directory selection is ignored, so the dialog stays open and no folder is ever
		// approved.
		if (!f.isDirectory()) {
			super.approveSelection();
		}
	}
}
