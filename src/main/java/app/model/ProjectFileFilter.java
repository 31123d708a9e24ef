/*
 * Rejects files with the extension "project", so that exporting copies a project folder without
 * its project files.
 */
package app.model;

import gui.util.FileUtils2;

import java.io.File;

import javax.swing.filechooser.FileFilter;

final class ProjectFileFilter extends FileFilter {

	@Override
	public boolean accept(File pathname) {
		return !FileUtils2.getFileExtension(pathname).equals("project");
	}

	@Override
	public String getDescription() {
		return "";
	}

}
