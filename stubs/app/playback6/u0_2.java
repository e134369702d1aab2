// Stands in for ExoPlayer's FormatHolder under its obfuscated name (app.playback6.u0_2): holds the served one.
package app.playback6;

import com.google.android.exoplayer2.FormatHolder;

public class u0_2 {
    public final FormatHolder holder;

    public u0_2(FormatHolder holder) {
        this.holder = holder;
    }
}
