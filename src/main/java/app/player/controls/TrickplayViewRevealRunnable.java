/*
 * Moves accessibility focus to the view's first accessible element. This happens only if, at run
 * time, the view is visible and the trickplay view is not locked.
 */
package app.player.controls;

import android.view.View;

import app.fragment.AppUtilsKt;

import com.ralrevex.horizon.ui.player.TrickplayView;

public final class TrickplayViewRevealRunnable implements Runnable {
    public final TrickplayView trickplayView;
    public final View view;

    public TrickplayViewRevealRunnable(TrickplayView trickplayView, View view) {
        this.trickplayView = trickplayView;
        this.view = view;
    }

    @Override
    public final void run() {
        TrickplayView trickplayView = this.trickplayView;
        if (view.getVisibility() != View.VISIBLE || trickplayView.locked) {
            return;
        }
        AppUtilsKt.focusFirstAccessible(view);
    }
}
