package app.playback.buffer;

import com.google.android.exoplayer2.source.MediaSource;

/** ExoPlayer's MediaSource under its short name; w.a is its MediaPeriodId (the library's, held). */
public interface w extends MediaSource {
    final class a {
        public final MediaSource.MediaPeriodId id;

        public a(MediaSource.MediaPeriodId id) {
            this.id = id;
        }
    }
}
