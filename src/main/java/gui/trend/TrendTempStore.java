/*
 * Buffers samples from a running recorder into per-channel temp files and later moves them under a
 * trend file. A triggered Trigger of type 1 in the model's extra parameters starts recording and
 * creates the temp marker file; type 2 stops recording, and because stopped is never cleared, this
 * store records only once. While recording, each channel update is appended through that channel's
 * RollingWriter, which is created on first use. saveTo and clearTemp then move or delete the files
 * that FileNameFilter matches and remove the marker.
 */
package gui.trend;

import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import app.process.ChannelAcquisitionProcess;
import app.project.TrendStore;
import gui.util.FileUtils2;

public class TrendTempStore implements Observer {

    private final TrendModel model;
    /**
     * Maps each Parameter2 to its RollingWriter; it is a raw Hashtable, so values are cast when
     * read.
     */
    private final Hashtable channelWriters = new Hashtable();
    /**
     * Together with stopped, it only moves forward: idle, then recording after startRecording,
     * then stopped after stop. Once stopped, onUpdate and startRecording do nothing.
     */
    private boolean recording = false;
    private boolean stopped = false;
    /**
     * Created on demand by getTempFile and set to null by deleteTemp; saveTo uses its existence to
     * tell whether there is data to move.
     */
    File tempFile = null;
    final File dir;

    public static final String TEMP_PREFIX = "tempTrend";

    /**
     * Create a temporary store for measurement data.
     *
     * @param trendModel a model containing the channels being recorded
     * @param tempDir an existing, writable, directory that will be used to
     * create a temporary store for samples.
     */
    public TrendTempStore(TrendModel trendModel, File tempDir) {
        model = trendModel;
        dir = tempDir;
    }

    public boolean isStopped() {
        return stopped;
    }

    @Override
    public void update(Observable o, Object arg) {
        if (o instanceof ChannelAcquisitionProcess) {
            onUpdate((ChannelAcquisitionProcess) o, arg);
        }
    }

    /**
     * Triggers are checked before the sample is written, so a start trigger records the same
     * update that fired it, while a stop trigger returns before writing anything.
     */
    private void onUpdate(ChannelAcquisitionProcess r, Object obj) {
        if (stopped) {
            return;
        }

        Iterator it = model.getExtraParameters().iterator();
        while (it.hasNext()) {
            Trigger ep = (Trigger) it.next();
            if (ep.isTriggered()) {
                switch (ep.getType()) {
                    case 1:
                        startRecording();
                        break;
                    case 2:
                        stop();
                        return;
                }
            }
        }

        if (!recording) {
            return;
        }
        int type = r.getMessageType(obj);
        Object o = null;
        switch (type) {
            case 1:
            // Both message types share the write; a channel that is not among the model's
            // parameters is skipped.
            case 2:
                Parameter2 channel = r.extractChannel(obj);
                if (model.getParameters().contains(channel)) {
                    writeChannel(channel);
                }
            default: //ignore
        }
    }

    /**
     * Ignored while recording or after a stop, so repeated start triggers keep a single temp file.
     */
    private void startRecording() {
        if (recording || stopped) {
            return;
        }
        tempFile = getTempFile();
        recording = true;
    }

    /**
     * Only acts while recording; a stop before any start trigger leaves stopped false, so a later
     * start trigger can still begin recording.
     */
    public void stop() {
        if (!recording) {
            return;
        }
        recording = false;
        stopped = true;
        closeWriters();
    }

    private RollingWriter createWriter(Parameter2 parameter) {
        RollingWriter writer = new RollingWriter(this, parameter);
        channelWriters.put(parameter, writer);
        return writer;
    }

    private void createWriters() {
        for (int i = 0; i < model.getParameters().size(); i++) {
            Parameter2 ch = (Parameter2) model.getParameters().get(i);
            createWriter(ch);
        }
    }

    /**
     * Returns null when no writer exists, because close throws before the removal and the
     * exception is caught.
     */
    private RollingWriter removeWriter(Parameter2 channel) {
        RollingWriter writer = (RollingWriter) channelWriters.get(channel);
        try {
            writer.close();
            channelWriters.remove(channel);
        } catch (NullPointerException npe) {
        }
        return writer;
    }

    private void closeWriters() {
        for (RollingWriter writer : (Collection<RollingWriter>) channelWriters.values()) {
            writer.close();
        }
        channelWriters.clear();
    }

    private RollingWriter getOrCreateWriter(Parameter2 channel) {
        RollingWriter rw = (RollingWriter) channelWriters.get(channel);
        if (rw == null) {
            rw = createWriter(channel);
        }
        return rw;
    }

    /**
     * Samples are written in sorted key order, one line each as key, tab and value: key 1000.0
     * with value 2.5 gives "1000.0\t2.5". A failed write skips only that line.
     */
    private void writeChannel(Parameter2 channel) {
        RollingWriter rw = getOrCreateWriter(channel);
        Hashtable samples = channel.getData();
        Vector samplesForWrite = new Vector(samples.keySet());
        Collections.sort(samplesForWrite);  
        for (Object key : samplesForWrite) {
            String line = (Double) key + "\t" + (Double) samples.get(key) + '\n';   
            try {
                rw.write(line);
            } catch (IOException ex) {
            }
        }
    }

    /**
     * Does nothing unless the temp marker file exists. Otherwise it rewrites the trend file and
     * moves each temp channel file to the trend's channel file with the same channel and suffix
     * index. The marker is then deleted if every file was moved.
     */
    public void saveTo(File newTrendFile) {
        if (tempFile.exists()) {
            // The trend file is deleted and rewritten from the model before any channel file is
            // moved.
            TrendStore trendStore = new TrendStore(model, newTrendFile);
            trendStore.deleteTrend();
            trendStore.saveTrend();
            File[] listOfFiles = dir.listFiles(new FileNameFilter(this));
            boolean allMoved = true;
            for (File f : listOfFiles) {
                int channelIndex = TrendStore.getChannelIndex(f);
                int suffixIndex = TrendStore.getChannelSuffixIndex(f);
                // The destination keeps the temp file's channel and suffix index but uses the new
                // trend's folder and base name.
                File save = TrendStore.channelFile(newTrendFile.getParent(),
                        FileUtils2.getFileBaseName(newTrendFile), channelIndex, suffixIndex);
                if (f.renameTo(save)) {
                    System.out.println("Saving File to: " + save);
                } else {
                    allMoved = false;
                    System.err.println("Could not move " + f + " to " + save);
                }
            }
            // If any move fails, the marker is kept, so tempFile.exists() stays true and a later
            // saveTo tries the remaining files again.
            if (allMoved) {
                deleteTemp();
            }
        }
    }

    /**
     * Deletes every matching temp file and then the marker, without checking whether each delete
     * worked.
     */
    public void clearTemp() {
        File[] listOfFiles = dir.listFiles(new FileNameFilter(this));
        for (File f : listOfFiles) {
            f.delete();
        }
        deleteTemp();
    }

    private void deleteTemp() {
        tempFile.delete();
        tempFile = null;
    }

    /**
     * Returns null when the file cannot be created; otherwise the file is marked for deletion when
     * the JVM exits.
     */
    private File createTemp() {
        File temp = null;
        try {
            temp = File.createTempFile(TEMP_PREFIX, null, dir);
            temp.deleteOnExit();
        } catch (IOException ex) {
        }
        return temp;
    }

    /**
     * Synchronized, so concurrent callers get the same marker file instead of creating two; the
     * result is null if createTemp failed.
     */
    public synchronized File getTempFile() {
        if(tempFile == null){
            tempFile = createTemp();
        }
        return tempFile;
    }

}
