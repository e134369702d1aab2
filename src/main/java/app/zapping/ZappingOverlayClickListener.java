/*
 * Click handler built by ZappingListenerItem. When the item's text is non-empty and a listener is
 * set, it hides the item's stored view and then calls onOverlayClick with that view and the text;
 * null or empty text, or a missing listener, leaves the view untouched.
 */
package app.zapping;

import android.view.View;

import com.dynatrace.android.callback.Callback;
import com.ralrevex.horizon.ui.player.channelstrip.ZappingProgramTileView;

public final class ZappingOverlayClickListener implements View.OnClickListener {
    public final ZappingListenerItem owner;

    public ZappingOverlayClickListener(ZappingListenerItem zappingListenerItem) {
        this.owner = zappingListenerItem;
    }

    @Override
    public final void onClick(View view) {
        Callback.onClick_ENTER(view);
        try {
            ZappingListenerItem zappingListenerItem = this.owner;
            String text = zappingListenerItem.text;
            if (text != null && text.length() != 0) {
                ZappingProgramTileView.Listener listener = zappingListenerItem.listener;
                if (listener != null) {
                    View view2 = zappingListenerItem.zappingView;
                    // The view is made INVISIBLE before the listener runs, and setVisibility is
                    // only called when it is not already INVISIBLE.
                    if (view2.getVisibility() != View.INVISIBLE) {
                        view2.setVisibility(View.INVISIBLE);
                    }
                    listener.onOverlayClick(zappingListenerItem.zappingView, zappingListenerItem.text);
                }
            }
            Callback.onClick_EXIT();
        } catch (Throwable th) {
            Callback.onClick_EXIT();
            throw th;
        }
    }
}
