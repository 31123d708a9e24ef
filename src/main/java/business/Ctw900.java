/*
 * Models a speed-controlled drive reporting model "CTW900", driven entirely through numbered
 * parameters. prepare() reads the status word P680 and the other status parameters live and
 * decodes them into fields. initialize() decodes the same parameters from the cached parameter
 * list instead. getStatus(), toString() and the isStatusBit getters then read those fields.
 * Command bits go through a read-modify-write of P682, and speed is written to P683 on a 13-bit
 * scale against the maximum in P402. setAccelProfile(true) saves the current ramp parameters
 * before overwriting them, so it has to come before the matching setAccelProfile(false) that
 * restores them.
 */
package business;

import java.io.FileNotFoundException;

import app.codec.ByteUtils;

import business.struct.ParameterList;

import java.text.DecimalFormat;

public class Ctw900 extends SpeedControledDrive
{
	/**
	 * Copied from bit 15 of P680; it decides which branch getStatus takes and whether P49 is read.
	 */
	protected boolean fault;
	/**
	 * Value of P6, used in getStatus as an index into the option texts of P6.
	 */
	protected int statusCode;
	// Handle Word 1 bits
	protected boolean pending = false;
	protected boolean bit2Set = false;
	protected boolean bit3Set = false;
	protected boolean bit4Set = false;
	protected boolean bit5Set = false;
	protected boolean bit6Set = false;

	/**
	 * Bit 7 of P680; when there is no fault it decides whether P48 is read into tertiaryIndex.
	 */
	protected boolean remoteEnable = false;
	protected boolean ramp = false;
	protected boolean generalEnable = false;
	/**
	 * Holds the raw 0/1 of bit 10, not a boolean, so it compares directly with DIRECTION_FWD and
	 * DIRECTION_REV.
	 */
	protected int direction = DIRECTION_FWD;
	protected boolean jog = false;
	/**
	 * Raw 0/1 of bit 12, compared against LOCAL and REMOTE.
	 */
	protected int localRemote = LOCAL;
	protected boolean bit13Set = false;
	protected boolean bit14Set = false;

	// Consts that describes functionality of the direction bit
	public static final int DIRECTION_FWD = 0;
	public static final int DIRECTION_REV = 1;
	public static final int LOCAL = 0;
	public static final int REMOTE = 1;

	/**
	 * Values captured by the profile setters when called with true and written back when called
	 * with false; before any true call they hold the int default 0, which a false call would
	 * write.
	 */
	private int savedP220;
	private int savedP221;
	private int savedP222;
	private int savedP223;
	private int savedP224;
	private int savedP225;
	private int savedP226;
	private int savedP227;
	private int savedP228;

	// Bit positions in command word P682, for clarity
	protected static final int CMD_BIT0 = 0;
	protected static final int CMD_BIT1 = 1;
	protected static final int CMD_BIT2 = 2;
	protected static final int CMD_BIT3 = 3;
	protected static final int CMD_BIT4 = 4;
	protected static final int CMD_BIT7 = 7;

	protected int bitNames;
	protected int speedReference;
	protected int statusWordA;
	protected int statusWordB;
	protected int statusWordC;
	protected boolean speedLoop;
	protected boolean operationEnabled;
	protected boolean driveReset;
	protected boolean driveEnabled;
	protected boolean faultPresent;
	protected boolean driveReady;
	protected boolean speedLoopC;
	protected boolean driveRunning;
	protected boolean driveStalled;
	protected boolean speedLoopActive;
	protected boolean hostTrip;
	protected boolean highSinkCurrent;
	protected boolean speedLoopStatusC;

	public Ctw900(Node s)
	{
		super(s);
	}

	@Override
	protected int readVersionCode()
	{
		// Reads one holding register at the address parseParameterNumber gives for "P023" and
		// returns element [0] of that one-register read.
		return node.network.modbus.readHoldingRegisters((short) parseParameterNumber("P023"), (short) 1)[0].intValue();
	}

	@Override
	protected int readDataSet()
	{
		// Same single-register read as readVersionCode, for "P296".
		return node.network.modbus.readHoldingRegisters((short) parseParameterNumber("P296"), (short) 1)[0].intValue();
	}

	@Override
	protected int readProfileId()
	{
		// Same single-register read, for "P295".
		return node.network.modbus.readHoldingRegisters((short) parseParameterNumber("P295"), (short) 1)[0].intValue();
	}

	@Override
	public String getStatus()
	{
		if (fault)
		{
			// With fault set, the status is the failure's prefix plus primaryIndex padded to three
			// digits, e.g. 7 becomes prefix + "007".
			DecimalFormat df = new DecimalFormat("000");
			return failures.findFailure(primaryIndex).getPrefix() + df.format(primaryIndex);
		}
		else
		{
			try
			{
				// Takes the option text at index statusCode and keeps what follows the first
				// colon, trimmed; with no colon, indexOf gives -1 and the whole text is kept. A
				// statusCode outside the options row lands in the catch and yields "".
				String val = getParameters().findParameterByNumber(6).options[1][statusCode];
				return val.substring(val.indexOf(":") + 1).trim();
			}
			catch (java.lang.ArrayIndexOutOfBoundsException e)
			{
				return "";
			}
		}
	}

	@Override
	public String getModel()
	{
		return "CTW900";
	}

	@Override
	public void prepare() throws FileNotFoundException
	{
		// Read and parse status word
		int word1 = readParameterInt(680);
		// Bits 2 to 15 of P680 are each copied into a field; bits 0 and 1 are not stored.
		bit2Set = ByteUtils.getBit(word1, 2) == 1;
		bit3Set = ByteUtils.getBit(word1, 3) == 1;
		bit4Set = ByteUtils.getBit(word1, 4) == 1;
		bit5Set = ByteUtils.getBit(word1, 5) == 1;
		bit6Set = ByteUtils.getBit(word1, 6) == 1;
		remoteEnable = ByteUtils.getBit(word1, 7) == 1;
		ramp = ByteUtils.getBit(word1, 8) == 1;
		generalEnable = ByteUtils.getBit(word1, 9) == 1;
		direction = ByteUtils.getBit(word1, 10);
		jog = ByteUtils.getBit(word1, 11) == 1;
		localRemote = ByteUtils.getBit(word1, 12);
		bit13Set = ByteUtils.getBit(word1, 13) == 1;
		bit14Set = ByteUtils.getBit(word1, 14) == 1;
		fault = ByteUtils.getBit(word1, 15) == 1;

		// The fault code is read only on fault. The alarm code is read only when there is no fault
		// and bit 7 is set. Otherwise tertiaryIndex keeps whatever value it held before.
		if (fault)
		{
			primaryIndex = readParameterInt(49);
		}
		else
		{
			if (remoteEnable)
			{
				tertiaryIndex = readParameterInt(48);
			}
			else
			{
				// Reached only when bits 15 and 7 are both clear.
				primaryIndex = 0;
			}
		}

		// These reads run on every call regardless of fault; statusWordB and statusWordC back the
		// isStatusBit and isStatusCBit getters until the next prepare or initialize.
		bitNames = readParameterInt(692);
		speedReference = readParameterInt(681);
		statusWordA = readParameterInt(2);
		statusCode = readParameterInt(6);
		statusWordB = readParameterInt(12);
		statusWordC = readParameterInt(13);

	}

	@Override
	public String toString()
	{
		// Calls getStatus, so in the fault branch it depends on failures holding an entry for
		// primaryIndex; any direction other than 0 prints "Rev".
		return super.toString()

				+ "|Status: " + getStatus() + "|Direction: " + ((getDirection() == DIRECTION_FWD) ? "Fwd" : "Rev")
				+ "|Local/Remote: " + ((getLocalRemote() == LOCAL) ? "local" : "remote") + "|General Enable: "
				+ (isGeneralEnable() ? "On" : "Off") + "|Ramp: " + (isRamp() ? "On" : "Off") + "|JOG: " + (isJog() ? "On" : "Off") + "";
	}

	public boolean isBit2Set()
	{
		return bit2Set;
	}

	public boolean isBit3Set()
	{
		return bit3Set;
	}

	public boolean isBit4Set()
	{
		return bit4Set;
	}

	public boolean isBit5Set()
	{
		return bit5Set;
	}

	public boolean isBit6Set()
	{
		return bit6Set;
	}

	public boolean isPending()
	{
		return pending;
	}

	public boolean isRamp()
	{
		return ramp;
	}

	public boolean isGeneralEnable()
	{
		return generalEnable;
	}

	public int getDirection()
	{
		return direction;
	}

	public boolean isJog()
	{
		return jog;
	}

	public int getLocalRemote()
	{
		return localRemote;
	}

	public boolean isBit14Set()
	{
		return bit14Set;
	}

	public boolean isBit13Set()
	{
		return bit13Set;
	}

	public boolean isRemoteEnable()
	{
		return remoteEnable;
	}

	/**
	 * Each setRunBit call reads P682 and writes the whole word back, so setting two bits takes two
	 * separate read and write rounds, and every other bit is written back with the value just
	 * read.
	 */
	public void setRunBit0(boolean b) throws FileNotFoundException
	{
		int i = combineCommandBit(CMD_BIT0, b ? 1 : 0);
		writeParameter(682, i);
	}

	public void setRunBit1(boolean b) throws FileNotFoundException
	{
		int i = combineCommandBit(CMD_BIT1, b ? 1 : 0);
		writeParameter(682, i);
	}

	/**
	 * Only the low bit of b is used: 2 writes 0, 3 writes 1.
	 */
	public void setRunBit2(int b) throws FileNotFoundException
	{
		int i = combineCommandBit(CMD_BIT2, b & 1);
		writeParameter(682, i);
	}

	public void setRunBit3(boolean b) throws FileNotFoundException
	{
		int i = combineCommandBit(CMD_BIT3, b ? 1 : 0);
		writeParameter(682, i);
	}

	public void setRunBit4(int b) throws FileNotFoundException
	{
		int i = combineCommandBit(CMD_BIT4, b & 1);
		writeParameter(682, i);
	}

	/**
	 * Always writes 1 into bit 7; no method here clears it.
	 */
	public void setRunBit7() throws FileNotFoundException
	{
		int i = combineCommandBit(CMD_BIT7, 1);
		writeParameter(682, i);
	}

	// Current command word with the bit at pos replaced by value
	protected int combineCommandBit(int pos, int value) throws FileNotFoundException
	{
		int word = readParameterInt(682);
		// Example: word 0b1010, pos 1, value 0 gives cleared 0b1000 and a result of 0b1000; value
		// 1 gives back 0b1010.
		int cleared = word & (~(1 << pos));
		int embedded1 = cleared | ((value & 1) << pos);
		return embedded1;
	}

	public int getSpeedReference()
	{
		return speedReference;
	}

	public int getStatusWordA()
	{
		return statusWordA;
	}

	public int getSpeedFeedbackRaw() throws FileNotFoundException
	{
		// Live read, unlike speedReference, which holds P681 as of the last prepare.
		return readParameterInt(681);
	}

	/**
	 * Reads P681 and P402 live. With loss at 0, this gives the same result as rpmFromRaw.
	 */
	public int getSpeedFeedbackRpm() throws FileNotFoundException
	{
		int raw = getSpeedFeedbackRaw();
		int max = getMaxRpmParam();
		double loss = 0;
		// Example: raw 4096 with max 1800 gives 4096 * 1800 / 8192 = 900.
		return (int) Math.round((raw * (max - loss)) / 8192.0);
	}

	// 13-bit speed scale: 8192 corresponds to the maximum speed
	public static int rawFromRpm(int rpm, int max)
	{
		// Example: 900 rpm with max 1800 gives 4096. With max 0, a positive rpm yields an infinite
		// quotient whose rounded long narrows to -1, and rpm 0 yields NaN, which rounds to 0.
		return (int) Math.round((8192.0 * rpm) / max);
	}

	public static int rpmFromRaw(int raw, int max)
	{
		// Inverse of rawFromRpm; a round trip can differ by one from rounding on each side.
		return (int) Math.round(((double) raw * max) / 8192.0);
	}

	public void setSpeedRaw5(int value) throws FileNotFoundException
	{
		// The raw value goes to P683 as given, with no range check.
		writeParameter(683, value);
	}

	public void setSpeedRpm4(int value) throws FileNotFoundException
	{
		// Reads P402 live on each call, so the scaling follows the drive's current maximum.
		int max = getMaxRpmParam();
		int raw = 0;
		int speed = 0;
		raw = rawFromRpm(value, max);
		setSpeedRaw5(raw);
	}

	/**
	 * With true, saves P220 and writes fixed values into P220 to P228 through the two helpers;
	 * with false, writes the saved values back. Two true calls in a row overwrite the saved values
	 * with the fixed ones.
	 */
	public void setAccelProfile(boolean majorVelocityChange) throws FileNotFoundException
	{
		if (majorVelocityChange)
		{
			savedP220 = (int) readParameterInt(220);

			writeParameter(220, 5);
		}
		else
		{
			writeParameter(220, savedP220);
		}
		setRampTimes(majorVelocityChange);
		setDecelProfile(majorVelocityChange);
	}

	/**
	 * Covers P221 and P223 to P225 in the same save-then-write or restore pattern.
	 */
	public void setRampTimes(boolean majorVelocityChange) throws FileNotFoundException
	{
		if (majorVelocityChange)
		{
			savedP221 = (int) readParameterInt(221);
			savedP223 = (int) readParameterInt(223);
			savedP224 = (int) readParameterInt(224);
			savedP225 = (int) readParameterInt(225);

			writeParameter(221, 9);
			writeParameter(223, 5);
			writeParameter(224, 2);
			writeParameter(225, 3);
		}
		else
		{
			writeParameter(221, savedP221);
			writeParameter(223, savedP223);
			writeParameter(224, savedP224);
			writeParameter(225, savedP225);

		}
	}

	/**
	 * Covers P222 and P226 to P228 in the same pattern.
	 */
	public void setDecelProfile(boolean majorVelocityChange) throws FileNotFoundException
	{
		if (majorVelocityChange)
		{
			savedP222 = (int) readParameterInt(222);
			savedP226 = (int) readParameterInt(226);
			savedP227 = (int) readParameterInt(227);
			savedP228 = (int) readParameterInt(228);

			writeParameter(222, 9);
			writeParameter(226, 5);
			writeParameter(227, 2);
			writeParameter(228, 3);
		}
		else
		{
			writeParameter(222, savedP222);
			writeParameter(226, savedP226);
			writeParameter(227, savedP227);
			writeParameter(228, savedP228);

		}
	}

	/**
	 * Live read of P402, whereas getMaxSpeed returns the cached value.
	 */
	public int getMaxRpmParam() throws FileNotFoundException
	{
		return readParameterInt(402);
	}

	public int getBitNamesParam() throws FileNotFoundException
	{
		return readParameterInt(692);
	}

	// Lists the option texts of P692 for every bit set in value
	public String describeBits(int value)
	{
		String ret = "";
		Parameter p = getParameters().findParameterByNumber(692);
		// Bits 0 to 15 of value map to option texts 0 to 15 of P692, each followed by a space.
		// Example: 5 gives texts 0 and 2 plus a trailing space, 0 gives "", and bits above 15 are
		// ignored.
		if ((value & 1) == 1)
		{
			ret += p.options[1][0] + " ";
		}
		if ((value & 2) == 2)
		{
			ret += p.options[1][1] + " ";
		}
		if ((value & 4) == 4)
		{
			ret += p.options[1][2] + " ";
		}
		if ((value & 8) == 8)
		{
			ret += p.options[1][3] + " ";
		}
		if ((value & 16) == 16)
		{
			ret += p.options[1][4] + " ";
		}
		if ((value & 32) == 32)
		{
			ret += p.options[1][5] + " ";
		}
		if ((value & 64) == 64)
		{
			ret += p.options[1][6] + " ";
		}
		if ((value & 128) == 128)
		{
			ret += p.options[1][7] + " ";
		}
		if ((value & 256) == 256)
		{
			ret += p.options[1][8] + " ";
		}
		if ((value & 512) == 512)
		{
			ret += p.options[1][9] + " ";
		}
		if ((value & 1024) == 1024)
		{
			ret += p.options[1][10] + " ";
		}
		if ((value & 2048) == 2048)
		{
			ret += p.options[1][11] + " ";
		}
		if ((value & 4096) == 4096)
		{
			ret += p.options[1][12] + " ";
		}
		if ((value & 8192) == 8192)
		{
			ret += p.options[1][13] + " ";
		}
		if ((value & 16384) == 16384)
		{
			ret += p.options[1][14] + " ";
		}
		if ((value & 32768) == 32768)
		{
			ret += p.options[1][15] + " ";
		}

		return ret;
	}

	public boolean isStatusBit0()
	{
		// Reads the statusWordB held from the last prepare or initialize, not the device.
		return (ByteUtils.getBit(statusWordB, 0) == 1) == true;
	}

	public boolean isStatusBit1()
	{
		return (ByteUtils.getBit(statusWordB, 1) == 1) == true;
	}

	public boolean isStatusBit2()
	{
		return (ByteUtils.getBit(statusWordB, 2) == 1) == true;
	}

	public boolean isStatusBit3()
	{
		return (ByteUtils.getBit(statusWordB, 3) == 1) == true;
	}

	public boolean isStatusBit4()
	{
		return (ByteUtils.getBit(statusWordB, 4) == 1) == true;
	}

	public boolean isStatusBit5()
	{
		return (ByteUtils.getBit(statusWordB, 5) == 1) == true;
	}

	public boolean isStatusBit6()
	{
		return (ByteUtils.getBit(statusWordB, 6) == 1) == true;
	}

	public boolean isStatusBit7()
	{
		return (ByteUtils.getBit(statusWordB, 7) == 1) == true;
	}

	public boolean isStatusCBit0()
	{
		// Bits 0 to 4 of statusWordC, as of the last prepare or initialize.
		return (ByteUtils.getBit(statusWordC, 0) == 1) == true;
	}

	public boolean isStatusCBit1()
	{
		return (ByteUtils.getBit(statusWordC, 1) == 1) == true;
	}

	public boolean isStatusCBit2()
	{
		return (ByteUtils.getBit(statusWordC, 2) == 1) == true;
	}

	public boolean isStatusCBit3()
	{
		return (ByteUtils.getBit(statusWordC, 3) == 1) == true;
	}

	public boolean isStatusCBit4()
	{
		return (ByteUtils.getBit(statusWordC, 4) == 1) == true;
	}

	@Override
	public int getMaxSpeed()
	{
		// Cached value from the parameter list, with no device read.
		return parameters.findParameterByNumber(402).value;
	}

	@Override
	public int getSpeedRaw()
	{
		return parameters.findParameterByNumber(683).value;
	}

	@Override
	public int getSpeedRpm()
	{
		// Same scaling as rpmFromRaw, applied to the cached P683 and P402 values, so it reports
		// the written reference and not the P681 reading.
		return (int) Math.round(((double) parameters.findParameterByNumber(683).value * parameters.findParameterByNumber(402).value)
				/ 8192.0);
	}

	@Override
	public String getResolution()
	{
		return "13 Bits";
	}

	@Override
	public String getUnit()
	{
		return "RPM";
	}

	@Override
	public ParameterList getSpeedParams()
	{
		// The list holds P402 then P683.
		int[] numbers = { 402, 683 };
		ParameterList pList = new ParameterList();
		for (int i = 0; i < numbers.length; i++)
		{
			pList.addParameter(parameters.findParameterByNumber(numbers[i]));
		}
		return pList;
	}

	@Override
	public Parameter getSpeedParam()
	{
		return parameters.findParameterByNumber(683);
	}

	@Override
	public int toRpm(int raw, int max)
	{
		return Ctw900.rpmFromRaw(raw, max);
	}

	@Override
	public int getOffset()
	{
		// No offset is applied on this scale.
		return 0;
	}

	@Override
	public void setSpeedRpm(int rpm) throws FileNotFoundException
	{
		setSpeedRpm4(rpm);
	}

	@Override
	public void setSpeedRaw(int raw) throws FileNotFoundException
	{
		setSpeedRaw5(raw);
	}

	@Override
	public void initialize()
	{

		// Decodes the same bits as prepare but from cached parameter values; speedReference and
		// statusWordA are not set here and keep their last prepare values.
		int word1 = parameters.findParameterByNumber(680).value;
		bit2Set = ByteUtils.getBit(word1, 2) == 1;
		bit3Set = ByteUtils.getBit(word1, 3) == 1;
		bit4Set = ByteUtils.getBit(word1, 4) == 1;
		bit5Set = ByteUtils.getBit(word1, 5) == 1;
		bit6Set = ByteUtils.getBit(word1, 6) == 1;
		remoteEnable = ByteUtils.getBit(word1, 7) == 1;
		ramp = ByteUtils.getBit(word1, 8) == 1;
		generalEnable = ByteUtils.getBit(word1, 9) == 1;
		direction = ByteUtils.getBit(word1, 10);
		jog = ByteUtils.getBit(word1, 11) == 1;
		localRemote = ByteUtils.getBit(word1, 12);
		bit13Set = ByteUtils.getBit(word1, 13) == 1;
		bit14Set = ByteUtils.getBit(word1, 14) == 1;
		fault = ByteUtils.getBit(word1, 15) == 1;

		if (fault)
		{
			primaryIndex = parameters.findParameterByNumber(49).value;
		}
		else
		{
			if (remoteEnable)
			{
				tertiaryIndex = parameters.findParameterByNumber(48).value;
			}
			else
			{
				primaryIndex = 0;
			}
		}

		bitNames = parameters.findParameterByNumber(692).value;
		statusCode = parameters.findParameterByNumber(6).value;
		statusWordB = parameters.findParameterByNumber(12).value;
		statusWordC = parameters.findParameterByNumber(13).value;

	}

	@Override
	public ParameterList createParameterList()
	{
		// These are the seven parameters that initialize reads from the cache.
		int[] numbers = { 6, 12, 13, 48, 49, 680, 692 };
		ParameterList pList = new ParameterList();
		for (int i = 0; i < numbers.length; i++)
		{
			pList.addParameter(parameters.findParameterByNumber(numbers[i]));
		}
		return pList;
	}
}
