// Stands in for ExoPlayer's Format under its obfuscated name (app.playback6.t0_2): holds the served format;
// i is its sample MIME type. A metadata entry that wraps another format returns it, plain entries return null.
package app.playback6;

import com.google.android.exoplayer2.Format;

public class t0_2 {
    public final Format format;
    public final String i;

    public t0_2(Format format) {
        this.format = format;
        this.i = format.sampleMimeType;
    }
}
