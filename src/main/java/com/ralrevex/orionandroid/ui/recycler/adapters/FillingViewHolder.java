package com.ralrevex.orionandroid.ui.recycler.adapters;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

/** Holds one FillingAdapter item view. */
public class FillingViewHolder extends RecyclerView.ViewHolder {
	public FillingViewHolder(FillingAdapter<?, ?> adapter, View itemView) {
		super(itemView);
	}
}
