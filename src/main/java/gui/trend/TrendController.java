/*
 * Coordinates one trend dialog: it owns the TrendModel, the TrendPanel built in createDialog, the
 * TrendTempStore that buffers samples and the ChannelAcquisitionProcess that produces them.
 * openDialog reads a trend file into the model and builds the modeless dialog. start resets the
 * panel, which creates a fresh temp store through loadFile(null), then starts a recorder that
 * reports back through update to both the panel and the store; stop ends the recorder and the
 * store. Recording files are picked through chooseFile and chooseSaveFile, registered with the
 * current project and filled from the temp store by saveTo. exportCsv is a separate static path
 * that turns a saved trend and its channel files into CSV.
 */
package gui.trend;

import business.Drive;

import java.awt.Component;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Observable;
import java.util.Observer;
import java.util.Scanner;
import java.util.TreeMap;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;

import app.locale.LocaleFormat;
import app.process.ChannelAcquisitionProcess;
import app.project.StylesFile;
import app.project.TrendStore;
import gui.chart.ChartSettings;
import gui.dialog.DialogPanel;
import gui.filechooser.ConfirmOverwriteChooser;
import gui.filechooser.ProjectManager;
import gui.filechooser.TrendFileFilter;
import gui.util.FileUtils2;
import main.Application;

import resources.ResourceManager;

public class TrendController implements Observer{

    final Drive drive;
    TrendModel model;
    TrendPanel panel;
    /**
     * Buffers recorded samples in temp files. loadFile(null) replaces it and recordNew sets it to
     * null once its data has been moved into the chosen file.
     */
    TrendTempStore store;
    
    /**
     * Non-null only between start and stop, so repeated start or stop calls do nothing;
     * TrendWindowListener also reads it to decide how to close.
     */
    ChannelAcquisitionProcess recorder = null;
    
    /**
     * Static, so it is shared by all exports. exportCsv sets it and quote wraps every field in it:
     * with prefix " the field abc is written as "abc".
     */
    private static String prefix = "";  //affects csv export
    
    /**
     * The trend file shown in the dialog, or null when none is loaded; loadFile sets it and
     * TrendWindowListener uses it to read and write styles.
     */
    File currentFile;

    /**
     * Only the model is built here; the panel is created in createDialog and the store in
     * loadFile(null).
     */
    public TrendController(Drive d) {
        drive = d;
        model = new TrendModel(d);
    }
    
    /**
     * The panel must exist before loadFile runs, because loadFile configures it from the model
     * field and attaches the chart listener.
     */
    private JDialog createDialog(TrendModel trendModel, File currentFile) {
        panel = new TrendPanel();
        loadFile(currentFile);
        DialogPanel dialogPanel = new DialogPanel(panel);
        TrendActionListener listener = new TrendActionListener(this);
        panel.addActionListeners(listener);
        JDialog dialog = dialogPanel.showModeless(Application.getMainWindow(),
                ResourceManager.getMessage("idTrend"), true);
        // Closing is handled by TrendWindowListener, which stops a running recorder and saves
        // styles before it disposes the window.
        dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        dialog.addWindowListener(new TrendWindowListener(this));
        String fileShortName = null;
        // A null currentFile leaves the name null, so the title shows only the trend label.
        try {
            fileShortName = currentFile.getName();
        } catch (NullPointerException ex) {
        }
        setTitle2(panel, fileShortName);
        return dialog;        
    }
    
    /**
     * newFile(null) shows a chooser, moves the temp data into the chosen file and writes its
     * styles; the panel is then reloaded from that file. On cancel only the chart listener is
     * cleared.
     */
    final void recordNew(){
        File newFile = newFile(null);
        if(newFile == null){                           
            panel.setChartListener(null);
        }else{            
            currentFile = newFile;
            SeriesLoader session = new SeriesLoader(model, currentFile);
            panel.setChartListener(session);             
            loadFile(currentFile);
            panel.startStoplocked = true;
            panel.enabledFlag = true;
            // Refreshes the main window's view of the current project, to which chooseFile has
            // just added the trend entry.
            Application.getMainWindow().showProject(ProjectManager
                    .getCurrentProject()); 
            panel.setScrollEnabled(true);
            // The temp files were moved by saveTo, so the store is dropped; the next start creates
            // a new one.
            this.store = null;
        }
    }
    
    final void saveAs(){
        //keeps the chosen duration when saving the persisted setting
        String interval = "10 s";
        // Falls back to "10 s" when the saved chart settings hold no duration.
        if(panel.getSavedConfig().defaultDuration != null){
            interval = panel.getSavedConfig().defaultDuration;
        }
        File newFile = chooseSaveFile(panel, new File(ProjectManager
                .getCurrentProject().getFilePath()), 
                new TrendFileFilter(), "trend");
        if(newFile == null){
            return;
        }
        ChartSettings prefs = panel.getSavedConfig();
        prefs.defaultDuration = interval;
        panel.setSavedConfig(prefs);
        // Only the names are compared. When they match, only the panel state and styles are saved.
        // Otherwise the trend definition is written to the new file, the current file's dat files
        // are copied under the new base name and the dialog switches to the new file.
        if(currentFile.getName().equals(newFile.getName())){
            panel.captureState();
            writeStyles(currentFile);   
            panel.startStoplocked = true;
            panel.enabledFlag = true;
        }else{
            //Save so we can copy
            TrendStore ts = new TrendStore(drive, newFile);
            ts.setTrendData(model);
            ts.saveTrend();
            //Copy all of the dat files
            String files;
            // The base names drive the copy. With "run.trend" and "run2.trend", each file in the
            // folder whose name contains "run" and ends in "dat" is copied into the same folder
            // with "run" replaced by "run2" in its name.
            String oldFilePath = currentFile.getName().replaceFirst("\\.trend$", "");
            String newFilePath = newFile.getName().replaceFirst("\\.trend$", "");
            
            File oldFile = new File(currentFile.getParent());
            String[] listOfFiles;
            try {
                listOfFiles = FileUtils2.listFilePaths(oldFile);
                for (String listOfFile : listOfFiles) {
                    if (new File(listOfFile).getName().contains(oldFilePath) && listOfFile.endsWith("dat")) {
                        files = listOfFile;
                        File source = new File(files);
                        files = source.getName().replaceFirst(Pattern.quote(oldFilePath), Matcher.quoteReplacement(newFilePath));
                        File destination = new File(source.getParentFile(), files);
                        FileUtils2.copyFile(source, destination);
                    }
                }
            } catch (IOException ex) {
                // A listing or copy failure is logged and the switch to the new file still goes
                // ahead, possibly with only some of the data files.
                Logger.getLogger(TrendController.class.getName()).log(Level.SEVERE, null, ex);
            }
            
            SeriesLoader session = new SeriesLoader(model, newFile);
            panel.setChartListener(session); 
            // With a known file, chooseFile shows no dialog. It only registers newFile with the
            // project, unless there is no project file and editing is not allowed, in which case
            // it returns null.
            currentFile = chooseFile(panel, newFile);           
            loadFile(currentFile);
            panel.startStoplocked = true;
            panel.enabledFlag = true;
        }
    }
    /**
     * The panel state is captured before loadFile(null) rebuilds the panel and restored
     * afterwards, so the chart settings survive the reload. Triggers whose reset() returns true
     * are dropped in between.
     */
    public void reset(){
        panel.captureState();
        removeDeadEvents();        
        loadFile(null);
        panel.restoreState();
    }   
    /**
     * Only acts when no recorder exists, so a second start while recording is ignored.
     */
    public void start(){
        if(recorder==null){
            reset();   
            recorder = createRecorder(this, model);          
        }
    }    
    /**
     * Calls beginAcquisition on the recorder, then stops the store so its writers close, then
     * clears the reference so start can run again.
     */
    public void stop(){
        if(recorder!=null){
            recorder.beginAcquisition();
            store.stop();
            recorder = null;
        }
    }
    
    /**
     * Temp files go next to the current project file. When that folder does not exist, they go to
     * a .tmp folder under the working directory, which is marked for deletion on exit.
     */
    private void initStore(TrendModel trendModel){        
        File f = new File(ProjectManager.getCurrentProject().getFilePath()).getParentFile();
        if(!f.exists()){
            File userDir = new File(System.getProperty("user.dir"));
            f = new File(userDir, ".tmp");
            f.mkdirs();
            f.deleteOnExit();
        }
        store = new TrendTempStore(trendModel, f);
    }
    
    /**
     * Every recorder observes this controller and is started before it is returned; the method is
     * protected, so a subclass can supply a different recorder.
     */
    protected ChannelAcquisitionProcess createRecorder(Observer observer, 
            TrendModel trendModel){
        ChannelAcquisitionProcess r = new ChannelAcquisitionProcess(observer,
                                                 trendModel.getParameters(), 
                                                 trendModel.getMaxPoints());
        r.start();
        return r;                                                                                            
    }   
    /**
     * Only recorder messages are handled; other observables are ignored.
     */
    @Override
    public void update(Observable observable, Object obj){
        if(observable instanceof ChannelAcquisitionProcess){
            onRecorderUpdate((ChannelAcquisitionProcess)observable, obj);
        }   
    }
    
    /**
     * Each message goes to the panel first and then to the store, each in its own try, so an
     * exception in one does not keep the other from running. For message types 1 and 2 the
     * channel's data table is cleared only after both have read it; the store writes exactly the
     * samples in that table, so clearing it earlier would leave nothing to write.
     */
    private void onRecorderUpdate(ChannelAcquisitionProcess observable, 
            Object obj) {
        try{
            panel.update(observable, obj);
        }catch(Exception e){}
        try {
            store.update(observable, obj);
        } catch (NullPointerException e) {}
        int type = observable.getMessageType(obj);
        Parameter2 channel = null;
        
        switch(type){
            case 1:                            
                channel = observable.extractChannel(obj);
                break;
            case 2:                    
                channel = observable.extractChannel(obj);    
                break;  
             
        }
        if(channel != null){
            channel.getData().clear();
        }
    }
    /**
     * Returns null if chooseFile returns null. Otherwise the chosen file receives the temp data,
     * then the current panel state and styles, before it is returned.
     */
    public File newFile(File currentFile){
        File newFile = chooseFile(panel, currentFile);
        if (newFile != null) {
            panel.startStoplocked = true;
            saveTo(newFile);
            panel.captureState();
            writeStyles(newFile); 
            return newFile;
        }
        else return null;
    }
    public File chooseFile(Component parent, File knownFile){
        //without an existing project file, continue only if editing is allowed
        if(!new File(ProjectManager.getCurrentProject().getFilePath()).exists() 
                && !Application.getMainWindow().isEditAllowed()){
            return null;
        }
        File newFile = knownFile;
        // A dialog is shown only when the caller passes no file.
        if(newFile == null){
            newFile = chooseSaveFile(parent, 
                new File(ProjectManager.getCurrentProject().getFilePath()), 
                new TrendFileFilter(), "trend");
        }
        if(newFile != null) {//chooseSaveFile returns null if user cancels
            ProjectManager.getCurrentProject()
                    .setTrendFile(newFile.getPath());
            ProjectManager.getCurrentProject()
                    .addEntry(drive, 
                    newFile.getPath());
            ProjectManager.getCurrentProject()
                    .setModified(true);
            Application.getMainWindow().isEditAllowed();
        }
        return newFile;
    }
    /**
     * Returns null on cancel or error. The default extension is appended when the chosen name
     * lacks it, compared ignoring case: with "trend", run becomes run.trend, while RUN.TREND stays
     * as it is.
     */
    public static File chooseSaveFile(Component parent, File wd,
            FileFilter filter, String defaultExtension) {
        JFileChooser fileChooser = new ConfirmOverwriteChooser(defaultExtension);
        fileChooser.setCurrentDirectory(wd);
        fileChooser.setFileFilter(filter);
        fileChooser.setAcceptAllFileFilterUsed(false);
        int returnVal = fileChooser.showSaveDialog(parent);
        File returnFile = null;
        switch (returnVal) {
            case JFileChooser.ERROR_OPTION:
            case JFileChooser.CANCEL_OPTION:
                return null;
            default:
                returnFile = fileChooser.getSelectedFile();
                if (!defaultExtension
                        .equalsIgnoreCase(FileUtils2.getFileExtension(returnFile))) {
                    returnFile = new File(returnFile.getPath() + '.'
                            + defaultExtension);
                }
                return returnFile;
        }
    }    
    /**
     * Relies on a store created earlier by loadFile(null).
     */
    protected void saveTo(File f){
        store.saveTo(f);
    }
    /**
     * The chart listener is cleared and the panel reconfigured before currentFile changes. With a
     * file, a SeriesLoader for it is attached, the domain and title are updated and the saved
     * state is restored. With null, a new temp store is created for the next recording and no
     * listener is left.
     */
    protected void loadFile(File file){   
        panel.setChartListener(null);
        panel.setConfig(model); 
        currentFile = file;
        if(file != null){        
            SeriesLoader session = new SeriesLoader(model, file);
            panel.setChartListener(session);  
            
            panel.updateDomainRange();
            setTitle2(panel, file.getName());

            
            panel.restoreState(); 
                          
            panel.startStoplocked = true;            
            panel.enabledFlag = true;
        } else{
            initStore(model);   
            panel.setChartListener(null);
            setTitle2(panel, null);
        }
    }   
    /**
     * Drops each trigger whose reset() returns true, using the iterator's own remove so the
     * iteration stays valid.
     */
    private void removeDeadEvents(){
        java.util.Iterator it = model.getExtraParameters().iterator();
        while(it.hasNext()){
            if(((Trigger)it.next()).reset())it.remove();
        }
    }
    /**
     * Returns null on any exception, which is shown for a file, so openDialog keeps the current
     * model. The max points and
     * enabled flag are set on the current model before loading. A drive mismatch only warns; the
     * loaded data is still returned.
     */
    private TrendModel readFile(File f){
        TrendModel myModel = null;
        try {
            TrendStore ts = new TrendStore(drive, f);
            model.setMaxPoints(200);
            model.setEnabled(false);
            ts.loadTrend();   
            if(!ts.getDriveMatched()){
               JOptionPane.showMessageDialog(Application.getMainWindow(), 
                       ResourceManager.getMessage("idDriveIdentificationDoesNotMatch")  
                               + '\n' + f.getPath(),
                       ResourceManager.getMessage("idTrend"), 
                       JOptionPane.ERROR_MESSAGE);
            }
            
            myModel = ts.getTrendData();
        } catch (Exception ex) {
            // A null file yields null without a message, so openDialog(null) just opens an empty
            // dialog.
            if (f != null) {
                Logger.getLogger(TrendController.class.getName()).log(Level.SEVERE, null, ex);
                JOptionPane.showMessageDialog(Application.getMainWindow(), ex.toString() + '\n' + f.getPath(),
                        ResourceManager.getMessage("idTrend"), JOptionPane.ERROR_MESSAGE);
            }
        }
        return myModel;
    }
    /**
     * If the read fails, the previous model is kept and the dialog opens with no file, which also
     * creates a fresh temp store through loadFile(null).
     */
    public JDialog openDialog(File f) {
        TrendModel loaded = readFile(f);
        if (loaded != null) {
            model = loaded;
        }
        return createDialog(model, (loaded != null) ? f : null);
    }
    /**
     * If the panel is not yet inside a window, for example when loadFile runs inside createDialog
     * before the dialog is shown, the cast yields null and the NullPointerException is caught, so
     * the title is left unchanged.
     */
    private void setTitle2(TrendPanel trendPanel, String fname) {
        try {
            ((JDialog) SwingUtilities.getRoot(trendPanel)).setTitle(ResourceManager.getMessage("idTrend")
                    + (fname != null ? " - " + fname : ""));
        } catch (NullPointerException ex) {}
    }
    /**
     * Styles sit beside the trend file with ".styles" appended: run.trend gives run.trend.styles.
     */
    final void writeStyles(File file){
        File f = new File(file.getPath()+'.'+"styles");
        StylesFile styles = new StylesFile(f);
        styles.setStyles(panel.getSavedConfig());
        styles.saveStyles();
    }
    /**
     * A missing styles file leaves the panel's saved settings as they are; load errors are only
     * logged.
     */
    final void readStyles(File file){
        try{
            File f = new File(file.getPath()+'.'+"styles");
            if(f.exists()){
                StylesFile styles = new StylesFile(f);
                styles.loadStyles();
                panel.setSavedConfig(styles.getStyles());
            }
        }
        catch(Exception ex){
            Logger.getLogger(TrendController.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Exports a trend file as CSV. Each channel gets three columns: date, time and scaled value.
     * Columns are ordered by channel address, and rows come from each channel's data files in
     * suffix order. Failures become IllegalArgumentException: a load error, a drive mismatch, a
     * gap in the suffixes, or a non-numeric field.
     */
    public static void exportCsv(Drive drive, String trendFile, String csvFile, String prefix, String separator) throws IOException {
        // The static field that quote reads is set before any field is written.
        TrendController.prefix = prefix;
        LocaleFormat locale = new LocaleFormat();
        SimpleDateFormat dateFormat;
        SimpleDateFormat timeFormat;
        // Up to five fraction digits and no grouping, with the decimal separator taken from the
        // locale settings: 1234.5 with a ',' separator prints as 1234,5.
        DecimalFormat decimalFormat = new DecimalFormat("##########.#####");
        DecimalFormatSymbols symbols = DecimalFormatSymbols.getInstance();
        symbols.setDecimalSeparator(locale.decimalSeparator.charAt(0));
        symbols.setGroupingSeparator(locale.thousandSeparator.charAt(0));
        decimalFormat.setDecimalFormatSymbols(symbols);
        dateFormat = new SimpleDateFormat(locale.shortDatePattern);
        timeFormat = new SimpleDateFormat(locale.timePattern);
        TrendStore trendStore = new TrendStore(drive, new File(trendFile));
        try{
            trendStore.loadTrend();
        }catch(Exception e){
            throw new IllegalArgumentException(e.getMessage());
        }
        if(!trendStore.getDriveMatched()){
            throw new IllegalArgumentException();
        }
        TrendModel model = trendStore.getTrendData();
        Vector <Parameter2> parameters = model.getParameters();
        // Selection sort by address: for addresses 7, 3, 5 the first pass swaps 3 to the front and
        // the second swaps 5 ahead of 7.
        for(int i=0; i<parameters.size()-1; i++){   //order columns by address
            int lowestIndex = i;
            for(int j=i+1; j<parameters.size(); j++){
                if(parameters.get(j).getAddress() < parameters.get(lowestIndex).getAddress()){
                    lowestIndex = j;
                }
            }
            if(lowestIndex != i){
                Parameter2 temp = parameters.get(i);
                parameters.set(i, parameters.get(lowestIndex));
                parameters.set(lowestIndex, temp);
            }
        }
        File[] channelFiles = trendStore.listChannelFiles();
        File[][] sortedSuffixFiles = new File[model.parameters.size()][];
        for(int i=0; i<model.getParameters().size(); i++){
            Parameter2 parameter = parameters.get(i);
            TreeMap<Integer, File> filesBySuffix = new TreeMap<Integer, File>();
            for(int j=0; j<channelFiles.length; j++){   //filter only those relevant channel
                // Keeps only this channel's files, keyed by suffix, so the TreeMap returns them in
                // ascending suffix order.
                if(TrendStore.getChannelIndex(channelFiles[j]) == parameter.getIndex()){
                    filesBySuffix.put(TrendStore.getChannelSuffixIndex(channelFiles[j]), channelFiles[j]);
                }
            }
            // Suffixes must run 0, 1, 2 and so on: the keys 0, 1, 3 fail at 3 because 2 was
            // expected.
            int expectedSuffix = 0;
            Iterator<Integer> suffixIterator = filesBySuffix.keySet().iterator();
            while(suffixIterator.hasNext()){
                int actualSuffix = suffixIterator.next();
                if(actualSuffix != expectedSuffix){
                    throw new IllegalArgumentException();
                }
                expectedSuffix++;
            }
            sortedSuffixFiles[i] = filesBySuffix.values().toArray(new File[]{});
        }
        BufferedWriter writer = null;
        Scanner[] scanners = new Scanner[sortedSuffixFiles.length]; // scanner for the current file
        try{
            writer = new BufferedWriter(new OutputStreamWriter(
                    new FileOutputStream(csvFile), Charset.defaultCharset()));
            // Three headers per channel. The unit is added in parentheses unless it is blank once
            // spaces are removed, so the label Speed with unit rpm gives "Speed (rpm)".
            for(int col=0; col<parameters.size(); col++){  //write headers
                if(col>0)writer.append(separator);
                writer.append(quote(ResourceManager.getMessage("idSampleDate")))
                .append(separator)
                .append(quote(ResourceManager.getMessage("idSampleTime")))
                .append(separator)
                .append(quote(parameters.get(col).getLabel() 
                        .concat(parameters.get(col).getUnit().replaceAll(" ", "").isEmpty() 
                        ? "" : " (" + parameters.get(col).getUnit() + ")")));
            } writer.newLine();
            // Each pass of the loop writes one row with the next line from every column. It opens
            // a column's next file when the current one runs out and repeats while a pass opened a
            // file or found a line left in an open file.
            int[] cursors = new int[sortedSuffixFiles.length]; //current index in each column
            boolean hasMoreValues;

            do{
                hasMoreValues = false;
                for(int col=0; col<sortedSuffixFiles.length; col++){
                    if(scanners[col] != null && scanners[col].hasNextLine()){
                        hasMoreValues = true;
                    }else{
                        if(scanners[col] != null){
                            scanners[col].close();
                            scanners[col] = null;
                        }
                        // An exhausted column writes an empty date, time and value, so the columns
                        // after it keep their positions.
                        if(cursors[col] >= sortedSuffixFiles[col].length){ //done for this column  
                            if(col>0)writer.append(separator);
                            writer.append(separator).append(separator);
                            continue;
                        }                        
                        scanners[col] = new Scanner(sortedSuffixFiles[col][cursors[col]++], "UTF-8");
                        if(!scanners[col].hasNextLine()){ //empty file, move on to the next one
                            scanners[col].close();
                            scanners[col] = null;
                            // Decrementing col makes the loop retry the same column with its next
                            // file, which skips any number of empty files.
                            col--;
                            continue;
                        }
                        hasMoreValues = true;
                    }
                    if(col>0)writer.append(separator);
                    // Each line holds a tab-separated time in milliseconds and a raw value; a line
                    // with fewer than two fields writes nothing after its separator.
                    String[] record = scanners[col].nextLine().split("\t");
                    if(record.length >= 2){
                        try{
                            Date d = new Date();
                            d.setTime(Double.valueOf(Double.parseDouble(record[0])).longValue());
                            writer.append(quote(dateFormat.format(d)))
                                .append(separator)
                                .append(quote(locale.padDecimals(timeFormat.format(d))))
                                .append(separator)
                                .append(quote(decimalFormat.format(Double.parseDouble(record[1])
                                    * Math.pow(10, -parameters.get(col).getColumn()))));
                        }catch(NumberFormatException e){
                            throw new IllegalArgumentException();
                        }
                    }
                }
                writer.newLine();
            }while(hasMoreValues);
        }finally{        
            // Scanners still open after an exception are closed here, together with the writer.
            for(Scanner scanner : scanners){
                if(scanner != null){
                    scanner.close();
                }
            }
            if(writer != null){
                writer.close();
            }
        }
    }
    
    public TrendPanel getPanel(){
        return this.panel;
    }
    
    /**
     * Wraps a field in the static prefix set by the last exportCsv call.
     */
    private static String quote(String s){
        return prefix + s + prefix;
        
    }
}
