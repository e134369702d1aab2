// The app's name for ExoPlayer's PlaybackParameters: the playback speed (rate) and the media
// microseconds that pass per real millisecond at that speed (multiplier); hands on to PlaybackParameters.
package app.playback6;

import com.google.android.exoplayer2.PlaybackParameters;

public final class SectionLoader {
    public static final SectionLoader DEFAULT = new SectionLoader(PlaybackParameters.DEFAULT);

    public final float rate;
    public final long multiplier;

    public SectionLoader(PlaybackParameters parameters) {
        rate = parameters.speed;
        multiplier = Math.round(parameters.speed * 1000f);
    }
}
