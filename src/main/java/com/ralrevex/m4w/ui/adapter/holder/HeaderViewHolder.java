/*
 * Holds the views of the channel header row, found once by id when the holder is built so that
 * each bind can set them directly. TitlecardAdapter casts its header holder to this class.
 */
package com.ralrevex.m4w.ui.adapter.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrevex.m4w.ui.R;
import com.ralrevex.m4w.ui.adapter.base.BaseRecyclerViewVH;

public class HeaderViewHolder extends BaseRecyclerViewVH {
    public final Context context;
    public ImageView channelLogo;
    public TextView channelTitle;
    public TextView genreTitle;
    public TextView channelDescription;
    public View addToFavorite;
    public View shareView;
    public final TextView favoriteTitle;
    public final TextView placeholderTitle;
    public ImageView favoriteIcon;

    public HeaderViewHolder(View view) {
        super(view);
        context = view.getContext();
        // findViewById gives null for an id missing from the inflated layout, and
        // updateFavoriteIcon ignores a null favoriteIcon.
        channelLogo = (ImageView) view.findViewById(R.id.logo);
        channelTitle = (TextView) view.findViewById(R.id.channelTitle);
        genreTitle = (TextView) view.findViewById(R.id.genreTitle);
        channelDescription = (TextView) view.findViewById(R.id.channelDescription);
        addToFavorite = view.findViewById(R.id.addToFavoriteBtn);
        shareView = view.findViewById(R.id.shareBtn);
        favoriteTitle = (TextView) view.findViewById(R.id.favoriteTitle);
        placeholderTitle = (TextView) view.findViewById(R.id.channelPlaceholder);
        favoriteIcon = (ImageView) view.findViewById(R.id.favoriteIcon);
    }
}
