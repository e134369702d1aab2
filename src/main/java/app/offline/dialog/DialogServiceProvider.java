/*
 * Supplier used by GenericModalDialog for its dialogService. invoke passes the
 * DownloadTabIntentFactory class to the stored scope's Z and returns the result, which
 * OpenSettingsClickListener casts back to that type.
 */
package app.offline.dialog;

import app.offline3.DownloadTabIntentFactory;

import app.kotlin.internal.x_2;
import org.koin.core.qualifier.Qualifier;
import kotlin.jvm.functions.Function0;

public final class DialogServiceProvider extends rf0.Lambda implements Function0 {
    public final ih0.a scope;

    @Override
    public final Object invoke() {
        return this.scope.Z(x_2.V(DownloadTabIntentFactory.class), null, null);
    }

    public DialogServiceProvider(ih0.a scope, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.scope = scope;
    }
}
