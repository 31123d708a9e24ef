/*
 * Keeps a position and a size, both zero at the start, which callers set whole or one coordinate
 * at a time. The per-coordinate setters write into whichever Position or Size object is held,
 * including one passed in through setPosition or setSize.
 */
package app.preview;

public class Placement {
    private Position position = new Position(new Centimeters(0),new Centimeters(0));
    private Size size = new Size(new Centimeters(0),new Centimeters(0));

    public Placement() {
    }

	public void setHorizontal(Length horizontal) {
		position.setHorizontal(horizontal);
	} // end of setHorizontal

    public void setVertical(Length vertical) {
		position.setVertical(vertical);
	} // end of setVertical

    public void setPosition(Position position) {
		this.position = position;
	} // end of setPosition

    public void setWidth(Length width) {
        size.setWidth(width);
    }

    public void setHeight(Length height) {
        size.setHeight(height);
    }

    public void setSize(Size size) {
		this.size = size;
	} // end of setSize
}
