/*
 * Paints an AWT component as a layout element. It computes its layout box, sizes the component to
 * that box and renders the component into an off-screen image. It then draws that image at the
 * layout position and paints its children over it.
 */
package app.preview;

import java.awt.Canvas;
import java.awt.Component;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

// wraps an AWT component, so it can be painted as an element
public class ComponentElement extends Element2 {
	private Component component = null;

    public ComponentElement() {
    }

    public void setComponent(Component component) {
        this.component = component;
    }

    public void paint(Graphics2D graphics) {
        layout();

        if (component != null) {
            component.setSize(getLayoutSize().toDimension());

            // Width and height are the layout measures truncated to int. BufferedImage throws
            // IllegalArgumentException when either is below one.
            BufferedImage image = new BufferedImage((int)getLayoutSize().getWidth().getMeasure(), (int)getLayoutSize().getHeight().getMeasure(),BufferedImage.TYPE_INT_RGB);
            component.paint(image.getGraphics());
            if (image != null) {
                graphics.drawImage(image,
                    (int)getLayoutPosition().getHorizontal().getMeasure(),
                    (int)getLayoutPosition().getVertical().getMeasure(),
                    (int)getLayoutSize().getWidth().getMeasure(),
                    (int)getLayoutSize().getHeight().getMeasure(),new Canvas());
            }
        }

    	paintChildren(graphics);
    }
}
