/*
 * Zero-argument function whose invoke calls Z on the stored scope object with the ServiceUrls
 * Kotlin class and two nulls and returns the result; TeltaRelCacheLoader reads it lazily to build
 * URLs.
 */
package app.profiles;

import app.urls.ServiceUrls;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.qualifier.Qualifier;

public final class ResolverProvider extends Lambda implements Function0 {
    public final ih0.a $this_inject;

    @Override
    public final Object invoke() {
        return this.$this_inject.Z(Reflection.getOrCreateKotlinClass(ServiceUrls.class), null, null);
    }

    public ResolverProvider(ih0.a scope, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.$this_inject = scope;

    }

}
