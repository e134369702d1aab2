package app.task;

import app.kotlin.internal.j;

/**
 * Adapts the action to Runnable so it can run on an Executor. Each run invokes it once.
 */
public final class RunnableAction implements Runnable {

    public final qf0.a action;

    public RunnableAction(qf0.a action) {
        this.action = action;
    }

    @Override
    public final void run() {
        qf0.a action = this.action;
        j.C(action, "$tmp0");
        action.invoke();
    }
}
