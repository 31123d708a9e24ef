package business;

import java.io.IOException;
import java.util.ArrayList;

import modbus.NegativeConfirmationException;
import modbus.Register;
import modbus.exception.ModbusExceptionResponseException;
import modbus.exception.ModbusUnexpectedResponseException;

/**
 * Represents the table of 128 events logged by the Drive
 *
 */
public class Ecw500$Ecw500EventTable {
	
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
	private Ecw500$Ecw500Event[] events;
	
	final Ecw500 drive;
	
	
	/**
	 * Starts with no known head, no previous head and no pending read.
	 */
	public Ecw500$Ecw500EventTable(Ecw500 drive){
		this.drive = drive; 
		
		this.headAddress = -1;
		this.previousHeadAddress = -1;
		this.readIndex = -1;
		this.hasNewRead = false;
		
		this.events = new Ecw500$Ecw500Event[MAX_EVENTS];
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
			Ecw500$Ecw500Event lastEvent;
			try {
				lastEvent = new Ecw500$Ecw500Event(this.drive, addressOfOffset(pos));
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
			Ecw500$Ecw500Event lastTaken = this.previousHeadAddress > 0 ? new Ecw500$Ecw500Event(drive, previousHeadAddress) : null;
			int prevIndex = previousHeadIndex();
			boolean sameEvent = lastTaken.sameAs(events[prevIndex]);
			
			return sameEvent;
		} catch (Exception e){
			return false;
		}
	}
	
	public ArrayList<Ecw500$Ecw500Event> getEvents() {
		ArrayList<Ecw500$Ecw500Event> eventList = new ArrayList<Ecw500$Ecw500Event>(); 
		for (int i = 0; i < MAX_EVENTS; i++) {
			Ecw500$Ecw500Event event = getEventAt(i);
			// A read interrupted at this position adds an empty placeholder and ends the list
			// there.
			if (this.readIndex == i) {
				eventList.add(new Ecw500$Ecw500Event(this.drive));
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
	
	private void store(int pos, Ecw500$Ecw500Event e)
	{
		this.events[offsetFrom(pos)] = e;
	}
	
	private Ecw500$Ecw500Event getEventAt(int offset) { 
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
			result = this.drive.node.network.master.readHoldingRegisters((short)Ecw500$Ecw500EventTable.eventRegisterAddress, (short)(recordWords/2));
		} catch (Exception e) {
			result = this.drive.node.network.master.readHoldingRegisters((short)Ecw500$Ecw500EventTable.eventRegisterAddress, (short)(recordWords/2));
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
