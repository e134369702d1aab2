// Fling stepper under the name the uicomponents behaviors use: steps the scroller once per
// animation frame and reports each position, then the end, to its listener.
package fling;

import android.view.View;

import scrolling.Scroller;

public class FlingRunnable implements Runnable {
    private final Scroller scroller;
    private final Listener listener;
    private final View child;
    private final View target;

    public FlingRunnable(Scroller scroller, Listener listener, View child, View target) {
        this.scroller = scroller;
        this.listener = listener;
        this.child = child;
        this.target = target;
    }

    @Override
    public void run() {
        if (scroller.needsAnimation()) {
            listener.onScrollChanged(scroller.getCurrY(), target, child);
            child.postOnAnimation(this);
        } else {
            listener.onScrollEnded(scroller.getFinalY(), target, child);
        }
    }

    public interface Listener {
        void onScrollChanged(int dy, View target, View child);

        void onScrollEnded(int dy, View target, View child);
    }
}
