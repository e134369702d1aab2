/*
 * Wraps an object exposing invoke() as a Runnable so it can be handed to an executor; each run
 * calls invoke once and discards its result.
 */
package recording.state;

import app.functional2.a;
import app.kotlin.internal.j;

final public class InvokeRunnable implements Runnable {
    final public a action;

    @Override
    final public void run() {
        a task = action;
        j.C(task, "$tmp0");
        task.invoke();
    }

    public InvokeRunnable(a action) {
        this.action = action;
    }
}
