/*
 * One printable page, holding its own PageSetup and an ordered list of elements. print draws the
 * header at the top-left margin corner, then the footer at the bottom of the imageable area, then
 * every element in insertion order. Each header and footer lookup prefers the page's own element.
 * When that is unset, it falls back to the owning Document2, which returns the first-page variant
 * for index 0. getContentSize and getPrintBounds use the same lookup, so they reserve space for
 * exactly what print draws.
 */
package app.preview;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.util.Vector;

public class Page implements Printable {
	/**
	 * setPageSetup ignores null, so this field is never null.
	 */
	private PageSetup pageSetup = new PageSetup();
	private Vector elements = new Vector();
	private Element2 header = null;
	private Element2 footer = null;
	private Document2 document = null;
	
	public Page() {
	}
		
	public void setPageSetup(PageSetup pageSetup) {
		if(pageSetup != null) {
			this.pageSetup = pageSetup;
		}
	}
	
	public PageSetup getPageSetup() {
		// The copy is shallow, through Object.clone. Replacing a margin on it leaves this page
		// alone, but the Length and Size objects stay shared.
		return (PageSetup) pageSetup.clone();
	}
		
	/**
	 * Drawing uses this page's own pageSetup, not the pageFormat argument. Returning PAGE_EXISTS
	 * for any index leaves the page count to the Book built in Document2.
	 */
	public int print(Graphics g, PageFormat pageFormat, int pageIndex) {
		Graphics2D g2 = (Graphics2D) g;
		Element2 header = this.getHeader();
		Element2 footer = this.getFooter();
		Element2 elem;
				
		if(header != null) {
			header.setAutoLayout(false);
			header.setPosition(new Position(
					pageSetup.getLeftMargin(),
					pageSetup.getTopMargin()
			));
			header.paint(g2);
		}
		
		if(footer != null) {
			footer.setAutoLayout(false);
			pageSetup.getImageableSize();
			// The footer's y is imageable height minus footer height plus top margin. With A4
			// and 1 cm margins the imageable height is 27.7 cm, so a 2 cm footer gets 27.7 - 2 + 1
			// = 26.7 cm.
			footer.setPosition(new Position(
					pageSetup.getLeftMargin(),
					pageSetup.getImageableSize().getHeight().minus(footer.getSize().getHeight())
								.plus(pageSetup.getTopMargin())
			));
			footer.paint(g2);
		}
		
		// Elements are painted after the header and footer and in insertion order, so later ones
		// overlap earlier ones.
		for(int i = 0; i < elements.size(); i++) {
			elem = (Element2) elements.get(i);
			elem.paint(g2);
		}
				
		return PAGE_EXISTS;
	}
	
	public void addElement(Element2 elem) {
		elements.add(elem);
		// elem must not be null; it is told which page holds it.
		elem.setPageFormat(this);
	}
	
	public void removeElement(Element2 elem) {
		elements.remove(elem);
	}
		
	public void setDocument(Document2 document) {
		this.document = document;
	}
	
	/**
	 * Top-left corner of the content area. With the defaults and a 2 cm header, this gives (1 cm,
	 * 3 cm).
	 */
	public Position getPrintBounds() {
		Position bounds;
		
		if(getHeader() != null) {
			bounds = new Position(
					pageSetup.getLeftMargin().plus(pageSetup.getOriginOffset()),
					pageSetup.getTopMargin().plus(getHeader().getSize().getHeight())
					);
		} else {
			bounds = new Position(
				pageSetup.getLeftMargin().plus(pageSetup.getOriginOffset()),
				pageSetup.getTopMargin()
			);
		}
		
		return bounds;
	}

	/**
	 * The header and footer that print draws, the page's own or the document's, are subtracted.
	 * With the A4 defaults and no header, this gives 19 by 27.7 cm.
	 */
	public Size getContentSize() {
		Size size = new Size(new Centimeters(0.0), new Centimeters(0.0));
		
		// Width is the paper width minus the left margin, origin offset and right margin: 21 - 1 -
		// 0 - 1 = 19 cm for the defaults.
		size.setWidth(pageSetup.getPaperSize().getWidth()
									.minus(pageSetup.getLeftMargin())
									.minus(pageSetup.getOriginOffset())
									.minus(pageSetup.getRightMargin()));
		
		size.setHeight(pageSetup.getPaperSize().getHeight()
								.minus(pageSetup.getTopMargin())
								.minus(pageSetup.getBottomMargin()));
		
		if(getHeader() != null) {
			size.setHeight(size.getHeight().minus(getHeader().getSize().getHeight()));
		}

		if(getFooter() != null) {
			size.setHeight(size.getHeight().minus(getFooter().getSize().getHeight()));
		}
		
		return size;
	}
	
	public void setHeader(Element2 header) {
		this.header = header;
		// header must not be null, because it is linked back to this page at once.
		this.header.setPageFormat(this);
	}

	public Element2 getHeader() {
		// Returns null only when neither the page nor its document supplies a header.
		if(document != null && this.header == null) {
			if(document.getHeaderFor(this) != null) {
				return document.getHeaderFor(this);
			} else {
				return this.header;
			}
		} else {
			return this.header;
		}
	}

	public void setFooter(Element2 footer) {
		this.footer = footer;
		this.footer.setPageFormat(this);
	}

	public Element2 getFooter() {
		if(document != null && this.footer == null) {
			if(document.getFooterFor(this) != null) {
				return document.getFooterFor(this);
			} else {
				return this.footer;
			}
		} else {
			return this.footer;
		}
	}
	
	public int getPageIndex() {
		// The document must have been set through Document2.addPage or insertPage. A page taken
		// out with removePage keeps its document reference, and this then returns -1.
		return document.indexOfPage(this);
	}
}
