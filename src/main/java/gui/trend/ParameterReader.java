/*
 * Reads one parameter's recorded samples for a time interval from a numbered chain of channel
 * files, each line holding a time and a value separated by a tab. fileByTime caches each file's
 * first sample time, so readRange walks the known files in time order and then probes higher
 * suffix numbers for newer files. addFilesInRange picks the files that can hold samples in the
 * interval, and readFileRange reads them into one time-to-value table.
 */
package gui.trend;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Vector;

import app2.DebugLog;
import app.project.TrendStore;
import gui.util.FileUtils2;

class ParameterReader {

	Parameter2 parameter;
	/**
	 * Maps a file's first sample time to the file; it is filled only by putFile while probing, and
	 * it grows across calls.
	 */
	Hashtable fileByTime;
	final SeriesLoader loader;

	public ParameterReader(SeriesLoader loader, Parameter2 p) {
		this.loader = loader;
		fileByTime = new Hashtable();
		parameter = p;
	}
	
	private BufferedReader openReader(File f) {
		BufferedReader reader = null;		
		try {
			reader = new BufferedReader(new InputStreamReader(new FileInputStream(f), "UTF8"));
		} catch (FileNotFoundException e) {
			if (DebugLog.isEnabled()) {
				e.printStackTrace();	
			}
		} catch (UnsupportedEncodingException e) {
			if (DebugLog.isEnabled()) {
				e.printStackTrace();	
			}
		}
		return reader;
	}
	
	private void closeReader(BufferedReader reader) {
		if (reader != null) {			
			try {
				reader.close();				
			} catch (IOException ignored) {
				
			}
			reader = null;
		}
	}
	
	@SuppressWarnings("unchecked")
	public Hashtable readRange(double timeA, double timeB) {		
		Vector files = new Vector();
		// Start times are in ascending order, so tp is the previous file's start, or tn itself for
		// the first file.
		Vector times = new Vector(fileByTime.keySet());
		Collections.sort(times);
		boolean last = false;		
		double tp = -1;
		for (Object obj: times) {
			Double t = (Double)obj;
			double tn = t.doubleValue();
			if (tp < 0) {
				tp = tn;
			}			 						
			// A file is last when the next suffix number has no file; addFilesInRange then keeps
			// it even if the interval starts after it.
			last = !fileAt(TrendStore.getChannelSuffixIndex((File) fileByTime.get(tn)) + 1).exists();
			last = addFilesInRange(files, tn, tp, timeA, timeB, last);					
			if (last) {
				break;
			}			
			tp = tn;
		}					
		// The walk has not stopped yet, so newer uncached files may still overlap the interval;
		// probing starts after the latest cached suffix, or at 0 when the cache is empty.
		if (!last) {						
			int index = -1;
			double tp2 = -1;
			if (times.size() > 0) {
				tp2 = (Double) times.lastElement();
				index = TrendStore.getChannelSuffixIndex((File) fileByTime.get(tp2));
			}							
			tp = tp2;			
			while (true) {				
				index++;
				File f = fileAt(index);
				if (!f.exists()) {
					break;
				}
				// Only the first line is read, to learn the file's start time; a missing or empty
				// file ends probing.
				Hashtable values = readFirstLines(f, 1);
				if (values.isEmpty()) {
					break;
				}
				Double values_time = (Double) (new Vector(values.keySet())).get(0);
				double tn = values_time.doubleValue();
				if (tp == -1) {
					tp = tn;
				}			
				putFile(tn, f);
				last = !fileAt(index + 1).exists();
				last = addFilesInRange(files, tn, tp, timeA, timeB, last);										
				if (last) {
					break;
				}							
				tp = tn;
			}
		}		
		// Have the files		
		Hashtable result = new Hashtable();		
		for (Object obj: files) {
			File f = (File) obj;
			result.putAll(readFileRange(f, timeA, timeB));
		}				
		return result;
	}

	private void putFile(double time, File file) {
		fileByTime.put(time, file);
	}

	// Returns true once a file starting after timeB has been reached
	@SuppressWarnings("unchecked")
	private boolean addFilesInRange(Vector files, double tn, double tp, double timeA, double timeB, boolean last) {
		// Example: files starting at 0, 100 and 200 with interval [150, 180]. Files 0 and 100 add
		// nothing, then 200 lies past 180, so the file starting at 100 is added and the walk
		// stops.
		if (timeA < tn && tn < timeB) {
			if (!files.contains(fileByTime.get(tn))) {
				files.add(fileByTime.get(tn));
			}
			if (!files.contains(fileByTime.get(tp))) {
				files.add(fileByTime.get(tp));
			}						
		} else if (tn == timeA) {
			if (!files.contains(fileByTime.get(tn))) {
				files.add(fileByTime.get(tn));
			}			
		} else if (tn == timeB) {				
			if (!files.contains(fileByTime.get(tn))) {
				files.add(fileByTime.get(tn));
			}					
			if (!files.contains(fileByTime.get(tp))) {
				files.add(fileByTime.get(tp));
			}
		} else if (tn > timeB) {
			if (tp < tn && !files.contains(fileByTime.get(tp))) {
				files.add(fileByTime.get(tp));	
			}
			return true;
		} else if (tn < timeA && last) {
			// The final file is kept when the interval starts after its first sample, since its
			// data may run on into the interval.
			if (!files.contains(fileByTime.get(tn))) {
				files.add(fileByTime.get(tn));
			}					
		}
		return false;
	}

	/**
	 * Resolves suffix number index of this parameter's channel files beside the loader directory,
	 * named from the directory's base name.
	 */
	private File fileAt(int index) {
		return TrendStore.channelFile(loader.directory.getParent(), FileUtils2.getFileBaseName(loader.directory), parameter.getIndex(), index);
	}

	@SuppressWarnings("unchecked")
	private Hashtable readFirstLines(File file, int maxLines) {		
		Hashtable hash = new Hashtable();
		BufferedReader reader = openReader(file);	
		try {
			String line;
			int count = 0;			
			while ((line = reader.readLine()) != null) {										
				if (maxLines != 0) {
					count++;
					if (count > maxLines) {
						break;
					}
				}
				String[] data = line.split("\t");			
				// A line without two numeric tab-separated fields throws, and the Throwable branch
				// keeps the rows read before it; a file that failed to open ends the same way with
				// no rows.
				hash.put(new Double(data[0]), new Double(data[1]));
			}		
		} catch (IOException e) {
			DebugLog.infoWithTime("Can't load file: " + file.getName());			
		} catch (Throwable e) {
			// keep what has been read so far
		} finally {
			closeReader(reader);
		}
		return hash;
	}

	@SuppressWarnings("unchecked")
	private Hashtable readFileRange(File file, double timeA, double timeB) {		
		Hashtable hash = new Hashtable();
		BufferedReader reader = openReader(file);			
		try {
			String line;
			double time, prev_time = -1;
			double value, prev_value = -1;			
			while ((line = reader.readLine()) != null) {									
				String[] data = line.split("\t");
				time = new Double(data[0]).doubleValue();
				value = new Double(data[1]).doubleValue();				
				// Example: rows at 10, 20, 30 and 40 with interval [15, 35] give all four. Row 10
				// is kept as the row before the start, and row 40 as the first row past the end,
				// after which reading stops.
				if (timeA <= time && time <= timeB) {
					hash.put(time, value);					
					if (prev_time < timeA && prev_time >= 0) {
						hash.put(prev_time, prev_value);
					}
				} else if (time > timeB && timeA <= prev_time && prev_time <= timeB) {
					hash.put(time, value);
					break;
				} else if (time > timeB) {
					break;					
				}
				prev_time = time;
				prev_value = value;
			}
		} catch (IOException e) {
			DebugLog.infoWithTime("Can't load file: " + file.getName());			
		} catch (Throwable e) {
			// keep what has been read so far
		} finally {
			closeReader(reader);
		}		
		return hash;		
	}
}
