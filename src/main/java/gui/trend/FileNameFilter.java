/*
 * Narrows the DataFileFilter result to files whose trend name equals, ignoring case, the base name
 * of the context's temp file.
 */
package gui.trend;

import app.project.TrendStore;
import gui.util.FileUtils2;

import java.io.File;

class FileNameFilter extends DataFileFilter {

    final TrendTempStore context;

    FileNameFilter(TrendTempStore context) {
        this.context = context;
    }

    @Override
    public boolean accept(File file) {
        boolean accept = super.accept(file);
        String name = FileUtils2.getFileBaseName( context.tempFile );
        return accept && name.equalsIgnoreCase( TrendStore.getTrendName(file) );
    }
}
