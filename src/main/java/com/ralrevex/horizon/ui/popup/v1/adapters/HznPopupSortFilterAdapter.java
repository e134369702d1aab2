package com.ralrevex.horizon.ui.popup.v1.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralrevex.horizon.ui.R;
import com.ralrevex.ui.base.popup.adapters.HznPopupBaseAdapter;

/**
 * Popup adapter whose rows show their label in the sort/filter text layout, with a single view
 * type (the androidx form of ui.base.popup's sort/filter adapter).
 */
public class HznPopupSortFilterAdapter<Key> extends HznPopupBaseAdapter<Key> {

    public HznPopupSortFilterAdapter(Context context) {
        super(context);
    }

    @Override
    public HznPopupBaseAdapter.BaseViewHolder getViewHolder(ViewGroup parent, int viewType) {
        return new TextHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sort_filter_dialog_text, parent, false));
    }

    @Override
    public void onItemClicked(Key key, int position) {
    }

    final class TextHolder extends BaseViewHolder<Key> {
        private final TextView titleView;

        TextHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.title);
        }

        @Override
        public void setItem(Key key, String itemName, int position) {
            titleView.setText(itemName);
        }
    }
}
