package com.ralrevex.orionandroid.ui.recycler.adapters;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrevex.orionandroid.ui.recycler.abstraction.ISizeChangedListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Size observable adapter. This adapter provides a possibility to listen to the number of items in it.
 *
 * @param <M>
 * 		Item model type.
 * @param <H>
 * 		Item view holder type.
 */
public abstract class SizeObservableAdapter<M, H extends RecyclerView.ViewHolder> extends LoopedAdapter<M, H> {
	final List<ISizeChangedListener> sizeListeners = new ArrayList<>();
	/**
	 * Starts at -1, a value no real size takes.
	 */
	int lastSize = -1;
	private final int maxItems;

	public SizeObservableAdapter(int maxItems) {
		// RecyclerView passes every change this adapter notifies to the observer registered here.
		registerAdapterDataObserver(new SizeChangeObserver(this));
		this.maxItems = maxItems;
	}

	public boolean isEmpty() {
		return mLoopedItems == null || mLoopedItems.isEmpty();
	}

	public M get(int index) {
		return mLoopedItems.get(index);
	}

	public void addFirst(M model) {
		// The item is inserted at the front, so trimming drops items from the end. For example,
		// with maxItems 5 and 5 items, the last one is removed.
		mLoopedItems.add(FIRST_POSITION, model);
		trimItems(maxItems);
		// Notifies even when nothing was trimmed; after a trim, observers are notified twice.
		notifyDataSetChanged();
	}

	public void replaceFirst(M model) {
		// Requires at least one item, because ArrayList.set(0) throws on an empty list.
		mLoopedItems.set(FIRST_POSITION, model);
		trimItems(maxItems);
		notifyDataSetChanged();
	}


	public void addAll(List<M> items) {
		mLoopedItems.addAll(items);
		trimItems(maxItems);
		notifyDataSetChanged();
	}

	public void addAll(int position, List<M> items) {
		mLoopedItems.addAll(position, items);
		trimItems(maxItems);
		notifyDataSetChanged();
	}


	public void replaceAll(List<M> items) {
		// The list is cleared first, so trimming keeps only the first maxItems of the new items.
		mLoopedItems.clear();
		mLoopedItems.addAll(items);
		trimItems(maxItems);
		notifyDataSetChanged();
	}


	/**
	 * Adds a size listener.
	 */
	public void addSizeListener(ISizeChangedListener sizeListener) {
		sizeListeners.add(sizeListener);
	}

	/**
	 * Removes a size listener.
	 */
	public void removeSizeListener(ISizeChangedListener sizeListener) {
		sizeListeners.remove(sizeListener);
	}
}
