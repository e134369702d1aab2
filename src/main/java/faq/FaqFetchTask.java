package faq;

import async.ConditionalTask;
import com.ralrevex.orionandroid.xcore.gson.response.FAQResponse;
import app.config.url.BuildConfigUrls;
import app.theme2.CursorUtils;
import extensions.KotlinExtensions;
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
        // Calling getKoin() before fields are set works because it only returns the global
        // instance.
        KoinScope scope = getKoin().rootScope;
        faqApi = KotlinExtensions.lazy(new BuildConfigUrlsProviderFactory(scope));
    }

    @Override
    public Object doWork() throws Exception {
        TaskLauncher.RequestBuilder builder = TaskLauncher.synchronous(CursorUtils.getAppContext());
        // The FAQ URL is looked up on every run. The config provider is resolved on the first
        // doWork, not at construction.
        builder.request = new DataSourceRequest(((BuildConfigUrls) faqApi.getValue()).getFaqUrl(),
                "OKHTTP_CACHE_CONTROL_VERSION");
        builder.processor = FaqSyncHandler.class;
        builder.service = SessionRequestExecutor.class;
        return (FAQResponse) builder.execute();
    }

    @Override
    public KoinScopeManager getKoin() {
        return KotlinExtensions.globalKoin();
    }
}
