/*
 * Drives a speed-controlled unit over Modbus, copying its status word 680 into flags and writing
 * commands and speed references to registers whose addresses depend on the configured device type.
 * prepare reads live values from the device, while initialize decodes the same bits from
 * already-loaded parameters, the ones createParameterList names. getStatus then turns the fault
 * index or status index into text. Each command setter does a read-modify-write of the control
 * word through applyBit, so other control bits keep their state. Speed is exchanged as a 13-bit
 * raw value scaled against a maximum speed derived from parameters 402 and 403.
 */
package business;

import java.io.FileNotFoundException;

import app.codec.ByteUtils;

import business.struct.ParameterList;

import java.io.IOException;
import java.text.DecimalFormat;

import main.Application;

import modbus.NegativeConfirmationException;
import modbus.exception.ModbusExceptionResponseException;
import modbus.exception.ModbusUnexpectedResponseException;

public class Mw500 extends SpeedControledDrive {
	/**
	 * Set from bit 15 of parameter 680; when true, getStatus reports the failure code instead of
	 * the status text.
	 */
	protected boolean fault;
	/**
	 * Value of parameter 6, used by getStatus as a column index into row 1 of that parameter's
	 * options.
	 */
	protected int statusIndex;

	
	protected boolean bit5Flag;
	protected boolean atSetpoint;  
	protected boolean fullVoltage; 
	protected boolean ramp;
	protected boolean generalEnable;
	/**
	 * Raw bit 10 value, 1 or 0, matching DIR_FORWARD and DIR_REVERSE.
	 */
	protected int direction;  
	protected boolean jog;
	/**
	 * Raw bit 12 value; 0 is local and 1 is remote, matching MODE_LOCAL and MODE_REMOTE.
	 */
	protected int localRemote;
	protected boolean alarm;
	protected boolean bit14Flag;
	
	public static final int DIR_FORWARD = 1;
	public static final int DIR_REVERSE = 0;
	
	public static final int MODE_LOCAL = 0;
	public static final int MODE_REMOTE = 1;
	
	/**
	 * Values read by setRamp, setAccelParams and setDecelParams when enabling, held only in this
	 * object so the matching disable call can write them back; they are 0 until an enable call has
	 * run.
	 */
	private int savedParam220;
	private int savedParam221;
	private int savedParam222;
	private int savedParam223;
	private int savedParam224;
	private int savedParam225; 
	private int savedParam226; 
	private int savedParam227; 
	private int savedParam228; 
	
	
	/**
	 * Bit positions within the control word that applyBit sets or clears; Ssw06 uses bit 2 for jog
	 * and bit 3 for speed select instead.
	 */
	protected static final int BIT_RUN = 0;
	protected static final int BIT_DIRECTION = 1;
	protected static final int BIT_SPEED_SEL = 2;
	protected static final int BIT_JOG = 3;
	protected static final int BIT_MODE = 4;
	protected static final int BIT_RESET = 7;
	
	/**
	 * Raw value of parameter 681, refreshed only by prepare and not by initialize.
	 */
	protected int extendedStatus;
	/**
	 * Parameter 2, likewise refreshed only by prepare.
	 */
	protected int productCode;

	public Mw500(Node node) {
		super(node);
	}

	@Override
	public String getModel() {
		return "MW500";
	}

	@Override
	protected int readVersionCode() {
		// Reads one holding register at the address parseParameterNumber gives for P023 and
		// returns its first value.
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
		// Example: primaryIndex 49 formats as "0049" and is appended to the prefix of the matching
		// failure entry.
		if(fault) { 
			DecimalFormat df = new DecimalFormat("0000");
			return failures.findFailure(primaryIndex).getPrefix() + df.format(primaryIndex);
		} else {
			try {
				// The status text is the row 1 entry at statusIndex. The part after the first
				// colon is kept, or the whole entry if it has no colon, and an out-of-range index
				// yields an empty string.
				String parValue = getParameters().findParameterByNumber(6).options[1][statusIndex];
				return parValue.substring(parValue.indexOf(":") + 1).trim();
			} catch(ArrayIndexOutOfBoundsException e) {
				return "";
			}
		}
	}

	@Override
	public void prepare() throws FileNotFoundException {
		int data;
		
		// One read of the status word feeds all the flags below; bits 0 to 4 are not decoded here.
		data = readParameterInt(680);
		
		bit5Flag = ByteUtils.getBit(data, 5) == 1; //  Bit 5
		atSetpoint = ByteUtils.getBit(data, 6) == 1; //  Bit 6
		fullVoltage = ByteUtils.getBit(data, 7) == 1; //  Bit 7
		ramp = ByteUtils.getBit(data, 8) == 1; //  Bit 8
		generalEnable = ByteUtils.getBit(data, 9) == 1; //  Bit 9		0 - General enable off	1 - General enable on
		direction = ByteUtils.getBit(data, 10); //  Bit 10	1 - FWD	0 - REV
		jog = ByteUtils.getBit(data, 11) == 1; //  Bit 11	
		localRemote = ByteUtils.getBit(data, 12); //  Bit 12	0 - Local 		1 - Remoto
		alarm = ByteUtils.getBit(data, 13) == 1; //  Bit 13
		bit14Flag = ByteUtils.getBit(data, 14) == 1; //  Bit 14
		fault = ByteUtils.getBit(data, 15) == 1; //  Bit 15		0 - no fault	1 - fault
		

		
		// The fault and tertiary indexes are read from the device only when their flag is set, and
		// are otherwise reset to 0, so no extra read is made.
		if(fault) {
			primaryIndex = readParameterInt(49);
		} else {
			primaryIndex = 0;
		}
		
		if(fullVoltage) {
			tertiaryIndex = readParameterInt(48);
		} else {
			tertiaryIndex = 0;
		}
			
		// Unlike initialize, prepare also refreshes the extended status and the product code.
		extendedStatus = readParameterInt(681);
		
		productCode = readParameterInt(2);
		
		statusIndex = readParameterInt(6);
	}
	
	@Override
	public String toString() {
		return super.toString() + 
				"|Status: " + getStatus() + 
				"|Direction: " + ((getDirection() == MODE_REMOTE) ? "Fwd": "Rev") + 
				"|Local/Remote: " + ((getLocalRemote() == MODE_LOCAL) ? "local": "remote") + 
				"|General Enable: " + ((getGeneralEnable()) ? "On": "Off") + 
				"|Ramp: " + ((getRamp()) ? "On": "Off") + 
				"|JOG: " + ((getJog()) ? "On": "Off") + 
				"";
	}
	
	public boolean getRamp() {
		return ramp;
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
	
	public boolean getAlarm() {
		return alarm;
	}
	
	public void setRun(boolean run) throws FileNotFoundException {
		// Each setter writes the whole rewritten control word, not a single bit, so other commands
		// already in the word stay as they are.
		writeParameter(getControlAddr(), applyBit(BIT_RUN, (run) ? 1: 0));
	}
	
	public void setDirection(boolean direction) throws FileNotFoundException {
		writeParameter(getControlAddr(), applyBit(BIT_DIRECTION, (direction) ? 1: 0));
	}
	
	public void setSpeedSel(int sel) throws FileNotFoundException {
		// Only the lowest bit of sel is used, so 2 clears the bit and 3 sets it.
		writeParameter(getControlAddr(), applyBit(BIT_SPEED_SEL, (1 & sel)));
	}
	
	public void setJog(boolean jog) throws FileNotFoundException {
		writeParameter(getControlAddr(), applyBit(BIT_JOG, (jog) ? 1: 0));
	}
	
	public void setMode(int mode) throws FileNotFoundException {
		writeParameter(getControlAddr(), applyBit(BIT_MODE, (1 & mode)));
	}
	
	public boolean getAtSetpoint(){
		return atSetpoint;
	}
	
	public boolean getFullVoltage(){
		return fullVoltage;
	}
	
	public void resetFault() throws FileNotFoundException {
		// Sets the reset bit, then clears it in a second write. A failure of the first write
		// propagates, while any failure of the second is caught and ignored, so the bit may stay
		// set.
		writeParameter(getControlAddr(), applyBit(BIT_RESET, 1));
		
		try {
			writeParameter(getControlAddr(), applyBit(BIT_RESET, 0));
		} catch (IOException e) {
		} catch (NegativeConfirmationException
				| ModbusUnexpectedResponseException
				| ModbusExceptionResponseException e) {
		}
	}
	
	protected int applyBit(int position, int value) throws FileNotFoundException {
		// Reads the control word from the device on each call, so the result starts from the
		// drive's current bits rather than a cached value.
		int data = readParameterInt(getControlAddr());
		// Example: word 5 (binary 101) at position 1 with value 1 gives (5 & ~2) | 2 = 7; value 0
		// at position 0 gives 4.
		data = (data & ~(1 << position)) | ((1 & value) << position); // & 1 to extract only the LSB
		
		return data;
	}
	
	public int getExtendedStatus() {
		return extendedStatus;
	}
	
	public int getProductCode() {
		return productCode;
	}
	
	public int readSpeedRaw() throws FileNotFoundException {
		return readParameterInt(getSpeedAddr());
	}
	
	public int readSpeedRpm() throws FileNotFoundException {
		// Makes two kinds of device reads: parameters 402 and 403 for the maximum speed, then the
		// raw speed reference.
		return currentRpm(readMaxSpeed());
	}
	
	public int currentRpm(int maxSpeed) throws FileNotFoundException {
		
		return rawToRpm(readSpeedRaw(), maxSpeed);
	}
	
	public int readMaxSpeed() throws FileNotFoundException {
		int p402 = readParameterInt(402);
		int p403 = readParameterInt(403);
		int maxSpeed = 0;
		
		// Tries divisors 10, 8, 6, 4 and 2 and keeps the first result at or above p402; if none
		// reaches it, the divisor-2 result is returned. Example: p403 = 60 and p402 = 1750 give
		// 720, 900, 1200, then 1800, which is returned.
		for(int derating = 10; derating >= 2; derating -= 2) {
			maxSpeed = (120 * p403) / derating;
			if(p402 <= maxSpeed) {
				break;
			}
		}

    	return maxSpeed;
	}
	
	public static int rpmToRaw(int rpm, int maxSpeed) {
		// Maps rpm linearly onto a 0 to 8192 range of maxSpeed, rounding to the nearest step; for
		// example, 900 rpm with maxSpeed 1800 gives 4096.
		return (int) Math.round((((double) rpm)/maxSpeed) * 8192);
	}
	
	public static int rawToRpm(int raw, int maxSpeed) {
		// Inverse of rpmToRaw: raw 4096 with maxSpeed 1800 gives 900.
		return (int) Math.round((((double) maxSpeed))/8192 * raw);
	}
	
	public void writeSpeedRaw(int value) throws FileNotFoundException {
		writeParameter(getSpeedAddr(), value);
	}
	
	public void writeSpeedRpm(int rpm) throws FileNotFoundException {
		setSpeedScaled(rpm, readMaxSpeed());
	}
	
	public void setSpeedScaled(int rpm, int maxSpeed) throws FileNotFoundException {
		writeSpeedRaw(rpmToRaw(rpm, maxSpeed));
	}
	
	
	public void setRamp(boolean enable) throws FileNotFoundException {
		if(enable) {
			// Enabling saves the current value before writing 5, and disabling writes back
			// whatever was saved. Enable must therefore come first, and a second enable without a
			// disable in between saves the values it wrote itself.
			savedParam220 = readParameterInt(220);
			writeParameter(220, 5);
		} else {
			writeParameter(220, savedParam220);
		}
		
		setAccelParams(enable);
		setDecelParams(enable);
	}
	
	/**
	 * Accel parameters 221 and 223 to 225 follow the same save-then-write or restore pattern as
	 * setRamp, as do decel parameters 222 and 226 to 228 in setDecelParams.
	 */
	public void setAccelParams(boolean enable) throws FileNotFoundException {
		if(enable) {
			savedParam221 = readParameterInt(221);
			savedParam223 = readParameterInt(223);
			savedParam224 = readParameterInt(224);
			savedParam225 = readParameterInt(225);
			
			// Fixed values written while enabled; the decel group receives the same set of 9, 5, 2
			// and 3.
			writeParameter(221, 9);
			writeParameter(223, 5);
			writeParameter(224, 2);
			writeParameter(225, 3);
		} else {
			writeParameter(221, savedParam221);
			writeParameter(223, savedParam223);
			writeParameter(224, savedParam224);
			writeParameter(225, savedParam225);
		}
	}
	
	public void setDecelParams(boolean enable) throws FileNotFoundException {
		if(enable) {
			savedParam222 = readParameterInt(222);
			savedParam226 = readParameterInt(226);
			savedParam227 = readParameterInt(227);
			savedParam228 = readParameterInt(228);
			
			writeParameter(222, 9);
			writeParameter(226, 5);
			writeParameter(227, 2);
			writeParameter(228, 3);
		} else {
			writeParameter(222, savedParam222);
			writeParameter(226, savedParam226);
			writeParameter(227, savedParam227);
			writeParameter(228, savedParam228);
		}
	}
	
	@Override
	public int getMaxSpeed() {
		// Same derivation as readMaxSpeed, but from the values already held in the parameter list
		// instead of device reads.
		int p402 = parameters.findParameterByNumber(402).value;
		int p403 = parameters.findParameterByNumber(403).value;
		int maxSpeed = 0;
		
		for(int derating = 10; derating >= 2; derating -= 2) {
			maxSpeed = (120 * p403) / derating;
			if(p402 <= maxSpeed) {
				break;
			}
		}

    	return maxSpeed;
	}


	@Override
	public int getSpeedRaw() {
		// Looks up the parameter whose number equals the speed register address, 683 or 685.
		return parameters.findParameterByNumber(getSpeedAddr()).value;
	}


	@Override
	public int getSpeedRpm() {
		return rawToRpm(getSpeedRaw(), getMaxSpeed());
	}

	@Override
	public String getResolution() {
		// The 8192 raw steps used by rpmToRaw and rawToRpm equal 2 to the 13th power.
		return "13 Bits";
	}

	@Override
	public String getUnit() {
		return "RPM";
	}

	@Override
	public ParameterList getSpeedParams() {
		// The parameters read by getMaxSpeed and getSpeedRaw, in that order.
		int[] list = {402, 403, getSpeedAddr()};
		ParameterList pList = new ParameterList();
		
		for(int i = 0; i < list.length; i++) {
			pList.addParameter(parameters.findParameterByNumber(list[i]));
		}
		return pList;
	}

	@Override
	public Parameter getSpeedParam() {
		return parameters.findParameterByNumber(getSpeedAddr());
	}

	@Override
	public int toRpm(int value, int maxSpeed) {
		return rawToRpm(value, maxSpeed);
	}

	@Override
	public int getOffset() {
		// No offset is applied; raw speed maps to rpm through rawToRpm alone.
		return 0;
	}

	@Override
	public void setSpeedRpm(int rpm) throws FileNotFoundException {
		// Reads 402 and 403 from the device on each call before writing the scaled value.
		writeSpeedRpm(rpm);
	}

	@Override
	public void setSpeedRaw(int value) throws FileNotFoundException {
		writeSpeedRaw(value);
	}

	@Override
	public void initialize() {
		int data;
		
		// Decodes the same bits as prepare, but from the cached value of parameter 680, so no
		// device reads are made; the extended status and product code are left unchanged.
		data = parameters.findParameterByNumber(680).value;
		
		bit5Flag = ByteUtils.getBit(data, 5) == 1; //  Bit 5
		atSetpoint = ByteUtils.getBit(data, 6) == 1; //  Bit 6
		fullVoltage = ByteUtils.getBit(data, 7) == 1; //  Bit 7
		ramp = ByteUtils.getBit(data, 8) == 1; //  Bit 8
		generalEnable = ByteUtils.getBit(data, 9) == 1; //  Bit 9		0 - General enable off	1 - General enable on
		direction = ByteUtils.getBit(data, 10); //  Bit 10	1 - FWD	0 - REV
		jog = ByteUtils.getBit(data, 11) == 1; //  Bit 11	
		localRemote = ByteUtils.getBit(data, 12); //  Bit 12	0 - Local 		1 - Remoto
		alarm = ByteUtils.getBit(data, 13) == 1; //  Bit 13
		bit14Flag = ByteUtils.getBit(data, 14) == 1; //  Bit 14
		fault = ByteUtils.getBit(data, 15) == 1; //  Bit 15		0 - no fault	1 - fault
		
		if(fault) {
			primaryIndex = parameters.findParameterByNumber(49).value;
		} else {
			primaryIndex = 0;
		}
		
		if(fullVoltage) {
			tertiaryIndex = parameters.findParameterByNumber(48).value;
		} else {
			tertiaryIndex = 0;
		}
			
		
		statusIndex = parameters.findParameterByNumber(6).value;
		
	}

	@Override
	public ParameterList createParameterList() {
		// Exactly the parameters initialize reads from the cached list.
		int list[] = {6, 48, 49, 680};
		
		ParameterList pList = new ParameterList();

		for(int i = 0; i < list.length; i++) {
			pList.addParameter(parameters.findParameterByNumber(list[i]));
		}
		
		return pList;
	}
	
	// control word address depends on the configured product type
	private int getControlAddr(){
		int addr = 0;
		
		// Device types 1, 2 and 4 use 682, type 5 uses 684, and any other type leaves 0.
		switch(Application.getSettings().getDeviceType()){
			case 1: 
			case 2:
			case 4: addr = 682;
			        break;
			case 5: addr = 684;
	        		break;
		}
		return addr;
	}
	
	// speed reference address depends on the configured product type
	private int getSpeedAddr(){
		int addr = 0;
		
		// Same type mapping, one register higher: 683 for types 1, 2 and 4, 685 for type 5,
		// otherwise 0.
		switch(Application.getSettings().getDeviceType()){
		    case 1: 
			case 2:
		    case 4: addr = 683;
		            break;
		    case 5: addr = 685;
		            break;
		}
		return addr;
	}
}
