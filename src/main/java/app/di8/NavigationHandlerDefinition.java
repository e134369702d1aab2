package app.di8;

import app.cq.remote.CqDataSource;
import app.cq5.CQ5Store;
import app.cq5.ConfigProvider;
import app.events2.ContextStateListener;
import app.playback10.PlayerControl;
import app.settings.SettingsStore;
import app.settings3.SettingsHelper;
import app.tracking.TrackingReporter;
import appsettings.AppSettingsProvider;
import country.select.CountryChangePresenter;
import cq.CqRepository;
import fragments.NavigationHandler;
import loading.ErrorReporter;
import ui.dialog.DialogController;

import app.kotlin.internal.x_2;
import kotlin.jvm.functions.Function2;

/**
 * Builds the NavigationHandler for each lookup: the country change presenter over its collaborators.
 */
public final class NavigationHandlerDefinition extends rf0.Lambda implements Function2 {
    public static final NavigationHandlerDefinition INSTANCE = new NavigationHandlerDefinition();

    public NavigationHandlerDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object o, Object o1) {
        ih0.a scope = (ih0.a) o;
        rf0.Intrinsics.C(scope, "$this$factory");
        rf0.Intrinsics.C(o1, "it");
        NavigationHandler value = new CountryChangePresenter(
                (CqDataSource) scope.Z(x_2.V(CqDataSource.class), null, null),
                (PlayerControl) scope.Z(x_2.V(PlayerControl.class), null, null),
                (ContextStateListener) scope.Z(x_2.V(ContextStateListener.class), null, null),
                (ErrorReporter) scope.Z(x_2.V(ErrorReporter.class), null, null),
                (TrackingReporter) scope.Z(x_2.V(TrackingReporter.class), null, null),
                (AppSettingsProvider) scope.Z(x_2.V(AppSettingsProvider.class), null, null),
                (CQ5Store) scope.Z(x_2.V(CQ5Store.class), null, null),
                (ConfigProvider) scope.Z(x_2.V(ConfigProvider.class), null, null),
                (DialogController) scope.Z(x_2.V(DialogController.class), null, null),
                (SettingsHelper) scope.Z(x_2.V(SettingsHelper.class), null, null),
                (SettingsStore) scope.Z(x_2.V(SettingsStore.class), null, null),
                (CqRepository) scope.Z(x_2.V(CqRepository.class), null, null));
        return value;
    }
}
