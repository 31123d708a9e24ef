package app.model;

import app2.DebugLog;
import app.model2.ContentItem;
import app.model2.DetailRecord;
import app.project.ProjectFile;

import business.Drive;
import business.Network;

import gui.filechooser.ProjectManager;
import gui.util.FileUtils2;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.Vector;
import java.util.logging.Level;
import java.util.logging.Logger;

import main.Application;

/**
 * Holds one project's metadata, creation time, network and file entries. Entries are {drive, path}
 * pairs that keep absolute paths in memory and become relative only when written to the project
 * file.
 */
public class Project {
	
	protected int nameHash;
	protected String name;
	protected String location;
	protected String notes;
	private int year, month, day, hour, minute, second;

	protected String filePath;

	protected ContentItem primary;

	protected DetailRecord secondary;

	protected DetailRecord tertiary;

	protected Network network;

	protected boolean loaded = false;
	protected boolean modified = false;
	
	// the project references to files in the project directory
	// {drive, file path}
	protected Vector entries = new Vector();

	protected String title;
	private boolean readOnly;
	private String outputPath;
	private String logPath;

	/**
	 * The trend file chosen last for this project.
	 */
	private String trendFile;

	/**
	 * Do not use this constructor to create a new project, since in that case we
	 * would not have a name for this project
	 */
	public Project() {
		// nameHash stays 0 until setName is called. ProjectList sorts and looks up projects by
		// this value.
		this.nameHash = 0;
	}
	
	public Project(String name, String location, String notes, String directoryPath) {
		setName(name);
		setLocation(location);
		setNotes(notes);
		setFilePath(directoryPath);
		
		network = new Network(Application.createModbusHelper());
		
		// The creation time is captured once, here. Calendar.MONTH is zero-based, so January is
		// stored as 0, and load reads the value back unchanged.
		Calendar cal = new GregorianCalendar();
		year = cal.get(Calendar.YEAR);
		month = cal.get(Calendar.MONTH);
		day = cal.get(Calendar.DAY_OF_MONTH);
		hour = cal.get(Calendar.HOUR_OF_DAY);
		minute = cal.get(Calendar.MINUTE);
		second = cal.get(Calendar.SECOND);
		
		// Marks the project as loaded so that closeIfLoaded will close the ports.
		loaded = true;
	}

	/**
	 * Any exception is swallowed, and its stack trace is printed only when DebugLog is enabled.
	 * After a failure, loaded stays false, but fields set before the failing step keep their new
	 * values.
	 */
	public void load() {
		try {
			ProjectFile project = new ProjectFile(getFilePath());
			project.load();
			
			setName(project.getName());
			setLocation(project.getDescription());
			setNotes(project.getAuthor());
			
			year = project.getCreationYear();
			month = project.getCreationMonth();
			day = project.getCreationDay();
			hour = project.getCreationHour();
			minute = project.getCreationMinute();
			second = project.getCreationSecond();

			title = project.getFilter();
			readOnly = project.isFilterApplied();
			
			logPath = project.getLogCode();
			outputPath = project.getLog();

			// A fresh network is built before loadNodes, so the nodes read from the file are never
			// added to an older network.
			network = new Network(Application.createModbusHelper());
			project.loadNodes(getNetwork());
			
			entries = project.getReferences();
			// References in the file may be relative to the project directory, so they are
			// resolved here to keep entries absolute.
			makeEntriesAbsolute();
			
			loaded = true;
		} catch (Exception ex) {
			if (DebugLog.isEnabled())
				ex.printStackTrace(System.err);
		}
	}

	/**
	 * Unlike saveFull, this does not write the log code or the log path. The creation time comes
	 * from the fields, so it stays the same across saves.
	 */
	public void save() {
		ProjectFile project = new ProjectFile(getFilePath());

		project.setName(getName2());
		project.setDescription(getLocation());
		project.setAuthor(getNotes());
		project.setVersion(Application.getVersion());

		project.setFilter(title);
		project.setFilterApplied(readOnly);

		project.setCreationDateTime(year, month, day, hour, minute, second);
		project.setToNow();
		project.setNetwork(getNetwork());
		// normalizeEntries also rebuilds the in-memory entries.
		project.setReferences(normalizeEntries());

		project.save();
		
		setModified(false);
	}

	public void saveFull() {
		ProjectFile project = new ProjectFile(getFilePath());

		project.setName(getName2());
		project.setDescription(getLocation());
		project.setAuthor(getNotes());
		project.setVersion(Application.getVersion());

		project.setFilter(title);
		project.setFilterApplied(readOnly);

		project.setCreationDateTime(year, month, day, hour, minute, second);
		project.setToNow();
		project.setNetwork(getNetwork());
		project.setReferences(normalizeEntries());
		
		project.setLogCode(getLogPath());
		project.setLog(getOutputPath());

		project.save();
		
		setModified(false);
	}

	public void saveRelocated() {
		ProjectFile project = new ProjectFile(getFilePath());

		project.setName(getName2());
		project.setDescription(getLocation());
		project.setAuthor(getNotes());
		project.setVersion(Application.getVersion());

		project.setFilter(title);
		project.setFilterApplied(readOnly);

		project.setCreationDateTime(year, month, day, hour, minute, second);
		project.setToNow();
		project.setNetwork(getNetwork());
		// Files outside the project directory are copied into it, and their new relative names are
		// written.
		project.setReferences(moveEntries(new File(getFilePath()).getParent()));

		project.setLogCode(getLogPath());
		project.setLog(getOutputPath());

		project.save();
		
		setModified(false);
	}

	/**
	 * A failure on the Bluetooth port skips closing the serial port. Either way, loaded is
	 * cleared.
	 */
	public void closePorts(){
		
		try
		{
			// Bluetooth
			if( Application.bluetoothComm != null )
			{
				Application.bluetoothComm.closePort();
				
				System.out.println("\nBluetooth port COM closed.");
			}
			
			// Serial
			if( Application.serialComm != null )
			{
				Application.serialComm.closePort();
				
				System.out.println("Serial port COM closed.\n");
			}
		}
		catch (Exception ex) 
		{
			System.out.println("\n");
			System.out.println("Method xxx -> Exception\n");
			System.out.println("Exception: " + ex.getLocalizedMessage() + "\n");
			System.out.println("\n");
				
			System.out.println( Project.class.toString() + ": Could not close communication device" );
		}
		
		// Mark project as not loaded, discarded.
		loaded = false;
	}
	
	/**
	 * Closes the communication ports if the project is loaded.
	 */
	public void closeIfLoaded() {
		if (isLoaded())
			closePorts();
	}

	public String getLocation() {
		return location;
	}

	public int getNameHash() {
		return nameHash;
	}

	public String getName2() {
		return name;
	}

	public String getFilePath() {
		return filePath;
	}

	/**
	 * The folder that holds the project file: "/x/A/B" for "/x/A/B/B.project".
	 */
	public String getDirectory() {
		return new File(filePath).getParent();
	}

	/**
	 * The name of the folder that holds the project file: "B" for "/x/A/B/B.project".
	 */
	public String getFolderName() {
		return new File(filePath).getParentFile().getName();
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public void setName(String name) {
		// A null name throws NullPointerException here. Remove a project from any ProjectList
		// before renaming it, because the list is kept sorted by this hash.
		this.nameHash = name.hashCode();
		this.name = name;
	}

	public String getNotes() {
		return notes;
	}

	public void setNotes(String notes) {
		this.notes = notes;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public ContentItem getPrimary() {
		return primary;
	}

	public void setPrimary(ContentItem primary) {
		this.primary = primary;
	}

	public DetailRecord getSecondary() {
		return secondary;
	}

	public void setSecondary(DetailRecord secondary) {
		this.secondary = secondary;
	}

	public DetailRecord getTertiary() {
		return tertiary;
	}

	public void setTertiary(DetailRecord t3) {
		this.tertiary = t3;
	}

	public Network getNetwork() {
		return network;
	}

	public void setNetwork(Network network) {
		this.network = network;
	}

	/**
	 * Returns the entries relative to the project directory, with absolute
	 * paths replaced by unique file names.
	 */
	public Vector normalizeEntries(){
		// For example, with the project file at /p/x.project, /p/docs/a.txt becomes docs/a.txt. A
		// path outside /p stays absolute until the next loop renames it.
		Vector oldEntries = relativeEntries(new File(getFilePath()).getParent());
		Vector newEntries = new Vector();

		Object[] drives = new Object[oldEntries.size()];
		String[] paths = new String[drives.length];
		
		for (int i = 0; i < oldEntries.size(); i++) {
			Object[] oldEntry = (Object[]) oldEntries.get(i);
			drives[i] = oldEntry[0];
			paths[i] = (String) oldEntry[1];
		}
		
		// normalize
		for (int i = 0; i < oldEntries.size(); i++) {
			File entry = new File(paths[i]);
			if (entry.isAbsolute()) {
				// uniqueName checks against the paths array, which already holds earlier
				// replacements. Two outside files with the same name therefore get different
				// names.
				paths[i] = FileUtils2.uniqueName(entry.getName(), paths);
			}
			
			newEntries.add(new Object[] { drives[i], paths[i] });
		}
		
		// The entries are rebuilt with the new names and made absolute again, so memory keeps
		// absolute paths.
		entries = new Vector();
		for (int i = 0; i < paths.length; i++) {
			entries.add(new Object[] {drives[i], paths[i]});
		}
		
		makeEntriesAbsolute();
		
		return newEntries;
	}
	
	public Vector getEntries() {
		return entries;
	}
	
	/**
	 * All entries are relative to the given path, unless that would
	 * leave it.
	 */
	public Vector relativeEntries(String path){
		Vector rentries = new Vector(entries.size());
		for (int i = 0; i < entries.size(); i++) {
			String srel;
			Object[] entry = (Object[])entries.get(i);
			srel = FileUtils2.getRelativePathOrCanonical(
				new File(path), new File ((String)entry[1])
			);
			// A path that would climb above the base with ".." keeps its original form.
			if (srel.contains(".." + File.separator)) {
				srel = (String)entry[1];
			}
			rentries.add(new Object[]{
					entry[0], 
					srel
			});
		}
		
		return rentries;
	}
	
	
	/**
	 * Spostare i riferimenti.
	 */
	public Vector moveEntries(String dir){
		// Each entry outside the project directory gets a unique name inside it. Its file, with a
		// trace's or trend's companions, is copied there and the source is deleted. The returned
		// list holds the new relative names.
		String mydir = new File(getFilePath()).getParent();
		Vector rentries = relativeEntries(mydir);
		Vector ret = new Vector();
		
		Object[] drives = new Object[rentries.size()];
		String[] paths = new String[drives.length];
		File[] srcs = new File[drives.length];

		// create new entries with correct relative paths 
		// and drives in same order as the current ones
		for (int i = 0; i < rentries.size(); i++) {
			Object[] oldEntry = (Object[]) rentries.get(i);
			drives[i] = oldEntry[0];
			paths[i] = (String) oldEntry[1];
		}
		for (int i = 0; i < rentries.size(); i++) {
			File entry = new File(paths[i]);
			if (entry.isAbsolute()) {
				paths[i] = FileUtils2.uniqueName(entry.getName(), paths);
				srcs[i] = entry;
			} else {
				srcs[i] = null;
			}
			
			ret.add(new Object[] { drives[i], paths[i] });
		}
		
		try {
			Thread.sleep(100);
		} catch (InterruptedException ex) {
			Logger.getLogger(Project.class.getName()).log(Level.SEVERE, null, ex);
		}

		for (int i = 0; i < paths.length; i++) {
			if (srcs[i] == null) {
				continue;
			}
			
			try {
				FileUtils2.copyFile(srcs[i], new File(mydir, paths[i]));
				moveCompanions(srcs[i], new File(mydir, paths[i]));
				try {
					Thread.sleep(10);
				} catch (InterruptedException ex) {
					Logger.getLogger(Project.class.getName()).log(Level.SEVERE, null, ex);
				}
				// The delete is retried once after 100 ms. If the second attempt also fails, the
				// result is ignored and the source file stays where it was.
				if (!srcs[i].delete()) {
					try {
						Thread.sleep(100);
					} catch (InterruptedException ex) {
						Logger.getLogger(Project.class.getName()).log(Level.SEVERE, null, ex);
					}
					srcs[i].delete();
				}
			} catch (IOException ex) {
				// If the copy fails, the entry goes back to its original absolute path. The
				// returned list still holds the unique name.
				paths[i] = srcs[i].getPath();
			}
		}
		
		entries = new Vector();
		for (int i = 0; i < paths.length; i++) {
			entries.add(new Object[] {drives[i], paths[i]});
		}
		
		makeEntriesAbsolute();
			
		return ret;
	}
	
	/**
	 * A trace or trend keeps its samples beside it, as <base>_channel<N>.dat (trace) or
	 * <base>_channel<N>_<M>.dat (trend), and its styles as <file>.styles. These go along with
	 * the entry to its new place and name.
	 */
	private static void moveCompanions(File src, File dest) throws IOException {
		String ext = FileUtils2.getFileExtension(src);
		String samples = "trace".equalsIgnoreCase(ext) ? "\\d+\\.dat"
				: "trend".equalsIgnoreCase(ext) ? "\\d+_\\d+\\.dat" : null;
		if (samples == null) {
			return;
		}
		String oldBase = FileUtils2.getFileBaseName(src) + "_channel";
		String newBase = FileUtils2.getFileBaseName(dest) + "_channel";
		for (File file : src.getParentFile().listFiles()) {
			String name = file.getName();
			String target = null;
			if (name.equals(src.getName() + ".styles")) {
				target = dest.getName() + ".styles";
			} else if (name.startsWith(oldBase) && name.substring(oldBase.length()).matches(samples)) {
				target = newBase + name.substring(oldBase.length());
			}
			if (target != null) {
				FileUtils2.copyFile(file, new File(dest.getParentFile(), target));
				file.delete();
			}
		}
	}

	/**
	 * This empties the whole temporary directory, then copies the project directory into it,
	 * leaving out .project files. Outside files are copied in under unique names, and a new
	 * project file with relative references is written. The project passed in is not changed.
	 */
	public static String exportProject(Project prj) throws IOException{
		String mydir = new File(prj.getFilePath()).getParent();
		String txtdir = new File(mydir).getName();
		Vector rentries = prj.relativeEntries(mydir);
		Vector ret = new Vector();
		
		Object[] drives = new Object[rentries.size()];
		String[] paths = new String[drives.length];
		File[] srcs = new File[drives.length];

		// create new entries with correct relative paths 
		// and drives in same order as the current ones
		for (int i = 0; i < rentries.size(); i++) {
			Object[] oldEntry = (Object[]) rentries.get(i);
			drives[i] = oldEntry[0];
			paths[i] = (String) oldEntry[1];
		}
		for (int i = 0; i < rentries.size(); i++) {
			File entry = new File(paths[i]);
			if (entry.isAbsolute()) {
				paths[i] = FileUtils2.uniqueName(entry.getName(), paths);
				srcs[i] = entry;
			} else {
				srcs[i] = null;
			}
			
			ret.add(new Object[] { drives[i], paths[i] });
		}
		
		// For example, a project file at /data/plant/p.project exports to <temp>/plant, and its
		// project file becomes <temp>/plant/p.project.
		String outputDir = ProjectManager.tempDirectory + File.separator + txtdir;
		
		// empty the temporary directory
		FileUtils2.deleteRecursively(new File(ProjectManager.tempDirectory));
		
		// copy the project folder, without project files, into the output folder
		FileUtils2.copyDirectory(
			new File(mydir), 
			new File(outputDir), 
			new ProjectFileFilter()
		);
		
		for (int i = 0; i < paths.length; i++) {
			if (srcs[i] == null) {
				continue;
			}

			FileUtils2.copyFile(srcs[i], new File(outputDir, paths[i]));
		}
		
		//
		// save new project file in output folder
		//
		ProjectFile project = new ProjectFile(outputDir + File.separator + new File(prj.getFilePath()).getName());

		project.setName(prj.getName2());
		project.setDescription(prj.getLocation());
		project.setAuthor(prj.getNotes());
		project.setVersion(Application.getVersion());

		project.setCreationDateTime(prj.year, prj.month, prj.day, prj.hour, prj.minute, prj.second);
		project.setToNow();
		project.setNetwork(prj.getNetwork());
		
		project.setReferences(ret);
		project.save();
		
		return outputDir;
	}
	
	
	/**
	 * Changes entry paths to ones relative to the given base path,
	 * where they do not leave it.
	 */
	public void rebaseEntries(String basePath) {
		// Entries are changed in place. Entries that would climb out of basePath keep their
		// current path.
		for (int i = 0; i < entries.size(); i++) {
			String srel;
			Object[] entry = (Object[])entries.get(i);
			srel = FileUtils2.getRelativePathOrCanonical(new File (basePath), new File ((String)entry[1]));
			if (!srel.contains(".." + File.separator)) {
				entry[1] = srel;
			}
		}
	}
	
	/**
	 * Changes all relative path to absolute ones relative to the
	 * project directory.
	 */
	public void makeEntriesAbsolute() {
		for (int i = 0; i < entries.size(); i++) {
			Object[] entry = (Object[])entries.get(i);
			// Relative paths are resolved against the directory of the project file. For example,
			// docs/a.txt with /p/x.project gives /p/docs/a.txt.
			if (!new File((String)entry[1]).isAbsolute()) {
				entry[1] = new File(new File(getFilePath()).getParent(), (String)entry[1]).getPath();
			}
		}
	}

	public boolean isLoaded() {
		return loaded;
	}

	/**
	 * True if the project file has to be saved to disk.
	 */
	public boolean isModified() {
		return modified;
	}

	/**
	 * Sets the modified flag.
	 */
	public void setModified(boolean modified) {
		this.modified = modified;
	}

	/**
	 * Adds the given drive and file path to the project's
	 * entries.
	 */
	public void addEntry(Drive drive, String path) {
		entries.add(new Object[]{drive, path});
	}
	
	/**
	 * Replaces the given drive in all entries with a new one.
	 */
	public void replaceDrive(Drive drive, Drive replacement) {
		Enumeration e = entries.elements();
		while (e.hasMoreElements()) {
			Object[] entry = (Object[])e.nextElement();
			// entry[0] must not be null, because equals is called on it.
			if (entry[0].equals(drive))
				entry[0] = replacement;
		}
	}

	/**
	 * Removes the first entry that has the given path, ignoring case.
	 */
	public void removeEntryByPath(String path) {
		Enumeration e = entries.elements();
		while (e.hasMoreElements()) {
			Object[] entry = (Object[])e.nextElement();
			// The loop stops right after removing, so the enumeration is never advanced over the
			// changed Vector.
			if (((String)entry[1]).equalsIgnoreCase(path)) {
				entries.remove(entry);
				break;
			}
		}
	}

	/**
	 * Removes all entries with the given drive.
	 */
	public void removeEntriesForDrive(Drive aDrive) {
		Iterator it = entries.iterator();
		while (it.hasNext())
		{
			Object[] entry = (Object[])it.next();
			// Iterator.remove is used so that entries can be dropped while iterating.
			if (entry[0].equals(aDrive))
				it.remove();
		}
	}

	/**
	 * @return the title
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * @param title the title to set
	 */
	public void setTitle(String title) {
		// The title marks the project modified only when an existing title changes by more than
		// letter case. Setting it for the first time, from null, does not mark it modified.
		if (this.title != null && !this.title.equalsIgnoreCase(title)){
			setModified(true);
		}
		this.title = title;
	}

	/**
	 * @return the readOnly
	 */
	public boolean isReadOnly() {
		return readOnly;
	}

	/**
	 * @param readOnly the readOnly to set
	 */
	public void setReadOnly(boolean readOnly) {
		// XOR is true only when the value actually changes, so setting the same value leaves
		// modified untouched.
		if (this.readOnly ^ readOnly) {
			this.readOnly = readOnly;
			setModified(true);
		}
	}

	/**
	 * @return the outputPath
	 */
	public String getOutputPath() {
		return outputPath;
	}

	/**
	 * @param outputPath the outputPath to set
	 */
	public void setOutputPath(String outputPath) {
		this.outputPath = outputPath;
	}

	/**
	 * Makes the given file the project's current trend.
	 */
	public void setTrendFile(String trendFile) {
		this.trendFile = trendFile;
	}

	/**
	 * The change-voltage wizard's record of this project's conversions: each entry holds the
	 * voltage level code, the voltage text and the model converted to.
	 */
	public Vector conversionLog = new Vector();

	public Project getSession() {
		return this;
	}

	public void recordConversion(int level, String voltage, String model) {
		conversionLog.add(new Object[] { Integer.valueOf(level), voltage, model });
	}

	/**
	 * @return the logPath
	 */
	public String getLogPath() {
		return logPath;
	}

	/**
	 * @param logPath the logPath to set
	 */
	public void setLogPath(String logPath) {
		this.logPath = logPath;
	}


}
