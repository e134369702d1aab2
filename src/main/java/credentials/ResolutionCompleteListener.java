package credentials;

import android.app.Activity;

import app.functional2.Function1;
import app.kotlin.internal.Intrinsics;
import app.tasks.OnCompleteListener;
import app.tasks.Task;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;

/**
 * Reports a save task to the callback: TRUE on success, FALSE on an unresolvable failure. A null
 * callback is allowed.
 */
public final class ResolutionCompleteListener implements OnCompleteListener {
    public final Activity activity;
    public final int requestCode;
    public final Function1 callback;
    @Override
    public final void onComplete(Task task) {
        Function1 function1 = callback;
        Activity activity = this.activity;
        int n = requestCode;
        Intrinsics.checkNotNullParameter(activity, "$activity");
        Intrinsics.checkNotNullParameter(task, "it");
        if (task.isSuccessful()) {
            if (function1 != null) {
                function1.invoke(Boolean.TRUE);
            }
        } else {
            Exception exception = task.getException();
            // Only a ResolvableApiException leads to the resolution branch. Other failures, and a
            // null exception, report FALSE.
            ApiException apiException = exception instanceof ResolvableApiException ? (ResolvableApiException)exception: null;
            if (apiException == null) {
                if (function1 != null) {
                    function1.invoke(Boolean.FALSE);
                }
                exception = task.getException();
                if (exception != null) {
                    exception.getMessage();
                }
            } else {
                // start the resolution of the failed request for the given request code
                try {
                    // The callback is not invoked on this path.
                    apiException.F.E(activity, n);
                } catch (Throwable e) {
                    // Errors from starting the resolution are rethrown unchanged.
                    throw sneakyThrow(e);
                }
            }
        }
    }

    public ResolutionCompleteListener(Function1 function1, Activity activity, int n) {
        callback = function1;
        this.activity = activity;
        this.requestCode = n;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
