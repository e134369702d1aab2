// Stand-in for the SDK's renamed ExoPlayer Util (package app.mediautil holds no app file):
// fourCc hands on to ExoPlayer's Util.getIntegerCodeForString.
package app.mediautil;

import com.google.android.exoplayer2.util.Util;

public final class MediaUtils {

    private MediaUtils() {}

    public static int fourCc(String name) {
        return Util.getIntegerCodeForString(name);
    }
}
