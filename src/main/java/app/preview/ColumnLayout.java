package app.preview;

import java.util.Enumeration;
import java.util.Vector;

/**
 * The ColumnLayout class lays out the segments of a single column of a FormLayout.
 */

class ColumnLayout
{
    //-----------------------------------------------------------------------------------------------------------------
    // Data members
    //-----------------------------------------------------------------------------------------------------------------

    protected  int minLocation  = 0;                  // minimum location of the column
    protected  int prefLocation = 0;                  // preferred location of the column
    protected  int currLocation = 0;                  // current location of the column

    /**
     * The find* methods declare a local of the same name, which hides this field inside them.
     */
    int maxWidth = 0; // largest preferred component width found by computeMaxWidth()
    int index = 0;                                      // the index for this column in the layout

    protected  FormLayout layout = null;                  // owning layout
    protected  Vector     segments = null;                // segments of this column

    private final int zero = 0;

    /**
     * Constructor using a number of parameters:
     * @param index                                     // index of the column in the containing layout
     * @param layout                                    // owning layout
     */

    public  ColumnLayout( int index, FormLayout layout)
    {
        logIndented( "ColumnLayout.ColumnLayout(int, FormLayout): index " + index, 3);

        // Starts empty. addSegment appends to the end, and layout and measuring follow this order.
        this.segments = new Vector();
        this.index = index;
        this.layout = layout;
    }

    /**
     * Add a segment to this column
     * @param height height value passed to the new segment
     * @return Reference to the new segment in this column
     */

    private  ColumnSegment addSegment( int height)
    {
        logIndented("ColumnLayout.addSegment(int): index " + index, 3);

        // add the additional segment to the end of the current set

        ColumnSegment segment= new ColumnSegment( this,  height);
        segments.add( segment);
        return segment;
    }

    /**
     * Find the minimum location of this column, defined as the largest minimum width of its segments.
     */
    protected  void findMinimumLocation()
    {
        logIndented("ColumnLayout.findMinimumLocation(): index " + index, 6);

        // This local is separate from the maxWidth field. The field holds component preferred
        // widths, while this local holds the segments' minimum widths.
        int maxWidth = 0;

        // Refreshes the maxWidth field. The value set below does not depend on it.
        computeMaxWidth();

        // compute the maximum width found in any segment on this column

        Enumeration enumeration = segments.elements();
        while( enumeration.hasMoreElements())
        {
            ColumnSegment segment = ( ColumnSegment) enumeration.nextElement();
            int width  = segment.getMinimumWidth();
            // With no segments the minimum location stays 0.
            if( width > maxWidth)  maxWidth = width;
        }

        // set the minimum location to the widest segment

        setMinimumLocation( maxWidth);
        logIndented("ColumnLayout.findMinimumLocation(): [index " + index + "] setting m_minLocation to " + minLocation, 6);
    }


    /**
     * Find the preferred location of this column, defined as the largest preferred width of its segments.
     */
    protected  void findPreferredLocation()
    {
        logIndented("ColumnLayout.findPreferredLocation(): index " + index, 6);

        // Separate from the maxWidth field, as in findMinimumLocation.
        int maxWidth = 0;
        
        computeMaxWidth();

        // compute the maximum width found in any segment on this column

        Enumeration enumeration = segments.elements();
        while( enumeration.hasMoreElements())
        {
            ColumnSegment segment = ( ColumnSegment) enumeration.nextElement();
            int width  = segment.getPreferredWidth();
            if( width > maxWidth)  maxWidth = width;
        }

        // set the preferred location to the widest segment

        setPreferredLocation( maxWidth);
        logIndented("ColumnLayout.findPreferredLocation(): [index " + index + "] setting m_prefLocation to " + prefLocation, 6);
    }

    /**
     * Find the intermediate location of this column, whose distance (x) is some fraction
     * (pct) of the way between the minimum location and the preferred location.
     * @param pct                                       // fraction of distance from minimum to preferred
     */
    protected  void findIntermediateLocation( double pct)
    {
        logIndented("ColumnLayout.findIntermediateLocation(double): pct " + pct + ", index " + index, 8);

        // interpolate the currLocation along the horizontal between the minimum and preferred locations

        int delta = prefLocation - minLocation;
        // pct 0 gives minLocation and pct 1 gives prefLocation. The cast truncates toward zero:
        // min 40, pref 100, pct 0.33 gives 40 + 19 = 59. If pref is below min, delta is negative
        // and the result falls below min.
        currLocation = minLocation + (int)( delta * pct);
        logIndented("ColumnLayout.findIntermediateLocation(): setting m_currLocation to " + currLocation, 8);
    }

    /**
     * Set the minimum location (x) of this column to the specified value.
     * @param minLocation                                    // minimum location assigned to this column
     */
    protected  void setMinimumLocation( int minLocation)
    {
        logIndented("ColumnLayout.setMinimumLocation(int): index " + index, 6);
        this.minLocation = minLocation;
    }

    /**
     * Set the preferred location (x) of this column to the specified value.
     * @param preferredLocation                                    // preferred location assigned to this column
     */

    protected  void setPreferredLocation( int preferredLocation)
    {
        logIndented("ColumnLayout.setPreferredLocation(int): index " + index, 6);
        this.prefLocation = preferredLocation;
    }

    /**
     * Layout the segments in this column.
     */

    protected  void addSegmentsLayout()
    {
        logIndented("ColumnLayout.doLayout(): index " + index, 8);
        long startTime = System.currentTimeMillis();

        Enumeration segmentEnum = segments.elements();
        while( segmentEnum.hasMoreElements())
        {
            ColumnSegment segment = ( ColumnSegment) segmentEnum.nextElement();
            segment.doLayout();
        }
        logElapsed( "ColumnLayout.doLayout() ", startTime);
    }

    public int getMinimumLocation()
    {
        logIndented("ColumnLayout.getMinimumLocation(): m_minLocation " + minLocation + ", index " + index, 6);
        return minLocation;
    }

    public int getPreferredLocation()
    {
        logIndented("ColumnLayout.getPreferredLocation(): m_prefLocation " + prefLocation + ", index " + index, 6);
        return prefLocation;
    }

    private int getCurrentLocation()
    {
        logIndented("ColumnLayout.getCurrentLocation(): m_currLocation " + currLocation + ", index " + index, 8);
        return currLocation;
    }

    public int getIndex()
    {
        logIndented("ColumnLayout.getIndex(): index " + index, 10);
        return index;
    }

    /**
     * The result is 0 when no segment has a component. Segments without a component never count.
     */
    private void computeMaxWidth()
    {
        maxWidth = 0;

        Enumeration enumeration = segments.elements();
        while( enumeration.hasMoreElements())
        {
            ColumnSegment segment = (ColumnSegment) enumeration.nextElement();
            
            // segments of type 2 do not count
            if(segment.component != null)
                if(segment.type == 2)
                    continue;

            if(segment.component != null && segment.component.getPreferredSize().width > maxWidth)
                maxWidth = segment.component.getPreferredSize().width;
        }
    }

    private void logElapsed(String prefix, long startTime)
    {
        long currTime = System.currentTimeMillis();
        long elapsed = currTime - startTime;
        logIndented(prefix + " total time: " + elapsed, 1);
    }

    private void logIndented(String message, int indentLevel)
    {
            // A message prints only when indentLevel is at most limit, which is 0. Each level adds
            // one leading dash: level 3 gives "---" before the text.
            int limit = 0;
            if(limit >= indentLevel)
            {
                for(int i = 0; i < indentLevel; i++)
                {
                    message = "-" + message;
                }
                System.out.println(message);
            }
    }
}
