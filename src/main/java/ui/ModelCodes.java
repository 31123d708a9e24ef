/*
 * Gives each device model code a named String constant; the constructor only stores the palette,
 * which the constants never need.
 */
package ui;

public class ModelCodes{

    public static final String MODEL_CFW100 = "CFW100";
    public static final String MODEL_CFW500 = "CFW500";
    public static final String MODEL_CFW501 = "CFW501";
    public static final String MODEL_MW500 = "MW500";
    public static final String MODEL_CFW700 = "CFW700";
    public static final String MODEL_CFW701 = "CFW701";
    /**
     * Codes are kept exactly as spelled, so some contain hyphens and some do not; an exact String
     * comparison against these constants needs the same hyphenation.
     */
    public static final String MODEL_CFW09PM = "CFW-09PM";
    public static final String MODEL_CFW11 = "CFW-11";
    public static final String MODEL_CFW11RB = "CFW-11RB";
    public static final String MODEL_CFW11M_G2 = "CFW-11M-G2";
    public static final String MODEL_SSW06 = "SSW-06";
    public static final String MODEL_SSW07 = "SSW-07";
    public static final String MODEL_SSW08 = "SSW-08";
    public static final String MODEL_SSW7000 = "SSW7000";
    public static final String MODEL_SCA06 = "SCA-06";
    public static final String MODEL_CTW900 = "CTW900";
    public static final String MODEL_ECW500 = "ECW500";

    /**
     * The two PLC11 codes differ only in the suffix after the hyphen, so a prefix test on PLC11
     * matches both.
     */
    public static final String MODEL_PLC11_01 = "PLC11-01";
    public static final String MODEL_PLC11_02 = "PLC11-02";

    final ChartPalette host;

    public ModelCodes(ChartPalette chartPalette) {
        host = chartPalette;
    }
}
