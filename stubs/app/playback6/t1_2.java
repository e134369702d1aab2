// ExoPlayer's Timeline under its short name (app.playback6.t1_2): the periods and windows of the
// media being played; builds on exoplayer's class.
package app.playback6;

public abstract class t1_2 extends com.google.android.exoplayer2.Timeline {
}
