/*
 * One-shot global-layout listener that waits until its view has a nonzero measured size, then
 * shows a single coachmark anchored below it. It detaches itself, builds a CoachmarkShower through
 * PlayerDalmedex.createShower from the view's screen location and size, and invokes it once.
 */
package app.player.screenlock;

import android.content.Context;
import android.view.View;
import android.view.ViewTreeObserver;

import coachmark2.CoachmarkType;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import tooltip.Tooltip;

import app.util.CommonExtensionsKt;

public final class BottomCoachmarkLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final View view;
    public final PlayerDalmedex manager;
    public final CoachmarkType coachmark;

    public BottomCoachmarkLayoutListener(View view, PlayerDalmedex manager, CoachmarkType coachmark) {
        this.view = view;
        this.manager = manager;
        this.coachmark = coachmark;
    }

    @Override
    public void onGlobalLayout() {
        // A layout where the view is still 0 wide or 0 tall is skipped and the listener stays
        // attached, so it tries again on the next pass; the isAlive check avoids calling into a
        // dead observer.
        if (view.getViewTreeObserver().isAlive() && view.getMeasuredHeight() > 0 && view.getMeasuredWidth() > 0) {
            view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            Context context = view.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "context");
            Function1 showCoachmarkList = PlayerDalmedex.createShower(manager, context, CommonExtensionsKt.getLocationOnScreen(view), view.getMeasuredWidth(), view.getMeasuredHeight(), Tooltip.Position.BOTTOM);
            CoachmarkType coachmarkType = coachmark;
            showCoachmarkList.invoke(coachmarkType);
        }
    }
}
