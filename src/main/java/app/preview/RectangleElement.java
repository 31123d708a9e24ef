/*
 * Element that paints a rectangle over its laid-out bounds, converted to points. The fill, when a
 * fill color is set, goes down before the outline. The outline is stroked with lineWidth and
 * lineColor, the caller's color is restored, and children are painted last.
 */
package app.preview;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

public class RectangleElement extends Element2 {
	
	private double lineWidth = 1.0;
	private Color lineColor = Color.black;
	/**
	 * null means an outline with no fill.
	 */
	private Color fillColor = null;
	private Rectangle2D.Double bounds;
	
	public RectangleElement() {
	}
	
	public void setLineWidth(double lineWidth) {
		this.lineWidth = lineWidth;
	}

	public double getLineWidth() {
		return this.lineWidth;
	}

	public void setLineColor(Color lineColor) {
		this.lineColor = lineColor;
	}

	public Color getLineColor() {
		return this.lineColor;
	}

	public void setFillColor(Color fillColor) {
		this.fillColor = fillColor;
	}

	public Color getFillColor() {
		return this.fillColor;
	}
		
	public void paint(Graphics2D g) {
		Color hold = g.getColor();
		
		layout();
		
		// Bounds are rebuilt from the layout on every paint, so they track layout changes.
		bounds = new Rectangle2D.Double(
				getLayoutPosition().getHorizontal().getMeasure(),
				getLayoutPosition().getVertical().getMeasure(),
				getLayoutSize().getWidth().getMeasure(),
				getLayoutSize().getHeight().getMeasure()
		);
		
		// The fill is drawn first so the outline stays visible on top of it.
		if(fillColor != null) {
			g.setColor(fillColor);
			g.fill(bounds);
		}
		
		g.setStroke(new BasicStroke((float) lineWidth));
		g.setColor(lineColor);
		
		g.draw(bounds);
		g.setColor(hold);
		
		paintChildren(g);
	}
}
