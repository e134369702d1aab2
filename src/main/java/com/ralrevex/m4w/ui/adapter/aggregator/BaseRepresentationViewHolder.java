package com.ralrevex.m4w.ui.adapter.aggregator;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrevex.m4w.ui.adapter.aggregator.representation.OnItemClickListener;
import com.ralrevex.m4w.ui.view.popup.IMenuClickListener;

/**
 * A lane's view holder, bound to the lane's data; taps on the lane's items go to the page's
 * item click listener.
 */
public abstract class BaseRepresentationViewHolder<T> extends RecyclerView.ViewHolder {
    private OnItemClickListener onItemClickListener;

    public BaseRepresentationViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void onBind(T data);

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private IMenuClickListener onMenuClickListener;

    public IMenuClickListener getOnMenuClickListener() {
        return onMenuClickListener;
    }

    public void setOnMenuClickListener(IMenuClickListener onMenuClickListener) {
        this.onMenuClickListener = onMenuClickListener;
    }
}
