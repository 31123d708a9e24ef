/*
 * Element that strokes a straight line from its layout position to that position plus its layout
 * size. setEndPoint turns an absolute end point into a width and height relative to the start,
 * which can be negative. paint draws with a BasicStroke built from the stored width, cap, join and
 * miter limit, then restores the caller's color before painting children.
 */
package app.preview;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;

public class LineElement extends Element2 {
	
	private double lineWidth = 0.0;
	private Position endPoint;
	private Color lineColor = Color.black;
	private int endCap = BasicStroke.CAP_SQUARE;
	private int lineJoin = BasicStroke.JOIN_MITER;
	private float miterLimit = 10.0f;

	public void setEndCap(int i) {
		this.endCap = i;
	}

	public int getEndCap() {
		return this.endCap;
	}

	public void setLineJoin(int i) {
		this.lineJoin = i;
	}

	public int getLineJoin() {
		return this.lineJoin;
	}

	public void setMiterLimit(float f) {
		this.miterLimit = f;
	}

	public float getMiterLimit() {
		return this.miterLimit;
	}

	public void setLineWidth(double lineWidth) {
		this.lineWidth = lineWidth;
	}

	public double getLineWidth() {
		return lineWidth;
	}

	public void setLineColor(Color lineColor) {
		this.lineColor = lineColor;
	}

	public Color getLineColor() {
		return lineColor;
	}

	public void setEndPoint(Position endPoint) {
		this.endPoint = endPoint;
		
		// The element's position must already be set, because the width and height are differences
		// from it; for example, a start at 2 cm and an end at 5 cm give a width of 3 cm. endPoint
		// must not be null.
		setWidth(endPoint.getHorizontal().minus(getPosition().getHorizontal()));
		setHeight(endPoint.getVertical().minus(getPosition().getVertical()));
	}

	public void paint(Graphics2D g) {
		this.layout();
		
		Color hold = g.getColor();
		
		g.setColor(this.getLineColor());
		
		Line2D.Double graphicsLine = new Line2D.Double();
		
		// The end is rebuilt from layout position plus layout size on every paint, so the line
		// follows any layout change; all values are in points.
		graphicsLine.setLine(
				getLayoutPosition().getHorizontal().getMeasure(),
				getLayoutPosition().getVertical().getMeasure(),
				getLayoutPosition().getHorizontal().plus(getLayoutSize().getWidth()).getMeasure(),
				getLayoutPosition().getVertical().plus(getLayoutSize().getHeight()).getMeasure()
		);
		
		// By default the stroke uses square caps, miter joins and a miter limit of 10. The default
		// width of 0 gives the thinnest line the device can draw.
		g.setStroke(new BasicStroke((float) lineWidth, endCap, lineJoin, miterLimit));
		g.draw(graphicsLine);
		g.setColor(hold);
		
		paintChildren(g);
	}
}
