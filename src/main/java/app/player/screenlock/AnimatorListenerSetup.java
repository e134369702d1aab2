/*
 * Configures an AnimatorCallbacks builder for one slide animation. On start it records the
 * animator on the screenlock view through AnimatorAssigner, and it hands each frame update to
 * UnlockViewSlideUpdater. Unlike ScreenlockAnimationSetup, it sets no end listener.
 */
package app.player.screenlock;

import android.animation.ValueAnimator;

import ui.animation.AnimatorCallbacks;

import com.ralrevex.horizon.ui.player.screenlock.ScreenlockView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class AnimatorListenerSetup extends Lambda implements Function1 {
    public final ScreenlockView view;
    public final ValueAnimator animator;

    @Override
    public Object invoke(Object o) {
        AnimatorCallbacks addListener = (AnimatorCallbacks) o;
        // A null builder throws here, before any listener is set.
        Intrinsics.checkNotNullParameter(addListener, "$this$addListener");
        addListener.setOnStartListener(new AnimatorAssigner(view, animator));
        addListener.setOnUpdateListener(new UnlockViewSlideUpdater(view));
        return Unit.INSTANCE;
    }

    public AnimatorListenerSetup(ScreenlockView screenlockView, ValueAnimator valueAnimator) {
        super(1);
        this.view = screenlockView;
        this.animator = valueAnimator;
    }
}
