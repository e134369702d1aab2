/*
 * Implements DownloadPolicy by reading state from the Virtuoso SDK instance. It checks the asset
 * queue for the active-download limit, content storage for free space, and the configuration for
 * expiry and cellular quota, and it asks the Android connectivity service about the current
 * network. Each check reads state afresh when called.
 */
package app.offline3;

import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ralrevex.orionandroid.model.settings.OfflineViewingConfiguration;
import com.briridor.virtuososdk.client.ISettings;
import com.briridor.virtuososdk.client.Virtuoso;
import com.briridor.virtuososdk.interfaces.toolkit.VirtuosoContentBox;
import com.briridor.virtuososdk.utility.CommonUtil;
import com.briridor.virtuososdk.utility.logger.CnCLogger;

import java.util.ArrayList;

import app.cookie.StorageInfo;
import app.download.api.ConfigRegistry;
import app.offline2.DownloadItem;
import offline2.OfflineAssetHelper;
import app.notifications.support.DownloadSettingsUtils;
import app.theme2.CursorUtils;
import offline3.OfflinePrefs;
import time.ClockService;

public class OfflineDownloadChecker implements DownloadPolicy {
    public final Virtuoso virtuoso;
    public OfflineViewingConfiguration configuration;
    /**
     * Clock handed to collectSortedAssets when ordering the queued assets.
     */
    public final ClockService listener;
    public boolean mobileDownloadsPaused;

    public OfflineDownloadChecker(final Virtuoso virtuoso, final OfflineViewingConfiguration offlineViewingConfiguration, final ClockService clock) {
        this.virtuoso = virtuoso;
        configuration = offlineViewingConfiguration;
        listener = clock;
    }

    @Override
    public boolean isMaxDownloadsReached() {
        // Queries the SDK asset queue using OfflineAssetHelper's projection.
        Cursor cursor = virtuoso.V.assetQueue.getQueue().a(OfflineAssetHelper.PROJECTION, null, null);
        // An empty queue can never reach the limit, so the cursor is closed and false returned at
        // once.
        if (CursorUtils.isEmpty(cursor)) {
            CursorUtils.close(cursor);
            return false;
        }

        final ArrayList<DownloadItem> assets = new ArrayList<>();

        OfflineAssetHelper.collectSortedAssets(assets, cursor, listener);

        // Only items not in a finished state count toward the limit.
        int activeCount = 0;
        for (DownloadItem item : assets) {
            if (!DownloadSettingsUtils.isFinishedState(item.getState())) {
                activeCount++;
            }
        }

        long maxDownloads = virtuoso.V.sdkManager.settings.R();
        // a limit of -1 never counts as reached
        return activeCount >= maxDownloads && maxDownloads != -1L;
    }

    @Override
    public void setMobileQuota(long bytes) {
        virtuoso.V.config.a(bytes).I();
        // The preference is true only when the quota passed is -1; any other value, including 0,
        // stores false.
        OfflinePrefs.putBoolean("pref_is_downloading_via_mobile_enabled", bytes == -1L);
    }

    @Override
    public boolean isStorageAvailable() {
        StorageInfo storage = virtuoso.V.contentStorage;
        // Without a content storage object the check passes and returns true.
        if (storage != null) {
            // Refreshes the storage figures so the free-space test below uses current values.
            storage.updateStorageInfo();
            String externalState = android.os.Environment.getExternalStorageState();
            if (CnCLogger.Log.r(CommonUtil.CnCLogLevel.D)) {
                CnCLogger.Log.D(CommonUtil.CnCLogLevel.D, "com.briridor.virtuososdk.disk.check diskStatus is " + externalState);
            }
            // Both must hold: external storage is mounted, and the converted available space minus
            // headroom is greater than 0.008.
            return externalState.equals(android.os.Environment.MEDIA_MOUNTED) && CommonUtil.m(storage.getAvailableLessHeadroom()) > 0.008;
        }
        return true;
    }

    @Override
    public int getExpiryStatus() {
        long expiry = virtuoso.V.config.h0();
        // An expiry of -1 skips the check and yields status 0.
        if(expiry != -1L) {
            // Returns 1 when fewer than 10 units remain, including when expiry has already passed;
            // for example, expiry 105 at time 100 leaves 5, so the result is 1.
            if((expiry - virtuoso.Z()) < 10) {
                return 1;

            }
        }

        return 0;
    }

    @Override
    public boolean isNetworkAvailable() {
        Virtuoso virt = virtuoso;
        VirtuosoContentBox ch = virt.V;
        Context c = VirtuosoContentBox.appContext;
        ISettings settings = ch.config;
        ConfigRegistry config = ch.settings;
        boolean cellularAllowed;
        long maxCellular = settings.D();
        // A negative cellular limit allows mobile data without checking what is left of the quota.
        if (maxCellular < 0) {
            cellularAllowed = true;
        } else {
            double bytesCellularLeft = CommonUtil.I(config, settings);
            if (bytesCellularLeft > 0) {
                cellularAllowed = true;
            } else {
                cellularAllowed = false;
            }
        }
        if (CnCLogger.Log.r(CommonUtil.CnCLogLevel.F)) {
            CnCLogger.Log.D(CommonUtil.CnCLogLevel.F, "checking networkStatusOK");
        }
        ConnectivityManager conn = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = conn.getActiveNetworkInfo();
        // No active network means no connection at all, so the check fails.
        if (networkInfo == null) {
            if (CnCLogger.Log.r(CommonUtil.CnCLogLevel.D)) {
                CnCLogger.Log.D(CommonUtil.CnCLogLevel.D, " no network info");
            }
            return false;
        }
        // The quota only matters on mobile; other network types go straight to the availability
        // test.
        if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE && !cellularAllowed) {
            if (CnCLogger.Log.r(CommonUtil.CnCLogLevel.D)) {
                CnCLogger.Log.D(CommonUtil.CnCLogLevel.D, " network not okay type is mobile but no cell quota ");
            }
            return false;
        }
        return networkInfo.isAvailable();
    }
}
