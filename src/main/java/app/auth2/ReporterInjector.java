package app.auth2;

import app.conviva2.ConvivaReportSink;
import org.koin.core.qualifier.Qualifier;

/**
 * Feeds BaseTokenFlow's reporterLazy. invoke passes the ConvivaReportSink class to the stored
 * scope.
 */
public final class ReporterInjector extends rf0.Lambda implements qf0.a {
    public final ih0.a $this_inject;

    public ReporterInjector(ih0.a koinScope, Qualifier coordinatesKey, qf0.a pathParams) {
        super(0);
        this.$this_inject = koinScope;
    }

    @Override
    public final Object invoke() {
        return this.$this_inject.Z(rf0.Reflection.getOrCreateKotlinClass(ConvivaReportSink.class), null, null);
    }
}
