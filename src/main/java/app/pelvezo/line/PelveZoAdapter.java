/*
 * Feeds a line of feed items into tile views and decides what a tap does. Each bound tile gets its
 * model from a PelveZoItemMapper that the constructor builds once from injected services. A tap
 * builds a PromotionTrackingBundle. If the item's channel is disabled and the session is
 * purchased, a dialog is shown whose listener saves the station off-thread and later calls
 * openItem on the main thread. Otherwise the tap is reported and openItem runs at once, either
 * starting playback of the station or opening a title card.
 */
package app.pelvezo.line;

import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.actions2.ActionMapper;
import app.companion.model.CompanionController;
import app.cq5.ConfigProvider;
import app.media.model.TitleCardArguments;
import ui.dialog.DialogController;
import app.dialog.DialogFactory;
import app.metrics.StringCatalog;
import app.model.mappings.MappingsHolder;
import app.permission.PermissionChecker;
import app.playback.PlaybackStarter;
import playback.PlayerParams;
import app.promo.ui.AdapterItem;
import app.query.util.StringUtils;
import app.recording2.RecordingUtils;
import app.remote3.TvPushCallback;
import app.fragment.ops.HostActivity;
import app.session.Customer;
import app.session5.AccountCapabilities;
import app.session5.SessionState;
import app.settings.SettingsStore;
import app.state.StatefulAdapter;
import app.tiles.RecyclerHolder;
import time.ClockService;
import app.tracking4.PromotionTrackingBundle;
import channel.mapping.PelveZoItemMapper;
import com.ralrevex.horizon.ui.tiles.live.LiveGridTileView;
import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.model.base.ItemDescription;
import com.ralrevex.orionandroid.model.base.StationDescription;
import com.ralrevex.orionandroid.model.pelvezo.IPelveZoFeedModel;
import com.ralrevex.orionandroid.ui.activity.TitleCardActivity;
import ui.layout.ColumnLayout;

/**
 * Adapter for the my sports channel line.
 */
public class PelveZoAdapter extends AdapterItem {
    /**
     * Maps a feed item to its tile model. It is created once in the constructor and shared by
     * every bindItem call.
     */
    public final PelveZoItemMapper presenter;
    /**
     * The constructor reads the line, feature, channel, string catalog and hub providers. The
     * others are read only in onItemClick, in openItem or by the helper tasks in this package.
     */
    public final ff0.c_2<AccountCapabilities> pelveZoProvider = lh0.b_2.B(AccountCapabilities.class, null, null, 6);
    public final ff0.c_2<CompanionController> dataProvider = lh0.b_2.B(CompanionController.class, null, null, 6);
    public final ff0.c_2<DialogController> settingsProvider = lh0.b_2.B(DialogController.class, null, null, 6);
    public final ff0.c_2<TvPushCallback> ratingProvider = lh0.b_2.B(TvPushCallback.class, null, null, 6);
    public final ff0.c_2<PermissionChecker> channelProvider = lh0.b_2.B(PermissionChecker.class, null, null, 6);
    public final ff0.c_2<StringCatalog> pelveZoModelProvider = lh0.b_2.B(StringCatalog.class, null, null, 6);
    public final ff0.c_2<ClockService> featureProvider = lh0.b_2.B(ClockService.class, null, null, 6);
    public final ff0.c_2<ConfigProvider> lineProvider = lh0.b_2.B(ConfigProvider.class, null, null, 6);
    public final ff0.c_2<Customer> sortProvider = lh0.b_2.B(Customer.class, null, null, 6);
    /**
     * Main-looper handler that StationSaveTask posts to, so openItem runs on the UI thread after
     * the background database write.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Zero turns off the sourceId part of the sports-feed check in openItem.
     */
    public final long sourceId;
    /**
     * Returned as the line id, and used as the tracking source name unless StringUtils.isEmpty
     * reports it empty.
     */
    public final String sourceName;
    public final ff0.c_2<MappingsHolder> hubProvider = lh0.b_2.B(MappingsHolder.class, null, null, 6);
    public final ff0.c_2<SettingsStore> dialogProvider = lh0.b_2.B(SettingsStore.class, null, null, 6);


    /**
     * Create a sports Channel line adapter for the provided items.
     *
     * @param context  Parent activity
     * @param title    Adapter/line title
     * @param id       Media group ID of the provided items
     * @param items    Items to be represented by this adapter
     * @param sourceId Source id
     */
    public PelveZoAdapter(HostActivity context, String title, int id, java.util.Collection<IPelveZoFeedModel.IPelveZoFeedItem> items, long sourceId, String sourceName) {
        super(context, title, id, items);
        this.sourceId = sourceId;
        this.sourceName = sourceName;
        // The mapper's services are read here, once per adapter, and a new ActionMapper is made
        // for it.
        this.presenter = new PelveZoItemMapper(lineProvider.getValue(), featureProvider.getValue(),
                new ActionMapper(), channelProvider.getValue(),
                pelveZoModelProvider.getValue(), hubProvider.getValue());
    }

    @Override
    public String getId() {
        return sourceName;
    }

    @Override
    public StatefulAdapter createState() {
        // Returns an instance of app.pelvezo.PelveZoAdapter, a different class from this one
        // despite the same simple name, built with the same context.
        return new app.pelvezo.PelveZoAdapter(context);
    }

    @Override
    public boolean isExpandable() {
        return true;
    }

    @Override
    public void bind() {
        //empty impl
    }

    @Override
    public boolean isFocusable() {
        // An empty line cannot take focus.
        return !items.isEmpty();
    }

    @Override
    public boolean isSelectable() {
        return false;
    }

    /**
     * Holds the LiveGridTileView found by R.id.tile in the inflated adapter_my_sports_line_item
     * layout. getView2 returns that tile's own view rather than the holder's itemView.
     */
    public class ViewHolder extends RecyclerHolder {
        public final LiveGridTileView tile;

        public ViewHolder(View view) {
            super(view);
            this.tile = (LiveGridTileView) view.findViewById(R.id.tile);
        }

        @Override
        public View getView2() {
            return tile.getView();
        }
    }

    @Override
    public void bindItem(int position, RecyclerHolder holder, Object item) {
        final ViewHolder viewHolder = (PelveZoAdapter.ViewHolder) holder;
        final IPelveZoFeedModel.IPelveZoFeedItem feedItem = (IPelveZoFeedModel.IPelveZoFeedItem) item;

        // Binding reads the item from items at the given position.
        final IPelveZoFeedModel.IPelveZoFeedItem item2 = (IPelveZoFeedModel.IPelveZoFeedItem) items.get(position);
        // A null entry leaves the holder as it was, with no bind and no tag.
        if (item2 != null) {
            viewHolder.tile.bind(presenter.invoke(item2));
            viewHolder.itemView.setTag(item2);
        }
    }

    @Override
    public ColumnLayout getPrimaryStyle() {
        return ColumnLayout.ColumnCountLayout.MediumColumns.INSTANCE;
    }

    @Override
    public RecyclerHolder createViewHolder(ViewGroup parent) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_my_sports_line_item, parent, false));
    }

    @Override
    public void onItemClick(int position, Object item) {
        IPelveZoFeedModel.IPelveZoFeedItem pelveZoItem2 = (IPelveZoFeedModel.IPelveZoFeedItem) item;
        PromotionTrackingBundle promotionTrackingHolder;

        // Key and source name form the tracking origin; when sourceName is empty the key fills
        // both. Position is the tapped index, and the station id and listing id come from the
        // item.
        promotionTrackingHolder = new PromotionTrackingBundle(
                key,
                StringUtils.isEmpty(sourceName) ? key : sourceName,
                position,
                null,
                null,
                null,
                pelveZoItem2.getStationId(),
                null,
                pelveZoItem2.getListingIdAsString()
        );

        // Only a disabled channel in a purchased session takes the dialog path. A disabled channel
        // without a purchase, or any enabled channel, goes straight to reporting and openItem.
        if (!pelveZoItem2.isChannelEnabled() && SessionState.getInstance()
            .isPurchased()) {
            DialogFactory dialogFactory = new DialogFactory();
            // If the dialog triggers this listener, the station is saved first. Reporting and
            // openItem then happen later in ChannelLineUpdateTask, not here.
            ChannelLineClickListener channelLineClickListener = new ChannelLineClickListener(this, pelveZoItem2, promotionTrackingHolder);
            androidx.fragment.app.DialogFragment enabledChannelDialog = dialogFactory.createChannelDisabledDialog(context, channelLineClickListener);
            settingsProvider.getValue().showDialog("CHANNEL_DISABLED_IN_CHANNEL_LINE_DIALOG", getFragmentManager(), enabledChannelDialog);
        } else {
            eventTracker.getValue().reportVideoQuality(promotionTrackingHolder);
            openItem(pelveZoItem2);
        }
    }

    /**
     * Opens an item: starts playback of its channel or opens its title card, depending on the item and session.
     *
     * @param item item to open
     */
    public final void openItem(IPelveZoFeedModel.IPelveZoFeedItem item) {
        // A null item does nothing: no playback and no title card.
        if (item == null) {
            return;
        }
        SessionState sessionState = SessionState.getInstance();
        // Example: a customer for whom isPelveZoOnly is false, with the feed available and
        // sourceId 42, counts as a sports feed. The same case with sourceId 0 does not.
        boolean isSportsFeed = sortProvider.getValue().isPelveZoOnly() || (sessionState.isPelveZoAvailable() && sourceId != 0);
        String stationId = item.getStationId();
        // Playback needs all three conditions: the item is a feed channel, the sports-feed check
        // passed, and the session is purchased. Any other case opens the title card.
        if (item.isPelveZoChannel() && isSportsFeed && sessionState.isPurchased()) {

            // A null station id becomes an empty string in the StationDescription, and the asset
            // type comes from AccountCapabilities.
            PlayerParams parameters = new PlayerParams(pelveZoProvider.getValue().getPlaybackAssetType(), false,
                    new ItemDescription(new StationDescription(stationId == null ? "" : stationId)),
                    0);
            PlaybackStarter.startPlaybackWithDefaults(context,
                    parameters,
                    dataProvider.getValue(),
                    settingsProvider.getValue(),
                    dialogProvider.getValue());
        } else {
            // The listing id is applied through withTitleField, then the station id through
            // withProgramTitle on its result.
            TitleCardArguments arguments = RecordingUtils.withProgramTitle(RecordingUtils.withTitleField(
                    new TitleCardArguments(),
                    item.getListingIdAsString()), item.getStationId());
            TitleCardActivity.start(context, arguments);
        }
    }
}
