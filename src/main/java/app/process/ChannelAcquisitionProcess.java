package app.process;

import app2.DebugLog;
import gui.trend.Parameter2;

import java.util.Vector;

/**
 * This class periodically reads the values of a set of channels and notifies its observers.
 */
public class ChannelAcquisitionProcess extends BaseProcess {
	/**
	 * This name is held in a field of its own and does not set the processName inherited from
	 * BaseProcess.
	 */
	protected String processName2 = "AcquireProcess";

	//############### Parameters ###############
	private java.util.Vector channels = null;
	private int scanPeriod = 200; //defaults to 200ms

	/** This flag determines if the scan interval should be increased/decreased automatically to match the read frequency to the capability of the
	 * reading device. */
	private boolean adaptive = false;

	/**
	 * Message codes travel as element 0 of an Object[] whose element 1 is the channel.
	 */
	public final static int CHANNEL_READ = 1;
	public final static int CHANNEL_ERROR = 2;

	/**
	 * The clock starts at construction, so the first logged interval runs from construction to the
	 * first scan.
	 */
	private long startTime = System.currentTimeMillis();
	private long lastInterval;
	private double meanInterval = 0;
	private long sampleCount = 0;
	private long maxInterval = Long.MIN_VALUE;
	private long minInterval = Long.MAX_VALUE;
	/**
	 * Constructor defining the observer
	 */
	public ChannelAcquisitionProcess(java.util.Observer settingReceiver) {
		super(settingReceiver);
	}

	/**
	 * Constructor for this, when the start/stop commands are requested and channel data is provided.
	 * @param settingReceiver
	 * @param newChannels
	 * @param newScanPeriod
	 */
	public ChannelAcquisitionProcess(java.util.Observer settingReceiver, java.util.Vector newChannels, int newScanPeriod) {

		super(settingReceiver);
		this.channels = newChannels;
		this.scanPeriod = newScanPeriod;
	}

	public void beginAcquisition() {
		stop();
		
	}
    
    /* (non-Javadoc)
     * @see java.lang.Thread#run()
     */
	public synchronized void run() {

        this.stopped = false;
    	// small delay before the first scan
        long nextScan = System.currentTimeMillis() + 200; 
        long currMillis;
        long sleepTime;
        while (!this.stopped) {
            if (nextScan <= (currMillis = System.currentTimeMillis())) {
            	this.logStatistics(currMillis);
                long startReadTime = System.currentTimeMillis();
                readChannels();
                long exectime = System.currentTimeMillis() - startReadTime;
                if (adaptive) {
                	this.scanPeriod = (exectime >= this.scanPeriod ) ? Math.round(this.lastInterval) : Math.round(exectime);
                }
                // The next scan is timed from the start of this scan, so read time is absorbed
                // into the period. With a period of 200 and a 50 ms read, scans still begin 200 ms
                // apart.
                nextScan = currMillis + scanPeriod;
            } else if (!this.adaptive && (gui.trend.TrendModel.maxPoints != this.scanPeriod)) {
            	// the trend setting differs from the scan period, so scan immediately
        
            	nextScan = 0;
            	
            }
            sleepTime = nextScan - System.currentTimeMillis();
            if (sleepTime > 0) {
                try { 
	                long beginWait = System.currentTimeMillis();
	                // Waits are capped at 200 ms only when more than a second remains, so the loop
	                // rechecks stopped at least that often. The wait releases the monitor, so
	                // synchronized calls from other threads can run meanwhile.
	                this.wait(sleepTime > 1000L ? 200L : sleepTime);
	                long endWait = System.currentTimeMillis();
	                long waitTime = endWait - beginWait;
                } catch (Exception e) {
                }
            }
        }
    }

	protected void logStatistics(long currMillis) {
		this.lastInterval      = currMillis - this.startTime;
		this.startTime         = currMillis;
		this.sampleCount        += 1;
		// The mean leaves out the first interval and averages the remaining sampleCount - 1
		// intervals. With intervals 500, 200 and 220, the mean becomes 500, then 200, then 210.
		this.meanInterval  = (this.meanInterval == 0) ? lastInterval : ((lastInterval + (sampleCount - 2) * this.meanInterval) / ((sampleCount - 1)));
		this.maxInterval       = Math.max(lastInterval, this.maxInterval);
		this.minInterval       = (this.sampleCount == 2 && this.minInterval <=0) ? lastInterval : Math.min(lastInterval, this.minInterval);
		DebugLog.info(" No.Samples | Scan       | Min        | Max        | Mean");
		// Each value is padded to 11 characters by cutting the ten-space string at length - 1.
		// This works only for values of up to eleven digits.
		DebugLog.info(" " + Long.toString(this.sampleCount) + 	   "          ".substring(Long.toString(this.sampleCount).length()-1) + 	 "| " +
						   		    Long.toString(this.lastInterval)    + "          ".substring(Long.toString(this.lastInterval).length()-1) + 	    "| " +
						   			Long.toString(this.minInterval)     + "          ".substring(Long.toString(this.minInterval).length()-1) + 	     "| " + 
						   			Long.toString(this.maxInterval)     + "          ".substring(Long.toString(this.maxInterval).length()-1) + 	     "| " +
					                Double.toString(this.meanInterval));
	}

	/**
	 * Reads every channel once and notifies the observers of each result.
	 */
	public synchronized void readChannels() {
		this.stopped = false;
		int channelIndex = 0;
		// channels must be set and non-empty, because the first get runs before any size check and
		// outside the try.
		do {
			Parameter2 channel = (Parameter2) channels.get(channelIndex);

			try {
				Thread.yield();
				System.out.println("Reading channel " + channel);
				// Observable delivers only after setChanged, and each notifyObservers clears the
				// flag again, so every message needs its own call.
				setChanged();
				channel.refreshAt(channelIndex);
				notifyObservers(new Object[]{Integer.valueOf(CHANNEL_READ), channel});

			} catch (Exception ex) {
				// This is reached on any failure of a single channel. Observers get CHANNEL_ERROR,
				// and the loop moves on to the next channel.
				if (adaptive)
					this.scanPeriod = 10000;
				setChanged();
				notifyObservers(new Object[]{Integer.valueOf(CHANNEL_ERROR), channel});

				// sleep keeps this object's monitor, so other synchronized calls on this process
				// block for the whole second.
				try { Thread.sleep(1000); } catch (InterruptedException e){}
			}

			channelIndex++;
		} while ((channelIndex < channels.size()) && !this.stopped);
		
	}



	/**
	 * This method is called to specify which channels to read from.
	 * @param  channels  Vector 
	 */
	public void setChannels(Vector channels) {
		this.channels = channels;
	}

	/**
	 * This method returns the selection of parameters being read.
	 * @return  The vector of parameters
	 */
	public Vector getChannels() {
		return channels;
	}

	public void setScanPeriod(int scanPeriod, boolean adaptive) {
		this.adaptive = adaptive;
		this.scanPeriod = scanPeriod;
	}

	public int getScanPeriod() {
		return scanPeriod;
	}
	
	
	
	/**
	 * This method retrieves the channel carried by a read or error message.
	 * @param  message  the message returned 
	 * @return  the channel, or null if the message carries none
	 */
	public Parameter2 extractChannel(java.lang.Object message) {
		// Only read and error messages carry a channel, and they carry it at index 1.
		if (this.getMessageType(message) == CHANNEL_READ || this.getMessageType(message) == CHANNEL_ERROR) {
			java.lang.Object[] res = (java.lang.Object[]) message;
			if (res[1] instanceof Parameter2) return (Parameter2)(res[1]);

		}
		return null;
	}

}
