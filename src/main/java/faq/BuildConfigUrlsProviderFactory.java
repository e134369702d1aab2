/*
 * Function0 resolving BuildConfigUrls from its scope on each invoke; FaqFetchTask wraps it in
 * LazyKt.lazy so lookup waits for the first FAQ URL read.
 */
package faq;

import app.config.url.BuildConfigUrls;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Reflection;
import app.di.scope.KoinScope;

public final class BuildConfigUrlsProviderFactory implements Function0<Object> {
    public final KoinScope scope;

    public BuildConfigUrlsProviderFactory(KoinScope scope) {
        this.scope = scope;
    }

    @Override
    public final Object invoke() {
        return this.scope.get(Reflection.getOrCreateKotlinClass(BuildConfigUrls.class), null, null);
    }
}
