package com.ralrevex.orionandroid.ui.titlecard.share;

import android.app.Activity;

import com.ralrevex.orionandroid.HorizonConfig;
import com.ralrevex.orionandroid.ui.share.CustomResolveInfo;

/** A share target picked in the share dialog: the title card's item is shared through it. */
final class ShareCallbackListener {
    private final Activity activity;
    private final String description;
    private final String shareUrl;
    private final String shareImage;
    private final String title;

    ShareCallbackListener(Activity activity, String description, String shareUrl, String shareImage, String title) {
        this.activity = activity;
        this.description = description;
        this.shareUrl = shareUrl;
        this.shareImage = shareImage;
        this.title = title;
    }

    void onTargetSelected(CustomResolveInfo info) {
        ShareHelper.shareWithTarget(activity, info, shareUrl, description, title, shareImage, HorizonConfig.getInstance().getCq5().getShareImage());
    }
}
