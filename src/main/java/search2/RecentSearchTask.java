/*
 * Supplies the recent strategy to SearchTask and uses RecentSearchLoader.runIfEnabled as its
 * remote step, catching any throwable into a failure result. Its getUris returns one URI, where
 * the base class returns an empty list.
 */
package search2;

import android.net.Uri;

import com.ralrevex.orionandroid.dbentities.util.ActionStatus;
import com.ralrevex.orionandroid.model.belridor.SearchStrategyType;
import app.kotlin.stdlib.Result;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import app.search.loader.RecentSearchLoader;
import app.util2.AppUtils;

import java.util.List;

public final class RecentSearchTask extends SearchTask {

    public RecentSearchTask() {
        super(SearchStrategyType.recent);
    }

    @Override
    public void fetchRemote() {
        Object obj;
        try {
            obj = (List) new RecentSearchLoader().runIfEnabled();
        } catch (Throwable th) {
            obj = AppUtils.failureResult(th);
        }
        Throwable exceptionOrNull = Result.exceptionOrNull(obj);
        if (exceptionOrNull != null) {
            exceptionOrNull.getMessage();
        }
    }

    @Override
    public List<Uri> getUris() {
        Uri[] uriArr = new Uri[1];
        // The appended segment matches the action name that RecentSearchUpdateTask passes to
        // removeFromWatchlist after it sends a delete.
        Uri withAppendedPath = Uri.withAppendedPath(ActionStatus.URI, "UPDATE_LEGACY_RECENT_SEARCH");
        Intrinsics.checkNotNullExpressionValue(withAppendedPath, "withAppendedPath(ActionStatus.URI, ConstantKeys.Action.UPDATE_LEGACY_RECENT_SEARCH)");
        uriArr[0] = withAppendedPath;
        return CollectionsKt.listOf(uriArr);
    }
}
