/*
 * Shows a line model's videos as a row of tiles with title, source and duration, and starts the
 * player on a tapped video. The constructor passes the model's whole video list to the base tiles
 * line and keeps the model for the id, paging and options. bindTileItem fills tiles by position,
 * onItemClicked packs the video and its context into a PlayerModel, and onShowAllClicked opens the
 * M4W fragment. Both navigation paths act only when the host activity implements IM4WNavigation.
 * The row has a header and appears when it holds any video.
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
import com.ralrevex.horizon.ui.tiles.bow.BoWVideoListTileView;
import com.ralrevex.m4w.core.models.PlayerModel;
import com.ralrevex.m4w.core.models.Video;
import com.ralrevex.m4w.core.utils.BundleUtil;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.imageloader.ImageLoader;
import com.ralrevex.orionandroid.imageloader.common.StorageCacheStrategy;
import com.ralrevex.orionandroid.m4w.IM4WNavigation;
import com.ralrevex.orionandroid.viewmodel.m4w.IBoWLineModel;
import com.ralrevex.orionandroid.ui.landing.lines.basic.AbstractTilesLine;
import com.ralrevex.orionandroid.ui.landing.lines.basic.TilesLinePresenter;

public class BoWVideosLine extends AbstractTilesLine<BoWVideosLine.VideoTileHolder, Video> {
    /**
     * Set once in the constructor and returned as-is by isCanBePresentedInFullMode.
     */
    private final boolean fullModeAllowed;
    private final IBoWLineModel lineModel;

    public BoWVideosLine(FragmentActivity fragmentActivity, String title, boolean fullModeAllowed, int titleVisibility, IBoWLineModel lineModel) {
        super(fragmentActivity, title, titleVisibility, lineModel.getResultVideos());
        this.fullModeAllowed = fullModeAllowed;
        this.lineModel = lineModel;
    }

    @NonNull
    @Override
    public VideoTileHolder getTileHolder(@NonNull final ViewGroup parent) {
        return new VideoTileHolder(LayoutInflater.from(getContext()).inflate(R.layout.adapter_bow_video_line_item, parent, false));
    }

    @Override
    public void bindTileItem(final int position, @NonNull final VideoTileHolder holder, @Nullable final Video item) {
        // As in the channel line, the item argument is not used; a null lookup by position leaves
        // the tile unbound.
        Video video = getItemByPosition(position);
        if (video == null) {
            return;
        }
        holder.tile.setTitle(video.getTitle());
        holder.tile.setSubtitle(video.getSource());
        holder.tile.setDuration(video.getDuration());
        // Video tiles in this row never show the menu button.
        holder.tile.showMenuButton(false);
        // The video's channel must be non-null, since its title is read here. The loader matches
        // the channel line's (cross-fade, source disk cache, on-demand fallback) but applies no
        // rounded corners.
        holder.tile.viewLogo(video.getImageUrl(), video.getChannel().getTitle(), (url, imageView) -> {
            Context context = getContext();
            ImageLoader.with(context).url(url).crossFade().diskCacheStrategy(StorageCacheStrategy.SOURCE)
                       .errorDrawable(VectorHelper.getDrawable(context, R.drawable.ic_fallback_on_demand))
                       .into(imageView);
        });
    }

    @Override
    public void onShowAllClicked() {
        FragmentActivity activity = getFragmentActivity();
        // If the host does not implement IM4WNavigation, show-all does nothing.
        if (activity instanceof IM4WNavigation) {
            ((IM4WNavigation) activity).showM4WFragment();
        }
    }

    @Override
    public String getId() {
        return lineModel.getUri();
    }

    @NonNull
    @Override
    public ISwimmingLinePresenter createPresenter() {
        return new TilesLinePresenter();
    }

    @NonNull
    @Override
    public ISwimmingLinePresenter getSwimmingLinePresenter() {
        return new TilesLinePresenter();
    }

    @Override
    public boolean isCanBePresented() {
        // The row appears once it holds at least one video; no minimum count applies, unlike the
        // three-channel rule for promotional channels.
        return !mItems.isEmpty();
    }

    @Override
    public boolean isCanBePresentedInFullMode() {
        return fullModeAllowed;
    }

    @Override
    protected void onItemClicked(final int position, final Video item) {
        PlayerModel playerModel = new PlayerModel();
        playerModel.setVideoModel(item);
        // The video's channel is dereferenced here too, so a video with no channel throws
        // NullPointerException when tapped.
        playerModel.setChannelId(item.getChannel().getChannelId());
        // Paging, path and options come from the line model, so the player gets the same URI that
        // serves as this line's id.
        playerModel.setHasPagging(lineModel.isHasPaging());
        playerModel.setPath(lineModel.getUri());
        playerModel.setOptions(lineModel.getOptions());

        if(getFragmentActivity() instanceof IM4WNavigation) {
            ((IM4WNavigation)getFragmentActivity()).showM4WPlayerActivity(BundleUtil.getBundlePlayerModel(playerModel));
        }
    }

    @Override
    public boolean isHaveHeader() {
        return true;
    }

    /**
     * Holds the video tile found by R.id.tile in the inflated item layout.
     */
    final class VideoTileHolder extends RecyclerView.ViewHolder {
        final BoWVideoListTileView tile;

        VideoTileHolder(View itemView) {
            super(itemView);
            this.tile = itemView.findViewById(R.id.tile);
        }
    }
}
