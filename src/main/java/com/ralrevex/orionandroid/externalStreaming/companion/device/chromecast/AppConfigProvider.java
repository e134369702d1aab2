/*
 * Zero-argument Kotlin function that looks up AccountCapabilities in the Koin scope passed to its
 * constructor, with no qualifier and no parameters. The constructor keeps only the scope.
 * ChromeCastControllerService wraps it in the Lazy that getAppConfig reads.
 */
package com.ralrevex.orionandroid.externalStreaming.companion.device.chromecast;

import app.session5.AccountCapabilities;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

public final class AppConfigProvider extends Lambda implements Function0 {
    public final Scope scope;

    public AppConfigProvider(Scope koinScope, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.scope = koinScope;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return this.scope.get(Reflection.getOrCreateKotlinClass(AccountCapabilities.class), null, null);
    }
}
