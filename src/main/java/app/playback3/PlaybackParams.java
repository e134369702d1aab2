/*
 * Holds an item description, an asset type, an int mode and a long offset as final fields, with
 * equals, hashCode and toString computed over those four.
 */
package app.playback3;

import com.ralrevex.orionandroid.model.asset.VideoAssetType;
import com.ralrevex.orionandroid.model.base.ItemDescription;

public final class PlaybackParams {

    public final ItemDescription itemDescription;
    public final VideoAssetType assetType;
    public final int mode;
    public final long offset;

    /**
     * itemDescription and assetType go to rf0.Intrinsics.C with their names, and hashCode later
     * calls hashCode() on both with no null check; mode and offset are stored with no range check.
     */
    public PlaybackParams(ItemDescription itemDescription, VideoAssetType videoAssetType, int i, long j) {
        rf0.Intrinsics.C(itemDescription, "itemDescription");
        rf0.Intrinsics.C(videoAssetType, "assetType");
        this.itemDescription = itemDescription;
        this.assetType = videoAssetType;
        this.mode = i;
        this.offset = j;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PlaybackParams)) {
            return false;
        }
        PlaybackParams playbackParams = (PlaybackParams) obj;
        if (!rf0.Intrinsics.areEqual(this.itemDescription, playbackParams.itemDescription) || this.assetType != playbackParams.assetType || this.mode != playbackParams.mode || this.offset != playbackParams.offset) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the fields in equals order with 31 as multiplier; for example offset 10 adds
        // Long.hashCode(10) = 10 after the other three are folded and multiplied by 31.
        return Long.hashCode(this.offset) + ((((this.assetType.hashCode() + (this.itemDescription.hashCode() * 31)) * 31) + this.mode) * 31);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("PlaybackParams(itemDescription=");
        sb.append(this.itemDescription);
        sb.append(", assetType=");
        sb.append(this.assetType);
        sb.append(", mode=");
        sb.append(this.mode);
        sb.append(", offset=");
        sb.append(this.offset);
        sb.append(')');
        return sb.toString();
    }
}
