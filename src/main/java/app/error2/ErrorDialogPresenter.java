/*
 * Reports load errors by handing them to an error handler contract, along with a retry filter. The
 * filter lets the handler store the failing task and its subscriber in the registry this presenter
 * owns.
 */
package app.error2;

import android.content.Context;

import checks.ParameterChecks;
import app.error.ErrorHandlerContract;
import app.error.RequestRegistry;
import loading.ErrorReporter;
import app.task.CancellableTask;
import app.task.Subscriber;

public final class ErrorDialogPresenter implements ErrorReporter {
    public final ErrorHandlerContract errorDialogHelper;
    public final RequestRegistry requestStorage;

    /**
     * Both collaborators must be non-null, because each filter this presenter creates reads
     * requestStorage.
     */
    public ErrorDialogPresenter(ErrorHandlerContract errorDialogHelper, RequestRegistry requestStorage) {
        ParameterChecks.checkNotNull(errorDialogHelper, "errorDialogHelper");
        ParameterChecks.checkNotNull(requestStorage, "requestStorage");
        this.errorDialogHelper = errorDialogHelper;
        this.requestStorage = requestStorage;
    }

    @Override
    public <Model> void reportError(Context context, CancellableTask<Model> task, Subscriber<Model> subscriber, Throwable throwable, boolean isRetryable, boolean showDialog, String message) {
        errorDialogHelper.handleInContext(throwable, context, showDialog, new ErrorDialogFilter(this, task, subscriber), message, isRetryable);
    }
}
