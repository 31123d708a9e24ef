/*
 * Represents a drive reached over Modbus. It decodes a status word read from register v01 into
 * flags and builds a status string from those flags and parameters 6 and 14. It also sets single
 * bits of the command registers v03 and v08. prepare fetches the status word and both parameters
 * from the device; initialize fetches v01 but uses the stored values of 6 and 14 from the
 * parameter list. getStatus and toString read only fields those methods fill, so one of them must
 * run first. The setSaved methods replace three ramp parameters with fixed values and later
 * restore the stored ones.
 */
package business;

import java.io.FileNotFoundException;

import app2.DebugLog;

import app.codec.ByteUtils;

import business.struct.ParameterList;

import java.text.DecimalFormat;

public class Ssw08 extends Drive {
	/**
	 * Bit 15 of the status word; when set, getStatus returns a prefixed two-digit code from
	 * primaryIndex instead of parameter 6 text.
	 */
	protected boolean extendedStatus;
	/**
	 * Raw value of parameter 6, used as an index into row 1 of its option table; an out-of-range
	 * value makes getStatus return an empty string.
	 */
	protected int statusIndex;
	// bit status flags
	protected boolean motorRunning;
	protected boolean generalEnable;
	protected boolean jog;
	private boolean accelerating;
	private boolean currentLimit;
	private boolean fullVoltage;
	private boolean decelerating;
	protected int localRemote;
	private boolean braking;
	private boolean reverting;
	private int direction;
	private boolean bypass;
	private boolean mainPower;

	/**
	 * Values of parameters 220, 229 and 230 taken by setSavedRamps(true) before it overwrites
	 * them; they remain 0 until that call happens.
	 */
	private int savedAccelTime;
	private int savedDecelTime;
	private int savedJogTime;

	// bit positions in the status word
	protected static final int MOTOR_RUNNING_BIT = 0;
	protected static final int GENERAL_ENABLE_BIT = 1;
	protected static final int JOG_BIT = 2;
	protected static final int ACCELERATING_BIT = 3;
	protected static final int CURRENT_LIMIT_BIT = 4;
	/**
	 * Bits 5 and 8 to 15 are used as literals in prepare and initialize; bits 6 and 13 are never
	 * read here.
	 */
	protected static final int DECELERATING_BIT = 7;
	
	public Ssw08(Node node) {
		super(node);
	}

	
	
	@Override
	public String getModel() {
		return "SSW-08";
	}

	@Override
	protected int readVersionCode() {
		// Reads one holding register at the address parseParameterNumber returns for "P023" and
		// converts the first element of the reply to an int.
		return node.network.modbus.readHoldingRegisters((short)parseParameterNumber("P023"), (short)1)[0].intValue();
	}
	
	@Override
	protected int readDataSet() {
		// This model reads no register here and returns -1.
		return -1;
	}

	@Override
	protected int readProfileId() {
		return node.network.modbus.readHoldingRegisters((short)parseParameterNumber("P295"), (short)1)[0].intValue();
	}

	
	@Override
	public String getStatus() {
		if (extendedStatus) {
			// "00" pads to two digits at least: index 5 gives "05", and 123 stays "123". The
			// prefix comes from the failure entry looked up by that same index.
			DecimalFormat f = new DecimalFormat("00");
			return failures.findFailure(this.primaryIndex).getPrefix() + f.format(primaryIndex);
		} else {
			try {
				// Everything up to the first colon is removed and the rest trimmed, so "2:
				// Running" becomes "Running". If there is no colon, indexOf gives -1 and the full
				// trimmed text is kept.
				String sl = getParameters().findParameterByNumber(6).options[1][this.statusIndex];
				// delete unit
				sl = sl.substring(sl.indexOf(":") + 1).trim();
				return sl;
			} catch (ArrayIndexOutOfBoundsException e) {
				// requested status index is out of bounds... probably communication error
				return "";
			}
		}
	}
	
	@Override
	public void prepare() throws FileNotFoundException {
		// read bit status parameters from inverter
		String r = readRegister("v01");
		// If the reply is not a number, the word stays 0, so all flags decoded below are false or
		// 0.
		int r218 = 0;
		try {
			r218 = Integer.parseInt(r);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		// update bits
		this.motorRunning = ByteUtils.getBit(r218, MOTOR_RUNNING_BIT) == 1;
		this.generalEnable = ByteUtils.getBit(r218, GENERAL_ENABLE_BIT) == 1;
		this.jog = ByteUtils.getBit(r218, JOG_BIT) == 1;
		this.accelerating = ByteUtils.getBit(r218, ACCELERATING_BIT) == 1;
		this.currentLimit = ByteUtils.getBit(r218, CURRENT_LIMIT_BIT) == 1;
		this.fullVoltage = ByteUtils.getBit(r218, 5) == 1;
		this.decelerating = ByteUtils.getBit(r218, DECELERATING_BIT) == 1;
		// localRemote and direction store the raw bit, 0 or 1, which toString compares with 0 and
		// 1.
		this.localRemote = ByteUtils.getBit(r218, 8);
		this.braking = ByteUtils.getBit(r218, 9) == 1;
		this.reverting = ByteUtils.getBit(r218, 10) == 1;
		this.direction = ByteUtils.getBit(r218, 11);
		this.bypass = ByteUtils.getBit(r218, 12) == 1;
		this.mainPower = ByteUtils.getBit(r218, 14) == 1;
		this.extendedStatus = ByteUtils.getBit(r218, 15) == 1;
		// primaryIndex is read from parameter 14 only while bit 15 is set; otherwise it is reset to
		// 0.
		if (extendedStatus) {
			// read extended status code from inverter
			this.primaryIndex = readParameterInt(14);
		} else {
			this.primaryIndex = 0;
		}
		// read status, default or alarm, from inverter
		this.statusIndex = readParameterInt(6);
	}

	@Override
	public String toString() {
		// Uses getStatus, so it shows the state from the last prepare or initialize. A direction
		// bit of 1 prints "Fwd"; a local/remote bit of 0 prints "local".
		return super.toString() + 
			"|Status: " + this.getStatus() +
			"|Motor Running: " + (this.getMotorRunning() ? "On" : "Off") + 
			"|General Enable: " + (this.getGeneralEnable() ? "On" : "Off") + 
			"|JOG: " + (this.getJog() ? "On" : "Off") + 
			"|Acelerating: " + (this.getAccelerating() ? "On" : "Off") + 
			"|Current Limit: " + (this.getCurrentLimit() ? "On" : "Off") + 
			"|Full Voltage: " + (this.getFullVoltage() ? "On" : "Off") + 
			"|Decelerating: " + (this.getDecelerating() ? "On" : "Off") + 
			"|Local/Remote: " + (this.getLocalRemote() == LOCAL_VALUE ? "local" : "remote") + 
			"|Braking: " + (this.getBraking() ? "On" : "Off") + 
			"|Reverting: " + (this.getReverting() ? "On" : "Off") + 
			"|Direction: " + (this.getDirection() == 1 ? "Fwd" : "Rev") + 
			"|Bypass: " + (this.getBypass() ? "On" : "Off") + 
			"|Main Power: " + (this.getMainPower() ? "On" : "Off") + "";
	}

	//OPERATOR
	public void setSavedRamps(boolean allDrives) throws FileNotFoundException {
		// true stores parameter 220 and writes 5; false writes the stored value back. Calling with
		// false before any true call writes 0.
		if (allDrives) {
			savedAccelTime = this.readParameterInt(220);
			this.writeParameter(220, 5);
		} else {
			this.writeParameter(220, savedAccelTime);
		}

		// The order is 220, then 229, then 230; an exception in one step skips the remaining ones.
		setSavedDecelTime(allDrives);
		setSavedJogTime(allDrives);
	}
	
	public void setSavedDecelTime(boolean allDrives) throws FileNotFoundException {
		// Parameter 229 follows the same pattern, with the fixed value 2.
		if (allDrives) {
			savedDecelTime = this.readParameterInt(229);
			this.writeParameter(229, 2);
		} else {
			this.writeParameter(229, savedDecelTime);
		}
	}
	
	public void setSavedJogTime(boolean allDrives) throws FileNotFoundException {
		if (allDrives) {
			// Parameter 230 follows the same pattern, with the fixed value 2.
			savedJogTime = this.readParameterInt(230);
			this.writeParameter(230, 2);
		} else {
			this.writeParameter(230, savedJogTime);
		}
	}
	
	protected int withBitSet(int index, int value) {
		// v03 is read on every call so bits other than index are kept; if the reply does not
		// parse, the base word is 0.
		String r = readRegister("v03");
		int v = 0;
		try {
			v = Integer.parseInt(r);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} 
		// Clears bit index, then ORs in value's low bit. For v=13 (1101), index 2 and value 0 this
		// yields 9; with value 1 it yields 13.
		return (v & ~(1 << index)) | ((value & 1) << index);
	}
	
	public boolean getMotorRunning() {
		return motorRunning;
	}

	public boolean getGeneralEnable() {
		return generalEnable;
	}

	public int getDirection() {
		return direction;
	}

	public boolean getJog() {
		return jog;
	}

	public int getLocalRemote() {
		return localRemote;
	}

	public boolean getAccelerating() {
		return accelerating;
	}

	public boolean getCurrentLimit() {
		return currentLimit;
	}

	public boolean getFullVoltage() {
		return fullVoltage;
	}

	public boolean getDecelerating() {
		return decelerating;
	}

	public boolean getBraking() {
		return braking;
	}

	public boolean getReverting() {
		return reverting;
	}

	public boolean getBypass() {
		return bypass;
	}

	public boolean getMainPower() {
		return mainPower;
	}

	public static final int REMOTE_VALUE = 1;
	public static final int LOCAL_VALUE = 0;
	public static final int FORWARD_VALUE = 0;
	public static final int REVERSE_VALUE = 1;

	
	public void setRunCommand(boolean on) {
		// Each command setter changes a single bit of v03 using withBitSet and writes the full
		// word back as a decimal string.
		this.writeRegister("v03", Integer.toString(this.withBitSet(MOTOR_RUNNING_BIT, on ? 1 : 0)));
	}

	public void setGeneralEnableCommand(boolean on) {
		this.writeRegister("v03", Integer.toString(this.withBitSet(GENERAL_ENABLE_BIT, on ? 1 : 0)));
	}

	public void setDirectionCommand(int value) {
		// value is masked to its low bit, so odd values set and even values clear bit 3 of v03.
		this.writeRegister("v03", Integer.toString(this.withBitSet(3, 1 & value))); 
	}

	public void setJogCommand(boolean on) {
		this.writeRegister("v03", Integer.toString(this.withBitSet(JOG_BIT, on ? 1 : 0)));
	}

	public void setLocalRemoteCommand(int value) {
		// Writes the low bit of value to bit 4 of v03; LOCAL_VALUE 0 clears it and REMOTE_VALUE 1
		// sets it.
		this.writeRegister("v03", Integer.toString(this.withBitSet(4, 1 & value)));
	}
	
	public void resetFault() {
		// Writes v03 with bit 7 set, keeping the other bits as they were just read.
		this.writeRegister("v03", Integer.toString(this.withBitSet(7, 1)));
	}

	protected int withV08Bit(int index, int value) {
				// Same read-modify-write as withBitSet, applied to register v08.
				String r = readRegister("v08");
				int v = 0;
				try {
					v = Integer.parseInt(r);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				} 
				return (v & ~(1 << index)) | ((value & 1) << index);			
	}
		
	public void setV08Bit(int index, int value) {
		
		// index counts from 1: index 1 is bit 0 of v08, and index 16 is bit 15.
		this.writeRegister("v08", Integer.toString(this.withV08Bit((index - 1), (1 & value))));
		
	}
	
	@Override
	public void initialize() {
				// If reading v01 throws, a message goes to standard output and the string stays
				// "0", so every flag ends up false or 0.
				String r01 = "0";
				try {
					r01 = readRegister("v01");
				} catch (Exception e) {
					System.out.println("Error while evaluating drive status: could not update parameter v01.");
				}
				int p680 = 0;
				try {
					p680 = Integer.parseInt(r01);
				} catch (NumberFormatException e) {
					// The stack trace is printed only when debug logging is enabled.
					if (DebugLog.isEnabled()) e.printStackTrace();
				}
				motorRunning = ByteUtils.getBit(p680, MOTOR_RUNNING_BIT) == 1;
				generalEnable = ByteUtils.getBit(p680, GENERAL_ENABLE_BIT) == 1;
				this.jog = ByteUtils.getBit(p680, JOG_BIT) == 1;
				this.accelerating = ByteUtils.getBit(p680, ACCELERATING_BIT) == 1;
				this.currentLimit = ByteUtils.getBit(p680, CURRENT_LIMIT_BIT) == 1;
				this.fullVoltage = ByteUtils.getBit(p680, 5) == 1;
				this.decelerating = ByteUtils.getBit(p680, DECELERATING_BIT) == 1;
				this.localRemote = ByteUtils.getBit(p680, 8);
				this.braking = ByteUtils.getBit(p680, 9) == 1;
				this.reverting = ByteUtils.getBit(p680, 10) == 1;
				this.direction = ByteUtils.getBit(p680, 11);
				this.bypass = ByteUtils.getBit(p680, 12) == 1;
				this.mainPower = ByteUtils.getBit(p680, 14) == 1;			  
				this.extendedStatus = ByteUtils.getBit(p680, 15) == 1;		
				if (extendedStatus) {
					// Parameters 14 and 6 are taken from values already in the parameter list,
					// where prepare reads them from the device.
					this.primaryIndex = parameters.findParameterByNumber(14).value;
				} else {
					this.primaryIndex = 0;
				}
				this.statusIndex = parameters.findParameterByNumber(6).value;
			}
	
	@Override
	public ParameterList createParameterList() {
		// Builds a new list holding parameters 6 and 14, the two whose stored values initialize
		// reads, in that order.
		int[] pl = {6, 14};
		ParameterList result = new ParameterList();
		for (int i = 0; i < pl.length; i++) {
			result.addParameter(parameters.findParameterByNumber(pl[i]));
		}
		return result;
	}
	
}
