/*
 * Static helpers for converting between ints, bytes, bits, hex text and floats. Multi-byte values
 * are big-endian throughout, and the signed/unsigned helpers work on 16-bit ranges.
 */
package app.codec;

public abstract class ByteUtils {

    /**
     * Packs an array of ones and zeros to bits in a byte array. The
     * highest-order bit of the resulting byte buffer is the first bit of the
     * bits-array.
     *
     * @param bits the bits [1,0,1,1,0,1, ... ]
     * @return the bits packed into bytes
     */
    public static final byte[] packBits(int... bits) {
        // An empty input returns null, not an empty array.
        if (bits.length == 0) {
            return null;
        }

        // Rounds up to whole bytes; for example, 9 bits need 2 bytes.
        byte[] packed = new byte[(bits.length / 8 + ((bits.length % 8) > 0 ? 1 : 0))];
        int index = packed.length - 1;
        int offset = ((bits.length % 8 == 0) ? 7 : (bits.length % 8) - 1);

        // The bits fill from the last byte downward. For 1,0,1,1,0,0,0,0,1 the first bit sets bit
        // 0 of packed[1], and the remaining eight bits fill packed[0] from bit 7, giving {0x61,
        // 0x01}.
        for (int b : bits) {// automatically left padded with 0s
            packed[index] |= ((b & 1) << (offset));
            offset -= 1;
            if (offset < 0) {
                offset = 7;
                --index;
            }
        }
        return packed;
    }

    public static final String toHexString(byte[] byteBuffer) {
        return toHexString(byteBuffer, 0, byteBuffer.length);
    }

    public static final String toHexString(byte[] byteBuffer, int offset, int count) {
        StringBuffer sb = new StringBuffer(byteBuffer.length * 2);
        for (int i = offset; i < offset + count; ++i) {
            // Pads to two lowercase digits and separates bytes with single spaces, so {0x0A, 0xFF}
            // gives "0a ff".
            if ((byteBuffer[i] & 0xff) < 16) {
                sb.append("0");
            }
            sb.append(Long.toString((int) (byteBuffer[i] & 0xff), 16));
            if (i < (offset + count - 1)) {
                sb.append(" ");
            }
        }
        return sb.toString();
    }

    public static final byte[] toHexBytes(int data) {
        StringBuffer sb = new StringBuffer(2);
        // Only the low 8 bits are used, as two uppercase ASCII hex characters; 0x1AB gives the
        // bytes of "AB". getBytes uses the platform default charset.
        if ((data & 0xff) < 16) {
            sb.append("0");
        }
        sb.append(Long.toString((int) (data & 0xff), 16).toUpperCase());
        return sb.toString().getBytes();
    }

    public static final byte lowByte(int value) {
        // 0x1234 gives 0x34 here and 0x12 from highByte.
        return new Integer(0xff & value).byteValue();
    }

    public static final byte highByte(int value) {
        return new Integer(0xff & (value >> 8)).byteValue();
    }

    public static final int pairToShort(byte uint8High, byte uint8Low) {
        // The masks stop sign extension, so 0xFF and 0x80 give 65408.
        return (int) ((((uint8High & 0xFF) << 8) | ((uint8Low & 0xFF))));
    }

    public static final int readShort(byte[] doublebyte) {
        return pairToShort(doublebyte[0], doublebyte[1]);
    }

    public static final byte[] shortToBytes(int value) {
        byte[] dword = new byte[2];
        dword[0] = (byte) (0xff & (value >> 8));
        dword[1] = (byte) (0xff & value);
        return dword;
    }

    public static final int getBit(int value, int nth) {
        return (value >> nth) & 1;
    }

    public static final int setBit(int value, int nth, int bit) {
        return bit != 0 ? value | (1 << nth) : value & ~(1 << nth);
    }

    public static final byte[] intToBytes(int value) {
        byte[] qword = new byte[4];
        qword[0] = (byte) (0xff & (value >> 24));
        qword[1] = (byte) (0xff & (value >> 16));
        qword[2] = (byte) (0xff & (value >> 8));
        qword[3] = (byte) (0xff & value);

        return qword;
    }

    public static final int bytesToInt(byte[] qword) {
        // This reverses intToBytes: qword[0] is the most significant byte.
        return (int) ((qword[0] & 0xff) << 24 | (qword[1] & 0xff) << 16 | (qword[2] & 0xff) << 8 | (qword[3] & 0xff));
    }

    public static final float bytesToFloat(byte[] qword) {
        // The four bytes are read as IEEE-754 single-precision bits in big-endian order.
        return Float.intBitsToFloat((qword[0] & 0xff) << 24 | (qword[1] & 0xff) << 16 | (qword[2] & 0xff) << 8 | (qword[3] & 0xff));
    }

    public static final double roundTo(double value, int nPlaces) {
        double nShift = Math.pow(10, nPlaces);
        // For example, 3.14159 with 2 places gives Math.round(314.159) = 314, which yields 3.14.
        return ((double) Math.round(value * nShift)) / nShift;
    }

    public static final int toSigned16(int unsigned) {
        // 65535 becomes -1 and 32768 becomes -32768; values up to 32767 pass through unchanged.
        if (unsigned > 32767) {
            unsigned -= 65536;
        }
        return unsigned;
    }

    public static final int toUnsigned16(int signed) {
        // -1 becomes 65535; values of zero or more pass through unchanged.
        if (signed < 0) {
            signed += 65536;
        }
        return signed;
    }

}
