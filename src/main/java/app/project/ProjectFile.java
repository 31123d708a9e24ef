/*
 * Reads and writes a project as an XML file at filePath. load fills the name, project info,
 * creation and modification parts, filter and log from the projectInfo element, loadNodes adds
 * each stored node to a Network, and loadReferences turns reference entries into Drive and path
 * pairs. save builds a fresh document from the current fields, the network and the references
 * Vector, then overwrites the file. A network must be set through loadNodes or setNetwork before
 * references are loaded with details or the project is saved, since both look up or walk its
 * nodes. log, logCode and the drive description are static, so all instances share the last values
 * read or set.
 */
package app.project;

import app2.DebugLog;
import business.Drive;
import business.Network;
import business.Node;

import gui.util.FileUtils2;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Extends XmlHelper only for its static DOM helpers; load, loadNodes and loadReferences each parse
 * the file again instead of keeping a parsed tree.
 */
public class ProjectFile extends XmlHelper {

	private String name;
	private String description;
	private String author;
	private String version;
	/**
	 * Text of the filter element inside projectInfo; save writes empty text when this is null.
	 */
	private String filter;
	/**
	 * Read from the applied attribute of the first filter element; true only for the exact text
	 * "true", and left unchanged when the attribute is missing.
	 */
	private boolean filterApplied;
	/**
	 * Creation and modification parts are kept as plain numbers; months count from 0 as in
	 * Calendar, because setToNow stores Calendar.MONTH and the get...Date methods hand them to
	 * GregorianCalendar unchanged.
	 */
	private int creationYear;
	private int creationMonth;
	private int creationDay;
	private int creationHour;
	private int creationMinute;
	private int creationSecond;
	private int modificationYear;
	private int modificationMonth;
	private int modificationDay;
	private int modificationHour;
	private int modificationMinute;
	private int modificationSecond;
	/**
	 * Set by loadNodes or setNetwork; loadReferences reads it to find drives by address and save
	 * reads it to write the nodes.
	 */
	private Network network;
	/**
	 * Entries are Object arrays holding a Drive and a file path string; save writes them, and
	 * loadReferences with details replaces the whole Vector.
	 */
	private Vector references;
	/**
	 * Static, so a value read by one instance's load or set through setLog is seen by every
	 * instance.
	 */
	private static String log;
	/**
	 * Built by readDriveDescription during load; empty when any of the four drive tags is missing.
	 */
	private static String driveDescription;
	private static String logCode;

	public static final String DEFAULT_PROJECT_TAG = "project";
	public static final String MARKER_TOKEN = "sdg2z";
	/**
	 * Path of the XML file that each load method parses and save overwrites; reference paths are
	 * resolved against its parent folder.
	 */
	protected String filePath;

	// XML tag names
	private static final String TAG_PROJECT = DEFAULT_PROJECT_TAG;
	private static final String TAG_NAME = "name";
	private static final String TAG_PROJECT_INFO = "projectInfo";
	private static final String TAG_VERSION = "version";
	private static final String TAG_DESCRIPTION = "description";
	private static final String TAG_AUTHOR = "author";
	private static final String TAG_CREATION_DATE = "creationDate";
	private static final String TAG_CREATION_TIME = "creationTime";
	private static final String TAG_MODIFICATION_DATE = "modificationDate";
	private static final String TAG_MODIFICATION_TIME = "modificationTime";
	private static final String TAG_NETWORK = "network";
	private static final String TAG_NODE_CONFIGURATION = "nodeConfiguration";
	private static final String TAG_NODE = "node";
	private static final String TAG_ADDRESS = "address";
	private static final String TAG_TAG = "tag";
	private static final String TAG_DRIVE_TYPE = "driveType";
	private static final String TAG_FIRMWARE_VERSION = "firmwareVersion";
	private static final String TAG_NOMINAL_VOLTAGE = "nominalVoltage";
	private static final String TAG_NOMINAL_CURRENT = "nominalCurrent";
	private static final String TAG_FILTER = "filter";
	private static final String TAG_APPLIED = "applied";
	private static final String TAG_ACCESSORY = "accessory";
	private static final String TAG_IDENTIFICATION = "identification";
	private static final String TAG_REFERENCES = "references";
	private static final String TAG_REFERENCE = "reference";
	private static final String TAG_TYPE = "type";

	private static final String TAG_LOG = "log";
	private static final String TAG_CODE = "code";

	// Special XML attribute values
	private static final String PARAMETER_FILE_TYPE = "ParameterFile";
	/**
	 * With PARAMETER_FILE_TYPE above, these are the only type values loadReferences accepts,
	 * compared ignoring case; writeReferences picks one of them from the file extension.
	 */
	private static final String TRACE_FILE_TYPE = "TraceFile";
	private static final String TREND_FILE_TYPE = "TrendFile";

	/**
	 * Only stores the path; nothing is read until load, loadNodes or a references call.
	 */
	public ProjectFile(String filePath) {
		this.filePath = filePath;
	}

	/**
	 * Fills the scalar fields only; the network and the references are read separately by
	 * loadNodes and loadReferences.
	 */
	public void load() {
		Document doc = loadDocument(filePath);

		Element rootElement = doc.getDocumentElement();
		// The project name is an attribute of the root element, not a child element.
		setName(getAttribute(rootElement, TAG_NAME));

		// getElementsByTagName searches all descendants, so this is the first projectInfo anywhere
		// under the root; the getChildText calls below likewise take the first match in document
		// order.
		Element projectInfoElement = (Element) rootElement.getElementsByTagName(TAG_PROJECT_INFO).item(0);
		setVersion(getChildText(projectInfoElement, TAG_VERSION));
		setDescription(getChildText(projectInfoElement, TAG_DESCRIPTION));
		setAuthor(getChildText(projectInfoElement, TAG_AUTHOR));

		String tempDate = getChildText(projectInfoElement, TAG_CREATION_DATE);

		// Takes the drive texts from the first driveType, firmwareVersion, nominalVoltage and
		// nominalCurrent elements anywhere in the document, which belong to the first stored node.
		readDriveDescription(rootElement);

		try {
			// Text of the form Y-M-D is split on dashes into three numbers. A missing element
			// gives null text and a non-numeric part throws, and either one ends the parse: parts
			// already set keep their new value and later ones keep their old value.
			String[] dateItems = tempDate.split("-");
			setCreationYear(new Integer(dateItems[0]).intValue());
			setCreationMonth(new Integer(dateItems[1]).intValue());
			setCreationDay(new Integer(dateItems[2]).intValue());
		} catch (NullPointerException e) {
		} catch (NumberFormatException e) {
		}

		String tempTime = getChildText(projectInfoElement, TAG_CREATION_TIME);

		try {
			// Same scheme for H:M:S split on colons, which matches the unpadded text that
			// writeProjectInfo writes.
			String[] timeItems = tempTime.split(":");
			setCreationHour(new Integer(timeItems[0]).intValue());
			setCreationMinute(new Integer(timeItems[1]).intValue());
			setCreationSecond(new Integer(timeItems[2]).intValue());
		} catch (NullPointerException e) {
		} catch (NumberFormatException e) {
		}

		// Modification date and time are parsed with the same two patterns as the creation parts.
		tempDate = getChildText(projectInfoElement, TAG_MODIFICATION_DATE);

		try {
			String[] dateItems = tempDate.split("-");
			setModificationYear(new Integer(dateItems[0]).intValue());
			setModificationMonth(new Integer(dateItems[1]).intValue());
			setModificationDay(new Integer(dateItems[2]).intValue());
		} catch (NullPointerException e) {
		} catch (NumberFormatException e) {
		}

		tempTime = getChildText(projectInfoElement, TAG_MODIFICATION_TIME);

		try {
			String[] timeItems = tempTime.split(":");
			setModificationHour(new Integer(timeItems[0]).intValue());
			setModificationMinute(new Integer(timeItems[1]).intValue());
			setModificationSecond(new Integer(timeItems[2]).intValue());
		} catch (NullPointerException e) {
		} catch (NumberFormatException e) {
		}

		// Null when projectInfo has no filter element or that element has no child node.
		filter = getChildText(projectInfoElement, TAG_FILTER);

		// The applied flag is taken from the first filter element in the whole document, which
		// save places inside projectInfo.
		NodeList filterFilterTag = rootElement.getElementsByTagName(TAG_FILTER);
		if ((filterFilterTag != null) && (filterFilterTag.getLength() > 0)) {
			if (filterFilterTag.item(0).getAttributes().getNamedItem(TAG_APPLIED) != null) {
				filterApplied = filterFilterTag.item(0).getAttributes().getNamedItem(TAG_APPLIED).getNodeValue().equals("true");
			}
		}

		// Written to the static field, so loading one project replaces the log seen by every
		// instance.
		log = getChildText(projectInfoElement, TAG_LOG);

		// Reads the code attribute of the first log element; when it is absent, logCode keeps
		// whatever value it held before.
		NodeList logTags = rootElement.getElementsByTagName(TAG_LOG);
		if ((logTags != null) && (logTags.getLength() > 0)) {
			if (logTags.item(0).getAttributes().getNamedItem(TAG_CODE) != null) {
				logCode = logTags.item(0).getAttributes().getNamedItem(TAG_CODE).getNodeValue();
			}
		}

	}

	/**
	 * Reads the network/nodeConfiguration/node entries and adds one node per entry to the given
	 * network. That network is also kept for later saves and reference lookups.
	 */
	public void loadNodes(Network network) {
		this.network = network;

		Document doc = loadDocument(filePath);

		Element rootElement = doc.getDocumentElement();
		// Each step takes the first matching descendant in document order.
		rootElement = (Element) rootElement.getElementsByTagName(TAG_NETWORK).item(0);
		rootElement = (Element) rootElement.getElementsByTagName(TAG_NODE_CONFIGURATION).item(0);
		NodeList nodeTagList = rootElement.getElementsByTagName(TAG_NODE);

		for (int i = 0; i < nodeTagList.getLength(); i++) {
			Element nodeTag = (Element) nodeTagList.item(i);
			// A missing or non-numeric address attribute gives 0, and a missing tag attribute
			// gives an empty string.
			int address = getIntAttribute(nodeTag, TAG_ADDRESS);
			String tag = getAttribute(nodeTag, TAG_TAG);
			String driveType = getChildText(nodeTag, TAG_DRIVE_TYPE);
			String version = getChildText(nodeTag, TAG_FIRMWARE_VERSION);
			String voltage = getChildText(nodeTag, TAG_NOMINAL_VOLTAGE);
			String current = getChildText(nodeTag, TAG_NOMINAL_CURRENT);

			// Every accessory identification is collected, but only the first one is merged into
			// the identifier.
			ArrayList accessories = new ArrayList();
			NodeList accessoryList = nodeTag.getElementsByTagName(TAG_ACCESSORY);
			for (int j = 0; j < accessoryList.getLength(); j++) {
				Element accessory = (Element) accessoryList.item(j);
				accessories.add(getAttribute(accessory, TAG_IDENTIFICATION));
			}

			try {
				// The four drive texts become one identifier through Drive. A
				// FileNotFoundException from these calls or from addNode is logged and skips just
				// this node, and the loop goes on with the next entry.
				String identifier = Drive.formatIdentifier(driveType, version, voltage, current);
				if (!accessories.isEmpty()) {
					identifier = Drive.mergeIdentifier(identifier, (String) accessories.get(0));
				}
				network.addNode(address, tag, identifier);
			} catch (FileNotFoundException e) {
				DebugLog.infoWithTime("Data Base not Found");
			}
		}
	}

	/**
	 * Same as getReferencesIn without a working directory, so the listed paths stay absolute.
	 */
	public Vector getReferences() {
		return loadReferences(true, null);
	}

	/**
	 * Listed paths are made relative to workingDirectory; the stored references still keep
	 * absolute paths.
	 */
	public Vector getReferencesIn(String workingDirectory) {
		return loadReferences(true, workingDirectory);
	}

	/**
	 * With details, returns Object arrays of the Drive at each reference's address and its path;
	 * without details, returns plain absolute path strings. Details need the network to be set. A
	 * file without a references element returns an empty list and leaves references as they were.
	 */
	public Vector loadReferences(boolean details, String workingDirectory) {
		Document doc = loadDocument(filePath);

		Element rootElement = doc.getDocumentElement();
		rootElement = (Element) rootElement.getElementsByTagName(TAG_REFERENCES).item(0);

		Vector list = new Vector();
		Vector saved = new Vector();

		if (rootElement == null) {
			return list;
		}

		NodeList refList = rootElement.getElementsByTagName(TAG_REFERENCE);

		for (int i = 0; i < refList.getLength(); i++) {
			Element ref = (Element) refList.item(i);

			// A reference without a type attribute reads as an empty string and is skipped, like
			// any other unlisted type.
			String type = getAttribute(ref, "type");
			if (type.equalsIgnoreCase(PARAMETER_FILE_TYPE) || type.equalsIgnoreCase(TRACE_FILE_TYPE) || type.equalsIgnoreCase(TREND_FILE_TYPE)) {
				int address = getIntAttribute(ref, "address");
				// The element text may be relative; it is resolved against the folder that holds
				// the project file.
				String filePath = getText(ref);
				File projectFile = new File(this.filePath);
				String absoluteFilePath = FileUtils2.resolveFile(projectFile.getParentFile(), filePath).getPath();

				try {
					String relativePath = absoluteFilePath;

					if (workingDirectory != null) {
						// Only the listed path is rewritten; absoluteFilePath stays unchanged for
						// the saved copy.
						relativePath = FileUtils2.getRelativePathOrCanonical(new File(workingDirectory), new File(absoluteFilePath));
					}

					if (details) {
						// Any exception here, such as one from the node lookup, is caught below
						// and drops only this reference.
						Drive drive = network.nodes.findNode(address).drive;
						list.add(new Object[] { drive, relativePath });
						saved.add(new Object[] { drive, absoluteFilePath });
					} else {
						// These plain strings are only returned; references keeps its previous
						// entries.
						list.add(absoluteFilePath);
					}
				} catch (Exception e) {
					if (DebugLog.isEnabled()) {
						e.printStackTrace();
					}
				}
			}
		}

		// With details, replaces whatever setReferences stored, so the next save writes these
		// references with absolute paths.
		if (details) {
			references = saved;
		}
		return list;
	}

	/**
	 * Writes the whole project from memory in the order project info, nodes, references, then
	 * overwrites filePath; nothing from the existing file is merged in.
	 */
	public void save() {
		Document doc = newDocument2();

		doc.appendChild(doc.createElement(TAG_PROJECT));

		writeProjectInfo(doc);

		// With a null network, the exception is caught inside writeNodes and the file gets an
		// empty nodeConfiguration element.
		writeNodes(doc, network);

		// Likewise, a null references Vector leaves an empty references element.
		writeReferences(doc, references);

		saveDocument(doc, filePath);
	}

	/**
	 * Sets the root's name attribute and fills a projectInfo element; null texts are written as
	 * empty text.
	 */
	private void writeProjectInfo(Document doc) {
		Element rootElement = doc.getDocumentElement();

		setAttribute(doc, rootElement, TAG_NAME, getName());

		Element projectInfoElement = appendElement(doc, TAG_PROJECT_INFO, rootElement);
		Element element = appendElement(doc, TAG_VERSION, projectInfoElement);
		appendText(doc, element, getVersion());
		element = appendElement(doc, TAG_DESCRIPTION, projectInfoElement);
		appendText(doc, element, getDescription());
		element = appendElement(doc, TAG_AUTHOR, projectInfoElement);
		appendText(doc, element, getAuthor());
		element = appendElement(doc, TAG_CREATION_DATE, projectInfoElement);
		// Parts are joined without zero padding; for example, hour 9, minute 5 and second 0 give
		// 9:5:0, which the split in load reads back unchanged.
		appendText(doc, element, getCreationYear() + "-" + getCreationMonth() + "-" + getCreationDay());
		element = appendElement(doc, TAG_CREATION_TIME, projectInfoElement);
		appendText(doc, element, getCreationHour() + ":" + getCreationMinute() + ":" + getCreationSecond());
		element = appendElement(doc, TAG_MODIFICATION_DATE, projectInfoElement);
		appendText(doc, element, getModificationYear() + "-" + getModificationMonth() + "-" + getModificationDay());
		element = appendElement(doc, TAG_MODIFICATION_TIME, projectInfoElement);
		appendText(doc, element, getModificationHour() + ":" + getModificationMinute() + ":" + getModificationSecond());

		element = appendElement(doc, TAG_FILTER, projectInfoElement);

		if (filter != null) {
			appendText(doc, element, getFilter());
		} else {
			appendText(doc, element, "");
		}

		// The document is new, so the first filter element found is the one just appended to
		// projectInfo.
		setAttributeOfTag(doc, TAG_FILTER, TAG_APPLIED, String.valueOf(filterApplied));

		element = appendElement(doc, TAG_LOG, projectInfoElement);

		// The same lookup applies to log: the code attribute and then the text go on the log
		// element just added, and a null code or log becomes an empty value.
		setAttributeOfTag(doc, TAG_LOG, TAG_CODE, getLogCode());

		appendTextToTag(doc, TAG_LOG, getLog());

	}

	/**
	 * Writes one node element per network node, with the drive texts under the tag names loadNodes
	 * reads them from, plus one accessory element per extra option.
	 */
	private void writeNodes(Document doc, Network network) {
		Element rootElement = doc.getDocumentElement();
		rootElement = appendElement(doc, TAG_NETWORK, rootElement);
		rootElement = appendElement(doc, TAG_NODE_CONFIGURATION, rootElement);

		try {
			// The try spans the whole loop, so a failure on one node stops all later nodes from
			// being written; nodes already appended stay in the document.
			for (int i = 0; i < network.nodes.size(); i++) {
				Node node = network.nodes.getNode(i);
				Element nodeTag = appendElement(doc, TAG_NODE, rootElement);
				setIntAttribute(doc, nodeTag, TAG_ADDRESS, node.address);
				setAttribute(doc, nodeTag, TAG_TAG, node.tag);

				Element element = appendElement(doc, TAG_DRIVE_TYPE, nodeTag);
				// Model, version, feature and extra texts map to driveType, firmwareVersion,
				// nominalVoltage and nominalCurrent; loadNodes passes them back to Drive in this
				// same order.
				appendText(doc, element, node.drive.getModel());
				element = appendElement(doc, TAG_FIRMWARE_VERSION, nodeTag);
				appendText(doc, element, node.drive.getVersionText());
				element = appendElement(doc, TAG_NOMINAL_VOLTAGE, nodeTag);
				appendText(doc, element, node.drive.getFeatureText());
				element = appendElement(doc, TAG_NOMINAL_CURRENT, nodeTag);
				appendText(doc, element, node.drive.getExtraInfo());

				Vector accessories = node.drive.getExtraOptions();
				for (int j = 0; j < accessories.size(); j++) {
					String identification = (String) accessories.get(j);

					Element accessoryTag = appendElement(doc, TAG_ACCESSORY, nodeTag);
					setAttribute(doc, accessoryTag, TAG_IDENTIFICATION, identification);
				}
			}
		} catch (Exception e) {
			if (DebugLog.isEnabled()) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Each entry must be an Object array of a Drive and a path string; the address comes from the
	 * drive's node.
	 */
	private void writeReferences(Document doc, Vector references) {
		Element rootElement = doc.getDocumentElement();
		rootElement = appendElement(doc, TAG_REFERENCES, rootElement);

		try {
			// As in writeNodes, one bad entry or a null Vector ends the loop, and references
			// written before it stay.
			Enumeration enumer = references.elements();

			while (enumer.hasMoreElements()) {
				Object obj[] = (Object[]) enumer.nextElement();
				Drive drive = (Drive) obj[0];
				String filePath = (String) obj[1];

				Element referenceTag = appendElement(doc, TAG_REFERENCE, rootElement);
				// Extensions are compared ignoring case. Any other extension, or none, gets no type
				// attribute, so loadReferences skips that reference.
				String fileExtension = FileUtils2.getFileExtension(new File(filePath));

				if ("par".equalsIgnoreCase(fileExtension)) {
					setAttribute(doc, referenceTag, TAG_TYPE, PARAMETER_FILE_TYPE);
				} else if ("trace".equalsIgnoreCase(fileExtension)) {
					setAttribute(doc, referenceTag, TAG_TYPE, TRACE_FILE_TYPE);
				} else if ("trend".equalsIgnoreCase(fileExtension)) {
					setAttribute(doc, referenceTag, TAG_TYPE, TREND_FILE_TYPE);
				}
				setIntAttribute(doc, referenceTag, TAG_ADDRESS, drive.getNode().address);
				// The path is written as stored; after loadReferences with details, these are
				// absolute paths.
				appendText(doc, referenceTag, filePath);
			}
		} catch (Exception e) {
			if (DebugLog.isEnabled()) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * @return Returns the name.
	 * @uml.property name="name"
	 */
	public String getName() {
		return name;
	}

	/**
	 * @param name
	 * @uml.property name="name"
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @return Returns the description.
	 * @uml.property name="description"
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * @param description
	 * @uml.property name="description"
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * @return Returns the author.
	 * @uml.property name="author"
	 */
	public String getAuthor() {
		return author;
	}

	/**
	 * @param author
	 * @uml.property name="author"
	 */
	public void setAuthor(String author) {
		this.author = author;
	}

	/**
	 * @return Returns the version.
	 * @uml.property name="version"
	 */
	public String getVersion() {
		return version;
	}

	/**
	 * @param version
	 * @uml.property name="version"
	 */
	public void setVersion(String version) {
		this.version = version;
	}

	/**
	 * GregorianCalendar counts months from 0 and is lenient by default, so out-of-range parts roll
	 * over; for example, second 60 becomes the next minute.
	 */
	public Date getCreationDate() {
		GregorianCalendar gc = new GregorianCalendar(getCreationYear(), getCreationMonth(), getCreationDay(), getCreationHour(), getCreationMinute(),
				getCreationSecond());
		return (gc.getTime());
	}

	public Date getModificationDate() {
		GregorianCalendar gc = new GregorianCalendar(getModificationYear(), getModificationMonth(), getModificationDay(), getModificationHour(),
				getModificationMinute(), getModificationSecond());
		return (gc.getTime());
	}

	/**
	 * The only public way to set the creation parts; cMonth counts from 0 as in Calendar, because
	 * getCreationDate passes it on unchanged.
	 */
	public void setCreationDateTime(int cYear, int cMonth, int cDay, int cHour, int cMinute, int cSecond) {
		setCreationYear(cYear);
		setCreationMonth(cMonth);
		setCreationDay(cDay);
		setCreationHour(cHour);
		setCreationMinute(cMinute);
		setCreationSecond(cSecond);
	}

	/**
	 * Stamps only the modification parts with the current local time; the creation parts are not
	 * touched.
	 */
	public void setToNow() {
		Calendar now = new GregorianCalendar();
		setModificationYear(now.get(Calendar.YEAR));
		setModificationMonth(now.get(Calendar.MONTH));
		setModificationDay(now.get(Calendar.DAY_OF_MONTH));
		setModificationHour(now.get(Calendar.HOUR_OF_DAY));
		setModificationMinute(now.get(Calendar.MINUTE));
		setModificationSecond(now.get(Calendar.SECOND));
	}

	/**
	 * @return Returns the creationYear.
	 * @uml.property name="creationYear"
	 */
	public int getCreationYear() {
		return creationYear;
	}

	/**
	 * @param creationYear
	 * @uml.property name="creationYear"
	 */
	private void setCreationYear(int creationYear) {
		this.creationYear = creationYear;
	}

	/**
	 * @return Returns the creationMonth.
	 * @uml.property name="creationMonth"
	 */
	public int getCreationMonth() {
		return creationMonth;
	}

	/**
	 * @param creationMonth
	 * @uml.property name="creationMonth"
	 */
	private void setCreationMonth(int creationMonth) {
		this.creationMonth = creationMonth;
	}

	/**
	 * @return Returns the creationDay.
	 * @uml.property name="creationDay"
	 */
	public int getCreationDay() {
		return creationDay;
	}

	/**
	 * @param creationDay
	 * @uml.property name="creationDay"
	 */
	private void setCreationDay(int creationDay) {
		this.creationDay = creationDay;
	}

	/**
	 * @return Returns the creationHour.
	 * @uml.property name="creationHour"
	 */
	public int getCreationHour() {
		return creationHour;
	}

	/**
	 * @param creationHour
	 * @uml.property name="creationHour"
	 */
	private void setCreationHour(int creationHour) {
		this.creationHour = creationHour;
	}

	/**
	 * @return Returns the creationMinute.
	 * @uml.property name="creationMinute"
	 */
	public int getCreationMinute() {
		return creationMinute;
	}

	/**
	 * @param creationMinute
	 * @uml.property name="creationMinute"
	 */
	private void setCreationMinute(int creationMinute) {
		this.creationMinute = creationMinute;
	}

	/**
	 * @return Returns the creationSecond.
	 * @uml.property name="creationSecond"
	 */
	public int getCreationSecond() {
		return creationSecond;
	}

	/**
	 * @param creationSecond
	 * @uml.property name="creationSecond"
	 */
	private void setCreationSecond(int creationSecond) {
		this.creationSecond = creationSecond;
	}

	/**
	 * Needed before save or before loadReferences with details when loadNodes has not been called.
	 */
	public void setNetwork(Network network) {
		this.network = network;
	}

	/**
	 * Expects Object arrays of a Drive and a path string; a later loadReferences with details
	 * replaces this Vector.
	 */
	public void setReferences(Vector references) {
		this.references = references;
	}

	private int getModificationYear() {
		return modificationYear;
	}

	private void setModificationYear(int year) {
		this.modificationYear = year;
	}

	private int getModificationMonth() {
		return modificationMonth;
	}

	private void setModificationMonth(int month) {
		this.modificationMonth = month;
	}

	private int getModificationDay() {
		return modificationDay;
	}

	private void setModificationDay(int day) {
		this.modificationDay = day;
	}

	private int getModificationHour() {
		return modificationHour;
	}

	private void setModificationHour(int hour) {
		this.modificationHour = hour;
	}

	private int getModificationMinute() {
		return modificationMinute;
	}

	private void setModificationMinute(int minute) {
		this.modificationMinute = minute;
	}

	private int getModificationSecond() {
		return modificationSecond;
	}

	private void setModificationSecond(int second) {
		this.modificationSecond = second;
	}

	private String resolvePath(String filePath) {
		File projectFile = new File(this.filePath);
		File file = null;

		file = new File(filePath);
		String path = FileUtils2.getRelativePathOrCanonical(projectFile.getParentFile(), file);
		// A path leaving the project folder is replaced by the canonical path
		if (path.indexOf("..") != -1) {
			try {
				path = new File(filePath).getCanonicalPath();
			} catch (IOException e) {
				if (DebugLog.isEnabled()) {
					e.printStackTrace();
				}
				path = null;
			}
		}

		return path;
	}

	public String getFilter() {
		return filter;
	}

	public void setFilter(String filter) {
		this.filter = filter;
	}

	/**
	 * @return the filterApplied
	 */
	public boolean isFilterApplied() {
		return filterApplied;
	}

	/**
	 * @param filterApplied the filterApplied to set
	 */
	public void setFilterApplied(boolean filterApplied) {
		this.filterApplied = filterApplied;
	}

	public String getLog() {
		return log;
	}

	/**
	 * Static field, so this sets the log for every instance.
	 */
	public void setLog(String logText) {
		log = logText;
	}

	public String getLogCode() {
		return logCode;
	}

	/**
	 * Static field, so the code is shared by all instances.
	 */
	public void setLogCode(String code) {
		logCode = code;
	}

	/**
	 * Joins the first driveType and firmwareVersion with a space, adds a line break, then
	 * nominalVoltage and nominalCurrent joined with a space. When any tag is absent, the item(0)
	 * call fails and the description is reset to empty.
	 */
	private void readDriveDescription(Element rootElement) {

		try {
			driveDescription = rootElement.getElementsByTagName(TAG_DRIVE_TYPE).item(0).getTextContent();
			NodeList someNode = rootElement.getElementsByTagName(TAG_FIRMWARE_VERSION);
			driveDescription = driveDescription.concat(" " + someNode.item(0).getTextContent());
			someNode = rootElement.getElementsByTagName(TAG_NOMINAL_VOLTAGE);
			driveDescription = driveDescription.concat("\n" + someNode.item(0).getTextContent());
			someNode = rootElement.getElementsByTagName(TAG_NOMINAL_CURRENT);
			driveDescription = driveDescription.concat(" " + someNode.item(0).getTextContent());
		} catch (Exception e) {
			driveDescription = "";
		}
	}

	/**
	 * Returns the text from the most recent readDriveDescription run by any instance.
	 */
	public String getDriveDescription() {
		if (driveDescription.isEmpty())
			return "";
		return driveDescription;
	}

}
