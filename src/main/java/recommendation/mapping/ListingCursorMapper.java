/*
 * Builds a recommendation item from the current row of a cursor holding TV listing columns, and
 * fills the fields that listings lack with fixed values. RecommendationCardMapper later turns such
 * items into poster tiles.
 */
package recommendation.mapping;

import android.database.Cursor;

import app.util.CommonExtensionsKt;

import com.ralrevex.orionandroid.dbentities.SharedSQLKt;
import com.ralrevex.orionandroid.model.recommendations.RecommendationItem;

import app.functional2.l;

import app.kotlin.internal.j;

public final class ListingCursorMapper implements l<Cursor, RecommendationItem> {

    @Override
    public RecommendationItem invoke(Cursor cursor) {
        j.C(cursor, "cursor");
        String title;
        Long startTime;
        Boolean adult;
        Boolean replay;
        // A missing title becomes empty, a missing start time becomes 0, and missing adult or
        // replay flags become false. The media item id is null, series is false, and the rent end
        // is Long.MIN_VALUE, so the card's positive rent check never fires. The fourteenth
        // argument is true here, where VodCursorMapper passes false.
        return new RecommendationItem(CommonExtensionsKt.nullableStringByName(cursor, "LISTING_ID"),
                null,
                CommonExtensionsKt.nullableStringByName(cursor, "LISTING_MEDIA_GROUP_ID"),
                (title = CommonExtensionsKt.nullableStringByName(cursor, "LISTING_TITLE")) == null ? "" : title,
                (startTime = CommonExtensionsKt.nullableLongByName(cursor, "LISTING_START_TIME")) == null
                        ? 0L : startTime.longValue(),
                (adult = CommonExtensionsKt.nullableBooleanByName(cursor, "LISTING_IS_ADULT")) == null
                        ? false : adult.booleanValue(),
                CommonExtensionsKt.nullableStringByName(cursor, "LISTING_PROVIDER"),
                CommonExtensionsKt.nullableStringByName(cursor, "LISTING_IMAGE"),
                CommonExtensionsKt.nullableStringByName(cursor, "LISTING_IMAGE_PORTRAIT"),
                Long.MIN_VALUE,
                false,
                0,
                0,
                true,
                (replay = CommonExtensionsKt.nullableBooleanByName(cursor, "VOD_IS_REPLAY_TV")) == null
                        ? false : replay.booleanValue(),
                "",
                "",
                false,
                -1,
                SharedSQLKt.isGoPlayable(cursor, "IS_GO_PLAYABLE_LISTING"),
                false);
    }

}
