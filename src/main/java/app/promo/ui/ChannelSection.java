/*
 * Builds one horizontal lane of poster tiles for a feed. It binds each tile, opens the feed's full
 * list screen from bind(), and opens a title card when a tile is clicked. For one specific feed id
 * it also drives a coachmark: the constructor creates the trigger, bindItem arms it on the tile at
 * position 0 with a weak reference to that tile's view, and onMeasured later shows it at the
 * measured point and marks it shown. Dependencies are lazy injections, each resolved on its first
 * getValue() call. The long-press handler is built once and then cached in paginator.
 */
package app.promo.ui;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.activity.ActivityAccess;
import app.accessibility.TileDescriptionFormatter;
import app.cq5.ConfigProvider;
import app.details.SolroLinFragmentData;
import app.fragment.ops.HostActivity;
import app.tracking3.TrackingPage;
import app.lanes.LaneItem;
import app.media.model.TitleCardArguments;
import app.metrics.StringCatalog;
import app.playback.ViewUtils;
import app.query.util.StringUtils;
import app.recording2.RecordingUtils;
import app.screens.ScreenLauncher;
import app.shared.SharedHolder;
import app.state.StatefulAdapter;
import app.tile.Tile;
import app.tile.TileDetailsParams;
import app.tile.TileTrackingParams;
import app.tiles.RecyclerHolder;
import app.tracking4.PromotionTrackingBundle;

import actionmenu.ActionMenuListener;

import coachmark2.CoachmarkAnchorModel;
import coachmark2.CoachmarkType;

import dalmedex.CoachmarkTrigger;

import com.ralrevex.horizon.ui.tiles.poster.PosterGridTileView;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.model.feeds.FeedModel;
import com.ralrevex.orionandroid.model.media.MediaSorting;
import com.ralrevex.orionandroid.model.media.MediaSortingKt;
import com.ralrevex.orionandroid.model.titlecard.ShowPageAvailability;
import com.ralrevex.orionandroid.model.titlecard.ShowPageParams;
import com.ralrevex.orionandroid.ui.activity.TitleCardActivity;

import di.inject.DependencyResolver;

import kotlin.Lazy;

import tooltip.Tooltip;

import java.lang.ref.WeakReference;
import java.util.List;

public class ChannelSection extends AdapterItem {
    /**
     * Cached long-press handler built by getLongPressPredicate; it stays null while long press is
     * disabled, so the check is repeated on later calls.
     */
    public AdapterItem.LongPressPredicate<Tile.PosterTile> paginator;
    public final Lazy<ActionMenuListener> featureProvider = DependencyResolver.inject(ActionMenuListener.class, null, null, 6);
    public final Lazy<ConfigProvider> userProvider = DependencyResolver.inject(ConfigProvider.class, null, null, 6);
    public final Lazy<ActivityAccess> regionProvider = DependencyResolver.inject(ActivityAccess.class, null, null, 6);
    public final Lazy<ScreenLauncher> navigatorProvider = DependencyResolver.inject(ScreenLauncher.class, null, null, 6);
    public final Lazy<StringCatalog> settingsProvider = DependencyResolver.inject(StringCatalog.class, null, null, 6);
    /**
     * Builds each tile's accessibility text from the tile and the catalog strings in bindItem.
     */
    public final TileDescriptionFormatter collapseState = new TileDescriptionFormatter();
    public final FeedModel feed;
    public final String feedId;
    /**
     * Null for every feed but the one checked in the constructor, and each coachmark step below is
     * skipped while it is null.
     */
    public CoachmarkTrigger bingeBanner;
    /**
     * Horizontal pixel shift added to the coachmark anchor point in onMeasured; it stays 0 when
     * bingeBanner is null.
     */
    public int bannerOffset;

    public ChannelSection(HostActivity context, FeedModel feedModel, List<Tile.PosterTile> items, String pageId) {
        super(context, feedModel.getTitle(), feedModel.getOrderPosition(), items);
        this.feed = feedModel;
        this.feedId = feedModel.getId();
        // The binge-view coachmark only belongs to this editorial feed
        if (this.feedId.equals("NDHSeriesEditorialDE")) {
            this.bingeBanner = new CoachmarkTrigger(CoachmarkType.BINGE_VIEW, Tooltip.Position.RIGHT, pageId);
            // The offset is 40 dp when canOpen reports true for this context and 16 dp otherwise,
            // converted to pixels for the screen density; at density 2.0 that gives 80 or 32
            // pixels.
            this.bannerOffset = ViewUtils.dpToPixels(context, this.regionProvider.getValue().canOpen(context) ? 40 : 16);
        }
    }

    @Override
    public boolean isSameAs(LaneItem item) {
        if (item instanceof ChannelSection) {
            // Two channel lanes count as the same when their tile lists are equal, whatever their
            // feed or title; any other item type goes to the superclass check.
            return ((ChannelSection) item).items.equals(this.items);
        }
        return super.isSameAs(item);
    }

    @Override
    public String getId() {
        return this.feedId;
    }

    @Override
    public StatefulAdapter createState() {
        return new SwimmingLineDelegate();
    }

    @Override
    public boolean isFocusable() {
        // An empty lane cannot take focus.
        return !this.items.isEmpty();
    }

    @Override
    public boolean isSelectable() {
        // Selectable follows the feed model's own expandable flag, while isExpandable below is
        // fixed to true.
        return this.feed.isExpandable();
    }

    // The lane shows its title row, as the other titled lanes do.
    @Override
    public boolean isExpandable() {
        return true;
    }

    @Override
    public void onMeasured(Point resultPoint) {
        CoachmarkTrigger trigger = this.bingeBanner;
        if (trigger != null) {
            // The offset is added on every measure pass, even after the coachmark has been shown,
            // so the caller always gets the shifted point.
            resultPoint.x += this.bannerOffset;
            CoachmarkTrigger.ShowState state = trigger.state;
            CoachmarkTrigger.ShowState shown = CoachmarkTrigger.ShowState.SHOWN;
            // Show the coachmark once, anchored to the first tile's view
            if (state != shown) {
                // The state is set to SHOWN before the anchor is checked, so a missing or
                // collected view reference uses up this pass; only a later bindItem at position 0
                // re-arms it.
                trigger.state = shown;
                WeakReference<View> viewReference = trigger.anchorView;
                if (viewReference != null) {
                    View view = viewReference.get();
                    if (view != null) {
                        Context context = view.getContext();
                        if (context != null) {
                            // The anchor model carries the trigger's gravity and the shifted
                            // point, with zero extra offsets in both directions.
                            trigger.managerLazy.getValue().loadAd(context, trigger.type, trigger.pageId, new CoachmarkAnchorModel(trigger.gravity, resultPoint, 0, 0));
                            WeakReference<View> reference = trigger.anchorView;
                            if (reference != null) {
                                // Dropping the reference after showing keeps the trigger from
                                // holding the tile view or anchoring to it again.
                                reference.clear();
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void bind() {
        String sort = this.feed.getDefaultSorting();
        // An empty default sort falls back to MOST_POPULAR_7; otherwise the string is mapped to
        // its sorting ordinal, and the ordinal is passed on as text.
        int defaultSorting = StringUtils.isEmptyValue(sort) ? MediaSorting.MOST_POPULAR_7.ordinal()
                : MediaSortingKt.getSortingOrdinal(sort);
        SolroLinFragmentData fragmentData = new SolroLinFragmentData();
        fragmentData.category = this.feedId;
        fragmentData.isShowActionBar = true;
        fragmentData.isFullScreenFragment = true;
        // The lane key serves as both the section title and the header title of the list screen.
        fragmentData.sectionTitle = fragmentData.headerTitle = this.key;
        fragmentData.isShowProviderTitle = this.userProvider.getValue().isShowProviderTitle();
        fragmentData.setSorting(String.valueOf(defaultSorting));
        Bundle bundle = new Bundle();
        // The list fragment reads its data from this bundle key, the same key the genre and
        // provider lanes use.
        bundle.putParcelable("movies_and_series_fragment_arguments_key", fragmentData);
        Fragment solroLinFragment = this.navigatorProvider.getValue().solroLinFragment();
        solroLinFragment.setArguments(bundle);
        attachFragment(solroLinFragment);
        TrackingPage history = SharedHolder.sharedInstance;
        // The feed category is recorded and the page pushed to history only after the list
        // fragment has been attached.
        history.addFeedCategory();
        history.pushToHistory();
    }

    @Override
    public void onRecycle() {
        // When the lane is recycled, the action menu listener is told the menu was dismissed.
        this.featureProvider.getValue().onActionMenuDismissed();
    }

    @Override
    public void bindItem(int position, RecyclerHolder holder, Object item) {
        PosterViewHolder viewHolder = (PosterViewHolder) holder;
        Tile.PosterTile posterTile = (Tile.PosterTile) item;
        // A null tile leaves the holder's previous content as it was.
        if (posterTile != null) {
            PosterGridTileView tile = viewHolder.tile;
            tile.bindTileModel(posterTile);
            tile.setContentDescription(this.collapseState.getDescription(posterTile, this.settingsProvider.getValue().getStrings()));
            CoachmarkTrigger trigger = this.bingeBanner;
            // Only the first tile anchors the coachmark; each bind of position 0 replaces the
            // anchor view, resets the state to WAITING_TO_SHOW and schedules a show, which
            // onMeasured then completes.
            if (trigger != null && position == 0) {
                View view = viewHolder.itemView;
                trigger.anchorView = new WeakReference<>(view);
                trigger.state = CoachmarkTrigger.ShowState.WAITING_TO_SHOW;
                this.bingeBanner.scheduleShow();
            }
        }
    }

    // Largest number of visible text lines among the tiles, capped at 3
    @Override
    public int getItemViewType(int offset) {
        // With tiles showing 1, 2 and 2 lines the result is 2; a tile with 3 or more lines returns
        // 3 at once, and an empty list gives 0.
        int tileViewType = 0;
        for (Object element : this.items) {
            int visibleLines = ((Tile.PosterTile) element).countVisibleLines(offset);
            if (visibleLines >= 3) {
                return 3;
            }
            if (visibleLines > tileViewType) {
                tileViewType = visibleLines;
            }
        }
        return tileViewType;
    }

    @Override
    public AdapterItem.LongPressPredicate<Tile.PosterTile> getLongPressPredicate() {
        // Built only on first use; a null result is not cached, so a later call checks again
        // whether long press is enabled.
        if (this.paginator == null) {
            ActionMenuListener actionMenuValue = this.featureProvider.getValue();
            this.paginator = actionMenuValue != null && isLongPressEnabled() ? new CarouselLongPressHandler(this, actionMenuValue) : null;
        }
        return this.paginator;
    }

    @Override
    public RecyclerHolder createViewHolder(ViewGroup parent) {
        return new PosterViewHolder(LayoutInflater.from(this.context).inflate(R.layout.adapter_basic_line_item, parent, false));
    }

    @Override
    public RecyclerHolder createSpecialViewHolder(ViewGroup parent, int orientation) {
        // The orientation is ignored; special holders use the same layout as regular ones.
        return new PosterViewHolder(LayoutInflater.from(this.context).inflate(R.layout.adapter_basic_line_item, parent, false));
    }

    @Override
    public void onItemClick(int position, Object item) {
        TileDetailsParams params = ((Tile.PosterTile) item).params;
        // A tile without details params or tracking params does nothing on click.
        if (params != null) {
            TileTrackingParams tracking = params.trackingParams;
            if (tracking != null) {
                String titleId = tracking.itemId;
                // The tracking bundle carries the lane key, the feed id, the clicked position and
                // the title id.
                PromotionTrackingBundle bundle = new PromotionTrackingBundle(this.key, this.feedId, position, titleId, null, null, null, null, null, null, null, 2032);
                TitleCardArguments arguments = RecordingUtils.withSecondaryField(new TitleCardArguments(), titleId);
                ShowPageAvailability availability = ShowPageAvailability.ALLOWED;
                // The title card opens with the title id as its secondary field and the show page
                // marked as allowed.
                TitleCardArguments titleCardArguments = RecordingUtils.withShowPageParams(arguments, new ShowPageParams(availability));
                // The tracking bundle is reported before the title card activity is started.
                this.eventTracker.getValue().reportVideoQuality(bundle);
                TitleCardActivity.start(this.context, titleCardArguments);
            }
        }
    }

    @Override
    public boolean isStandardLayout() {
        return true;
    }

    @Override
    public int getViewType(int offset) {
        // Every offset maps to the same view type.
        return 1;
    }

    /**
     * Holds the poster tile found by the id tile in the basic line layout; getView2 returns the
     * tile's own view rather than the item view.
     */
    public static class PosterViewHolder extends RecyclerHolder {
        public final PosterGridTileView tile;

        public PosterViewHolder(View itemView) {
            super(itemView);
            this.tile = (PosterGridTileView) itemView.findViewById(R.id.tile);
        }

        @Override
        public View getView2() {
            return this.tile.getView();
        }
    }
}
