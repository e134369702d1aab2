/*
 * Posted action that closes the owning tooltip by calling close(false) on it when run.
 */
package app.storage.tooltip;

import kotlin.jvm.internal.Intrinsics;

public final class HideTooltipRunnable implements Runnable {
    public final AnimatedView owner;

    @Override
    public final void run() {
        AnimatedView view = owner;
        Intrinsics.checkNotNullParameter(view, "this$0");
        view.close(false);
    }

    public HideTooltipRunnable(AnimatedView view) {
        this.owner = view;
    }
}
