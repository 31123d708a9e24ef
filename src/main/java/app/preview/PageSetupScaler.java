package app.preview;

import java.awt.print.Paper;
import java.awt.print.PrinterJob;

/**
 * Fits a PageSetup to the paper of the default printer page. The scaled setup takes the printer's
 * paper size; each margin and the origin offset are scaled by the factor of their axis, so the
 * imageable area keeps its place on the sheet in proportion.
 */
public class PageSetupScaler {
	private PageSetup pageSetup;

	public PageSetupScaler(PageSetup pageSetup) {
		this.pageSetup = pageSetup;
	}

	/**
	 * Returns a new setup; the one given to the constructor is left unchanged.
	 */
	public PageSetup getScaledPageSetup() {
		Paper paper = PrinterJob.getPrinterJob().defaultPage().getPaper();
		return scaleTo(paper.getWidth(), paper.getHeight());
	}

	/**
	 * Scales to a sheet of the given upright width and height in points. In landscape the paper
	 * size holds the sheet turned, so width and height are swapped.
	 */
	PageSetup scaleTo(double paperWidth, double paperHeight) {
		if (pageSetup.getOrientation() == PageSetup.ORIENTATION_LANDSCAPE) {
			double temp = paperWidth;
			paperWidth = paperHeight;
			paperHeight = temp;
		}

		Size size = new Size(
				(Length) pageSetup.getPaperSize().getWidth().clone(),
				(Length) pageSetup.getPaperSize().getHeight().clone());
		double scaleX = paperWidth / size.getWidth().getMeasure();
		double scaleY = paperHeight / size.getHeight().getMeasure();
		size.scale(new Centimeters(scaleX), new Centimeters(scaleY));

		// clone is shallow, so every Length set below is a new object.
		PageSetup scaled = (PageSetup) pageSetup.clone();
		scaled.setPaperSize(size);
		scaled.setLeftMargin(pageSetup.getLeftMargin().timesScalar(scaleX));
		scaled.setRightMargin(pageSetup.getRightMargin().timesScalar(scaleX));
		scaled.setOriginOffset(pageSetup.getOriginOffset().timesScalar(scaleX));
		scaled.setTopMargin(pageSetup.getTopMargin().timesScalar(scaleY));
		scaled.setBottomMargin(pageSetup.getBottomMargin().timesScalar(scaleY));
		return scaled;
	}
}
