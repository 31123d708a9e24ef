package app.process;

import app.project.FilterSettingsFile;

/**
 * This class handles opening and parsing of a filter definition file
 */

public class ParameterFilterFileLoader extends BaseProcess {

    /*************** parameters ******************************************/
	private FilterSettingsFile parameterFilter;
	private String filePath;

    /**
     * constructor, defining the observer and the file path
     */
    public ParameterFilterFileLoader(java.util.Observer settingReceiver, String filePath) {
        super(settingReceiver);
        this.processName = "LoadParametersFilterFileProcess";
        this.filePath = filePath;
    }

    /**
     * starts the thread
     */
    public void run() {
        loadFilter();
    }

    /**
     * loads the filter from disk
     */
    void loadFilter() {
    	// actually load from disk
    	try {
    		// The field is replaced before loading, so getFilter returns the new object even when
    		// loading fails.
    		this.parameterFilter = new FilterSettingsFile(this.filePath);
    		getFilter().loadFilter();
 
    		// when done, notify success
    		setChanged();
    		notifyObservers(new Object[] {Integer.valueOf(0), Boolean.valueOf(true)});    		
    	}
    	catch (Exception e) {
    		// notify error - done but not successful
    		setChanged();
    		// Any failure, including one from the constructor, is reported only as a false flag
    		// with no detail.
    		notifyObservers(new Object[] {Integer.valueOf(0), Boolean.valueOf(false)});
    	
    	}
    }

    /**
     * this method returns the created filter
     * 
     * @return  The parameter filter
     */
    public FilterSettingsFile getFilter() {
        return this.parameterFilter;
    }
}
