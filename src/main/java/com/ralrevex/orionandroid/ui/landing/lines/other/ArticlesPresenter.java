package com.ralrevex.orionandroid.ui.landing.lines.other;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.ui.landing.lines.presenter.LinePresenter;

/** Shows the articles line as a swimming line spaced by the line's own item decoration. */
final class ArticlesPresenter extends LinePresenter {
    private final ArticlesLine line;

    ArticlesPresenter(ArticlesLine line) {
        this.line = line;
    }

    @Override
    public LineViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        return new LineViewHolder(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.line_swimming, parent, false),
                line.itemDecoration);
    }
}
