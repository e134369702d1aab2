// ExoPlayer's Cue (com.google.android.exoplayer2.text.Cue) under the app's name: one cue of a
// subtitle.
package app.media.text;

import com.google.android.exoplayer2.text.Cue;

public final class TextCue {
    public final Cue cue;

    public TextCue(Cue cue) {
        this.cue = cue;
    }
}
