/*
 * Shows one feed as a horizontal landing row, binding each item either as a replay tile or as an
 * on-demand tile depending on its isReplay flag. The constructor reads the feed data and config
 * flags once. bindTileItem wraps each item in one of the two inner wrapper classes and hands it to
 * mTileBinder. A tap tracks a promotion open and then starts the title card, a long press opens
 * the action menu, and show-all pushes a sort/filter results fragment for this feed. For a single
 * hard-coded feed id, a binge-view coachmark is anchored to the first tile and shown when the row
 * becomes fully visible.
 */
package com.ralrevex.orionandroid.ui.landing.lines.basic;

import android.graphics.Point;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrevex.horizon.ui.base.recyclerview.itemdecorator.SwimmingLinesItemDecorator;
import com.ralrevex.horizon.ui.coachmark.CoachmarkLaneSupport;
import coachmark2.CoachmarkType;
import com.ralrevex.horizon.ui.landing.ReplayTileItem;
import com.ralrevex.horizon.ui.landing.VodTileItem;
import com.ralrevex.horizon.ui.landing.lines.AbstractLine;
import com.ralrevex.horizon.ui.landing.lines.presenter.ISwimmingLinePresenter;
import com.ralrevex.horizon.ui.tiles.basic.IBasicTileView;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.actionmenu.params.ActionMenuParamsMappingExtensionsKt;
import com.ralrevex.orionandroid.actionmenu.presenter.IActionMenuPresenter;
import com.ralrevex.orionandroid.componentprovider.highresmatcher.IHighResMatcher;
import com.ralrevex.orionandroid.extensions.util.StringUtil;
import com.ralrevex.orionandroid.horizonconfig.HorizonConfig;
import com.ralrevex.orionandroid.horizonconfig.util.VersionUtils;
import com.ralrevex.orionandroid.viewmodel.feeds.IFeedModel;
import com.ralrevex.orionandroid.network.api.Api;
import com.ralrevex.orionandroid.notifications.NotificationExtension;
import com.ralrevex.orionandroid.tracking.ILgiTracker;
import app.tracking4.PromotionTrackingBundle;
import com.ralrevex.orionandroid.tracking.singleton.CurrentPage;
import com.ralrevex.orionandroid.ui.activity.TitleCardActivity;
import com.ralrevex.orionandroid.ui.landing.mediagroup.container.SortFilterResultContainerFragment;
import com.ralrevex.orionandroid.ui.landing.mediagroup.filter.data.SortFilterFragmentData;
import com.ralrevex.orionandroid.utils.UiUtil;
import com.ralrevex.orionandroid.viewmodel.formatter.availability.AvailabilityFormatter;
import com.ralrevex.orionandroid.viewmodel.tile.ITileTextLine;
import app.media.model.TitleCardArguments;

import kotlin.Lazy;

import org.koin.java.KoinJavaComponent;

public class OnDemandLine extends AbstractTilesLine<OnDemandLine.TileViewHolder, IFeedModel.IFeedItem> {

    private final IFeedModel feedModel;
    private final String feedId;
    /**
     * Stays null for every feed except the one matched in the constructor, and each coachmark path
     * checks for null first, so other feeds never show a coachmark.
     */
    private CoachmarkLaneSupport coachmarkLaneSupport;
    /**
     * Horizontal pixel shift added to the coachmark position. It is set only together with
     * coachmarkLaneSupport and is otherwise left at 0.
     */
    private int coachmarkOffset;
    private final AvailabilityFormatter availabilityFormatter;
    private final String episodesText;
    /**
     * Evaluated once per line, so a config change after construction does not affect tiles bound
     * later by this line.
     */
    private final boolean contentAttributionEnabled;
    /**
     * Created lazily and cached, so repeated calls return the same decorator instance.
     */
    private RecyclerView.ItemDecoration itemDecoration;

    /**
     * Koin resolves the matcher only on the first getValue, which happens in onItemLongClicked.
     */
    private final Lazy<IHighResMatcher> highResMatcher = KoinJavaComponent.inject(IHighResMatcher.class);

    public OnDemandLine(FragmentActivity context, @NonNull IFeedModel feed, String pageName) {
        super(context, feed.getTitle(), feed.getOrderPosition(), feed.getFeedItems());
        feedModel = feed;
        feedId = feed.getId();
        // feed.getId() must be non-null here, because equals is called on it directly.
        if (feedId.equals("NDHSeriesEditorialDE")) {
            coachmarkLaneSupport = new CoachmarkLaneSupport(CoachmarkType.BINGE_VIEW, pageName);
            // The value is 40 dp on large layouts and 16 dp otherwise, converted to pixels for
            // this context.
            coachmarkOffset = UiUtil.dpToPx(context, HorizonConfig.getInstance().isLarge()? 40 : 16);
        }
        // Provider names appear on the second tile line only when both the config flag and the
        // VersionUtils check are true.
        contentAttributionEnabled = HorizonConfig.getInstance().isEnableContentAttribution() && VersionUtils.isVirginUK();
        episodesText = context.getString(R.string.EPISODES_SEARCH_NOCAPS);
        availabilityFormatter = new AvailabilityFormatter();
    }

    @Override
    public RecyclerView.ItemDecoration getItemDecoration() {
        if(itemDecoration == null) {
            // Start and inner spacing come from dimension resources, and the third argument is
            // passed as 0.
            itemDecoration = new SwimmingLinesItemDecorator(UiUtil.dimenToPx(getContext(), R.dimen.spacing_between_poster_tile_start_margin),
                    UiUtil.dimenToPx(getContext(), R.dimen.spacing_between_poster_tile_inner_margin), 0);
        }
        return itemDecoration;
    }

    @Override
    public String getId() {
        return feedId;
    }

    @Override
    public ISwimmingLinePresenter createPresenter() {
        return new TilesLinePresenter();
    }

    @Override
    public boolean isCanBePresented() {
        // A feed with no items hides the whole row.
        return !mItems.isEmpty();
    }

    @Override
    public boolean isCanBePresentedInFullMode() {
        // Whether the row can open in full mode is decided by the feed's expandable flag, not by
        // its item count.
        return feedModel.getIsExpandable();
    }

    @Override
    public void bindTileItem(int position, TileViewHolder holder, IFeedModel.IFeedItem feedItem) {
        // The item is looked up by position instead of using the feedItem argument. If the lookup
        // gives null, the holder is left as it was.
        final IFeedModel.IFeedItem item = getItemByPosition(position);
        if (item == null) {
            return;
        }
        // A new wrapper is built on every bind. Replay items go through bindReplay and all other
        // items through bindOnDemand.
        if (item.isReplay()) {
            ReplayTileWrapper tileItem = new ReplayTileWrapper(item);
            mTileBinder.bindReplay(tileItem, holder.tile, null);
        } else {
            VodTileWrapper tileItem = new VodTileWrapper(item);
            mTileBinder.bindOnDemand(tileItem, holder.tile, null);
        }

        // Only the first tile anchors the coachmark. Rebinding position 0 moves the anchor to the
        // new view and checks visibility again.
        if (coachmarkLaneSupport != null && position == 0) {
            coachmarkLaneSupport.setAnchorView(holder.itemView);
            coachmarkLaneSupport.showCoachmarkIfVisible();
        }
    }

    @Override
    public TileViewHolder getTileHolder(ViewGroup parent) {
        return new TileViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.adapter_basic_line_item, parent, false));
    }

    @Override
    public void onBecomeCompleteVisible(Point offset) {
        if (coachmarkLaneSupport != null) {
            // The caller's Point is changed in place. For example, an x of 100 px on a non-large
            // layout becomes 100 plus 16 dp in pixels.
            offset.x += coachmarkOffset;
            coachmarkLaneSupport.showCoachmark(offset);
        }
    }

    @Override
    public void onShowAllClicked() {
        final String defaultSorting = feedModel.getDefaultSorting();
        // A null or empty default sorting falls back to the MOST_POPULAR_7 ordinal. Otherwise
        // getSortingOrdinal maps the string, and the ordinal is passed on as text, so an ordinal
        // of 2 becomes "2".
        final int selectedSorting = StringUtil.isEmpty(defaultSorting)
                ? Api.JalneRo.Sorting.MOST_POPULAR_7.ordinal()
                : Api.JalneRo.Sorting.getSortingOrdinal(defaultSorting);
        addFragment(SortFilterResultContainerFragment.newInstance(new SortFilterFragmentData()
                .setFeedId(feedId)
                .setShowActionBar(true)
                .setFullScreenFragment(true)
                .setSectionTitle(getTitle())
                .setHeaderTitle(getTitle())
                .setShowProviderTitle(VersionUtils.isVirginUK())
                .setSorting(String.valueOf(selectedSorting))));
        // The feed is registered with the current page only after the fragment has been added.
        CurrentPage.get().addFeed();
    }

    @Override
    protected void onItemClicked(int position, @NonNull final IFeedModel.IFeedItem item) {
        // The row title serves as the section identifier, and the tapped position is tracked
        // exactly as received.
        final PromotionTrackingBundle bundle = PromotionTrackingBundle.builder()
                .setSectionIdentifier(getTitle())
                .setFeedId(feedId)
                .setMediaGroupId(item.getRealId())
                .setItemPosition(position)
                .build();
        final TitleCardArguments args = TitleCardArguments.builder()
                .setMediaGroupId(item.getRealId()).build();
        // Tracking is sent before the title card activity starts.
        ILgiTracker.Impl.get().trackPromotionOpen(bundle);
        TitleCardActivity.start(getContext(), args);
    }

    @Override
    protected boolean onItemLongClicked(final View view, final int position, final IFeedModel.IFeedItem item) {
        // Returns whatever showActionMenu reports, which becomes the long-click result for the
        // tile.
        return IActionMenuPresenter.Utils.get(
                getContext(),
                NotificationExtension.notificationManager(getFragmentActivity()),
                getFragmentManager())
                .showActionMenu(ActionMenuParamsMappingExtensionsKt.toActionMenuParams(
                        item, highResMatcher.getValue()),
                        view);
    }

    @Override
    public boolean areContentsTheSame(AbstractLine line) {
        // When both lines are OnDemandLine, they are equal exactly when their item lists are
        // equal. Other line types defer to the superclass.
        if (line instanceof OnDemandLine) {
            return ((OnDemandLine) line).mItems.equals(mItems);
        }
        return super.areContentsTheSame(line);
    }

    @Override
    public boolean isHaveHeader() {
        return true;
    }

    /**
     * Holds the IBasicTileView found by R.id.tile inside the inflated adapter_basic_line_item
     * layout.
     */
    final static class TileViewHolder extends RecyclerView.ViewHolder {
        final IBasicTileView tile;

        TileViewHolder(final View itemView) {
            super(itemView);
            this.tile = itemView.findViewById(R.id.tile);
        }
    }

    /**
     * Non-static because it reads contentAttributionEnabled, episodesText and
     * availabilityFormatter from the enclosing line. Both text lines are computed once, in the
     * constructor.
     */
    final class VodTileWrapper implements VodTileItem {

        private final IFeedModel.IFeedItem feedItem;
        private final ITileTextLine secondLine;
        private final ITileTextLine thirdLine;

        VodTileWrapper(IFeedModel.IFeedItem feedItem) {
            this.feedItem = feedItem;
            final String groupType = this.feedItem.getGroupType();
            final int episodesCount = this.feedItem.getEpisodesCount();
            // An item counts as a series only when it has a non-empty group type and more than
            // zero episodes.
            final boolean isSeries = !StringUtil.isEmpty(groupType) && episodesCount > 0;
            ITileTextLine.AutoBuilder builder = ITileTextLine.Impl.getBuilder();
            // When attribution is off, the builder is built with no text set.
            if (contentAttributionEnabled) {
                builder.setText(feedItem.getProvider());
            }
            secondLine = builder.build();
            builder = ITileTextLine.Impl.getBuilder();
            // Rental expiry takes precedence: an item with a rent end above 0 and 5 episodes shows
            // the expiration text in color 1, not the episode count.
            if (feedItem.getRentEntitlementEnd() > 0) {
                builder.setText(availabilityFormatter.getExpirationTextForRented(feedItem.getRentEntitlementEnd()))
                        .setColor(1);
            } else if (isSeries) {
                // For example, 12 episodes gives "12 " followed by episodesText.
                builder.setText(feedItem.getEpisodesCount() + " " + episodesText);
            }
            thirdLine = builder.build();
        }

        @Override
        public final String getName() {
            return feedItem.getTitle();
        }

        @Override
        public final ITileTextLine getSecondLine() {
            return secondLine;
        }

        @Override
        public final ITileTextLine getThirdLine() {
            return thirdLine;
        }

        @Override
        @Nullable
        public final String getImageUrlPortrait() {
            return feedItem.getImageUrlPortrait();
        }

        @Override
        public final String getEpisodePoster() {
            return feedItem.getPoster();
        }

        @Override
        public final boolean isAdult() {
            return feedItem.isAdult();
        }

        /**
         * Fixed values: there is no show poster, and the tile is always available and never
         * locked. Watched state and progress come from the feed item.
         */
        @Override
        public final String getShowPoster() {
            return null;
        }

        @Override
        public final boolean isAvailable() {
            return true;
        }

        @Override
        public final boolean isLocked() {
            return false;
        }

        @Override
        public final boolean isWatched() {
            return feedItem.isWatched();
        }

        @Override
        public final int getProgressPercent() {
            return feedItem.getProgressPercent();
        }
    }

    /**
     * Static, because it needs nothing from the line. Its watched state is always false and its
     * progress always 0.
     */
    final static class ReplayTileWrapper implements ReplayTileItem {

        private final IFeedModel.IFeedItem feedItem;

        public ReplayTileWrapper(IFeedModel.IFeedItem feedItem) {
            this.feedItem = feedItem;
        }

        @Override
        public final String getEpisodePoster() {
            return feedItem.getPoster();
        }

        @Override
        public final boolean isAdult() {
            return feedItem.isAdult();
        }

        @Override
        @Nullable
        public final String getImageUrlPortrait() {
            return feedItem.getImageUrlPortrait();
        }

        @Override
        public final String getTitle() {
            return feedItem.getTitle();
        }

        @Override
        public final String getProviderTitle() {
            final String station = feedItem.getStation();
            // The station is preferred. The provider is used when the station is null or empty.
            return TextUtils.isEmpty(station) ? feedItem.getProvider() : station;
        }

        @Override
        public final Long getLatestBroadcastStartTime() {
            return feedItem.getLatestBroadcastStartTime();
        }

        @Override
        public final int getProgressPercent() {
            return 0;
        }

        @Override
        public final String getShowPoster() {
            return null;
        }

        @Override
        public final boolean isAvailable() {
            return true;
        }

        @Override
        public final boolean isLocked() {
            return false;
        }

        @Override
        public final boolean isWatched() {
            return false;
        }
    }
}
