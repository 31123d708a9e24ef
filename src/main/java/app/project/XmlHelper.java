/*
 * Static DOM helpers for subclasses: readers that turn missing or malformed values into fallbacks
 * (null, empty string, 0 or false), builders that append elements, text and attributes, and
 * routines that load and save whole documents. Tag lookups use getElementsByTagName, which
 * searches every descendant, so the "child" helpers return the first match in document order at
 * any depth. loadDocument and parseUri parse with external entities and external DTD loading
 * switched off, and saveDocument writes through writeDocument as indented UTF-8 XML.
 */
package app.project;

import app2.DebugLog;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public abstract class XmlHelper {

	/**
	 * Returns the value of the first child node of the first matching element. For example,
	 * <version>1.2</version> gives "1.2", an empty <version/> gives null because getFirstChild is
	 * null, and a first child that is an element gives "" because its node value is null. Only the
	 * first child node counts, so text split by a comment returns its first piece.
	 */
	private static String findChildText(Element parentElement, String tagName) {
		NodeList list = parentElement.getElementsByTagName(tagName);

		if (list == null) {
			return null;
		}

		Element element = (Element) list.item(0);

		if (element == null) {
			return null;
		}

		try {
			String textData = element.getFirstChild().getNodeValue();
			return (textData != null ? textData : "");
		} catch (NullPointerException e) {
			return null;
		}
	}

	/**
	 * Same rule as findChildText, applied to the element itself; an empty element gives null.
	 */
	private static String getFirstText(Element parentElement) {
		try {
			String textData = parentElement.getFirstChild().getNodeValue();
			return (textData != null ? textData : "");
		} catch (NullPointerException e) {
			return null;
		}
	}

	/**
	 * Null or non-numeric text yields 0, so a stored 0 and an unreadable value look the same to
	 * callers.
	 */
	protected static int getIntText(Element parentElement) {
		try {
			return Integer.parseInt(getFirstText(parentElement));
		} catch (Exception e) {
			return 0;
		}
	}

	protected static long getLongText(Element parentElement) {
		try {
			return Long.parseLong(getFirstText(parentElement));
		} catch (Exception e) {
			return 0;
		}
	}

	protected static int getIntChild(Element parentElement, String tagName) {
		try {
			return Integer.parseInt(findChildText(parentElement, tagName));
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * True only for text equal to "true" ignoring case; any other text, or none, gives false.
	 */
	protected static boolean getBooleanText(Element parentElement) {
		try {
			return new Boolean(getFirstText(parentElement)).booleanValue();
		} catch (Exception e) {
			return false;
		}
	}

	protected static boolean getBooleanChild(Element parentElement, String tagName) {
		try {
			return new Boolean(findChildText(parentElement, tagName)).booleanValue();
		} catch (Exception e) {
			return false;
		}
	}

	protected static String getText(Element parentElement) {
		return getFirstText(parentElement);
	}

	protected static String getChildText(Element parentElement, String tagName) {
		return findChildText(parentElement, tagName);
	}

	/**
	 * Searches the whole document for the first element named tagName.
	 */
	protected static int getIntAttributeOf(Document doc, String tagName, String attribute) {
		Element element = (Element) doc.getElementsByTagName(tagName).item(0);
		return getIntAttribute(element, attribute);
	}

	/**
	 * DOM returns an empty string for a missing attribute, which fails to parse and gives 0, as
	 * any non-numeric value does.
	 */
	protected static int getIntAttribute(Element element, String attribute) {
		try {
			return Integer.parseInt(element.getAttribute(attribute));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	protected static double getDoubleAttribute(Element element, String attribute) {
		try {
			return Double.parseDouble(element.getAttribute(attribute));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	protected static float getFloatAttribute(Element element, String attribute) {
		try {
			return Float.parseFloat(element.getAttribute(attribute));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/**
	 * A missing attribute gives an empty string; null comes back only when the lookup throws, such
	 * as for a null element.
	 */
	protected static String getAttribute(Element element, String attribute) {
		try {
			String data = element.getAttribute(attribute);
			return (data != null ? data : "");
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Returns null on any parse, parser setup or I/O error, and callers get no error detail. The
	 * finally block closes the stream whenever it was opened.
	 */
	protected static Document loadDocument(String filePath) {
		Document doc = null;
		InputStream is = null;

		try {
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			// Do not resolve external entities or DTDs
			dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			is = new FileInputStream(filePath);
			InputSource source = new InputSource(is);
			doc = dbf.newDocumentBuilder().parse(source);
		} catch (SAXException sxe) {
			// Error generated during parsing
		} catch (ParserConfigurationException pce) {
			// Parser with specified options can't be built
		} catch (IOException ioe) {
			// I/O error
		} finally {
			if (is != null) {
				try {
					is.close();
					is = null;
				} catch (IOException ioe) {
				}
			}
		}

		return doc;
	}

	/**
	 * Same parser settings as loadDocument, but errors reach the caller instead of turning into
	 * null.
	 */
	protected static Document parseUri(URI uri) throws IOException, ParserConfigurationException, SAXException {
		Document doc = null;
		DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		// Do not resolve external entities or DTDs
		dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
		dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		doc = dbf.newDocumentBuilder().parse(uri.toString());
		return doc;
	}

	/**
	 * Returns a new empty document, or null when no builder can be created.
	 */
	protected static Document newDocument2() {
		DocumentBuilderFactory dbf = null;
		Document doc = null;
		dbf = DocumentBuilderFactory.newInstance();

		try {
			doc = dbf.newDocumentBuilder().newDocument();
		} catch (ParserConfigurationException e) {
			if (DebugLog.isEnabled()) {
				e.printStackTrace();
			}
		}

		return doc;
	}

	/**
	 * Opening the stream replaces any existing file content. I/O errors are logged with the path
	 * and not thrown, and the finally block still closes the stream after the early return.
	 */
	protected static void saveDocument(Document doc, String filePath) {
		FileOutputStream os = null;

		try {
			os = new FileOutputStream(filePath);
			writeDocument(doc, os);
		} catch (IOException e) {
			DebugLog.infoWithTime("Can't save file: " + filePath);
			return;
		} finally {
			if (os != null) {
				try {
					os.close();
					os = null;
				} catch (IOException e) {
				}
			}
		}
	}

	/**
	 * Serialises doc through an identity transform as indented UTF-8 XML; errors are printed only
	 * when debug logging is on.
	 */
	protected static void writeDocument(Document doc, OutputStream out) {
		Transformer transformer = null;

		try {
			TransformerFactory tranFactory = TransformerFactory.newInstance();
			transformer = tranFactory.newTransformer();
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			transformer.setOutputProperty(OutputKeys.METHOD, "xml");
			transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
		} catch (TransformerConfigurationException tce) {
			if (DebugLog.isEnabled()) {
				tce.printStackTrace();
			}
		}

		Source source = new DOMSource(doc);
		Result result = new StreamResult(out);

		try {
			transformer.transform(source, result);
		} catch (TransformerException te) {
			if (DebugLog.isEnabled()) {
				te.printStackTrace();
			}
		}
	}

	/**
	 * An existing element has its first child's value replaced, or gets a text node if it has
	 * no child. A new element
	 * goes before the first tagToInsertBefore. When no such element exists, insertBefore gets null
	 * and appends it at the end.
	 */
	protected static void setChildText(Document doc, String tag, String text, String tagToInsertBefore) {
		// Looks only below the root element and takes the first match at any depth.
		Element rootElement = doc.getDocumentElement();
		NodeList list = rootElement.getElementsByTagName(tag);

		if (list != null) {
			Element element = (Element) list.item(0);

			if (element != null) {
				if (element.getFirstChild() != null) {
					element.getFirstChild().setNodeValue((text != null ? text : ""));
				} else {
					appendText(doc, element, text);
				}
			} else {
				element = doc.createElement(tag);
				element.appendChild(doc.createTextNode((text != null ? text : "")));
				rootElement.insertBefore(element, rootElement.getElementsByTagName(tagToInsertBefore).item(0));
			}
		}
	}

	/**
	 * The parent is the first elementTagName element anywhere in doc and must exist. An existing
	 * tagName element at any depth below it is reused; otherwise a new one is appended as its last
	 * child.
	 */
	protected static Element findOrCreateChild(Document doc, String tagName, String elementTagName) {
		Element parentNode = (Element) doc.getElementsByTagName(elementTagName).item(0);
		Element node = (Element) parentNode.getElementsByTagName(tagName).item(0);

		if (node == null) {
			node = doc.createElement(tagName);
			parentNode.appendChild(node);
		}
		return node;
	}

	/**
	 * Always appends a new element to the first parentElementTag element in doc, even when an
	 * element with the same tag already exists there.
	 */
	protected static Element createChildIn(Document doc, String parentTag, String parentElementTag) {
		Element parentNode = (Element) doc.getElementsByTagName(parentElementTag).item(0);
		Element node = appendElement(doc, parentTag, parentNode);
		return node;
	}

	protected static Element appendElement(Document doc, String tag, Element parentElement) {
		Element node = doc.createElement(tag);
		parentElement.appendChild(node);
		return node;
	}

	/**
	 * Text goes to the first parentTag element in the document; when there is none, nothing
	 * happens, because appendText ignores a null parent.
	 */
	protected static void appendTextToTag(Document doc, String parentTag, String data) {
		Element parentElement = (Element) doc.getElementsByTagName(parentTag).item(0);
		appendText(doc, parentElement, data);
	}

	protected static void appendInt(Document doc, Element parentElement, int value) {
		appendText(doc, parentElement, Integer.toString(value));
	}

	protected static void appendLong(Document doc, Element parentElement, long value) {
		appendText(doc, parentElement, Long.toString(value));
	}

	/**
	 * Null data becomes an empty text node, so the element is written as present but empty.
	 */
	protected static void appendText(Document doc, Element parentElement, String data) {
		if (parentElement != null) {
			parentElement.appendChild(doc.createTextNode((data != null ? data : "")));
		}
	}

	/**
	 * Targets the first element with this tag anywhere in doc; when there is none, setAttribute
	 * catches the null and sets nothing.
	 */
	protected static void setAttributeOfTag(Document doc, String tag, String attribute, String data) {
		Element element = (Element) doc.getElementsByTagName(tag).item(0);
		setAttribute(doc, element, attribute, data);
	}

	protected static void setIntAttribute(Document doc, Element element, String attribute, int value) {
		setAttribute(doc, element, attribute, Integer.toString(value));
	}

	/**
	 * Null data is stored as an empty attribute value.
	 */
	protected static void setAttribute(Document doc, Element element, String attribute, String data) {
		try {
			element.setAttribute(attribute, (data != null ? data : ""));
		} catch (NullPointerException e) {
			if (DebugLog.isEnabled()) {
				e.printStackTrace();
			}
		}
	}

}
