/*
 * Shows a paged grid of filtered media-group results. Rows are queried through a SQL URI over the
 * FilteringResult model and fetched in pages of 20 from a URL that each subclass builds in getUrl.
 * newInstance writes the filter values into the arguments Bundle, and onCreateView copies them
 * into fields. getUri picks one of three queries from the provider settings, and getSelectionArgs
 * supplies matching arguments. A response with fewer than 20 entries marks the list complete,
 * after which onPageLoad stops asking for pages. Showing the empty view is delayed and is
 * cancelled if data arrives.
 */
package com.ralrevex.orionandroid.ui.landing.mediagroup;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.VisibleForTesting;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import by.eltafen.android.xcore.model.CursorModel;
import by.eltafen.android.xcore.provider.ModelContract;
import by.eltafen.android.xcore.source.DataSourceRequest;

import com.ralrevex.horizon.ui.base.recyclerview.layoutmanager.GridAutoFitLayoutManager;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.extensions.util.StringUtil;
import com.ralrevex.orionandroid.network.api.Api;
import com.ralrevex.orionandroid.ui.base.RecyclerViewFragment;
import com.ralrevex.orionandroid.ui.base.helper.MediaGroupHelper;
import com.ralrevex.orionandroid.ui.fragment.mediagroup.MediaGroupHeader;
import com.ralrevex.orionandroid.ui.fragment.mediagroup.MediaGroupHeader$HeaderComponent;
import com.ralrevex.orionandroid.ui.helper.MonkeyHelper;
import com.ralrevex.orionandroid.ui.landing.mediagroup.container.SortFilterResultContainerFragment;
import com.ralrevex.orionandroid.ui.landing.mediagroup.cursor.MediaGroupResultCursor;
import com.ralrevex.orionandroid.xcore.gson.response.JalneRoResponse;
import com.ralrevex.orionandroid.dbentities.ondemand.FilteringResult;

public abstract class MediaGroupResultFragment<T extends CursorModel>
        extends RecyclerViewFragment<MediaGroupResultAdapter<T>.MediaGroupItemViewHolder, MediaGroupResultAdapter<T>,
                T> implements MediaGroupResultAdapter.IBindViewHolder, MediaGroupResultAdapter.IClickItem {

    private String genres;
    private String feedId;
    private String date;
    private String provider;
    private String sorting;
    private String sectionTitle;
    private boolean contentAttribution;
    private boolean downloadableOnly;
    private boolean showProviderTitle;
    private boolean parentProviderFilter;
    /**
     * Set when a response returns fewer than 20 entries. Nothing in this class clears it, so
     * paging stays off for the rest of this instance's life.
     */
    private boolean allItemsLoaded;

    /** The filters alone: no section title, attribution, downloadable-only or provider options. */
    public static <T extends MediaGroupResultFragment> T newInstance(final boolean isLandscape, T target, final String feedId,
                                                         final String date, final String genres, final String provider,
                                                         final String sorting) {
        return newInstance(isLandscape, target, feedId, date, genres, provider, sorting, null, false, false, false, false);
    }

    /**
     * Puts every option into the arguments Bundle under the string keys that onCreateView reads
     * back, so a key renamed in one place must be renamed in the other. The target is returned for
     * chaining. As with any fragment arguments, this must happen before the fragment is added.
     */
    @SuppressWarnings("all")
    public static <T extends MediaGroupResultFragment> T newInstance(final boolean isLandscape, T target, final String feedId,
                                                         final String date, final String genres, final String provider,
                                                         final String sorting, String title, final boolean contentAttribution,
                                                         final boolean downloadOnly, boolean byParentProviderId,
                                                         boolean showProviderTitle) {
        final Bundle args = new Bundle();
        args.putString("extra_key:genres", genres);
        args.putString("extra_key:feed_id", feedId);
        args.putString("extra_key:date", date);
        args.putString("extra_key:provider", provider);
        args.putString("extra_key:sorting", sorting);
        args.putString("extra_section_title", title);
        args.putBoolean("extra_key:content_attribution", contentAttribution);
        args.putBoolean("extra_key:downloadable_only", downloadOnly);
        args.putBoolean("extra_key:is_by_parent_provider_id", byParentProviderId);
        args.putBoolean("extra_key:is_show_provider_title", showProviderTitle);
        target.setArguments(args);
        return target;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        // Arguments are copied before super.onCreateView runs, so the fields are ready before the
        // base view is built.
        final Bundle bundle = getArguments();
        if (bundle != null) {
            // getString with a default also covers a key stored as null, so the null title from
            // the short newInstance becomes an empty string. Without any arguments, the argument
            // fields stay null or false.
            this.genres = bundle.getString("extra_key:genres", "");
            this.feedId = bundle.getString("extra_key:feed_id", "");
            this.date = bundle.getString("extra_key:date", "");
            this.provider = bundle.getString("extra_key:provider", "");
            this.parentProviderFilter = bundle.getBoolean("extra_key:is_by_parent_provider_id", false);
            this.showProviderTitle = bundle.getBoolean("extra_key:is_show_provider_title", false);
            this.sorting = bundle.getString("extra_key:sorting", "");
            this.sectionTitle = bundle.getString("extra_section_title", "");
            this.contentAttribution = bundle.getBoolean("extra_key:content_attribution");
            this.downloadableOnly = bundle.getBoolean("extra_key:downloadable_only");
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view) {
        hideResultOptions();
        super.onViewCreated(view);
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        // Worked example: an inner margin of 16.5 and a tile width of 150.7 give 16.5 + 150 =
        // 166.5, which is truncated to 166 and passed as minWidth. Only the tile width is
        // truncated before the sum.
        final int minWidth = (int) (getResources().getDimension(R.dimen.sort_filter_genre_inner_margin)
                + (int) getResources().getDimension(R.dimen.tile_poster_grid_width));
        return new GridAutoFitLayoutManager(getContext(), minWidth, 3);
    }

    protected boolean isShowProviderTitle() {
        return this.showProviderTitle;
    }

    @Override
    public Uri getUri() {
        // An empty provider selects the no-provider query. Otherwise parentProviderFilter chooses
        // between the parent-provider and provider queries. getSelectionArgs uses the same
        // empty-provider test and gives five arguments in the first case and six otherwise.
        String sql = StringUtil.isEmpty(provider) ? MediaGroupResultCursor.getNoProviderSql()
                : parentProviderFilter ? MediaGroupResultCursor.getParentProviderSql() : MediaGroupResultCursor.getProviderSql();
        return ModelContract.getSQLQueryUri(sql, ModelContract.getUri(FilteringResult.class));
    }

    public String getDate() {
        return this.date;
    }

    protected boolean isContentAttribution() {
        return this.contentAttribution;
    }

    public abstract String getUrl(String feedId, String date, String genres, String provider, int fromIndex,
                                  int throughIndex, boolean downloadable, boolean byParentProviderId);

    @Override
    public String getUrl() {
        // The first page always asks for items 1 through 20; later pages come from onPageLoad.
        return getUrl(feedId, date, genres, provider, 1, 20, downloadableOnly, parentProviderFilter);
    }

    @Override
    public CursorModel.CursorModelCreator getCursorModelCreator() {
        return MediaGroupResultCursor.CREATOR;
    }

    @Override
    public String[] getSelectionArgs() {
        String[] selectionArgs;
        if (StringUtil.isEmpty(provider)) {
            // The argument order matters: the downloadable flag is "1" or "0", provider is added
            // only when present, and sorting is always last. For example, downloadableOnly true
            // with an empty provider gives feedId, date, genres, "1", sorting.
            selectionArgs = new String[]{feedId, date, genres, String.valueOf(downloadableOnly ? 1 : 0), sorting,};
        } else {
            selectionArgs = new String[]{feedId, date, genres, String.valueOf(downloadableOnly ? 1 : 0), provider, sorting,};
        }
        return selectionArgs;
    }

    @Override
    public int getViewLayout() {
        return R.layout.fragment_media_group_grid_result;
    }

    @Override
    public String getDataSourceKey() {
        return "xcore:okhttpdatasource";
    }

    @Override
    public String getProcessorKey() {
        return "xcore:onDemandFiltering:processor";
    }

    /**
     * This changes only later URL and query building; it does not reload anything by itself.
     */
    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    protected String getHeaderTitle() {
        return this.sectionTitle;
    }

    private Handler handler = new Handler();
    /**
     * Calls the base class's showEmptyView with whatever view the fragment has when the delay
     * ends.
     */
    private Runnable emptyViewRunnable = () -> MediaGroupResultFragment.super.showEmptyView(getView());

    @Override
    public void showEmptyView(View view) {
        // Removing the pending run first means repeated calls restart the delay instead of
        // queueing several runs. If hideEmptyView runs before the delay ends, the empty view never
        // shows.
        handler.removeCallbacks(emptyViewRunnable);
        handler.postDelayed(emptyViewRunnable, MonkeyHelper.DEFAULT_DELAY);
    }

    @Override
    public void hideEmptyView(View view) {
        handler.removeCallbacks(emptyViewRunnable);
        super.hideEmptyView(view);
    }

    @Override
    public void onReceiverOnDone(Bundle data) {
        // Example: an entry count of 13 sets allItemsLoaded, while 20 or a missing count leaves it
        // unchanged. The flag is set before the base class handles the result.
        Parcelable result = data.getParcelable("xcore:result_key");
        if (result instanceof JalneRoResponse) {
            JalneRoResponse jalneRoResponse = (JalneRoResponse) result;
            Integer itemCount = jalneRoResponse.getEntryCount();
            if (itemCount != null && itemCount < 20) {
                allItemsLoaded = true;
            }
        }
        super.onReceiverOnDone(data);
    }

    @Override
    public void addPagingSupport(View view) {
        super.addPagingSupport(view);
    }

    @Override
    public void onPageLoad(int page, int totalCount) {
        if (!allItemsLoaded) {
            // Page bounds follow the number of items already loaded: with totalCount 20, the next
            // request covers 21 through 40.
            loadData(getActivity(), getUrl(feedId, date, genres, provider, totalCount + 1, totalCount + 20, downloadableOnly, parentProviderFilter), true, getUrl());
        }
    }

    @Override
    public boolean isPagingSupport() {
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A null token clears every pending callback, so a delayed empty-view run cannot fire
        // after destroy.
        handler.removeCallbacksAndMessages(null);
    }

    public void showResultOptions() {
        Fragment parentFragment = getParentFragment();
        View view = getView();
        // Leaves the header untouched when the fragment is not nested or has no view yet;
        // hideResultOptions uses the same guard.
        if (parentFragment == null || view == null) {
            return;
        }
        MediaGroupHelper.showListResultHedaer(view);
        MediaGroupHeader.instance.show(MediaGroupHeader$HeaderComponent.RESULT_OPTIONS);
    }

    public void hideResultOptions() {
        Fragment parentFragment = getParentFragment();
        View view = getView();
        if (parentFragment == null || view == null) {
            return;
        }
        MediaGroupHelper.hideListResultHedaer(getView());
        MediaGroupHeader.instance.hide(MediaGroupHeader$HeaderComponent.RESULT_OPTIONS);
    }

    /** Queries the stored results again (their bookmarks changed). */
    public void refresh() {
        // restartLoader drops the current loader with this id and starts a new query, again with
        // this fragment as its callbacks.
        getLoaderManager().restartLoader(getLoaderId(), null, this);
    }

    public void updateItemsCount(int count) {
        Fragment parentFragment = getParentFragment();
        if (parentFragment == null) {
            return;
        }

        // The count is passed on only to a SortFilterResultContainerFragment parent; for any other
        // parent it is dropped.
        if (parentFragment instanceof SortFilterResultContainerFragment) {
            ((SortFilterResultContainerFragment) parentFragment).setItemsCount(count);
        }
    }

    @Override
    public void handleException(Exception exception, DataSourceRequest dataSourceRequest, FragmentActivity activity) {
        // Failures are only logged, with the request URI and the exception message.
        Log.e("MediaGroupResultFragment", new StringBuilder("URL ").append(dataSourceRequest.getUri()).append(" failed ").append(exception.getMessage()).toString(), exception);
    }

    @VisibleForTesting
    public Api.JalneRo.Sorting getSorting() {
        // The sorting argument is an index into the enum's declaration order, so "2" gives the
        // third constant. An empty or non-numeric string throws NumberFormatException, and an
        // index out of range throws ArrayIndexOutOfBoundsException.
        return Api.JalneRo.Sorting.values()[Integer.parseInt(this.sorting)];
    }

    public String getFeedId() {
        return feedId;
    }

    @Override
    public long getCacheExpiration() {
        return 7200000L;
    }
}
