/*
 * Loads a PageModel for a CQ page and publishes the outcome as LiveData. setup starts a load and
 * replaces any earlier one. A single shared subscriber posts each result to pageSource or each
 * failure to errorSource, which the constructor wires into pageData and errorData. execute
 * detaches all subscribers from the current task. The data source is resolved from Koin only when
 * setup first needs it.
 */
package app.layout3;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.cq.remote.CqDataSource;
import app.livedata.StagedAction;
import app.task.CancellableTask;
import app.task.Subscribable;
import app.task.Subscriber;
import app.util2.AppUtils;
import com.ralrevex.orionandroid.model.layout.LayoutArguments;
import com.ralrevex.orionandroid.model.layout.PageModel;
import com.ralrevex.orionandroid.xcore.gson.cq.Page;
import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.qualifier.Qualifier;

public final class PageViewModel extends StagedAction implements zg0.d_2 {
    /**
     * Observers read these two fields. The sources they are built from are written only by the
     * subscriber.
     */
    public final LiveData<PageModel> pageData;
    public final LiveData<Throwable> errorData;
    public final Lazy service;
    public final MutableLiveData<PageModel> pageSource;
    public final MutableLiveData<Throwable> errorSource;
    /**
     * This is the most recent task started by setup, or null before the first call. execute and
     * the next setup act on it.
     */
    public CancellableTask<PageModel> subscription;
    /**
     * One subscriber is shared by every load, so detaching it from the old task stops that task's
     * results from reaching the LiveData.
     */
    public final Subscriber subscriber;

    // Resolves the CQ data source from the given Koin scope on first access
    public static final class CqSourceInitializer extends Lambda implements Function0 {
        public final ih0.a scope;

        @Override
        public final Object invoke() {
            // The scope is asked for CqDataSource with no qualifier and no parameters.
            return this.scope.Z(Reflection.getOrCreateKotlinClass(CqDataSource.class), (Qualifier) null, (Function0) null);
        }

        public CqSourceInitializer(ih0.a scope, Qualifier qualifier, Function0 parameters) {
            super(0);
            this.scope = scope;
        }
    }

    public PageViewModel() {
        ih0.a rootScope = this.getKoin().I;
        // Wrapping the initializer in a lazy value delays the Koin lookup until setup first reads
        // service.
        this.service = AppUtils.lazyValue(new CqSourceInitializer(rootScope, (Qualifier) null, (Function0) null));
        this.pageSource = new MutableLiveData<>();
        this.errorSource = new MutableLiveData<>();
        this.subscriber = new Subscriber() {

            @Override
            public void onError(Throwable error) {
                // postValue can be called from any thread. If several values are posted before the
                // main thread handles them, only the last one is delivered.
                PageViewModel.this.errorSource.postValue(error);
            }

            @Override
            public void onResult(Object result) {
                PageModel model = (PageModel) result;
                PageViewModel.this.pageSource.postValue(model);
            }
        };
        n2.r<PageModel> pageMediator = new n2.r<>();
        n2.r<Throwable> errorMediator = new n2.r<>();
        // Each source is attached to its own object, which is then exposed as pageData or
        // errorData.
        pageMediator.c(this.pageSource, new PageModelForwarder(pageMediator));
        errorMediator.c(this.errorSource, new ErrorObserver(errorMediator));
        this.pageData = pageMediator;
        this.errorData = errorMediator;
    }

    @Override
    public zg0.a getKoin() {
        return AppUtils.getDefaultKoin();
    }

    /**
     * Loads the page through the CQ data source. An earlier load is detached first, and the task is
     * subscribed before it runs; the result or failure reaches pageData or errorData.
     */
    @SuppressWarnings("unchecked")
    public final void setup(Page page, LayoutArguments arguments) {
        CancellableTask<PageModel> previous = this.subscription;
        if (previous != null) {
            // If the previous task is not detached, a late result from an older page could
            // overwrite the newer page's data.
            previous.unsubscribe(this.subscriber);
        }
        CancellableTask<PageModel> task = ((CqDataSource) this.service.getValue()).getPageModel(page, arguments);
        task.subscribe(this.subscriber);
        task.restart();
        // The new task is remembered so the next setup or execute can detach from it.
        this.subscription = task;
    }

    @Override
    public void execute() {
        Subscribable task = this.subscription;
        if (task != null) {
            // This detaches every subscriber from the current task, not just this view model's
            // subscriber. The task stays stored, so a later setup still calls unsubscribe on it.
            task.unsubscribeAll();
        }
    }
}
