/*
 * Popup adapter for provider choices: it reuses the base adapter's data, selection and binding,
 * and for every view type only inflates the provider text row, wrapped in a ProviderViewHolder.
 */
package com.ralrevex.orionandroid.ui.base.popup.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralrevex.orionandroid.R;

public class HznPopupProviderAdapter<Key> extends HznPopupBaseAdapter<Key> {

    public HznPopupProviderAdapter(final Context context) {
        super(context);
    }

    @Override
    public PopupViewHolder getViewHolder(final ViewGroup parent, final int viewType) {
        View itemView;
        itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_provider_dialog_text, parent, false);
        return new ProviderViewHolder(this, itemView);
    }
}
