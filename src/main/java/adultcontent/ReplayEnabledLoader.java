/*
 * Produces a replay-enabled flag per listing id. Listings are first resolved in parallel through
 * ListingGoPlayableCoroutine. Then the Listing table is read, and each row's flag is written into
 * a map built with TRUE as its default. The same map is returned whether the steps succeed or
 * fail, so entries written before a failure remain.
 */
package adultcontent;

import app.collections.SetFactory;
import app.cursor2.CursorWrapper2;
import functional.ResultUtils;
import app.kotlin.internal.Intrinsics;
import app.query.Query;
import app.task.ThrowingTask;
import app.theme2.CursorUtils;
import app.util.CommonExtensionsKt;
import app.util2.AppUtils;
import app.util4.DefaultValueMap;

import com.ralrevex.orionandroid.dbentities.listing.Listing;

import java.util.Map;
import java.util.Set;

public final class ReplayEnabledLoader extends ThrowingTask {
    public final Set<String> listingIds;

    @Override
    public Object executeChecked() {
        Object result;
        DefaultValueMap<String, Boolean> defaultValueMap = new DefaultValueMap<>(Boolean.TRUE);
        boolean z = false;
        try {
            // Runs ListingGoPlayableCoroutine for each listing id before the Listing query is
            // built.
            CommonExtensionsKt.executeParallelBlocking(this.listingIds, new ListingGoPlayableCoroutine(null));
            String join = SetFactory.joinToString(this.listingIds, "\",\"", "\"", "\"", 0, null, null, 56);

            Query query = CursorUtils.newQuery();
            query.table = Listing.TABLE;

            query.columns = new String[]{"REPLAY_ENABLED_ON_MOBILE_CLIENTS", "id_as_string"};
            // The ids are quoted and comma-joined, so ids a and b give id_as_string IN ("a","b").
            query.selection = "id_as_string IN (" + join + ')';
            CursorWrapper2 cursor = query.first();

            if (cursor != null) {
                try {
                    CommonExtensionsKt.forEachRow(cursor, new ReplayEnabledCollector(cursor, defaultValueMap));
                } catch (Throwable th) {
                    try {
                        throw th;
                    } finally {
                        AppUtils.closeWithSuppressed(cursor, th);
                    }
                }
                AppUtils.closeWithSuppressed(cursor, null);
            }

            result = defaultValueMap;
        } catch (Throwable th) {
            result = AppUtils.createFailure(th);
        }
        Throwable error = ResultUtils.exceptionOrNull(result);
        if (error != null) {
            z = true;
        }
        // Any failure, whether in resolution, the query or reading rows, falls back to
        // defaultValueMap, which holds every row written before the error.
        if (z) {
            error.getMessage();
            result = defaultValueMap;
        }
        return (Map) result;
    }

    public ReplayEnabledLoader(Set<String> listingIds) {
        Intrinsics.checkNotNullParameter(listingIds, "listingIds");
        this.listingIds = listingIds;
    }
}
