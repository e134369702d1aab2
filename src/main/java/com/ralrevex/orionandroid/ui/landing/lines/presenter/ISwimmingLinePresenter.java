/*
 * Defines how a presenter creates the holder for a whole line and binds an AbstractLine's adapter
 * and header into it.
 */
package com.ralrevex.orionandroid.ui.landing.lines.presenter;

import androidx.recyclerview.widget.RecyclerView;
import android.view.ViewGroup;

import com.ralrevex.orionandroid.ui.landing.lines.AbstractLine;

public interface ISwimmingLinePresenter<VH extends RecyclerView.ViewHolder> {
    VH onCreateHolder(ViewGroup parent, int viewType);

    void onBindHolder(VH holder, AbstractLine line);
}
