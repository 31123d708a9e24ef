package gui.chart;

import java.util.Iterator;
import java.util.Vector;

/**
 * Utility class to store series information
 * for axis range-saving (per data series).
 */
class SeriesRange {
    //===================================================================
    // Member Variables
    //===================================================================
    /// The name of the series
    String seriesName;
    /// The minimum value
    double minimum;
    /// The maximum value
    double maximum;
    // Storage for series values
    private Vector lowValues;
    /**
     * Every recorded low and high is kept, duplicates included, so removeValues can recompute the
     * extremes from what remains.
     */
    private Vector highValues;
    // Reference to the parent ChartController
    final ChartController owner;

    //===================================================================
    // Constructors / Initializers
    //===================================================================

    /**
     * Creates a range record for a series
     */
    public SeriesRange(
            final ChartController owner,
            final String seriesName,
            final double lowValue,
            final double highValue) {
        this.owner = owner;
        // Initialize
        this.seriesName = "";
        this.minimum = lowValue;
        this.maximum = highValue;
        this.lowValues = new Vector();
        this.highValues = new Vector();
        // Set up
        this.seriesName = seriesName;
        extendRange(lowValue, highValue);
    }

    //===================================================================
    // Utilities
    //===================================================================

    // Extend the minimum and maximum values
    public void extendRange(double lowValue, double highValue) {
        // Each call folds the new pair into the running extremes and also stores the raw values so
        // they can be removed later.
        minimum = Math.min(lowValue, minimum);
        maximum = Math.max(highValue, maximum);
        lowValues.add(Double.valueOf(lowValue));
        highValues.add(Double.valueOf(highValue));
    }

    // Remove the values provided, recompute the range
    public void removeValues(double lowValue, double highValue) {
        // Remove the values from the respective vectors
        lowValues.remove(Double.valueOf(lowValue));
        // Vector.remove(Object) drops only the first equal element, so a value recorded twice
        // needs two removals.
        highValues.remove(Double.valueOf(highValue));
        // If we are empty, reset;
        if (isEmpty()) {
            // An emptied record goes back to 0.0 for both extremes.
            minimum = 0.0;
            maximum = 0.0;
            return;
        }
        // Set the new minimum
        if (lowValue == minimum) {
            // The scan runs only when the removed low was the current minimum. Otherwise the
            // minimum is unchanged.
            minimum = Double.MAX_VALUE;
            for (final Iterator it = lowValues.iterator(); it.hasNext(); )
                minimum = Math.min(((Double) it.next()).doubleValue(), minimum);
        }
        // Set the new maximum
        if (highValue == maximum) {
            maximum = -Double.MAX_VALUE;
            for (final Iterator it = highValues.iterator(); it.hasNext(); )
                maximum = Math.max(((Double) it.next()).doubleValue(), maximum);
        }
    }

    // Returns 'true' if we are empty, false otherwise
    final boolean isEmpty() {
        final boolean result =
                lowValues.isEmpty() &&
                        highValues.isEmpty();
        return result;
    }
}
