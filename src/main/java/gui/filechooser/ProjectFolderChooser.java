package gui.filechooser;

import java.io.File;
import java.io.IOException;

import javax.swing.JFileChooser;

import app.project.ProjectFile;
import resources.ResourceManager;

/**
 * A JFileChooser for opening a project folder; a folder is accepted
 * when it contains a loadable project file named after the folder.
 */
public class ProjectFolderChooser extends JFileChooser {

	/**
	 * Setups the current directory and the accessory panel, also defines
	 * the FileChooser title and the Approve Buttton Text.
	 */
	public ProjectFolderChooser() {
		super();
		try {
			// On IOException the chooser keeps its own default directory.
			setCurrentDirectory(new File(new File(ProjectManager.defaultDirectory).getCanonicalPath()));
		} catch (IOException ex) {}
		setFileSelectionMode(DIRECTORIES_ONLY);
		setAccessory(new ProjectInfoPanel(this));
		setDialogTitle(ResourceManager.getMessage("idSelectProject"));
		setApproveButtonText(ResourceManager.getMessage("idOpenFolder"));
		setApproveButtonToolTipText(ResourceManager.getMessage("idOpensSelectedFolder"));
	}

	/**
	 * Approves the selected folder if its project file can be loaded;
	 * otherwise navigates into the folder.
	 */
	@Override
	public void approveSelection() {
		File f = getSelectedFile();
		// Selecting a plain file does nothing.
		if (f.isDirectory()) {
			// The project file must be named after its folder, e.g. /x/demo gives
			// /x/demo/demo.project.
			File projectFile = new File(f.getPath() + File.separator + f.getName() + "." + "project");
			try {
				// A successful load is the only test; any exception treats the folder as ordinary
				// and opens it instead.
				new ProjectFile(projectFile.getPath()).load();
				super.approveSelection();
			} catch (Exception ex) {
				if (isTraversable(f)) {
					setCurrentDirectory(f);
				}
			}
		}
	}
}
