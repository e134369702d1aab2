package app.di8;

import adult.AdultContentGate;
import app.account.ApiUrls;
import app.cq.remote.CqDataSource;
import app.cq5.CQ5Store;
import app.cq5.ConfigProvider;
import app.data.repository.ContentRepository;
import app.drm.LicenseCache;
import app.events2.ContextStateListener;
import app.offline3.OfflineDownloadsManager;
import app.permission.PermissionChecker;
import app.profiles2.ProfileManager;
import app.settings.SettingsStore;
import app.settings3.AppSettings2;
import app.tracking.TrackingReporter;
import auth.credentials.CredentialsStorage;
import loading.ErrorReporter;
import appsettings.AppSettingsProvider;
import recording.state.RecordingStateController;
import session2.SessionManager;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;

/**
 * Builds an AdultContentGate for each lookup (a factory): the SessionManager, which runs the
 * adult-access sign-in chain, with its services from Koin.
 */
public final class AdultContentGateDefinition extends rf0.Lambda implements Function2 {
    public static final AdultContentGateDefinition INSTANCE = new AdultContentGateDefinition();

    public AdultContentGateDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object o, Object o1) {
        ih0.a scope = (ih0.a) o;
        rf0.Intrinsics.C(scope, "$this$factory");
        rf0.Intrinsics.C(o1, "it");
        AdultContentGate gate = new SessionManager(nc0.a.o(scope),
                (ProfileManager) scope.get(Reflection.getOrCreateKotlinClass(ProfileManager.class), null, null),
                (AppSettingsProvider) scope.get(Reflection.getOrCreateKotlinClass(AppSettingsProvider.class), null, null),
                (CqDataSource) scope.get(Reflection.getOrCreateKotlinClass(CqDataSource.class), null, null),
                (ConfigProvider) scope.get(Reflection.getOrCreateKotlinClass(ConfigProvider.class), null, null),
                (CQ5Store) scope.get(Reflection.getOrCreateKotlinClass(CQ5Store.class), null, null),
                (CredentialsStorage) scope.get(Reflection.getOrCreateKotlinClass(CredentialsStorage.class), null, null),
                (ContextStateListener) scope.get(Reflection.getOrCreateKotlinClass(ContextStateListener.class), null, null),
                (TrackingReporter) scope.get(Reflection.getOrCreateKotlinClass(TrackingReporter.class), null, null),
                (OfflineDownloadsManager) scope.get(Reflection.getOrCreateKotlinClass(OfflineDownloadsManager.class), null, null),
                (PermissionChecker) scope.get(Reflection.getOrCreateKotlinClass(PermissionChecker.class), null, null),
                (RecordingStateController) scope.get(Reflection.getOrCreateKotlinClass(RecordingStateController.class), null, null),
                (ContentRepository) scope.get(Reflection.getOrCreateKotlinClass(ContentRepository.class), null, null),
                (AppSettings2) scope.get(Reflection.getOrCreateKotlinClass(AppSettings2.class), null, null),
                (SettingsStore) scope.get(Reflection.getOrCreateKotlinClass(SettingsStore.class), null, null),
                (ApiUrls) scope.get(Reflection.getOrCreateKotlinClass(ApiUrls.class), null, null),
                (LicenseCache) scope.get(Reflection.getOrCreateKotlinClass(LicenseCache.class), null, null),
                (ErrorReporter) scope.get(Reflection.getOrCreateKotlinClass(ErrorReporter.class), null, null));
        return gate;
    }
}
