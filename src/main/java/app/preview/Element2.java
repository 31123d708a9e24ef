/*
 * Base of the preview element tree. Each element keeps a requested position and size relative to
 * its parent, plus margins and alignment modes, and layout turns these into a layoutPosition and
 * layoutSize. The parent's layout box supplies the reference frame, or, at the root, the page
 * format's print bounds and content size. The subclasses shown call layout at the start of paint
 * and paintChildren at the end, so each child is laid out against a parent box computed earlier in
 * the same pass. setPageFormat pushes the page format down through the current children.
 */
package app.preview;

import java.awt.Graphics2D;
import java.util.Vector;

public abstract class Element2 {
    /**
     * Alignment codes for horizontalMode and verticalMode. layout acts only on some of them, and a
     * code with no case, such as the default MODE_FILL, leaves the position as computed from
     * offset and margins.
     */
    public static final int MODE_NONE = 0;
    public static final int MODE_START = 1;
    public static final int MODE_END = 2;
    public static final int MODE_CENTER = 3;
    public static final int MODE_STRETCH = 4;
    public static final int MODE_FILL = 5;

    /** position relative to parent container */
    private Position position = new Position(new Centimeters(0),new Centimeters(0));

    /** size of enclosing box, relative to parent container */
    private Size size = new Size(new Centimeters(1),new Centimeters(1));

    /** 0 or more elements */
    private Vector children = new Vector();

    /** one parent */
    private Element2 parent = null;

    /** one parent page */
    private Page pageFormat = null;

    private int horizontalMode = MODE_FILL;
    private int verticalMode = MODE_FILL;

    private boolean fixLeft = false;
    private boolean fixRight = false;

    /**
     * Results of the last layout call, read by paint methods and by child elements as their
     * reference frame. Each call replaces both objects rather than updating the old ones.
     */
    private Position layoutPosition = new Position(new Centimeters(0),new Centimeters(0));
    private Size layoutSize = new Size(new Centimeters(0),new Centimeters(0));

    /**
     * When true, position is an offset added to the parent's layout position. When false, it is
     * used as it stands, though the parent's size still feeds the alignment steps.
     */
    private boolean autoLayout = true;

    /**
     * Left and top margins move the layout position right and down. Each axis's two margins are
     * subtracted from the layout size.
     */
    private Length marginLeft = new Centimeters(0);
    private Length marginRight = new Centimeters(0);
    private Length marginTop = new Centimeters(0);
    private Length marginBottom = new Centimeters(0);

    /** must be implemented, to paint the area in the object,
        with the correct sizes */
    public abstract void paint(Graphics2D graphics);

    /**
     * Children paint in insertion order, so a later child draws over an earlier one where they
     * overlap.
     */
    public void paintChildren(Graphics2D graphics) {
        Element2 child;
        for (int i = 0; i < children.size(); i++) {
            child = (Element2)children.get(i);
            child.paint(graphics);
        }
    }

    public Position getLayoutPosition() {
        return layoutPosition;
    }

    public Size getLayoutSize() {
        return layoutSize;
    }

    public void layout() {
        /*****************************************
        1. make a maximal layout position/size
        2. Apply all layout restrictions to it
        one piece, for both layout position and layout size.
        ******************************************/

        Position parentPosition;
        Size parentSize;

        // check if we have a Parent element
        if (hasParent()) {
            // Reads the parent's last layout results, so the parent must have been laid out first.
            // A parent that has not yet run layout gives a zero position and a zero size.
            parentPosition = getParent().getLayoutPosition();
            parentSize = getParent().getLayoutSize();
        } else {
            // without a parent, the page format supplies the bounds
            parentPosition = getPageFormat().getPrintBounds();
            // At the root a page format must have been set. Otherwise getPageFormat returns null
            // and this call throws NullPointerException.
            parentSize = getPageFormat().getContentSize();
        }

        // measure position relative to parent position
        if (autoLayout == true) {
            // The clone is shallow, but add replaces its Length fields with new objects from plus,
            // so the stored position keeps its values. Example: position (1, 2) under a parent
            // laid out at (3, 4) gives (4, 6) before margins.
            layoutPosition = (Position)position.clone();
            layoutPosition.add(parentPosition);
        } else {
            layoutPosition = (Position)position.clone();
        }

        // copy original values
        layoutSize = (Size)size.clone();

        // init relative layout values
        layoutPosition.setHorizontal(layoutPosition.getHorizontal().plus(marginLeft));
        layoutPosition.setVertical(layoutPosition.getVertical().plus(marginTop));
        // Example: a width of 10 with left and right margins of 1 gives a layout width of 8, and a
        // left margin of 1 moves a horizontal layout position from 4 to 5.
        layoutSize.setWidth(layoutSize.getWidth().minus(marginLeft.plus(marginRight)));
        layoutSize.setHeight(layoutSize.getHeight().minus(marginTop.plus(marginBottom)));

        // obey layout restrictions
        if (fixLeft == true) {
            layoutSize = new Size(parentSize.getWidth(),layoutSize.getHeight());
        }

        if (fixRight == true) {
            layoutSize = new Size(layoutSize.getWidth(),parentSize.getHeight());
        }

        // obey layout criteria

        // HORIZONTAL ALIGNMENT
        switch (horizontalMode) {
            case MODE_END : {
                                   Length offset = (parentSize.getHeight().divideByScalar(2))
                                   .minus(getSize().getHeight().divideByScalar(2));

                                   layoutPosition.set(
                                       layoutPosition.getHorizontal(),
                                       offset.plus(layoutPosition.getVertical()));
                                   break;
                               }
            case MODE_CENTER : {
                                    layoutPosition.set(layoutPosition.getHorizontal(),parentPosition.getVertical());
                                    break;
                                }
            case MODE_STRETCH : {
                                 Length offset = parentSize.getHeight().minus(getSize().getHeight());
                                 layoutPosition.set(
                                     layoutPosition.getHorizontal(),
                                     offset.plus(layoutPosition.getVertical()));
                                 break;
                             }
        }

        // VERTICAL ALIGNMENT
        switch (verticalMode) {
            case MODE_NONE : {
                                 layoutPosition.set(
                                     layoutPosition.getHorizontal(),
                                     layoutPosition.getVertical());
                                 break;
                             }
            case MODE_START : {
                                Length offset = parentSize.getWidth().minus(getSize().getWidth());
                                layoutPosition.set(
                                    offset.plus(layoutPosition.getHorizontal()),
                                    layoutPosition.getVertical());
                                break;
                            }
            case MODE_END : {
                                   Length offset = (parentSize.getWidth().divideByScalar(2))
                                   .minus(getSize().getWidth().divideByScalar(2));
                                   layoutPosition.set(
                                       offset.plus(layoutPosition.getHorizontal()),
                                       layoutPosition.getVertical());
                                   break;
                               }
        }
    }

    public void setHorizontalMode(int horizontalMode) {
        this.horizontalMode = horizontalMode;
    }

    public int getHorizontalMode() {
        return horizontalMode;
    }
    public void setVerticalMode(int verticalMode) {
        this.verticalMode = verticalMode;
    }

    public int getVerticalMode() {
        return verticalMode;
    }
    public void setFixLeft(boolean fixLeft) {
        this.fixLeft = fixLeft;
    }

    public boolean isFixLeft() {
        return fixLeft;
    }
    public void setFixRight(boolean fixRight) {
        this.fixRight = fixRight;
    }

    public boolean isFixRight() {
        return fixRight;
    }
    /**
     * Links both directions: the child is appended and its parent is set to this element. The page
     * format is not copied, so a child added after setPageFormat has none until setPageFormat is
     * called again.
     */
    public void addChild(Element2 child) {
        children.add(child);
        child.setParent(this);
    }

    private void setParent(Element2 parent) {
        this.parent = parent;
    }

    public Element2 getParent() {
        return parent;
    }

    public boolean hasParent() {
        if (parent != null) {
            return true;
        }
        return false;
    }

    /**
     * Vector.remove drops the first equal entry if one is present. The child's parent is cleared
     * either way.
     */
    public void removeChild(Element2 child) {
        children.remove(child);
        child.setParent(null);
    }

    public void setPageFormat(Page pageFormat) {
        this.pageFormat = pageFormat;
        // set for all children too
        for (int i = 0; i < children.size(); i++) {
            ((Element2)children.get(i)).setPageFormat(pageFormat);
        }
    }

    public Page getPageFormat() {
        return pageFormat;
    }

	public void setPosition(Position position) {
		this.position = position;
	} // end of setPosition

    public Position getPosition() {
		return position;
	} // end of getPosition

    public void setSize(Size size) {
		this.size = size;
	} // end of setSize

    public Size getSize() {
		return size;
	} // end of getSize

    /**
     * Writes into the current size object, which getSize returns and setSize may share with a
     * caller, so every holder of that object sees the change.
     */
    public void setWidth(Length width) {
        size.setWidth(width);
    }

    public void setHeight(Length height) {
        size.setHeight(height);
    }

    public void setAutoLayout(boolean autoLayout) {
        this.autoLayout = autoLayout;
    }

    public void setMarginLeft(Length marginLeft) {
        this.marginLeft = marginLeft;
    }

    public Length getMarginLeft() {
        return marginLeft;
    }

    public void setMarginRight(Length marginRight) {
        this.marginRight = marginRight;
    }

    public Length getMarginRight() {
        return marginRight;
    }

    public void setMarginTop(Length marginTop) {
        this.marginTop = marginTop;
    }

    public Length getMarginTop() {
        return marginTop;
    }

    public void setMarginBottom(Length marginBottom) {
        this.marginBottom = marginBottom;
    }

    public Length getMarginBottom() {
        return marginBottom;
    }
}
