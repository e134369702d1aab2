// Stand-in for Play services' task implementation (com.google.android.gms.tasks.zzw): completes once, with success or an
// exception, and then runs each listener on its executor.
package app.tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public final class TaskImpl extends Task {
    private final List<Runnable> waiting = new ArrayList<>();
    private boolean complete;
    private Exception exception;

    @Override
    public synchronized boolean isSuccessful() {
        return complete && exception == null;
    }

    @Override
    public synchronized Exception getException() {
        return exception;
    }

    public void addOnCompleteListener(Executor executor, OnCompleteListener listener) {
        Runnable call = () -> executor.execute(() -> listener.onComplete(this));
        synchronized (this) {
            if (!complete) {
                waiting.add(call);
                return;
            }
        }
        call.run();
    }

    /** Completes the task with success; the result itself is not kept, as no caller reads it back. */
    public void setResult(Object result) {
        complete(null);
    }

    /** Completes the task; a null exception is success. */
    public void complete(Exception failure) {
        List<Runnable> calls;
        synchronized (this) {
            if (complete) {
                return;
            }
            complete = true;
            exception = failure;
            calls = new ArrayList<>(waiting);
            waiting.clear();
        }
        for (Runnable call : calls) {
            call.run();
        }
    }
}
