/*
 * Resolves a media group id to the id of one media item, running as a checked task. It first loads
 * the group through MediaGroupLoader and stops if that fails. Next it reads rootId, parentId,
 * seriesAmount and seriesNumber from the local MediaGroup table and requests the items through
 * MediaItemsLoader. Then it queries the local MediaItem table for the first item that is not a
 * trailer or preview, in series and episode order. If the group row or the item row is missing, it
 * loads the group id itself as a media item and returns that id.
 */
package app.details.viewmodel;

import app.cursor2.CursorWrapper2;
import app.quamerio.MediaGroupLoader;
import app.quamerio.MediaItemLoader;
import app.query.Query;
import app.session5.SessionState;
import app.task.ThrowingTask;
import app.theme2.CursorUtils;
import app.util2.AppUtils;
import kotlin.jvm.internal.Intrinsics;

import com.ralrevex.orionandroid.dbentities.mediagroup.MediaGroup;
import com.ralrevex.orionandroid.dbentities.mediaitem.MediaItem;
import com.ralrevex.orionandroid.model.base.MediaGroupDescription;
import com.ralrevex.orionandroid.model.base.MediaItemDescription;
import com.ralrevex.orionandroid.model.model.MediaType;
import com.ralrevex.orionandroid.model.recordings.RecordingResolution;
import com.ralrevex.orionandroid.xcore.gson.response.MediaItemsResponse;

import java.util.Arrays;

public final class MediaItemIdResolver extends ThrowingTask {
    public final String mediaGroupId;
    /**
     * Captured from the session at construction. It chooses the resolution subset passed to
     * MediaItemsLoader.
     */
    public final RecordingResolution resolution;

    public MediaItemIdResolver(String id) {
        super();
        Intrinsics.checkNotNullParameter(id, "id");
        mediaGroupId = id;
        resolution = SessionState.getInstance().getRecordingResolution();
    }

    @Override
    public Object executeChecked() {
        Object groupResult;
        try {
            // Any Throwable from the load is caught and wrapped by AppUtils.newFailure. When
            // ff0.f.V returns a non-null Throwable for the result, resolution stops with an
            // IllegalStateException.
            groupResult = (MediaGroupDescription) new MediaGroupLoader(new MediaGroupDescription(mediaGroupId)).execute();
        } catch (Throwable th) {
            groupResult = AppUtils.newFailure(th);
        }
        Throwable groupError = ff0.f.V(groupResult);
        if (groupError != null) {
            groupError.getMessage();
            throw new IllegalStateException("MediaGroup not exist");
        }

        Query query = CursorUtils.newQuery();
        query.table = MediaGroup.TABLE;
        String parentIdColumn = "parentId";
        query.columns = new String[]{"rootId", "parentId", "seriesAmount", "seriesNumber"};
        query.selection = "real_id = ?";
        query.selectionArgs(this.mediaGroupId);
        // first() reads only the first matching row. A null cursor skips straight to the fallback
        // at the end.
        CursorWrapper2 groupCursor = query.first();

        if (groupCursor != null) {
            Throwable groupFailure = null;
            try {
                String rootId = CursorUtils.getNullableStringByName(groupCursor, "rootId");
                String parentId = CursorUtils.getNullableStringByName(groupCursor, "parentId");
                Integer seriesAmountInt = CursorUtils.getNullableIntByName(groupCursor, "seriesAmount");
                int seriesAmount;
                // A missing seriesAmount counts as 0, which rules out the parent lookup.
                if (seriesAmountInt == null) {
                    seriesAmount = 0;
                } else {
                    seriesAmount = seriesAmountInt;
                }
                String seriesNumStr = CursorUtils.getNullableStringByName(groupCursor, "seriesNumber");
                String empty = "";
                // A missing seriesNumber becomes empty, which drops the seriesNumber filter from
                // the item query.
                if (seriesNumStr == null) {
                    seriesNumStr = "";
                }
                boolean hasSeriesNumber = seriesNumStr.length() > 0;
                boolean rootIdEmpty = rootId == null || rootId.length() == 0;
                boolean parentIdEmpty = parentId == null || parentId.length() == 0;
                // Episodes are looked up by parent only for a root group that has a parent and series
                boolean bySeriesParent;
                // Example: group A with rootId A, parentId P and seriesAmount 3 gives true, so
                // episodes come from P. The same group with seriesAmount 0, or with rootId R,
                // gives false.
                if (!rootIdEmpty && !Intrinsics.areEqual(this.mediaGroupId, rootId) || parentIdEmpty || seriesAmount <= 0) {
                    bySeriesParent = false;
                } else {
                    bySeriesParent = true;
                }
                // A group without a rootId uses its own id. Otherwise the root id is used, unless
                // the parent path replaces it below.
                String currentMediaGroupId = rootIdEmpty ? this.mediaGroupId : rootId;
                // An empty parentId already forces bySeriesParent to false, so this substitute is
                // never used as a lookup key.
                if (parentIdEmpty) {
                    parentId = this.mediaGroupId;
                }

                Object itemsResult;
                try {
                    // The parent path passes seriesAmount as queryType, and the other path passes
                    // 0. MediaItemsLoader sends 0 as byMediaGroupId and any other value as
                    // byParentId.
                    itemsResult = bySeriesParent
                            ? (MediaItemsResponse) new MediaItemsLoader(parentId, seriesAmount,
                            RecordingResolution.Companion.getResolutionSubsetString(this.resolution)).runIfEnabled()
                            : (MediaItemsResponse) new MediaItemsLoader(currentMediaGroupId, 0,
                            RecordingResolution.Companion.getResolutionSubsetString(this.resolution)).runIfEnabled();
                } catch (Throwable exception) {
                    itemsResult = AppUtils.newFailure(exception);
                }
                // A failed item load is not fatal. The message is read, and the local item query
                // below still runs.
                Throwable logException = ff0.f.V(itemsResult);
                if (logException != null) {
                    logException.getMessage();
                }
                // On the parent path, items are keyed by parentId. The query column and its bound
                // argument both switch to the parent.
                if (bySeriesParent) {
                    currentMediaGroupId = parentId;
                }

                Query mediaItemQuery = CursorUtils.newQuery();
                mediaItemQuery.table = MediaItem.TABLE;
                mediaItemQuery.columns = new String[]{"real_id"};

                String mediaKeyColumn = "mediaGroupId";
                if (bySeriesParent) {
                    mediaKeyColumn = parentIdColumn;
                }

                // Example: on the parent path with seriesNumber "2", the selection is parentId = ?
                // AND seriesNumber = ? AND mediaType != '<trailer>' AND mediaType != '<preview>',
                // bound to (P, "2").
                String selection =
                        mediaKeyColumn + " = ?"
                                + (hasSeriesNumber ? " AND seriesNumber = ?" : empty)
                                + " AND mediaType != '" + MediaType.TRAILER.value()
                                + "' AND mediaType != '" + MediaType.PREVIEW.value() + '\'';
                mediaItemQuery.selection = selection;
                // The argument count must match the placeholders: two when a seriesNumber exists,
                // one otherwise. Both this line and the selection use the same non-empty test.
                Object[] values2 =
                        (seriesNumStr.length() > 0
                                ? new Object[]{currentMediaGroupId, seriesNumStr}
                                : new Object[]{currentMediaGroupId});
                mediaItemQuery.selectionArgs(Arrays.copyOf(values2, values2.length));
                // Ordering by series then episode, with a limit of 1, picks the earliest episode.
                mediaItemQuery.orderBy = "seriesNumber ASC ,seriesEpisodeNumber ASC ";
                mediaItemQuery.limit(1);

                CursorWrapper2 cur = mediaItemQuery.first();
                if (cur != null) {
                    Throwable itemFailure = null;
                    try {
                        String mediaItemIdString = CursorUtils.getNullableStringByName(cur, "real_id");
                        // A row with a null real_id throws instead of falling back.
                        if (mediaItemIdString == null) {
                            throw new IllegalStateException("Empty MediaItemId");
                        }
                        return mediaItemIdString;
                    } catch (Throwable e) {
                        itemFailure = e;
                        throw e;
                    } finally {
                        // Both cursors are closed in finally. Any error already thrown is handed
                        // to closeWithSuppressed, and it is then rethrown.
                        AppUtils.closeWithSuppressed(cur, itemFailure);
                    }
                }
            } catch (Throwable e2) {
                groupFailure = e2;
                throw e2;
            } finally {
                AppUtils.closeWithSuppressed(groupCursor, groupFailure);
            }
        }

        // Fall back to loading the media group id as a media item
        Object fallbackResult;
        try {
            // This is reached when the group row or the item row is missing. On success, the group
            // id itself is returned as the media item id.
            new MediaItemLoader(new MediaItemDescription(this.mediaGroupId), null).execute();
            fallbackResult = this.mediaGroupId;
        } catch (Throwable th2) {
            fallbackResult = AppUtils.newFailure(th2);
        }
        // Any failure of the fallback load is replaced by an IllegalStateException that names the
        // group id.
        if (ff0.f.V(fallbackResult) != null) {
            throw new IllegalStateException(Intrinsics.stringPlus("Default MediaItem not found using MediaGroupId ", this.mediaGroupId));
        }
        return (String) fallbackResult;
    }
}
