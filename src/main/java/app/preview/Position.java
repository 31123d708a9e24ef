/*
 * Pairs a horizontal and a vertical Length as a point, with conversions to AWT points and in-place
 * addition. Instances are mutable and share Length objects: the constructor, set, copyFrom and
 * clone keep references rather than copies.
 */
package app.preview;

import java.awt.Point;
import java.awt.geom.Point2D;

public class Position implements Cloneable {
    private Length horizontal;
    private Length vertical;

    /**
     * Leaves both coordinates null, so equals, add, addValues and the point conversions throw
     * NullPointerException until both are set.
     */
    public Position() {
    }

	public Position(Length horizontal, Length vertical) {
		set(horizontal, vertical);
	} // end of Position

    public void set(Length horizontal, Length vertical) {
		this.horizontal = horizontal;
		this.vertical = vertical;
	} // end of set

    public void setHorizontal(Length horizontal) {
		this.horizontal = horizontal;
	} // end of setHorizontal

	public void setVertical(Length vertical) {
		this.vertical = vertical;
	} // end of setVertical

    public Length getHorizontal() {
		return horizontal;
	} // end of getHorizontal

	public Length getVertical() {
		return vertical;
	} // end of getVertical

    public Point2D.Double toPoint2D() {
        return new Point2D.Double(horizontal.getMeasure(),vertical.getMeasure());
    }

    /**
     * The cast truncates toward zero, so a measure of 2.9 becomes 2 and -2.9 becomes -2.
     */
    public java.awt.Point toPoint() {
        return new java.awt.Point((int)horizontal.getMeasure(),(int)vertical.getMeasure());
    }

    public void addValues(Length horizontal, Length vertical) {
        this.horizontal = this.horizontal.plus(horizontal);
		this.vertical = this.vertical.plus(vertical);
    }

    public boolean equals(Object object) {
        if (object instanceof Position) {
            Position position = (Position)object;
            if (horizontal.equals(position.getHorizontal()) && vertical.equals(position.getVertical())) {
                return true;
            }
        }
        return false;
    }

	/**
	 * Replaces each coordinate with a new sum from plus instead of changing the Length objects, so
	 * clones and other holders of the old Lengths are unaffected.
	 */
	public void add(Position position) {
		horizontal = horizontal.plus(position.getHorizontal());
		vertical = vertical.plus(position.getVertical());
	} // end of add

    public void copyFrom(Position position) {
		set(position.getHorizontal(), position.getVertical());
	} // end of copyFrom

    public String toString() {
        String string = "X=" + horizontal + " : Y=" + vertical;
        return string;
    }

    /**
     * Shallow copy: the clone shares the Length objects. Only add, addValues, copyFrom and the setters
     * replace them.
     */
    public Object clone() {
        try {
            Position clone = (Position)super.clone();
            return clone;
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return null;
        }
    }
}
