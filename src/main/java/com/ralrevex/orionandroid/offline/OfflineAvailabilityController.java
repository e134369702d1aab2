/*
 * Decides whether offline downloads are available and whether each download-related UI section
 * shows. All four section checks return the same user-level answer. That answer combines a
 * force-enable setting, login state, a per-country flag from the offline configuration and the
 * customer's entitlement. The configuration is read from preferences at construction and can be
 * replaced through updateAvailability.
 */
package com.ralrevex.orionandroid.offline;

import androidx.annotation.Nullable;

import com.ralrevex.orionandroid.componentprovider.offline.IOfflineAvailabilityController;
import com.ralrevex.orionandroid.componentprovider.settings.IConfiguration;
import com.ralrevex.orionandroid.horizonconfig.HorizonConfig;
import com.ralrevex.orionandroid.xcore.gson.settings.IOfflineConfiguration;
import com.ralrevex.orionandroid.xcore.gson.common.Customer;
import com.ralrevex.orionandroid.xcore.gson.websession.WebSession;
import com.ralrevex.orionandroid.offline.preferences.OfflinePreferences;

public class OfflineAvailabilityController implements IOfflineAvailabilityController {

    /**
     * May be null; then the country check fails unless offline viewing is force-enabled.
     */
    private IOfflineConfiguration configuration = OfflinePreferences.getAppConfiguration();

    @Override
    public boolean isDownloadsSectionEnabled() {
        return isDownloadEnabledForUser();
    }

    @Override
    public boolean isMySavedDownloadsOnHomeEnabled() {
        return isDownloadEnabledForUser();
    }

    @Override
    public boolean isDownloadFilterForVodEnabled() {
        return isDownloadEnabledForUser();
    }

    @Override
    public boolean isDownloadSectionInSettingsEnabled() {
        return isDownloadEnabledForUser();
    }

    @Override
    public void updateAvailability(@Nullable IOfflineConfiguration configuration) {
        this.configuration = configuration;
    }

    @Override
    public boolean isUserHasSubscription() {
        // With no session or no customer, the user is treated as not entitled.
        WebSession session = HorizonConfig.getInstance().getSession();
        if (session == null) {
            return false;
        }

        Customer customer = session.getCustomer();
        return customer != null && customer.isOfflineViewingEntitled();
    }

    /**
     * Country support needs the offline configuration to allow either VOD or replay downloads, and
     * the app config to enable offline viewing. For example, VOD true, replay false and offline
     * enabled gives true.
     */
    @Override
    public boolean isDownloadsEnabledInCountry() {
        IConfiguration config = IConfiguration.Impl.get();
        if (config.isOfflineViewingForceEnabled()) {
            return true;
        }
        boolean isOfflineModeEnabled = HorizonConfig.getInstance().isOfflineViewingEnabled();
        return configuration != null &&
                (configuration.isVodDownloadsEnabledInCountry() || configuration.isReplayDownloadsEnabledInCountry()) &&
                isOfflineModeEnabled;
    }

    @Override
    public boolean isDownloadEnabledForUser() {
        IConfiguration config = IConfiguration.Impl.get();
        // Because && binds tighter than ||, this is force OR (logged in AND country AND
        // subscription). A forced setting wins even when logged out, and the login check comes
        // first, so the session is read only for a logged-in user.
        return config.isOfflineViewingForceEnabled() || HorizonConfig.getInstance().isLoggedIn() && isDownloadsEnabledInCountry() && isUserHasSubscription();
    }

    @Override
    public String getAppServiceKey() {
        return "app:service:offline_availability_manager";
    }
}
