/*
 * Kotlin one-argument function that shifts a PointF in place by headerView's position plus half of
 * its size at the given scale; StartRectRunnable installs it as rootOffset with scale 0.3.
 */
package app.transition;

import android.graphics.PointF;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.actionmenu.view.ActionMenuView;

import ui.animation.ScaleFactor;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class OffsetFunction extends rf0.Lambda implements Function1 {
    public final ActionMenuView actionMenuView;
    public final ScaleFactor scale;

    // Moves the point by the header's position plus half of its scaled size.
    @Override
    public Object invoke(Object o) {
        final PointF pointF = (PointF)o;
        rf0.Intrinsics.C(pointF, "point");
        // Example: header at x 100, width 400 and scaleX 0.3 subtracts 100 + 400 × 0.3 × 0.5 =
        // 160, so x 500 becomes 340; the argument itself is changed and Unit is returned.
        pointF.x -= this.actionMenuView.findViewById(R.id.headerView).getX() + this.actionMenuView.findViewById(R.id.headerView).getWidth() * this.scale.scaleX * 0.5f;
        pointF.y -=  this.actionMenuView.findViewById(R.id.headerView).getY() + this.actionMenuView.findViewById(R.id.headerView).getHeight() * this.scale.scaleY * 0.5f;
        return Unit.INSTANCE;
    }

    public OffsetFunction(ActionMenuView actionMenuView, ScaleFactor scaleFactor) {
        super(1);
        this.actionMenuView = actionMenuView;
        this.scale = scaleFactor;
    }
}
