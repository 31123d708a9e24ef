package business.application;

import app2.DebugLog;

import app.codec.ByteUtils;

import business.Parameter;

import gui.util.BinaryNumberFormat;

import gui.util.HexNumberFormat;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;

/**
 * @task To convert numerical parameter values into readable
 *       representations and vice versa.
 */
public abstract class UserSettingConverter {

    /**
     * Both separators are used for formatting and for parsing. Neither is a regular-expression
     * metacharacter, and String.split in parseValue depends on that.
     */
    public static final String slashSeparator = "/";
    public static final String colonSeparator = ":";

    /**
     * Converts an integer value in a string representation including decimal point.
     *
     * @param value    the value that is going to be formatted.
     * @param step     The number of decimal digits after the separator
     * @param scaleKey The selector of the format that is applied.
     * @return The string representation of the value
     */

    public final static String formatInt(int value, int step, int scaleKey) {
        String intString = null;
        DecimalFormat intFormat = new DecimalFormat();
        intFormat.setGroupingUsed(false);
        try {
            switch (scaleKey) {
                case 0:
                    // Scale 0 divides by 10^step, so 1234 with step 2 gives "12.34". The
                    // default-locale pattern decides the decimal separator; at least step fraction
                    // digits are kept.
                    intFormat.setMaximumFractionDigits(Math.max(step, intFormat.getMaximumFractionDigits()));
                    intString = intFormat.format(value / Math.pow(10, step));
                    break;
                case 1:
                    // Scale 1 passes the raw value through ByteUtils.toSigned16 before scaling.
                    // parseValue and doubleToRawValue apply toUnsigned16 on the way back, so both
                    // directions must change together.
                    int tempVal = ByteUtils.toSigned16(value);
                    intFormat.setMaximumFractionDigits(Math.max(step, intFormat.getMaximumFractionDigits()));
                    intString = intFormat.format(tempVal / Math.pow(10, step));
                    break;
                case 2:
                    BinaryNumberFormat binFormat = new BinaryNumberFormat();
                    intString = binFormat.format(value);
                    break;
                case 4:
                    intString = intFormat.format(value);
                    break;
                case 8:
                    HexNumberFormat hexFormat = new HexNumberFormat();
                    intString = hexFormat.format(value);
                    break;
                case 16:
                    // The "00" pattern pads to at least two digits, so 5 gives "05".
                    intFormat.applyPattern("00");
                    intString = intFormat.format(value);
                    break;
                case 32:
                    intFormat.applyPattern("00");
                    // Scale 32 shows the high byte, then the low byte, each padded to two digits.
                    // Bits above 16 are ignored, so 0x0C1F (3103) gives "12/31".
                    intString = intFormat.format((value >> 8) & 0xFF);
                    intString += slashSeparator;
                    intString += intFormat.format(value & 0xFF);
                    break;
                case 48:
                    intFormat.applyPattern("00");
                    // Scale 48 uses the same byte split with a colon, so 0x0A05 gives "10:05".
                    // parseValue splits on the same separator.
                    intString = intFormat.format((value >> 8) & 0xFF);
                    intString += colonSeparator;
                    intString += intFormat.format(value & 0xFF);
                    break;

                default:
                    intString = intFormat.format(value);
                    break;
            }
        } catch (Exception ex) {
            // Any failure yields null instead of an exception, so callers must handle null.
            if (DebugLog.isEnabled()) {
                ex.printStackTrace();
            }
            return null;
        }
        return intString;
    }

    public final static String formatParameterValue(Parameter parameter, int value) {
        String valueString = null;
        try {
            // Scale 4 is not passed to formatInt; it is shown through the options list instead.
            switch (parameter.scale) {
                case 0:
                case 1:
                case 2:
                case 8:
                case 16:
                case 32:
                case 48:
                    valueString = formatInt(value, parameter.step, parameter.scale);
                    break;

                case 4:
                    // The value string is from the options list
                    try {
                        // options[0] holds raw values as decimal strings, and options[1] holds the
                        // display texts at the same indexes. When no entry matches, the result
                        // stays null, and missing options also give null.
                        for (int i = 0; i < parameter.options[0].length; i++) {
                            if (parameter.options[0][i].equalsIgnoreCase(Integer.toString(value))) {
                                valueString = parameter.options[1][i];
                                break;
                            }
                        }
                    } catch (NullPointerException npEx) {
                        return null;
                    }
                    break;
                default:
                    valueString = Integer.toString(value);
                    break;
            }
        } catch (Exception ex) {
            if (DebugLog.isEnabled()) {
                ex.printStackTrace();
            }
            return null;
        }
        return valueString;
    }

    public final static String formatCurrentValue(Parameter parameter){
        return formatParameterValue(parameter, parameter.value);
    }

    /**
     * This method converts a double or an integer value of the parameter from the
     * string including decimal point. For scaled numbers multiplies the value by
     * 10^step.
     *
     * @param valueString The parameter value String including decimal point
     * @param step        The number of decimal digits after the separator
     * @param scaleKey    The selector of the value scale
     *
     * @return The new value of the parameter
     *
     */
    public final static int parseValue(String valueString, int step, int scaleKey) {
        // Every failure returns 0, which cannot be told apart from a parsed zero.
        NumberFormat intFormat = new DecimalFormat();
        intFormat.setGroupingUsed(false);
        try {
            switch (scaleKey) {
                case 0:
                    // intValue truncates toward zero instead of rounding: "12.5" with step 1 gives
                    // 125, and "1.5" with step 0 gives 1.
                    return ((int) BigDecimal.valueOf(intFormat.parse(valueString).doubleValue()).movePointRight(step).doubleValue());
                case 1:
                    return (ByteUtils.toUnsigned16((int) BigDecimal.valueOf(intFormat.parse(valueString).doubleValue())
                            .movePointRight(step).doubleValue()));
                case 2:
                    return (new BinaryNumberFormat().parse(valueString).intValue());
                case 4:
                    // Fractions are dropped, so "7.9" gives 7.
                    return (intFormat.parse(valueString).intValue());
                case 8:
                    return (new HexNumberFormat().parse(valueString).intValue());
                case 16:
                    return (intFormat.parse(valueString).intValue());
                case 32: {
                    String[] splitString = valueString.split(slashSeparator);
                    // The first part is shifted up and masked to one byte, and the second part is
                    // ORed in as it is: "12/31" gives (12 << 8) | 31 = 3103. A text without the
                    // separator throws inside the try and yields 0.
                    return ((Integer.parseInt(splitString[0]) << 8) & 0xFF00) | (Integer.parseInt(splitString[1]));
                }
                case 48: {
                    String[] splitString = valueString.split(colonSeparator);
                    return ((Integer.parseInt(splitString[0]) << 8) & 0xFF00) | (Integer.parseInt(splitString[1]));
                }
                default:
                    return (intFormat.parse(valueString).intValue());
            }
        } catch (Exception ex) {
            if (DebugLog.isEnabled()) {
                ex.printStackTrace();
            }
            return 0;
        }
    }



    /**
     * For scale 4 the display text is matched case-insensitively against options[1], and the raw
     * value from options[0] is returned. Without a match, or without options, the text is parsed
     * as a plain number. Only number and parse errors become 0; other exceptions propagate.
     */
    public final static int parseParameterValue(Parameter parameter, String valueString) {
        int value;
        try {
            switch (parameter.scale) {
                case 4:
                    try {
                        for (int i = 0; i < parameter.options[1].length; i++) {
                            if (parameter.options[1][i].equalsIgnoreCase(valueString)) {
                                value = new Integer(parameter.options[0][i]).intValue();
                                return value;
                            }
                        }
                    } catch (NullPointerException npEx) { /* Do nothing. */ }
                    value = (new DecimalFormat()).parse(valueString).intValue();
                    break;
                default:
                    value = parseValue(valueString, parameter.step, parameter.scale);
                    break;
            }
        } catch (NumberFormatException | ParseException nfEx) {
            if (DebugLog.isEnabled()) {
                nfEx.printStackTrace();
            }
            value = 0;
        }
        return value;
    }

    /**
     * Performs the inverse conversion of toDoubleParameterValue: converts the
     * given value into its raw representation using the step size and scale of
     * the parameter.
     *
     * @param parameter   the parameter whose step and scale are used
     * @param doubleValue value to be converted
     * @return converted value
     */
    public final static int toRawValue(Parameter parameter, double doubleValue) {
        try {
            return doubleToRawValue(doubleValue, parameter.step, parameter.scale);
        } catch (Exception ex) {
            if (DebugLog.isEnabled()) {
                ex.printStackTrace();
            }
            return 0;
        }
    }

    /**
     * Converts a double value directly into its raw integer representation.
     *
     * @param doubleValue value to be converted
     * @param step        the number of decimal digits after the separator
     * @param scale       the selector of the value scale
     * @return converted value
     */
    public final static int doubleToRawValue(double doubleValue, int step, int scale) {
        try {
            switch (scale) {
                case 0:
                    return ((int) BigDecimal.valueOf(doubleValue).movePointRight(step).doubleValue());
                case 1:
                    return (ByteUtils.toUnsigned16((int) BigDecimal.valueOf(doubleValue).movePointRight(step).doubleValue()));
                default:
                    // Every scale other than 0 and 1 ignores step and just truncates, so 2.9 gives
                    // 2.
                    return new Double(doubleValue).intValue();
            }
        } catch (Exception ex) {
            if (DebugLog.isEnabled()) {
                ex.printStackTrace();
            }
            return 0;
        }
    }

    /**
     * @return the double value of the given raw value.
     *
     */

    public final static double toDoubleValue(int value, int step, int scale) {

        try {
            switch (scale) {
                case 0:
                    // Scales 0 and 1 divide by 10^step, so 1234 with step 2 gives 12.34. Other
                    // scales return the raw value unchanged.
                    return new Double(value / Math.pow(10, step)).doubleValue();
                case 1:
                    int tempValue = ByteUtils.toSigned16(value);
                    return new Double(tempValue / Math.pow(10, step)).doubleValue();
                default:
                    return new Double(value).doubleValue();
            }
        } catch (Exception ex) {
            if (DebugLog.isEnabled()) {
                ex.printStackTrace();
            }
            return 0;
        }
    }

    /**
     * @return the double value of the given raw value of the parameter.
     *
     */
    public final static double toDoubleParameterValue(Parameter parameter, int value) {
        try {
            return toDoubleValue(value, parameter.step, parameter.scale);
        } catch (Exception ex) {
            if (DebugLog.isEnabled()) {
                ex.printStackTrace();
            }
            return 0;
        }
    }



    /**
     * @return the double value of the current value of the parameter.
     *
     */
    public final static double toDoubleCurrentValue(Parameter parameter) {
        return toDoubleParameterValue(parameter, parameter.value);
    }
}
