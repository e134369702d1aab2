/*
 * Button controller that pairs a view, a tile listener and a text. The text is also the content
 * description, and each getClickListener call builds a new ZappingOverlayClickListener bound to
 * this item.
 */
package app.zapping;

import android.view.View;

import com.ralrevex.horizon.ui.player.channelstrip.ZappingProgramTileView;

import ui.button.AbstractButtonController;

public final class ZappingListenerItem extends AbstractButtonController {
    public final ZappingProgramTileView.Listener listener;
    public final String text;
    public final View zappingView;

    public ZappingListenerItem(View view, ZappingProgramTileView.Listener listener, String text) {
        super();
        this.zappingView = view;
        this.listener = listener;
        this.text = text;
    }

    @Override
    public String getContentDescription() {
        return this.text;
    }

    @Override
    public View.OnClickListener getClickListener() {
        return new ZappingOverlayClickListener(this);
    }
}
