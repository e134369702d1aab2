package unnamed;

import android.view.View;
import android.view.ViewGroup;

/**
 * The close button of the watch list message: takes the message view off its container.
 */
public final class WatchListDismissClickListener implements View.OnClickListener {

    public final ViewGroup contentView;
    public final View messageView;

    public WatchListDismissClickListener(ViewGroup contentView, View messageView) {
        this.contentView = contentView;
        this.messageView = messageView;
    }

    @Override
    public void onClick(View v) {
        contentView.removeView(messageView);
    }
}
