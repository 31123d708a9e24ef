package app.preview;

import java.awt.Component;
import java.util.Vector;

/**
 * The ColumnSegment class holds the components of one row in one column of a FormLayout and
 * places them horizontally. A component added with add(Component) fills the column; one added with
 * add(Component, int, double) reaches from the left edge of the given column to the right edge of
 * this one (type 2) and does not count for the column's width.
 */
class ColumnSegment
{
    static final int TYPE_CELL = 0;
    static final int TYPE_SPANNED = 2;

    protected ColumnLayout column = null;           // column this segment belongs to
    protected int index = 0;                        // row of this segment
    Component component = null;                     // last component added
    int type = TYPE_CELL;                           // type of the last component added

    private final Vector cells = new Vector();      // entries {Component, Integer type, Integer startColumn, Double alignment}

    public ColumnSegment(ColumnLayout column, int height)
    {
        this.column = column;
        this.index = height;
    }

    public int getIndex()
    {
        return index;
    }

    /**
     * Creates a segment for the same row in the given column and adds it to that column.
     */
    public ColumnSegment createSegment(ColumnLayout columnLayout)
    {
        ColumnSegment segment = new ColumnSegment(columnLayout, index);
        columnLayout.segments.add(segment);
        return segment;
    }

    public void add(Component cmp)
    {
        cells.add(new Object[] { cmp, Integer.valueOf(TYPE_CELL), Integer.valueOf(column.getIndex()), Double.valueOf(0.0) });
        component = cmp;
        type = TYPE_CELL;
    }

    /**
     * Adds a component that starts at the given column. alignment places it inside the spanned
     * width when its preferred width is smaller: 0.0 at the left, 1.0 at the right.
     */
    public void add(Component cmp, int startColumn, double alignment)
    {
        cells.add(new Object[] { cmp, Integer.valueOf(TYPE_SPANNED), Integer.valueOf(startColumn), Double.valueOf(alignment) });
        component = cmp;
        type = TYPE_SPANNED;
    }

    public boolean remove(Component cmp)
    {
        for (int i = 0; i < cells.size(); i++)
        {
            if (((Object[]) cells.get(i))[0] == cmp)
            {
                cells.remove(i);
                component = cells.isEmpty() ? null : (Component) ((Object[]) cells.lastElement())[0];
                type = cells.isEmpty() ? TYPE_CELL : ((Integer) ((Object[]) cells.lastElement())[1]).intValue();
                return true;
            }
        }
        return false;
    }

    /**
     * Largest minimum width of the components that fill this column.
     */
    public int getMinimumWidth()
    {
        return width(true);
    }

    /**
     * Largest preferred width of the components that fill this column.
     */
    public int getPreferredWidth()
    {
        return width(false);
    }

    private int width(boolean minimum)
    {
        int width = 0;
        for (int i = 0; i < cells.size(); i++)
        {
            Object[] cell = (Object[]) cells.get(i);
            if (((Integer) cell[1]).intValue() == TYPE_SPANNED)
            {
                continue;
            }
            Component cmp = (Component) cell[0];
            width = Math.max(width, minimum ? cmp.getMinimumSize().width : cmp.getPreferredSize().width);
        }
        return width;
    }

    /**
     * Sets the horizontal bounds of the components from the current column locations; the
     * vertical bounds, set by the row leaders, are kept.
     */
    public void doLayout()
    {
        FormLayout form = column.layout;
        int left = form.getColumnX(column.getIndex());
        int right = left + column.currLocation;
        for (int i = 0; i < cells.size(); i++)
        {
            Object[] cell = (Object[]) cells.get(i);
            Component cmp = (Component) cell[0];
            int x = left;
            int width = right - left;
            if (((Integer) cell[1]).intValue() == TYPE_SPANNED)
            {
                x = form.getColumnX(((Integer) cell[2]).intValue());
                int span = right - x;
                width = Math.min(cmp.getPreferredSize().width, span);
                x += (int) ((span - width) * ((Double) cell[3]).doubleValue());
            }
            cmp.setBounds(x, cmp.getY(), width, cmp.getHeight());
        }
    }
}//Endclass ColumnSegment
