package com.ralrevex.m4w.ui.view.popup;

import android.view.View;

import androidx.annotation.NonNull;

import com.ralrevex.m4w.core.models.Channel;
import com.ralrevex.m4w.core.models.Playlist;
import com.ralrevex.m4w.core.models.Video;

/**
 * Taps on a lane item's menu button: the item's popup menu (isLoadWithUser offers its channel's
 * page).
 */
public interface IMenuClickListener {
    void onVideoClickItem(boolean isLoadWithUser, @NonNull Video video, @NonNull View view);

    void onClickChannelItem(boolean isLoadWithUser, @NonNull Channel channel, @NonNull View view);

    void onClickPlaylistItem(boolean isLoadWithUser, @NonNull Playlist playlist, @NonNull View view);
}
