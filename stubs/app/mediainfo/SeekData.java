// ExoPlayer's SeekMap (com.google.android.exoplayer2.extractor.SeekMap) under the name the app's extractor output takes.
package app.mediainfo;

public interface SeekData extends com.google.android.exoplayer2.extractor.SeekMap {
}
