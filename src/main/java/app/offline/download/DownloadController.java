/*
 * Drives the start of an offline download for one asset. requestDownload broadcasts that a
 * download began, then either shows a mobile-data, expiring or forbidden dialog or calls
 * startDownload. startDownload checks download and movie limits and free storage, then hands an
 * AuthCheckCallback to the repository's checkQuota, which enqueues the asset or reports failure.
 * The forbidden, limit-reached and failed-authentication paths also broadcast
 * ACTION_PROCESS_BASE_STATE for the asset id.
 */
package app.offline.download;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ralrevex.orionandroid.R;
import com.ralrevex.orionandroid.model.model.MediaType;
import com.ralrevex.orionandroid.model.settings.OfflineViewingConfiguration;
import com.ralrevex.orionandroid.offline.model.PreCachedAsset;
import com.briridor.virtuososdk.interfaces.toolkit.VirtuosoContentBox;
import com.briridor.virtuososdk.utility.CommonUtil;

import java.util.ArrayList;
import java.util.Objects;

import app.fragment.ops.HostActivity;
import app.offline3.DownloadPolicy;
import app.offline3.ExpirationParams;
import app.offline3.OfflineDialogs;
import app.offline3.OfflineDownloadChecker;
import app.offline3.OfflineDownloadsManager;
import app.offline3.ReachedLimitHandler;
import app.cq5.ConfigProvider;
import app.theme2.CursorUtils;
import ui.dialog.DialogController;
import app.notifications.support.DownloadSettingsUtils;
import offline.OfflineManager;
import offline2.OfflineAssetHelper;
import app.cookie.StorageInfo;
import app.offline.dialog.AssetExpiringDialog;
import app.offline.dialog.MobileDownloadDialog;
import app.offline2.DownloadItem;
import app.offline5.OfflineAssetController;
import app.data.repository.PreferenceSource;
import app.settings.SettingsStore;
import app.tracking.TrackingReporter;
import app.util.CommonExtensionsKt;

import app.kotlin.internal.j;
import app.kotlin.internal.x_2;

public final class DownloadController implements DownloadActions, zg0.d_2 {
    /**
     * Each field holds what nc0.a.k1 returns for a lambda looking up one type in getKoin().I;
     * readers call getValue() and cast. Names don't match types: sessionLazy gives ConfigProvider,
     * queueLazy PreferenceSource, repositoryLazy OfflineDownloadsManager, downloadServiceLazy
     * OfflineAssetController.
     */
    public final ff0.c_2 sessionLazy;
    public final ff0.c_2 queueLazy;
    public final ff0.c_2 dialogFacadeLazy;
    public final ff0.c_2 analyticsLazy;
    public final ff0.c_2 downloadServiceLazy;
    public final ff0.c_2 repositoryLazy;
    public final ff0.c_2 settingsLazy;
    public final ff0.c_2 dialogHelperLazy;

    public DownloadController() {
        ih0.a sessionScope = getKoin().I;
        sessionLazy = nc0.a.k1(() -> sessionScope.Z(x_2.V(ConfigProvider.class), null, null));
        ih0.a queueScope = getKoin().I;
        queueLazy = nc0.a.k1(() -> queueScope.Z(x_2.V(PreferenceSource.class), null, null));
        ih0.a dialogFacadeScope = getKoin().I;
        dialogFacadeLazy = nc0.a.k1(() -> dialogFacadeScope.Z(x_2.V(DialogController.class), null, null));
        ih0.a analyticsScope = getKoin().I;
        analyticsLazy = nc0.a.k1(() -> analyticsScope.Z(x_2.V(TrackingReporter.class), null, null));
        ih0.a downloadServiceScope = getKoin().I;
        downloadServiceLazy = nc0.a.k1(() -> downloadServiceScope.Z(x_2.V(OfflineAssetController.class), null, null));
        ih0.a repositoryScope = getKoin().I;
        repositoryLazy = nc0.a.k1(() -> repositoryScope.Z(x_2.V(OfflineDownloadsManager.class), null, null));
        ih0.a settingsScope = getKoin().I;
        settingsLazy = nc0.a.k1(() -> settingsScope.Z(x_2.V(SettingsStore.class), null, null));
        // The only field built without a lookup; it creates an OfflineDialogs directly.
        dialogHelperLazy = nc0.a.k1(() -> new OfflineDialogs());
    }

    public final DialogController getDialogFacade() {
        return (DialogController) this.dialogFacadeLazy.getValue();
    }

    public final TrackingReporter getAnalytics() {
        return (TrackingReporter) this.analyticsLazy.getValue();
    }

    public final OfflineDownloadsManager getRepository() {
        return (OfflineDownloadsManager) this.repositoryLazy.getValue();
    }

    @Override
    public void requestDownload(androidx.fragment.app.FragmentActivity fragmentActivity, PreCachedAsset asset, String category) {
        j.C(fragmentActivity, "activity");
        j.C(asset, "asset");
        j.C(category, "category");
        String assetId = asset.getId();
        j.B(assetId, "asset.id");
        Context context = fragmentActivity;
        // The initiated broadcast goes out before any check, so listeners get it even when a
        // dialog below stops the download.
        Intent notification = new Intent();
        notification.setAction("ACTION_DOWNLOAD_INITIATED");
        notification.putExtra("EXTRA_ASSET_ID", assetId);
        LocalBroadcastManager.getInstance(context).sendBroadcast(notification);
        // With mobile downloading disabled and getNetworkType returning 0, only the
        // mobile-download dialog is shown, under tag ENABLE_MOBILE_DOWNLOADS_DIALOG with the asset
        // and category as arguments; nothing starts here.
        if (!DownloadSettingsUtils.isDownloadingViaMobileEnabled() && CommonExtensionsKt.getNetworkType(fragmentActivity) == 0) {
            OfflineDialogs dialogHelper = getDialogHelper();
            DialogController dialogFacade = getDialogFacade();

            Objects.requireNonNull(dialogHelper);
            j.C(fragmentActivity, "fragmentActivity");
            j.C(dialogFacade, "dialogFacade");
            j.C(asset, "asset");
            j.C(category, "category");
            j.C(asset, "asset");
            j.C(category, "category");
            MobileDownloadDialog mobileDialog = new MobileDownloadDialog();
            Bundle arguments = new Bundle();
            arguments.putParcelable("EXTRA_OFFLINE_ASSET", asset);
            arguments.putString("EXTRA_OFFLINE_CATEGORY", category);
            mobileDialog.setArguments(arguments);
            dialogFacade.showIfNotShown("ENABLE_MOBILE_DOWNLOADS_DIALOG", fragmentActivity.getSupportFragmentManager(), mobileDialog);
        } else {
            // Compares the asset's expiration limits with its license time in seconds. Example:
            // licenseDurationMillis 3,600,000 gives leftSeconds 3600; expireAfterPlaySeconds 1800
            // passes the first test, as -1 does, then expireAfterDownloadSeconds 7200 exceeds 3600
            // and the expiring dialog shows, while 3000 starts the download at once.
            // expireAfterPlaySeconds 5000 fails the first test and the forbidden dialog shows.
            ExpirationParams value = asset.getExpirationParams();
            long offset = value.expireAfterPlaySeconds;
            long left = value.licenseDurationMillis;
            long leftSeconds = left / 1000;
            long download = value.expireAfterDownloadSeconds;
            String assetExtraKey;
            if (offset == -1 || offset <= leftSeconds) {
                if (download > leftSeconds) {
                    assetExtraKey = "EXTRA_OFFLINE_ASSET";
                    OfflineDialogs dialogHelper2 = getDialogHelper();
                    DialogController dialogFacade2 = getDialogFacade();
                    Objects.requireNonNull(dialogHelper2);
                    j.C(fragmentActivity, "fragmentActivity");
                    j.C(dialogFacade2, "dialogFacade");
                    j.C(asset, "asset");
                    j.C(category, "category");
                    j.C(asset, "asset");
                    j.C(category, "category");
                    AssetExpiringDialog assetExpiringDialog = new AssetExpiringDialog();
                    Bundle bundle = new Bundle();
                    bundle.putParcelable(assetExtraKey, asset);
                    // The dialog gets the time left in milliseconds, not the seconds value
                    // compared above.
                    bundle.putLong("EXTRA_OFFLINE_ASSET_LEFT_TIME", left);
                    bundle.putString("EXTRA_OFFLINE_CATEGORY", category);
                    assetExpiringDialog.setArguments(bundle);
                    dialogFacade2.showIfNotShown("ASSET_WILL_BE_EXPIRED_DIALOG", fragmentActivity.getSupportFragmentManager(), assetExpiringDialog);
                } else {
                    startDownload(fragmentActivity, asset, category);
                }
            } else {
                OfflineDialogs dialogHelper = getDialogHelper();
                DialogController dialogFacade = getDialogFacade();
                Objects.requireNonNull(dialogHelper);
                j.C(fragmentActivity, "fragmentActivity");
                j.C(dialogFacade, "dialogFacade");
                String title = fragmentActivity.getString(R.string.OV_FORBIDDEN_ALERT_TITLE);
                j.B(title, "getString(R.string.OV_FORBIDDEN_ALERT_TITLE)");
                String body = fragmentActivity.getString(R.string.OV_FORBIDDEN_ALERT_BODY);
                j.B(body, "getString(R.string.OV_FORBIDDEN_ALERT_BODY)");
                // Unlike the two dialogs above, the forbidden path also broadcasts the base state,
                // since no download starts on this path.
                OfflineDialogs.showMessageDialog(dialogHelper, dialogFacade, (HostActivity) fragmentActivity, "DOWNLOAD_FORBIDDEN_DIALOG", title, body, fragmentActivity.getString(R.string.BUTTON_OK), null, 64);
                String value2 = asset.getId();
                j.B(value2, "asset.id");
                notifyProcessBaseState(context, value2);
            }
        }
    }

    public final OfflineDialogs getDialogHelper() {
        return (OfflineDialogs) this.dialogHelperLazy.getValue();
    }

    /**
     * Runs the checks that can stop a download, then starts the quota check that decides on
     * enqueueing. Limits are checked only when the ConfigProvider says they are enabled; the
     * storage and quota steps need a non-null network checker, and without one the method ends
     * after the report and the updateFlag call.
     */
    @Override
    public void startDownload(final androidx.fragment.app.FragmentActivity activity, final PreCachedAsset asset, final String category) {
        j.C(activity, "activity");
        j.C(asset, "asset");
        j.C(category, "category");
        getAnalytics().reportProgramEnd(asset);
        PreferenceSource value = (PreferenceSource) this.queueLazy.getValue();
        boolean isFeatureFilm = false;
        value.updateFlag(0, false).restart();
        OfflineManager offlineAssetManager = getRepository().getOfflineSettings();
        DownloadPolicy networkChecker = getRepository().getNetworkChecker();
        // Built before the checks so either limit branch can raise its alert through onEvent.
        ReachedLimitHandler reachedLimitAlert = new ReachedLimitHandler((HostActivity) activity, networkChecker, getDialogFacade());
        ConfigProvider value2 = (ConfigProvider) this.sessionLazy.getValue();
        if (!value2.isDownloadLimitDisabled()) {

            boolean maxDownloadsReached = networkChecker == null ? false : ((OfflineDownloadChecker) networkChecker).isMaxDownloadsReached();
            boolean maxMoviesReached;
            // Counts queued movies not in a finished state and compares with the configured
            // per-device maximum, which is Integer.MAX_VALUE when there is no configuration.
            // Example: three unfinished movies and a maximum of 3 give maxMoviesReached true.
            if (networkChecker != null) {
                OfflineDownloadChecker checker = (OfflineDownloadChecker) networkChecker;
                Cursor cursor = checker.virtuoso.V.assetQueue.a(OfflineAssetHelper.PROJECTION, null, null);
                if (CursorUtils.isNullOrEmpty(cursor)) {
                    CursorUtils.closeQuietly(cursor);
                    maxMoviesReached = false;
                } else {
                    ArrayList<DownloadItem> items = new ArrayList<>();
                    OfflineAssetHelper.collectAssetsFromCursor(items, cursor, checker.listener);
                    int movieCount = 0;
                    for (DownloadItem item : items) {
                        if (item.isMovie() && !DownloadSettingsUtils.isFinishedState(item.getState())) {
                            movieCount++;
                        }
                    }
                    OfflineViewingConfiguration configuration = checker.configuration;
                    maxMoviesReached = movieCount >= (configuration == null ? Integer.MAX_VALUE : configuration.getMaximumMoviesPerDevice());
                }
            } else {
                maxMoviesReached = false;
            }
            // isFeatureFilm stays false when the repository has no offline settings, so the movie
            // limit then blocks nothing.
            if (offlineAssetManager != null) {
                String mediaType = asset.getMediaType();
                isFeatureFilm = MediaType.FEATURE_FILM.value().equals(mediaType);
            }
            // The download limit is checked first, so with both limits hit only event 28 and its
            // report are sent; each stop broadcasts the base state and returns before storage is
            // checked.
            if (maxDownloadsReached) {
                reachedLimitAlert.onEvent(28);
                getAnalytics().reportProgramView(asset, "system", "Max downloads limit.");
                String id = asset.getId();
                j.B(id, "asset.id");
                notifyProcessBaseState(activity, id);
                return;
            }
            if (maxMoviesReached && isFeatureFilm) {
                reachedLimitAlert.onEvent(29);
                getAnalytics().reportProgramView(asset, "system", "Max movies limit.");
                String id = asset.getId();
                j.B(id, "asset.id");
                notifyProcessBaseState(activity, id);
                return;
            }
        }
        if (networkChecker != null) {
            OfflineDownloadChecker checker = (OfflineDownloadChecker) networkChecker;
            // Free space is -1 when storage info is missing, otherwise the value CommonUtil.m
            // returns for the space available less headroom, truncated to long.
            VirtuosoContentBox box = checker.virtuoso.V;
            StorageInfo storageInfo = box.contentStorage;
            double availableSpace;
            if (storageInfo == null) {
                availableSpace = -1.0;
            } else {
                storageInfo.updateStorageInfo();
                availableSpace = CommonUtil.m(storageInfo.getAvailableLessHeadroom());
            }
            long freeSpace = (long) availableSpace;
            if (freeSpace == 0L) {
                freeSpace = 0L;
            } else {
                // usedSpace sums each queued asset's size: currentSize when errorType is present
                // and not 1, 2 or 3, else expectedSize. Each size is truncated on its own, so
                // 1,572,864 bytes adds 1 and anything under 1,048,576 adds 0. With no cursor or no
                // rows, usedSpace is getMaxStorage(), which makes remaining equal freeSpace.
                Cursor cursor = checker.virtuoso.V.assetQueue.a(OfflineAssetHelper.PROJECTION, null, null);
                long usedSpace;
                if (cursor != null && cursor.moveToFirst()) {
                    usedSpace = 0L;
                    do {
                        Integer errorType = CursorUtils.getInteger("errorType", cursor);
                        Long size;
                        if (errorType != null && errorType.intValue() != 3 && errorType.intValue() != 1
                                && errorType.intValue() != 2) {
                            size = CursorUtils.getLong("currentSize", cursor);
                        } else {
                            size = CursorUtils.getLong("expectedSize", cursor);
                        }
                        // sizes are summed up in megabytes
                        if (size != null && size > 0L) {
                            usedSpace += size / 1048576L;
                        }
                    } while (cursor.moveToNext());
                    CursorUtils.closeQuietly(cursor);
                } else {
                    CursorUtils.closeQuietly(cursor);
                    usedSpace = checker.virtuoso.V.config.getMaxStorage();
                }
                // freeSpace becomes the smaller of itself and remaining, then 0 if remaining is
                // negative. Example: max 2000, free 500, used 1800 gives remaining 700, so free
                // stays 500; used 2300 gives 200; missing storage info (free -1) with no rows
                // gives remaining -1 and free ends at 0.
                long remaining = checker.virtuoso.V.config.getMaxStorage() + freeSpace - usedSpace;
                if (remaining <= freeSpace) {
                    freeSpace = remaining;
                }
                if (remaining < 0L) {
                    freeSpace = 0L;
                }
            }
            // The insufficient-storage dialog does not stop the method; the quota check below runs
            // either way.
            if (freeSpace <= 0L) {
                getDialogHelper().showInsufficientStorageDialog((HostActivity) activity, getDialogFacade(), networkChecker);
            }
            // The callback carries this controller, category, activity, asset and offline
            // settings, which it uses once the result arrives.
            getRepository().checkQuota(new AuthCheckCallback(this, category, activity, asset, offlineAssetManager));
        }
    }

    /**
     * Sent through LocalBroadcastManager, so only receivers registered inside this app process get
     * it.
     */
    @Override
    public void notifyProcessBaseState(Context context, String assetId) {
        j.C(context, "context");
        j.C(assetId, "assetId");
        Context context2 = context;
        Intent notification = new Intent();
        notification.setAction("ACTION_PROCESS_BASE_STATE");
        notification.putExtra("EXTRA_ASSET_ID", assetId);
        LocalBroadcastManager.getInstance(context2).sendBroadcast(notification);
    }

    @Override
    public zg0.a getKoin() {
        return nc0.a.E0();
    }
}
