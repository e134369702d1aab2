/*
 * Builds a LocalizedStrings from the Android context taken from the receiving Koin scope. The
 * parameters argument is not read, and no other dependency is resolved.
 */
package definitions;

import app.core2.LocalizedStrings;
import app.util2.AppUtils;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import org.koin.core.scope.Scope;

public final class LocalizedStringsDefinition extends Lambda implements Function2 {
    public static final LocalizedStringsDefinition INSTANCE = new LocalizedStringsDefinition();

    public LocalizedStringsDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object parameters) {
        Scope $this$single = (Scope) receiver;
        return new LocalizedStrings(AppUtils.getAndroidContext($this$single));
    }
}
