/*
 * Stores a single filter string in an XML file at filePath. loadFilter replaces the held filter
 * with the text of the root's filter child. saveFilter writes a new document with a userSettings
 * root and one filter element that holds the current value.
 */
package app.project;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class FilterSettingsFile extends XmlHelper {
	private String filter;
	private String filePath;

	public static final String pfilterTag= "pfilter";
	private  static final String userSettingsTag="userSettings";
	private static final String filterTag= "filter";

	public FilterSettingsFile(String filePath){
		this.filePath=filePath;
	}

	public FilterSettingsFile(String filePath, String filter){
		this.filePath=filePath;
		this.filter=filter;
	}

	/**
	 * Overwrites any filter passed to the constructor. The file must already exist and parse,
	 * since the root element is used directly.
	 */
	public void loadFilter(){
		Document document = loadDocument(filePath);
		Element rootElement = document.getDocumentElement();
		filter=getChildText(rootElement,filterTag);
	}
	
	/**
	 * Builds a new document each time, so any other content in the file is replaced on save.
	 */
	public void saveFilter() {
		Document document = newDocument2();
		Element rootElement = document.createElement(userSettingsTag);
		document.appendChild(rootElement);
		Element filterElement=appendElement(document, filterTag, rootElement);
		appendTextToTag(document, filterTag,filter);
		saveDocument(document, filePath);
	}

	public String getFilter(){
		return filter;
	}
}
