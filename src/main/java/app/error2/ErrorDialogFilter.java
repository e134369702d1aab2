/*
 * Decides whether a failed request can be kept for retry. The presenter builds one filter per
 * reported error and captures the task and subscriber in it; the error handler later calls accepts
 * with the error type, and the filter passes that to the presenter's request storage.
 */
package app.error2;

import checks.ParameterChecks;
import app.error.ErrorHandler;
import app.error.ErrorHandlerContract;
import app.task.CancellableTask;
import app.task.Subscriber;

public final class ErrorDialogFilter implements ErrorHandlerContract.RetryFilter {
    public final ErrorDialogPresenter owner;
    public final CancellableTask request;
    public final Subscriber callback;

    @Override
    public final boolean accepts(ErrorHandler.ErrorType errorType) {
        ErrorDialogPresenter presenter = owner;
        CancellableTask task = request;
        Subscriber subscriber = callback;
        // The fields are copied into locals first. The checks require the presenter and the error
        // type to be non-null before the registry is asked.
        ParameterChecks.checkNotNull(presenter, "this$0");
        ParameterChecks.checkNotNull(errorType, "errorType");
        // Hands the failed request and its subscriber to the storage for this error type
        return presenter.requestStorage.register(errorType, task, subscriber);
    }

    public ErrorDialogFilter(ErrorDialogPresenter owner, CancellableTask request, Subscriber callback) {
        this.owner = owner;
        this.request = request;
        this.callback = callback;
    }
}
