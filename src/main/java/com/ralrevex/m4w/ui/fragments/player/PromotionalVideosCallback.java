package com.ralrevex.m4w.ui.fragments.player;

import android.view.View;

import com.ralrevex.m4w.core.models.Video;
import com.ralrevex.m4w.core.viewmodel.base.IUpdate;
import com.ralrevex.m4w.ui.R;

import java.util.List;

/**
 * The promoted channel's videos for its player screen: the first one plays; no videos or an error
 * show in the screen's error container, with tap to retry.
 */
final class PromotionalVideosCallback implements IUpdate<List<Video>> {
    private final PromotionalVideoPlayerFragment fragment;

    PromotionalVideosCallback(PromotionalVideoPlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(final List<Video> videos) {
        fragment.handler.post(() -> {
            hideProgress();
            if (videos == null || videos.isEmpty()) {
                fragment.errorMessageHelper.noContent(fragment.clickListener);
            } else {
                fragment.errorMessageHelper.hideMessage();
                fragment.playerModel.setVideoModel(videos.get(0));
                fragment.initPlayer(videos.get(0), fragment.playerModel);
            }
        });
    }

    @Override
    public void onError(final Exception ex) {
        fragment.handler.post(() -> {
            hideProgress();
            fragment.errorMessageHelper.onInlineError(ex, fragment.clickListener);
        });
    }

    private void hideProgress() {
        View view = fragment.getView();
        if (view != null) {
            view.findViewById(R.id.progress).setVisibility(View.GONE);
        }
    }
}
