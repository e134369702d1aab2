/*
 * Provider lambda for ProfileManager: invoke returns the result of calling the captured scope's Z
 * with the ProfileManager Kotlin class and two nulls. FavoriteChannelsLoader wraps it in
 * AppUtils.lazyValue, so it runs only on first use.
 */
package favorites;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import app.profiles2.ProfileManager;
import org.koin.core.qualifier.Qualifier;

public final class TeltaRelProvider extends Lambda implements Function0 {
    public final ih0.a scope;

    public TeltaRelProvider(ih0.a koinScope, Qualifier qualifier, Function0 function0) {
        super(0);
        this.scope = koinScope;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return this.scope.Z(Reflection.getOrCreateKotlinClass(ProfileManager.class), null, null);
    }
}
