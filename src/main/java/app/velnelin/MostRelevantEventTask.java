/*
 * Finds the event id marked most relevant for a program. When the params carry a program id, it
 * first lets DrateRenProgramLoader refresh data. It then queries the most-relevant table for the
 * event id whose parent id equals that program id. Without a program id, or with no matching row,
 * the result is null.
 */
package app.velnelin;

import app.cursor2.CursorWrapper2;
import app.theme2.CursorUtils;
import app.query.Query;
import app.task.ThrowingTask;
import app.util.CommonExtensionsKt;
import app.util.text.StringHelper;
import app.util2.AppUtils;

import com.ralrevex.orionandroid.model.drateren.DrateRenMostRelevantRequestParams;
import com.ralrevex.orionandroid.replaytvservice.data.entity.mostrelevant.DrateRenMostRelevantDbEntity;

import drateren.network.DrateRenProgramLoader;

public final class MostRelevantEventTask extends ThrowingTask {
    public final DrateRenMostRelevantRequestParams params;

    public MostRelevantEventTask(DrateRenMostRelevantRequestParams params) {
        rf0.Intrinsics.C(params, "params");

        this.params = params;
    }

    @Override
    public Object executeChecked() {
        String mostRelevantEventIdValue = null;
        String programId = params.getProgramId();
        boolean needResolveProgramId = programId == null || programId.length() == 0;
        if (!needResolveProgramId) {
            // Loader failures of type Exception are ignored, so a failed refresh still falls back
            // to whatever rows are already stored.
            try {
                new DrateRenProgramLoader(params).runIfEnabled();
            } catch (Exception ignored) {
            }
            Query query = CursorUtils.newQuery();
            query.table = DrateRenMostRelevantDbEntity.TABLE;
            String eventIdColumnName = DrateRenMostRelevantDbEntity.EVENT_ID;
            query.columns = new String[]{eventIdColumnName};
            query.selection = DrateRenMostRelevantDbEntity.PARENT_ID + " = ?";
            // StringHelper.buildWithArgs receives the query with the program id as the single
            // argument for its single ? placeholder.
            CursorWrapper2 cursor = StringHelper.buildWithArgs(query, new Object[]{params.getProgramId()}, 1);
            if (cursor != null) {
                CursorWrapper2 cursorWrapper = cursor;
                Throwable throwable = null;
                try {
                    CursorWrapper2 safeCursor = cursorWrapper;
                    boolean hasRows = CommonExtensionsKt.hasRows(safeCursor);
                    if (!hasRows) {
                        return mostRelevantEventIdValue;
                    }
                    // The event id column may itself be null, so a null result can also mean a
                    // matching row without an event id.
                    mostRelevantEventIdValue = CommonExtensionsKt.getNullableStringByName(safeCursor, eventIdColumnName);
                    return mostRelevantEventIdValue;
                } catch (Throwable t) {
                    throwable = t;
                    throw t;
                } finally {
                    AppUtils.closeWithSuppressed(cursorWrapper, throwable);
                }
            }
        }

        return mostRelevantEventIdValue;
    }
}
