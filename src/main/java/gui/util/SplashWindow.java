package gui.util;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;

/**
 * The window hosting the image.
 */
class SplashWindow extends Window {

    private Image image;
    final SplashFrame owner;

    /**
     * Create the window centered on the screen, always on top, and show it.
     * 
     * @param owner the parent frame
     * @param frame the owner of the window
     * @param splashImage the image to display
     */
    SplashWindow(SplashFrame owner, Frame frame, Image splashImage) {
        // frame becomes the AWT owner. owner is kept separately as the splash frame reference.
        super(frame);

        // Fields
        this.owner = owner;
        this.image = splashImage;

        // Sized from the image, which SplashFrame waits to load before creating this window.
        setSize(image.getWidth(null), image.getHeight(null));
        Dimension rec = Toolkit.getDefaultToolkit().getScreenSize();
        Rectangle windowBounds = getBounds();

        setLocation((rec.width - windowBounds.width) / 2, (rec.height - windowBounds.height) / 2);
        // Keeps the splash above other windows while it is shown.
        setAlwaysOnTop(true);
        
        setVisible(true);
    }

    @Override
    public void paint(Graphics g) {
        // Nothing is painted without an image.
        if (image != null) {
            g.drawImage(image, 0, 0, this);
        }
    }

}
