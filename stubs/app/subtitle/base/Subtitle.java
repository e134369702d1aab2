// The app's name for ExoPlayer's Subtitle (cues by time and their event times); it hands on.
package app.subtitle.base;

public interface Subtitle extends com.google.android.exoplayer2.text.Subtitle {
}
