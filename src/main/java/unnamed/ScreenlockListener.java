/*
 * Sets up an AnimatorCallbacks receiver by installing an update listener bound to the owner
 * ScreenlockView, then returns Unit. Variant 0 installs a SwipeMarkFadeUpdater and variant 1 a
 * SwipeMarkPositionUpdater. Each call creates a new updater object.
 */
package unnamed;

import com.ralrevex.horizon.ui.player.screenlock.ScreenlockView;

import ui.animation.AnimatorCallbacks;
import app.player.screenlock.SwipeMarkFadeUpdater;
import app.player.screenlock.SwipeMarkPositionUpdater;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ScreenlockListener extends rf0.Lambda implements Function1 {

    public final int variant;
    public final Object owner;

    public ScreenlockListener(int i, Object obj) {
        super(1);
        this.variant = i;
        this.owner = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.variant;
        Object obj2 = this.owner;
        switch (i) {
            case 0:
                AnimatorCallbacks animatorCallbacks = (AnimatorCallbacks) obj;
                rf0.Intrinsics.C(animatorCallbacks, "$this$addListener");
                // The updater is built around the owner view, so every update that reaches it acts
                // on that same ScreenlockView.
                animatorCallbacks.setOnUpdateListener(new SwipeMarkFadeUpdater((ScreenlockView) obj2));
                break;
            case 1:
                AnimatorCallbacks animatorCallbacks2 = (AnimatorCallbacks) obj;
                rf0.Intrinsics.C(animatorCallbacks2, "$this$addListener");
                animatorCallbacks2.setOnUpdateListener(new SwipeMarkPositionUpdater((ScreenlockView) obj2));
                break;
            default:
                // Any other variant throws a NullPointerException.
                throw null;
        }
        return Unit.INSTANCE;
    }
}
