/*
 * Feeds a RecyclerView of live channel tiles from a private copy of a WatchTvItem list, and routes
 * taps on them. Rows are created in u with one shared click listener. onBindViewHolder binds each
 * row through WatchTvItemMapper and stores the row position as the view's tag, which onItemClicked
 * reads back to pick the item. onItemsChanged swaps in a new list and chooses between per-row and
 * full refreshes. Click handling casts the Callbacks to WatchTvFragment.ItemCallbacks to reach the
 * fragment, so the adapter must be given that type.
 */
package app.watchtv2;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.actions2.ActionMapper;
import app.bitmap.cache.BitmapCache;
import app.cq5.ConfigProvider;
import app.features2.FeatureFlagsKt;
import app.fragment.ops.HostActivity;
import app.media.model.TitleCardArguments;
import app.metrics.StringCatalog;
import app.playback.PlaybackStarter;
import app.query.util.StringUtils;
import app.recording2.RecordingUtils;
import app.session5.SessionState;
import app.thirdparty.ThirdPartyLinks;
import app.tile.Tile;
import app.tiles.RecyclerAdapterBase;
import app.tiles.RecyclerHolder;
import app.titlecard.TitleCardSession;
import app.util.CommonExtensionsKt;
import channel.mapping.WatchTvItemMapper;
import actionmenu.ActionMenuListener;
import dialog.ThirdPartyDialogParams;
import playback.PlayerParams;
import time.ClockService;
import ui.dialog.DialogController;
import ui.layout.ColumnLayout;
import ui.sheet.ActiveStateSource;

import com.bumptech.glide.Glide;
import com.dynatrace.android.callback.Callback;
import com.ralrevex.horizon.ui.tiles.live.LiveGridTileView;
import com.ralrevex.horizon.ui.tiles.live.LiveTileView;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.model.FeatureSwitcher;
import com.ralrevex.orionandroid.model.base.ItemDescription;
import com.ralrevex.orionandroid.model.base.StationDescription;
import com.ralrevex.orionandroid.xcore.impl.model.Mappings;
import com.ralrevex.orionandroid.model.titlecard.AppLinkModel;
import com.ralrevex.orionandroid.model.watchtv.WatchTvItem;
import com.ralrevex.orionandroid.ui.activity.TitleCardActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;


public class WatchTvAdapter extends RecyclerAdapterBase implements WatchTvFragment2.ItemsListener {
    public LayoutInflater inflater;
    public final ff0.c_2<ActiveStateSource> configProvider = lh0.b_2.B(ActiveStateSource.class, null, null, 6);
    public final ff0.c_2<ClockService> settingsProvider = lh0.b_2.B(ClockService.class, null, null, 6);
    public final ff0.c_2<ConfigProvider> rightsProvider = lh0.b_2.B(ConfigProvider.class, null, null, 6);
    public final ff0.c_2<BitmapCache> cacheProvider = lh0.b_2.B(BitmapCache.class, null, null, 6);
    public final ff0.c_2<StringCatalog> stationProvider = lh0.b_2.B(StringCatalog.class, null, null, 6);
    /**
     * Field initializers run in declaration order, so the three providers above already exist when
     * the mapper is built. Their values are resolved here, at construction.
     */
    public final WatchTvItemMapper tileMapper = new WatchTvItemMapper((ClockService) ((ff0.g) this.settingsProvider).getValue(),
            (ConfigProvider) ((ff0.g) this.rightsProvider).getValue(), new ActionMapper(),
            (StringCatalog) ((ff0.g) this.stationProvider).getValue());
    public final androidx.fragment.app.FragmentActivity context;
    public List<WatchTvItem> items;
    public final Callbacks listener;
    public final ActionMenuListener watchTvSource;
    public final View.OnClickListener itemClickListener;

    public WatchTvAdapter(ColumnLayout columnLayout, androidx.fragment.app.FragmentActivity activity, List<WatchTvItem> list, ActionMenuListener actionMenuListener, Callbacks callbacks) {
        super(columnLayout);
        this.context = activity;
        // The list is copied, so later changes to the caller's list do not reach the adapter until
        // onItemsChanged is called.
        this.items = new ArrayList<>(list);
        this.listener = callbacks;
        this.watchTvSource = actionMenuListener;
        WatchTvAdapter adapter = this;
        // One listener instance serves every row; the row's tag, not the listener, identifies the
        // item.
        this.itemClickListener = view -> {
            Callback.onClick_ENTER(view);
            try {
                adapter.onItemClicked(view);
                Callback.onClick_EXIT();
                return;
            } catch (Throwable th) {
                Callback.onClick_EXIT();
                throw th;
            }
        };
    }

    /**
     * Picks the item by the position tag written in onBindViewHolder. Then, in order: with no
     * network, it shows the "BAD_CONNECTION" error dialog. An item streamed by an external app
     * that has a link gets the third-party dialog. An adult item opens the title card. Anything
     * else goes through the entitlement checks below. The title card and playback cases do nothing
     * if the host activity is null or finishing.
     */
    private void onItemClicked(View view) {
        int intValue = (Integer) view.getTag();
        Callbacks listener = this.listener;
        WatchTvItem item = this.items.get(intValue);
        WatchTvFragment.ItemCallbacks callbacks = (WatchTvFragment.ItemCallbacks) listener;
        HostActivity activity = (HostActivity) callbacks.fragment.getActivity();
        if (!CommonExtensionsKt.isNetworkConnected(activity)) {
            callbacks.fragment.settingsLazy.getValue().showErrorDialog("BAD_CONNECTION", activity, callbacks.fragment.getFragmentManager());
        } else {
            AppLinkModel externalAppLink = item.getExternalAppLink();
            // Both conditions are needed: an item flagged as external but with a null link falls
            // through to the later branches.
            if (item.isStreamedViaExternalApp() && externalAppLink != null) {
                DialogController dialogController = callbacks.fragment.settingsLazy.getValue();
                ThirdPartyDialogParams params = new ThirdPartyDialogParams(item.getExternalAppName(), item.getChannelTitle(), externalAppLink.getStreamUrl(),
                        externalAppLink.getStoreUrl(), item.getStationServiceId(), null, item.getStationId());
                Mappings mappings = callbacks.fragment.remindersLazy.getValue().mappings;
                WatchTvFragment fragment = callbacks.fragment;
                ThirdPartyLinks.showThirdPartyDialog(activity, dialogController, params, mappings, fragment.adsLazy, fragment.analyticsLazy.getValue());
            } else if (item.isAdult()) {
                WatchTvFragment fragment = callbacks.fragment;
                int state = WatchTvFragment.DEFAULT_STATE;
                Activity hostActivity = fragment.getActivity();
                if (hostActivity != null && !hostActivity.isFinishing()) {
                    fragment.openTitleCard(item.getStationId(), hostActivity);
                }
            } else {
                WatchTvFragment fragment = callbacks.fragment;
                Activity hostActivity = fragment.getActivity();
                if (hostActivity != null && !hostActivity.isFinishing()) {
                    String stationId = item.getStationId();
                    boolean entitled = item.isEntitled();
                    boolean purchased = SessionState.getInstance().isPurchased();
                    // Cases by purchase and entitlement: purchased but not entitled opens the
                    // station's title card. Purchased and entitled starts playback, but only with
                    // a non-empty station id. Not purchased opens a title card by listing id, or
                    // by station id when the listing id is empty.
                    if (purchased && !entitled) {
                        fragment.openTitleCard(stationId, hostActivity);
                    } else if (purchased) {
                        if (StringUtils.isNotEmpty(stationId)) {
                            PlaybackStarter.startPlaybackWithDefaults(hostActivity,
                                    new PlayerParams(fragment.userSettingsLazy.getValue().getPlaybackAssetType(), false,
                                    new ItemDescription(new StationDescription(stationId)), 0), fragment.networkMonitorLazy.getValue(),
                                    fragment.settingsLazy.getValue(), fragment.favoritesLazy.getValue());
                        }
                    } else {
                        // The channel title is stored on the shared TitleCardSession before either
                        // title card start in this branch.
                        TitleCardSession.INSTANCE.channelTitle = item.getChannelTitle();
                        String listingIdAsString = item.getListingIdAsString();
                        if (!StringUtils.isEmptyValue(listingIdAsString)) {
                            TitleCardActivity.start(hostActivity, RecordingUtils.withTitleField(new TitleCardArguments(), listingIdAsString));
                        } else {
                            fragment.openTitleCard(stationId, hostActivity);
                        }
                    }
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onItemsChanged(List<WatchTvItem> list) {
        // The old list is copied before this.items is replaced, so the per-index comparison below
        // still sees the previous values.
        List<WatchTvItem> arrayList = new ArrayList<>(list);
        List<WatchTvItem> arrayList2 = new ArrayList<>(this.items);
        this.items = arrayList;
        // Rows are matched by index only. With equal sizes, a reordered list is treated as changed
        // content at each index. Any size change falls back to notifyDataSetChanged.
        if (arrayList.size() == arrayList2.size()) {
            // only items whose title, image or end time changed are refreshed
            for (int i = 0; i < arrayList2.size(); i++) {
                WatchTvItem watchTvItem = arrayList2.get(i);
                WatchTvItem watchTvItem2 = arrayList.get(i);
                Long endTime2 = null;
                // z starts true and turns false only when the end times are equal. For example,
                // old end 1000 and new end 2000 leave z true, so position i is refreshed.
                boolean z = true;
                // A null item on either side makes its three values null, so two null items
                // compare equal and cause no refresh.
                String currentProgramTitle = watchTvItem == null ? null : watchTvItem.getCurrentProgramTitle();
                String streamImage = watchTvItem == null ? null : watchTvItem.getStreamImage();
                Long endTime = watchTvItem == null ? null : watchTvItem.getEndTime();
                String currentProgramTitle2 = watchTvItem2 == null ? null : watchTvItem2.getCurrentProgramTitle();
                String streamImage2 = watchTvItem2 == null ? null : watchTvItem2.getStreamImage();
                if (watchTvItem2 != null) {
                    endTime2 = watchTvItem2.getEndTime();
                }
                boolean equals = Objects.equals(currentProgramTitle, currentProgramTitle2);
                boolean z2 = !Objects.equals(streamImage, streamImage2);
                if (Objects.equals(endTime, endTime2)) {
                    z = false;
                }
                if (!equals || z2 || z) {
                    notifyItemChanged(i);
                }
            }
        } else {
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder a0Var, int i) {
        TileViewHolder holder = (TileViewHolder) a0Var;
        WatchTvItem watchTvItem = this.items.get(i);
        LiveTileView liveTileView = holder.tile;
        // A fresh tile model is mapped on every bind; nothing is cached per position.
        Tile.WatchTvTile watchTvTile = this.tileMapper.invoke(watchTvItem);
        // Only grid tiles get the bitmap memory cache; other LiveTileView kinds are bound without
        // it.
        if (liveTileView instanceof LiveGridTileView) {
            ((LiveGridTileView) liveTileView).setMemoryCache(this.cacheProvider.getValue());
        }
        liveTileView.bind(watchTvTile);
        // The tag must be rewritten on each bind, because recycled holders keep the position of
        // their previous row.
        holder.itemView.setTag(Integer.valueOf(i));
    }

    // trims and clears the image memory caches
    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        Glide.get(this.context).trimMemory(80);
        Glide.get(this.context).clearMemory();
    }

    /**
     * Creates a row holder. The inflater is taken from the first parent's context and reused
     * afterwards.
     */
    @Override
    public RecyclerHolder u(ViewGroup viewGroup, int i) {
        if (this.inflater == null) {
            this.inflater = LayoutInflater.from(viewGroup.getContext());
        }
        View inflate = this.inflater.inflate(R.layout.adapter_landing_watch_tv, viewGroup, false);
        TileViewHolder holder = new TileViewHolder(inflate);
        inflate.setOnClickListener(this.itemClickListener);
        // A long click is wired only when both feature checks pass and an ActionMenuListener was
        // given. Otherwise rows respond to taps alone.
        if (FeatureSwitcher.isLongPressWithActionMenuEnabled(this.configProvider.getValue().isActive()) && FeatureFlagsKt.isLongPressWithActionMenuEnabled() && this.watchTvSource != null) {
            inflate.setOnLongClickListener(new ItemLongClickListener(this));
        }
        return holder;
    }

    /**
     * Holds the row's LiveTileView, found once by R.id.tile when the holder is created.
     */
    public static class TileViewHolder extends RecyclerHolder {
        public final LiveTileView tile;

        public TileViewHolder(View view) {
            super(view);
            this.tile = (LiveTileView) view.findViewById(R.id.tile);
        }

        @Override
        public View getView2() {
            // The holder reports the tile's own view rather than the row root.
            return this.tile.getView();
        }
    }

    /**
     * Callbacks supplied by the fragment. onItemClicked uses it as WatchTvFragment.ItemCallbacks,
     * so other implementations fail the cast on tap.
     */
    public interface Callbacks {
        void onTitleClick(String programTitle, Context context);
    }
}
