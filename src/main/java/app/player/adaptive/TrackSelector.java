/*
 * Abstract base for track selection. Subclasses turn renderer capabilities, track groups, a period
 * id and a timeline into a TrackSelectorResult, and onSelectionActivated receives an info object.
 */
package app.player.adaptive;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.upstream.BandwidthMeter;

import app.playback.buffer.g0;
import app.playback.buffer.w;

import app.playback6.n1_2;
import app.playback6.t1_2;

public abstract class TrackSelector {
    public BandwidthMeter bandwidthMeter;
    public InvalidationListener listener;
    public interface InvalidationListener {
    }
    public abstract void onSelectionActivated(Object info);
    public abstract TrackSelectorResult selectTracks(n1_2[] rendererCapabilities, g0 trackGroups, w.a periodId, t1_2 timeline) throws ExoPlaybackException;

}
