package com.ralrevex.m4w.ui.fragments;

import com.ralrevex.m4w.core.models.Videos;
import com.ralrevex.m4w.core.viewmodel.base.IUpdate;

/**
 * A page of the title card channel's videos: it joins the grid and its offset asks for the next
 * one; an error ends paging and shows as a dialog.
 */
final class VideosCallback implements IUpdate<Videos> {
    private final TitlecardFragment fragment;

    VideosCallback(TitlecardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Videos result) {
        fragment.loading = false;
        fragment.pageOffset = result.getPage() == null ? null : result.getPage().getPageOffset();
        if (fragment.adapter != null && result.getVideos() != null) {
            fragment.adapter.setData(result.getVideos());
        }
    }

    @Override
    public void onError(Exception ex) {
        fragment.loading = false;
        fragment.detachPagination();
        if (fragment.errorMessageHelper != null) {
            fragment.errorMessageHelper.onDialogError(ex, fragment);
        }
    }
}
