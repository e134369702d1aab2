package com.ralrevex.horizon.ui.drawer;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ralrevex.orionandroid.extensions.common.Predicate;

import java.util.Collection;
import java.util.List;

/**
 * The drawer's list adapter as the menu screen drives it: the rows can be added and cleared, the
 * selection moves to the first item a matcher accepts, and the select listener can be replaced
 * (the menu blocks selection while offline) and reset to the default one.
 */
public abstract class NavigationAdapter<T> extends navigation.NavigationAdapter<T> {

    public NavigationAdapter(List<T> items) {
        super(items);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NavigationItemViewHolder(new NavigationItemView(parent.getContext()));
    }

    public T getItemByPosition(int position) {
        return items.get(position);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void clearData() {
        items.clear();
        notifyDataSetChanged();
    }

    public void addData(Collection<T> data) {
        int position = getItemCount();
        items.addAll(data);
        notifyItemRangeInserted(position, data.size());
    }

    public void addDataToBeginning(Collection<T> data) {
        items.addAll(0, data);
        notifyItemRangeInserted(0, data.size());
    }

    /** Selects the first item the matcher accepts and returns it; null when none matches. */
    public T selectItem(Predicate<T> predicate) {
        for (int i = 0; i < items.size(); i++) {
            T item = items.get(i);
            if (predicate.apply(item)) {
                setSelectedPosition(i);
                return item;
            }
        }
        return null;
    }

    public void setOnItemSelectListener(final OnItemSelectListener listener) {
        selectionHandler = new SelectionHandler() {
            @Override
            public void onItemSelected(int position) {
                listener.onItemSelect(position);
            }
        };
    }

    public void resetOnItemSelectListener() {
        selectionHandler = new DefaultSelectionHandler();
    }

    public interface OnItemSelectListener {
        void onItemSelect(int position);
    }

    /** A row holder whose view is the NavigationItemView of the row. */
    public class NavigationItemViewHolder extends ItemViewHolder {

        public NavigationItemViewHolder(NavigationItemView itemView) {
            super(itemView);
        }

        public NavigationItemView getView() {
            return (NavigationItemView) itemView;
        }
    }
}
