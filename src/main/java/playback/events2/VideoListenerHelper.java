/*
 * Holds a static dispatch entry point taking a VideoRendererListener and two integers.
 */
package playback.events2;

public final class VideoListenerHelper {

    public static void dispatchEvent(final VideoRendererListener listener, final int i, final int j) {

    }
}
