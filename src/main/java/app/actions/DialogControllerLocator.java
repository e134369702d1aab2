/*
 * Supplies the DialogController that ThirdPartyAppLinkButton's linkRouter holds. Its invoke call
 * passes the captured scope DialogController's Kotlin class and two nulls, then returns the
 * result.
 */
package app.actions;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import ui.dialog.DialogController;
import org.koin.core.qualifier.Qualifier;

public final class DialogControllerLocator extends Lambda implements Function0 {
    public final ih0.a scope;

    public DialogControllerLocator(ih0.a koinScope, Qualifier typeKey, Function0 function0) {
        super(0);
        this.scope = koinScope;
    }

    @Override
    public final Object invoke() {
        return this.scope.Z(rf0.Reflection.getOrCreateKotlinClass(DialogController.class), null, null);
    }
}
