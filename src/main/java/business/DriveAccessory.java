package business;

import app.project.ParameterDatabase;

import business.struct.ParameterList;

import java.io.FileNotFoundException;

import main.Application;

/**
 * Class DriveAccessory, e.g. EC or optional module<p>
 * 
 * Must provide with Drive object to access !!!
 */
public class DriveAccessory {
	
	/** Parent drive */
	protected Drive drive;
	/**
	 * Stays 0 until loadVersion; it selects the database entries and the identifier text.
	 */
	protected int version = 0;
	
	// Last resource remembered for drive database
	public String resourceName = null;
	
	/**
	 * DriveAccessory constructor (The Drive argument is necessary for updating parameters and failures lists)
	 * @param drive Parent reference e.g. for lists into
	 */
	public DriveAccessory(Drive drive) {
		
		this.drive = drive;
	}
	
	
	/**
	 * GetAccessoryName
	 * @return Name of accessory
	 */
	public String getAccessoryName() {
		// getAccessoryName is used by the identifier and by both loaders, so a subclass has to
		// override it.
		throw new UnsupportedOperationException("should be overhidden by subclass");
	}
	
	
	/**
	 * GetIdentifier (Definition string e.g. name plus V1.00)
	 * @return Full identifier text
	 */
	public String getIdentifier() {
		return buildIdentifier(version);
	}
	
	
	/**
	 * BuildIdentifier (string)
	 * @return Full identifier text
	 */
	protected String buildIdentifier(int version) {
		
		// Example: name "EC1" with version 100 gives "EC1 V1.00".
		return (getAccessoryName() + " " + Drive.formatVersion(version)).replaceAll(" {2,}", " ");
	}
	
	
	/**
	 * GetVersionCode (numeric version, e.g. 100 for 1.00)
	 * @return version as numeric
	 */
	protected int getVersionCode() {
		throw new UnsupportedOperationException("should be overhidden by subclass");
	}
		
	
	/**
	 * LoadVersion (identify accessory)
	 * @param text identifier, second word is the version
	 * @throws FileNotFoundException (profile is not available)
	 */
	public void loadVersion(String text)
			throws FileNotFoundException {
		
		// Local variables
		String version;
		
		// "EC1 V1.00" yields "100". The text needs a second space-separated word, otherwise an
		// ArrayIndexOutOfBoundsException is thrown.
		version = text.split(" ")[1].
			replaceAll("V", "").
			replaceAll("\\.", ""); // series of digits are readable as an integer
		
		// version is set before loadAll, because the database lookups are keyed on it.
		this.version = Integer.parseInt(version);
		
		try {
			loadAll();
		}
		catch (FileNotFoundException e) {
			// Failures are recorded on the parent drive, so drive.isErrorState reports accessory
			// problems too.
			drive.recordFailure(e);
			throw e;
		}
	}
	
	
	/**
	 * LoadAll (parameters plus failures)
	 */
	protected void loadAll() throws FileNotFoundException {
		
		// Parameters come first because that search sets the resourceName loadFailures uses.
		loadParameters();
		loadFailures();
	}
	
	
	/**
	 * LoadParameters (from database, added to the drive's list)
	 */
	protected void loadParameters() throws FileNotFoundException
	    {
			ParameterDatabase db = null;
			
			try {
				// This clears the parent drive's error flag, not a flag of the accessory.
				drive.hasError = false;
				resourceName = null;
				
				db = new ParameterDatabase(getAccessoryName(), version, "", "", resourceName);
			}
			catch (Exception ex) { // switch resourcename first and go on
				
				// ParameterDatabase throws FileNotFoundException without declaring it
				if (!(ex instanceof FileNotFoundException)) throw ex;
				FileNotFoundException e = (FileNotFoundException) ex;
				
				// Checking alternate database resources
				String[] candidates = Application.getInstance().getDatabaseCandidates();
				boolean success = false;
				
				for (int i = 0; i < candidates.length; i++) {
					
					try {
						db = new ParameterDatabase(getAccessoryName(), version, "", "", candidates[i]);
						success = true;
						
						resourceName = candidates[i];
						
						break;
					}
					catch (Exception ee) {}
				}
				
				if (!success) {
					drive.recordFailure(e);
					throw e;
				}
			}
			
			try {
				// Items are appended to the drive's list; getParameters may load it first. An
				// exception part way through leaves earlier items added.
				ParameterList list = db.getParameters();
				
				for (Parameter item : (Iterable<Parameter>) list)
					
					drive.getParameters().addParameter(item);
				
				
				for (ParameterGroup item2 : (Iterable<ParameterGroup>) list.getGroupList())
					
					drive.getParameters().getGroupList().addGroup(item2);
			}
			catch (Exception e) {
				System.out.println("\n");
				System.out.println("Method xxx -> Exception" + "\n");
				System.out.println("Exception: " + e.getLocalizedMessage() + "\n");
				throw new RuntimeException(e);
			}
	    }
		
		
		/**
		 * LoadFailures (from database, added to the drive's list)
		 */
		protected void loadFailures() throws FileNotFoundException {
	
			// local variables
			ParameterDatabase db = new ParameterDatabase(getAccessoryName(), version, "", "", resourceName);
			
			try {
				// drive.failures must already be loaded. This lookup uses resourceName with no
				// candidate search, and its FileNotFoundException reaches loadVersion.
				for (Failure item : (Iterable<Failure>) db.getFailures())
					
					drive.failures.addFailure(item);
			}
			catch (Exception e) {
				System.out.println("\n");
				System.out.println("Method xxx -> Exception" + "\n");
				System.out.println("Exception: " + e.getLocalizedMessage() + "\n");
				throw new RuntimeException(e);
			}
		}
	
	
	/**
	 * MatchesIdentifier (Does this accessory match a given Identifier e.g. in a file)
	 * @param description Text item from a file or another drive
	 * @return true, if the accessory returns the same identifier
	 */
	public boolean matchesIdentifier(String description) {
		
		// Local variables
		String newID = getIdentifier();
		
		// The last character is ignored and case does not matter. description must not be empty,
		// or substring throws.
		if (newID.substring(0, newID.length() - 1).equalsIgnoreCase(description.substring(0, description.length() - 1)))
			return true;
		
		return false;
	}
}
