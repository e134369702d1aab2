/*
 * Passes the fragment's recycler view to AppUtilsKt.focusFirstAccessible. ListingsUpdateListener
 * posts it when the progress view held accessibility focus.
 */
package app.watchtv2;

import app.fragment.AppUtilsKt;

public final class FocusRequestRunnable implements Runnable {

    public final WatchTvFragment2 owner;

    @Override
    public final void run() {
        AppUtilsKt.focusFirstAccessible(this.owner.recyclerView);
    }

    public FocusRequestRunnable(WatchTvFragment2 watchTvFragment) {
        this.owner = watchTvFragment;
    }
}
