/*
 * Runnable posted by AnimatorStarter that calls onAnimationStarted on each listener in the
 * screenlock view's listeners collection, in that collection's iteration order.
 */
package app.player.screenlock;

import com.ralrevex.horizon.ui.player.screenlock.ScreenlockView;

import java.util.Iterator;

public final class ScreenlockListenerNotifier implements Runnable {
    public final ScreenlockView view;

    public ScreenlockListenerNotifier(ScreenlockView screenlockView) {
        this.view = screenlockView;
    }

    @Override
    public final void run() {
        Iterator<ScreenlockView.Listener> iterator = view.listeners.iterator();
        while (iterator.hasNext()) {
            iterator.next().onAnimationStarted();
        }
    }
}
