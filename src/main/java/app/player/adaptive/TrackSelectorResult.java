/*
 * Holds one selection outcome, with a renderer entry and a selection for each renderer index, plus
 * an info object.
 */
package app.player.adaptive;

import app.playback6.o1_2;

import app.player2.e0_2;

public final class TrackSelectorResult {
    public final Object info;
    public final int rendererCount;
    public final o1_2[] renderers;
    public final ExoTrackSelection[] selections;
    public TrackSelectorResult(o1_2[] renderers, ExoTrackSelection[] selections, Object info) {
        this.renderers = renderers;
        // selections is cloned, but renderers is kept as passed. rendererCount is
        // renderers.length.
        this.selections = selections.clone();
        this.info = info;
        this.rendererCount = renderers.length;
    }
    public boolean isRendererEnabled(int index) {
        return this.renderers[index] != null;
    }

    public boolean isEquivalentForRenderer(TrackSelectorResult other, int index) {
        if (other == null) {
            return false;
        }
        // A null other is never equivalent; otherwise the renderer and selection at index are
        // compared through e0_2.V.
        return e0_2.V(this.renderers[index], other.renderers[index]) && e0_2.V(this.selections[index], other.selections[index]);
    }
}
