/*
 * Holds one trace trigger setup, decodes it from a drive byte block and renders it as a text line.
 * parse fills either an event code or a scaled level description, and Sca06 drives get cleared
 * fields instead. The other methods read the owning TraceSettings: its drive, its parameters 550
 * to 575, its entry list, memory sizes and conversion helpers. That owner must therefore be fully
 * set up before computeTriggerBytes or toString run. toString joins an optional stored timestamp,
 * the mode description and, in MODE_OFF, the level text, converted value and unit.
 */
package gui.trace;

import business.Sca06;
import business.application.UserSettingConverter;

import app.codec.ByteUtils;

import app2.DebugLog;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import resources.ResourceManager;

public class TriggerConfig {

    public static final int MODE_OFF = 0;
    public static final int MODE_ON = 1;

    /**
     * Starts as MODE_OFF. parse sets MODE_ON only when the four leading bytes are all zero.
     */
    protected int mode = MODE_OFF;

    /**
     * Stays 1 until parse decodes a level setup. clear sets it to 0, not back to 1.
     */
    protected float scale = 1;

    protected int source;
    protected int edge;
    protected int index;
    protected int count;
    protected int code;
    /**
     * Supplies the drive type, parameter table, entry list and memory sizes that every computation
     * below reads.
     */
    private TraceSettings owner;

    public TriggerConfig(TraceSettings owner) {
        this.owner = owner;
    }

    /**
     * Non-Sca06 blocks need at least 8 bytes. Bytes 0 to 3 choose the layout, bytes 6 and 7 hold a
     * big-endian unsigned 16-bit value, and byte 5 is never read.
     */
    public void parse(byte[] values) {
        if (owner.drive instanceof Sca06) {
            clear(values);
            return;
        }
     
        int upper = (values[0] << 8 | values[1]);
        int lower = (values[2] << 8 | values[3]);

        // Both 16-bit halves are zero only when bytes 0 to 3 are all zero. Bytes 6 and 7 then give
        // code, so 0x01 0x2C gives 300.
        if (upper == 0 && lower == 0) {

            mode = MODE_ON;

            code = (values[4 + 2] & 0xFF) << 8 | (values[4 + 3] & 0xFF);

        } else {

            mode = MODE_OFF;

            // The four leading bytes go in order to ByteUtils.bytesToFloat to decode the scale.
            byte[] scaleBytes = new byte[4];
            scaleBytes[0] = values[0];
            scaleBytes[1] = values[1];
            scaleBytes[2] = values[2];
            scaleBytes[3] = values[3];
            scale = ByteUtils.bytesToFloat(scaleBytes);

            // Byte 4 packs source in bit 7, edge in bits 6 and 5, and index in bits 4 to 0. For
            // example, 0xA3 gives source 1, edge 1 and index 3. The masks remove any sign
            // extension.
            byte b4 = values[4];

            source = (b4 >> 7) & 0b00000001;
            edge = (b4 >> 5) & 0b00000011;
            index = b4 & 0b00011111;
            count = (values[4 + 2] & 0xFF) << 8 | (values[4 + 3] & 0xFF);
        }
    }

    /**
     * The array argument is ignored, and code keeps its previous value.
     */
    public void clear(byte[] values) {

        mode = MODE_OFF;

        scale = 0;

        source = 0;
        edge = 0;
        index = 0;
        count = 0;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public int getEdge() {
        return edge;
    }

    public void setEdge(int edge) {
        this.edge = edge;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * Returns the trigger byte count divided by wordBytes and multiplied by getSampleInterval. An
     * empty entry list gives a non-finite double rather than an exception.
     */
    public double computeTriggerBytes() {
        double trigger;
        if (owner.drive instanceof Sca06) {
            // A 16384-byte buffer is split evenly over the entries, scaled by parameter 559 as a
            // percent and rounded down to a multiple of 4. For example, 4 entries at 25 give 4096
            // × 0.25 = 1024.
            double max = 4096 * 4;
            double vectorSize = (max / owner.getEntries().size());
            trigger = vectorSize * (UserSettingConverter.toDoubleCurrentValue(owner.getParameters().findParameterByNumber(559)) / 100.0);
            trigger -= (trigger % 4);
        } else {
            // Takes parameter 560 percent of maxRaw, rounds down to a multiple of 4, subtracts
            // maxSamples, splits per entry, makes it even, removes 2 bytes and applies parameter
            // 554 percent. For example, 50% of 10000 is 5000, minus 200 is 4800; over 3 entries
            // that is 1600; (1600−2) × 0.10 = 159.8, which becomes 158.
            double total = UserSettingConverter.toDoubleCurrentValue(owner.getParameters().findParameterByNumber(560)) / 100.0 * owner.maxRaw;
            total = total - total % 4;
            total -= owner.maxSamples;
            DebugLog.debugWithTime("% total memory (bytes): " + total);
            double perChannel = total / owner.getEntries().size();
            perChannel = perChannel - perChannel % 2;
            DebugLog.debugWithTime("Per channel (bytes): " + perChannel);
            trigger = (perChannel - 2) * (UserSettingConverter.toDoubleCurrentValue(owner.getParameters().findParameterByNumber(554)) / 100.0);
            trigger = trigger - trigger % 2;
        }
        DebugLog.debugWithTime("trigger (bytes): " + trigger);
        DebugLog.debugWithTime("trigger: " + (trigger * owner.getSampleInterval() / owner.wordBytes));
        return (trigger / owner.wordBytes) * owner.getSampleInterval();
    }

    /**
     * Delegates to owner.convert, so the result follows whatever parse or the setters last stored.
     */
    public double computeTriggerValue() {
        return owner.convert(count, source, scale, edge);
    }

    public String getIndexLabel() {
        return TraceSettings.getUnit(index);
    }

    private String describeMode() {
        String status;
        switch (mode) {
            case MODE_OFF:
                status = TraceSettings.getParameterName(owner.getParameters().findParameterByNumber(550));
                break;
            case MODE_ON:
                DecimalFormat twoDigits = new DecimalFormat("000");
                // In MODE_ON the raw value of parameter 552 picks the wording. Values 4 and 5
                // prefix code, padded to three digits (7 becomes 007). Value 6 lists inputs, and
                // any other value gives an empty string.
                switch (owner.getParameters().findParameterByNumber(552).value) {
                    case 4:
                        status = ResourceManager.getMessage("idAlarmPrefix") + twoDigits.format(code);
                        break;
                    case 5:
                        status = ResourceManager.getMessage("idFaultPrefix") + twoDigits.format(code);
                        break;
                    case 6:
                        String inputs = "";
                        // Scans bits 15 down to 0 and prepends each set bit, so inputs end in
                        // ascending order. Bit x names input x+1, so code 5 lists input 1, then
                        // input 3.
                        for (int x = 15; x >= 0; x--) {
                            if ((code & (1 << x)) > 0) {
                                inputs = ResourceManager.getMessage("idDigitalInputPrefix") + (x + 1) + (inputs != "" ? ", " : "") + inputs;
                            }
                        }
                        status = inputs;
                        break;
                    default:
                        status = "";
                        break;
                }
                break;
            default:
                status = "";
                break;
        }
        return status;
    }

    private String getLevelText() {
        // Returns the third space-separated token of parameter 552's formatted value, or an empty
        // string when there are fewer than three tokens.
        String tokens[] = UserSettingConverter.formatCurrentValue(owner.getParameters().findParameterByNumber(552)).trim().split(" ");
        if (tokens.length > 2) {
            return tokens[2];
        } else {
            return "";
        }
    }

    /**
     * Joins parameter 572 and parameter 573 as dd/MM/yy. Returns null when 572 reads 00/00 or
     * parsing fails, and a failure message is printed to standard output.
     */
    private Date parseDate() {
        String date = UserSettingConverter.formatCurrentValue(owner.getParameters().findParameterByNumber(572));
        String year = UserSettingConverter.formatCurrentValue(owner.getParameters().findParameterByNumber(573));

        if (date.equalsIgnoreCase("00/00")) {
            return null;
        }

        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yy");

        Date result = null;

        try {
            result = format.parse(date + "/" + year);
        } catch (ParseException ex) {

            String message = ResourceManager.getMessage("idRunTimeException") + " = " + ex.getMessage() + "\n"
                    + ResourceManager.getMessage("idClass") + " = " + ex.getClass();

            System.out.println(message);
        }

        return result;
    }

    /**
     * Joins parameters 574 and 575 as HH:mm:ss. On a parse failure it prints the message and
     * returns null.
     */
    private Date parseTime() {
        String time = UserSettingConverter.formatCurrentValue(owner.getParameters().findParameterByNumber(574));
        String seconds = UserSettingConverter.formatCurrentValue(owner.getParameters().findParameterByNumber(575));

        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");

        Date result = null;

        try {
            result = format.parse(time + ":" + seconds);
        } catch (ParseException ex) {

            String message = ResourceManager.getMessage("idRunTimeException") + " = " + ex.getMessage() + "\n"
                    + ResourceManager.getMessage("idClass") + " = " + ex.getClass();

            System.out.println(message);
        }

        return result;
    }

    @Override
    public String toString() {

        String text = ResourceManager.getMessage("idTrigger");

        // Sca06 drives get only the bare trigger label.
        if (owner.drive instanceof Sca06) {
            return text;
        }

        // The timestamp is appended only when a date is stored and both date and time parse.
        if (parseDate() != null && parseTime() != null) {
            text += " (" + DateFormat.getDateInstance(DateFormat.SHORT).format(parseDate()) + " " + DateFormat.getTimeInstance(DateFormat.MEDIUM).format(parseTime()) + ")";
        }

        text += ": ";

        text += describeMode();

        // Only MODE_OFF appends the level text, the converted value in default DecimalFormat and
        // the unit for index. MODE_ON relies on describeMode alone.
        switch (mode) {
            case MODE_OFF:

                text += " " + getLevelText();
                text += " " + new DecimalFormat().format(computeTriggerValue());
                text += " " + getIndexLabel();

                break;
            case MODE_ON:
                break;
        }

        return text;
    }

}
