package business;

import app2.DebugLog;
import app.project.ParameterDatabase;

import app.codec.ByteUtils;

import app.drive.DriveAccess;

import business.struct.FailureList;
import business.struct.ParameterList;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Vector;

import main.Application;

import modbus.ModbusHelper;
import modbus.NegativeConfirmationException;
import modbus.exception.ModbusExceptionResponseException;
import modbus.exception.ModbusUnexpectedResponseException;
import modbus.serial.client.ModbusSerialHelper;
import modbus.tcp.client.ModbusTCPHelper;

/**
 * Abstract class Drive - Gateway to drive's elements<p>
 * 
 * Every Drive instance must own a Node
 */
public abstract class Drive {
	
	public int flags;
	
	/**
	 * Health flag<ul>
	 * <li>true, resources available
	 * <li>false, <u>no</u> resources available
	 * </ul>	 */
	protected boolean ready;
	
	/* Current drive failures */
	protected int primaryIndex;
	
	/** Failure list loaded from database */
	protected FailureList failures;
	
	protected int secondaryIndex;
	protected int tertiaryIndex;
	protected Node node; // parent
	private int slaveAddress;
	
	/** Model name from device identification */
	private String model = "Unrecognized";
	
	/** Firmware version as number */
	protected int firmware;
	
	protected int dataSet;
	
	/** Extra info from device identification */
	private String extraInfo = "";
	
	/** Profile code from database */
	protected int profileId;
	
	/** Feature text from device identification */
	private String featureText = "";
	
	/** Extra options from device identification */
	protected Vector extraOptions = new Vector();
	
	/* Current status  error flag */
	protected boolean hasError = false;
	
	/* Current status error message */
	protected String errorMessage = null;
	
	/* Parameter list, included user changes */
	protected ParameterList parameters;
	
	// Parameter group properties
	protected int groupCursor = 0;
	protected int groupStart = 0;
	protected int groupLength = 0;
	
	// Parameter write properties
	protected int writeCursor = 0;
	protected int writeStart = 0;
	protected int writeLength = 0;
	
	// Start offset of read and write sequences
	private int baseOffset = 0;

	// Last resource remembered for drive database
	public String resourceName = null;
	
	public static final String UNIT_RPM = "RPM";
	public static final String UNIT_HZ = "Hz";
	public static final String UNIT_13_BITS = "13 Bits";
	
	
	/**
	 * Drive constructor
	 * @param node Drive parent
	 */
	public Drive(Node node) {
		
		this.node = node;
		
		// Computed once, from the value model holds at construction time ("Unrecognized");
		// loadDefinition assigning model later does not recompute baseOffset.
		baseOffset = model.contains("ECW") ? 33 : 0;
	}
	
	public int getRegisterLimit() { return 0x0134; }
	
	/**
	 * Drive node
	 * @return Node parent
	 */
	public Node getNode() {
		return node;
	}
	
	
	/**
	 * ReadDeviceId
	 * @return Model name (enhanced), EC option name (enhanced)
	 */
	public String readDeviceId() throws IOException {
		
		// Local variables
		String[] info, ext;
		
		// Alias
		ModbusHelper helper = node.network.modbus;
		
		// The helper is shared by the whole network, so the target unit or slave address has to be
		// set before every request to this node.
		if (helper instanceof ModbusTCPHelper)
			((ModbusTCPHelper)helper).setUnitID(node.address);
		else
		if (helper instanceof ModbusSerialHelper)
			((ModbusSerialHelper)helper).protocol.setCurrentSlaveAddress(node.address);
		
		// One retry only: if the second request fails too, its exception propagates. Only a TCP
		// helper is reconnected first; a serial helper just repeats the request.
		try {
			info = helper.readDeviceIdentification ((byte)0x04, (byte)0x01);
		}
		catch (NullPointerException | NegativeConfirmationException | ModbusExceptionResponseException | ModbusUnexpectedResponseException e) {
			
			// Reconnect and retry once
			if (helper instanceof ModbusTCPHelper) {
				ModbusTCPHelper m = (ModbusTCPHelper)helper;
				m.shutDownClient();
				m.connect();
			}
			
			info = helper.readDeviceIdentification ((byte)0x04, (byte)0x01);
		}
		ext  = helper.readDeviceIdentification ((byte)0x04, (byte)0x02);
		
		try {
			// The result is "<first reply> | <second reply>" with runs of spaces collapsed, the
			// shape splitDefinition expects. Any failure here, such as a null or empty reply
			// array, yields null instead of an exception.
			return (info[0] + " | " + ext[0]).replaceAll(" {2,}", " ");
		}
		catch (Exception e) {
			return null;
		}
	}
	
	
	/**
	 * LoadDefinition (identify drive)
	 * @param definition String output from readDeviceId
	 * @throws FileNotFoundException (profile is not available)
	 */
	public void loadDefinition(String definition)
			throws FileNotFoundException {
		
		// Local variables
		String[] parsed;
		parsed = splitDefinition(definition);
		
		// Device Identification (at any drive type)
		model = parsed[0];
		// Drops every "V" and "." so "V4.32" becomes 432; a missing or non-numeric version throws
		// NumberFormatException before anything else is loaded.
		firmware = Integer.parseInt( parsed[1].replaceAll("V|\\.", "") );
		featureText = parsed[2];
		extraInfo = parsed[3];
		
		// Entries past index 4 are paired options from splitDefinition; addExtraOption ignores
		// duplicates but never clears, so options accumulate over repeated calls.
		if (parsed.length > 4)

			for (int i = 4; i < parsed.length; i++)
				addExtraOption(parsed[i]);
		
		// The default resource (null) is tried first; only a FileNotFoundException leads to the
		// candidate list, and other exceptions propagate unchanged.
		try {
			resourceName = null;

			// Resetting error flags
			hasError = false;
			
			ParameterDatabase db = new ParameterDatabase(this, resourceName);
			profileId = db.getCodeByName(featureText);
			dataSet = db.getValueByName(extraInfo);
		}
		catch (Exception ex) { // switch resourcename and go on
			
			// ParameterDatabase throws FileNotFoundException without declaring it
			if (!(ex instanceof FileNotFoundException)) throw ex;
			FileNotFoundException e = (FileNotFoundException) ex;
			
			// Checking alternate database resources
			String[] candidates = Application.getInstance().getDatabaseCandidates();
			boolean success = false;
			
			// Candidates are tried in order and any exception from one is ignored; the first where
			// both lookups succeed wins and is remembered in resourceName.
			for (int i = 0; i < candidates.length; i++) {
				
				try {
					
					ParameterDatabase db = new ParameterDatabase(this, candidates[i]);
					profileId = db.getCodeByName(featureText);
					dataSet = db.getValueByName(extraInfo);
					success = true;
					
					resourceName = candidates[i];
					
					break;
				}
				catch (Exception ee) {}
			}
			
			if (!success) {
				// The exception recorded and rethrown is the one from the default resource, not
				// one from a candidate.
				recordFailure(e);
				throw e;
			}
		}
		
		// Parameter groups
		loadParameters();
		
		// Failure list, then the options
		loadFailures();
	}
	
	
	/**
	 * Splits full Identifier into parts
	 * @param definition byte stream from Modbus Read Device ID 
	 * @return parts (model, firmware, voltages, current and extra words) 
	 */
	public static String[] splitDefinition(String definition) {
		
		// Local variables
		int k = 1;
		String temp = "";
		// Worked example: "ABC 220V 10A | V4.32" gives words ["ABC 220V 10A ", " V4.32"], options
		// 1, no extras. With mergeIdentifier's four-part form "A | X | V1.00 | Y", options is 2,
		// the version is words[2] and the extra entry is "X Y".
		String[] words = definition.split("\\|");
		// Without any "|", options is 0 and the whole string ends up as the version text in
		// parts[1].
		int options = words.length / 2;
		String[] device = words[0].
		                   replaceAll(" {2,}", " ").
		                   trim().
		                   split(" ");
		String model = device[0];
		String voltages = "";
		String current = "";
		
		// Tokens after the model collect in temp until one ends in "V" (voltages) or "A"
		// (current), so "220 - 240V" stays together. Trailing tokens ending in neither are
		// dropped.
		while (k < device.length) {
			
			temp += " " + device[k];
			
			if (temp.endsWith("V")) {
				voltages += " " + temp;
				temp = "";
			}
			else
			if (temp.endsWith("A")) {
				current += temp;
			    temp = "";
			}
			
			k++;
		}
		
		String data = words[options].
		               replaceAll(" {2,}", " ").
		               trim();
		
		ArrayList<String> extra = new ArrayList<String>();
		
		// Pairs the i-th entry of the first half with the i-th entry of the second half
		k = 1;
		while (k < options) {
			extra.add( words[k].trim() + " " + words[k + options].trim() );
			k++;
		}

		// Layout: 0 model, 1 version text, 2 voltages, 3 current, 4.. paired extras.
		// loadDefinition stores parts 2 and 3 as featureText and extraInfo.
		String[] parts = new String[4 + extra.size()];
		
		parts[0] = model.trim();
		parts[1] = data.trim();
		parts[2] = voltages.trim();
		parts[3] = current.trim();
		
		for (int i = 0; i < extra.size(); i++)
			parts[4 + i] = extra.get(i);

		return parts;
	}
	
	
	/**
	 * BuildIdentifier (definition plus feature and extra info, see splitDefinition for comparison)
	 * @return full Identifier text
	 */
	public String buildIdentifier() {
		return formatIdentifier(getModel(), getVersionText(), getFeatureText(), getExtraInfo());
	}
	
	
	/**
	 * FormatIdentifier
	 * @param model Model name
	 * @param version (like V4.32)
	 * @param feature Feature name
	 * @param extra Extra info
	 * @return Full identifier text
	 */
	public static String formatIdentifier(String model, String version,
			String feature, String extra) {

		// Local variables
		String val;

		if (model == null)
			model = "";
		
		if (feature == null)
			feature = "";

		if (extra == null)
			extra = "";

		if (version == null)
			version = "";

		// Example: ("ABC", "V4.32", "220V", "10A") gives "ABC 220V 10A | V4.32"; null parts become
		// empty and the doubled spaces they leave are collapsed.
		val = model + " " + feature + " " + extra + " | " + version;
		val = val.replaceAll(" {2,}", " ");

		return val;
	}
	
	
	/**
	 * MergeIdentifier (inserts the two words of extraInfo into a full identifier)
	 * @param fullId full identifier
	 * @param extraInfo options-included string
	 * @return new definition
	 */
	public static String mergeIdentifier(String fullId, String extraInfo) {
		
		// Local variables
		String[] ids;
		String[] newInfo;
		
		if (extraInfo != null) {
			
			// Example: fullId "A | V1.00" with extraInfo "X Y" gives "A | X | V1.00 | Y", which
			// splitDefinition turns back into the option "X Y". fullId needs a "|" and extraInfo
			// two words, otherwise an ArrayIndexOutOfBoundsException is thrown.
			ids      = fullId.split("\\|");
			newInfo  = extraInfo.split(" ");
			
			fullId    = ids[0].trim();
			fullId   += " | ";
			fullId   += newInfo[0].trim();
			
			fullId   += " | ";
			fullId   += ids[1].trim();
			
			fullId   += " | ";
			fullId   += newInfo[1].trim();
			
			fullId    = fullId.replaceAll(" {2,}", " ");
		}
		
		return fullId;
	}
	
	
	/**
	 * Gets model name directly from Device identification
	 * @param s Byte stream from device
	 * @return Model name only
	 */
	public static String getModelName(String s) {
		
		// Constitute drive attributes
		return Drive.splitDefinition(s)[0];
	}
	
	
	/**
	 * ReadVersionCode (numeric reference)
	 * @return Drive version e.g. 320 for a version 3.20 
	 */
	protected int readVersionCode() {
		return -1;
	}
	
	
	/**
	 * ReadDataSet (numeric reference)
	 * @return Drive dataset
	 */
	protected int readDataSet() {
		return -1; // -1 is the invalid one
	}
	
	
	/**
	 * ReadProfileId (numeric reference)
	 * @return Drive feature
	 */
	protected int readProfileId() {
		return -1; // -1 is the invalid one
	}
	
	
	/**
	 * IsReachable (Does any drive react on the node established)
	 * @return true, if the Drive responds with feedback
	 */
	public boolean isReachable() {
		
		// Only an exception counts as unreachable; the returned code, even -1 from this base
		// method, is ignored.
		boolean result = false;
		
		// Exceptions => no Drive responds
		try {
			readVersionCode();
			result = true;
		}
		catch (Exception e) {}
		
		return result;
	}
	
	
	/**
	 * MatchesCurrentDevice (Does this model match the identifier from the device on node)
	 * @return true, if the Drive returns the same identifier
	 */
	public boolean matchesCurrentDevice() throws IOException {
		
		// Local variables
		String deviceId = readDeviceId();
		
		return matchesIdentifier(deviceId);
	}
	
	
	/**
	 * MatchesIdentifier (Does this model match a given full identifier e.g. in a file, maybe with another model)
	 * @param description Text item from a file or another drive
	 * @return true, if the Drive returns the same identifier
	 */
	public boolean matchesIdentifier(String description) {
		
		// Local variables
		String[] parts = splitDefinition(description);
		// Both sides go through formatIdentifier, so extra options never take part in the
		// comparison.
		String buffer = formatIdentifier(parts[0], parts[1], parts[2], parts[3]);
		String newID = buildIdentifier(); // No extra options included
		
		// The last character is ignored and case does not matter: "V4.32" matches "V4.33".
		// formatIdentifier always yields at least " | ", so substring never sees an empty string.
		if (newID.substring(0, newID.length() - 1).equalsIgnoreCase(buffer.substring(0, buffer.length() - 1)))
			return true;
		
		return false;
	}
	
	
	/**
	 * MatchesOther (Are two drive models equal)
	 * @param other drive to compare
	 * @return true, if the Drives have the same identifier
	 */
	public boolean matchesOther(Drive other) {
		
		return matchesIdentifier( other.buildIdentifier() );
	}
	
	
	/**
	 * GetModel
	 * @return drive type, no null string
	 */
	public String getModel() {
		return model == null ? "" : model;
	}
	
	
	/**
	 * GetFirmware
	 * @return Value as integer
	 */
	public int getFirmware() {
		return firmware;
	}

	
	/**
	 * GetVersionText
	 * @return e.g. "V1.00" instead of "100", no null string
	 */
	public String getVersionText() {
		return formatVersion(firmware);
	}
	
	
	/**
	 * FormatVersion (Numeric string to readable text)
	 * @param n e.g. 100
	 * @return Version text e.g. V1.00
	 */
	public static String formatVersion(int n) {

		// Local variables
		String word;
		String result;

		word = Integer.toString(n);

		// Examples: 5 becomes "V0.05", 42 becomes "V0.42", 432 becomes "V4.32", 1000 becomes
		// "V10.00".
		if (n < 10) // digit
			result = "V0.0" + word;
		else if (n < 100) // two digits
			result = "V0." + word;
		else
			result = "V" + word.substring(0, word.length() - 2) + "."
					+ word.substring(word.length() - 2, word.length());

		return result == null ? "" : result;
	}
	
	
	/**
	 * GetDataSet (Without formatting)
	 * @return Value as integer
	 */
	public int getDataSet() {
		return dataSet;
	}
	
	
	/**
	 * GetExtraInfo
	 * @return info text, no null string
	 */
	public String getExtraInfo() {
		return extraInfo == null ? "" : extraInfo;
	}

	
	/**
	 * GetProfileId
	 * @return Value as integer
	 */
	public int getProfileId() {
		return profileId;
	}
	
	
	/**
	 * GetFeatureText
	 * @return Value, no null string
	 */
	public String getFeatureText() {

		return featureText == null ? "" : featureText;
	}
	
	
	/**
	 * GetOptionNames
	 * @return All options names of Drive
	 */
	public String[] getOptionNames() {
		
		return new String[] {}; // See subclass for options
	}
	
	
	/**
	 * AddExtraOption
	 * @param text Additional drive description
	 */
	public void addExtraOption(String text) {
		
		if ( !(extraOptions.contains(text)) )
			extraOptions.add(text);
	}
	
		
	/**
	 * GetExtraOptions
	 * @return Vector of option descriptions
	 */
	public Vector getExtraOptions() {
		return extraOptions;
	}
	
	
	/**
	 * ApplyExtraOption (see subclass)
	 */
	public void applyExtraOption(String name)
			throws FileNotFoundException {
	}
	
	
	/**
	 * FindExtraOption
	 * @param prePart Start of the option name
	 * @return Full name, or prePart if none matches
	 */
	public String findExtraOption(String prePart) {
		
		// Returns the first match in insertion order. Returning prePart when nothing matches lets
		// callers pass the result straight to containsOption.
		for (String item : (Vector<String>)extraOptions)
			if (item.startsWith(prePart))
				
				return item;
		
		return prePart;
	}
	
	
	/**
	 * HasSameExtraOptions
	 * @param definition full identifier to compare
	 * @return true, if drive owns the same options
	 */
	public boolean hasSameExtraOptions(String definition) {
		
		// Local variables
		String[] parts  = splitDefinition(definition);
		
		// Example: "A | X | V1.00 | Y" has one option ("X Y", key "X"), so it matches only a drive
		// with exactly one option equal to "X Y".
		if (parts.length - 4 != extraOptions.size()) // sizes are different
			return false;
		
		for (int i = 4; i < parts.length; ++i) {
			
			String opt = parts[i];
			String key = opt.split(" ")[0];
			
			if ( !containsOption(key, opt) )
				return false;
		}
		
		return true;
	}
	
	
	/**
	 * HasSameOptionsAs
	 * @param other drive to compare
	 * @return true, if drive owns the same options
	 */
	public boolean hasSameOptionsAs(Drive other) {
		
		if (extraOptions.size() != other.extraOptions.size()) // sizes are different
			return false;
		
		for (String opt : (Vector<String>)extraOptions) {
			
			String key = opt.split(" ")[0];
			
			// The key is the first word of this drive's option; the other drive's full option with
			// that key must also be in this list.
			if ( !containsOption(key, other.findExtraOption(key)) )
				return false;
		}
		
		return true;
	}
	
	
	/**
	 * ContainsOption (e.g. in a list)
	 */
	public boolean containsOption(String key, String name) {
		
		// key is unused here and kept for subclasses that match by key.
		return extraOptions.contains(name);
	}
	
		
	/**
	 * RecordFailure (message)
	 */
	protected void recordFailure(FileNotFoundException e) {
		
		// Flags
		hasError = true;
		
		// Message
		if (errorMessage == null)
			errorMessage = e.getMessage();
	}
		
		
	/**
	 * IsErrorState
	 * @return true, if a database resource was not found
	 */
	public boolean isErrorState() {
		
		return hasError;
	}
		
		
	/**
	 * GetErrorMessage
	 * @return Exception description
	 */
	public String getErrorMessage() {
		
		return errorMessage == null ? "" : errorMessage;
	}
	
	
	/**
	 * SetParameters
	 * @param p list to assign
	 */
	public void setParameters(ParameterList p) {
		parameters = p;
	}
	
	
	/**
	 * GetParameters (if available)
	 * @return Parameter list (which preserves user changes)
	 */
	public ParameterList getParameters() {
		
		// A missing database is swallowed here, so the result can still be null.
		if (parameters == null)
			try {
				loadParameters();
			}
			catch (FileNotFoundException e) {}
		
		return parameters;
	}
		
	
	/**
	 * LoadParameters (from database)
	 */
	public void loadParameters()
			throws FileNotFoundException {

		// The search for a resource is repeated from scratch, so resourceName ends up as whatever
		// this search found, overriding loadDefinition's choice.
		try {
			hasError = false;
			resourceName = null;
			
			ParameterDatabase db = new ParameterDatabase(this, resourceName);
			setParameters(db.getParameters());
		}
		catch (Exception ex) { // switch resourcename first and go on
			
			// ParameterDatabase throws FileNotFoundException without declaring it
			if (!(ex instanceof FileNotFoundException)) {
				if (DebugLog.isEnabled())
					ex.printStackTrace();
				throw ex;
			}
			FileNotFoundException e = (FileNotFoundException) ex;
			
			// Checking alternate database resources
			String[] candidates = Application.getInstance().getDatabaseCandidates();
			boolean success = false;
			
			for (int i = 0; i < candidates.length; i++) {
				
				try {
					ParameterDatabase db = new ParameterDatabase(this, candidates[i]);
					
					setParameters(db.getParameters());
					success = true;
					
					resourceName = candidates[i];
					
					break;
				}
				catch (Exception ee) {}
			}
			
			if (!success) {
				recordFailure(e);
				throw e;
			}
		}
	}
	
	
	/**
	 * ResetParameterValues (back to default, no update)
	 */
	public void resetParameterValues() {
		
		Enumeration enumeration = getParameters().elements();
		
		while (enumeration.hasMoreElements()) {
			Parameter item = (Parameter) enumeration.nextElement();
			item.value = item.defaultValue;
		}
	}
	
	
	/**
	 * Prepare
	 */
	public void prepare() throws FileNotFoundException {
	}		
		
	public String getStatus() {
		return "Rdy";
	}
	
	/**
	 * @return true, if no Modbus helper connects this drive to a device (an offline drive)
	 */
	public boolean isSimulated() {
		return node == null || node.network == null || node.network.modbus == null;
	}
	
	// Health flag
	public boolean isReady() {
		return ready;
	}
	
	/**
		 * LoadFailures (from database), then the options (an accessory adds its lists)
		 */
		public void loadFailures()
				throws FileNotFoundException {
	
			try {
				// Uses resourceName left by the last parameter search, so a load of parameters
				// must come first; no candidate search happens here.
				failures = new ParameterDatabase(this, resourceName).getFailures();
			}
			catch (Exception e) {
				// ParameterDatabase throws FileNotFoundException without declaring it
				if (e instanceof FileNotFoundException) {
					recordFailure((FileNotFoundException) e);
					throw e;
				}
				if (DebugLog.isEnabled())
					e.printStackTrace();
				throw e;
			}
			
			// Options are applied only after parameters and failures exist, since a subclass may
			// extend those lists; after every reload they are extended again.
			for (String item : (Vector<String>)getExtraOptions()) {
				
				try {
					applyExtraOption(item);
				}
				catch (FileNotFoundException e) {
					recordFailure(e);
					throw e;
				}
			}
		}
		
		
	/**
	 * GetPrimaryFailure
	 * @return current failure
	 */
	public Failure getPrimaryFailure() {
		return failures.findFailure(primaryIndex);
	}
	
	/**
	 * GetSecondaryFailure
	 * @return next failure
	 */
	public Failure getSecondaryFailure() {
		return failures.findFailure(secondaryIndex);
	}

	/**
	 * GetTertiaryFailure
	 * @return next plus next failure
	 */
	public Failure getTertiaryFailure() {
		return failures.findFailure(tertiaryIndex);
	}

	/**
	 * ToString
	 * @return full identifier
	 */
	@Override
	public String toString() {
		return buildIdentifier();
	}
	
	
	// Read parameter, Modbus top layer
	protected String readRegister(String s) {
		
		String register = "0";
		
		// Register address
		//single register, one word
		try {
			// Reads exactly one holding register at the address given by parseParameterNumber.
			register = node.network.modbus.readHoldingRegisters(
					(short)parseParameterNumber(s), (short)0x0001)[0].toString();
		} catch (NullPointerException e) {
			System.out.println("Parameter = " + s + " [" + e.toString() + "]");
		} catch (NegativeConfirmationException e) {
			
			System.out.println("Parameter = " + s + " [" + e.toString() + "]");
			
			// Drop or reopen the connection
			if (node.network.modbus instanceof ModbusTCPHelper) {
				
				ModbusTCPHelper r = (ModbusTCPHelper)node.network.modbus;
				
				// Toggles the TCP link: an open connection is closed, a closed one is reopened, so
				// the next failing read restores it.
				if (r.isConnected())
					r.shutDownClient();
				else
					try {
						r.connect();
					} catch (IOException ex) {}
			}
			
			// The exception is rethrown without a throws clause, so it is unchecked;
			// readNextParameter relies on catching it.
			throw e;
		}
		
		return register;
	}
	
	
	// Write parameter, Modbus top layer
	protected void writeRegister(String s, String param) {
		
		// Only the low 16 bits are sent: 40000 goes out as -25536, 65535 as -1. Non-numeric text
		// throws NumberFormatException.
		short value = new Integer(param).shortValue();
		short[] values = new short[] {value};
		
		// A single register is written with the multiple-register request.
		node.network.modbus.writeMultipleRegisters(
				(short)parseParameterNumber(s), values);
	}
	
	
	/**
	 * SelectAllParameters (Prepares a read sequence for the complete set
	 *  of parameters for this node and this Drive)
	 */
	public void selectAllParameters() {

		// lazy loading of automatic parameter loader
		if (parameters == null)
			try {
				loadParameters();
			}
			catch (FileNotFoundException e) {}

		selectParameterRange(parameters.getParameterAt(0).number, parameters.size());
	}
	
	
	/**
	 * SelectParameterRange (Prepares a read sequence for the subset of 
	 * parameters starting from a given designation for this node and this Drive)
	 * @param start First in sequence
	 * @param n Length
	 */
	public void selectParameterRange(int start, int n) {

		// lazy loading of automatic parameter loader
		if (parameters == null)
			try {
				loadParameters();
			}
			catch (FileNotFoundException e) {}
			
		// The parameter read is at groupStart + groupCursor and the pass ends when groupCursor
		// reaches groupLength, so a nonzero baseOffset skips that many leading entries and
		// shortens the pass by as many.
		groupCursor = baseOffset;
		groupStart  = parameters.indexOf(parameters.findParameterByNumber(start)); // starting index
		
		// The length is clipped to the list: size 50, start index 45, n 10 gives groupLength 5.
		if ( (groupStart + n) > parameters.size() )
			groupLength = parameters.size() - groupStart;
		else
		    groupLength = n;
	}
	
	
	/**
	 * GetRangeLength (maybe less than expected count)
	 * @return real number of parameters in a group
	 * 
	 * @see #selectParameterRange
	 */
	public int getRangeLength() {
		return groupLength;
	}
	
	
	/**
	 * ReadNextParameter (with an updated parameter group) to use with 
	 * SelectAllParameters or SelectParameterRange properly
	 */
	public int readNextParameter() throws FileNotFoundException {

		if (parameters == null)
			loadParameters();
		
		// Termination condition
		if (groupCursor >= groupLength)
			return 0;
		
		// Variables
		Parameter parameter = getCurrentParameter();
		
		
		// Return contract: 0 when finished, +cursor after a good read, -cursor after a Modbus
		// failure. The cursor is incremented before returning, so neither result is ever 0.
		try {
			// Reads from the drive and also refreshes parameter.value in the list.
			int value = readParameterInt(parameter.number);
			
			System.out.println("ReadNextParameter: P" + parameter.number + " = " + value);
			
			groupCursor++;
			return groupCursor;
		}
		catch (NegativeConfirmationException | ModbusExceptionResponseException | ModbusUnexpectedResponseException e) {
			System.out.println("ReadNextParameter: P" + parameter.number + " => " + e.getMessage());
		}
		
		// Default
		groupCursor++;
		return -groupCursor;
	}
	
	
	/**
	 * GetCurrentParameter
	 */
	public Parameter getCurrentParameter() {
		return parameters.getParameterAt(groupStart + groupCursor);
	}
	
	
	/**
	 * SelectAllForWrite (Prepares a write sequence for the complete set
	 *  of parameters for this node and this Drive)
	 */
	public void selectAllForWrite() {
		
		// lazy loading of automatic parameter loader
		if (parameters == null)
			try {
				loadParameters();
			}
			catch (FileNotFoundException e) {}
		
		// The start number comes from index baseOffset here, while selectAllParameters uses index
		// 0.
		selectWriteRange(parameters.getParameterAt(baseOffset).number, parameters.size());
	}
	
	
	/**
	 * SelectWriteRange (Prepares a write sequence for the subset of 
	 * parameters starting from a given designation for this node and this Drive)
	 * @param start First in sequence
	 * @param n Length
	 */
	public void selectWriteRange(int start, int n) {

		// lazy loading of automatic parameter loader
		if (parameters == null)
			try {
				loadParameters();
			}
			catch (FileNotFoundException e) {}
		
		writeCursor = baseOffset;
		writeStart  = parameters.indexOf(parameters.findParameterByNumber(start)); // starting index
		
		if ( (writeStart + n) > parameters.size() )
			writeLength = parameters.size() - writeStart;
		else
			writeLength = n;
	}
	
	
	/**
	 * GetWriteLength (maybe less than expected count)
	 * @return real number of parameters in a group
	 * 
	 * @see #selectWriteRange
	 */
	public int getWriteLength() {
		return writeLength;
	}
		
	
	/**
	 * GetCurrentWriteParameter
	 */
	public Parameter getCurrentWriteParameter() {
		return parameters.getParameterAt(writeStart + writeCursor);
	}


	/**
		 * WriteNextParameter (with an updated parameter group) to use with 
		 * SelectAllForWrite or SelectWriteRange properly
		 */
		public int writeNextParameter() throws FileNotFoundException {
	
			if (parameters == null)
				loadParameters();
			
			// Termination condition
			if (writeCursor >= writeLength)
				return 0;
			
			// Variables
			Parameter parameter = getCurrentWriteParameter();
			
			
			// Same return contract as readNextParameter: a failing parameter is skipped, not
			// retried.
			try {
				
				// Only flagged parameters are written
				if (parameter.modifiable) {
					
					// Sends to the drive and stores the same value in the list.
					writeParameter(parameter.number, parameter.value);
					
					System.out.println("WriteNextParameter: P" + parameter.number + "\n");
				}
				
				writeCursor++;
				return writeCursor;
			}
			catch (NegativeConfirmationException | ModbusExceptionResponseException | ModbusUnexpectedResponseException e) {
				System.out.println("WriteNextParameter: P" + parameter.number + " => " + e.getMessage() + "\n");
			}
			
			// Default
			writeCursor++;
			return -writeCursor;
		}

	
	/**
	 * AdvanceWriteCursor
	 */
	public void advanceWriteCursor() {
		// Neither cursor method checks bounds; the caller keeps writeCursor within 0..writeLength.
		writeCursor++;
	}
	
	
	/**
	 * RetreatWriteCursor
	 */
	public void retreatWriteCursor() {
		writeCursor--;
	}
	
	
	/**
	 * WriteParameter (into Drive and user's List)
	 * @param pn Numeric parameter number
	 * @param value
	 */
	public void writeParameter(int pn, int value) throws FileNotFoundException {
		
		setParameterValue(pn, Integer.toString(value), true, true);
	}
	
	
	/**
	 * WriteParameterValue (writes the list value into Drive)
	 * @param param Parameter to write
	 */
	public void writeParameterValue(Parameter param) {
		
		// Drive only: the list value is sent and the list is left unchanged.
		applyParameterValue(param, Integer.toString(param.value), true, false);
	}
	
	
	/**
	 * SetParameterValue
	 * @param number Numeric parameter number
	 * @param text New value in numeric string
	 * @param top Flag, write into Drive
	 * @param bottom Flag, update user's List
	 */
	public void setParameterValue(int number, String text, boolean top, boolean bottom) throws FileNotFoundException {
		
		if (parameters == null)
			loadParameters();
		
		Parameter parameter = parameters.findParameterByNumber(number);
		
		// Commmon procedure modifying drive and user's List together
		applyParameterValue(parameter, text, top, bottom);
	}
	
	
	/**
	 * ApplyParameterValue (to be able to include List from outside)
	 * @param parameter Anyone of the list (hex digits not allowed in text)
	 * @param text New value in numeric string
	 * @param top Flag, write into Drive
	 * @param bottom Flag, update user's List
	 */
	public void applyParameterValue(Parameter parameter, String text, boolean top, boolean bottom) {
				
		// Top layer
		if (top) {
	    	// The drive write happens first, so if it throws, the list keeps its old value.
	    	writeRegister(Integer.toString(parameter.number), text);
		}
		
		// Bottom layer (e.g. user's List)
		if (bottom) {
			// text must be decimal; hex digits throw NumberFormatException.
			parameter.value = new Integer(text);
		}
	}
	
	
	/**
	 * ReadParameterInt (Variant of ReadParameterText)
	 * @param pn Numeric parameter number
	 */
	public int readParameterInt(int pn) throws FileNotFoundException {
		
		int val = 0;
		
		try {
			// A NullPointerException below maps to 0, the same value as a register that really
			// reads 0.
			val = Integer.parseInt( readParameterText(pn, true, true) );
		} catch (NullPointerException e) {
			System.out.println("Parameter = " + Integer.toString(pn) + " [" + e.toString() + "]");
		}
		
		return val;
	}
	
	
	/**
	 * ReadParameterText
	 * @param number Numeric parameter number
	 * @param top Flag, read from Drive
	 * @param bottom Flag, refresh user's List
	 */
	public String readParameterText(int number, boolean top, boolean bottom) throws FileNotFoundException {
		
		if (parameters == null)
			loadParameters();
					
		Parameter parameter = parameters.findParameterByNumber(number);		
		
		String text;
		
		try {
			text = readParameterValue(parameter, top, bottom);
		} catch (NullPointerException e) {
			System.out.println("Parameter = " + Integer.toString(number) + " [" + e.toString() + "]");
			text = "0";
		}
		
		return text;
	}
	
	
	/**
	 * ReadParameterValue (reload from Drive if allowed)
	 * @param parameter Anyone of the list
	 * @param top Flag, read from Drive
	 * @param bottom Flag, refresh user's List
	 */
	public String readParameterValue(Parameter parameter, boolean top, boolean bottom) {
				
		String text = null;
		
		// Bottom layer
		if (!top) {
			text = Integer.toString(parameter.value);
		}
		else {
		
			// Top layer
			text = readRegister(Integer.toString(parameter.number));
	
			try {
				
				// Scale flag bit 0 requests a conversion of the raw register value
				if ( (parameter.scale & 1) != 0 ) {
					
					// Scale bit 0 asks for the raw register to be converted with
					// ByteUtils.toSigned16 before use.
					text = Integer.toString(ByteUtils.toSigned16(Integer.parseInt(text)));
				}
				
				// Update user's List
				if (bottom)
					parameter.value = Integer.parseInt(text);
			}
			catch (NumberFormatException e) {
				// On bad text the list value is left unchanged and "0" is returned.
				System.out.println("Parameter = " + Integer.toString(parameter.number) + " [" + e.toString() + "]");
				text = "0";
			}
		}
		
		return text;
	}
	
	
	/**
	 * ParseParameterNumber
	 * @param text PN or VN (applied to Modbus)
	 * @return register address
	 */
	protected static int parseParameterNumber(String text) {
		
		String s = text;
		
		// The prefix test ignores case: "P100" gives 100, "v12" gives 5012, "100" stays 100.
		// Anything else non-numeric throws NumberFormatException.
		if (text.toLowerCase().startsWith("p") || text.toLowerCase().startsWith("v"))
			s = text.substring(1);
		
		int hex12bits = new Integer(s);
		
		// V numbers are placed 5000 registers above P numbers
		if (text.toLowerCase().startsWith("v"))
			hex12bits += 5000;
		
		return hex12bits;
	}
	
	
	/**
	 * Initialize
	 */
	public abstract void initialize();
	
	
	public abstract ParameterList createParameterList();


		/**
		 * UnlockLevel3
		 * @param model password reference
		 * @param pwd password
		 */
		public boolean unlockLevel3(String model, byte[] pwd) {
	
			// This model parameter hides the field. "-1" or an empty reference means no password
			// is sent and false is returned.
			boolean reply = false;
			
			// All Drives but the ones with password = "-1"
			if ( !model.equals("-1") && !model.isEmpty())
				
				reply = sendPassword(3, pwd);
			
			return reply; 
		}
	
		/**
		 * UnlockLevel2
		 * @param duplicateMD5 message digest
		 * @param secondAccessPwd password
		 */
		public boolean unlockLevel2(String duplicateMD5,  byte[] secondAccessPwd)
			throws NoSuchAlgorithmException {
	
			// Skipped when the digest is that of "-1", when it is empty, or when the password is
			// empty.
			boolean reply = false;
			
			// All Drives but the ones with password = "-1"
			if ( !duplicateMD5.equals(DriveAccess.md5Hex("-1")) && !duplicateMD5.isEmpty() && secondAccessPwd.length > 0)
				reply = sendPassword(2, secondAccessPwd);
			
			return reply; 
		}
		
		private boolean sendPassword(int level, byte[] pwd) {
			
			// local variables
			ModbusHelper helper = node.network.modbus;
			
			if (level == 3)
				helper.readWritePassword((byte)0x03, pwd);
			else
			if (level == 2)
				helper.readWritePassword((byte)0x02, pwd);
			
			// The result comes from DriveAccess, not from the helper's reply; a level other than 2
			// or 3 sends nothing but still returns this.
			return DriveAccess.isVerified();
		}


}
