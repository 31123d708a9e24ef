/*
 * Abstract trended channel whose subclasses describe it and sample it in refresh, while this class
 * holds its index and a table of samples keyed by capture time. recordValue stamps each reading
 * with the current wall-clock milliseconds.
 */
package gui.trend;

import java.util.Hashtable;

// Abstract Parameter class
public abstract class Parameter2 {
	
	protected int index;		
	/**
	 * Keys are Double times and values Double readings; a second sample at the same millisecond
	 * replaces the first, and Hashtable rejects nulls.
	 */
	protected Hashtable data = new Hashtable();
	protected TrendModel model;
	
	public Parameter2(int index, TrendModel model) {
		this.index = index;		
		this.model = model;
	}
		
	public int getIndex() { return index; }
	
	public abstract String 	getLabel();
	public abstract int 	getDataType();
	public abstract String 	getUnit();
	public abstract float 	getScale();

	public abstract int 	getPrecision();
	public abstract int 	getColumn();	
	public abstract int 	getFlags();		
	public abstract int 	getSource();
	/** Number of the drive parameter this channel records. */
	public abstract int 	getAddress();
	
	public Hashtable getData() {
		return data;
	}
	
	public void setIndex(int index) {
		this.index = index;
	}
		
	public abstract double refresh();
	
	public void recordValue(int v) {
		double time = currentTime();
		double value = new Integer(v).doubleValue();
		addPoint(time, value);		
	}
		
	public void addPoint(Double time, Double value) {
		data.put(time, value);
	}
	
	protected static double currentTime() {
		Long time = System.currentTimeMillis();
		return time.doubleValue();
	}
	
	protected Double valueAt(Double time) {
		return (Double) data.get(time);
	}
	
	public void refreshAt(int scanTime) {
		// The index is one-based against the scan counter: scan 0 refreshes the parameter with
		// index 1.
		if(getIndex() == scanTime + 1)
			refresh();			
	}
}
