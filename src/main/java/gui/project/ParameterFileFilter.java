/*
 * Filters the parameter file chooser's list. Directories always pass so the user can browse into
 * them, while a file passes only if it exists and its extension is "pfilter" in any letter case.
 */
package gui.project;

import java.io.File;

import javax.swing.filechooser.FileFilter;

import gui.util.FileUtils2;

import resources.ResourceManager;

class ParameterFileFilter extends FileFilter
{
	final ParameterFileChooser chooser;

	ParameterFileFilter(ParameterFileChooser chooser)
	{
		this.chooser = chooser;
	}

	@Override
	public boolean accept(File file)
	{
		if (file.isDirectory())
			return true;
		// A path that does not exist is rejected before its extension is examined.
		if (!file.exists())
			return false;
		String ext = FileUtils2.getFileExtension(file);
		if (ext != null && ext.equalsIgnoreCase("pfilter")) //$NON-NLS-1$
			return true;
		return false;
	}

	@Override
	public String getDescription()
	{
		return ResourceManager.getMessage("idExportedParameterFilterFiles"); //$NON-NLS-1$
	}
}
