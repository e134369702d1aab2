/*
 * End callback that places the unlock icon at a fixed x coordinate and records that value on the
 * screenlock view as unlockViewX, so the stored position matches the drawn one.
 */
package app.player.screenlock;

import android.animation.Animator;
import android.widget.ImageView;

import com.ralrevex.horizon.ui.player.screenlock.ScreenlockView;
import com.ralrevex.orionandroid.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class UnlockIconSlider extends Lambda implements Function1 {
    public final ScreenlockView view;
    public final float unlockX;

    @Override
    public Object invoke(Object o) {
        Animator it = (Animator) o;
        Intrinsics.checkNotNullParameter(it, "it");
        ((ImageView) view.findViewById(R.id.unlockView)).setX(unlockX);
        float targetX = unlockX;
        // Stored after the move, so later code reading unlockViewX sees where the icon now rests.
        view.unlockViewX = targetX;
        return Unit.INSTANCE;
    }

    public UnlockIconSlider(ScreenlockView screenlockView, float unlockX) {
        super(1);
        this.view = screenlockView;
        this.unlockX = unlockX;
    }
}
