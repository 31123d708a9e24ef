package app.project;

import java.io.File;
import java.io.FileFilter;

/**
 * FileFilter implementation for use with database versions file names.
 */
final class DbFileFilter implements FileFilter{
	final String serial;
	final String version;
	final String name;
	
	/**
	 * Construct with any or all of: serial, version, name. The serial (without dashes)
	 * and the version (without dots, prefixed with "_") must start the file name,
	 * the name followed by ".db" must end it.
	 * @param serial
	 * @param version
	 * @param name
	 */
	DbFileFilter(String serial, String version, String name) {
		this.serial = serial;
		this.version = version;
		this.name = name;
	}

	@Override
	public boolean accept(File pathname) {
		
		// A null field adds nothing, so an all-null filter accepts every name ending in ".db".
		// Example: serial "12-34", version "1.2" and name "x" give prefix "1234_12" and suffix
		// "x.db"; serial "12-34" alone gives "1234_", so another model starting with 1234 is left out.
		String serialnore = (serial != null ? serial.replaceAll("-", "") : "");
		String versionnodot = (version != null ? "_" + version.replaceAll("\\.", "") : serial != null ? "_" : "");
		String begin = serialnore + versionnodot;
		String end = (name != null ? name : "") + ".db";

		return (pathname.getName().startsWith(begin) && pathname.getName().endsWith(end));
	}
}
