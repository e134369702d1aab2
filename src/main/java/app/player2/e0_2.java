package app.player2;

import com.google.android.exoplayer2.util.Util;

/**
 * ExoPlayer's Util under the app's short name: V is the device's API level.
 */
public final class e0_2 {
    public static final int V = Util.SDK_INT;

    private e0_2() {
    }
}
