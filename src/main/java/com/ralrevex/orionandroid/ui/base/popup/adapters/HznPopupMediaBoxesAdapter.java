/*
 * Popup adapter for media boxes with two kinds of row: entries whose key reports item type 1 get
 * the title layout, and all others get the box layout. getItemViewType maps each key to view type
 * 2 or 1, and getViewHolder picks the layout and holder from that number.
 */
package com.ralrevex.orionandroid.ui.base.popup.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.ui.remotecontrol.MediaBoxInfo;

public class HznPopupMediaBoxesAdapter<Key> extends HznPopupBaseAdapter<Key> {

    /**
     * Built once from the constructor's context and reused for every row.
     */
    private final LayoutInflater layoutInflater;

    public HznPopupMediaBoxesAdapter(final Context context) {
        super(context);

        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public PopupViewHolder getViewHolder(final ViewGroup parent, final int viewType) {

        PopupViewHolder viewHolder;

        if (viewType == 2) {
            View itemView;
            itemView = layoutInflater.inflate(R.layout.item_media_box_title, parent, false);
            viewHolder = new MediaBoxItemViewHolder(this, itemView);
        } else {
            View itemView;
            itemView = layoutInflater.inflate(R.layout.item_media_box, parent, false);
            viewHolder = new MediaBoxViewHolder(this, itemView);
        }
        return viewHolder;
    }

    @Override
    public int getItemViewType(final int position) {
        // Every key must be a MediaBoxInfo, or this cast throws ClassCastException.
        if(((MediaBoxInfo) mItems.get(position).first).getItemType() == 1) {
            return 2;
        } else {
            return 1;
        }
    }
}
