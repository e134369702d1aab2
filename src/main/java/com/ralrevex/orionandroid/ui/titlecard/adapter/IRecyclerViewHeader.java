package com.ralrevex.orionandroid.ui.titlecard.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A header row of {@link RecyclerViewAdapter}: makes its own holder and binds it.
 */
public interface IRecyclerViewHeader {

    RecyclerView.ViewHolder getViewHolder(Context context, ViewGroup parent);

    void onBindViewHolder(RecyclerView.ViewHolder holder);
}
