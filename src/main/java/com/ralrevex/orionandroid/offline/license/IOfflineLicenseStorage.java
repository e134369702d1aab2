package com.ralrevex.orionandroid.offline.license;

import android.content.Context;

import by.eltafen.android.xcore.ContextHolder;
import by.eltafen.android.xcore.utils.AppUtils;

import com.ralrevex.orionandroid.componentprovider.IAppServiceKey;
import com.ralrevex.orionandroid.offline.model.PreCachedAsset;
import com.ralrevex.orionandroid.viewmodel.offline.IBaseAssetItem;

/** The licences of downloaded assets: acquired, waiting for the PIN or the device registration, and removed. */
public interface IOfflineLicenseStorage extends IAppServiceKey {

    String APP_SERVICE_KEY = "app:service:offline_license_manager";

    void acquireLicense(PreCachedAsset asset);

    void removeOfflineLicenseState(String id);

    void removeAllOfflineLicenseStates();

    boolean isCashedLicense(String id);

    IBaseAssetItem getFirstCachedItem();

    void removeByFailReason(@PreCachedAsset.FailReason int reason);

    void resetByFailReason(@PreCachedAsset.FailReason int reason);

    void resetByFailReason(Context context, @PreCachedAsset.FailReason int reason);

    void removeFailedByPin();

    void removeFailedByRegistration(int code);

    interface IOnLicenseAcquireSuccessListener {

        void onLicenseAcquired(PreCachedAsset asset);
    }

    final class Impl {

        private Impl() {
        }

        public static IOfflineLicenseStorage get() {
            return get(ContextHolder.get());
        }

        public static IOfflineLicenseStorage get(Context context) {
            return AppUtils.get(context, APP_SERVICE_KEY);
        }
    }
}
