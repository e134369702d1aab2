/*
 * Posted action holding an AnimatedView; its run only checks that this owner is non-null and does
 * no other work.
 */
package app.storage.tooltip;

import kotlin.jvm.internal.Intrinsics;

public final class TooltipCloseRunnable implements Runnable {
    public final AnimatedView owner;

    @Override
    public final void run() {
        Intrinsics.checkNotNullParameter(owner, "this$0");
    }

    public TooltipCloseRunnable(AnimatedView view) {
        this.owner = view;
    }
}
