/*
 * Holds the cached and remote customer tasks from PersonalizationCallFactory as Lazy values.
 * getCachedCustomer runs the cached task and falls back to the remote one when it yields null.
 * getCustomerSafely wraps that path and turns any failure into null. getCustomer runs only the
 * remote task. refreshBox starts a DVR padding update task, separate from the customer calls.
 */
package personalization;

import app.util2.AppUtils;
import app.customer.PersonalizationCustomer;
import app.optin.PaddingType;
import app.personalization.DvrPaddingUpdateTask;
import functional.ResultUtils;
import app.task.CancellableTask;
import app.task.Scheduler;
import app.task.TaskFactory;

import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;

/**
 * Personalization customer calls, the cached one first.
 */
public final class PersonalizationCustomerCalls {
    public final Lazy personalizationCustomerCall$delegate = AppUtils.lazyValue(PersonalizationCallFactory.REMOTE);
    public final Lazy cachedPersonalizationCustomerCall$delegate = AppUtils.lazyValue(PersonalizationCallFactory.CACHED);

    public final PersonalizationCustomer getCustomerSafely() {
        Object result;
        try {
            result = getCachedCustomer();
        } catch (Throwable th) {
            // Any Throwable, errors included, becomes a failure result instead of propagating.
            result = AppUtils.failureResult(th);
        }
        ResultUtils.exceptionOrNull(result);
        // Returns null both on failure and when both the cached and remote calls produced null.
        return (PersonalizationCustomer) (result instanceof ResultUtils.Failure ? null : result);
    }

    /**
     * boxId and type must be non-null; the padding value is passed through unchecked, and restart
     * starts the new update task.
     */
    public final void refreshBox(String boxId, int padding, PaddingType paddingType) {
        Intrinsics.checkNotNullParameter(boxId, "boxId");
        Intrinsics.checkNotNullParameter(paddingType, "type");
        ((TaskFactory) Scheduler.Executors2.computeOn(new DvrPaddingUpdateTask(boxId, padding, paddingType))).createTask().restart();
    }

    public final PersonalizationCustomer getCachedCustomer() {
        try {
            Object value = this.cachedPersonalizationCustomerCall$delegate.getValue();
            Intrinsics.checkNotNullExpressionValue(value, "<get-cachedPersonalizationCustomerCall>(...)");
            PersonalizationCustomer customer = (PersonalizationCustomer) ((CancellableTask) value).execute();
            // Only a null from the cached call triggers the remote call; an exception from the
            // cached call propagates without trying remote.
            if (customer == null) {
                Object remoteValue = this.personalizationCustomerCall$delegate.getValue();
                Intrinsics.checkNotNullExpressionValue(remoteValue, "<get-personalizationCustomerCall>(...)");
                customer = (PersonalizationCustomer) ((CancellableTask) remoteValue).execute();
            }
            return customer;
        } catch (Throwable th) {
            // The original throwable, checked or not, is rethrown unchanged; sneakyThrow never
            // returns, so this throw is never reached.
            throw sneakyThrow(th);
        }
    }

    /**
     * Returns the cached task itself without executing it.
     */
    public final CancellableTask<PersonalizationCustomer> getCachedCustomerCall() {
        Object value = this.cachedPersonalizationCustomerCall$delegate.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "<get-cachedPersonalizationCustomerCall>(...)");
        return (CancellableTask) value;
    }

    public final PersonalizationCustomer getCustomer() throws Exception {
        Object value = this.personalizationCustomerCall$delegate.getValue();
        Intrinsics.checkNotNullExpressionValue(value, "<get-personalizationCustomerCall>(...)");
        return (PersonalizationCustomer) ((CancellableTask) value).execute();
    }

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so no ClassCastException occurs and any throwable passes
        // through.
        throw (T) thrown;
    }
}
