/*
 * Builds a MediaGroupModel for one group id. It first runs MediaGroupCacheFetcher, then reads the
 * stored row for that id from the MediaGroup table and maps it. A failed fetch does not stop the
 * read, so a row already stored locally still yields a model. The method returns null for a null
 * or empty id, or when the query gives no cursor.
 */
package app.mediagroup2;

import android.content.ContentValues;

import app.cursor2.CursorWrapper2;
import app.query.Query;
import app.task.ThrowingTask;
import app.theme2.CursorUtils;
import app.util.CommonExtensionsKt;
import app.util.text.StringHelper;
import app.util2.AppUtils;

import com.ralrevex.orionandroid.dbentities.mediagroup.MediaGroup;

import functional.ResultUtils;

public final class MediaGroupLoader extends ThrowingTask {
    public final String groupId;

    public MediaGroupLoader(String str) {
        this.groupId = str;
    }

    @Override // app.task.ThrowingTask
    public Object executeChecked() {
        MediaGroupModel mediaGroupModel = null;
        // i stays 1 only for a null or empty id, which skips every step below and returns null.
        int i = 1;
        if (!(this.groupId == null || this.groupId.length() == 0)) {
            i = 0;
        }
        if (i == 0) {
            Object cacheResult;
            try {
                // runIfEnabled may throw. The throwable is wrapped as a failure result, so the
                // local read below still runs.
                cacheResult = (ContentValues) new MediaGroupCacheFetcher(this.groupId).runIfEnabled();
            } catch (Throwable th) {
                cacheResult = AppUtils.failureResult(th);
            }
            Throwable exceptionOrNull = ResultUtils.exceptionOrNull(cacheResult);
            if (exceptionOrNull != null) {
                exceptionOrNull.getMessage();
            }
            // The select runs whether or not the fetch succeeded, with the group id bound to the
            // single ? placeholder.
            Query createSelectQuery = CursorUtils.newQuery();
            createSelectQuery.columns = new String[]{"title", "groupType", "real_id", "currentChildMediaTypeCounts_Episode", "currentChildMediaTypeCounts_FeatureFilm"};
            createSelectQuery.table = MediaGroup.TABLE;
            createSelectQuery.selection = "real_id = ?";
            CursorWrapper2 buildWithArgs = StringHelper.buildWithArgs(createSelectQuery, new Object[]{this.groupId}, 1);
            if (buildWithArgs != null) {
                try {
                    // A missing count reads as null and is treated as 0.
                    Integer nullableIntByName = CommonExtensionsKt.getNullableIntByName(buildWithArgs, "currentChildMediaTypeCounts_Episode");
                    int i2 = 0;
                    int intValue = nullableIntByName == null ? 0 : nullableIntByName.intValue();
                    Integer nullableIntByName2 = CommonExtensionsKt.getNullableIntByName(buildWithArgs, "currentChildMediaTypeCounts_FeatureFilm");
                    if (nullableIntByName2 != null) {
                        i2 = nullableIntByName2.intValue();
                    }
                    String title = CommonExtensionsKt.getNullableStringByName(buildWithArgs, "title");
                    // A null title becomes an empty string because MediaGroupModel rejects a null
                    // title. Episodes count as available when either count exceeds one. For
                    // example, 2 episodes and 0 films gives true, while 1 and 1 gives false.
                    mediaGroupModel = new MediaGroupModel(title == null ? "" : title, CommonExtensionsKt.getNullableStringByName(buildWithArgs, "groupType"), intValue > 1 || i2 > 1);
                } catch (Throwable th) {
                    // On failure, the cursor is closed with the throwable passed along, and the
                    // throwable is rethrown.
                    try {
                        throw th;
                    } finally {
                        AppUtils.closeWithSuppressed(buildWithArgs, th);
                    }
                }
                // On the normal path the cursor is closed with no pending throwable.
                AppUtils.closeWithSuppressed(buildWithArgs, null);
            }
        }
        return mediaGroupModel;
    }
}
