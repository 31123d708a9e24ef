/*
 * Pairs a width and a height Length, converts them to an AWT Dimension by truncating measures to
 * int, and scales them component by component. Setters and scale swap in new Length objects
 * instead of altering the held ones.
 */
package app.preview;

import java.awt.Dimension;

public class Size implements Cloneable {
    private Length width = new Centimeters(0);
    private Length height = new Centimeters(0);

    public Size(Length width, Length height) {
        this.width = width;
        this.height = height;
    }

    public void setWidth(Length width) {
        this.width = width;
    }

    public Length getWidth() {
        return width;
    }

    public void setHeight(Length height) {
        this.height = height;
    }

    public Length getHeight() {
        return height;
    }

    public Dimension toDimension() {
        return new Dimension((int)width.getMeasure(),(int)height.getMeasure());
    }

    /**
     * Multiplies raw values: a width of 4 scaled by a Length of value 0.5 becomes 2, as a new
     * Length of the width's subclass.
     */
    public void scale(Length scaleX, Length scaleY) {
        width = width.times(scaleX);
        height = height.times(scaleY);
    }

    public boolean equals(Object object) {
        if (object instanceof Size) {
            Size size = (Size)object;
            if (width.equals(size.getWidth()) && height.equals(size.getHeight())) {
                return true;
            }
        }
        return false;
    }

    public String toString() {
        String string = "Width=" + width + " : Height=" + height;
        return string;
    }

    /**
     * Shallow copy that shares both Lengths. Every change made through Size replaces a Length
     * rather than altering it, so changing the clone that way leaves the source as it was.
     */
    public Object clone() {
        try {
            Size clone = (Size)super.clone();
            return clone;
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return null;
        }
    }
}
