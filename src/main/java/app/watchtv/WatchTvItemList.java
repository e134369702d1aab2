/*
 * Holds the WatchTV channel items, a sparse map of programme tiles keyed by channel position, the
 * current position and the display mode, and answers per-position queries about them. Lookups on
 * the list itself read the live items directly, while snapshot copies items, position and mode
 * into a fixed view whose item lookups are mostly bounds-checked but which still reads the shared
 * tiles map. The controller mutates the fields and publishes snapshots to its subscribers.
 */
package app.watchtv;

import android.text.TextUtils;
import android.util.SparseArray;

import com.ralrevex.orionandroid.model.programmetile.LazyProgrammeTiles;
import com.ralrevex.orionandroid.model.watchtv.WatchTvItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Channel list of the WatchTV screen together with the programme tiles loaded per channel position.
 */
public class WatchTvItemList implements ProgrammeTileSource {

    /**
     * Keyed by channel position; positions without loaded tiles are absent, so getTiles returns
     * null for them. Being transient, it is left out of Java serialization.
     */
    public final transient SparseArray<LazyProgrammeTiles> tiles;
    public List<WatchTvItem> items;
    /**
     * Index of the channel whose full tiles were requested last, reported as the first index to
     * show.
     */
    public int position;
    public WatchTvMode mode = WatchTvMode.CHANNEL_POSITION;
    /**
     * Fixed at construction; when false, isReplayAvailable is false for every position.
     */
    public final boolean externalAppAllowed;

    public WatchTvItemList(final List<WatchTvItem> items, final boolean externalAppAllowed) {
        this.externalAppAllowed = externalAppAllowed;
        this.items = items;
        tiles = new SparseArray<>();
    }

    @Override
    public int getFirstIndex() {
        return position;
    }

    @Override
    public String getChannelId(final int position) {
        // Returns the item's channel logo; positions outside the list throw from List.get.
        return items.get(position).getChannelLogo();
    }

    public ProgrammeTileSource snapshot() {
        // Copies the items so that later changes to the live list or its replacement do not alter
        // this view; position and mode are captured for the same reason.
        final List<WatchTvItem> unmodifiable = Collections.unmodifiableList(new ArrayList<>(items));
        final int position = this.position;
        final WatchTvMode mode = this.mode;
        return new ProgrammeTileSource() {

                @Override
                public String getChannelId(final int itemPosition) {
                    final WatchTvItem item = itemAt(itemPosition);
                    return item == null ? "" : item.getChannelLogo();
                }

                public final WatchTvItem itemAt(final int itemPosition) {
                    // Positions at or past the end give null, which the callers turn into an empty
                    // string or false; with 3 items, position 3 yields null.
                    return itemPosition < size() ? unmodifiable.get(itemPosition) : null;
                }

                @Override
                public int getFirstIndex() {
                    return position;
                }

                @Override
                public String getChannelName(final int itemPosition) {
                    // Unlike the other item lookups in this view, this one has no bounds check and
                    // throws for positions past the end.
                    return unmodifiable.get(itemPosition).getStationId();
                }

                @Override
                public boolean isAvailable(final int itemPosition) {
                    final WatchTvItem item = itemAt(itemPosition);
                    return item == null ? false : item.isOutOfHomeEnabled();
                }

                @Override
                public boolean isReplayAvailable(final int itemPosition) {
                    final WatchTvItem item = itemAt(itemPosition);
                    // Requires external apps to be allowed, the item to stream via an external
                    // app, and both an app name and an app link.
                    return externalAppAllowed && item != null && item.isStreamedViaExternalApp() && item.getExternalAppName() != null && item.getExternalAppLink() != null;
                }

                @Override
                public LazyProgrammeTiles getTiles(final int index) {
                    // Reads the shared tiles map, so tiles stored after the snapshot was taken are
                    // visible here.
                    return tiles.get(index);
                }

                @Override
                public String getStationId2(final int itemPosition) {
                    final WatchTvItem item = itemAt(itemPosition);
                    return item == null ? "" : item.getChannelTitle();
                }

                @Override
                public int indexOfChannel(final String idOfStationId) {
                    for (int i = 0; i < unmodifiable.size(); i++) {
                        String currentId = unmodifiable.get(i).getStationId();
                        // Items whose station id is null or empty are skipped; the first match
                        // wins, and -1 means no match.
                        if (!TextUtils.isEmpty(currentId) && currentId.equals(idOfStationId)) {
                            return i;
                        }
                    }
                    return -1;
                }

                @Override
                public int size() {
                    return unmodifiable.size();
                }

                @Override
                public WatchTvMode getPageInfo() {
                    return mode;
                }

            };
    }

    @Override
    public String getChannelName(final int position) {
        return items.get(position).getStationId();
    }

    @Override
    public boolean isAvailable(final int position) {
        return items.get(position).isOutOfHomeEnabled();
    }

    @Override
    public boolean isReplayAvailable(final int position) {
        final WatchTvItem item = items.get(position);
        return externalAppAllowed && item.isStreamedViaExternalApp() && item.getExternalAppName() != null && item.getExternalAppLink() != null;
    }

    @Override
    public LazyProgrammeTiles getTiles(final int currentPage) {
        return tiles.get(currentPage);
    }

    @Override
    public String getStationId2(final int position) {
        return items.get(position).getChannelTitle();
    }

    @Override
    public int indexOfChannel(final String idOfStationId) {
        // Same search as in the snapshot, but over the live items.
        for (int i = 0; i < items.size(); i++) {
            String currentId = items.get(i).getStationId();
            if (!TextUtils.isEmpty(currentId) && currentId.equals(idOfStationId)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int size() {
        return items.size();
    }

    @Override
    public WatchTvMode getPageInfo() {
        return mode;
    }

}
