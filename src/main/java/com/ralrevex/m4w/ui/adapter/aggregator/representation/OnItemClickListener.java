package com.ralrevex.m4w.ui.adapter.aggregator.representation;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.ralrevex.m4w.core.models.Channel;
import com.ralrevex.m4w.core.models.PlayerModel;

/**
 * Taps on the items of the content page's lanes (the content fragment answers them): a channel's
 * menu, or the player, a title card, a grid of a lane's videos or all channels.
 */
public interface OnItemClickListener {
    void onClickChannelItem(boolean isLoadWithUser, @NonNull Channel channel, @NonNull View view);

    void openPlayer(@NonNull PlayerModel playerModel);

    void openTitleCard(@NonNull Bundle bundle);

    void openTitleCardPlaylist(@NonNull Bundle bundle);

    void openVideoGrid(@NonNull Bundle bundle);

    void openAllChannels(@NonNull Bundle bundle);
}
