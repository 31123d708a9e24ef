package gui.project;

import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;

import gui.util.FileUtils2;

import resources.ResourceManager;

/**
 * File chooser for set of parameter filter.
 */
public class ParameterFileChooser extends JFileChooser
{
	private FileFilter parameterFilter = new ParameterFileFilter(this);

	private boolean exporting;

	/**
	 * @param currentDirectory current directory path
	 * @param exporting true for exporting parameters, false for importing
	 */
	public ParameterFileChooser(String currentDirectory, boolean exporting)
	{
		super(currentDirectory);
		this.exporting = exporting;

		setFileSelectionMode(JFileChooser.FILES_ONLY);
		setDialogTitle(ResourceManager.getMessage(exporting ? "idExportFilter" : "idImportFilter")); //$NON-NLS-1$ //$NON-NLS-2$
		addChoosableFileFilter(parameterFilter);
		setAcceptAllFileFilterUsed(false);
		setFileFilter(parameterFilter);
	}

	@Override
	public void approveSelection()
	{
		if (exporting)
		{
			String ext = FileUtils2.getFileExtension(getSelectedFile());
			// When exporting through the parameter filter, the name is forced to end in pfilter,
			// compared ignoring case.
			if (getFileFilter().equals(parameterFilter) && (ext == null || (ext != null && !ext.equalsIgnoreCase("pfilter")))) //$NON-NLS-1$
			{
				String path = getSelectedFile().getPath();
				if (ext != null)
				{
					// strip extension if any
					if (path.length() - ext.length() - 1 > 0)	// 1 -> '.'
						path = path.substring(0, path.length() - ext.length() - 1);
				}
				setSelectedFile(new File(path + "." + "pfilter"));		           //$NON-NLS-1$ //$NON-NLS-2$
			}

			// verify existence of the selected file
			if (getSelectedFile().exists() && !getSelectedFile().isDirectory())
			{
				int response = JOptionPane
						.showConfirmDialog(null,
								ResourceManager.getMessage("idConfirmOverwiteFile"), ResourceManager.getMessage("idMessage"), JOptionPane.YES_NO_OPTION); //$NON-NLS-1$ //$NON-NLS-2$
				// Only an explicit Yes goes on to approve; No or closing the confirmation keeps the
				// dialog open.
				if (response != JOptionPane.YES_OPTION)
					return;
			}

			super.approveSelection();
		}
		else
		{
			// On import, choosing a directory never approves.
			if (getSelectedFile().isDirectory())
				return;
			super.approveSelection();
		}
	}
}
