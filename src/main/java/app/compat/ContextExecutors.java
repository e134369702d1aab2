package app.compat;

import android.content.Context;
import android.os.Build;
import android.os.Handler;

import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

/**
 * Helper class for accessing features in {@link Context}.
 */
public class ContextExecutors {
    public static final Object lock = new Object();

    /**
     * Return an Executor that will run enqueued tasks on the main thread
     * associated with this context.
     */
    public static Executor mainExecutor(Context context) {
        // Context.getMainExecutor() exists only from API 28; older releases use the Handler
        // fallback.
        if (Build.VERSION.SDK_INT >= 28) {
            return context.getMainExecutor();
        } else {
            // Before API 28, post to a handler on the main looper.
            return new HandlerExecutor(new Handler(context.getMainLooper()));
        }
    }


    public static class HandlerExecutor implements Executor {
        public final Handler mHandler;

        public HandlerExecutor(Handler handler) {
            this.mHandler = handler;
        }

        @Override
        public void execute(Runnable command) {
            // Handler.post returns false when its looper is quitting; that is reported as a
            // rejection, as the Executor contract allows.
            if (!this.mHandler.post(command)) {
                throw new RejectedExecutionException(this.mHandler + " is shutting down");
            }
        }
    }

    /**
     * Checks the permission for this process's own pid and uid. A null permission throws
     * IllegalArgumentException.
     */
    public static int checkPermission(Context context, String permission) {
        if (permission == null) {
            throw new IllegalArgumentException("permission is null");
        } else {
            return context.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid());
        }
    }
}
