/*
 * A background task that fetches the popular-search list. The constructor gets a SearchUrlBuilder
 * holder through PopularSearchRepositoryProvider. doWork builds a five-item popular-search URL,
 * runs it synchronously through TaskLauncher and returns the result as a List. clear removes the
 * stored rows tagged as popular.
 */
package app.search.loader;

import app.http3.SessionRequestExecutor;
import app.query.TaskLauncher;
import app.search.sync.EpgSearchLoader;
import app.query.Query;
import app.theme2.CursorUtils;
import com.ralrevex.orionandroid.dbentities.belriDor.Search;

import async.ConditionalTask;

import com.ralrevex.orionandroid.model.belridor.SearchTypeV2;

import by.eltafen.android.xcore.source.DataSourceRequest;

import java.util.List;

import app.kotlin.internal.j;

import search.SearchUrlBuilder;

public final class PopularSearchLoader extends ConditionalTask implements zg0.d_2 {
    public final ff0.c_2 repository;

    public PopularSearchLoader() {

        zg0.a koin = this.getKoin();
        ih0.a scope = koin.I;
        // Only the holder is built here; doWork reads the SearchUrlBuilder from it with
        // getValue().
        this.repository = nc0.a.k1(new PopularSearchRepositoryProvider(scope, null, null));
    }

    @Override
    public zg0.a getKoin() {
        return nc0.a.E0();
    }

    @Override
    public Object doWork() throws Exception {
        SearchUrlBuilder searchUrlBuilder = (SearchUrlBuilder) this.repository.getValue();
        // Requests five items. The catalog argument is tvPrograms alone, or tvPrograms followed by
        // a comma and solroLin when permissionManager.isVod() is true.
        String url = searchUrlBuilder.popularUri(5, searchUrlBuilder.permissionManager.isVod() ? SearchTypeV2.tvPrograms + "," + SearchTypeV2.solroLin : SearchTypeV2.tvPrograms.name());
        DataSourceRequest dataSourceRequest = new DataSourceRequest(url, "XCORE_CUSTOM_CACHE_CONTROL_VERSION");
        dataSourceRequest.setCacheable(true);
        dataSourceRequest.setForceUpdate(true);
        TaskLauncher.RequestBuilder builder = TaskLauncher.create(CursorUtils.get());
        builder.request = dataSourceRequest;
        // The request, result class and service class are all set on the builder before execute().
        // Its return value is what doWork hands back.
        builder.resultClass = EpgSearchLoader.class;
        builder.serviceClass = SessionRequestExecutor.class;
        Object result = builder.execute();
        j.B(result, "with<String>(ContextHolder.get())\n                .setDataSourceRequest(dataSourceRequest)\n                .setProcessorClass(PopularSearchProcessor::class.java)\n                .setDataSourceClass(OkHttpAndroidDataSource::class.java)\n                .executeSync()");
        // A result that is not a List fails here with a ClassCastException.
        return (List) result;
    }

    /** Deletes the stored popular search rows (the Search table rows of this type). */
    public void clear() {
        Query query = CursorUtils.newQuery();
        query.table = Search.TABLE;
        // The type is passed as a bound selection argument, so only rows whose EXTRA_TYPE equals
        // "popular" match.
        query.selection = "EXTRA_TYPE = ?";
        query.selectionArgs("popular");
        query.execute();
    }
}
