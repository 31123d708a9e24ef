package business;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

import modbus.NegativeConfirmationException;
import modbus.Register;
import modbus.exception.ModbusExceptionResponseException;
import modbus.exception.ModbusUnexpectedResponseException;

/**
 * Represents a single Event from the Drive
 *
 */
public class Ecw500$Ecw500Event {
	
	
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
	public Ecw500$Ecw500Event(Ecw500 derive, int address) {
		this.drive = derive;
		
		this.usDateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
		this.euDateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
			
		synchronized(this){
			Register[] result = null;
			
			// A negative address makes an empty event without reading anything, and its timestamp
			// stays null.
			if (address < 0)
				this.rawValue = Ecw500$Ecw500EventTable.EMPTY_CODE;
			else
			{
				try{
					result = derive.node.network.master.readHoldingRegisters((short)address, (short)Ecw500$Ecw500EventTable.recordWords);
				} catch (   NegativeConfirmationException
						|	ModbusExceptionResponseException
						|	ModbusUnexpectedResponseException e)
				{
					// A single retry. A second failure propagates to the caller.
					result = derive.node.network.master.readHoldingRegisters((short)address, (short)Ecw500$Ecw500EventTable.recordWords);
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
	public Ecw500$Ecw500Event(Ecw500 drive)
	{
		this.drive = drive;
		
		this.usDateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
		this.euDateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
		this.rawValue = Ecw500$Ecw500EventTable.EMPTY_CODE;
	}
	
	/**
	 * Compares the event to see if it matches any other
	 * 
	 * @param event
	 * @return
	 */
	public boolean sameAs(Ecw500$Ecw500Event event)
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
		return this.rawValue != Ecw500$Ecw500EventTable.EMPTY_CODE; 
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
			case Ecw500$Ecw500EventTable.TYPE_EVENT: prefix = "EV"; break;
			case Ecw500$Ecw500EventTable.TYPE_ERROR: prefix = "ER"; break;
			case Ecw500$Ecw500EventTable.TYPE_WARNING: prefix = "WR"; break;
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
