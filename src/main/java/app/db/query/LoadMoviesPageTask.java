/*
 * Loads one page of assets. It runs a ParamsRequestSource request and then a raw MediaGroupQuery
 * over the local database. From that one cursor it reads the total and entry counts on the first
 * row, then maps the rows with a CursorToAssetMapper built from three lazily resolved dependencies
 * and the shared ActionMapper. Items are re-identified by their offset within the chunk and
 * returned as a SolroLinAssetsChunk, or null when no cursor comes back. Any throwable, checked
 * ones included, is rethrown as is.
 */
package app.db.query;

import android.database.Cursor;

import app.actions2.ActionMapper;

import app.database.SqlDatabase;

import app.datasource.ParamsRequestSource;

import app.mediagroup.MediaGroupResponse;

import app.metrics.StringCatalog;

import app.movies.SolroLinRequestParams;

import app.solrolin.CursorToAssetMapper;
import app.solrolin.SolroLinAssetModel;
import app.solrolin.SolroLinAssetsChunk;

import oesp.OespUrls;

import app.task.ThrowingTask;

import text.StringFormatter;

import app.theme2.CursorUtils;

import rent.RentStore;

import app.util2.AppUtils;

import java.util.ArrayList;
import java.util.List;

import app.functional2.l;

import app.kotlin.internal.j;
import kotlin.collections.CollectionsKt;

public final class LoadMoviesPageTask extends ThrowingTask implements zg0.d_2 {
    public final SolroLinRequestParams params;
    public final ff0.c_2 session$delegate;

    public final ff0.c_2 config$delegate;

    public final ff0.c_2 service$delegate;

    /**
     * Created once per task and given to the asset mapper on every run of executeChecked.
     */
    public final ActionMapper subscriptions;

    @Override
    public zg0.a getKoin() {
        return AppUtils.getKoinContext();
    }

    public LoadMoviesPageTask(SolroLinRequestParams params) {
        super();

        j.C(params, "params");

        this.params = params;

        // Nothing is resolved here. session$delegate yields StringFormatter, config$delegate
        // RentStore and service$delegate StringCatalog, each on first getValue.
        ih0.a koin = getKoin().I;

        this.session$delegate = AppUtils.lazyValue(new ConfigLazyProvider(koin, null, null));

        koin = getKoin().I;

        this.config$delegate = AppUtils.lazyValue(new UserLazyProvider(koin, null, null));

        koin = getKoin().I;

        this.service$delegate = AppUtils.lazyValue(new ServiceLazyProvider(koin, null, null));

        this.subscriptions = new ActionMapper();
    }

    @Override
    public Object executeChecked() {
        try {
            Object res;
            try {
                res = (MediaGroupResponse) new ParamsRequestSource(this.params).runIfEnabled();
            } catch (Throwable t) {
                res = AppUtils.failureResult(t);
            }

            ff0.f.V(res);
            // The database query does not use the response object; the response is only passed to
            // the check above.
            SqlDatabase database = CursorUtils.getDatabase();

            MediaGroupQuery state = MediaGroupQuery.INSTANCE;

            String query = state.getSql();

            String[] args = new String[1];

            // The one bound argument is derived from the request params.
            args[0] = OespUrls.toSearchQuery(this.params);

            Cursor cursor = database.rawQuery(query, args);

            SolroLinAssetsChunk chunk = null;

            if (cursor != null) {
                int totalItemCount;
                int entryCount;
                Object rows;
                try {
                    // The mapper is built inside the try, so if resolving a lazy dependency fails
                    // on first getValue, the cursor is still closed.
                    l function1 = new CursorToListMapper(new CursorToAssetMapper(this.params.isShowProviderTitle, (StringFormatter) this.session$delegate.getValue(), (RentStore) this.config$delegate.getValue(), (StringCatalog) this.service$delegate
                            .getValue(), subscriptions));
                    // Both readers move the cursor to its first row and read the counts there. A
                    // missing or null count becomes 0.
                    Integer invoke = (Integer) new TotalItemCountReader(cursor, cursor).invoke(cursor);
                    totalItemCount = invoke == null ? 0 : invoke.intValue();
                    Integer num = (Integer) new EntryCountReader(cursor, cursor).invoke(cursor);
                    entryCount = num == null ? 0 : num.intValue();
                    rows = function1.invoke(cursor);
                } catch (Throwable th) {
                    AppUtils.closeWithSuppressed(cursor, th);
                    throw th;
                }
                AppUtils.closeWithSuppressed(cursor, null);

                // Null rows from the asset mapper are dropped before positions are assigned, so
                // the positions have no gaps.
                List assetItems = CollectionsKt.toList(CollectionsKt.filterNotNull((List) rows));
                int i = 0;
                ArrayList<SolroLinAssetModel> list2 = new ArrayList<>(AppUtils.sizeOrDefault(assetItems, 10));
                for (Object next : assetItems) {
                    int nextIndex = i + 1;
                    // i becomes negative only if the index overflows int.
                    if (i < 0) {
                        CollectionsKt.throwIndexOverflow();
                        throw null;
                    }
                    // Example: on chunk 2, the fourth kept item (i = 3) gets offset 2 * 20 + 3 =
                    // 43.
                    SolroLinAssetModel solroLinAssetModel = (SolroLinAssetModel) next;
                    // ids get the item's position across pages of 20 appended
                    list2.add(SolroLinAssetModel.copy(solroLinAssetModel, j.a(solroLinAssetModel.id, Integer.valueOf(this.params.chunk * 20 + i)), null, null, null, null, null, null, null, false, false, false, 0L, false, 0, false, 32766));
                    i = nextIndex;
                }
                // Argument order matters: the chunk number, the renumbered items, entryCount, then
                // totalItemCount.
                chunk = new SolroLinAssetsChunk(this.params.chunk, list2, entryCount, totalItemCount);
            }

            // Stays null only when rawQuery returned no cursor.
            return chunk;
        } catch (Throwable error) {
            // Passes the original throwable on without wrapping, even when it is checked.
            throw rethrowUnchecked(error);
        }
    }

    /**
     * T is inferred as an unchecked type at the call site, so the compiler accepts the throw. At
     * run time the cast is unchecked and the original throwable propagates.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
