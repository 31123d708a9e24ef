package gui.util;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Rectangle;
import java.awt.Toolkit;

/**
 * The splash frame and image.
 * Pass the image to the constructor, then call {@link #displaySplash()} to
 * show the image.
 */
public final class SplashFrame extends java.awt.Frame {

    // <editor-fold defaultstate="collapsed" desc=" fields ">
    private MediaTracker tracker = null;
    private Image image = null;
    // </editor-fold>

    public SplashFrame(Image splashImage) {
        super();

        // Check arguments
        if (splashImage == null) {
            // Fails at construction so displaySplash never works on a null image.
            throw new IllegalArgumentException("Image null.");
        }

        // Fields
        image = splashImage;

    }

    /**
     * Show the image.
     * Call {@link #SplashFrame(Image)} constructor first.
     */
    public void displaySplash() {
        // The tracker is created on this frame, which must exist before the image is registered.
        tracker = new MediaTracker(this);

        // Set dimensions
        setSize(image.getWidth(null), image.getHeight(null));
        // Centering uses the current bounds, so the size must be set first.
        centerOnScreen();

        // Monitor
        tracker.addImage(image, 0);
        try {
            // Blocks until image ID 0 has loaded. If interrupted, the failure is only printed and
            // the window is still shown.
            tracker.waitForID(0);
        } catch (InterruptedException exception) {
            System.out.println("Cannot track image load.");
        }
        
        // The window makes itself visible in its constructor. This frame serves both as the owner
        // and as the AWT parent.
        new SplashWindow(this, this, image);
    }

    /**
     * Place the splash screen at the center of the primary screen.
     */
    // <editor-fold defaultstate="collapsed" desc=" centerOnScreen() ">
    private void centerOnScreen() {
        Dimension rec = Toolkit.getDefaultToolkit().getScreenSize();
        Rectangle windowBounds = getBounds();

        setLocation((rec.width - windowBounds.width) / 2, (rec.height - windowBounds.height) / 2);
    }
    // </editor-fold>
}
