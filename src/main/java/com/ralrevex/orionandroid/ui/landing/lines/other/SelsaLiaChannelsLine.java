/*
 * Shows a horizontal line of channel tiles in one of two layouts, chosen by the feedType string:
 * "most_watched" gives live tiles with program image, times and replay, adult and third-party
 * markers, and "my_most_watched" gives compact logo tiles. getTileHolder and bindTileItem both
 * branch on feedType, so the holder class and the cast in binding must agree, and any other value
 * yields a null holder and no binding. A click is recorded as a promotion event. It then starts
 * playback or opens a title card, depending on login state and channel visibility, and a hidden
 * channel first goes through a make-visible dialog. The first live tile anchors a coachmark.
 */
package com.ralrevex.orionandroid.ui.landing.lines.other;

import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView.ItemDecoration;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import com.ralrevex.horizon.ui.base.recyclerview.itemdecorator.SwimmingLinesItemDecorator;
import com.ralrevex.horizon.ui.base.tooltip.Tooltip;
import coachmark2.CoachmarkType;
import com.ralrevex.horizon.ui.coachmark.ICoachmarkManager;
import com.ralrevex.horizon.ui.coachmark.PresentationOptions;
import com.ralrevex.horizon.ui.landing.lines.AbstractLine;
import com.ralrevex.horizon.ui.landing.lines.presenter.ISwimmingLinePresenter;
import com.ralrevex.horizon.ui.tiles.cache.MemoryCache;
import com.ralrevex.horizon.ui.tiles.live.ILiveTileView;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.componentprovider.permission.IPermissionManager;
import com.ralrevex.orionandroid.extensions.util.StringUtil;
import com.ralrevex.orionandroid.horizonconfig.HorizonConfig;
import com.ralrevex.orionandroid.imageloader.ImageLoader;
import com.ralrevex.orionandroid.model.mymostwatched.ISelsaLiaChannel;
import com.ralrevex.orionandroid.tracking.ILgiTracker;
import app.tracking4.PromotionTrackingBundle;
import com.ralrevex.orionandroid.tracking.singleton.CurrentPage;
import com.ralrevex.orionandroid.ui.activity.TitleCardActivity;
import com.ralrevex.orionandroid.ui.activity.common.BaseMenuActivity;
import com.ralrevex.orionandroid.ui.landing.lines.basic.AbstractTilesLine;
import com.ralrevex.orionandroid.ui.landing.lines.basic.TilesLinePresenter;
import com.ralrevex.orionandroid.ui.titlecard.other.DialogHelper;
import com.ralrevex.orionandroid.utils.PlayerNavigator;
import com.ralrevex.orionandroid.utils.UiUtil;
import com.ralrevex.orionandroid.viewmodel.player.PlayerParams;
import app.media.model.TitleCardArguments;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Holders are typed as the plain ViewHolder because the two feed types use two unrelated holder
 * classes.
 */
public class SelsaLiaChannelsLine extends AbstractTilesLine<ViewHolder, ISelsaLiaChannel> {

    private final LayoutInflater layoutInflater;
    /**
     * Bound to the main looper so that work posted from the dialog callback runs on the UI thread.
     */
    public final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Held weakly so that a recycled or detached item view can still be collected. It is set for
     * the first live tile whether or not the menu is open.
     */
    private WeakReference<View> coachmarkAnchor;
    private final String coachmarkText;
    /**
     * Also serves as the line id and as the feed id and item type in click tracking.
     */
    private final String feedType;
    private ItemDecoration itemDecoration;
    /**
     * Prepended, with a space, to the time range in the live tile's second line when replay is
     * available.
     */
    private final String replayAvailableText;

    /**
     * Holder for "most_watched" tiles; the shared memory cache is attached once, when the holder
     * is built.
     */
    static final class LiveTileHolder extends ViewHolder {

        private final ILiveTileView tile;

        LiveTileHolder(View itemView) {
            super(itemView);
            tile = itemView.findViewById(R.id.tile);
            tile.setMemoryCache(MemoryCache.Impl.get());
        }
    }

    /**
     * Holder for "my_most_watched" tiles: logo, replay marker and two text lines.
     */
    static final class MySelsaLiaHolder extends ViewHolder {

        private final ImageView logoView;
        private final ImageView replayIcon;
        private final TextView firstLineView;
        private final TextView secondLineView;

        MySelsaLiaHolder(View itemView) {
            super(itemView);

            logoView = itemView.findViewById(R.id.logoView);
            replayIcon = itemView.findViewById(R.id.replayView);
            firstLineView = itemView.findViewById(R.id.firstLineView);
            secondLineView = itemView.findViewById(R.id.secondLineView);
        }
    }

    public SelsaLiaChannelsLine(FragmentActivity activity, String name, int itemsPerOneTime,
                                   List<ISelsaLiaChannel> tilesAdapterModels, String coachmarkText, String feedType) {
        super(activity, name, itemsPerOneTime, tilesAdapterModels);
        this.coachmarkText = coachmarkText;
        this.feedType = feedType;
        this.layoutInflater = LayoutInflater.from(activity);

        // Built eagerly here, so the lazy branch in getItemDecoration only runs if the field has
        // been cleared. Arguments are start margin, inner spacing and 0.
        itemDecoration = new SwimmingLinesItemDecorator(UiUtil.dimenToPx(activity, R.dimen.spacing_between_live_tile_start_margin), UiUtil.dimenToPx(activity, R.dimen.spacing_between_live_tile_inner_margin), 0);
        replayAvailableText = activity.getString(R.string.ACCESSIBILITY_REPLAY_AVAILABLE);
    }

    @Override
    public ItemDecoration getItemDecoration() {
        if (itemDecoration == null) {
            itemDecoration = new SwimmingLinesItemDecorator(UiUtil.dimenToPx(getContext(), R.dimen.spacing_between_live_tile_start_margin), UiUtil.dimenToPx(getContext(), R.dimen.spacing_between_live_tile_inner_margin), 0);
        }
        return itemDecoration;
    }

    @Override
    public ViewHolder getTileHolder(ViewGroup parent) {
        // A switch on a String calls hashCode, so a null feedType throws NullPointerException
        // here.
        switch (feedType) {
            case "most_watched":
                return new LiveTileHolder(layoutInflater.inflate(R.layout.adapter_most_watched_line_item, parent, false));
            case "my_most_watched":
                return new MySelsaLiaHolder(layoutInflater.inflate(R.layout.adapter_item_most_watched_on_device_tile, parent, false));
            default:
                return null;
        }
    }

    @Override
    public String getId() {
        // Lines with different feed types therefore get distinct ids.
        return feedType;
    }

    @Override
    public boolean areContentsTheSame(AbstractLine comparedItem) {
        // When both lines are of this class, equality is the equals of their item lists; otherwise
        // the base rule decides.
        return comparedItem instanceof SelsaLiaChannelsLine ? ((SelsaLiaChannelsLine) comparedItem).mItems.equals(mItems) : super.areContentsTheSame(comparedItem);

    }

    @Override
    public ISwimmingLinePresenter createPresenter() {
        return new TilesLinePresenter();
    }

    @Override
    public void bindTileItem(int position, ViewHolder viewHolder, ISelsaLiaChannel ISelsaLiaChannel) {
        // The model is re-read by position and the passed parameter is ignored. A null item
        // returns early and leaves the holder as it was.
        ISelsaLiaChannel selsaLiaChannel = getItemByPosition(position);
        if (selsaLiaChannel == null) {
            return;
        }
        if (feedType.equals("most_watched")) {
            LiveTileHolder liveTileHolder = (LiveTileHolder) viewHolder;
            if (selsaLiaChannel != null) {
                // Replay needs both a repeatable channel and the "replay" permission; either one
                // missing hides it.
                boolean replay = selsaLiaChannel.isRepeatable() && IPermissionManager.Impl.get().hasPermissions("replay");
                // Joins the two listing times as "start - end", e.g. "20:00 - 21:00" when those
                // strings are returned.
                String timeText = String.format("%s - %s", selsaLiaChannel.getListingStartTime(), selsaLiaChannel.getListingEndTime());

                // Holders are recycled, so previous lines are cleared before new ones are set.
                liveTileHolder.tile.clearLines();
                liveTileHolder.tile.setWillNotDrawTile(false);
                liveTileHolder.tile.setFirstLine(selsaLiaChannel.getProgramTitle(), "");
                liveTileHolder.tile.setSecondLine(timeText, replay ? replayAvailableText + ' ' + timeText : timeText);
                liveTileHolder.tile.setWatchProgressInterval(selsaLiaChannel.getStartTime(), selsaLiaChannel.getEndTime());

                // The third-party icon needs the external flag and a non-null stream URL and app
                // name. Missing either value counts as not external.
                if (selsaLiaChannel.isStreamedViaExternalApp() && selsaLiaChannel.getExternalAppStreamUrl() != null && selsaLiaChannel.getExternalAppName() != null) {
                    liveTileHolder.tile.showThirdPartyIcon();
                    liveTileHolder.tile.viewLiveImage(null, selsaLiaChannel.getChannelLogo());
                } else {
                    liveTileHolder.tile.hideThirdPartyIcon();
                }

                if (replay) {
                    liveTileHolder.tile.showReplayIcon();
                }

                // Since && binds tighter than ||, adult channels, or fully described external
                // channels, get only the logo and no live image.
                if (selsaLiaChannel.isAdult() || selsaLiaChannel.isStreamedViaExternalApp() && selsaLiaChannel.getExternalAppName() != null && selsaLiaChannel.getExternalAppStreamUrl() != null) {
                    liveTileHolder.tile.viewLiveImage(null, selsaLiaChannel.getChannelLogo());
                } else {
                    liveTileHolder.tile.viewLiveImage(selsaLiaChannel.getLiveImageUri(), selsaLiaChannel.getChannelLogo());
                }

                if (selsaLiaChannel.isAdult()) {
                    liveTileHolder.tile.showAdult();
                }
                liveTileHolder.tile.viewChannelLogo(selsaLiaChannel.getChannelLogo(), selsaLiaChannel.getChannelTitle());
                // The model is stored on the item view as its tag.
                liveTileHolder.itemView.setTag(selsaLiaChannel);

                // The coachmark is tied to the first adapter position and appears only inside a
                // BaseMenuActivity. While the menu is closed, the anchor is pointed at this view
                // before the coachmark is shown.
                if (liveTileHolder.getAdapterPosition() == 0 && getFragmentActivity() instanceof BaseMenuActivity) {
                    if (((BaseMenuActivity) getFragmentActivity()).isMenuClosed()) {
                        coachmarkAnchor = new WeakReference<>(liveTileHolder.itemView);
                        // The anchor is read back right after being set, so get() returns the
                        // bound view here.
                        ICoachmarkManager.Impl.get().show(coachmarkAnchor.get(), CoachmarkType.HOME_CURRENTLY_MOST_WATCHED, coachmarkText,
                                new PresentationOptions(Tooltip.Gravity.TOP));
                    } else { // Coachmark should be shown after navigation menu is closed.
                        coachmarkAnchor = new WeakReference<>(liveTileHolder.itemView);
                    }
                }
            }
        } else if (feedType.equals("my_most_watched")) {
            // The cast relies on getTileHolder having built this holder for the same feedType.
            MySelsaLiaHolder holder = (MySelsaLiaHolder) viewHolder;

            boolean replay = selsaLiaChannel.isRepeatable() && IPermissionManager.Impl.get().hasPermissions("replay");
            String timeText = String.format("%s - %s", selsaLiaChannel.getListingStartTime(), selsaLiaChannel.getListingEndTime());

            // The replay marker is set to GONE rather than left untouched, so a recycled view does
            // not keep an older state.
            UiUtil.setVisibility(holder.replayIcon, replay ? View.VISIBLE : View.GONE);
            String programTitle = selsaLiaChannel.getProgramTitle();
            // Falls back to the channel title when the program title is empty.
            holder.firstLineView.setText(!StringUtil.isNotEmpty(programTitle) ? selsaLiaChannel.getChannelTitle() : programTitle);
            holder.secondLineView.setText(timeText);

            ImageLoader.with(getContext())
                    .url(selsaLiaChannel.getChannelLogo())
                    .into(holder.logoView);
        }
    }

    @Override
    public boolean isCanBePresented() {
        // An empty item list keeps the line hidden.
        return !mItems.isEmpty();
    }

    /**
     * Playback is keyed by station id with type 0. The tracking source is null for "most_watched"
     * and for the dialog path.
     */
    private void startPlayback(ISelsaLiaChannel model, String trackingSource) {
        PlayerNavigator.startPlayback(getContext(), PlayerParams.builder()
                .setId(model.getStationId())
                .setType(0)
                .setOpenedFrom(trackingSource)
                .build());
    }

    /**
     * The title card is identified only by the listing id string.
     */
    final void openTitleCard(ISelsaLiaChannel model) {
        TitleCardActivity.start(getContext(), TitleCardArguments.builder()
                .setListingId(model.getListingIdAsString()).build());
    }

    @Override
    protected void onItemClicked(int position, ISelsaLiaChannel model) {
        boolean isLoggedIn = HorizonConfig.getInstance().isLoggedIn();
        // The click is recorded before any branching. Confirming the dialog records it again, so a
        // hidden channel that gets played produces two events.
        trackClick(position, model);
        if (isLoggedIn) {
            if (!model.isVisibleChannel()) {
                DialogHelper.showMakeChannelVisibleDialog(model.getStationId(), getContext(), view -> {
                    trackClick(position, model);
                    // Posted to the main thread, and login is checked again when it runs, because
                    // the state may change while the dialog is open.
                    mHandler.post(() -> {
                        if (HorizonConfig.getInstance().isLoggedIn()) {
                            startPlayback(model, null);
                        } else {
                            openTitleCard(model);
                        }
                    });
                }, null);
                // Returning here keeps playback from starting before the user answers the dialog.
                return;
            }
            // For a logged-in user on a visible channel, feed types other than these two do
            // nothing.
            if (feedType.equals("most_watched")) {
                startPlayback(model, null);
            } else if (feedType.equals("my_most_watched")) {
                startPlayback(model, "home most watched channels");
            }
        } else {
            openTitleCard(model);
        }
    }

    private void trackClick(int position, ISelsaLiaChannel clickedData) {
        PromotionTrackingBundle.Builder bundleBuilder = PromotionTrackingBundle.builder();
        // The section comes from the current page's last category, and feedType fills both the
        // feed id and the item type.
        bundleBuilder.setSectionIdentifier(CurrentPage.get().getLastCategory())
                .setFeedId(feedType)
                .setStationId(clickedData.getStationId())
                .setListingId(clickedData.getListingIdAsString())
                .setItemType(feedType)
                .setItemPosition(position);

        ILgiTracker.Impl.get().trackPromotionOpen(bundleBuilder.build());
    }

    @Override
    public boolean isCanBePresentedInFullMode() {
        // This line never offers a full-mode view.
        return false;
    }

    @Override
    public boolean isHaveHeader() {
        return true;
    }

    /**
     * There is no show-all action, so the header click does nothing.
     */
    @Override
    public void onShowAllClicked() {
        // nothing to do
    }

}
