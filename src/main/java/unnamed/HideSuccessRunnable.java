package unnamed;

import android.view.View;
import android.view.ViewGroup;

/** PushToTVHelper's success overlay, time up: it leaves the top container and the action runs. */
public final class HideSuccessRunnable implements Runnable {
    private final ViewGroup contentView;
    private final View successView;
    private final Runnable action;

    public HideSuccessRunnable(ViewGroup contentView, View successView, Runnable action) {
        this.contentView = contentView;
        this.successView = successView;
        this.action = action;
    }

    @Override
    public void run() {
        contentView.removeView(successView);
        if (action != null) {
            action.run();
        }
    }
}
