package unnamed;

import android.view.View;
import android.view.ViewGroup;

/**
 * Takes the watch list message off its container when its time is up (a no-op when the close
 * button already did).
 */
public final class HideWatchListMessageRunnable implements Runnable {

    public final ViewGroup contentView;
    public final View messageView;

    public HideWatchListMessageRunnable(ViewGroup contentView, View messageView) {
        this.contentView = contentView;
        this.messageView = messageView;
    }

    @Override
    public void run() {
        contentView.removeView(messageView);
    }
}
