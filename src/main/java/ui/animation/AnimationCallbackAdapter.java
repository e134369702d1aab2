/*
 * Adapts Android's Animation.AnimationListener to an AnimationCallbacks holder. Only the end event
 * is forwarded, to the onEnd function when one is set. The start and repeat events just pass the
 * animation to j.C and otherwise do nothing.
 */
package ui.animation;

import android.view.animation.Animation;

import app.functional2.l;

import app.kotlin.internal.j;

public final class AnimationCallbackAdapter implements Animation.AnimationListener {
    public final AnimationCallbacks callbacks;

    public AnimationCallbackAdapter(AnimationCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        j.C(animation, "animation");
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        j.C(animation, "animation");
        AnimationCallbacks callbacks = this.callbacks;
        // onEnd is read when the event fires rather than at construction, so a function assigned
        // after this listener is attached still runs. When it is null, the end event is silently
        // ignored.
        l<? super Animation, functional.j> function1 = callbacks.onEnd;
        if (function1 != null) {
            function1.invoke(animation);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        j.C(animation, "animation");
    }
}
