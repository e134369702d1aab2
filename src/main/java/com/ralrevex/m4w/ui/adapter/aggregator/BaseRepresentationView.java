package com.ralrevex.m4w.ui.adapter.aggregator;

import android.view.View;

import com.ralrevex.m4w.ui.adapter.aggregator.representation.OnItemClickListener;
import com.ralrevex.m4w.ui.view.popup.IMenuClickListener;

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

    private OnItemClickListener onItemClickListener;
    private IMenuClickListener onMenuClickListener;

    /** The page's item and menu listeners, which the lane's holders get. */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnMenuClickListener(IMenuClickListener onMenuClickListener) {
        this.onMenuClickListener = onMenuClickListener;
    }

    public IMenuClickListener getOnMenuClickListener() {
        return onMenuClickListener;
    }
}
