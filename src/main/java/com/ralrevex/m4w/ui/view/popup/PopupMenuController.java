package com.ralrevex.m4w.ui.view.popup;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import com.ralrevex.m4w.core.models.Channel;
import com.ralrevex.m4w.core.models.Playlist;
import com.ralrevex.m4w.core.models.Video;
import com.ralrevex.m4w.coredi.utils.IFavoritesManager;
import com.ralrevex.m4w.coredi.utils.IRouter;
import com.ralrevex.m4w.coredi.utils.IShareUtil;
import com.ralrevex.m4w.ui.R;
import com.ralrevex.m4w.ui.manager.FavoritesManager;
import com.ralrevex.m4w.ui.utils.ShareUtil;

/**
 * The video and channel popup menu's controller; the authorized component gives it the share
 * helper and the user's favourites (PopupMenuController_MembersInjector). The menu's go-to-channel
 * entry (shown when the screen asks for it) opens the channel's title card.
 */
public class PopupMenuController implements IPopupMenuController {
    ShareUtil mShareUtil;
    FavoritesManager mFavoritesManager;
    private IRouter router;
    private boolean isShowGoChannel;

    public PopupMenuController(IShareUtil shareUtil, IFavoritesManager favoritesManager, IRouter router) {
        this.mShareUtil = (ShareUtil) shareUtil;
        this.mFavoritesManager = (FavoritesManager) favoritesManager;
        this.router = router;
    }

    public PopupMenuController(boolean isShowGoChannel) {
        this.isShowGoChannel = isShowGoChannel;
    }

    public void setIsShowGoChannel(boolean isShowGoChannel) {
        this.isShowGoChannel = isShowGoChannel;
    }

    @Override
    public void showVideoMenu(View anchor, Video video, PopupMenu.OnDismissListener onDismissListener) {
        showChannelMenu(anchor, video == null ? null : video.getChannel(), onDismissListener);
    }

    /** A playlist's menu: its go-to-channel entry has no channel to offer. */
    public void showPlaylistMenu(View anchor, Playlist playlist, PopupMenu.OnDismissListener onDismissListener) {
        showChannelMenu(anchor, null, onDismissListener);
    }

    public void showChannelMenu(View anchor, final Channel channel, PopupMenu.OnDismissListener onDismissListener) {
        PopupMenuUtil.showPopup(R.menu.m4w_menu_item, anchor, isShowGoChannel && channel != null, true,
                new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        if (item.getItemId() != R.id.action_go_channel || router == null) {
                            return false;
                        }
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("Extra channel", channel);
                        router.navigateTo("M4WTitleCardActivityChannel", bundle);
                        return true;
                    }
                }, onDismissListener);
    }
}
