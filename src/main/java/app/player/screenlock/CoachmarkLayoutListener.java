/*
 * One-shot global-layout listener used by PlayerDalmedex.showScreenLockDisabledCoachmark. Once its
 * view is measured, it shows every coachmark in its list, centered on the view. Each entry is
 * passed in list order to one shared CoachmarkShower, so all of them get the same anchor point,
 * width and height.
 */
package app.player.screenlock;

import android.content.Context;
import android.view.View;
import android.view.ViewTreeObserver;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import tooltip.Tooltip;

import app.util.CommonExtensionsKt;

import java.util.List;

public final class CoachmarkLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final View view;
    public final PlayerDalmedex manager;
    public final List coachmarkList;

    public CoachmarkLayoutListener(View view, PlayerDalmedex manager, List coachmarkList) {
        this.view = view;
        this.manager = manager;
        this.coachmarkList = coachmarkList;
    }

    @Override
    public void onGlobalLayout() {
        // Until both measured sides exceed 0, the listener stays registered and waits for a later
        // layout pass.
        if (view.getViewTreeObserver().isAlive() && view.getMeasuredHeight() > 0 && view.getMeasuredWidth() > 0) {
            // Removed before showing, so the dalmedex appear at most once for this listener.
            view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            Context context = view.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "context");
            Function1 showCoachmarkList = PlayerDalmedex.createShower(manager, context, CommonExtensionsKt.getLocationOnScreen(view), view.getMeasuredWidth(), view.getMeasuredHeight(), Tooltip.Position.CENTER);
            List list = coachmarkList;
            int it = 0;
            int length = list.size();
            // An empty list shows nothing; the caller only registers this listener when the list
            // is non-empty.
            while (it < length) {
                Object element = list.get(it);
                showCoachmarkList.invoke(element);
                it++;
            }
        }
    }
}
