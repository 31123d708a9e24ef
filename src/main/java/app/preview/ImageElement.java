/*
 * Element that draws one image scaled to its laid-out box. Both the URL path and the Image path
 * register the image with a MediaTracker and block until it has loaded. paint then lays the
 * element out and draws the image from the layout position and size, converted to points, before
 * painting any children.
 */
package app.preview;

import java.awt.Canvas;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.net.MalformedURLException;
import java.net.URL;

public class ImageElement extends Element2 {
	
	private Image image;
	private Canvas canvas = new Canvas();
	/**
	 * Every image is registered under id 0, so waitForID(0) waits for all images this tracker has
	 * been given so far.
	 */
	private MediaTracker tracker = new MediaTracker(canvas);
	private URL url = null;
	
	public ImageElement() {
	}
	
	public ImageElement(String initialSrc) {
		loadImage(initialSrc);
	}
	
	public ImageElement(Image image) {
		this.image = image;
		tracker.addImage(image, 0);
		
		try {
			// An interrupt is swallowed, so the image may be only partly loaded when the
			// constructor returns.
			tracker.waitForID(0);
		} catch (InterruptedException e) {}
	}		

	/**
	 * filePath must be a URL. A malformed one is refused, and the element keeps its image.
	 */
	public void loadImage(String filePath) {
		try {
			url = new URL(filePath);
		} catch (MalformedURLException e) {
			throw new IllegalArgumentException(e);
		}
		
		image = Toolkit.getDefaultToolkit().getImage(url);
		tracker.addImage(image, 0);
		
		try {
			tracker.waitForID(0);
		} catch (InterruptedException e) {}
	}
	
	public void paint(Graphics2D g) {
		this.layout();
		
		// Position and size come from getMeasure in points and are truncated to int; the canvas
		// serves as the ImageObserver.
		g.drawImage(image, (int) getLayoutPosition().getHorizontal().getMeasure(),
				(int) getLayoutPosition().getVertical().getMeasure(),
				(int) getLayoutSize().getWidth().getMeasure(),
				(int) getLayoutSize().getHeight().getMeasure(),
				canvas);
		
		paintChildren(g);
	}

	public BufferedImage getBufferedImage() {
		return (BufferedImage) image;
	}
}
