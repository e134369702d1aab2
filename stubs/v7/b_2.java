// The default methods of ExoPlayer's Metadata.Entry (v7.a.b_2) under their short names: an entry wraps no other
// metadata, so it has no wrapped bytes (V) and no wrapped format (I).
package v7;

import app.playback6.t0_2;

public final class b_2 {
    public static byte[] V(a.b_2 entry) {
        return null;
    }

    public static t0_2 I(a.b_2 entry) {
        return null;
    }
}
