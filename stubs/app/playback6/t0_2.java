// ExoPlayer's Format under its short name (app.playback6.t0_2): the description of a media track; a metadata
// entry that wraps another format returns it, plain entries return null.
package app.playback6;

public final class t0_2 {
}
