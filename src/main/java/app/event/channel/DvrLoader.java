/*
 * Contract for running a CancellableTask with a QuotaCallback; DefaultDvrLoader is one
 * implementation.
 */
package app.event.channel;

import app.dvr.delete.QuotaCallback;
import app.task.CancellableTask;

public interface DvrLoader {
    <T> void load(CancellableTask<T> cancellableTask, QuotaCallback quotaCallback);
}
