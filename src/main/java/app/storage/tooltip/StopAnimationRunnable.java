/*
 * Posted action that stops the held Animatable when run, after checking that the reference is
 * non-null.
 */
package app.storage.tooltip;

import android.graphics.drawable.Animatable;

import kotlin.jvm.internal.Intrinsics;

public final class StopAnimationRunnable implements Runnable {
    public final Animatable animatable;

    @Override
    public final void run() {
        Animatable target = animatable;
        Intrinsics.checkNotNullParameter(target, "$animatable");
        target.stop();
    }

    public StopAnimationRunnable(Animatable animatable) {
        this.animatable = animatable;
    }

}
