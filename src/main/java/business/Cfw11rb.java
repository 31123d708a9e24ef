/*
 * Controls a drive whose reference is the single parameter P121, reported with unit A, using
 * Modbus reads and writes. prepare decodes status word P680 live, and initialize decodes it from
 * the cached list that createParameterList names. getStatus formats either a failure code or P006
 * status text from the decoded flags. Enable, ramp and fault reset change single bits of control
 * word P682 by read-modify-write. The speed-related overrides map straight to P121 without scaling
 * or a maximum speed. PLC11 options create an accessory by reflection, and option lookups check it
 * first.
 */
package business;

import app.codec.ByteUtils;

import app2.DebugLog;

import business.struct.ParameterList;

import java.io.FileNotFoundException;
import java.text.DecimalFormat;

import modbus.NegativeConfirmationException;
import modbus.exception.ModbusExceptionResponseException;
import modbus.exception.ModbusUnexpectedResponseException;

public class Cfw11rb extends SpeedControledDrive {
	protected boolean faulted;
	/**
	 * Raw P006 value, used by getStatus as a column index into that parameter's option table.
	 */
	protected int statusCode;
	
	protected boolean analogReference; 
	protected boolean rampEnabled;
	protected boolean generalEnable;
	/**
	 * Bit 13 of P680; in this class it fills auxEnabled, and no alarm flag is kept.
	 */
	protected boolean auxEnabled;
	protected boolean stopped;
	
	/**
	 * Bit positions within control word P682, applied through withBit.
	 */
	protected static final int BIT_ENABLE = 0;
	protected static final int BIT_RAMP = 1;
	protected static final int BIT_RESET = 7;
	
	protected DriveAccessory accessory;

	public Cfw11rb(final Node node) {
		super(node);
	}

	@Override
	public String getModel(){
		return "CFW-11RB";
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
	public String[] getOptionNames() {
		return new String[]{ "PLC11-01", "PLC11-02"};
	}
	
	@Override
	public void applyExtraOption(String option) throws FileNotFoundException {
		// Any other option is ignored; the PLC11 prefix covers both names from getOptionNames.
		if(option.startsWith("PLC11")){
			loadAccessory(option);
		}
	}
	
	protected void loadAccessory(String option) throws FileNotFoundException {
		// loadVersion runs only when createAccessory produced an object, and it receives the full
		// option string.
		createAccessory(extractDeviceType(option));
		if(accessory != null){
			accessory.loadVersion(option);
		}
	}
	
	protected String extractDeviceType(String option){
		return option.split(" ")[0];
	}

	// The accessory class is looked up by name in the package of DriveAccessory, e.g. "PLC11-01" -> "Plc1101"
	protected void createAccessory(String deviceName) {
		Class<?> class1;
		try {
			String deviceNameCleaned = deviceName.replace("-", "");
			// First character upper case, the rest lower case. Via applyExtraOption the name
			// always starts with PLC11.
			String deviceNameCleanedCapitalized = deviceNameCleaned.toUpperCase().charAt(0) + deviceNameCleaned.toLowerCase().substring(1);
			class1 = Class.forName(DriveAccessory.class.getPackage().getName() + "." + deviceNameCleanedCapitalized);
			// Only a class whose immediate superclass is DriveAccessory is accepted; the names are
			// compared ignoring case.
			if(class1.getSuperclass().getName().equalsIgnoreCase(DriveAccessory.class.getName())){					
				this.accessory = (DriveAccessory) class1.getConstructor(Drive.class).newInstance(this);
			}else{
				DebugLog.infoWithTime("SuperClass != " + DriveAccessory.class.getName());				
				this.accessory = null;
			}
		} catch (Exception e) {
			// Any exception, including a runtime one from the name handling, leaves accessory
			// null.
			this.accessory = null;
		}
	}
	
	@Override
	public String findExtraOption(String optionName) {
		String result = null;
		try{
			// A null accessory throws NullPointerException here, and the catch falls back to the
			// superclass lookup.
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
			// Option names with the accessory's prefix are matched only against its identifier; a
			// missing accessory falls back through the catch.
			if(optionName.startsWith(accessory.getAccessoryName())){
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
			DecimalFormat df = new DecimalFormat("000");
			// Failure prefix plus the index padded to three digits, so index 5 appears as 005.
			return failures.findFailure(primaryIndex).getPrefix() + df.format(primaryIndex);
		} else {
			try {
				// Row 1 of P006's options holds one text per status code. A code outside the row
				// throws, and an empty status is returned.
				String statusLine = getParameters().findParameterByNumber(6).options[1][statusCode];
				// Keeps the trimmed text after the first colon; with no colon, the whole line is
				// kept.
				return statusLine.substring(statusLine.indexOf(":") + 1).trim();
			} catch (final ArrayIndexOutOfBoundsException e) {
				return "";
			}
		}
	}

	@Override
	public void prepare() throws FileNotFoundException {
		// Decodes bits 6 to 9 and 13 to 15 of the live status word; bits 10 to 12 are not read
		// here.
		final int parameter = readParameterInt(680);
		this.ready = ByteUtils.getBit(parameter, 6) == 1;
		this.analogReference = ByteUtils.getBit(parameter, 7) == 1;
		this.rampEnabled = ByteUtils.getBit(parameter, 8) == 1;
		this.generalEnable = ByteUtils.getBit(parameter, 9) == 1;
		this.auxEnabled = ByteUtils.getBit(parameter, 13) == 1;
		this.stopped = ByteUtils.getBit(parameter,14) == 1;
		this.faulted = ByteUtils.getBit(parameter,15) == 1;
		// When not faulted but bit 7 is set, primaryIndex takes P048; getStatus only uses it when
		// faulted.
		if (this.faulted) {
			this.primaryIndex = readParameterInt(49);
		} else if (this.analogReference) {
			this.primaryIndex = readParameterInt(48);
		} else {
			this.primaryIndex = 0;
		}
		// Status P006 is read last, after the failure index has been chosen.
		this.statusCode = readParameterInt(6);
	}

	@Override
	public String toString() {
		// The summary covers only status, enable and ramp, the flags this class exposes.
		return super.toString()
				+ "|Status: " + getStatus()
				+ "|General Enable: " + (isGeneralEnable()?"On":"Off")
				+ "|Ramp: " + (isRampEnabled()?"On":"Off")
				+ "";
	}

	public boolean isRampEnabled() {
		return this.rampEnabled;
	}
	
	public boolean isGeneralEnable() {
		return this.generalEnable;
	}
	
	public boolean isAuxEnabled() {
		return this.auxEnabled;
	}

	public void setGeneralEnable(boolean state) throws FileNotFoundException {
		// The whole control word is rewritten from a fresh read, so bits other than the one named
		// keep the drive's reported value.
		writeParameter(682, withBit(BIT_ENABLE, state?1:0));
	}
	
	public void setRamp(boolean state) throws FileNotFoundException {
		writeParameter(682, withBit(BIT_RAMP, state?1:0));
	}

	public void resetFault() throws FileNotFoundException {
		// Pulses bit 7: set, then cleared. Modbus errors from the clearing write are ignored, so
		// the call returns once the set was accepted.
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
		// Only the low bit of newValue counts. Control word 1 with bit 1 set to 1 gives 1 | 2 = 3.
		return (readParameterInt(682) & ~(1<<bitPosition)) | (newValue & 1)<<bitPosition;
	}

	public int getReference() throws FileNotFoundException {
		// Live read of the reference P121, with no scaling.
		return readParameterInt(121);
	}

	public void setReference(int command) throws FileNotFoundException {
		writeParameter(121, command);
	}

	@Override
	public int getMaxSpeed() {
		// -1 marks that no maximum speed applies here; toRpm ignores its maximum argument.
		return -1;
	}
	
	@Override
	public int getSpeedRaw() {
		return this.parameters.findParameterByNumber(121).value;
	}

	@Override
	public int getSpeedRpm() {
		// Returns the same cached P121 value as getSpeedRaw, unscaled.
		return this.parameters.findParameterByNumber(121).value;
	}

	@Override
	public String getResolution() {
		// No resolution is given for this reference.
		return null;
	}

	@Override
	public String getUnit() {
		return "A";
	}

	@Override
	public ParameterList getSpeedParams() {
		// The reference P121 is the only speed-related parameter.
		int[] idList = new int[]{121};
		final ParameterList result = new ParameterList();
		for (int i = 0; i < idList.length; i++) {
			result.addParameter(parameters.findParameterByNumber(idList[i]));
		}
		return result;
	}

	@Override
	public Parameter getSpeedParam() {
		return this.parameters.findParameterByNumber(121);
	}

	@Override
	public int toRpm(int max, int raw) {
		// The first argument is the raw value (the interface's readSpeed), returned unscaled,
		// since this model has no maximum speed.
		return max;
	}

	@Override
	public int getOffset() {
		// The offset is the step field of P121, not a constant.
		return this.parameters.findParameterByNumber(121).step;
	}
	
	@Override
	public void setSpeedRpm(int rpm) throws FileNotFoundException {
		// Both speed setters write their argument unchanged to P121.
		setReference(rpm);
	}

	@Override
	public void setSpeedRaw(int raw) throws FileNotFoundException {
		setReference(raw);
	}
	
	@Override
	public void initialize() {
		// Same decoding as prepare, but from cached values.
		final int parameter = this.parameters.findParameterByNumber(680).value;
		this.ready = ByteUtils.getBit(parameter, 6) == 1;
		this.analogReference = ByteUtils.getBit(parameter, 7) == 1;
		this.rampEnabled = ByteUtils.getBit(parameter, 8) == 1;
		this.generalEnable = ByteUtils.getBit(parameter, 9) == 1;
		this.auxEnabled = ByteUtils.getBit(parameter, 13) == 1;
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
