/*
 * Shows on-demand movie and series results as tiles from a cursor, opening a title card on tap and
 * an action menu on long press. onViewCreated prepares the tile binder, content resolver, bookmark
 * observer, the episode-count suffix, the provider-title flag and the rent holder; the tiles built
 * later rely on all of them. onBindViewHolder wraps each cursor row in an OnDemandTile, which
 * reads row columns, rent state and bookmarks to build its text lines, then passes it to the tile
 * binder. Between onStart and onStop a RefreshObserver watches the bookmark content URI and
 * reloads the list, so watched state and progress stay current.
 */
package com.ralrevex.orionandroid.ui.landing.mediagroup.result;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import by.eltafen.android.xcore.ContextHolder;
import by.eltafen.android.xcore.model.CursorModel;
import by.eltafen.android.xcore.utils.CursorUtils;

import com.ralrevex.horizon.ui.landing.ITileBinder;
import com.ralrevex.horizon.ui.landing.VodTileItem;
import com.ralrevex.horizon.ui.tiles.basic.IBasicTileView;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.actionmenu.params.ActionMenuParamsMappingExtensionsKt;
import com.ralrevex.orionandroid.actionmenu.params.CursorMapper;
import com.ralrevex.orionandroid.actionmenu.presenter.IActionMenuPresenter;
import com.ralrevex.orionandroid.bookmarks.bookmarksholder.ILatestBookmarksHolder;
import com.ralrevex.orionandroid.bookmarks.extensions.BookMarkKt;
import com.ralrevex.orionandroid.componentprovider.highresmatcher.IHighResMatcher;
import com.ralrevex.orionandroid.componentprovider.rent.IRentHolder;
import com.ralrevex.orionandroid.componentprovider.rent.RentState;
import com.ralrevex.orionandroid.dbentities.bookmark.BookMark;
import com.ralrevex.orionandroid.extensions.util.StringUtil;
import com.ralrevex.orionandroid.model.bookmarks.IBookmark;
import com.ralrevex.orionandroid.network.api.Api;
import com.ralrevex.orionandroid.notifications.NotificationExtension;
import com.ralrevex.orionandroid.tracking.ILgiTracker;
import app.tracking4.PromotionTrackingBundle;
import com.ralrevex.orionandroid.tracking.singleton.CurrentPage;
import com.ralrevex.orionandroid.ui.activity.TitleCardActivity;
import com.ralrevex.orionandroid.ui.landing.TileBinder;
import com.ralrevex.orionandroid.ui.landing.mediagroup.MediaGroupResultAdapter;
import com.ralrevex.orionandroid.ui.landing.mediagroup.MediaGroupResultFragment;
import com.ralrevex.orionandroid.ui.landing.mediagroup.cursor.MediaGroupResultCursor;
import com.ralrevex.orionandroid.utils.ConvertUtils;
import com.ralrevex.orionandroid.viewmodel.formatter.availability.AvailabilityFormatter;
import com.ralrevex.orionandroid.viewmodel.tile.ITileTextLine;
import app.media.model.TitleCardArguments;

import kotlin.Lazy;

import org.koin.java.KoinJavaComponent;

@Deprecated
public class MoviesSeriesResultFragment extends MediaGroupResultFragment<MediaGroupResultCursor> {
    /**
     * Resolved on first getValue(), which happens only when a long press builds the action menu
     * parameters.
     */
    private final Lazy<IHighResMatcher> highResMatcher = KoinJavaComponent.inject(IHighResMatcher.class);
    /**
     * Resolved when a tile is asked for its watched state or progress, and looked up by the row's
     * media group id.
     */
    private final Lazy<ILatestBookmarksHolder> latestBookmarksHolder = KoinJavaComponent.inject(ILatestBookmarksHolder.class);
    /**
     * Read once in onViewCreated so each tile built during binding reuses it; it decides whether
     * the second line carries the provider title.
     */
    private boolean showProviderTitle2;
    private IRentHolder rentHolder;
    /**
     * Localized suffix joined to the episode count in a tile's third line.
     */
    private String episodesSearchText;
    /**
     * The resolver and observer are set in onViewCreated only when a context is available; onStart
     * registers the observer and onStop unregisters it.
     */
    private ContentResolver resolver;
    private ContentObserver observer;
    protected ITileBinder mTileBinder;

    @Override
    public void onViewCreated(@Nullable View view) {
        super.onViewCreated(view);
        Context context = getContext();
        if (context != null) {
            // The binder is created here, so rows can only be bound after onViewCreated has run.
            mTileBinder = new TileBinder(context, isContentAttribution());
            resolver = context.getContentResolver();
            observer = new RefreshObserver();
        }

        // Read through ContextHolder rather than the fragment context, so it is set even when
        // getContext() returned null above.
        episodesSearchText = ContextHolder.get().getString(R.string.EPISODES_SEARCH_NOCAPS);
        showProviderTitle2 = isShowProviderTitle();
        rentHolder = IRentHolder.Impl.get();
    }

    @Override
    public MediaGroupResultAdapter createAdapter(final FragmentActivity fragmentActivity, final MediaGroupResultCursor cursor) {
        final MediaGroupResultAdapter mediaGroupResultAdapter = new MediaGroupResultAdapter<>(cursor, this);
        // Routes row binding back to this fragment's onBindViewHolder.
        mediaGroupResultAdapter.setIBindViewHolder(this);
        return mediaGroupResultAdapter;
    }

    @Override
    public void swap(final MediaGroupResultAdapter adapter, final @Nullable MediaGroupResultCursor cursor) {
        adapter.swapCursor(cursor);
    }

    @Override
    public String getUrl(final String feedId,
                         final String genre1,
                         final String genre2,
                         final String auth,
                         final int offSet,
                         final int maxCount,
                         final boolean isTiles,
                         final boolean isCq) {
        // Builds the on-demand result page URL, adding the fragment's current sort order from
        // getSorting().
        return Api.JalneRo.getOnDemandResultPageUrl(feedId,
                auth,
                genre2,
                offSet,
                maxCount,
                getSorting(),
                isCq,
                isTiles);
    }

    @Override
    public void onBindViewHolder(final CursorModel cursor, final IBasicTileView tile) {
        // A new tile is built on every bind, and its constructor queries rent state and formats
        // text each time.
        OnDemandTile item = new OnDemandTile(cursor);
        mTileBinder.bindOnDemand(item, tile, null);
    }

    @Override
    public void onItemClick(CursorModel item) {
        FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity != null) {
            // The "real_id" column is the media group id, used both in the tracking bundle and in
            // the title card arguments.
            String mediaGroupId = CursorUtils.getString("real_id", item);
            String channelName = CursorUtils.getString("title", item);
            // The tapped row's title becomes the current page's content title before tracking runs
            // and the title card opens.
            CurrentPage.get().setContentTitle(channelName);
            // Ties the tap to the section header, the feed and the row's position in the list.
            PromotionTrackingBundle bundle = PromotionTrackingBundle.builder()
                    .setSectionIdentifier(getHeaderTitle())
                    .setFeedId(getFeedId())
                    .setMediaGroupId(mediaGroupId)
                    .setItemPosition(item.getPosition())
                    .build();
            TitleCardArguments arguments = TitleCardArguments.builder()
                    .setMediaGroupId(mediaGroupId)
                    .build();

            ILgiTracker.Impl.get().trackPromotionOpen(bundle);
            TitleCardActivity.start(fragmentActivity, arguments);
        }
    }

    @Override
    public boolean onItemLongClick(final View view,
                                   final CursorModel item) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            // A detached fragment reports the long click as not handled.
            return false;
        }
        // The row is mapped with the movies-and-series mapper and the high-res matcher into menu
        // parameters, and the menu is anchored on the pressed view; the presenter's result is
        // returned as the handled flag.
        return IActionMenuPresenter.Utils.get(activity, NotificationExtension.notificationManager(activity), activity.getSupportFragmentManager())
                .showActionMenu(ActionMenuParamsMappingExtensionsKt.toActionMenuParams(item, CursorMapper.MOVIES_AND_SERIES, highResMatcher.getValue()), view);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Passing true also delivers changes on URIs below BookMark.URI.
        resolver.registerContentObserver(BookMark.URI, true, observer);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with the registration in onStart, so no refresh is triggered while the fragment is
        // stopped.
        resolver.unregisterContentObserver(observer);
    }

    @Override
    public String getCachePolicy() {
        return "XCORE_HTTP_BASED_CACHE_CONTROL_VERSION";
    }

    @Override
    public String getDataSourceKey() {
        return "xcore:okhttpdatasource";
    }

    /**
     * Adapts one cursor row to VodTileItem. The second and third lines are computed once in the
     * constructor, while the other getters read the cursor on each call. It uses the outer
     * fragment's rent holder, bookmark holder, flag and suffix.
     */
    final class OnDemandTile implements VodTileItem {
        private final ITileTextLine secondLine;
        private final ITileTextLine thirdLine;
        private final boolean hasEpisodes;
        private final CursorModel cursorModel;

        OnDemandTile(final CursorModel item) {
            cursorModel = item;
            String groupType = CursorUtils.getString("groupType", cursorModel);
            String episodesQuantity = CursorUtils.getString("currentChildMediaTypeCounts_Episode", cursorModel);
            // True only when groupType is non-empty and the episode count parses to more than
            // zero; for example "12" gives true, while "0" or an empty value gives false.
            hasEpisodes = !StringUtil.isEmpty(groupType)
                    && !StringUtil.isEmpty(episodesQuantity)
                    && ConvertUtils.parseInt(episodesQuantity) > 0;
            // CHILD_COUNT defaults to 0 when the column is missing, and it goes with real_id to
            // the rent lookup.
            int childCount = CursorUtils.getInt("CHILD_COUNT", item, 0);
            RentState rentState = rentHolder.getRentStateForMediaGroup(CursorUtils.getString("real_id", item), childCount);

            // Stays empty when the group is not rented, which lets the third line fall back to the
            // episode count.
            String entitlementText = "";
            if (rentState.isRented()) {
                entitlementText =
                        new AvailabilityFormatter().getExpirationTextForRented(rentState.getEntitlementEnd());
            }

            ITileTextLine.AutoBuilder secondLineBuilder = ITileTextLine.Impl.getBuilder();
            // Without the flag the second line is built with no text.
            if (showProviderTitle2) {
                secondLineBuilder.setText(CursorUtils.getString("PROVIDER_TITLE", cursorModel));
            }
            secondLine = secondLineBuilder.build();
            ITileTextLine.AutoBuilder thirdLineBuilder = ITileTextLine.Impl.getBuilder();
            // Rental expiry text, shown with colour 1, wins over the episode count; a rented
            // series with 12 episodes shows only the expiry. When neither applies, the third line
            // is empty.
            if (StringUtil.isNotEmpty(entitlementText)) {
                thirdLineBuilder.setText(entitlementText).setColor(1);
            } else if (hasEpisodes) {
                // For example, a count of "12" becomes "12 " followed by the localized suffix.
                thirdLineBuilder.setText(episodesQuantity + " " + episodesSearchText);
            }
            thirdLine = thirdLineBuilder.build();
        }

        @Override
        public final String getName() {
            return CursorUtils.getString("title", cursorModel);
        }

        @Override
        public final ITileTextLine getSecondLine() {
            return secondLine;
        }

        @Override
        public final ITileTextLine getThirdLine() {
            return thirdLine;
        }

        @Nullable
        @Override
        public final String getImageUrlPortrait() {
            return CursorUtils.getString("IMAGE_URL_PORTRAIT", cursorModel);
        }

        @Override
        public final String getEpisodePoster() {
            return CursorUtils.getString("url", cursorModel);
        }

        @Override
        public final boolean isAdult() {
            return CursorUtils.getBoolean("isAdult", cursorModel);
        }

        @Override
        public final boolean isWatched() {
            // Only single-item rows consult bookmarks. A row counts as watched only when a
            // bookmark exists and is completed; every other row is unwatched.
            if (CursorUtils.getBoolean("SINGLE_ITEM", cursorModel)) {
                IBookmark bookmark = latestBookmarksHolder.getValue().getBookmarkByMediaGroupId(CursorUtils.getSafeString("real_id", cursorModel));
                return bookmark != null && bookmark.isCompleted();
            }
            return false;
        }

        @Override
        public final int getProgressPercent() {
            if (CursorUtils.getBoolean("SINGLE_ITEM", cursorModel)) {
                IBookmark bookmark = latestBookmarksHolder.getValue().getBookmarkByMediaGroupId(CursorUtils.getSafeString("real_id", cursorModel));
                // The progress is derived from the bookmark, which may be null when none is found,
                // against DURATION_IN_MILLIS (0 when missing). Rows that are not single items
                // report 0.
                return BookMarkKt.getProgress(bookmark, CursorUtils.getLong("DURATION_IN_MILLIS", cursorModel, 0L), 0L);
            }
            return 0;
        }

        /**
         * Tiles in this list are never locked, always report available, and have no show poster.
         */
        @Override
        public final boolean isLocked() {
            return false;
        }

        @Override
        public final boolean isAvailable() {
            return true;
        }

        @Override
        public final String getShowPoster() {
            return null;
        }
    }

    // Reloads the list when bookmarks change
    final class RefreshObserver extends ContentObserver {
        RefreshObserver() {
            // The handler is bound to the main looper, so onChange, and the refresh it calls, run
            // on the main thread.
            super(new Handler(Looper.getMainLooper()));
        }

        @Override
        public final void onChange(boolean selfChange) {
            super.onChange(selfChange);
            // selfChange is ignored, so every notification triggers a reload.
            refresh();
        }
    }
}
