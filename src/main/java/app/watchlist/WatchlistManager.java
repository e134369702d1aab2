/*
 * Implements PlayerController over two thread-safe stores: a profile-to-watchlist-id map filled by
 * setSource and read by resolveUrl, and a PlayerMode list that setMode appends to and applyMode
 * removes from. isActive reports whether FULL is listed. reset sets enabled to the opposite, close
 * clears it, and isPlaying returns it.
 */
package app.watchlist;

import app.player.mode.PlayerController;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class WatchlistManager implements PlayerController {

    public final Map<String, String> watchlistByProfile = new ConcurrentHashMap<>();

    /**
     * Duplicates stay: after setMode(FULL) twice and applyMode(FULL) once, FULL is still listed.
     */
    public final List<PlayerMode> subscribers = new CopyOnWriteArrayList<>();

    public boolean enabled;


    @Override
    public boolean isPlaying() {
        return enabled;
    }

    @Override
    public void setSource(final String profileId, final String watchlistId) {
        watchlistByProfile.put(profileId, watchlistId);
    }

    @Override
    public void applyMode(final PlayerMode subscriber) {
        subscribers.remove(subscriber);
    }

    @Override
    public boolean isActive() {
        return subscribers.contains(PlayerMode.FULL);
    }

    @Override
    public void setMode(final PlayerMode subscriber) {
        subscribers.add(subscriber);
    }

    @Override
    public void reset() {
        enabled = !subscribers.contains(PlayerMode.FULL);
    }

    @Override
    public String resolveUrl(final String profileId) {
        return watchlistByProfile.get(profileId);
    }

    @Override
    public void close() {
        enabled = false;
    }
}
