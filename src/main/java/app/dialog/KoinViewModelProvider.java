/*
 * Lazy initializer that resolves the DialogController from a Koin scope; BaseDialogFragment wraps
 * it to get its controller.
 */
package app.dialog;

import app.di.scope.KoinScope;
import app.types.TypeKey;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;
import ui.dialog.DialogController;

public final class KoinViewModelProvider extends Lambda implements Function0 {

    public final KoinScope scope;

    public KoinViewModelProvider(KoinScope koinScope, TypeKey typeKey, Function0 parameters) {
        super(0);
        this.scope = koinScope;
    }

    @Override
    public final Object invoke() {
        KClass kClass = Reflection.getOrCreateKotlinClass(DialogController.class);
        // Looked up by Kotlin class with no qualifier and no parameters, so the scope's default
        // binding for that type is returned.
        return this.scope.get(kClass, null, null);
    }
}
