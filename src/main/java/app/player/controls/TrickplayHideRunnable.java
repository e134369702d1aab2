/*
 * Sets the trickplay overlay visibility to 4, which equals View.INVISIBLE, when run.
 */
package app.player.controls;

import com.ralrevex.horizon.ui.player.TrickplayView;

public final class TrickplayHideRunnable implements Runnable {
    public final TrickplayView trickplayView;

    public TrickplayHideRunnable(TrickplayView trickplayView) {
        this.trickplayView = trickplayView;
    }

    @Override
    public final void run() {
        this.trickplayView.setOverlayVisibility(4);
    }
}
