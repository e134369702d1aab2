package app.di8;

import app.cq5.ConfigProvider;
import app.settings3.AppSettings2;
import app.tracking.AnalyticsClient;
import app.tracking.IndexRange;
import app.tracking.TrackingReporter;
import app.tracking3.AsyncTracker;
import app.tracking7.TrackingService;
import appsettings.AppSettingsProvider;
import capabilities.DeviceFeatures;
import concurrency.ExecutorProvider;
import device.info.DeviceInfo;
import itemrepository.CastEventSource;
import time.ClockService;

import app.kotlin.internal.x_2;
import kotlin.jvm.functions.Function2;

/**
 * Builds the TrackingReporter single, an AsyncTracker.
 */
public final class TrackingReporterDefinition extends rf0.Lambda implements Function2 {
    public static final TrackingReporterDefinition INSTANCE = new TrackingReporterDefinition();

    public TrackingReporterDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object o, Object o1) {
        ih0.a scope = (ih0.a) o;
        rf0.Intrinsics.C(scope, "$this$single");
        rf0.Intrinsics.C(o1, "it");
        TrackingReporter value = new AsyncTracker((IndexRange) scope.Z(x_2.V(IndexRange.class), null, null),
                (AnalyticsClient) scope.Z(x_2.V(AnalyticsClient.class), null, null),
                (ClockService) scope.Z(x_2.V(ClockService.class), null, null),
                (TrackingService) scope.Z(x_2.V(TrackingService.class), null, null),
                (CastEventSource) scope.Z(x_2.V(CastEventSource.class), null, null),
                (DeviceFeatures) scope.Z(x_2.V(DeviceFeatures.class), null, null),
                (AppSettingsProvider) scope.Z(x_2.V(AppSettingsProvider.class), null, null),
                (ExecutorProvider) scope.Z(x_2.V(ExecutorProvider.class), null, null),
                (AppSettings2) scope.Z(x_2.V(AppSettings2.class), null, null),
                (DeviceInfo) scope.Z(x_2.V(DeviceInfo.class), null, null),
                (ConfigProvider) scope.Z(x_2.V(ConfigProvider.class), null, null));
        return value;
    }
}
