package app.playback.buffer;

import com.google.android.exoplayer2.source.TrackGroupArray;

/** ExoPlayer's TrackGroupArray under its short name: the track groups a source exposes (the library's, held). */
public final class g0 {
    public final TrackGroupArray groups;

    public g0(TrackGroupArray groups) {
        this.groups = groups;
    }
}
