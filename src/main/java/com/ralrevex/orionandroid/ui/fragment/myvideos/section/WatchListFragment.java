/*
 * Lists watch-later entries inside the My Videos base fragment. Entries come from the watch-later
 * URL through the watchlist processor and are read back with WatchListCursor's SQL over
 * WatchListEntry rows. Each row gets a tagged more-actions control and then takes one of three
 * layouts: adult, on-demand with an episode count or genres, or broadcast with provider logo,
 * provider name and start date. statusReceiver shows progress on start and hides it and refreshes
 * the list on done or error. A static getter hands it to other classes such as
 * WatchListPlaylistStatusReceiver. A 404 clears stored entries and shows the empty view instead of
 * taking the normal error path.
 */
package com.ralrevex.orionandroid.ui.fragment.myvideos.section;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.FragmentActivity;
import androidx.cursoradapter.widget.SimpleCursorAdapter;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import by.eltafen.android.xcore.ContextHolder;
import by.eltafen.android.xcore.provider.ModelContract;
import by.eltafen.android.xcore.service.StatusResultReceiver;
import by.eltafen.android.xcore.source.DataSourceRequest;
import by.eltafen.android.xcore.source.impl.http.exception.IOStatusException;
import by.eltafen.android.xcore.utils.ContentUtils;
import by.eltafen.android.xcore.utils.CursorUtils;
import by.eltafen.android.xcore.utils.StringUtil;

import com.ralrevex.orionandroid.Api;
import com.ralrevex.orionandroid.BitmapDisplayOptions;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.ui.fragment.myvideos.CommonMyVideosFragment;
import com.ralrevex.orionandroid.ui.fragment.myvideos.cursor.WatchListCursor;
import com.ralrevex.orionandroid.ui.helper.MediaGroupHelper;
import com.ralrevex.orionandroid.utils.TimeFormatUtils;
import com.ralrevex.orionandroid.xcore.impl.CacheHelper;
import com.ralrevex.orionandroid.xcore.impl.model.WatchListEntry;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.apache.commons.lang3.time.internal.FastDateFormat;

import unnamed.ProviderImageCacheCallback;
import unnamed.WatchListItemClickListener;
import unnamed.WatchListPlaylistClickListener;

public class WatchListFragment extends CommonMyVideosFragment {

    /**
     * Formats the broadcast start time shown on non-on-demand rows.
     */
    private FastDateFormat dateFormat;
    private FastDateFormat timeFormat;
    /**
     * Set in onViewCreated and returned by getSubTitle. It is null when the layout has no subtitle
     * view.
     */
    private View subTitleView;

    public static StatusResultReceiver getStatusReceiver(WatchListFragment watchListFragment) {
        return watchListFragment.statusReceiver;
    }

    /**
     * Its Handler is created while the fragment is constructed, so callbacks are posted to that
     * thread. onDone and onError both hide progress and refresh, so the list reloads whether the
     * call succeeded or failed.
     */
    private final StatusResultReceiver statusReceiver = new StatusResultReceiver(new Handler()) {

        @Override
        public void onStart(final Bundle resultData) {
            showProgress();
        }

        @Override
        public void onDone(final Bundle resultData) {
            hideProgress();
            refresh();

        }

        @Override
        public void onError(final Exception exception) {
            hideProgress();
            refresh();
        }
    };

    /**
     * One listener instance is shared by every row's more-actions layout. Each row's tag carries
     * the data that tells rows apart.
     */
    private final View.OnClickListener actionClickListener = new WatchListItemClickListener(this);

    @Override
    public void onViewCreated(final View rootView) {
        super.onViewCreated(rootView);
        final FragmentActivity context = getActivity();
        dateFormat = TimeFormatUtils.createBaseDateFormat(context, getString(2131100463));
        timeFormat = TimeFormatUtils.createBaseDateFormat(context, getString(2131100464));
        // When present, the subtitle view gets a listener that holds both this fragment and the
        // activity.
        subTitleView = rootView.findViewById(R.id.tvCommonSubTitle);
        if (subTitleView != null) {
            subTitleView.setOnClickListener(new WatchListPlaylistClickListener(this, context));
        }
    }

    @Override
    public String getUrl() {
        return Api.getWatchListLater(null);
    }

    @Override
    public int getTitle() {
        return 2131099981;
    }

    @Override
    public String getEmptyViewText() {
        return getString(2131099789);
    }

    @Override
    public String getOmnitureType() {
        return "Watchlist";
    }

    @Override
    public View getSubTitle() {
        return subTitleView;
    }

    @Override
    public boolean isForceUpdateData() {
        return true;
    }

    @Override
    public long getCacheExpiration() {
        // 86400000 ms equals 24 hours (86400 s × 1000).
        return 86400000L;
    }

    @Override
    public Uri getUri() {
        return ModelContract.getSQLQueryUri(WatchListCursor.SQL, ModelContract.getUri(WatchListEntry.class));
    }

    @Override
    protected View onAdapterGetView(final SimpleCursorAdapter adapter, final int position, final View itemView) {
        final Cursor cursor = (Cursor) adapter.getItem(position);

        final View moreActionsLayout = itemView.findViewById(R.id.cw_item_more_actions_layout);
        // The tag is a Pair of the row's real_id and title, set on each bind because the listener
        // itself is shared.
        moreActionsLayout.setTag(new Pair<>(CursorUtils.getString("real_id", cursor), CursorUtils.getString("title", cursor)));
        moreActionsLayout.setVisibility(View.VISIBLE);
        moreActionsLayout.setOnClickListener(actionClickListener);
        final View tvProviderRoot = itemView.findViewById(R.id.cw_tv_provider);
        // Every optional section is hidden first so that a reused item view keeps nothing from the
        // row bound to it before. Each branch below re-shows only what it needs.
        itemView.findViewById(R.id.extraInfoNumberOfSeasons).setVisibility(View.GONE);
        itemView.findViewById(R.id.extraInfoContainer).setVisibility(View.GONE);
        tvProviderRoot.setVisibility(View.GONE);

        final boolean isAdultMode = CursorUtils.getBoolean("isAdult", cursor);
        if (isAdultMode) {
            bindAdult(itemView, cursor);
        } else if (MediaGroupHelper.isOnDemandItem(cursor)) {
            if (MediaGroupHelper.isSeries(CursorUtils.getString("groupType", cursor))) {
                bindTextInContainer(itemView, R.id.extraInfoNumberOfSeasons, R.id.extraInfoNumberOfSeasonsText,
                        String.valueOf(CursorUtils.getInt("currentChildMediaTypeCounts_Episode", cursor).intValue()));
                itemView.findViewById(R.id.extraInfoContainer).setVisibility(View.GONE);
            } else {
                bindTextInContainer(itemView, R.id.extraInfoContainer, R.id.extraInfoText,
                        CursorUtils.getString("GENRES", cursor));
                itemView.findViewById(R.id.extraInfoNumberOfSeasons).setVisibility(View.GONE);
            }
        } else {
            ImageView providerLogo = (ImageView) itemView.findViewById(R.id.cw_tv_provider_logo);
            TextView providerName = (TextView) itemView.findViewById(R.id.cw_tv_provider_text);

            final String providerTitle = CursorUtils.getString("PROVIDER_TITLE", cursor);
            final String providerLogoUrl = CursorUtils.getString("PROVIDER_LOGO", cursor);
            final TextView tvWatchlistItemTime = (TextView) itemView.findViewById(R.id.watchlist_item_time);
            final View watchListItemBackground = itemView.findViewById(R.id.cw_time_background);

            // The time background is shown only when a logo URL exists. Universal Image Loader
            // fetches the logo and loads it into the view using the default display options.
            if (!StringUtil.isEmpty(providerLogoUrl)) {
                ImageLoader.getInstance().displayImage(providerLogoUrl, providerLogo,
                        BitmapDisplayOptions.DEFAULT_BITMAP_DISPLAY_OPTIONS);
                watchListItemBackground.setVisibility(View.VISIBLE);
            } else {
                watchListItemBackground.setVisibility(View.GONE);
            }

            if (!StringUtil.isEmpty(providerTitle)) {
                providerName.setText(providerTitle);
                providerName.setVisibility(View.VISIBLE);
            } else {
                // With no provider title, a non-zero PROVIDER id starts pre-caching of that
                // provider's data under the provider image processor with a 24-hour expiry. The
                // name stays hidden for this bind.
                long providerId = CursorUtils.getLong("PROVIDER", cursor);
                if (providerId != 0) {
                    FragmentActivity activity = getActivity();
                    // getActivity() is null while the fragment is detached, and pre-caching is
                    // skipped then.
                    if (activity != null) {
                        CacheHelper.preCache(activity, "xcore:provider:image:processor", Api.getProviderById(String.valueOf(providerId)), 86400000L, new ProviderImageCacheCallback(this, activity));
                    }
                }
                providerName.setVisibility(View.GONE);
            }
            final long startTime = CursorUtils.getLong("latestBroadcastStartTime", cursor);
            // A start time of 0 hides the time label instead of formatting it.
            if (startTime != 0) {
                tvWatchlistItemTime.setText(dateFormat.format(startTime));
                tvWatchlistItemTime.setVisibility(View.VISIBLE);
            } else {
                tvWatchlistItemTime.setVisibility(View.GONE);
            }

            // The provider block hidden at the top is shown again only on this branch.
            tvProviderRoot.setVisibility(View.VISIBLE);
        }
        return super.onAdapterGetView(adapter, position, itemView);
    }

    @Override
    public void onListItemClick(final Cursor c, final View v, final int position, long id) {
        c.moveToPosition(position);
        if (v != null) {
            MediaGroupHelper.openTitleCard((Activity) v.getContext(),
                    CursorUtils.getString("real_id", c), null,
                    CursorUtils.getLong("latestBroadcastStartTime", c),
                    CursorUtils.getInt("isAdult", c) == 1,
                    MediaGroupHelper.getTitleCardType(c),
                    "My Videos", getOmnitureType(), CursorUtils.getString("title", c));
        }
    }

    @Override
    public void onError(final Exception ex, final DataSourceRequest dataSourceRequest) {
        if (ex instanceof IOStatusException && ((IOStatusException)ex).getStatusCode() == 404) {    //clear the watchlist in case of 404 error
            final FragmentActivity context = getActivity();
            // Falls back to the context from ContextHolder when the fragment has no activity, so
            // stored entries are removed either way.
            if (context != null) {
                ContentUtils.removeEntities(context, WatchListEntry.class, null);
            } else {
                ContentUtils.removeEntities(ContextHolder.get(), WatchListEntry.class, null);
            }
            // The 404 path also clears the service-work flag, hides progress, shows the empty view
            // and hides the remove-all link. It then returns without calling super.onError.
            setServiceWork(Boolean.FALSE);
            hideProgress();
            showEmptyView(getView());
            hideRemoveAllLink();
            return;
        }
        super.onError(ex, dataSourceRequest);
    }

    @Override
    public String getProcessorKey() {
        return "xcore:watchlist:array:processor";
    }

    @Override
    public String[] getAdapterColumns() {
        // Pairs by index like the rented list: title goes to the poster view and url goes to the
        // pay button view.
        return new String[] {"title", "url"};
    }

    @Override
    public int[] getAdapterControlIds() {
        return new int[] {R.id.cw_unfination_poster_big, R.id.cw_unfinished_pay_button};
    }

    @Override
    public int getAdapterLayout() {
        return 2130903087;
    }
}
