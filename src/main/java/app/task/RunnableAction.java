/*
 * Adapts a Kotlin no-argument function to Runnable so it can be handed to an Executor; each run
 * invokes the function once and discards its result.
 */
package app.task;

import app.kotlin.internal.j;
import kotlin.jvm.functions.Function0;

public final class RunnableAction implements Runnable {

    public final Function0 action;

    public RunnableAction(Function0 action) {
        this.action = action;
    }

    @Override
    public final void run() {
        Function0 action = this.action;
        j.C(action, "$tmp0");
        action.invoke();
    }
}
