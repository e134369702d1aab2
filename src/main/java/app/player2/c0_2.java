package app.player2;

import com.google.android.exoplayer2.util.TimedValueQueue;

/**
 * ExoPlayer's TimedValueQueue under the app's short name (values kept by timestamp); the library's
 * class is final, so this one holds it.
 */
public final class c0_2<V> {
    public final TimedValueQueue<V> queue = new TimedValueQueue<>();
}
