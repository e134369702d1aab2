package com.ralrevex.m4w.ui.adapter.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Base of the Best of Web view holders; each subclass finds its own views.
 */
public abstract class BaseRecyclerViewVH extends RecyclerView.ViewHolder {
    public BaseRecyclerViewVH(View itemView) {
        super(itemView);
    }
}
