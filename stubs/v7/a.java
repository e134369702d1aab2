// ExoPlayer's Metadata under its short name; b_2 is its Entry, i4 and c0 the entry's wrapped bytes and wrapped format
// (v7.b_2 holds their default answers).
package v7;

import app.playback6.t0_2;

public final class a {
    public final b_2[] entries;

    public a(b_2... entries) {
        this.entries = entries;
    }

    public interface b_2 extends com.google.android.exoplayer2.metadata.Metadata.Entry {
        byte[] i4();

        t0_2 c0();
    }
}
