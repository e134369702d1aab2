package com.ralrevex.orionandroid.ui.recycler.adapters;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrevex.orionandroid.ui.recycler.abstraction.ISizeChangedListener;

/** Tells the adapter's size listeners the new number of items when it differs from the last one. */
final class SizeChangeObserver extends RecyclerView.AdapterDataObserver {
	private final SizeObservableAdapter<?, ?> adapter;

	SizeChangeObserver(SizeObservableAdapter<?, ?> adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onChanged() {
		int size = adapter.mLoopedItems.size();
		if (size != adapter.lastSize) {
			adapter.lastSize = size;
			for (ISizeChangedListener listener : adapter.sizeListeners) {
				listener.onSizeChanged(size);
			}
		}
	}
}
