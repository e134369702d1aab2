package app.di8;

import app.cq5.ConfigProvider;
import app.deeplink2.DeepLinkHandler;
import app.deeplink2.DeepLinkRouter;
import cq.CqRepository;
import app.session5.AccountCapabilities;
import app.settings3.AppSettings2;
import app.settings3.SettingsHelper;
import app.tracking.TrackingReporter;
import ui.dialog.DialogController;

import app.kotlin.internal.x_2;
import kotlin.jvm.functions.Function2;

/**
 * Builds a DeepLinkHandler for each DeepLinkRouter lookup.
 */
public final class DeepLinkRouterDefinition extends rf0.Lambda implements Function2 {
    public static final DeepLinkRouterDefinition INSTANCE = new DeepLinkRouterDefinition();

    public DeepLinkRouterDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object o, Object o1) {
        ih0.a scope = (ih0.a) o;
        rf0.Intrinsics.C(scope, "$this$factory");
        rf0.Intrinsics.C(o1, "it");
        DeepLinkRouter value = new DeepLinkHandler(
                (AccountCapabilities) scope.Z(x_2.V(AccountCapabilities.class), null, null),
                (DialogController) scope.Z(x_2.V(DialogController.class), null, null),
                (ConfigProvider) scope.Z(x_2.V(ConfigProvider.class), null, null),
                (CqRepository) scope.Z(x_2.V(CqRepository.class), null, null),
                (TrackingReporter) scope.Z(x_2.V(TrackingReporter.class), null, null),
                (AppSettings2) scope.Z(x_2.V(AppSettings2.class), null, null),
                (SettingsHelper) scope.Z(x_2.V(SettingsHelper.class), null, null));
        return value;
    }
}
