/*
 * Lets a directory listing keep only the files TrendStore recognises as trend channel files.
 */
package gui.trend;

import java.io.File;
import java.io.FileFilter;

import app.project.TrendStore;

public class DataFileFilter implements FileFilter {

	@Override
	public boolean accept(File file) {
		return TrendStore.isTrendChannelFile(file);				
	}

}
