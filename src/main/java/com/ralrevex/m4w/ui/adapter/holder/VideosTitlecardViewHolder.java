/*
 * Holds one video row of the channel page and handles its clicks. A click on the menu button opens
 * a popup menu for the video. Any other click routed to onClick builds a player model and
 * broadcasts an intent asking for the player. The adapter must set data and channel before a click
 * arrives, because onClick reads both.
 */
package com.ralrevex.m4w.ui.adapter.holder;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrevex.m4w.core.models.Channel;
import com.ralrevex.m4w.core.models.Video;
import com.ralrevex.horizon.common.util.StringUtil;
import com.ralrevex.m4w.ui.R;
import com.ralrevex.m4w.ui.adapter.base.BaseRecyclerViewVH;
import com.ralrevex.m4w.ui.manager.PromotionalVideosManager;
import com.ralrevex.m4w.ui.view.popup.PopupMenuController;

import java.util.HashMap;

public class VideosTitlecardViewHolder extends BaseRecyclerViewVH {

    public final Context context;
    public final ImageView logo;
    public final TextView title;
    public final TextView subtitle;
    public final TextView date;
    public final TextView duration;
    public final ImageView menuButton;
    public Video data;
    public Channel channel;
    private HashMap<String, String> options;

    public VideosTitlecardViewHolder(View itemView, HashMap<String, String> options) {
        super(itemView);
        context = itemView.getContext();
        logo = (ImageView) itemView.findViewById(R.id.logo);
        title = (TextView) itemView.findViewById(R.id.title);
        subtitle = (TextView) itemView.findViewById(R.id.subtitle);
        date = (TextView) itemView.findViewById(R.id.date);
        duration = (TextView) itemView.findViewById(R.id.duration);
        menuButton = (ImageView) itemView.findViewById(R.id.videoMenuButton);

        this.options = options;
        // Only the menu button is registered here; other clicks reach onClick through the base
        // class.
        menuButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v, int position) {
        // The base handling runs before this method decides between menu and player.
        super.onClick(v, position);
        if (v.getId() == R.id.videoMenuButton) {
            PopupMenuController popupMenuController = new PopupMenuController(false);
            popupMenuController.showVideoMenu(v, data, null);
        } else {
            PromotionalVideosManager.PlayerModel playerModel = new PromotionalVideosManager.PlayerModel();
            playerModel.setVideoModel(data);
            // The paging path is built from the channel id, e.g. id "42" gives
            // "channels/42/videos".
            playerModel.setPath(StringUtil.format("channels/%s/videos", channel.getChannelId()));
            playerModel.setHasPagging(true);
            playerModel.setOptions(options);

            // Receivers match this action string, and they must read the extras under the same two
            // keys used below.
            Intent mainActivity = new Intent("com.ralrevex.m4w.ui.OpenVideoPlayerFragment");
            mainActivity.putExtra("Extra player model", playerModel);
            mainActivity.putExtra("Extra open video from titlecard", true);
            v.getContext().sendBroadcast(mainActivity);
        }
    }
}
