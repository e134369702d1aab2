/*
 * A zero-argument function behind BaseTokenFlow's reporterLazy. invoke passes the Kotlin class of
 * ConvivaReportSink and two nulls to Z on the stored ih0.a; the Qualifier and Function0 arguments
 * are ignored.
 */
package app.auth2;

import app.conviva2.ConvivaReportSink;
import org.koin.core.qualifier.Qualifier;
import kotlin.jvm.functions.Function0;

public final class ReporterInjector extends rf0.Lambda implements Function0 {
    public final ih0.a $this_inject;

    public ReporterInjector(ih0.a koinScope, Qualifier coordinatesKey, Function0 pathParams) {
        super(0);
        this.$this_inject = koinScope;
    }

    @Override
    public final Object invoke() {
        return this.$this_inject.Z(rf0.Reflection.getOrCreateKotlinClass(ConvivaReportSink.class), null, null);
    }
}
