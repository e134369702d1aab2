/*
 * Converts a long to and from a fixed number of 6-bit digits, lowest digit first; ALPHABET maps
 * '.' to 0, '/' to 1, then digits, uppercase and lowercase letters.
 */
package codec2;

public class Base64Codec {
    public static final char[] ALPHABET =
                    "./0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz".toCharArray();


    public static final String encode( long value, int length ){
        StringBuffer buf = new StringBuffer( length );
        while( length > 0 ){
            // Bits above 6*length are lost; encode(65, 2) gives "//" since 65&63=1 and then
            // 65>>6=1.
            buf.append( ALPHABET[ (int)( value & 63 ) ] );
            value >>= 6;
            length--;
        }
        return String.valueOf( buf );
    }

    public static final long decode( byte[] buf, int offset, int length ){
        long value = 0;
        int shift = 0;
        while( length > 0 ){
            int c = buf[ offset++ ];
            // Bytes outside the alphabet count as 0, the same as '.'; decoding "//" gives 1 +
            // (1<<6) = 65.
            long digit = ( c == '/' )? 1 : 0;
            if( c >= '0' && c <= '9' ) digit = c + 2 - '0';
            if( c >= 'A' && c <= 'Z' ) digit = c + 12 - 'A';
            if( c >= 'a' && c <= 'z' ) digit = c + 38 - 'a';
            value += digit << shift;
            shift += 6;
            length--;
        }
        return value;
    }
}
