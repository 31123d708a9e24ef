/*
 * Holds page geometry as Length values in centimeters and converts it to a java.awt.print
 * PageFormat, whose units are points (1/72 inch). The defaults are A4 portrait with 1 cm margins
 * and no origin offset. The origin offset is added to the left margin everywhere: in toPageFormat,
 * getOrigin and getImageableSize. setOrientation swaps the stored paper width and height in place.
 * toPageFormat's landscape branch therefore hands Paper the dimensions back in portrait order and
 * lets PageFormat.LANDSCAPE do the rotation. The paper constants match the indexes of
 * getPaperNames, and the orientation constants match the indexes of getOrientationNames.
 */
package app.preview;

import java.awt.print.PageFormat;
import java.awt.print.Paper;

/**
 * Purpose: Handles formatting of documents. Used in conjunction
 * with Printable classes (e.g. Page) and application Pageable classes.
 */
 
public class PageSetup implements Cloneable {
	public static final int ORIENTATION_PORTRAIT = 0;
	public static final int ORIENTATION_LANDSCAPE = 1;
	public static final int PAPER_LETTER = 0;
	public static final int PAPER_LEGAL = 1;
	public static final int PAPER_A4 = 2;
	public static final int PAPER_CUSTOM = 3;
	
	private Length leftMargin = new Centimeters(1.0);
	private Length rightMargin = new Centimeters(1.0);
	private Length topMargin = new Centimeters(1.0);
	private Length bottomMargin = new Centimeters(1.0);
	private Length originOffset = new Centimeters(0.0);
	private Size paperSize = new Size(new Centimeters(21), new Centimeters(29.7));
	private int paperType = PAPER_A4;
	private int orientation = ORIENTATION_PORTRAIT;
	
	/** Creates a new instance of PageSetup */
	public PageSetup() {
	}
		
	public PageFormat toPageFormat() {
		PageFormat pageFormat = new PageFormat();
		Paper paper = new Paper();
				
		// Any orientation other than the two constants leaves PageFormat and Paper at their
		// library defaults.
		switch(orientation) {
			case ORIENTATION_PORTRAIT:
				pageFormat.setOrientation(PageFormat.PORTRAIT);
				
				paper.setSize(
					paperSize.getWidth().getMeasure(),
					paperSize.getHeight().getMeasure()
				);
				
				// With the A4 defaults, the imageable area starts at (1 cm, 1 cm) and is 19 by
				// 27.7 cm, all passed as points.
				paper.setImageableArea(
					leftMargin.plus(originOffset).getMeasure(),
					topMargin.getMeasure(),
					paperSize.getWidth().minus(leftMargin.plus(rightMargin).plus(originOffset)).getMeasure(),
					paperSize.getHeight().minus(topMargin.plus(bottomMargin)).getMeasure()
				);
				
				break;
			case ORIENTATION_LANDSCAPE:
				pageFormat.setOrientation(PageFormat.LANDSCAPE);
				
				// After setOrientation(LANDSCAPE), A4 is stored as 29.7 by 21, so here Paper gets
				// 21 by 29.7. The imageable area becomes x = top margin, y = left margin plus
				// offset, 19 wide and 27.7 high.
				paper.setSize(
					paperSize.getHeight().getMeasure(),
					paperSize.getWidth().getMeasure()
				);
				
				paper.setImageableArea(
					topMargin.getMeasure(),
					leftMargin.plus(originOffset).getMeasure(),
					paperSize.getHeight().minus(topMargin.plus(bottomMargin)).getMeasure(),
					paperSize.getWidth().minus(leftMargin.plus(rightMargin).plus(originOffset)).getMeasure()
				);
				
				break;
		}
				
		pageFormat.setPaper(paper);
		
		return pageFormat;
	}
	
	public void setLeftMargin(Length leftMargin) {
		this.leftMargin = leftMargin;
	}
	
	public Length getLeftMargin() {
		return leftMargin;
	}
	
	public void setRightMargin(Length rightMargin) {
		this.rightMargin = rightMargin;
	}

	public Length getRightMargin() {
		return this.rightMargin;
	}

	public void setTopMargin(Length topMargin) {
		this.topMargin = topMargin;
	}

	public Length getTopMargin() {
		return this.topMargin;
	}
	
	public void setBottomMargin(Length bottomMargin) {
		this.bottomMargin = bottomMargin;
	}	

	public Length getBottomMargin() {
		return this.bottomMargin;
	}
	
	/**
	 * Equals the imageable area's top-left corner in portrait.
	 */
	public Position getOrigin() {
		return new Position(
				leftMargin.plus(originOffset),
				topMargin
		);
	}
	
	/**
	 * A4 defaults: 21 - 1 - 0 - 1 = 19 cm wide and 29.7 - 1 - 1 = 27.7 cm high.
	 */
	public Size getImageableSize() {
		return new Size(
			paperSize.getWidth().minus(leftMargin.plus(originOffset)).minus(rightMargin),
			paperSize.getHeight().minus(topMargin).minus(bottomMargin)
		);
	}
	
	public void setOriginOffset(Length originOffset) {
		this.originOffset = originOffset;
	}

	public Length getOriginOffset() {
		return this.originOffset;
	}
	
	public void setPaperType(int paperType) {
		this.paperType = paperType;
		
		// PAPER_CUSTOM and any other value keep the current paper size. The standard sizes are
		// always written in portrait order, whatever the current orientation.
		switch(this.paperType) {
			case(PAPER_LETTER):
				this.setPaperSize(
					new Size(
						new Centimeters(21.59),
						new Centimeters(27.94)
					)
				);
				break;
			case(PAPER_LEGAL):
				this.setPaperSize(
					new Size(
						new Centimeters(21.59),
						new Centimeters(35.56)
					)
				);
				break;
			case(PAPER_A4):
				this.setPaperSize(
					new Size(
						new Centimeters(21.0),
						new Centimeters(29.7)
				));
				break;
		}
	}
	
	public int getPaperType() {
		return this.paperType;
	}
	
	public void setPaperSize(Size paperSize) {
		this.paperSize = paperSize;
	}
	
	public Size getPaperSize() {
		return paperSize;
	}
	
	public void setOrientation(int orientation) {
		// The swap runs only on a real change, so setting the same orientation twice does not flip
		// the paper back.
		if(this.orientation != orientation) {
			this.orientation = orientation;
			
			Length temp;
			temp = paperSize.getWidth();
			paperSize.setWidth(paperSize.getHeight());
			paperSize.setHeight(temp);
		}
	}
	
	public int getOrientation() {
		return this.orientation;
	}
	
	public String[] getPaperNames() {
		return new String[] {"Letter", "Legal", "A4", "Custom"};
	}
	
	public String[] getOrientationNames() {
		return new String[] {"Portrait", "Landscape"};
	}
	
	public Object clone() {
		Object obj = null;
		
		try {
			// The class implements Cloneable, so super.clone succeeds; the copy shares all Length
			// and Size objects.
			obj = super.clone();
		} catch(CloneNotSupportedException e) {
			e.printStackTrace();
		}
		
		return obj;
	}
}
