// Stand-in for ExoPlayer's Format (a final class) under the name the app's extractor output takes for a track's format;
// no member of it is read.
package app.mediautil;

public final class SampleBuffer {
}
