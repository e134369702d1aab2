/*
 * buildSelection forwards its arguments, plus the builder itself, to a selector such as
 * ContentLocatorSelector.INSTANCE and returns the SQL it produces. The selectors call back into
 * resolveListingColumn to choose which video column links to a listing.
 */
package app.details.viewmodel;

import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Intrinsics;

import com.ralrevex.orionandroid.dbentities.video.Video;
import com.ralrevex.orionandroid.model.asset.VideoAssetType;

public final class VideoSqlBuilder {
    public final String buildSelection(int mode, VideoAssetType type, String mediaType, Function4<? super VideoSqlBuilder, ? super Integer, ? super VideoAssetType, ? super String, String> selector) {
        return selector.invoke(this, mode, type, mediaType);
    }

    public final String resolveListingColumn(String mediaType) {

        String str;
        // Only the exact value "epg" selects LISTING_EPG_ID. Any other value, null included, gives
        // listing_id.
        if (Intrinsics.areEqual("epg", mediaType)) {
            str = Video.LISTING_EPG_ID;
            Intrinsics.checkNotNullExpressionValue(str, "{\n            Video.LISTING_EPG_ID\n        }");
        } else {
            str = "listing_id";
        }

        return str;
    }
}
