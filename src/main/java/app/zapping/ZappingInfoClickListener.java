/*
 * Click handler built by ZappingInfoItem. When the item's text is non-empty and a listener is set,
 * it hides the item's stored view and then calls onInfoClick with that view and the text; null or
 * empty text, or a missing listener, means nothing happens.
 */
package app.zapping;

import android.view.View;

import com.dynatrace.android.callback.Callback;
import com.ralrevex.horizon.ui.player.channelstrip.ZappingProgramTileView;

public final class ZappingInfoClickListener implements View.OnClickListener {
    public final ZappingInfoItem owner;

    public ZappingInfoClickListener(ZappingInfoItem zappingInfoItem) {
        this.owner = zappingInfoItem;
    }

    @Override
    public final void onClick(View view) {
        Callback.onClick_ENTER(view);
        try {
            ZappingInfoItem zappingInfoItem = this.owner;
            String text = zappingInfoItem.text;
            if (text != null && text.length() != 0) {
                ZappingProgramTileView.Listener listener = zappingInfoItem.listener;
                if (listener != null) {
                    View view2 = zappingInfoItem.zappingView;
                    // Hiding comes before the listener call, so the listener already sees the view
                    // INVISIBLE; setVisibility is skipped when the view is already hidden.
                    if (view2.getVisibility() != View.INVISIBLE) {
                        view2.setVisibility(View.INVISIBLE);
                    }
                    listener.onInfoClick(zappingInfoItem.zappingView, zappingInfoItem.text);
                }
            }
            Callback.onClick_EXIT();
        } catch (Throwable th) {
            Callback.onClick_EXIT();
            throw th;
        }
    }
}
