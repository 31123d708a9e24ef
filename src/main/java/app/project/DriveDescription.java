/*
 * Reads an XML drive description from a URI and keeps its drive type, its firmware and two tables
 * that pair integer codes with names, one for nominal voltages and one for nominal currents.
 * loadDescription fills these fields from the parsed document. The four lookup methods then
 * translate a code to a name or a name to a code. loadDescription must have returned true before
 * any lookup is called, since the lookups read the arrays it creates.
 */
package app.project;

import java.io.IOException;
import java.net.URI;
import java.util.Arrays;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class DriveDescription extends XmlHelper{
	protected Object [][]voltages;
	protected Object [][]currents;
	protected String driveType;
	protected String firmware;


	private static final String nameTag="name";	
	private static final String descriptionTag ="description";
	private static final String revisionTag ="revision";
	private static final String driveTypeTag = "driveType";
	private static final String firmwareTag= "firmware";	
	private static final String firmwareTypeTag ="firmwareType";
	private static final String nominalVoltageTag="nominalVoltage";
	private static final String voltageTag="voltage";
	private static final String codeTag ="code";
	private static final String nominalCurrentTag="nominalCurrent";
	private static final String currentTag ="current";	
	private static final String vendorNameTag="vendorName";
	private static final String creationDateTag="creationDate";
	private static final String creationTimeTag="creationTime";
	private static final String modificationDateTag="modificationDate";
	private static final String modificationTimeTag="modificationTime";
	private static final String sdedsRevTag ="SDEDSRev";

	/**
	 * Returns false on a parser setup, parse or I/O failure, before any field is touched.
	 * Otherwise it overwrites driveType, firmware and both tables, and returns true. The first
	 * nominalVoltage and nominalCurrent elements anywhere in the document are the ones read.
	 */
	public boolean loadDescription(URI uri) {
		Element rootElement;
		try {
			Document document= parseUri(uri);
			rootElement = document.getDocumentElement();
		} catch (ParserConfigurationException e) {
			return false;
		} catch (SAXException e) {
			return false;
		} catch (IOException e) {
			return false;
		}

		//------------------------//Drive---------------------------
		String vendor=getChildText(rootElement, vendorNameTag);
		String name=getChildText(rootElement, nameTag);
		//----------------------------------------------------------
		NodeList descriptionsList = rootElement.getElementsByTagName(descriptionTag);
		for(int i=0; i< descriptionsList.getLength();i++){
			Element descElement = (Element) descriptionsList.item(i);
			String desc =getText(descElement);
		}
		//----------------------------------------------------------
		String revision=getChildText(rootElement, revisionTag);
		String creationDate = getChildText(rootElement, creationDateTag);
		String creationTime = getChildText(rootElement, creationTimeTag);
		String modificationDate = getChildText(rootElement, modificationDateTag);
		String modificationTime = getChildText(rootElement, modificationTimeTag);

		//----------------------------------------------------------
		driveType=getChildText(rootElement, driveTypeTag);
		firmware=getChildText(rootElement, firmwareTag);
		String firmwareType=getChildText(rootElement, firmwareTypeTag);
		//----------------------------------------------------------
		Element nominalVoltageElement = (Element) rootElement.getElementsByTagName(nominalVoltageTag).item(0);
		NodeList voltageList=nominalVoltageElement.getElementsByTagName(voltageTag);
		// Row 0 holds the code attribute and row 1 holds the element text, paired by document
		// order. For example, a first voltage element with code 3 and text 400V gives
		// voltages[0][0]=3 and voltages[1][0]="400V".
		voltages=new Object[2][voltageList.getLength()];
		for(int i=0; i< voltageList.getLength();i++){
			Element voltageElement = (Element) voltageList.item(i);
			voltages[0][i]=getIntAttribute(voltageElement, codeTag);
			voltages[1][i]=getText(voltageElement);
		}
		//----------------------------------------------------------
		Element nominalCurrentElement = (Element) rootElement.getElementsByTagName(nominalCurrentTag ).item(0);
		NodeList currentList=nominalCurrentElement.getElementsByTagName(currentTag);
		currents=new Object[2][currentList.getLength()];
		for(int i=0; i< currentList.getLength();i++){
			Element currentElement = (Element) currentList.item(i);
			currents[0][i]=getIntAttribute(currentElement, codeTag 	);
			currents[1][i]=getText(currentElement);
		}
		//----------------------------------------------------------
		String sdedsRev=getChildText(rootElement, sdedsRevTag);
		
		return true;
	}

	public String getVoltageName(int code) {
		// A binary search over the code row gives a correct answer only if the codes appear in
		// ascending order in the file. A negative index means no match, and the method then
		// returns null.
		int index=Arrays.binarySearch(voltages[0],code);
		if(index>=0){
			return (String) voltages[1][index];
		}
		return null;
	}

	/**
	 * Scans the names in file order and ignores case. It returns the code of the first match, or
	 * -1 if none matches. name must not be null.
	 */
	public int getVoltageCode(String name) {
		for(int i=0; i<voltages[1].length;i++){
			if(name.equalsIgnoreCase((String) voltages[1][i])){
				return (Integer) voltages[0][i];
			}
		}
		return -1;
	}
	
	/**
	 * Same binary search as getVoltageName, so the current codes must also be in ascending order
	 * in the file.
	 */
	public String getCurrentName(int code) {
		int index=Arrays.binarySearch(currents[0],code);
		if(index>=0){
			return (String) currents[1][index];
		}
		return null;
	}

	/**
	 * Same linear, case-insensitive scan as getVoltageCode, run over the current names.
	 */
	public int getCurrentCode(String name) {
		for(int i=0; i<currents[1].length;i++){
			if(name.equalsIgnoreCase((String) currents[1][i])){
				return (Integer) currents[0][i];
			}
		}
		return -1;
	}
	
}
