/*
 * Controls one drive model over Modbus by decoding its status word and by writing single bits of
 * its control word and its speed reference. prepare reads status word P680 and related parameters
 * live from the device. initialize decodes the same bits from the cached parameter list that
 * createParameterList names, and getStatus turns the decoded fault flag, failure index and status
 * code into text. Speeds are scaled against a maximum derived from P402 and P403 on a 13 bit
 * scale, and the ramp methods save parameters 220 to 228 on enable and restore them on disable.
 * PLC11 options create an accessory object by reflection, and option lookups check that object
 * before the superclass.
 */
package business;

import app.codec.ByteUtils;

import app2.DebugLog;

import business.struct.ParameterList;

import java.io.FileNotFoundException;
import java.lang.reflect.InvocationTargetException;
import java.text.DecimalFormat;

import modbus.NegativeConfirmationException;
import modbus.exception.ModbusExceptionResponseException;
import modbus.exception.ModbusUnexpectedResponseException;

public class Cfw11mg2 extends SpeedControledDrive {
	/**
	 * Bit 15 of P680, set by prepare or initialize; it decides which branch getStatus takes.
	 */
	protected boolean faulted;
	/**
	 * Raw P006 value, used by getStatus as a column index into that parameter's option table.
	 */
	protected int statusCode;
	
	protected boolean analogReference; 
	protected boolean rampEnabled;
	protected boolean generalEnable;
	/**
	 * Bit 10 of the status word as 0 or 1, compared with DIRECTION_FORWARD and DIRECTION_REVERSE.
	 */
	protected int direction;
	protected boolean jog;
	/**
	 * Bit 12 of the status word as 0 or 1, compared with LOCAL and REMOTE.
	 */
	protected int localRemote;
	protected boolean alarm;
	protected boolean stopped;
	
    public static final int DIRECTION_FORWARD = 1;
    public static final int DIRECTION_REVERSE = 0;
    public static final int LOCAL = 0;
    public static final int REMOTE = 1;	
    
    /**
     * These are filled by setRampProfile and the ramp group methods on enable and written back on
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
	 * Bit positions within control word P682, applied through withBit.
	 */
	protected static final int BIT_ENABLE = 0;
	protected static final int BIT_RAMP = 1;
	protected static final int BIT_DIRECTION = 2;
	protected static final int BIT_JOG = 3;
	protected static final int BIT_LOCAL_REMOTE = 4;
	protected static final int BIT_RESET = 7;

	protected int setpoint;
	
	protected int motorType;
	
	protected DriveAccessory accessory;

	public Cfw11mg2(final Node node) {
		super(node);
	}

	@Override
	public String getModel(){
		return "CFW-11M-G2";
	}
	
	@Override
	protected int readVersionCode() {
		// Reads one holding register at the address parseParameterNumber derives from the label,
		// and returns its only element.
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
	public String[] getOptionNames() {
		return new String[]{ "PLC11-01", "PLC11-02"};
	}
	
	@Override
	public void applyExtraOption(String option) throws FileNotFoundException {
		// Any other option is ignored; the PLC11 prefix covers both names returned by
		// getOptionNames.
		if(option.startsWith("PLC11")){
			loadAccessory(option);
		}
	}
	
	protected void loadAccessory(String option) throws FileNotFoundException {
		// When createAccessory finds no usable class, accessory is null and loadVersion is
		// skipped. loadVersion receives the whole option string, not only the device type.
		createAccessory(extractDeviceType(option));
		if(accessory != null){
			accessory.loadVersion(option);
		}
	}
	
	protected String extractDeviceType(String option){
		// Returns the text before the first space; a string with no space is returned whole.
		return option.split(" ")[0];
	}

	// The accessory class is looked up by name in the package of DriveAccessory, e.g. "PLC11-01" -> "Plc1101"
	protected void createAccessory(String deviceName) {
		Class<?> class1;
		try {
			String deviceNameCleaned = deviceName.replace("-", "");
			// Upper-cases the first character and lower-cases the rest. Through applyExtraOption
			// the name always starts with PLC11, so charAt(0) always has a character.
			String deviceNameCleanedCapitalized = deviceNameCleaned.toUpperCase().charAt(0) + deviceNameCleaned.toLowerCase().substring(1);
			class1 = Class.forName(DriveAccessory.class.getPackage().getName() + "." + deviceNameCleanedCapitalized);
			// Compares only the immediate superclass name, ignoring case, so a class two levels
			// below DriveAccessory is rejected and logged.
			if(class1.getSuperclass().getName().equalsIgnoreCase(DriveAccessory.class.getName())){					
				// The class needs a public constructor taking Drive, and this drive is passed to
				// it.
				this.accessory = (DriveAccessory) class1.getConstructor(Drive.class).newInstance(this);
			}else{
				DebugLog.infoWithTime("SuperClass != " + DriveAccessory.class.getName());				
				this.accessory = null;
			}
		} catch (ClassNotFoundException | IllegalAccessException | IllegalArgumentException | InstantiationException
				| NoSuchMethodException | SecurityException | InvocationTargetException e) {
			// Any listed reflection failure leaves the drive without an accessory instead of
			// propagating.
			this.accessory = null;
		}
	}
	
	@Override
	public String findExtraOption(String optionName) {
		String result = null;
		try{
			// A null accessory makes getAccessoryName throw NullPointerException, which the catch
			// turns into the superclass lookup. The lookup therefore works when no accessory is
			// loaded.
			if(optionName.startsWith(accessory.getAccessoryName())){
				result = accessory.getIdentifier();
			}else{
				return super.findExtraOption(optionName);
			}
		}catch(NullPointerException e){
			return super.findExtraOption(optionName);
		}
		return result;
	}
	
	@Override
	public boolean containsOption(String optionName, String option) {
		boolean result = false;
		try{
			if(optionName.startsWith(accessory.getAccessoryName())){
				// Option names with the accessory's name prefix are matched only against the
				// accessory's identifier; every other name goes to the superclass.
				result = accessory.matchesIdentifier(option);
			}else{
				result = super.containsOption(optionName, option);
			}
		}catch(NullPointerException e){
			result = super.containsOption(optionName, option);
		}
		return result;
	}
	
	@Override
	public String getStatus() {
		if (this.faulted) {
			// Failure prefix plus the index padded to three digits; index 5 gives the prefix
			// followed by 005.
			DecimalFormat df = new DecimalFormat("000");
			return failures.findFailure(primaryIndex).getPrefix() + df.format(primaryIndex);
		} else {
			try {
				// Row 1 of P006's option table holds one text per status code. A code outside that
				// row throws, and an empty status is returned.
				String statusLine = getParameters().findParameterByNumber(6).options[1][statusCode];
				// Keeps the trimmed text after the first colon, so "3: Text" gives "Text". With no
				// colon, indexOf returns -1 and the whole line is kept, trimmed.
				return statusLine.substring(statusLine.indexOf(":") + 1).trim();
			} catch (final ArrayIndexOutOfBoundsException e) {
				return "";
			}
		}
	}
	
	@Override
	public void prepare() throws FileNotFoundException {
		// Live read of the status word; bits 6 to 15 each fill one flag below.
		final int parameter = readParameterInt(680);
		this.ready = ByteUtils.getBit(parameter,6) == 1;
		this.analogReference = ByteUtils.getBit(parameter,7) == 1;
		this.rampEnabled = ByteUtils.getBit(parameter,8) == 1;
		this.generalEnable = ByteUtils.getBit(parameter,9) == 1;
		this.direction = ByteUtils.getBit(parameter,10);
		this.jog = ByteUtils.getBit(parameter,11) == 1;
		this.localRemote = ByteUtils.getBit(parameter,12);
		this.alarm = ByteUtils.getBit(parameter,13) == 1;
		this.stopped = ByteUtils.getBit(parameter,14) == 1;
		this.faulted = ByteUtils.getBit(parameter,15) == 1;
		// When not faulted but bit 7 is set, primaryIndex takes P048, so it is not zero in that case.
		// getStatus only uses primaryIndex when faulted.
		if (this.faulted) {
			this.primaryIndex = readParameterInt(49);
		} else if (this.analogReference) {
			this.primaryIndex = readParameterInt(48);
		} else {
			this.primaryIndex = 0;
		}
		// Setpoint P681, motor type P002 and status P006 are read live. initialize refreshes only
		// the status code, not setpoint or motorType.
		this.setpoint = readParameterInt(681);
		this.motorType = readParameterInt(2);
		this.statusCode = readParameterInt(6);
	}

	@Override
	public String toString() {
		// Direction 1 prints Fwd and any other value prints Rev; local-remote 0 prints local and
		// any other value prints remote.
		return super.toString()
				+ "|Status: " + getStatus()
				+ "|Direction: " + ((getDirection() == Cfw11mg2.DIRECTION_FORWARD)?"Fwd":"Rev") 
				+ "|Local/Remote: " + ((getLocalRemote() == Cfw11mg2.LOCAL)?"local":"remote")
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
		// Each setter rewrites the whole control word from a fresh read, so every other bit keeps
		// the value the drive reported.
		writeParameter(682, withBit(BIT_ENABLE, state?1:0));
	}

	public void setRamp(boolean state) throws FileNotFoundException {
		writeParameter(682, withBit(BIT_RAMP, state?1:0));
	}
	
	public void setDirection(int direction) throws FileNotFoundException {
		// Only the lowest bit of direction is used: DIRECTION_FORWARD sets bit 2 and
		// DIRECTION_REVERSE clears it.
		writeParameter(682, withBit(BIT_DIRECTION, 1&direction));
	}

	public void setJog(boolean state) throws FileNotFoundException {
		writeParameter(682, withBit(BIT_JOG, state?1:0));
	}
	
	public void setLocalRemote(int localRemote) throws FileNotFoundException {
		writeParameter(682, withBit(BIT_LOCAL_REMOTE, 1&localRemote));
	}
	
	public void resetFault() throws FileNotFoundException {
		// Pulses bit 7 by setting it, then clearing it. Errors from the setting write propagate,
		// while Modbus errors from the clearing write are ignored, so the call returns normally
		// once the set was accepted.
		this.writeParameter(682, withBit(BIT_RESET, 1));
		try {
			this.writeParameter(682, withBit(BIT_RESET, 0));
		} catch (NegativeConfirmationException
				| ModbusUnexpectedResponseException
				| ModbusExceptionResponseException e) {
		}
	}
	
	// Reads the control word and replaces a single bit in it
	protected int withBit(int bitPosition, int newValue) throws FileNotFoundException {
		// Only the low bit of newValue counts. With control word 3, bit 0 and value 0 give 3 & ~1
		// = 2; bit 7 and value 1 give 3 | 128 = 131.
		return (readParameterInt(682) & ~(1<<bitPosition)) | (newValue & 1)<<bitPosition;
	}

	public int getSetpoint() {
		return this.setpoint;
	}
	
	public int getMotorType() {
		return this.motorType;
	}

	public int getSpeedCommand() throws FileNotFoundException {
		return readParameterInt(683);
	}

	public int getSpeedPercent() throws FileNotFoundException {
		// The result is P683 times the maximum speed over 8192; raw 4096 with maximum 1800 gives
		// 900.
		final int max = calcMaxSpeed();
		return rawToSpeed(max);
	}
	
	public int rawToSpeed(final int max) throws FileNotFoundException {
		// rawToValue multiplies its two arguments and divides by 8192, so their order does not
		// change the result.
		return rawToValue(getSpeedCommand(), max);
	}
	
	// Smallest synchronous speed (120 * f / poles) that is not below the value of P402
	public int calcMaxSpeed() throws FileNotFoundException {
		int result = 0;
		final int mtrType = readParameterInt(402);
		final int mtrFreq = readParameterInt(403);
		// Poles run 10, 8, 6, 4, 2. With P403 = 60 and P402 = 1750, the candidates are 720, 900,
		// 1200 and then 1800, which ends the loop. If P402 exceeds every candidate, the 2-pole
		// value 3600 remains.
		for(int poles = 10; poles >= 2; poles -= 2){
			result = 120 * mtrFreq / poles;
			if(mtrType <= result) break;
		}
		return result;
	}
	
	// 8192 is the 13 bit full scale of the speed reference
	public static int valueToRaw(final int val, final int max){
		// Rounded to the nearest integer; val 900 with max 1800 gives 0.5 * 8192 = 4096.
		return (int)Math.round(val / ((double) max) * 8192D);
	}

	public static int rawToValue(final int max, final int raw){
		// Raw 4096 with max 1800 gives 4096 / 8192 * 1800 = 900.
		return (int)Math.round(raw / 8192D * max);
	}

	public void setSpeedCommand(int command) throws FileNotFoundException {
		writeParameter(683, command);
	}

	public void setSpeedPercent(final int speedPercent) throws FileNotFoundException {
		final int max = calcMaxSpeed();
		// The argument is divided by the live maximum speed, so 900 with maximum 1800 writes 4096
		// to P683.
		setSpeedValue(speedPercent, max);
	}
	
	public void setSpeedValue(final int value, final int max) throws FileNotFoundException {
		final int speedRawValue = valueToRaw(value, max);
		setSpeedCommand(speedRawValue);
	}
	
	public void setRampProfile(boolean enable) throws FileNotFoundException {
		if(enable){
			// Saves P220 before overwriting it, and disable writes back whatever the last enable
			// stored. A second enable without a disable in between stores the values already
			// written here.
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
			// Group A saves 221 and 223 to 225 before writing 9, 5, 2 and 3; disable restores the
			// saved values in the same order.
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
		// Same pole search as calcMaxSpeed, but on the cached P402 and P403 values, with no device
		// access.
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
		return this.parameters.findParameterByNumber(683).value;
	}

	@Override
	public int getSpeedRpm() {
		final int max = getMaxSpeed();
		// Cached P683 times the cached maximum over 8192.
		return rawToValue(getSpeedRaw(), max);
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
		// These are the parameters that getMaxSpeed and getSpeedRaw read from the cache.
		int[] idList = new int[]{402, 403, 683};
		final ParameterList result = new ParameterList();
		for (int i = 0; i < idList.length; i++) {
			result.addParameter(parameters.findParameterByNumber(idList[i]));
		}
		return result;
	}

	@Override
	public Parameter getSpeedParam() {
		return this.parameters.findParameterByNumber(683);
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
		// Goes through setSpeedPercent, which reads P402 and P403 live and writes the scaled value
		// to P683.
		setSpeedPercent(rpm);
	}

	@Override
	public void setSpeedRaw(int raw) throws FileNotFoundException {
		// Written to P683 without scaling.
		setSpeedCommand(raw);
	}

	@Override
	public void initialize() {
		// Same bit decoding as prepare, but from cached values; setpoint and motorType are left
		// unchanged.
		final int parameter = this.parameters.findParameterByNumber(680).value;
		this.ready = ByteUtils.getBit(parameter,6) == 1;
		this.analogReference = ByteUtils.getBit(parameter,7) == 1;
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
		} else if (this.analogReference) {
			this.primaryIndex = this.parameters.findParameterByNumber(48).value;
		} else {
			this.primaryIndex = 0;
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
	
}
