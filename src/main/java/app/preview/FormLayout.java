package app.preview;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * A layout of rows and columns. The columns (ColumnLayout) place the components horizontally, the
 * rows (RowLeader) vertically. Each container gets between its minimum and its preferred size the
 * same fraction of the way in every column and every row. Components are added with the constraint
 * "row,column", or "row,column,endRow" for a component that spans rows row to endRow.
 */
class FormLayout implements LayoutManager
{
    RowLeader rows = null;                          // vertical placement of the rows
    int offset = 0;                                 // space before the first row and column in the preferred layout
    private int minOffset = 0;                      // the same space in the minimum layout
    protected Vector columns = new Vector();        // ColumnLayout of each column
    Insets insets = new Insets(0, 0, 0, 0);         // insets of the container being laid out
    private int columnStart = 0;                    // left edge of the first column in the last layout

    public FormLayout(int columnCount, int offset, int minOffset)
    {
        this.offset = offset;
        this.minOffset = minOffset;
        this.rows = new RowLeader(this, this);
        for (int i = 0; i < columnCount; i++)
        {
            columns.add(new ColumnLayout(i, this));
        }
    }

    public int getMinOffset()
    {
        return minOffset;
    }

    private ColumnLayout getColumn(int index)
    {
        while (columns.size() <= index)
        {
            columns.add(new ColumnLayout(columns.size(), this));
        }
        return (ColumnLayout) columns.get(index);
    }

    /**
     * Left edge of the given column in the last layout.
     */
    int getColumnX(int index)
    {
        int x = columnStart;
        for (int i = 0; i < index && i < columns.size(); i++)
        {
            x += ((ColumnLayout) columns.get(i)).currLocation;
        }
        return x;
    }

    @Override
    public void addLayoutComponent(String name, Component comp)
    {
        StringTokenizer tokens = new StringTokenizer(name, ",");
        int row = Integer.parseInt(tokens.nextToken().trim());
        int column = Integer.parseInt(tokens.nextToken().trim());
        int endRow = tokens.hasMoreTokens() ? Integer.parseInt(tokens.nextToken().trim()) : row;

        if (endRow > row)
        {
            rows.addMultiRow(comp, row, endRow);
        }
        else
        {
            rows.add(comp, row);
        }
        ColumnSegment segment = new ColumnSegment(getColumn(column), row);
        getColumn(column).segments.add(segment);
        segment.add(comp);
    }

    @Override
    public void removeLayoutComponent(Component comp)
    {
        rows.removeComponent(comp);
        for (int c = 0; c < columns.size(); c++)
        {
            Vector segments = ((ColumnLayout) columns.get(c)).segments;
            for (int s = segments.size() - 1; s >= 0; s--)
            {
                ColumnSegment segment = (ColumnSegment) segments.get(s);
                if (segment.remove(comp) && segment.component == null)
                {
                    segments.remove(s);
                }
            }
        }
    }

    @Override
    public Dimension preferredLayoutSize(Container parent)
    {
        Insets in = parent.getInsets();
        int width = offset;
        for (int c = 0; c < columns.size(); c++)
        {
            ColumnLayout column = (ColumnLayout) columns.get(c);
            column.findPreferredLocation();
            width += column.getPreferredLocation();
        }
        return new Dimension(width + in.left + in.right, rows.getPreferredLocation() + in.top + in.bottom);
    }

    @Override
    public Dimension minimumLayoutSize(Container parent)
    {
        Insets in = parent.getInsets();
        int width = getMinOffset();
        for (int c = 0; c < columns.size(); c++)
        {
            ColumnLayout column = (ColumnLayout) columns.get(c);
            column.findMinimumLocation();
            width += column.getMinimumLocation();
        }
        return new Dimension(width + in.left + in.right, rows.getMinimumLocation() + in.top + in.bottom);
    }

    /**
     * Columns and rows each take the same fraction of the way from their minimum to their
     * preferred size, the fraction that fills the container (at most 1).
     */
    @Override
    public void layoutContainer(Container parent)
    {
        insets = parent.getInsets();
        int width = parent.getWidth() - insets.left - insets.right;
        int height = parent.getHeight() - insets.top - insets.bottom;

        int minWidth = getMinOffset();
        int prefWidth = offset;
        for (int c = 0; c < columns.size(); c++)
        {
            ColumnLayout column = (ColumnLayout) columns.get(c);
            column.findMinimumLocation();
            column.findPreferredLocation();
            minWidth += column.getMinimumLocation();
            prefWidth += column.getPreferredLocation();
        }
        double pct = 1;
        if (prefWidth > minWidth)
        {
            pct = Math.max(0, Math.min(1, (double) (width - minWidth) / (prefWidth - minWidth)));
        }
        for (int c = 0; c < columns.size(); c++)
        {
            ((ColumnLayout) columns.get(c)).findIntermediateLocation(pct);
        }
        columnStart = insets.left + getMinOffset() + (int) ((offset - getMinOffset()) * pct);

        rows.layoutRows(height);
        for (int c = 0; c < columns.size(); c++)
        {
            ((ColumnLayout) columns.get(c)).addSegmentsLayout();
        }
    }
}//Endclass FormLayout
