/*
 * Abstract base for search result rows, generic over the model type kept in data. It finds the
 * logo, title, subtitle and placeholder views once at construction.
 */
package com.ralrevex.m4w.ui.adapter.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrevex.m4w.ui.R;
import com.ralrevex.m4w.ui.adapter.base.BaseRecyclerViewVH;
import com.ralrevex.m4w.ui.view.ConcatTextView;

public abstract class SearchViewHolder<Data> extends BaseRecyclerViewVH {
    public final Context context;
    public final ImageView logo;
    public final TextView title;
    /**
     * The cast fails at construction if the layout's subTitle view is not a ConcatTextView.
     */
    public final ConcatTextView subTitle;
    public final TextView placeholderTitle;

    public Data data;

    public SearchViewHolder(View itemView) {
        super(itemView);

        context = itemView.getContext();
        logo = (ImageView) itemView.findViewById(R.id.logo);
        title = (TextView) itemView.findViewById(R.id.title);
        subTitle = (ConcatTextView) itemView.findViewById(R.id.subTitle);
        placeholderTitle = (TextView) itemView.findViewById(R.id.channelPlaceholder);
    }
}
