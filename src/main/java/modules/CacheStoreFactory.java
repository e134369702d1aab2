/*
 * Koin factory for the CacheCallback singleton declared in CacheModule. It takes the Android
 * Context from the resolving Scope through AppUtils and wraps it in a new PermanentImageQueue.
 */
package modules;

import android.content.Context;

import org.koin.core.scope.Scope;

import kotlin.jvm.functions.Function2;

import app.imagecache.PermanentImageQueue;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.koin.core.parameter.DefinitionParameters;

import app.util2.AppUtils;

public final class CacheStoreFactory extends Lambda implements Function2 {

    public static final CacheStoreFactory INSTANCE = new CacheStoreFactory();

    public CacheStoreFactory() {
        // Arity 2 matches Koin's (Scope, DefinitionParameters) definition signature.
        super(2);
    }

    @Override
    public Object invoke(Object o, Object o1) {
        Scope $this$single = (Scope) o;
        DefinitionParameters it = (DefinitionParameters) o1;
        Intrinsics.checkNotNullParameter($this$single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        Context androidContext = AppUtils.getAndroidContext($this$single);
        return new PermanentImageQueue(androidContext);
    }
}
