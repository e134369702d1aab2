/*
 * Reads the child counts of one media group row, matched by real_id against the description's
 * media group id. It reports the larger of the episode and feature-film counts. Once the cursor is
 * opened, it is closed on both the normal and the error path.
 */
package adultcontent;

import app.cursor2.CursorWrapper2;
import app.kotlin.internal.Intrinsics;
import app.query.Query;
import app.task.ThrowingTask;
import app.theme2.CursorUtils;
import app.util.CommonExtensionsKt;
import app.util2.AppUtils;

import com.ralrevex.orionandroid.dbentities.mediagroup.MediaGroup;
import com.ralrevex.orionandroid.model.base.MediaGroupDescription;

public final class MediaGroupChildCountQuery extends ThrowingTask {

    public final MediaGroupDescription mediaGroupDescription;

    @Override
    public Object executeChecked() {

        Query query = CursorUtils.newQuery();
        query.table = MediaGroup.TABLE;

        query.columns = new String[]{"currentChildMediaTypeCounts_Episode", "currentChildMediaTypeCounts_FeatureFilm"};
        query.selection = "real_id = ?";
        // The id is bound as a selection argument rather than inlined into the SQL.
        query.selectionArgs(new Object[]{this.mediaGroupDescription.getMediaGroupId()});
        CursorWrapper2 cursor = query.first();
        // With no cursor the result is 0, the same as a row whose counts are both null.
        if (cursor == null) {
            return 0;
        }
        Integer count;
        try {
            Number nullableIntByName = CommonExtensionsKt.getNullableIntByName(cursor, "currentChildMediaTypeCounts_Episode");
            if (nullableIntByName == null) {
                // A null count reads as 0, and the two counts are compared, not added. For
                // example, Episode 12 with FeatureFilm null gives max(12, 0) = 12.
                nullableIntByName = 0;
            }
            int intValue = nullableIntByName.intValue();
            Number nullableIntByName2 = CommonExtensionsKt.getNullableIntByName(cursor, "currentChildMediaTypeCounts_FeatureFilm");
            count = Integer.valueOf(Math.max(intValue, nullableIntByName2 != null ? nullableIntByName2.intValue() : 0));
        } catch (Throwable th) {
            // An error while reading closes the cursor with that error attached, then propagates.
            try {
                throw th;
            } finally {
                AppUtils.closeWithSuppressed(cursor, th);
            }
        }
        AppUtils.closeWithSuppressed(cursor, null);
        return count;
    }

    public MediaGroupChildCountQuery(MediaGroupDescription mediaGroupDescription) {
        Intrinsics.checkNotNullParameter(mediaGroupDescription, "mediaGroupDescription");
        this.mediaGroupDescription = mediaGroupDescription;
    }

}
