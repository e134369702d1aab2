/*
 * Sets the action menu's horizontal translation when an animator ends, unless that animator was
 * cancelled first.
 */
package bottombar.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import androidx.appcompat.widget.ActionMenuView;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.bottomappbar.BottomAppBarInternals;

public class BottomBarMenuTranslator extends AnimatorListenerAdapter {
    public final BottomAppBar bottomAppBar;
    public final ActionMenuView actionMenuView;
    public final int menuTranslationOffset;
    public final boolean isRtl;

    /**
     * Set by onAnimationCancel and never cleared in this class. An end that follows a cancel, or
     * any later end on this instance, leaves the menu where it is.
     */
    public boolean cancelled;

    public BottomBarMenuTranslator(
            BottomAppBar bottomAppBar, ActionMenuView actionMenuView, int menuTranslationOffset, boolean isRtl) {
        this.bottomAppBar = bottomAppBar;
        this.actionMenuView = actionMenuView;
        this.menuTranslationOffset = menuTranslationOffset;
        this.isRtl = isRtl;
    }
    
    @Override public void onAnimationCancel(Animator animation) {
        cancelled = true;
    }
    
    @Override
    public void onAnimationEnd(Animator animation) {
        if (!cancelled) {
            // The position comes from BottomAppBarInternals, using the menuTranslationOffset and
            // isRtl fixed at construction.
            actionMenuView.setTranslationX(BottomAppBarInternals.actionMenuViewTranslationX(bottomAppBar, actionMenuView, menuTranslationOffset, isRtl));
        }
    }
}
