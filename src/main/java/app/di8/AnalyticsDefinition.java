package app.di8;

import android.content.Context;
import app.conviva2.ConvivaReportSink;
import app.conviva2.ConvivaReporter;
import app.metrics.StringCatalog;
import app.session.Customer;
import capabilities.DeviceFeatures;
import device.info.DeviceInfo;
import navigation.Host;
import app.session.SessionProvider;

import app.kotlin.internal.x_2;
import kotlin.jvm.functions.Function2;

/**
 * Builds a ConvivaReporter for each ConvivaReportSink lookup.
 */
public final class AnalyticsDefinition extends rf0.Lambda implements Function2 {
    public static final AnalyticsDefinition INSTANCE = new AnalyticsDefinition();

    public AnalyticsDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object o, Object o1) {
        ih0.a scope = (ih0.a) o;
        rf0.Intrinsics.C(scope, "$this$factory");
        rf0.Intrinsics.C(o1, "it");
        ConvivaReportSink value = new ConvivaReporter(nc0.a.o(scope),
                (DeviceFeatures) scope.Z(x_2.V(DeviceFeatures.class), null, null),
                (Host) scope.Z(x_2.V(Host.class), null, null),
                (DeviceInfo) scope.Z(x_2.V(DeviceInfo.class), null, null),
                (Customer) scope.Z(x_2.V(Customer.class), null, null),
                (SessionProvider) scope.Z(x_2.V(SessionProvider.class), null, null),
                (StringCatalog) scope.Z(x_2.V(StringCatalog.class), null, null));
        return value;
    }
}
