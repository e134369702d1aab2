/*
 * Koin factory for the Customer singleton, built as a CustomerProfile wrapping the SessionProvider
 * from the calling scope. SessionProvider is a single from this module backed by SessionStore, so
 * the first Customer lookup also creates that SessionStore. Later SessionProvider lookups return
 * the same instance the CustomerProfile holds.
 */
package app.di7;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

import app.session.CustomerProfile;
import app.session.SessionProvider;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class SchedulerFactory extends Lambda implements Function2 {
    public static final SchedulerFactory INSTANCE = new SchedulerFactory();

    public SchedulerFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        Scope factory = (Scope) scope /* $this$single */;
        DefinitionParameters it = (DefinitionParameters) parameters;
        Intrinsics.checkNotNullParameter(factory, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        return new CustomerProfile((SessionProvider) factory.get(Reflection.getOrCreateKotlinClass(SessionProvider.class), null, null));
    }

}
