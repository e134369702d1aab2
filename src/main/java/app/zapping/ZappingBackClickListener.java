/*
 * Click handler built by ZappingSimpleItem. When the item's text is non-empty and a listener is
 * set, it calls onBackClick with the item's stored view, not the clicked view, and the text;
 * otherwise the click does nothing beyond the Callback bracketing.
 */
package app.zapping;

import android.view.View;

import com.dynatrace.android.callback.Callback;
import com.ralrevex.horizon.ui.player.channelstrip.ZappingProgramTileView;

public final class ZappingBackClickListener implements View.OnClickListener {
    public final ZappingSimpleItem owner;

    public ZappingBackClickListener(ZappingSimpleItem zappingSimpleItem) {
        this.owner = zappingSimpleItem;
    }

    @Override
    public final void onClick(View view) {
        Callback.onClick_ENTER(view);
        try {
            ZappingSimpleItem zappingSimpleItem = this.owner;
            String text = zappingSimpleItem.text;
            if (text != null && text.length() != 0) {
                ZappingProgramTileView.Listener listener = zappingSimpleItem.listener;
                if (listener != null) {
                    listener.onBackClick(zappingSimpleItem.zappingView, zappingSimpleItem.text);
                }
            }
            Callback.onClick_EXIT();
        } catch (Throwable th) {
            Callback.onClick_EXIT();
            throw th;
        }
    }
}
