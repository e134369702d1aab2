package com.ralrevex.m4w.ui.fragments;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * The title card's header spans the grid's width; each video takes one cell.
 */
final class TitlecardSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    private final TitlecardFragment fragment;

    TitlecardSpanSizeLookup(TitlecardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getSpanSize(int position) {
        return position == 0 ? fragment.spanCount : 1;
    }
}
