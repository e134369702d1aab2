package ui.swipe;

import android.view.View;

import c2.n;
import c2.t;

import com.google.android.material.behavior.SwipeDismissBehavior;

import app.accessibility.AccessibilityViewCommand;

import java.util.Objects;
import java.util.WeakHashMap;

/**
 * Handles one AccessibilityViewCommand action on the view by sliding it a full width off-screen
 * and hiding it. Returns false and leaves the view untouched when
 * swipeBehavior.canSwipeDismissView(view) is false.
 */
public class SwipeDismissDelegate implements AccessibilityViewCommand {
    public final SwipeDismissBehavior swipeBehavior;

    public SwipeDismissDelegate(SwipeDismissBehavior swipeBehavior) {
        this.swipeBehavior = swipeBehavior;
    }

    @Override
    public boolean perform(final View view, AccessibilityViewCommand.CommandArguments arguments) {
        if (swipeBehavior.canSwipeDismissView(view)) {
            WeakHashMap<View, t> viewMap = n.V;
            int layoutDir = view.getLayoutDirection();
            int dismissDirection = com.google.android.material.behavior.SwipeDirection.of(swipeBehavior);
            boolean isRtl = layoutDir == 1;
            // Direction 0 in a right-to-left layout and direction 1 in a left-to-right layout both
            // count as toEnd. Layout direction 1 is right-to-left.
            boolean toEnd = dismissDirection == 0 && isRtl || dismissDirection == 1 && !isRtl;
            int width = view.getWidth();
            // Move the view a full width off-screen in the dismiss direction
            int targetWidth = toEnd ? -width : width;

            view.offsetLeftAndRight(targetWidth);
            view.setAlpha(0f);
            Objects.requireNonNull(swipeBehavior);
            SwipeDismissBehavior.OnDismissListener dismissListener = swipeBehavior.getListener();
            if (dismissListener != null) {
                dismissListener.onDismiss(view);
            }

            return true;
        }
        return false;
    }
}
