/*
 * Supplies the MappingsHolder whose mappings ThirdPartyAppLinkButton passes to its dialog. Its
 * invoke call passes the captured scope MappingsHolder's Kotlin class plus two nulls and returns
 * the result.
 */
package app.actions;

import app.model.mappings.MappingsHolder;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import org.koin.core.qualifier.Qualifier;

public final class MappingsHolderLocator extends Lambda implements Function0 {
    public final ih0.a scope;

    public MappingsHolderLocator(ih0.a koinScope, Qualifier typeKey, Function0 function0) {
        super(0);
        this.scope = koinScope;
    }

    @Override
    public final Object invoke() {
        return this.scope.Z(rf0.Reflection.getOrCreateKotlinClass(MappingsHolder.class), null, null);
    }
}
