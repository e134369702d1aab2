/*
 * Handles the result of a settings load. The result is always handed to the AppSettingsProvider
 * held by AppDependencies. When it is non-null, the caller's success callback runs. The
 * OfflineDownloadsManager then gets the offline viewing configuration together with a
 * DownloadEngineStatusListener built from capabilities, tracking reporter and context.
 */
package app.login;

import app.offline3.OfflineDownloadsManager;
import app.session5.AccountCapabilities;
import app.tracking.TrackingReporter;
import appsettings.AppSettingsProvider;
import callbacks2.ResultListener;
import com.ralrevex.orionandroid.xcore.gson.settings.AppSettings;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SettingsLoadedCallback implements ResultListener {
    public final AppDependencies appDependencies;
    public final Function1<? super AppSettings, Unit> successCallback;

    public SettingsLoadedCallback(AppDependencies appDependencies, Function1<? super AppSettings, Unit> successCallback) {
        this.appDependencies = appDependencies;
        this.successCallback = successCallback;
    }

    @Override // callbacks2.ResultListener
    public final void onResult(Object obj) {
        AppDependencies appDependencies = this.appDependencies;
        Function1<? super AppSettings, Unit> successCallback = this.successCallback;
        AppSettings appSettings = (AppSettings) obj;
        ((AppSettingsProvider) appDependencies.sessionProvider$delegate.getValue()).setSettings(appSettings);
        // A null result still reaches setSettings above, but it skips the success callback and the
        // download engine configuration.
        if (appSettings != null) {
            // The success callback runs after the settings are stored but before the download
            // engine is configured, so it cannot rely on the new download configuration.
            successCallback.invoke(appSettings);
            ((OfflineDownloadsManager) appDependencies.offlineService$delegate.getValue()).applyConfiguration(new DownloadEngineStatusListener((AccountCapabilities) appDependencies.callbacks.getValue(), (TrackingReporter) appDependencies.playbackService$delegate.getValue(), appDependencies.context), appSettings.getOfflineViewingConfiguration());
        }
    }
}
