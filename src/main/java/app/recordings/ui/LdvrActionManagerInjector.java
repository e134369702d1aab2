/*
 * Supplies an LdvrActionController lookup as a no-argument function. invoke fetches it from the
 * dependency container reached through the stored ComponentCallbacks, and the fragment's Lazy
 * field defers that lookup until box actions are first used.
 */
package app.recordings.ui;

import android.content.ComponentCallbacks;

import app.util2.AppUtils;

import recording2.LdvrActionController;

import app.types.TypeKey;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class LdvrActionManagerInjector extends Lambda implements Function0 {
    public final ComponentCallbacks component;

    @Override
    public final Object invoke() {
        return AppUtils.getKoinOf(this.component).koin.get(Reflection.getOrCreateKotlinClass(LdvrActionController.class), null, null);
    }

    public LdvrActionManagerInjector(ComponentCallbacks callbackTarget, TypeKey componentQualifier, Function0 scopeInitializer) {
        super(0);
        component = callbackTarget;
    }

}
