// The app's name for ExoPlayer's time conversion: normalize is Util.msToUs.
package app.playback6;

import com.google.android.exoplayer2.util.Util;

public final class PlaybackTimeUtils {
    public static long normalize(long timeMs) {
        return Util.msToUs(timeMs);
    }
}
