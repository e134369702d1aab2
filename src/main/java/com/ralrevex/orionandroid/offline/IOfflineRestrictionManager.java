package com.ralrevex.orionandroid.offline;

/**
 * The limits downloads run under: disk space and the cellular quota.
 */
public interface IOfflineRestrictionManager {

    boolean isDiskStateOk();

    /** 0 when the minimal headroom is reached, otherwise the maximum storage is. */
    int getDiskNotAvailableReason();

    long getHeadroomInMegaBytes();

    long getMaxAvailableStorageInMegaBytes();

    /** One of {@link IOfflineManager.CellularQuotas} or a quota. */
    void setCellularQuota(int quota);

    boolean isUserNotifiedAboutWipedLicense();

    void onUserNotifiedAboutWipedLicense();
}
