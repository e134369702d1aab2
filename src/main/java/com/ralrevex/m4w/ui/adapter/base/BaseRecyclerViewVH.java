package com.ralrevex.m4w.ui.adapter.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Base of the Best of Web view holders; each subclass finds its own views. A tap on a view the
 * holder listens to goes to onClick with the holder's position.
 */
public abstract class BaseRecyclerViewVH extends RecyclerView.ViewHolder implements View.OnClickListener {
    public BaseRecyclerViewVH(View itemView) {
        super(itemView);
    }

    @Override
    public void onClick(View v) {
        onClick(v, getAdapterPosition());
    }

    public void onClick(View v, int position) {
    }
}
