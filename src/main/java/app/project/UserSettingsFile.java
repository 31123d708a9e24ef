/*
 * Saves and loads one drive's settings as XML: its address and tag, four identifying fields, the
 * values of its writable parameters and a parameter filter held as the parameter list's listener.
 * saveSettings reads the Drive given to setDrive and the current parameter list, so setDrive must
 * come first. loadSettings reads back only the address, the tag and a description string built
 * from the identifying fields. loadParameters writes stored values into a given ParameterList and
 * replaces its listener with an IntRangeSet built from the filter element.
 */
package app.project;

import business.Drive;
import business.Parameter;
import business.struct.ParameterList;

import gui.project.IntRangeSet;

import app2.DebugLog;
import app.codec.ByteUtils;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class UserSettingsFile extends XmlHelper {
	private int driveAddress;
	private String tag;
	/**
	 * Set only by setDrive, and required by writeDriveSettings.
	 */
	private Drive drive;
	private String driveDescription;
	private ParameterList parameters;
	public static final String parPrefix="par";
	private final String filePath;
	
	private  static final String userSettingsTag="userSettings";
	private static final String driveAddressTag = "driveAddress";
	private static final String tagTag = "tag";
	private static final String driveTypeTag = "driveType";
	private static final String firmwareTag= "firmware";
	private static final String nominalVoltageTag="nominalVoltage";
	private static final String nominalCurrentTag="nominalCurrent";
	private static final String parameterTag= "parameter";
	private static final String numberTag= "number";
	private static final String userSettingTag= "userSetting";
	private static final String typeTag= "type";
	private static final String filterTag= "filter";
	private static final String appliedTag = "applied";
	private static final String internalTag= "internal";
	private static final String userTag= "user";
	

	public UserSettingsFile(String filePath ){
		this.filePath=filePath;
	}

	/**
	 * Copies the node address, the tag and the parameter list from the drive. A later
	 * setParameters or loadParameters call replaces the list.
	 */
	public void setDrive(Drive drive) {
		this.drive=drive;
		this.driveAddress=drive.getNode().address;
		this.tag=drive.getNode().tag;
		this.parameters=drive.getParameters();
	}
	
	public String getDriveDescription() {
		return driveDescription;
	}
	
	/**
	 * Reads the drive address, tag and description from the file.
	 */
	public void loadSettings(){
		Document document = loadDocument(filePath);
		Element rootElement = document.getDocumentElement();
		
		driveAddress  = getIntChild(rootElement, driveAddressTag);
		tag=getChildText(rootElement, tagTag);
		String driveType=getChildText(rootElement, driveTypeTag);
		String nominalVoltage=getChildText(rootElement, nominalVoltageTag);
		String nominalCurrent=getChildText(rootElement, nominalCurrentTag);
		String firmware=getChildText(rootElement, firmwareTag);
		// Joins the four identifying fields written by writeDriveSettings. The parameters are not
		// read here.
		this.driveDescription=Drive.formatIdentifier(driveType, firmware, nominalVoltage, nominalCurrent);
	}

	/**
	 * Reads the parameter values and the filter from the file into the given list.
	 * @param parameters
	 */
	public void loadParameters(ParameterList parameters){
		// Kept so that getParameters returns this list, both for the filter step below and for a
		// later saveSettings.
		this.parameters=parameters;

		Document document = loadDocument(filePath);
		Element rootElement = document.getDocumentElement();
 
		
		//------------------- parameters --------------------
		
		NodeList parameterList = rootElement.getElementsByTagName(parameterTag);
		for(int i=0; i< parameterList.getLength();i++){
			Element parElement = (Element) parameterList.item(i);
			int number = getIntAttribute(parElement, numberTag);
			// Stays 0 when the parameter element has no userSetting child.
			int value=0;
			NodeList userSettingList = parElement.getElementsByTagName(userSettingTag);
			// A userSetting with a type attribute counts only when that type is "internal", in any
			// case. One without a type attribute always counts. When several qualify, the last one
			// in document order sets the value.
			for(int j=0; j<userSettingList.getLength();j++){// fetch internal user setting
				Element userSettingElement = (Element) userSettingList.item(j);
				if(userSettingElement.hasAttribute(typeTag )){
					if(getAttribute(userSettingElement, typeTag).equalsIgnoreCase( internalTag)){
						value=getIntText(userSettingElement);
					}
				}else{
					value=getIntText(userSettingElement);
				}
			}
			
			// If the lookup yields null, the assignment below throws. The catch then logs the
			// number and skips that entry.
			Parameter thisParameter = parameters.findParameterByNumber(number);
			try {
				thisParameter.value=value;
				// Scale bit 0 marks a value that writeParameters passed through toUnsigned16
				// before saving, so toSigned16 is applied on reading.
				if((thisParameter.scale &  1)!=0x0000) thisParameter.value=ByteUtils.toSigned16(thisParameter.value);// saved only unsigned
			} catch (Exception e) {
				DebugLog.infoWithTime(UserSettingsFile.class.toString()
						+ ": Parameter found in file does not exists in the parameter list. " + number);
			}
		}
		// ------------------ filter ---------------------------
		String filterString = getChildText(rootElement, filterTag);
		NodeList filterNodeList = rootElement.getElementsByTagName(filterTag );
		boolean applied=false;
		// The filter counts as applied only if the first filter element has an applied attribute
		// equal to exactly "true", which is case-sensitive. A missing attribute gives false.
		if(filterNodeList!=null && filterNodeList.getLength()>0){
			applied=(filterNodeList.item(0).getAttributes().getNamedItem(appliedTag) != null)
			&& filterNodeList.item(0).getAttributes().getNamedItem(appliedTag).
			getNodeValue().equals("true");
		}
		
		// If the IntRangeSet cannot be built from the stored text, an empty IntRangeSet becomes
		// the listener. The error is logged only when debugging is on and the filter was marked
		// applied.
		try{
			getParameters().setListener(new IntRangeSet(filterString,applied));
		}catch (Exception e) {
			getParameters().setListener(new IntRangeSet());
			if(DebugLog.isEnabled() && applied ){
				DebugLog.info("Error loading data from parameter. Cause: "+ e.getLocalizedMessage());
			}
		}
	}

	/**
	 * Requires setDrive to have been called and a non-null parameter list. The file is overwritten
	 * with a new userSettings document.
	 */
	public void saveSettings() {
		Document document = newDocument2();
		Element rootElement = document.createElement(userSettingsTag );
		document.appendChild(rootElement);

		writeDriveSettings(document);
		writeParameters(document,getParameters());

		saveDocument(document, filePath);
	}

	/**
	 * Writes the same four tags that loadSettings passes to Drive.formatIdentifier. Their text
	 * comes from getModel, getFeatureText, getExtraInfo and getVersionText. The parent,
	 * descriptionToken and returned element variables are not read.
	 */
	private void writeDriveSettings(Document document) {
		Element rootElement = document.getDocumentElement();
		Element parent=null;
		Element descriptionToken=null;
		Element driveAddressToken=appendElement(document, driveAddressTag, rootElement);
		appendTextToTag(document, driveAddressTag,Integer.toString(driveAddress));
		Element tagToken=appendElement(document, tagTag, rootElement);
		appendTextToTag(document, tagTag,tag);
		Element driveTypeToken=appendElement(document, driveTypeTag, rootElement);
		appendTextToTag(document, driveTypeTag,drive.getModel());
		Element nominalVoltageToken=appendElement(document, nominalVoltageTag, rootElement);
		appendTextToTag(document, nominalVoltageTag,drive.getFeatureText());
		Element nominalCurrentToken=appendElement(document, nominalCurrentTag, rootElement);
		appendTextToTag(document, nominalCurrentTag,drive.getExtraInfo());
		Element firmwareToken=appendElement(document, firmwareTag, rootElement);
		appendTextToTag(document, firmwareTag,drive.getVersionText());
	}

	private void writeParameters(Document document, ParameterList parameterList) {
		Element rootElement = document.getDocumentElement();
//--------------------------- set parameters ------------------------------------
		
		for(int i = 0; i< parameterList.size();i++){
			Parameter parameter = parameterList.getParameterAt(i);
			// Parameters that are not writable get no element, so loadParameters leaves their
			// values in the list unchanged.
			if(parameter.writable){// ! Store only writable
				Element parToken=appendElement(document, parameterTag, rootElement);
				setIntAttribute(document, parToken, numberTag, parameter.number);
				Element userToken=appendElement(document, userSettingTag , parToken);
				// The internal type matches the type that loadParameters looks for when it picks a
				// userSetting.
				setAttribute(document, userToken, typeTag, internalTag);
				String val=Integer.toString(parameter.value);
				if((parameter.scale &  1)!=0x0000) val=Integer.toString(ByteUtils.toUnsigned16(parameter.value));
				appendText(document, userToken,val );
			}
		}
		//---------------------------- store filter -----------------------------------
		if(getParameters().getListener()!=null){
			Element filterToken=appendElement(document, filterTag, rootElement);
			appendTextToTag(document, filterTag,getParameters().getListener().toString());
			setAttributeOfTag(document, filterTag, appliedTag, String.valueOf(getParameters().getListener().getEnabled()));
		}
	}
	
	/**
	 * Replaces the list that saveSettings writes out and that getParameters returns.
	 */
	public void setParameters(ParameterList parameterList){
		this.parameters=parameterList;
	}
	
	public int getDriveAddress(){
		return driveAddress;
	}

	public String getTag(){
		return tag;
	}

	
	public ParameterList getParameters() {
		return parameters;
	}

}
