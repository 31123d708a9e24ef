/*
 * Controls a drive over Modbus whose control word and speed reference parameters depend on the
 * application's device type setting. prepare decodes status word P680 live, and initialize decodes
 * the same bits from the cached list that createParameterList names. getStatus then formats either
 * a four-digit failure code or P006 status text. Control setters change one bit of the control
 * word by read-modify-write through withBit. Speeds are scaled against a maximum derived from P402
 * and P403 on a 13 bit scale, and the ramp methods save parameters 220 to 228 on enable and write
 * them back on disable.
 */
package business;

import java.io.FileNotFoundException;

import app.codec.ByteUtils;

import business.struct.ParameterList;

import java.text.DecimalFormat;

import main.Application;

import modbus.NegativeConfirmationException;
import modbus.exception.ModbusExceptionResponseException;
import modbus.exception.ModbusUnexpectedResponseException;

public class Cfw500 extends SpeedControledDrive {
	protected boolean faulted;
	/**
	 * Raw P006 value, used by getStatus as a column index into that parameter's option table.
	 */
	protected int statusCode;
	
	protected boolean analogReference; 
	/**
	 * Bit 7 of P680, kept apart from analogReference, which is bit 6 in this class.
	 */
	protected boolean speedFromAnalog; 
	protected boolean rampEnabled;
	protected boolean generalEnable;
	/**
	 * Bit 10 as 0 or 1, compared with DIRECTION_FORWARD; localRemote below holds bit 12, compared
	 * with LOCAL.
	 */
	protected int direction;
	protected boolean jog;
	protected int localRemote;
	protected boolean alarm;
	protected boolean stopped;
	
    public static final int DIRECTION_FORWARD = 1;
    public static final int DIRECTION_REVERSE = 0;
    public static final int LOCAL = 0;
    public static final int REMOTE = 1;	
	
	/**
	 * These are filled on enable by setRampProfile and the ramp group methods, and written back on
	 * disable. They stay zero until the first enable.
	 */
	private int savedReg220;
	private int savedReg221;
	private int savedReg222;
	private int savedReg223;
	private int savedReg224;
	private int savedReg225;
	private int savedReg226;
	private int savedReg227;
	private int savedReg228;
	
	/**
	 * Bit positions within the control word chosen by controlWordParameter.
	 */
	protected static final int BIT_ENABLE = 0;
	protected static final int BIT_RAMP = 1;
	protected static final int BIT_DIRECTION = 2;
	protected static final int BIT_JOG = 3;
	protected static final int BIT_LOCAL_REMOTE = 4;
	protected static final int BIT_RESET = 7;

	protected int setpoint;
	
	protected int motorType;
	
	public Cfw500(final Node node) {
		super(node);
	}

	@Override
	public String getModel(){
		return "CFW500";
	}
	
	@Override
	protected int readVersionCode() {
		// Reads one holding register at the address derived from the label, and returns its only
		// element.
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
		if (this.faulted) {
			// Four digits here, so index 5 appears as 0005 after the failure prefix.
			DecimalFormat df = new DecimalFormat("0000");
			return failures.findFailure(primaryIndex).getPrefix() + df.format(primaryIndex);
		} else {
			try {
				// Row 1 of P006's options holds one text per status code. A code outside the row
				// throws, and an empty status is returned.
				String statusLine = getParameters().findParameterByNumber(6).options[1][statusCode];
				// Keeps the trimmed text after the first colon; with no colon, indexOf gives -1
				// and the whole line is kept.
				return statusLine.substring(statusLine.indexOf(":") + 1).trim();
			} catch (final ArrayIndexOutOfBoundsException e) {
				return "";
			}
		}
	}
	
	@Override
	public void prepare() throws FileNotFoundException {
		// Bits 5 to 15 of the live status word each fill one flag; ready is bit 5 and analog
		// reference is bit 6.
		final int parameter = readParameterInt(680);
		this.ready = ByteUtils.getBit(parameter,5) == 1;
		this.analogReference = ByteUtils.getBit(parameter,6) == 1;
		this.speedFromAnalog = ByteUtils.getBit(parameter,7) == 1;
		this.rampEnabled = ByteUtils.getBit(parameter,8) == 1;
		this.generalEnable = ByteUtils.getBit(parameter,9) == 1;
		this.direction = ByteUtils.getBit(parameter,10);
		this.jog = ByteUtils.getBit(parameter,11) == 1;
		this.localRemote = ByteUtils.getBit(parameter,12);
		this.alarm = ByteUtils.getBit(parameter,13) == 1;
		this.stopped = ByteUtils.getBit(parameter,14) == 1;
		this.faulted = ByteUtils.getBit(parameter,15) == 1;
		// primaryIndex and tertiaryIndex are set independently: primaryIndex comes from P049 only when
		// faulted, and tertiaryIndex from P048 only when bit 7 is set.
		if (this.faulted) {
			this.primaryIndex = readParameterInt(49);
		} else {
			this.primaryIndex = 0;
		}
		if (this.speedFromAnalog) {
			this.tertiaryIndex = readParameterInt(48);
		} else {
			this.tertiaryIndex = 0;
		}
		// Setpoint, motor type and status are read live; initialize refreshes only the status
		// code.
		this.setpoint = readParameterInt(681);
		this.motorType = readParameterInt(2);
		this.statusCode = readParameterInt(6);
	}

	@Override
	public String toString() {
		// Direction 1 prints Fwd and any other value Rev; local-remote 0 prints local and any
		// other value remote.
		return super.toString()
				+ "|Status: " + getStatus()
				+ "|Direction: " + ((getDirection() == Cfw500.DIRECTION_FORWARD)?"Fwd":"Rev") 
				+ "|Local/Remote: " + ((getLocalRemote() == Cfw500.LOCAL)?"local":"remote")
				+ "|General Enable: " + (isGeneralEnable()?"On":"Off")
				+ "|Ramp: " + (isRampEnabled()?"On":"Off")
				+ "|JOG: " + (isJog()?"On":"Off")
				+ "";
	}

	public boolean isRampEnabled() {
		return this.rampEnabled;
	}

	public boolean isGeneralEnable() {
		return this.generalEnable;
	}	

	public int getDirection() {
		return this.direction;
	}	

	public boolean isJog() {
		return this.jog;
	}
	
	public int getLocalRemote() {
		return this.localRemote;
	}

	public boolean isAlarm() {
		return this.alarm;
	}

	public void setGeneralEnable(boolean state) throws FileNotFoundException {
		// controlWordParameter is evaluated for the write and again inside withBit for the read,
		// so both use one parameter as long as the device type does not change between them.
		writeParameter(controlWordParameter(), withBit(BIT_ENABLE, state?1:0));
	}

	public void setRamp(boolean state) throws FileNotFoundException {
		writeParameter(controlWordParameter(), withBit(BIT_RAMP, state?1:0));
	}
	
	public void setDirection(int direction) throws FileNotFoundException {
		// Only the lowest bit of direction is used: forward sets bit 2 and reverse clears it.
		writeParameter(controlWordParameter(), withBit(BIT_DIRECTION, 1&direction));
	}

	public void setJog(boolean state) throws FileNotFoundException {
		writeParameter(controlWordParameter(), withBit(BIT_JOG, state?1:0));
	}
	
	public void setLocalRemote(int localRemote) throws FileNotFoundException {
		writeParameter(controlWordParameter(), withBit(BIT_LOCAL_REMOTE, 1&localRemote));
	}

	public boolean isAnalogReference() {
		return this.analogReference;
	}
	
	public boolean isSpeedFromAnalog() {
		return this.speedFromAnalog;
	}
	
	public void resetFault() throws FileNotFoundException {
		// Pulses bit 7: set, then cleared. Modbus errors from the clearing write are ignored, so
		// the call returns once the set was accepted.
		this.writeParameter(controlWordParameter(), withBit(BIT_RESET, 1));
		try {
			this.writeParameter(controlWordParameter(), withBit(BIT_RESET, 0));
		} catch (NegativeConfirmationException
				| ModbusUnexpectedResponseException
				| ModbusExceptionResponseException e) {			
		}
	}
	
	// Reads the control word and replaces a single bit in it
	protected int withBit(int bitPosition, int newValue) throws FileNotFoundException {
		// With control word 3, bit 0 and value 0 give 2. With an unknown device type the parameter
		// number is 0, and that is what is read.
		return (readParameterInt(controlWordParameter()) & ~(1<<bitPosition)) | (newValue & 1)<<bitPosition;
	}

	public int getSetpoint() {
		return this.setpoint;
	}
	
	public int getMotorType() {
		return this.motorType;
	}

	public int getSpeedRegisterValue() throws FileNotFoundException {
		// Reads P683 or P685, according to the device type.
		return readParameterInt(speedReferenceParameter());
	}

	public int getSpeedPercent() throws FileNotFoundException {
		final int max = calcMaxSpeed();
		// The live reference times the maximum speed over 8192; raw 4096 with maximum 1800 gives
		// 900.
		return rawToSpeed(max);
	}
	
	public int rawToSpeed(final int max) throws FileNotFoundException {
		// rawToValue multiplies its arguments and divides by 8192, so their order does not change
		// the result.
		return rawToValue(getSpeedRegisterValue(), max);
	}
	
	// Smallest synchronous speed (120 * f / poles) that is not below the value of P402
	public int calcMaxSpeed() throws FileNotFoundException {
		int result = 0;
		final int mtrType = readParameterInt(402);
		final int mtrFreq = readParameterInt(403);
		// Poles run 10, 8, 6, 4, 2. P403 = 60 and P402 = 1750 give 720, 900, 1200, then 1800,
		// which stops the loop; above 3600 the 2-pole value 3600 remains.
		for(int poles = 10; poles >= 2; poles -= 2){
			result = 120 * mtrFreq / poles;
			if(mtrType <= result) break;
		}
		return result;
	}
	
	// 8192 is the 13 bit full scale of the speed reference
	public static int valueToRaw(final int val, final int max){
		// Rounded to the nearest integer; val 900 with max 1800 gives 4096.
		return (int)Math.round(val / ((double) max) * 8192D);
	}

	public static int rawToValue(final int max, final int raw){
		// Raw 4096 with max 1800 gives 900.
		return (int)Math.round(raw / 8192D * max);
	}

	public void setSpeedCommand(int command) throws FileNotFoundException {
		// Written unscaled to the speed reference parameter of the current device type.
		writeParameter(speedReferenceParameter(), command);
	}

	public void setSpeedPercent(final int speedPercent) throws FileNotFoundException {
		final int max = calcMaxSpeed();
		// The argument is divided by the live maximum speed, so 900 with maximum 1800 writes 4096.
		setSpeedValue(speedPercent, max);
	}
	
	public void setSpeedValue(final int value, final int max) throws FileNotFoundException {
		final int speedRawValue = valueToRaw(value, max);
		setSpeedCommand(speedRawValue);
	}
	
	public void setRampProfile(boolean enable) throws FileNotFoundException {
		if(enable){
			// Saves P220 before overwriting it. A second enable without a disable stores the
			// values already written here.
			this.savedReg220 = readParameterInt(220);
			writeParameter(220, 5);			
		}else{
			writeParameter(220, this.savedReg220);
		}
		setRampGroupA(enable);
		setRampGroupB(enable);
	}
	
	public void setRampGroupA(boolean enable) throws FileNotFoundException {
		if(enable){
			// Group A saves 221 and 223 to 225, then writes 9, 5, 2 and 3; disable restores the
			// saved values.
			savedReg221 = readParameterInt(221);
			savedReg223 = readParameterInt(223);
			savedReg224 = readParameterInt(224);
			savedReg225 = readParameterInt(225);
			writeParameter(221, 9);			
			writeParameter(223, 5);			
			writeParameter(224, 2);
			writeParameter(225, 3);			
		}else{
			writeParameter(221, savedReg221);			
			writeParameter(223, savedReg223);			
			writeParameter(224, savedReg224);
			writeParameter(225, savedReg225);
		}
	}
	
	public void setRampGroupB(boolean enable) throws FileNotFoundException {
		if(enable){
			// Group B does the same for 222 and 226 to 228, with the same written values.
			savedReg222 = readParameterInt(222);
			savedReg226 = readParameterInt(226);
			savedReg227 = readParameterInt(227);
			savedReg228 = readParameterInt(228);
			writeParameter(222, 9);			
			writeParameter(226, 5);			
			writeParameter(227, 2);
			writeParameter(228, 3);			
		}else{
			writeParameter(222, savedReg222);			
			writeParameter(226, savedReg226);			
			writeParameter(227, savedReg227);
			writeParameter(228, savedReg228);
		}
	}

	@Override
	public int getMaxSpeed() {
		int result = 0;
		// Same pole search as calcMaxSpeed, but on cached P402 and P403, with no device access.
		final int mtrType = this.parameters.findParameterByNumber(402).value;
		final int mtrFreq = this.parameters.findParameterByNumber(403).value;
		for(int poles = 10; poles >= 2; poles -= 2){
			result = 120 * mtrFreq / poles;
			if(mtrType <= result) break;
		}
		return result;
	}
	
	@Override
	public int getSpeedRaw() {
		// Cached value of P683 or P685, chosen by the current device type.
		return this.parameters.findParameterByNumber(speedReferenceParameter()).value;
	}

	@Override
	public int getSpeedRpm() {
		// Cached reference times the cached maximum over 8192.
		return rawToValue(getSpeedRaw(), getMaxSpeed());
	}

	@Override
	public String getResolution() {
		return "13 Bits";
	}

	@Override
	public String getUnit() {
		return "RPM";
	}

	@Override
	public ParameterList getSpeedParams() {
		// Includes whichever speed reference parameter the device type selects at the time of the
		// call.
		int[] idList = new int[]{402, 403, speedReferenceParameter()};
		final ParameterList result = new ParameterList();
		for (int i = 0; i < idList.length; i++) {
			result.addParameter(parameters.findParameterByNumber(idList[i]));
		}
		return result;
	}

	@Override
	public Parameter getSpeedParam() {
		return this.parameters.findParameterByNumber(speedReferenceParameter());
	}

	@Override
	public int toRpm(int max, int raw) {
		// Product over 8192; (1800, 4096) gives 900.
		return rawToValue(max, raw);
	}

	@Override
	public int getOffset() {
		return 0;
	}

	@Override
	public void setSpeedRpm(int rpm) throws FileNotFoundException {
		// Goes through setSpeedPercent, which reads the maximum live before scaling.
		setSpeedPercent(rpm);
	}

	@Override
	public void setSpeedRaw(int raw) throws FileNotFoundException {
		// Written unscaled to the mode-dependent reference.
		setSpeedCommand(raw);
	}

	@Override
	public void initialize() {
		// Same decoding as prepare, but from cached values; setpoint and motorType are left
		// unchanged.
		final int parameter = this.parameters.findParameterByNumber(680).value;
		this.ready = ByteUtils.getBit(parameter,5) == 1;
		this.analogReference = ByteUtils.getBit(parameter,6) == 1;
		this.speedFromAnalog = ByteUtils.getBit(parameter,7) == 1;
		this.rampEnabled = ByteUtils.getBit(parameter,8) == 1;
		this.generalEnable = ByteUtils.getBit(parameter,9) == 1;
		this.direction = ByteUtils.getBit(parameter,10);
		this.jog = ByteUtils.getBit(parameter,11) == 1;
		this.localRemote = ByteUtils.getBit(parameter,12);
		this.alarm = ByteUtils.getBit(parameter,13) == 1;
		this.stopped = ByteUtils.getBit(parameter,14) == 1;
		this.faulted = ByteUtils.getBit(parameter,15) == 1;
		if (this.faulted) {
			this.primaryIndex = this.parameters.findParameterByNumber(49).value;
		} else {
			this.primaryIndex = 0;
		}
		if (this.speedFromAnalog) {
			this.tertiaryIndex = this.parameters.findParameterByNumber(48).value;
		} else {
			this.tertiaryIndex = 0;
		}
		this.statusCode = this.parameters.findParameterByNumber(6).value;
	}

	@Override
	public ParameterList createParameterList() {
		// Exactly the parameters that initialize reads from the cache.
		int[] idList = new int[]{6, 48, 49, 680};
		final ParameterList result = new ParameterList();
		for (int i = 0; i < idList.length; i++) {
			result.addParameter(parameters.findParameterByNumber(idList[i]));
		}
		return result;
	}
	
	// The control word parameter depends on the connection mode; 0 for unknown modes
	private int controlWordParameter(){
		int parameterCode = 0;
		// Device types 1, 2 and 4 share P682, and type 5 uses P684. The setting is read on every
		// call.
		switch(Application.getSettings().getDeviceType()){
		case 1:
		case 2:
		case 4:
			parameterCode = 682;
			break;
		case 5:
			parameterCode = 684;
			break;
		default:
			break;
		}
		return parameterCode;
	}
	
	// The speed reference parameter depends on the connection mode; 0 for unknown modes
	private int speedReferenceParameter(){
		int parameterCode = 0;
		// Device types 1, 2 and 4 share P683, and type 5 uses P685, mirroring
		// controlWordParameter.
		switch(Application.getSettings().getDeviceType()){
		case 1:
		case 2:
		case 4:
			parameterCode = 683;
			break;
		case 5:
			parameterCode = 685;
			break;
		default:
			break;
		}
		return parameterCode;
	}
	
}
