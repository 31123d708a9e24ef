/*
 * Controls a drive whose status and control words are exchanged as decimal text through registers
 * v01 and v03. prepare and initialize both read v01 from the device and decode it into flags. They
 * take the fault and status indexes from parameters 20 and 6, live in prepare and cached in
 * initialize, and getStatus turns these into text. Each command setter builds a new control value
 * in applyBit from the current low byte of v03 and writes it back as text. setRamp saves
 * parameters 220, 229 and 230 in fields so a later disable call can restore them.
 */
package business;

import java.io.FileNotFoundException;

import app2.DebugLog;

import app.codec.ByteUtils;

import business.struct.ParameterList;

import java.text.DecimalFormat;

public class Ssw06 extends Drive {
	protected boolean fault;
	protected int statusIndex;

	/**
	 * These flags mirror bits 0 to 5, 7 to 12, 14 and 15 of v01; bits 6 and 13 are not decoded.
	 */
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
	protected int direction;
	private boolean bypass;
	private boolean mainPower;
	
	
	public static final int DIR_FORWARD = 1;
	public static final int DIR_REVERSE = 0;
	
	public static final int MODE_LOCAL = 0;
	public static final int MODE_REMOTE = 1;
	
	/**
	 * Hold the values read when ramp settings are enabled; they are 0 until an enable call has
	 * run.
	 */
	private int savedRampParam, savedAccelParam, savedDecelParam;
	
	/**
	 * Control bit positions in v03; jog and speed select are swapped relative to Mw500.
	 */
	protected static final int BIT_RUN = 0;
	protected static final int BIT_DIRECTION = 1;
	protected static final int BIT_JOG = 2;
	protected static final int BIT_SPEED_SEL = 3;
	protected static final int BIT_MODE = 4;
	protected static final int BIT_RESET = 7;
	
	public Ssw06(Node node) {
		super(node);
	}

	@Override
	public String getModel() {
		return "SSW-06";
	}

	@Override
	protected int readVersionCode() {
		return node.network.modbus.readHoldingRegisters((short) parseParameterNumber("P023"), (short) 1)[0].intValue(); 
	}


	@Override
	protected int readDataSet() {
		return node.network.modbus.readHoldingRegisters((short) parseParameterNumber("P296"), (short) 1)[0].intValue(); 
	}

	@Override
	protected int readProfileId() {
		return node.network.modbus.readHoldingRegisters((short) parseParameterNumber("P295"), (short) 1)[0].intValue(); 
	}

	@Override
	public String getStatus() {
		if(fault) { 
			// Fault codes use two digits here, so index 7 gives the prefix plus "07", against four
			// digits in Mw500.
			DecimalFormat df = new DecimalFormat("00");
			return failures.findFailure(primaryIndex).getPrefix() + df.format(primaryIndex);
		} else {
			try {
				// Same lookup as in Mw500: row 1 of parameter 6's options at statusIndex, text
				// after the first colon, and an empty string when the index is out of range.
				String parValue = getParameters().findParameterByNumber(6).options[1][statusIndex];
				return parValue.substring(parValue.indexOf(":") + 1).trim();
			} catch(ArrayIndexOutOfBoundsException e) {
				return "";
			}
		}
	}

	@Override
	public void prepare() throws FileNotFoundException {		
		String v01 = readRegister("v01");
		// If v01 is not a decimal integer, data stays 0, so every flag reads false and no fault
		// index is fetched; the stack trace is printed only when debug logging is on.
		int data = 0;
		try {
			data = Integer.parseInt(v01);
		} catch(NumberFormatException e) {
			if (DebugLog.isEnabled()) {
				e.printStackTrace();
			}
		}
		
		
		motorRunning = ByteUtils.getBit(data, 0) == 1; 
		generalEnable = ByteUtils.getBit(data, 1) == 1; 
		jog = ByteUtils.getBit(data, 2) == 1;
		accelerating = ByteUtils.getBit(data, 3) == 1;
		currentLimit = ByteUtils.getBit(data, 4) == 1;
		fullVoltage = ByteUtils.getBit(data, 5) == 1;
		decelerating = ByteUtils.getBit(data, 7) == 1;
		localRemote = ByteUtils.getBit(data, 8); //  Bit 8	0 - Local 		1 - Remoto
		braking = ByteUtils.getBit(data, 9) == 1;
		reverting = ByteUtils.getBit(data, 10) == 1;
		direction = ByteUtils.getBit(data, 11); //  Bit 11	1 - Fwd	0 - Rev
		bypass = ByteUtils.getBit(data, 12) == 1;
		mainPower = ByteUtils.getBit(data, 14) == 1;
		fault = ByteUtils.getBit(data, 15) == 1; //  Bit 15		0 - no fault	1 - fault
		
		if(fault) {
			// The fault index comes from parameter 20 on the device, not from parameter 49 as in
			// Mw500.
			primaryIndex = readParameterInt(20);
		} else {
			primaryIndex = 0;
		}

		statusIndex = readParameterInt(6);
	}
	
	@Override
	public String toString() {
		return super.toString() + 
				"|Status: " + getStatus() + 
				"|Direction: " + ((getDirection() == MODE_REMOTE) ? "Fwd": "Rev") + 
				"|Local/Remote: " + ((getLocalRemote() == MODE_LOCAL) ? "local": "remote") + 
				"|General Enable: " + ((getGeneralEnable())   ? "On": "Off") + 
				"|Motor Running: " + ((getMotorRunning())  ? "On": "Off") + 
				"|JOG: " + ((getJog())  ? "On": "Off") + 
				"|Acelerating: " + ((getAccelerating())  ? "On": "Off") + 
				"|Current Limit: " + ((getCurrentLimit())  ? "On": "Off") + 
				"|Full Voltage: " + ((getFullVoltage())  ? "On": "Off") + 
				"|Decelerating: " + ((getDecelerating())  ? "On": "Off") + 
				"|Braking: " + ((getBraking())  ? "On": "Off") + 
				"|Reverting: " + ((getReverting())  ? "On": "Off") + 
				"|Main Power: " + ((getMainPower())  ? "On": "Off") + 
				"|Bypass: " + ((getBypass())  ? "On": "Off") + 
				
				"";
	}
	
	public void setRamp(boolean enable) throws FileNotFoundException {
		if(enable) {
			// Enable saves 220, 229 and 230 before writing 5, 2 and 2, and disable writes the
			// saved values back. Enable must therefore run first, and two enables in a row save
			// the values already written.
			savedRampParam = readParameterInt(220);
			writeParameter(220, 5);
		} else {
			writeParameter(220, savedRampParam);
		}
		
		setAccelParam(enable);
		setDecelParam(enable);
	}
	
	public void setAccelParam(boolean enable) throws FileNotFoundException {
		if(enable) {
			savedAccelParam = readParameterInt(229);
			writeParameter(229, 2);
		} else {
			writeParameter(229, savedAccelParam);
		}
	}
	
	public void setDecelParam(boolean enable) throws FileNotFoundException {
		if(enable) {
			savedDecelParam = readParameterInt(230);
			writeParameter(230, 2);
		} else {
			writeParameter(230, savedDecelParam);
		}
	}
	protected int applyBit(int position, int value) {
		// Only the low byte of v03 is used; a non-numeric reading leaves it 0, so the new value
		// then holds just the requested bit.
		String v03 = readRegister("v03");
		byte dataSL = 0;
		try {
			dataSL = ByteUtils.lowByte(Integer.parseInt(v03));
		} catch(NumberFormatException e) {
			if (DebugLog.isEnabled()) {
				e.printStackTrace();
			}
		}
		dataSL = (byte) ((dataSL & ~(1 << position)) | ((1 & value) << position));
		
		// Combines a byte with only the target bit set and the updated low byte through
		// pairToShort. Example: v03 "5" at position 1 with value 1 gives low byte 7 and mask byte
		// 2; for BIT_RESET at position 7, the mask byte is (byte) 128, which is -128.
		return ByteUtils.pairToShort((byte) (1 << position), dataSL);
	}
	
	public boolean getMotorRunning() {
		return motorRunning;
	}
	
	public boolean getGeneralEnable() {
		return generalEnable;
	}
	
	public int getLocalRemote() {
		return localRemote;
	}
	
	public boolean getJog() {
		return jog;
	}
	
	public int getDirection() {
		return direction;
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
	
	public void setRun(boolean run) {
		// Each command is sent as the decimal text of applyBit's result.
		writeRegister("v03", Integer.toString(applyBit(BIT_RUN, (run) ? 1: 0)));
	}
	
	public void setDirection(boolean direction) {
		writeRegister("v03", Integer.toString(applyBit(BIT_DIRECTION, (direction) ? 1: 0)));
	}
	
	public void setSpeedSel(int sel) {
		// Only the lowest bit of sel is used, so 2 clears the bit and 3 sets it; setMode treats
		// mode the same way.
		writeRegister("v03", Integer.toString(applyBit(BIT_SPEED_SEL, (1 & sel))));
	}
	
	public void setJog(boolean jog) {
		writeRegister("v03", Integer.toString(applyBit(BIT_JOG, (jog) ? 1: 0)));
	}
	
	public void setMode(int mode) {
		writeRegister("v03", Integer.toString(applyBit(BIT_MODE, (1 & mode))));
	}
	
	public void resetFault() {
		// A single write with bit 7 set; no second write follows to clear it.
		writeRegister("v03", Integer.toString(applyBit(BIT_RESET, 1)));
	}
	
	@Override
	public void initialize() {
		// Starts at "0" so that a failed read, which is caught and reported, decodes to all flags
		// false.
		String v01 = "0";
		
		try {
			v01 = readRegister("v01");
		} catch(Exception e) {
			System.out.println("Error while evaluating drive status: could not update parameter v01.");
		}
		
		int data = 0;
		try {
			data = Integer.parseInt(v01);
		} catch(NumberFormatException e) {
			if (DebugLog.isEnabled()) {
				e.printStackTrace();
			}
		}
		
		
		motorRunning = ByteUtils.getBit(data, 0) == 1; 
		generalEnable = ByteUtils.getBit(data, 1) == 1; 
		jog = ByteUtils.getBit(data, 2) == 1;
		accelerating = ByteUtils.getBit(data, 3) == 1;
		currentLimit = ByteUtils.getBit(data, 4) == 1;
		fullVoltage = ByteUtils.getBit(data, 5) == 1;
		decelerating = ByteUtils.getBit(data, 7) == 1;
		localRemote = ByteUtils.getBit(data, 8); //  Bit 8	0 - Local 		1 - Remoto
		braking = ByteUtils.getBit(data, 9) == 1;
		reverting = ByteUtils.getBit(data, 10) == 1;
		direction = ByteUtils.getBit(data, 11); //  Bit 11	1 - Fwd	0 - Rev
		bypass = ByteUtils.getBit(data, 12) == 1;
		mainPower = ByteUtils.getBit(data, 14) == 1;
		fault = ByteUtils.getBit(data, 15) == 1; //  Bit 15		0 - no fault	1 - fault
		
		if(fault) {
			// Unlike prepare, the fault and status indexes here come from the cached parameter
			// list.
			primaryIndex = parameters.findParameterByNumber(20).value;
		} else {
			primaryIndex = 0;
		}

		statusIndex = parameters.findParameterByNumber(6).value;
	}
	
	@Override
	public ParameterList createParameterList() {
		// The parameters initialize reads from the cached list.
		int list[] = {6, 20};
		
		ParameterList pList = new ParameterList();

		for(int i = 0; i < list.length; i++) {
			pList.addParameter(parameters.findParameterByNumber(list[i]));
		}
		
		return pList;
	}

}
