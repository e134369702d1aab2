package com.ralrevex.m4w.ui.fragments;

import android.view.View;

/**
 * Tap to retry on the title card: the channel is asked for again.
 */
final class TitlecardClickListener implements View.OnClickListener {
    private final TitlecardFragment fragment;

    TitlecardClickListener(TitlecardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.channel != null) {
            fragment.errorMessageHelper.hideMessage();
            fragment.startAsyncLoadChannel(fragment.channel);
        }
    }
}
