/*
 * Immutable description of a data region: a URI, a non-negative start position, a length that is
 * positive or -1, and a key. The constructor checks those ranges through AppUtils.requireTrue. It
 * stores its one position argument in both position and absolutePosition, so the two fields always
 * hold the same value. toString lists every field, plus a null byte array and a fixed 0.
 */
package app.media2;

import android.net.Uri;

import java.util.Arrays;

import app.util.text.StringHelper;
import app.util2.AppUtils;

/**
 * Defines a region of data.
 */
public final class DataSpec {

    public final Uri uri;

    public final long length;

    public final String key;

    public final long position;

    public final long absolutePosition;

    public DataSpec(Uri uri,
                    long absolutePosition,
                    long length,
                    String key) {
        AppUtils.requireTrue(absolutePosition >= 0);
        AppUtils.requireTrue(absolutePosition >= 0);
        // Only zero and negatives other than -1 fail. For example, 5 and -1 pass, while 0 and -2
        // fail.
        AppUtils.requireTrue(length > 0
                || length == -1L);
        this.uri = uri;
        this.position = absolutePosition;
        this.absolutePosition = absolutePosition;
        this.length = length;
        this.key = key;
    }

    @Override
    public String toString() {
        return StringHelper.newBuilder("DataSpec[")
                .append(uri)
                .append(", ")
                .append(Arrays.toString((byte[]) null))
                .append(", ")
                .append(position)
                .append(", ")
                .append(absolutePosition)
                .append(", ")
                .append(length)
                .append(", ")
                .append(key)
                .append(", ")
                .append(0)
                .append("]").toString();
    }

}
