// ExoPlayer's Cue (com.google.android.exoplayer2.text.Cue) under its short name (i8.c_2): V is Cue.EMPTY.
package i8;

import com.google.android.exoplayer2.text.Cue;

public class c_2 {
    public static final c_2 V = new c_2(Cue.EMPTY);

    public final Cue cue;

    public c_2(Cue cue) {
        this.cue = cue;
    }
}
