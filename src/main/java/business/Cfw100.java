/*
 * Drives a speed-controlled unit through its state word (P680), its control word (P682) and its
 * speed reference (P683). prepare reads P680 live and decodes it bit by bit, and initialize
 * decodes the cached copy the same way. Each command setter is a read-modify-write on P682 done
 * through mergeCommandWord, so setting one bit keeps the others. Speed values are scaled so that a
 * raw 819.2 equals the maximum computed from P402 and P403. The profile methods save the current
 * ramp parameters into fields before writing fixed values, and a later call with false writes the
 * saved values back.
 */
package business;

import java.io.FileNotFoundException;

import app.codec.ByteUtils;

import app2.DebugLog;

import business.struct.ParameterList;

import java.io.IOException;
import java.text.DecimalFormat;

import main.Application;

import modbus.NegativeConfirmationException;
import modbus.exception.ModbusExceptionResponseException;
import modbus.exception.ModbusUnexpectedResponseException;

public class Cfw100 extends SpeedControledDrive {
	protected boolean extended;
	protected int variant;

	protected boolean forwardRun, reverseRun, ioControl, rampEnabled, generalEnable;
	protected int direction;
	protected boolean jogEnabled;
	protected int localRemote;
	protected boolean ready;

	public static final int DIRECTION_FORWARD = 1;
	public static final int DIRECTION_REVERSE = 0;

	public static final int LOCAL_REMOTE_LOCAL = 0;
	public static final int LOCAL_REMOTE_REMOTE = 1;

	/**
	 * These hold values saved by the apply...Profile(true) calls. A false call made before any
	 * true call writes the int default of 0 back to the device.
	 */
	private int savedParam220, savedParam221, savedParam222, savedParam223, savedParam224, savedParam225, savedParam226, savedParam227, savedParam228;

	protected static final int CONTROL_BIT_0 = 0;
	protected static final int CONTROL_BIT_1 = 1;
	protected static final int CONTROL_BIT_2 = 2;
	protected static final int CONTROL_BIT_3 = 3;
	protected static final int CONTROL_BIT_4 = 4;
	protected static final int CONTROL_BIT_5 = 5;
	protected static final int CONTROL_BIT_7 = 7;

	protected int speedReference;
	protected int speedLimit;

	public Cfw100(Node node) {
		super(node);
	}

	/*** Custom method section start ***/

	@Override
	public String getModel() {
		return "CFW100";
	}

	@Override
	protected int readVersionCode() {
		return node.network.modbus.readHoldingRegisters((short) parseParameterNumber("P613"), (short) 1)[0].intValue();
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
		if (extended) {
			// A failure code is padded to four digits here, so index 12 gives prefix + "0012".
			DecimalFormat f = new DecimalFormat("0000");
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
		// Bits 5 to 13 and bit 15 are decoded; bit 14 is not read.
		int stateBits = readParameterInt(680);

		forwardRun = (ByteUtils.getBit(stateBits, 5) == 1);
		reverseRun = (ByteUtils.getBit(stateBits, 6) == 1);
		ioControl = (ByteUtils.getBit(stateBits, 7) == 1);
		rampEnabled = (ByteUtils.getBit(stateBits, 8) == 1);
		generalEnable = (ByteUtils.getBit(stateBits, 9) == 1);
		direction = ByteUtils.getBit(stateBits, 10);
		jogEnabled = (ByteUtils.getBit(stateBits, 11) == 1);
		localRemote = ByteUtils.getBit(stateBits, 12);
		ready = (ByteUtils.getBit(stateBits, 13) == 1);
		extended = (ByteUtils.getBit(stateBits, 15) == 1);
		if (extended) {
			primaryIndex = readParameterInt(49);
		}
		else {
			primaryIndex = 0;
		}

		// if IO Control is enabled
		if (ioControl) {
			// tertiaryIndex is read from P048 only while state bit 7 (ioControl) is set, and is 0
			// otherwise.
			tertiaryIndex = readParameterInt(48);
		}
		else {
			tertiaryIndex = 0;
		}

		// P681 is the live speed value, and speedLimit is taken from P002.
		speedReference = readParameterInt(681);
		speedLimit = readParameterInt(2);
		variant = readParameterInt(6);
	}

	@Override
	public String toString() {
		return super.toString() + "|Status: " + getStatus() + "|Direction: "
				+ (this.getDirection() == Cfw100.DIRECTION_FORWARD ? "Fwd" : "Rev") + "|Local/Remote: "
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

	public boolean isReady2() {
		return ready;
	}

	public void setForwardRun(boolean enabled) throws FileNotFoundException {
		// Each setter costs two device transactions: mergeCommandWord reads P682, then
		// writeParameter writes the merged word back.
		writeParameter(682, mergeCommandWord(Cfw100.CONTROL_BIT_0, (enabled ? 1 : 0)));
	}

	public void setGeneralEnable(boolean enabled) throws FileNotFoundException {
		writeParameter(682, mergeCommandWord(Cfw100.CONTROL_BIT_1, (enabled ? 1 : 0)));
	}

	public void setCommandBit2(int bit) throws FileNotFoundException {
		// 1 & bit keeps only the lowest bit, so 3 sets the bit and 2 clears it.
		writeParameter(682, mergeCommandWord(Cfw100.CONTROL_BIT_2, 1 & bit));
	}

	public void setJog(boolean bit) throws FileNotFoundException {
		writeParameter(682, mergeCommandWord(Cfw100.CONTROL_BIT_3, (bit ? 1 : 0)));
	}

	public void setCommandBit4(int bit) throws FileNotFoundException {
		writeParameter(682, mergeCommandWord(Cfw100.CONTROL_BIT_4, 1 & bit));
	}

	public void setRampBit(boolean enabled) throws FileNotFoundException {
		writeParameter(682, mergeCommandWord(Cfw100.CONTROL_BIT_5, (enabled ? 1 : 0)));
	}

	public boolean isReverseRun() {
		return reverseRun;
	}

	public boolean isIoControl() {
		return ioControl;
	}

	public void resetFault() throws FileNotFoundException {
		// The flag stays set while the reset runs. If the first write fails, the flag is cleared
		// and the exception is rethrown. Otherwise it is cleared at the end, whether the second
		// write succeeds or fails with one of the logged exceptions.
		Application.resetInProgress = true;

		try {
			writeParameter(682, mergeCommandWord(Cfw100.CONTROL_BIT_7, 1));
		}
		catch (RuntimeException | FileNotFoundException e) {
			Application.resetInProgress = false;
			throw e;
		}

		try {
			// lets the IOException handler below compile
			if (false) {
				throw (IOException) null;
			}
			// Writing bit 7 back to 0 makes the reset a 1-then-0 pulse on the control word.
			writeParameter(682, mergeCommandWord(Cfw100.CONTROL_BIT_7, 0));
		}
		catch (IOException e) {
			DebugLog.debugWithTime("IOException after reset command");
		}
		catch (NegativeConfirmationException | ModbusUnexpectedResponseException
				| ModbusExceptionResponseException e) {
			DebugLog.debugWithTime("ProtocolException after reset command");
		}

		Application.resetInProgress = false;

	}

	protected int mergeCommandWord(int bit, int bitValue) throws FileNotFoundException {
		// The merge starts from the current device value of P682, not from a cached copy.
		int oldValue = readParameterInt(682);

		// on reset with bit 15 of P680 set, the run bits 0 and 1 are cleared too
		if ((bit == Cfw100.CONTROL_BIT_7)
				&& ((readParameterInt(680) & 0x8000) != 0)) {
			oldValue &= ~(1 << Cfw100.CONTROL_BIT_1);
			oldValue &= ~(1 << Cfw100.CONTROL_BIT_0);
		}

		// Clearing before OR-ing makes the bit end up equal to bitValue & 1, whatever its previous
		// state.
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
		// This reads P681, the same register prepare stores in speedReference.
		return readParameterInt(681);
	}

	public int getSpeedRpm2() throws FileNotFoundException {
		return convertSpeed(computeMaxSpeedRatio());
	}

	public int convertSpeed(int ratio) throws FileNotFoundException {
		return rawToSpeed(readSpeedFeedback(), ratio);
	}

	public int computeMaxSpeedRatio() throws FileNotFoundException {
		int ratio = 0;
		int fFreqMin = readParameterInt(402);
		int fFreqMax = readParameterInt(403);

		// Tries the divisors 10, 8, 6, 4 and 2 and returns the first ratio (integer division) that
		// is at least P402. For example, with P403=60 and P402=15, divisor 10 gives 12, which is
		// too small, and divisor 8 gives 15, which is kept. If no divisor passes, the divisor-2
		// result, equal to P403, is returned.
		for (int i = 10; i >= 2; i -= 2) {
			ratio = 2 * fFreqMax / i;
			if (fFreqMin <= ratio) {
				break;
			}
		}
		return ratio;
	}

	public static int speedToRaw(int speed, int maxSpeed) {
		// 819.2 raw counts equal maxSpeed. For example, speed 30 with max 60 gives 409.6, which
		// rounds to 410, and rawToSpeed(410, 60) gives 30.03, which rounds back to 30.
		return (int) Math.round((double) speed / maxSpeed * 819.2);
	}

	public static int rawToSpeed(int raw, int maxSpeed) {
		return (int) Math.round(maxSpeed / 819.2 * raw);
	}

	public void writeSpeedRaw(int raw) throws FileNotFoundException {
		// The raw value is written to P683 without range checks.
		writeParameter(683, raw);
	}

	public void setSpeedRpm2(int speed) throws FileNotFoundException {
		setSpeedScaled(speed, computeMaxSpeedRatio());
	}

	public void setSpeedScaled(int speed, int maxSpeed) throws FileNotFoundException {
		writeSpeedRaw(Cfw100.speedToRaw(speed, maxSpeed));
	}

	public void applyAccelerationProfile(boolean b) throws FileNotFoundException {
		// A true call saves P220 and writes 5. The two calls below handle the other eight
		// parameters, so one call saves or restores all nine.
		if (b) {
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
		int fFreqMin = parameters.findParameterByNumber(402).value;
		int fFreqMax = parameters.findParameterByNumber(403).value;

		for (int i = 10; i >= 2; i -= 2) {
			ratio = 2 * fFreqMax / i;
			if (fFreqMin <= ratio) {
				break;
			}
		}
		return ratio;
	}

	@Override
	public int getSpeedRaw() {
		return parameters.findParameterByNumber(683).value;
	}

	@Override
	public int getSpeedRpm() {
		// Converts the cached reference P683, while getSpeedRpm2 converts the live P681.
		return rawToSpeed(getSpeedRaw(), getMaxSpeed());
	}

	@Override
	public String getResolution() {
		return "13 Bits";
	}

	@Override
	public String getUnit() {
		return "Hz";
	}

	@Override
	public ParameterList getSpeedParams() {
		// P210 is included because getOffset reads it from the cached list.
		final int[] PARAMETER_INDEX = { 210, 402, 403, 683 };
		ParameterList list = new ParameterList();
		for (int i = 0; i < PARAMETER_INDEX.length; i++) {
			list.addParameter(parameters.findParameterByNumber(PARAMETER_INDEX[i]));
		}
		return list;
	}

	@Override
	public Parameter getSpeedParam() {
		return parameters.findParameterByNumber(683);
	}

	@Override
	public int toRpm(int raw, int maxspeed) {
		return Cfw100.rawToSpeed(raw, maxspeed);
	}

	@Override
	public int getOffset() {
		return parameters.findParameterByNumber(210).value;
	}

	@Override
	public void setSpeedRpm(int newSpeedRpm) throws FileNotFoundException {
		setSpeedRpm2(newSpeedRpm);
	}

	@Override
	public void setSpeedRaw(int raw) throws FileNotFoundException {
		writeSpeedRaw(raw);
	}

	@Override
	public void initialize() {
		// Same decoding as prepare, from cached values. speedReference and speedLimit are not
		// updated here.
		int stateBits = parameters.findParameterByNumber(680).value;

		forwardRun = (ByteUtils.getBit(stateBits, 5) == 1);
		reverseRun = (ByteUtils.getBit(stateBits, 6) == 1);
		ioControl = (ByteUtils.getBit(stateBits, 7) == 1);
		rampEnabled = (ByteUtils.getBit(stateBits, 8) == 1);
		generalEnable = (ByteUtils.getBit(stateBits, 9) == 1);
		direction = ByteUtils.getBit(stateBits, 10);
		jogEnabled = (ByteUtils.getBit(stateBits, 11) == 1);
		localRemote = ByteUtils.getBit(stateBits, 12);
		ready = (ByteUtils.getBit(stateBits, 13) == 1);
		extended = (ByteUtils.getBit(stateBits, 15) == 1);
		if (extended) {
			primaryIndex = parameters.findParameterByNumber(49).value;
		}
		else {
			primaryIndex = 0;
		}

		// if IO Control is enabled
		if (ioControl) {
			tertiaryIndex = parameters.findParameterByNumber(48).value;
		}
		else {
			tertiaryIndex = 0;
		}
		variant = parameters.findParameterByNumber(6).value;
	}

	@Override
	public ParameterList createParameterList() {
		// These are the parameters initialize looks up, including the state word P680.
		final int[] PARAMETER_INDEX = { 6, 48, 49, 680 };
		ParameterList list = new ParameterList();
		for (int i = 0; i < PARAMETER_INDEX.length; i++) {
			list.addParameter(parameters.findParameterByNumber(PARAMETER_INDEX[i]));
		}
		return list;
	}
	/*** Custom method section end ***/
}
