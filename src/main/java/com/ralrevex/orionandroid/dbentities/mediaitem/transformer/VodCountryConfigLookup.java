/*
 * A zero-argument function whose invoke asks the stored Koin scope to resolve a ConfigProvider
 * with the stored qualifier and parameters. VodTypeResolver builds one from the root scope with
 * both set to null.
 */
package com.ralrevex.orionandroid.dbentities.mediaitem.transformer;

import app.cq5.ConfigProvider;

import app.functional2.Function0;

import app.kotlin.internal.KotlinLambda;
import app.kotlin.internal.Reflection;

import app.di.scope.KoinScope;

import app.types.TypeKey;

public final class VodCountryConfigLookup extends KotlinLambda implements Function0 {
    public final KoinScope koinScope;
    public final TypeKey qualifier;
    public final Function0 parameters;

    @Override
    public final Object invoke() {
        // The scope lookup runs on each invoke call, and VodTypeResolver casts the result.
        return this.koinScope.resolveInstance(this.qualifier, Reflection.getOrCreateKotlinClass(ConfigProvider.class), this.parameters);
    }

    public VodCountryConfigLookup(KoinScope koinScope, TypeKey qualifier, Function0 parameters) {
        super(0);
        this.koinScope = koinScope;
        this.qualifier = qualifier;
        this.parameters = parameters;
    }
}
