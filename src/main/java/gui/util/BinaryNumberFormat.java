/*
 * Formats integers as base-2 text, zero-padded to whole groups of eight with an optional suffix,
 * and parses a run of binary digits back into a Long. Parsing starts at the ParsePosition index
 * and reports success or failure through that position.
 */
package gui.util;

import java.text.FieldPosition;
import java.text.NumberFormat;
import java.text.ParsePosition;

public class BinaryNumberFormat extends NumberFormat {

   private String suffix = "b";
   private boolean suffixEnabled = true;

   public BinaryNumberFormat()
   {
       setGroupingUsed(false);
       setMaximumFractionDigits(0);
       setMinimumFractionDigits(0);
       setMaximumIntegerDigits(16);
       setMinimumIntegerDigits(0);
       setParseIntegerOnly(true);
   }

   @Override
   public StringBuffer format(double number, StringBuffer toAppendTo, FieldPosition pos) {

       // Fractions are truncated toward zero, so 5.9 is formatted like 5.
       Double num = new Double(number);
       return appendBinary(num.longValue(),toAppendTo,pos);
   }

   @Override
   public StringBuffer format(long number, StringBuffer toAppendTo, FieldPosition pos) {
        return appendBinary(number,toAppendTo,pos);
   }

   /**
    * Appends the binary digits of the number, left-padded with zeros to a
    * multiple of 8, followed by the suffix when enabled.
    */
   private StringBuffer appendBinary(long number, StringBuffer toAppendTo, FieldPosition pos) {

       String bin = Long.toString(number, 2);

       // The minus sign goes before the padding, so -5 becomes -00000101 followed by the suffix.
       if (bin.startsWith("-"))
       {
           toAppendTo.append('-');
           bin = bin.substring(1);
       }

       // Pads to the next multiple of 8. For 5 digits, ((5-1)/8+1)*8-5 = 3 zeros are needed, and
       // substring(8-3) yields "000". Exactly 8 digits need no zeros.
       toAppendTo.append("00000000".substring(8-(((bin.length()-1)/8+1)*8-bin.length())));
       toAppendTo.append(bin);

       if (suffixEnabled)
       {
           toAppendTo.append(suffix);
       }

       return toAppendTo;
   }

   @Override
   public Number parse(String source, ParsePosition pos) {

       int parseItems = 0;
       int startPos = pos.getIndex();
       int endPos = pos.getIndex();
       StringBuffer seqString = new StringBuffer();

       // Reads digits from the index up to the first non-binary character, so a trailing suffix
       // such as b is not consumed.
       for (int i=endPos;i<source.length();i++)
       {
           int charBin = Character.digit(source.charAt(i),2);

           if (charBin>=0)
           {
               if (charBin<2)
               {
                   seqString.append(source.charAt(i));
                   endPos++;
               }
               else
               {
                   break;
               }
           }
           else
           {
               break;
           }
       }

       long item = 0;
       if (endPos!=startPos)
       {
           try {
               // More than 63 significant digits overflow a long and throw, which counts as no
               // match.
               item = Long.parseLong(seqString.toString(), 2);
               parseItems = 1;
           }
           catch (NumberFormatException err)
           {
               parseItems = 0;
           }
       }

       if (parseItems==1)
       {
           pos.setIndex(endPos);
           return item;
       }
       else
       {
           // The index is left unchanged, and the error index marks where scanning stopped.
           pos.setErrorIndex(endPos);
           return null;
       }
   }

}
