/*
 * Downloads the FAQ from the URL supplied by BuildConfigUrls. TaskLauncher runs the request with
 * SessionRequestExecutor as service and FaqSyncHandler handling the response, and doWork returns
 * the outcome as an FAQResponse.
 */
package faq;

import async.ConditionalTask;
import com.ralrevex.orionandroid.xcore.gson.response.FAQResponse;
import app.config.url.BuildConfigUrls;
import app.theme2.CursorUtils;
import app.util2.AppUtils;
import kotlin.LazyKt;
import app.http3.SessionRequestExecutor;
import koin.scope.KoinComponent;
import koin.scope.KoinScopeManager;
import kotlin.Lazy;
import app.query.TaskLauncher;
import by.eltafen.android.xcore.source.DataSourceRequest;
import app.di.scope.KoinScope;
import app.dvr.data.FaqSyncHandler;

public final class FaqFetchTask extends ConditionalTask implements KoinComponent {

    public final Lazy faqApi;

    public FaqFetchTask() {
        // getKoin only returns the app-wide context, so calling it from the constructor needs no
        // instance state.
        KoinScope scope = getKoin().rootScope;
        faqApi = LazyKt.lazy(new BuildConfigUrlsProviderFactory(scope));
    }

    @Override
    public Object doWork() throws Exception {
        TaskLauncher.RequestBuilder builder = TaskLauncher.create(CursorUtils.getAppContext());
        builder.request = new DataSourceRequest(((BuildConfigUrls) faqApi.getValue()).getFaqUrl(),
                "OKHTTP_CACHE_CONTROL_VERSION");
        builder.resultClass = FaqSyncHandler.class;
        builder.serviceClass = SessionRequestExecutor.class;
        return (FAQResponse) builder.execute();
    }

    @Override
    public KoinScopeManager getKoin() {
        return AppUtils.getKoinContext();
    }
}
