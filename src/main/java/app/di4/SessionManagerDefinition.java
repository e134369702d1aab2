/*
 * Assembles the OfflineManager that FeatureModuleConfig pairs with OfflineDownloadsManager under
 * the Single constant. Two of its scope.Z inputs are themselves defined in FeatureModuleConfig:
 * QualitySelector by SettingsDefinition and OfflineRepository by ConfigFactory. Those definitions
 * make further scope.Z calls for QualityPreferences, VirtuosoDependencyProvider and ClockService.
 */
package app.di4;

import offline.OfflineRepository;
import app.offline.OfflineViewingSettings;
import offline3.QualitySelector;
import app.offline3.OfflineManager;
import app.offline3.VirtuosoDependencyProvider;
import app.permission3.PermissionsRefresher;
import app.session5.AccountCapabilities;
import time.ClockService;
import app.tracking.TrackingReporter;
import app.util2.AppUtils;

import app.kotlin.internal.x_2;
import kotlin.jvm.functions.Function2;

public final class SessionManagerDefinition extends rf0.Lambda implements Function2 {
    public static final SessionManagerDefinition INSTANCE;

    /**
     * Eight lookups, passed in the order of OfflineManager's constructor. OfflineRepository
     * and QualitySelector are factories, so this single keeps the instances it received at
     * creation; later lookups of those keys return different objects.
     */
    @Override
    public Object invoke(final Object receiver, final Object args) {
        final ih0.a scope = (ih0.a) receiver;
        final fh0.a it = (fh0.a) args;
        rf0.Intrinsics.C(scope, "$this$single");
        rf0.Intrinsics.C(it, "it");
        // The Application comes from AppUtils.getAndroidApplication rather than scope.Z. A
        // ClassCastException in any cast aborts the whole construction. ClockService and
        // VirtuosoDependencyProvider are requested here and again inside ConfigFactory.
        return new OfflineManager(AppUtils.getAndroidApplication(scope.scope),
                (TrackingReporter) scope.Z(x_2.V(TrackingReporter.class), null, null),
                (OfflineRepository) scope.Z(x_2.V(OfflineRepository.class), null, null),
                (QualitySelector) scope.Z(x_2.V(QualitySelector.class), null, null),
                (OfflineViewingSettings) scope.Z(x_2.V(OfflineViewingSettings.class), null, null),
                (PermissionsRefresher) scope.Z(x_2.V(PermissionsRefresher.class), null, null),
                (ClockService) scope.Z(x_2.V(ClockService.class), null, null),
                (VirtuosoDependencyProvider) scope.Z(x_2.V(VirtuosoDependencyProvider.class), null, null),
                (AccountCapabilities) scope.Z(x_2.V(AccountCapabilities.class), null, null));
    }

    public SessionManagerDefinition() {
        super(2);
    }

    static {
        INSTANCE = new SessionManagerDefinition();
    }
}
