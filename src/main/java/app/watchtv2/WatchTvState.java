/*
 * Immutable snapshot of one listings result, rendered by ListingsUpdateListener. It holds the
 * filter text, whether filtering is on, whether any channel is entitled, the items, and the
 * favourite channel ids used to filter and order them. Both lists are stored as given, not copied.
 */
package app.watchtv2;

import com.ralrevex.orionandroid.model.watchtv.WatchTvItem;

import java.util.List;

public final class WatchTvState {
    public final String channelFilterText;
    public final List<WatchTvItem> watchTvItems;
    public final List<String> favoriteChannelIds;
    public final boolean hasEntitledChannels;
    public final boolean isFiltering;

    /**
     * Argument order (text, isFiltering, hasEntitledChannels, items, favourites) differs from the
     * field declaration order, so check positions when constructing.
     */
    public WatchTvState(String channelFilterText, boolean isFiltering, boolean hasEntitledChannels, List<WatchTvItem> watchTvItemList, List<String> favoriteChannelIdList) {
        this.channelFilterText = channelFilterText;
        this.isFiltering = isFiltering;
        this.hasEntitledChannels = hasEntitledChannels;
        this.watchTvItems = watchTvItemList;
        this.favoriteChannelIds = favoriteChannelIdList;
    }
}
