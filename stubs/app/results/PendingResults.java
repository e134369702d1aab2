// Stand-in for Play services' PendingResultUtil (com.google.android.gms.common.internal.PendingResultUtil): a pending
// result as a task, which fails with the failed status as an ApiException (resolvable when the status has a resolution).
package app.results;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

import app.tasks.Task;
import app.tasks.TaskImpl;

public final class PendingResults {
    private PendingResults() {
    }

    public static Task toTask(PendingResult<?> pendingResult) {
        TaskImpl task = new TaskImpl();
        ResultCallback<Result> callback = result -> {
            Status status = result.getStatus();
            task.complete(status.isSuccess() ? null
                    : status.hasResolution() ? new ResolvableApiException(status) : new ApiException(status));
        };
        pendingResult.setResultCallback(callback);
        return task;
    }
}
