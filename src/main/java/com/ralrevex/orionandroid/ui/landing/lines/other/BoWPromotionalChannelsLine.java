/*
 * Shows up to six promotional channels from a line model as a row of logo tiles, and opens the
 * player on the tapped channel. The constructor trims the model's channel list before passing it
 * to the base tiles line. getTileHolder inflates the tiles, bindTileItem fills each one by
 * position, and onItemClicked builds a PlayerModel from the channel id and the model's options.
 * The row is offered only when it holds at least three channels, and it has no header, no full
 * mode and no show-all action.
 */
package com.ralrevex.orionandroid.ui.landing.lines.other;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrevex.horizon.ui.helper.VectorHelper;
import com.ralrevex.horizon.ui.landing.lines.presenter.ISwimmingLinePresenter;
import com.ralrevex.horizon.ui.tiles.bow.BoWPromotionalListTileView;
import com.ralrevex.m4w.core.models.Channel;
import com.ralrevex.m4w.core.models.PlayerModel;
import com.ralrevex.m4w.core.utils.BundleUtil;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.imageloader.ImageLoader;
import com.ralrevex.orionandroid.imageloader.common.StorageCacheStrategy;
import com.ralrevex.orionandroid.viewmodel.m4w.IBoWLineModel;
import com.ralrevex.orionandroid.ui.activity.common.BaseMenuActivity;
import com.ralrevex.orionandroid.ui.landing.lines.basic.AbstractTilesLine;
import com.ralrevex.orionandroid.ui.landing.lines.basic.TilesLinePresenter;

public class BoWPromotionalChannelsLine extends AbstractTilesLine<BoWPromotionalChannelsLine.ChannelTileHolder, Channel> {
    private final IBoWLineModel lineModel;

    public BoWPromotionalChannelsLine(FragmentActivity fragmentActivity, String title, int titleVisibility, IBoWLineModel lineModel) {
        // The list is capped at six: a model with 10 channels gives the first 6, one with 4 gives
        // all 4, and an empty one gives an empty list.
        super(fragmentActivity, title, titleVisibility, lineModel.getResultChannels().subList(0, Math.min(lineModel.getResultChannels().size(), 6)));
        this.lineModel = lineModel;
    }

    @NonNull
    @Override
    public ChannelTileHolder getTileHolder(@NonNull final ViewGroup parent) {
        return new ChannelTileHolder(LayoutInflater.from(getContext()).inflate(R.layout.adapter_bow_promotional_channel_line_item, parent, false));
    }

    @Override
    public void bindTileItem(final int position, @NonNull final ChannelTileHolder holder, @Nullable final Channel item) {
        // The item argument is not used; the channel is read again by position, and a null result
        // leaves the tile unbound.
        Channel channel = getItemByPosition(position);
        if (channel == null) {
            return;
        }
        String channelLogo = channel.getImageUrl();
        // With no image URL, the tile shows the channel title as placeholder text and loads no
        // logo.
        if (channelLogo == null) {
            holder.tile.setPlaceholderTitle(channel.getTitle());
        } else {
            // The tile is given a loader callback that takes a URL and an image view. It
            // cross-fades, caches the source on disk, falls back to the on-demand icon on error,
            // and rounds corners by the category radius dimension.
            holder.tile.viewLogo(channelLogo, channel.getTitle(), (url, imageView) -> {
                Context context = getContext();
                ImageLoader.with(context).url(url).crossFade().diskCacheStrategy(StorageCacheStrategy.SOURCE)
                           .errorDrawable(VectorHelper.getDrawable(context, R.drawable.ic_fallback_on_demand))
                           .roundCornerTransformation(context.getResources().getDimensionPixelOffset(R.dimen.m4w_categoryRoundRadius))
                           .into(imageView);
            });
        }
    }

    @Override
    public String getId() {
        // The model's URI is the line id, so two lines built from the same model report the same
        // id.
        return lineModel.getUri();
    }

    @NonNull
    @Override
    public ISwimmingLinePresenter createPresenter() {
        // Each call builds a new presenter; none is cached.
        return new TilesLinePresenter();
    }

    @NonNull
    @Override
    public ISwimmingLinePresenter getSwimmingLinePresenter() {
        return new TilesLinePresenter();
    }

    @Override
    public boolean isCanBePresentedInFullMode() {
        return false;
    }

    @Override
    public boolean isCanBePresented() {
        // Needs at least three channels; with the cap of six, a shown row has 3 to 6 tiles.
        return mItems != null && mItems.size() >= 3;
    }

    @Override
    protected void onItemClicked(final int position, final Channel item) {
        PlayerModel playerModel = new PlayerModel();
        playerModel.setChannelId(item.getChannelId());
        playerModel.setOptions(lineModel.getOptions());
        // Paging is always on for channel playback, whatever the model says, unlike the videos
        // line, which takes it from the model.
        playerModel.setHasPagging(true);

        // Navigation happens only when the host activity is a BaseMenuActivity; otherwise a tap
        // does nothing.
        if (getFragmentActivity() instanceof BaseMenuActivity) {
            ((BaseMenuActivity)getFragmentActivity()).showM4WPlayerActivity(BundleUtil.getBundlePlayerModel(playerModel));
        }
    }

    @Override
    public boolean isHaveHeader() {
        return false;
    }

    @Override
    public void onShowAllClicked() {
        //empty
    }

    /**
     * Holds the tile view found by R.id.tile in the inflated item layout, so binding skips the
     * lookup.
     */
    final class ChannelTileHolder extends RecyclerView.ViewHolder {
        final BoWPromotionalListTileView tile;

        ChannelTileHolder(View itemView) {
            super(itemView);
            this.tile = itemView.findViewById(R.id.tile);
        }
    }
}
