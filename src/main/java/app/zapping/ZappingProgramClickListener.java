/*
 * Click handler built by ZappingProgramInfoItem. It calls onProgramClick with the view that was
 * actually clicked and the item's program, which may be null. Unlike the text-based handlers there
 * is no emptiness check, only a check that the listener is not null.
 */
package app.zapping;

import android.view.View;

import com.dynatrace.android.callback.Callback;
import com.ralrevex.horizon.ui.player.channelstrip.ZappingProgramTileView;

public final class ZappingProgramClickListener implements View.OnClickListener {
    public final ZappingProgramInfoItem owner;

    public ZappingProgramClickListener(ZappingProgramInfoItem zappingProgramInfoItem) {
        this.owner = zappingProgramInfoItem;
    }

    @Override
    public final void onClick(View view) {
        Callback.onClick_ENTER(view);
        try {
            ZappingProgramInfoItem zappingProgramInfoItem = this.owner;
            ZappingProgramTileView.Listener listener = zappingProgramInfoItem.listener;
            if (listener != null) {
                listener.onProgramClick(view, zappingProgramInfoItem.program);
            }
            Callback.onClick_EXIT();
        } catch (Throwable th) {
            Callback.onClick_EXIT();
            throw th;
        }
    }
}
