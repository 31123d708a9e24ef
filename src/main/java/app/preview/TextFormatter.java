/*
 * Works on text for elements and documents. It defines marker strings for the page number and page
 * count. copyAttributedText rebuilds an AttributedString character by character from the source's
 * text and per-character attribute maps.
 */
package app.preview;

import java.text.AttributedCharacterIterator;
import java.text.AttributedString;
import java.text.CharacterIterator;
import java.util.LinkedList;
import java.util.Map;

/**
 * Purpose: Handles the formatting and creation of text
 * for insertion into elements and documents.
 */ 
public class TextFormatter {
	public static final String PAGE_NUMBER_PLACEHOLDER = "<<[PAGE_NO]>>";
	public static final String PAGE_COUNT_PLACEHOLDER = "<<[PAGE_COUNT]>>";
	
	/** Creates new TextFormatter */
	public TextFormatter() {
	}
	
	public String replaceTokens(String s) {
		String newString = new String();
		
		return newString;
	}
	
	public AttributedString copyAttributedText(AttributedString str) {
		StringBuffer strBuffer = new StringBuffer();
		LinkedList attrList = new LinkedList();
		Map attrMap;
		AttributedCharacterIterator strIter = str.getIterator();
		// For empty text, first returns DONE at once, so the copy is an empty AttributedString.
		char currentChar = strIter.first();
		
		while(currentChar != CharacterIterator.DONE) {
			strBuffer.append(currentChar);
			// Each entry of attrList lines up by index with a character in strBuffer.
			attrList.add(strIter.getAttributes());
			currentChar = strIter.next();
		}
		
		String plainString = strBuffer.toString();
		AttributedString aStr = new AttributedString(plainString);
		
		for(int i = 0; i < plainString.length(); i++) {
			attrMap = (Map) attrList.get(i);
			// Character i gets exactly the map it had in the source, over the range [i, i+1). For
			// example, in "ab" with bold on 'a' only, 'a' gets the bold map and 'b' its own.
			aStr.addAttributes(attrMap, i, i+1);
		}
		
		return aStr;
	}
}
