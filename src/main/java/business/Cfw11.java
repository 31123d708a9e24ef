/*
 * Controls a speed-controlled unit through a state word (P680), a control word and a speed
 * register. The control-word and speed-register addresses are chosen by the configured device
 * type. prepare and initialize decode the state word, from the device and from the cache
 * respectively. Command setters change one control bit through a read-modify-write in
 * mergeCommandWord. Speed is scaled so that a raw 8192 equals the maximum computed from P402 and
 * P403. An optional accessory can be created by reflection from a "PLC11" option name, and option
 * queries go to it first, falling back to the parent class when no accessory was loaded.
 */
package business;

import app2.DebugLog;

import app.codec.ByteUtils;

import business.struct.ParameterList;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.text.DecimalFormat;

import main.Application;

import modbus.NegativeConfirmationException;
import modbus.exception.ModbusExceptionResponseException;
import modbus.exception.ModbusUnexpectedResponseException;

public class Cfw11 extends SpeedControledDrive {
	protected boolean extended;
	protected int variant;

	protected boolean forwardRun, reverseRun, rampEnabled, generalEnable;
	protected int direction;
	protected boolean jogEnabled;
	protected int localRemote;
	protected boolean ready;
	protected boolean ioControl;

	public static final int DIRECTION_FORWARD = 1;
	public static final int DIRECTION_REVERSE = 0;

	public static final int LOCAL_REMOTE_LOCAL = 0;
	public static final int LOCAL_REMOTE_REMOTE = 1;

	private int savedParam220, savedParam221, savedParam222, savedParam223, savedParam224, savedParam225, savedParam226, savedParam227, savedParam228;

	protected static final int CONTROL_BIT_0 = 0;
	protected static final int CONTROL_BIT_1 = 1;
	protected static final int CONTROL_BIT_2 = 2;
	protected static final int CONTROL_BIT_3 = 3;
	protected static final int CONTROL_BIT_4 = 4;
	protected static final int CONTROL_BIT_7 = 7;

	protected int speedReference;
	protected int speedLimit;
	protected DriveAccessory accessory;

	public Cfw11(Node node) {
		super(node);
	}

	/*** Custom method section start ***/

	@Override
	public String getModel() {
		return "CFW-11";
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
	public String[] getOptionNames() {
		String[] names = { "PLC11-01", "PLC11-02" };
		return names;
	}

	@Override
	public void applyExtraOption(String option) throws FileNotFoundException {
		// Options without the "PLC11" prefix are ignored here.
		if (option.startsWith("PLC11")) {
			loadAccessory(option);
		}

	}

	protected void loadAccessory(String option) throws FileNotFoundException {
		// instantiateAccessory may leave accessory null, in which case no version is loaded.
		instantiateAccessory(extractAccessoryName(option));
		if (accessory != null) {
			accessory.loadVersion(option);
		}
	}

	protected String extractAccessoryName(String option) {
		// Keeps the text before the first space; an option with no space is returned whole.
		return option.split(" ")[0];
	}

	// builds the accessory class name from the option name, e.g. "PLC11-01" -> "Plc1101"
	protected void instantiateAccessory(String accessoryName) {
		try {
			accessoryName = accessoryName.replace("-", "");
			accessoryName = accessoryName.toUpperCase().charAt(0)
					+ accessoryName.toLowerCase().substring(1);
			// The class is looked up in DriveAccessory's own package.
			Class cls = Class.forName(DriveAccessory.class.getPackage().getName()
					+ "." + accessoryName);

			// Only the direct superclass is checked, so a class that extends DriveAccessory
			// indirectly is refused. The class also needs a public constructor taking a Drive.
			if (cls.getSuperclass().getName()
					.equalsIgnoreCase(DriveAccessory.class.getName())) {
				accessory = (DriveAccessory) cls.getConstructor(Drive.class).newInstance(this);
			}
			else {
				DebugLog.infoWithTime("SuperClass != " + DriveAccessory.class.getName());
				accessory = null;
			}
		}
		catch (ClassNotFoundException | IllegalAccessException | IllegalArgumentException
				| InstantiationException | NoSuchMethodException | SecurityException
				| InvocationTargetException e) {
			// Any reflection failure leaves no accessory, and option lookups then fall back to the
			// parent class.
			accessory = null;
		}
	}

	@Override
	public String findExtraOption(String option) {
		try {
			// With no accessory, the NullPointerException is caught and the parent's lookup is
			// used instead.
			if (option.startsWith(accessory.getAccessoryName())) {
				return accessory.getIdentifier();
			}
		}
		catch (NullPointerException e) {
		}

		return super.findExtraOption(option);

	}

	@Override
	public boolean containsOption(String option, String f) {
		try {
			if (option.startsWith(accessory.getAccessoryName())) {
				// The check is handed to the accessory only when the option starts with its name.
				return accessory.matchesIdentifier(f);
			}
		}
		catch (NullPointerException e) {
		}

		return super.containsOption(option, f);
	}

	@Override
	public String getStatus() {
		if (extended) {
			// A failure code is padded to three digits here, so index 5 gives prefix + "005".
			DecimalFormat f = new DecimalFormat("000");
			return failures.findFailure(primaryIndex).getPrefix() + f.format(primaryIndex);
		}

		try {
			String alarm = getParameters().findParameterByNumber(6).options[1][variant];
			alarm = alarm.substring(alarm.indexOf(":") + 1);
			alarm = alarm.trim();
			return alarm;
		}
		catch (ArrayIndexOutOfBoundsException e) {
			return "";
		}
	}

	@Override
	public void prepare() throws FileNotFoundException {
		int stateBits = readParameterInt(680);

		// The bit layout differs from CFW100: the run bits are 6 and 7, and ioControl is bit 14.
		forwardRun = (ByteUtils.getBit(stateBits, 6) == 1);
		reverseRun = (ByteUtils.getBit(stateBits, 7) == 1);
		rampEnabled = (ByteUtils.getBit(stateBits, 8) == 1);
		generalEnable = (ByteUtils.getBit(stateBits, 9) == 1);
		direction = ByteUtils.getBit(stateBits, 10);
		jogEnabled = (ByteUtils.getBit(stateBits, 11) == 1);
		localRemote = ByteUtils.getBit(stateBits, 12);
		ready = (ByteUtils.getBit(stateBits, 13) == 1);
		ioControl = (ByteUtils.getBit(stateBits, 14) == 1);
		extended = (ByteUtils.getBit(stateBits, 15) == 1);
		if (extended) {
			primaryIndex = readParameterInt(49);
		}
		else if (reverseRun) {
			// When bit 15 is clear but bit 7 (reverseRun) is set, primaryIndex comes from P048
			// instead.
			primaryIndex = readParameterInt(48);
		}
		else {
			primaryIndex = 0;
		}

		speedReference = readParameterInt(681);
		speedLimit = readParameterInt(2);
		variant = readParameterInt(6);
	}

	@Override
	public String toString() {
		return super.toString() + "|Status: " + getStatus() + "|Direction: "
				+ (this.getDirection() == Cfw11.DIRECTION_FORWARD ? "Fwd" : "Rev") + "|Local/Remote: "
				+ (this.getLocalRemote() == 0 ? "local" : "remote")
				+ "|General Enable: " + (isGeneralEnable() ? "On" : "Off") + "|Ramp: "
				+ (isRampEnabled() ? "On" : "Off") + "|JOG: " + (isJogEnabled() ? "On" : "Off") + "" ;
	}

	public boolean isRampEnabled() {
		return rampEnabled;
	}

	public boolean isGeneralEnable() {
		return generalEnable;
	}

	public int getDirection() {
		return direction;
	}

	public boolean isJogEnabled() {
		return jogEnabled;
	}

	public int getLocalRemote() {
		return localRemote;
	}

	public boolean isReady3() {
		return ready;
	}

	public void setForwardRun(boolean enabled) throws FileNotFoundException {
		// selectFrequencyRegister picks the control-word register for both the read in
		// mergeCommandWord and this write.
		writeParameter(selectFrequencyRegister(), mergeCommandWord(Cfw11.CONTROL_BIT_0, (enabled ? 1 : 0)));
	}

	public void setGeneralEnable(boolean enabled) throws FileNotFoundException {
		writeParameter(selectFrequencyRegister(), mergeCommandWord(Cfw11.CONTROL_BIT_1, (enabled ? 1 : 0)));
	}

	public void setCommandBit2(int bit) throws FileNotFoundException {
		writeParameter(selectFrequencyRegister(), mergeCommandWord(Cfw11.CONTROL_BIT_2, 1 & bit));
	}

	/**
	 * JOG is control bit 3 on this drive.
	 */
	public void setJog(boolean enabled) throws FileNotFoundException {
		writeParameter(selectFrequencyRegister(), mergeCommandWord(Cfw11.CONTROL_BIT_3, (enabled ? 1 : 0)));
	}

	public void setCommandBit4(int bit) throws FileNotFoundException {
		writeParameter(selectFrequencyRegister(), mergeCommandWord(Cfw11.CONTROL_BIT_4, 1 & bit));
	}

	public void resetFault() throws FileNotFoundException {
		// Exceptions from the first write propagate. The exceptions listed for the second write
		// are swallowed without logging, and no reset flag or run-bit clearing is involved.
		writeParameter(selectFrequencyRegister(), mergeCommandWord(Cfw11.CONTROL_BIT_7, 1));
		try {
			// lets the IOException handler below compile
			if (false) {
				throw (IOException) null;
			}
			writeParameter(selectFrequencyRegister(), mergeCommandWord(Cfw11.CONTROL_BIT_7, 0));
		}
		catch (IOException | NegativeConfirmationException | ModbusUnexpectedResponseException
				| ModbusExceptionResponseException e) {
		}
	}

	protected int mergeCommandWord(int bit, int bitValue) throws FileNotFoundException {
		// Reads the live control word so the other bits keep their current values.
		int oldValue = readParameterInt(selectFrequencyRegister());

		oldValue &= ~(1 << bit);

		oldValue |= ((bitValue & 1) << bit);

		return oldValue;
	}

	public int getSpeedReference() {
		return speedReference;
	}

	public int getSpeedLimit() {
		return speedLimit;
	}

	public int readSpeedFeedback() throws FileNotFoundException {
		return readParameterInt(selectSpeedRegister());
	}

	public int getSpeedRpm3() throws FileNotFoundException {
		return convertSpeed(computeMaxSpeedRatio());
	}

	public int convertSpeed(int ratio) throws FileNotFoundException {
		return rawToSpeed(readSpeedFeedback(), ratio);
	}

	public int computeMaxSpeedRatio() throws FileNotFoundException {
		int ratio = 0;
		int fFreqMin = readParameterInt(402);
		int fFreqMax = readParameterInt(403);

		for (int i = 10; i >= 2; i -= 2) {
			// Works like CFW100's search but uses 120 as the multiplier. For example, with P403=60
			// and P402=1000, divisor 10 gives 720 and divisor 8 gives 900, both too small, and
			// divisor 6 gives 1200, which is returned.
			ratio = 120 * fFreqMax / i;
			if (fFreqMin <= ratio) {
				break;
			}
		}
		return ratio;
	}

	public static int speedToRaw(int speed, int maxSpeed) {
		// 8192 raw counts equal maxSpeed, so speed 900 with max 1800 gives raw 4096.
		return (int) Math.round((double) speed / maxSpeed * 8192.0);
	}

	public static int rawToSpeed(int raw, int maxSpeed) {
		return (int) Math.round(maxSpeed / 8192.0 * raw);
	}

	public void writeSpeedRaw(int raw) throws FileNotFoundException {
		writeParameter(selectSpeedRegister(), raw);
	}

	public void setSpeedRpm3(int speed) throws FileNotFoundException {
		setSpeedScaled(speed, computeMaxSpeedRatio());
	}

	public void setSpeedScaled(int speed, int maxSpeed) throws FileNotFoundException {
		writeSpeedRaw(Cfw11.speedToRaw(speed, maxSpeed));
	}

	public void applyAccelerationProfile(boolean b) throws FileNotFoundException {
		if (b) {
			// A true call saves P220 and writes 5, and the nested calls save or restore the other
			// eight parameters.
			savedParam220 = readParameterInt(220);
			writeParameter(220, 5);
		}
		else {
			writeParameter(220, savedParam220);
		}

		applyDecelerationProfile(b);// acceleration always comes together with
		// deceleration

		applyRampProfile(b);
	}

	public void applyDecelerationProfile(boolean b) throws FileNotFoundException {
		if (b) {
			savedParam221 = readParameterInt(221);
			savedParam223 = readParameterInt(223);
			savedParam224 = readParameterInt(224);
			savedParam225 = readParameterInt(225);
			writeParameter(221, 9);
			writeParameter(223, 5);
			writeParameter(224, 2);
			writeParameter(225, 3);
		}
		else {
			writeParameter(221, savedParam221);
			writeParameter(223, savedParam223);
			writeParameter(224, savedParam224);
			writeParameter(225, savedParam225);
		}
	}

	public void applyRampProfile(boolean b) throws FileNotFoundException {
		if (b) {
			savedParam222 = readParameterInt(222);
			savedParam226 = readParameterInt(226);
			savedParam227 = readParameterInt(227);
			savedParam228 = readParameterInt(228);
			writeParameter(222, 9);
			writeParameter(226, 5);
			writeParameter(227, 2);
			writeParameter(228, 3);
		}
		else {
			writeParameter(222, savedParam222);
			writeParameter(226, savedParam226);
			writeParameter(227, savedParam227);
			writeParameter(228, savedParam228);
		}
	}

	@Override
	public int getMaxSpeed() {
		int ratio = 0;
		// Same search over cached P402 and P403, with no device I/O.
		int fFreqMin = parameters.findParameterByNumber(402).value;
		int fFreqMax = parameters.findParameterByNumber(403).value;

		for (int i = 10; i >= 2; i -= 2) {
			ratio = 120 * fFreqMax / i;
			if (fFreqMin <= ratio) {
				break;
			}
		}
		return ratio;
	}

	@Override
	public int getSpeedRaw() {
		// Reads the cached value of whichever speed register the device type selects.
		return parameters.findParameterByNumber(selectSpeedRegister()).value;
	}

	@Override
	public int getSpeedRpm() {
		int maxSpeed = getMaxSpeed();
		return rawToSpeed(getSpeedRaw(), maxSpeed);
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
		// The third entry follows the device type and is 0 for types without a mapping.
		final int[] PARAMETER_INDEX = { 402, 403, selectSpeedRegister() };
		ParameterList list = new ParameterList();
		for (int i = 0; i < PARAMETER_INDEX.length; i++) {
			list.addParameter(parameters.findParameterByNumber(PARAMETER_INDEX[i]));
		}
		return list;
	}

	@Override
	public Parameter getSpeedParam() {
		return parameters.findParameterByNumber(selectSpeedRegister());
	}

	@Override
	public int toRpm(int raw, int maxspeed) {
		return Cfw11.rawToSpeed(raw, maxspeed);
	}

	@Override
	public int getOffset() {
		// This drive reports no speed offset.
		return 0;
	}

	@Override
	public void setSpeedRpm(int newSpeedRpm) throws FileNotFoundException {
		setSpeedRpm3(newSpeedRpm);
	}

	@Override
	public void setSpeedRaw(int raw) throws FileNotFoundException {
		writeSpeedRaw(raw);
	}

	@Override
	public void initialize() {
		// Mirrors prepare using cached values. speedReference and speedLimit are left unchanged.
		int stateBits = parameters.findParameterByNumber(680).value;

		forwardRun = (ByteUtils.getBit(stateBits, 6) == 1);
		reverseRun = (ByteUtils.getBit(stateBits, 7) == 1);
		rampEnabled = (ByteUtils.getBit(stateBits, 8) == 1);
		generalEnable = (ByteUtils.getBit(stateBits, 9) == 1);
		direction = ByteUtils.getBit(stateBits, 10);
		jogEnabled = (ByteUtils.getBit(stateBits, 11) == 1);
		localRemote = ByteUtils.getBit(stateBits, 12);
		ready = (ByteUtils.getBit(stateBits, 13) == 1);
		ioControl = (ByteUtils.getBit(stateBits, 14) == 1);
		extended = (ByteUtils.getBit(stateBits, 15) == 1);
		if (extended) {
			primaryIndex = parameters.findParameterByNumber(49).value;
		}
		else if (reverseRun) {
			primaryIndex = parameters.findParameterByNumber(48).value;
		}
		else {
			primaryIndex = 0;
		}

		variant = parameters.findParameterByNumber(6).value;
	}

	@Override
	public ParameterList createParameterList() {
		// Lists the parameters initialize reads from the cache.
		final int[] PARAMETER_INDEX = { 6, 48, 49, 680 };
		ParameterList list = new ParameterList();
		for (int i = 0; i < PARAMETER_INDEX.length; i++) {
			list.addParameter(parameters.findParameterByNumber(PARAMETER_INDEX[i]));
		}
		return list;
	}

	// control word register depends on the active connection type
	private int selectFrequencyRegister() {
		int register = 0;

		// Device types 1, 2 and 4 use 682 and type 5 uses 686. Any other type leaves 0, which
		// callers then use as the parameter number.
		switch (Application.getSettings().getDeviceType()) {
		case 1:
		case 2:
		case 4:
			register = 682;
			break;
		case 5:
			register = 686;
			break;
		default:
			break;
		}
		return register;

	}

	// speed register depends on the active connection type
	private int selectSpeedRegister() {
		int register = 0;

		// Device types 1, 2 and 4 use 683 and type 5 uses 687. Any other type returns 0.
		switch (Application.getSettings().getDeviceType()) {
		case 1:
		case 2:
		case 4:
			register = 683;
			break;
		case 5:
			register = 687;
			break;
		default:
			break;
		}

		return register;
	}

	/*** Custom method section end ***/
}
