package com.ralrevex.horizon.ui.offline;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public abstract class AbstractAssetAdapter<V extends RecyclerView.ViewHolder, I> extends RecyclerView.Adapter<V> implements
        IAdapterActions {

	/**
	 * Sent as the payload of the range change on a mode switch, so it arrives in the payloads list
	 * of onBindViewHolder for every row.
	 */
	protected static final Integer MODE_CHANGED = 10;

	// 0 = default mode, 1 = selection mode
	private Integer                   selectionMode = 0;
	/**
	 * The TreeSet keeps ids sorted and unique, so adding an id that is already selected leaves the
	 * count unchanged.
	 */
	final Set<I>                      selectedItems = new TreeSet<>();
	private IAdapterSelectedItemsObserver selectedItemsObserver;

	private final View.OnClickListener  selectionClickListener = new SelectionClickListener(this);

	protected AbstractAssetAdapter() {
	}

	@Override
	public void setItemsSelectedCountObserver(IAdapterSelectedItemsObserver observer) {
		selectedItemsObserver = observer;
	}

	protected void onItemSelectedCountChange() {
		selectedItemsObserver.onItemSelectedCountChanged(getSelectedItemsCount());
	}

	@Override
	public void onBindViewHolder(V viewHolder, int position, List<Object> payloads) {
		// The base implementation forwards to the two-argument onBindViewHolder of the subclass,
		// so the listener and tag set below override anything that bind set.
		super.onBindViewHolder(viewHolder, position, payloads);

		if (selectionMode == 0) {
			viewHolder.itemView.setOnClickListener(getAssetClickListener(position));
		} else if (selectionMode == 1) {
			viewHolder.itemView.setOnClickListener(selectionClickListener);
		}
		viewHolder.itemView.setTag(position);
	}

	@Override
	public void onSwitchMode() {
		// Entering selection mode keeps the current set as it is. Leaving it empties the set and
		// reports a count of zero.
		if (selectionMode == 0) {
			selectionMode = 1;
		} else {
			selectionMode = 0;
			selectedItems.clear();
			onItemSelectedCountChange();
		}
		// Rebinds every row so that each one picks up the click listener for the new mode.
		notifyItemRangeChanged(0, getItemCount(), MODE_CHANGED);
	}

	@Override
	public void selectAll() {
		for (int i = 0; i < getItemCount(); i++) {
			selectedItems.add(getAssetId(i));
			// Lets the subclass mark each row. The count is reported once after the loop, not once
			// per item.
			onItemSelected(i);
		}
		onItemSelectedCountChange();
	}

	@Override
	public void unSelectAll() {
		selectedItems.clear();
		for (int i = 0; i < getItemCount(); i++) {
			onItemUnselected(i);
		}
		onItemSelectedCountChange();
	}

	@Override
	public final Set<I> getSelectedItemsIds() {
		// Returns a copy, so callers cannot change the adapter's selection through it.
		return new TreeSet<>(selectedItems);
	}

	protected void addSelectedItem(I item) {
		selectedItems.add(item);
	}

	public abstract View.OnClickListener getAssetClickListener(int i);

	public abstract I getAssetId(int index);

	public abstract void onItemSelected(Integer index);

	public abstract void onItemUnselected(Integer index);

	@Override
	public final Integer getSelectedItemsCount() {
		return selectedItems.size();
	}

	protected boolean isDefaultMode() {
		return selectionMode == 0;
	}
}
