package gui.trace;

import java.util.Hashtable;

/**
 * A single trace channel with its decoded samples.
 */
public abstract class TraceChannel { 
    
    protected int channelNumber;

    /** Column name. */
    protected String name;
    
    /** Unit code. */
    protected int unitCode;
    
    /**
     * Stays 1.0 until a frame has been decoded.
     */
    protected float scale = 1.0f;
    
    /** 1 if the negative flag is on. */
    protected int negativeFlag;

    /** Value type. */
    protected int valueType;

    /** Most recent raw value. */
    protected long rawValue;
    
    /** 
     * Samples ({@code index : value}).
     */
    protected Hashtable samples = new Hashtable();
            
    /** Trace settings. */
    protected TraceSettings settings;
    
    // <editor-fold defaultstate="collapsed" desc="Accessor">
    public int getChannelNumber() {
        return channelNumber;
    }
    
    public String getName() {
        return name;
    }

    public int getUnitCode() {
        return unitCode;
    }

    public float getScale() {
        return scale;
    }

    public int getNegativeFlag() {
        return negativeFlag;
    }

    public int getValueType() {
        return valueType;
    }

    public long getRawValue() {
        return rawValue;
    }

    public Hashtable getSamples() {
        return samples;
    }

    public void setChannelNumber(int channelNumber) {
        this.channelNumber = channelNumber;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUnitCode(int unitCode) {
        this.unitCode = unitCode;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public void setNegativeFlag(int negativeFlag) {
        this.negativeFlag = negativeFlag;
    }

    public void setValueType(int valueType) {
        this.valueType = valueType;
    }

    public void setRawValue(long rawValue) {
        this.rawValue = rawValue;
    }
// </editor-fold>

    
    /**
     * @param rawPacket the received frame
     */
    abstract public void decodeFrame(final byte[] rawPacket);

    
    /** 
     * Extract int (4) or word (2) values from a sample.
     * Endianess: two-byte integers are normal, four-byte are little-endian.
     * 
     * @param data
     * @param startIndex - index of the first byte to decode
     * @param endIndex - one after last byte
     */
    public void decodeSamples(byte[] data, int startIndex, int endIndex) {

        // Four-byte integers are little-endian.
        if (settings.wordBytes == 4 && settings.extraMode == 1) {
            int index = 0;
            long value;

            // index + 3 < data.length skips a partial trailing word. Bytes 01 00 00 00 give 1.
            for (index = startIndex; index + 3 < data.length && index < endIndex; index += 4) {
                value = ((((long) data[index + 3] & 0xff) << 24) | (((long) data[index + 2] & 0xff) << 16)
                        | (((long) data[index + 1] & 0xff) << 8) | ((long) data[index] & 0xff));
                addSample(new Long(value).doubleValue());
            }
        } else if (settings.wordBytes == 2 && settings.extraMode == 0) {
            int index = 0;

            for (index = startIndex; index + 1 < data.length && index < endIndex; index += 2) {
                // Two-byte words are big-endian and unsigned. Bytes 01 02 give 258.
                long unsignedInt = (((long)data[index] & 0xff) << 8) | ((long)data[index + 1] & 0xff);
                addSample(new Long(unsignedInt).doubleValue());
            }

        }
    }

    // <editor-fold defaultstate="collapsed" desc=" sample load/store methods ">

    public void addSampleFromText(String rawValue) {
        // The text must be an integer, or NumberFormatException is thrown.
        addSample(new Integer(rawValue));
    }

    /** 
     * Must be called sequentially.
     * @param rawValue 
     */
    public void addSample(double rawValue) {
        // The next index is the current size. Indexes stay contiguous only if putSample adds no
        // other keys.
        putSample(new Double(samples.size()), new Double(rawValue));
    }

    public void putSample(Double indexT, Double rawValue) {
        samples.put(indexT, rawValue);
    }

    /**
     * The key must be a Double. An Integer with the same value does not match.
     */
    protected Double getSample(Double indexT) {
        return (Double) samples.get(indexT);
    }
    // </editor-fold>
    
    public TraceChannel(int channelNumber, TraceSettings settings) {
        super();
        
        this.channelNumber = channelNumber;
        this.settings = settings;
        // The column name comes from the settings for this channel number.
        this.name = settings.getColumnName(channelNumber);
    }
        
}
