/*
 * Keeps the current `AppSettings` in memory for `AppSettingsProvider`. Every `setSettings` call,
 * including one with null, replaces the value and then asks the `PermissionsRefresher` to update
 * permissions.
 */
package app.session5;

import appsettings.AppSettingsProvider;
import app.permission3.PermissionsRefresher;
import com.ralrevex.orionandroid.xcore.gson.settings.AppSettings;

public final class AppSettingsHolder implements AppSettingsProvider {

    public final PermissionsRefresher permissionResolver;

    public AppSettings settings;

    public AppSettingsHolder(PermissionsRefresher permissionResolver) {
        this.permissionResolver = permissionResolver;
    }

    @Override
    public AppSettings getSettings() {
        return settings;
    }

    @Override
    public void setSettings(AppSettings settings) {
        this.settings = settings;

        permissionResolver.updatePermissions();
    }
}
