/*
 * Click handler built by ZappingProgramItem. It calls onTileClick with the clicked view and the
 * item's program, which may be null; the only guard is that a listener is present.
 */
package app.zapping;

import android.view.View;

import com.dynatrace.android.callback.Callback;
import com.ralrevex.horizon.ui.player.channelstrip.ZappingProgramTileView;

public final class ZappingTileClickListener implements View.OnClickListener {
    public final ZappingProgramItem owner;

    public ZappingTileClickListener(ZappingProgramItem zappingProgramItem) {
        this.owner = zappingProgramItem;
    }

    @Override
    public final void onClick(View view) {
        Callback.onClick_ENTER(view);
        try {
            ZappingProgramItem zappingProgramItem = this.owner;
            ZappingProgramTileView.Listener listener = zappingProgramItem.listener;
            if (listener != null) {
                listener.onTileClick(view, zappingProgramItem.program);
            }
            Callback.onClick_EXIT();
        } catch (Throwable th) {
            Callback.onClick_EXIT();
            throw th;
        }
    }
}
