/*
 * Drives a lane of channel tiles and maps each channel to a tile model when it is bound. A tap is
 * always tracked first. With a purchased session and a stream URL it then starts playback, or for
 * a hidden channel it shows a disabled dialog whose confirm tunes in. Otherwise it opens the title
 * card. A long press works only when a touch handler could be built, and it opens an action menu
 * from the channel's listing id and titles. Channel events run on a cached thread pool. Channel
 * refreshes return through a callback that posts its work to the main thread.
 */
package app.selsalia;

import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import actionmenu.ActionMenuListener;
import actionmenu.ActionMenuSetup;

import app.state.StatefulAdapter;

import app.actions2.ActionMapper;
import app.bitmap.cache.BitmapCache;
import app.channel.ChannelEventRunnable;
import app.companion.model.CompanionController;
import app.cq5.ConfigProvider;
import app.data.repository.ContentRepository;
import app.dialog.DialogFactory;
import app.fragment.ViewFragmentKt;
import app.home.MainActivity2;
import app.media.model.TitleCardArguments;
import app.metrics.StringCatalog;
import app.model.mappings.MappingsHolder;
import app.notifications.support.DownloadSettingsUtils;
import app.playback.PlaybackStarter;
import app.promo.ui.AdapterItem;
import app.promo.ui.SwimmingLineDelegate;
import app.query.util.StringUtils;
import app.recording2.RecordingUtils;
import app.remote3.TvPushCallback;
import app.session5.AccountCapabilities;
import app.session5.SessionState;
import app.settings.SettingsStore;
import app.shared.SharedHolder;
import app.task.ActiveSubscriber;
import app.task.Scheduler;
import app.tiles.RecyclerHolder;
import tooltip.Tooltip;
import app.tracking.TrackingReporter;
import app.tracking4.PromotionTrackingBundle;
import app.util.CommonExtensionsKt;

import channel.mapping.SelsaLiaChannelMapper;

import coachmark2.CoachmarkType;
import dalmedex.CoachmarkTrigger;

import com.ralrevex.horizon.ui.tiles.SelsaLiaChannelsTileView;
import com.ralrevex.horizon.ui.tiles.live.LiveGridTileView;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.model.actionmenu.ActionMenuParams;
import com.ralrevex.orionandroid.model.base.ItemDescription;
import com.ralrevex.orionandroid.model.base.StationDescription;
import com.ralrevex.orionandroid.model.mymostwatched.ISelsaLiaChannel;
import com.ralrevex.orionandroid.ui.activity.TitleCardActivity;

import app.lanes.LaneItem;

import dvr.provider.ContentProviderApi;

import java.lang.ref.WeakReference;
import java.util.Collection;

import mymostwatched.mapping.MySelsaLiaChannelMapper;

import playback.PlayerParams;

import time.ClockService;

import ui.dialog.DialogController;
import ui.layout.ColumnLayout;
import app.fragment.ops.HostActivity;

/**
 * A row of channel tiles whose behaviour depends on listType. "most_watched" uses
 * LiveGridViewHolder tiles, refreshes the clicked channel and anchors a coachmark.
 * "my_most_watched" uses MySelsaLiaViewHolder tiles in large columns. Any other value gets no
 * view holder and binds nothing.
 */
public class SelsaLiaAdapter extends AdapterItem {

    // Lazily injected dependencies
    public final ff0.c_2<ActionMenuListener> actionMenuProvider = lh0.b_2.B(ActionMenuListener.class, null, null, 6);
    /**
     * The constructor resolves watchedRepository, imageLoaderProvider, watchedStore and
     * imageProvider to build the mappers. Every other provider is resolved with getValue() only
     * where it is used.
     */
    public final ff0.c_2<AccountCapabilities> sessionProvider = lh0.b_2.B(AccountCapabilities.class, null, null, 6);
    public final ff0.c_2<CompanionController> playerLauncher = lh0.b_2.B(CompanionController.class, null, null, 6);
    public final ff0.c_2<ConfigProvider> watchedRepository = lh0.b_2.B(ConfigProvider.class, null, null, 6);
    public final ff0.c_2<ContentProviderApi> analyticsProvider = lh0.b_2.B(ContentProviderApi.class, null, null, 6);
    public final ff0.c_2<DialogController> dialogProvider = lh0.b_2.B(DialogController.class, null, null, 6);
    public final ff0.c_2<StringCatalog> watchedStore = lh0.b_2.B(StringCatalog.class, null, null, 6);
    public final ff0.c_2<TrackingReporter> trackerProvider = lh0.b_2.B(TrackingReporter.class, null, null, 6);
    public final ff0.c_2<BitmapCache> memoryCacheProvider = lh0.b_2.B(BitmapCache.class, null, null, 6);
    public final ff0.c_2<ClockService> imageLoaderProvider = lh0.b_2.B(ClockService.class, null, null, 6);
    public final ff0.c_2<TvPushCallback> eventLogger = lh0.b_2.B(TvPushCallback.class, null, null, 6);

    public final ff0.c_2<ContentRepository> favoriteProvider = lh0.b_2.B(ContentRepository.class, null, null, 6);

    public final ff0.c_2<SettingsStore> settingsProvider = lh0.b_2.B(SettingsStore.class, null, null, 6);
    public final ff0.c_2<MappingsHolder> imageProvider = lh0.b_2.B(MappingsHolder.class, null, null, 6);

    /**
     * Turns a channel into the LiveGridTileView model for most_watched rows.
     */
    public final SelsaLiaChannelMapper mapper;

    /**
     * Turns a channel into the SelsaLiaChannelsTileView model for my_most_watched rows.
     */
    public final MySelsaLiaChannelMapper myMapper;

    public final LayoutInflater inflater;
    public final String listType;
    /**
     * Bound to the main looper, so runnables posted from repository results run on the UI thread
     * whatever thread delivered them.
     */
    public final Handler mainHandler2 = new Handler(Looper.getMainLooper());
    public final CoachmarkTrigger trigger;
    /**
     * Can be null. getLongPressPredicate tries again to build it whenever it is still null.
     */
    public LongPressPredicate<ISelsaLiaChannel> longPressPredicate;

    public SelsaLiaAdapter(androidx.fragment.app.FragmentActivity context, String id, int orientation, Collection<ISelsaLiaChannel> items, String bundle,
                              String listType) {
        super((HostActivity) context, id, orientation, items);
        this.listType = listType;
        this.inflater = LayoutInflater.from(context);
        this.myMapper = new MySelsaLiaChannelMapper(this.watchedStore.getValue());

        this.mapper = new SelsaLiaChannelMapper(this.watchedRepository.getValue(), this.imageLoaderProvider.getValue(),
                this.watchedStore.getValue(), this.imageProvider.getValue(), new ActionMapper());

        this.trigger = new CoachmarkTrigger(CoachmarkType.HOME_CURRENTLY_MOST_WATCHED, Tooltip.Position.TOP, bundle);
        // Field initializers have run by this point, so actionMenuProvider can be resolved. A null
        // result here is retried later rather than kept.
        this.longPressPredicate = createDataSource();
    }

    /**
     * ownerView is not used. The clicked view itself becomes the owner for the refresh callback.
     */
    public static void handleClick(SelsaLiaAdapter adapter, ISelsaLiaChannel itemData, View view, int position, androidx.fragment.app.FragmentActivity context, View ownerView) {
        adapter.onChannelClicked(itemData, view, position, context);
    }

    private void onChannelClicked(ISelsaLiaChannel itemData, View view, int position, androidx.fragment.app.FragmentActivity context) {
        final View ownerView = view;

        // Only most_watched asks the content repository to update the clicked channel.
        // ChannelCallback receives the result with the tile view and position. The channel event
        // is submitted for every list type.
        if (listType.equals("most_watched")) {
            favoriteProvider.getValue()
                            .updateSelsaLia(itemData)
                            .subscribe(new ChannelCallback(ownerView, position));
        }

        submitChannelEvent(itemData.getStationId(), (HostActivity) context, dialogProvider.getValue(), analyticsProvider.getValue(), trackerProvider.getValue(), eventLogger.getValue());
    }

    /**
     * Runs when the disabled-channel dialog is confirmed. It tracks the view, posts
     * ChannelClickRunnable to the main thread, then submits the channel event using the adapter's
     * own context.
     */
    private void tuneToChannel(final int position, final ISelsaLiaChannel itemData) {
        trackChannelView(position, itemData);

        mainHandler2.post(new ChannelClickRunnable(this, itemData));
        submitChannelEvent(itemData.getStationId(), (HostActivity) context, dialogProvider.getValue(), analyticsProvider.getValue(), trackerProvider.getValue(), eventLogger.getValue());
    }

    @Override
    public boolean isSameAs(LaneItem obj) {
        // Another SelsaLiaAdapter counts as the same when its items are equal. listType is not
        // compared.
        if (obj instanceof SelsaLiaAdapter) {
            return ((SelsaLiaAdapter) obj).items.equals(items);
        }
        return super.isSameAs(obj);
    }

    @Override
    public String getId() {
        // The list type doubles as the row id, so two adapters of the same type report the same
        // id.
        return listType;
    }

    @Override
    public boolean isSelectable() {
        return false;
    }

    @Override
    public StatefulAdapter createState() {
        return new SwimmingLineDelegate();
    }

    @Override
    public boolean isFocusable() {
        // An empty row cannot take focus.
        return !items.isEmpty();
    }

    @Override
    public boolean isExpandable() {
        return true;
    }

    @Override
    public void bind() {
        // Intentionally empty
    }

    @Override
    public void onMeasured(Point availableSpace) {
        // Scheduling happens on every measure. Whether the coachmark actually shows depends on the
        // trigger's state and anchor, which bindItem sets.
        trigger.scheduleShow();
    }

    @Override
    public void onRecycle() {
        // Recycling the row dismisses any open action menu.
        actionMenuProvider.getValue()
                          .onActionMenuDismissed();
    }

    @Override
    public void bindItem(int position, RecyclerHolder holder, Object item) {
        // The channel is read from items by position, and the item argument is ignored. A null
        // entry binds nothing and leaves the holder as it was.
        ISelsaLiaChannel itemData = (ISelsaLiaChannel) items.get(position);

        if (itemData != null) {
            if (listType.equals("most_watched")) {
                // The cast relies on createViewHolder having made a LiveGridViewHolder for this
                // list type. The channel is stored as the tile's tag.
                LiveGridViewHolder viewHolder = (LiveGridViewHolder) holder;
                viewHolder.tileView.bind(mapper.invoke(itemData));
                viewHolder.itemView.setTag(itemData);

                // Only the tile at adapter position 0 anchors the coachmark, and only when the
                // host is MainActivity2 with its drawer closed.
                if (viewHolder.getAdapterPosition() == 0 && this.context instanceof MainActivity2) {
                    if (!((MainActivity2) context).drawer.isOpen()) {
                        // Anchor the coachmark to the first tile and show it
                        View view = viewHolder.itemView;
                        trigger.anchorView = new WeakReference<>(view);
                        // The state is reset to WAITING_TO_SHOW before scheduling, so every
                        // qualifying rebind of the first tile asks for the coachmark again.
                        trigger.state = CoachmarkTrigger.ShowState.WAITING_TO_SHOW;
                        trigger.scheduleShow();
                    }
                }
            } else if (listType.equals("my_most_watched")) {
                MySelsaLiaViewHolder viewHolder = (MySelsaLiaViewHolder) holder;
                viewHolder.tileView.bindModel(myMapper.invoke(itemData));
            }
        }
    }

    public final LongPressPredicate<ISelsaLiaChannel> createDataSource() {
        ActionMenuListener actionMenuListener = actionMenuProvider.getValue();
        // A handler is built only when long press is enabled and an action menu listener resolves.
        // In every other case the result is null.
        if (isLongPressEnabled() && actionMenuListener != null) {
            return new ChannelItemTouchHandler(this, actionMenuListener);
        }
        return null;
    }

    @Override
    public LongPressPredicate<ISelsaLiaChannel> getLongPressPredicate() {
        // A null result is not cached, so each call retries until a handler can be built.
        if (longPressPredicate == null) {
            longPressPredicate = createDataSource();
        }
        return longPressPredicate;
    }

    @Override
    public RecyclerHolder createViewHolder(ViewGroup parent) {
        switch (this.listType) {
            case "most_watched":
                // Only most_watched tiles get the shared BitmapCache. my_most_watched tiles are
                // inflated from their own layout without it.
                return new LiveGridViewHolder(this.inflater.inflate(R.layout.adapter_most_watched_line_item, parent, false),
                        this.memoryCacheProvider.getValue());

            case "my_most_watched":
                return new MySelsaLiaViewHolder(this.inflater.inflate(R.layout.adapter_item_most_watched_on_device_tile, parent, false));

            default:
                // Any other list type returns no holder.
                return null;
        }
    }

    @Override
    public ColumnLayout getPrimaryStyle() {
        // my_most_watched uses large columns, most_watched uses medium columns, and any other type
        // uses the default layout.
        switch (this.listType) {
            case "my_most_watched":
                return ColumnLayout.ColumnCountLayout.LargeColumns.INSTANCE;

            case "most_watched":
                return ColumnLayout.ColumnCountLayout.MediumColumns.INSTANCE;

            default:
                return ColumnLayout.DefaultLayout.INSTANCE;
        }
    }

    @Override
    public boolean isStandardLayout() {
        // Only my_most_watched counts as non-standard. Unknown types count as standard.
        return !listType.equals("my_most_watched");
    }

    public final void startPlayback(ISelsaLiaChannel itemData, String source) {
        String channelId = itemData.getStationId();
        // Nothing happens unless StringUtils.hasLength accepts the station id. The channel is
        // played by station id, with the asset type taken from AccountCapabilities.
        if (StringUtils.hasLength(channelId)) {
            PlaybackStarter.startPlaybackWithDefaults(context, new PlayerParams(
                    sessionProvider.getValue()
                                   .getPlaybackAssetType(),
                    false,
                    new ItemDescription(new StationDescription(channelId)),
                    0,
                    0,
                    -1,
                    0L,
                    source), playerLauncher.getValue(), dialogProvider.getValue(), settingsProvider.getValue());
        }
    }

    @Override
    public void onItemClick(final int position, final Object item) {
        // The item argument is used here, unlike bindItem, which reads items by position.
        final ISelsaLiaChannel itemData = (ISelsaLiaChannel) item;
        boolean hasCapability = SessionState.getInstance()
                                            .isPurchased();
        // tracking
        trackChannelView(position, itemData);
        // Both a purchased session and a stream URL are needed to play. If either is missing, the
        // title card opens for the listing id. For example, an unpurchased session always opens
        // the title card.
        if (hasCapability && StringUtils.hasLength(itemData.getStreamingUrl())) {
            Boolean visibleChannel = itemData.isVisibleChannel();
            // A null visibility counts as hidden and leads to the disabled dialog.
            if (visibleChannel != null && visibleChannel) {
                // Playback source is null for most_watched and "home most watched channels" for
                // my_most_watched. Unknown types start nothing.
                if (listType.equals("most_watched")) {
                    startPlayback(itemData, null);
                } else if (this.listType.equals("my_most_watched")) {
                    startPlayback(itemData, "home most watched channels");
                }
            } else {
                final androidx.fragment.app.DialogFragment fragmentToShow = new DialogFactory().createChannelDisabledDialog(context, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        tuneToChannel(position, itemData);
                    }
                });
                // The dialog is shown under the tag CHANNEL_DISABLED_IN_CHANNEL_LINE_DIALOG on the
                // host's support fragment manager.
                dialogProvider.getValue()
                              .showIfNotShown("CHANNEL_DISABLED_IN_CHANNEL_LINE_DIALOG", ((HostActivity) context).getSupportFragmentManager(), fragmentToShow);
            }
        } else {
            TitleCardArguments args = RecordingUtils.withTitleField(new TitleCardArguments(), itemData.getListingIdAsString());
            TitleCardActivity.start(context, args);
        }
    }

    public final boolean showActionMenu(ActionMenuListener actionMenuListener, View view, ISelsaLiaChannel itemData) {
        // A null adult flag is passed to the menu as false.
        Boolean parentalAllowed = itemData.isAdult();

        ActionMenuSetup actionMenuSetup = new ActionMenuSetup((HostActivity) context, getFragmentManager(), DownloadSettingsUtils.getNotificationManager((HostActivity) context));
        String listingId;
        // A missing listing id becomes an empty string.
        String libraryIdAsString = itemData.getListingIdAsString();
        if (libraryIdAsString != null) {
            listingId = libraryIdAsString;
        } else {
            listingId = "";
        }

        String programTitle;
        // The title falls back from program title to channel title to an empty string. For
        // example, a null program title with channel title "News" gives "News".
        String libraryProgramTitle = itemData.getProgramTitle();
        if (libraryProgramTitle != null) {
            programTitle = libraryProgramTitle;
        } else {
            String libraryChannelTitle = itemData.getChannelTitle();
            if (libraryChannelTitle != null) {
                programTitle = libraryChannelTitle;
            } else {
                programTitle = "";
            }
        }
        // The menu is placed by the view's rect from getViewRect(view, true), and the menu
        // listener's result becomes this method's return value.
        return actionMenuListener.onActionMenuShown(actionMenuSetup, new ActionMenuParams(listingId, programTitle, null), ViewFragmentKt.getViewRect(view, true), view,
                parentalAllowed != null && parentalAllowed);
    }

    public final void trackChannelView(final int position, final ISelsaLiaChannel itemData) {

        // listType fills both the lane field and the last field. Only the path, position, station
        // id and listing id carry channel data, and the remaining fields are null.
        PromotionTrackingBundle bundle = new PromotionTrackingBundle(
                SharedHolder.sharedInstance.getFullPath(),
                listType,
                position,
                null,
                null,
                null,
                itemData.getStationId(),
                null,
                itemData.getListingIdAsString(),
                listType
        );
        trackerProvider.getValue()
                       .reportVideoQuality(bundle);
    }

    /**
     * These parameters shadow the provider fields of the same names, so callers pass in values
     * they have already resolved.
     */
    public final void submitChannelEvent(String channelId, androidx.fragment.app.FragmentActivity activity, DialogController dialogProvider, ContentProviderApi analyticsProvider,
            TrackingReporter trackerProvider, TvPushCallback value) {
        // The event runs on Scheduler's executor, off the calling thread. getSupportFragmentManager() is evaluated on the
        // calling thread before the hand-off.
        Scheduler.Executors2.cachedPool.execute(new ChannelEventRunnable(channelId, activity, activity.getSupportFragmentManager(), dialogProvider, analyticsProvider, trackerProvider, value));
    }

    public static class LiveGridViewHolder extends RecyclerHolder {

        public final LiveGridTileView tileView;

        /**
         * The tile is looked up by R.id.tile and given the shared cache before any bind.
         */
        public LiveGridViewHolder(View itemView, BitmapCache memoryCache) {
            super(itemView);
            tileView = itemView.findViewById(R.id.tile);
            tileView.setMemoryCache(memoryCache);
        }

        @Override
        public View getView2() {
            // Returns the tile's inner view, whereas MySelsaLiaViewHolder returns the tile itself.
            return tileView.getView();
        }

    }

    /**
     * Non-static, so every holder keeps a reference to its adapter.
     */
    public class MySelsaLiaViewHolder extends RecyclerHolder {
        public final SelsaLiaChannelsTileView tileView;

        public MySelsaLiaViewHolder(View itemView) {
            super(itemView);

            // The tile comes from R.id.view_my_most_watched_channels_tile in the on-device layout.
            tileView = itemView.findViewById(R.id.view_my_most_watched_channels_tile);
        }

        @Override
        public View getView2() {
            return tileView;
        }

    }

    public class ChannelCallback implements ActiveSubscriber {

        /**
         * Held weakly, so a pending repository update does not keep a recycled or detached tile
         * alive.
         */
        public final WeakReference<View> viewRef;
        public final int position;
        /**
         * Exposes the owning adapter, together with viewRef and position, to the runnable that
         * receives this callback.
         */
        public final SelsaLiaAdapter adapter = SelsaLiaAdapter.this;

        public ChannelCallback(View view, final int pos) {
            viewRef = new WeakReference<View>(view);
            position = pos;
        }

        @Override
        public boolean isActive() {
            // Reports whether the adapter's context activity is still alive, as judged by
            // isActivityAlive.
            return CommonExtensionsKt.isActivityAlive(context);
        }

        @Override
        public void onResult(Object object) {
            ISelsaLiaChannel channel = (ISelsaLiaChannel) object;

            // The result is cast to a channel, and the replacement is posted to the main thread
            // with this callback, so the runnable can reach the view, position and adapter.
            mainHandler2.post(new ChannelReplaceRunnable(this, channel));
        }

        @Override
        public void onError(Throwable error) {
            // Intentionally empty
        }
    }
}
