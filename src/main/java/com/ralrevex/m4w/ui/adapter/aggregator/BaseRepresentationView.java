package com.ralrevex.m4w.ui.adapter.aggregator;

import android.view.View;

/**
 * One kind of lane of the content page (see ClassNameMap): the layout it inflates and the view
 * holder made on that layout.
 */
public abstract class BaseRepresentationView {
    private final int layoutId;

    public BaseRepresentationView(int layoutId) {
        this.layoutId = layoutId;
    }

    public int getLayoutId() {
        return layoutId;
    }

    public abstract BaseRepresentationViewHolder getRepresentationViewHolder(View itemView);
}
