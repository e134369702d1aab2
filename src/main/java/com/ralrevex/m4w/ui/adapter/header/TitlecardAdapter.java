/*
 * Shows a channel page as a list whose first row is the channel header and whose other rows are
 * that channel's videos, with a Channel as the header model and a Video per item. getItemViewType
 * picks the row kind, and that kind then drives createViewHolder, getItemLayoutId and
 * onBindViewHolder. The constructor fills the injected fields, so the authorized component must be
 * available before an adapter is created. setRequestOptions hands its map only to video holders
 * created after the call.
 */
package com.ralrevex.m4w.ui.adapter.header;

import android.view.View;
import android.widget.ImageView;

import com.ralrevex.m4w.core.models.Channel;
import com.ralrevex.m4w.core.models.Video;
import com.ralrevex.m4w.core.utils.FeaturesUtil;
import com.ralrevex.horizon.common.util.StringUtil;
import com.ralrevex.m4w.ui.M4WBaseUIFragment;
import com.ralrevex.m4w.ui.R;
import com.ralrevex.m4w.ui.adapter.base.BaseRecyclerViewVH;
import com.ralrevex.m4w.ui.adapter.holder.HeaderViewHolder;
import com.ralrevex.m4w.ui.adapter.holder.VideosTitlecardViewHolder;
import com.ralrevex.m4w.ui.manager.FavoritesManager;
import com.ralrevex.m4w.ui.utils.DateUtil;
import com.ralrevex.m4w.ui.utils.ShareUtil;
import com.ralrevex.m4w.ui.utils.TimeUtil;
import com.ralrevex.m4w.ui.utils.imageloader.ImageLoaderUtil;

import java.util.HashMap;

import javax.inject.Inject;

public class TitlecardAdapter extends HeaderRecyclerViewAdapter<Channel, Video> {

    @Inject
    ShareUtil shareUtil;
    @Inject
    FavoritesManager favoritesManager;

    /**
     * Each VideosTitlecardViewHolder keeps the reference it got at creation, so replacing this map
     * later leaves holders that already exist on the old one.
     */
    private HashMap<String, String> requestOptions;

    public TitlecardAdapter() {
        // Injection runs here so that favoritesManager is set before the first bind reads it.
        M4WBaseUIFragment.getAuthorizedComponent().inject(this);
    }

    @Override
    public BaseRecyclerViewVH createViewHolder(View v, int viewType) {
        switch (viewType) {
        case TYPE_HEADER:
            return new HeaderViewHolder(v);
        case TYPE_ITEM:
            return new VideosTitlecardViewHolder(v, requestOptions);
        default:
            // getItemViewType only yields the two types above, so this branch is reached only by
            // other callers.
            return null;
        }
    }

    @Override
    public int getItemLayoutId(int viewType) {
        switch (viewType) {
        case TYPE_HEADER:
            return R.layout.m4w_item_titlecard;
        case TYPE_ITEM:
            return R.layout.m4w_item_video_grid;
        default:
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(final BaseRecyclerViewVH holder, int position) {
        final Channel channel = getHeaderModel();

        // When no header model is set, neither branch runs and the header row is left unbound.
        if (getItemViewType(position) == TYPE_HEADER && channel != null) {
            HeaderViewHolder vh = (HeaderViewHolder) holder;

            final String thumbUrl = channel.getImageUrl();

            // With no logo URL the channel title is shown as a placeholder and the logo view is
            // not touched.
            if (StringUtil.isEmpty(thumbUrl)) {
                vh.placeholderTitle.setVisibility(View.VISIBLE);
                vh.placeholderTitle.setText(channel.getTitle());
            } else if (!thumbUrl.equals((String) vh.channelLogo.getTag())) {
                vh.placeholderTitle.setVisibility(View.INVISIBLE);
                vh.channelLogo.setTag(thumbUrl);
                ImageLoaderUtil.get().displayImage(thumbUrl, vh.channelLogo, new LogoLoadListener(this, vh, channel));
            }

            vh.channelTitle.setText(channel.getTitle());
            vh.channelDescription.setText(channel.getDescription());
            // The icon shows the favorite state at bind time; rebinding row 0 refreshes it.
            updateFavoriteIcon(favoritesManager.hasFavoriteChannel(channel.getChannelId()), vh.favoriteIcon);

            vh.shareView.setOnClickListener(new ShareClickListener(this, channel));

            // Nothing here sets the share view back to visible once it is hidden.
            if (!FeaturesUtil.isSharingEnabled()) {
                vh.shareView.setVisibility(View.GONE);
            }

            vh.addToFavorite.setOnClickListener(new FavoriteClickListener(this, channel, vh));

        } else if (getItemViewType(position) == TYPE_ITEM) {
            VideosTitlecardViewHolder vh = (VideosTitlecardViewHolder) holder;
            // The header takes position 0, so position 1 maps to data index 0.
            Video video = getItemByPosition(position);

            vh.data = video;
            vh.channel = getHeaderModel();
            vh.title.setText(video.getTitle());

            // Unlike the header logo, the thumbnail is requested again on every bind.
            ImageLoaderUtil.get().displayImage(video.getImageUrl(), vh.logo, new ThumbnailLoadListener(this));

            String source = video.getSource();
            String date = DateUtil.addedDate(video.getDatePublish(), vh.context);
            if (!StringUtil.isEmpty(source)) {
                vh.subtitle.setText(source);
            } else {
                // Empty text is set explicitly so a reused row does not keep the previous video's
                // source.
                vh.subtitle.setText("");
            }

            if (!StringUtil.isEmpty(date)) {
                // The date gets a leading middle-dot separator so it reads as a suffix to the
                // source, e.g. a source followed by " · " and the date.
                String dateFormatted = String.format(" \u00B7 %s", date);
                vh.date.setText(dateFormatted);
            } else {
                vh.date.setText("");
            }

            // The duration value is narrowed to int before TimeUtil formats it.
            vh.duration.setText(TimeUtil.durationToTime(video.getDuration().intValue()));
        }
    }

    /**
     * Static, so it needs no adapter instance. A null button is ignored; a channel that is already
     * a favorite gets the remove icon, otherwise the add icon.
     */
    static void updateFavoriteIcon(boolean hasFavoriteChannel, ImageView button) {
        if (button != null) {
            button.setImageResource(hasFavoriteChannel
                    ? R.drawable.m4w_ic_remove_favorite
                    : R.drawable.m4w_ic_add_to_favorite);
            button.invalidate();
        }
    }

    public void setRequestOptions(HashMap<String, String> requestOptions) {
        this.requestOptions = requestOptions;
    }
}
