/*
 * Sets the trickplay overlay visibility to 0, which equals View.VISIBLE, when run.
 */
package app.player.controls;

import com.ralrevex.horizon.ui.player.TrickplayView;

public final class TrickplayShowRunnable implements Runnable {
    public final TrickplayView trickplayView;

    public TrickplayShowRunnable(TrickplayView trickplayView) {
        this.trickplayView = trickplayView;
    }

    @Override
    public final void run() {
        this.trickplayView.setOverlayVisibility(0);
    }
}
