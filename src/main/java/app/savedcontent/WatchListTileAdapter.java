/*
 * Poster tile adapter for watch list items. Items with a rented item become tiles through
 * BroadcastTileMapper, and all others through AvailabilityItemMapper. Both mappers share one
 * ActionMapper and are built in the constructor from the superclass settings and config provider,
 * plus three values from the provider fields. Changes are diffed with WatchListDiffCallback,
 * membership is checked field by field, and swipe is turned on.
 */
package app.savedcontent;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import app.actions2.ActionMapper;
import app.collections.CollectionPairCallback;
import app.cq5.ConfigProvider;
import app.itemselection.ItemSelectionCallback;
import app.selection.SelectionItemFactory;
import app.session5.AccountCapabilities;
import app.tile.Tile;
import app.watchlist.edit.AvailabilityItemMapper;
import app.watchlist.edit.BroadcastTileMapper;
import app.kotlin.internal.j;
import tiles.PosterTileAdapter;
import time.ClockService;
import ui.layout.ColumnLayout;
import watchlist.WatchListItem;
import androidx.recyclerview.widget.DiffUtil;

public final class WatchListTileAdapter extends PosterTileAdapter {

    /**
     * Each provider field holds what nc0.a.k1 returns for a provider. The constructor casts
     * editModeLazy's value to ClockService, ratingLazy's to ConfigProvider and tileTypeLazy's to
     * AccountCapabilities.
     */
    public final ff0.c_2 tileTypeLazy;
    public final ff0.c_2 ratingLazy;
    public final ff0.c_2 editModeLazy;
    /**
     * itemHandler builds tiles for items without a rented item, and clickHandler builds them for
     * the rented ones.
     */
    public final AvailabilityItemMapper itemHandler;
    public final BroadcastTileMapper clickHandler;

    public WatchListTileAdapter(boolean editable, ColumnLayout tileType, SelectionItemFactory<WatchListItem> editModeFactory, ItemSelectionCallback<WatchListItem> selectionCallback, CollectionPairCallback<WatchListItem> collectionPairCallback, Set<WatchListItem> selectedItems, Set<WatchListItem> swipedItems) {
        super(tileType, editModeFactory, selectionCallback, collectionPairCallback, selectedItems, swipedItems);
        j.C(tileType, "tileType");
        j.C(editModeFactory, "editModeFactory");
        j.C(selectedItems, "selectedItems");
        j.C(swipedItems, "swipedItems");
        ih0.a koinScope = nc0.a.E0().I;
        tileTypeLazy = nc0.a.k1(new TileTypeProvider(koinScope, null, null));

        ih0.a koinScope2 = nc0.a.E0().I;
        ratingLazy = nc0.a.k1(new RatingProvider(koinScope2, null, null));

        ih0.a koinScope3 = nc0.a.E0().I;
        editModeLazy = nc0.a.k1(new EditModeProvider(koinScope3, null, null));

        ActionMapper actionMapper = new ActionMapper();
        clickHandler = new BroadcastTileMapper(actionMapper, getSettings(), getConfigProvider());
        // All three provider values are read here, during construction; editable reaches only
        // AvailabilityItemMapper.
        itemHandler = new AvailabilityItemMapper(editable, actionMapper, getSettings(), getConfigProvider(), (ClockService) ((ff0.g) editModeLazy).getValue(), (ConfigProvider) ((ff0.g) ratingLazy).getValue(), (AccountCapabilities) ((ff0.g) tileTypeLazy).getValue());
    }

    @Override
    public Tile.PosterTile toPosterModel(Object o) {
        WatchListItem item = (WatchListItem) o;
        j.C(item, "item");
        return item.rentedItem != null ? clickHandler.invoke(item.rentedItem) : itemHandler.invoke(item);
    }

    @Override
    public DiffUtil.Callback calculateDiff(List oldAssets, List newAssets) {
        j.C(oldAssets, "oldAssets");
        j.C(newAssets, "newAssets");
        return new WatchListDiffCallback(oldAssets, newAssets);
    }

    @Override
    public boolean containsItem(Collection collection, Object o) {
        WatchListItem watchListItem = (WatchListItem) o;
        j.C(collection, "collection");
        j.C(watchListItem, "item");
        Iterator iterator = collection.iterator();
        while (true) {
            // z is reset for each entry, so a match on one entry never carries over to the next.
            boolean z = false;
            if (!iterator.hasNext()) {
                return false;
            }
            WatchListItem watchListItem2 = (WatchListItem) iterator.next();
            Objects.requireNonNull(watchListItem2);
            j.C(watchListItem, "watchListItem");
            if (watchListItem2 != watchListItem) {
                if (j.V(watchListItem2.mediaItemId, watchListItem.mediaItemId) && j.V(watchListItem2.listingId, watchListItem.listingId) && j.V(watchListItem2.realId, watchListItem.realId) && j.V(watchListItem2.assetId, watchListItem.assetId) && j.V(watchListItem2.rentedItem, watchListItem.rentedItem) && j.V(watchListItem2.recordingId, watchListItem.recordingId)) {
                    z = true;
                }
                if (!z) {
                    continue;
                }
            }
            return true;
        }
    }

    @Override
    public boolean supportsSwipe() {
        return true;
    }
}
