package app.preview;

import java.awt.print.Book;
import java.awt.print.PrinterJob;
import java.util.Vector;

public class Document2 {
	private Vector pages = new Vector();
	private String name = "";
	private String headerText = "";
	private boolean showPrintDialog = false;
	private boolean scaleToFit = false;
	private Element2 header = null;
	private Element2 footer = null;
	// Headers/footers to be displayed on the first page only:
	private Element2 firstHeader = null;
	private Element2 firstFooter = null;

	
	/** Creates a new instance of Document2 */
	public Document2() {
	}
	
	/**
	 * Null pages are ignored. The page is linked back to this document so it can look up the
	 * shared header and footer.
	 */
	public void addPage(Page page) {
		if(page != null) {
			pages.add(page);
			page.setDocument(this);
		}
	}

	/**
	 * Unlike removePageAt, an index outside 0..size throws here.
	 */
	public void insertPage(Page page, int index) {
		if(page != null) {
			pages.insertElementAt(page, index);
			page.setDocument(this);
		}
	}
	
	/**
	 * Out-of-range indexes are ignored. The removed page keeps its document reference.
	 */
	public void removePageAt(int index) {
		if(index >= 0 && index < pages.size()) {
			pages.remove(index);
		}
	}
	
	public void removePage(Page page) {
		if(page != null) {
			pages.remove(page);
		}
	}
	
	/**
	 * An out-of-range index returns null instead of throwing.
	 */
	public Page getPage(int index) {
		Page page = null;
		
		if(index >= 0 && index < pages.size()) {
			page = (Page) pages.get(index);
		}
		
		return page;
	}
	
	public int getPageCount() {
		return pages.size();
	}
	
	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return this.name;
	}
	
	public void setShowPrintDialog(boolean showPrintDialog) {
		this.showPrintDialog = showPrintDialog;
	}
	
	public void setScaleToFit(boolean scaleToFit) {
		this.scaleToFit = scaleToFit;
	}
	
	public void printAll() {
		this.printRange(0, pages.size());
	}
	
	/**
	 * The end index is exclusive and is clamped to the page count, and a negative start becomes 0.
	 * If start is at or past end, no pages are appended.
	 */
	public void printRange(int start, int end) {
		PageSetup pageSetup = new PageSetup();
		int docPageCount = pages.size();
		
		if(end > docPageCount) {
			end = docPageCount;
		}
		
		if(start < 0) {
			start = 0;
		}
		
		PrinterJob printerJob = PrinterJob.getPrinterJob();
		printerJob.setJobName(name);
		
		// With scaleToFit, one scaled default setup is used for every page, and each page's own
		// setup is ignored.
		if(scaleToFit) {
			PageSetupScaler aScaler = new PageSetupScaler(pageSetup);
			pageSetup = aScaler.getScaledPageSetup();
		}
		
		Book book = new Book();
		
		for(int i = start; i < end; i++) {
			Page currentPage = (Page) pages.get(i);
			
			if(scaleToFit) {
				// Override page setup settings for each page and apply
				// the scaled settings.
				book.append(currentPage, pageSetup.toPageFormat());
			} else {
				// Apply page setup settings for the page:
				book.append(currentPage, currentPage.getPageSetup().toPageFormat());
			}
		}
		
		printerJob.setPageable(book);
		
		// Print failures are only written to the error stream, so the caller gets no signal.
		try {
			if(showPrintDialog) {
				// If the user closes the dialog without accepting, nothing prints.
				if (printerJob.printDialog()) {
					printerJob.print();
				}
			} else {
				printerJob.print();
			}
		} catch (Exception printException) {
			printException.printStackTrace();
		}
	}

	/**
	 * Placeholder for setting the footer text; currently does nothing.
	 */
	public void setFooterText(String s) {
	}
	
	/**
	 * Placeholder for setting the header text; currently does nothing.
	 */
	public void setHeaderText(String s) {
	}
	
	public void showPreview() {
		PrintPreviewFrame previewFrame = new PrintPreviewFrame(this);
	}

	/**
	 * Sets the elements that will be retrieved and inserted at
	 * the top of each page, unless a header is specified for
	 * an individual page.
	 */
	public void setHeader(Element2 header) {
		this.header = header;
	}

	/**
	 * Sets the elements that will be retrieved and inserted at
	 * the bottom of each page, unless a footer is specified for
	 * an individual page.
	 */
	public void setFooter(Element2 footer) {
		this.footer = footer;
	}

	/**
	 * Sets the elements that will be retrieved and inserted at
	 * the top of the first page only, unless a header is specified
	 * for an individual page.
	 */
	public void setFirstHeader(Element2 firstHeader) {
		this.firstHeader = firstHeader;
	}

	/**
	 * Sets the elements that will be retrieved and inserted at
	 * the bottom of the first page only, unless a footer is specified
	 * for an individual page.
	 */
	public void setFirstFooter(Element2 firstFooter) {
		this.firstFooter = firstFooter;
	}
	
	public Element2 getHeader() {
		return header;
	}

	public Element2 getFooter() {
		return footer;
	}

	/**
	 * Only the page at index 0 gets firstHeader. A page that is not in this document has index -1
	 * and gets the shared header.
	 */
	public Element2 getHeaderFor(Page page) {
		int pageIndex = this.indexOfPage(page);
		
		if(pageIndex == 0 && this.firstHeader != null ) {
			return firstHeader;
		} else {
			return header;
		}
	}

	/**
	 * The first-page rule is the same as for headers, so firstFooter applies only at index 0.
	 */
	public Element2 getFooterFor(Page page) {
		int pageIndex = this.indexOfPage(page);
		
		if(pageIndex == 0 && this.firstFooter != null ) {
			return firstFooter;
		} else {
			return footer;
		}
	}
	
	public int indexOfPage(Page page) {
		return pages.indexOf(page);
	}
}
