package gui.trace;

import business.Sca06;

import app.codec.ByteUtils;
import gui.chart.ChannelSource;

/**
 * Decodes one frame into scale, flags, unit and raw value for a single channel, and serves them to
 * the chart.
 */
public class Cfw11TraceChannel extends TraceChannel implements ChannelSource {
    
    public Cfw11TraceChannel(int channelNumber, TraceSettings settings) {
        super(channelNumber, settings);
    }

    /**
     * For an SCA06 drive the swapped byte order is decoded.
     * Else the bytes are taken in received order.
     * 
     * @param rawPacket 
     */
    @Override
    public void decodeFrame(byte[] rawPacket) {
        // SCA06 frames use swapped byte pairs and carry the value in bytes 8 to 11.
        if (settings.drive instanceof Sca06) {
            decodeSwapped(rawPacket);
            return;
        }

        byte[] data = new byte[4];       

        // Big-endian
        data[0] = rawPacket[0];
        data[1] = rawPacket[1];
        data[2] = rawPacket[2];
        data[3] = rawPacket[3];
        scale = ByteUtils.bytesToFloat(data);
                
        byte b = rawPacket[4];
        negativeFlag = (b >> 7) & 1;
        valueType = (b >> 5) & 3;
        unitCode = b & (byte) 0x1F;
        // Byte 6 is sign-extended, so the value is a signed 16-bit number: 0xFF 0xFE gives -2.
        // Byte 5 is not read.
        rawValue = rawPacket[6] << 8 | (rawPacket[7] & 0xff);
    }

    /**
     * Decodes a frame with swapped bytes:
     * <code>swapped = {p[1], p[0], p[3], p[2]};</code><br>
     * The value is read from bytes 8 to 11 in reverse order as an unsigned integer.
     * 
     * @param rawPacket which must be of length 12
     */
    public void decodeSwapped(byte[] rawPacket)  {
        byte[] swapped = new byte[4];

        // The scale bytes are swapped pairwise before being read as a float.
        swapped[0] = rawPacket[1];
        swapped[1] = rawPacket[0];
        swapped[2] = rawPacket[3];
        swapped[3] = rawPacket[2];

        scale = ByteUtils.bytesToFloat(swapped);
        
        byte b = rawPacket[4];
        negativeFlag = (b >> 7) & 1;
        valueType = (b >> 5) & 3;
        unitCode = b & (byte) 0x1F;
        
        // The value is little-endian in bytes 8 to 11.
        swapped[0] = rawPacket[11];
        swapped[1] = rawPacket[10];
        swapped[2] = rawPacket[9];
        swapped[3] = rawPacket[8];

        // Fill with 0 instead of extending 1s.
        long unsignedInt =
                (((long) swapped[0] & 0xff) << 24) |
                (((long) swapped[1] & 0xff) << 16) |
                (((long) swapped[2] & 0xff) << 8) |
                 ((long) swapped[3] & 0xff);
        
        rawValue = unsignedInt;
    }

    // <editor-fold defaultstate="collapsed" desc="public ChannelSource">
    @Override
    public int getChannelCount() {
        return channelNumber;
    }

    @Override
    public String getChannelName() {
        return this.name;
    }

    @Override
    public String getChannelDescription() {
        return TraceSettings.getUnit(unitCode);
    }

    @Override
    public double getSampleTime() {
        return settings.convert(rawValue, negativeFlag, scale, valueType);               
    }

    @Override
    public double getSampleValue() {
        return negativeFlag == 1 ? - getSampleTime() : 0;
    }

    @Override
    public int getDatasetCount() {
        return samples.size();
    }

    @Override
    public double getScaleMinimum(int series) {
        // The series index times the sample interval. For example, series 3 at an interval of 0.5
        // gives 1.5.
        return series * settings.getSampleInterval();
    }

    @Override
    public double getScaleMaximum(int series) {
        // Samples are keyed by Double indexes, so the series number is converted to a Double key.
        double rawSample = getSample(new Integer(series).doubleValue());        
        return settings.convert(new Double(rawSample).longValue(), negativeFlag, scale, valueType);
    }
    // </editor-fold>
}
