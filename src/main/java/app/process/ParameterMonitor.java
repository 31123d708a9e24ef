package app.process;

import app.bluetooth.BluetoothPortException;
import app.drive.DriveVersionCheck;
import app2.DebugLog;
import business.Drive;
import business.Parameter;
import business.application.UserSettingConverter;
import business.struct.ParameterList;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Observable;
import java.util.Observer;

import main.Application;

import modbus.exception.ModbusExceptionResponseException;

/**
 * This class handles the multi-threaded function of reading/writing parameters
 */
public class ParameterMonitor extends BaseProcess implements Observer {
	
	/**
	 * This holds the union of all observer lists, or the one-shot list while suspended.
	 */
	private ParameterList monitoredParameters = new ParameterList();
	private ArrayList filterList = new ArrayList();
	/**
	 * Maps each monitored Parameter to its last seen value as an Integer. refreshValue compares
	 * against it to set the changed flag.
	 */
	private Hashtable lastValues = new Hashtable();
	private Drive drive;
	/** stop for this process instance*/
	private boolean stopped_ = true;
	/**
	 * Message layouts are VALUE_UPDATE {type, number, formatted value, changed}, STATUS {type,
	 * Boolean ok} and PROGRESS {type, Double}.
	 */
	public static final int VALUE_UPDATE = 1;
	public static final int FILTER_UPDATE = 2;
	public static final int STATUS = 8;
	public static final int PROGRESS = 16;
	public static final double PROGRESS_UNKNOWN = -1;
	/**
	 * This is sent as the progress value when a suspended one-shot pass ends.
	 */
	public static final double PROGRESS_FINISHED = -2;
	private Hashtable observerParameters = new Hashtable();
	private Hashtable observerFilters = new Hashtable();
	private boolean retryOnError = true;
	private boolean writeOk = true;
	private TimeEstimator progressEstimator = new TimeEstimator(this);
	private boolean suspended = false;

	public ParameterMonitor(Drive drive) {
		super(null);
		this.stopped = false;
		this.drive = drive;
	}

    /**
     * This method adds observers to the object
     *
     * @param ob The Observer to be notified of change
     */
    public synchronized void addObserver(java.util.Observer ob) {
    	super.addObserver(ob);
    	// Registering adds nothing to poll. Adding an observer again also replaces its list with
    	// an empty one.
    	this.observerParameters.put(ob, new ParameterList());
    }

    /**
     * This method removes observers from the list.
     *
     * @param ob The Observer to be removed.
     */
    public synchronized void deleteObserver(java.util.Observer ob) {
    	super.deleteObserver(ob);
    	this.observerParameters.remove(ob);
    	this.observerFilters.remove(ob);
    	// The list is rebuilt so that parameters only this observer wanted are no longer read. If
    	// nothing remains, monitoring stops.
    	this.rebuildMonitorList();
    }
     
    public synchronized void deleteObservers() {
    	super.deleteObservers();
    	this.observerParameters.clear();
    	this.observerFilters.clear();
    	this.rebuildMonitorList();
    }
     
    public synchronized void addProgressObserver(java.util.Observer ob) {
    	this.progressEstimator.addObserver(ob);
    }

    public synchronized void removeProgressObserver(java.util.Observer ob) {
    	this.progressEstimator.deleteObserver(ob);
    }

	/* (non-Javadoc)
	 * @see java.util.Observer#update(java.util.Observable, java.lang.Object)
	 * Updates the parameter refresh list for the calling object.
	 * 
	 * object is an array: the first element is the observer, the second a
	 * ParameterList or an exception source (or null), the optional third a Boolean flag.
     */
	public synchronized void update(Observable o, Object object) {
		if (o instanceof NotifyingObservable) {
			java.lang.Object[] oo = ((Object[]) object);
			// A missing or false third element means subscribe or unsubscribe. Element 2, when
			// present, must be a Boolean.
			if ((oo.length < 3) || (!((Boolean) oo[2]).booleanValue())) {
				if (oo[1] != null) {
					if (oo[1] instanceof ParameterList) {
						// A non-null value that is neither kind is ignored, but the list is still
						// rebuilt.
						this.observerParameters.put((Observer) oo[0], (ParameterList) oo[1]);
					}
				}
				else {
					this.observerParameters.remove((Observer) oo[0]);
				}
				this.rebuildMonitorList();
			}
			else {
				if (oo[1] != null ) {
					if (oo[1] instanceof ParameterList) {
						// read the given list once in suspended mode
						this.monitoredParameters = (ParameterList) oo[1];
						this.filterList.clear();
						this.suspend();
					}
					else if (oo[1] instanceof ExceptionSource) {
						if (((Boolean) oo[2]).booleanValue()) {
							this.observerFilters.put((Observer) oo[0], (ExceptionSource) oo[1]);
						}
						else {
							this.observerFilters.remove((Observer) oo[0]);
						}
						this.rebuildMonitorList();
					}
					}
				}
		}
	}

	/**
	 * Suspend operation and clear the monitoring list
	 */
	private void suspend() {
		// The old thread is interrupted and dropped, and a fresh one is started for the one-shot
		// pass.
		this.suspended = true;
		this.stopped_ = false;
		if (this.thread != null) {
			try { this.thread.interrupt(); } catch (Exception e) {}
			this.thread = null;
		}
		start();
	}
	
	/**
	 * resume the normal functioning
	 */
	private void resume() {
		this.suspended = false;
		if (this.thread != null) {
			try { this.thread.interrupt(); } catch (Exception e) {}
			this.thread = null;
		}
		// The list is rebuilt from the observer lists, which restarts polling through setStopped
		// when anything is subscribed.
		this.rebuildMonitorList();
	}

	private synchronized void rebuildMonitorList() {
		
		// do nothing if we are suspended
		if (this.suspended) return;
		
		// refill parameter list by running through the parameterlists
		this.monitoredParameters = new ParameterList();
		Iterator it = this.observerParameters.keySet().iterator();
		while (it.hasNext()) {
			Observer ob = (Observer) it.next();
			// get the list from the Hashtable
			Iterator par = ((ParameterList) this.observerParameters.get(ob)).iterator();
			while (par.hasNext()) {
				this.monitoredParameters.addParameter((Parameter) par.next());
			}
		}
		// remove deleted parameters from the last values list
		ArrayList removeParams = new ArrayList();
		it = this.lastValues.keySet().iterator();
		while (it.hasNext()) {
			Parameter p = (Parameter) it.next();
			boolean found = false;
			for (int i = 0; i < this.monitoredParameters.size(); i++) {
				if (p.equals(this.monitoredParameters.get(i))) {
					found = true;
					break;
				}
			}
			if (!found) removeParams.add(p);	
		}
		for (int i = 0; i < removeParams.size(); i++) {
			this.lastValues.remove(removeParams.get(i));
		}
		
		// add new parameters to the last values list
		for (int i = 0; i < this.monitoredParameters.size(); i++) {
			boolean found = false;
			it = this.observerParameters.keySet().iterator();
			while (it.hasNext()) {
				if (((Observer) it.next()).equals(this.monitoredParameters.get(i))) {
					found = true;
					break;
				}
			}
			if (!found) this.lastValues.put(this.monitoredParameters.getParameterAt(i), ((Parameter) this.monitoredParameters.getParameterAt(i)).value);	
		}

		// refill Exception filter list
		this.filterList = new ArrayList();
		it = this.observerFilters.keySet().iterator();
		while (it.hasNext()) {
			this.filterList.add(this.observerFilters.get(it.next()));
		}	
		//run if not empty lists

		this.setStopped(this.monitoredParameters.isEmpty() && this.filterList.isEmpty());
		
		// update the time estimates
		this.progressEstimator.setExpectedCount(this.monitoredParameters.size() + this.filterList.size());
		if (DebugLog.isEnabled()) System.out.println("monitor list: " + this.monitoredParameters);
	}

	public synchronized void setStopped(boolean flag) {
		// Only the change from stopped to running starts a thread, so repeated false calls while
		// running do nothing. When stopping, the loop ends on its next check of stopped_.
		if (this.stopped_ && !flag) {	
			// when start
			this.stopped_ = false;
			start();
		}
		else if (flag) {
			// when stopping
			this.stopped_ = true;
			this.thread = null;
			this.progressEstimator.notifyDone();
		}
		// update the drive state
		Application.updateState.setLocked(flag);
	}
	

	/* (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	public void run() {
		monitorLoop();
	}

	/**
	 * Find the next parameter in the list to read
	 * @param lastReadObject the item read last, or null to start from the beginning
	 * @param cycleUp whether to wrap around to the start of the lists
	 * @return the next parameter or exception source, or null if none is left
	 */
	private synchronized Object findNextItem(Object lastReadObject, boolean cycleUp) {
		// Items are visited as all parameters first, then all filters, then back to the first
		// parameter when cycleUp is set.
		if (lastReadObject == null) {
			// just return first available parameter or filter
			if (!this.monitoredParameters.isEmpty())
				return this.monitoredParameters.getParameterAt(0);
			else if (!this.filterList.isEmpty())
				return this.filterList.get(0);
			else return null;
		}
		if (lastReadObject instanceof Parameter) {
			// look for the next parameter only, without cycling at the end of the parameters
			Parameter out = this.monitoredParameters.getNextParameter((Parameter) lastReadObject, false);
			if (out != null) return out;
			// no more parameters
			// if no filters wrap up to start of parameters,
			// otherwise return start of filters
			if (this.filterList.isEmpty())
				return this.monitoredParameters.getNextParameter((Parameter) lastReadObject, cycleUp);
			else return this.filterList.get(0);
		}
		else if (lastReadObject instanceof ExceptionSource) {
			// get the next readObject in the list
			int index = -1;
			// first find the item in our list
			for (int i = 0; i < this.filterList.size(); i++) {
				if ((lastReadObject.equals(this.filterList.get(i)))) {
					index = i;
					break;
				}
			}
			if (index >= 0) {
				// if found, grab nextItem if any
				if (index < this.filterList.size() - 1)
					return this.filterList.get(index + 1);
				else {
					// last one without next
					// check if we can wrap up to parameter list
					if (cycleUp) return this.findNextItem(null, cycleUp);
					// else no items left
					else return null;
				}
				
			}
			else {
				// no longer in list, has been deleted
				return this.findNextItem(null, cycleUp);
			}
		}
		else 
			// return first in the list
			return this.findNextItem(null, cycleUp);
	}
	
	/**
	 * Updates the value of the parameter inside the Parameter object to the newest
	 * @return true if the value has been changed, false if not
	 */
	private synchronized boolean refreshValue(Parameter p) {
		// Values in lastValues must be Integers, or this cast throws.
		Integer old = (Integer) this.lastValues.get(p);
		// The value is taken from the drive's parameter table, not from the return of
		// readParameterInt.
		p.value = this.drive.getParameters().findParameterByNumber(p.number).value;
		// the parameter has been removed from the list just before it should have been updated!
		if (old == null) return true;
		else {
			// old is unboxed here, so the numbers are compared, not the references.
			if (old != p.value) {
				// it has changed
				this.lastValues.put(p, Integer.valueOf(p.value));
				return true;
			}
			else
				return false;
		}
	}
	
	// here reads the values
	private void monitorLoop() {
		Parameter p = null;
		Object lastReadObject = null;
		int index = 0;
		while (!this.stopped && !this.stopped_ && !Thread.currentThread().isInterrupted()) {
			
			// index counts items read during a suspended pass and is divided by the list size at
			// the notifyResult call. With 4 parameters, progress goes 0.25, 0.5, 0.75, 1.0.
			if (this.suspended) index++; 
			//get the next used item
			Object nextItem = this.findNextItem(lastReadObject, !this.suspended);
			if (nextItem == null || (nextItem instanceof Parameter)) {
				// try to read the next parameter then
				
				if (nextItem != null) {
					try {
						p = (Parameter) nextItem;
						Thread.yield();
						// try to read the new parameter
						String value = "";
						this.drive.readParameterInt(p.number);
						boolean changed = this.refreshValue(p);
						value = UserSettingConverter.formatInt(p.value, p.step, p.scale);
						if (!this.writeOk) {
							// parameter was wrong before, notify its okay
							this.writeOk = true;
							notifyObservers(new Object[]{Integer.valueOf(STATUS), java.lang.Boolean.valueOf(this.writeOk)});
						}
						this.notifyResult(new Object[]{Integer.valueOf(VALUE_UPDATE), Integer.valueOf(p.number), value, Boolean.valueOf(changed)}, (double) (index / (double) this.monitoredParameters.size()));
						this.progressEstimator.step();
					} catch (Exception e) {
						if (Application.updateState.isBusy()) {
							Application.updateState.setLocked(true);
						}
						// handle error and notify
						this.handleError(e, p);
					}
					if (DriveVersionCheck.valid) {
						Application.isLicenseEnableAllowed();
					}
				}
				else {
					// no parameters to read
					this.setStopped(true);
					if (this.suspended) {
						// the suspended run is finished, report it and resume normal monitoring
						this.notifyResult(null, PROGRESS_FINISHED);
						this.resume();
					}	
					break;
					
				}
			}
			else if (nextItem instanceof ExceptionSource) {
			
				// A filter with a pending exception stops monitoring and reports the error. A
				// filter without one clears an earlier error state.
				Exception error = ((ExceptionSource) nextItem).getException();
				if (error != null) {
					setStopped(true);
					this.handleError(error, nextItem);
				}
				else {
					if (!this.writeOk) {
						// parameter was wrong before, notify its okay
						this.writeOk = true;
						notifyObservers(new Object[]{Integer.valueOf(STATUS), java.lang.Boolean.valueOf(this.writeOk)});
					}
					this.progressEstimator.step();
				}
			}
		// The last item is kept so that findNextItem continues after it on the next turn.
		lastReadObject = nextItem;
		}
	}

	
	/**
	 * Every error sends STATUS false, while recovery sends STATUS true only once, when writeOk was
	 * false.
	 */
	private void handleError(Exception e, Object item) {
		System.out.println("\n");
		System.out.println("Method xxx -> Exception\n");
		System.out.println("Exception: " + e.getLocalizedMessage() + "\n");
		this.progressEstimator.notifyError();
		// set the error flag and notify
		this.writeOk = false;
		notifyObservers(new Object[] {Integer.valueOf(STATUS), java.lang.Boolean.valueOf(this.writeOk)});
	}

	/** 
	 * Get the message object for the notifyObservers method and 
	 * notify the progress in the progress monitor if suspended
	 * @param msg the message object
	 * @param progress the progress value
	 */
	private void notifyResult(Object[] msg, double progress) {
		if (msg != null) notifyObservers(msg);
		//notify the progress when needed
		if (this.suspended)	notifyObservers(new Object[] {Integer.valueOf(PROGRESS), Double.valueOf(progress)});
	}

	public void setRetryOnError(boolean retryOnError) {
		// Turning retry on restarts monitoring, but only if it was stopped.
		if (retryOnError) {
			this.thread = null;
			this.setStopped(false);
		}
		this.retryOnError = retryOnError;
	}

	public void writeParameter(Parameter p) throws IOException {
		// Writes are skipped without error when isRunning is false.
		if (this.isRunning()) {
			try {
				this.drive.writeParameter(p.number, p.value);
				if (!this.writeOk) {
					this.writeOk = true;
					notifyObservers(new Object[]{Integer.valueOf(STATUS), java.lang.Boolean.valueOf(this.writeOk)});
				}
			} catch (Exception e) {
				// Bluetooth errors, and any error when retry is off, mark the status as failed
				// before the exception is rethrown.
				if (e instanceof BluetoothPortException || !this.retryOnError) {
					//confirm error to all and throw the exception
					this.writeOk = false;
					notifyObservers(new Object[]{Integer.valueOf(STATUS), java.lang.Boolean.valueOf(this.writeOk)});
					throw (IOException) e;
				}
				else if (e instanceof ModbusExceptionResponseException || e instanceof IOException) {
					//notify to all
					if (!this.writeOk) {
						this.writeOk = true;
						notifyObservers(new Object[]{Integer.valueOf(STATUS), java.lang.Boolean.valueOf(this.writeOk)});
					}
					if (e instanceof ModbusExceptionResponseException) throw (ModbusExceptionResponseException) e;
					else throw (IOException) e;
				}
				else if (DebugLog.isEnabled()) {
					DebugLog.error("Unspected exeption while writing parameter to drive");
					e.printStackTrace(System.err);
				}
			}
		}
	}

    /**
     * This method retrieves a id of a parameter 
     * or if the message carries none, return -1
     *
     * @param  message  the message returned 
     * @return  The parameter id
     */
	public int getIdFromMessage(java.lang.Object message) {
		if (this.getMessageType(message) == VALUE_UPDATE || this.getMessageType(message) == FILTER_UPDATE) {
			java.lang.Object[] res = (java.lang.Object[]) message;
			if (res[1] instanceof java.lang.Integer)
				return ((Integer) (res[1])).intValue();
		}
		return -1;
	}

    public String getNameFromMessage(java.lang.Object message) {
		if (this.getMessageType(message) == VALUE_UPDATE) {
			java.lang.Object[] res = (java.lang.Object[]) message;
			// Index 2 of a VALUE_UPDATE holds the formatted value string.
			if (res[2] instanceof java.lang.String)
				return (java.lang.String) (res[2]);
		}
		return null;
    }

    /**
     * This method parses the message as PROGRESS.
     *
     * @param  message  the message returned 
     * @return  The progress value
     */
	public double getProgress(java.lang.Object message) {
		// The message type is not checked. NaN means element 1 is not a Double.
		try {
			java.lang.Object[] res = (java.lang.Object[]) message;
			return ((Double) (res[1])).doubleValue();
		}
		catch (Exception e) {}
		return Double.NaN;
	}
    /**
     * This method parses the message as VALUE_UPDATE.
     *
     * @param  message  the message returned 
     * @return  The boolean flag
     */
	public boolean wasValueChanged(java.lang.Object message) {
		try {
			if (this.getMessageType(message) != VALUE_UPDATE) return false;		
			java.lang.Object[] res = (java.lang.Object[]) message;
			return ((Boolean) (res[3])).booleanValue();
		}
		catch (Exception e) {return false;}
	}

    /**
     * This method parses the message as STATUS.
     *
     * @param  message  the message returned 
     * @return  The boolean flag
     */
	public boolean getStatus(java.lang.Object message) {
		// The message type is not checked, so any message with a Boolean at index 1 returns that
		// value.
		try {
			java.lang.Object[] res = (java.lang.Object[]) message;
			return ((Boolean) (res[1])).booleanValue();
		}
		catch (Exception e) {}
		return false;
	}

	/**
	 * Method getDrive.
     *
     * @return  The drive being monitored
	 */
	public Drive getDrive() {
		return this.drive;
	}

	
	
	public void notifyObservers(Object objarr) {
		// Marking the object changed first makes every notification here reach the observers.
		this.setChanged();
		super.notifyObservers(objarr);
	}
	

}
