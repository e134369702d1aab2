package com.ralrevex.m4w.ui.player.controls;

import com.ralrevex.m4w.ui.M4WBaseUIFragment;
import com.ralrevex.m4w.ui.player.IPlayVideoModel;
import com.ralrevex.ui.bar.BaseActionBar;

/**
 * The player bar's share action: shares the playing video's channel through the host.
 */
final class ActionBarClickListener implements BaseActionBar.OnActionClickListener {
    private final PlayerControls controls;

    ActionBarClickListener(PlayerControls controls) {
        this.controls = controls;
    }

    @Override
    public void onActionClick(int action) {
        IPlayVideoModel model = controls.getPlayer().getPlayingVideoModel();
        if (model != null && model.getChannelModel() != null) {
            M4WBaseUIFragment.getBaseComponent().getShareUtil().shareChannel(model.getChannelModel());
        }
    }
}
