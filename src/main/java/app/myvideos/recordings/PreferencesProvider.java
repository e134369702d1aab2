package app.myvideos.recordings;

import android.content.ComponentCallbacks;

import app.session5.AccountCapabilities;
import app.util.AppUtils;
import app.types.TypeKey;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

/**
 * Resolves the AccountCapabilities behind GroupedRecordingsFragment's storage Lazy by looking that
 * type up, without qualifier or parameters, in the root scope that getKoinOf returns for the held
 * component.
 */
public final class PreferencesProvider extends Lambda<AccountCapabilities> implements Function0<AccountCapabilities> {
    public final ComponentCallbacks $this_inject;

    @Override
    public final AccountCapabilities invoke() {
        return app.util2.AppUtils.getKoinOf(this.$this_inject).rootScope.get(Reflection.getOrCreateKotlinClass(AccountCapabilities.class), null, null);
    }

    /**
     * super(0) gives the lambda an arity of zero, as Function0 requires.
     */
    public PreferencesProvider(ComponentCallbacks componentCallbacks, TypeKey typeKey, Function0 function0) {
        super(0);
        this.$this_inject = componentCallbacks;
    }
}
