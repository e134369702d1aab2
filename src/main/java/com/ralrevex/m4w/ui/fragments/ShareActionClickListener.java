package com.ralrevex.m4w.ui.fragments;

import com.ralrevex.m4w.ui.M4WBaseUIFragment;
import com.ralrevex.ui.bar.BaseActionBar;

/**
 * The title card bar's share action: shares the channel through the host.
 */
final class ShareActionClickListener implements BaseActionBar.OnActionClickListener {
    private final TitlecardFragment fragment;

    ShareActionClickListener(TitlecardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onActionClick(int action) {
        if (fragment.channel != null) {
            M4WBaseUIFragment.getBaseComponent().getShareUtil().shareChannel(fragment.channel);
        }
    }
}
