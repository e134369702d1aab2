/*
 * Builds an AccessibilityStateHolder from the Android context taken from the receiving Koin scope,
 * ignoring the parameters argument. The shared INSTANCE has no fields, so every use of it behaves
 * the same.
 */
package definitions;

import app.core2.AccessibilityStateHolder;
import app.util2.AppUtils;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import org.koin.core.scope.Scope;

public final class AccessibilityStateHolderDefinition extends Lambda implements Function2 {
    public static final AccessibilityStateHolderDefinition INSTANCE = new AccessibilityStateHolderDefinition();

    public AccessibilityStateHolderDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object parameters) {
        Scope $this$single = (Scope) receiver;
        return new AccessibilityStateHolder(AppUtils.getAndroidContext($this$single));
    }
}
