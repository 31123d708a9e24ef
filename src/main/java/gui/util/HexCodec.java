package gui.util;

/**
 * HexCodec is for decoding strings into bytes as well as encoding
 * byte arrays into strings.
 * 
 */
public final class HexCodec {
    
    /**
     * Maximum character value is 128.
     */
    private static final int MAX_CHAR_VALUE = 128;
    
    /**
     * Number of values a nibble can take is 16.
     */
    private static final int NIBBLE_BITS = 16;
    
    /**
     * Indexed by ASCII code 0 to 127; -1 marks a character that is not a hex digit. Upper- and
     * lower-case letters are both accepted.
     */
    private static final byte[] HEX_VALUES;
    
    static {
        
        HEX_VALUES = new byte[ MAX_CHAR_VALUE ];
        
        for ( int i = 0; i < 128; i++ ) {
            
            HEX_VALUES[ i ] = -1;
            
        }
        
        for ( int i = '9'; i >= '0'; i-- ) {
        
            HEX_VALUES[ i ] = ( byte ) ( i - '0' );
            
        }
        
        for ( int i = 'F'; i >= 'A'; i-- ) {
        
            HEX_VALUES[ i ] = ( byte ) ( i - 'A' + 10 );
            
        }
        
        for ( int i = 'f'; i >= 'a'; i-- ) {
        
            HEX_VALUES[ i ] = ( byte ) ( i - 'a' + 10 );
            
        }
        
    }
    
    /**
     * Index: 0-9: 0x30-0x39 (ASCII values of 0-9)
     * Index: 10-15: 0x41-0x46 (ASCII values of A-F)
     */
    private static final char[] HEX_DIGITS = new char[ 16 ];
    
    static {
        
        for ( int i = 0; i <= 9; i++ ) {
            
            HEX_DIGITS[ i ] = ( char ) ( '0' + i );
            
        }
        
        for ( int i = 0xa; i <= 0xf; i++ ) {
            
            HEX_DIGITS[ i ] = ( char )( 'A' + i - 0xa );
            
        }
        
    }

    /**
     * Encode the given byte array into a hexadecimal string
     * representation. Return something like "0FA9135C07BE8C".
     * 
     * @param b The given byte array.
     * 
     * @return A hexadecimal format String or null if the byte array encoded is null.
     * 
     */
    public static String toHexString( byte[] b ) {
    
        if ( b == null ) return null;
        
        int len = b.length;
        
        // Two characters per byte; an empty array gives "".
        char[] data = new char[ len * 2 ];
        
        for ( int i = 0; i < len; i++ ) {
            
            int byteValue = b[ i ];
            
            // Maps the signed byte to 0..255, so -1 becomes 255 and encodes as "FF". Output is
            // always upper case.
            if ( byteValue < 0 ) byteValue += 256;
            
            data[ i * 2 ] = HEX_DIGITS[ byteValue >> 4 ];
            data[ i * 2 + 1] = HEX_DIGITS[ byteValue & 0xf ];
            
        }
        
        return new String( data );
        
    }

    /**
     * Decode the given hexadecimal string into a byte array.
     * 
     * @param s The given String; must be a hexadecimal string
     * 
     * @return A byte array, or null if the string is null, has an odd length or is not hexadecimal.
     * 
     */
    public static byte[] fromHexString( String s ) {
        
        if ( s == null ) return null;
        
        int len = s.length();
        
        // An odd length returns null; an empty string returns an empty array.
        if ( len % 2 != 0 ) return null;
        
        char[] data = s.toCharArray();
        
        byte[] result = new byte[ len / 2 ];
        
        for ( int i = 0; i < len / 2; i++ ) {
            
            char ch = data[ i * 2 ];
            
            // Testing ch < 128 first keeps the byte cast non-negative, so characters outside ASCII
            // are rejected instead of indexing the table out of range.
            byte b1 = ch < 128 ? HEX_VALUES[ ( byte ) ch ] : -1;
            
            if ( b1 == -1 ) return null;
            
            ch = data[ i * 2 + 1 ];
            
            byte b2 = ch < 128 ? HEX_VALUES[ ( byte ) ch ] : -1;
            
            if ( b2 == -1 ) return null;
            
            // "A9" gives 10 << 4 | 9 = 0xA9, stored as the signed byte -87.
            result[ i ] = ( byte ) ( b1 << 4 | b2 );
            
        }
        
        return result;
        
    }
    
}
