/*
 * When the related popup is dismissed, rotates the action bar button's profile arrow back to its
 * resting angle. The arrow turns from 180 to 0 degrees over 100 ms, and only when the arrow is
 * visible.
 */
package app.home;

import android.animation.ObjectAnimator;
import android.view.View;

import callbacks2.Dismissable;
import com.ralrevex.orionandroid.uicomponents.base.actionbar.TeltaRelActionBarButton;

import kotlin.jvm.internal.Intrinsics;

public final class TeltaRelDismissListener implements Dismissable.OnDismissListener {
    public final TeltaRelActionBarButton button;

    public TeltaRelDismissListener(TeltaRelActionBarButton teltaRelActionBarButton) {
        this.button = teltaRelActionBarButton;
    }

    @Override
    public final void onDismiss() {
        TeltaRelActionBarButton teltaRelActionBarButton = this.button;
        Intrinsics.checkNotNullParameter(teltaRelActionBarButton, "$vpButton");
        // A hidden or gone arrow is left untouched, so no animation starts for an arrow that is
        // not on screen.
        if (teltaRelActionBarButton.profileArrow.getVisibility() == View.VISIBLE) {
            ObjectAnimator.ofFloat(teltaRelActionBarButton.profileArrow, View.ROTATION, 180.0f, 0.0f).setDuration(100L).start();
        }
    }
}
