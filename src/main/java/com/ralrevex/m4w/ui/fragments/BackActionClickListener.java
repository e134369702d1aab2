package com.ralrevex.m4w.ui.fragments;

import com.ralrevex.ui.bar.BaseActionBar;

/**
 * The title card bar's back action.
 */
final class BackActionClickListener implements BaseActionBar.OnActionClickListener {
    private final TitlecardFragment fragment;

    BackActionClickListener(TitlecardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onActionClick(int action) {
        fragment.navigationManager.back();
    }
}
