/*
 * Breaks its attributed text into lines at the layout width with LineBreakMeasurer and draws them
 * from the layout position downward, aligned left, right, centered or justified. measureHeight and
 * getBounds repeat the same line breaking without drawing, to total the text height, and setText
 * uses that height when autoSize is on. paint, measureHeight and getBounds each call layout first,
 * so the element needs a parent or a page format whenever text is measured or drawn.
 */
package app.preview;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.font.FontRenderContext;
import java.awt.font.LineBreakMeasurer;
import java.awt.font.TextAttribute;
import java.awt.font.TextLayout;
import java.awt.geom.Point2D;
import java.text.AttributedString;
import java.util.Vector;

/** Element drawing an attributed string, wrapped to the layout width,
    with left, right, centered or justified alignment. */
public class TextElement extends Element2 {
    /**
     * Null after the no-argument constructor; every line-breaking method needs it set first.
     */
    private AttributedString text;
    private Font font = new Font("serif",Font.PLAIN,12);
    /**
     * One of the ALIGN_ codes. Any other value makes paint draw no text, though children are still
     * painted.
     */
    private int alignment = ALIGN_LEFT;

    public static final int ALIGN_LEFT = 0;
    public static final int ALIGN_RIGHT = 1;
    public static final int ALIGN_CENTER = 2;
    public static final int ALIGN_JUSTIFY = 3;

    private Color color = Color.black;
    private boolean autoSize = false;

    public TextElement() {
    }

    public TextElement(AttributedString text) {
        super();

        this.text = text;
    }

    public void setText(AttributedString text) {
        this.text = text;
        // Measuring runs layout, so with autoSize on, text can be set only once the element has a
        // parent or a page format. The height written replaces the element's requested height, not
        // its layout height.
        if (isAutoSize()) {
            setHeight(measureHeight());
        }
    }

    public void setText(String text) {
        // The whole string gets a serif 12 point FONT attribute regardless of the font field.
        // AttributedString.addAttribute rejects an empty string with IllegalArgumentException.
        this.text = new AttributedString(text);
        this.text.addAttribute(TextAttribute.FONT, new Font("serif",Font.PLAIN,12));
        setText(this.text);
    }

    public void setAutoSize(boolean autoSize) {
        this.autoSize = autoSize;
    }

    public boolean isAutoSize() {
        return autoSize;
    }

    public void setAlignment(int alignment) {
        this.alignment = alignment;
    }

    public int getAlignment() {
        return alignment;
    }

	public void paint(Graphics2D graphics) {
        // Refreshes layoutPosition and layoutSize, which the draw methods read.
        layout();

		graphics.setColor(color);
        graphics.setFont(font);
        // the attributes of the text decide the fonts and colors
        // of the individual parts of the string.

        switch (alignment) {
            case ALIGN_LEFT : drawLeft(graphics); break;
            case ALIGN_RIGHT : drawRight(graphics); break;
            case ALIGN_CENTER : drawCentered(graphics); break;

            // The last line must not be lined up, rest normal
            case ALIGN_JUSTIFY : drawJustified(graphics); break;
        }
        paintChildren(graphics);
	}

    public Length measureHeight() {
        // Create Height Length
        Length height = new Centimeters(0);
        // set position at left side
        // Make textlines one after another
        layout();
        Point2D.Double position = new Point2D.Double(0,0);
        double horizontal = getLayoutSize().getWidth().getMeasure();

        // Identity transform with antialiasing and fractional metrics. Every method uses the same
        // context, so measured and drawn line breaks stay in step.
        LineBreakMeasurer measurer = new LineBreakMeasurer(text.getIterator(), new FontRenderContext(null, true,true));
        TextLayout line;
        // Each line adds its ascent, descent and leading; two lines of 10, 3 and 1 give a height
        // of 28.
        while ((line = measurer.nextLayout((float)horizontal)) != null) {
            position.y += line.getAscent()
                          + line.getDescent()
                          + line.getLeading();
        }
        // Stored through setMeasure, so the height is in measure units, the same units the layout
        // width was read in.
        height.setMeasure(position.y);
        return height;
    }

    public Position getBounds() {
        // set position at left side
        // Make textlines one after another
        layout();
        Point2D position = new Point2D.Double(0,0);
        double horizontal = getLayoutSize().getWidth().getMeasure();
        double topOfLine = 0;
        LineBreakMeasurer measurer = new LineBreakMeasurer(text.getIterator(), new FontRenderContext(null,true,true));
        TextLayout line;
        while ((line = measurer.nextLayout((float)horizontal)) != null) {
            position.setLocation(position.getX(),position.getY() + (line.getAscent()
                                                + line.getDescent()
                                                + line.getLeading()));
            double lineAscent = line.getAscent();
        }
        Length height = new Centimeters();
        height.setMeasure(position.getY());

        // The horizontal part is the element's requested position, not its layout position. The
        // vertical part is the total text height, not a coordinate.
        return new Position(getPosition().getHorizontal(),height);
    }

    private void drawCentered(Graphics2D graphics) {
        Point2D.Double position = getLayoutPosition().toPoint2D();
        double horizontal = getLayoutSize().getWidth().getMeasure();

        LineBreakMeasurer measurer = new LineBreakMeasurer(text.getIterator(), new FontRenderContext(null, true,true));
        TextLayout line;
        while ((line = measurer.nextLayout((float)horizontal)) != null) {
            // TextLayout.draw takes the baseline, so the line's ascent is added before drawing and
            // its descent and leading after.
            position.y += line.getAscent();
            // Centers each line in the box: a left edge of 10, a width of 200 and a line advance
            // of 120 give x = 10 + 100 - 60 = 50.
            line.draw(graphics, (float)(position.x + horizontal/2.0)-line.getAdvance()/2.0f, (float)position.y);
            position.y += line.getDescent() + line.getLeading();
        }
    }

    private void drawRight(Graphics2D graphics) {
        Point2D.Double position = getLayoutPosition().toPoint2D();
        double horizontal = getLayoutSize().getWidth().getMeasure();

        LineBreakMeasurer measurer = new LineBreakMeasurer(text.getIterator(), new FontRenderContext(null, true, true));
        TextLayout line;
        while ((line = measurer.nextLayout((float)horizontal)) != null) {
            position.y += line.getAscent();
            // Right edge minus the line's advance: left 10, width 200 and advance 120 give x = 90.
            line.draw(graphics, (float)(position.x + horizontal)-line.getAdvance(), (float)position.y);
            position.y += line.getDescent() + line.getLeading();
        }
    }
    private void drawLeft(Graphics2D graphics) {
        Point2D.Double position = getLayoutPosition().toPoint2D();
        double horizontal = getLayoutSize().getWidth().getMeasure();

        LineBreakMeasurer measurer = new LineBreakMeasurer(text.getIterator(), new FontRenderContext(null, true, true));
        TextLayout line;
        while ((line = measurer.nextLayout((float)horizontal)) != null) {
            position.y += line.getAscent();
            line.draw(graphics, (float)position.x, (float)position.y);
            position.y += line.getDescent() + line.getLeading();
        }
    }

    private void drawJustified(Graphics2D graphics) {
        Point2D.Double position = getLayoutPosition().toPoint2D();
        double horizontal = getLayoutSize().getWidth().getMeasure();

        LineBreakMeasurer measurer = new LineBreakMeasurer(text.getIterator(), new FontRenderContext(null, true, true));
        TextLayout line;
        // All lines are gathered first so the last one can be told apart. It is drawn at its
        // natural width, while the others are stretched to the full width by getJustifiedLayout.
        Vector lines = new Vector();
        while ((line = measurer.nextLayout((float)horizontal)) != null) {
            lines.add(line);
        }

        TextLayout layout;
        for (int i=0; i < lines.size(); i++) {
            line = (TextLayout)lines.get(i);
            if (i != lines.size()-1) {
                layout = line.getJustifiedLayout((float)horizontal);
            } else {
                layout = line;
            }
            position.y += layout.getAscent();
            layout.draw(graphics, (float)position.x, (float)position.y);
            position.y += layout.getDescent() + layout.getLeading();
        }
    }

    public void setFont(Font font) {
        // A null font is ignored and the previous one is kept.
        if (font != null) {
            this.font = font;
        }
    }

    public Font getFont() {
        return font;
    }

    public void setColor(Color color) {
        // Null is ignored, as in setFont.
        if (color != null) {
            this.color = color;
        }
    }

    public Color getColor() {
        return color;
    }
}
