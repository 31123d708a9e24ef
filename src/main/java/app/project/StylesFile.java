/*
 * Saves and restores chart style settings as XML. Each of the three index-keyed maps in
 * ChartSettings maps to its own element type: colors, value ranges and visibility flags. The table
 * column map becomes column elements carrying an id and a width, and the default duration and the
 * legend flag become child text elements. loadStyles always builds a fresh ChartSettings.
 * saveStyles writes whatever styles currently holds, so setStyles, the two-argument constructor or
 * loadStyles must come first.
 */
package app.project;

import gui.chart.ChartSettings;

import java.awt.Color;
import java.io.File;
import java.util.Map;

import org.jfree.data.Range;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class StylesFile extends XmlHelper {
	private final File file;
	public static final  String stylesDirName="styles";
	/**
	 * Stays null after the File-only constructor until loadStyles or setStyles sets it.
	 */
	private ChartSettings styles;

	private  static final String stylesFileTag="stylesFile";
	private static final String indexTag = "index";
	private static final String colorTag = "color";
	private static final String rgbTag = "rgb";
	private static final String rangeTag = "range";
	private static final String minTag = "min";
	private static final String maxTag = "max";
	private static final String visibilityTag = "visibility";
	private static final String visibleTag = "visible";
	private static final String timespanTag = "timespan";
	private static final String legendTag = "legend";
	private static final String columnTag="column";
	private static final String idTag = "id";
	private static final String widthTag = "width";

	public StylesFile(File file){
		this.file=file;
	}
	
	public StylesFile(ChartSettings styles,File file) {
		this.file=file;
		this.styles=styles;
	}

	public void setStyles(ChartSettings styles) {
		this.styles=styles;
	}
	
	public ChartSettings getStyles(){
		return styles;
	}

	/**
	 * Any ChartSettings held before this call is replaced, not merged. Tags missing from the file
	 * leave the matching map empty.
	 */
	public void loadStyles(){
		Document document = loadDocument(file.getPath());
		Element rootElement = document.getDocumentElement();
		
		styles=new ChartSettings();
		
		//----------------------------color-----------------------------
		NodeList colorNodes = rootElement.getElementsByTagName(colorTag);
		for (int index = 0; index < colorNodes.getLength(); ++index) {
			Element colorElement = (Element) colorNodes.item(index);
			// writeStyles stores Color.getRGB(), which includes the alpha bits, so opaque red is
			// stored as -65536. new Color(int, true) reads those alpha bits back.
			int colorindex = getIntAttribute(colorElement, indexTag); 
			int rgb = getIntAttribute(colorElement, rgbTag);
			styles.primaryMap.put(colorindex, new Color(rgb, true));
		}
		//---------------------------rangess-----------------------------

		NodeList  rangeNodes = rootElement.getElementsByTagName(rangeTag);
		for (int index = 0; index < rangeNodes.getLength(); ++index) {
			Element rangeElement = (Element) rangeNodes.item(index);
			int rangeindex = getIntAttribute(rangeElement, indexTag);
			// The bounds come back as the Double.toString text written by writeStyles, so a bound
			// of 0.5 is stored and read as "0.5". JFreeChart's Range constructor rejects a min
			// greater than its max.
			double min = getDoubleAttribute(rangeElement, minTag);
			double max = getDoubleAttribute(rangeElement, maxTag);
			styles.secondaryMap.put(rangeindex, new Range(min,max));
		}
		
		//---------------------------visibilities-----------------------------

		NodeList visibilityNodes = rootElement .getElementsByTagName(visibilityTag );
		for (int index = 0; index <visibilityNodes.getLength(); ++index) {
			Element visibilityElement = (Element)visibilityNodes.item(index);
			int visibilityindex = getIntAttribute(visibilityElement, indexTag);
			// Boolean.parseBoolean gives true only for "true" in any case. Any other text, or
			// null, gives false, so an entry with no visible attribute loads as hidden.
			boolean visible = Boolean.parseBoolean(getAttribute(visibilityElement, visibleTag));
			styles.tertiaryMap.put(visibilityindex,visible);
		}
		
		//------------------------ general settings --------------------------------
		String timespan = getChildText(rootElement, timespanTag);
		styles.defaultDuration=timespan;
		boolean legend= getBooleanChild(rootElement,legendTag); 
		styles.enabled=legend;
		
		//---------------------------tables-----------------------------
		NodeList tableNodes = rootElement.getElementsByTagName(columnTag);
		for (int index = 0; index < tableNodes.getLength(); ++index) {
			Element tableElement = (Element)tableNodes.item(index);
			int tableIndex=getIntAttribute(tableElement, indexTag);
			String id = getAttribute(tableElement, idTag);
			int width=getIntAttribute(tableElement, widthTag);
			// Each value is a two-element array holding the id String followed by the width
			// Integer, in the order that writeStyles casts them.
			styles.extraMap.put(tableIndex,new Object[]{id,width});
		}

	}

	/**
	 * Builds a new document with a stylesFile root and overwrites the file at the same path with
	 * it.
	 */
	public void saveStyles() {
		Document document = newDocument2();
		Element rootElement = document.createElement(stylesFileTag);
		document.appendChild(rootElement);

		writeStyles(document);

		saveDocument(document, file.getPath());
	}

	/**
	 * Expects the root element to be appended already, since everything is added under
	 * getDocumentElement. Elements are written in map iteration order. loadStyles keys each entry
	 * by its index attribute, so that order does not change what is read back.
	 */
	private void writeStyles(Document document) {
		Element rootElement = document.getDocumentElement();
		//--------------------------color----------------------------------
		for(Map.Entry<Integer, Color> element : ((Map<Integer, Color>) styles.primaryMap).entrySet()){
			Element colorElement = appendElement(document, colorTag, rootElement);
			setIntAttribute(document, colorElement, indexTag, element.getKey());
			// getRGB includes the alpha bits, so opaque red is written as -65536, and loadStyles
			// restores it with new Color(rgb, true).
			setIntAttribute(document, colorElement, rgbTag, element.getValue().getRGB());
		}
		//--------------------------ranges----------------------------------
		for(Map.Entry<Integer, Range> element : ((Map<Integer, Range>) styles.secondaryMap).entrySet()){
			Element rangeElement = appendElement(document, rangeTag, rootElement);
			setIntAttribute(document, rangeElement, indexTag, element.getKey());
			setAttribute(document, rangeElement, minTag, Double.toString(element.getValue().getLowerBound()));
			setAttribute(document, rangeElement, maxTag, Double.toString(element.getValue().getUpperBound()));
		}
		//--------------------------visibilities----------------------------------
		for(Map.Entry<Integer, Boolean> element : ((Map<Integer, Boolean>) styles.tertiaryMap).entrySet()){
			Element visibilityElement = appendElement(document, visibilityTag, rootElement);
			setIntAttribute(document, visibilityElement, indexTag, element.getKey());
			setAttribute(document, visibilityElement, visibleTag, Boolean.toString(element.getValue()));
		}

		//--------------------------timespan and legend --------------------------------
		if(styles.defaultDuration!=null){
			Element timestampElement = appendElement(document, timespanTag, rootElement);
			appendText(document, timestampElement, styles.defaultDuration);
		}
		// The legend element is always written, unlike timespan, which is written only when set.
		Element legendElement =appendElement(document, legendTag, rootElement);
		appendText(document, legendElement,  Boolean.toString(styles.enabled));

		//--------------------------tables----------------------------------
		for(Map.Entry<Integer, Object[]> element : ((Map<Integer, Object[]>) styles.extraMap).entrySet()){
			Element columnElement = appendElement(document, columnTag, rootElement);
			setIntAttribute(document, columnElement, indexTag, element.getKey());
			setAttribute(document, columnElement, idTag, (String) element.getValue()[0]);
			// Casts assume the {id, width} layout that loadStyles puts into extraMap. Any other
			// value type in that map throws ClassCastException here.
			setIntAttribute(document, columnElement, widthTag, (Integer) element.getValue()[1]);
		}
	}
}
