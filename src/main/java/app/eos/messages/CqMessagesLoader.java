/*
 * Fetches the messages document over HTTP and returns it parsed as CQMessages. The constructor
 * sets up a lazy lookup of BuildConfigUrls in the Koin root scope. On first use, doWork resolves
 * that lookup to get the messages URL and builds a DataSourceRequest that carries the task's
 * started flag. It then hands the request to TaskLauncher, with CQMessageProcessor as the result
 * class and SessionRequestExecutor as the service class. Callers set started before running the
 * task; EosMigrationTask does this and then calls runIfEnabled.
 */
package app.eos.messages;

import async.ConditionalTask;
import app.config.url.BuildConfigUrls;
import app.theme2.CursorUtils;
import app.functional2.Producer;
import koin.scope.KoinComponent;
import koin.scope.KoinScopeManager;
import functional.Lazy;
import app.http3.SessionRequestExecutor;
import processors.CQMessageProcessor;
import app.types.TypeKey;
import app.query.TaskLauncher;
import by.eltafen.android.xcore.source.DataSourceRequest;
import runtime.ClassReferences;
import app.kotlin.internal.KotlinLambda;
import app.di.scope.KoinScope;
import app.util2.AppUtils;

import com.ralrevex.orionandroid.xcore.gson.cqmessages.CQMessages;

public final class CqMessagesLoader extends ConditionalTask implements KoinComponent {
    /**
     * Holds the BuildConfigUrls lookup; nothing is resolved until doWork calls getValue.
     */
    public final Lazy cacheControl;

    public CqMessagesLoader() {
        KoinScope koinScope = getKoin().rootScope;
        this.cacheControl = AppUtils.lazyValue(new CacheControlProvider(koinScope, null, null));
    }

    @Override // async.ConditionalTask
    public Object doWork() throws Exception {
        DataSourceRequest dataSourceRequest = new DataSourceRequest(((BuildConfigUrls) this.cacheControl.getValue()).getMessagesUrl(), "OKHTTP_CACHE_CONTROL_VERSION");
        // Copies the task's started flag onto the request before it is launched.
        dataSourceRequest.setStarted(this.started);
        TaskLauncher.RequestBuilder create = TaskLauncher.create(CursorUtils.getContext());
        create.request = dataSourceRequest;
        create.resultClass = CQMessageProcessor.class;
        create.serviceClass = SessionRequestExecutor.class;
        // A null result passes through as null; any non-null result that is not CQMessages makes
        // the cast throw ClassCastException.
        Object execute = create.execute();
        return (CQMessages) execute;
    }

    @Override // koin.scope.KoinComponent
    public KoinScopeManager getKoin() {
        return AppUtils.getKoinContext();
    }

    /**
     * Initializer for cacheControl that fetches BuildConfigUrls from the scope captured at
     * construction; the TypeKey and Producer arguments are accepted but never stored.
     */
    public final class CacheControlProvider extends KotlinLambda implements Producer {
        public final KoinScope scope;

        public CacheControlProvider(KoinScope koinScope, TypeKey typeKey, Producer producer) {
            super(0);
            this.scope = koinScope;
        }

        @Override // functions.Producer
        public final Object invoke() {
            return this.scope.get(ClassReferences.createClass(BuildConfigUrls.class), null, null);
        }
    }
}
