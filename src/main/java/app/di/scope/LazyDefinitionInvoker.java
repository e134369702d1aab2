/*
 * A deferred resolver shaped as a zero-argument Kotlin function. It captures a scope key, a target
 * class and a definition block, and each invoke hands them to the captured KoinScope.
 */
package app.di.scope;

import app.types.TypeKey;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.reflect.KClass;

public final class LazyDefinitionInvoker extends Lambda implements Function0 {

    public final KClass clazz;
    public final KoinScope baseScope;
    public final TypeKey scope;
    public final Function0 blockLambda;

    public LazyDefinitionInvoker(KClass clazz, KoinScope baseScope, Class javaClazz, TypeKey scope, Function0 blockLambda) {
        super(0);
        this.clazz = clazz;
        this.baseScope = baseScope;
        this.scope = scope;
        this.blockLambda = blockLambda;
    }

    @Override
    public final Object invoke() {
        // Resolves again on every call; nothing is cached in this class.
        return this.baseScope.resolveInstance(this.scope, this.clazz, this.blockLambda);
    }
}
