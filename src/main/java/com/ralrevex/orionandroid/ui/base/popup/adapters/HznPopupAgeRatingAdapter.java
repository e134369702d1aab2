/*
 * Popup list adapter for age-rating choices: the base adapter supplies data, selection and
 * binding, and this subclass only inflates the age-rating row layout for every view type.
 */
package com.ralrevex.orionandroid.ui.base.popup.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.ralrevex.orionandroid.R;

public class HznPopupAgeRatingAdapter<Key> extends HznPopupBaseAdapter<Key> {

    public HznPopupAgeRatingAdapter(final Context context) {
        super(context);
    }

    @Override
    public PopupViewHolder getViewHolder(final ViewGroup parent, final int viewType) {
        return new AgeRatingViewHolder(this, LayoutInflater.from(parent.getContext()).inflate(R.layout.hzn_popup_age_rating_dialog_item, parent, false));
    }
}
