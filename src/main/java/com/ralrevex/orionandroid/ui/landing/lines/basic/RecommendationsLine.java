/*
 * Builds a scrolling landing-page row of recommendation tiles from a list of recommendation items.
 * For each bound position, the item is wrapped in a RecommendationTileItem, which adapts it to the
 * tile interface and adds a rental-expiry third text line, and is then passed to the shared tile
 * binder. A tap runs the optional click callback, records a reporting title and a promotion-open
 * tracking event, and then opens the title card for the item. A long press shows an action menu.
 * The row is shown only when it has items, and its swimming-line presenter can re-lay the list
 * centred when the row was built with the centre flag.
 */
package com.ralrevex.orionandroid.ui.landing.lines.basic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ralrevex.horizon.ui.landing.IRecommendationTileItem;
import com.ralrevex.horizon.ui.landing.lines.AbstractLine;
import com.ralrevex.horizon.ui.landing.lines.IClickedCallback;
import com.ralrevex.horizon.ui.landing.lines.presenter.ISwimmingLinePresenter;
import com.ralrevex.horizon.ui.tiles.basic.IBasicTileView;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.actionmenu.params.ActionMenuParamsMappingExtensionsKt;
import com.ralrevex.orionandroid.actionmenu.presenter.IActionMenuPresenter;
import com.ralrevex.orionandroid.componentprovider.highresmatcher.IHighResMatcher;
import com.ralrevex.orionandroid.extensions.util.StringUtil;
import com.ralrevex.orionandroid.model.recommendations.IGeneralRecommendationModel;
import com.ralrevex.orionandroid.utils.TimeFormatUtils;
import com.ralrevex.orionandroid.notifications.NotificationExtension;
import com.ralrevex.orionandroid.tracking.ILgiTracker;
import app.tracking4.PromotionTrackingBundle;
import com.ralrevex.orionandroid.tracking.singleton.CurrentPage;
import com.ralrevex.orionandroid.ui.activity.TitleCardActivity;
import com.ralrevex.orionandroid.viewmodel.formatter.availability.AvailabilityFormatter;
import com.ralrevex.orionandroid.viewmodel.tile.ITileTextLine;
import app.media.model.TitleCardArguments;

import java.util.List;

import kotlin.Lazy;

import org.koin.java.KoinJavaComponent;

public class RecommendationsLine extends AbstractTilesLine<RecommendationsLine.RecommendationLineViewHolder,
        IGeneralRecommendationModel.IRecommendationItem> {

    /**
     * Stays null until setOnItemClickedListener is called, so onItemClicked checks it before use.
     */
    private IClickedCallback clickedCallback;
    /**
     * Resolved from Koin only on the first getValue(), which happens on the first long press.
     */
    private final Lazy<IHighResMatcher> highResMatcher = KoinJavaComponent.inject(IHighResMatcher.class);
    /**
     * Shared by every RecommendationTileItem this row creates, because that inner class reads it
     * when building the third line.
     */
    private final AvailabilityFormatter availabilityFormatter = new AvailabilityFormatter();
    /**
     * Read only by getSwimmingLinePresenter, which passes it into CenteredTilesLinePresenter.
     */
    private final boolean centerLine;
    /**
     * Returned by isCanBePresentedInFullMode. TilesLinePresenter uses it to decide whether the
     * header gets a Show All click listener.
     */
    private final boolean fullModeAllowed;

    /**
     * Adjusts the row's layout before running the normal tiles binding, and only does so when
     * centring was requested.
     */
    static final class CenteredTilesLinePresenter extends TilesLinePresenter {
        private final boolean centerLine;

        CenteredTilesLinePresenter(boolean centerLine) {
            this.centerLine = centerLine;
        }

        @Override
        public final void onBindHolder(final LineViewHolder holder,
                                       final AbstractTilesLine line) {
            // The titles block's left edge is aligned with the list, and the list wraps its
            // content and is centred horizontally, so a short row sits in the middle instead of
            // filling the width. Both casts require these views to sit inside a RelativeLayout.
            if (centerLine) {
                final View view = holder.mLineView.findViewById(R.id.home_titles_layout_root);
                final RelativeLayout.LayoutParams linearLayoutParams =
                        (RelativeLayout.LayoutParams) view.getLayoutParams();
                linearLayoutParams.addRule(RelativeLayout.ALIGN_LEFT, android.R.id.list);
                view.setLayoutParams(linearLayoutParams);
                final RecyclerView lineView = holder.mLineView.getLineView();
                final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) lineView.getLayoutParams();
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                lineView.setLayoutParams(layoutParams);
            }
            // Called after the layout changes, so the adapter and header are set up on the already
            // adjusted views.
            super.onBindHolder(holder, line);
        }
    }

    /**
     * Delegates with the centre flag set to false.
     */
    public RecommendationsLine(final FragmentActivity activity, final String title, final int fontColor, final boolean fullModeAllowed, final List<IGeneralRecommendationModel.IRecommendationItem> items) {
        this(activity, title, fontColor, fullModeAllowed, items, false);
    }

    public RecommendationsLine(final FragmentActivity activity, final String title, final int fontColor, final boolean fullModeAllowed, final List<IGeneralRecommendationModel.IRecommendationItem> items, final boolean isCenterLine) {
        super(activity, title, fontColor, items);
        centerLine = isCenterLine;
        this.fullModeAllowed = fullModeAllowed;
    }

    @Override
    public String getId() {
        return RecommendationsLine.class.getSimpleName();
    }

    @Override
    public ISwimmingLinePresenter createPresenter() {
        // The plain presenter without centring. Only getSwimmingLinePresenter applies the centre
        // flag.
        return new TilesLinePresenter();
    }

    @Override
    public ISwimmingLinePresenter getSwimmingLinePresenter() {
        // A new presenter instance is created on every call.
        return new CenteredTilesLinePresenter(centerLine);
    }

    @Override
    public boolean isCanBePresented() {
        // An empty item list hides the whole row.
        return !mItems.isEmpty();
    }

    @Override
    public boolean isCanBePresentedInFullMode() {
        // When false, the header is still shown, but without a Show All listener.
        return fullModeAllowed;
    }

    @Override
    public void onShowAllClicked() {
        // Recommendations line has no Show All action
    }

    @Override
    public void bindTileItem(final int position,
                             final RecommendationLineViewHolder recommendationViewHolder,
                             final IGeneralRecommendationModel.IRecommendationItem recommendation) {
        final IGeneralRecommendationModel.IRecommendationItem item = getItemByPosition(position);
        if (item == null) {
            return;
        }
        final RecommendationTileItem presentationObject = new RecommendationTileItem(item);
        mTileBinder.bindRecommendations(presentationObject,
                recommendationViewHolder.tileView,
                null);
        recommendationViewHolder.itemView.setTag(item);
    }

    /**
     * A non-static inner class, so it can use the row's availabilityFormatter. Every getter not
     * listed below forwards directly to the wrapped item.
     */
    final class RecommendationTileItem implements IRecommendationTileItem {

        private final IGeneralRecommendationModel.IRecommendationItem item;
        private final ITileTextLine thirdLine;

        RecommendationTileItem(final IGeneralRecommendationModel.IRecommendationItem item) {
            this.item = item;
            final ITileTextLine.AutoBuilder builder = ITileTextLine.Impl.getBuilder();
            // Only a positive rent end produces expiry text. For example, an item with a rent end
            // of 0 builds an empty third line.
            if (item.getRentEntitlementEnd() > 0) {
                builder.setText(availabilityFormatter.getExpirationTextForRented(item.getRentEntitlementEnd()))
                        .setColor(1);
            }
            thirdLine = builder.build();
        }

        @Override
        public final boolean isAvailable() {
            // Recommendation tiles always report as available and, further down, never as locked.
            return true;
        }

        @Override
        public final String getName() {
            return item.getTitle();
        }

        @Override
        public final String getProvider() {
            return item.getProvider();
        }

        @Override
        public final Long getDate() {
            return item.getStartTime();
        }

        @Override
        public final boolean isSeries() {
            return item.isSeries();
        }

        @Override
        public final int getEpisodesCount() {
            return item.getEpisodesCount();
        }

        @Override
        public final boolean isListing() {
            // A tile counts as a listing whenever the item's listing id is non-empty.
            return StringUtil.isNotEmpty(item.getListingId());
        }

        @Override
        public final boolean isLinear() {
            return item.isLinear();
        }

        @Override
        public final ITileTextLine getThirdLine() {
            return thirdLine;
        }

        @Override
        public final String getEpisodePoster() {
            return item.getEpisodePoster();
        }

        @Override
        public final boolean isLocked() {
            return false;
        }

        @Override
        public final boolean isAdult() {
            return item.isAdult();
        }

        @Override
        public final boolean isWatched() {
            return item.isWatched();
        }

        @Override
        public final int getProgressPercent() {
            return item.getProgressPercent();
        }

        @Override
        @Nullable
        public final String getImageUrlPortrait() {
            return item.getImagePortrait();
        }

        @Override
        public final String getShowPoster() {
            // There is never a show poster, so only the episode poster and portrait image come
            // from the item.
            return null;
        }
    }


    @Override
    protected boolean onItemLongClicked(final View tile, final int position, final IGeneralRecommendationModel.IRecommendationItem recommendation) {
        // Builds an action-menu presenter on each long press from the context, notification
        // manager and fragment manager. It maps the recommendation to menu params using the
        // high-res matcher and returns the presenter's result as the long-click handled flag.
        return IActionMenuPresenter.Utils.get(getContext(), NotificationExtension.notificationManager(getFragmentActivity()),
                getFragmentManager())
                .showActionMenu(ActionMenuParamsMappingExtensionsKt.toActionMenuParams(recommendation, highResMatcher.getValue()), tile);
    }

    @Override
    protected void onItemClicked(final int position,
                                 final IGeneralRecommendationModel.IRecommendationItem recommendation) {
        // A null recommendation ignores the tap entirely: no callback, tracking or navigation.
        if (recommendation != null) {
            final Context ctx = getContext();
            // The callback runs before tracking and navigation.
            if (clickedCallback != null) {
                clickedCallback.clicked();
            }

            // Sets the content title to provider, title and start time joined by "/". The start
            // time is formatted with the reporting date format resource, so provider "A" and title
            // "B" give "A/B/" followed by the formatted date.
            CurrentPage.get().setContentTitle(StringUtil.join("/", true, recommendation.getProvider(),
                    recommendation.getTitle(),
                    TimeFormatUtils.createBaseDateFormat(ctx, ctx.getString(R.string.DATEFORMAT_REPORTING)).format(recommendation.getStartTime())));
            // The section comes from the current page's last category, the feed id is this row's
            // title, and the position is the tapped index.
            PromotionTrackingBundle bundle = PromotionTrackingBundle.builder()
                    .setSectionIdentifier(CurrentPage.get().getLastCategory())
                    .setFeedId(getTitle())
                    .setListingId(recommendation.getListingId())
                    .setMediaGroupId(recommendation.getMediaGroupId())
                    .setItemPosition(position)
                    .build();
            ILgiTracker.Impl.get().trackPromotionOpen(bundle);
            // The title card is opened with the same listing and media group ids that were
            // tracked.
            TitleCardArguments arg = TitleCardArguments.builder()
                    .setListingId(recommendation.getListingId())
                    .setMediaGroupId(recommendation.getMediaGroupId())
                    .build();
            TitleCardActivity.start(getContext(), arg);
        }
    }

    /**
     * Holds the tile found as R.id.tile in the inflated item layout. The cast requires that view
     * to implement IBasicTileView.
     */
    protected static class RecommendationLineViewHolder extends RecyclerView.ViewHolder {

        final IBasicTileView tileView;

        RecommendationLineViewHolder(final View itemView) {
            super(itemView);
            tileView = ((IBasicTileView) itemView.findViewById(R.id.tile));
        }
    }

    @Override
    public RecommendationLineViewHolder getTileHolder(
            final ViewGroup parent) {
        // Passing the parent without attaching lets the RecyclerView add the view itself while the
        // layout params still come from the parent.
        return new RecommendationLineViewHolder(LayoutInflater.
                from(getContext()).
                inflate(R.layout.adapter_basic_line_item, parent, false));
    }

    /**
     * Replaces any earlier callback; passing null turns it off.
     */
    public void setOnItemClickedListener(final IClickedCallback callback) {
        clickedCallback = callback;
    }

    @Override
    public boolean areContentsTheSame(final AbstractLine other) {
        // Two recommendation rows count as the same when their item lists are equal, even if their
        // titles or flags differ. Any other row type falls back to the base comparison.
        return other instanceof RecommendationsLine ? ((RecommendationsLine) other).mItems.equals(mItems) : super.areContentsTheSame(other);
    }

    @Override
    public boolean isHaveHeader() {
        // Always true, so the tiles presenter always calls showHeader for this row.
        return true;
    }
}
