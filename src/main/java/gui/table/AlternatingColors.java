/*
 * Picks a row background by index parity: even rows get the first color, odd rows the second.
 */
package gui.table;

import java.awt.Color;

public class AlternatingColors {
    private final Color evenColor;
    private final Color oddColor;

    public AlternatingColors(Color evenColor, Color oddColor) {
        this.evenColor = evenColor;
        this.oddColor = oddColor;
    }

    public Color colorFor(int row) {
        return (row % 2 == 0) ? evenColor : oddColor;
    }
}
