package unnamed;

/** Carries the watch list's clear request from its click listener to the result receiver. */
public final class WatchListPlaylistHolder {

    public final WatchListPlaylistClickListener clickListener;

    public WatchListPlaylistHolder(WatchListPlaylistClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
