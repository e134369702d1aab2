/*
 * A background task that requests a popular-search list for a caller-given item count and query
 * string. It builds the URL with SearchUrlBuilder.popularUri and returns the synchronously
 * executed result as a List.
 */
package app.search.loader;

import app.http3.SessionRequestExecutor;
import app.query.TaskLauncher;
import app.search.sync.EpgSearchLoader;
import app.theme2.CursorUtils;

import async.ConditionalTask;

import by.eltafen.android.xcore.source.DataSourceRequest;

import java.util.List;

import search.SearchUrlBuilder;

public class SearchQueryLoader extends ConditionalTask {
    public final int limit;
    public final String query;
    public final ff0.c_2<SearchUrlBuilder> repository = lh0.b_2.B(SearchUrlBuilder.class, null, null, 6);

    public SearchQueryLoader(int number, String query) {
        super();
        this.limit = number;
        this.query = query;

    }

    @Override
    public Object doWork() throws Exception {
        // limit and query go straight into popularUri as its count and second argument. Unlike
        // PopularSearchLoader, no VOD check is made here.
        String url = this.repository.getValue().popularUri(this.limit, this.query);
        DataSourceRequest request = new DataSourceRequest(url,
                "XCORE_CUSTOM_CACHE_CONTROL_VERSION");
        request.setCacheable(true);
        request.setForceUpdate(true);

        TaskLauncher.RequestBuilder builder = TaskLauncher.create(CursorUtils.get());
        builder.serviceClass = SessionRequestExecutor.class;
        builder.resultClass = EpgSearchLoader.class;
        builder.request = request;
        return (List) builder.execute();
    }
}
