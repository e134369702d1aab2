/*
 * Zero-argument function that resolves an ActivityAccess from a Koin scope using the stored
 * qualifier and parameters. ListingExternalStreamingApplicationMapTransformer passes it to
 * AppUtils.lazyValue instead of calling it directly.
 */
package com.ralrevex.orionandroid.dbentities.channel.transformer;

import app.activity.ActivityAccess;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

public final class ListingExternalStreamingApplicationMapTransformer$special$$inlined$inject$default$1
extends Lambda
implements Function0 {
    public final Scope scope;
    public final Qualifier qualifier;
    public final Function0 parameters;

    @Override
    public final Object invoke() {
        Scope scope = this.scope;
        Qualifier qualifier = this.qualifier;
        Function0 parameters = this.parameters;
        // The scope, qualifier and parameters are read on every call; any caching of the result is
        // left to the lazy wrapper that holds this function.
        return scope.get(Reflection.getOrCreateKotlinClass(ActivityAccess.class), qualifier, parameters);
    }

    public ListingExternalStreamingApplicationMapTransformer$special$$inlined$inject$default$1(Scope scope, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.scope = scope;
        this.qualifier = qualifier;
        this.parameters = parameters;
    }
}
