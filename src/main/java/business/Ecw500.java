package business;

import business.struct.ParameterList;

import java.io.IOException;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;

import modbus.NegativeConfirmationException;
import modbus.Register;
import modbus.exception.ModbusExceptionResponseException;
import modbus.exception.ModbusUnexpectedResponseException;

/**
 * Drive reached over the node's Modbus master. Parameters travel as 32-bit floats in two holding
 * registers, high word first, scaled by 10^step. Discrete inputs are read in one request and kept
 * in discreteInputCache.
 */
public class Ecw500 extends Drive {

	/*********** Coil Data Addresses *********/
	private static final int coilFirst = 0;
	private static final int coilSecond = 1;
	private static final int coilFifth = 4;
	private static final int coilSixth = 5;
	private static final int coilSeventh = 6;
	private static final int coilEighth = 7;
	private static final int coilNinth = 8;
	private static final int coilTenth = 9;
	
	private static final int coilEleventh = 0x0B;
	private static final int coilFourth = 3;

    /*********** Registers *********/
    
    public static final int register10000 = 10000;
    
    public static final int register10002 = 10002;
    public static final int register10004 = 10004;
    public static final int register10006 = 10006;
    public static final int register10008 = 10008;
    public static final int register10010 = 10010;
    public static final int register10012 = 10012;
    public static final int register10014 = 10014;
    public static final int register10016 = 10016;  
    public static final int register10018 = 10018;
    public static final int register10020 = 10020;
    public static final int register10022 = 10022;
    public static final int register10024 = 10024;
    public static final int register10026 = 10026;
    public static final int register10028 = 10028;
    public static final int register10030 = 10030;
    
    public static final int register10032 = 10032;
    public static final int register10034 = 10034;
    
    public static final int register10036 = 10036;
    
    /* Parameters numbered below this are skipped when reading and writing */
    public static final int extendedParameterStart = 30000;
    
    /* Register holding the device type */
    public static final int deviceTypeRegister = 40034;
    
    /* First and last discrete input holding an alarm */
    private static final int alarmStartRegister = 10038;
    private static final int alarmEndRegister = 10126;

    /* Discrete input addresses; their range sets the size of the cache */
    private static final int[] registerAddresses = { register10000, register10002, register10004, register10006, 
    									   			register10008, register10010, register10012, register10014,
    									   			register10016, register10018, register10020, register10022,
    									   			register10024, register10026, register10028, register10030, 
    									   			register10032, register10034, register10036, alarmStartRegister,
    									   			alarmEndRegister
    }; 
                                     
    /* Smallest discrete register address */
    private static final int minDiscreteAddress;
    
    /* Largest discrete register address */
    private static final int maxDiscreteAddress;
    
    static {
    	// Start from the opposite extremes so the first address always sets both min and max.
    	int min = Integer.MAX_VALUE;
    	int max = Integer.MIN_VALUE;
    	for (int i = 0; i < Ecw500.registerAddresses.length; i++) {
    		if (Ecw500.registerAddresses[i] < min) {
    			min = Ecw500.registerAddresses[i];
    		}
    		if (Ecw500.registerAddresses[i] > max) {
    			max = Ecw500.registerAddresses[i];
    		}
    	}
    	// With the addresses listed, min is 10000 and max is 10126, so the cache holds 10126 -
    	// 10000 + 1 = 127 inputs.
    	minDiscreteAddress = min;
    	maxDiscreteAddress = max;
    }
    
    /* Buffered discrete input values as bits */ 
    private boolean[] discreteInputCache = new boolean[maxDiscreteAddress - minDiscreteAddress + 1];
 
	private DecimalFormat formatter;
	
	/** Format String for failure codes EVXXX, WRXXX, ERXXX */
	private static final String eventIdFormat = "%0$03d"; //$NON-NLS-1$

	/**
	 * Prefix that is common to {@link Failure} event codes
	 * ({@value #eventPrefix}XXX)
	 */
	private static final String eventPrefix = "EV"; //$NON-NLS-1$

	/**
	 * Prefix that is common to {@link Failure} warning codes
	 * ({@value #warningPrefix}XXX)
	 */
	private static final String warningPrefix = "WR"; //$NON-NLS-1$

	/**
	 * Prefix that is common to {@link Failure} error codes
	 * ({@value #errorPrefix}XXX)
	 */
	private static final String errorPrefix = "ER"; //$NON-NLS-1$
	
	private Ecw500$Ecw500EventTable eventTable;

	public Ecw500(Node node) {
		super(node);
		
		this.eventTable = new Ecw500$Ecw500EventTable(this);
		
		// The "#" pattern prints whole numbers only, and HALF_EVEN rounds ties to the even
		// neighbour: 2.5 gives "2" and 3.5 gives "4".
		this.formatter = new DecimalFormat("#");
		this.formatter.setRoundingMode(RoundingMode.HALF_EVEN);
	}
	
	/**
	 * Reads a float from two holding registers and returns it, scaled by the
	 * parameter's step, as a decimal string
	 */
	@Override
	protected String readRegister(String address) {
		// Serializes register reads made through this drive instance.
		synchronized (this) {
			Register[] result = null;
			int add = Integer.parseInt(address);
			try {
				System.out.println("ECW500 - Reading Parameter " + add);
				// Two 16-bit registers hold one 32-bit float.
				result = node.network.master.readHoldingRegisters((short)add, (short)2);
			} catch (NegativeConfirmationException
					| ModbusExceptionResponseException
					| ModbusUnexpectedResponseException e1) {
				// A failed read leaves result null. The NullPointerException below then turns it
				// into "0", so callers get "0" rather than an exception.
				System.out.println("Source parameter = " + Integer.toString(add) + " [" + e1.toString() + "]");
			}
			try {
				// High word first: the first register supplies bits 31..16. With value 12.34 and
				// step 2, the output is 12.34 * 100 = "1234".
				float value = Float.intBitsToFloat(result[0].intValue() << 16 | result[1].intValue());
				String output;
				// A NaN float reads as "0" instead of being formatted.
				if (Float.isNaN(value)) {
					output = "0";
				} else {
					output = formatter.format(value * Math.pow(10.0, parameters.findParameterByNumber(Integer.parseInt(address)).step));					
				}
				return output;
			} catch (NullPointerException e) {
				System.out.println("Source parameter = " + Integer.toString(add) + " [" + e.toString() + "]");
				return "0";
			}
		}
	}
	
	/**
	 * Reads next parameter and returns index
	 */
	@Override
	public int readNextParameter() {
		// Parameters are loaded on first use.
		if (parameters == null) {
			loadParameters();
		}
		// Moves the group start past parameters numbered below 30000 and shrinks the length to
		// match, so the cursor only counts extended parameters.
		while (parameters.get(groupStart).number < extendedParameterStart) {
			groupStart++;
			groupLength--;
		}
		// 0 means the group is finished.
		if (groupCursor >= groupLength) {
			return 0;
		}
		Parameter param = getCurrentParameter();
		try {
			int source = this.readParameterInt(param.number);
			System.out.println("ReadNextParameter: P" + param.number + " = " + source);
			// Success returns the new 1-based position. Failure returns it negated. The cursor
			// advances either way, so one bad parameter does not stall the pass.
			return ++groupCursor;
		} catch(IOException | NumberFormatException | NegativeConfirmationException | ModbusExceptionResponseException | ModbusUnexpectedResponseException e) {
			System.out.println("ReadNextParameter: P" + param.number + " => " + e.getMessage());
			return -(++groupCursor);
		}
	}

	@Override
	public Parameter getCurrentWriteParameter() {
		// Each recursive call skips again from the advanced cursor. Both loops therefore stop on
		// the first present parameter numbered 30000 or higher.
		Parameter param = parameters.getParameterAt(writeStart + writeCursor);
		// Skip missing entries
		while (param == null) {
			writeCursor++;
			param = getCurrentWriteParameter();
		}
		// Skip parameters below the extended range
		while (param.number < extendedParameterStart) {
			writeCursor++;
			param = getCurrentWriteParameter();
		}
		// Fetched again at the final cursor, because the recursion moved writeCursor.
		param = parameters.getParameterAt(writeStart + writeCursor);
		
		return param;
	}
	
	/**
	 * Writes next parameter and returns index
	 */
	@Override
	public int writeNextParameter() {
		if (parameters == null) {
			loadParameters();
		}
		if (writeCursor >= writeLength) {
			return 0;
		}
		Parameter param = getCurrentWriteParameter();
		// A parameter numbered 99999 ends the write pass.
		if (param.number == 99999) {
			return 0;
		}
		try {
			// Only hidden parameters are sent. Others still advance the cursor.
			if (param.hidden) {
				this.writeParameter(param.number, param.value);
				System.out.println("WriteNextParameter: P" + param.number);
			} 
			return ++writeCursor;
		} catch(IOException | NegativeConfirmationException | ModbusExceptionResponseException | ModbusUnexpectedResponseException e) {
			System.out.println("WriteNextParameter: P" + param.number + " => " + e.getMessage());
			return -(++writeCursor);
		}
	}
	
	/**
	 * Writes a value as a float to two holding registers
	 * @param address: number of holding register to be written 
	 * @param floattValue: value that has to be written into the holding register 
	 */
	@Override
	protected void writeRegister(String address, String floattValue) {
		// Inverse of readRegister: the integer text is divided by 10^step, so "1234" with step 2
		// is sent as 12.34f. Text with a decimal point throws NumberFormatException.
		int intBits = Float.floatToIntBits((float)Integer.parseInt(floattValue) / (float)Math.pow(10.0, parameters.findParameterByNumber(Integer.parseInt(address)).step));
		// High word first, matching the order readRegister expects.
		node.network.master.writeMultipleRegisters(
				Short.parseShort(address),
				new short[] {
						(short) ((intBits & 0xffff0000) >> 16),
						(short) (intBits & 0x0000ffff) }
		);
	}
	
	/* Coil setters */
	
	/**
	 * Writing of the Coil number 0/1
	 * 
	 * @param turnOn 
	 */
	public void setCoilFirst(boolean turnOn) {
		// Each setting has its own coil, and that coil is always written true: coil 0 turns on and
		// coil 1 turns off. The other setters follow the same pattern with pairs 4/5, 6/7 and 8/9.
		writeCoil(turnOn ? coilFirst : coilSecond, true);
	}
	
	/**
	 * Writing of the Coil number 4/5
	 * 
	 * @param turnOn 
	 */
	public void setCoilFourth(boolean turnOn) {
		writeCoil(turnOn ? coilFifth : coilSixth, true);
	}
	
	/**
	 * Writing of the Coil number 6/7
	 * 
	 * @param turnOn 
	 */
	public void setCoilSixth(boolean turnOn) {
		writeCoil(turnOn ? coilSeventh: coilEighth, true);
	}
	
	/**
	 * Writing of the Coil number 8/9
	 * 
	 * @param turnOn 
	 */
	public void setCoilEighth(boolean turnOn) {
		writeCoil(turnOn ? coilNinth: coilTenth, true);
	}
	
	/**
	 * Writes to coil 11
	 */
	public void pulseCoilEleventh() {
		writeCoil(coilEleventh, true);
	}
	
	
	/** 
	 * General method to write to a coil
	 * 
	 * @param address
	 * @param value
	 */
	private void writeCoil(int address, boolean value) {
		this.node.network.master.writeSingleCoil((short) address, value);
	}
	
	/**
	 * Does nothing for this drive
	 */
	@Override
	public void initialize() {
	}

	/**
	 * Returns the status key depending on the discrete input at register 10000
	 */
	@Override
	public String getStatus() {
		StringBuilder statusText = new StringBuilder();
		// 10000 is the lowest cached address, so this lookup is always in range and never returns
		// null.
		statusText.append(getDiscreteInput(register10000) ? "idEnabled" : "idDisabled"); //$NON-NLS-1$ //$NON-NLS-2$
		return statusText.toString();
	}

	@Override
	public boolean isReady() {
		return getPrimaryFailure() != null && anyAlarmActive();
	}

	/**
	 * @return whether any cached alarm input is set
	 */
	private boolean anyAlarmActive()
	{
		boolean active = false;
		// Every second address from 10038 to 10126 is checked, which is 45 inputs.
		for (int i = alarmStartRegister; i <= alarmEndRegister; i = i+2) {
			active |= getDiscreteInput(i);
		}
		return active;
	}

	@Override
	public Failure getPrimaryFailure() {
		ArrayList<Ecw500$Ecw500Event> events = eventTable.getEvents();
		// If no EV003 is found, every event is searched.
		int prevIndex = events.size();

		for (int i = 0; i < events.size() && events.get(i) != null; i++) {
			// 16384 is TYPE_EVENT (0x4000). Events are listed newest first, so only events newer
			// than the latest EV003 are considered below.
			if (events.get(i).getType() == 16384 && events.get(i).getCode() == 3) { // EV003
				prevIndex = i;
				break;
			}
		}
		for (int i = 0; i < prevIndex && events.get(i) != null; i++) {
			// 8192 is TYPE_ERROR and 4096 is TYPE_WARNING. The newest ER or WR event decides the
			// result.
			if (events.get(i).getType() == 8192) { // Corresponds to ER type
				return findErrorFailure(events.get(i).getCode());
			} else if (events.get(i).getType() == 4096) { // Corresponds to WR type
				return findWarningFailure(events.get(i).getCode());
			}
		}
		// if no primary failure is identified 
		return null;
	}
	
	/**
	 * Fills the discreteInputCache array with all inputs
	 */
	@Override
	public void prepare() {
		updateDiscreteInputs();
	}
	
	 
	/**
	 * Reads the device type from register 40034
	 * @return the device type, or -1 if it could not be read
	 */
	public int readDeviceType()
	{
		int id = -1;
		try {
			// The register text is decoded as an integer. If the text is not a whole number, id
			// stays -1.
			id = Integer.decode(readRegister(String.valueOf(deviceTypeRegister)));
		} catch (NumberFormatException | NegativeConfirmationException | ModbusExceptionResponseException | ModbusUnexpectedResponseException e) {
			System.out.println("\nException: " + e.getLocalizedMessage() + "\n");
		}
		
		return id;
	}
	
	/**
	 * Reads all discrete inputs starting from the smallest address, retrying once on failure
	 * 
	 * @return whether anything changed
	 */
	public boolean updateDiscreteInputs() {
		boolean[] r;
		try {
			// One request covers the whole range, 127 inputs from address 10000.
			r = node.network.master.readDiscreteInputs((short) minDiscreteAddress, (short) this.discreteInputCache.length);
		} catch (NegativeConfirmationException | ModbusUnexpectedResponseException | ModbusExceptionResponseException e) {
			// A single retry. If it also fails, the exception reaches the caller.
			r = node.network.master.readDiscreteInputs((short) minDiscreteAddress, (short) this.discreteInputCache.length);
		}
		
		boolean changed = false;
		
		for (int i = 0; i < this.discreteInputCache.length; i++) {
			boolean bRead = r[i]; 
			
	 		// XOR flags any bit that differs from the cached value.
	 		changed |= (this.discreteInputCache[i] ^ bRead);
	 		this.discreteInputCache[i] = bRead;
		}		
		
		return changed;
	}
	
	public Boolean getDiscreteInput(int address)
	{
		// The index is half the address offset, so 10002 gives 1 and 10126 gives 63. Addresses
		// outside the cache give null.
		int idx = (address - minDiscreteAddress) / 2;
		if (idx < 0 || idx >= this.discreteInputCache.length)
			return null;
		
		return this.discreteInputCache[idx];
	}
	
	
	/**
	 * Find failure by prefixed drive code
	 *
	 * @param prefix
	 *            failure type prefix: {@value #eventPrefix}, {@value #warningPrefix} or {@value #errorPrefix}
	 * @param code
	 *            integer value indicating the number accompanying the failure
	 * @return {@link Failure}
	 */
	public Failure findFailure(String prefix, int code) {
		switch (prefix) {
		case eventPrefix:
			return findEventFailure(code);
		case warningPrefix:
			return findWarningFailure(code);
		case errorPrefix:
			return findErrorFailure(code);
		default:
			return null;
		}
	}

	/**
	 * Find failure by event failure code
	 *
	 * @param code event code
	 * @return {@link Failure}
	 */
	public Failure findEventFailure(int code) {
		return findFailureByCode(eventPrefix + String.format(eventIdFormat, code));
	}

	/**
	 * Find failure by warning failure code
	 *
	 * @param code warning code
	 * @return {@link Failure}
	 */
	public Failure findWarningFailure(int code) {
		return findFailureByCode(warningPrefix + String.format(eventIdFormat, code));
	}

	/**
	 * Find failure by drive error code
	 *
	 * @param code error code
	 * @return {@link Failure}
	 */
	public Failure findErrorFailure(int code) {
		return findFailureByCode(errorPrefix + String.format(eventIdFormat, code));
	}
	
	private Failure findFailureByCode(String code) {
		for (int i = 0; i < failures.size(); i++) {
			// Prefix match. The first failure in list order whose code starts with the text is
			// returned.
			if (failures.getFailure(i).getCode().startsWith(code)) {
				return failures.getFailure(i);
			}
		}
		return null;
	}
	
	@Override
	public ParameterList createParameterList() {
		return new ParameterList();
	}
	
	/**
	 * Reads the new events from the drive.
	 * 
	 * @return whether any event was read
	 * 
	 * @throws IOException 
	 */
	public boolean readEvents() throws IOException{	
		return  this.eventTable.readNewEvents();
		
	}
	
	/**
	 * Returns whether the last read of the event table stored any event
	 * @return
	 */
	public boolean hasNewEvents()
	{
		return this.eventTable.hasMore();
	}
	
	/**
	 * Get the list of events contained in the Event Table of the drive
	 *
	 * @return all events in event list
	 */
	public ArrayList<Ecw500$Ecw500Event> getEventList() {
		return this.eventTable.getEvents();
	}
		
}
