package app.di7;

import android.content.Context;

import org.koin.core.parameter.DefinitionParameters;
import org.koin.core.scope.Scope;

import app.settings.SettingsStore;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import settings.AppLocaleSettings;

/**
 * Builds AppLocaleSettings, registered under AppSettings2, from the Android Context and
 * SettingsStore. Both come from outside this module, so the Context must be registered with Koin
 * before first use.
 */
public final class ContextServiceFactory extends Lambda implements Function2 {
    public static final ContextServiceFactory INSTANCE = new ContextServiceFactory();

    public ContextServiceFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        Scope factory = (Scope) scope /* $this$single */;
        DefinitionParameters it = (DefinitionParameters) parameters;
        Intrinsics.checkNotNullParameter(factory, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        return new AppLocaleSettings(
                (Context) factory.get(Reflection.getOrCreateKotlinClass(Context.class), null, null),
                (SettingsStore) factory.get(Reflection.getOrCreateKotlinClass(SettingsStore.class), null, null));
    }

}
