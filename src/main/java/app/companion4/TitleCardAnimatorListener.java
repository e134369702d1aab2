/*
 * Finishes the header animation on the title card screen. It nudges the header's coordinator
 * behavior with a fling, shows the header, and hides the content description once if one is
 * pending.
 */
package app.companion4;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.ralrevex.horizon.ui.titlecard.TitleCardInfo;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.ui.activity.TitleCardActivity;

public class TitleCardAnimatorListener extends AnimatorListenerAdapter {
    public final TitleCardActivity activity;

    public TitleCardAnimatorListener(TitleCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        // Clearing all listeners after the end stops this one from running again if the animator
        // is restarted; any other listeners on the same animator are removed too.
        animator.removeAllListeners();
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) activity.headerView.getLayoutParams();
        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) activity.findViewById(R.id.title_card_coordinator_layout);
        CoordinatorLayout.Behavior behavior = layoutParams.getBehavior();
        // A header without a behavior skips the fling but is still made visible.
        if (behavior != null) {
            behavior.onNestedFling(coordinatorLayout, activity.headerView, activity.scrollView, 0.0f, 1.0f, true);
        }
        activity.headerView.setVisibility(View.VISIBLE);
        TitleCardInfo titleCardInfo = activity.titleCardInfo;
        if (titleCardInfo != null && activity.contentDescriptionPending) {
            // The flag is cleared before hiding, so the description is hidden at most once per
            // pending request.
            activity.contentDescriptionPending = false;
            titleCardInfo.hideContentDescription();
        }
    }
}
