/*
 * A background task that fetches the five most recent personalised searches and reports itself
 * enabled from the account's parental-lock flag. The constructor builds two holders, one for
 * AccountCapabilities and one for SearchUrlBuilder. doWork reads the builder, requests the
 * recent-search URL synchronously through TaskLauncher and returns the result as a List. clear
 * removes the stored rows tagged as recent.
 */
package app.search.loader;

import android.net.Uri;

import app.http3.SessionRequestExecutor;
import app.query.TaskLauncher;
import app.search.sync.ChannelSearchLoader;
import app.session5.AccountCapabilities;
import app.query.Query;
import app.theme2.CursorUtils;
import com.ralrevex.orionandroid.dbentities.belriDor.Search;

import async.ConditionalTask;

import by.eltafen.android.xcore.source.DataSourceRequest;

import java.util.List;

import app.kotlin.internal.j;

import search.SearchUrlBuilder;

public final class RecentSearchLoader extends ConditionalTask implements zg0.d_2 {
    public final ff0.c_2 repository;
    public final ff0.c_2 settings;

    public RecentSearchLoader() {

        zg0.a koin = this.getKoin();
        ih0.a scope = koin.I;
        // settings is built before repository. Each holder is read with getValue() only when
        // isEnabled or doWork runs.
        this.settings = nc0.a.k1(new SearchSettingsProvider(scope, null, null));

        koin = this.getKoin();
        scope = koin.I;
        this.repository = nc0.a.k1(new SearchRepositoryProvider(scope, null, null));
    }

    @Override
    public zg0.a getKoin() {
        return nc0.a.E0();
    }

    @Override
    public Object doWork() throws Exception {
        Object companion = DataSourceRequest.Companion;
        // Extends the base search URI with the path segment recent plus personalised=true and
        // numItems=5. This fixes the list at five entries, regardless of any caller.
        Uri.Builder uriBuilder = ((SearchUrlBuilder) this.repository.getValue())
                .searchUriBuilder()
                .appendPath("recent")
                .appendQueryParameter("personalised", "true")
                .appendQueryParameter("numItems", "5");
        j.B(uriBuilder, "baseSearchUriBuilder\n            .appendPath(RECENT)\n            .appendQueryParameter(PERSONALISED, QueryValues.TRUE)\n            .appendQueryParameter(NUM_ITEMS, DEFAULT_SEARCH_ITEM_COUNT.toString())");
        String url = uriBuilder.build().toString();
        j.B(url, "build().toString()");
        DataSourceRequest dataSourceRequest = new DataSourceRequest(url, "XCORE_CUSTOM_CACHE_CONTROL_VERSION");
        dataSourceRequest.setCacheable(true);
        dataSourceRequest.setForceUpdate(true);

        TaskLauncher.RequestBuilder query = TaskLauncher.create(CursorUtils.get());
        query.request = dataSourceRequest;
        // ChannelSearchLoader is the result class here, whereas PopularSearchLoader and
        // SearchQueryLoader use EpgSearchLoader.
        query.resultClass = ChannelSearchLoader.class;
        query.serviceClass = SessionRequestExecutor.class;
        Object result = query.execute();
        j.B(result, "with<String>(ContextHolder.get())\n                .setDataSourceRequest(dataSourceRequest)\n                .setProcessorClass(RecentSearchProcessor::class.java)\n                .setDataSourceClass(OkHttpAndroidDataSource::class.java)\n                .executeSync()");
        return (List) result;
    }

    @Override
    public boolean isEnabled() {
        // isEnabled returns exactly what isParentalLocked() reports on the AccountCapabilities
        // held in settings.
        return ((AccountCapabilities) this.settings.getValue()).isParentalLocked();
    }

    /** Deletes the stored recent search rows (the Search table rows of this type). */
    public void clear() {
        Query query = CursorUtils.newQuery();
        query.table = Search.TABLE;
        query.selection = "EXTRA_TYPE = ?";
        // This is the same delete as PopularSearchLoader.clear, but bound to "recent", so each
        // loader clears only its own rows.
        query.selectionArgs("recent");
        query.execute();
    }
}
