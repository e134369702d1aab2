/*
 * Builds a PolicyDataProvider around a PolicyDataSource resolved from the receiving Koin scope,
 * ignoring the parameters argument.
 */
package definitions;

import data.PolicyDataProvider;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.scope.Scope;
import policy.PolicyDataSource;

public final class PolicyDataProviderDefinition extends Lambda implements Function2 {
    public static final PolicyDataProviderDefinition INSTANCE = new PolicyDataProviderDefinition();

    public PolicyDataProviderDefinition() {
        super(2);
    }

    @Override
    public Object invoke(Object receiver, Object parameters) {
        Scope $this$factory = (Scope) receiver;
        // The PolicyDataSource is looked up by type with no qualifier, so Koin throws if none is
        // registered.
        return new PolicyDataProvider((PolicyDataSource) $this$factory.get(Reflection.getOrCreateKotlinClass(PolicyDataSource.class), null, null));
    }
}
