package gui.filechooser;

import java.io.File;
import java.io.IOException;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;

import gui.util.FileUtils2;
import resources.ResourceManager;

/**
 * A JFileChooser for choosing the file a project is exported to.
 */
public class ProjectSaveChooser extends JFileChooser {
	
	/**
	 * the FileFilter of exported project files.
	 */
	private final FileFilter projectFilter = new ProjectSaveFilter(this);

	/**
	 * Setups the default values of the location and the file name.
	 * 
	 * @param name the default file name, without extension
	 */
	public ProjectSaveChooser(String name) {
		super();
		try {
			// On IOException the chooser keeps its own default directory.
			setCurrentDirectory(new File(new File(ProjectManager.defaultDirectory).getCanonicalPath()));
		} catch (IOException ex) {}
		// Pre-fills the name, e.g. "plant" gives "plant.sdg2z".
		setSelectedFile(new File(name + "." + "sdg2z"));
		setFileSelectionMode(FILES_ONLY);
		setDialogTitle(ResourceManager.getMessage("idExportProjectSaveBackup"));
		setApproveButtonText(ResourceManager.getMessage("idExport"));
		setApproveButtonToolTipText(ResourceManager.getMessage("idExportsProject"));
		addChoosableFileFilter(projectFilter);
		setAcceptAllFileFilterUsed(false);
		setFileFilter(projectFilter);
	}
	

	/**
	 * Appends the project extension when the project filter is active and missing, asks for
	 * confirmation before overwriting an existing file, then approves.
	 */
	@Override
	public void approveSelection() {
		String ext = FileUtils2.getFileExtension(getSelectedFile());
		// ProjectSaveFilter does not override equals, so this is an identity check against
		// projectFilter.
		if (getFileFilter().equals(projectFilter)) {
			// "backup" becomes "backup.sdg2z", "backup.zip" becomes "backup.zip.sdg2z", and
			// "backup.SDG2Z" is kept as it is.
			if (ext == null || (ext != null && !ext.equalsIgnoreCase("sdg2z"))) {
				setSelectedFile(new File(getSelectedFile().getPath() + "." + "sdg2z"));
			}
		}

		// Only an explicit Yes goes on; No or closing the confirm dialog (CLOSED_OPTION) cancels
		// saving.
		if (getSelectedFile().exists() && !getSelectedFile().isDirectory()) {
			if (JOptionPane.showConfirmDialog(null,
					ResourceManager.getMessage("idConfirmOverwiteProject"),
					ResourceManager.getMessage("idMessage"),
					JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
				return;
			}
		}

		super.approveSelection();
	}
}
