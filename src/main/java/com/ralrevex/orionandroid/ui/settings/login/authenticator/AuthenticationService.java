/*
 * Bound service that gives the system the binder of an account authenticator. The authenticator is
 * fetched from the dependency container the first time onBind runs, and later binds reuse it.
 */
package com.ralrevex.orionandroid.ui.settings.login.authenticator;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import authenticator.AccountAuthenticator;

import functional.Lazy;

import app.functional2.Function0;

import app.util2.AppUtils;

import app.kotlin.internal.Intrinsics;
import app.kotlin.internal.Reflection;

public final class AuthenticationService extends Service {
    /**
     * The lookup is deferred until the first getValue, so the container is not queried while the
     * service is being constructed.
     */
    public final Lazy authenticatorLazy = AppUtils.lazyValue(new Function0() {
        @Override
        public final Object invoke() {
            return AppUtils.getKoinOf(AuthenticationService.this).scopeRegistry.get(Reflection.getOrCreateKotlinClass(AccountAuthenticator.class), null, null);
        }
    });

    @Override
    public IBinder onBind(Intent intent) {
        Intrinsics.checkNotNullParameter(intent, "intent");
        Intrinsics.stringPlus("getBinder()...  returning the AccountAuthenticator binder for intent ", intent);
        // Every bind returns the binder of the single authenticator instance held by the lazy
        // field.
        return ((AccountAuthenticator) this.authenticatorLazy.getValue()).getAuthenticator().getIBinder();
    }
}
