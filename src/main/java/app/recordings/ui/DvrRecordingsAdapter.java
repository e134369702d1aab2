/*
 * Landscape tile adapter for DVR recording items. Each item becomes a tile through a
 * ListingTileMapper that the constructor builds from five injector-backed providers and the
 * inherited resolverLazy. Swiping is allowed only in multi-select mode, and series items are never
 * offered for selection. List updates are diffed with RecordingDiffCallback.
 */
package app.recordings.ui;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.actions2.ActionMapper;
import app.collections.CollectionPairCallback;
import app.details.viewmodel.BroadcastTimeRange;
import dvr.recording.DvrRecordingItem;
import app.format.DateTimeFormatting;
import app.itemselection.ItemSelectionCallback;
import app.metrics.ConfigProvider;
import app.metrics.StringCatalog;
import app.permission.PermissionChecker;
import app.selection.SelectionItemFactory;
import text.StringFormatter;
import app.tile.Tile;
import app.watchlist.edit.ListingTileMapper;
import imageurl.ImageUrlBuilder;
import tiles.LandscapeTileAdapter;
import tiles.LandscapeTileAdapter.TileActionListener;
import ui.layout.ColumnLayout;
import androidx.recyclerview.widget.DiffUtil;

public final class DvrRecordingsAdapter extends LandscapeTileAdapter {
    public final ListingTileMapper itemHelper;
    /**
     * Set once; supportsSwipe returns it unchanged.
     */
    public final boolean multiSelect;
    /**
     * Each provider wraps an injector whose invoke returns a service of one type. The constructor
     * casts each value to that type and reads all five once when building itemHelper.
     */
    public final ff0.c_2 formattingProvider = nc0.a.k1(new DateTimeFormattingInjector(nc0.a.E0().I, null, null));
    public final ff0.c_2 resourceProvider = nc0.a.k1(new ResourceProviderInjector(nc0.a.E0().I, null, null));
    public final ff0.c_2 stringFormatterProvider = nc0.a.k1(new StringFormatterInjector(nc0.a.E0().I, null, null));
    public final ff0.c_2 imageUrlProvider = nc0.a.k1(new ImageUrlBuilderInjector(nc0.a.E0().I, null, null));
    public final ff0.c_2 permissionProvider = nc0.a.k1(new PermissionCheckerInjector(nc0.a.E0().I, null, null));

    /**
     * selectedItems and swipedItems go straight to the superclass and are not kept here.
     */
    public DvrRecordingsAdapter(ColumnLayout tileType, SelectionItemFactory<DvrRecordingItem> selectionItemFactory, ItemSelectionCallback<DvrRecordingItem> itemSelectionCallback, CollectionPairCallback<DvrRecordingItem> collectionPairCallback, boolean adultAllowed, boolean multiSelect, Set<? extends DvrRecordingItem> selectedItems, Set<? extends DvrRecordingItem> swipedItems, TileActionListener<DvrRecordingItem> tileActionListener) {
        super(tileType, selectionItemFactory, itemSelectionCallback, collectionPairCallback, selectedItems, swipedItems, tileActionListener);
        rf0.Intrinsics.C(tileType, "tileType");
        rf0.Intrinsics.C(selectedItems, "selectedItems");
        rf0.Intrinsics.C(swipedItems, "swipedItems");
        this.multiSelect = multiSelect;
        // adultAllowed goes into the mapper and is not stored on the adapter. The time range
        // object and all services stay fixed for this adapter's life.
        this.itemHelper = new ListingTileMapper(new ActionMapper(), (DateTimeFormatting) formattingProvider.getValue(), new BroadcastTimeRange(1, 0, false), (StringCatalog) this.resolverLazy.getValue(), (ConfigProvider) resourceProvider.getValue(), (ImageUrlBuilder) imageUrlProvider.getValue(), (PermissionChecker) permissionProvider.getValue(), adultAllowed, (StringFormatter) stringFormatterProvider.getValue());
    }

    @Override
    public boolean supportsSwipe() {
        return this.multiSelect;
    }

    /**
     * Each call maps the item again through itemHelper; nothing is cached here.
     */
    @Override
    public Tile.LandscapeTile toTileModel(Object o) {
        DvrRecordingItem item = (DvrRecordingItem) o;
        rf0.Intrinsics.C(item, "item");
        return this.itemHelper.invoke(item);
    }

    /**
     * Keeps only non-series items in a HashSet, so input order is lost and items equal by equals
     * collapse to one. Example: two episodes and one series give a set of the two episodes.
     */
    @Override
    public Collection toSelectableItems(Collection items) {
        rf0.Intrinsics.C(items, "items");
        Set hashSet = new HashSet();
        for (Object element : items) {
            if (!((DvrRecordingItem) element).isSeries()) {
                hashSet.add(element);
            }
        }
        return hashSet;
    }

    @Override
    public DiffUtil.Callback calculateDiff(List oldItems, List newItems) {
        rf0.Intrinsics.C(oldItems, "oldItems");
        rf0.Intrinsics.C(newItems, "newItems");
        // RecordingDiffCallback computes the diff between the old and new lists.
        return new RecordingDiffCallback(oldItems, newItems);
    }

    @Override
    public boolean containsItem(Collection collection, Object o) {
        DvrRecordingItem item = (DvrRecordingItem) o;
        rf0.Intrinsics.C(collection, "collection");
        rf0.Intrinsics.C(item, "item");
        // Membership uses isSameItem, not equals, and scans the whole collection. A match may be a
        // different instance.
        for (DvrRecordingItem recordingItem : (Collection<DvrRecordingItem>) collection) {
            if (recordingItem.isSameItem(item)) {
                return true;
            }
        }
        return false;
    }
}
