/*
 * Zero-argument lambda that, when invoked, resolves SettingsHelper from the Koin scope given at
 * construction, ignoring the qualifier and parameters arguments. SsoLoginWebView wraps it in
 * AppUtils.lazy so that lookup happens only on first use.
 */
package com.ralrevex.orionandroid.ui.startup.ssologin;

import org.koin.core.qualifier.Qualifier;
import app.di.scope.Scope;
import app.functional2.Function0;
import app.kotlin.internal.Lambda;
import app.kotlin.internal.Reflection;
import app.settings3.SettingsHelper;

public final class LocaleHelperFactory extends Lambda implements Function0 {
    public final Scope koinScope;

    public LocaleHelperFactory(Scope koinScope, Qualifier qualifier, Function0 parameters) {
        // Arity 0 matches Function0: invoke takes no arguments.
        super(0);
        this.koinScope = koinScope;
    }

    @Override
    public final Object invoke() {
        return koinScope.get(Reflection.getOrCreateKotlinClass(SettingsHelper.class), null, null);
    }
}
