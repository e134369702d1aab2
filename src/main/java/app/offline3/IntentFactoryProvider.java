/*
 * Function0 whose invoke passes the Kotlin class of DownloadTabIntentFactory and two nulls to the
 * stored scope's Z method and returns the result; DownloadNotificationHelper fills its holder with
 * it.
 */
package app.offline3;

import org.koin.core.qualifier.Qualifier;
import kotlin.jvm.functions.Function0;

public final class IntentFactoryProvider extends rf0.Lambda implements Function0 {

    public final ih0.a koinScope;

    public final Object invoke() {
        return this.koinScope.Z(rf0.Reflection.getOrCreateKotlinClass(DownloadTabIntentFactory.class), null, null);
    }

    public IntentFactoryProvider(ih0.a scope, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.koinScope = scope;
    }
}
