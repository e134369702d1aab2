/*
 * Abstract base for a row showing a channel logo; it finds the logo image and a fallback
 * background view in the row and keeps the bound Channel in data.
 */
package com.ralrevex.m4w.ui.adapter.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.ralrevex.m4w.core.models.Channel;
import com.ralrevex.m4w.ui.R;
import com.ralrevex.m4w.ui.adapter.base.BaseRecyclerViewVH;

public abstract class PromotionalChannelsLinearViewHolder extends BaseRecyclerViewVH {
    public final Context context;
    public final ImageView logo;
    public final View fallback;

    /**
     * Public and mutable; nothing here sets it, so whoever binds the row must.
     */
    public Channel data;

    public PromotionalChannelsLinearViewHolder(View itemView) {
        super(itemView);

        context = itemView.getContext();
        logo = (ImageView) itemView.findViewById(R.id.logo);
        fallback = itemView.findViewById(R.id.logoBackground);
    }
}
