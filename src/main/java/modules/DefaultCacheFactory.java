/*
 * Koin factory for the PlaceholderHolder singleton in CacheModule. It reads nothing from the Scope
 * or parameters and constructs a new PlaceholderHolder, which Koin keeps because the definition is
 * Kind.Single.
 */
package modules;

import org.koin.core.scope.Scope;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.koin.core.parameter.DefinitionParameters;

import permanent.images.PlaceholderHolder;

public final class DefaultCacheFactory extends Lambda implements Function2 {

    public static final DefaultCacheFactory INSTANCE = new DefaultCacheFactory();

    public DefaultCacheFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object o, Object o1) {
        Scope $this$single = (Scope) o;
        DefinitionParameters it = (DefinitionParameters) o1;
        Intrinsics.checkNotNullParameter($this$single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        return new PlaceholderHolder();
    }
}
