/*
 * Writes text for one channel into a series of numbered files in the context directory. The next
 * file opens on the first write after the previous one was closed. Each file takes at most
 * maxLines writes (2000) and is flushed every flushEvery writes (1). Files are marked for deletion
 * when the JVM exits. Names come from TrendStore.channelFile, using the temp file's base name, the
 * settings index and a counter that starts at 0.
 */
package gui.trend;

import app.project.TrendStore;
import gui.util.FileUtils2;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UncheckedIOException;
import java.io.UnsupportedEncodingException;

class RollingWriter {

    final TrendTempStore context;

    BufferedWriter writer;
    int fileIndex;
    int lineCount;
    int flushEvery;
    int maxLines;
    Parameter2 settings;

    public RollingWriter(TrendTempStore context, Parameter2 settings) {
        this.context = context;
        // Starts at -1 because currentFile pre-increments it, so the first file uses index 0.
        fileIndex = -1;
        lineCount = 0;
        flushEvery = 1;
        maxLines = 2000;
        this.settings = settings;
    }

    public void write(String line) throws IOException {
        if (!isOpen()) {
            try {
                openFile();
            } catch (UncheckedIOException e) {
                // Unwraps the open failure so callers see a plain IOException.
                throw e.getCause();
            }
        }
        writer.write(line);
        ++lineCount;

        if (lineCount % flushEvery == 0) {
            flush();
        }
        // Start a new file once the current one is full.
        if (lineCount >= maxLines) {
            // Example: with maxLines 2000, write 2000 closes the file and resets the count, and
            // write 2001 opens the next numbered file.
            closeWriter();
        }
    }

    public void flush() throws IOException {
        try {
            writer.flush();
        } catch (NullPointerException e) {
        }
    }

    public void close() {
        closeWriter();
    }

    private void openFile() {
        File file = currentFile();
        file.deleteOnExit();
        BufferedWriter w = null;
        try {
            w = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file, false), "UTF8"));
        } catch (FileNotFoundException | UnsupportedEncodingException e) {
            throw new UncheckedIOException(e);
        }
        writer = w;
    }

    private void closeWriter() {
        lineCount = 0;
        if (null != writer) {
            try {
                writer.close();
            } catch (IOException e) {
            }
            writer = null;
        }
    }

    private boolean isOpen() {
        return null != writer;
    }

    private File currentFile() {
        return TrendStore.channelFile(
            context.dir.getPath(), FileUtils2.getFileBaseName( context.tempFile ), settings.getIndex(), ++fileIndex );
    }
}
