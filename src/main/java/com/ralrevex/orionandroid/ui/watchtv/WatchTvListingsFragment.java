/*
 * Shows the Watch TV channel list as a grid or a vertical list, using the adapter and listener
 * factories that BaseWatchTvModelFragment calls. A filter fragment is embedded when the layout
 * provides a container, and sorting changes are forwarded to it. A tapped channel goes through
 * these checks in order: connectivity, third-party app, adult, then login and entitlement. It then
 * opens a third-party dialog, the player or a title card. While started, the window's soft-input
 * mode is switched to adjust-resize and restored on stop.
 */
package com.ralrevex.orionandroid.ui.watchtv;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import by.eltafen.android.xcore.ContextHolder;

import com.ralrevex.horizon.ui.base.recyclerview.layoutmanager.GridAutoFitLayoutManager;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.basedialogfragment.manager.IDialogManager;
import com.ralrevex.orionandroid.componentprovider.servertime.IServerTime;
import com.ralrevex.orionandroid.extensions.util.StringUtil;
import com.ralrevex.orionandroid.horizonconfig.HorizonConfig;
import com.ralrevex.orionandroid.horizonconfig.util.NetworkTypeUtils;
import com.ralrevex.orionandroid.xcore.impl.model.Mappings;
import com.ralrevex.orionandroid.viewmodel.watchtv.IWatchTvModel;
import com.ralrevex.orionandroid.thirdparty.ThirdPartyDialogHandler;
import com.ralrevex.orionandroid.thirdparty.ThirdPartyDialogParams;
import com.ralrevex.orionandroid.tracking.getters.IPageFiltersGetter;
import com.ralrevex.orionandroid.tracking.singleton.CurrentPage;
import com.ralrevex.orionandroid.ui.BaseMenuActivity$ContentFragmentCreator;
import com.ralrevex.orionandroid.ui.activity.TitleCardActivity;
import com.ralrevex.orionandroid.ui.titlecard.other.DialogHelper;
import com.ralrevex.orionandroid.utils.IThirdPartyApp;
import com.ralrevex.orionandroid.utils.PlayerNavigator;
import com.ralrevex.orionandroid.viewmodel.player.PlayerParams;
import app.media.model.TitleCardArguments;

import java.util.List;

import unnamed.WatchTvContentFragmentCreator;

public class WatchTvListingsFragment extends BaseWatchTvModelFragment<WatchTvAdapter> implements IPageFiltersGetter {

    /**
     * One filter fragment lives for the lifetime of this fragment and is returned from
     * getWatchTvFilterFragment.
     */
    private final WatchTvFilterFragment filterFragment = new WatchTvFilterFragment();

    /**
     * Captured in onStart and written back in onStop, so the activity's own mode survives.
     */
    private int savedSoftInputMode;

    public static final BaseMenuActivity$ContentFragmentCreator CONTENT_FRAGMENT_CREATOR = new WatchTvContentFragmentCreator();

    /**
     * An empty argument bundle is attached, so getArguments() returns a bundle rather than null.
     */
    public static Fragment newInstance() {
        Fragment fragment = new WatchTvListingsFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Some layouts have no filter container; in that case the filter fragment is never
        // attached.
        if (view.findViewById(R.id.ab) != null) {
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.ab, filterFragment).commit();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        View view = getView();
        if (view != null) {
            // The title is set on every resume, not only when the view is created.
            updateTitle(view);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getActivity().getWindow();
        // The current mode must be read before it is overwritten on the next line.
        savedSoftInputMode = window.getAttributes().softInputMode;
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    public void onStop() {
        super.onStop();
        getActivity().getWindow().setSoftInputMode(savedSoftInputMode);
    }

    @Override
    public void updateChannelsSorting(String sortingValue) {
        // Sorting is handled entirely by the embedded filter fragment.
        filterFragment.updateSorting(sortingValue);
    }

    protected void updateTitle(View view) {
        View titleView = view.findViewById(R.id.page_title);
        // The instanceof check skips layouts without a TextView title.
        if (titleView instanceof TextView) {
            ((TextView) titleView).setText(getString(R.string.MENU_TITLE_WATCH));
        }
    }

    @Override
    public int getViewLayout() {
        return R.layout.fragment_watch_tv_listings;
    }

    @Override
    protected void initRecyclerView(RecyclerView recyclerView) {
        Resources resources = ContextHolder.get().getResources();
        RecyclerView.LayoutManager layoutManager;
        // A resource flag chooses the grid. Column width is the tile width plus inner margin: a
        // 200px tile with 16px spacing gives 216px per column.
        if (resources.getBoolean(R.bool.watch_tv_channels_as_grid)) {
            int spacing = resources.getDimensionPixelOffset(R.dimen.sort_filter_genre_inner_margin);
            int width = (int) resources.getDimension(R.dimen.live_tile_still_grid_width) + spacing;
            layoutManager = new GridAutoFitLayoutManager(recyclerView.getContext(), width, 4);
        } else {
            layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        }
        recyclerView.setLayoutManager(layoutManager);
    }

    @NonNull
    @Override
    public WatchTvAdapter createAdapter(List<IWatchTvModel.IWatchTvItem> items, boolean gridMode, WatchTvAdapter.OnItemCLickListener onItemCLickListener) {
        // The adapter gets the application context from ContextHolder rather than the fragment's
        // context.
        return new WatchTvAdapter(ContextHolder.get(), gridMode, items, onItemCLickListener);
    }

    @NonNull
    @Override
    public WatchTvAdapter.OnItemCLickListener createOnItemClickListener() {
        return new WatchTvAdapter.OnItemCLickListener() {
            @Override
            public void onClick(int position, IWatchTvModel.IWatchTvItem item) {
                FragmentActivity activity = getActivity();
                // When offline, a dialog is shown and no navigation happens.
                if (!NetworkTypeUtils.isConnected(activity)) {
                    DialogHelper.showDialog(11, activity);
                    return;
                }
                Mappings mappings = HorizonConfig.getInstance().getMappings();
                // The same mapping condition the adapter uses for the third-party icon, so taps
                // match what the tile shows.
                boolean areMappingsEmpty = mappings == null || mappings.getAppMap().isEmpty();
                //if we click on channel with thirdPartyApp
                if (item.isStreamedViaExternalApp() && item.getExternalAppName() != null
                        && item.getExternalAppStreamUrl() != null && !areMappingsEmpty) {
                    // Third-party channels open the dialog and return; they never reach the player
                    // or title card.
                    ThirdPartyDialogHandler.showThirdPartyDialog(getContext(),
                            IDialogManager.Impl.get(), mappings, ThirdPartyDialogParams.builder()
                                    .setType(IThirdPartyApp.getType(item.getExternalAppName(), item.getExternalAppStreamUrl(), mappings))
                                    .setAppName(item.getExternalAppName())
                                    .setChannelTitle(item.getChannelTitle())
                                    .setExternalUrl(item.getExternalAppStreamUrl())
                                    .setChannelServiceId(item.getChannelServiceId())
                                    .setStationId(item.getStationId()).build());
                    return;
                }
                // Adult channels always open the station's title card instead of starting
                // playback.
                if (item.isAdult()) {
                    startTitleCard(item);
                } else {
                    startPlayer(item);
                }
            }
        };
    }

    @Override
    public WatchTvFilterFragment getWatchTvFilterFragment() {
        return filterFragment;
    }

    protected void startTitleCard(IWatchTvModel.IWatchTvItem model) {
        Activity activity = getActivity();
        // A tap can arrive after the fragment is detached or while the activity is finishing; both
        // cases are ignored.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        startTitleCardForStation(model.getStationId(), activity);
    }

    protected void startPlayer(IWatchTvModel.IWatchTvItem model) {
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }

        String stationId = model.getStationId();
        Boolean entitled = model.isEntitled();

        boolean loggedIn = HorizonConfig.getInstance().isLoggedIn();
        // A logged-in user without entitlement is sent to the station title card, not the player.
        if (loggedIn && !entitled) {
            startTitleCardForStation(stationId, activity);
            return;
        }
        if (loggedIn) {
            // A logged-in, entitled user starts playback directly by station id.
            PlayerNavigator.startPlayback(activity, PlayerParams.builder().setId(stationId)
                    .setType(0).build());
        } else {
            // Logged-out users go to a listing title card; the channel title is set on CurrentPage
            // first.
            CurrentPage.get().setContentTitle(model.getChannelTitle());
            String listingId = model.getListingIdAsString();
            String nextListingId = model.getNextListingIdAsString();
            // Without a current listing id, the fallback is the station title card.
            if (StringUtil.isEmpty(listingId)) {
                startTitleCardForStation(stationId, activity);
                return;
            }

            Long endTime = model.getEndTime();
            String actualListingId;
            // If the current listing has already ended by server time and a next listing id
            // exists, the next one is used. For example, end 1000, server 1500 and next "B" give
            // "B"; otherwise the current listing is kept.
            if (endTime < IServerTime.Impl.get().getServerTime() && !StringUtil.isEmpty(nextListingId)) {
                actualListingId = nextListingId;
            } else {
                actualListingId = listingId;
            }
            TitleCardActivity.start(activity, TitleCardArguments.builder().setListingId(actualListingId).build());
        }
    }

    /**
     * Shared by the adult, unentitled and missing-listing cases; each opens a title card keyed by
     * station id alone.
     */
    private static void startTitleCardForStation(String stationId, Context context) {
        TitleCardArguments arguments = TitleCardArguments.builder().setStationId(stationId).build();
        TitleCardActivity.start(context, arguments);
    }

    @Override
    public void onDrawerOpened() {
        WatchTvFilterFragment watchTvFilterFragment = filterFragment;
        // The field is final and set at construction, but it is still checked before forwarding
        // the drawer-open event, which happens before the superclass handles it.
        if (watchTvFilterFragment != null) {
            watchTvFilterFragment.onDrawerOpened();
        }
        super.onDrawerOpened();
    }

    @Override
    public String getFilter1() {
        // This page reports no tracking filters, so all three getters return null.
        return null;
    }

    @Override
    public String getFilter2() {
        return null;
    }

    @Override
    public String getFilter3() {
        return null;
    }

    @Override
    public String getOmniturePage() {
        // The fixed page name reported for tracking.
        return "Watch TV";
    }
}
