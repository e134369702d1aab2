/*
 * Supplies, on each invoke, the SettingsHelper instance from the Koin root scope reachable through
 * the stored ComponentCallbacks. Only that argument is kept from the constructor.
 */
package com.ralrevex.orionandroid.ui.startup.welcome.eos;

import android.content.ComponentCallbacks;

import app.functional2.Function0;

import app.types.TypeKey;

import app.kotlin.internal.KotlinLambda;
import app.kotlin.internal.Reflection;

import app.settings3.SettingsHelper;

import app.util2.AppUtils;

public final class LazyWelcomeProvider extends KotlinLambda implements Function0 {
    public LazyWelcomeProvider(ComponentCallbacks componentCallbacks, TypeKey qualifier, Function0 function) {
        // Arity 0, matching the no-argument Function0 contract.
        super(0);
        this.callback = componentCallbacks;
    }

    @Override
    public final Object invoke() {
        // Performs a new lookup on every call; the result is not stored in this object.
        return AppUtils.getKoinOf(callback).rootScope.get(Reflection.createClass(SettingsHelper.class), null, null);
    }

    public final ComponentCallbacks callback;
}
