// ExoPlayer's RendererConfiguration under its short name (app.playback6.o1_2): how an enabled
// renderer is set up; a selector result holds one per renderer, null for a disabled one.
package app.playback6;

public final class o1_2 {
}
