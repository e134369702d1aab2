package app.player2;

import com.google.android.exoplayer2.util.ParsableByteArray;

/**
 * ExoPlayer's ParsableByteArray under the app's short name, handing on to the served one: k resets
 * it onto data up to a limit, m sets the read position and F reads a big-endian int.
 */
public class v {
    public final ParsableByteArray array = new ParsableByteArray();

    public void k(byte[] data, int limit) {
        array.reset(data, limit);
    }

    public void m(int position) {
        array.setPosition(position);
    }

    public int F() {
        return array.readInt();
    }
}
