package app.preview;

import java.awt.Component;
import java.util.Vector;

/**
 * A Leader places rows along the vertical axis of a FormLayout. The root leader (RowLeader) owns
 * one Leader per row; the location of a row leader is the bottom edge of its row, measured from
 * the top of the first row. A component added to a row ends on that row's leader; a spanned
 * component starts at the top of an earlier row and ends on the leader it was added to.
 */
class Leader
{
    protected int minLocation = 0;                  // location when every row takes its minimum height
    protected int prefLocation = 0;                 // location when every row takes its preferred height
    protected int currLocation = 0;                 // location assigned by the last layout
    protected int upperBoundary;                    // largest location this leader may take
    private int layoutOffset = 0;                   // distance of the first row from the form's top

    protected FormLayout layout = null;             // owning layout
    protected Vector rows = new Vector();           // leaders of the rows, by row index
    protected Vector components = new Vector();     // components that fill this row
    protected Vector spanned = new Vector();        // components that end on this row
    protected Vector spanStarts = new Vector();     // start row (Integer) of each spanned component

    private final Logger2 logger = new Logger2();

    public Leader(int upperBoundary, FormLayout layout)
    {
        this.upperBoundary = upperBoundary;
        this.layout = layout;
    }

    /**
     * Returns the leader of the given row; missing rows up to it are created empty.
     */
    public Leader getRow(int index)
    {
        while (rows.size() <= index)
        {
            rows.add(new Leader(getUpperBoundary(), layout));
        }
        return (Leader) rows.get(index);
    }

    public void addComponent(Component cmp)
    {
        components.add(cmp);
    }

    /**
     * Adds a component that reaches from the top of startRow down to this row.
     */
    public void addSpanned(Component cmp, int startRow)
    {
        spanned.add(cmp);
        spanStarts.add(Integer.valueOf(startRow));
    }

    /**
     * Removes the component from every row of this leader.
     */
    public void removeComponent(Component cmp)
    {
        for (int i = 0; i < rows.size(); i++)
        {
            Leader row = (Leader) rows.get(i);
            row.components.remove(cmp);
            int at = row.spanned.indexOf(cmp);
            if (at >= 0)
            {
                row.spanned.remove(at);
                row.spanStarts.remove(at);
            }
            // The row's locations are recomputed from the remaining components on the next layout.
            row.reset();
        }
    }

    protected void reset()
    {
        minLocation = 0;
        prefLocation = 0;
        currLocation = 0;
    }

    protected void setMinimumLocation(int location)
    {
        this.minLocation = location;
    }

    protected void setPreferredLocation(int location)
    {
        this.prefLocation = location;
    }

    protected int getUpperBoundary()
    {
        return upperBoundary;
    }

    protected void computeMinimumLocation()
    {
        setMinimumLocation(computeRows(true));
    }

    protected void computePreferredLocation()
    {
        setPreferredLocation(computeRows(false));
    }

    /**
     * Walks the rows from the top. Each row ends below the tallest of its components and of the
     * spanned components that end on it, measured from the top of their start row. Returns the
     * bottom of the last row.
     */
    private int computeRows(boolean minimum)
    {
        int top = 0;
        for (int i = 0; i < rows.size(); i++)
        {
            Leader row = (Leader) rows.get(i);
            int location = top;
            for (int c = 0; c < row.components.size(); c++)
            {
                location = Math.max(location, top + height((Component) row.components.get(c), minimum));
            }
            for (int s = 0; s < row.spanned.size(); s++)
            {
                int start = ((Integer) row.spanStarts.get(s)).intValue();
                int startTop = rowTop(start, minimum);
                location = Math.max(location, startTop + height((Component) row.spanned.get(s), minimum));
            }
            location = Math.min(location, row.getUpperBoundary());
            if (minimum)
            {
                row.setMinimumLocation(location);
            }
            else
            {
                row.setPreferredLocation(location);
            }
            top = location;
        }
        return top;
    }

    private int rowTop(int row, boolean minimum)
    {
        if (row <= 0 || row > rows.size())
        {
            return 0;
        }
        Leader above = (Leader) rows.get(row - 1);
        return minimum ? above.minLocation : above.prefLocation;
    }

    private static int height(Component cmp, boolean minimum)
    {
        return minimum ? cmp.getMinimumSize().height : cmp.getPreferredSize().height;
    }

    /**
     * Places every row at the given fraction of the way from its minimum to its preferred
     * location: 0 gives the minimum layout and 1 the preferred one.
     */
    protected void applyRatio(double ratio)
    {
        for (int i = 0; i < rows.size(); i++)
        {
            Leader row = (Leader) rows.get(i);
            row.currLocation = Math.min(
                row.minLocation + (int) ((row.prefLocation - row.minLocation) * ratio),
                row.getUpperBoundary());
        }
        currLocation = Math.min(minLocation + (int) ((prefLocation - minLocation) * ratio), getUpperBoundary());
        // The form's own offset moves by the same fraction between its minimum and preferred value.
        layoutOffset = layout.insets.top + layout.getMinOffset() + (int) ((layout.offset - layout.getMinOffset()) * ratio);
    }

    /**
     * Gives every component the vertical extent of its rows, below the form's offset. The
     * horizontal placement, done by the column segments, is kept.
     */
    protected void finishLayout()
    {
        int top = 0;
        for (int i = 0; i < rows.size(); i++)
        {
            Leader row = (Leader) rows.get(i);
            for (int c = 0; c < row.components.size(); c++)
            {
                place((Component) row.components.get(c), top, row.currLocation);
            }
            for (int s = 0; s < row.spanned.size(); s++)
            {
                int start = ((Integer) row.spanStarts.get(s)).intValue();
                int startTop = (start <= 0 || start > rows.size()) ? 0 : ((Leader) rows.get(start - 1)).currLocation;
                place((Component) row.spanned.get(s), startTop, row.currLocation);
            }
            top = row.currLocation;
        }
        log("Leader.finishLayout(): rows " + rows.size() + ", bottom " + top, 8);
    }

    private void place(Component cmp, int top, int bottom)
    {
        cmp.setBounds(cmp.getX(), layoutOffset + top, cmp.getWidth(), bottom - top);
    }

    protected void log(String message, int indentLevel)
    {
        logger.log(message, indentLevel);
    }

}//Endclass Leader
