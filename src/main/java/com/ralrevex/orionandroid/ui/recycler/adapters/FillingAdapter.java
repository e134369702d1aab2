/*
 * Looped RecyclerView adapter that inflates one layout for every item and hands binding to an
 * IViewFiller. Each holder's itemView is treated as a V and filled with the model at the bound
 * position, which the looped list maps back into range.
 */
package com.ralrevex.orionandroid.ui.recycler.adapters;

import androidx.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralrevex.orionandroid.ui.recycler.abstraction.IViewFiller;

public class FillingAdapter<M, V extends View> extends LoopedAdapter<M, FillingViewHolder> {
	@LayoutRes
	private final int layoutResId;
	private IViewFiller<M, V> filler;

	public FillingAdapter(@LayoutRes int layoutResId) {
		this.layoutResId = layoutResId;
	}

	@Override
	public FillingViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
		View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(layoutResId, viewGroup, false);
		return new FillingViewHolder(this, inflate);
	}

	@Override
	@SuppressWarnings("unchecked")
	public void onBindViewHolder(FillingViewHolder fillingViewHolder, int i) {
		// Binding is skipped while the list is empty; otherwise the filler must already be set and
		// the layout root must be a V.
		if (!mLoopedItems.isEmpty()) {
			filler.fill(mLoopedItems.get(i), (V) fillingViewHolder.itemView);
		}
	}

	public void setFiller(IViewFiller<M, V> filler) {
		this.filler = filler;
	}
}
