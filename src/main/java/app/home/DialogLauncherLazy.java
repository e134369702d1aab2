/*
 * Supplies the DialogLauncher from its stored Koin scope each time it is invoked, as a lazy
 * value's initializer; the qualifier and parameters constructor arguments are accepted but not
 * kept.
 */
package app.home;

import launcher.DialogLauncher;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;

public final class DialogLauncherLazy extends Lambda implements Function0 {
    public final Scope scope;

    public DialogLauncherLazy(Scope koinScope, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.scope = koinScope;
    }

    @Override
    public final Object invoke() {
        return this.scope.get(Reflection.getOrCreateKotlinClass(DialogLauncher.class), null, null);
    }
}
