/*
 * Mutable holder for up to four optional Animator callbacks, which AnimatorCallbackAdapter reads
 * when each event fires. There is one function per event, so calling a setter again replaces the
 * earlier callback instead of adding another. The fields are public, so they can also be assigned
 * directly, including to null, without going through the setters' rf0.Intrinsics.C call.
 */
package ui.animation;

import android.animation.Animator;
import android.animation.ValueAnimator;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class AnimatorCallbacks {
    public Function1<? super Animator, Unit> onCancel;
    public Function1<? super Animator, Unit> onStart;
    public Function1<? super ValueAnimator, Unit> onUpdate;
    public Function1<? super Animator, Unit> onEnd;

    public final void setOnUpdateListener(Function1<? super ValueAnimator, Unit> listener) {
        rf0.Intrinsics.C(listener, "callback");
        this.onUpdate = listener;
    }

    public final void setOnEndListener(Function1<? super Animator, Unit> listener) {
        rf0.Intrinsics.C(listener, "callback");
        this.onEnd = listener;
    }

    public final void setOnCancelListener(Function1<? super Animator, Unit> listener) {
        rf0.Intrinsics.C(listener, "callback");
        this.onCancel = listener;
    }

    public final void setOnStartListener(Function1<? super Animator, Unit> listener) {
        rf0.Intrinsics.C(listener, "callback");
        this.onStart = listener;
    }
}
