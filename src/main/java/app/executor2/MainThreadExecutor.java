/*
 * Holds two executors built from one input: the executor field runs each command by posting it to
 * a Handler on the main looper, while delegate wraps the executor passed in with SerialExecutor.
 */
package app.executor2;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import androidx.work.impl.utils.SerialExecutor;

public class MainThreadExecutor implements x3.a {

    public final Handler handler;
    public final Executor executor;
    public final SerialExecutor delegate;


    public MainThreadExecutor(Executor executor) {
        handler = new Handler(Looper.getMainLooper());
        this.executor = new Executor() {
            @Override
            public void execute(Runnable command) {
                MainThreadExecutor.this.handler.post(command);
            }
        };
        delegate = new SerialExecutor(executor);
    }
}
