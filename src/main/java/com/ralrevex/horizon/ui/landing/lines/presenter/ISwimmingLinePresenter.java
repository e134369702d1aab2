package com.ralrevex.horizon.ui.landing.lines.presenter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrevex.horizon.ui.landing.lines.AbstractLine;

/**
 * Creates and binds the view holder that shows a whole line of type L.
 */
public interface ISwimmingLinePresenter<L extends AbstractLine, VH extends RecyclerView.ViewHolder> {
    VH onCreateHolder(ViewGroup parent, int viewType);

    void onBindHolder(VH holder, L line);
}
