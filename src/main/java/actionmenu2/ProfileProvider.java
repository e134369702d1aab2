package actionmenu2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;
import app.profiles2.ProfileManager;

/**
 * Fetches ProfileManager from the captured scope on every invoke. The qualifier and parameters
 * arguments are ignored.
 */
public final class ProfileProvider extends Lambda implements Function0 {
    public final Scope scope;

    @Override
    public final Object invoke() {
        return this.scope.get(Reflection.getOrCreateKotlinClass(ProfileManager.class), null, null);
    }

    public ProfileProvider(Scope scope, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.scope = scope;
    }
}
