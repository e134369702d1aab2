/*
 * Poster-tile adapter for continue-watching items. Each item becomes a poster tile through one of
 * two mappers: an item carrying a rented broadcast goes through BroadcastTileMapper, and any other
 * item goes through ReplayTileMapper, which also needs a date/time formatter fetched at
 * construction. Diffing is delegated to ItemDiffCallback and swipe support is reported as on.
 * Membership checks compare five identifying fields rather than object equality.
 */
package app.myvideos;

import app.actions2.ActionMapper;
import app.bookmarks.store.BroadcastItem;
import app.collections.CollectionPairCallback;
import app.format.DateTimeFormatting;
import app.itemselection.ItemSelectionCallback;
import app.selection.SelectionItemFactory;
import app.tile.Tile;
import app.watchlist.edit.BroadcastTileMapper;
import app.watchlist.edit.ReplayTileMapper;
import continuewatching2.ContinueWatchingItem;
import tiles.PosterTileAdapter;
import ui.layout.ColumnLayout;

import java.util.Collection;
import java.util.List;
import java.util.Set;
import androidx.recyclerview.widget.DiffUtil;

public final class ItemAdapter extends PosterTileAdapter {
    /**
     * Holds the MediaProviderFactory result whose value is handed to the replay mapper as its
     * DateTimeFormatting.
     */
    public final ff0.c_2 mediaProviderLazy;
    public final ReplayTileMapper itemMapper;
    public final BroadcastTileMapper assetMapper;

    public ItemAdapter(ColumnLayout tileType, SelectionItemFactory editModeFactory, ItemSelectionCallback selectionCallback, CollectionPairCallback collectionCallback, Set selectedItems, Set swipedItems) {
        super(tileType, editModeFactory, selectionCallback, collectionCallback, selectedItems, swipedItems);
        rf0.Intrinsics.C(tileType, "tileType");
        rf0.Intrinsics.C(editModeFactory, "editModeFactory");
        rf0.Intrinsics.C(selectedItems, "selectedItems");
        rf0.Intrinsics.C(swipedItems, "swipedItems");

        // This scope goes into MediaProviderFactory, which resolves DateTimeFormatting from it
        // when its value is requested.
        ih0.a koinScope = nc0.a.E0().I;
        this.mediaProviderLazy = nc0.a.k1(new MediaProviderFactory(koinScope, null, null));
        // One ActionMapper is shared by both mappers. Both mappers also take settings and config
        // from the base adapter, which the super call has set up by this point.
        ActionMapper actionMapper = new ActionMapper();
        // getValue is called here, so the formatter is resolved while the adapter is being
        // constructed, before any item is mapped.
        this.itemMapper = new ReplayTileMapper(actionMapper, getSettings(), getConfigProvider(), (DateTimeFormatting) ((ff0.g) this.mediaProviderLazy).getValue());
        this.assetMapper = new BroadcastTileMapper(actionMapper, getSettings(), getConfigProvider());
    }

    @Override
    public Tile.PosterTile toPosterModel(Object item) {
        ContinueWatchingItem continueWatchingItem = (ContinueWatchingItem) item;
        rf0.Intrinsics.C(continueWatchingItem, "item");

        // Example: an item whose rentedItem is set is drawn from that BroadcastItem alone; with
        // rentedItem null, the whole ContinueWatchingItem goes to the replay mapper.
        BroadcastItem rentedItem = continueWatchingItem.rentedItem;
        if (rentedItem != null) {
            BroadcastTileMapper mapper = this.assetMapper;
            rf0.Intrinsics.checkNotNull(rentedItem);
            return mapper.invoke(rentedItem);
        }

        return itemMapper.invoke(continueWatchingItem);
    }

    @Override
    public DiffUtil.Callback calculateDiff(List oldItems, List newItems) {
        rf0.Intrinsics.C(oldItems, "oldItems");
        rf0.Intrinsics.C(newItems, "newItems");
        return new ItemDiffCallback(oldItems, newItems);
    }

    @Override
    public boolean supportsSwipe() {
        // Tells the base adapter that these tiles can be swiped.
        return true;
    }

    @Override
    public boolean containsItem(Collection collection, Object o) {
        ContinueWatchingItem item = (ContinueWatchingItem) o;
        rf0.Intrinsics.C(collection, "collection");
        rf0.Intrinsics.C(item, "item");

        // A linear scan over the collection. An item counts as contained only when id, listingId,
        // mediaGroupId, mediaItemId and recordingId all match one element, so a separate object
        // with the same five values is found, while one differing in any single field is not. An
        // empty collection gives false.
        for (ContinueWatchingItem other : (Collection<ContinueWatchingItem>) collection) {
            rf0.Intrinsics.C(other, "<this>");
            if (rf0.Intrinsics.areEqual(item.id, other.id) && rf0.Intrinsics.areEqual(item.listingId, other.listingId) && rf0.Intrinsics.areEqual(item.mediaGroupId, other.mediaGroupId) && rf0.Intrinsics.areEqual(item.mediaItemId, other.mediaItemId) && rf0.Intrinsics.areEqual(item.recordingId, other.recordingId)) {
                return true;
            }
        }
        return false;
    }
}
