/*
 * Looks up the title id stored for one content id. It queries the TitlePreferredInstance table for
 * the TITLE_ID column where CONTENT_ID equals the given id, takes the result of first(), and maps
 * it through TitleIdMapper. Returns null when first() yields no cursor or the mapper yields null.
 * After mapping, the cursor is handed to closeWithSuppressed: with the thrown error, which is then
 * rethrown, or with null on success.
 */
package app.quamerio;

import app.kotlin.internal.RuntimeChecks;
import app.query.Query;
import app.task.ThrowingTask;
import app.theme2.CursorUtils;
import app.util2.AppUtils;

import com.ralrevex.orionandroid.dbentities.goScreenService.TitlePreferredInstance;

import app.cursor2.CursorWrapper2;

public final class AssetTitleIdLoader extends ThrowingTask {
    public final String assetInstanceId;

    public AssetTitleIdLoader(String assetInstanceId) {
        RuntimeChecks.checkParameter(assetInstanceId, "assetInstanceId");
        this.assetInstanceId = assetInstanceId;
    }

    @Override // app.task.ThrowingTask
    public Object executeChecked() {
        Query newQuery = CursorUtils.newQuery();
        newQuery.table = TitlePreferredInstance.Companion.getTABLE();
        newQuery.columns = new String[]{TitlePreferredInstance.TITLE_ID};
        newQuery.selection = RuntimeChecks.concatText(TitlePreferredInstance.CONTENT_ID, " = ?");
        newQuery.selectionArgs(this.assetInstanceId);
        CursorWrapper2 cursorWrapper = newQuery.first();
        String titleId = null;
        if (cursorWrapper != null) {
            TitleIdMapper titleIdMapper = new TitleIdMapper(cursorWrapper);
            Object mapped;
            try {
                mapped = titleIdMapper.invoke(cursorWrapper);
            } catch (Throwable th) {
                AppUtils.closeWithSuppressed(cursorWrapper, th);
                throw th;
            }
            AppUtils.closeWithSuppressed(cursorWrapper, null);
            titleId = (String) mapped;
        }
        return titleId;
    }
}
