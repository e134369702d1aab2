/*
 * Sends delete requests for recent searches and reports the outcome as a Boolean, covering either
 * all of them or one by id, as chosen by SearchParams2. Each branch builds its URL from a
 * SearchUrlBuilder obtained through a lazy lookup in the Koin root scope. It then sends an
 * uncached, force-refreshed DeleteRequest through TaskLauncher with SessionRequestExecutor and
 * passes the recent-search action name to the model editor's removeFromWatchlist. Any throwable
 * inside either branch becomes false instead of propagating.
 */
package search2;

import android.net.Uri;

import by.eltafen.android.xcore.source.DataSourceRequest;
import app.http3.SessionRequestExecutor;
import kotlin.Lazy;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Result;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import koin.scope.KoinScopeManager;
import koin.scope.KoinComponent;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;
import app.parse.gson.EmptyResultCallback;
import app.query.TaskLauncher;
import app.remote3.TvPushCallback;
import request.cache.DeleteRequest;
import search.SearchUrlBuilder;
import app.task.ThrowingTask;
import app.theme2.CursorUtils;
import app.util2.AppUtils;

public final class RecentSearchUpdateTask extends ThrowingTask implements KoinComponent {

    public final Lazy uriProvider;
    public final TvPushCallback modelEditor;
    public final SearchParams2 params;

    public RecentSearchUpdateTask(TvPushCallback tvPushCallback, SearchParams2 searchParams2) {
        Intrinsics.checkNotNullParameter(tvPushCallback, "modelEditor");
        Intrinsics.checkNotNullParameter(searchParams2, "params");
        this.modelEditor = tvPushCallback;
        this.params = searchParams2;
        // uriProvider is read only inside the try blocks of executeChecked, so a failed
        // SearchUrlBuilder lookup there turns into a false result.
        this.uriProvider = AppUtils.lazyValue(new UriServiceLookup(AppUtils.getKoinContext().getRootScope(), null, null));
    }

    @Override
    public Object executeChecked() {
        Object failureResult;
        Object failureResult2;
        SearchParams2 searchParams2 = this.params;
        boolean z = searchParams2 instanceof SearchParams2.AllSearches;
        boolean z2 = false;
        if (z) {
            try {
                // Appending the recent segment to the base search URI gives one endpoint that
                // covers every recent entry. The single-search branch instead asks recentEntryUri
                // for an address specific to the id.
                Uri.Builder appendPath = ((SearchUrlBuilder) this.uriProvider.getValue()).searchUriBuilder().appendPath("recent");
                Intrinsics.checkNotNullExpressionValue(appendPath, "baseSearchUriBuilder\n            .appendPath(RECENT)");
                String uri = appendPath.build().toString();
                Intrinsics.checkNotNullExpressionValue(uri, "build().toString()");
                DataSourceRequest create = new DeleteRequest(uri);
                create.setUseCache(false);
                create.setForceRefresh(true);
                TaskLauncher.RequestBuilder create2 = TaskLauncher.create(CursorUtils.applicationContext());
                create2.request = create;
                create2.resultClass = EmptyResultCallback.class;
                create2.serviceClass = SessionRequestExecutor.class;
                // TRUE is set once both execute and removeFromWatchlist return without throwing.
                create2.execute();
                this.modelEditor.removeFromWatchlist("UPDATE_LEGACY_RECENT_SEARCH");
                failureResult2 = Boolean.TRUE;
            } catch (Throwable th) {
                failureResult2 = AppUtils.failureResult(th);
            }
            // A failure result is mapped to FALSE at this point, so the cast below only ever
            // receives a Boolean.
            if (failureResult2 instanceof Result.Failure) {
                failureResult2 = Boolean.FALSE;
            }
            return (Boolean) failureResult2;
        }
        // SearchParams2 has just two subclasses. Any other instance ends here with a
        // NoWhenBranchMatchedException, which nothing in this method catches.
        if (!(searchParams2 instanceof SearchParams2.SingleSearch)) {
            throw new NoWhenBranchMatchedException();
        }
        String str = ((SearchParams2.SingleSearch) searchParams2).searchId;
        // A SingleSearch whose searchId is null skips the request entirely, and the method returns
        // false.
        if (str != null) {
            try {
                String recentEntryUri = ((SearchUrlBuilder) this.uriProvider.getValue()).recentEntryUri(str);
                DataSourceRequest create3 = new DeleteRequest(recentEntryUri);
                create3.setUseCache(false);
                create3.setForceRefresh(true);
                TaskLauncher.RequestBuilder create4 = TaskLauncher.create(CursorUtils.applicationContext());
                create4.request = create3;
                create4.resultClass = EmptyResultCallback.class;
                create4.serviceClass = SessionRequestExecutor.class;
                create4.execute();
                this.modelEditor.removeFromWatchlist("UPDATE_LEGACY_RECENT_SEARCH");
                failureResult = Boolean.TRUE;
            } catch (Throwable th2) {
                failureResult = AppUtils.failureResult(th2);
            }
            // Success is reduced to the primitive z2, which is boxed on return, so both branches
            // still yield a Boolean.
            if (!(failureResult instanceof Result.Failure)) {
                z2 = true;
            }
        }
        return z2;
    }

    /**
     * Returns the same global Koin context whose root scope the constructor hands to
     * UriServiceLookup.
     */
    @Override
    public KoinScopeManager getKoin() {
        return AppUtils.getKoinContext();
    }

    /**
     * Looks up SearchUrlBuilder by class, with no qualifier or parameters. The constructor's
     * qualifier and function arguments are ignored, and only the scope is kept.
     */
    public static final class UriServiceLookup extends Lambda implements Function0 {

        public final Scope scope;

        public UriServiceLookup(Scope koinScope, Qualifier qualifier, Function0 function0) {
            super(0);
            this.scope = koinScope;
        }

        @Override
        public final Object invoke() {
            return this.scope.get(Reflection.getOrCreateKotlinClass(SearchUrlBuilder.class), null, null);
        }
    }
}
