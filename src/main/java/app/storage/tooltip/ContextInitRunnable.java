/*
 * Holds an AnimatedView and, when run, reads that view's context at run time rather than at
 * construction and passes it to CoachmarkTracker.prepare.
 */
package app.storage.tooltip;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;
import app.tracking.CoachmarkTracker;

/**
 * Posted action that clears all tooltips through CoachmarkTracker.prepare, using the owning view's context.
 */
public final class ContextInitRunnable implements Runnable {

    public final AnimatedView owner;

    @Override
    public final void run() {
        AnimatedView view = this.owner;
        Intrinsics.checkNotNullParameter(view, "this$0");
        Context context = view.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "context");
        CoachmarkTracker.prepare(context);
    }

    public ContextInitRunnable(AnimatedView view) {
        this.owner = view;
    }

}
