package app.process;

import business.Network;
import app.modbus.address.DeviceAddressResolver;

/**
 * This class scans the modbus network for drives
 */
public class DriveIdentificationProcess extends BaseProcess {
	protected String processName3 = "IdentifyDrivesProcess";

	// Parameters
	private Network network;
	/**
	 * Both bounds go to network.setRange unchanged.
	 */
	private int startIndex;
	private int endIndex;
	private boolean stopWhenFound;

	// Constants describing results
	/**
	 *  constant indicating a result containing the number of nodes to be scanned
	 *  @see #getDriveCount(Object)
	 */
	public static final int STATE_STARTED = 1;
	/**
	 *  constant indicating a message containing an error message
	 *  @see #getErrorMessage(Object)
	 */
	public static final int STATE_ERROR = 2;
	/**
	 *  constant indicating a message containing the address of a found device
	 *  @see #getFoundDriveAddress(Object)
	 */
	public static final int STATE_DRIVE_FOUND = 3;

	/**
	 * simplest possible constructor defining the observer, network address pool
	 * and default value for stopWhenFound (false)
	 *
	 * @param settingReceiver  The object to notify of status change
	 */
	public DriveIdentificationProcess(java.util.Observer settingReceiver, Network network) {
		this(settingReceiver, network, 1, DeviceAddressResolver.addressFor(network.modbus) - 1, false);
	}

	/**
	 * Constructor for scanning, defining the observer, network address pool and
	 * the &quot;stopWhenFound&quot;-flag.
	 *
	 * @param settingReceiver
	 * @param network
	 * @param stopWhenFound		stop process when a device found.
	 */
	public DriveIdentificationProcess(java.util.Observer settingReceiver, Network network, boolean stopWhenFound) {
		this(settingReceiver, network, 1, DeviceAddressResolver.addressFor(network.modbus) - 1, stopWhenFound);
	}

	/**
	 * Constructor for scanning a given address range.
	 *
	 * @param settingReceiver
	 * @param newNetwork
	 * @param newStartIndex
	 * @param newEndIndex
	 */
	public DriveIdentificationProcess(java.util.Observer settingReceiver,
			Network newNetwork, int newStartIndex, int newEndIndex) {
		this(settingReceiver, newNetwork, newStartIndex, newEndIndex, false);
	}

	/**
	 * Constructor for scanning a given address range.
	 *
	 * @param settingReceiver
	 * @param newNetwork
	 * @param newStartIndex
	 * @param newEndIndex
	 * @param newStopWhenFound stop process when a device found.
	 */
	public DriveIdentificationProcess(java.util.Observer settingReceiver,
			Network newNetwork, int newStartIndex, int newEndIndex, boolean newStopWhenFound) {
		super(settingReceiver);
		this.network = newNetwork;
		this.startIndex = newStartIndex;
		this.endIndex = newEndIndex;
		this.stopWhenFound = newStopWhenFound;
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see java.lang.Runnable#run()
	 */
	public void run() {
		identifyDrives();
	}

	private void identifyDrives() {
		stopped = false;
		int ret;
		// The range must be set before getCount, so that the reported count covers this range.
		network.setRange(startIndex, endIndex);
		setChanged();
		// Observers receive the node count first, before any drive is reported.
		notifyObservers(new Object[] {STATE_STARTED, network.getCount()});
		while (!stopped) {
			Thread.yield();

			try {
				// scanNext returns the address of a found drive, or -1 once the range is
				// exhausted.
				ret = network.scanNext();
			} catch (java.io.FileNotFoundException ex) {
				setChanged();
				notifyObservers(new Object[]{Integer.valueOf(STATE_ERROR),
						ex.getMessage()});
				break;
			}
			if (ret == -1) {
				break; // no more nodes
			}
			setChanged();
			notifyObservers(new Object[]{Integer.valueOf(STATE_DRIVE_FOUND),
					Integer.valueOf(ret)});

			// This checks the network's whole node list, not only the drive found in this step.
			if (stopWhenFound && network.nodes.size() > 0)
				break;
		}
		// The closing message has type 0. Its flag is true when the loop ended by itself (end of
		// range, error or stopWhenFound) and false when stopped was set.
		if (!stopped) {
			setChanged();
			notifyObservers(new Object[]{Integer.valueOf(0), Boolean.valueOf(true)});
		} else {
			setChanged();
			notifyObservers(new Object[]{Integer.valueOf(0), Boolean.valueOf(false)});
		}
	}

	/**
	 * This method retrieves the number of nodes to be scanned.
	 *
	 * @param  message  the message returned
	 * @return  The number of drives to be scanned
	 */
	public int getDriveCount(java.lang.Object message) {
		if (getMessageType(message) == STATE_STARTED) {
			java.lang.Object[] res = (java.lang.Object[]) message;
			if (res[1] instanceof java.lang.Integer)
				return ((java.lang.Integer) res[1]).intValue();
		}
		// -1 means the message is not STATE_STARTED or carries no Integer.
		return -1;
	}

	/**
	 * This method retrieves an error message if there was a problem.
	 *
	 * @param  message  the message returned
	 * @return  error message from the exception
	 */
	public String getErrorMessage(java.lang.Object message) {
		if (getMessageType(message) == STATE_ERROR) {
			java.lang.Object[] res = (java.lang.Object[]) message;
			if (res[1] instanceof java.lang.String)
				return (String) res[1];
		}
		return null;
	}

	/**
	 * This method returns the address of a found drive
	 *
	 * @param  message  the message returned
	 * @return  The address of the found drive
	 */
	public int getFoundDriveAddress(java.lang.Object message) {
		if (getMessageType(message) == STATE_DRIVE_FOUND) {
			java.lang.Object[] res = (java.lang.Object[]) message;
			if (res[1] instanceof java.lang.Integer)
				return ((Integer) res[1]).intValue();
		}
		// 0 means "no address", so a message that carries address 0 looks the same as a
		// non-matching message.
		return 0;
	}

}
