/*
 * Reports a failed task's error along with its context, task, subscriber, two display flags and a
 * title.
 */
package loading;

import android.content.Context;

import app.task.CancellableTask;
import app.task.Subscriber;

public interface ErrorReporter {
    <Model> void reportError(Context context, CancellableTask<Model> task, Subscriber<Model> subscriber, Throwable throwable, boolean showMessage, boolean forceShow, String title);
}
