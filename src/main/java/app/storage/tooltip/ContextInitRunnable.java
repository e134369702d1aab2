package app.storage.tooltip;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;
import tooltip.core.TooltipCleaner;

/**
 * Posted action that clears all tooltips through TooltipCleaner, using the owning view's context.
 */
public final class ContextInitRunnable implements Runnable {

    public final AnimatedView owner;

    @Override
    public final void run() {
        AnimatedView view = this.owner;
        Intrinsics.checkNotNullParameter(view, "this$0");
        Context context = view.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "context");
        TooltipCleaner.clearAll(context);
    }

    public ContextInitRunnable(AnimatedView view) {
        this.owner = view;
    }

}
