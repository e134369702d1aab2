package com.ralrevex.orionandroid.componentprovider.offline;

import androidx.annotation.Nullable;

import by.eltafen.android.xcore.ContextHolder;
import by.eltafen.android.xcore.utils.AppUtils;

import com.ralrevex.orionandroid.componentprovider.IAppServiceKey;
import com.ralrevex.orionandroid.xcore.gson.settings.IOfflineConfiguration;

/**
 * Whether downloads are offered, from the offline configuration, the country and the user's
 * subscription; an app service registered under APP_SERVICE_KEY.
 */
public interface IOfflineAvailabilityController extends IAppServiceKey {
    String APP_SERVICE_KEY = "app:service:offline_availability_manager";

    boolean isDownloadsSectionEnabled();

    boolean isMySavedDownloadsOnHomeEnabled();

    boolean isDownloadFilterForVodEnabled();

    boolean isDownloadSectionInSettingsEnabled();

    void updateAvailability(@Nullable IOfflineConfiguration configuration);

    boolean isUserHasSubscription();

    boolean isDownloadsEnabledInCountry();

    boolean isDownloadEnabledForUser();

    final class Impl {

        private Impl() {
        }

        public static IOfflineAvailabilityController get() {
            return AppUtils.get(ContextHolder.get(), APP_SERVICE_KEY);
        }
    }

    final class Impl_2 {

        private Impl_2() {
        }

        public static IOfflineAvailabilityController get() {
            return Impl.get();
        }
    }
}
