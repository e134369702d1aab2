/*
 * Marks all downloaded assets unavailable when the device is reported unregistered. The
 * registration lookup is skipped when there are no non-expired assets, and the executable returns
 * 0 in that case and whenever the device is registered. Otherwise it returns the count from
 * markAllAssetsNotAvailable.
 */
package com.ralrevex.orionandroid.offline;

import com.ralrevex.orionandroid.executors.BaseExecutable;
import com.ralrevex.orionandroid.viewmodel.IViewModelFactory;
import com.ralrevex.orionandroid.viewmodel.offline.IQueuedAsset;

import java.util.List;

public class CheckDeviceStateAndWipeAssetsExecutable extends BaseExecutable<Integer> {

    @Override
    public Integer execute() throws Exception {
        IOfflineManager offlineManager = IOfflineManager.Impl.get();
        IOfflineAssetProvider assetDAO = offlineManager.getAssetProvider();
        List<IQueuedAsset> assetList = assetDAO.getNotExpiredAssets();

        if (assetList == null || assetList.isEmpty()) {
            return 0;
        }

        if (isDeviceUnregistered()) {
            return assetDAO.markAllAssetsNotAvailable();
        }
        return 0;
    }

    /**
     * Only a state of exactly -1 counts as unregistered. A null state or any exception from the
     * call is treated as registered, so a failed lookup never wipes assets.
     */
    private static boolean isDeviceUnregistered() {
        try {
            Integer state = IViewModelFactory.IDeviceRegistrationOVFactory.Impl.get().getDeviceRegistrationStateCall().execute();
            return state != null && state == -1;
        } catch (Exception e) {
            return false;
        }
    }
}
