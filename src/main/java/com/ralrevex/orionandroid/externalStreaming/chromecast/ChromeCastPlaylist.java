/*
 * Keeps the ordered PlaybackContent list of a cast session, its id and the current item. It
 * answers next, previous and position queries by finding the current item in the list with
 * indexOf. createPlaylist and clearPlaylist replace or empty the list and then notify every
 * registered listener. setPlayableItem and navigation move the current item without notifying. The
 * list is a CopyOnWriteArrayList, while listeners are held in a plain ArrayList.
 */
package com.ralrevex.orionandroid.externalStreaming.chromecast;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import by.eltafen.android.xcore.utils.Log;

import com.ralrevex.orionandroid.player.model.PlaybackContent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ChromeCastPlaylist {
    public static final String TAG = "ChromeCastPlaylist";

    /**
     * onPlaylistUpdated iterates this plain ArrayList, so a listener that adds or removes
     * listeners from inside onPlaylistChanged makes that loop throw
     * ConcurrentModificationException.
     */
    private final List<ChromeCastPlaylist$IPlaylistUpdate> listeners;

    private List<PlaybackContent> playlist;

    private String playlistId;

    /**
     * Current item, located again on each query by equals through indexOf. clearPlaylist and
     * createPlaylist leave it unchanged, so after a new list it only counts if an equal item is
     * present.
     */
    private PlaybackContent playableItem;

    public ChromeCastPlaylist() {
        super();
        Log.d(TAG, "new ChromeCastPlaylist");

        playlist = new CopyOnWriteArrayList<>();
        listeners = new ArrayList<>();
    }

    public String getId() {
        return playlistId;
    }

    public void clearPlaylist() {
        playlist.clear();
        playlistId = null;
        Log.d(TAG, "clearPlaylist");
        onPlaylistUpdated();
    }

    /**
     * Copies the given list, so later changes to array do not affect the playlist.
     */
    public void createPlaylist(final List<PlaybackContent> array, String playlistId) {
        playlist = new CopyOnWriteArrayList<>(array);
        this.playlistId = playlistId;
        Log.d(TAG, "createPlaylist " + playlist.size());
        onPlaylistUpdated();
    }

    @Nullable
    public PlaybackContent getNext() {
        return navigate(true);
    }

    @Nullable
    public PlaybackContent getPrev() {
        return navigate(false);
    }

    /**
     * Moves one step from the current item and makes the result current. With three items and the
     * current item at index 1, getNext returns index 2; a second getNext then finds hasNext false
     * and returns null, leaving the current item as it was.
     */
    @Nullable
    private PlaybackContent navigate(final boolean isNext) {
        Log.d(TAG, isNext ? "getNext" : "getPrev");

        final PlaybackContent value;

        if (isNext ? !hasNext() : !hasPrev()) {
            value = null;
        } else {
            value = playlist.get(getPlayableItemPosition() + (isNext ? 1 : -1));
            playableItem = value;
            Log.d(TAG, (isNext ? "getNext" : "getPrev") + value);
        }

        return value;
    }

    public void setPlayableItem(@NonNull PlaybackContent playableItem) {
        Log.d(TAG, "setPlayableItem");
        this.playableItem = playableItem;
    }

    /**
     * Returns -1 when no item is set or the item is not in the list. When the list holds equal
     * items, the position always resolves to the first of them.
     */
    public int getPlayableItemPosition() {
        Log.d(TAG, "getPlayableItemPosition");
        return playlist.indexOf(playableItem);
    }

    /**
     * True only for two or more items.
     */
    public boolean isHasEpisodes() {
        return getSize() > 1;
    }

    private int getSize() {
        return playlist.size();
    }

    public boolean hasNext() {
        int current = getPlayableItemPosition();
        boolean result = current != -1 && current != getSize() - 1;
        Log.d(TAG, "hasNext " + result);
        return result;
    }

    public boolean hasPrev() {
        int current = getPlayableItemPosition();
        boolean result = current != -1 && current != 0;
        Log.d(TAG, "hasPrev " + result);
        return result;
    }

    /**
     * Compares positions only: on an empty list with no matching item, -1 equals size minus one
     * (also -1), so isLast is true while isFirst is false.
     */
    public boolean isLast() {
        boolean result = getPlayableItemPosition() == getSize() - 1;
        Log.d(TAG, "isLast " + result);
        return result;
    }

    public boolean isFirst() {
        boolean result = getPlayableItemPosition() == 0;
        Log.d(TAG, "isFirstItem " + result);
        return result;
    }

    /**
     * Calls the new listener once right away, so it sees the current state without waiting for a
     * change.
     */
    public void addPlaylistChangedListener(@NonNull ChromeCastPlaylist$IPlaylistUpdate playListUpdate) {
        Log.d(TAG, "addPlaylistChangedListener");
        listeners.add(playListUpdate);
        playListUpdate.onPlaylistChanged();
    }

    public void removePlaylistChangedListener(@NonNull ChromeCastPlaylist$IPlaylistUpdate playListUpdate) {
        Log.d(TAG, "removePlaylistChangedListener");
        listeners.remove(playListUpdate);
    }

    public void onPlaylistUpdated() {
        Log.d(TAG, "onPlaylistUpdated");
        for (ChromeCastPlaylist$IPlaylistUpdate iPlayListUpdateListener : listeners) {
            iPlayListUpdateListener.onPlaylistChanged();
        }
    }
}
