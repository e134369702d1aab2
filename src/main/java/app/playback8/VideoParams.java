/*
 * An immutable key made of an id and an asset type that loaders resolve a stream for; both are
 * required. ChannelVideoLoader reads the id as a station id, and ListingVideoLoader reads it as a
 * listing id. equals and hashCode use both fields.
 */
package app.playback8;

import com.ralrevex.orionandroid.model.asset.VideoAssetType;

import kotlin.jvm.internal.Intrinsics;

public final class VideoParams {
    public final String id;
    public final VideoAssetType assetType;

    public VideoParams(final String id, final VideoAssetType assetType) {
        Intrinsics.checkNotNullParameter((Object)id, "id");
        Intrinsics.checkNotNullParameter((Object)assetType, "assetType");
        this.id = id;
        this.assetType = assetType;
    }

    @Override
    public boolean equals(final Object o) {
        if (this != o) {
            if (!(o instanceof VideoParams)) {
                return false;
            }
            final VideoParams videoParams = (VideoParams)o;
            if (!Intrinsics.areEqual((Object)this.id, (Object)videoParams.id)) {
                return false;
            }
            // Asset types are compared by reference, not with equals.
            if (this.assetType != videoParams.assetType) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        // A 31-multiplier fold of the two fields; neither can be null.
        return this.id.hashCode() * 31 + this.assetType.hashCode();
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("VideoParams(id=");
        sb.append(this.id);
        sb.append(", assetType=");
        sb.append(this.assetType);
        sb.append(')');
        return sb.toString();
    }
}
