/*
 * Looks up the stored bookmark for a parent id, optionally narrowed by tag, and turns its position
 * and duration into a whole percentage paired with the bookmark's event id. A null or empty parent
 * id, a null cursor or a result without rows all give null instead of a model.
 */
package app.velnelin;

import app.cursor2.CursorWrapper2;
import app.theme2.CursorUtils;
import app.query.Query;
import app.task.ThrowingTask;
import app.util.CommonExtensionsKt;
import app.util2.AppUtils;

import com.ralrevex.orionandroid.replaytvservice.data.entity.bookmark.DrateRenBookmarkDbEntity;

import replay.ReplayBookmarkModel;

public final class BookmarkProgressTask extends ThrowingTask {
    public final String parentId;
    public final String tag;

    public BookmarkProgressTask(String parentId, String tag) {
        rf0.Intrinsics.C(tag, "tag");

        this.parentId = parentId;
        this.tag = tag;
    }

    @Override
    public Object executeChecked() {
        ReplayBookmarkModel replayBookmarkModel = null;
        String resolvedParentId = parentId;
        // Despite its name, true here means the parent id is null or empty, and the whole lookup
        // is skipped.
        boolean needResolveParentId = resolvedParentId == null || resolvedParentId.length() == 0;
        if (!needResolveParentId) {
            Query query = CursorUtils.newQuery();
            query.table = DrateRenBookmarkDbEntity.TABLE;
            String currentPositionColumn = DrateRenBookmarkDbEntity.POSITION;
            String currentDurationColumn = DrateRenBookmarkDbEntity.DURATION;
            String currentEventIdColumn = DrateRenBookmarkDbEntity.EVENT_ID;
            query.columns = new String[]{currentPositionColumn, currentDurationColumn, currentEventIdColumn};
            // Only one row is requested, and no ordering is set on the query.
            query.limit(1);
            // An empty tag matches on parent id alone rather than on rows whose tag is empty.
            boolean hasTag = tag.length() > 0;
            if (hasTag) {
                String expressionTwoTag = DrateRenBookmarkDbEntity.PARENT_ID + " = ? AND " + DrateRenBookmarkDbEntity.TAG + " = ?";
                query.selection = expressionTwoTag;
                query.selectionArgs(resolvedParentId, tag);
            } else {
                String expressionParentOnly = DrateRenBookmarkDbEntity.PARENT_ID + " = ?";
                query.selection = expressionParentOnly;
                query.selectionArgs(resolvedParentId);
            }
            CursorWrapper2 cursor = query.first();
            if (cursor != null) {
                CursorWrapper2 cursorWrapper = cursor;
                Throwable throwable = null;
                try {
                    CursorWrapper2 cursorWrapper2 = cursorWrapper;
                    boolean hasRows = CommonExtensionsKt.hasRows(cursorWrapper2);
                    if (!hasRows) {
                        return replayBookmarkModel;
                    }
                    Integer currentBookmarkPosition = CommonExtensionsKt.getNullableIntByName(cursorWrapper2, currentPositionColumn);
                    Long currentBookmarkDuration = CommonExtensionsKt.getNullableLongByName(cursorWrapper2, currentDurationColumn);
                    String currentBookmarkEventId = CommonExtensionsKt.getNullableStringByName(cursorWrapper2, currentEventIdColumn);
                    // If either position or duration is missing, progress stays 0 but the model is
                    // still built with the event id.
                    boolean hasBookmarkData = currentBookmarkPosition != null && currentBookmarkDuration != null;
                    int currentBookmarkProgress = 0;
                    if (hasBookmarkData) {
                        // Example: position 1500 and duration 6000 give 150000 / 6000.0 = 25. The
                        // product is computed in int before widening, and there is no upper clamp,
                        // so a position past the duration yields more than 100. Duration 0 gives
                        // Integer.MAX_VALUE for a positive position and 0 for position 0, since
                        // the double result is infinite or NaN.
                        currentBookmarkProgress = Math.max(0, (int) ((double) (currentBookmarkPosition.intValue() * 100) / currentBookmarkDuration.longValue()));
                    }
                    replayBookmarkModel = new ReplayBookmarkModel(currentBookmarkProgress, currentBookmarkEventId);
                    return replayBookmarkModel;
                } catch (Throwable throwableLocal) {
                    throwable = throwableLocal;
                    throw throwableLocal;
                } finally {
                    // Runs on every exit, including both returns inside the try, handing the
                    // cursor to AppUtils.closeWithSuppressed with the caught throwable or null.
                    AppUtils.closeWithSuppressed(cursorWrapper, throwable);
                }
            }
        }

        return replayBookmarkModel;
    }
}
