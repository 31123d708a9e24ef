/*
 * Represents a drive whose status word is parameter 680 and whose command word is parameter 682,
 * both accessed through readParameterInt and writeParameter. prepare reads 680 from the device and
 * decodes each of its bits 0 to 15 into flags. It then takes the code index from parameter 20 when
 * bit 15 is set, from parameter 21 when the alarm bit 6 is set, and zeroes the indexes otherwise.
 * initialize does the same with values already held in the parameter list. getStatus turns either
 * a three-digit prefixed code or parameter 6 option text into a string. Command setters each read
 * 682, change one bit and write it back.
 */
package business;

import java.io.FileNotFoundException;

import app.codec.ByteUtils;

import business.struct.ParameterList;

import java.text.DecimalFormat;

import modbus.NegativeConfirmationException;
import modbus.exception.ModbusExceptionResponseException;
import modbus.exception.ModbusUnexpectedResponseException;

/**
 * Representation of an SSW7000 drive
 *
 */
public class Ssw7000 extends Drive {
	/**
	 * Bit 15 of parameter 680; when set, getStatus shows a prefixed three-digit code from
	 * primaryIndex.
	 */
	protected boolean extendedStatus;
	/**
	 * Raw value of parameter 6, used as an index into row 1 of its option table; out-of-range
	 * values make getStatus return an empty string.
	 */
	protected int statusIndex;
	// bit status flags
	protected boolean motorRunning;
	protected boolean generalEnable;
	protected boolean jog;
	private boolean accelerating;
	/**
	 * Bit 4 of parameter 680, exposed through getDelayP0831 and printed by toString.
	 */
	private boolean delayP0831;
	private boolean fullVoltage;
	/**
	 * Bit 6 of parameter 680; when bit 15 is clear, it makes prepare and initialize take the
	 * indexes from parameter 21.
	 */
	private boolean alarm;
	private boolean decelerating;
	protected int localRemote;
	private boolean braking;
	private boolean reverting;
	/**
	 * Raw bit 11, 0 or 1; toString prints "Fwd" when it equals FORWARD_VALUE.
	 */
	protected int direction;
	private boolean bypass;
	/**
	 * Bit 13 of parameter 680.
	 */
	private boolean configurationMode;
	private boolean mainPower;

	/**
	 * Values of parameters 220, 229 and 230 stored by setSavedRamps(true) before they are
	 * overwritten; they stay 0 until that call.
	 */
	private int savedAccelTime;
	private int savedDecelTime;
	private int savedJogTime;

	// bit locations in parameter 680
	protected static final int MOTOR_RUNNING_BIT = 0;
	protected static final int GENERAL_ENABLE_BIT = 1;
	protected static final int JOG_BIT = 2;
	protected static final int ACCELERATING_BIT = 3;
	protected static final int DELAY_BIT = 4;
	protected static final int DECELERATING_BIT = 7;

	public Ssw7000(Node node) {
		super(node);
	}

	@Override
	public String getModel() {
		return "SSW7000";
	}

	@Override
	protected int readVersionCode() {
		// Reads one holding register at the address parseParameterNumber gives for "P023" and
		// returns the first element of the reply.
		return node.network.modbus.readHoldingRegisters((short)parseParameterNumber("P023"), (short)1)[0].intValue();
	}
	
	@Override
	protected int readDataSet() {
		// Unlike the SSW-07 and SSW-08 classes, this model reads a holding register at the address
		// parsed from "P296" and returns its first element.
		return node.network.modbus.readHoldingRegisters((short)parseParameterNumber("P296"), (short)1)[0].intValue();
	}

	@Override
	protected int readProfileId() {
		return node.network.modbus.readHoldingRegisters((short)parseParameterNumber("P295"), (short)1)[0].intValue();
	}

	@Override
	public String getStatus() {
		if (extendedStatus) {
			// "000" pads to three digits at least: index 7 gives "007", while 1234 stays "1234".
			// The prefix comes from the failure entry for the same index.
			DecimalFormat f = new DecimalFormat("000");
			return failures.findFailure(this.primaryIndex).getPrefix() + f.format(primaryIndex);
		} else {
			try {
				// Everything up to the first colon is removed and the rest trimmed, so "2:
				// Running" becomes "Running". Without a colon, indexOf gives -1 and the whole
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
		int r680 = readParameterInt(680);
		// update bits
		this.motorRunning = ByteUtils.getBit(r680, MOTOR_RUNNING_BIT) == 1;
		this.generalEnable = ByteUtils.getBit(r680, GENERAL_ENABLE_BIT) == 1;
		this.jog = ByteUtils.getBit(r680, JOG_BIT) == 1;
		this.accelerating = ByteUtils.getBit(r680, ACCELERATING_BIT) == 1;
		this.delayP0831 = ByteUtils.getBit(r680, DELAY_BIT) == 1;
		this.fullVoltage = ByteUtils.getBit(r680, 5) == 1;
		this.alarm = ByteUtils.getBit(r680, 6) == 1;
		this.decelerating = ByteUtils.getBit(r680, DECELERATING_BIT) == 1;
		// localRemote and direction keep the raw bit, 0 or 1, while the other flags become
		// booleans.
		this.localRemote = ByteUtils.getBit(r680, 8);
		this.braking = ByteUtils.getBit(r680, 9) == 1;
		this.reverting = ByteUtils.getBit(r680, 10) == 1;
		this.direction = ByteUtils.getBit(r680, 11);
		this.bypass = ByteUtils.getBit(r680, 12) == 1;
		this.configurationMode = ByteUtils.getBit(r680, 13) == 1;
		this.mainPower = ByteUtils.getBit(r680, 14) == 1;
		this.extendedStatus = ByteUtils.getBit(r680, 15) == 1;
		// Bit 15 takes precedence: when it and the alarm bit are both set, parameter 20 is read
		// and parameter 21 is not. Only secondaryIndex is refreshed on this branch; tertiaryIndex
		// keeps its previous value.
		if (extendedStatus) {
			// read extended status code from inverter
			this.primaryIndex = readParameterInt(20);
			this.secondaryIndex = readParameterInt(20);
		} else if (alarm) {
			// In the alarm case primaryIndex holds parameter 21. getStatus still shows the table
			// text, because its prefixed form depends on bit 15 alone.
			this.primaryIndex = readParameterInt(21);
			this.tertiaryIndex = readParameterInt(21);
		} else {
			// With neither bit 15 nor bit 6 set, all three indexes are zeroed and getStatus uses
			// parameter 6 text.
			this.primaryIndex = 0;
			this.secondaryIndex = 0;
			this.tertiaryIndex = 0;
		}
		// read status, default or alarm, from inverter
		int r6 = readParameterInt(6);
		// Parameter 6 is read on every branch, after the code indexes.
		this.statusIndex = r6;	
	}

	@Override
	public String toString() {
		// Calls getStatus, so it shows the state from the last prepare or initialize.
		return super.toString() + "|Status: " + this.getStatus() + "|Direction: "
				+ (this.getDirection() == FORWARD_VALUE ? "Fwd" : "Rev") + "|Local/Remote: "
				+ (this.getLocalRemote() == LOCAL_VALUE ? "local" : "remote") + "|General Enable: "
				+ (this.getGeneralEnable() ? "On" : "Off") + "|Motor Running: "
				+ (this.getMotorRunning() ? "On" : "Off") + "|JOG: " + (this.getJog() ? "On" : "Off")
				+ "|Acelerating: " + (this.getAccelerating() ? "On" : "Off") + "|Delay P0831: "
				+ (this.getDelayP0831() ? "On" : "Off") + "|Full Voltage: " + (this.getFullVoltage() ? "On" : "Off")
				+ "|Alarm: " + (this.getAlarm() ? "On" : "Off") + "|Decelerating: "
				+ (this.getDecelerating() ? "On" : "Off") + "|Braking: " + (this.getBraking() ? "On" : "Off")
				+ "|Reverting: " + (this.getReverting() ? "On" : "Off") + "|Main Power: "
				+ (this.getMainPower() ? "On" : "Off") + "|Bypass: " + (this.getBypass() ? "On" : "Off")
				+ "|Configuration Mode: " + (this.getConfigurationMode() ? "On" : "Off") + "";
	}

	// OPERATOR
	public void setSavedRamps(boolean allDrives) throws FileNotFoundException {
		// true stores parameter 220 and writes 5; false writes the stored value back. A false call
		// made before any true call writes 0.
		if (allDrives) {
			savedAccelTime = this.readParameterInt(220);
			this.writeParameter(220, 5);
		} else {
			this.writeParameter(220, savedAccelTime);
		}

		// The order is 220, then 229, then 230; an exception in an earlier step skips the later
		// ones.
		setSavedDecelTime(allDrives);
		setSavedJogTime(allDrives);
	}

	public void setSavedDecelTime(boolean allDrives) throws FileNotFoundException {
		if (allDrives) {
			// Parameter 229 uses the same pattern with the fixed value 2.
			savedDecelTime = this.readParameterInt(229);
			this.writeParameter(229, 2);
		} else {
			this.writeParameter(229, savedDecelTime);
		}
	}

	public void setSavedJogTime(boolean allDrives) throws FileNotFoundException {
		if (allDrives) {
			// Parameter 230 uses the same pattern with the fixed value 2.
			savedJogTime = this.readParameterInt(230);
			this.writeParameter(230, 2);
		} else {
			this.writeParameter(230, savedJogTime);
		}
	}

	protected int withBitSet(int index, int value) throws FileNotFoundException {
		// Parameter 682 is read on every call, so bits other than index come from the device's
		// current command word.
		int v = readParameterInt(682);
		// Clears bit index, then ORs in the low bit of value. For v=13 (1101), index 2 and value 0
		// this gives 13 & ~4 = 9; with value 1 it gives 13.
		return (v & ~(1 << index)) | ((value & 1) << index);
	}

	public boolean getMotorRunning() {
		return motorRunning;
	}

	public boolean getGeneralEnable() {
		return generalEnable;
	}

	public boolean getJog() {
		return jog;
	}

	public boolean getAccelerating() {
		return accelerating;
	}

	public boolean getDelayP0831() {
		return delayP0831;
	}

	public boolean getFullVoltage() {
		return fullVoltage;
	}

	public boolean getAlarm() {
		return alarm;
	}

	public boolean getDecelerating() {
		return decelerating;
	}

	public int getLocalRemote() {
		return localRemote;
	}

	public boolean getBraking() {
		return braking;
	}

	public boolean getReverting() {
		return reverting;
	}

	public int getDirection() {
		return direction;
	}

	public boolean getBypass() {
		return bypass;
	}

	public boolean getConfigurationMode() {
		return configurationMode;
	}

	public boolean getMainPower() {
		return mainPower;
	}

	public static final int LOCAL_VALUE = 0;
	public static final int REMOTE_VALUE = 1;
	public static final int FORWARD_VALUE = 0;
	public static final int REVERSE_VALUE = 1;

	public void setRunCommand(boolean on) throws FileNotFoundException {
		// Each command setter changes one bit of parameter 682 through withBitSet and writes the
		// whole value back.
		this.writeParameter(682, this.withBitSet(MOTOR_RUNNING_BIT, on ? 1 : 0));
	}

	public void setGeneralEnableCommand(boolean on) throws FileNotFoundException {
		this.writeParameter(682, this.withBitSet(GENERAL_ENABLE_BIT, on ? 1 : 0));
	}

	public void setDirectionCommand(int value) throws FileNotFoundException {
		// Only the low bit of value is used, so odd values set and even values clear bit 3 of 682.
		this.writeParameter(682, this.withBitSet(3, 1 & value));
	}

	public void setJogCommand(boolean on) throws FileNotFoundException {
		this.writeParameter(682, this.withBitSet(JOG_BIT, on ? 1 : 0));
	}

	public void setLocalRemoteCommand(int value) throws FileNotFoundException {
		// Writes the low bit of value to bit 4 of 682; LOCAL_VALUE 0 clears it and REMOTE_VALUE 1
		// sets it.
		this.writeParameter(682, this.withBitSet(4, 1 & value));
	}

	public void resetFault() throws FileNotFoundException {
		// Reset is a pulse: bit 7 is set and then cleared. Each withBitSet call re-reads 682, so
		// the clear starts from a read taken after the first write. Errors from either write
		// propagate.
		this.writeParameter(682, this.withBitSet(7, 1));
		try {
			this.writeParameter(682, this.withBitSet(7, 0));
		} catch (NegativeConfirmationException | ModbusUnexpectedResponseException | ModbusExceptionResponseException ex) {
			// failures while clearing the reset bit are passed on to the caller
			throw ex;
		}
	}

	@Override
	public void initialize() {
		// Decodes the value of parameter 680 already stored in the parameter list; this method
		// makes no device read.
		int p680 = parameters.findParameterByNumber(680).value;
		motorRunning = ByteUtils.getBit(p680, MOTOR_RUNNING_BIT) == 1;
		generalEnable = ByteUtils.getBit(p680, GENERAL_ENABLE_BIT) == 1;
		this.jog = ByteUtils.getBit(p680, JOG_BIT) == 1;
		this.accelerating = ByteUtils.getBit(p680, ACCELERATING_BIT) == 1;
		this.delayP0831 = ByteUtils.getBit(p680, DELAY_BIT) == 1;
		this.fullVoltage = ByteUtils.getBit(p680, 5) == 1;
		this.alarm = ByteUtils.getBit(p680, 6) == 1;
		this.decelerating = ByteUtils.getBit(p680, DECELERATING_BIT) == 1;
		this.localRemote = ByteUtils.getBit(p680, 8);
		this.braking = ByteUtils.getBit(p680, 9) == 1;
		this.reverting = ByteUtils.getBit(p680, 10) == 1;
		this.direction = ByteUtils.getBit(p680, 11);
		this.bypass = ByteUtils.getBit(p680, 12) == 1;
		this.configurationMode = ByteUtils.getBit(p680, 13) == 1;
		this.mainPower = ByteUtils.getBit(p680, 14) == 1;
		this.extendedStatus = ByteUtils.getBit(p680, 15) == 1;
		if (extendedStatus) {
			// Bit 15 takes precedence over alarm bit 6, as in prepare. tertiaryIndex is left
			// unchanged on this branch, and secondaryIndex is left unchanged on the alarm branch.
			this.primaryIndex = parameters.findParameterByNumber(20).value;
			this.secondaryIndex = parameters.findParameterByNumber(20).value;
		} else if (alarm) {
			this.primaryIndex = parameters.findParameterByNumber(21).value;
			this.tertiaryIndex = parameters.findParameterByNumber(21).value;
		} else {
			this.primaryIndex = 0;
			this.secondaryIndex = 0;
			this.tertiaryIndex = 0;
		}
		// statusIndex comes from the stored value of parameter 6 on every branch.
		this.statusIndex = parameters.findParameterByNumber(6).value;
	}

	@Override
	public ParameterList createParameterList() {
		// Parameters 6, 20, 21 and 680 are exactly the ones whose stored values initialize reads;
		// they are copied into a new list in this order.
		int[] pl = { 6, 20, 21, 680 };
		ParameterList result = new ParameterList();
		for (int i = 0; i < pl.length; i++) {
			result.addParameter(parameters.findParameterByNumber(pl[i]));
		}
		return result;
	}

}
