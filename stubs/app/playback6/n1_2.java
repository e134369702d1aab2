// ExoPlayer's RendererCapabilities under its short name (app.playback6.n1_2): what formats a
// renderer supports, one per renderer handed to a track selector; hands on to exoplayer's interface.
package app.playback6;

public interface n1_2 extends com.google.android.exoplayer2.RendererCapabilities {
}
