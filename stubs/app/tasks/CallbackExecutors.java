// Stand-in for Play services' TaskExecutors (com.google.android.gms.tasks.TaskExecutors): DEFAULT runs on the main thread.
package app.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class CallbackExecutors {
    public static final Executor DEFAULT = new Handler(Looper.getMainLooper())::post;

    private CallbackExecutors() {
    }
}
