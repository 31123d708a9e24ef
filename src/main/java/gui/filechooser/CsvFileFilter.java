package gui.filechooser;

import java.io.File;

import javax.swing.filechooser.FileFilter;

import gui.util.FileUtils2;
import resources.ResourceManager;

/**
 * A class that handles files with ".csv" extension, described by the
 * "idExportedParametersFiles" resource.
 */
class CsvFileFilter extends FileFilter {
	/**
	 * the ExportPanel this filter belongs to
	 */
	final ExportPanel owner;
	
	/**
	 * Constructs a CsvFileFilter with the specified
	 * ExportPanel
	 * @param owner the ExportPanel this filter belongs to
	 */
	CsvFileFilter(ExportPanel owner) {
		this.owner = owner;
	}
	
	/**
	 * Tests the specified file, returning true if the file is
	 * accepted, false otherwise.
	 * @param f the specified File
	 * @return true if the specified file is a directory or a ".csv" file, false
	 * otherwise.
	 */
	@Override
	public boolean accept(File f) {
		String ext = FileUtils2.getFileExtension(f);
		
		// Case-sensitive: "a.csv" is accepted, "a.CSV" is not. A null extension gives false, and
		// folders are always shown so they can be browsed.
		return f.isDirectory() || ExportPanel.CSV_EXTENSION.equals(ext);
	}

	/**
	 * Returns the file filter description.
	 * @return the file filter description.
	 */
	@Override
	public String getDescription() {
		return ResourceManager.getMessage("idExportedParametersFiles");
	}
}
