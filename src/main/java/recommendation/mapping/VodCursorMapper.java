/*
 * Builds a recommendation item from the current row of a cursor holding on-demand columns,
 * replaces missing values with defaults, and looks up the rent state from the RentStore. The
 * result goes to RecommendationCardMapper like a listing item, but it carries a media item id
 * instead of a listing id.
 */
package recommendation.mapping;

import android.database.Cursor;

import app.util.CommonExtensionsKt;

import com.ralrevex.orionandroid.dbentities.SharedSQLKt;
import com.ralrevex.orionandroid.model.recommendations.RecommendationItem;

import app.functional2.l;

import app.kotlin.internal.j;

import rent.RentState;
import rent.RentStore;

public final class VodCursorMapper implements l<Cursor, RecommendationItem> {
    /**
     * Queried once per row with the media item id and child count to decide whether the item is
     * rented.
     */
    public final RentStore rentHolder;

    public VodCursorMapper(RentStore rentHolder) {
        j.C(rentHolder, "rentHolder");
        this.rentHolder = rentHolder;
    }

    @Override
    public RecommendationItem invoke(Cursor cursor) {
        j.C(cursor, "cursor");
        String mediaGroupId = CommonExtensionsKt.nullableStringByName(cursor, "VOD_MEDIA_GROUP_ID");
        Integer childCountValue = CommonExtensionsKt.nullableIntByName(cursor, "CHILD_COUNT");
        // Missing counts and duration become 0. Missing text columns below become empty strings,
        // except the provider and images, which stay null.
        int childCount = childCountValue == null ? 0 : childCountValue.intValue();
        Integer durationValue = CommonExtensionsKt.nullableIntByName(cursor, "VOD_DURATION");
        int duration = durationValue == null ? 0 : durationValue.intValue();
        String mediaItemId = CommonExtensionsKt.nullableStringByName(cursor, "MEDIA_ITEM_ID");
        RentState rentState = rentHolder.findRentState(mediaItemId, childCount);
        String rootIdValue = CommonExtensionsKt.nullableStringByName(cursor, "VOD_ROOT_ID");
        String rootId = rootIdValue == null ? "" : rootIdValue;
        String titleValue = CommonExtensionsKt.nullableStringByName(cursor, "VOD_TITLE");
        String title = titleValue == null ? "" : titleValue;
        String groupTypeValue = CommonExtensionsKt.nullableStringByName(cursor, "VOD_GROUP_TYPE");
        String groupType = groupTypeValue == null ? "" : groupTypeValue;
        Long startTimeValue = CommonExtensionsKt.nullableLongByName(cursor, "VOD_START_TIME");
        // A missing start time becomes -1, where listings use 0; the card mapper treats both as no
        // start time because it shows only positive values.
        long startTime = startTimeValue == null ? -1L : startTimeValue.longValue();
        Boolean seriesValue = CommonExtensionsKt.nullableBooleanByName(cursor, "VOD_SERIES");
        boolean isSeries = seriesValue == null ? false : seriesValue.booleanValue();
        Integer episodeCountValue = CommonExtensionsKt.nullableIntByName(cursor, "VOD_EPISODE_COUNT");
        int episodesCount = episodeCountValue == null ? 0 : episodeCountValue.intValue();
        Boolean adultValue = CommonExtensionsKt.nullableBooleanByName(cursor, "VOD_IS_ADULT");
        boolean isAdult = adultValue == null ? false : adultValue.booleanValue();
        String provider = CommonExtensionsKt.nullableStringByName(cursor, "VOD_PROVIDER");
        String image = CommonExtensionsKt.nullableStringByName(cursor, "VOD_IMAGE");
        String imagePortrait = CommonExtensionsKt.nullableStringByName(cursor, "VOD_IMAGE_PORTRAIT");
        Boolean replayValue = CommonExtensionsKt.nullableBooleanByName(cursor, "VOD_IS_REPLAY_TV");
        boolean isReplay = replayValue == null ? false : replayValue.booleanValue();
        // Unrented items carry Long.MIN_VALUE, so the card's rent-expiry line shows only for
        // rented items with a positive end, e.g. 5000.
        long rentEntitlementEnd = rentState.rented ? rentState.entitlementEnd : Long.MIN_VALUE;
        boolean isGoPlayable = SharedSQLKt.isGoPlayable(cursor, "IS_GO_PLAYABLE_VOD");
        Boolean boxSetValue = CommonExtensionsKt.nullableBooleanByName(cursor, "IS_BOX_SET");
        boolean isBoxSet = boxSetValue == null ? false : boxSetValue.booleanValue();
        // The listing id is null, so the card never shows a channel line for VOD items and tracks
        // them by media group id when they are not linear.
        return new RecommendationItem(null, mediaItemId, mediaGroupId, title, startTime, isAdult, provider, image,
                imagePortrait, rentEntitlementEnd, isSeries, episodesCount, duration, false, isReplay, rootId,
                groupType, false, -1, isGoPlayable, isBoxSet);
    }
}
