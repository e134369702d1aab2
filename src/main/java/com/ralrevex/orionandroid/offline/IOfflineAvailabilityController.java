package com.ralrevex.orionandroid.offline;

import by.eltafen.android.xcore.XCoreHelper.IAppServiceKey;

/**
 * The offline-availability app service as the legacy code sees it; the current service interface
 * (componentprovider.offline) extends it, so OfflineAvailabilityController answers both.
 */
public interface IOfflineAvailabilityController extends IAppServiceKey {

    /**
     * The key OfflineAvailabilityController registers under.
     */
    String APP_SERVICE_KEY = "app:service:offline_availability_manager";

    boolean isDownloadsSectionEnabled();
}
