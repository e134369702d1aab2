package app.player2;

/**
 * The app's copy of ExoPlayer's ParsableByteArray, handing on to the served one: reset puts it
 * onto data up to a limit, setPosition sets the read position and readInt reads a big-endian int.
 */
public class ParsableByteArray {
    public final com.google.android.exoplayer2.util.ParsableByteArray array = new com.google.android.exoplayer2.util.ParsableByteArray();

    public void reset(byte[] data, int limit) {
        array.reset(data, limit);
    }

    public void setPosition(int position) {
        array.setPosition(position);
    }

    public int readInt() {
        return array.readInt();
    }
}
