/*
 * Hands range queries for a trend recording directory to one ParameterReader per parameter.
 * Readers for the model's parameters are made up front, any other parameter gets one on first use,
 * and each reader keeps its file cache between queries.
 */
package gui.trend;

import java.io.File;
import java.util.Hashtable;

public class SeriesLoader {
	
	private final TrendModel model;		
	private Hashtable readers;
	final File directory;
			
	public SeriesLoader(TrendModel model, File directory) {	
		this.readers = new Hashtable();
		this.model = model;
		this.directory = directory;
		loadAll();		
	}
	
	private ParameterReader createReader(Parameter2 p) {
		ParameterReader reader = new ParameterReader(this, p);
		readers.put(p, reader);
		return reader;						
	}
	
	private void loadAll() {		
		for (int i = 0; i < model.getParameters().size(); i++) {
			createReader((Parameter2) model.getParameters().get(i));
		}	
	}

	private ParameterReader getReader(Parameter2 p) {
		ParameterReader reader = (ParameterReader) readers.get(p);
		if (reader == null) {
			reader = createReader(p);
		}
		return reader;
	}	

	public Hashtable loadSeries(Parameter2 p) {
		// Double.MIN_VALUE is the smallest positive double, so this range covers every positive
		// time.
		return loadSeriesRange(p, Double.MIN_VALUE, Double.MAX_VALUE);	
	}
	
	public Hashtable loadSeriesRange(Parameter2 p, double timeA, double timeB) {
		return getReader(p).readRange(timeA, timeB);
	}	
}
