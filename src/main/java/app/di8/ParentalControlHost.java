package app.di8;

import app.account.ApiUrls;
import app.box.BoxListRepository;
import app.config.url.BuildConfigUrls;
import app.cq5.CQ5Store;
import app.cq5.ConfigProvider;
import app.cq.remote.CqDataSource;
import cq.CqRepository;
import app.device.DeviceConfigProvider;
import app.playback10.PlaybackCallback;
import app.playback10.PlayerControl;
import app.settings.SettingsStore;
import app.settings3.AppSettings2;
import app.settings3.SettingsHelper;
import auth.credentials.CredentialsStorage;
import loading.ErrorReporter;
import locale.LocaleManager;
import provider2.Provider2;
import time.ClockService;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;

/**
 * Builds a SettingsHelper for each lookup (a factory): the LocaleManager, which applies and submits
 * the app language, with its services from Koin.
 */
public final class ParentalControlHost extends rf0.Lambda implements Function2 {
    public static final ParentalControlHost INSTANCE = new ParentalControlHost();

    public ParentalControlHost() {
        super(2);
    }

    @Override
    public Object invoke(Object o, Object o1) {
        ih0.a scope = (ih0.a) o;
        rf0.Intrinsics.C(scope, "$this$factory");
        rf0.Intrinsics.C(o1, "it");
        SettingsHelper helper = new LocaleManager(
                (BoxListRepository) scope.get(Reflection.getOrCreateKotlinClass(BoxListRepository.class), null, null),
                (PlayerControl) scope.get(Reflection.getOrCreateKotlinClass(PlayerControl.class), null, null),
                (ErrorReporter) scope.get(Reflection.getOrCreateKotlinClass(ErrorReporter.class), null, null),
                (CredentialsStorage) scope.get(Reflection.getOrCreateKotlinClass(CredentialsStorage.class), null, null),
                (PlaybackCallback) scope.get(Reflection.getOrCreateKotlinClass(PlaybackCallback.class), null, null),
                (Provider2) scope.get(Reflection.getOrCreateKotlinClass(Provider2.class), null, null),
                (ClockService) scope.get(Reflection.getOrCreateKotlinClass(ClockService.class), null, null),
                (CqDataSource) scope.get(Reflection.getOrCreateKotlinClass(CqDataSource.class), null, null),
                (CQ5Store) scope.get(Reflection.getOrCreateKotlinClass(CQ5Store.class), null, null),
                (ConfigProvider) scope.get(Reflection.getOrCreateKotlinClass(ConfigProvider.class), null, null),
                (DeviceConfigProvider) scope.get(Reflection.getOrCreateKotlinClass(DeviceConfigProvider.class), null, null),
                (AppSettings2) scope.get(Reflection.getOrCreateKotlinClass(AppSettings2.class), null, null),
                (SettingsStore) scope.get(Reflection.getOrCreateKotlinClass(SettingsStore.class), null, null),
                (ApiUrls) scope.get(Reflection.getOrCreateKotlinClass(ApiUrls.class), null, null),
                (BuildConfigUrls) scope.get(Reflection.getOrCreateKotlinClass(BuildConfigUrls.class), null, null),
                (CqRepository) scope.get(Reflection.getOrCreateKotlinClass(CqRepository.class), null, null));
        return helper;
    }
}
