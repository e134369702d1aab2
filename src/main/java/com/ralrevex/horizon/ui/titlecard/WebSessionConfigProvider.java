/*
 * Zero-argument function object: invoke passes the Kotlin class of Customer and two nulls to the
 * stored scope's Z and returns the result; TitleCardInfo's webSessionConfigProvider field wraps
 * one.
 */
package com.ralrevex.horizon.ui.titlecard;

import app.session.Customer;
import org.koin.core.qualifier.Qualifier;
import kotlin.jvm.functions.Function0;

public final class WebSessionConfigProvider extends rf0.Lambda implements Function0 {
    public final ih0.a scope;

    public WebSessionConfigProvider(ih0.a koinScope, Qualifier typeKey, Function0 function0) {
        super(0);
        this.scope = koinScope;
    }

    @Override
    public final Object invoke() {
        return scope.Z(rf0.Reflection.getOrCreateKotlinClass(Customer.class), null, null);
    }
}
