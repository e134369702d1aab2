/*
 * Adapts landscape tiles for a column-layout list. The list items already are Tile.LandscapeTile
 * objects, so turning an item into its tile model is only a cast. List updates are diffed by
 * AssetDiffCallback over the old and new asset lists. Constructor arguments are forwarded to
 * LandscapeTileAdapter before the checks on tileType and the two sets run.
 */
package app.myvideos;

import app.collections.CollectionPairCallback;
import app.itemselection.ItemSelectionCallback;
import app.selection.SelectionItemFactory;
import app.tile.Tile;
import tiles.AssetDiffCallback;
import tiles.LandscapeTileAdapter;
import ui.layout.ColumnLayout;

import java.util.List;
import java.util.Set;
import androidx.recyclerview.widget.DiffUtil;

public final class AssetAdapter extends LandscapeTileAdapter {
    public AssetAdapter(ColumnLayout tileType, SelectionItemFactory editModeFactory, ItemSelectionCallback selectionCallback, CollectionPairCallback collectionCallback, Set selectedItems, Set swipedItems, LandscapeTileAdapter.TileActionListener listener) {
        super(tileType, editModeFactory, selectionCallback, collectionCallback, selectedItems, swipedItems, listener);
        rf0.Intrinsics.C(tileType, "tileType");
        rf0.Intrinsics.C(selectedItems, "selectedItems");
        rf0.Intrinsics.C(swipedItems, "swipedItems");
    }

    @Override
    public Tile.LandscapeTile toTileModel(Object obj) {
        Tile.LandscapeTile tile = (Tile.LandscapeTile) obj;
        rf0.Intrinsics.C(tile, "item");
        return tile;
    }

    @Override
    public DiffUtil.Callback calculateDiff(List list, List list2) {
        rf0.Intrinsics.C(list, "oldAssets");
        rf0.Intrinsics.C(list2, "newAssets");
        return new AssetDiffCallback(list, list2);
    }
}
