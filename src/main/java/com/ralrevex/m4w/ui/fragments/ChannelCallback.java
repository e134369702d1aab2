package com.ralrevex.m4w.ui.fragments;

import com.ralrevex.m4w.core.models.Channel;
import com.ralrevex.m4w.core.viewmodel.base.IUpdate;

/**
 * The title card's channel as the backend gives it: it becomes the header; an error shows with
 * tap to retry.
 */
final class ChannelCallback implements IUpdate<Channel> {
    private final TitlecardFragment fragment;

    ChannelCallback(TitlecardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Channel result) {
        fragment.channel = result;
        if (fragment.adapter != null) {
            fragment.adapter.setHeaderModel(result);
        }
    }

    @Override
    public void onError(Exception ex) {
        if (fragment.errorMessageHelper != null) {
            fragment.errorMessageHelper.onInlineError(ex, fragment.clickListener);
        }
    }
}
