/*
 * Configures a view Animation's callbacks so that when the swipe tip animation ends,
 * SwipeTipEndHandler stops the swipe tip animator and hides the swipe mark. Only onEnd is
 * assigned; any other callbacks on the builder are left untouched.
 */
package app.player.screenlock;

import ui.animation.AnimationCallbacks;

import com.ralrevex.horizon.ui.player.screenlock.ScreenlockView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SwipeAnimationListenerSetup extends Lambda implements Function1 {
    public final ScreenlockView view;

    @Override
    public Object invoke(Object o) {
        AnimationCallbacks setAnimationListener = (AnimationCallbacks) o;
        Intrinsics.checkNotNullParameter(setAnimationListener, "$this$setAnimationListener");
        setAnimationListener.onEnd = new SwipeTipEndHandler(view);
        return Unit.INSTANCE;
    }

    public SwipeAnimationListenerSetup(ScreenlockView screenlockView) {
        super(1);
        this.view = screenlockView;
    }
}
