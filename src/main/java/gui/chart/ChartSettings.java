/*
 * Holds chart settings as public fields that callers read and write directly; the constructor
 * starts it disabled, with four empty maps and a default duration of "10 s".
 */
package gui.chart;

import java.util.HashMap;
import java.util.Map;

public class ChartSettings {
    //===================================================================
    // Member Variables
    //===================================================================
    public boolean enabled;
    /**
     * The maps are raw types, so keys and values are not type-checked; callers must cast what they
     * read back.
     */
    public Map primaryMap;
    public Map secondaryMap;
    public Map tertiaryMap;
    public String defaultDuration;
    public Map extraMap;

    //===================================================================
    // Constructors / Initializers / Finalizers
    //===================================================================

    /**
     * Default ChartSettings constructor
     */
    public ChartSettings() {
        primaryMap = new HashMap();
        secondaryMap = new HashMap();
        tertiaryMap = new HashMap();
        defaultDuration = "10 s";
        extraMap = new HashMap();
        enabled = false;
    }
}
