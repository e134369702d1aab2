/*
 * Builds a correlated SQL subquery that returns the protectionKey of one video row for a given
 * asset type. It uses the same join modes as the contentLocator builder. It is a Kotlin function
 * reference to VideoSqlBuilder.protection, which VideoSqlBuilder.buildSelection invokes with
 * itself as the first argument.
 */
package app.details.viewmodel;

import app.util.text.StringHelper;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

import com.ralrevex.orionandroid.dbentities.video.Video;
import com.ralrevex.orionandroid.model.asset.VideoAssetType;

public final class ProtectionKeySelector extends FunctionReferenceImpl implements Function4 {
    public static final ProtectionKeySelector INSTANCE = new ProtectionKeySelector();

    public ProtectionKeySelector() {
        super(4, VideoSqlBuilder.class, "protection", "protection(ILcom/ralrevex/orionandroid/model/asset/VideoAssetType;Ljava/lang/String;)Ljava/lang/String;", 0);
    }

    @Override
    public Object invoke(Object p1, Object p2, Object p3, Object p4) {
        VideoSqlBuilder p11 = (VideoSqlBuilder) p1;
        int p21 = ((Number) p2).intValue();
        VideoAssetType p31 = (VideoAssetType) p3;
        String p41 = (String) p4;
        Intrinsics.checkNotNullParameter(p11, "p0");
        Intrinsics.checkNotNullParameter(p31, "p2");
        Intrinsics.checkNotNullParameter(p41, "p3");
        String s;
        // Mode 0 links through the channel or the listing alias. Mode 1 uses only the listing
        // column from resolveListingColumn. Mode 2 uses the media item id against alias m. Any
        // other mode gives an empty condition.
        switch (p21) {
            case 0:
                s = " (v.channel_id = c._id OR v.listing_id = l._id)";
                break;
            case 1:
                s = StringHelper.newBuilder(" v.")
                        .append(p11.resolveListingColumn(p41)).append(" = l._id").toString();
                break;
            case 2:
                s = StringHelper.appendNullableStrings(StringHelper.newBuilder(" v."), Video.MEDIA_ITEM_ID, " = m._id");
                break;
            default:
                s = "";
                break;
        }
        // Example: mode 2 gives (SELECT v.protectionKey FROM <video table> as v WHERE
        // v.<MEDIA_ITEM_ID> = m._id AND v.assetType = '<profile>' LIMIT 0,1). The limit keeps the
        // result to a single row.
        return StringHelper.newBuilder("(SELECT v.protectionKey FROM ").append(Video.TABLE).append(" as v WHERE ").append(s).append(" AND v.").append("assetType").append(" = '").append(p31.getOrionProfile()).append("' LIMIT 0,1)").toString();
    }
}
