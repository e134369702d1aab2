/*
 * Turns the current row of the EditorialQuery cursor into an EditorialItem, reading each column by
 * the alias that query defines. Null strings become empty strings so that the item's non-null
 * checks pass. The watch state is left at false and -1 for the bookmark merge to fill in.
 */
package app.editorial;

import android.database.Cursor;

import app.theme2.CursorUtils;

import com.ralrevex.orionandroid.dbentities.SharedSQLKt;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class EditorialItemMapper implements Function1 {
    @Override
    public Object invoke(Object obj) {
        Cursor cursor = (Cursor) obj;
        Intrinsics.checkNotNullParameter(cursor, "cursor");
        String str = CursorUtils.getSafeString("real_id", cursor);
        if (str == null) {
            str = "";
        }
        String realId = str;
        Intrinsics.checkNotNullExpressionValue(realId, "getSafeString(MediaGroup.REAL_ID, cursor)");
        String str2 = CursorUtils.getSafeString("groupType", cursor);
        if (str2 == null) {
            str2 = "";
        }
        String groupType = str2;
        Intrinsics.checkNotNullExpressionValue(groupType, "getSafeString(MediaGroup.GROUP_TYPE, cursor)");
        // The query yields NULL here unless the feature-film count is 1; 0 is the default passed
        // to getLongOrDefault.
        long duration = CursorUtils.getLongOrDefault("DURATION_IN_MILLIS", cursor, 0L);
        int episodeCount = CursorUtils.getIntByName("EPISODE_COUNT", cursor);
        // SERIES is 1 exactly when groupType is non-null. So any group with a type, for example
        // groupType "x", maps to isSeries true.
        boolean isSeries = CursorUtils.getIntByName("SERIES", cursor) == 1;
        // SINGLE is 1 when the feature-film count equals 1, and the column index is looked up by
        // name on each call.
        boolean isSingle = CursorUtils.getBooleanAt(cursor.getColumnIndex("SINGLE"), cursor);
        String str3 = CursorUtils.getSafeString("IMAGE_URL_PORTRAIT", cursor);
        if (str3 == null) {
            str3 = "";
        }
        String imagePortrait = str3;
        Intrinsics.checkNotNullExpressionValue(imagePortrait, "getSafeString(MediaGroup.MEDIA_GROUP_IMAGE_PORTRAIT, cursor)");
        boolean isAdult = CursorUtils.getBooleanAt(cursor.getColumnIndex("isAdult"), cursor);
        String str4 = CursorUtils.getSafeString("title", cursor);
        if (str4 == null) {
            str4 = "";
        }
        String title = str4;
        Intrinsics.checkNotNullExpressionValue(title, "getSafeString(MediaGroup.TITLE, cursor)");
        String str5 = CursorUtils.getSafeString("url", cursor);
        if (str5 == null) {
            str5 = "";
        }
        String episodePoster = str5;
        Intrinsics.checkNotNullExpressionValue(episodePoster, "getSafeString(ImageTransformer.URL, cursor)");
        boolean isGoPlayable = SharedSQLKt.isGoPlayable(cursor);
        return new EditorialItem(realId, groupType, imagePortrait, isAdult, title, episodePoster, isSeries, isSingle, episodeCount, duration, false, isGoPlayable, -1);
    }

    public EditorialItemMapper() {
    }
}
