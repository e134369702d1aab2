/*
 * Takes loaded AppSettings and passes them to the settings provider and the offline downloads
 * manager. Both dependencies are wrapped around lazy initializers. Their invoke looks them up in
 * the scope that getKoin supplies, so the lookup happens when getValue is called, not when the
 * object is built.
 */
package locale;

import com.ralrevex.orionandroid.xcore.gson.settings.AppSettings;

import appsettings.AppSettingsProvider;
import app.offline3.OfflineDownloadsManager;
import callbacks2.ResultListener;

public final class AppSettingsListener implements ResultListener, zg0.d_2 {
    public final ff0.c_2 appSettingsProvider;
    public final ff0.c_2 offlineManager;

    public AppSettingsListener() {
        ih0.a rootScope = getKoin().I;
        appSettingsProvider = nc0.a.k1(new AppSettingsLazyInitializer(rootScope, null, null));
        ih0.a rootScope2 = getKoin().I;
        offlineManager = nc0.a.k1(new OfflineManagerLazyInitializer(rootScope2, null, null));
    }

    @Override // callbacks2.ResultListener
    public void onResult(Object obj) {
        AppSettings appSettings = (AppSettings) obj;
        // A null result changes nothing; otherwise the provider gets the settings first, then the
        // offline manager gets their offline viewing configuration.
        if (appSettings != null) {
            ((AppSettingsProvider) this.appSettingsProvider.getValue()).setSettings(appSettings);
            ((OfflineDownloadsManager) this.offlineManager.getValue()).applyConfiguration(null, appSettings.getOfflineViewingConfiguration());
        }
    }

    @Override
    public zg0.a getKoin() {
        return nc0.a.E0();
    }
}
