package app.preview;

import java.awt.Component;

import javax.swing.JLabel;

/**
 * Holds a component that spans several rows of a column until the segment
 * of a matching row asks for it to be made visible.
 */
class InvisibleGhost
{
    private int startRow;
    private int endRow;
    private int column;

    private Component component;
    private ColumnLayout columnLayout;

    final Logger2 log;
    //Constructors:

    public InvisibleGhost(
        Logger2 log,
        int startRow,
        int endRow,
        int column,
        Component component,
        ColumnLayout columnLayout)
    {
        this.log = log;
        // columnLayout is dereferenced here for the log message, so it must not be null.
        log.log(
            "InvisibleGhost.InvisibleGhost(int, int, int, Component, ColumnLayout): " +
            "columnLayout.getIndex() " + columnLayout.getIndex() +
            ", startRow " + startRow +
            ", endRow " + endRow,
            3);

        this.startRow = startRow;
        this.endRow = endRow;
        this.column = column;

        this.component = component;
        this.columnLayout = columnLayout;
    }

    //Instance methods:

    /**
     * Makes the ghost visible. If the index of the given segment lies within
     * the rows spanned by the component, a segment for the column layout is
     * created, a dummy label is added to it and then the component itself.
     */
    public void makeVisible(ColumnSegment segment)
    {
        log.log(
            "InvisibleGhost.makeVisible(SegmentLayout): " +
            "segmentLayout index " + segment.getIndex() +
            ", m_columnLayout.getIndex() " + columnLayout.getIndex() +
            ", startRow " + startRow +
            ", endRow " + endRow,
            3);

        // Both bounds are inclusive, so a segment index equal to startRow or endRow also matches.
        // Any other index leaves the segment untouched.
        if (segment.getIndex() >= startRow &&
            segment.getIndex() <= endRow)
        {
            log.log(
                "InvisibleGhost.makeVisible(SegmentLayout): " + "Ja!",
                3);

            // Each matching call creates a fresh segment for the stored column layout. The empty
            // label goes in before the component, which is added at the stored column with 0.0.
            ColumnSegment cl = segment.createSegment(columnLayout);
            cl.add(new JLabel(""));
            cl.add(component, column, 0.0);
        }
    }

}//Endclass InvisibleGhost
