package app.offline3;

import org.koin.core.qualifier.Qualifier;

public final class IntentFactoryProvider extends rf0.Lambda implements qf0.a {

    public final ih0.a koinScope;

    /**
     * Looks up DownloadTabIntentFactory from the stored scope on each invocation.
     */
    public final Object invoke() {
        return this.koinScope.Z(rf0.Reflection.getOrCreateKotlinClass(DownloadTabIntentFactory.class), null, null);
    }

    public IntentFactoryProvider(ih0.a scope, Qualifier qualifier, qf0.a parameters) {
        super(0);
        this.koinScope = scope;
    }
}
