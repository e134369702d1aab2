/*
 * Refreshes customer opt-ins around a cache load. It runs CustomerOptInsTask once and sends that
 * result to subscribers, then calls the cache loader's runIfEnabled, then runs CustomerOptInsTask
 * again and returns the second result. The holder therefore ends up with what was read after the
 * cache step.
 */
package app.personalization;

import app.customer.PersonalizationCustomer;
import app.kotlin.internal.Intrinsics;
import app.optin.CustomerOptInsHolder;
import app.task.ThrowingTask;
import drateren.cache.DrateRenCacheLoader;

public final class OptInsRefreshTask extends ThrowingTask {
    public final CustomerOptInsHolder customerOptInsHolder;

    public OptInsRefreshTask(final CustomerOptInsHolder customerOptInsHolder) {
        super();
        Intrinsics.checkNotNullParameter(customerOptInsHolder, "customerOptInsHolder");
        this.customerOptInsHolder = customerOptInsHolder;
    }

    @Override
    public final Object executeChecked() throws Exception {
        sendResultToSubscribers((PersonalizationCustomer) new CustomerOptInsTask(customerOptInsHolder).execute());
        new DrateRenCacheLoader().runIfEnabled();
        return (PersonalizationCustomer) new CustomerOptInsTask(customerOptInsHolder).execute();
    }
}
