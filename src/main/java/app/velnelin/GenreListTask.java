/*
 * Refreshes genre data through DrateRenNetworksLoader when it is enabled, then reads id and name
 * rows of the genre table through GenreRowReader into a list of DrateRenGenreModel.
 */
package app.velnelin;

import app.cursor2.CursorWrapper2;
import app.theme2.CursorUtils;
import app.task.ThrowingTask;
import app.query.Query;
import app.util.CommonExtensionsKt;
import app.util2.AppUtils;

import com.ralrevex.orionandroid.replaytvservice.data.entity.genre.DrateRenGenreDbEntity;

import java.util.ArrayList;
import java.util.List;

import replay2.DrateRenGenreModel;
import drateren.network.DrateRenNetworksLoader;

public final class GenreListTask extends ThrowingTask {
    @Override
    public Object executeChecked() {
        // Any Exception from the loader is discarded, so the table is read as it stands even when
        // the refresh fails.
        try {
            new DrateRenNetworksLoader().runIfEnabled();
        } catch (Exception ignored) {
        }

        Query query = CursorUtils.newQuery();
        query.table = DrateRenGenreDbEntity.TABLE;
        query.columns = new String[]{DrateRenGenreDbEntity.ID, DrateRenGenreDbEntity.NAME};
        CursorWrapper2 cursor = query.first();
        // Returned as an empty list, never null, when no cursor comes back.
        List<DrateRenGenreModel> genres = new ArrayList<>();
        if (cursor != null) {
            CursorWrapper2 cursorWrapper = cursor;
            Throwable throwable = null;
            try {
                CursorWrapper2 forEachRowCursor = cursorWrapper;
                // The reader appends into this same list, so genres holds the read rows once
                // forEachRow returns.
                CommonExtensionsKt.forEachRow(forEachRowCursor, new GenreRowReader(this, forEachRowCursor, genres));
            } catch (Throwable throwableLocal) {
                throwable = throwableLocal;
                throw throwableLocal;
            } finally {
                AppUtils.closeWithSuppressed(cursorWrapper, throwable);
            }
        }

        return genres;
    }
}
