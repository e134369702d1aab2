package app.di8;

import app.cq.remote.CqDataSource;
import app.cq5.CQ5Store;
import app.cq5.ConfigProvider;
import app.error.ErrorHandlerContract;
import app.offline3.OfflineDownloadsManager;
import app.offline5.OfflineAssetController;
import app.playback10.PlaybackCallback;
import app.playback10.PlayerControl;
import app.session5.AccountCapabilities;
import app.settings.SettingsStore;
import app.settings3.AppSettings2;
import app.tracking.TrackingReporter;
import appsettings.AppSettingsProvider;
import auth.credentials.CredentialsStorage;
import callbacks.CountObservable;
import capabilities.DeviceFeatures;
import credentials.CredentialStore;
import loading.ErrorReporter;
import login.LoginPresenter;
import provider2.Provider2;
import time.ClockService;
import ui.dialog.DialogController;

import app.kotlin.internal.x_2;
import kotlin.jvm.functions.Function2;

/**
 * Builds the LoginPresenter single from its collaborators in Koin.
 */
public final class LoginPresenterDefinition extends rf0.Lambda implements Function2 {
    public static final LoginPresenterDefinition INSTANCE = new LoginPresenterDefinition();

    public LoginPresenterDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object o, Object o1) {
        ih0.a scope = (ih0.a) o;
        rf0.Intrinsics.C(scope, "$this$single");
        rf0.Intrinsics.C(o1, "it");
        LoginPresenter value = new app.login.LoginPresenter(
                (AccountCapabilities) scope.Z(x_2.V(AccountCapabilities.class), null, null),
                (AppSettingsProvider) scope.Z(x_2.V(AppSettingsProvider.class), null, null),
                (PlayerControl) scope.Z(x_2.V(PlayerControl.class), null, null),
                (CqDataSource) scope.Z(x_2.V(CqDataSource.class), null, null),
                (PlaybackCallback) scope.Z(x_2.V(PlaybackCallback.class), null, null),
                (DeviceFeatures) scope.Z(x_2.V(DeviceFeatures.class), null, null),
                (ConfigProvider) scope.Z(x_2.V(ConfigProvider.class), null, null),
                (CQ5Store) scope.Z(x_2.V(CQ5Store.class), null, null),
                (CredentialsStorage) scope.Z(x_2.V(CredentialsStorage.class), null, null),
                (ErrorHandlerContract) scope.Z(x_2.V(ErrorHandlerContract.class), null, null),
                (Provider2) scope.Z(x_2.V(Provider2.class), null, null),
                (TrackingReporter) scope.Z(x_2.V(TrackingReporter.class), null, null),
                (OfflineAssetController) scope.Z(x_2.V(OfflineAssetController.class), null, null),
                (OfflineDownloadsManager) scope.Z(x_2.V(OfflineDownloadsManager.class), null, null),
                (CountObservable) scope.Z(x_2.V(CountObservable.class), null, null),
                (ClockService) scope.Z(x_2.V(ClockService.class), null, null),
                (CredentialStore) scope.Z(x_2.V(CredentialStore.class), null, null),
                (DialogController) scope.Z(x_2.V(DialogController.class), null, null),
                (AppSettings2) scope.Z(x_2.V(AppSettings2.class), null, null),
                (SettingsStore) scope.Z(x_2.V(SettingsStore.class), null, null),
                (ErrorReporter) scope.Z(x_2.V(ErrorReporter.class), null, null));
        return value;
    }
}
