/*
 * Kotlin zero-argument function that fetches the ProfileManager from the Koin scope given at
 * construction, calling the scope anew on each invoke; MediaItemIdsTask wraps it in its lazy
 * accountService field.
 */
package app.media.tasks;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.scope.Scope;
import app.profiles2.ProfileManager;

public final class MediaServiceProvider extends Lambda implements Function0 {

    public final Scope koinScope;

    @Override
    public final Object invoke() {
        return this.koinScope.get(Reflection.getOrCreateKotlinClass(ProfileManager.class), null, null);
    }

    public MediaServiceProvider(final Scope koinScope, final Qualifier defaultInstance, final Function0 extensionCompanion) {
        super(0);
        this.koinScope = koinScope;
    }
}
