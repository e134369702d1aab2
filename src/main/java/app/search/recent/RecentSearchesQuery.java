/*
 * Publishes the list of recent searches and republishes it when RecentSearch.URI changes.
 * executeChecked reads the table newest first, maps rows through RecentSearchCursorMapper using
 * the clock's last sync time, and drops nulls. onUriChanged runs execute again and sends either
 * the list or the error to subscribers. SaveSearchResultTask and ClearRecentSearchesTask notify
 * this URI after writing.
 */
package app.search.recent;

import android.net.Uri;

import com.ralrevex.orionandroid.dbentities.RecentSearch;

import java.util.List;

import app.cursor2.CursorWrapper2;
import app.observer.UriObservable;
import app.query.Query;
import app.search.mapper.RecentSearchCursorMapper;
import app.session5.SessionState;
import app.theme2.CursorUtils;
import app.util2.AppUtils;

import time.ClockService;
import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.collections.CollectionsKt;

public final class RecentSearchesQuery extends UriObservable
        implements zg0.d_2 {
    /**
     * Lazy, so ClockService is resolved only when executeChecked first maps a cursor.
     */
    public final ff0.c_2 clock = AppUtils
            .lazyValue(new RecentSearchClockProvider(getKoin().I, null, null));

    @Override
    public List<Uri> getUris() {
        // The only URI watched, so only notifications on RecentSearch.URI trigger onUriChanged.
        return AppUtils.listOfSingle(RecentSearch.URI);
    }

    @Override
    public void onUriChanged(boolean selfChange, Uri uri) {
        rf0.Intrinsics.C(uri, "uri");
        Object result;
        try {
            // A throw from execute or from sending is caught below, so it never escapes the
            // observer callback.
            sendResultToSubscribers(execute());
            result = Unit.INSTANCE;
        } catch (Throwable th) {
            // The caught throwable goes into a failure result; on success result is Unit.INSTANCE
            // and no error is sent.
            result = AppUtils.failureResult(th);
        }
        Throwable error = ff0.f.V(result);
        if (error != null) {
            sendErrorToSubscribers(error);
        }
    }

    @Override
    public Object executeChecked() {
        List list;
        // Without a purchase, no query runs and EmptyList.INSTANCE is returned.
        if (!SessionState.getInstance().isPurchased()) {
            list = EmptyList.INSTANCE;
        } else {
            Query query = CursorUtils.newQuery();
            query.table = RecentSearch.TABLE;
            // Newest first, the reverse of the ascending order deleteOldestQuery uses to choose
            // its victim.
            query.orderBy = "TIMESTAMP DESC ";
            CursorWrapper2 cursor = query.query();
            List mappedList = null;
            if (null != cursor) {
                // The mapper gets the clock's last sync time, the same clock value
                // SaveSearchResultTask stores as TIMESTAMP.
                RecentSearchCursorMapper mapper = new RecentSearchCursorMapper(((ClockService) clock.getValue()).getLastSyncTime());
                RecentSearchListMapper listMapper = new RecentSearchListMapper(mapper);
                Object mapped;
                // the cursor is closed whether mapping succeeds or fails
                try {
                    mapped = listMapper.invoke(cursor);
                } catch (Throwable th) {
                    try {
                        throw th;
                    } finally {
                        AppUtils.closeFinally(cursor, th);
                    }
                }
                AppUtils.closeFinally(cursor, null);
                // Rows the mapper returned null for are dropped, so the list can be shorter than
                // the cursor.
                mappedList = CollectionsKt.filterNotNull((List) mapped);
            }
            // mappedList stays null only when query returned no cursor, and that case also gives
            // EmptyList.INSTANCE.
            list = mappedList == null ? EmptyList.INSTANCE : mappedList;
        }
        return list;
    }

    @Override
    public zg0.a getKoin() {
        return AppUtils.getKoinContext();
    }
}
