/*
 * Implements CqConfigRepository, and every method schedules one unit of work through computeOn and
 * returns the created CancellableTask. The cache fetches go to SessionCacheTask and CacheLoadTask,
 * and the combined model goes to a new CQConfigsExecutable. The two inline tasks turn failures
 * into fallback values: isCqEnabled yields false and observeSettings yields j.V.
 */
package app.cq.remote;

import app.bookmarks.store.PurchasesFetchTask;
import app.branding.FeatureAccess;
import app.cq.CqConfigRepository;
import app.rent2.RentItemsRepository;
import app.task.CancellableTask;
import app.task.Scheduler;
import app.task.TaskFactory;
import app.task.ThrowingTask;
import app.util2.AppUtils;
import cache.CacheLoadTask;
import cache.SessionCacheTask;
import com.ralrevex.orionandroid.model.cq.CQConfigsModel;
import auth.CqConfig;
import personalization.PersonalizationCustomerCalls;
import functional.ResultUtils;
import functional.j;

public final class UserSessionRepository implements CqConfigRepository {

    public final PersonalizationCustomerCalls personalizationUseCase;
    /**
     * Chooses which refresh observeSettings runs: rent items when configured, purchases otherwise.
     */
    public final FeatureAccess brandingStateProvider;

    public UserSessionRepository(
            PersonalizationCustomerCalls personalizationUseCase,
            FeatureAccess brandingStateProvider
    ) {
        this.personalizationUseCase = personalizationUseCase;
        this.brandingStateProvider = brandingStateProvider;
    }

    @Override
    public CancellableTask<CqConfig> fetchCqItems() {
        return ((TaskFactory) Scheduler.Executors2.computeOn(new SessionCacheTask())).createTask();
    }

    @Override
    public CancellableTask<Boolean> isCqEnabled() {
        return ((TaskFactory) Scheduler.Executors2.computeOn(new ThrowingTask() {
            @Override
            public Object executeChecked() {
                Object result;
                try {
                    // CQ counts as enabled when a customer exists. If getCustomer throws, the
                    // failure value is detected by exceptionOrNull and replaced with FALSE, so
                    // this task reports false instead of an error.
                    result = personalizationUseCase.getCustomer() != null;
                } catch (Throwable e) {
                    result = AppUtils.createFailure(e);
                }
                Throwable error = ResultUtils.exceptionOrNull(result);
                if (error != null) {
                    error.getMessage();
                    result = Boolean.FALSE;
                }
                // After the replacement above, result is either the comparison's boolean or FALSE,
                // which makes the cast hold.
                return (Boolean) result;
            }
        })).createTask();
    }

    @Override
    public CancellableTask<j> observeSettings() {
        return ((TaskFactory) Scheduler.Executors2.computeOn(new ThrowingTask() {
            @Override
            public Object executeChecked() {
                try {
                    // Refreshes rent items when branding is configured, and purchases otherwise.
                    // forceUpdate is set before runIfEnabled so that the call sees it.
                    if (brandingStateProvider.isConfigured()) {
                        RentItemsRepository rentItemsRepository = new RentItemsRepository();
                        rentItemsRepository.forceUpdate = true;
                        rentItemsRepository.runIfEnabled();

                    } else {
                        PurchasesFetchTask purchasesFetchTask = new PurchasesFetchTask();
                        purchasesFetchTask.forceUpdate = true;
                        purchasesFetchTask.runIfEnabled();
                    }
                } catch (Throwable e) {
                    // The failure is dropped, and the task always completes with Unit (j.V).
                    AppUtils.createFailure(e);
                }
                return j.V;
            }
        })).createTask();
    }

    @Override
    public CancellableTask<CQConfigsModel> getCqConfigsModel() {
        // A new CQConfigsExecutable per call gets fresh lazy lookups and a fresh latch. It
        // occupies its scheduler thread until all three of its loads report.
        return ((TaskFactory) Scheduler.Executors2.computeOn(new CQConfigsExecutable())).createTask();
    }

    @Override
    public CancellableTask<CqConfig> fetchCqData(
            final String url, final String username,
            final boolean reload) {
        // url, username and reload go unchanged to CacheLoadTask, whereas fetchCqItems takes no
        // arguments.
        return ((TaskFactory) Scheduler.Executors2.computeOn(new CacheLoadTask(url, username, reload))).createTask();
    }

}
