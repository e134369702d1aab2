package app.tracking;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.view.ViewGroup;

import app.storage.tooltip.AnimatedView;

/**
 * Finds the coachmark tooltips shown over an activity's window (the AnimatedView frames that
 * show() adds to its decor view) and hides them: all of them (prepare) or the one whose tooltip id
 * is the coachmark type's key (track).
 */
public final class CoachmarkTracker {

    private CoachmarkTracker() {
    }

    public static void prepare(Context context) {
        hide(context, null);
    }

    public static void track(Context context, String tooltipId) {
        hide(context, tooltipId);
    }

    private static void hide(Context context, String tooltipId) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (!(context instanceof Activity) || ((Activity) context).getWindow() == null) {
            return;
        }
        ViewGroup decor = (ViewGroup) ((Activity) context).getWindow().getDecorView();
        for (int i = decor.getChildCount() - 1; i >= 0; i--) {
            View child = decor.getChildAt(i);
            if (child instanceof AnimatedView && (tooltipId == null || tooltipId.equals(((AnimatedView) child).getTooltipId()))) {
                ((AnimatedView) child).dismiss();
            }
        }
    }
}
