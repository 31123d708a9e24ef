/*
 * Holds a fixed palette of twelve standard AWT colors for use as default series colors.
 */
package gui.chart;

import java.awt.Color;

public interface SeriesColors {
    /** Default colors */
    static final Color[] COLORS = {
        Color.RED, Color.BLUE, Color.GREEN, Color.MAGENTA, Color.CYAN,
        Color.ORANGE, Color.YELLOW, Color.PINK, Color.BLACK, Color.DARK_GRAY,
        Color.GRAY, Color.LIGHT_GRAY
    };
}
