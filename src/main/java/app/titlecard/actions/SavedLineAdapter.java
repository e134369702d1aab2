package app.titlecard.actions;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import app.cache.SavedItemTileMapper;
import app.companion.model.CompanionController;
import app.dialog.DialogFactory;
import app.format.DateTimeFormatting;
import app.fragment.ops.HostActivity;
import app.media.model.TitleCardArguments;
import app.metrics.ConfigProvider;
import app.metrics.StringCatalog;
import app.offline5.OfflineAssetController;
import app.offline4.CountSyncTask;
import app.offline4.OfflineSyncTask;
import app.promo.ui.AdapterItem;
import app.promo.ui.SwimmingLineDelegate;
import app.recording2.RecordingUtils;
import app.session5.AccountCapabilities;
import app.settings.SettingsStore;
import app.state.StatefulAdapter;
import app.tiles.RecyclerHolder;
import app.util.CommonExtensionsKt;

import callbacks2.ResultListener;

import com.ralrevex.horizon.ui.tiles.saved.SavedTileView;
import com.ralrevex.orionandroid.model.yourstuff.ISavedModel;
import com.ralrevex.orionandroid.ui.activity.TitleCardActivity;

import di.inject.DependencyResolver;
import downloads.OfflinePlaybackController;
import functional.Lazy;
import text.StringFormatter;
import time.ClockService;
import ui.dialog.DialogController;

import java.util.Collection;

/**
 * The "saved_content" lane: one saved tile per item (downloads, rented, recordings, watchlist,
 * continue watching). The tile header opens the item's section page; the poster opens a download
 * offline, after the download count sync and the licence check, and any other item in its title
 * card.
 */
public class SavedLineAdapter extends AdapterItem<RecyclerHolder, ISavedModel.ISavedItem> {

    public final Lazy<DialogController> playerFlags = DependencyResolver.inject(DialogController.class, null, null, 6);
    public final Lazy<OfflineAssetController> assetController = DependencyResolver.inject(OfflineAssetController.class, null, null, 6);
    public final Lazy<CompanionController> companionController = DependencyResolver.inject(CompanionController.class, null, null, 6);
    public final Lazy<SettingsStore> settingsStore = DependencyResolver.inject(SettingsStore.class, null, null, 6);
    public final String nativeType;
    public final SavedItemTileMapper tileMapper;

    public SavedLineAdapter(HostActivity context, String title, int orderPosition, Collection<ISavedModel.ISavedItem> items, String nativeType) {
        super(context, title, orderPosition, items);
        this.nativeType = nativeType;
        this.tileMapper = new SavedItemTileMapper(
                DependencyResolver.get(AccountCapabilities.class),
                DependencyResolver.get(app.cq5.ConfigProvider.class),
                DependencyResolver.get(ConfigProvider.class),
                DependencyResolver.get(StringCatalog.class),
                DependencyResolver.get(ClockService.class),
                DependencyResolver.get(StringFormatter.class),
                DependencyResolver.get(DateTimeFormatting.class));
    }

    @Override
    public String getId() {
        // LaneLoader looks the lane up by this name.
        return SavedLineAdapter.class.getSimpleName();
    }

    public RecyclerView.Adapter getRecyclerAdapter() {
        return getAdapter();
    }

    @Override
    public StatefulAdapter createState() {
        return new SwimmingLineDelegate();
    }

    @Override
    public boolean isFocusable() {
        return !this.items.isEmpty();
    }

    @Override
    public boolean isSelectable() {
        return false;
    }

    @Override
    public boolean isExpandable() {
        return false;
    }

    @Override
    public void bind() {
    }

    @Override
    public RecyclerHolder createViewHolder(ViewGroup parent) {
        return new SavedViewHolder(new SavedTileView(parent.getContext()));
    }

    @Override
    public void bindItem(final int position, RecyclerHolder holder, final ISavedModel.ISavedItem item) {
        ((SavedViewHolder) holder).tileView.bind(this.tileMapper.invoke(item), headerClickListener(item), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClick(position, item);
            }
        });
    }

    /**
     * The header's more-link opens the section the item belongs to.
     */
    public View.OnClickListener headerClickListener(ISavedModel.ISavedItem item) {
        switch (item.getType()) {
            case DOWNLOAD:
                return new DownloadsClickListener(this);
            case RENTED:
                return new RentedClickListener(this);
            case RECORDING:
            case DVR:
                return new RecordingsClickListener(this);
            case WATCHLIST:
                return new WatchlistClickListener(this);
            case CONTINUE_WATCHING:
                return new ContinueWatchingClickListener(this);
            default:
                return null;
        }
    }

    @Override
    public void onItemClick(int position, ISavedModel.ISavedItem item) {
        if (item.getType() == com.ralrevex.orionandroid.model.yourstuff.SavedType.DOWNLOAD) {
            // Online, the download count is synced first (RemoveResultCallback); offline, the
            // licence is checked at once.
            if (CommonExtensionsKt.isNetworkConnected(this.host)) {
                new CountSyncTask(new RemoveResultCallback(this, item, this.host)).runAsync();
            } else {
                loadDetails(item);
            }
        } else {
            TitleCardArguments arguments = RecordingUtils.withIdentifier(new TitleCardArguments(), item.getMediaItemId());
            TitleCardActivity.start(this.context, RecordingUtils.withSecondaryField(arguments, item.getMediaGroupId()));
        }
    }

    /**
     * Checks the downloaded item's licence off the main thread; DispatchRunnable brings the
     * outcome back here.
     */
    public void loadDetails(ISavedModel.ISavedItem item) {
        new Thread(new DetailsResolveTask(this, item)).start();
    }

    public void onDetailsResolved(ISavedModel.ISavedItem item, boolean fromStart) {
        // playAsset keeps the stored position; fromStart is not passed on.
        new OfflinePlaybackController(this.companionController.getValue(), this.playerFlags.getValue(), this.settingsStore.getValue())
                .playAsset(this.host, item.getMediaItemId(), null);
    }

    /**
     * Online, a licence sync is started; offline, the licence-not-found dialog is shown.
     */
    public void onDetailsNotResolved(ISavedModel.ISavedItem item) {
        if (CommonExtensionsKt.isNetworkConnected(this.host)) {
            new OfflineSyncTask().runAsync();
        } else {
            DialogFragment dialog = new DialogFactory().createLicenseNotFoundDialog(this.host, null, null);
            this.playerFlags.getValue().showIfNotShown("OV_NO_LICENSE_FOUND", this.host.getDialogManager(), dialog);
        }
    }

    /**
     * Rebinds the tiles, so download states are shown as they are now.
     */
    public void refreshDownloadState() {
        getRecyclerAdapter().notifyDataSetChanged();
    }

    /**
     * Runs the licence check for one item; an explicit false means no licence, null or true a
     * playable one.
     */
    public static final class DetailsResolveTask implements Runnable, ResultListener<Boolean> {
        public final SavedLineAdapter adapter;
        public final ISavedModel.ISavedItem item;

        public DetailsResolveTask(SavedLineAdapter adapter, ISavedModel.ISavedItem item) {
            this.adapter = adapter;
            this.item = item;
        }

        @Override
        public void run() {
            this.adapter.assetController.getValue().checkLicense(this.item.getMediaItemId(), this);
        }

        @Override
        public void onResult(Boolean result) {
            this.adapter.mainHandler.post(new DispatchRunnable(this, result == null || result));
        }
    }

    public static class SavedViewHolder extends RecyclerHolder {
        public final SavedTileView tileView;

        public SavedViewHolder(SavedTileView tileView) {
            super(tileView);
            this.tileView = tileView;
        }

        @Override
        public View getView2() {
            return this.tileView;
        }
    }
}
