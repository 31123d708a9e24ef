package app.preview;

import java.awt.Component;

class RowLeader extends Leader
{
    final FormLayout formLayout;

    //Constructors:

    public RowLeader(FormLayout formLayout, FormLayout parent)
    {
        super(Integer.MAX_VALUE, parent);

        this.formLayout = formLayout;
        log("RowLeader.RowLeader(FormLayout)", 3);
    }

    //Instance methods:

    /**
     * The pair consists of a component and the dummy component that is needed
     * for checking the size.
     */
    public void add(Component cmp, Component dummy, int index)
    {
        log("RowLeader.add(Component, Component, int): " + "row " + index, 3);
        Leader segmentLeader = formLayout.rows.getRow(index);
        segmentLeader.addComponent(cmp);
        segmentLeader.addComponent(dummy);
    }

    /**
     * Adds a single component to the given row.
     */
    public void add(Component cmp, int index)
    {
        log("RowLeader.add(Component, int): " + "row " + index, 3);
        formLayout.rows.getRow(index).addComponent(cmp);
    }

    /**
     * Adds a multi row component as spanned component to the end row.
     */
    public void addMultiRow(Component cmp, int startRow, int endRow)
    {
        log(
            "RowLeader.addMultiRow(Component, int, int): " +
            "startRow " + startRow +
            ", endRow " + endRow,
            3);

        getRow(endRow).addSpanned(cmp, startRow);
    }

    /**
     * Adds a multi row component to the start row and its dummy as spanned
     * component to the end row.
     */
    public void addMultiRow(Component cmp, Component dummy, int startRow, int endRow)
    {
        log(
            "RowLeader.addMultiRow(Component, Component, int, int): " +
            "startRow " + startRow +
            ", endRow " + endRow,
            3);

        // Unlike the three-argument variant, the component itself sits in the start row. Only the
        // dummy is spanned from the end row back to startRow.
        getRow(startRow).addComponent(cmp);

        //add a ghost:
        getRow(endRow).addSpanned(dummy, startRow);
    }

    @Override
    protected void reset()
    {
    }

    /**
     * Check if the minimum pixels minLocation are needed to display the layout
     * or if we need more. Depending on this we have to shrink the layout
     * properly.
     */
    public void layoutRows(int pixels)
    {
        log("RowLeader.layoutRows(int): " + "room " + pixels, 8);

        if (pixels < minLocation) {
            pixels = minLocation;
        }

        // Both locations are recomputed on every layout pass before the ratio is taken.
        computePreferredLocation();
        computeMinimumLocation();
        double ratio = 1;
        // If the preferred location does not exceed the minimum, the ratio stays 1, which also
        // avoids dividing by zero. Example: pixels 150, minLocation 100 and prefLocation 200 give
        // a ratio of 0.5.
        if (prefLocation > minLocation) {
            ratio = (double) (pixels - minLocation) / (prefLocation - minLocation);
        }
        // The ratio is capped at 1, so room beyond the preferred location is not used.
        if (ratio > 1) {
            ratio = 1;
        }
        applyRatio(ratio);
        finishLayout();
    }

    /**
     * Computes and returns the preferred location.
     */
    public int getPreferredLocation()
    {
        log("RowLeader.getPreferredLocation()", 6);
        computePreferredLocation();
        return prefLocation;
    }

    /**
     * Computes and returns the minimum location.
     */
    public int getMinimumLocation()
    {
        log("RowLeader.getMinimumLocation()", 6);
        computeMinimumLocation();
        return minLocation;
    }

    @Override
    protected void setMinimumLocation(int locationMin)
    {
        log("RowLeader.setMinimumLocation(int)", 6);
        // The minimum adds getMinOffset(), while the preferred location adds offset, and the two
        // offsets can differ.
        this.minLocation = locationMin + formLayout.getMinOffset();
    }

    @Override
    protected void setPreferredLocation(int locationPref)
    {
        log("RowLeader.setPreferredLocation(int)", 6);
        // Example: a locationPref of 80 with offset 10 stores a prefLocation of 90.
        this.prefLocation = locationPref + formLayout.offset;
    }

    @Override
    protected int getUpperBoundary()
    {
        log(
                "RowLeader.getUpperBoundary(): " + "returning " + upperBoundary,
                8);
        return upperBoundary;
    }

    protected int getFormOffset()
    {
        return formLayout.offset;
    }

}//Endclass RowLeader
