/*
 * Draws one page at a zoom factor, sized from the paper size and screen resolution. The
 * constructor and setScale compute the panel size as paper measure times screen dpi/72 times
 * scale. paint renders the page into an offscreen image with the same transform and copies it onto
 * the panel. zoomIn and zoomOut change the scale in 0.25 steps through setScale, which resizes and
 * repaints.
 */
package app.preview;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;

import javax.swing.JPanel;

class ScaledPreviewPanel extends JPanel {

    private Page document;

    private double scale = 1.0;

    final PrintPreviewFrame controller;

    public ScaledPreviewPanel(PrintPreviewFrame c, Page doc) {
        super();
        controller = c;
        document = doc;

        // dpi/72 turns 1/72-inch units into screen pixels; at 96 dpi a 612-wide page at scale 1.0
        // becomes 816 pixels wide.
        double scrRes = (double) Toolkit.getDefaultToolkit().getScreenResolution() / 72;

        double height = document.getPageSetup().getPaperSize().getHeight().getMeasure();
        double width = document.getPageSetup().getPaperSize().getWidth().getMeasure();

        Dimension d = new Dimension((int) (width * scrRes * scale),
            (int) (height * scrRes * scale));

        setPreferredSize(d);
        setMaximumSize(d);
    }

    public void setScale(double scale) {
        this.scale = scale;

        double scrRes = (double) Toolkit.getDefaultToolkit().getScreenResolution() /
            72;

        double height = document.getPageSetup().getPaperSize().getHeight().getMeasure();
        double width = document.getPageSetup().getPaperSize().getWidth().getMeasure();

        Dimension d = new Dimension((int) (width * scrRes * this.scale),
            (int) (height * scrRes * this.scale));

        setPreferredSize(d);
        setMaximumSize(d);
        // setSize is applied too so the new size shows at once, before any layout pass.
        setSize(d);

        repaint();
    }

    public void zoomIn() {
        // Starting from 1.0 the scale rises to at most 4.0, reached from 3.75.
        if (scale < 4) {
            setScale(scale + 0.25);
        }
    }

    public void zoomOut() {
        // The scale never drops below 0.25, since 0.5 is the last value that may step down.
        if (scale > 0.25) {
            setScale(scale - 0.25);
        }
    }

    public void setDocument(Page doc) {
        document = doc;
        repaint();
    }

    public void paint(Graphics g) {
        super.paint(g);

        BufferedImage image = null;

        double scrRes = (double) Toolkit.getDefaultToolkit().getScreenResolution() /
            72;

        Dimension d = this.getSize();

        // The image matches the panel's current size, so a zoom is drawn at the size setScale
        // gave.
        image = new BufferedImage(d.width, d.height,
            BufferedImage.TYPE_INT_RGB);

        Graphics2D ig = (Graphics2D) image.getGraphics();

        ig.setColor(Color.white);
        ig.fillRect(0, 0, d.width, d.height);

        // Scaling before printing lets the page draw in its own units and still fill the pixel
        // size computed from the same factor.
        ig.scale(scrRes * scale, scrRes * scale);
        if (document != null) {
            document.print(ig, new PageFormat(), 0);
        }
        ig.dispose();

        if (image != null) {
            g.drawImage(image, 0, 0, this);
        }
    }
}
