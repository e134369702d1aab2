/*
 * Reduces a list of values to a 64-bit number by SHA-1 hashing their concatenated string forms and
 * keeping the first eight digest bytes. One MessageDigest is shared by every caller. It is used
 * only inside a block synchronized on LOCK, because reset, update and digest must run as one unit.
 */
package app.query.util;

import android.content.ContentValues;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

public class HashUtils {

    /**
     * Stays null when SHA-1 is unavailable, and computeHash then returns 0 for every input.
     */
    public static MessageDigest DIGEST;

    public static final Object LOCK = new Object();

    static {
        try {
            DIGEST = MessageDigest.getInstance("sha-1");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }

    /**
     * Attributes are looked up in the given order. A key absent from the ContentValues contributes
     * null, which is appended as the text null.
     */
    public static long computeHashOf(ContentValues contentValues, String... attributes) {
        Object[] values = new Object[attributes.length];
        int i = 0;

        for (String attribute : attributes) {
            values[i++] = contentValues.get(attribute);
        }

        return computeHash(values);
    }

    public static long computeHash(Object... values) {
        if (DIGEST == null) {
            return 0L;
        }

        StringBuilder sb = new StringBuilder();

        for (Object value : values) {
            // Only the map's values count, and they are sorted by string form so entry order
            // cannot change the hash. The keys are ignored.
            if (value instanceof Map) {
                Map<?, ?> map = (Map<?, ?>) value;
                ArrayList<String> keys = new ArrayList<String>();

                for (Object o : map.values()) {
                    keys.add(String.valueOf(o));
                }
                Collections.sort(keys);
                sb.append(keys);
            } else {
                sb.append(value);
            }
        }
        String input = sb.toString();

        byte[] digest;
        synchronized (LOCK) {
            DIGEST.reset();
            try {
                DIGEST.update(input.getBytes("UTF-8"));
            } catch (UnsupportedEncodingException e) {
                throw new IllegalArgumentException(e);
            }
            digest = DIGEST.digest();
        }

        long result = 0;

        // Builds the result little-endian: digest byte 0 fills bits 0 to 7 and byte 7 fills bits
        // 56 to 63, so leading bytes 01 through 08 give 0x0807060504030201. The 0xFF mask keeps a
        // negative byte from setting the high bits.
        for (int i = 0; i < Long.SIZE / Byte.SIZE; i++) {
            result |= (digest[i] & 0xFFL) << (i * Byte.SIZE);
        }
        return result;
    }
}
