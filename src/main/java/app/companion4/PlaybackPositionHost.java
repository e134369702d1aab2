/*
 * Contract for a host that reports its current index and is told when the selection changes.
 */
package app.companion4;

public interface PlaybackPositionHost {
    void onSelectionChanged();
    int getCurrentIndex();
}
