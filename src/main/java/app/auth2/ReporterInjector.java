package app.auth2;

import app.conviva2.ConvivaReportSink;
import kotlin.jvm.functions.Function0;

/**
 * Feeds BaseTokenFlow's reporterLazy. invoke passes the ConvivaReportSink class to the stored
 * scope.
 */
public final class ReporterInjector extends rf0.k implements Function0 {
    public final ih0.a $this_inject;

    public ReporterInjector(ih0.a koinScope, gh0.a coordinatesKey, Function0 pathParams) {
        super(0);
        this.$this_inject = koinScope;
    }

    @Override
    public final Object invoke() {
        return this.$this_inject.Z(rf0.x_2.V(ConvivaReportSink.class), null, null);
    }
}
