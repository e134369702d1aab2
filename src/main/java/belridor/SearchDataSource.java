/*
 * Trending data source. fetchTrending wraps a TrendingExecutable in a task built with newInstance
 * rather than the high-priority builder. isTrendingCached reads the IS_REPLAY_TV column of the
 * Search row whose ID matches the given id. Any cursor returned by the lookup is closed through
 * closeFinally, and a missing cursor yields false.
 */
package belridor;

import app.cursor2.CursorWrapper2;

import app.query.Query;

import app.search2.TrendingRepository;

import app.task.CancellableTask;

import app.task.Scheduler;

import app.task.TaskFactory;

import app.theme2.CursorUtils;

import app.util.CommonExtensionsKt;

import com.ralrevex.orionandroid.dbentities.belriDor.Search;

import com.ralrevex.orionandroid.model.trending.TrendingModel;

import search2.TrendingExecutable;
import kotlin.io.CloseableKt;

public final class SearchDataSource implements TrendingRepository {
    @Override
    public final CancellableTask<TrendingModel> fetchTrending(int orderPosition, String byCatalogParam, int maxItems) {
        rf0.Intrinsics.C(byCatalogParam, "byCatalogParam");
        // The three arguments go straight into TrendingExecutable, and the built task is returned
        // to the caller.
        CancellableTask task = Scheduler.Executors2.newInstance(new TrendingExecutable(orderPosition, byCatalogParam, maxItems)).build();
        rf0.Intrinsics.checkNotNullExpressionValue(task, "newInstance(TrendingExecutable(orderPosition, byCatalogParam, maxItems)).build()");
        return task;
    }

    @Override
    public final boolean isTrendingCached(String mediaGroupId) {
        rf0.Intrinsics.C(mediaGroupId, "mediaGroupId");
        Query query = CursorUtils.newQuery();
        query.table = Search.TABLE;
        query.selection = "ID = ?";
        query.columns = new String[]{"IS_REPLAY_TV"};
        // The id is bound as the argument for the ID = ? placeholder rather than joined into the
        // selection text.
        query.selectionArgs(new Object[]{mediaGroupId});
        // A null from first() skips the block below and returns false.
        CursorWrapper2 cursor = query.first();
        boolean drateRen = true;
        boolean cached = false;
        if (cursor != null) {
            Throwable error = null;
            try {
                // The read happens when the cursor has rows or is still open. Only a cursor that
                // is both empty and closed skips it, which leaves cached false.
                if (cursor.getCount() != 0 || !cursor.isClosed()) {
                    Boolean isDrateRen = CommonExtensionsKt.getNullableBooleanByName(cursor, "IS_REPLAY_TV");
                    // Example: a stored true keeps drateRen true, so cached becomes true. A stored
                    // false or a missing value sets drateRen to false, so cached becomes false.
                    if (isDrateRen == null ? true : !isDrateRen.booleanValue()) {
                        drateRen = false;
                    }
                    cached = drateRen;
                }
                return cached;
            } catch (Throwable thrown) {
                error = thrown;
                throw thrown;
            } finally {
                CloseableKt.closeFinally(cursor, error);
            }
        }
        return false;
    }
}
