package business;

import business.struct.ParameterList;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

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
	private static final String eventIdFormat = "%03d"; //$NON-NLS-1$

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
	
	private Ecw500EventTable eventTable;

	public Ecw500(Node node) {
		super(node);
		
		this.eventTable = new Ecw500EventTable(this);
		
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
				result = node.network.modbus.readHoldingRegisters((short)add, (short)2);
			} catch (NegativeConfirmationException
					| ModbusExceptionResponseException
					| ModbusUnexpectedResponseException e1) {
				// A failed read is logged and passed on to the caller.
				System.out.println("Source parameter = " + Integer.toString(add) + " [" + e1.toString() + "]");
				throw e1;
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
	public int readNextParameter() throws FileNotFoundException {
		// Parameters are loaded on first use.
		if (parameters == null) {
			loadParameters();
		}
		// Moves the group start past parameters numbered below 30000 and shrinks the length to
		// match, so the cursor only counts extended parameters.
		while (parameters.getParameterAt(groupStart).number < extendedParameterStart) {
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
	public int writeNextParameter() throws FileNotFoundException {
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
			// Only modifiable parameters are sent. Others still advance the cursor.
			if (param.modifiable) {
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
		node.network.modbus.writeMultipleRegisters(
				(short) Integer.parseInt(address),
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
		this.node.network.modbus.writeSingleCoil((short) address, value);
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
		return getPrimaryFailure() == null && !anyAlarmActive();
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
		ArrayList<Ecw500Event> events = eventTable.getEvents();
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
			r = node.network.modbus.readDiscreteInputs((short) minDiscreteAddress, (short) this.discreteInputCache.length);
		} catch (NegativeConfirmationException | ModbusUnexpectedResponseException | ModbusExceptionResponseException e) {
			// A single retry. If it also fails, the exception reaches the caller.
			r = node.network.modbus.readDiscreteInputs((short) minDiscreteAddress, (short) this.discreteInputCache.length);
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
		// The index is the address offset, so 10002 gives 2 and 10126 gives 126. Addresses
		// outside the cache give null.
		int idx = address - minDiscreteAddress;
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
			if (failures.getFailureAt(i).getCode().startsWith(code)) {
				return failures.getFailureAt(i);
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
	public ArrayList<Ecw500Event> getEventList() {
		return this.eventTable.getEvents();
	}

	/**
	 * Represents a single Event from the Drive
	 *
	 */
	public static class Ecw500Event {
	
	
		/**
		 * The top four bits hold the type and the low twelve bits hold the code. For example, 0x2005
		 * gives type 0x2000 (ER) and code 5.
		 */
		static final int typeMask = 0xf000;
		static final int codeMask = 0x0fff;
	
		/**
		 * Date formats accepted by {@link #format(int)}
		 */
		public static final int FORMAT_US = 0;
		public static final int FORMAT_EU = 1;
		/**
		 * Has the same value as FORMAT_EU, so format() treats both alike.
		 */
		public static final int FORMAT_EU_ALT = 1;
	
		private int rawValue;
		private Calendar timestamp;
	
		/**
		 * Date for the Event is stored as seconds since this instant
		 */
		private static final long EPOCH_MILLIS = 978307200000L; //1 January 2001
	
		private final SimpleDateFormat usDateFormat;
		private final SimpleDateFormat euDateFormat;
	
		final Ecw500 drive;

		/**
		 * A record is four words. Words 0-1 hold the raw value as a float, and words 2-3 hold seconds
		 * since EPOCH_MILLIS.
		 */
		public Ecw500Event(Ecw500 derive, int address) {
			this.drive = derive;
		
			this.usDateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
			this.euDateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
			
			synchronized(this){
				Register[] result = null;
			
				// A negative address makes an empty event without reading anything, and its timestamp
				// stays null.
				if (address < 0)
					this.rawValue = Ecw500EventTable.EMPTY_CODE;
				else
				{
					try{
						result = derive.node.network.modbus.readHoldingRegisters((short)address, (short)Ecw500EventTable.recordWords);
					} catch (   NegativeConfirmationException
							|	ModbusExceptionResponseException
							|	ModbusUnexpectedResponseException e)
					{
						// A single retry. A second failure propagates to the caller.
						result = derive.node.network.modbus.readHoldingRegisters((short)address, (short)Ecw500EventTable.recordWords);
					}
				}
			
				if (result != null)
				{
					// The drive sends the value as a float, and the cast truncates it to an int.
					this.rawValue = (int) Float.intBitsToFloat(result[0].intValue() << 16 | result[1].intValue());
					this.timestamp = toCalendar(result[2].intValue() << 16 | result[3].intValue());
				}
			}
		}

		private Calendar toCalendar(int sec)
		{
			Calendar cal = GregorianCalendar.getInstance();
			cal.setTimeZone(TimeZone.getTimeZone("GMT"));
			// The long cast keeps sec * 1000 from overflowing int. For example, sec 86400 lands one
			// day after the epoch.
			cal.setTimeInMillis(EPOCH_MILLIS + ((long)sec*1000));
		
			return cal;
		}
	
		/**
		 * Creates an empty event
		 *
		 */
		public Ecw500Event(Ecw500 drive)
		{
			this.drive = drive;
		
			this.usDateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
			this.euDateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
			this.rawValue = Ecw500EventTable.EMPTY_CODE;
		}
	
		/**
		 * Compares the event to see if it matches any other
		 * 
		 * @param event
		 * @return
		 */
		public boolean sameAs(Ecw500Event event)
		{
			// Both events must have a timestamp. Events built empty have none, and comparing them
			// throws.
			return	this.rawValue == event.rawValue &&
					this.timestamp.getTimeInMillis() == event.getTimestamp().getTimeInMillis();
		}
	
		public int getType(){
			return this.rawValue & typeMask;
		}
	
		public int getCode(){
			return this.rawValue & codeMask;
		}
	
		public boolean isValid()
		{
			return this.rawValue != Ecw500EventTable.EMPTY_CODE; 
		}
	
		public Calendar getTimestamp() {
			return timestamp;
		}
	
		@Override
		public String toString(){
			String out = "";
			// 1 is FORMAT_EU.
			out += getTypePrefix() + getCode() + " " + format(1);
			return out; 
		}
	
		public String getTypePrefix(){
			String prefix;
			switch(getType()){
				case Ecw500EventTable.TYPE_EVENT: prefix = "EV"; break;
				case Ecw500EventTable.TYPE_ERROR: prefix = "ER"; break;
				case Ecw500EventTable.TYPE_WARNING: prefix = "WR"; break;
				default: prefix = "";
			}
			return prefix;
		}

		/**
		 * Returns the raw register value
		 * @return
		 */
		public int getRawValue(){
			return this.rawValue;
		}
	
		public String getLabel(){
			return getTypePrefix() + getCode();
		}
	
		public String format(int dateFormat){
			// Rebuilds the GMT calendar fields as a local Date, so the formatted text shows the GMT
			// wall-clock time. This needs a non-null timestamp.
			Date date = new Date(getYear()-1900, getMonth(), getDay(), getHour(), getMinute(), getSecond());
		
			switch(dateFormat){
				case FORMAT_US: return this.usDateFormat.format(date);
				case FORMAT_EU: return euDateFormat.format(date);
				default: return this.usDateFormat.format(date);
			}
		}
	
		public int getYear(){
			return this.timestamp.get(Calendar.YEAR);
		}
	
		public int getMonth(){
			return this.timestamp.get(Calendar.MONTH);
		}
	
		public int getDay(){
			return this.timestamp.get(Calendar.DAY_OF_MONTH);
		}

		public int getHour(){
			return this.timestamp.get(Calendar.HOUR_OF_DAY);
		}
	
		public int getMinute(){
			return this.timestamp.get(Calendar.MINUTE);
		}
	
		public int getSecond(){
			return this.timestamp.get(Calendar.SECOND);
		}
	
		public int getMillisecond(){
			return this.timestamp.get(Calendar.MILLISECOND);
		}
	
	
	}

	/**
	 * Represents the table of 128 events logged by the Drive
	 *
	 */
	public static class Ecw500EventTable {
	
		/**
		 * Address of the Register that holds the position of the Newest Event
		 */
		public static final int eventRegisterAddress = 30478;
	
		/**
		 * Address of the first event record
		 */
		public static final int eventBaseAddress = eventRegisterAddress + 2;
	
		/**
		 * Number of Words comprising a single Event in the drive.
		 */
		public static final int recordWords = 4;
	
		/**
		 * A raw value of EMPTY_CODE marks an unused slot and ends any read.
		 */
		public static final int EMPTY_CODE = 9999;
	
		public static final int TYPE_WARNING = 0x1000;
		public static final int TYPE_ERROR = 0x2000;
		public static final int TYPE_EVENT = 0x4000;
	
		public static final int MAX_EVENTS = 128;
	
		/**
		 * The last observed address of the newest event.
		 */
		private int headAddress;
	
		/**
		 * The address of the newest event before the last head update.
		 */
		private int previousHeadAddress;

		/**
		 * Position at which an interrupted read stopped, or -1.
		 */
		private int readIndex;
	
		/**
		 * Whether the last read stored any event.
		 */
		private boolean hasNewRead;
	
		/**
		 * A buffered list of all the events that are logged by the Drive.
		 */
		private Ecw500Event[] events;
	
		final Ecw500 drive;
	
	
		/**
		 * Starts with no known head, no previous head and no pending read.
		 */
		public Ecw500EventTable(Ecw500 drive){
			this.drive = drive; 
		
			this.headAddress = -1;
			this.previousHeadAddress = -1;
			this.readIndex = -1;
			this.hasNewRead = false;
		
			this.events = new Ecw500Event[MAX_EVENTS];
		}

		private boolean readAllFromStart() throws IOException {
			resetReadIndex();
			return readFrom(0);
		}
	
		private boolean readFrom(int index) throws IOException {
			return readRange(index, -1);
		}
	
		private boolean readRange(int start, int endOffset) throws IOException {
			this.hasNewRead = false;
			// pos counts back from the newest record. The loop stops at the end of the buffer, at an
			// empty record, or when it reaches endOffset. A negative endOffset means no limit.
			for (int pos = start; pos < MAX_EVENTS && (endOffset < 0 || offsetFrom(pos) != endOffset); pos++) {
				Ecw500Event lastEvent;
				try {
					lastEvent = new Ecw500Event(this.drive, addressOfOffset(pos));
					// Set before the validity check, so reading an empty record still counts as a
					// read.
					this.hasNewRead = true;
					store(pos, lastEvent);
					if (!lastEvent.isValid()) {
						break;
					}
				} catch (  NegativeConfirmationException 
						|  ModbusUnexpectedResponseException
						|  ModbusExceptionResponseException e) {
					// remember where to resume
					this.readIndex = pos;
					throw e;
				}
			}
		
			return this.hasNewRead;
		}
	
		public boolean readNewEvents() throws IOException {
			boolean hadPreviousState = this.resumeRead();
			boolean sameEvent;
			try {
				// The non-short-circuit & makes hasSameEventAsLast always run, so sameEvent is
				// assigned for use below. Nothing is reread when the head did not move and the old
				// head record is unchanged.
				if(!this.updateHead()  & (sameEvent = this.hasSameEventAsLast())){
					return hadPreviousState;
				}
			} catch (  NegativeConfirmationException 
					|  ModbusUnexpectedResponseException
					|  ModbusExceptionResponseException e) {
				// With headAddress at -1, the next updateHead keeps the older previousHeadAddress.
				this.headAddress = -1;
				throw e;
			}
		
			boolean fullRead;
			// The old head record is intact, so only the newer records are read, stopping at the old
			// head. Otherwise all 128 records are read again.
			if (sameEvent) {
				//Read from beginning until the last-seen event
				fullRead = hadPreviousState | this.readRange(0, this.previousHeadIndex());
			} else {
				fullRead = hadPreviousState | this.readAllFromStart();
			}
		
			return fullRead;
		}
	
		private boolean resumeRead() throws IOException {
			if (!hasPendingRead()) {
				return false;
			}
			int resumeFrom = this.readIndex < 0 ? 0 : this.readIndex;
			resetReadIndex();
			return readFrom(resumeFrom);
		}

		private boolean hasSameEventAsLast(){
			try{
				// Any failure here, such as no previous head or a -1 index, counts as "not the same"
				// and leads to a full reread.
				Ecw500Event lastTaken = this.previousHeadAddress > 0 ? new Ecw500Event(drive, previousHeadAddress) : null;
				int prevIndex = previousHeadIndex();
				boolean sameEvent = lastTaken.sameAs(events[prevIndex]);
			
				return sameEvent;
			} catch (Exception e){
				return false;
			}
		}
	
		public ArrayList<Ecw500Event> getEvents() {
			ArrayList<Ecw500Event> eventList = new ArrayList<Ecw500Event>(); 
			for (int i = 0; i < MAX_EVENTS; i++) {
				Ecw500Event event = getEventAt(i);
				// A read interrupted at this position adds an empty placeholder and ends the list
				// there.
				if (this.readIndex == i) {
					eventList.add(new Ecw500Event(this.drive));
					break;
				}
				// The list stops at the first missing or empty slot.
				if (event == null || !event.isValid()) {
					break;
				}
				eventList.add(event);
			}
			return eventList;
		}

		/**
		 * Returns the distance of the given position back from the head position,
		 * wrapped around the buffer. I.e. offsetFrom(0) = headIndex().
		 * @param index
		 * @return
		 */
		private int offsetFrom(int index)
		{
			// With head 5, index 0 gives 5, and index 7 gives -2 + 128 = 126.
			int offset = headIndex() - index;
			return offset < 0 ? offset + events.length : offset;
		}
	
		/**
		 * Returns the absolute address of the supplied event 
		 * 
		 * @param position
		 * @return
		 */
		private int addressOf(int position)
		{
			//30480 - address of the first record, each record is 4 words
			return eventBaseAddress + position * recordWords;
		}
	
	
		private int addressOfOffset(int offset)
		{
			// With head 5, offset 0 gives 30480 + 5 * 4 = 30500.
			return addressOf(offsetFrom(offset));
		}
	
		private void store(int pos, Ecw500Event e)
		{
			this.events[offsetFrom(pos)] = e;
		}
	
		private Ecw500Event getEventAt(int offset) { 
			return this.events[offsetFrom(offset)];
		}
	
		private void resetReadIndex()
		{
			this.readIndex = -1;
		}
	
		private boolean hasPendingRead()
		{
			return this.readIndex >= 0;
		}

		private boolean updateHead() {
		
			Register[] result;
			try {
				result = this.drive.node.network.modbus.readHoldingRegisters((short)Ecw500EventTable.eventRegisterAddress, (short)(recordWords/2));
			} catch (Exception e) {
				result = this.drive.node.network.modbus.readHoldingRegisters((short)Ecw500EventTable.eventRegisterAddress, (short)(recordWords/2));
			}
		
			float newest = Float.intBitsToFloat(result[0].intValue() << 16 | result[0].intValue());
		
			// On the first update previousHeadAddress stays -1, so the head counts as changed.
			if (headAddress >= 0)
			{
				this.previousHeadAddress = this.headAddress;
			}
			// The register counts positions from 1, so 1 maps to address 30480.
			this.headAddress = addressOf((int)newest - 1) ;
			return this.previousHeadAddress != this.headAddress;
		}
		private int headIndex()
		{
			// -1 while the head is unknown.
			return this.headAddress < 0 ? -1 : (headAddress - eventBaseAddress) / recordWords;
		}
	
		private int previousHeadIndex()
		{
			return this.previousHeadAddress < 0 ? -1 : (previousHeadAddress - eventBaseAddress) / recordWords;
		}
	
		public boolean hasMore()
		{
			return this.hasNewRead;
		}

	}

}
