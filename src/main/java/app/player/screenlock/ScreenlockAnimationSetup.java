/*
 * Configures the AnimatorCallbacks builder for the lock animation of the unlock icon. On start it
 * records the animator and notifies listeners on the next frame. Each update goes to
 * UnlockViewPositionUpdater, and the end pins the icon to the captured offset.
 */
package app.player.screenlock;

import android.animation.ValueAnimator;

import ui.animation.AnimatorCallbacks;

import com.ralrevex.horizon.ui.player.screenlock.ScreenlockView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ScreenlockAnimationSetup extends Lambda implements Function1 {
    public final ScreenlockView view;
    public final ValueAnimator animator;
    public final float offset;

    @Override
    public Object invoke(Object o) {
        AnimatorCallbacks addListener = (AnimatorCallbacks) o;
        Intrinsics.checkNotNullParameter(addListener, "$this$addListener");
        addListener.setOnStartListener(new AnimatorStarter(view, animator));
        addListener.setOnUpdateListener(new UnlockViewPositionUpdater(view));
        // The end handler sets the icon's x to offset and stores it as unlockViewX, so the resting
        // position does not depend on the last update frame.
        addListener.setOnEndListener(new UnlockIconSlider(view, offset));
        return Unit.INSTANCE;
    }

    public ScreenlockAnimationSetup(ScreenlockView screenlockView, ValueAnimator valueAnimator, float offset) {
        super(1);
        this.view = screenlockView;
        this.animator = valueAnimator;
        this.offset = offset;
    }
}
