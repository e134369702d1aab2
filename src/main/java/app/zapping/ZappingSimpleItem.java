/*
 * Button controller that pairs a view, a text and a tile listener. The text is also the content
 * description, and each getClickListener call returns a new ZappingBackClickListener bound to this
 * item.
 */
package app.zapping;

import android.view.View;

import com.ralrevex.horizon.ui.player.channelstrip.ZappingProgramTileView;

import ui.button.AbstractButtonController;

public final class ZappingSimpleItem extends AbstractButtonController {
    public final ZappingProgramTileView.Listener listener;
    public final String text;
    public final View zappingView;

    /**
     * Parameter order differs from ZappingInfoItem and ZappingListenerItem: here the text comes
     * before the listener.
     */
    public ZappingSimpleItem(View view, String text, ZappingProgramTileView.Listener listener) {
        super();
        this.zappingView = view;
        this.text = text;
        this.listener = listener;
    }

    @Override
    public String getContentDescription() {
        return this.text;
    }

    @Override
    public View.OnClickListener getClickListener() {
        return new ZappingBackClickListener(this);
    }
}
