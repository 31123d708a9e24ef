package gui.util;

import java.text.FieldPosition;
import java.text.NumberFormat;
import java.text.ParsePosition;

/**
 * Formats integers as upper-case hexadecimal padded to an even number of digits, followed by "h".
 * parse reads only hex digits and stops at the suffix without consuming it.
 */
public class HexNumberFormat extends NumberFormat {
    
    private String suffix = "h";
    private boolean appendSuffix = true;
    private boolean upperCase = true;
    
    /**
     * 
     * Creates a new HexNumberFormat instance.
     * 
     */
    public HexNumberFormat() {
        
        super();
        
        this.setGroupingUsed(false);
        
        this.setMaximumFractionDigits(0);
        this.setMinimumFractionDigits(0);
        this.setMaximumIntegerDigits(16);
        this.setMinimumIntegerDigits(0);
        this.setParseIntegerOnly(true);
        
    }
    
    /**
     * Formats a double, truncated to a long, into a hexadecimal string.
     * 
     * @param number
     * @param toAppendTo
     * @param pos
     * 
     * @return A string representation of the number.
     * 
     */
    @Override
    public StringBuffer format(double number, StringBuffer toAppendTo, FieldPosition pos) {
        
        // The double is truncated toward zero, so 255.9 formats as "FFh".
        return formatHex(new Double(number).longValue(), toAppendTo, pos);
        
    }
    
    /**
     * Formats a long into a hexadecimal string.
     * 
     * @param number
     * @param toAppendTo
     * @param pos
     * 
     * @return A string representation of the number.
     * 
     */
    @Override
    public StringBuffer format(long number, StringBuffer toAppendTo, FieldPosition pos) {
        
        return formatHex(number, toAppendTo, pos);
        
    }
    
    /**
     * Appends the number in hexadecimal, padded to an even number of digits.
     * 
     * @param number
     * @param toAppendTo
     * @param pos
     * 
     * @return A string representation of the number.
     * 
     */
    private StringBuffer formatHex(long number, StringBuffer toAppendTo, FieldPosition pos) {
        
        String s = Long.toString(number, 16);
        
        if (upperCase) {
            
            s = s.toUpperCase();
            
        }
        
        if (s.startsWith("-")) {
            toAppendTo.append('-');
            s = s.substring(1);
        }
        
        // Adds one leading zero when the digit count is odd: "ABC" has 3 digits, ((3 - 1) / 2 + 1)
        // * 2 - 3 = 1, giving "0ABC". With an even count nothing is added.
        toAppendTo.append("00".substring(2 - (((s.length() - 1) / 2 + 1) * 2 - s.length())));
        
        toAppendTo.append(s);
        
        if (appendSuffix) toAppendTo.append(this.suffix);
        
        return toAppendTo;
        
    }
    
    /**
     * Parse the string starting in position pos.
     * 
     * @param source
     * @param parsePosition
     * 
     * @return Null if the text was not parsed successfully else return the Number object.
     * 
     */
    @Override
    public Number parse(String source, ParsePosition parsePosition) {
        
        int pos = parsePosition.getIndex();
        int newpos = parsePosition.getIndex();
        
        long result = 0;
        
        boolean success = false;
        
        StringBuffer number = new StringBuffer();
        
        for (int i = newpos; i < source.length(); i++) {
            
            if (Character.digit(source.charAt(i), 16) >= 0 && Character.digit(source.charAt(i), 16) < 16) {
                
                number.append(source.charAt(i));
                
                newpos++;
                
            } else {
                
                break;
                
            }
            
        }
        
        // No digits at the start position is a failure. So are values that overflow a long, such
        // as sixteen F's, which make parseLong throw. No sign is accepted.
        if (newpos != pos) {
            
            try {
                
                result = Long.parseLong(number.toString(), 16);
                
                success = true;
                
            } catch (NumberFormatException ignore) {
                
                // Nothing to do.
                
            }
            
        }
        
        if (success) {
            
            parsePosition.setIndex(newpos);
            
            return result;
            
        }
        
        // On failure the parse index is left unchanged, and the error index marks where the hex
        // digits ended.
        parsePosition.setErrorIndex(newpos);
        
        return null;
        
    }
    
}
