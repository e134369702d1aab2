/*
 * Compares two lists of landscape tiles for RecyclerView's DiffUtil. Two tiles count as the same
 * item when their primary text lines carry equal text, and a matched pair counts as unchanged only
 * when both poster progress and params match.
 */
package tiles;

import androidx.recyclerview.widget.DiffUtil;

import app.tile.Tile.LandscapeTile;
import app.tile.TileTextLine;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.List;

public final class AssetDiffCallback extends DiffUtil.Callback {
    public final List<LandscapeTile> oldAssets;
    public final List<LandscapeTile> newAssets;

    public AssetDiffCallback(List<LandscapeTile> oldAssets, List<LandscapeTile> newAssets) {
        Intrinsics.checkNotNullParameter(oldAssets, "oldAssets");
        Intrinsics.checkNotNullParameter(newAssets, "newAssets");
        this.oldAssets = oldAssets;
        this.newAssets = newAssets;
    }

    @Override
    public int getNewListSize() {
        return newAssets.size();
    }

    @Override
    public int getOldListSize() {
        return oldAssets.size();
    }

    @Override
    public boolean areItemsTheSame(int i1, int i2) {
        TileTextLine oldLine = oldAssets.get(i1).primaryTextLine;
        String oldItem = oldLine == null ? null : oldLine.text;
        TileTextLine newLine = newAssets.get(i2).primaryTextLine;
        String newItem = newLine != null ? newLine.text : null;
        // A tile without a primary text line yields null text, and null equals only null, so two
        // tiles that both lack one are treated as the same item. The false flag keeps the match
        // case-sensitive.
        return StringsKt.equals(oldItem, newItem, false);
    }

    @Override
    public boolean areContentsTheSame(int i1, int i2) {
        LandscapeTile oldItem = oldAssets.get(i1);
        LandscapeTile newItem = newAssets.get(i2);
        // Progress is checked before params, and a difference in either one marks the item for
        // rebinding.
        if(oldItem.posterProgress != newItem.posterProgress) return false;
        return Intrinsics.areEqual(oldItem.params, newItem.params);
    }
}
